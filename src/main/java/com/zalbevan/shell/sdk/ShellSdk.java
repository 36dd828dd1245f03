package com.zalbevan.shell.sdk;

import android.app.Activity;
import android.view.View;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.shell.LoadListenerHub;
import com.zalbevan.shell.init.ContextInitializer;
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitials: loaded through the plugin, rendered, and shown on the resumed activity. Events go
 * to the request's listener and to every listener added through LoadListeners.
 */
public final class ShellSdk {
    private ShellSdk() {
    }

    public static void loadInterstitial(InterstitialRequestParam param, InterstitialLoadListener listener) {
        // The request's own listener comes first, then the hub's listeners as they are now; a
        // listener added to the hub later gets no events for this load.
        final List<InterstitialLoadListener> targets = new ArrayList<>();
        if (listener != null) {
            targets.add(listener);
        }
        targets.addAll(LoadListenerHub.getInterstitialLoadListeners());
        ICloudLoadManager manager = CloudAdLoader.loadManager();
        // The activity is taken when the load starts, and the ad is later shown on it even if
        // another activity has been resumed by then.
        final Activity activity = ContextInitializer.getResumedActivity();
        // Every listener gets the failure at once and nothing is loaded. A missing manager reports
        // the loader's not-ready error; a missing activity or param reports -10000.
        if (manager == null || activity == null || param == null) {
            CloudError error = manager == null ? CloudAdLoader.notReady() : CloudError.obtain(-10000, "no activity to show on");
            for (InterstitialLoadListener l : targets) {
                l.onError(error);
            }
            return;
        }
        manager.loadInterstitialExpress(new LoadParam(activity, param.getAdId()),
                new ICloudLoadManager.CloudInterstitialExpressLoadListener() {
                    @Override
                    public void onLoaded(final ICloudInterstitialExpress ad) {
                        // Listeners only learn whether the ad is a download ad; rendering and
                        // showing happen here without them.
                        boolean download = ad.getInteractionType() == BaseNative.INTERACTION_DOWNLOAD;
                        for (InterstitialLoadListener l : targets) {
                            l.onLoaded(download);
                        }
                        ad.setInterstitialInteractionListener(new ICloudInterstitialExpress.CloudInterstitialInteractionListener() {
                            @Override
                            public void onRenderSuccess() {
                                // The ad is shown only after rendering succeeds. A render failure
                                // reaches every listener as error -10000 with the plugin's
                                // message.
                                ad.showInterstitial(activity);
                            }

                            @Override
                            public void onRenderFail(String msg) {
                                onError(CloudError.obtain(-10000, msg));
                            }

                            @Override
                            public void onClose() {
                                for (InterstitialLoadListener l : targets) {
                                    l.onClose();
                                }
                                // Listeners hear onClose before the ad is destroyed.
                                ad.destroy();
                            }

                            @Override
                            public void onShow(View view) {
                                for (InterstitialLoadListener l : targets) {
                                    l.onShow();
                                }
                            }

                            @Override
                            public void onClick(View view) {
                                for (InterstitialLoadListener l : targets) {
                                    l.onClick();
                                }
                            }
                        });
                        ad.render();
                    }

                    @Override
                    public void onError(CloudError error) {
                        for (InterstitialLoadListener l : targets) {
                            l.onError(error);
                        }
                    }
                });
    }
}
