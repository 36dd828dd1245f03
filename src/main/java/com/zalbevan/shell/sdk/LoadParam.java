package com.zalbevan.shell.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.core.ICloudLoadParam;

/**
 * The load param the shell hands to the plugin's load manager.
 */
class LoadParam implements ICloudLoadParam {
    final Context context;
    final String slotId;
    /**
     * Stays null unless it is set before the load.
     */
    ViewGroup container;
    /**
     * These are the defaults the plugin sees unless they are changed before the load: one ad per
     * request and a timeout of 3000.
     */
    int requestCount = 1;
    int timeout = 3000;

    LoadParam(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public int getRequestCount() {
        return requestCount;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    /**
     * The remaining getters return the same values for every load: autoplay policy 1, deep links
     * and skip button on, no skip container, vertical, empty expand param.
     */
    @Override
    public int getAutoPlayPolicy() {
        return 1;
    }

    @Override
    public boolean isSupportDeepLink() {
        return true;
    }

    @Override
    public boolean isShowSkipButton() {
        return true;
    }

    @Override
    public View getSkipContainer() {
        return null;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    @Override
    public String getExpandParam() {
        return "";
    }
}
