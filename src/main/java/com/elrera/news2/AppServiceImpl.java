/*
 * Implements the home service interface under an ARouter path, so other modules can reach
 * app-level features through that interface. Most methods pass straight to a helper or singleton:
 * downloads, work uploads, sharing, ads, interstitials, account binding, template lists and
 * dialogs. Methods that need a screen read the current top activity from ActivityStack and act
 * only when it has the expected type. Several interface methods have empty bodies or return null
 * or false, so callers get no effect or a default value from them.
 */
package com.elrera.news2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.light2345.commonlib.utils.ActivityUtils;
import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.service.IHomeService;
import com.mellaro.absservice.service.LoginServiceHelper;
import com.mellaro.absservice.task.nestask.interfaze.IOfficialRedPackManagerDelegtor;
import com.mellaro.absservice.user.User;
import com.mellaro.baseservice.base.ActivityStack;
import com.mellaro.media.utils.MediaLaunchConfig;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.elrera.SmallVideoRouter;
import com.elrera.adsdk.MobileAdsHelper;
import com.elrera.interstitial.InterstitialHelper;
import com.elrera.business.openscreen.HotStartHelper;
import com.elrera.download.DownloadHelper;
import com.elrera.main.MainActivity;
import com.elrera.news.NewsAccountHelper;
import com.elrera.publish.PublishManager;
import com.elrera.publish.WorkFinishActivity;
import com.elrera.recommend.back.BackRecommendHelper;
import com.elrera.share.ShareBuilder;
import com.elrera.share.ShareDispatcher;
import com.elrera.share.NewsShareMedia;
import com.elrera.share.listener.ShareListenerAdapter;
import com.elrera.share.guide.ShareGuideManager;
import com.elrera.ui.MainRefreshFooter;
import com.elrera.usercenter.LogoutRecommendStore;
import com.elrera.vip.VipDialogFragment;
import com.elrera.works.WorkInfo;
import com.elrera.works.WorkUploadManager;
import com.elrera.zone.bean.ZoneTemplateEntity;
import com.elrera.zone.view.ZoneLoadingView;
import com.elrera.zone.viewmodel.ZoneTemplateRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

@Route(path = "/app/service")
public class AppServiceImpl implements IHomeService {

    @Override
    public IOfficialRedPackManagerDelegtor getIOfficialRedPackManagerDelegtorIntance() {
        // Returns null, so callers must handle a missing delegate.
        return null;
    }

    @Override
    public boolean isNeedInterceptOutJump(Context context, String originalUrl,
            String targetUrl) {
        // Never intercepts; every outbound jump is allowed whatever the URLs.
        return false;
    }

    @Override
    public void init(Context context) {
        //初始化下载管理
        DownloadHelper.init(context);
        //启动下载管理
        DownloadHelper.start();

        // Called after the download manager has been initialised and started.
        LoginServiceHelper.refreshVipInfo();

        // Resuming unfinished uploads is posted to the main looper, so it runs later on the main
        // thread rather than inside this call.
        new Handler(Looper.getMainLooper()).post(() -> WorkUploadManager.getInstance().resumeUnfinished());
    }

    @Override
    public void startUploadVideo(FragmentActivity activity, String mOutputPath, String mediaPath, String mThumbnailPath,
            int videoFodderId, String videoFodderName,
            String imvFromJson, ArrayList<String> mediaList) {
        // An empty thumbnail or output path leaves that WorkInfo field at its default. The object
        // key is the output file's name, e.g. /data/out/abc.mp4 gives abc.mp4.
        WorkInfo workInfo = new WorkInfo();
        if(!TextUtils.isEmpty(mThumbnailPath)){
            workInfo.imagePath = mThumbnailPath;
        }
        if(!TextUtils.isEmpty(mOutputPath)){
            workInfo.videoPath = mOutputPath;
            workInfo.objectKey = new File(mOutputPath).getName();
        }
        workInfo.mediaPath = mediaPath;
        workInfo.templateName = videoFodderName;
        workInfo.templateId = String.valueOf(videoFodderId);
        workInfo.templateJson = imvFromJson;
        workInfo.setSourceList(mediaList);
        // The work is queued first and then started, so the manager already tracks it when the
        // upload begins.
        WorkUploadManager.getInstance().enqueue(workInfo);
        WorkUploadManager.getInstance().start(workInfo);
    }

    /**
     * Empty, so events reported through this method are dropped.
     */
    @Override
    public void sendReportDataToServer(String eventId, String code, String error) {

    }

    @Override
    public void jumpFinishActivity(Activity activity, String mOutputPath, String mThumbnailPath, int videoFodderId,
                                   int tempFrom, String videoFodderName, String imvFromJson) {
        // The finish screen reads these extras by key. The template id is sent as a string while
        // tempFrom stays an int, and a null template name becomes an empty string.
        Intent intent = new Intent();
        intent.setClass(activity, WorkFinishActivity.class);
        intent.putExtra("video", mOutputPath);
        intent.putExtra("image", mThumbnailPath);
        intent.putExtra("templateId", String.valueOf(videoFodderId));
        intent.putExtra("tempFrom", tempFrom);
        intent.putExtra("templateName", videoFodderName != null ? videoFodderName : "");
        intent.putExtra("templateJson", imvFromJson);
        activity.startActivity(intent);
    }

    @Override
    public void startNewsDetailActivityDeepLink(Context context, String mediaId, String jsonString) {

    }

    @Override
    public void startNewsDetailActivityDefault(Context context, String mediaId, String jsonString) {

    }

    @Override
    public void onNotifyMessageOpened() {

    }

    @Override
    public int getTemplateIdByUrl(String url) {
        // Only URLs containing /zone/template/detail are parsed; for such a URL with query
        // templateId=12 the result is 12. A missing or non-numeric templateId makes parseInt
        // throw, and the exception is caught so the method falls through to -1, the same value any
        // other URL gets.
        if (!TextUtils.isEmpty(url) && url.contains("/zone/template/detail")) {
            try {
                Uri uri = Uri.parse(url);
                String templateId = uri.getQueryParameter("templateId");
                return Integer.parseInt(templateId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public String getDebugData() {
        return null;
    }

    @Override
    public void onReadProcessClick(Context context, boolean needHandler, String mediaId, String url) {

    }

    @Override
    public void startShare(Activity activity, int type, String title, String desc,
            String url, String pic, Function0<Unit> callBack) {
        // The type value selects the channel inside ShareDispatcher; the text, link, picture and
        // activity travel in the builder.
        ShareDispatcher.dispatch(type, new ShareBuilder()
                .title(title)
                .desc(desc)
                .url(url)
                .pic(pic)
                .activity(activity)
                .listener(new ShareListenerAdapter(new ShareListenerAdapter() {
                    // This anonymous adapter is passed to the constructor of a second
                    // ShareListenerAdapter, and that outer object goes to the builder. callBack is
                    // referenced only here, after the superclass handling in onShareComplete.
                    @Override
                    public void onShareComplete(@Nullable NewsShareMedia media) {
                        super.onShareComplete(media);
                        callBack.invoke();
                    }
                })));
    }

    @Override
    public void requestWindowConfig() {

    }

    @Override
    public void reportPushNewsArrive(String mediaId, String jsonString) {

    }

    @Override
    public void changeNewUserGuideStatus() {

    }

    @Override
    public void userInfoUpdate(User user) {
        // A null user is ignored. Otherwise the uid goes to the ads helper, and the phone plus uid
        // bind the news account.
        if (user != null) {
            MobileAdsHelper.setPassId(user.uid);
            NewsAccountHelper.bindAccount(user.phone, user.uid);
        }
    }

    @Override
    public void userLogout() {
        // The counterpart of userInfoUpdate: it releases the ads cloud SDK and clears the bound
        // news account.
        MobileAdsHelper.releaseCloudSdk();
        NewsAccountHelper.clearAccount();
    }

    @Override
    public void homeRequest() {

    }

    @Override
    public void makeVideoFinish() {
        ShareGuideManager.Companion.onMakeVideoFinish();
    }

    @Override
    public void onActivityRecover(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void getTemplateList(int size, Function1<List<Object>, Unit> method) {
        // Size and callback are passed through unchanged, so results reach the caller only through
        // method.
        ZoneTemplateRequest.requestTemplateList(size, method);
    }

    @Override
    public void saveLogoutRecommend(Object entity) {
        LogoutRecommendStore.save(entity);
    }

    @Override
    public boolean showRecommendDialog(Object entity, boolean logout) {
        // Returns false and shows nothing unless the top activity is MainActivity. In that case
        // entity must be a ZoneTemplateEntity, or the cast throws ClassCastException.
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity instanceof MainActivity) {
            return ((MainActivity) topActivity).showRecommendEntity((ZoneTemplateEntity) entity, logout);
        }
        return false;
    }

    @Override
    public RefreshFooter getRefreshFooter(Context context) {
        return new MainRefreshFooter(context);
    }

    @Override
    public void startPublish(String extraData) {
        try {
            Activity topActivity = ActivityStack.getTopActivity();
            // Publishing needs a FragmentActivity on top; otherwise the call does nothing.
            if (topActivity instanceof FragmentActivity) {
               // PublishManager comes from Koin through a Lazy, and getValue resolves it. Any
               // exception from resolution or publishing is caught below and only printed.
               final Lazy publishManager = KoinJavaComponent.inject(PublishManager.class);
               if(publishManager.getValue() != null){
                   ((PublishManager)  publishManager.getValue()).publish((FragmentActivity) topActivity,extraData);
               }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void checkInterstitial(int position) {
        InterstitialHelper.getInstance().checkAndShow(position);
    }

    @Override
    public void reportPlayError(int eventCode) {
        // The event code is sent as its decimal string, e.g. 7 becomes "7".
        EventReporter.report("playError", String.valueOf(eventCode));
    }

    @Override
    public DialogFragment startVipH5Dialog(AppCompatActivity activity, int position,
            String entityStr, int channel, String scene) {
        // Returns null without showing anything when the activity is not alive or a visible
        // fragment already holds the VipDialog tag, so a second dialog is not stacked over a
        // visible one.
        if (ActivityUtils.isActivityAlive(activity)) {
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag("VipDialog");
            if(fragment != null && !fragment.isHidden()){
                return null;
            }
            DialogFragment dialog = VipDialogFragment.newInstance(position, entityStr, channel, scene);
            dialog.show(manager, "VipDialog");
            return dialog;
        }else{
            return null;
        }
    }

    @Override
    public void changeBlockAdStatus(boolean block) {
        InterstitialHelper.getInstance().setInterceptByPermission(block);
    }

    @Override
    public List<Application.ActivityLifecycleCallbacks> generateLifecycleCallbacks() {
        // Arrays.asList gives a fixed-size list, so callers can read and register these two
        // callbacks but cannot add or remove entries.
        return Arrays.asList(InterstitialHelper.getInstance().createActivityCallbacks(),
                HotStartHelper.getInstance().createActivityLifecycleCallbacks());
    }

    @Override
    public void openRewardVideo(Activity activity) {
        MobileAdsHelper.openRewardVideoDefault(activity);
    }


    @Override
    public boolean openSmallVideoPath(Uri uri) {
        return SmallVideoRouter.openUri(uri);
    }

    @Override
    public void initFirstLaunchConfig(boolean firstLaunchApp) {
        MediaLaunchConfig.setFirstLaunch(firstLaunchApp);
    }

    @Override
    public Intent getBackRecommendConfig(Context context) {
        return BackRecommendHelper.getInstance().getConfigIntent(context);
    }

    @Override
    public View getZoneLoadingView(Context context) {
        return new ZoneLoadingView(context);
    }
}
