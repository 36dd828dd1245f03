package com.galdetix.host.library.parser;

import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the receivers and their intent filters from a plugin APK's compiled manifest.
 */
public final class ManifestParser {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ManifestParser() {
    }

    /**
     * @return the receivers, or null when the file's manifest cannot be read
     */
    public static List<ComponentBean> parse(String apkPath) {
        XmlResourceParser parser = null;
        try {
            // The no-argument constructor and addAssetPath are hidden platform API, so they are
            // reached by reflection. Where they are blocked this throws, and parse returns null.
            AssetManager assets = AssetManager.class.getConstructor().newInstance();
            int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
            // A cookie of 0 means the path could not be added.
            if (cookie == 0) {
                return null;
            }
            // Reads the compiled manifest inside the APK, not a plain text file.
            parser = assets.openXmlResourceParser(cookie, "AndroidManifest.xml");
            return readReceivers(parser);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    private static List<ComponentBean> readReceivers(XmlPullParser parser) throws Exception {
        List<ComponentBean> receivers = new ArrayList<>();
        // The manifest tag comes before any receiver, so pkg is set before a leading-dot name
        // needs it.
        String pkg = "";
        ComponentBean receiver = null;
        IntentFilter filter = null;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            // getName is null for text events; the equals checks below accept that.
            String tag = parser.getName();
            if (type == XmlPullParser.START_TAG) {
                if ("manifest".equals(tag)) {
                    // String.valueOf turns a missing package attribute into "null".
                    pkg = String.valueOf(parser.getAttributeValue(null, "package"));
                } else if ("receiver".equals(tag)) {
                    receiver = new ComponentBean();
                    String name = parser.getAttributeValue(ANDROID_NS, "name");
                    // Example: package "com.a" and name ".Rx" give "com.a.Rx". Other names are
                    // kept as written, and a missing name stays null.
                    receiver.name = name != null && name.startsWith(".") ? pkg + name : name;
                } else if (receiver != null && "intent-filter".equals(tag)) {
                    filter = new IntentFilter();
                } else if (filter != null && "action".equals(tag)) {
                    filter.addAction(parser.getAttributeValue(ANDROID_NS, "name"));
                } else if (filter != null && "category".equals(tag)) {
                    filter.addCategory(parser.getAttributeValue(ANDROID_NS, "name"));
                } else if (filter != null && "data".equals(tag)) {
                    // Only scheme, host and port are read; other data attributes are ignored.
                    String scheme = parser.getAttributeValue(ANDROID_NS, "scheme");
                    String host = parser.getAttributeValue(ANDROID_NS, "host");
                    if (scheme != null) {
                        filter.addDataScheme(scheme);
                    }
                    if (host != null) {
                        // port may be null; the filter then matches any port.
                        filter.addDataAuthority(host, parser.getAttributeValue(ANDROID_NS, "port"));
                    }
                }
            } else if (type == XmlPullParser.END_TAG) {
                // A filter is kept only once it is closed inside an open receiver.
                if ("intent-filter".equals(tag) && receiver != null && filter != null) {
                    receiver.intentFilters.add(filter);
                    filter = null;
                } else if ("receiver".equals(tag) && receiver != null) {
                    // A receiver is added at its end tag, so one left unclosed is dropped.
                    receivers.add(receiver);
                    receiver = null;
                }
            }
        }
        return receivers;
    }

    /** e.g. "[actions=a,b categories=c]" per filter. */
    public static String describeFilters(List<IntentFilter> filters) {
        StringBuilder sb = new StringBuilder();
        // A null list gives "", and null entries are skipped.
        if (filters == null) {
            return "";
        }
        for (IntentFilter filter : filters) {
            if (filter == null) {
                continue;
            }
            // A filter without categories prints "categories=]", because join treats the null
            // iterator as empty.
            sb.append("[actions=").append(join(filter.actionsIterator()))
                    .append(" categories=").append(join(filter.categoriesIterator())).append(']');
        }
        return sb.toString();
    }

    private static String join(Iterator<String> it) {
        StringBuilder sb = new StringBuilder();
        while (it != null && it.hasNext()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(it.next());
        }
        return sb.toString();
    }
}
