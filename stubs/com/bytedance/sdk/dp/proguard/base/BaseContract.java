// Stand-in for the Pangle content SDK (not served by any registry): the view/presenter contract of the SDK's pages.
package com.bytedance.sdk.dp.proguard.base;

public interface BaseContract {
    interface View {
    }

    interface Presenter {
        void attachView(View view);

        void detachView();
    }
}
