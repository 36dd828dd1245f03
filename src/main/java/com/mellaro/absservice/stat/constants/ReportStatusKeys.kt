/*
 * Defines lower-case string constants in a companion object, each value equal to its name and
 * inlined into callers as const val.
 */
package com.mellaro.absservice.stat.constants

class ReportStatusKeys {

    companion object {
        const val start = "start"

        const val show = "show"

        const val click = "click"

        const val reported = "reported"

        const val loading = "loading"

        const val success = "success"

        const val finish = "finish"

        const val fail = "fail"


        const val request = "request"

        const val complete = "complete"

        const val timeout = "timeout"

        /**
         * cancel is lower case and so differs from ClickEventIds.Cancel.
         */
        const val cancel = "cancel"

        const val dj = "dj"

        const val play = "play"

        const val close = "close"

        const val skip = "skip"

        const val fill = "fill"

        const val bg = "bg"

        /**
         * ks, tg, cg, wc and sb are two-letter values, distinct from the longer words above.
         */
        const val ks = "ks"
        const val tg = "tg"
        const val cg = "cg"
        const val wc = "wc"
        const val sb = "sb"

        const val notReport = "notReport"

        const val service = "service"
    }
}
