package com.elrera.news

import com.mellaro.baseservice.utils.PopNewsCacheUtil

/**
 * The account the news feed is bound to (phone, uid) and the media host it reads from, kept across launches.
 */
object NewsAccountHelper {
    private const val KEY_PHONE = "key_news_account_phone"
    private const val KEY_UID = "key_news_account_uid"
    private const val KEY_MEDIA_HOST = "key_news_media_host_id"

    private var phone: String? = null
    private var uid: String? = null
    private var mediaHostId: String? = null

    @JvmStatic
    fun init() {
        // Until init runs, the fields stay null even when values are stored.
        phone = PopNewsCacheUtil.getString(KEY_PHONE, null)
        uid = PopNewsCacheUtil.getString(KEY_UID, null)
        mediaHostId = PopNewsCacheUtil.getString(KEY_MEDIA_HOST, null)
    }

    @JvmStatic
    fun bindAccount(phone: String?, uid: String?) {
        this.phone = phone
        this.uid = uid
        // Written both to memory and to the cache, so the binding survives a restart.
        PopNewsCacheUtil.putString(KEY_PHONE, phone)
        PopNewsCacheUtil.putString(KEY_UID, uid)
    }

    @JvmStatic
    fun clearAccount() {
        phone = null
        uid = null
        PopNewsCacheUtil.remove(KEY_PHONE)
        // The media host id is kept when the account is cleared.
        PopNewsCacheUtil.remove(KEY_UID)
    }

    @JvmStatic
    fun setMediaHostId(id: String?) {
        mediaHostId = id
        PopNewsCacheUtil.putString(KEY_MEDIA_HOST, id)
    }
}
