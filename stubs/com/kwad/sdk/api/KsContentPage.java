// Stand-in for the Kuaishou (KS) ad SDK (not served by any registry): a content page with no content; its fragment
// is empty and a refresh loads nothing.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayStart(ContentItem item);
    }

    private final KsScene scene;
    private PageListener pageListener;
    private VideoListener videoListener;
    private Fragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new Fragment();
        }
        return fragment;
    }

    public void tryToRefresh() {
    }
}
