// Stand-in for the Pangle content SDK (not served by any registry): listener of the ads placed in a widget
// (the stand-in loads no ads, so it is never called).
package com.bytedance.sdk.dp;

public interface IDPAdListener {
}
