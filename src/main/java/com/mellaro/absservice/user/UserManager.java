package com.mellaro.absservice.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.light2345.commonlib.AppContext;

/**
 * The login state: the user and cookie (kept in SharedPreferences), and the pending login's
 * source, extra data and callback.
 */
public class UserManager {
    /**
     * One instance for the whole process; the user cache below is shared by all callers.
     */
    private static final UserManager INSTANCE = new UserManager();
    private static final String PREFS_NAME = "user_manager";
    private static final String KEY_USER = "user";
    private static final String KEY_COOKIE = "cookie";

    private final Gson gson = new Gson();
    private User user;
    /**
     * Tells "not read yet" apart from "read, and no user", so a logged-out state does not go back
     * to prefs on every call.
     */
    private boolean loaded;

    public int loginFrom;
    public Object loginExtra;
    public LoginCallback loginCallback;
    public boolean refreshOnStart = true;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads prefs at most once. Later calls return the cached user, so the file is only changed
     * through saveUser and clearUser.
     */
    public synchronized User getUser() {
        if (!loaded) {
            String json = prefs().getString(KEY_USER, null);
            // A missing or empty entry means no user.
            user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, User.class);
            loaded = true;
        }
        return user;
    }

    public User getUserInfo() {
        return getUser();
    }

    public synchronized void saveUser(User user) {
        this.user = user;
        loaded = true;
        // Putting null removes the key, so saveUser(null) leaves no stored user but, unlike
        // clearUser, keeps the cookie.
        prefs().edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).apply();
    }

    public synchronized void clearUser() {
        user = null;
        loaded = true;
        // Logging out drops the cookie along with the user.
        prefs().edit().remove(KEY_USER).remove(KEY_COOKIE).apply();
    }

    public String getUserId() {
        User current = getUser();
        // Empty string, never null, when there is no user or no uid; the getters below follow the
        // same rule.
        return current != null && current.uid != null ? current.uid : "";
    }

    public String getUid() {
        return getUserId();
    }

    public String getUserName() {
        User current = getUser();
        return current != null && current.nickName != null ? current.nickName : "";
    }

    public String getUserToken() {
        User current = getUser();
        return current != null && current.token != null ? current.token : "";
    }

    public String getPhone() {
        User current = getUser();
        return current != null && current.phone != null ? current.phone : "";
    }

    public String getDeviceId() {
        return Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLoginSource() {
        // "0" when no login is pending or after resetLoginState.
        return String.valueOf(loginFrom);
    }

    public String getCookie() {
        // Empty string, not null, when no cookie is stored.
        return prefs().getString(KEY_COOKIE, "");
    }

    public void setCookie(String cookie) {
        prefs().edit().putString(KEY_COOKIE, cookie).apply();
    }

    public void setLoginFrom(int from, Object extra) {
        loginFrom = from;
        loginExtra = extra;
    }

    /**
     * Replaces any earlier callback: only one pending login is tracked at a time.
     */
    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    /** Forgets where the pending login began; its callback stays until the login flow ends. */
    public void resetLoginState() {
        loginFrom = 0;
        loginExtra = null;
    }
}
