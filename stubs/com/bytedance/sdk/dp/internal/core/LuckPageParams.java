// Stand-in for the Pangle content SDK (not served by any registry): the luck (reward) page parameters a page carries: its scene.
package com.bytedance.sdk.dp.internal.core;

import android.content.Context;

public class LuckPageParams {
    public final String scene;

    private LuckPageParams(String scene) {
        this.scene = scene;
    }

    public static LuckPageParams create(Context context, String scene) {
        return new LuckPageParams(scene);
    }
}
