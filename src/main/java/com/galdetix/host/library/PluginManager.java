package com.galdetix.host.library;

import android.app.Application;

import com.galdetix.plugin.api.NotProguard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the host's plugin projects, keyed by plugin package name.
 */
@NotProguard
public final class PluginManager {
    /**
     * Null until init is called.
     */
    private static Application sApp;
    private static final Map<String, Project> PROJECTS = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * Registers (or replaces) a project and returns its client. A project without a package name
     * cannot be registered.
     */
    public static PluginClient registerPlugin(Project project) {
        // Rejected because the package name is the registry key.
        if (project == null || project.getPackageName() == null) {
            throw new IllegalArgumentException("project or its package name is null");
        }
        // Registering the same package again replaces the earlier project.
        PROJECTS.put(project.getPackageName(), project);
        // A new client on every call; it holds only the package name.
        return new PluginClient(project.getPackageName());
    }

    public static Project getProject(String packageName) {
        return packageName == null ? null : PROJECTS.get(packageName);
    }
}
