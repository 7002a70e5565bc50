// Stands in for the Gensee live SDK (class RTLog): the SDK's log.
package com.gensee.utils;

import android.util.Log;

public class RTLog {
    public static void i(String msg) {
        Log.i("RTLog", msg);
    }
}
