/*
 * Shows a report form for one feed item: a two-column grid of reasons, an optional original-link
 * field and a free-text complaint with a live character count. Callers build it with newInstance,
 * chain the setters, then call show, which places it in a container under the tag that
 * removeReportFragment later looks up. Picking a reason stores it, toggles the link field and
 * unchecks the previous row. Submitting checks network, reason and, for code 321, the link, then
 * calls NetApi.report. Every finished path goes through notifyReportResult, which removes the
 * fragment and tells the draw listener the outcome.
 */
package com.bytedance.sdk.dp.proguard.report;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.core.model.ReportReason;
import com.bytedance.sdk.dp.core.model.Feed;
import com.bytedance.sdk.dp.proguard.base.BaseFragment;
import com.bytedance.sdk.dp.proguard.base.MvpContract;
import com.bytedance.sdk.dp.proguard.base.MvpFragment;
import com.bytedance.sdk.dp.proguard.itemview.ItemViewHolder;
import com.bytedance.sdk.dp.proguard.utils.LogUtils;
import com.bytedance.sdk.dp.proguard.utils.StrUtils;
import com.bytedance.sdk.dp.proguard.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportFragment extends MvpFragment implements ReportView {

    private RecyclerView reasonList;
    private Listener listener;

    private EditText originalLinkInput;
    private EditText complainInput;
    private Button commitButton;
    private TextView countText;
    private RelativeLayout originalLinkLayout;

    private int mode = 0;
    private int scene;
    private String contentId;
    private Feed drawItem;
    private ReasonAdapter adapter;
    private ReportReason selectedReason;
    /**
     * Given to ReasonAdapter in initView; it is the only place selectedReason is set, and it
     * relies on reasonList and originalLinkLayout already being bound.
     */
    private ReasonAdapter.OnReasonSelectedListener selectCallback = new ReasonAdapter.OnReasonSelectedListener() {
        @Override
        public void onReasonSelected(int pos, ReportReason reason, int lastPos, boolean showOriginalLink) {
            if (reason == null) {
                return;
            }
            if (showOriginalLink) {
                originalLinkLayout.setVisibility(View.VISIBLE);
            } else {
                originalLinkLayout.setVisibility(View.GONE);
            }
            selectedReason = reason;
            // 取消上一个选中项的勾选状态
            ItemViewHolder holder = (ItemViewHolder) reasonList.findViewHolderForAdapterPosition(lastPos);
            if (holder != null) {
                RadioButton radio = holder.getView(R.id.ttdp_item_radio_btn);
                radio.setChecked(false);
            }
        }
    };
    private DPWidgetDrawParams drawParams;

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_frag_report;
    }

    @Override
    protected void initView(View view) {
        reasonList = findView(R.id.ttdp_report_list);
        adapter = new ReasonAdapter(getHostContext(), selectCallback);
        // Two columns, so the nine reasons fill four full rows and one half row.
        reasonList.setLayoutManager(new GridLayoutManager(getHostContext(), 2));
        reasonList.setAdapter(adapter);
        originalLinkInput = findView(R.id.ttdp_report_original_link);
        complainInput = findView(R.id.ttdp_report_complain_des);
        countText = findView(R.id.ttdp_report_des_count);
        originalLinkLayout = findView(R.id.ttdp_report_original_link_layout);
        complainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable ed) {
                if (ed == null) {
                    return;
                }
                // Shows the length in UTF-16 chars, e.g. typing "abc" shows 3; nothing here caps
                // the length.
                countText.setText(String.valueOf(ed.toString().length()));
            }
        });

        commitButton = findView(R.id.ttdp_btn_report_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before anything else, so with no network the user sees the network tip
                // even when no reason is picked.
                if (!NetUtils.isNetworkAvailable(getHostContext())) {
                    com.bytedance.sdk.dp.proguard.utils.ToastUtils.show(getOwnerContext(), getOwnerContext().getResources().getString(R.string.ttdp_report_no_network_tip));
                    return;
                }
                // A code of 0 counts as no selection, the same as never having picked a reason.
                if (selectedReason == null || selectedReason.getCode() == 0) {
                    com.bytedance.sdk.dp.proguard.utils.ToastUtils.show(getOwnerContext(), getOwnerContext().getResources().getString(R.string.ttdp_report_item_select_tip));
                    return;
                }

                String origUrl = originalLinkInput.getText().toString();
                // For code 321 an empty link or one that StrUtils.isUrl rejects shows a tip and
                // keeps the form open; for any other code the typed link is discarded.
                if (selectedReason.getCode() == 321) {
                    if (StrUtils.isEmpty(origUrl) || !StrUtils.isUrl(origUrl)) {
                        com.bytedance.sdk.dp.proguard.utils.ToastUtils.showTip(getOwnerContext(), getOwnerContext().getResources().getString(R.string.ttdp_report_original_link_tip));
                        return;
                    }
                } else {
                    origUrl = "";
                }
                // Without a feed item the form closes and reports success without sending any
                // request.
                if (drawItem == null) {
                    notifyReportResult(true);
                    return;
                }
                String complainDes = complainInput.getText().toString();
                // Sends the reason code, the item's group id, the free text and the link. The link
                // is sent only with reason 321, so one left over from an earlier pick is dropped.
                com.bytedance.sdk.dp.proguard.net.NetApi.getInstance().report(contentId, selectedReason.getCode(), drawItem.getGroupId(), complainDes, origUrl, new com.bytedance.sdk.dp.proguard.net.NetCallback<com.bytedance.sdk.dp.core.response.ReportResponse>() {
                    @Override
                    public void onFailed(int code, String message, @Nullable com.bytedance.sdk.dp.core.response.ReportResponse data) {
                        notifyReportResult(false);
                        LogUtils.d("DPReportFragment", "report failed code = " + code + ", msg = " + message);
                    }

                    @Override
                    public void onSuccess(com.bytedance.sdk.dp.core.response.ReportResponse data) {
                        LogUtils.d("DPReportFragment", "report success");
                        notifyReportResult(true);
                    }
                });
            }
        });
    }

    /**
     * The fragment is removed before the listener is told, so a callback runs after the form is
     * already on its way out.
     */
    private void notifyReportResult(boolean isSuccess) {
        removeReportFragment();
        if (drawParams != null && drawParams.mListener != null) {
            // group_id stays 0 when no feed item was set, e.g. on the no-item success path.
            long groupId = 0;
            if(drawItem != null) {
                groupId = drawItem.getGroupId();
            }
            Map<String, Object> extraInfo = new HashMap<String, Object>();
            extraInfo.put("group_id", groupId);
            if(drawParams != null){
                IDPDrawListener callback = drawParams.mListener;
                if (callback != null) {
                    // Both overloads are called in turn: first with the outcome alone, then with
                    // the outcome and the group_id map.
                    callback.onDPReportResult(isSuccess);
                    drawParams.mListener.onDPReportResult(isSuccess, extraInfo);
                }
            }
        }
    }

    protected ReportPresenter createReportPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        return createReportPresenter();
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (listener != null) {
            listener.onFragmentShow(this);
            com.bytedance.sdk.dp.proguard.bus.EventCenter.getInstance().post(com.bytedance.sdk.dp.core.event.ReportPageEvent.create()
                    .setShow(true).setScene(scene));
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onHide() {
        super.onHide();
        if (listener != null) {
            listener.onFragmentHide(this);
            com.bytedance.sdk.dp.proguard.bus.EventCenter.getInstance().post(com.bytedance.sdk.dp.core.event.ReportPageEvent.create()
                    .setShow(false).setScene(scene));
        }
    }

    /**
     * Searches both the parent and the child manager of whichever host fragment exists, preferring
     * the androidx one, for the tag used by show, so the form is removed wherever it was added.
     * commitAllowingStateLoss lets the removal go through even after the host has saved its state.
     * The result is always true.
     */
    public boolean removeReportFragment(){
        if(supportFragment != null){
            if(supportFragment.getFragmentManager() != null){
                Fragment reportFrag = supportFragment.getFragmentManager().findFragmentByTag("dp_draw_report_tag");
                if(reportFrag != null){
                    supportFragment.getFragmentManager().beginTransaction()
                            .remove(reportFrag).commitAllowingStateLoss();
                }
            }
            if(supportFragment.getChildFragmentManager() != null){
                Fragment reportFrag = supportFragment.getChildFragmentManager().findFragmentByTag("dp_draw_report_tag");
                if(reportFrag != null){
                    supportFragment.getChildFragmentManager().beginTransaction()
                            .remove(reportFrag).commitAllowingStateLoss();
                }
            }
        } else if(systemFragment != null){
            if(systemFragment.getFragmentManager() != null){
                android.app.Fragment reportFrag = systemFragment.getFragmentManager().findFragmentByTag("dp_draw_report_tag");
                if(reportFrag != null){
                    systemFragment.getFragmentManager().beginTransaction()
                            .remove(reportFrag).commitAllowingStateLoss();
                }
            }
            // Platform child fragment managers exist only from API 17, so older devices check the
            // parent manager alone.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && systemFragment.getChildFragmentManager() != null){
                android.app.Fragment reportFrag = systemFragment.getChildFragmentManager().findFragmentByTag("dp_draw_report_tag");
                if(reportFrag != null){
                    systemFragment.getChildFragmentManager().beginTransaction()
                            .remove(reportFrag).commitAllowingStateLoss();
                }
            }
        }
        return true;
    }

    /**
     * The androidx manager wins when both are given; if both are null nothing is shown. replace
     * clears whatever already sits in container id, and the tag must stay equal to the one
     * removeReportFragment searches for.
     */
    public void show(FragmentManager fm, android.app.FragmentManager fmApp, @IdRes int id){
        // 兼容外部使用 androidx 或系统 android.app 的 FragmentManager
        if(fm != null){
            fm.beginTransaction().replace(id, getFragment(), "dp_draw_report_tag").commitAllowingStateLoss();
        } else if (fmApp != null) {
            fmApp.beginTransaction().replace(id, getFragment2(), "dp_draw_report_tag").commitAllowingStateLoss();
        }
    }

    /**
     * Without a listener, onShow and onHide neither notify it nor post a ReportPageEvent.
     */
    public ReportFragment setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Its mListener receives the report outcome in notifyReportResult; with none set, results are
     * dropped silently.
     */
    public ReportFragment setDrawParams(@NonNull DPWidgetDrawParams drawParams) {
        this.drawParams = drawParams;
        return this;
    }

    /**
     * Copied into the ReportPageEvent posted on show and hide.
     */
    public ReportFragment setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public ReportFragment setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * contentId goes to NetApi.report, and drawItem supplies the group id; a null drawItem turns
     * submission into an immediate success.
     */
    public ReportFragment setContent(String contentId, Feed drawItem) {
        this.contentId = contentId;
        this.drawItem = drawItem;
        return this;
    }

    public interface Listener {
        void onFragmentShow(BaseFragment fragment);
        void onFragmentHide(BaseFragment fragment);
    }


    /**
     * Sets mode 1 and calls getFragment for androidx hosts or getFragment2 for platform hosts; the
     * same flag should decide which manager is later passed to show, since show calls the matching
     * getter.
     */
    public static ReportFragment newInstance(boolean is_androidx) {
        ReportFragment reportFragment = new ReportFragment();
        reportFragment.setMode(1);
        if(is_androidx){
            reportFragment.getFragment();
        } else {
            reportFragment.getFragment2();
        }
        return reportFragment;
    }

}
