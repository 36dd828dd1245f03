package com.zalbevan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.core.ICloudLoadParam;

/** A load request for the ad-network tests: one ad of a slot, shown in the given container. */
public class TestLoadParam implements ICloudLoadParam {
    /**
     * Only these three values vary; every other getter returns a constant, so each request made
     * with this class asks for the same settings.
     */
    private final Context context;
    private final ViewGroup container;
    private final String slotId;

    public TestLoadParam(Context context, ViewGroup container, String slotId) {
        this.context = context;
        this.container = container;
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
        // Always one ad per request.
        return 1;
    }

    @Override
    public int getTimeout() {
        return 3000;
    }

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
