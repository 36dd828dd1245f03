/*
 * Static facade over the home module's IHomeService, resolved through ARouter by path so callers
 * need no compile-time link to that module. Every method looks the service up again and then
 * forwards its arguments. When the lookup yields null, void methods do nothing and getters return
 * a fallback of null, false or -1. Unlike LoginServiceHelper, nothing is cached, so a router
 * lookup happens on each call.
 */
package com.mellaro.absservice.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mellaro.absservice.task.nestask.interfaze.IOfficialRedPackManagerDelegtor;
import com.mellaro.absservice.user.User;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *     desc   : 首页服务对外方法帮助类
 * </pre>
 */
public class HomeServiceHelper {

    private static final String TAG = "HomeServiceHelper";


    @Nullable
    private static IHomeService getHomeService() {
        // A fresh lookup on each call; every caller below treats a null result as the home module
        // being absent.
        return (IHomeService) ARouter.getInstance().build("/app/service").navigation();
    }

    /**
     * 发布视频
     */
    public static void  startUploadVideo(FragmentActivity activity, String outputPath, String absolutePath, String videoPath, int tempId, String from, String json, ArrayList<String> scan){
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null){
            // Skipped silently when the home service is not registered, so the caller gets no sign
            // that the upload did not start.
            iHomeService.startUploadVideo(activity,outputPath,absolutePath,videoPath,tempId,from,json,scan);
        }
    }

    public static void  jumpFinishActivity(Activity activity, String outputPath, String absolutePath, int tempId, int tempFrom, String from, String json){
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null){
            iHomeService.jumpFinishActivity(activity,outputPath,absolutePath,tempId,tempFrom,from,json);
        }
    }

    public static void initFirstLaunch(boolean isFirstLaunchApp){
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.initFirstLaunchConfig(isFirstLaunchApp);
    }

    /**
     *通过url获取模版id
     * */
    public static int getTemplateIdByUrl(String url){
        // Returns -1 when the service is absent, so callers must treat -1 as "no template id".
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
           return iHomeService.getTemplateIdByUrl(url);
        return -1;
    }

    /**
     * 打开指定deeplink新闻
     */
    public static void startNewsDetailDeepLink(Context context, String articleId, String readProcess) {
        // Deep-link variant; startNewsDetailDefault below forwards the same arguments to the
        // default variant.
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.startNewsDetailActivityDeepLink(context, articleId, readProcess);
    }


    public static RefreshFooter getRefreshFooter(Context context) {
        IHomeService iHomeService = getHomeService();
        // Null when the service is absent, so a refresh layout caller needs a null check before
        // installing the footer.
        return iHomeService != null ? iHomeService.getRefreshFooter(context) : null;
    }

    public static void startPublish(String ent_type) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.startPublish(ent_type);
    }


    public static void saveLogoutRecommend(Object entity) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.saveLogoutRecommend(entity);
    }

    public static IOfficialRedPackManagerDelegtor getOfficialRedPackManager() {
        IHomeService iHomeService = getHomeService();
        // Null when absent; callers must check before using the red pack manager.
        return iHomeService != null ? iHomeService.getIOfficialRedPackManagerDelegtorIntance() : null;
    }


    public static void onReadProcessClick(Context context, boolean readTaskCount, String msg, String readProcess) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null) {
            iHomeService.onReadProcessClick(context, readTaskCount, msg, readProcess);
        }
    }

    public static void makeVideoFinish() {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null) {
            iHomeService.makeVideoFinish();
        }
    }

    /**
     * onDismiss may be null and is passed through as is; when the service is absent it is never
     * invoked.
     */
    public static void startShare(Activity context, int templateId, String title, String desc, String url, String shareUrl, @Nullable Function0<kotlin.Unit> onDismiss) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null){
            iHomeService.startShare(context,templateId,title,desc,url,shareUrl,onDismiss);
        }
    }


    /**
     * The listener is never called when the service is absent, so a caller waiting on it gets no
     * result at all.
     */
    public static void getTemplateList(int source, Function1<List<Object>, kotlin.Unit> listener) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.getTemplateList(source, listener);
    }

    public static void openRewardVideo(Activity activity) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.openRewardVideo(activity);
    }

    /***
     *  mediaId:媒体ID
     * **/
    public static void reportPushNewsArrive(String mediaId, String url) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.reportPushNewsArrive(mediaId, url);
    }

    public static void reportPlayError(int adType) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.reportPlayError(adType);
    }

    public static void homeRequest() {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.homeRequest();
    }

    /**
     * 用户登出
     */
    public static void userLogout() {
        // Only notifies the home module; logging out of the login module goes through
        // LoginServiceHelper.logout.
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.userLogout();
    }



    @Nullable
    public static DialogFragment startVipH5Dialog(@Nullable AppCompatActivity act, int buyTypeFrom, @Nullable String position, int fodder_id, String ads_position) {
        IHomeService iHomeService = getHomeService();
        // Null when the service is absent or when the service itself returns null; in the first
        // case no dialog is shown.
        return iHomeService != null ? iHomeService.startVipH5Dialog(act, buyTypeFrom, position, fodder_id, ads_position) : null;
    }

    /**
     * Reached from BaseServiceImpl.onActivityRecover, where both arguments are marked nullable.
     */
    public static void onActivityRecover(Activity activity, Bundle savedInstanceState) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.onActivityRecover(activity, savedInstanceState);
    }

    public static void sendReportDataToServer(String actionType, String quitType, String entType) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.sendReportDataToServer(actionType, quitType, entType);
    }

    public static void updateUserInfo(User user) {
        IHomeService iHomeService = getHomeService();
        // Forwards to the interface's userInfoUpdate; skipped when the service is absent.
        if (iHomeService != null)
            iHomeService.userInfoUpdate(user);
    }

    public static String getDebugData() {
        IHomeService iHomeService = getHomeService();
        // Null when the service is absent.
        return iHomeService != null ? iHomeService.getDebugData() : null;
    }


    public static Intent getBackRecommendConfig(Context context) {
        IHomeService iHomeService = getHomeService();
        // Null when absent, so callers must check before launching the returned intent.
        return iHomeService != null ? iHomeService.getBackRecommendConfig(context) : null;
    }


    public static void checkInterstitial(int position) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null) {
            iHomeService.checkInterstitial(position);
        }
    }

    public static boolean isNeedInterceptOutJump(Context context,String inner, String url) {
        IHomeService iHomeService = getHomeService();
        // False when the service is absent, meaning the jump is not intercepted.
        return iHomeService != null ? iHomeService.isNeedInterceptOutJump(context, url, inner) : false;
    }

    public static View getZoneLoadingView(Context context) {
        IHomeService iHomeService = getHomeService();
        return iHomeService != null ? iHomeService.getZoneLoadingView(context) : null;
    }

    /**
     * 打开指定默认新闻
     */
    public static void startNewsDetailDefault(Context context, String articleId, String readProcess) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.startNewsDetailActivityDefault(context, articleId, readProcess);
    }


    /**
     * 展现离开推荐弹窗
     *
     * @return boolean true:有弹窗，false：无弹窗
     */
    public static boolean showRecommendDialog(@NotNull Object entity, boolean isLogout) {
        IHomeService iHomeService = getHomeService();
        // False when absent, which callers read as "no dialog shown".
        return iHomeService != null ? iHomeService.showRecommendDialog(entity, isLogout) : false;
    }

    public static void onNotifyMessageOpened() {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.onNotifyMessageOpened();
    }

    /**
     * 修改广告拦截开关状态
     */
    public static void changeBlockAdStatus(boolean status) {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.changeBlockAdStatus(status);
    }

    /**
     * 修改新手引导状态
     */
    public static void changeNewUserGuideStatus() {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.changeNewUserGuideStatus();
    }

    /**
     * 打开小视频路径
     * @param uri 需要打开的uri
     */
    public static boolean openSmallVideoPath(Uri uri) {
        IHomeService iHomeService = getHomeService();
        // False when absent, meaning the uri was not opened.
        return iHomeService != null ? iHomeService.openSmallVideoPath(uri) : false;

    }

    /**
     * 构建Lifecycle回调
     *
     * @return 集合
     */
    public static List<Application.ActivityLifecycleCallbacks> generateLifecycleCallbacks() {
        IHomeService iHomeService = getHomeService();
        // Null, not an empty list, when absent, so code that registers the callbacks needs a null
        // check.
        return iHomeService != null ? iHomeService.generateLifecycleCallbacks() : null;
    }

    public static void requestWindowConfig() {
        IHomeService iHomeService = getHomeService();
        if (iHomeService != null)
            iHomeService.requestWindowConfig();
    }

}
