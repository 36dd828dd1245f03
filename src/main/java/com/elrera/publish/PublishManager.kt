package com.elrera.publish

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.mellaro.baseservice.utils.JsonUtils2

/**
 * Starts publishing: extraData (a SelectExtra as JSON, may be empty) decides what may be picked; the system picker
 * opens for pictures (single for portrait/merge templates) or, without a template, pictures and videos.
 */
class PublishManager {

    fun publish(activity: FragmentActivity, extraData: String?) {
        val extra = JsonUtils2.fromJson(extraData, SelectExtra::class.java) ?: SelectExtra()
        extra.setupTemplate(true)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !extra.singlePick && extra.limitCount > 1)
            .putExtra(EXTRA_SELECT, extra)
        if (extra.mediaType == 0) {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        } else {
            intent.type = "image/*"
        }
        activity.startActivityForResult(intent, REQUEST_PUBLISH)
    }

    companion object {
        const val REQUEST_PUBLISH = 3000
        const val EXTRA_SELECT = "selectExtra"
    }
}
