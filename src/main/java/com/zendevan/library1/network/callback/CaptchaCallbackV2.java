/*
 * Turns a captcha response into a model holding the decoded image and the raw Set-Cookie header.
 * It returns null when the response is absent or any step throws.
 */
package com.zendevan.library1.network.callback;

import android.graphics.BitmapFactory;

import com.zendevan.library1.model.CaptchaModelV2;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CaptchaCallbackV2 extends ResultCallback<CaptchaModelV2> {

    @Override
    public CaptchaModelV2 parseNetworkResponse(Response response) {
        if (response == null) {
            return null;
        }
        try {
            ResponseBody body = response.body();
            CaptchaModelV2 model = new CaptchaModelV2();
            if (body != null) {
                // decodeStream yields null for bytes that are not an image, so mBitmap stays null
                // without an exception.
                model.mBitmap = BitmapFactory.decodeStream(body.byteStream());
            }
            model.mSessionId = response.header("Set-Cookie");
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
