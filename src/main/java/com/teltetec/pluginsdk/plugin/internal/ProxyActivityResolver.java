/*
 * Maps a plugin activity class name to the host proxy activity class that stands in for it,
 * choosing by launch mode and remembering the choice per class name.
 */
package com.teltetec.pluginsdk.plugin.internal;

import android.content.pm.ActivityInfo;

import java.util.HashMap;

public class ProxyActivityResolver {
    public int singleTopIndex = 0;
    public int singleTaskIndex = 0;
    public int singleInstanceIndex = 0;

    public HashMap<String, String> proxyCache = new HashMap<>();

    //根据launchMode返回后的不同代理activity
    public String resolveProxyActivity(String pluginActivityClassName, int launchMode) {
        // A cached answer wins even if the launchMode passed now differs from the one on the first
        // call.
        String cacheProxyActivity = proxyCache.get(pluginActivityClassName);
        if (cacheProxyActivity != null) {
            return cacheProxyActivity;
        }

        String proxyActivity;
        switch (launchMode) {
            //模式为此模式表示多例，直接返回standard类型的activity
            case ActivityInfo.LAUNCH_MULTIPLE: {
                proxyActivity = "com.teltetec.pluginsdk.plugin.delegate.StandardProxyActivity";
                break;
            }
            case ActivityInfo.LAUNCH_SINGLE_TOP: {
                // The counter cycles 1,2,3,4,1: starting from 0 the first singleTop activity gets
                // slot 1, and the fifth distinct one reuses slot 1.
                singleTopIndex = singleTopIndex % 4 + 1;
                proxyActivity = String.format("com.teltetec.pluginsdk.plugin.delegate.SingleTopProxyActivity%d", singleTopIndex);
                break;
            }
            case ActivityInfo.LAUNCH_SINGLE_TASK: {
                singleTaskIndex = singleTaskIndex % 4 + 1;
                proxyActivity = String.format("com.teltetec.pluginsdk.plugin.delegate.SingleTaskProxyActivity%d", singleTaskIndex);
                break;
            }
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE: {
                // Only three singleInstance slots: the counter cycles 1,2,3.
                singleInstanceIndex = singleInstanceIndex % 3 + 1;
                proxyActivity = String.format("com.teltetec.pluginsdk.plugin.delegate.SingleInstanceProxyActivity%d", singleInstanceIndex);
                break;
            }
            // Unknown launch modes fall back to the standard proxy.
            default: {
                proxyActivity = "com.teltetec.pluginsdk.plugin.delegate.StandardProxyActivity";
                break;
            }
        }
        proxyCache.put(pluginActivityClassName, proxyActivity);
        return proxyActivity;
    }
}
