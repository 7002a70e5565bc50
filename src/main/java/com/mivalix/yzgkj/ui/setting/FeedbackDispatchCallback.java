/*
 * Feedback upload callback that forwards the raw response string to
 * FeedbackActivity.showFeedbackResult, which parses it on the UI thread.
 */
package com.mivalix.yzgkj.ui.setting;

import com.tencent.stat.StatFBDispatchCallback;

class FeedbackDispatchCallback implements StatFBDispatchCallback {

    private final FeedbackActivity activity;

    FeedbackDispatchCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFBDispatch(String data) {
        activity.showFeedbackResult(data);
    }
}
