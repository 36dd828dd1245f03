package com.elrera.works

import com.mellaro.baseservice.utils.JsonUtils2
import com.mellaro.baseservice.utils.PopNewsCacheUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Uploads made videos to the works server (uploadUrl, a setting; nothing is sent while it is empty). The queue is
 * kept across launches: a work leaves it only once the server accepted it, so resumeUnfinished retries the rest.
 */
class WorkUploadManager private constructor() {
    /**
     * Kept in step with the stored copy: changed only under this object's lock, and saved after
     * each change. Entries are keyed by videoPath.
     */
    private val queue = mutableListOf<WorkInfo>()
    /**
     * Paths being uploaded right now, so that a second start of the same video does nothing while
     * the first is in flight.
     */
    private val running = mutableSetOf<String>()
    private val client = OkHttpClient()

    init {
        // Restores the queue saved by an earlier launch. When parseList gives null, the queue
        // starts empty.
        JsonUtils2.parseList(PopNewsCacheUtil.getString(KEY_QUEUE), WorkInfo::class.java)?.let { queue.addAll(it) }
    }

    @Synchronized
    fun enqueue(work: WorkInfo) {
        // A second work with the same videoPath is ignored, and the first WorkInfo stays queued.
        if (queue.none { it.videoPath == work.videoPath }) {
            queue.add(work)
            save()
        }
    }

    /** Uploads the work in the background, once at a time per video. */
    fun start(work: WorkInfo) {
        val url = uploadUrl
        val path = work.videoPath
        // Returns without touching the queue: a work whose file is missing stays queued and is
        // skipped again on every resume.
        if (url.isEmpty() || path.isNullOrEmpty() || !File(path).isFile) {
            return
        }
        synchronized(this) {
            // add is false when this path is already uploading.
            if (!running.add(path)) return
        }
        executor.execute {
            // Any exception counts as a failed upload, which leaves the work queued for
            // resumeUnfinished.
            val ok = try {
                upload(url, work, File(path))
            } catch (e: Exception) {
                false
            }
            // The running entry is dropped whatever the outcome, so a later start can retry.
            synchronized(this) {
                running.remove(path)
                if (ok) {
                    queue.removeAll { it.videoPath == path }
                    save()
                }
            }
        }
    }

    fun resumeUnfinished() {
        // Copied under the lock, because upload threads remove entries while the copy is walked.
        val pending = synchronized(this) { queue.toList() }
        pending.forEach { start(it) }
    }

    private fun upload(url: String, work: WorkInfo, video: File): Boolean {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("objectKey", work.objectKey ?: video.name)
            .addFormDataPart("templateId", work.templateId ?: "")
            .addFormDataPart("templateName", work.templateName ?: "")
            .addFormDataPart("templateJson", work.templateJson ?: "")
            .addFormDataPart("file", video.name, RequestBody.create(MediaType.parse("video/mp4"), video))
            .build()
        // Only a 2xx answer counts as accepted. use closes the response either way.
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { return it.isSuccessful }
    }

    @Synchronized
    private fun save() {
        PopNewsCacheUtil.putString(KEY_QUEUE, JsonUtils2.toJson(queue))
    }

    companion object {
        private const val KEY_QUEUE = "key_work_upload_queue"

        /** The works server's upload address: system property "elrera.upload.url", empty when unset. */
        @JvmStatic
        var uploadUrl: String = System.getProperty("elrera.upload.url", "")

        /**
         * One thread by default, so uploads run one after another.
         */
        @JvmStatic
        var executor: Executor = Executors.newSingleThreadExecutor()

        private val shared by lazy { WorkUploadManager() }

        @JvmStatic
        fun getInstance(): WorkUploadManager = shared
    }
}
