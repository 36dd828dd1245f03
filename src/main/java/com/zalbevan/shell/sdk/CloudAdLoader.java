package com.zalbevan.shell.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galdetix.host.library.PluginClient;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudErrorCode;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.AdManager;
import com.zalbevan.shell.ShellSettings;
import com.zalbevan.shell.sdk.config.NativeExpressRequestParam;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.zalbevan.shell.sdk.template.TemplateParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Host front of the ad plugin: each request goes to the load manager the installed plugin offers
 * (bridge key: ICloudLoadManager's class name). Until the plugin is ready every request fails at
 * once with {@link #CODE_NOT_READY}.
 */
public final class CloudAdLoader {
    public static final int CODE_NOT_READY = ICloudErrorCode.CODE_2345100;

    private CloudAdLoader() {
    }

    /**
     * Null while the plugin is not ready or no client is set. Every load then fails with
     * CODE_NOT_READY.
     */
    static ICloudLoadManager loadManager() {
        PluginClient client = ShellSettings.getPluginClient();
        if (!CloudSdk.isPluginReady() || client == null) {
            return null;
        }
        // The bridge is looked up by the interface's class name on each call.
        return client.obtainPluginBridge(ICloudLoadManager.class.getName(), ICloudLoadManager.class);
    }

    static CloudError notReady() {
        // The install failure text is appended. It is empty when none is known.
        return CloudError.obtain(CODE_NOT_READY, "ad plugin not ready " + AdManager.getInstance().getFailure());
    }

    public static void loadNativeExpress(Activity activity, NativeExpressRequestParam param, NativeExpressListener listener) {
        // Feed template and template requests share one path and differ only in where the slot id
        // comes from. A null param loads with a null slot id.
        loadExpress(activity, param == null ? null : param.getSenseId(), listener);
    }

    public static void loadTemplateAd(Activity activity, TemplateParam param, NativeExpressListener listener) {
        loadExpress(activity, param == null ? null : param.getAdSenseId(), listener);
    }

    private static void loadExpress(Activity activity, String slotId, final NativeExpressListener listener) {
        ICloudLoadManager manager = loadManager();
        if (manager == null) {
            if (listener != null) {
                listener.onError(notReady());
            }
            return;
        }
        manager.loadNativeExpress(new LoadParam(activity, slotId), new ICloudLoadManager.CloudNativeExpressLoadListener() {
            @Override
            public void onLoaded(List<ICloudNativeExpress> list) {
                if (listener == null) {
                    return;
                }
                // Only the first ad of the list is used. An empty list or a null view counts as no
                // ad.
                View view = list == null || list.isEmpty() ? null : list.get(0).getExpressView();
                if (view == null) {
                    // -10000 is the shell's own no-ad code. Splash show errors use it too.
                    listener.onError(CloudError.obtain(-10000, "no ad"));
                    return;
                }
                listener.onLoaded(view);
                // onShow is reported right after onLoaded, not when the view reaches the screen.
                listener.onShow();
            }

            @Override
            public void onError(CloudError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    public static void loadNativeAd(NativeRequestParam param, final NativeLoadListener listener) {
        ICloudLoadManager manager = loadManager();
        if (manager == null) {
            if (listener != null) {
                listener.onError(notReady());
            }
            return;
        }
        // Native and draw loads use the application context and take the slot id from the param. A
        // null param gives a null slot id.
        manager.loadNative(new LoadParam(CloudSdk.getContext(), param == null ? null : param.getSubAdId()),
                new ICloudLoadManager.CloudNativeLoadListener() {
                    @Override
                    public void onLoaded(List<ICloudNative> list) {
                        if (listener != null) {
                            listener.onLoaded(list);
                        }
                    }

                    @Override
                    public void onError(CloudError error) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    public static void loadDrawAd(DrawRequestParam param, final DrawLoadListener listener) {
        ICloudLoadManager manager = loadManager();
        if (manager == null) {
            if (listener != null) {
                listener.onError(notReady());
            }
            return;
        }
        manager.loadDraw(new LoadParam(CloudSdk.getContext(), param == null ? null : param.getCode()),
                new ICloudLoadManager.CloudDrawLoadListener() {
                    @Override
                    public void onLoaded(List<ICloudDraw> list) {
                        if (listener != null) {
                            listener.onLoaded(list);
                        }
                    }

                    @Override
                    public void onError(CloudError error) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    /**
     * Loads a reward video and shows it on the request's activity as soon as it may be shown; its
     * events go to the listener and to every listener added through LoadListeners.
     */
    public static void loadRewardVideo(final RewardVideoRequestParam param, RewardVideoLoadListener listener) {
        // The request's own listener comes first, then the shared ones. The list is a snapshot, so
        // listeners registered later miss this ad.
        final List<RewardVideoLoadListener> targets = new ArrayList<>();
        if (listener != null) {
            targets.add(listener);
        }
        targets.addAll(AdManager.getInstance().getRewardVideoLoadListeners());
        ICloudLoadManager manager = loadManager();
        // A null param fails with the not-ready error too, since there is no activity to show on.
        if (manager == null || param == null) {
            CloudError error = notReady();
            for (RewardVideoLoadListener l : targets) {
                l.onError(error);
            }
            return;
        }
        manager.loadRewardVideo(new LoadParam(param.getActivity(), param.getServerId()), new ICloudLoadManager.CloudRewardVideoListener() {
            // Set in onLoaded. An onVideoCached that comes before then shows nothing.
            private ICloudRewardVideo video;

            @Override
            public void onLoaded(ICloudRewardVideo rewardVideo) {
                video = rewardVideo;
                // The listener is set before any show call, so no event is missed.
                rewardVideo.setRewardVideoInteractionListener(new ICloudRewardVideo.CloudRewardVideoInteractionListener() {
                    @Override
                    public void onShow() {
                        for (RewardVideoLoadListener l : targets) {
                            l.onShow();
                        }
                    }

                    @Override
                    public void onClick() {
                        for (RewardVideoLoadListener l : targets) {
                            l.onClick();
                        }
                    }

                    @Override
                    public void onClose() {
                        for (RewardVideoLoadListener l : targets) {
                            l.onClose();
                        }
                    }

                    // Start, completion and skip have no host event and are dropped.
                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoCompleted() {
                    }

                    @Override
                    public void onSkipVideo() {
                    }

                    @Override
                    public void onReward() {
                        for (RewardVideoLoadListener l : targets) {
                            l.onReward();
                        }
                    }

                    @Override
                    public void onVideoError(CloudError error) {
                        // Playback errors reach all listeners the same way load errors do.
                        onError(error);
                    }
                });
                // Ads that can show once cached wait for onVideoCached. The rest show as soon as
                // they load.
                if (!rewardVideo.supportShowWhenCached()) {
                    rewardVideo.showRewardVideo(param.getActivity());
                }
            }

            @Override
            public void onVideoCached() {
                // Shows on cache only for ads that waited. The others were already shown in
                // onLoaded.
                if (video != null && video.supportShowWhenCached()) {
                    video.showRewardVideo(param.getActivity());
                }
            }

            @Override
            public void onError(CloudError error) {
                for (RewardVideoLoadListener l : targets) {
                    l.onError(error);
                }
            }
        });
    }

    /**
     * Loads a splash into the container and shows it; its events go to the listener and to every
     * listener added through LoadListeners. A skip or dismiss is reported as onClose.
     */
    public static void loadSplash(Activity activity, final ViewGroup container, String adId, int timeout,
                                  SplashLoadListener listener) {
        // The same snapshot of listeners as for reward video, with the request's own listener
        // first.
        final List<SplashLoadListener> targets = new ArrayList<>();
        if (listener != null) {
            targets.add(listener);
        }
        targets.addAll(AdManager.getInstance().getSplashLoadListeners());
        ICloudLoadManager manager = loadManager();
        if (manager == null) {
            CloudError error = notReady();
            for (SplashLoadListener l : targets) {
                l.onError(error);
            }
            return;
        }
        LoadParam param = new LoadParam(activity, adId);
        // The container and timeout travel on the load param for the plugin to use.
        param.container = container;
        param.timeout = timeout;
        manager.loadSplash(param, new ICloudLoadManager.CloudSplashLoadListener() {
            @Override
            public void onLoaded(ICloudSplash splash) {
                splash.setSplashInteractionListener(new ICloudSplash.CloudSplashInteractionListener() {
                    @Override
                    public void onPresent() {
                        for (SplashLoadListener l : targets) {
                            l.onPresent();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        for (SplashLoadListener l : targets) {
                            l.onTick(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onSkip() {
                        onDismiss();
                    }

                    @Override
                    public void onDismiss() {
                        for (SplashLoadListener l : targets) {
                            l.onClose();
                        }
                    }

                    @Override
                    public void onShowError(String msg) {
                        // Show errors go through the load onError, so listeners see a single error
                        // path.
                        onError(CloudError.obtain(-10000, msg));
                    }

                    @Override
                    public void onShowSuccess() {
                    }

                    @Override
                    public void onShow(View view) {
                        for (SplashLoadListener l : targets) {
                            l.onShow();
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        for (SplashLoadListener l : targets) {
                            l.onClick();
                        }
                    }
                });
                for (SplashLoadListener l : targets) {
                    // Sent before showSplash so hosts can set up their skip button. The value is
                    // true when the splash needs a countdown.
                    l.onCustomSkipButton(!splash.notNeedCountDown());
                }
                // Shown into the request's container, right after the listeners are set.
                splash.showSplash();
            }

            @Override
            public void onError(CloudError error) {
                for (SplashLoadListener l : targets) {
                    l.onError(error);
                }
            }
        });
    }
}
