// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// clicks on a permission dialog's two buttons.
package com.galdetix.permissionsdk.listener;

import android.view.View;

public interface OnConfirmClickListener {
    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
