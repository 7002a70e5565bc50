// Stands in for the Gensee live SDK (helper of the stand-in, no SDK class): the threads its results come on.
package com.gensee.common;

import android.os.Handler;
import android.os.Looper;

import com.gensee.taskret.OnTaskRet;

public final class Deliver {
    private Deliver() {
    }

    /** Room and player events: later, on the main thread, where the app's callbacks touch views. */
    public static void main(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * Request results: on a worker thread of their own without a Looper, since the app's
     * listeners may call Looper.prepare() and loop() there.
     */
    public static void ret(final OnTaskRet ret, final boolean ok, final int code, final String desc) {
        if (ret == null) return;
        Thread t = new Thread(() -> ret.onTaskRet(ok, code, desc), "gensee-ret");
        t.setDaemon(true);
        t.start();
    }
}
