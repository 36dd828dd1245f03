package com.melrevik.libclean.net.wrap;

import com.melrevik.libclean.net.ResponseBody;

import java.io.IOException;

public interface InnerResponseCallback {
    void onFailure(IOException e);

    /**
     * The receiver closes the body passed here, as ResponseBody requires.
     */
    void onResponse(ResponseBody body);
}
