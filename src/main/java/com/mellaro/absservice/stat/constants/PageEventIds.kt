/*
 * Defines string constants in a companion object, each value spelled exactly as its name and
 * inlined into callers at compile time as const val. Many values repeat ones in ClickEventIds,
 * such as templateDetailPage, materialChoicePage, keyingDonePage and startPage, so the same text
 * can come from either class.
 */
package com.mellaro.absservice.stat.constants

class PageEventIds {

    companion object {
        const val homeListPage = "homeListPage"
        const val templateDetailPage = "templateDetailPage"
        const val works = "works"
        /**
         * VIP and VIPlogo are distinct values, and case matters, as with NetworkUnstable and
         * ExcitationAd, which keep their capitals.
         */
        const val VIP = "VIP"
        const val jsym = "jsym"
        const val ztk = "ztk"
        const val cardPoint = "cardPoint"
        const val portraitTrans = "portraitTrans"
        const val smym = "smym"
        const val djsym = "djsym"
        const val retainPop = "retainPop"
        const val videoProcessExcitationAdPop = "videoProcessExcitationAdPop"
        const val videoProcessExcitationAd = "videoProcessExcitationAd"

        /**
         * search is also a value in SearchTabIds and TabEventIds.
         */
        const val search = "search"
        const val SimilarTemplate = "SimilarTemplate"
        const val start = "start"
        const val VIPlogo = "VIPlogo"
        const val homeListAd = "homeListAd"
        const val templateRecommend = "templateRecommend"
        const val popup = "popup"
        const val detainPop = "detainPop"
        const val shareGuidePop = "shareGuidePop"
        const val zpxqy = "zpxqy"
        const val startPageAd = "startPageAd"
        const val ExcitationAd ="ExcitationAd"
        const val NetworkUnstable ="NetworkUnstable"
        const val hotRecommendPop ="hotRecommendPop"
        const val topic = "topic"
        const val searchResult = "searchResult"
        const val donePage = "donePage"
        const val newUserTutorialPop = "newUserTutorialPop"
        const val materialChoicePage = "materialChoicePage"
        const val videoSynthesisProgresspPopup = "videoSynthesisProgresspPopup"
        const val lby = "lby"
        const val removeWatermarkExcitationAd = "removeWatermarkExcitationAd"
        const val txzy = "txzy"
        const val keying = "keying"
        const val keyingDonePage = "keyingDonePage"
        const val qd = "qd"
        const val PreviewPageWatermarkPop = "PreviewPageWatermarkPop"
        /**
         * The value is the five-letter text empty, not an empty string.
         */
        const val empty = "empty"
        const val nltxhc = "nltxhc"
        const val jsnltxjlspgg = "jsnltxjlspgg"
        const val nltxzzwcyly = "nltxzzwcyly"
        const val zzlcjlspgg = "zzlcjlspgg"
        const val xhmby = "xhmby"
        const val worksDetailPage = "worksDetailPage"
        const val videoDetailAd = "videoDetailAd"
        const val personalPage = "personalPage"
        /**
         * xz here equals ClickEventIds.xz, just as qd and ztk above equal their counterparts
         * there.
         */
        const val xz = "xz"
        const val materialChoicePageRetain = "materialChoicePageRetain"
        const val userPagesharePop = "userPagesharePop"
        const val cardPointDonePage = "cardPointDonePage"
        const val startPage = "startPage"
        const val insertAd = "insertAd"
        const val loginPage = "loginPage"
        const val oneKeyVideo = "oneKeyVideo"
        /**
         * portraitTransDonePage and cardPointDonePage here carry the same text as the
         * ClickEventIds constants of those names.
         */
        const val portraitTransDonePage = "portraitTransDonePage"
    }
}
