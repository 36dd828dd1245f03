package com.galdetix.host.library.parser;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A component declared in a plugin manifest, with its intent filters.
 */
public class ComponentBean {
    /**
     * Fully qualified when the manifest used a leading-dot name.
     */
    public String name;
    /**
     * Never null to start with; the parser adds each closed filter.
     */
    public List<IntentFilter> intentFilters = new ArrayList<>();
}
