// Stand-in for SXVideoEngine (com.shixing.sxvideoengine, not served by any registry): an engine template built
// from a template folder (its config.json, see com.shixing.sxve.ui.model.TemplateModel) and the replaceable JSON
// of the assets. No video engine runs here: the length comes from the config, and SXTemplateRender writes the
// composed description to the output file.
package com.shixing.sxvideoengine;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SXTemplate {

    public enum TemplateUsage { kForPreview, kForRender }

    public enum SXResolutionRatio { Ratio100 }

    private static String sFontFolder;

    final String folder;
    final TemplateUsage usage;
    final int fps;
    private final int duration;
    String replaceableJson;
    String drawTextCacheDir;
    SXResolutionRatio ratio = SXResolutionRatio.Ratio100;
    private boolean committed;

    public SXTemplate(String folder, TemplateUsage usage) {
        this.folder = folder;
        this.usage = usage;
        try {
            byte[] bytes = Files.readAllBytes(new File(folder, "config.json").toPath());
            JSONObject config = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            fps = config.optInt("fps", 30);
            duration = config.optInt("duration", 0);
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("bad template folder: " + folder, e);
        }
    }

    public static void setFontFolder(String folder) {
        sFontFolder = folder;
    }

    public static String getFontFolder() {
        return sFontFolder;
    }

    public void setReplaceableJson(String json) {
        replaceableJson = json;
    }

    public void setDrawTextCacheDir(String dir) {
        drawTextCacheDir = dir;
    }

    public void setResolutionRatio(SXResolutionRatio ratio) {
        this.ratio = ratio;
    }

    public void enableSourcePrepare() {
    }

    public void commit() {
        if (replaceableJson == null) {
            throw new IllegalStateException("no replaceable json");
        }
        committed = true;
    }

    boolean isCommitted() {
        return committed;
    }

    /** Length in frames. */
    public int realDuration() {
        return duration;
    }
}
