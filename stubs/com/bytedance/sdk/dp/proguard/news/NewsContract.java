// Stand-in for the Pangle content SDK (not served by any registry): the news list contract: the view gets each page (success = a refresh that replaces the list).
package com.bytedance.sdk.dp.proguard.news;

import com.bytedance.sdk.dp.proguard.base.BaseContract;

import java.util.List;

public interface NewsContract {
    interface NewsView extends BaseContract.View {
        void onLoadResult(boolean success, List channelList);

        void scrollToTop();

        void refresh();
    }
}
