// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// base of the permission dialogs: a DialogFragment whose subclass gives the layout, its views and two buttons.
// A button click goes to the caller's OnConfirmClickListener and then to the SDK's request flow.
package com.galdetix.permissionsdk.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

public abstract class AbstractPmsDialog extends DialogFragment {
    private OnConfirmClickListener confirmListener;
    private OnConfirmClickListener flowListener;

    /** Layout resource of the dialog, or 0 when the subclass builds its view in onCreateView(inflater, ...). */
    public abstract int onCreateView();

    public abstract void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState);

    public abstract View getPositiveBtn();

    public abstract View getNegativeBtn();

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    /** Used by EPermission to continue its request flow after a click. */
    public void setFlowListener(OnConfirmClickListener listener) {
        this.flowListener = listener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = onCreateView();
        return layout != 0 ? inflater.inflate(layout, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInitialized(view, savedInstanceState);
        View positive = getPositiveBtn();
        if (positive != null) {
            positive.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onPositiveClick(v);
                }
                if (flowListener != null) {
                    flowListener.onPositiveClick(v);
                }
            });
        }
        View negative = getNegativeBtn();
        if (negative != null) {
            negative.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onNegativeClick(v);
                }
                if (flowListener != null) {
                    flowListener.onNegativeClick(v);
                }
            });
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (flowListener != null) {
            flowListener.onNegativeClick(null);
        }
    }
}
