/*
 * Live SDK task callback whose onTaskRet does nothing, so success, code and message are all
 * dropped.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class NoOpLiveTaskRet implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    NoOpLiveTaskRet(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
    }
}
