/*
 * Defines string constants in a companion object, each value equal to its name; search and topic
 * also appear as values in PageEventIds, and nltx appears in TabEventIds.
 */
package com.mellaro.absservice.stat.constants

class SearchTabIds {

    companion object {
        const val tutorial = "tutorial"
        const val detain = "detain"
        const val similar = "similar"
        const val search = "search"
        const val hot = "hot"
        const val yjcp ="yjcp"
        const val nltx ="nltx"
        const val scmblb ="scmblb"
        const val qt ="qt"
        const val jtb ="jtb"
        const val ts ="ts"
        const val fortuneTeller ="fortuneTeller"
        const val topic ="topic"
    }
}
