/*
 * Static lookups of the device model, the default locale's language code and the app's version
 * name.
 */
package app.core.helper;

import android.content.pm.PackageManager;
import android.os.Build;

import cn.galvelor.app.BaseMainApplication;

import java.util.Locale;

public class DeviceInfo {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppVersion() {
        BaseMainApplication app = BaseMainApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
