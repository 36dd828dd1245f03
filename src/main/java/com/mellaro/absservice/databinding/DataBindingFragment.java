package com.mellaro.absservice.databinding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A fragment whose view is inflated from getLayoutId().
 * initData runs in onCreate; mActivity is the host from onAttach on.
 */
public abstract class DataBindingFragment extends Fragment {
    protected FragmentActivity mActivity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken once here and not cleared on detach.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initData cannot touch this fragment's views.
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Runs action on the main thread once this fragment is still attached. */
    protected void postOnMainThread(Runnable action) {
        mainHandler.post(() -> {
            // An action posted before a detach is dropped rather than run.
            if (isAdded()) {
                action.run();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops every pending posted action, so none runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
