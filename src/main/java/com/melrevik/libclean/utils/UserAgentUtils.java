package com.melrevik.libclean.utils;

/**
 * The User-Agent the library sends: the system's HTTP agent followed by the library's name and version.
 */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getUserAgent() {
        String system = System.getProperty("http.agent");
        String own = "libclean/" + AppContextHolder.getVersionCode();
        return system == null || system.isEmpty() ? own : system + " " + own;
    }
}
