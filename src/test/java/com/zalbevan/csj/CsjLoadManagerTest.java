package com.zalbevan.csj;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.zalbevan.csj.core.AppDownloadListenerAdapter;
import com.zalbevan.csj.core.RewardVideoWrapper;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.TestLoadParam;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.ICloudSdkParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A reward video through CsjSdkManager/CsjLoadManager into the CSJ stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjLoadManagerTest {
    private Activity activity;
    private ICloudLoadManager manager;
    private ICloudRewardVideo video;

    @Before
    public void setUp() {
        // The activity serves both as the SDK context and as the screen the video is shown on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = CsjSdkManager.getInstance(new ICloudSdkParam() {
            @Override
            public String getAppId() {
                return "csj-app";
            }

            @Override
            public String getAppKey() {
                return "";
            }

            @Override
            public String getAppName() {
                return "app";
            }

            @Override
            public Context getContext() {
                return activity;
            }
        }).getLoadManager();
    }

    /**
     * Loads a reward video for slotId, shows it once it is cached, and returns every callback in
     * the order it arrived. The interaction listener is set in onLoaded, so it is in place before
     * the show in onVideoCached.
     */
    private List<String> loadAndShow(String slotId) {
        final List<String> events = new ArrayList<>();
        manager.loadRewardVideo(new TestLoadParam(activity, null, slotId), new ICloudLoadManager.CloudRewardVideoListener() {
            @Override
            public void onLoaded(ICloudRewardVideo rewardVideo) {
                video = rewardVideo;
                events.add("loaded" + rewardVideo.getSdkChannelId());
                rewardVideo.setRewardVideoInteractionListener(new ICloudRewardVideo.CloudRewardVideoInteractionListener() {
                    @Override
                    public void onShow() {
                        events.add("show");
                    }

                    @Override
                    public void onClick() {
                        events.add("click");
                    }

                    @Override
                    public void onClose() {
                        events.add("close");
                    }

                    @Override
                    public void onVideoStart() {
                        events.add("start");
                    }

                    @Override
                    public void onVideoCompleted() {
                        events.add("complete");
                    }

                    @Override
                    public void onSkipVideo() {
                        events.add("skip");
                    }

                    @Override
                    public void onReward() {
                        events.add("reward");
                    }

                    @Override
                    public void onVideoError(CloudError error) {
                        events.add("videoError");
                    }
                });
            }

            @Override
            public void onVideoCached() {
                events.add("cached");
                // This relies on onLoaded having run first and set video. A cached callback with
                // no prior load would throw here.
                video.showRewardVideo(activity);
            }

            @Override
            public void onError(CloudError error) {
                events.add("error" + error.getCode());
            }
        });
        // Runs the callbacks posted to the main looper. Without it the list would come back empty.
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    @Test
    public void rewardVideoLoadsCachesAndPlays() {
        assertNotNull(manager);
        // "10009" is the channel id that onLoaded appends. The rest is the full play-through in
        // order, with no reward because no verification has arrived.
        assertEquals("[loaded10009, cached, show, start, complete, close]", loadAndShow("reward-slot").toString());
    }

    @Test
    public void onlyAVerifiedRewardIsGranted() throws Exception {
        List<String> events = loadAndShow("reward-slot");
        // Reads the listener that the wrapper registered on the SDK object, so verification
        // results can be fed in directly.
        Field sdkListener = TTRdVideoObject.class.getDeclaredField("listener");
        sdkListener.setAccessible(true);
        TTRdVideoObject.RdVrInteractionListener sdk = (TTRdVideoObject.RdVrInteractionListener)
                sdkListener.get(((RewardVideoWrapper) video).rdVideoObject);
        // An unverified result must add nothing. Only the verified one that follows adds a single
        // "reward".
        sdk.onRdVerify(false, 1, "coin", 40001, "not verified");
        sdk.onRdVerify(true, 1, "coin", 0, "");
        assertEquals("[loaded10009, cached, show, start, complete, close, reward]", events.toString());
    }

    @Test
    public void rewardVideoWithoutSlotFails() {
        // An empty slot id ends in error 40004 alone, with no load, cache or show.
        assertEquals("[error40004]", loadAndShow("").toString());
    }

    @Test
    public void downloadProgressIsAWholePercent() {
        final List<String> progress = new ArrayList<>();
        AppDownloadListenerAdapter adapter = new AppDownloadListenerAdapter(new CloudAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(String appName, int p) {
                progress.add(appName + p);
            }

            @Override
            public void onDownloadPaused(String appName, int p) {
                progress.add("paused" + p);
            }

            @Override
            public void onDownloadFailed(String appName, int p) {
                progress.add("failed" + p);
            }

            @Override
            public void onDownloadFinished(String appName) {
            }

            @Override
            public void onInstalled(String appName) {
            }
        });
        // Progress is current * 100 / total, truncated. 259 of 1000 gives 25, and 2 of 3 gives 66.
        adapter.onDownloadActive(1000, 259, "f.apk", "app");
        adapter.onDownloadPaused(3, 2, "f.apk", "app");
        // A zero total reports 0 instead of dividing by zero.
        adapter.onDownloadFailed(0, 10, "f.apk", "app");
        assertEquals("[app25, paused66, failed0]", progress.toString());
    }
}
