// Stand-in for the Pangle content SDK (not served by any registry): base presenter holding its attached view.
package com.bytedance.sdk.dp.proguard.base;

public abstract class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {
    protected V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseContract.View view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
