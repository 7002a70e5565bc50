/*
 * Live SDK task callback that discards every result; onTaskRet has no body at all.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class NoOpLiveTaskRetC implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    NoOpLiveTaskRetC(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
    }
}
