package com.bytedance.sdk.dp.proguard.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.net.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Drives NewsOneTabFragment against a MockWebServer. Requests are recorded in copy-on-write lists
 * because the server answers on its own threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsOneTabFragmentTest {
    private MockWebServer server;
    /**
     * Volatile because the test thread sets the pages and the dispatcher thread reads them.
     */
    private volatile String firstPage;
    private volatile String nextPage;
    private final List<String> feedRequests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AtomicInteger refreshFinished = new AtomicInteger();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    /**
     * Builds a feed page of count items numbered from firstId. page(101, 5) gives group_id 101 to
     * 105, titled "story 101" and on; count 0 gives an empty data array.
     */
    private static String page(int firstId, int count) {
        StringBuilder sb = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"group_id\":").append(firstId + i)
                    .append(",\"title\":\"story ").append(firstId + i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Event posts are logged by body and answered empty. Every other path counts as a
                // feed request.
                if (path.startsWith("/api/event")) {
                    events.add(request.getBody().readUtf8());
                    return new MockResponse();
                }
                feedRequests.add(path);
                // refresh=1 marks the first load and gets firstPage; load-more calls get nextPage.
                return new MockResponse().setBody(path.contains("refresh=1") ? firstPage : nextPage);
            }
        });
        server.start();
        // NetApi is a shared singleton. tearDown clears its base URL so no later test reaches a
        // closed server.
        NetApi.getInstance().setBaseUrl(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        NetApi.getInstance().setBaseUrl(null);
        server.shutdown();
    }

    private void start() {
        start(null);
    }

    private void start(Bundle args) {
        DPWidgetNewsParams params = new DPWidgetNewsParams();
        params.mChannelCategory = "sports";
        params.mListener = new IDPNewsListener() {
            @Override
            public void onDPRefreshFinish() {
                refreshFinished.incrementAndGet();
            }

            @Override
            public void onDPNewsScrollTop(Map<String, Object> extra) {
            }
        };
        NewsOneTabFragment fragment = new NewsOneTabFragment();
        fragment.setParams(params);
        // args may be null; only the ad test passes a category.
        fragment.getFragment().setArguments(args);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment.getFragment()).commitNow();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.ttdp_news_rv);
    }

    private int itemCount() {
        return list().getAdapter().getItemCount();
    }

    private String toastText() {
        return ((Button) activity.findViewById(R.id.ttdp_news_error_toast_text)).getText().toString();
    }

    private int toastVisibility() {
        return activity.findViewById(R.id.ttdp_news_error_toast_layout).getVisibility();
    }

    private interface Condition {
        boolean holds();
    }

    private void waitFor(Condition condition) throws InterruptedException {
        // Polls up to 250 rounds of 20 ms, about five seconds. It returns even if the condition
        // never held, leaving the asserts to report it.
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // let the list lay out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void refreshShowsTheUpdateToastAndScrollingLoadsMore() throws Exception {
        firstPage = page(1, 20);
        nextPage = page(101, 5);
        start();
        waitFor(() -> refreshFinished.get() == 1);

        assertEquals(20, itemCount());
        assertEquals(View.VISIBLE, toastVisibility());
        assertEquals(activity.getString(R.string.ttdp_news_update_toast_text, 20), toastText());
        assertEquals(View.GONE, activity.findViewById(R.id.ttdp_news_loading_view).getVisibility());
        assertTrue(feedRequests.get(0), feedRequests.get(0).contains("category=sports") && feedRequests.get(0).contains("refresh=1"));
        // The update toast must be hidden again after 1.6 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, toastVisibility());

        // Scrolling far past the 20 items reaches the end and starts a load-more with refresh=0.
        list().scrollBy(0, 5000);
        waitFor(() -> itemCount() == 25);
        assertEquals(25, itemCount());
        assertTrue(feedRequests.get(1), feedRequests.get(1).contains("refresh=0"));
        assertEquals(View.GONE, toastVisibility());
    }

    @Test
    public void anEmptyPageShowsTheNoUpdateToast() throws Exception {
        firstPage = page(1, 0);
        start();
        waitFor(() -> refreshFinished.get() == 1);
        assertEquals(0, itemCount());
        assertEquals(View.VISIBLE, toastVisibility());
        assertEquals(activity.getString(R.string.ttdp_news_no_update_toast_text), toastText());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryLoadsOnceOnline() throws Exception {
        firstPage = page(1, 3);
        setOnline(false);
        start();
        View errorView = activity.findViewById(R.id.ttdp_news_error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(0, feedRequests.size());

        // Still offline, a click shows the error toast and sends no request.
        errorView.performClick();
        assertEquals(activity.getString(R.string.ttdp_news_error_toast_text), toastText());
        assertEquals(View.VISIBLE, toastVisibility());

        setOnline(true);
        errorView.performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        waitFor(() -> itemCount() == 3);
        assertEquals(3, itemCount());
    }

    @Test
    public void dislikeRemovesTheItemOnceConfirmed() throws Exception {
        firstPage = page(1, 5);
        start();
        waitFor(() -> refreshFinished.get() == 1);

        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ttdp_news_item_dislike).performClick();
        assertEquals(5, itemCount());
        shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ttdp_dislike_confirm).performClick();
        assertEquals(4, itemCount());
        assertEquals(activity.getString(R.string.ttdp_dislike_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyExposuresOverOneSecondAreReported() throws Exception {
        firstPage = page(1, 3);
        start();
        waitFor(() -> itemCount() == 3);
        // exposure is timed with the wall clock
        Thread.sleep(1100);

        // Pausing closes the exposures. All three items were on screen for over 1.1 s, so each
        // reports news_item_show once.
        controller.pause();
        waitFor(() -> events.stream().filter(e -> e.contains("news_item_show")).count() == 3);
        List<String> shown = events.stream().filter(e -> e.contains("news_item_show")).collect(java.util.stream.Collectors.toList());
        assertEquals(3, shown.size());
        assertTrue(shown.toString(), shown.stream().anyMatch(e -> e.contains("\"group_id\":1") && e.contains("\"category\":\"sports\"")));

        // a short visit reports nothing
        controller.resume();
        // Resume and pause at once give a visit far under a second.
        controller.pause();
        // Two news_stay events, one per pause, show the second pause was handled.
        waitFor(() -> events.stream().filter(e -> e.contains("news_stay")).count() == 2);
        // Leaves time for any late show event before the count is checked.
        Thread.sleep(300);
        assertEquals(3, events.stream().filter(e -> e.contains("news_item_show")).count());
    }

    @Test
    public void aShortLookThenAReturnIsNotTimedFromTheFirstLook() throws Exception {
        firstPage = page(1, 20);
        nextPage = page(101, 0);
        start();
        waitFor(() -> itemCount() == 20);
        // Item 1 was on screen only briefly before this scroll hides it.
        list().scrollBy(0, 5000);
        Thread.sleep(1100);
        // Item 1 comes back and leaves at once. Timing from its first look would count it as over
        // a second.
        list().scrollBy(0, -5000);
        list().scrollBy(0, 5000);
        Thread.sleep(300);
        // The regex stops at "," or "}" so group ids 10 to 19 do not match.
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.matches(".*news_item_show.*\"group_id\":1[,}].*")));
    }

    @Test
    public void aTabAsksForItsAdsOnceVisible() throws Exception {
        firstPage = page(1, 3);
        Bundle args = new Bundle();
        args.putString("key_category", "sports");
        start(args);
        // A single AdManager log line means the ads were asked for once, when the tab became
        // visible.
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
    }
}
