// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): class loader of the plugin APK.
package com.common.interactive.plugin;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                             ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
