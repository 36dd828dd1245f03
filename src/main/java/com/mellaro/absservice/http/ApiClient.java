package com.mellaro.absservice.http;

import android.text.TextUtils;

import com.mellaro.absservice.common.DomainConfig;
import com.mellaro.absservice.http.timeout.ApiTimeoutManager;
import com.mellaro.absservice.user.UserManager;
import com.google.gson.Gson;
import com.mellaro.http.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app server's Retrofit client (base address DomainConfig.DOMAIN, RxJava 2 calls, Gson replies).
 * Each request carries the login cookie, and the per-API timeout from ApiTimeoutManager when set.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private Retrofit retrofit;
    private String baseUrl;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that two threads do not build separate clients at the same time on a domain
     * change.
     */
    public synchronized <T> T create(Class<T> service) {
        // Rebuilt when DomainConfig.DOMAIN changes. Services created afterwards use the new
        // address; those created earlier keep the old one.
        if (retrofit == null || !DomainConfig.DOMAIN.equals(baseUrl)) {
            baseUrl = DomainConfig.DOMAIN;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(ApiClient::intercept).build())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    private static okhttp3.Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request.Builder request = chain.request().newBuilder();
        String cookie = UserManager.getInstance().getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            // Replaces any Cookie header the request already had.
            request.header("Cookie", cookie);
        }
        // Looked up by the encoded request path, matched by suffix against the keys in
        // ApiTimeoutManager.
        int timeout = ApiTimeoutManager.getTimeout(chain.request().url().encodedPath());
        if (timeout > 0) {
            // The withXxxTimeout calls return a new chain; the reassignment is what makes proceed
            // use these timeouts.
            chain = chain.withConnectTimeout(timeout, TimeUnit.SECONDS)
                    .withReadTimeout(timeout, TimeUnit.SECONDS)
                    .withWriteTimeout(timeout, TimeUnit.SECONDS);
        }
        return chain.proceed(request.build());
    }
}
