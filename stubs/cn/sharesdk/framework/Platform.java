// Stand-in for ShareSDK (Mob) platforms, which can't be had: a sign-in gives this device's made-up account; shares complete at once.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final SharedPreferences store;
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.name = name;
        this.store = context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return new PlatformDb(store);
    }

    /** Signed in: the db holds a user id. */
    public boolean isValid() {
        return getDb().getUserId() != null;
    }

    /** Signs out; the device's account id stays for the next sign-in. */
    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored here, while ShareSDK also clears the web sign-in cookies when it
        // is true.
        store.edit().remove("userID").remove("nickname").remove("icon").remove("gender").apply();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored here, while in ShareSDK passing true makes sign-in go through the
     * platform's web page rather than its installed app.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * Signs in as this device's account on the platform (an id made up once per device) and
     * reports the user's fields to the listener from another thread.
     */
    public void showUser(String account) {
        String id = store.getString("deviceUser", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("deviceUser", id).apply();
        }
        String nickname = "用户" + id.substring(0, 6);
        store.edit().putString("userID", id).putString("nickname", nickname)
                .putString("icon", "").putString("gender", "").apply();
        final HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("openid", id);
        user.put("nickname", nickname);
        user.put("headimgurl", "");
        report(ACTION_USER_INFOR, user);
    }

    /** Nothing leaves the device: the share is reported complete. */
    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Only onComplete is ever called here, while ShareSDK also reports failures through onError
     * and a user's abort through onCancel.
     */
    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        }, "ShareSDK-" + name).start();
    }

    /** What a share carries, by field name. */
    public static class ShareParams {
        private final HashMap<String, Object> fields = new HashMap<String, Object>();

        public void set(String key, Object value) {
            fields.put(key, value);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }
    }
}
