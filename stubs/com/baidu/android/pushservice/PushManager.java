// Stand-in for Baidu Cloud Push, which can't be had: no push connection is made.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
