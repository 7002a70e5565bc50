package ui;

import android.content.Intent;

import app.session.MainThreadAction;

class GoHomeAction extends MainThreadAction {
    final WeiXueXiLoginActivity activity;
    final Intent intent;

    GoHomeAction(WeiXueXiLoginActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        activity.startActivity(intent);
        activity.finish();
    }
}
