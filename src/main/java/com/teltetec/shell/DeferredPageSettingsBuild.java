/*
 * Routes each page-settings call either straight to a held delegate or, while that delegate is
 * null, into the shared PluginTaskQueue as a Runnable that replays the same call with the same
 * arguments. The setters and build all follow one pattern: check the delegate, then either forward
 * the call or wrap it. Setters also return this wrapper so calls can be chained. The only state is
 * the delegate field, which deferred Runnables read when they run rather than when they are
 * queued. Callers can therefore configure before the real builder exists, but only if setDelegate
 * happens before the queue runs those tasks; a task that finds no delegate does nothing.
 */
package com.teltetec.shell;

import com.common.interactive.api.IStarNewsPageSettingsBuild;
import com.teltetec.pluginsdk.PluginTaskQueue;

import java.util.List;

/**
 * Forwards page settings to the delegate, or queues them on the plugin manager
 * while no delegate has been set yet.
 */
public class DeferredPageSettingsBuild implements IStarNewsPageSettingsBuild {

    /**
     * Public, so it can be assigned directly as well as through setDelegate. Every method and
     * every queued Runnable reads it afresh, so the value at run time, not at enqueue time,
     * decides where a call goes.
     */
    public IStarNewsPageSettingsBuild delegate;

    /**
     * Only stores the reference; it neither drains nor runs the queued tasks, so those reach the
     * new delegate only when PluginTaskQueue runs them. Passing null sends later calls back into
     * the queue.
     */
    public void setDelegate(IStarNewsPageSettingsBuild delegate) {
        this.delegate = delegate;
    }

    /**
     * Has no return value to chain, unlike the setters below, so a fluent sequence of setters has
     * to end with this call.
     */
    @Override
    public void build() {
        // With a delegate present the call is made at once on the calling thread and nothing is
        // queued.
        if (delegate != null) {
            delegate.build();
        } else {
            // The anonymous Runnable keeps a reference to this wrapper, so it sees a delegate
            // assigned after it was queued.
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    // Checked again because the task may run while the delegate is still null; in
                    // that case the build request is dropped without error and is not queued
                    // again.
                    if (delegate != null) {
                        delegate.build();
                    }
                }
            };
            // Each deferred call becomes its own queue entry, so setTopBarHeight followed by build
            // yields two tasks, and they reach the delegate in whatever order the queue runs them.
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
    }

    /**
     * The list reference is captured, not copied, so a deferred task forwards the list as it
     * stands when the task runs, including any changes the caller made after this call.
     */
    @Override
    public IStarNewsPageSettingsBuild setShowChannelRefreshButtonMedias(final List<String> names) {
        if (delegate != null) {
            delegate.setShowChannelRefreshButtonMedias(names);
        } else {
            // The names parameter is final so the anonymous class can capture it; the same applies
            // to every parameter below.
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setShowChannelRefreshButtonMedias(names);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        // Returns this wrapper rather than the delegate's result, so chained calls keep passing
        // through the null check; the delegate's own return value is discarded.
        return this;
    }

    /**
     * Example: with no delegate, setTopBarHeight(48) queues a task holding 48. If setDelegate(d)
     * comes before the queue runs it, the task calls d.setTopBarHeight(48); otherwise the 48 is
     * lost.
     */
    @Override
    public IStarNewsPageSettingsBuild setTopBarHeight(final int height) {
        // Direct calls made after the delegate is set do not wait for tasks already in the queue,
        // so which height the delegate ends with depends on when the queue runs those tasks.
        if (delegate != null) {
            delegate.setTopBarHeight(height);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setTopBarHeight(height);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Color strings pass through unchanged; nothing here parses or checks them, so any value, null
     * included, reaches the delegate as given.
     */
    @Override
    public IStarNewsPageSettingsBuild setNewsRefreshTipTextColor(final String color) {
        if (delegate != null) {
            delegate.setNewsRefreshTipTextColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setNewsRefreshTipTextColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Select and unselect colors are independent calls; setting one queues nothing for the other.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelUnSelectColor(final String color) {
        if (delegate != null) {
            delegate.setChannelUnSelectColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelUnSelectColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * If this is called twice before a delegate exists, two tasks are queued and both are
     * replayed, so the delegate receives each color in turn.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelSelectColor(final String color) {
        if (delegate != null) {
            delegate.setChannelSelectColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelSelectColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The boolean is captured by value, so the queued task replays exactly the flag given at call
     * time.
     */
    @Override
    public IStarNewsPageSettingsBuild setIsShowTitle(final boolean isShowTitle) {
        if (delegate != null) {
            delegate.setIsShowTitle(isShowTitle);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setIsShowTitle(isShowTitle);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Uses the same forward-or-queue pattern as the other setters; note that
     * setIsAddNewsListStatusHeight further down is a separate setting with its own queued task.
     */
    @Override
    public IStarNewsPageSettingsBuild setIsAddStatusHeight(final boolean isAddStatusHeight) {
        if (delegate != null) {
            delegate.setIsAddStatusHeight(isAddStatusHeight);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setIsAddStatusHeight(isAddStatusHeight);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The title name string is forwarded unchanged, whether immediately or from the queued task.
     */
    @Override
    public IStarNewsPageSettingsBuild setDetailTitleName(final String titleTb) {
        if (delegate != null) {
            delegate.setDetailTitleName(titleTb);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setDetailTitleName(titleTb);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setDetailTitleTextColor(final String color) {
        if (delegate != null) {
            delegate.setDetailTitleTextColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setDetailTitleTextColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The method name is kept exactly as the implemented interface declares it; renaming it here
     * would stop it overriding.
     */
    @Override
    public IStarNewsPageSettingsBuild setDetatileTitleBackGroundColor(final String color) {
        if (delegate != null) {
            delegate.setDetatileTitleBackGroundColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setDetatileTitleBackGroundColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setDetailBackBtnColor(final String color) {
        if (delegate != null) {
            delegate.setDetailBackBtnColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setDetailBackBtnColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Text sizes are plain ints passed through with no range check; zero or negative values reach
     * the delegate as given.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelUnSelectTextSize(final int textSize) {
        if (delegate != null) {
            delegate.setChannelUnSelectTextSize(textSize);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelUnSelectTextSize(textSize);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Independent of setChannelUnSelectTextSize; each size is forwarded or queued on its own.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelSelectTextSize(final int textSize) {
        if (delegate != null) {
            delegate.setChannelSelectTextSize(textSize);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelSelectTextSize(textSize);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The parameter is named like the one in setIsAddStatusHeight, but it feeds
     * setIsAddNewsListStatusHeight on the delegate.
     */
    @Override
    public IStarNewsPageSettingsBuild setIsAddNewsListStatusHeight(final boolean isAddStatusHeight) {
        if (delegate != null) {
            delegate.setIsAddNewsListStatusHeight(isAddStatusHeight);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setIsAddNewsListStatusHeight(isAddStatusHeight);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The method name is kept exactly as declared by the implemented interface.
     */
    @Override
    public IStarNewsPageSettingsBuild setmDetailTitleTextSize(final int textSize) {
        if (delegate != null) {
            delegate.setmDetailTitleTextSize(textSize);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setmDetailTitleTextSize(textSize);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The height int is forwarded unchanged; no unit conversion happens in this class.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelTabHeight(final int height) {
        if (delegate != null) {
            delegate.setChannelTabHeight(height);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelTabHeight(height);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Channel and news-list bold flags below are separate calls, each queued on its own while no
     * delegate exists.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelTitleBold(final boolean isBold) {
        if (delegate != null) {
            delegate.setChannelTitleBold(isBold);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelTitleBold(isBold);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setNewsListTitleBold(final boolean isBold) {
        if (delegate != null) {
            delegate.setNewsListTitleBold(isBold);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setNewsListTitleBold(isBold);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The background color is forwarded in the same way as the other color setters.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelListBgColor(final String color) {
        if (delegate != null) {
            delegate.setChannelListBgColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelListBgColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Channel refresh and news refresh colors are distinct calls with separate queued tasks.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelRefreshColor(final String color) {
        if (delegate != null) {
            delegate.setChannelRefreshColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelRefreshColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setNewsRefreshColor(final String color) {
        if (delegate != null) {
            delegate.setNewsRefreshColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setNewsRefreshColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The channel-manager setters from here on are separate calls and are never grouped into one
     * task.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelManagerBtnColor(final String color) {
        if (delegate != null) {
            delegate.setChannelManagerBtnColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelManagerBtnColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelManagerCompleteBtnColor(final String color) {
        if (delegate != null) {
            delegate.setChannelManagerCompleteBtnColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelManagerCompleteBtnColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelManagerCurrItemColor(final String color) {
        if (delegate != null) {
            delegate.setChannelManagerCurrItemColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelManagerCurrItemColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The editor button color is forwarded or queued like the other channel-manager colors.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelManagerEditorBtnColor(final String color) {
        if (delegate != null) {
            delegate.setChannelManagerEditorBtnColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelManagerEditorBtnColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Both ints are captured in one Runnable, so for example (12, 24) reaches the delegate as a
     * single call and the two values are never split across tasks.
     */
    @Override
    public IStarNewsPageSettingsBuild setChannelRefreshMargin(final int top, final int refreshImgSize) {
        if (delegate != null) {
            delegate.setChannelRefreshMargin(top, refreshImgSize);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setChannelRefreshMargin(top, refreshImgSize);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The name is forwarded as given; a null or empty string is not filtered here.
     */
    @Override
    public IStarNewsPageSettingsBuild setCustomVideoName(final String videoName) {
        if (delegate != null) {
            delegate.setCustomVideoName(videoName);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setCustomVideoName(videoName);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The flag is captured by value at call time, the same as the other boolean setters.
     */
    @Override
    public IStarNewsPageSettingsBuild setmIsShowMobileDataUsageWarnDialog(final boolean show) {
        if (delegate != null) {
            delegate.setmIsShowMobileDataUsageWarnDialog(show);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setmIsShowMobileDataUsageWarnDialog(show);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * Start and end progress colors are queued as separate tasks, so the delegate may briefly hold
     * one without the other.
     */
    @Override
    public IStarNewsPageSettingsBuild setWebProgressStartColor(final String mWebProgressStartColor) {
        if (delegate != null) {
            delegate.setWebProgressStartColor(mWebProgressStartColor);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setWebProgressStartColor(mWebProgressStartColor);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setWebProgressEndColor(final String mWebProgressEndColor) {
        if (delegate != null) {
            delegate.setWebProgressEndColor(mWebProgressEndColor);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setWebProgressEndColor(mWebProgressEndColor);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The show flag and the indicator color below are forwarded independently; setting one does
     * not imply the other.
     */
    @Override
    public IStarNewsPageSettingsBuild setmIsShowTabLinePagerIndicator(final boolean show) {
        if (delegate != null) {
            delegate.setmIsShowTabLinePagerIndicator(show);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setmIsShowTabLinePagerIndicator(show);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

    /**
     * The last setter follows the same pattern and also returns this wrapper, so it can end a
     * chain before build.
     */
    @Override
    public IStarNewsPageSettingsBuild setmTabLinePagerIndicatorColor(final String color) {
        if (delegate != null) {
            delegate.setmTabLinePagerIndicatorColor(color);
        } else {
            Runnable deferred = new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setmTabLinePagerIndicatorColor(color);
                    }
                }
            };
            PluginTaskQueue.getInstance().enqueue(deferred);
        }
        return this;
    }

}
