/*
 * Deserializes a response whose JSON envelope carries an AES-encrypted data field. The field is
 * decrypted and spliced back as a JSON object, then JsonUtils maps the whole envelope onto the
 * subclass's type argument. If decoding fails, the original text is parsed instead. A null
 * response or any parse failure surfaces as IllegalStateException.
 */
package com.zendevan.library1.network.callback;

import android.text.TextUtils;

import com.zendevan.library1.util.AesEncrypter;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.UcLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonDecodeCallback<T> extends ResultCallback<T> {

    private static final String TAG = "JsonDecodeCallback";

    private String decode(String rawString){
        try {
            // Example: {"code":0,"data":"<ciphertext>"} becomes {"code":0,"data":{...decrypted
            // object...}}, and an empty or missing data becomes "".
            JSONObject rootObject = new JSONObject(rawString);
            String rawData = rootObject.optString("data");
            if(TextUtils.isEmpty(rawData) == false) {
                String decodeData = AesEncrypter.decrypt(rawData);
                // If decryption throws or the plaintext is not a JSON object, the catch below
                // returns rawString untouched.
                rootObject.put("data", new JSONObject(decodeData));
            } else {
                rootObject.put("data", "");
            }
            String decodeJson = rootObject.toString();
            UcLog.d(TAG, "decode response return decodeJson");
            return decodeJson;
        } catch (Exception e){
            e.printStackTrace();
        }
        UcLog.d(TAG, "decode response return rawString");
        return rawString;
    }


    @Override
    public T parseNetworkResponse(Response response) {
        if(response == null) {
            //连接没有网络
            throw new IllegalStateException("网络不佳，请检查网络设置");
        }
        ResponseBody body = response.body();
        if (body == null) {
            // A response with no body yields null, which the delegate delivers as a success.
            return null;
        }
        T obj = null;
        try {
            // Same rule as responseType(): only a subclass that fixes T works; a raw use makes
            // this cast throw, which reaches the caller as an error.
            Type superClass = getClass().getGenericSuperclass();
            Type objType = ((ParameterizedType)superClass).getActualTypeArguments()[0];
            String data = null;
            if (objType != null) {
                data = decode(body.string());
            }
            UcLog.d(TAG, "parseNetworkResponse data is " + data);
            obj = (T)JsonUtils.toObj(data, objType);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        UcLog.d(TAG, "parseNetworkResponse is " + obj);
        return obj;
    }
}
