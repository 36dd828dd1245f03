package com.mellaro.absservice.http.common

import com.mellaro.http.HttpManager
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.Job

/**
 * Keeps the job in HttpManager under the tag until it completes, so that
 * HttpManager.cancelByTag(tag) cancels it like a tagged request.
 */
fun Job.attachTag(tag: String): Job {
    // Disposing this handle cancels the job.
    val handle = Disposables.fromAction { cancel() }
    HttpManager.getInstance().add(tag, handle)
    // Removed on any completion, cancellation included, so finished jobs do not stay under the
    // tag.
    invokeOnCompletion { HttpManager.getInstance().remove(tag, handle) }
    return this
}
