package com.elrera.detail

import androidx.lifecycle.ViewModel
import com.mellaro.absservice.user.UserManager

/**
 * The detail pages' state: the signed-in user's name shown on a work.
 */
class ZoneDetailViewModel : ViewModel() {
    /**
     * Read again on every call and never kept here.
     */
    fun getNickname(): String? = UserManager.getInstance().getUserName()
}
