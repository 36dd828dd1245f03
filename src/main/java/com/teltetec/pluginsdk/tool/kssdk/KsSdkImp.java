/*
 * Sets up KsAdSDK with a stored app id and builds content pages whose page and video events are
 * forwarded to caller-supplied objects by reflection, so those objects need no compile-time type.
 * The static appId is set through setAppId and read by init, which skips SDK setup while it is
 * empty. getContentPage returns the page as a KsContentPage. Callers hand it back as a plain
 * Object to getFragmentByContentPage and tryToRefresh, which ignore anything that is not a
 * KsContentPage.
 */
package com.teltetec.pluginsdk.tool.kssdk;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.teltetec.pluginsdk.annotation.PluginAnnotation;
import com.teltetec.pluginsdk.utils.AppInfoUtils;
import com.teltetec.pluginsdk.utils.DebugLog;
import com.teltetec.pluginsdk.utils.ReflectWrapper;
import com.teltetec.shell.StarNewsShell;

/**
 * Plugin-side bridge to KsAdSDK. Host objects are never typed here; they are reached by method
 * name through ReflectWrapper.
 */
@PluginAnnotation
public class KsSdkImp {

    public static final String TAG = "KsSdkImp";
    /**
     * Static, so one value is shared by every instance and read by init through getAppId; stays
     * null until setAppId is called.
     */
    public static String appId;

    /**
     * Looks up a method named methodName with the exact parameter list (String, int, int, long) on
     * target and calls it with the item's fields. A missing method, a wrong signature or an
     * exception thrown by the target is printed and swallowed, so it never reaches the SDK
     * callback that triggered it.
     */
    private void callRegistListenerMethod(Object target, String methodName,
            KsContentPage.ContentItem item) {
        if (target == null) {
            return;
        }
        try {
            // Defaults sent when the SDK passes a null item: an empty id and zero for the three
            // numbers.
            String id = "";
            int position = 0;
            int materialType = 0;
            long videoDuration = 0;
            if (item != null) {
                id = item.id;
                position = item.position;
                materialType = item.materialType;
                videoDuration = item.videoDuration;
            }
            // Reflectively invoke (String id, int position, int materialType, long videoDuration) on the target
            ReflectWrapper.wrap(target).getMethod(methodName, new Class[]{String.class, int.class, int.class,
                    long.class}).invoke(new Object[]{id, position, materialType, videoDuration});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppId() {
        DebugLog.d(TAG, "KsAdSDK getAppId = " + appId);
        return appId;
    }

    public static void setAppId(String appId) {
        DebugLog.d(TAG, "KsAdSDK setAppId = " + appId);
        KsSdkImp.appId = appId;
    }

    /**
     * Builds a scene from sceneId, loads a content page for it and attaches listeners that capture
     * pageTarget and videoTarget, so every event of this page goes to the targets given here.
     * Either target may be null; its events are then only logged.
     */
    public KsContentPage getContentPage(long sceneId, final Object pageTarget,
            final Object videoTarget) {
        // Without a load manager no page can be loaded, so the caller gets null and must check for
        // it.
        if (KsAdSDK.getLoadManager() == null) {
            DebugLog.d(TAG, "KsAdSDK.getLoadManager() == null");
            return null;
        }

        KsScene.Builder builder = new KsScene.Builder(sceneId);
        KsScene scene = builder.build();
        KsContentPage ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // Each page callback is forwarded under its own name, for example onPageEnter calls
        // pageTarget.onPageEnter(id, position, materialType, videoDuration).
        ksContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "PageListener ---->onPageEnter()");
                callRegistListenerMethod(pageTarget, "onPageEnter", contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "PageListener ---->onPageLeave()");
                callRegistListenerMethod(pageTarget, "onPageLeave", contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "PageListener ---->onPagePause()");
                callRegistListenerMethod(pageTarget, "onPagePause", contentItem);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "PageListener ---->onPageResume()");
                callRegistListenerMethod(pageTarget, "onPageResume", contentItem);
            }
        });
        ksContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "VideoListener ---->onVideoPlayCompleted()");
                callRegistListenerMethod(videoTarget, "onVideoPlayCompleted", contentItem);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                DebugLog.d(TAG, "VideoListener ---->onVideoPlayError()");
                callRegistListenerMethod(videoTarget, "onVideoPlayError", contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "VideoListener ---->onVideoPlayPaused()");
                callRegistListenerMethod(videoTarget, "onVideoPlayPaused", contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "VideoListener ---->onVideoPlayResume()");
                callRegistListenerMethod(videoTarget, "onVideoPlayResume", contentItem);
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                DebugLog.d(TAG, "VideoListener ---->onVideoPlayStart()");
                callRegistListenerMethod(videoTarget, "onVideoPlayStart", contentItem);
            }
        });
        DebugLog.d(TAG, "KsAdSDK contentPage = " + ksContentPage);
        return ksContentPage;
    }

    /**
     * Takes Object so callers that only hold the page untyped can get its Fragment; returns null
     * for null or for any other type.
     */
    public Fragment getFragmentByContentPage(Object contentPage) {
        if (contentPage == null) {
            DebugLog.d(TAG, "getFragmentByContentPage: ksContentPage == null");
            return null;
        }
        if (contentPage instanceof KsContentPage) {
            return ((KsContentPage) contentPage).getFragment();
        }
        return null;
    }

    /**
     * Initializes KsAdSDK only when an app id has been set; any exception from setup is logged and
     * printed rather than thrown to the caller.
     */
    public void init(Application application) {
        try {
            DebugLog.d(TAG, "KsAdSDK init appId = " + appId);
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            // The SDK debug flag follows the shell's debug switch.
            boolean isDebug = StarNewsShell.sShellDebug;
            String appName = AppInfoUtils.getAppName(application);
            DebugLog.d(TAG, "AppName == " + appName);

            KsAdSDK.init(application, new SdkConfig.Builder()
                    .appId(getAppId())
                    .appName(appName)
                    .showNotification(true)
                    .debug(isDebug)
                    .build());
        } catch (Exception e) {
            DebugLog.d(TAG, "KsAdSDK Exception :" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Asks a KsContentPage to refresh; any other object, including null, is ignored.
     */
    public void tryToRefresh(Object contentPage) {
        if (contentPage == null || !(contentPage instanceof KsContentPage)) {
            return;
        }
        ((KsContentPage) contentPage).tryToRefresh();
    }
}
