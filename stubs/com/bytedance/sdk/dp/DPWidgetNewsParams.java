// Stand-in for the Pangle content SDK (not served by any registry): parameters of the news list widget.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public String mChannelCategory = "__all__";
    public boolean mShowRefreshAnim = true;
    public IDPNewsListener mListener;
    public String mNewsListAdCodeId;
    public int mPadding;
    public IDPAdListener mAdListener;
}
