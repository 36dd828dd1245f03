package com.teltetec.pluginsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.teltetec.pluginsdk.http.callback.ResponseCallback;
import com.teltetec.pluginsdk.plugin.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHelperTest {
    private MockWebServer server;

    /** Records the callback sequence. */
    static class Recorder extends ResponseCallback {
        final List<String> events = new ArrayList<>();
        Call errorCall;
        /**
         * Volatile because await reads this flag in a loop.
         */
        volatile boolean finished;

        @Override
        public void onStart(Request request) {
            events.add("start");
        }

        @Override
        public void onResponse(String response) {
            events.add("response:" + response);
        }

        @Override
        public void onError(Call call, Exception e) {
            errorCall = call;
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
            finished = true;
        }

        /**
         * Runs posted main-thread work while waiting. It gives up after ten seconds, so a missing
         * onFinish fails the assertion instead of hanging.
         */
        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (!finished && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        PluginManager.getInstance().init(app);
        HttpHelper.init(app);
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsQueryAndHeadersAndDeliversTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Test", "yes");

        Recorder r = new Recorder();
        HttpHelper.getRequest("tag", server.url("/news").toString(), params, headers, r);

        // Exactly one response comes between start and finish.
        assertEquals("[start, response:{\"ok\":1}, finish]", r.await().events.toString());
        RecordedRequest req = server.takeRequest();
        assertEquals("GET", req.getMethod());
        assertEquals("/news?page=2", req.getPath());
        assertEquals("yes", req.getHeader("X-Test"));
        assertTrue(req.getHeader("User-Agent").contains("package/"));
    }

    @Test
    public void postRetriesUpToMaxConnectCountThenReportsTheError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("second try"));
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        Recorder ok = new Recorder();
        // Two attempts are allowed: the 500 is retried and the second reply is the one delivered.
        HttpHelper.postRequest("tag", server.url("/post").toString(), params, null, ok, 2, 10, 0);
        assertEquals("[start, response:second try, finish]", ok.await().events.toString());
        // The first recorded request is the failed 500 attempt.
        server.takeRequest();
        RecordedRequest second = server.takeRequest();
        assertEquals("POST", second.getMethod());
        assertEquals("a=1", second.getBody().readUtf8());

        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(503));
        Recorder failed = new Recorder();
        // Both attempts fail, and one error is reported only after both.
        HttpHelper.getWithRetry("tag", server.url("/retry").toString(), null, null, failed, 2, 0, 0);
        assertEquals("[start, error, finish]", failed.await().events.toString());
        // Two requests for each call, one being a retry.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void emptyUrlAndCancelEndInOnError() throws Exception {
        Recorder empty = new Recorder();
        HttpHelper.postFormRequest("tag", "", null, null, empty, 1, 0, 0);
        // There is no await here: an empty URL fails during the call itself, before any Call
        // exists, so errorCall stays null.
        assertEquals("[start, error, finish]", empty.events.toString());
        assertNull(empty.errorCall);

        // The two-second body delay keeps the request in flight while it is cancelled by its tag.
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(2, java.util.concurrent.TimeUnit.SECONDS));
        Recorder cancelled = new Recorder();
        HttpHelper.getRequest("slow", server.url("/slow").toString(), null, null, cancelled);
        Thread.sleep(200);
        HttpHelper.cancel("slow");
        assertEquals("[start, error, finish]", cancelled.await().events.toString());
        // The error is reported with the cancelled Call.
        assertTrue(cancelled.errorCall.isCanceled());
    }

    @Test
    public void appendQueryParamsAddsTheShellGroupIds() {
        // This is a static field. The finally block resets it so other tests see no group ids.
        com.teltetec.shell.StarNewsShell.mGroupIds = "g1";
        try {
            Map<String, String> params = new java.util.LinkedHashMap<>();
            params.put("q", "a b");
            // The existing query is kept, the space becomes +, and groupIds goes after the
            // caller's params.
            assertEquals("http://h/p?x=1&q=a+b&groupIds=g1", HttpHelper.appendQueryParams("http://h/p?x=1", params));
        } finally {
            com.teltetec.shell.StarNewsShell.mGroupIds = "";
        }
    }
}
