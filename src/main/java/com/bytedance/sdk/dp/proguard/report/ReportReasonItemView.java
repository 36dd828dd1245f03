// Stand-in for the Pangle content SDK (not served by any registry): one report reason row: a radio button; tapping it checks it and tells the listener the new
// and the previously checked position, and whether the reason (code 321) needs the original link.
package com.bytedance.sdk.dp.proguard.report;

import android.view.View;
import android.widget.RadioButton;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.model.ReportReason;
import com.bytedance.sdk.dp.proguard.itemview.ItemView;
import com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder;

class ReportReasonItemView extends ItemView {
    private ReasonAdapter.OnReasonSelectedListener listener;
    /**
     * -1 means no reason is checked yet, so the first tap reports -1 as the previous position.
     */
    private int checkedPosition = -1;

    void setListener(ReasonAdapter.OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttdp_item_report_reason;
    }

    @Override
    public boolean isItemType(Object item, int position) {
        return item instanceof ReportReason;
    }

    @Override
    public void bindItem(final ItemViewHolder holder, Object item, int position) {
        final ReportReason reason = (ReportReason) item;
        final RadioButton radio = holder.getView(R.id.ttdp_item_radio_btn);
        radio.setText(reason.getName());
        // Rows are recycled, so every bind sets the check again from checkedPosition; otherwise a
        // reused row would keep another row's check.
        radio.setChecked(position == checkedPosition);
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int last = checkedPosition;
                // Read when tapped rather than taken from the bound position, which can be out of
                // date once the list changes.
                checkedPosition = holder.getAdapterPosition();
                // Only this row is checked here; the previously checked row clears when it is
                // bound again.
                radio.setChecked(true);
                // Tapping the row that is already checked reports nothing.
                if (listener != null && last != checkedPosition) {
                    listener.onReasonSelected(checkedPosition, reason, last, reason.getCode() == 321);
                }
            }
        });
    }
}
