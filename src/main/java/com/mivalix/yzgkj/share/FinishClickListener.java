/*
 * Finishes whichever Activity it was built with, so one instance can serve any close button of
 * that screen.
 */
package com.mivalix.yzgkj.share;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭分享界面。
 */
class FinishClickListener implements View.OnClickListener {
    private final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
