package com.melrevik.libclean.speed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.melrevik.libclean.utils.AppContextHolder;

import java.util.List;

/**
 * Phone speed score from memory use (100 = all memory free) and a speed-up that asks the system
 * to end background processes of other user apps.
 */
public final class SpeedManager {
    private static final SpeedManager INSTANCE = new SpeedManager();
    /**
     * A fixed estimate used by getOptimizedScore, not a measured gain.
     */
    private static final int SPEED_UP_GAIN = 10;

    public static SpeedManager getInstance() {
        return INSTANCE;
    }

    private ActivityManager am() {
        Context c = AppContextHolder.getContext();
        return c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public int getScore() {
        ActivityManager am = am();
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        // Percent of memory free, e.g. 1.5 GB free of 6 GB gives 25. Multiplying before dividing
        // keeps the integer result exact enough, and the value is clamped to 0..100.
        return (int) Math.max(0, Math.min(100, info.availMem * 100 / info.totalMem));
    }

    /** The score expected after speedUp. */
    public int getOptimizedScore() {
        // 95 gives 100, not 105.
        return Math.min(100, getScore() + SPEED_UP_GAIN);
    }

    public void speedUp() {
        ActivityManager am = am();
        Context c = AppContextHolder.getContext();
        if (am == null) {
            return;
        }
        List<ApplicationInfo> apps = c.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            // Only non-system apps are touched, and never the host app itself.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(c.getPackageName())) {
                try {
                    am.killBackgroundProcesses(app.packageName);
                } catch (SecurityException e) {
                    // Without the kill permission every call would fail, so the loop stops at the
                    // first refusal.
                    return;
                }
            }
        }
    }
}
