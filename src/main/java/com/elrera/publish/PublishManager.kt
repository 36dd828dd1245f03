package com.elrera.publish

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.mellaro.baseservice.utils.JsonUtils2
import com.mellaro.media.MediaConstants
import com.mellaro.media.ui.SelectMediaActivity
import com.mellaro.video.bean.ITemplateEntity
import com.mellaro.video.ui.editor.ZoneTemplateEditActivity

/**
 * Starts publishing: extraData (a SelectExtra as JSON, may be empty) decides what may be picked in the app's
 * media picker; when it answers with a template holding the picked media, the template editor opens on it.
 */
class PublishManager {

    fun publish(activity: FragmentActivity, extraData: String?) {
        val extra = JsonUtils2.fromJson(extraData, SelectExtra::class.java) ?: SelectExtra()
        extra.setupTemplate(true)
        val intent = Intent(activity, SelectMediaActivity::class.java)
            .putExtra(MediaConstants.limitMediaCountExtra, extra.limitCount)
            .putExtra(MediaConstants.mediaTypeKey, extra.mediaType)
            .putExtra(MediaConstants.singleMediaPickKey, extra.singlePick)
            .putExtra(MediaConstants.templateEntityKey, extra.templateEntity)
            .putExtra(MediaConstants.reportChannelKey, extra.reportChannel)
        lateinit var picker: ActivityResultLauncher<Intent>
        picker = activity.activityResultRegistry.register(KEY_PUBLISH, ActivityResultContracts.StartActivityForResult()) {
            picker.unregister()
            val template = it.data?.getSerializableExtra(MediaConstants.templateEntityKey) as? ITemplateEntity
            if (!template?.mediaList.isNullOrEmpty()) ZoneTemplateEditActivity.launch(activity, template)
        }
        picker.launch(intent)
    }

    companion object {
        const val KEY_PUBLISH = "publish"
    }
}
