package com.elrera.recommend.back;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.elrera.recommend.RecommendManager;
import com.elrera.zone.bean.ZoneTemplateEntity;

/**
 * Holds the template of the "come back" popup (BackRecommendActivity): the config from the server, the template
 * on screen, and the template the user tapped, kept until the main screen takes over (release).
 */
public class BackRecommendHelper {
    private static final BackRecommendHelper INSTANCE = new BackRecommendHelper();

    private BackTemplateConfig config;
    private ZoneTemplateEntity templateEntity;
    private ZoneTemplateEntity clickedTemplate;
    private boolean showing;

    public static BackRecommendHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void updateBehindTemplate(@Nullable BackTemplateConfig config) {
        this.config = config;
    }

    public synchronized boolean isEnabled() {
        return config != null && config.getStatus() == 1 && config.getTemplate() != null;
    }

    /**
     * The intent that opens the popup, or null when it is switched off, already showing, or over today's cap.
     */
    @Nullable
    public synchronized Intent getConfigIntent(Context context) {
        if (!isEnabled() || showing || !RecommendManager.INSTANCE.shouldShow()) {
            return null;
        }
        templateEntity = config.getTemplate();
        return new Intent(context, BackRecommendActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Nullable
    public synchronized ZoneTemplateEntity getTemplateEntity() {
        return templateEntity;
    }

    public synchronized void setTemplateEntity(@Nullable ZoneTemplateEntity templateEntity) {
        this.templateEntity = templateEntity;
    }

    public synchronized void onTemplateClick() {
        clickedTemplate = templateEntity;
    }

    public synchronized void setShowing(boolean showing) {
        this.showing = showing;
    }

    public synchronized void release() {
        clickedTemplate = null;
        templateEntity = null;
    }
}
