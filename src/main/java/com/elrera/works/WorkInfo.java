package com.elrera.works;

import com.light2345.commonlib.annotation.NotProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * A made video waiting for upload: its files, the template it was made from and the source media.
 */
@NotProguard
public class WorkInfo {
    public String imagePath;
    public String videoPath;
    /** Name of the uploaded object (the video file's name). */
    public String objectKey;
    public String mediaPath;
    public String templateName;
    public String templateId;
    public String templateJson;
    private List<String> sourceList = new ArrayList<>();

    public void setSourceList(List<String> sourceList) {
        this.sourceList = sourceList != null ? new ArrayList<>(sourceList) : new ArrayList<>();
    }
}
