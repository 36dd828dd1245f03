package com.teltetec.apkparser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of an APK manifest that the plugin loader uses: the package and the receivers.
 */
public class AndroidManifest {
    public String packageName;
    public final List<AndroidComponent> receivers = new ArrayList<>();
}
