/*
 * Compile-time build constants for the core module: debug switch, package name, build type, flavor
 * and version code and name.
 */
package app.core;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APP_PACKAGE = "com.example.core";
    @Deprecated
    public static final String APP_PACKAGE_LEGACY = "com.example.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.0";
}
