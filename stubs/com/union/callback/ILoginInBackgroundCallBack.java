// Stand-in for the 2345 union login SDK (com.union, not served by any registry): the background-login callback.
package com.union.callback;

import com.zendevan.library1.model.User;

public interface ILoginInBackgroundCallBack {
    void onError();

    void onLoginInBackgroundStart();

    void onSuccess(String cookie, User user);

    void onTimeOut();
}
