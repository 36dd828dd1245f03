// Stand-in for the Pangle content SDK (not served by any registry): the SDK's application Context (set when its first page attaches).
package com.bytedance.sdk.dp.internal.core;

import android.content.Context;

public final class GlobalContext {
    private static Context context;

    private GlobalContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
