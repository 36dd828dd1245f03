/*
 * Hosts a web page with a JavaScript bridge that drives storage cleaning, speed-up, APK download
 * and an ad overlay. onCreate reads the host and page name from the launch URI and asks for
 * storage permission. The WebView is set up and the start page loaded only after permission is
 * granted, so the views stay null before that. The page calls back through one bridge handler,
 * which dispatches on a "method" field to the scan, clean, speed, download, ad and statistics
 * helpers and replies through the callback where a value is needed. Fields shared across calls
 * hold the scanned size, the target app list, the download status and a back-handled flag. The
 * page sets that flag and every page load clears it, and it decides whether back and close go to
 * the page or finish the activity.
 */
package com.zenretec.cleansdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.permission.PermissionChecker;
import com.melrevik.libclean.permission.StoragePermissionHelper;
import com.melrevik.libclean.scan.IScanResult;
import com.melrevik.libclean.speed.SpeedManager;
import com.melrevik.libclean.executor.BackgroundExecutor;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.NetworkUtils;
import com.melrevik.libclean.utils.PackageUtils;
import com.melrevik.libclean.utils.statistic.StatisticEvent;
import com.melrevik.libclean.utils.statistic.StatisticEvents;
import com.melrevik.libclean.utils.statistic.StatisticsManager;
import com.galdetix.epermission.callback.PermissionCallback;
import com.providers.downloads.DownloadManager;
import com.providers.downloads.DownloadNotifier;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the close button; see onClick.
 */
public class CleanWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only by the permission callbacks; runSystemScan ignores calls while it is false.
     */
    private boolean permissionGranted = false;

    /**
     * Created by showAdView and never reset, so once it exists later addAdView calls leave the
     * overlay as it is.
     */
    private FrameLayout adContainer;

    private static final String SHOW_APK_FILES = "show_apk_files";
    /**
     * 页面 path
     */
    private static final String LANDING_PAGE_PATH = "/template/h5/clean-landing/clean-landing.html";
    /**
     * 暴露给js调用的方法
     */
    private static final String SYSTEM_SCAN_METHOD = "systemScan";
    /**
     * Each *_METHOD value is matched against the "method" field of the JSON body the page sends
     * through the bridge; see handleJsCall.
     */
    private static final String CLEAN_METHOD = "clean";
    private static final String SHOW_LEAVE_POPUP_METHOD = "showLeavePopup";
    private static final String ADD_AD_VIEW_METHOD = "addAdView";
    private static final String CLOSE_WINDOW_METHOD = "closeWindow";
    private static final String IS_INSTALL_CLEAN_APP_METHOD = "isInstallCleanApp";
    private static final String GET_CLEAN_FUNC_METHOD = "getCleanFunc";
    private static final String STOP_SCAN_METHOD = "stopScan";
    private static final String START_SPEED_METHOD = "startSpeed";
    private static final String GET_SPEED_SCORE_METHOD = "getSpeedScore";
    private static final String CLEAN_WECHAT_PARAM = "clean_wechat";
    private static final String CLEAN_PAGE_PARAM = "clean";

    /**
     * Used for every page value other than "clean", including a missing one.
     */
    private static final String SDK_PAGE_PATH = "/template/h5/clean-sdk/clean-sdk.html";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String PIC_CLEAN_METHOD = "picClean";
    private static final String START_CLEAN_APP_METHOD = "startCleanApp";
    private static final String SEND_NEW_EVENT_METHOD = "sendNewEvent";
    /**
     * Joined with a yyyy-MM-dd day string to form a per-day preference key, written by
     * saveShowTimeToday and read by notifyClosePage.
     */
    private static final String SHOW_TIME_PREFIX = "show_time_pre_";
    private static final String HANDLE_CLOSE_PAGE_METHOD = "handleClosePageClick";
    private static final String GET_GARBAGE_SIZE_METHOD = "getGarbageSize";
    private static final String BACK_HANDLER_METHOD = "backHandler";
    private static final String HIDE_AD_VIEW_METHOD = "hideAdView";
    private static final String DOWNLOAD_APK_METHOD = "downloadApk";
    /**
     * The only name registered on the bridge; every page call arrives through it and handleJsCall
     * dispatches it.
     */
    private static final String JS_CALL_JAVA_METHOD = "jsCallJavaAllInOne";
    private static final String GET_PACKAGE_NAME_METHOD = "getPackageName";
    private static final String GET_INSTALL_APPS_METHOD = "getInstallApps";

    /**
     * js 调用 java 页面逻辑
     */
    private final BridgeHandler bridgeHandler = (jsonBody, callBackFunction) -> handleJsCall(jsonBody, callBackFunction);


    /**
     * Obtained in onCreate before the permission request, so bridge calls, which can only arrive
     * after the page loads, find it set.
     */
    private com.melrevik.libclean.CleanManager cleanManager;
    /**
     * Byte count, filled when a scan reports done or by refreshGarbageSize, and converted to
     * megabytes in getGarbageSizeMb.
     */
    private long scannedSize = 0;

    /**
     * Launches the activity described by an intent: URI sent from the page. Empty input does
     * nothing, and parse or start failures are caught and printed.
     */
    private void startIntentUri(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return;
        }
        try {
            Intent intent = Intent.parseUri(uriStr, Intent.URI_INTENT_SCHEME);
            // Adding the browsable category and clearing component and selector means the intent
            // resolves only by action, data and categories, and only to activities that accept
            // browsable launches, never to a component named in the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // Starts only when at least one activity matches; NEW_TASK is added just before the
            // start.
            if (canHandleIntent(intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The WebView is set up and the page loaded only from the granted callback, so closeButton,
     * webView and netLayout stay null until then.
     */
    private void requestStoragePermission() {
        StoragePermissionHelper.showStoragePermissionDialog(this, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> grantedScopes) {
                permissionGranted = true;
                loadStartPage();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedScopes, List<String> revokedScopes) {
                permissionGranted = false;
                // The callback can report denied scopes while storage access is still held; in
                // that case the activity stays open.
                if (!PermissionChecker.hasStoragePermission(CleanWebViewActivity.this)) {
                    finish();
                }
            }
        });
    }

    /**
     * Handles the page's clean call. It clears the scanning flag and stops any running scan before
     * cleaning. If garbage items exist, it stores a copy of them with the clean size in the data
     * center, records the size and marks the manager cleaned. The background service starts
     * whenever the manager exists, even when there are no items.
     */
    private void startClean() {
        if (cleanManager != null) {
            cleanManager.setScanning(false);
            cleanManager.stopScan();
            cleanManager.clean();
            if (cleanManager.getGarbageItems() != null) {
                // A new ArrayList copy is stored, so later changes to the manager's list do not
                // reach the stored result.
                DataCenter.getInstance(AppContextHolder.getContext()).setScanResult(
                        new com.melrevik.libclean.tencent.scan.TencentScanResult(new ArrayList<>(cleanManager.getGarbageItems()), cleanManager.getCleanSize()));
                com.melrevik.libclean.CleanRecorder.record(AppContextHolder.getContext(), cleanManager.getCleanSize());
                cleanManager.setCleaned(true);
            }
            BackgroundDoSomethingService.start(AppContextHolder.getContext(), "", "");
        }
    }


    /**
     * Replaces the listener on each call. When the scan reports done, the listener clears the
     * scanning flag and saves the scanned size for getGarbageSizeMb. Without permission the call
     * is ignored and nothing is reported back to the page.
     */
    private void runSystemScan() {
        if (permissionGranted) {
            cleanManager.setScanning(true);
            cleanManager.setScanResultListener(new IScanResult() {
                @Override
                public void scanState(int what) {
                    // 5: scan finished
                    if (what == IScanResult.STATE_DONE) {
                        cleanManager.setScanning(false);
                        scannedSize = cleanManager.getScannedSize();
                    }
                }

                @Override
                public void scanning(String root) {
                }
            });
            cleanManager.startScan(false);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; an empty name short-circuits to false.
     */
    private boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Picks where APKs are saved. On mounted external storage it uses the library's download
     * folder there, or the public Downloads folder if that folder is missing and cannot be
     * created. Otherwise it uses an "apk" folder under internal files, which is not created here.
     */
    private File getDownloadDir() {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), com.melrevik.libclean.download.DownloadConfig.DOWNLOAD_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            }
        } else {
            dir = new File(getFilesDir(), "apk");
        }
        return dir;
    }

    /**
     * True when the package manager finds at least one activity for the intent; a
     * NullPointerException while querying counts as none.
     */
    private boolean canHandleIntent(Intent intent) {
        try {
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            return !list.isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Returns the garbage size in megabytes as a two-decimal string. runOnUiThread runs the
     * refresh at once on the UI thread and otherwise posts it, in which case the value read below
     * can be the older one. Example: 5,242,880 bytes is 5.0 MB, returned as "5.00"; the decimal
     * separator follows the default locale.
     */
    private String getGarbageSizeMb() {
        runOnUiThread(this::refreshGarbageSize);
        double sizeMb = scannedSize / (1024.0 * 1024);
        return new Formatter().format("%.2f", sizeMb).toString();
    }

    /**
     * Binds the views and enables JavaScript, DOM storage, database and file access and zoom
     * controls. It then registers the single bridge handler and installs the WebView client.
     * Called from loadStartPage once permission is granted.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        webView = findViewById(R.id.bridgeWebView);
        netLayout = findViewById(R.id.netLayout);
        // Hidden here; loadStartPage shows it when there is no network.
        netLayout.setVisibility(View.GONE);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);
        // Appends "app" straight onto the existing user agent, with no separator.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "app");
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.registerHandler(JS_CALL_JAVA_METHOD, bridgeHandler);
        setupWebViewClient();
    }


    private RelativeLayout netLayout;
    private ImageView closeButton;
    private ScrollerWebView webView;
    /**
     * Kept so the no-network layout can retry the same URL once connectivity returns.
     */
    private String currentUrl;

    /**
     * Builds the start URL from the host and the page name taken from the launch URI. For page
     * "clean" it is host + landing path + "?func=clean". Otherwise it is host + SDK path, plus
     * "#/main?func=X" when PageFuncResolver yields a non-empty X. With no network the retry layout
     * is shown instead. Each tap on it loads the URL and hides the layout, but only once the
     * network is back.
     */
    private void loadStartPage() {
        // Guards against the permission callback arriving after the activity has started
        // finishing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        initWebView();
        String domain = HostConfig.getHost(false);
        if (CLEAN_PAGE_PARAM.equals(pageName)) {
            currentUrl = domain + LANDING_PAGE_PATH;
            currentUrl += "?func=clean";
        } else {
            currentUrl = domain + SDK_PAGE_PATH;
            String funcParam = buildFuncQuery();
            if (!TextUtils.isEmpty(funcParam)) {
                currentUrl += ("#/main?" + funcParam);
            }
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.loadUrl(currentUrl);
        } else {
            netLayout.setVisibility(View.VISIBLE);
            netLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(CleanWebViewActivity.this)) {
                        webView.loadUrl(currentUrl);
                        netLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows an ad as an overlay below the page's own content. The top offset is the height the
     * page passed plus 10 dp, and the width is the screen width less 20 dp. For a 300 px page
     * height, a 1080 px screen and density 3, that gives top 330 px and width 1020 px. An empty ad
     * id returns before the container is created, so a later call can try again.
     */
    private void showAdView(int h5AdHeightPx) {
        if (adContainer == null) {
            String adId = AdConfig.getInstance().getAdId();
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            adContainer = new FrameLayout(this);
            int adTopPx = h5AdHeightPx + com.melrevik.libclean.utils.DisplayUtils.dp2px(10);
            int adWidthPx = com.melrevik.libclean.utils.DisplayUtils.getScreenWidth() - com.melrevik.libclean.utils.DisplayUtils.dip2px(this, 20);
            adContainer.setLayoutParams(new FrameLayout.LayoutParams(adWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
            webView.addOverlayView(adContainer, 10, 10, adTopPx, com.melrevik.libclean.utils.DisplayUtils.getScreenWidth(), 0, false);
            AdLoader.load(adContainer, this, adId, new AdLoader.AdListener() {
                @Override
                public void onAdLoaded(FrameLayout adContainer) {
                    if (adContainer != null) {
                        adContainer.post(() -> reportAdShow(adContainer, adWidthPx));
                    }
                }

                // Measures the ad to get its own height, passes that to handleAdHeight, then
                // reports an ad show event.
                private void reportAdShow(FrameLayout adContainer, int adWidthPx) {
                    int adHeightPx = measureViewHeight(adContainer);
                    handleAdHeight(adWidthPx, adHeightPx);
                    StatisticsManager.report(new StatisticEvent.Builder()
                            .setEvent("show")
                            .setFrom("sdk")
                            .setPage("main")
                            .setPosition("ad")
                            .build().toEvent());
                }

                @Override
                public void onAdClicked(boolean onlyClicked) {
                    super.onAdClicked(onlyClicked);
                    StatisticsManager.report(new StatisticEvent.Builder()
                            .setEvent("click")
                            .setFrom("sdk")
                            .setPage("main")
                            .setPosition("ad")
                            .build().toEvent());
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad removes the overlay but leaves adContainer set, so addAdView
                    // will not rebuild it.
                    removeAdView();
                    onAdDismissed();
                }
            });
        }
    }

    private void onAdDismissed() {
    }

    /**
     * The "event" field must hold JSON text for a StatisticEvent, which Gson parses; parse errors
     * are caught and printed.
     */
    private void sendStatEvent(JSONObject jsonPara) {
        if (jsonPara == null) {
            return;
        }
        String eventPara = jsonPara.optString("event");
        try {
            StatisticEvent param = new Gson().fromJson(eventPara, StatisticEvent.class);
            StatisticsManager.report(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the overlay from the WebView and keeps adContainer.
     */
    private void removeAdView() {
        if (webView != null) {
            webView.removeOverlayView();
        }
    }

    /**
     * An isShow of true means the page is showing its leave popup. A show event is reported, today
     * is marked in preferences so notifyClosePage sends todayIsShow, and the native close button
     * is hidden. A false or missing isShow reports a page close and finishes.
     */
    private void handleLeavePopup(JSONObject params) {
        if (params == null) {
            return;
        }
        if (params.optBoolean("isShow", false)) {
            StatisticsManager.report(StatisticEvents.leavePopupShow());
            saveShowTimeToday();
            closeButton.setVisibility(View.GONE);
        } else {
            StatisticsManager.report(StatisticEvents.pageClose());
            finish();
        }
    }

    /**
     * Last status from the download notifier, -1 until the first report. notifyPathChange installs
     * only when this equals the success status, so the notifier must report the status before the
     * path.
     */
    private int downloadStatus = -1;

    /**
     * Shows a toast, resets the download manager's status, points the request at getDownloadPath
     * and forces the download. The install is triggered from the notifier, not here.
     */
    private void downloadApkFile(String url) {
        Toast.makeText(this, getResources().getString(R.string.download_toast_msg), Toast.LENGTH_LONG).show();
        DownloadManager manager = DownloadManager.getInstance(this);
        manager.initDownloadStatus();
        DownloadManager.Request request = new DownloadManager.Request(url);
        request.setDownloadDir(Uri.parse(getDownloadPath()));
        manager.forceDownload(request, new DownloadNotifier() {
            @Override
            public void notifyStatus(int status, int control) {
                downloadStatus = status;
            }

            @Override
            public void notifyPathChange(String file) {
                // 8: download finished
                if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    PackageUtils.installApk(AppContextHolder.getContext(), file);
                }
            }

            @Override
            public void notifyProgress(long currentBytes, long totalBytes, long speed) {
            }
        });
    }

    /**
     * Accepts one package name or several joined by ";" and returns true if any is installed.
     * Example: "a;b" checks a, then b, and stops at the first hit. In "a;;b" the empty entry
     * counts as not installed. Null or empty input returns false.
     */
    private boolean isCleanAppInstalled(String packages) {
        if (TextUtils.isEmpty(packages)) {
            return false;
        }
        if (packages.contains(";")) {
            String[] packageArray = packages.split(";");
            for (String packageName : packageArray) {
                if (isPackageInstalled(packageName)) {
                    return true;
                }
            }
            return false;
        } else {
            return isPackageInstalled(packages);
        }
    }

    /**
     * Set by the isInstallCleanApp call and reused by reportStopScan and notifyClosePage. It is
     * empty until then, which makes both treat the app as not installed.
     */
    private String targetAppName = "";

    /**
     * Returns "func=" plus the resolver's value for the page name. When the resolver gives nothing
     * it returns an empty string, and loadStartPage then adds no fragment.
     */
    private String buildFuncQuery() {
        String funcValue = new PageFuncResolver().resolve(pageName);
        if (TextUtils.isEmpty(funcValue)) {
            return "";
        }
        return "func=" + funcValue;
    }

    /**
     * Entry point for every page call. The body must be JSON with a "method" string, and unknown
     * methods do nothing. Any exception, such as a missing field or bad JSON, is caught below, and
     * the page then gets no callback.
     */
    private void handleJsCall(String jsonBody, CallBackFunction callBackFunction) {
        try {
            JSONObject callBody = new JSONObject(jsonBody);
            String method = callBody.getString("method");
            switch (method) {
                case SYSTEM_SCAN_METHOD:
                    runSystemScan();
                    break;
                case GET_GARBAGE_SIZE_METHOD:
                    String garbageStr = getGarbageSizeMb();
                    callBackFunction.onCallBack(garbageStr);
                    break;
                case IS_INSTALL_CLEAN_APP_METHOD:
                    // Here params is read with getString and parsed again, which accepts a JSON
                    // string. Cases that use getJSONObject instead need params as a nested object.
                    String json = callBody.getString("params");
                    String packageValue = new JSONObject(json).getString("name");
                    // Remembered for reportStopScan and notifyClosePage. The reply is the text "1"
                    // or "0", not a JSON boolean.
                    targetAppName = packageValue;
                    String isInstalledStr = isCleanAppInstalled(packageValue) ? "1" : "0";
                    callBackFunction.onCallBack(isInstalledStr);
                    break;
                case START_CLEAN_APP_METHOD:
                    String stJson = callBody.getString("params");
                    JSONObject object = new JSONObject(stJson);
                    String deepLink = object.optString("deepLink");
                    String position = object.optString("position");
                    // Nothing happens without a deep link. The position event is reported only
                    // when a position is also given, and it is reported even if no activity
                    // matched.
                    if (!TextUtils.isEmpty(deepLink)) {
                        startIntentUri(deepLink);
                        if (!TextUtils.isEmpty(position)) {
                            StatisticsManager.report(StatisticEvents.cleanAppStart(position));
                        }
                    }
                    break;
                case DOWNLOAD_APK_METHOD:
                    String para = callBody.getString("params");
                    JSONObject jsonPara = new JSONObject(para);
                    String url = jsonPara.getString("url");
                    String from = jsonPara.getString("from");
                    if ("1".equals(from)) {
                        StatisticsManager.report(StatisticEvents.downloadFromSourceOne());
                    } else {
                        StatisticsManager.report(StatisticEvents.downloadFromOtherSource());
                    }
                    // The download runs only while the WebView shows a page under the configured
                    // host with "/" right after it, so a host that merely starts with the same
                    // text does not match. The source statistic above is reported either way.
                    if (webView.getUrl() != null && webView.getUrl().startsWith(HostConfig.getHost(false) + "/")) {
                        downloadApkFile(url);
                    }
                    break;
                case CLOSE_WINDOW_METHOD:
                    StatisticsManager.report(StatisticEvents.windowClose());
                    finish();
                    break;
                case BACK_HANDLER_METHOD:
                    // The page takes over back and close from here; onPageStarted clears this on
                    // each new load.
                    isBackHandled = true;
                    break;
                case HIDE_AD_VIEW_METHOD:
                    removeAdView();
                    break;
                case ADD_AD_VIEW_METHOD:
                    JSONObject params = callBody.getJSONObject("params");
                    int height = params.getInt("height");
                    // Zero or negative heights are ignored.
                    if (height > 0) {
                        showAdView(height);
                    }
                    break;
                case GET_PACKAGE_NAME_METHOD:
                    // The host name is written into the JSON text as is; a launch URI without a
                    // host makes it "null".
                    callBackFunction.onCallBack("{\"name\":\"" + hostName + "\"}");
                    break;
                case GET_INSTALL_APPS_METHOD:
                    String installAppsJson = DataCenter.getInstance(AppContextHolder.getContext()).getInstalledAppsJson();
                    callBackFunction.onCallBack(installAppsJson);
                    break;
                case SHOW_LEAVE_POPUP_METHOD:
                    JSONObject popupParams = callBody.getJSONObject("params");
                    handleLeavePopup(popupParams);
                    break;
                case GET_SPEED_SCORE_METHOD:
                    JSONObject scoreJson = new JSONObject();
                    scoreJson.put("score", SpeedManager.getInstance().getScore());
                    callBackFunction.onCallBack(scoreJson.toString());
                    break;
                case START_SPEED_METHOD:
                    JSONObject speedJson = new JSONObject();
                    // The reply carries the current and optimized scores and is sent before
                    // speedUp starts on the background executor, so the page does not wait for the
                    // speed-up.
                    speedJson.put("oldScore", SpeedManager.getInstance().getScore());
                    speedJson.put("newScore", SpeedManager.getInstance().getOptimizedScore());
                    callBackFunction.onCallBack(speedJson.toString());
                    BackgroundExecutor.execute(() -> {
                        SpeedManager.getInstance().speedUp();
                    });
                    break;
                case STOP_SCAN_METHOD:
                    // Only clears the scanning flag and reports statistics; startClean is what
                    // stops the scan itself.
                    reportStopScan();
                    break;
                case CLEAN_METHOD:
                    startClean();
                    break;
                case GET_CLEAN_FUNC_METHOD:
                    CleanCheckResult result = new CleanCheckResult();
                    JSONObject cleanCheckJson = new JSONObject();
                    cleanCheckJson.put("speed", result.getSpeed());
                    cleanCheckJson.put("virus", result.getVirus());
                    cleanCheckJson.put("power", result.getPower());
                    cleanCheckJson.put("weixin", result.getWeixin());
                    cleanCheckJson.put("resultDownloads", result.getResultDownloads());
                    callBackFunction.onCallBack(cleanCheckJson.toString());
                    break;
                case SEND_NEW_EVENT_METHOD:
                    JSONObject jsonObjectParams = callBody.getJSONObject("params");
                    if (jsonObjectParams != null) {
                        sendStatEvent(jsonObjectParams);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Overwrites the value a finished scan stored with the manager's garbage size;
     * getGarbageSizeMb runs it on the UI thread.
     */
    private void refreshGarbageSize() {
        scannedSize = cleanManager.getGarbageSize();
    }

    /**
     * Returns the absolute path of the chosen folder; the empty-string branch applies only if
     * getDownloadDir returns null.
     */
    private String getDownloadPath() {
        File dir = getDownloadDir();
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return "";
    }

    /**
     * Marks today in this activity's private preferences under SHOW_TIME_PREFIX plus the
     * yyyy-MM-dd date in the default time zone; apply writes asynchronously.
     */
    private void saveShowTimeToday() {
        SharedPreferences preferences = getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String todayString = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
        editor.putBoolean(SHOW_TIME_PREFIX + todayString, true);
        editor.apply();
    }

    /**
     * Reports the with-app events or the without-app event, depending on targetAppName.
     */
    private void reportStopScan() {
        cleanManager.setScanning(false);
        if (isCleanAppInstalled(targetAppName)) {
            StatisticsManager.report(StatisticEvents.stopScanWithApp());
            StatisticsManager.report(StatisticEvents.cleanAppDetected());
            StatisticsManager.report(StatisticEvents.cleanAppGuideShow());
        } else {
            StatisticsManager.report(StatisticEvents.stopScanWithoutApp());
        }
    }

    /**
     * Both specs are UNSPECIFIED, so the view reports the height it wants with no width limit, not
     * its height within the width set on its layout params.
     */
    private int measureViewHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    private void handleAdHeight(int adWidthPx, int adHeightPx) {
    }

    private String hostName = "";
    private String pageName = "";

    /**
     * Does nothing until initWebView sets webView. The subclass keeps BridgeWebViewClient's URL
     * handling, which the bridge uses to carry page calls.
     */
    private void setupWebViewClient() {
        if (webView == null) {
            return;
        }
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;
                if (request == null || request.getUrl() == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    url = request.getUrl().toString();
                }
                return shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared before each load, so a new page starts with back and close handled
                // natively until it calls backHandler again.
                isBackHandled = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    private boolean isBackHandled;

    /**
     * Asks the page, through its handleClosePageClick handler, to handle a close, and ignores the
     * page's reply. todayIsShow is true when the leave popup was already marked shown today or the
     * target app is installed. Errors are caught and dropped.
     */
    public void notifyClosePage(String closeType) {
        if (webView != null) {
            try {
                JSONObject closeJson = new JSONObject();
                closeJson.put("type", closeType);
                String todayString = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
                boolean todayIsShow = getPreferences(Activity.MODE_PRIVATE).getBoolean(SHOW_TIME_PREFIX + todayString, false) || isCleanAppInstalled(targetAppName);
                closeJson.put("todayIsShow", todayIsShow);
                String data = closeJson.toString();
                webView.callHandler(HANDLE_CLOSE_PAGE_METHOD, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The close button finishes the activity directly, unless the page has claimed back handling;
     * in that case the page is told with type "click".
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (isBackHandled) {
                notifyClosePage("click");
            } else {
                StatisticsManager.report(StatisticEvents.pageClose());
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the window refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_clean_web_view);
        // getQueryParameter returns null when "page" is absent. pageName then fails the "clean"
        // comparison and the SDK page is loaded.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            hostName = uri.getHost();
            pageName = uri.getQueryParameter("page");
        }
        cleanManager = com.melrevik.libclean.CleanManager.getInstance(getApplicationContext(), false);
        requestStoragePermission();
        StatisticsManager.report(StatisticEvents.pageOpen());
        StatisticsManager.report(new StatisticEvent.Builder()
                .setEvent("show")
                .setPage("sdk")
                .build().toEvent());
    }

    /**
     * Back goes to the page when it has claimed handling. Before the views exist it falls back to
     * the default, and otherwise it acts like tapping close. In the handled cases it returns false
     * without calling super, so the default back action does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackHandled) {
                notifyClosePage("back");
            } else if (closeButton == null) {
                return super.onKeyDown(keyCode, event);
            } else {
                closeButton.performClick();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
