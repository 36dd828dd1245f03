package com.galdetix.host.library;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.galdetix.host.library.parser.ComponentBean;
import com.galdetix.plugin.api.IBridgeProvider;

import java.util.List;

/**
 * An installed plugin.
 */
public class PluginInfo {
    public Context context;
    public PackageInfo packageInfo;
    /**
     * The manifest receivers, each with its name and intent filters.
     */
    public List<ComponentBean> receivers;
    public IBridgeProvider pluginBridgeProvider;
}
