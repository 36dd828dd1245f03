package com.elrera.privacy

/**
 * Answers of PrivacyController.checkLaunchPrivacy: onAgree once consent is there, onNext when the launch may go on
 * (after the remote config or its 5 s timeout), onDisAgree on refusal or a dialog error, onFail for a dead activity.
 */
interface CheckPrivacyCallback {
    fun onAgree()
    fun onNext()
    fun onDisAgree()
    /**
     * Separate from onDisAgree: it reports a dead activity, not a refusal.
     */
    fun onFail()
}
