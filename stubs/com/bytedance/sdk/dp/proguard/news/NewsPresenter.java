// Stand-in for the Pangle content SDK (not served by any registry): loads the pages of one news category from the content server. A refresh answers
// onLoadResult(true, page) (false, null on failure); a load-more answers onLoadResult(false, page) so the page is
// appended, and runs one at a time.
package com.bytedance.sdk.dp.proguard.news;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.core.response.NewsResponse;
import com.bytedance.sdk.dp.proguard.ad.AdRequest;
import com.bytedance.sdk.dp.proguard.base.BasePresenter;
import com.bytedance.sdk.dp.proguard.net.NetApi;
import com.bytedance.sdk.dp.proguard.net.NetCallback;

public class NewsPresenter extends BasePresenter<NewsContract.NewsView> {
    private DPWidgetNewsParams params;
    private String category;
    private NewsStatsReporter statsReporter;
    private boolean singleTab;
    private AdRequest adRequest;
    private boolean loadingMore;

    public void init(DPWidgetNewsParams params, String category, NewsStatsReporter statsReporter, boolean singleTab) {
        this.params = params;
        this.category = category;
        this.statsReporter = statsReporter;
        this.singleTab = singleTab;
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void refresh(String category, int scene) {
        load(category, true);
    }

    public void loadMore(String category, int scene) {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        load(category, false);
    }

    private void load(String category, final boolean refresh) {
        NetApi.getInstance().news(category == null ? this.category : category, refresh, new NetCallback<NewsResponse>() {
            @Override
            public void onSuccess(NewsResponse data) {
                done(refresh, refresh, data.getData());
            }

            @Override
            public void onFailed(int code, String message, NewsResponse data) {
                done(refresh, false, null);
            }
        });
    }

    private void done(boolean refresh, boolean success, java.util.List page) {
        if (!refresh) {
            loadingMore = false;
        }
        if (view != null) {
            view.onLoadResult(success, page);
        }
    }
}
