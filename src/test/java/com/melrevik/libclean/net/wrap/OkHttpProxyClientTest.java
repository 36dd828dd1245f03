package com.melrevik.libclean.net.wrap;

import com.melrevik.libclean.net.HttpRequest;
import com.melrevik.libclean.net.RequestParams;
import com.melrevik.libclean.net.ResponseBody;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.UserAgentUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkHttpProxyClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MockWebServer server;
    private final OkHttpProxyClient client = new OkHttpProxyClient(false);

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void getSendsParamsAndHeadersWithGlobalUserAgent() throws Exception {
        server.enqueue(new MockResponse().setBody("ok").addHeader("X-Reply", "1"));
        HttpRequest request = new HttpRequest(server.url("/config?a=1").toString())
                .param("b", "2")
                .header("X-Token", "t")
                .header("User-Agent", "caller")
                .header("Bad\u0001Name", "x");
        RequestParams.addAppParams(request.getParams());

        try (ResponseBody body = client.execute(request)) {
            assertEquals("ok", body.string());
            assertEquals("1", body.header("X-Reply"));
        }
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("1", recorded.getRequestUrl().queryParameter("a"));
        assertEquals("2", recorded.getRequestUrl().queryParameter("b"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), recorded.getRequestUrl().queryParameter("zsPackageName"));
        assertEquals("t", recorded.getHeader("X-Token"));
        assertEquals(UserAgentUtils.getUserAgent(), recorded.getHeader("User-Agent"));
        assertEquals(1, recorded.getHeaders().values("User-Agent").size());
    }

    @Test
    public void getEncodesParamValues() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        client.execute(new HttpRequest(server.url("/q").toString()).param("q", "a b&c=d 中").param("n", "1")).close();

        RecordedRequest recorded = server.takeRequest();
        assertEquals("a b&c=d 中", recorded.getRequestUrl().queryParameter("q"));
        assertEquals("1", recorded.getRequestUrl().queryParameter("n"));
    }

    @Test
    public void postSendsFormJsonAndMultipartBodies() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("done"));
        }
        client.execute(new HttpRequest(server.url("/form").toString()).method(HttpRequest.METHOD_POST)
                .bodyType(HttpRequest.BODY_FORM).param("k", "v w")).close();
        String device = RequestParams.buildDeviceParams();
        client.execute(new HttpRequest(server.url("/json").toString()).method(HttpRequest.METHOD_POST)
                .bodyType(HttpRequest.BODY_JSON).jsonBody(device)).close();
        File log = tmp.newFile("log.zip");
        Files.write(log.toPath(), "zipdata".getBytes());
        client.execute(new HttpRequest(server.url("/upload").toString()).method(HttpRequest.METHOD_POST)
                .bodyType(HttpRequest.BODY_MULTIPART).param("id", "7").files("file", Collections.singletonList(log))).close();

        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        assertEquals("k=v%20w", form.getBody().readUtf8());
        RecordedRequest json = server.takeRequest();
        assertTrue(json.getHeader("Content-Type").startsWith("application/json"));
        JSONObject sent = new JSONObject(json.getBody().readUtf8());
        assertNotNull(sent.getString("timestamp"));
        assertEquals(android.os.Build.MODEL, sent.getString("model"));
        RecordedRequest multipart = server.takeRequest();
        assertTrue(multipart.getHeader("Content-Type").startsWith("multipart/form-data"));
        String part = multipart.getBody().readUtf8();
        assertTrue(part.contains("name=\"file\"; filename=\"log.zip\""));
        assertTrue(part.contains("Content-Type: application/zip"));
        assertTrue(part.contains("zipdata"));
    }

    @Test
    public void asyncCallReportsResponseAndFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("async"));
        final CountDownLatch latch = new CountDownLatch(2);
        final AtomicReference<String> body = new AtomicReference<>();
        final AtomicReference<IOException> error = new AtomicReference<>();
        InnerResponseCallback callback = new InnerResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                error.set(e);
                latch.countDown();
            }

            @Override
            public void onResponse(ResponseBody responseBody) {
                try {
                    body.set(responseBody.string());
                } catch (IOException e) {
                    error.set(e);
                }
                latch.countDown();
            }
        };
        client.execute(new HttpRequest(server.url("/a").toString()), callback);
        client.execute(new HttpRequest("http://127.0.0.1:1/unreachable"), callback);

        assertTrue(latch.await(20, TimeUnit.SECONDS));
        assertEquals("async", body.get());
        assertNotNull(error.get());
    }
}
