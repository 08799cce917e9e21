package cn.galvelor.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ixbelix.vip.ExamPrefs;

public class BaseMainApplication extends Application {

    private static BaseMainApplication instance;

    /**
     * True while no subject type is stored, so the first start asks for 四级 or 六级.
     */
    public static boolean showPagerSwitchDialog = false;

    public static BaseMainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        showPagerSwitchDialog = !getPreferences().contains(ExamPrefs.SUBJECT_TYPE_KEY);
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences(ExamPrefs.APP_TAG, Context.MODE_PRIVATE);
    }
}
