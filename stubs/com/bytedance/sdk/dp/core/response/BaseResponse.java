// Stand-in for the Pangle content SDK (not served by any registry): the envelope of every content-server reply: code 0 is success, msg tells why not.
package com.bytedance.sdk.dp.core.response;

public class BaseResponse {
    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
