/*
 * Describes one template as a Room row and also exposes it through ITemplateEntity. The
 * constructor properties are stored: type goes in the templateType column, shareInfo's fields are
 * flattened into this table, and topics is saved as JSON by TopicListConverter. The body
 * properties hold runtime state instead: chosen media and their positions, a local package path, a
 * channel and a scene. Types 4, 5 and 6 form one merge group in both isMergeType and getLocalType.
 */
package com.elrera.zone.bean

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters
import com.light2345.commonlib.annotation.NotProguard
import com.mellaro.video.bean.ITemplateEntity
import com.shixing.sxve.ui.model.ReplaceData
import com.elrera.detail.bean.DetailShareInfo

@Entity
@TypeConverters(TopicListConverter::class)
@NotProguard
data class ZoneTemplateEntity(
    val previewMp4: String? = "",//预览视频地址，mp4
    val icon: String? = "",
    val name: String? = "",
    val duration: Int = 0,//视频时长（单位秒）
    val maxCount: Int = 0,//视频张数 or 人脸数
    @ColumnInfo(name = "templateType") val type: Int = TYPE_POINT, //模板类型
    val instructions: String? = "",//操作说明
    val cornerLabel: String? = "",//角标
    val download: String? = "",//模板下载包地址
    val md5: String? = "",//模板md5值
    val useCount: String? = "",//使用次数
    val likeCount: Int = 0, //点赞总数
    var isLike: Boolean = false, //是否喜欢当前模板
    var sort: Long = 0,//排序
    @Embedded
    val shareInfo: DetailShareInfo? = null,
    var isSimilar: Int = 0, // 是否是相似模板 0不是 1是
    var defaultTab: Int = 0, // 默认媒体文件的tab
    var segmentType: Int = 0, // 分割类型
    var topics: List<String>? = null,
) : BaseZoneEntity(), ITemplateEntity, Cloneable {

    companion object {
        /**
         * 点选型
         */
        const val TYPE_POINT = 1
        /**
         * 人像变身
         */
        const val TYPE_PORTRAIT = 2
        /**
         * 合成分享
         */
        const val TYPE_CHANGE = 4
        /**
         * 合拍
         */
        const val TYPE_MERGE = 5

        /**
         * 贴脸
         */
        const val TYPE_FACE = 6

        //首页内模板点击出来的模板
        const val SCENE_HOME = 1
        //一键制作模板
        const val SCENE_ONE_BUTTON = 2
        //专题模板
        const val SCENE_SPECIAL = 3
    }

    /**
     * Makes Object.clone public. The copy is shallow, so lists such as topics and selectList are
     * shared with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Returns null if cloning throws, so callers must handle null.
     */
    fun cloneTemplate(): ZoneTemplateEntity? {
        return try {
            super.clone() as? ZoneTemplateEntity
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Backs getMediaList and setMediaList; the same list instance is handed out, not a copy.
     */
    @Ignore
    private var selectList: MutableList<ReplaceData>? = null
    @Ignore
    private var selectPositionList: MutableList<Int>? = null
    @Ignore
    var materialConfig: MutableList<MaterialConfig>? = null//特殊模板素材信息
    @Ignore
    var reportExtra: String? = null
    /**
     * Only SCENE_ONE_BUTTON and SCENE_SPECIAL make supportOneButtonMake return true.
     */
    @Ignore
    var sceneType: Int = SCENE_HOME

    /**
     * 本地使用字段
     */
    @Ignore
    var mTemplatePath: String? = ""
    /**
     * Stays -1 until setChannel is called; the value 9999 has special handling in getLocalType.
     */
    @Ignore
    var channelId: Int = -1


    /**
     * Only the value 1 counts; 0 and any other value mean no similar templates.
     */
    fun hasSimilar(): Boolean {
        return isSimilar == 1
    }

    /**
     * True for types 4, 5 and 6; false for types 1 and 2 and any unknown value.
     */
    override fun isMergeType(): Boolean {
        return type == TYPE_MERGE || type == TYPE_CHANGE || type == TYPE_FACE
    }

    /**
     * previewPic and id are not declared here and come from a supertype.
     */
    override fun getCoverUrl(): String? {
        return previewPic
    }

    override fun getTemplateId(): Int {
        return id
    }

    /**
     * A null or empty name gives "", so this never returns null.
     */
    override fun getTemplateName(): String {
        return if (TextUtils.isEmpty(name)) {
            ""
        } else name!!
    }

    override fun getTemplatePath(): String? {
        return mTemplatePath
    }

    override fun setTemplatePath(path: String?) {
        mTemplatePath = path
    }
    override fun getChannel(): Int {
        return channelId
    }

    override fun setChannel(channelId: Int) {
        this.channelId = channelId
    }

    /**
     * For example, channel 9999 returns 9999. Channel 3 with type 5 returns 2. Channel -1 with
     * type 1 returns 1.
     */
    override fun getLocalType(): Int {
        var type = channelId
        if (type != 9999) {
            //渠道9999直接返回渠道id，其余按模板类型，合成类统一归为2
            type = getFrom()
            if (type == ZoneTemplateEntity.TYPE_CHANGE
                || type == ZoneTemplateEntity.TYPE_MERGE
                || type == ZoneTemplateEntity.TYPE_FACE) {
                type = 2
            }
        }
        return type
    }

    override fun getMediaList(): List<ReplaceData>? {
        return selectList
    }

    override fun setMediaList(mediaList: MutableList<ReplaceData>?) {
        selectList = mediaList
    }

    override fun getSegType(): Int {
        return segmentType
    }

    override fun getSelectPositionList(): List<Int>? {
        return selectPositionList
    }

    override fun setSelectPositionList(selectPositionList: MutableList<Int>?) {
        this.selectPositionList = selectPositionList
    }

    override fun getReportExtraData(): String? {
        return reportExtra
    }

    override fun supportOneButtonMake(): Boolean {
        return sceneType == SCENE_ONE_BUTTON || sceneType == SCENE_SPECIAL
    }

    /**
     * Returns the stored defaultTab unchanged.
     */
    override fun defMediaTab(): Int {
        return defaultTab
    }

    /**
     * 点选型 = 1
     * 人像变身 = 2
     * 合成合拍 = 4和5
     */
    override fun getFrom(): Int {
        // Returns the raw type; only getLocalType folds the merge types into 2.
        return type
    }
}
