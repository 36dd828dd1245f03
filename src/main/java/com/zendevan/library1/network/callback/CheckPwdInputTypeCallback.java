/*
 * Parses a code/msg/data JSON envelope into PhoneEmailData, copies the envelope's code and msg
 * onto the result, and attaches the Set-Cookie header as its session id.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.PhoneEmailData;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPwdInputTypeCallback extends ResultCallback<PhoneEmailData> {

    public CheckPwdInputTypeCallback() {
    }

    public CheckPwdInputTypeCallback(boolean enableDelegate) {
        super(enableDelegate);
    }

    @Override
    public PhoneEmailData parseNetworkResponse(Response response) throws IOException, JSONException {
        String result = response.body().string();
        JSONObject rootJson=new JSONObject(result);
        // Missing keys fall back to defaults: code 0, and empty strings for msg and data. A body
        // that is not a JSON object throws JSONException, which the delegate reports as an error.
        int code = rootJson.optInt("code");
        String msg=rootJson.optString("msg");
        String data=rootJson.optString("data");
        PhoneEmailData pdata=PhoneEmailData.getPhoneEmailData(data);
        if(pdata==null){
            pdata=new PhoneEmailData();
        }
        pdata.code=code;
        pdata.msg=msg;
        try {
            pdata.sessionId = response.header("Set-Cookie");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdata;
    }
}
