/*
 * Parses a code/msg/data JSON envelope into a User built from the data text. When parsing
 * succeeds, the result is a non-null User carrying the envelope's code and msg.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.User;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCallback extends ResultCallback<User> {

    public UserCallback() {
    }

    public UserCallback(boolean enableDelegate) {
        super(enableDelegate);
    }

    @Override
    public User parseNetworkResponse(Response response) throws IOException, JSONException {
        String result = response.body().string();
        JSONObject rootJson=new JSONObject(result);
        int code = rootJson.optInt("code");
        String msg=rootJson.optString("msg");
        User user = null;
        String data=rootJson.optString("data");
        user = User.getUserInfo(data);
        // When getUserInfo yields null, an empty User is used so code and msg still reach the
        // caller.
        if(user==null){
            user=new User();
        }
        user.code=code;
        user.msg=msg;
        return user;
    }
}
