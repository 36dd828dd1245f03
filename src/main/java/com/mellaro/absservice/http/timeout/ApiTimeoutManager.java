package com.mellaro.absservice.http.timeout;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-API timeouts (seconds) from the server's launch configuration, by API path; ApiClient applies
 * them to matching requests.
 */
public class ApiTimeoutManager {
    private static final Map<String, Integer> TIMEOUTS = new HashMap<>();

    public static synchronized void clear() {
        TIMEOUTS.clear();
    }

    public static synchronized void setTimeout(String apiName, int seconds) {
        // Null names and non-positive seconds are ignored, so 0 keeps meaning "no timeout".
        if (apiName != null && seconds > 0) {
            TIMEOUTS.put(apiName, seconds);
        }
    }

    /** The timeout for a request path, or 0 when none is set. */
    public static synchronized int getTimeout(String path) {
        for (Map.Entry<String, Integer> entry : TIMEOUTS.entrySet()) {
            // Suffix match: the key "/user/info" matches the path "/api/user/info". When several
            // keys match, HashMap order decides which one wins.
            if (path.endsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return 0;
    }
}
