package app.exam.user;

import android.content.SharedPreferences;

import cn.galvelor.app.BaseMainApplication;

import java.util.UUID;

/**
 * 当前用户: a stored id and the stored VIP flag.
 */
public class UserSession {

    public static final String VIP_KEY = "UserVip";
    public static final String USER_ID_KEY = "UserId";

    private static UserSession instance;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return BaseMainApplication.getInstance().getPreferences();
    }

    public void setVip(boolean vip) {
        preferences().edit().putBoolean(VIP_KEY, vip).apply();
    }

    /**
     * VIP users count as logged in; every list gives them all its items.
     */
    public boolean isLoggedIn() {
        return preferences().getBoolean(VIP_KEY, false);
    }

    /**
     * Made once and stored.
     */
    public String getUserId() {
        String id = preferences().getString(USER_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences().edit().putString(USER_ID_KEY, id).apply();
        }
        return id;
    }

    public String getUserName() {
        return "user" + getUserId().substring(0, 8);
    }
}
