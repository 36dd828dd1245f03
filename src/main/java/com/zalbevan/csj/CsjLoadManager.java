package com.zalbevan.csj;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.common.base.BaseNative;
import com.zalbevan.csj.core.CsjInterstitialExpress;
import com.zalbevan.csj.core.CsjNativeAd;
import com.zalbevan.csj.core.CsjSplash;
import com.zalbevan.csj.core.RewardVideoWrapper;
import com.zalbevan.csj.core.TtFullScreenVideo;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudErrorCode;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes each ad type to the CSJ SDK. Draw and native express are not offered by this adapter and
 * fail at once with 2345000.
 */
public class CsjLoadManager extends BaseLoadManager {
    private static final String UNSUPPORTED = "this ad type is not supported by the CSJ adapter";

    /** CSJ interaction type (2/3 web page, 4 download, 5 dial) to the cloud one. */
    public static int convertInteractionType(int csjType) {
        // Both 2 and 3 map to web page. Any other value, including 0, gives -1.
        switch (csjType) {
            case 2:
            case 3:
                return BaseNative.INTERACTION_BROWSER;
            case 4:
                return BaseNative.INTERACTION_DOWNLOAD;
            case 5:
                return BaseNative.INTERACTION_DIAL;
            default:
                return -1;
        }
    }

    public static VfSlot generateParams(ICloudLoadParam param) {
        // At least one ad is requested: a count of 0 or below becomes 1.
        return new VfSlot.Builder()
                .setCodeId(param.getSlotId())
                .setAdCount(Math.max(1, param.getRequestCount()))
                .setSupportDeepLink(param.isSupportDeepLink())
                .setOrientation(param.getOrientation())
                .build();
    }

    /**
     * Reports the failure and returns true when there is no param (-10000) or the CSJ loader is
     * not ready (-200). Callers return on true, so no SDK call is made.
     */
    private boolean noSdk(ICloudLoadParam param, CloudLoadListener listener) {
        if (param == null) {
            onError(-10000, "param == null", listener);
            return true;
        }
        if (CsjSdkManager.getTTNative() == null) {
            onError(-200, "mVfNative == null", listener);
            return true;
        }
        return false;
    }

    @Override
    public void loadSplash(ICloudLoadParam loadParam, CloudSplashLoadListener splashLoadListener) {
        // Splash does not go through noSdk. It loads through its own request object.
        new CsjSplash(loadParam).load(loadParam, splashLoadListener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam loadParam, CloudNativeExpressLoadListener listener) {
        // Fails at once through the listener, before any SDK call.
        onError(ICloudErrorCode.CODE_2345000, UNSUPPORTED, listener);
    }

    @Override
    public void loadDraw(ICloudLoadParam loadParam, CloudDrawLoadListener listener) {
        onError(ICloudErrorCode.CODE_2345000, UNSUPPORTED, listener);
    }

    @Override
    public void loadNative(ICloudLoadParam loadParam, final CloudNativeLoadListener listener) {
        if (noSdk(loadParam, listener)) {
            return;
        }
        CsjSdkManager.getTTNative().loadVfList(generateParams(loadParam), new TTVfNative.VfListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    // SDK codes and messages are passed on unmapped.
                    listener.onError(CloudError.obtain(code, message));
                }
            }

            @Override
            public void onVfListLoad(List<TTVfObject> list) {
                // A null list is delivered as an empty list, not as an error, so listeners must
                // handle zero ads.
                List<ICloudNative> ads = new ArrayList<>();
                if (list != null) {
                    for (TTVfObject object : list) {
                        ads.add(new CsjNativeAd(object));
                    }
                }
                if (listener != null) {
                    listener.onLoaded(ads);
                }
            }
        });
    }

    @Override
    public void loadInterstitial(ICloudLoadParam loadParam, final CloudInterstitialLoadListener listener) {
        // Interstitial reuses the native load and forwards both outcomes unchanged. It gets the
        // same checks and the same empty-list result.
        loadNative(loadParam, new CloudNativeLoadListener() {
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

    @Override
    public void loadInterstitialExpress(ICloudLoadParam loadParam, final CloudInterstitialExpressLoadListener listener) {
        if (noSdk(loadParam, listener)) {
            return;
        }
        CsjSdkManager.getTTNative().loadItExpressVi(generateParams(loadParam), new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(CloudError.obtain(code, message));
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                // Without a listener the result is discarded.
                if (listener == null) {
                    return;
                }
                // Unlike native, an empty result is an error here. Only the first ad is used and
                // any others are ignored.
                if (list == null || list.isEmpty()) {
                    listener.onError(CloudError.obtain(-10000, "no ad"));
                } else {
                    listener.onLoaded(new CsjInterstitialExpress(list.get(0)));
                }
            }
        });
    }

    @Override
    public void loadRewardVideo(ICloudLoadParam loadParam, final CloudRewardVideoListener listener) {
        if (noSdk(loadParam, listener)) {
            return;
        }
        CsjSdkManager.getTTNative().loadRdVideoVr(generateParams(loadParam), new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(CloudError.obtain(code, message));
                }
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject object) {
                if (listener != null) {
                    listener.onLoaded(new RewardVideoWrapper(object));
                }
            }

            @Override
            public void onRdVideoCached() {
                if (listener != null) {
                    listener.onVideoCached();
                }
            }
        });
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam loadParam, final CloudFullScreenVideoLoadListener listener) {
        if (noSdk(loadParam, listener)) {
            return;
        }
        CsjSdkManager.getTTNative().loadFullVideoVs(generateParams(loadParam), new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(CloudError.obtain(code, message));
                }
            }

            @Override
            public void onFullVideoVsLoad(TTFullVideoObject object) {
                if (listener != null) {
                    listener.onLoaded(new TtFullScreenVideo(object));
                }
            }

            @Override
            public void onFullVideoCached() {
                // Forwarded apart from the load result, as the cache-ready signal.
                if (listener != null) {
                    listener.onVideoCached();
                }
            }
        });
    }
}
