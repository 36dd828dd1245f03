// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): list helpers for media slots.
package com.shixing.sxve.ui.util

import android.text.TextUtils
import com.shixing.sxve.ui.model.ReplaceData

/** Whether some slot still holds [path]. */
fun List<ReplaceData>.containsPath(path: String): Boolean = any { TextUtils.equals(it.path, path) }

/** How many slots hold a file. */
fun List<ReplaceData>.filledCount(): Int = count { !TextUtils.isEmpty(it.path) }

/** Whether every slot holds a file. */
fun List<ReplaceData>.allFilled(): Boolean = isNotEmpty() && all { !TextUtils.isEmpty(it.path) }
