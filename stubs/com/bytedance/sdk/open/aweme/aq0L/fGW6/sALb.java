// Stand-in for the Douyin open SDK (not served by any registry): base response, under the obfuscated names the
// app calls: fGW6 = error code, sALb = error message, aq0L = extras; aq0L() = type, Y5Wh = write, sALb(Bundle) = read.
package com.bytedance.sdk.open.aweme.aq0L.fGW6;

import android.os.Bundle;

public abstract class sALb {
    public int fGW6;
    public String sALb;
    public Bundle aq0L;

    public abstract int aq0L();

    public void Y5Wh(Bundle bundle) {
        bundle.putInt("_bytedance_params_error_code", fGW6);
        bundle.putString("_bytedance_params_error_msg", sALb);
        bundle.putInt("_bytedance_params_type", aq0L());
        bundle.putBundle("_bytedance_params_extra", aq0L);
    }

    public void sALb(Bundle bundle) {
        fGW6 = bundle.getInt("_bytedance_params_error_code");
        sALb = bundle.getString("_bytedance_params_error_msg");
        aq0L = bundle.getBundle("_bytedance_params_extra");
    }
}
