/*
 * Lets callers set browser listeners before the real BrowseCustomSettingBuild exists. Getters
 * return the delegate's listener, or null while no delegate is set. Setters call the delegate
 * directly when there is one. Otherwise they put a task on PluginTaskQueue that repeats the call
 * on whatever delegate is present when the task runs. If the delegate is still null at that time,
 * the queued call does nothing, so setDelegate must run before the queue does.
 */
package com.teltetec.shell;

import androidx.annotation.NonNull;

import com.common.interactive.api.BrowseCustomSettingBuild;
import com.teltetec.pluginsdk.PluginTaskQueue;

/**
 * Forwards browser settings to the delegate; while no delegate is set,
 * setter calls are queued and applied later.
 */

public class BrowseCustomSettingWrapper extends BrowseCustomSettingBuild {

    /**
     * Null until setDelegate is called. Every getter and setter checks it before use.
     */
    public BrowseCustomSettingBuild delegate;

    /**
     * The queued tasks call this static accessor to read the field when they run, not when they
     * are created, so they see a delegate set later.
     */
    public static BrowseCustomSettingBuild getDelegate(BrowseCustomSettingWrapper wrapper) {
        return wrapper.delegate;
    }

    public void setDelegate(BrowseCustomSettingBuild delegate){
        this.delegate = delegate;
    }

    @Override
    public BookmarksListener getBookmarksListener() {
        if (delegate != null) {
            return delegate.getBookmarksListener();
        }
        return null;
    }

    @Override
    public ImgOperatorListener getImgOperatorListener() {
        if (delegate != null) {
            return delegate.getImgOperatorListener();
        }
        return null;
    }

    @Override
    public RedirectUrlListener getRedirectUrlListener() {
        if (delegate != null) {
            return delegate.getRedirectUrlListener();
        }
        return null;
    }

    @Override
    public BrowseCustomSettingWrapper setImgOperatorListener(@NonNull ImgOperatorListener listener) {
        if (this.delegate != null) {
            delegate.setImgOperatorListener(listener);
        } else {
            // The listener is captured now, but the delegate is looked up only when the queue runs
            // this task.
            Runnable imgTask = new Runnable() {
                @Override
                public void run() {
                    if (getDelegate(BrowseCustomSettingWrapper.this) != null) {
                        getDelegate(BrowseCustomSettingWrapper.this).setImgOperatorListener(listener);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(imgTask);
        }
        // Returns this whether the call went through or was queued, so chained setter calls keep
        // working in both cases.
        return this;
    }

    @Override
    public BrowseCustomSettingWrapper setRedirectUrlListener(@NonNull RedirectUrlListener listener) {
        if (this.delegate != null) {
            delegate.setRedirectUrlListener(listener);
        } else {
            Runnable redirectTask = new Runnable() {
                @Override
                public void run() {
                    if (getDelegate(BrowseCustomSettingWrapper.this) != null) {
                        getDelegate(BrowseCustomSettingWrapper.this).setRedirectUrlListener(listener);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(redirectTask);
        }
        return this;
    }

    /**
     * Takes a BookmarksListener and passes it on unchanged. It follows the same forward-or-queue
     * pattern as the other setters.
     */
    @Override
    public BrowseCustomSettingWrapper setToolbarShowBottom(@NonNull BookmarksListener listener) {
        if (this.delegate != null) {
            delegate.setToolbarShowBottom(listener);
        } else {
            Runnable toolbarTask = new Runnable() {
                @Override
                public void run() {
                    if (getDelegate(BrowseCustomSettingWrapper.this) != null) {
                        getDelegate(BrowseCustomSettingWrapper.this).setToolbarShowBottom(listener);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(toolbarTask);
        }
        return this;
    }
}
