package douyin.share;

/**
 * Fixed build metadata; nothing shown here reads these values.
 */
public final class SdkConstants
{
    public static final String sdkVersion = "0.1.3.0";

    public static final String channel = "opensdk-china-external";

    public static final String apiVersion = "1.0";

    public static final int versionCode = 1;

    public static final String buildType = "release";

    public static final boolean debugEnabled = false;

    public static final String hostPackage = "com.bytedance.sdk.open.douyin";

    public static final String region = "chinaexternal";
}
