/*
 * Build constants for the exam app: debug switch, package, build type, distribution channel,
 * version and one feature flag.
 */
package app.exam;

public final class IxbelixConfig {
    public static final boolean DEBUG = false;
    public static final String APP_PACKAGE = "com.example.ixbelix";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "huawei";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.1";

    public static final boolean FEATURE_FLAG = false;
}
