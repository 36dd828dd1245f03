/*
 * Supplies a fixed list of report reasons, each a numeric code with a label, to a multi-type
 * adapter that renders every row through one ReportReasonItemView, to which the caller's selection
 * listener is then handed.
 */
package com.bytedance.sdk.dp.proguard.report;

import android.content.Context;

import com.bytedance.sdk.dp.core.model.ReportReason;
import com.bytedance.sdk.dp.proguard.adapter.MultiAdapter;
import com.bytedance.sdk.dp.proguard.itemview.ItemView;

import java.util.ArrayList;
import java.util.List;

class ReasonAdapter extends MultiAdapter {

    private List<Object> reasons = new ArrayList<>();
    private ReportReasonItemView itemAdapter;

    public ReasonAdapter(Context context, OnReasonSelectedListener listener) {
        super(context);
        // Rows appear in this insertion order; code 321 is the one for which ReportFragment
        // demands an original link before submitting.
        reasons.add(new ReportReason(318, "内容质量差"));
        reasons.add(new ReportReason(304, "低俗色情"));
        reasons.add(new ReportReason(316, "标题夸张"));
        reasons.add(new ReportReason(317, "封面反感"));
        reasons.add(new ReportReason(302, "广告软文"));
        reasons.add(new ReportReason(301, "内容不实"));
        reasons.add(new ReportReason(319, "播放问题"));
        reasons.add(new ReportReason(321, "抄袭"));
        reasons.add(new ReportReason(315, "其他问题"));
        setItems(reasons);
        // itemAdapter is assigned only in createItemViews, so the listener is attached only if
        // that method has already run by now; otherwise selections reach no listener.
        if (itemAdapter != null) {
            itemAdapter.setListener(listener);
        }
    }

    @Override
    protected List<ItemView> createItemViews() {
        List<ItemView> adapters = new ArrayList<>();
        // Kept in a field so the constructor can pass the listener to this single item view.
        itemAdapter = new ReportReasonItemView();
        adapters.add(itemAdapter);
        return adapters;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(int pos, ReportReason item, int lastPos, boolean showOriginalLink);
    }
}
