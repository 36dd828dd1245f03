/*
 * Formats a CloudError's code, message, customizeCode and extra fields into one line for logs.
 */
package com.elrera.interstitial

import com.zalbevan.protocol.core.CloudError

fun CloudError.toDetailString(): String {
    return "code - ${code} message - ${message} customizeCode - ${customizeCode} extra - ${extra}"
}
