/*
 * Decides whether the recommendation pop-up may appear, using an enabled flag and a per-day show
 * limit. Both values are persisted as an "enabled-limit" string and reloaded when the object is
 * first accessed. shouldShow also records each show as a "date-count" string, so every true result
 * uses up one of that day's slots.
 */
package com.elrera.recommend

import android.text.TextUtils
import com.mellaro.analytics.DateUtil
import com.mellaro.baseservice.utils.PopNewsCacheUtil

object RecommendManager {

    private const val KEY_SHOW_DATE = "key_recommend_show_date"
    private const val KEY_CONFIG = "key_recommend_config"
    private var enabled = false
    private var showLimit = 0

    /**
     * An empty stored config splits into one empty element, so enabled parses as false. Reading
     * index 1 then throws, and the catch absorbs it, leaving showLimit at 0.
     */
    init {
        PopNewsCacheUtil.getString(KEY_CONFIG, "")?.split("-")?.let { configSplit ->
            if (configSplit.isNotEmpty()) {
                try {
                    enabled = configSplit[0].toBoolean()
                    showLimit = configSplit[1].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun saveShowDate(date: String, count: Int) {
        PopNewsCacheUtil.putString(KEY_SHOW_DATE, "$date-$count")
    }

    fun shouldShow(): Boolean {
        if (!enabled) {
            return false
        }
        val currentDateString = DateUtil.today()
        val lastDate = PopNewsCacheUtil.getString(KEY_SHOW_DATE, "")?.split("-")
        if (!lastDate.isNullOrEmpty()) {
            try {
                val date = lastDate[0]
                // On a new day the count restarts at 1 if any shows are allowed. Otherwise the
                // stale record is removed.
                if (!TextUtils.equals(date, currentDateString)) {
                    if (showLimit > 0) {
                        saveShowDate(currentDateString, 1)
                        return true
                    }
                    PopNewsCacheUtil.remove(KEY_SHOW_DATE)
                    return false
                }
                // Example: with showLimit 3 and a stored "date-3", count becomes 4, which exceeds
                // 3, so false is returned and the record is left unchanged.
                val count = lastDate[1].toInt() + 1
                if (count > showLimit) {
                    return false
                }
                saveShowDate(date, count)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun saveConfig(enabled: Boolean, showLimit: Int) {
        this.enabled = enabled
        // A limit of 0 makes shouldShow return false on every path, both on a new day and on the
        // same day.
        this.showLimit = if (showLimit < 0) 0 else showLimit
        PopNewsCacheUtil.putString(KEY_CONFIG, "$enabled-$showLimit")
    }

}
