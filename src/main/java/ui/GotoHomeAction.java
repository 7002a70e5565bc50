/*
 * MainThreadAction that starts the intent it was given and then finishes the login activity, so
 * pressing Back on the next screen does not return to login.
 */
package ui;

import android.content.Intent;

import app.session.MainThreadAction;

class GotoHomeAction extends MainThreadAction {
    final WeiXueXiLoginActivity activity;
    final Intent intent;

    GotoHomeAction(WeiXueXiLoginActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        activity.startActivity(intent);
        activity.finish();
    }
}
