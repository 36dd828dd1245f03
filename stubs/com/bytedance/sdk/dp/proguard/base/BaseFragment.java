// Stand-in for the Pangle content SDK (not served by any registry): base of the SDK's pages. A page is no Fragment itself: getFragment() (androidx) or getFragment2()
// (android.app) makes the Fragment that hosts it and forwards the lifecycle: attach -> presenter + onCreateData ->
// view from getLayoutId() -> onViewCreated + onFragmentReady -> onFragmentVisible/Invisible (resumed and not
// hidden) -> onFragmentPause -> destroy.
package com.bytedance.sdk.dp.proguard.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.internal.core.GlobalContext;
import com.bytedance.sdk.dp.internal.core.LuckPageParams;

public abstract class BaseFragment implements BaseContract.View {
    protected Context context;
    protected BaseContract.Presenter presenter;
    protected Fragment supportFragment;
    protected android.app.Fragment systemFragment;
    private View rootView;
    private LuckPageParams pageParams;
    private boolean visible;

    protected abstract Object getLayoutId();

    protected BaseContract.Presenter getPresenter() {
        return null;
    }

    protected void onCreateData(@Nullable Bundle savedInstanceState) {
    }

    protected void onViewCreated(View rootView) {
    }

    protected void onFragmentReady() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    public void onFragmentPause() {
    }

    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public Fragment getFragment() {
        if (supportFragment == null) {
            SupportFragment fragment = new SupportFragment();
            fragment.owner = this;
            supportFragment = fragment;
        }
        return supportFragment;
    }

    public android.app.Fragment getFragment2() {
        if (systemFragment == null) {
            SystemFragment fragment = new SystemFragment();
            fragment.owner = this;
            systemFragment = fragment;
        }
        return systemFragment;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        if (supportFragment != null) {
            return supportFragment.getActivity();
        }
        return systemFragment == null ? null : systemFragment.getActivity();
    }

    public Bundle getArguments() {
        if (supportFragment != null) {
            return supportFragment.getArguments();
        }
        return systemFragment == null ? null : systemFragment.getArguments();
    }

    public Resources getResources() {
        return context.getResources();
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setPageParams(LuckPageParams pageParams) {
        this.pageParams = pageParams;
    }

    void attach(Context ctx) {
        context = ctx;
        GlobalContext.setContext(ctx);
    }

    void create(Bundle savedInstanceState) {
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        onCreateData(savedInstanceState);
    }

    View createView(LayoutInflater inflater, ViewGroup container) {
        Object layout = getLayoutId();
        if (layout instanceof View) {
            return (View) layout;
        }
        return layout instanceof Integer ? inflater.inflate((Integer) layout, container, false) : null;
    }

    void viewCreated(View view) {
        rootView = view;
        onViewCreated(view);
        onFragmentReady();
    }

    void setVisible(boolean show) {
        if (visible != show) {
            visible = show;
            if (show) {
                onFragmentVisible();
            } else {
                onFragmentInvisible();
            }
        }
    }

    void pause() {
        setVisible(false);
        onFragmentPause();
    }

    /** The androidx Fragment hosting a page. */
    public static class SupportFragment extends Fragment {
        BaseFragment owner;

        @Override
        public void onAttach(Context ctx) {
            super.onAttach(ctx);
            if (owner != null) owner.attach(ctx);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner != null) owner.create(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            return owner == null ? null : owner.createView(inflater, container);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (owner != null) owner.viewCreated(view);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (owner != null) owner.setVisible(!isHidden() && getUserVisibleHint());
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (owner != null) owner.setVisible(!hidden && isResumed());
        }

        @Override
        public void onPause() {
            super.onPause();
            if (owner != null) owner.pause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (owner != null) owner.destroy();
        }
    }

    /** The platform (android.app) Fragment hosting a page. */
    public static class SystemFragment extends android.app.Fragment {
        BaseFragment owner;

        @Override
        public void onAttach(Context ctx) {
            super.onAttach(ctx);
            if (owner != null) owner.attach(ctx);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner != null) owner.create(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return owner == null ? null : owner.createView(inflater, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (owner != null) owner.viewCreated(view);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (owner != null) owner.setVisible(!isHidden() && getUserVisibleHint());
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (owner != null) owner.setVisible(!hidden && isResumed());
        }

        @Override
        public void onPause() {
            super.onPause();
            if (owner != null) owner.pause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (owner != null) owner.destroy();
        }
    }
}
