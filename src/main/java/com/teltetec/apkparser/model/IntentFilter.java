package com.teltetec.apkparser.model;

import java.util.ArrayList;
import java.util.List;

public class IntentFilter {
    public final List<String> actions = new ArrayList<>();
    public final List<String> categories = new ArrayList<>();
    public final List<IntentData> dataList = new ArrayList<>();

    public static class IntentData {
        public String scheme;
        public String host;
        public String port;
    }
}
