/*
 * Parses the JSON body into Response2345 through its CONVERTOR and stores the Set-Cookie header in
 * Set_Cookie. When parsing succeeds, callers get a non-null model carrying the session.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.Response2345;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Response2345Callback extends ResultCallback<Response2345> {

    public Response2345Callback() {
    }

    public Response2345Callback(boolean enableDelegate) {
        super(enableDelegate);
    }

    @Override
    public Response2345 parseNetworkResponse(Response response) throws IOException, JSONException {
        String session;
        String result;
        JSONObject rootJson;
        session = response.header("Set-Cookie");
        result = response.body().string();
        rootJson=new JSONObject(result);
        Response2345 responseModel = Response2345.CONVERTOR.createFromJson(rootJson);
        // A null conversion becomes an empty model so the cookie can still be attached; the
        // delegate then checks its code against 200.
        if(responseModel == null){
            responseModel = new Response2345();
        }
        responseModel.Set_Cookie = session;
        return responseModel;
    }
}
