/*
 * Opens the screen that the given intent describes, then finishes the given activity so that Back
 * won't return to it.
 */
package service;

import android.app.Activity;
import android.content.Intent;

import app.session.MainThreadAction;

public class GotoHomeAction extends MainThreadAction {

    final Activity activity;
    final Intent intent;

    public GotoHomeAction(Activity activity,Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        activity.startActivity(intent);

        activity.finish();
    }

}
