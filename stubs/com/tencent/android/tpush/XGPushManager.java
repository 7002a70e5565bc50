// Stand-in for Tencent XG push, which can't be had: tags are for the push server, so nothing is sent.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void setTag(Context context, String tag) {
    }

    public static void deleteTag(Context context, String tag) {
    }
}
