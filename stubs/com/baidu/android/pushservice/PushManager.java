// Stand-in for Baidu Cloud Push, which can't be had: no push server is reached. startWork binds
// this device at once under a channel id made up once per device and answers the app's receiver
// with it; push hands the app's receiver a message, as the push service does when one arrives.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    /** The broadcasts to the app's receiver: the bind answer and a pushed message. */
    public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * loginType and apiKey are ignored here, while Baidu Push uses the api key to bind the app
     * with its server.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences store = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        String channelId = store.getString(EXTRA_CHANNEL_ID, null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(EXTRA_CHANNEL_ID, channelId).apply();
        }
        send(context, new Intent(ACTION_BIND).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    /** A message for this device from the push server. */
    public static void push(Context context, String message) {
        send(context, new Intent(ACTION_MESSAGE).putExtra(EXTRA_MESSAGE, message));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
