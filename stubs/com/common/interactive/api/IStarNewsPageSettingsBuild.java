// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): page style settings the host hands to the news plugin.
package com.common.interactive.api;

import java.util.List;

public interface IStarNewsPageSettingsBuild {
    void build();

    IStarNewsPageSettingsBuild setShowChannelRefreshButtonMedias(List<String> names);
    IStarNewsPageSettingsBuild setTopBarHeight(int height);
    IStarNewsPageSettingsBuild setNewsRefreshTipTextColor(String color);
    IStarNewsPageSettingsBuild setChannelUnSelectColor(String color);
    IStarNewsPageSettingsBuild setChannelSelectColor(String color);
    IStarNewsPageSettingsBuild setIsShowTitle(boolean isShowTitle);
    IStarNewsPageSettingsBuild setIsAddStatusHeight(boolean isAddStatusHeight);
    IStarNewsPageSettingsBuild setDetailTitleName(String titleTb);
    IStarNewsPageSettingsBuild setDetailTitleTextColor(String color);
    IStarNewsPageSettingsBuild setDetatileTitleBackGroundColor(String color);
    IStarNewsPageSettingsBuild setDetailBackBtnColor(String color);
    IStarNewsPageSettingsBuild setChannelUnSelectTextSize(int textSize);
    IStarNewsPageSettingsBuild setChannelSelectTextSize(int textSize);
    IStarNewsPageSettingsBuild setIsAddNewsListStatusHeight(boolean isAddStatusHeight);
    IStarNewsPageSettingsBuild setmDetailTitleTextSize(int textSize);
    IStarNewsPageSettingsBuild setChannelTabHeight(int height);
    IStarNewsPageSettingsBuild setChannelTitleBold(boolean isBold);
    IStarNewsPageSettingsBuild setNewsListTitleBold(boolean isBold);
    IStarNewsPageSettingsBuild setChannelListBgColor(String color);
    IStarNewsPageSettingsBuild setChannelRefreshColor(String color);
    IStarNewsPageSettingsBuild setNewsRefreshColor(String color);
    IStarNewsPageSettingsBuild setChannelManagerBtnColor(String color);
    IStarNewsPageSettingsBuild setChannelManagerCompleteBtnColor(String color);
    IStarNewsPageSettingsBuild setChannelManagerCurrItemColor(String color);
    IStarNewsPageSettingsBuild setChannelManagerEditorBtnColor(String color);
    IStarNewsPageSettingsBuild setChannelRefreshMargin(int top, int refreshImgSize);
    IStarNewsPageSettingsBuild setCustomVideoName(String videoName);
    IStarNewsPageSettingsBuild setmIsShowMobileDataUsageWarnDialog(boolean show);
    IStarNewsPageSettingsBuild setWebProgressStartColor(String mWebProgressStartColor);
    IStarNewsPageSettingsBuild setWebProgressEndColor(String mWebProgressEndColor);
    IStarNewsPageSettingsBuild setmIsShowTabLinePagerIndicator(boolean show);
    IStarNewsPageSettingsBuild setmTabLinePagerIndicatorColor(String color);
}
