/*
 * Only a failure is reported. On success nothing happens here, and desc is not shown, only the
 * numeric code.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.gensee.taskret.OnTaskRet;

/**
 * The result of setting up the live service's replay part. It comes on a thread of the service,
 * so a failure is told through the screen's toast, which runs on the UI thread.
 */
class VodInitCallback implements OnTaskRet {
    final CompletedCourseListActivity activity;

    VodInitCallback(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskRet(boolean ok, int code, String desc) {
        if (!ok) {
            activity.commonToast("视频服务初始化失败（" + code + "）");
        }
    }
}
