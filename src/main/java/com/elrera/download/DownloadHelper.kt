package com.elrera.download

import android.content.Context
import java.io.File

/**
 * The template download folder: init makes it and drops the partial files (".tmp") an interrupted run left;
 * start lets downloads begin.
 */
object DownloadHelper {
    @Volatile
    private var started = false

    private fun rootDir(context: Context): File = File(context.filesDir, "zone_templates")

    @JvmStatic
    fun init(context: Context) {
        val dir = rootDir(context)
        dir.mkdirs()
        // This must run before start, because a download already writing its .tmp file would have
        // that file deleted.
        dir.walkTopDown().filter { it.isFile && it.name.endsWith(".tmp") }.forEach { it.delete() }
    }

    @JvmStatic
    fun start() {
        started = true
    }
}
