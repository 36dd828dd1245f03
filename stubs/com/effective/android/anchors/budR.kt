// Stand-in for the Anchors startup library (com.effective.android:anchors is not served by the registry).
// budR is its task type, e303(name) its run method, under the names the app's code calls.
package com.effective.android.anchors

abstract class budR(val id: String, val isAsync: Boolean = false) {
    abstract fun e303(name: String)
}
