/*
 * Live SDK task callback with an empty onTaskRet; whatever result the task reports is ignored
 * here.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class NoOpLiveTaskRetB implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    NoOpLiveTaskRetB(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
    }
}
