/*
 * Contract that the home module implements and registers with ARouter as an IProvider;
 * HomeServiceHelper resolves it by the path /app/service. It groups unrelated home-side actions:
 * news and video navigation, sharing, VIP dialogs, reporting, ad checks, lifecycle callbacks and
 * user state changes. The helper guards against the provider being missing, but passes any null
 * returned by these methods straight through to its callers.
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

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mellaro.absservice.task.nestask.interfaze.IOfficialRedPackManagerDelegtor;
import com.mellaro.absservice.user.User;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * <pre>
 *     desc   : 首页服务
 * </pre>
 */
public interface IHomeService extends IProvider {

    void requestWindowConfig();

    void onReadProcessClick(Context context, boolean readTaskCount, String msg, String readProcess);

    void makeVideoFinish();

    void startPublish(String ent_type);

    void initFirstLaunchConfig(boolean isFirstLaunchApp);

    /**
     * 是否需要拦截跳转
     */
    boolean isNeedInterceptOutJump(Context context, String url,String inner);

    void saveLogoutRecommend(Object entity);

    void userInfoUpdate(User user);

    /**
     * 用户登出
     */
    void userLogout();

    DialogFragment startVipH5Dialog(AppCompatActivity act, int fodder_id, String source_from, int buy_spread_id, String template_ids);

    String getDebugData();

    void homeRequest();

    /**
     * The helper uses -1 for a missing service, so an implementation that returns -1 looks the
     * same as an absent service to callers.
     */
    int getTemplateIdByUrl(String url);

    void onNotifyMessageOpened();

    void changeNewUserGuideStatus();

    void changeBlockAdStatus(boolean status);

    boolean openSmallVideoPath(Uri uri);

    void checkInterstitial(int position);

    /**
     * The helper passes this list straight through, so callers receive whatever the implementation
     * returns, null included.
     */
    List<Application.ActivityLifecycleCallbacks> generateLifecycleCallbacks();

    View getZoneLoadingView(Context context);

    IOfficialRedPackManagerDelegtor getIOfficialRedPackManagerDelegtorIntance();

    void startNewsDetailActivityDefault(Context context, String articleId, String readProcess);

    void startNewsDetailActivityDeepLink(Context context, String articleId, String readProcess);

    void onActivityRecover(Activity activity, Bundle savedInstanceState);

    /**
     * By the helper's documented contract, true means a dialog was shown.
     */
    boolean showRecommendDialog(Object entity, boolean afterRecover);

    void reportPushNewsArrive(String title, String detailUrl);

    void openRewardVideo(Activity context);

    /**
     * Results arrive through the Function1 callback instead of a return value, so a Kotlin lambda
     * can serve as the listener directly.
     */
    void getTemplateList(int source, Function1<List<Object>, kotlin.Unit> listener);

    /**
     * onDismiss may be null, because the helper forwards a nullable value.
     */
    void startShare(Activity context, int templateId, String title, String desc,String url, String shareUrl, Function0<kotlin.Unit> onDismiss);

    void sendReportDataToServer(String action, String n5, String cur_page);

    RefreshFooter getRefreshFooter(Context context);

    void reportPlayError(int watchAdPosition);

    Intent getBackRecommendConfig(Context context);

    void startUploadVideo(FragmentActivity activity, String outputPath, String absolutePath, String videoPath, int tempId, String from, String json, ArrayList<String> scan);

    void jumpFinishActivity(Activity activity, String outputPath, String absolutePath, int tempId, int from, String videoPath, String json);
}
