package com.galdetix.host.library;

/**
 * 库的构建配置常量
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.galdetix.host.library";
    public static final int VERSION_CODE = 20103;
    public static final String VERSION_NAME = "2.1.3";
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLE_LOG = false;
}
