/*
 * Serves load requests for each ad format through the GDT SDK (com.qq.e). Native ads are loaded
 * with NativeUnifiedAD and wrapped as ICloudNative. Plain interstitials reuse that same native
 * path. Splash, reward video and express interstitial loading are handed to dedicated loader
 * classes. Draw, native express and full-screen requests fail at once with CODE_2345000. SDK error
 * codes are translated to cloud error codes by the static getCloudErrorCode.
 */
package com.zalbevan.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.gdt.core.ExpressInterstitialLoader;
import com.zalbevan.gdt.core.GdtSplash;
import com.zalbevan.gdt.core.NativeAdWrapper;
import com.zalbevan.gdt.request.GdtRewardVideoRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudErrorCode;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtLoadManager extends BaseLoadManager {

    /**
     * 优量汇错误码转换为云聚合的错误码
     *
     * @param gdtCode 优量汇错误码
     */
    public static int getCloudErrorCode(int gdtCode) {
        // For example, 5002 becomes 2345302. Codes with no case are returned unchanged.
        int cloudCode = gdtCode;
        // Several SDK codes share one target: 3001 and 3003 map to CODE_2345201; 2001, 2003 and
        // 4001 map to CODE_2345001; 4007 and 4013 map to CODE_2345206.
        switch (gdtCode) {
            case 5002:
                cloudCode = ICloudErrorCode.CODE_2345302;
                break;
            case 5004:
                cloudCode = ICloudErrorCode.CODE_2345203;
                break;
            case 5006:
                cloudCode = ICloudErrorCode.CODE_2345102;
                break;
            case 5007:
                cloudCode = ICloudErrorCode.CODE_2345300;
                break;
            case 4003:
                cloudCode = ICloudErrorCode.CODE_2345101;
                break;
            case 5018:
                cloudCode = ICloudErrorCode.CODE_2345003;
                break;
            case 5019:
                cloudCode = ICloudErrorCode.CODE_2345002;
                break;
            case 5008:
                cloudCode = ICloudErrorCode.CODE_2345301;
                break;
            case 5009:
                cloudCode = ICloudErrorCode.CODE_2345204;
                break;
            case 3001:
            case 3003:
                cloudCode = ICloudErrorCode.CODE_2345201;
                break;
            case 3002:
                cloudCode = ICloudErrorCode.CODE_2345202;
                break;
            case 2001:
            case 2003:
            case 4001:
                cloudCode = ICloudErrorCode.CODE_2345001;
                break;
            case 4007:
            case 4013:
                cloudCode = ICloudErrorCode.CODE_2345206;
                break;
            case 5010:
                cloudCode = ICloudErrorCode.CODE_2345105;
                break;
            case 5005:
                cloudCode = ICloudErrorCode.CODE_2345205;
                break;
            case 5011:
                cloudCode = ICloudErrorCode.CODE_2345304;
                break;
            // The empty default keeps the initial assignment, which is why unknown codes come back
            // unchanged.
            default:
        }
        return cloudCode;
    }

    @Override
    public void loadSplash(ICloudLoadParam loadParam, CloudSplashLoadListener loadListener) {
        // A new GdtSplash is built for each request. It receives loadParam both in its constructor
        // and in load.
        new GdtSplash(loadParam).load(loadParam, loadListener);
    }

    /**
     * 封装优量汇广告转成云聚合广告
     */
    private List<ICloudNative> convertToCloudNativeAd(ICloudLoadParam param,
                                                      List<NativeUnifiedADData> gdtAds) {
        // An empty or null SDK list yields null rather than an empty list, so onLoaded can receive
        // null.
        if (gdtAds == null || gdtAds.size() <= 0) {
            return null;
        }
        List<ICloudNative> cloudNativeList = new ArrayList<ICloudNative>();
        for (int i = 0; i < gdtAds.size(); i++) {
            NativeAdWrapper wrapper = new NativeAdWrapper(gdtAds.get(i));
            if (param != null) {
                // Wrappers get the raw cloud auto-play policy, not the GDT value that loadNative
                // derives from it.
                wrapper.setAutoPlayPolicy(param.getAutoPlayPolicy());
            }
            cloudNativeList.add(wrapper);
        }
        return cloudNativeList;
    }

    @Override
    public void loadNative(ICloudLoadParam param, CloudNativeLoadListener listener) {
        // Fails with -10000 before any SDK object is created.
        if (param == null) {
            onError(-10000,
                    "loadNativeAd param == null", listener);
            return;
        }
        Context context = param.getContext();
        String slotId = param.getSlotId();

        // A missing context or empty slot id reports the same -10000 code, distinguished only by
        // the message.
        if (context == null || TextUtils.isEmpty(slotId)) {
            onError(-10000,
                    "loadNativeAd context == null || TextUtils.isEmpty(slotId)", listener);
            return;
        }
        int count = param.getRequestCount();
        // Non-positive counts request one ad. For example, -3 becomes 1, while 5 stays 5.
        count = count <= 0 ? 1 : count;
        // auto play policy 1 maps to GDT auto play (1), anything else to manual play (2)
        int gdtAutoPlayPolicy = param.getAutoPlayPolicy()
                == 1 ? 1
                : 2;
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, slotId,
                new NativeADUnifiedListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // Without a listener, a load failure is dropped silently.
                        if (listener == null) {
                            return;
                        }
                        // This -10000 error is used only when the SDK supplies no AdError.
                        CloudError cloudError =
                                CloudError.obtain(-10000);
                        if (adError != null) {
                            logDebug(adError.getErrorCode(), adError.getErrorMsg());
                            // For example, SDK code 5002 becomes CODE_2345302 while keeping the
                            // SDK's message text.
                            int errorCode = GdtLoadManager.getCloudErrorCode(adError.getErrorCode());
                            cloudError = CloudError.obtain(errorCode, adError.getErrorMsg());
                        }
                        listener.onError(cloudError);
                    }

                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> adList) {
                        if (listener != null) {
                            // Receives null when the SDK returns an empty list, as
                            // convertToCloudNativeAd shows.
                            listener.onLoaded(convertToCloudNativeAd(param, adList));
                        }
                    }
                });

        // Play policy and container rendering are configured before loadData(count) issues the
        // request.
        nativeUnifiedAD.setVideoPlayPolicy(gdtAutoPlayPolicy);
        // video container rendered by the SDK
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(count);
    }

    @Override
    public void loadDraw(ICloudLoadParam param, CloudDrawLoadListener expressLoadListener) {
        // Draw ads are not loaded here. The listener receives CODE_2345000 with a fixed message,
        // and the SDK is never called.
        onError(ICloudErrorCode.CODE_2345000,
                "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42",
                expressLoadListener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, CloudNativeExpressLoadListener expressLoadListener) {
        // Native express ads are refused the same way as draw ads.
        onError(ICloudErrorCode.CODE_2345000,
                "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42",
                expressLoadListener);
    }

    @Override
    public void loadRewardVideo(ICloudLoadParam param, CloudRewardVideoListener rewardVideoListener) {
        // A new GdtRewardVideoRequest handles each request, including validation of param.
        new GdtRewardVideoRequest().load(param, rewardVideoListener);
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam param, CloudFullScreenVideoLoadListener expressLoadListener) {
        // Full-screen video is refused the same way as draw ads.
        onError(ICloudErrorCode.CODE_2345000,
                "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42",
                expressLoadListener);
    }

    @Override
    public void loadInterstitial(ICloudLoadParam param, final CloudInterstitialLoadListener interstitialListener) {
        // Interstitials go through loadNative, so they get the same validation, request count and
        // error-code mapping. Results, including a null list, are forwarded unchanged.
        loadNative(param, new CloudNativeLoadListener() {
            @Override
            public void onLoaded(List<ICloudNative> list) {
                if (interstitialListener != null) {
                    interstitialListener.onLoaded(list);
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                if (interstitialListener != null) {
                    interstitialListener.onError(cloudError);
                }
            }
        });
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam param, CloudInterstitialExpressLoadListener interstitialExpressListener) {
        // Express interstitials use their own loader rather than the native path.
        new ExpressInterstitialLoader().load(param, interstitialExpressListener);
    }
}
