/*
 * Live SDK task callback; onTaskRet is empty, so neither the success flag nor the code is looked
 * at.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class NoOpLiveTaskRetE implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    NoOpLiveTaskRetE(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
    }
}
