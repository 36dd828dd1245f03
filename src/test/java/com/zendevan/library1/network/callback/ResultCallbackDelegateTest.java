package com.zendevan.library1.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendevan.library1.model.LoginModelV2;
import com.zendevan.library1.model.Response2345;
import com.zendevan.library1.util.AesEncrypter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultCallbackDelegateTest {

    private MockWebServer server;
    /**
     * One client serves every call, while each test gets a fresh server.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs one request through the delegate and returns "path:value" for the path it took. */
    private String call(MockResponse reply, ResultCallback<?> callback) throws Exception {
        // The server hands out exactly one queued reply per request.
        server.enqueue(reply);
        AtomicReference<String> outcome = new AtomicReference<>();
        // Parses with the callback under test and records which of the three paths the delegate
        // took. onResultFailed casts to Response2345, so it only suits callbacks that produce one.
        ResultCallback<Object> recorder = new ResultCallback<Object>() {
            @Override
            public Object parseNetworkResponse(okhttp3.Response response) throws java.io.IOException, org.json.JSONException {
                return callback.parseNetworkResponse(response);
            }

            @Override
            public void onResponse(Object response) {
                outcome.set("success:" + response);
            }

            @Override
            public void onResultFailed(Object response) {
                outcome.set("failed:" + ((Response2345) response).code);
            }

            @Override
            public void onError(Exception e) {
                outcome.set("error:" + e.getMessage());
            }
        };
        client.newCall(new Request.Builder().url(server.url("/uc")).build())
                .enqueue(new ResultCallbackDelegate(recorder));
        // Polls up to 200 times at 20 ms each, about four seconds in all. Each round idles the
        // main looper so results posted there are delivered. Returns null if no result came.
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void routesServerErrorFailedCodeAndSuccess() throws Exception {
        // A non-2xx status goes to onError with the body as the message. A 200 whose JSON code is
        // not 200 goes to onResultFailed.
        assertEquals("error:busy", call(new MockResponse().setResponseCode(503).setBody("busy"), new Response2345Callback()));
        assertEquals("failed:403", call(new MockResponse().setBody("{\"code\":403}"), new Response2345Callback()));
        // Here ImageCallback's result is the Set-Cookie value.
        String ok = call(new MockResponse().setBody("{\"code\":200}").addHeader("Set-Cookie", "uc=1"), new ImageCallback());
        assertEquals("success:uc=1", ok);
    }

    /** An error reply whose body breaks off still reaches onError. */
    @Test
    public void unreadableErrorBodyIsAnError() throws Exception {
        // The body breaks off mid-read, yet the call must still end in onError rather than leave
        // the outcome null. The assertion message shows what came back.
        String outcome = call(new MockResponse().setResponseCode(500).setBody("busy, try later")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY), new Response2345Callback());
        assertTrue(String.valueOf(outcome), String.valueOf(outcome).startsWith("error:"));
    }

    @Test
    public void thirdPartLoginKeepsOnlySessionCookies() throws Exception {
        AtomicReference<LoginModelV2> model = new AtomicReference<>();
        // Captures the parsed model so its session id can be checked after the call.
        ThirdPartLoginResultCallback callback = new ThirdPartLoginResultCallback() {
            @Override
            public LoginModelV2 parseNetworkResponse(okhttp3.Response response) throws java.io.IOException, org.json.JSONException {
                LoginModelV2 parsed = super.parseNetworkResponse(response);
                model.set(parsed);
                return parsed;
            }
        };
        call(new MockResponse().setBody("{\"code\":200}").addHeader("Set-Cookie", "other=1"), callback);
        // A cookie with another name leaves sessionId null. Only a PHPSESSID cookie is kept, with
        // name and value together.
        assertNull(model.get().sessionId);
        call(new MockResponse().setBody("{\"code\":200}").addHeader("Set-Cookie", "PHPSESSID=abc"), callback);
        assertEquals("PHPSESSID=abc", model.get().sessionId);
    }

    /**
     * The field names match the JSON keys "code", "data" and "phone" so the decoder can fill them.
     */
    public static class Reply {
        int code;
        Data data;
    }

    public static class Data {
        String phone;
    }

    @Test
    public void jsonDecodeCallbackDecryptsData() throws Exception {
        // The static key is set before encrypting, so the test and the decoder use the same
        // 16-byte key, which makes this AES-128.
        AesEncrypter.key = "0123456789abcdef";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesEncrypter.key.getBytes(StandardCharsets.UTF_8), "AES"));
        // The data field carries the ciphertext as standard Base64 inside a JSON string, next to a
        // plain code.
        String data = Base64.getEncoder().encodeToString(
                cipher.doFinal("{\"phone\":\"13800000000\"}".getBytes(StandardCharsets.UTF_8)));
        AtomicReference<Reply> reply = new AtomicReference<>();
        // The empty anonymous subclass records Reply in its generic superclass, where reflection
        // can read it.
        JsonDecodeCallback<Reply> callback = new JsonDecodeCallback<Reply>() {
        };
        String outcome = call(new MockResponse().setBody("{\"code\":200,\"data\":\"" + data + "\"}"),
                new ResultCallback<Reply>() {
                    @Override
                    public Reply parseNetworkResponse(okhttp3.Response response) {
                        reply.set(callback.parseNetworkResponse(response));
                        return reply.get();
                    }
                });
        assertTrue(outcome.startsWith("success:"));
        // code is read as is, while data is decrypted and parsed into Data.
        assertEquals(200, reply.get().code);
        assertEquals("13800000000", reply.get().data.phone);
    }
}
