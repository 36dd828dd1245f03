/*
 * Defines string constants in a companion object, so callers write ClickEventIds.name without an
 * instance. Each value is spelled exactly like its constant name except POP_CLOSE_BUTTON, whose
 * value is popCloseButton. Being const val, the strings are copied into calling code at compile
 * time, so a changed value takes effect only where callers are recompiled.
 */
package com.mellaro.absservice.stat.constants

/**
 * Holds no state; the class serves only as a namespace for its companion constants.
 */
class ClickEventIds {

    companion object {

        /**
         * Values are case-sensitive strings; keep each unchanged when renaming a constant, since
         * callers pass on the text, not the Kotlin name.
         */
        const val topDoneButton = "topDoneButton"
        const val qd = "qd"
        const val keyingEditPageNextButton = "keyingEditPageNextButton"
        const val materialChoicePage = "materialChoicePage"
        const val portraitTrans = "portraitTrans"
        const val keying = "keying"
        const val lqdlsdk = "lqdlsdk"
        const val bcandj = "bcandj"
        const val topicTemplate = "topicTemplate"
        const val hotWordRecommend = "hotWordRecommend"
        const val popPlayButton = "popPlayButton"
        const val processingFailePop = "processingFailePop"
        const val processingFailePopCancel = "processingFailePopCancel"
        const val processingFailePopChangePic = "processingFailePopChangePic"
        const val keyingPreview = "keyingPreview"
        const val keyingFailePop = "keyingFailePop"
        const val keyingFailePopCancel = "keyingFailePopCancel"
        const val keyingFailePopChangePic = "keyingFailePopChangePic"
        const val templateClick = "templateClick"
        const val keyingyingPop = "keyingyingPop"
        const val keyingDonePage = "keyingDonePage"
        const val processingPop = "processingPop"
        const val cardPointPreviewPage = "cardPointPreviewPage"
        const val portraitTransPreview = "portraitTransPreview"
        /**
         * Capitalised values such as Cancel, Back and ModelAd differ from lower-case strings like
         * cancel in ReportStatusKeys, so their case must be kept.
         */
        const val Cancel = "Cancel"
        const val TextSearch = "TextSearch"
        const val RecentSearch = "RecentSearch"
        const val HotSearch = "HotSearch"
        const val portraitTransDonePage = "portraitTransDonePage"
        const val cardPointDonePage = "cardPointDonePage"
        const val ModelAd = "ModelAd"
        const val SimilarTemplate = "SimilarTemplate"
        const val outPop = "outPop"
        const val outPopCancel = "outPopCancel"
        const val outPopConfirm = "outPopConfirm"

        /**
         * Several values here also occur in PageEventIds or TabEventIds, for example ztk, start,
         * popup and quit, so a string alone does not show which class it came from.
         */
        const val BannerAd = "BannerAd"
        const val fxksan = "fxksan"
        const val fxpyqan = "fxpyqan"
        const val fxwxan = "fxwxan"
        const val sczpan = "sczpan"
        const val bltxan = "bltxan"
        const val kjlspan = "kjlspan"
        const val fxdyan = "fxdyan"
        const val tytxan ="tytxan"
        const val nlan ="nlan"
        const val fzljan ="fzljan"
        const val shot = "shot"
        const val fxdy = "fxdy"
        const val keyingEditPage = "keyingEditPage"
        const val popup = "popup"
        const val tailoringButton = "tailoringButton"
        const val startNowButton = "startNowButton"
        const val editButton = "editButton"
        const val recommendButton = "recommendButton"
        const val quit = "quit"
        /**
         * This is the only constant whose name differs from its value; code that matches the
         * produced string must look for popCloseButton.
         */
        const val POP_CLOSE_BUTTON = "popCloseButton"
        const val topBanner = "topBanner"
        const val start = "start"
        const val watchExcitationAd = "watchExcitationAd"
        const val duration = "duration"
        const val portraitTransSynthesis = "portraitTransSynthesis"
        const val cardPointSynthesis = "cardPointSynthesis"
        const val keyingSynthesis = "keyingSynthesis"
        const val startPage = "startPage"
        const val startPageAd = "startPageAd"
        const val ztk = "ztk"
        const val nextButton = "nextButton"
        const val photoButton = "photoButton"
        const val videoButton = "videoButton"
        const val shotButton = "shotButton"
        const val replaceMaterialButton = "replaceMaterialButton"
        const val makeButton = "makeButton"
        const val closeButton = "closeButton"
        const val tc = "tc"
        /**
         * shareWchat here and shareFloatingWchat below are separate strings, and shareTiktok has
         * no floating counterpart, so the two share groups do not line up one to one.
         */
        const val shareWchat = "shareWchat"
        const val shareWchatMoments = "shareWchatMoments"
        const val shareTiktok = "shareTiktok"
        const val shareqq = "shareqq"
        const val sharekuaishou = "sharekuaishou"

        const val popVIPButton = "popVIPButton"

        const val shareFloatingWchat = "shareFloatingWchat"
        const val shareFloatingWchatMoments = "shareFloatingWchatMoments"
        const val shareFloatingqq = "shareFloatingqq"
        const val shareFloatingkuaishou = "shareFloatingkuaishou"
        const val copyLink = "copyLink"
        const val shareFloatingcopyLink = "shareFloatingcopyLink"
        const val likeButton = "likeButton"

        /**
         * qq is distinct from shareqq and shareFloatingqq; no value in this class repeats another.
         */
        const val qq = "qq"
        const val Back = "Back"


        /**
         * fxpyq, fxwx and fxks sit beside the longer fxpyqan, fxwxan and fxksan, and each pair is
         * two different strings.
         */
        const val fxpyq = "fxpyq"
        const val fxwx = "fxwx"
        const val bf = "bf"


        const val fxfcwx = "fxfcwx"
        const val fxfcxzdsj = "fxfcxzdsj"
        const val fhsyan = "fhsyan"
        const val toasttsdc = "toasttsdc"

        const val makingTutorial = "makingTutorial"
        const val stay = "stay"
        const val doNowButton = "doNowButton"
        const val oneKeyVideoPreviewTemplate = "oneKeyVideoPreviewTemplate"
        const val xz = "xz"
        const val fxks = "fxks"
        const val refresh = "refresh"
        const val oneKeyVideoPreviewPage = "oneKeyVideoPreviewPage"
        const val templateDetailPage = "templateDetailPage"
        /**
         * quitApp begins with the text of quit, so a prefix test would match both.
         */
        const val quitApp = "quitApp"
    }
}
