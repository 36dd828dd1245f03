/*
 * Deserializes a response body through JsonUtils into the type argument fixed by a subclass, and
 * turns any read or parse failure into an IllegalStateException.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.util.JsonUtils;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the ResponseBody as JSON
 * into the callback's type argument
 */
public class JsonCallback<T> extends ResultCallback<T>{

    @Override
    public T parseNetworkResponse(Response response) {
        if(response == null) {
            //连接没有网络
            throw new IllegalStateException("网络不佳，请检查网络设置");
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        T obj = null;
        try {
            // For an anonymous subclass such as new JsonCallback<User>(){} this is User; a direct
            // instance reports the type variable T itself.
            Type objType = this.responseType();
            String data = null;
            if (objType != null) {
                data = decode(body.string());
            }
            obj = (T)JsonUtils.toObj(data, objType);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        return obj;
    }

    /**
     * Returns the text unchanged.
     */
    private String decode(String rawString){
        return rawString;
    }


}
