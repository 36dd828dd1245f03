// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): browser settings (listeners) the host hands to the plugin.
package com.common.interactive.api;

public class BrowseCustomSettingBuild {
    public interface BookmarksListener {
    }

    public interface ImgOperatorListener {
    }

    public interface RedirectUrlListener {
    }

    private BookmarksListener bookmarksListener;
    private ImgOperatorListener imgOperatorListener;
    private RedirectUrlListener redirectUrlListener;

    public BookmarksListener getBookmarksListener() {
        return bookmarksListener;
    }

    public ImgOperatorListener getImgOperatorListener() {
        return imgOperatorListener;
    }

    public RedirectUrlListener getRedirectUrlListener() {
        return redirectUrlListener;
    }

    public BrowseCustomSettingBuild setImgOperatorListener(ImgOperatorListener listener) {
        this.imgOperatorListener = listener;
        return this;
    }

    public BrowseCustomSettingBuild setRedirectUrlListener(RedirectUrlListener listener) {
        this.redirectUrlListener = listener;
        return this;
    }

    public BrowseCustomSettingBuild setToolbarShowBottom(BookmarksListener listener) {
        this.bookmarksListener = listener;
        return this;
    }
}
