package com.elrera.share

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.light2345.commonlib.utils.ActivityUtils
import java.io.File

/**
 * Shares a made video file to WeChat through the system share sheet (WeChat's package).
 */
class ShareFileViewModel : ViewModel() {

    /** False when the activity is gone, the file is missing or WeChat can't take it. */
    fun shareVideoToWx(activity: FragmentActivity?, videoPath: String?): Boolean {
        if (activity == null || !ActivityUtils.isActivityAlive(activity) || videoPath.isNullOrEmpty()) {
            return false
        }
        val file = File(videoPath)
        if (!file.exists()) {
            return false
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage("com.tencent.mm")
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
