/*
 * Builds PropEvent analytics records from page, position, template and channel data and hands each
 * one to the StatisticsReporter alias for upload. The three report methods fill different slots.
 * Picture events put the template id in picId. General events put it in column5 and derive a
 * status. Operator events pack placement data into the numbered columns. Channel codes become text
 * through buildChannelTag, and each report method fills and sends its event in one call, keeping
 * no state between calls.
 */
package com.mellaro.analytics

import android.text.TextUtils
import com.mellaro.absservice.report.EventReporter as StatisticsReporter
import com.mellaro.absservice.service.LoginServiceHelper
import com.mellaro.absservice.utils.PropEvent
import com.mellaro.video.bean.ITemplateEntity

/**
 * @Description:   上报埋点
 */
object EventReporter {

    @JvmStatic
    fun reportPicEvent(
        type: String? = "",
        page: String? = "",
        position: String? = "",
        event: String? = "",
        template: ITemplateEntity? = null,
        column5: String? = "",
        column4: String? = "",
        reportChannel: Int? = 9999,
    ) {
        // Inside apply, unqualified column4 and column5 resolve to the parameters rather than the
        // PropEvent fields, so the this. prefix is what selects the field. For column4, a
        // non-empty column4 argument wins; otherwise the template's channel is used when a
        // template is given; otherwise reportChannel is used, with a default of 9999.
        val event = PropEvent().apply {
            this.type = type
            this.pageName = page
            this.position = position
            this.eventId = event
            if (template != null) {
                picId = template.templateId.toString()
                column2 = template.from.toString()  //是否为打包模板，1：是 0：否
                column3 = template.templateName
                // buildChannelTag maps the known codes 9989 to 9999 to fixed tags and passes any
                // other positive code through as digits. It turns zero, negatives or null into -1,
                // then appends the separator; for example, 42 gives "42________" and null gives
                // "-1________".
                if (TextUtils.isEmpty(column4)) {
                    //有模板默认依据模板填写具体渠道
                    this.column4 = buildChannelTag(template.channel)
                } else {
                    //允许外部强制定制
                    this.column4 = column4
                }
            } else {
                //模板为null的情况下未强制赋值的情况下，可使用外部传入渠道作为上报结果
                if (TextUtils.isEmpty(column4)) {
                    // When there is no template and no column4, a reportChannel passed explicitly
                    // as null falls into the else branch of buildChannelTag and yields
                    // "-1________".
                    this.column4 = buildChannelTag(reportChannel)
                } else {
                    //允许外部强制定制
                    this.column4 = column4

                }
            }

            this.column5 = column5
        }
        StatisticsReporter.report(event)
    }

    @JvmStatic
    fun reportEvent(
        type: String? = "",
        page: String? = "",
        position: String? = "",
        event: String? = "",
        template: ITemplateEntity? = null,
        column5: String? = "",
        column4: String? = "",
        status: String? = "",
    ) {
        val event = PropEvent().apply {
            this.type = type
            this.pageName = page
            this.position = position
            this.eventId = event
            // Status comes from the status argument when that is non-empty. Otherwise the event id
            // is copied when it is exactly "success" or "fail", so event "fail" with no status
            // gives status "fail"; any other id leaves status null. Here event is the String
            // parameter, because the val being declared is not yet in scope.
            this.status = if (!TextUtils.isEmpty(status)) {
                status
            } else if (TextUtils.equals(event, "success") || TextUtils.equals(event, "fail")) {
                event
            } else {
                null
            }
            // Template values are written first so that non-empty column4 and column5 arguments
            // below can overwrite the channel tag and the template id.
            if (template != null) {
                val isUserLogin = LoginServiceHelper.isLoggedIn();
                column1 = if (isUserLogin) "has_login" else "not_login"  //是否登录
                column2 = template.from.toString()  //是否为打包模板，1：是 0：否
                column3 = template.templateName
                this.column4 = buildChannelTag(template.channel)
                this.column5 = template.templateId.toString()
            }

            if (!TextUtils.isEmpty(column4)) {
                this.column4 = column4
            }
            if (!TextUtils.isEmpty(column5)) {
                this.column5 = column5
            }

        }
        StatisticsReporter.report(event)
    }

    /**
     * 上报运营位埋点
     */
    @JvmStatic
    fun reportOperatorEvent(
        event: String? = "",
        operatorId: Int? = 0,
        operatorName: String? = "",
        operatorPos: Int? = 0,
        operatorUrl: String? = "",
        materialId: Int? = 0,
    ) {
        // Nullable Int arguments are turned into text with toString, so a null operatorId,
        // operatorPos or materialId is reported as the text "null"; the operator name goes in
        // status.
        val event = PropEvent().apply {
            eventId = event
            type = "operator"
            status = operatorName

            val isUserLogin = LoginServiceHelper.isLoggedIn();
            column1 = if (isUserLogin) "has_login" else "not_login"  //是否登录
            column2 = operatorId.toString()
            column3 = operatorPos.toString()
            column4 = operatorUrl
            column5 = materialId.toString()
        }
        StatisticsReporter.report(event)
    }

    /**
     * @param with 拼接在渠道标识之后的分隔内容
     */
    @JvmStatic
    fun buildChannelTag(channel: Int?, with: String? = "________") =
        "${
            when (channel) {
                9999 -> "yjcp"
                9998 -> "ts"
                9997 -> "scmblb"
                9996 -> "nltx"
                9995 -> "hot"
                9994 -> "similar"
                9993 -> "search"
                9992 -> "topic"
                9991 -> "tutorial"
                9990 -> "fortuneTeller"
                9989 -> "detain"
                else -> {
                    if ((channel ?: -1) > 0)
                        channel.toString() else (-1).toString()
                }
            }
        }$with"

    fun buildNltxTag(age: Int) = "nltx___${age}_____"
}
