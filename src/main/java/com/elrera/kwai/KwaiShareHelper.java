/*
 * Shares one local image or video file to the Kwai app through the Kwai open SDK and reports
 * progress to a ShareListener. A single lazily created instance holds one IKwaiOpenAPI, which is
 * configured when the instance is built. Each public share call first replaces the SDK event
 * listener with one bound to the caller's ShareListener. It then checks the path, the activity and
 * the installed apps, and sends a SingleVideoPublish.Req tagged with a transaction name.
 */
package com.elrera.kwai;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;
import com.light2345.commonlib.AppContext;
import com.light2345.commonlib.utils.ActivityUtils;
import com.mellaro.analytics.AppLogger;
import com.mellaro.analytics.ToastUtil;
import com.mellaro.sharelib.R;
import com.mellaro.sharelib.listener.ShareListener;
import com.elrera.share.ShareDispatcher;

import java.io.File;
import java.util.ArrayList;

/**
 * 快手的分享
 */
public class KwaiShareHelper {

    /**
     * Built once in the constructor and shared by every share call; only the event listener
     * attached to it changes between shares.
     */
    private IKwaiOpenAPI kwaiApi;
    private static KwaiShareHelper instance;
    private KwaiShareHelper() {
        initKwaiApi();
    }

    /**
     * 初始化分享
     */
    private void initKwaiApi(){
        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true)//快手app没安装时，是否跳转应用市场
                .setGoToMargetAppVersionNotSupport(true)//快手app版本不支持分享时，是否跳转应用市场
                .setSetNewTaskFlag(true) //是否开启 SetNewTask 标志位开关
                .setSetClearTaskFlag(true) // 是否开启 SetClearTask 标志位开关
                .setShowDefaultLoading(false) //未完成任务前，是否显示默认的中间加载界面
                .build();
        // Uses the application context rather than the activity, so the long-lived instance keeps
        // no page alive.
        kwaiApi = new KwaiOpenAPI(AppContext.getContext());
        kwaiApi.setOpenSdkConfig(config);
    }

    /**
     * 分享内容（图片或者视频）
     * @param filePath 待分享的文件路径
     * @param activity 发起分享的页面
     * @param transaction 分享类型
     * @param shareListener 分享回调
     */
    private void sendShareRequest(String filePath, Activity activity,
            String transaction, ShareListener shareListener) {
        // Checks run in order: empty path or invalid activity (code 4), missing file (code 0), app
        // not installed (code 1). The first failure returns before anything is sent and before
        // onStart.
        if(TextUtils.isEmpty(filePath) || !ActivityUtils.isActivityValid(activity)){
            shareListener.onError(ShareDispatcher.TYPE_KWAI, 4, new Throwable("Activity 不能为null"));
            return;
        }
        File selectFile = new File(filePath);
        if (!selectFile.exists()) {
            shareListener.onError(ShareDispatcher.TYPE_KWAI, 0, new Throwable("待分享的文件不存在"));
            return;
        }

        // The same two platform identifiers are used for the install check and as the request's
        // platform list.
        String packages[] = new String[]{"kwai_app", "nebula_app"};
        ArrayList<String> list = KwaiPlatformUtil.validateAppInstalled(activity, packages);
        if(list == null || list.isEmpty()){
            shareListener.onError(ShareDispatcher.TYPE_KWAI, 1, new Throwable("未安装快手"));
            ToastUtil.show(activity,activity.getString(R.string.zone_first_install_kwai));
            return;
        }

        SingleVideoPublish.Req request = new SingleVideoPublish.Req();
        request.sessionId = kwaiApi.getOpenAPISessionId();

        request.transaction = transaction;
        request.setPlatformArray(packages); //分享平台列表
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(selectFile.getAbsolutePath());
        // The media list holds exactly one absolute path, so each request shares a single file.
        request.mediaInfo.mMultiMediaAssets = paths;
        kwaiApi.sendReq(request, activity);
        // onStart fires after sendReq returns, so it means the request was handed to the SDK, not
        // that sharing finished. The outcome arrives later through the registered event listener.
        if(shareListener != null){
            shareListener.onStart(ShareDispatcher.TYPE_KWAI);
        }
    }

    /**
     * The instance is created on the first call and returned unchanged afterwards, so the SDK
     * configuration runs once per process.
     */
    public static KwaiShareHelper getInstance(){
        if(instance == null){
            instance = new KwaiShareHelper();
        }
        return instance;
    }

    /**
     * Any earlier SDK listener is removed before the new one is added, so a response reaches only
     * the ShareListener of the latest share call; unregisterListener drops it.
     */
    private void registerListener(final ShareListener shareListener) {
        if(kwaiApi != null) {
            kwaiApi.removeKwaiAPIEventListerer();
            kwaiApi.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
                @Override
                public void onRespResult(@NonNull BaseResp result) {

                    // Code 100 is only logged, 1 calls onResult and -1 calls onCancel; every other
                    // code goes to the else branch.
                    if (result != null && result.errorCode == 100) {
                        AppLogger.log("KS_SHARE", "onRespResult: PUBLISH_WORK_SUCCESS ! ");

                    } else if (result != null && result.errorCode == 1) {
                        //调用成功
                        shareListener.onResult(ShareDispatcher.TYPE_KWAI);
                        AppLogger.log("KS_SHARE", "onRespResult: ERR_OK ! ");


                    } else if (result != null && result.errorCode == -1) {
                        //用户主动取消
                        AppLogger.log("KS_SHARE", "onRespResult: ERR_CANCEL ! ");
                        shareListener.onCancel(ShareDispatcher.TYPE_KWAI);

                    } else {
                        // A null result is reported to onError as code 0 with an empty message.
                        int code =  result == null ? 0 : result.errorCode;
                        String message =  result == null ? "" : result.errorMsg;
                        AppLogger.log("KS_SHARE", "onRespResult code:"+code+" "+message);
                        shareListener.onError(ShareDispatcher.TYPE_KWAI,code,new Throwable(message));
                    }
                }
            });
        }
    }


    /**
     * 取消注册分享通道
     */
    public void unregisterListener(){
        if(kwaiApi != null) {
            kwaiApi.removeKwaiAPIEventListerer();
        }
    }

    /**
     * 分享视频到快手
     */
    public void shareVideo(String filePath, Activity activity, final ShareListener shareListener)
    {
        // The listener is registered before the request is sent, so it is attached before the SDK
        // can reply.
        registerListener(shareListener);
        sendShareRequest(filePath, activity, "SingleVideoPublish", shareListener);
    }

    /**
     * 分享图片到快手
     */
    public void sharePicture(String filePath, Activity activity,
            final ShareListener shareListener){
        registerListener(shareListener);
        // Same path as shareVideo; only the transaction name differs, and the request type stays
        // SingleVideoPublish.Req.
        sendShareRequest(filePath, activity,"SinglePictureEdit", shareListener);
    }
}
