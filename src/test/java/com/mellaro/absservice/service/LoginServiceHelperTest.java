package com.mellaro.absservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mellaro.absservice.common.DomainConfig;
import com.mellaro.absservice.user.LoginEvent;
import com.mellaro.absservice.user.LogoutEvent;
import com.mellaro.absservice.user.PhoneBindEvent;
import com.mellaro.absservice.user.User;
import com.mellaro.absservice.user.UserManager;
import com.zendevan.UserCenterSDK;
import com.zendevan.activity.UCLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login calls through LoginServiceHelper (ARouter "/login/service"), against a local login server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginServiceHelperTest {

    private MockWebServer server;
    private Activity activity;
    private final List<Object> events = new ArrayList<>();

    /**
     * Records every EventBus post while registered; tests look events up by type.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Loads the ARouter tables so the helper can reach "/login/service".
        ServiceHelpersTest.initRoutes();
        // Sends every login call to the local server.
        DomainConfig.DOMAIN = server.url("/").toString();
        UserManager.getInstance().clearUser();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered last, so only events posted during the test are recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each round so posted
     * callbacks run; fails if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static com.zendevan.library1.model.User ucUser(String phone) {
        // The phone is placed into the JSON unescaped, so pass digits only.
        return com.zendevan.library1.model.User.getUserInfo("{\"phone\":\"" + phone + "\"}");
    }

    private static MockResponse ok(String data) {
        // Wraps data in the code 200 envelope the login server answers with.
        return new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    /**
     * Sets a logged-in user and cookie without a server round trip, for calls that need one.
     */
    private void logIn() {
        User user = new User();
        user.uid = "7";
        user.token = "t1";
        user.phone = "13800000000";
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().setCookie("PHPSESSID=s1");
    }

    /**
     * First recorded event of the given type, or null if none was posted.
     */
    private <T> T event(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    @Test
    public void loginPageLogsInThroughTheServerAndFinishes() throws Exception {
        server.enqueue(ok("{\"uid\":\"7\",\"token\":\"t1\",\"nickName\":\"n\",\"phone\":\"13800000000\"}"));
        AtomicReference<Boolean> finished = new AtomicReference<>();
        LoginServiceHelper.startLoginWithCallback(activity, finished::set);

        // The login page opens first; the test then supplies its answer in place of a user.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UCLoginActivity.class.getName(), page.getComponent().getClassName());
        // Stands in for the page's result: a session cookie and a user; this starts the server
        // login.
        UserCenterSDK.getInstance().answerLogin("PHPSESSID=s1", ucUser("13800000000"));
        waitFor(() -> finished.get() != null);

        assertTrue(finished.get());
        assertTrue(LoginServiceHelper.isLoggedIn());
        assertEquals("t1", UserManager.getInstance().getUserToken());
        RecordedRequest request = server.takeRequest();
        assertEquals("/app/user/login", request.getPath());
        // The cookie from the login page is sent with the server login.
        assertEquals("PHPSESSID=s1", request.getHeader("Cookie"));
        String body = request.getBody().readUtf8();
        // isLogin=1 marks a login call; refreshUserInfo sends isLogin=2.
        assertTrue(body, body.contains("phone=13800000000") && body.contains("isLogin=1"));
        assertTrue(event(LoginEvent.class).isLogin);
    }

    @Test
    public void serverErrorLeavesTheUserLoggedOut() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        LoginServiceHelper.startLogin(activity);
        UserCenterSDK.getInstance().answerLogin("PHPSESSID=s1", ucUser("13800000000"));
        // Waits for the request, then idles about 400 ms more so a late callback would still run
        // before the checks.
        waitFor(() -> server.getRequestCount() == 1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(LoginServiceHelper.isLoggedIn());
        assertNull(event(LoginEvent.class));
    }

    @Test
    public void silentLoginThenLogout() throws Exception {
        server.enqueue(ok("{\"uid\":\"8\",\"token\":\"t8\",\"phone\":\"13900000000\"}"));
        LoginServiceHelper.loginBackground(activity);
        // Lets the background login start before its answer is delivered.
        Thread.sleep(100);
        UserCenterSDK.getInstance().answerLogin("GOSESSIONID=g1", ucUser("13900000000"));
        waitFor(LoginServiceHelper::isLoggedIn);
        // The stored cookie is the one from the answer, whatever its name.
        assertEquals("GOSESSIONID=g1", LoginServiceHelper.getLoginCookie());

        LoginServiceHelper.logout(activity, true);
        assertFalse(LoginServiceHelper.isLoggedIn());
        assertTrue(event(LogoutEvent.class).fromSetting);
    }

    @Test
    public void bindPhoneIsRetriedOnce413() throws Exception {
        logIn();
        // The first reply carries code 413 and is retried once; the second succeeds, giving two
        // requests.
        server.enqueue(new MockResponse().setBody("{\"code\":413,\"msg\":\"busy\"}"));
        server.enqueue(ok("{}"));
        LoginServiceHelper.startBindPhone(activity);
        UserCenterSDK.getInstance().answerPhoneBound("13700000000");
        waitFor(() -> event(PhoneBindEvent.class) != null);

        assertEquals("13700000000", event(PhoneBindEvent.class).phone);
        assertEquals(2, server.getRequestCount());
        // takeRequest returns the earliest request, the first bindPhone call.
        assertEquals("/apiv1/user/bindPhone", server.takeRequest().getPath());
    }

    @Test
    public void refreshesTokenUserAndVipInfo() throws Exception {
        logIn();
        server.enqueue(ok("{\"uid\":\"7\",\"token\":\"t2\",\"phone\":\"13800000000\"}"));
        LoginServiceHelper.refreshToken();
        waitFor(() -> "t2".equals(UserManager.getInstance().getUserToken()));
        assertEquals("/app/user/refresh", server.takeRequest().getPath());

        server.enqueue(ok("{\"uid\":\"7\",\"token\":\"t3\",\"phone\":\"13800000000\"}"));
        LoginServiceHelper.refreshUserInfo();
        waitFor(() -> "t3".equals(UserManager.getInstance().getUserToken()));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("isLogin=2"));

        server.enqueue(ok("{\"isVip\":true,\"expireTime\":\"2027-01-01\"}"));
        LoginServiceHelper.refreshVipInfo();
        waitFor(() -> UserManager.getInstance().getUser().vipInfo != null);
        assertTrue(UserManager.getInstance().getUser().vipInfo.isVip);
        LoginEvent vipEvent = null;
        for (Object event : events) {
            // Only the LoginEvent with from 6 counts here; events with other from values are
            // skipped.
            if (event instanceof LoginEvent && ((LoginEvent) event).from == 6) {
                vipEvent = (LoginEvent) event;
            }
        }
        assertNotNull(vipEvent);
    }

    @Test
    public void loggedOutCallsDoNothing() throws Exception {
        // With no user saved, none of these may reach the server, post a logout or open a page.
        LoginServiceHelper.refreshVipInfo();
        LoginServiceHelper.refreshUserInfo();
        LoginServiceHelper.refreshCookie();
        LoginServiceHelper.startBindPhone(activity);
        LoginServiceHelper.logout(activity, false);
        // Gives any background work time to run before the checks.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, server.getRequestCount());
        assertNull(event(LogoutEvent.class));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
