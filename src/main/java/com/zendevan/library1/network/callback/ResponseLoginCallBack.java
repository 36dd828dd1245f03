/*
 * Parses the JSON body into LoginDataModel through its CONVERTOR, returning null for a missing
 * response, a missing body or empty text.
 */
package com.zendevan.library1.network.callback;

import android.text.TextUtils;

import com.zendevan.library1.model.LoginDataModel;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseLoginCallBack extends ResultCallback<LoginDataModel>{

    @Override
    public LoginDataModel parseNetworkResponse(Response response) throws IOException, JSONException {
        JSONObject rootJson;
        if(response == null) {
            return null;
        }
        if(response.body() == null) {
            return null;
        }
        String result = response.body().string();
        // A null result here reaches the delegate as a success carrying null, not as an error.
        if(TextUtils.isEmpty(result)){
            return null;
        }
        rootJson= new JSONObject(result);
        return LoginDataModel.CONVERTOR.createFromJson(rootJson);
    }
}
