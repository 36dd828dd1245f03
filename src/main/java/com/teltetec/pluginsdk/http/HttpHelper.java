/*
 * Static helpers put a simple API over HttpManager's request builders. Each request method first
 * checks connectivity and a non-empty url, then chains url, tag, params and headers or body into a
 * builder and executes it with the callback, sending any failure to the same synthetic error
 * callback. init is meant to run first: it installs one shared OkHttpClient in HttpManager and
 * fills the static user-agent string. appendQueryParams and toFormBody turn string maps into a URL
 * query or a form body, and connectivity is read through the context held by PluginManager.
 */
package com.teltetec.pluginsdk.http;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.teltetec.pluginsdk.http.builder.PostRequestBuilder;
import com.teltetec.pluginsdk.http.callback.ResponseCallback;
import com.teltetec.pluginsdk.http.cookie.PersistentCookieJar;
import com.teltetec.pluginsdk.http.cookie.store.MemoryCookieStore;

import com.teltetec.pluginsdk.http.utils.UserAgents;
import com.teltetec.pluginsdk.plugin.PluginManager;
import com.teltetec.pluginsdk.utils.AppInfoUtils;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.pluginsdk.utils.PreferenceUtils;
import com.teltetec.pluginsdk.utils.ShellCachedExecutor;
import com.teltetec.shell.StarNewsShell;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    /**
     * Starts empty and is set by initUserAgent, possibly from a background thread; volatile makes
     * the new value visible to threads that read it later.
     */
    public static volatile String userAgent = "";

    /**
     * 获取UA
     */
    public static String getUserAgent(Context context) {
        return buildUserAgent(context);
    }

    public static String appendQueryParams(String url, Map<String,String> queryParams) {
        try {
            if (!TextUtils.isEmpty(url) && queryParams != null && queryParams.size() > 0) {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(url);

                // judge whether url has '?' or also add params
                int index = url.indexOf('&');
                if (index > 0 || url.indexOf('?') > 0) {
                    urlBuilder.append("&");
                } else {
                    urlBuilder.append("?");
                }

                // This writes groupIds into the caller's own map, so the caller sees the entry
                // after the call.
                if (queryParams != null && !TextUtils.isEmpty(StarNewsShell.mGroupIds)) {
                    queryParams.put("groupIds", StarNewsShell.mGroupIds);
                }
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    // URLEncoder form-encodes only the value, turning spaces into '+'; keys are
                    // appended as given.
                    String paramValue = URLEncoder.encode(param.getValue(), "UTF-8");
                    urlBuilder.append(param.getKey()).append("=").append(paramValue);
                    urlBuilder.append("&");
                }

                // remove last &
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                url = urlBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception at any step, such as a null value in encode or a map that rejects put, is
        // caught before url is reassigned, so the original url comes back.
        return url;
    }

    /**
     * interceptor to handle exception: non-IO throwables are wrapped in an IOException
     */
    private static final class InnerIOExceptionInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (Throwable throwable) {
                if (throwable instanceof IOException) {
                    throw (IOException) throwable;
                } else {
                    throw new IOException(throwable);
                }
            }
        }
    }

    /**
     * Each call builds a new client; the dispatcher allows at most 20 concurrent requests in all,
     * while the per-host limit stays at the OkHttp default. Cookies are kept only in memory.
     */
    public static OkHttpClient createOkHttpClient() {

        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(20);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new InnerIOExceptionInterceptor());
        builder.dispatcher(dispatcher);
        builder.cookieJar(new PersistentCookieJar(new MemoryCookieStore()));
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * A null map gives an empty form body; pairs are added in the map's iteration order.
     */
    public static RequestBody toFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    /**
     * The client must be in HttpManager before any request method runs, since each one goes
     * through HttpManager's builders.
     */
    public static void init(final Application context) {
        HttpManager.initClient(createOkHttpClient());
        // 初始化UA
        initUserAgent(context);
    }

    /**
     * Calls onStart, onError and onFinish in that order, so a callback goes through its full
     * lifecycle even though no request was sent; a null callback is ignored.
     */
    public static void notifyNetworkError(ResponseCallback responseCallback) {
        if (responseCallback != null) {
            responseCallback.onStart(null);
            responseCallback.onError(null, new Exception("Network unavailable or url is empty!"));
            responseCallback.onFinish();
        }
    }

    /**
     * Cancels the requests whose builders were given this same tag.
     */
    public static void cancel(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }

    /**
     * Plain GET with no retry settings; headerMap goes out as request headers.
     */
    public static void getRequest(Object tag, String url, Map<String, String> paramMap,
                                  Map<String, String> headerMap, ResponseCallback responseCallback) {

        // 判断网络环境
        if (!isNetworkAvailable() || TextUtils.isEmpty(url)) {
            notifyNetworkError(responseCallback);
            return;
        }

        try {

            // An exception thrown while building or starting the call is sent to the callback
            // through notifyNetworkError.
            HttpManager.get()
                    .url(url)
                    .tag(tag)
                    .params(paramMap)
                    .headers(headerMap)
                    .build()
                    .execute(responseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            notifyNetworkError(responseCallback);
        }

    }

    /**
     * headerMap is sent as the form-encoded request body, and paramMap goes through the builder's
     * params.
     */
    public static void postRequest(Object tag, String url, Map<String, String> paramMap,
                                   Map<String, String> headerMap, ResponseCallback responseCallback,
                                   int maxConnectCount, int interval, int readTimeout) {

        // 判断网络环境
        if (!isNetworkAvailable() || TextUtils.isEmpty(url)) {

            notifyNetworkError(responseCallback);

            return;
        }

        try {

            HttpManager.post()
                    .url(url)
                    .tag(tag)
                    .requestBody(HttpHelper.toFormBody(headerMap))
                    .params(paramMap)
                    .build()
                    .maxConnectCount(maxConnectCount)
                    .interval(interval)
                    .readTimeout(readTimeout)
                    .execute(responseCallback);


        } catch (Exception e) {
            e.printStackTrace();
            notifyNetworkError(responseCallback);
        }

    }

    /**
     * Goes through HttpManager.postWithQuery; headerMap entries are added to the URL as a query
     * string, together with groupIds when that is set, while paramMap goes to params.
     */
    public static void getWithQuery(Object tag, String url, Map<String, String> paramMap,
                                  Map<String, String> headerMap, ResponseCallback responseCallback,
                                    int maxConnectCount, int interval, int readTimeout) {

        // 判断网络环境
        if (!isNetworkAvailable() || TextUtils.isEmpty(url)) {

            notifyNetworkError(responseCallback);

            return;
        }

        try {

            PostRequestBuilder builder = HttpManager.postWithQuery()
                    .tag(tag)
                    .url(HttpHelper.appendQueryParams(url, headerMap));

            builder.params(paramMap)
                    .build()
                    .maxConnectCount(maxConnectCount)
                    .interval(interval)
                    .readTimeout(readTimeout)
                    .execute(responseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            notifyNetworkError(responseCallback);
        }

    }

    /**
     * Same as postRequest, but built through HttpManager.postForm.
     */
    public static void postFormRequest(Object tag, String url, Map<String, String> paramMap,
                                   Map<String, String> headerMap, ResponseCallback responseCallback,
                                       int maxConnectCount, int interval, int readTimeout) {

        // 判断网络环境
        if (!isNetworkAvailable() || TextUtils.isEmpty(url)) {

            notifyNetworkError(responseCallback);

            return;
        }

        try {

            HttpManager.postForm()
                    .url(url)
                    .tag(tag)
                    .requestBody(HttpHelper.toFormBody(headerMap))
                    .params(paramMap)
                    .build()
                    .maxConnectCount(maxConnectCount)
                    .interval(interval)
                    .readTimeout(readTimeout)
                    .execute(responseCallback);


        } catch (Exception e) {
            e.printStackTrace();
            notifyNetworkError(responseCallback);
        }

    }

    // 网络请求retry
    public static void getWithRetry(Object tag, String url, Map<String, String> paramMap,
                                    Map<String, String> headerMap, ResponseCallback responseCallback,
                                    int maxConnectCount, int interval, int readTimeout) {

        // 判断网络环境
        if (!isNetworkAvailable() || TextUtils.isEmpty(url)) {
            notifyNetworkError(responseCallback);
            return;
        }

        try {

            // Same as getRequest, but maxConnectCount, interval and readTimeout are set on the
            // built call before execute.
            HttpManager.get()
                    .url(url)
                    .tag(tag)
                    .params(paramMap)
                    .headers(headerMap)
                    .build()
                    .maxConnectCount(maxConnectCount)
                    .interval(interval)
                    .readTimeout(readTimeout)
                    .execute(responseCallback);

        } catch (Exception e) {
            e.printStackTrace();
            notifyNetworkError(responseCallback);
        }

    }

    /**
     * Any exception from the permission check counts as not granted.
     */
    public static boolean hasPermission(Context context, String permName) {

        // Stays false unless the check returns PERMISSION_GRANTED.
        boolean has = false;

        try {
            if (context.checkCallingOrSelfPermission(permName) == PackageManager.PERMISSION_GRANTED)
                has = true;
        } catch (Exception localException) {
        }

        return has;
    }

    /**
     * Returns null when context is null; otherwise combines the host app info with this package's
     * version name and code through UserAgents.
     */
    public static String buildUserAgent(Context context) {
        String userAgent = null;

        if (null != context) {
            String appVersionName = AppInfoUtils.getVersionName();
            int versionCode = AppInfoUtils.getVersionCode();
            userAgent = UserAgents.buildPluginUserAgent(context, AppInfoUtils.getHostAppInfo(context), appVersionName, versionCode);
        }

        return userAgent;
    }

    /**
     * 检测网络开关是否打开或者连接
     */
    public static boolean isNetworkAvailable() {
        // With no plugin context there is no way to query connectivity, so the network counts as
        // unavailable.
        Context context = PluginManager.getInstance().getContext();
        if (context == null) {
            return false;
        }

        //-- 检测权限
        if (!hasPermission(context, "android.permission.INTERNET")) {
            return false;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                // True as soon as any reported network is CONNECTED; a null array, no connected
                // entry or an exception gives false.
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void initUserAgent(final Context context) {
        // The default argument marks a value that has not been stored yet.
        String sp_ua = PreferenceUtils.getString("user_Agent", "starnews");
        final Runnable getUaRunnable = new Runnable() {
            @Override
            public void run() {
                // Empty results are ignored, so a failed build leaves both the field and the
                // stored preference unchanged.
                String ua = HttpHelper.getUserAgent(context);
                if (!TextUtils.isEmpty(ua)) {
                    userAgent = ua;
                    if (DebugLog.isDebug()) {
                        DebugLog.log("ua 从线程中读取到：" + userAgent);
                    }

                    PreferenceUtils.putString("user_Agent", userAgent);
                }
            }
        };

        // With no stored value, the UA is built on the calling thread, so userAgent is set before
        // init returns.
        if ("starnews".equals(sp_ua) || TextUtils.isEmpty(sp_ua)) {
            if (DebugLog.isDebug()) {
                DebugLog.log("ua 还没有初始化，在开始初始化");
            }

            getUaRunnable.run();
        } else {
            // A stored value is used at once, and a fresh one is built on the executor and saved,
            // so later reads pick up a changed app version.
            userAgent = sp_ua;

            ShellCachedExecutor.execute(getUaRunnable);
        }
    }

}
