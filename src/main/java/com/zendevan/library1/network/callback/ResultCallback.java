/*
 * Base for request callbacks: a subclass turns the OkHttp Response into T in parseNetworkResponse,
 * and ResultCallbackDelegate routes the outcome toward success, failure or error handling. The
 * other hooks are empty defaults to override.
 */
package com.zendevan.library1.network.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public abstract class ResultCallback<T> {

    /**
     * Shared raw-typed callback that parses every response to null and ignores both success and
     * error.
     */
    public static final ResultCallback DEFAULT_REQUEST_CALLBACK = new ResultCallback(true) {
        @Override
        public void onError(Exception e) {
            //do nothing
        }

        @Override
        public void onResponse(Object data) {
            //do nothing
        }

        @Override
        public Object parseNetworkResponse(Response response) {
            return null;
        }
    };

    public boolean enableDelegate = true;

    public ResultCallback() {

    }
    /**
     * Reads T from the subclass's generic superclass: for UserCallback extends
     * ResultCallback<User> it returns User. A class whose direct superclass is not parameterized
     * makes the cast throw ClassCastException.
     */
    public Type responseType(){
        Type superClass = getClass().getGenericSuperclass();
        return ((ParameterizedType)superClass).getActualTypeArguments()[0]; //获取第一个类型参数的真实类型
    }

    public ResultCallback(boolean enableDelegate) {
        this.enableDelegate = enableDelegate;
    }

    public void onBeforeRequest(Request request) {

    }

    /**
     * 请求结果失败时回调
     */
    public void onResultFailed(T response){
    }

    /**
     * 在子线程中解析响应
     * @return 返回的数据
     */
    public abstract T parseNetworkResponse(Response response) throws IOException, JSONException;

    public void onError(Exception e) {

    }

    public void onResponse(T response) {

    }

    public void onCancel() {

    }

    public void onProgressRequest(float progress) {

    }

    public void onAfterRequest() {

    }

}
