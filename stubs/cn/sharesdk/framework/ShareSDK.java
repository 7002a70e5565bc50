// Stand-in for ShareSDK (Mob) sign-in and sharing, which can't be had: hands out platforms that run locally.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        if (appContext == null) {
            throw new IllegalStateException("ShareSDK.initSDK was not called");
        }
        return new Platform(appContext, name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
