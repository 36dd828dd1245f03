package com.zenretec.cleansdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.melrevik.libclean.utils.statistic.StatisticEvent;
import com.melrevik.libclean.utils.statistic.StatisticsManager;

/**
 * Short background work after a clean: reports the given event (if any) and stops.
 */
public class BackgroundDoSomethingService extends Service {
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_PAGE = "page";

    public static void start(Context context, String event, String page) {
        Intent intent = new Intent(context, BackgroundDoSomethingService.class);
        intent.putExtra(EXTRA_EVENT, event);
        intent.putExtra(EXTRA_PAGE, page);
        // startService can throw, for example when the app may not start background services. The
        // error is only printed, and the event is lost.
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String event = intent != null ? intent.getStringExtra(EXTRA_EVENT) : null;
        if (!TextUtils.isEmpty(event)) {
            StatisticsManager.report(new StatisticEvent.Builder().setEvent(event)
                    .setPage(intent.getStringExtra(EXTRA_PAGE)).setFrom("sdk").build().toEvent());
        }
        // Stopping with this startId keeps the service alive if a newer start arrived in the
        // meantime.
        stopSelf(startId);
        // Not sticky, so the service isn't restarted with a null intent after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
