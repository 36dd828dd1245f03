// Stand-in for the user-center SDK front (com.zendevan, not served by any registry): the init callback.
package com.zendevan;

public interface UcInitCallBack {
    void initResult(int code, String message);

    void permissionRefused();
}
