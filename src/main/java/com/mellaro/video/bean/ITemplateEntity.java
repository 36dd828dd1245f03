package com.mellaro.video.bean;

import com.shixing.sxve.ui.model.ReplaceData;

import java.io.Serializable;
import java.util.List;

/**
 * A video template as the editor and the reports see it; travels in intents as "TemplateEntity".
 */
public interface ITemplateEntity extends Serializable {

    int getTemplateId();

    String getTemplateName();

    /** The template's type (1 card point, 2 portrait, 4/5/6 merge kinds). */
    int getFrom();

    int getChannel();

    void setChannel(int channelId);

    /**
     * The picker passes this to SelectMenuAdapter as the strip type.
     */
    int getLocalType();

    boolean isMergeType();

    String getCoverUrl();

    /** The unpacked template folder. */
    String getTemplatePath();

    void setTemplatePath(String path);

    /** The media picked for the template's slots. */
    List<ReplaceData> getMediaList();

    /**
     * When done is tapped, the picker sets this to the filled slots.
     */
    void setMediaList(List<ReplaceData> mediaList);

    /** Slot index for each item of the media list, or null for slots in order. */
    List<Integer> getSelectPositionList();

    void setSelectPositionList(List<Integer> selectPositionList);

    int getSegType();

    String getReportExtraData();

    boolean supportOneButtonMake();

    int defMediaTab();
}
