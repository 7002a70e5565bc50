/*
 * Release callback that ignores success and code and always posts ReleaseCompleteRunnable to the
 * UI thread, so the activity finishes even if the release failed.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class ReleaseTaskRetListener implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    ReleaseTaskRetListener(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
        activity.runOnUiThread(new ReleaseCompleteRunnable(this));
    }
}
