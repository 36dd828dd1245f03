// Stand-in for the Douyin open SDK (not served by any registry): base request, under the obfuscated names the
// app calls: sALb = caller package, wOH2 = caller local entry, fGW6_4 = extras; Y5Wh = type, M6CX = write to a
// Bundle, sALb(Bundle) = read from a Bundle, fGW6() = argument check.
package com.bytedance.sdk.open.aweme.aq0L.fGW6;

import android.os.Bundle;

public abstract class fGW6 {
    public String sALb;
    public String wOH2;
    public Bundle fGW6_4;

    public abstract int Y5Wh();

    public boolean fGW6() {
        return true;
    }

    public void M6CX(Bundle bundle) {
        bundle.putInt("_bytedance_params_type", Y5Wh());
        bundle.putBundle("_bytedance_params_extra", fGW6_4);
    }

    public void sALb(Bundle bundle) {
        fGW6_4 = bundle.getBundle("_bytedance_params_extra");
    }
}
