/*
 * Builds HTTP User-Agent strings for the plugin. buildPluginUserAgent first tries the WebView
 * default agent. It then tries the http.agent system property with " Mobile" added, and finally a
 * string assembled from Build and the default locale. It appends package and version fields and
 * passes the result through stripControlChars, so only printable ASCII is copied unchanged.
 */
package com.teltetec.pluginsdk.http.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.Locale;

public class UserAgents {

    public static String buildDeviceUserAgent() {
        // Fills the parenthesised platform part of a fixed browser template. Example: release 11,
        // locale en_US, a release codename, model M1 and ID ABC give "Mozilla/5.0 (Linux; U;
        // Android 11; en-us; M1 Build/ABC) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0
        // Mobile Safari/533.1".
        StringBuilder stringBuilder = new StringBuilder();
        String deviceVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(deviceVersion) || deviceVersion.length() <= 0) {
            deviceVersion = "1.0";
        }
        stringBuilder.append(deviceVersion);
        stringBuilder.append("; ");

        String buildModel = "";
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String lang = locale.getLanguage();
            if (lang != null) {
                stringBuilder.append(lang.toLowerCase(locale));
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    stringBuilder.append("-");
                    stringBuilder.append(country.toLowerCase(locale));
                }
            }
        } else {
            stringBuilder.append(buildModel);
        }

        // The model is added only on release builds, where CODENAME is "REL".
        if ("REL".equals(Build.VERSION.CODENAME)) {
            buildModel = Build.MODEL;
            if (buildModel.length() > 0) {
                stringBuilder.append("; ");
                stringBuilder.append(buildModel);
            }
        }

        String buildId = Build.ID;
        if (buildId.length() > 0) {
            stringBuilder.append(" Build/");
            stringBuilder.append(buildId);
        }


        return String.format(Locale.getDefault(),
                "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko)"
                        + " Version/5.0 %sSafari/533.1", stringBuilder, "Mobile ");
    }

    @SuppressLint("ObsoleteSdkInt")
    public static String getWebViewUserAgent(Context context) {
        // WebSettings.getDefaultUserAgent needs API 17. Below that, or if the call throws
        // anything, null is returned and the caller falls back to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String buildPluginUserAgent(Context context, String applicationName,
                                              String versionName, int versionCode) {

        String deviceUa = UserAgents.getWebViewUserAgent(context);
        if (TextUtils.isEmpty(deviceUa)) {
            deviceUa = getSystemHttpAgent();
        }
        if (TextUtils.isEmpty(deviceUa)) {
            deviceUa = buildDeviceUserAgent();
        }
        StringBuilder ua = new StringBuilder();
        // With a null applicationName nothing is appended and the result is an empty string.
        // Example suffix: " package/demo versionName/1.2 versionCode/12".
        if (!TextUtils.isEmpty(deviceUa) && applicationName != null) {
            ua.append(deviceUa).append(String.format(Locale.getDefault(),
                    " package/%s versionName/%s versionCode/%d", applicationName, versionName,
                    versionCode));
        }

        return stripControlChars(ua.toString());
    }

    public static String stripControlChars(String s) {

        if (TextUtils.isEmpty(s)) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = s.length(); i < len; i++) {
            char c = s.charAt(i);

            // Characters 0x20 through 0x7E are copied unchanged. Tabs, newlines, other control
            // codes and all non-ASCII characters take the else branch instead.
            if (c > 0x1F && c < 0x7F) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.getDefault(), "", (int) c));
            }
        }
        return sb.toString();
    }

    public static String getSystemHttpAgent() {
        try {
            String http_agent = System.getProperty("http.agent");
            // An empty or null property is returned as is, so the caller's isEmpty check moves on
            // to the next fallback.
            if (!TextUtils.isEmpty(http_agent)) {
                return http_agent + " Mobile";
            }

            return http_agent;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
