/*
 * Bridges the host's business and ad calls to the cloud ad SDK's CloudAdLoader. Native feed loads
 * wrap each returned ad in a DataEntityImpl for the FetchAdDataLoadListener and record the
 * non-null ones in mAllAdList, which resume and destroy then walk. Draw video ads are loaded,
 * rendered and destroyed one at a time, and their video, interaction and download events are
 * routed to an untyped host listener whose methods are found by name through ReflectWrapper.
 * Template ads read their style from reflected fields of a host object, register it with
 * TemplateStyleManager, and then load. Several interface methods have empty bodies or return null.
 */
package com.teltetec.pluginsdk.tool.business;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.shell.sdk.CloudAdLoader;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.TemplateStyleManager;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.template.TemplateParam;
import com.common.interactive.tool.mod.FetchAdDataLoadListener;
import com.common.interactive.tool.mod.IBusinessDelegator;
import com.common.interactive.tool.mod.IDataEntityDelegator;
import com.teltetec.pluginsdk.annotation.PluginAnnotation;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.pluginsdk.utils.ReflectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商业化接口实现
 *
 */
@PluginAnnotation
public class BusinessImpl implements IBusinessDelegator {

    /**
     * Every non-null native ad that was delivered is kept here so that resume() and destroy() can
     * reach it. destroy() empties the list.
     */
    public final List<ICloudNative> mAllAdList = new ArrayList<>();

    /**
     * Returns null for every input, so no business fragment is ever supplied.
     */
    @Nullable
    @Override
    public Fragment getBusinessFragment(String searchKey, String businessId, int index) {
        return null;
    }

    /**
     * Only subAdId reaches the request; businessId and index are ignored. The result arrives later
     * through the listener, not through a return value.
     */
    @Override
    public void businessGetAd(String businessId,  int index,
                              FetchAdDataLoadListener listener, String subAdId) {
        CloudAdLoader.loadNativeAd(new NativeRequestParam.Builder().setSubAdId(subAdId).build(),
                new NativeLoadListener() {
                    @Override
                    public void onLoaded(List<? extends ICloudNative> list) {
                        // With a null listener, the loaded ads are neither wrapped nor tracked, so
                        // resume and destroy will not reach them.
                        if (listener != null) {
                            List<IDataEntityDelegator> result = new ArrayList<>();
                            for (ICloudNative info : list) {
                                // Null entries are still wrapped and handed on, but only non-null
                                // ones are tracked; for example, a list holding one ad and one
                                // null gives the listener two entities and adds one ad to
                                // mAllAdList.
                                result.add(new DataEntityImpl(info));
                                if (info != null) {
                                    mAllAdList.add(info);
                                }
                            }
                            listener.fetchAdSuccess(result);
                        }
                    }

                    @Override
                    public void onError(CloudError cloudError) {
                        // A null error becomes a Throwable with an empty message, so fetchAdFail
                        // always receives a non-null Throwable.
                        Throwable throwable = new Throwable(cloudError != null ? cloudError.getMessage() : "");
                        if (listener != null) {
                            listener.fetchAdFail(throwable);
                        }
                    }
                });
    }

    /**
     * Does the same load as the interface overload, with the same wrapping and tracking. activity,
     * json, businessId, reportChannelId and index are only logged or ignored, and the try block
     * prints a synchronous exception from loadNativeAd instead of passing it to the caller.
     */
    public void businessGetAd(Activity activity, String json, String businessId,
                              String reportChannelId, int index, FetchAdDataLoadListener listener, String subAdId) {

        DebugLog.log("businessGetAd",
                "请求商业化广告: 标题 = " + json
                        + ", 频道 = " + businessId
                        + ", 页码 = " + index
                        + ", 子广告id = " + subAdId);
        try {
            CloudAdLoader.loadNativeAd(new NativeRequestParam.Builder().setSubAdId(subAdId).build(),
                    new NativeLoadListener() {
                        @Override
                        public void onLoaded(List<? extends ICloudNative> list) {
                            if (listener != null) {
                                List<IDataEntityDelegator> result = new ArrayList<>();
                                for (ICloudNative info : list) {
                                    result.add(new DataEntityImpl(info));
                                    if (info != null) {
                                        mAllAdList.add(info);
                                    }
                                }
                                listener.fetchAdSuccess(result);
                            }
                        }

                        @Override
                        public void onError(CloudError cloudError) {
                            Throwable throwable = new Throwable(cloudError != null ? cloudError.getMessage() : "");
                            if (listener != null) {
                                listener.fetchAdFail(throwable);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制相关
     */
    public void renderExpressDrawFeedAd(Object result) {
        // Anything that is not an ICloudDraw, including null, is ignored without any signal to the
        // caller.
        if (result instanceof ICloudDraw) {
            ICloudDraw drawAd = (ICloudDraw) result;
            drawAd.render();
        }
    }

    public void destroyExpressDraw(Object expressFeedAd) {
        if (expressFeedAd instanceof ICloudDraw) {
            ICloudDraw drawAd = (ICloudDraw) expressFeedAd;
            drawAd.destroy();
        }
    }

    /**
     * subAdId is passed as the request code. Draw ads are wrapped for the listener but never added
     * to mAllAdList, so resume and destroy do not reach them, and each one must be released
     * through destroyExpressDraw.
     */
    public void businessGetExpressDrawAd(String subAdId,
                                         FetchAdDataLoadListener listener) {
        CloudAdLoader.loadDrawAd(new DrawRequestParam.Builder().setCode(subAdId).build(), new DrawLoadListener() {
            @Override
            public void onLoaded(List<? extends ICloudDraw> list) {
                if (listener != null) {
                    List<IDataEntityDelegator> result = new ArrayList<>();
                    for (ICloudDraw info : list) {
                        result.add(new DataEntityImpl(info));
                    }
                    listener.fetchAdSuccess(result);
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                if (listener != null) {
                    listener.fetchAdFail(new Throwable(cloudError != null ? cloudError.getMessage() : ""));
                }
            }
        });
    }

    /**
     * Installs three listeners on a draw ad and renames the SDK events for the host; for example,
     * onVideoStart calls onVideoAdStartPlay, onVideoCompleted calls onVideoComplete, and onShow
     * calls onAdShow. activity is not used, and a non-ICloudDraw argument installs nothing.
     */
    public void registerExpressDrawListener(Activity activity, Object expressFeedAd, Object listener) {
        if (expressFeedAd instanceof ICloudDraw) {
            ICloudDraw drawAd = (ICloudDraw) expressFeedAd;
            drawAd.setVideoListener(new CloudVideoListener() {
                @Override
                public void onVideoLoad() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onVideoLoadSuccess", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoStart() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onVideoAdStartPlay", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoPause() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onVideoAdPaused", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoContinuePlay() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onVideoAdContinuePlay", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Progress updates are not forwarded to the host.
                @Override
                public void onVideoProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoCompleted() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onVideoComplete", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoError(CloudError cloudError) {
                    try {
                        // A missing error is reported as -1 for both codes, so the host always
                        // receives two ints.
                        int mainErrorCode = cloudError != null ? cloudError.getCode() : -1;
                        int subErrorCode = cloudError != null ? cloudError.getCustomizeCode() : -1;
                        ReflectWrapper.wrap(listener).getMethod("onVideoLoadFail", new Class[]{int.class, int.class}).invoke(new Object[]{mainErrorCode, subErrorCode});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });


            drawAd.setDrawInteractionListener(new ICloudDraw.CloudDrawInteractionListener() {
                @Override
                public void onShow(@Nullable View view) {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onAdShow", new Class[]{View.class}).invoke(new Object[]{view});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClick(@Nullable View view) {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onAdClicked", new Class[]{View.class}).invoke(new Object[]{view});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail(String errorCode) {
                    try {
                        // The view is fetched again from the draw ad using the plugin manager's
                        // context, not the activity argument, and is passed along with the SDK's
                        // error code.
                        ReflectWrapper.wrap(listener).getMethod("onRenderFail", new Class[]{View.class, String.class}).invoke(new Object[]{drawAd.getDrawView(PluginManager.getInstance().getContext()), errorCode});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderSuccess() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onRenderSuccess", new Class[]{View.class}).invoke(new Object[]{drawAd.getDrawView(PluginManager.getInstance().getContext())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Download events are accepted with empty bodies, so none of them reach the host
            // listener.
            drawAd.setDownloadListener(new CloudAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadFinished(String appName) {

                }

                @Override
                public void onDownloadActive(String appName, int progress) {

                }

                @Override
                public void onDownloadPaused(String appName, int progress) {

                }

                @Override
                public void onInstalled(String appName) {

                }

                @Override
                public void onDownloadFailed(String appName, int progress) {

                }
            });
        }
    }

    @Override
    public void businessSetPassId(String passId) {
        // The pass id is forwarded unchanged as the SDK's string option.
        CloudSdk.setStringOption(passId);
    }

    /**
     * Has an empty body, so account state changes have no effect here.
     */
    @Override
    public void businessSetAccountState(Context context, int state) {
    }

    /**
     * 模板广告相关
     */
    public void businessGetTemplateAd(Activity activity, Object info, Object listener) {
        // Reads eight fields by name from info through reflection. The defaults (empty ids and
        // colours, sizes 0, close button shown, dark and no-picture modes off) survive only when
        // wrap returns null. A missing field or a value of the wrong type throws, the outer catch
        // prints it, and no ad is loaded.
        try {
            ReflectWrapper infoWrapper = ReflectWrapper.wrap(info);
            String adSenseId = "";
            String titleColor = "";
            String subTitleColor = "";
            int titleSize = 0;
            int subTitleSize = 0;
            boolean hasCloseBtn = true;
            boolean noPicMode = false;
            boolean darkMode = false;
            if (infoWrapper != null) {
                hasCloseBtn = (boolean) infoWrapper.getField("hasCloseBtn").get();
                adSenseId = (String) infoWrapper.getField("adSenseId").get();
                titleColor = (String) infoWrapper.getField("titleColor").get();
                titleSize = (int) infoWrapper.getField("titleSize").get();
                subTitleColor = (String) infoWrapper.getField("subTitleColor").get();
                subTitleSize = (int) infoWrapper.getField("subTitleSize").get();
                darkMode = (boolean) infoWrapper.getField("darkMode").get();
                noPicMode = (boolean) infoWrapper.getField("noPicMode").get();
            }
            TemplateParam param = new TemplateParam.Builder()
                    .setHasCloseBtn(hasCloseBtn)
                    .setAdSenseId(adSenseId)
                    .setTitleColor(titleColor)
                    .setTitleSize(titleSize)
                    .setSubTitleColor(subTitleColor)
                    .setSubTitleSize(subTitleSize)
                    .setDarkMode(darkMode)
                    .setNoPicMode(noPicMode)
                    .build();
            // The same parameters are registered as the style before loadTemplateAd is called with
            // them.
            TemplateStyleManager.setStyle(param);
            CloudAdLoader.loadTemplateAd(activity, param, new NativeExpressListener() {
                @Override
                public void onLoaded(View view) {
                    // Each forwarding callback here returns early when the host listener is null.
                    if (listener == null) {
                        return;
                    }
                    try {
                        // The loaded view is handed to the host's onAdShow together with false as
                        // the boolean argument.
                        ReflectWrapper.wrap(listener).getMethod("onAdShow", new Class[]{View.class, boolean.class}).invoke(new Object[]{view, false});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(CloudError cloudError) {
                    if (listener == null) {
                        return;
                    }
                    // A null error is passed to the host as an empty message.
                    String errorMsg = cloudError != null ? cloudError.getMessage() : "";
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onAdFailed", new Class[]{String.class}).invoke(new Object[]{errorMsg});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClick(boolean isDefaultBitmap) {
                    if (listener == null) {
                        return;
                    }
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onAdClick", new Class[]{boolean.class}).invoke(new Object[]{isDefaultBitmap});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The SDK's show event is not forwarded; the host learns of display only through
                // onLoaded.
                @Override
                public void onShow() {
                }

                @Override
                public void onClose() {
                    try {
                        ReflectWrapper.wrap(listener).getMethod("onAdClose", new Class[0]).invoke(new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles template ads without loading one. Only the colour and size fields are read from
     * info, and clean is used as the dark-mode flag. This parameter sets no ad sense id and no
     * close-button flag.
     */
    public void changeBusinessTemplateAdStyle(Object info, boolean clean, boolean noPicMode) {
        try {
            ReflectWrapper infoWrapper = ReflectWrapper.wrap(info);
            String titleColor = "";
            String subTitleColor = "";
            int titleSize = 0;
            int subTitleSize = 0;
            if (infoWrapper != null) {
                titleColor = (String) infoWrapper.getField("titleColor").get();
                titleSize = (int) infoWrapper.getField("titleSize").get();
                subTitleColor = (String) infoWrapper.getField("subTitleColor").get();
                subTitleSize = (int) infoWrapper.getField("subTitleSize").get();
            }
            TemplateParam templateParam = new TemplateParam.Builder()
                    .setTitleColor(titleColor)
                    .setTitleSize(titleSize)
                    .setSubTitleColor(subTitleColor)
                    .setSubTitleSize(subTitleSize)
                    .setDarkMode(clean)
                    .setNoPicMode(noPicMode).build();
            TemplateStyleManager.setStyle(templateParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body, so the ad settings message is dropped.
     */
    @Override
    public void businessSetAdSetting(String adSettingMsg) {
    }

    /**
     * The activity argument is not used. Because the try block wraps the whole loop, an exception
     * from one ad skips every ad after it.
     */
    public void resume(Activity currentActivity) {
        try {
            for (ICloudNative adInfo : mAllAdList) {
                if (adInfo != null) {
                    adInfo.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the tracked ads and drops them from the list, so a later resume() or destroy()
     * does not reach them again.
     */
    public void destroy(Activity currentActivity) {
        try {
            for (ICloudNative adInfo : mAllAdList) {
                if (adInfo != null) {
                    adInfo.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the list is cleared even when a destroy call threw part-way
        // through and left later ads undestroyed.
        mAllAdList.clear();
    }

}
