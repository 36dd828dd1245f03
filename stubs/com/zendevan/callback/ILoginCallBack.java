// Stand-in for the user-center SDK front (com.zendevan, not served by any registry): the login page's callback.
package com.zendevan.callback;

import com.zendevan.library1.model.User;

public interface ILoginCallBack {
    void onLoginSuccess(String cookie, User user, int loginType, int noticeStatus);

    void onProtocolClick(String title);

    void onPrivacyClick(String title);

    void onOperatorProtocolClick(String protocolName, String protocolUrl);

    void onTouristToLoginFail(int code, String msg);

    void toFinishHostActivity();
}
