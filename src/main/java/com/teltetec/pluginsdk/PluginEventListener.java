package com.teltetec.pluginsdk;

import androidx.annotation.NonNull;

import com.teltetec.pluginsdk.plugin.internal.LoadedPlugin;

/**
 * Callbacks a host registers to follow a plugin's lifecycle: attach when it has loaded, start once
 * it has finished initializing.
 */
public interface PluginEventListener {

    /**
     * 插件加载成功时的回调
     */
    void attach(@NonNull LoadedPlugin plugin);

    /**
     * 插件初始化完成的回调
     */
    void start();
}
