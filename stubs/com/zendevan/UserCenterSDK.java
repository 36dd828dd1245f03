// Stand-in for the user-center SDK front (com.zendevan, not served by any registry). It keeps the config, opens
// its stand-in pages and holds the pending callbacks; an account result (login, phone bound) is reported only when
// a test or run asks for it through answerLogin / answerPhoneBound. No account server is contacted.
package com.zendevan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.union.callback.ILoginInBackgroundCallBack;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.model.User;
import com.zendevan.activity.UCLoginActivity;

public class UserCenterSDK {
    private static final UserCenterSDK INSTANCE = new UserCenterSDK();

    private UcDefaultConfig config;
    private ILoginCallBack loginCallBack;
    private ILoginInBackgroundCallBack backgroundCallBack;
    private UserInfoChangedCallback userInfoChangedCallback;
    private Activity openPage;

    public static UserCenterSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, UcDefaultConfig config, UcInitCallBack callBack) {
        this.config = config;
        if (callBack != null) {
            callBack.initResult(200, "");
        }
    }

    public void loginInBackground(Context context, ILoginInBackgroundCallBack callBack) {
        backgroundCallBack = callBack;
        if (callBack != null) {
            callBack.onLoginInBackgroundStart();
        }
    }

    public void toLoginActivity(Context context, boolean fromTourist, ILoginCallBack callBack) {
        loginCallBack = callBack;
        openPage(context, UCLoginActivity.MODE_LOGIN);
    }

    public void toBindPhoneActivity(Activity activity) {
        openPage(activity, UCLoginActivity.MODE_BIND_PHONE);
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }

    /** Renews the session with the stored cookie: the stand-in keeps it as the current cookie. */
    public void autoLogin(Context context, String cookie) {
        UserCenterConfig.cookie = cookie;
    }

    /** The login page moves on to its next way of logging in; the stand-in page stays as it is. */
    public void enterNextLoginPage() {
    }

    public void finishLoginActivity() {
        loginCallBack = null;
        if (openPage != null) {
            openPage.finish();
        }
    }

    /** A test or run logs the user in: the open login page or the pending background login hears of it. */
    public void answerLogin(String cookie, User user) {
        UserCenterConfig.cookie = cookie;
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess(cookie, user, UcLoginType.PHONE.ordinal(), 0);
        } else if (backgroundCallBack != null) {
            ILoginInBackgroundCallBack callBack = backgroundCallBack;
            backgroundCallBack = null;
            callBack.onSuccess(cookie, user);
        }
    }

    /** A test or run binds a phone number in the bind-phone page. */
    public void answerPhoneBound(String phone) {
        if (userInfoChangedCallback != null) {
            userInfoChangedCallback.onPhoneChanged(phone);
        }
    }

    public void pageOpened(Activity page) {
        openPage = page;
    }

    public void pageClosed(Activity page) {
        if (openPage == page) {
            openPage = null;
        }
    }

    private void openPage(Context context, String mode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UCLoginActivity.class).putExtra(UCLoginActivity.EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
