/*
 * Holds the constants shared by the media picker screens: activity request codes, intent extra
 * keys, selection modes and limits, and media-type values. Request codes built from
 * requestCodeBase (9989) use each offset from 1 to 10 once, giving 9990 through 9999, while the
 * login, secondary and tertiary codes sit apart at 2000 to 2002. The media types are the ints 0, 1
 * and 2, and each picker array lists the types a picker accepts. allMediaTypes can refer to type
 * constants declared further down because they are compile-time constant ints. Note that
 * mediaTypeKey ("MediaType") and mediaTypeExtra ("media_type") are different strings, so they name
 * different extras.
 */
package com.mellaro.media;

/**
 * 媒体相关常量定义
 */
public class MediaConstants {

    // ========== Activity Request Code 定义 ==========

    /**
     * 请求码基础值
     */
    public static final int requestCodeBase = 9989;

    /**
     * 文件夹选择请求码
     */
    public static final int requestCodeFolder = requestCodeBase + 3; // 9992

    /**
     * 预览请求码
     */
    public static final int requestCodePreview = requestCodeBase + 5; // 9994

    /**
     * 拍摄页请求码
     */
    public static final int requestCodeCamera = requestCodeBase + 8; // 9997

    /**
     * 权限请求码
     */
    public static final int requestCodePermission = requestCodeBase + 10; // 9999

    /**
     * 更换请求码
     */
    public static final int requestCodeReplace = requestCodeBase + 9; // 9998

    // ========== Intent Extra Key 定义 ==========

    /**
     * 媒体数量限制 key
     */
    public static final String limitMediaCountExtra = "limitMediaCount";

    /**
     * 功能渠道上报key
     */
    public static final String reportChannelKey = "reportChannel";

    /**
     * 是否显示底部菜单栏 key
     */
    public static final String showBottomMenuKey = "showBottomMenu";

    /**
     * 最小可选择图片数量 key
     */
    public static final String limitMediaCountMinKey = "limitMediaCountMin";

    /**
     * 最大可选择图片数量 key
     */
    public static final String limitMediaCountMaxKey = "limitMediaCountMax";

    /**
     * 单选模式
     */
    public static final int modeSingle = 1;

    /**
     * 多选模式
     */
    public static final int modeMulti = 2;
    public static final String singleMediaPickKey = "singleMediaPick";

    /**
     * 媒体类型 key
     */
    public static final String mediaTypeKey = "MediaType";

    /**
     * 模板类型 key
     */
    public static final String templateTypeKey = "TemplateType";

    /**
     * 模板实体 key
     */
    public static final String templateEntityKey = "TemplateEntity";

    public static final String oneButtonMediaKey = "OneButtonMedia";

    /**
     * 来源 key
     */
    public static final String fromKey = "from";

    /**
     * 选择器类型 - 全部
     */
    public static final int[] allMediaTypes = {
            MediaConstants.typeNone,
            MediaConstants.typeImage,
            MediaConstants.typeVideo
    };

    /**
     * 选择器类型 - 仅图片
     */
    public static final int[] pictureOnlyTypes = {
            MediaConstants.typeImage
    };

    /**
     * 选择器类型 - 仅视频
     */
    public static final int[] videoOnlyTypes = {
            MediaConstants.typeVideo
    };

    /**
     * 无效值标识
     */
    public static final int invalidValue = -1;
    /**
     * The preview path and preview data keys are used together with previewPositionKey and
     * previewSelectableKey as extras for the preview screen.
     */
    public static final String previewPathKey = "previewPath";
    public static final String previewDataKey = "previewData";
    /**
     * Zero is the same value as Activity.RESULT_CANCELED, so a result compared against this
     * constant matches a cancelled activity.
     */
    public static final int resultCanceled = 0;

    /**
     * 预览位置 key
     */
    public static final String previewPositionKey = "previewPosition";
    /**
     * The key is spelled in the same camel-case style as the other preview keys, so its exact
     * string must match on both the sending and receiving side.
     */
    public static final String previewSelectableKey = "previewSelectable";

    /**
     * 图片选择 Action 标识
     */
    public static final int actionPick = 1;

    /**
     * 图片路径 key
     */
    public static final String picturePathKey = "picturePath";

    /**
     * 相册提示 key
     */
    public static final String galleryTipsKey = "galleryTips";

    /**
     * 最大可选数量：五张
     */
    public static final int pickLimitFive = 5;

    /**
     * 最大可选数量：九张
     */
    public static final int pickLimitNine = 9;

    /**
     * 最大可选数量：四张
     */
    public static final int pickLimitFour = 4;

    /**
     * 未选中默认值
     */
    public static final int noSelection = 0;

    /**
     * 媒体类型 - 未知类型
     */
    public static final int typeNone = 0x00;

    /**
     * 媒体类型 - 图片类型
     */
    public static final int typeImage = 0x01;

    /**
     * 特殊路径 key
     */
    public static final String specialPathKey = "special_path";

    /**
     * 媒体类型 - 视频类型
     */
    public static final int typeVideo = 0x02;

    /**
     * 模板时长列表 key
     */
    public static final String templateDurationListKey = "TemplateDurationList";

    /**
     * 图片选择请求码
     */
    public static final int requestCodeGallery = requestCodeBase + 1;

    /**
     * 视频预览请求码
     */
    public static final int requestCodePreviewVideo = requestCodeBase + 6; // 9995

    /**
     * 相册页请求码
     */
    public static final int requestCodeAlbum = requestCodeBase + 2;

    /**
     * 默认列数
     */
    public static final int defaultColumnCount = 6;

    /**
     * 点击类型 key
     */
    public static final String clickTypeKey = "clickType";

    /**
     * 照片裁剪请求码
     */
    public static final int requestCodeCrop = requestCodeBase + 7; // 9996

    /**
     * 模板请求码
     */
    public static final int requestCodeTemplate = requestCodeBase + 4;

    /**
     * 第二个请求码2001
     */
    public static final int requestCodeSecondary = 2001;

    /**
     * 第三个请求码2002
     */
    public static final int requestCodeTertiary = 2002;

    /**
     * 媒体类型 key
     */
    public static final String mediaTypeExtra = "media_type";

    /**
     * 登录请求码
     */
    public static final int requestCodeLogin = 2000;

    /**
     * This has the same value, "limitMediaCount", as limitMediaCountExtra, so both names read and
     * write one intent extra; changing one string without the other would split them.
     */
    public static final String limitMediaCountKey = "limitMediaCount";


}
