// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// handed to onShowRationale: the caller continues (execute) or drops (cancel) the request after its rationale.
package com.galdetix.epermission.callback;

public interface PermissionExecutor {
    void execute();

    void cancel();
}
