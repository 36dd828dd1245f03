package com.galdetix.env;

/**
 * Server environment per project: the system property "env.&lt;project&gt;" (e.g. "test"), online
 * when unset.
 */
public final class EnvSwitcher {
    public static final String ONLINE = "online";

    private EnvSwitcher() {
    }

    public static String getProjectEnv(String project) {
        // Example: project "abc" reads the property "env.abc".
        return System.getProperty("env." + project, ONLINE);
    }

    public static boolean isOnline(String env) {
        // A null env counts as online.
        return env == null || ONLINE.equals(env);
    }
}
