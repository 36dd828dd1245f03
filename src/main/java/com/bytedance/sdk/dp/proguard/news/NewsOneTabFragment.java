/*
 * Shows a vertical news feed in a RecyclerView with optional pull-to-refresh and always-on
 * load-more, asking a NewsPresenter for data and receiving the results in onLoadResult. Scene 1 is
 * a tab whose category comes from the "key_category" argument; scene 2 is a standalone list
 * configured by DPWidgetNewsParams. Visibility callbacks drive lazy loading, lazy ad setup and
 * per-item exposure timing, which is kept in three maps keyed by adapter position and reported
 * through NewsStatsReporter. The ad request is registered with AdManager under an owner id derived
 * from params and released with that same id in destroy. Status toasts appear above the list and
 * are hidden by a delayed runnable on the main-thread handler.
 */
package com.bytedance.sdk.dp.proguard.news;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.view.DPLoadingView;
import com.bytedance.sdk.dp.core.view.dislike.DPDislikeRelativeLayout;
import com.bytedance.sdk.dp.core.view.news.DPNewsErrorView;
import com.bytedance.sdk.dp.core.view.news.DPNewsLoadMoreView;
import com.bytedance.sdk.dp.core.view.news.DPNewsRefreshView;
import com.bytedance.sdk.dp.core.view.refresh.DPRefreshLayout;
import com.bytedance.sdk.dp.internal.settings.SettingsManager;
import com.bytedance.sdk.dp.proguard.base.BaseContract;
import com.bytedance.sdk.dp.proguard.decoration.NewsDividerDecoration;
import com.bytedance.sdk.dp.proguard.utils.LogUtils;
import com.bytedance.sdk.dp.proguard.utils.NetworkUtils;
import com.bytedance.sdk.dp.proguard.utils.ToastUtils;
import com.bytedance.sdk.dp.proguard.utils.UiUtils;
import com.bytedance.sdk.dp.proguard.utils.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsOneTabFragment extends com.bytedance.sdk.dp.proguard.base.BaseFragment implements WeakHandler.Callback, NewsContract.NewsView {
    /**
     * Set to true in onFragmentVisible and to false in onFragmentInvisible; it gates the initial
     * load, exposure start and report passes, and whether onCreateData builds the ad request.
     */
    private boolean visibleToUser = false;

    /**
     * Set once loadDataIfReady starts a refresh and cleared only in onFragmentPause, so repeated
     * visibility events do not trigger another initial load until the fragment has paused.
     */
    private boolean requesting = false;

    /**
     * Set to true at the end of onViewCreated and back to false on pause; onFragmentReady
     * refreshes only while this and visibleToUser are both true.
     */
    private boolean viewCreated = false;

    private String category;

    /**
     * Set to 1 when arguments exist and to 2 otherwise; passed to every presenter call and used to
     * pick the logger label and the luck page params.
     */
    private int scene = 1;

    private DPWidgetNewsParams params;

    /**
     * Keyed by adapter position. A value of 0 means the timer was consumed by a hide and must
     * restart on the next visibility event.
     */
    private Map<Integer, Long> exposureStartTimes = new HashMap<>();

    /**
     * Longest exposure seen per position. The first measured duration is stored even if it is
     * short, but the value is only raised by exposures over 1000 ms.
     */
    private Map<Integer, Long> maxExposureDurations = new HashMap<>();

    /**
     * Feed group id per position, cached on the first visible event that finds a laid-out view;
     * positions without an entry are reported with id -1.
     */
    private Map<Integer, Long> itemIds = new HashMap<>();

    /**
     * Used only to post the delayed toast hide; onFragmentPause removes all pending callbacks, so
     * a hide scheduled before a pause never runs.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private NewsAdapter adapter;

    private com.bytedance.sdk.dp.proguard.ad.AdRequest adRequest;

    private DPRefreshLayout refreshLayout;

    private DPNewsRefreshView refreshView;

    private DPNewsLoadMoreView loadMoreView;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private GradientDrawable toastBackground;

    private RelativeLayout toastLayout;

    private Button toastText;

    private DPNewsErrorView errorView;

    private DPLoadingView loadingView;

    /**
     * 数据埋点
     */
    private com.bytedance.sdk.dp.internal.core.NewsListLogger logger;
    private NewsStatsReporter statsReporter;

    /**
     * Left empty because the handler is only used for posted Runnables, never for messages.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return newPresenter();
    }

    /**
     * The presenter receives the current params, category, stats reporter, a flag that is true
     * only for scene 2, and adRequest, which can still be null for a hidden tab.
     */
    protected NewsPresenter newPresenter() {
        NewsPresenter presenter = new NewsPresenter();
        presenter.init(params, category, statsReporter, scene == 2);
        presenter.setAdRequest(adRequest);
        return presenter;
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.ttdp_news_frag_one_tab;
    }

    public void setParams(@NonNull DPWidgetNewsParams params) {
        this.params = params;
    }

    @Override
    protected void onCreateData(@Nullable Bundle bundle) {
        // Arguments mark the tabbed case; without them the category falls back to "__all__" when
        // there are no params.
        if (getArguments() != null) {
            category = getArguments().getString("key_category");
            scene = 1;
        } else {
            category = params == null ? "__all__" : params.mChannelCategory;
            scene = 2;
        }

        // Must follow the category assignment, because both the stats reporter and the logger are
        // built for that category.
        initLogger();

        // A tabbed fragment that is not yet visible skips ad setup here. adRequest then stays null
        // until onFragmentVisible runs initAdRequest and hands it to the presenter; the adapter,
        // built before that, keeps the null.
        if (!visibleToUser && getArguments() != null) {
            return;
        }

        initAdRequest();
    }

    @Override
    protected void onFragmentReady() {
        super.onFragmentReady();
        // Pushes the current params, category, reporter and ad request into an existing presenter,
        // so values set after it was created still reach it.
        if (presenter != null) {
            ((NewsPresenter) presenter).init(params, category, statsReporter, scene == 2);
            ((NewsPresenter) presenter).setAdRequest(adRequest);
        }
        if (visibleToUser && viewCreated) {
            ((NewsPresenter) presenter).refresh(category, scene);
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();

        // Runs before visibleToUser becomes true because startVisibleExposure returns early when
        // already visible; exposure timers therefore start only on a hidden-to-visible transition.
        startVisibleExposure();

        visibleToUser = true;
        // Builds the ad request lazily for a tab that skipped it in onCreateData, then hands it to
        // the presenter.
        if (adRequest == null) {
            initAdRequest();
            if (presenter != null) {
                ((NewsPresenter) presenter).setAdRequest(adRequest);
            }
        }
        loadDataIfReady();
        if (logger != null) {
            if (scene == 1) {
                logger.onShow("information_flow");
            } else if (scene == 2) {
                logger.onShow("information_flow_single");
            }
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();

        // Reports before visibleToUser is cleared, since reportVisibleExposure does nothing when
        // not visible; the maps are then emptied so timers and ids do not carry over to the next
        // showing.
        reportVisibleExposure();
        itemIds.clear();
        exposureStartTimes.clear();
        maxExposureDurations.clear();

        visibleToUser = false;
        if (logger != null) {
            logger.onHide();
        }

    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Clearing both flags lets the next visibility event reload data once the view is rebuilt.
        requesting = false;
        viewCreated = false;
        handler.removeCallbacksAndMessages(null);
        if (logger != null) {
            logger.onHide();
        }
    }

    @Override
    public void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void refresh() {
        // Skips refreshing while the host activity is missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((NewsPresenter) presenter).refresh(category, scene);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only needed when initAdRequest ran, because that is what registered ads under this owner
        // id.
        if (adRequest != null) {
            // Releases the ads that initAdRequest registered under params.hashCode() (0 without
            // params) as the owner id.
            com.bytedance.sdk.dp.proguard.ad.AdManager.getInstance().release(params == null ? 0 : params.hashCode());
        }
    }

    @RequiresApi(api = 23)
    @Override
    protected void onViewCreated(View rootView) {
        if(scene == 2) {
            setPageParams(com.bytedance.sdk.dp.internal.core.LuckPageParams.create(getContext(), DPLuck.SCENE_NEWS_FEED_ONE_TAB));
        }

        recyclerView = (RecyclerView) findViewById(R.id.ttdp_news_rv);
        refreshLayout = (DPRefreshLayout) findViewById(R.id.ttdp_news_refresh_layout);
        errorView = (DPNewsErrorView) findViewById(R.id.ttdp_news_error_view);
        loadingView = (DPLoadingView) findViewById(R.id.ttdp_news_loading_view);

        toastLayout = (RelativeLayout) findViewById(R.id.ttdp_news_error_toast_layout);
        toastText = (Button) findViewById(R.id.ttdp_news_error_toast_text);
        // The toast background drawable is recolored by each toast kind, so all three show methods
        // share this instance.
        toastBackground = (GradientDrawable) toastText.getBackground();

        // Pull-to-refresh is wired only when the refresh animation is enabled; load-more below is
        // always wired.
        if (params != null && params.mShowRefreshAnim) {
            refreshLayout.setOnRefreshListener(new DPRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ((NewsPresenter) presenter).refresh(category, scene);
                }
            });
            refreshView = (DPNewsRefreshView) LayoutInflater.from(getContext())
                    .inflate(R.layout.ttdp_news_refresh_view, refreshLayout, false);
            refreshLayout.setRefreshView(refreshView);
        }
        loadMoreView = (DPNewsLoadMoreView) LayoutInflater.from(getContext())
                .inflate(R.layout.ttdp_news_loadmore_view, refreshLayout, false);
        refreshLayout.setLoadView(loadMoreView);
        refreshLayout.setOnLoadListener(new DPRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                ((NewsPresenter) presenter).loadMore(category, scene);
            }
        });

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The adapter receives adRequest as it is at this moment, along with dislikeListener for
        // removing items.
        adapter = new NewsAdapter(getContext(), dislikeListener, adRequest, params, category);

        recyclerView.setLayoutManager(layoutManager);
        NewsDividerDecoration divider = new NewsDividerDecoration(RecyclerView.VERTICAL);
        divider.setLeftMargin(UiUtils.dp2px(16.0F));
        divider.setRightMargin(UiUtils.dp2px(16.0F));
        divider.setColor(getResources().getColor(R.color.ttdp_news_item_divider_color));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        // The helper reports each position entering or leaving view: entering starts or keeps a
        // timer, and leaving reports the elapsed time.
        new com.bytedance.sdk.dp.core.view.rv.RecyclerViewVisibilityHelper().attach(recyclerView,
                new com.bytedance.sdk.dp.core.view.rv.RecyclerViewVisibilityHelper.OnVisibilityChangedListener() {
                    @Override
                    public void onVisibilityChanged(boolean visible, int position) {
                        if (visible) {
                            markExposureStart(position);
                        } else {
                            reportExposureDuration(position);
                        }
                    }
                });
        // Load-more is triggered from two paths: this scroll listener, when its threshold of 3 is
        // reached, and the refresh layout's load listener.
        recyclerView.addOnScrollListener(new com.bytedance.sdk.dp.core.view.rv.RecyclerScrollListener() {
            @Override
            protected void onLoadMore() {
                super.onLoadMore();
                ((NewsPresenter) presenter).loadMore(category, scene);
            }

            @Override
            protected int getLoadMoreThreshold() {
                return 3;
            }

            /**
             * 滑动到底部
             */
            @Override
            protected void onScrollToBottom() {
                super.onScrollToBottom();
                if (logger != null) {
                    if (scene == 1) {
                        logger.onScrollBottom("information_flow");
                    } else if (scene == 2) {
                        logger.onScrollBottom("information_flow_single");
                    }
                }
            }

            @Override
            protected void onScrollToTop() {
                super.onScrollToTop();
                // The host listener is told about reaching the top with a null argument.
                if (params != null && params.mListener != null) {
                    params.mListener.onDPNewsScrollTop(null);
                }
            }
        });

        adapter.setOnItemClickListener(new com.bytedance.sdk.dp.proguard.adapter.ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder holder, int pos) {
                LogUtils.debug("DPNewsOneTabFragment", "onItemClick position = " + pos);
            }

            @Override
            public boolean onItemLongClick(View v, Object data, com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder holder, int pos) {
                LogUtils.debug("DPNewsOneTabFragment", "onItemLongClick position = " + pos);
                return false;
            }
        });

        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When connected, the retry refreshes and hides the error view; when offline, it
                // shows the error toast and hides it after 1500 ms.
                if (NetworkUtils.isConnected(getContext())) {
                    if (presenter != null) {
                        ((NewsPresenter) presenter).refresh(category, scene);
                        errorView.setVisibility(View.GONE);
                    }
                } else {
                    showErrorToast();
                    hideToastDelayed();
                }
            }
        });

        // Set last so that visibility checks see the view as created only after every view
        // reference has been assigned.
        viewCreated = true;
    }

    @Override
    public void onLoadResult(boolean success, List channelList) {
        if (success) {
            if (params != null && params.mListener != null) {
                try {
                    params.mListener.onDPRefreshFinish();
                } catch (Throwable e) {
                    LogUtils.error("DPNewsOneTabFragment", "error occurred: IDPNewsListener.onDPRefreshFinish()", e);
                }
            }
            if (channelList == null) {
                // error
                if (!NetworkUtils.isConnected(getContext())) {
                    showErrorToast();
                } else {
                    showNoUpdateToast();
                }
            } else if (channelList.isEmpty()) {
                // no update
                showNoUpdateToast();
            } else {
                // new update
                showUpdateToast(channelList);
            }
        } else {
            if (!NetworkUtils.isConnected(getContext())) {
                showErrorToast();
            }
        }
        finishRefreshing();
        hideToastDelayed();
        hideLoading();
        // A null or empty list leaves the adapter untouched. A success with 10 items clears the
        // adapter and adds the 10, replacing the list; a failure that still carries items appends
        // them.
        if (channelList == null || channelList.isEmpty()) {
            return;
        }
        if (success) {
            adapter.clear();
        }
        adapter.addData(channelList);
    }

    /**
     * A null anchor removes the item at once; otherwise the item is removed and a toast shown only
     * after the user confirms in the dislike popup.
     */
    private NewsAdapter.OnDislikeClickListener dislikeListener = new NewsAdapter.OnDislikeClickListener() {
        @Override
        public void onDislikeClick(View anchor, final int position) {
            if (anchor == null) {
                adapter.removeItem(position);
            } else {
                com.bytedance.sdk.dp.core.view.dislike.DislikeManager.getInstance()
                        .show(getActivity(), anchor, new DPDislikeRelativeLayout.OnDislikeListener() {
                            @Override
                            public void onDislike() {
                                adapter.removeItem(position);
                                ToastUtils.show(getActivity(), com.bytedance.sdk.dp.internal.core.GlobalContext.getContext().getResources().getString(R.string.ttdp_dislike_toast));
                            }
                        });
            }
        }
    };

    /**
     * The stats reporter is recreated on every call, while the logger is created only once. Any
     * Throwable is logged and leaves the fields as they were.
     */
    private void initLogger() {
        try {
            statsReporter = new NewsStatsReporter(category);
            if (logger == null) {
                logger = new com.bytedance.sdk.dp.internal.core.NewsListLogger(context, category);
            }
        } catch (Throwable e) {
            LogUtils.debug("DPNewsOneTabFragment", "news log error: " + category);
        }
    }

    private void loadDataIfReady() {
        // Skips when there is no presenter, a request has already been started, or the fragment is
        // hidden.
        if (presenter == null || requesting || !visibleToUser) {
            return;
        }
        // The error view replaces loading only when offline and the view exists; otherwise the
        // error view is hidden, a refresh starts, and the request is marked as started.
        if (!NetworkUtils.isConnected(getContext()) && viewCreated) {
            errorView.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            errorView.setVisibility(View.GONE);
            ((NewsPresenter) presenter).refresh(category, scene);
            requesting = true;
        }
    }

    private void markExposureStart(int position) {
        // A stored non-zero start is kept, so repeated visible events do not restart a running
        // timer; a 0 left by reportExposureDuration starts a new one. For example, visible at
        // t=5000 and then again at t=6000 keeps 5000.
        Long time = exposureStartTimes.get(position);
        if (time == null || time == 0) {
            time = System.currentTimeMillis();
            exposureStartTimes.put(position, time);
        }

        recordItemId(position);
    }

    private void finishRefreshing() {
        // Both states are cleared because a single result may answer either a pull-to-refresh or a
        // load-more.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showUpdateToast(List channelList) {
        if (channelList == null) {
            showErrorToast();
            return;
        }
        if (channelList.isEmpty()) {
            showNoUpdateToast();
        }
        // The item count is formatted into the update string, for example 8 for an 8-item list;
        // colors are parsed from SettingsManager color strings.
        toastText.setText(
                String.format(getResources().getString(R.string.ttdp_news_update_toast_text), channelList.size()));
        toastText.setLayoutParams(
                new RelativeLayout.LayoutParams((int) getResources()
                        .getDimension(R.dimen.ttdp_news_update_toast_width),
                        (int) getResources().getDimension(R.dimen.ttdp_news_toast_height)));
        toastText.setTextColor(Color.parseColor(SettingsManager.getInstance().getNewsToastTextColor()));
        toastBackground.setColor(Color.parseColor(SettingsManager.getInstance().getNewsToastBgColor()));
        toggleToast(true);
    }

    private void showNoUpdateToast() {
        toastText.setText(getResources().getString(R.string.ttdp_news_no_update_toast_text));

        toastText.setLayoutParams(
                new RelativeLayout.LayoutParams((int) getResources()
                        .getDimension(R.dimen.ttdp_news_no_update_toast_width),
                        (int) getResources().getDimension(R.dimen.ttdp_news_toast_height)));
        toastText.setTextColor(Color.parseColor(SettingsManager.getInstance().getNewsToastTextColor()));
        toastBackground.setColor(Color.parseColor(SettingsManager.getInstance().getNewsToastBgColor()));
        toggleToast(true);
    }

    /**
     * 显示连接错误toast
     */
    private void showErrorToast() {
        toastText.setText(getResources().getString(R.string.ttdp_news_error_toast_text));
        toastText.setLayoutParams(
                new RelativeLayout.LayoutParams((int) getResources()
                        .getDimension(R.dimen.ttdp_news_error_toast_width),
                        (int) getResources().getDimension(R.dimen.ttdp_news_toast_height)));
        toastText.setTextColor(Color.parseColor(SettingsManager.getInstance().getNewsErrorToastTextColor()));
        toastBackground.setColor(Color.parseColor(SettingsManager.getInstance().getNewsErrorToastBgColor()));
        toggleToast(true);
    }

    /**
     * The toast is hidden 1500 ms after this call unless onFragmentPause drops the callback first.
     */
    private void hideToastDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleToast(false);
            }
        }, 1500);
    }

    private void toggleToast(boolean show) {
        // With params present and the refresh animation off, the toast layout is always hidden;
        // with no params it follows the show argument.
        if (params != null && !params.mShowRefreshAnim) {
            toastLayout.setVisibility(View.GONE);
        } else {
            toastLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void recordItemId(int position) {
        // The id is cached only once per position, and only when the item view is currently laid
        // out and tagged with a Feed.
        if (itemIds.get(position) != null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof com.bytedance.sdk.dp.core.model.Feed) {
            itemIds.put(position, ((com.bytedance.sdk.dp.core.model.Feed) tag).getGroupId());
        }
    }

    private long getItemId(int position) {
        // -1 stands for an unknown item when reporting.
        Long id = itemIds.get(position);
        if (id == null) {
            return -1;
        }
        return id;
    }

    private void reportExposureDuration(int position) {
        // With no running timer (null or 0), the start is set to now, so the duration is about 0
        // and nothing is reported.
        Long enterTime = exposureStartTimes.get(position);
        if (enterTime == null || enterTime == 0) {
            enterTime = System.currentTimeMillis();
            exposureStartTimes.put(position, enterTime);
        }
        long time = System.currentTimeMillis() - enterTime;

        // Example: start 10000, leave 12500 gives 2500; the max is initialized to 2500 and (id,
        // 2500, 2500) is reported. A later 1800 ms exposure reports (id, 1800, 2500), and a 600 ms
        // one reports nothing.
        Long maxTime = maxExposureDurations.get(position);
        if (maxTime == null) {
            maxTime = time;
            maxExposureDurations.put(position, maxTime);
        }
        // 只上报超过1秒的曝光
        if (time > 1000) {
            maxTime = Math.max(time, maxTime);
            maxExposureDurations.put(position, maxTime);
            statsReporter.reportExposure(getItemId(position), time, maxTime);
        }
        // Zero marks the timer as consumed, so the next visible event starts a fresh one.
        exposureStartTimes.put(position, 0L);
    }

    private void startVisibleExposure() {
        if (visibleToUser) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        // Every position in the visible range gets a start time, covering items already on screen
        // when the fragment becomes visible.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        while (first <= last) {
            markExposureStart(first++);
        }
    }

    private void reportVisibleExposure() {
        if (!visibleToUser) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        // Every visible position is closed out, so items still on screen when the fragment hides
        // get their exposure reported.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        while (first <= last) {
            reportExposureDuration(first++);
        }
    }

    private void initAdRequest() {
        // Without params, the code id is empty and the owner id and padding are 0; the owner id
        // must match the one used by release in destroy.
        String codeId = params == null ? "" : params.mNewsListAdCodeId;
        int id = params == null ? 0 : params.hashCode();
        int padding = params == null ? 0 : params.mPadding;
        int width = com.bytedance.sdk.dp.proguard.utils.UiUtils.px2dp(
                UiUtils.getScreenWidth(com.bytedance.sdk.dp.internal.core.GlobalContext.getContext()));
        // The width is the screen width in dp minus padding on both sides; for example, a 360 dp
        // screen with padding 16 gives 328. Height is passed as 0.
        width = width - padding * 2;
        adRequest = com.bytedance.sdk.dp.proguard.ad.AdRequest.create().codeId(codeId)
                .ownerHash(id)
                .category(category)
                .width(width)
                .height(0)
                .adType(2);
        // The params ad listener is registered for type 2 on this request before preloading
        // starts.
        com.bytedance.sdk.dp.proguard.ad.AdManager.getInstance()
                .registerListener(2, adRequest, params == null ? null : params.mAdListener);
        com.bytedance.sdk.dp.proguard.ad.AdManager.getInstance().preload(adRequest, 0);
    }

}
