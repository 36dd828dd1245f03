/*
 * Hosts a bridged WebView inside a pull-to-refresh layout and relays page lifecycle, login,
 * back-press and picked-image events to the page's JavaScript handlers. Setup runs in two stages:
 * initData reads the url argument and adds the common query parameters, then onViewCreated finds
 * the layout views, configures refreshing and builds the AgentWeb instance from that url. Every
 * call into the page goes through callJs, which moves the call onto the main thread when needed.
 * The needListenBack flag is set by the page and cleared on each page start and finish; it decides
 * whether back presses go to the page or to WebView history.
 */
package com.elrera.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jsbridge2345.core.BridgeWebView;
import com.jsbridge2345.core.CallBackFunction;
import com.just.agentweb.AgentWeb;
import com.light2345.commonlib.utils.ActivityUtils;
import com.light2345.commonlib.utils.FileUtils;
import com.mellaro.absservice.common.CommonConstants;
import com.mellaro.absservice.databinding.DataBindingFragment;
import com.mellaro.absservice.user.LoginSuccessEvent;
import com.mellaro.absservice.user.UserManager;
import com.mellaro.absservice.utils.AppUtils;
import com.mellaro.absservice.utils.UrlUtils;
import com.mellaro.baseservice.base.ActivityStack;
import com.mellaro.baseservice.utils.JsonUtils2;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;
import com.mellaro.common.EventBusUtil;
import com.mellaro.common.Md5Utils;
import com.mellaro.media.MediaConstants;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.elrera.R;
import com.elrera.change.utils.ImageUtils;
import com.elrera.share.ShareFileViewModel;
import com.elrera.webview.entity.WebViewGestureControl;
import com.elrera.webview.helper.WebAgentHelper;
import com.elrera.webview.helper.WebViewStateHelper;
import com.elrera.webview.helper.ZoneBusinessHandler;
import com.elrera.webview.interfacz.ITitleBar;
import com.elrera.webview.interfacz.IWebBusiness;
import com.elrera.webview.interfacz.IWebViewCallback;
import com.elrera.webview.interfacz.IWebViewProxy;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import top.zibin.luban.Luban;

/**
 * webview类
 */
public class WebViewFragment extends DataBindingFragment implements ITitleBar, IWebViewProxy, IWebViewCallback,
        IWebBusiness {
    public static final String EXTRA_PARAMS = "extraParams";

    /**
     * Null when creation failed, in which case the fragment closes itself; the notify methods and
     * back handling check it before talking to the page.
     */
    protected AgentWeb agentWeb;

    /**
     * Taken from agentWeb after it is built, so it stays null until onViewCreated has run.
     */
    protected BridgeWebView webView;
    protected String url;
    protected WebViewBridge webBridge;

    protected boolean showTitleBar = false;
    protected boolean refreshEnabled = true;
    // 是否通透背景布局
    protected boolean transparentBackground = false;
    /**
     * Set by the page through listenBackEvent and reset on every page start and finish, so each
     * new page must ask again.
     */
    protected boolean needListenBack = false;
    /**
     * Koin view model, created on first getValue() under a synchronized lazy, so it is only built
     * when a video share is requested.
     */
    private final Lazy<ShareFileViewModel> shareViewModel = ViewModelStoreOwnerExtKt.viewModel
            (this, null, null, JvmClassMappingKt.getKotlinClass(ShareFileViewModel.class), LazyThreadSafetyMode.SYNCHRONIZED, null);
    private SmartRefreshLayout refreshLayout;
    private LinearLayout loadingLayout;
    private LinearLayout urlLoadLayout;
    private ImageView loadingImage;
    /**
     * Lets onResume skip the first resume, when the page is still loading for the first time.
     */
    private boolean firstResume = true;
    /**
     * Kept so onDestroy can cancel image processing that is still running.
     */
    private Disposable selectMediaDisposable = null;
    private WebViewStateHelper stateHelper;

    /**
     * 设置选中图片文件结果
     *
     * @param statusCode
     * @param filePath
     */
    private void handleSelectedMedia(final int statusCode, final String filePath) {
        // Runs on the io scheduler and has no observeOn, so the subscriber runs off the main
        // thread; callJs posts the call back to the main thread.
        selectMediaDisposable = Observable.just(statusCode).flatMap(new Function<Integer, io.reactivex.ObservableSource<JSONObject>>() {
            @Override
            public io.reactivex.ObservableSource<JSONObject> apply(@NotNull Integer integer) throws Exception {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", statusCode);
                if (statusCode == 200) {
                    //创建文件对象
                    File file = new File(filePath);
                    // The MD5 comes from the original file, not the compressed copy sent as
                    // base64.
                    jsonObject.put("fileMd5", Md5Utils.getFileMd5(file));
                    //压缩文件
                    File tmpFile = null;
                    try {
                        List<File> regularFiles = Luban.with(getActivity())
                                .load(file).get();

                        // Only the first compressed result is used; an empty list or a thrown
                        // exception leaves tmpFile null.
                        if (regularFiles.size() > 0) {
                            tmpFile = regularFiles.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 压缩失败，加载原图
                    final File targetFile = tmpFile != null ? tmpFile : file;
                    String nameSuffix = "";
                    // The suffix is whatever follows the last dot of the full path, e.g.
                    // "/sdcard/a.b/photo.jpg" gives "jpg" and the MIME type "image/jpeg"; a path
                    // with no dot gives an empty suffix.
                    int index = targetFile.getAbsolutePath().lastIndexOf(".");
                    if (index >= 0) {
                        nameSuffix = targetFile.getAbsolutePath().substring(index + 1);
                    }
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(nameSuffix);
                    // The data URI is stored in a shared cache under a fixed key instead of being
                    // put in the JSON; the page gets only the key and reads the image data from
                    // the cache.
                    PopNewsCacheUtil.putString("key_web_select_media_data", "data:" +
                            mimeTypeFromExtension + ";base64," + ImageUtils.Companion.fileToBase64(targetFile.getAbsolutePath()));

                    // Deletes the compressed copy, but never the file the user picked, even if the
                    // compressor returned that same path.
                    if (tmpFile != null && !TextUtils.equals(tmpFile.getPath(), filePath)) {
                        FileUtils.deleteFile(tmpFile);
                    }

                    jsonObject.put("base64CacheKey", "key_web_select_media_data");
                }
                // A 400 status produces only {"code":400} with no md5 or cache key.
                return Observable.just(jsonObject);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        callJs("javaCallJsSelectMedia", jsonObject.toString(), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void appendCommonParams() {
        // Only pages on the app host get the version code (_v) and channel (_c) parameters; other
        // urls are left unchanged.
        if (WebUrlUtils.matchHost(CommonConstants.APP_HOST, url)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("_v", String.valueOf(AppUtils.getVersionCode()));
            params.put("_c", ActivityStack.getAppChannel());
            url = UrlUtils.appendParams(url, params);
        }
    }

    private void doJavaCallJs(final String method, final String javaCallJsRequest, final CallBackFunction function) {
        if (webView != null) {
            // webview调用
            webView.callHandler(method, javaCallJsRequest, function);
        }
    }

    /**
     * Stores the url under the "url" key that readArguments reads back.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The refresh indicator is closed at once instead of waiting for the reload, so
     * pull-to-refresh works as a plain reload trigger.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }
        if (webView != null) {
            reloadWeb();
        }
    }

    private void backPressActivity() {
        Activity activity = getActivity();
        // Skips the back press when the activity is gone or finishing, since handleBack posts this
        // call and it may run later.
        if (activity != null && ActivityUtils.isActivityAlive(activity)) {
            activity.onBackPressed();
        }
    }

    private void initAgentWeb() {
        // The fragment is passed as both the callback and the proxy, so page events and bridge
        // requests come back into this class.
        webBridge = new WebViewBridge(mActivity, new ZoneBusinessHandler(), this, this);
        // Titles go to the host activity when it can show them; otherwise to this fragment, whose
        // setTitle does nothing.
        ITitleBar titleBar = mActivity instanceof ITitleBar ? (ITitleBar) mActivity : this;
        // Needs url from readArguments and urlLoadLayout from onViewCreated, so both must be set
        // first.
        agentWeb = WebAgentHelper.createAgentWeb(webBridge, mActivity, urlLoadLayout,
                url, titleBar, showTitleBar, this);
        // Without a web instance the fragment cannot work: a WebViewActivity host is finished, and
        // any other host just removes this fragment, allowing state loss so removal also works
        // after state is saved.
        if (agentWeb == null) {
            if (getActivity() instanceof WebViewActivity) {
                getActivity().finish();
            } else if (getActivity() != null && getFragmentManager() != null) {
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
        } else {
            webView = (BridgeWebView) agentWeb.getWebCreator().getWebView();
            if (webView != null) {
                // <video>视频播放媒体须用户交互标签，如Webview中播放视频是手动点击播放
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            // For a see-through page both the WebView and its direct parent container are cleared,
            // or the parent's background would still show.
            if (transparentBackground && webView != null) {
                ViewParent viewParent = webView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).setBackgroundColor(0);
                }
                webView.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }

    private void unregisterCallbacks(Context context) {
        if (context != null) {
            context.unregisterComponentCallbacks(this);
        }
    }

    /**
     * The fragment registers itself as ComponentCallbacks on the host context; onDestroy
     * unregisters it from the same activity.
     */
    private void registerCallbacks(Context context) {
        if (context == null) {
            return;
        }

        context.registerComponentCallbacks(this);
    }

    public void pauseWeb() {
        notifyPause();
    }

    public void initRefreshLayout() {
        // Over-scroll drag follows the refresh flag, so turning refresh off also turns off the
        // drag gesture; load-more is always off.
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(refreshEnabled);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    public void notifyPause() {
        if (agentWeb != null) {
            // Lifecycle events are sent as JS handler names with an empty payload and no callback.
            callJs("onPause", "", null);
        }
    }

    public void notifyStop() {
        if (agentWeb != null) {
            callJs("onStop", "", null);
        }
    }

    public void resumeWeb() {
        notifyResume();
    }

    /**
     * The main-thread check compares against the main Looper's thread; calls from any other
     * thread, such as the image-processing worker, are posted to the main thread.
     */
    public void callJs(String methodName, String javaCallJsRequest, CallBackFunction callback) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (webView != null) {
                // webview调用
                webView.callHandler(methodName, javaCallJsRequest, callback);
            }
        } else {
            postOnMainThread(() -> doJavaCallJs(methodName, javaCallJsRequest, callback));
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registering here lets onLoginSuccess receive events; onDestroy unregisters it.
        EventBusUtil.register(this);
        registerCallbacks(getActivity());
        readArguments(savedInstanceState);
        stateHelper = new WebViewStateHelper();
    }

    protected void readArguments(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            appendCommonParams();
        }
    }

    public void reloadWeb() {
        if (webView != null) {
            webView.reload();
            // Lets the state helper know that the page is being loaded again.
            if (stateHelper != null) {
                stateHelper.onReload();
            }
        }
    }

    public WebView getCurrentWebView() {
        return webView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    public WebView getWebview() {
        return webView;
    }

    @Override
    public void handleBack() {
        // Posted to the main thread because the bridge may call this from another thread, and
        // onBackPressed must run on the main thread.
        postOnMainThread(() -> backPressActivity());
    }

    @Override
    public boolean handleBackPressed(boolean backPressIsOnOperation) {
        // When the page has asked to handle back, the press is only reported to JavaScript and
        // consumed; WebView history is not touched.
        if (needListenBack && agentWeb != null) {
            // 监听js控案后退事件
            syncBackPressEvent(backPressIsOnOperation);
            // 消费后退事件
            return true;
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // 消费后退事件
            return true;
        }
        // Returning false lets the host handle the back press, e.g. by closing the screen.
        return false;
    }

    @Override
    public boolean isValid() {
        return isAdded();
    }

    @Override
    public void javaCallJs(String methodName, String javaCallJsRequest, CallBackFunction callback) {
        // Bridge-initiated calls are dropped once the fragment is no longer added.
        if (isValid()) {
            callJs(methodName, javaCallJsRequest, callback);
        }
    }

    public void notifyResume() {
        if (agentWeb != null) {
            callJs("onResume", "", null);
        }
    }

    @Override
    public void listenBackEvent(boolean isListenBack) {
        needListenBack = isListenBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 with RESULT_OK is handled; an empty picture path is reported to
        // the page as status 400 and any other path as 200.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK
                && agentWeb != null) {
            String filePath = data.getStringExtra(MediaConstants.picturePathKey);
            int statusCode = TextUtils.isEmpty(filePath) ? 400 : 200;
            handleSelectedMedia(statusCode, filePath);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so a pending image result cannot call into the page while the bridge and
        // web instance are being destroyed.
        if (selectMediaDisposable != null) {
            selectMediaDisposable.dispose();
        }

        if (webBridge != null) {
            webBridge.destroy();
        }
        WebAgentHelper.destroyAgentWeb(agentWeb);
        EventBusUtil.unregister(this);
        unregisterCallbacks(getActivity());
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Shown and hidden switches inside the same activity are passed on as resume and pause,
        // since the fragment lifecycle does not change then.
        if (!hidden) {
            resumeWeb();
        } else {
            pauseWeb();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent changed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 200);
            // If the serialized user info is null or empty, the page receives only {"code":200}
            // with no data.
            String userStr = JsonUtils2.toJson(UserManager.getInstance().getUserInfo());
            if (userStr != null && !TextUtils.isEmpty(userStr)) {
                JSONObject userJson = new JSONObject(userStr);
                String currentUrl = webView != null ? webView.getUrl() : null;
                // The login cookie is added only when the current page is on the app host; type is
                // 1 for login and 2 otherwise.
                if (!TextUtils.isEmpty(currentUrl) && WebUrlUtils.matchHost(CommonConstants.APP_HOST, currentUrl)) {
                    userJson.put("cookie", UserManager.getInstance().getCookie());
                }
                userJson.put("type", changed.isLogin ? 1 : 2);
                jsonObject.put("data", userJson);
            }

            callJs("javaCallJsLoginSuccess", jsonObject.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A new page load drops any earlier back-listening request and restores the default
        // refresh setting, undoing any gesture change made by the previous page.
        needListenBack = false;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(refreshEnabled);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        needListenBack = false;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(refreshEnabled);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hidden fragments were already paused by onHiddenChanged, so only a visible one sends
        // onPause here.
        if (isVisible()) {
            pauseWeb();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // From 95 percent progress on, a WebViewActivity host shows its close button only while
        // the WebView has history to go back to.
        if (newProgress >= 95 && getActivity() instanceof WebViewActivity) {
            // 是否显示关闭按钮
            boolean isShowCloseBtn = webView != null && webView.canGoBack();
            ((WebViewActivity) getActivity()).showCloseButton(isShowCloseBtn);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every url itself.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the first resume, right after creation, and any resume while hidden; otherwise the
        // page receives onResume.
        if (!isHidden() && !firstResume) {
            resumeWeb();
        }
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sent on every stop, whether or not the fragment is visible.
        notifyStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        urlLoadLayout = view.findViewById(R.id.ll_load_url);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        loadingLayout = view.findViewById(R.id.ll_loading);
        loadingImage = view.findViewById(R.id.iv_loading);

        initRefreshLayout();

        initAgentWeb();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setWebViewGestureControl(WebViewGestureControl webviewGestureControl) {
        // Changes from the page are ignored while a refresh is running, so the current refresh is
        // not cut off.
        if (webviewGestureControl == null) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        if (refreshLayout.isRefreshing()) {
            return;
        }

        refreshLayout.setEnabled(webviewGestureControl.enableRefresh());
        refreshLayout.setEnableOverScrollDrag(webviewGestureControl.enableScrollDrag());
    }

    @Override
    public void shareVideoToWx(String videoPath) {
        FragmentActivity activity = getActivity();
        shareViewModel.getValue().shareVideoToWx(activity, videoPath);
    }

    @Override
    public void syncBackPressEvent(boolean isActivityExit) {
        // 当重写系统返回键的时候立即同步结果给 H5
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", 200);
        // Type 1 tells the page the activity is about to exit and 2 that it is not.
        result.put("type", isActivityExit ? 1 : 2);
        callJs("backHandle", JsonUtils2.toJson(result), null);
    }

    @Override
    public IWebBusiness getBusiness() {
        return null;
    }

    @Override
    public Pair<String, String> getEntityInfo() {
        return null;
    }

    @Override
    public Fragment getFragment() {
        // Gives the bridge this fragment as its hosting Fragment.
        return this;
    }

    @Override
    public WebViewStateHelper getManager() {
        return null;
    }
}
