// Stand-in for the Pangle content SDK (not served by any registry): parameters of the draw (video feed) widget.
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    public IDPDrawListener mListener;
}
