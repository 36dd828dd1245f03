package com.bytedance.sdk.dp.proguard.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.model.Feed;
import com.bytedance.sdk.dp.proguard.net.NetApi;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Drives ReportFragment for feed group 77 over a MockWebServer. The listener records both result
 * callbacks in call order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportFragmentTest {
    private MockWebServer server;
    private FragmentActivity activity;
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        NetApi.getInstance().setBaseUrl(server.url("/api/").toString());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DPWidgetDrawParams params = new DPWidgetDrawParams();
        params.mListener = new IDPDrawListener() {
            @Override
            public void onDPReportResult(boolean isSuccess) {
                results.add("result " + isSuccess);
            }

            @Override
            public void onDPReportResult(boolean isSuccess, Map<String, Object> extra) {
                results.add("result " + isSuccess + " group " + extra.get("group_id"));
            }
        };
        Feed feed = new Gson().fromJson("{\"group_id\":77,\"title\":\"a story\"}", Feed.class);
        ReportFragment.newInstance(true).setDrawParams(params).setContent("c1", feed)
                .show(activity.getSupportFragmentManager(), null, android.R.id.content);
        // Lets the fragment show and lay out its reason list before each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        NetApi.getInstance().setBaseUrl(null);
        server.shutdown();
    }

    private RecyclerView reasons() {
        return activity.findViewById(R.id.ttdp_report_list);
    }

    private RadioButton reason(int position) {
        return reasons().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ttdp_item_radio_btn);
    }

    private void commit() {
        activity.findViewById(R.id.ttdp_btn_report_commit).performClick();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void nineReasonsInTwoColumns() {
        assertEquals(9, reasons().getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) reasons().getLayoutManager()).getSpanCount());
        // Position 7 is the reason that asks for an original link. Its request carries reason=321.
        assertEquals("抄袭", reason(7).getText().toString());
    }

    @Test
    public void checksRunInOrderNetworkThenReasonThenLinkFor321() {
        setOnline(false);
        commit();
        // The network is checked first; offline, commit stops before looking at the reason.
        assertEquals(activity.getString(R.string.ttdp_report_no_network_tip), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        commit();
        assertEquals(activity.getString(R.string.ttdp_report_item_select_tip), ShadowToast.getTextOfLatestToast());

        reason(7).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ttdp_report_original_link_layout).getVisibility());
        commit();
        assertEquals(activity.getString(R.string.ttdp_report_original_link_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ttdp_report_original_link)).setText("not a link");
        // Reset so the assert sees a new toast rather than the one left from the empty link.
        ShadowToast.reset();
        commit();
        assertEquals(activity.getString(R.string.ttdp_report_original_link_tip), ShadowToast.getTextOfLatestToast());

        // another reason needs no link, and the earlier one is unchecked
        reason(0).performClick();
        // The link field is shown only while the link-needing reason is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.ttdp_report_original_link_layout).getVisibility());
        assertTrue(!reason(7).isChecked() && reason(0).isChecked());
        // No failed check may send a request.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void reportIsSentAndTheListenerGetsBothResults() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}"));
        reason(7).performClick();
        ((EditText) activity.findViewById(R.id.ttdp_report_original_link)).setText("https://example.com/a");
        ((EditText) activity.findViewById(R.id.ttdp_report_complain_des)).setText("copy");
        // The counter shows the description's length: "copy" is 4.
        assertEquals("4", ((TextView) activity.findViewById(R.id.ttdp_report_des_count)).getText().toString());

        commit();
        // Two results are expected, one per listener method.
        waitForResults(2);

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/report", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("reason=321") && body.contains("group_id=77") && body.contains("description=copy"));
        assertEquals("[result true, result true group 77]", results.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // A successful report closes the fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dp_draw_report_tag"));
    }

    @Test
    public void aFailedReportIsReportedAsFailure() throws Exception {
        // A server error counts as failure on both callbacks. Reason 2 needs no link, so commit
        // goes straight to the request.
        server.enqueue(new MockResponse().setResponseCode(500));
        reason(2).performClick();
        commit();
        waitForResults(2);
        assertEquals("[result false, result false group 77]", results.toString());
    }
}
