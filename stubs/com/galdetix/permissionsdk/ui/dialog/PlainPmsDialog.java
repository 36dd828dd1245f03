// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// the SDK's own plain dialog, built in code from a PermissionDialogConfig (title, subtitle, content, tips, two buttons).
package com.galdetix.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;

public class PlainPmsDialog extends AbstractPmsDialog {
    private final PermissionDialogConfig config;
    private TextView positiveBtn;
    private TextView negativeBtn;

    public PlainPmsDialog() {
        this(new PermissionDialogConfig());
    }

    public PlainPmsDialog(PermissionDialogConfig config) {
        this.config = config != null ? config : new PermissionDialogConfig();
    }

    @Override
    public int onCreateView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        for (String text : new String[]{config.title, config.subTitle, config.content, config.tipsText}) {
            if (!TextUtils.isEmpty(text)) {
                TextView tv = new TextView(inflater.getContext());
                tv.setText(text);
                root.addView(tv);
            }
        }
        String positive = !TextUtils.isEmpty(config.positiveBtnText) ? config.positiveBtnText : config.positiveText;
        positiveBtn = new TextView(inflater.getContext());
        positiveBtn.setText(!TextUtils.isEmpty(positive) ? positive : "OK");
        negativeBtn = new TextView(inflater.getContext());
        negativeBtn.setText(!TextUtils.isEmpty(config.negativeBtnText) ? config.negativeBtnText : "Cancel");
        root.addView(positiveBtn);
        root.addView(negativeBtn);
        return root;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }
}
