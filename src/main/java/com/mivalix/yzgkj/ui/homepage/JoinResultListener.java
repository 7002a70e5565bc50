/*
 * Callback for the live SDK's join task. Every result is logged with its success flag, and a
 * failure alone shows a fixed message through activity.showMessage; the code and message arguments
 * are not read.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.RTLog;

class JoinResultListener implements OnTaskRet {
    final SimpleOnliveVideoActivity activity;

    JoinResultListener(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean success, int code, String message) {
        RTLog.i((new StringBuilder("join ret = ")).append(success).toString());
        if (!success)
            activity.showMessage("\u52A0\u5165\u5931\u8D25");
    }
}
