/*
 * Loads a rewarded video from the com.qq.e SDK for the BaseRewardVideoRequest pipeline:
 * realRequest builds a RewardVideoAD with a listener and starts loadAD, and showRewardVideo later
 * displays it in a given Activity. The listener turns SDK callbacks into the base request's events
 * and holds back a cache callback that comes before load. It maps SDK errors to CloudError, and
 * isSpecialErrorCode picks a different error form for the codes in specialErrorCodes.
 */
package com.zalbevan.gdt.request;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.rewardvideo.BaseRewardVideoRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.gdt.core.GdtRewardVideo;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoRequest extends BaseRewardVideoRequest {
    public RewardVideoAD rewardVideoAd;

    @Override
    public void realRequest(@NonNull ICloudLoadParam param) {
        Context context = param.getContext();
        // A null context fails before any SDK object exists, which leaves rewardVideoAd null, so a
        // later showRewardVideo reports a video error.
        if (context == null) {
            onError(CloudError.obtain(-10000, "context is null"));
            return;
        }
        rewardVideoAd = new RewardVideoAD(context, getSlotId(), new RewardVideoADListener() {
            // onVideoCached may arrive before onADLoad; remember it and report it once loading succeeds
            public boolean videoCachedBeforeLoad = false;
            // Set when loading succeeds; onVideoCached checks it so that the cache event is never
            // reported before onLoaded.
            public boolean loadSucceeded = false;

            @Override
            public void onADLoad() {
                LogUtil.d("Business-biz2345-ad", "广点通请求成功");
                loadSucceeded = true;
                onLoaded(new GdtRewardVideo(GdtRewardVideoRequest.this));
                // The deferred cache event runs after onLoaded, so callers see load first and then
                // cache.
                if (videoCachedBeforeLoad) {
                    onVideoCached();
                }
            }

            @Override
            public void onVideoCached() {
                if (loadSucceeded) {
                    LogUtil.d("Business-biz2345-ad", "广点通回调缓存成功");
                    // The qualified call reaches the request's onVideoCached; an unqualified call
                    // would re-enter this listener method.
                    GdtRewardVideoRequest.this.onVideoCached();
                } else {
                    videoCachedBeforeLoad = true;
                    LogUtil.d("Business-biz2345-ad", "广点通加载成功前先回调缓存成功，等待请求成功回调");
                }
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                // Exposure counts as both show and video start; onADShow is left empty, so only
                // exposure reports these.
                GdtRewardVideoRequest.this.onShow();
                GdtRewardVideoRequest.this.onVideoStart();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                GdtRewardVideoRequest.this.onReward();
            }

            @Override
            public void onADClick() {
                GdtRewardVideoRequest.this.onClick();
            }

            @Override
            public void onVideoComplete() {
                GdtRewardVideoRequest.this.onVideoCompleted();
            }

            @Override
            public void onADClose() {
                GdtRewardVideoRequest.this.onClose();
            }

            @Override
            public void onError(AdError adError) {
                // This default is used when the AdError is null. Otherwise the SDK code and
                // message are kept: special codes pass 0 as a third argument, and other codes use
                // the two-argument form.
                CloudError cloudError = CloudError.obtain(-10000);
                if (adError != null) {
                    int code = adError.getErrorCode();
                    LogUtil.d("loadManager", "origin code:" + code + ",msg:" + adError.getErrorMsg());
                    if (isSpecialErrorCode(code)) {
                        cloudError = CloudError.obtain(code, adError.getErrorMsg(), 0);
                    } else {
                        cloudError = CloudError.obtain(code, adError.getErrorMsg());
                    }
                }
                GdtRewardVideoRequest.this.onError(cloudError);
            }
        });
        rewardVideoAd.loadAD();
    }

    /**
     * The codes that onError turns into CloudError with the extra 0 argument.
     */
    public static final int[] specialErrorCodes = new int[]{5004, 5005, 5009, 5013};

    /**
     * Linear scan that stops at the first match: 5005 returns true and 5006 returns false.
     */
    public static boolean isSpecialErrorCode(int code) {
        boolean result = false;
        for (int specialCode : specialErrorCodes) {
            if (specialCode == code) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // Null if realRequest has not run or stopped on a null context.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD(activity);
        } else {
            onVideoError(CloudError.obtain(-10000, "mRewardVideoAD == null"));
        }
    }


}
