// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// events of the privacy dialog.
package com.galdetix.permissionsdk.listener;

public interface OnPrivacyCallback {
    void onPrivacyAndProtocolAgreed();

    void onUserProtocolClick();

    void onPrivacyPolicyClick();

    void onAgreeClick();

    void onDisagreeClick();

    void onError();
}
