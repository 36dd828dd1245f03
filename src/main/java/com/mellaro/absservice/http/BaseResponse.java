package com.mellaro.absservice.http;

/**
 * The app server's reply envelope: its code, msg, and the data of type T.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    /**
     * Left null by Gson when the reply has no data field.
     */
    public T data;
}
