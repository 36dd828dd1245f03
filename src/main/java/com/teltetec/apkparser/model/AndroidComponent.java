package com.teltetec.apkparser.model;

import java.util.ArrayList;
import java.util.List;

public class AndroidComponent {
    public String name;
    public final List<IntentFilter> intentFilters = new ArrayList<>();
}
