package com.zendevan.library1.model;

import android.graphics.Bitmap;

/**
 * A captcha image and the session it belongs to.
 */
public class CaptchaModelV2 {
    /**
     * Both fields are public and null until filled. The bitmap and the session id belong together.
     */
    public Bitmap mBitmap;
    public String mSessionId;
}
