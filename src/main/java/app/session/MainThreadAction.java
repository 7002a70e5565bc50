/*
 * Subclasses put UI work in onAction; action passes it to runOnUiThread, which runs it at once on
 * the UI thread and otherwise queues it there.
 */
package app.session;

import android.app.Activity;

/**
 * A piece of work that must run on the UI thread: action(activity) runs onAction there.
 */
public abstract class MainThreadAction {

    public abstract void onAction();

    public void action(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onAction();
            }
        });
    }
}
