// Stand-in for the user-center SDK front (com.zendevan, not served by any registry): account changes made in its pages.
package com.zendevan;

public interface UserInfoChangedCallback {
    void onNicknameChanged(String nickname);

    void onPhoneChanged(String phone);

    void onEmailChanged(String email);

    void onPasswordChanged();

    void onAvatarChanged();
}
