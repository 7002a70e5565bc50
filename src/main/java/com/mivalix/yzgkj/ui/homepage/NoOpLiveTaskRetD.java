/*
 * Live SDK task callback that takes no action on any result, success or failure.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class NoOpLiveTaskRetD implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    NoOpLiveTaskRetD(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
    }
}
