// Stand-in for the Anchors startup library (com.effective.android:anchors is not served by the registry).
// Task is its task type, run(name) its run method.
package com.effective.android.anchors

abstract class Task(val id: String, val isAsyncTask: Boolean = false) {
    abstract fun run(name: String)
}
