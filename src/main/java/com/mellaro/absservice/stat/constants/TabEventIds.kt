/*
 * Defines string constants in a companion object, each value equal to its name except the two
 * Entry aliases.
 */
package com.mellaro.absservice.stat.constants

class TabEventIds {

    companion object {
        const val login = "login"
        const val sytab = "sytab"
        const val gg = "gg"
        const val outsidePop = "outsidePop"
        const val start = "start"
        const val operatePopup = "operatePopup"
        const val fx = "fx"
        const val nltx = "nltx"
        const val share = "share"
        const val grzx = "grzx"
        /**
         * grzxEntry holds the same text as grzx, so a received string cannot tell them apart.
         */
        const val grzxEntry = "grzx"
        const val bottomTab = "bottomTab"
        const val zpxqy = "zpxqy"
        const val quit = "quit"
        const val template = "template"
        const val qd = "qd"
        /**
         * qdEntry likewise repeats the value of qd.
         */
        const val qdEntry = "qd"
        const val push = "push"
        const val abnormal = "abnormal"
        const val operator = "operator"
        const val removeWatermark = "removeWatermark"
        const val advertisement = "advertisement"
        const val release = "release"
        const val search = "search"
        const val userCenter= "userCenter"
    }
}
