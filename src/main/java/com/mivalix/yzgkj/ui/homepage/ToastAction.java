/*
 * A MainThreadAction holding the activity and the text. onAction shows the text as a short Toast,
 * using the activity as the context.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.Toast;

import app.session.MainThreadAction;

/**
 * A short toast on the replay screen, from any thread.
 */
class ToastAction extends MainThreadAction {
    final CompletedCourseListActivity activity;
    final String text;

    ToastAction(CompletedCourseListActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAction() {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
