// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// result callback of EPermission.runtime(...).request; onShowRationale returns true when the caller shows
// its own rationale and later calls the executor.
package com.galdetix.epermission.callback;

import android.content.Context;

import java.util.List;

public abstract class RuntimePermissionCallback implements PermissionResultCallback {
    public boolean onShowRationale(Context context, List<String> permissions, PermissionExecutor executor) {
        return false;
    }
}
