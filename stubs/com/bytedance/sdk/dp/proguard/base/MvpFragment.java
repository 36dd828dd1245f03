// Stand-in for the Pangle content SDK (not served by any registry): the second vocabulary of BaseFragment: its hooks (getLayout, initData, initView, createPresenter,
// onShow/onHide, onPageDestroy, findView, host/owner context) mapped onto BaseFragment's.
package com.bytedance.sdk.dp.proguard.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class MvpFragment extends BaseFragment {
    protected abstract Object getLayout();

    protected abstract void initView(View view);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract MvpContract.Presenter createPresenter();

    protected void onShow() {
    }

    protected void onHide() {
    }

    public void onPageDestroy() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public Context getHostContext() {
        return getContext();
    }

    public Context getOwnerContext() {
        return getContext();
    }

    @Override
    protected Object getLayoutId() {
        return getLayout();
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreateData(@Nullable Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    @Override
    protected void onViewCreated(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onFragmentVisible() {
        onShow();
    }

    @Override
    protected void onFragmentInvisible() {
        onHide();
    }

    @Override
    public void destroy() {
        super.destroy();
        onPageDestroy();
    }
}
