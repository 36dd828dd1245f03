/*
 * Parses a third-party login response into LoginModelV2 via its CONVERTOR. When the Set-Cookie
 * header names a PHPSESSID or GOSESSIONID session, that header is stored on the model.
 */
package com.zendevan.library1.network.callback;

import android.text.TextUtils;

import com.zendevan.library1.model.LoginModelV2;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartLoginResultCallback extends ResultCallback<LoginModelV2>{

    @Override
    public LoginModelV2 parseNetworkResponse(Response response) throws IOException, JSONException {
        LoginModelV2 loginModel;
        JSONObject rootJson;
        // A missing response or body leaves loginModel null, and an empty body text returns null
        // directly.
        if(response == null){
            loginModel =null;
        }else{
            String result;
            if(response.body() == null) {
                loginModel = null;
            }else{
                result = response.body().string();
                if(TextUtils.isEmpty(result)){
                    return null;
                }
                rootJson= new JSONObject(result);
                loginModel = LoginModelV2.CONVERTOR.createFromJson(rootJson);

                String sessionId = response.header("Set-Cookie");
                if (!TextUtils.isEmpty(sessionId)) {
                    // Only headers containing one of these session names are kept:
                    // "GOSESSIONID=abc; path=/" is stored whole, while a header with neither name
                    // leaves sessionId untouched.
                    if (sessionId.contains("PHPSESSID") || sessionId.contains("GOSESSIONID")) {
                        if (loginModel != null) {
                            loginModel.sessionId = sessionId;
                        }
                    }
                }
            }
        }
        return loginModel;
    }
}
