/*
 * When a player task returns, it calls rtSdk.initWithParam with the activity's sessionTag and the
 * activity itself as callback, whether or not the task succeeded. If sessionTag is null it does
 * nothing.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

class PlayerInitListener implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    PlayerInitListener(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
        if (activity.sessionTag != null)
            activity.rtSdk.initWithParam("", activity.sessionTag, activity);
    }
}
