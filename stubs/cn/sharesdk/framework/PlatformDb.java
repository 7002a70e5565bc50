// Stand-in for ShareSDK (Mob): the signed-in user of a platform, kept on the device.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences store;

    PlatformDb(SharedPreferences store) {
        this.store = store;
    }

    public String get(String key) {
        return store.getString(key, null);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }
}
