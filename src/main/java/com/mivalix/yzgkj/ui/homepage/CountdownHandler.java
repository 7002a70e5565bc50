/*
 * Runs the once-per-second live countdown for DirectRoomFragment. Each DIRECING_SECOND message
 * updates courseCountdown, the status text and the button, then posts the next message one second
 * later. setBeginTime starts the loop, and every branch reschedules, so the loop never stops by
 * itself.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.NetworkUtils;

/**
 * 直播倒计时
 */
class CountdownHandler extends Handler {
    private final DirectRoomFragment fragment;

    CountdownHandler(DirectRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {


            case DirectRoomFragment.DIRECING_SECOND:
                // While at least 1000 ms remain before the lesson starts, one second is taken off.
                // For example, timeZone 3000 becomes 2000, and setCourseBeginTime is re-run with
                // the new value.
                if (fragment.courseCountdown.timeZone > 1000 || fragment.courseCountdown.timeZone == 1000) {
                    fragment.live = false;
                    fragment.courseCountdown.timeZone = (fragment.courseCountdown.timeZone - 1000);
                    fragment.courseCountdown.setCourseBeginTime();
                    fragment.countdownHandler.sendEmptyMessageDelayed(DirectRoomFragment.DIRECING_SECOND,
                            1000);
                    fragment.directingText.setText(new StringBuffer("下一节课：")
                            .append(fragment.timeText));
                    fragment.updateDirectButton();
                } else if (NetworkUtils.setEndtime(fragment.courseCountdown, fragment.endTime) > 0) {//根据开始时间和结束时间判断直播按钮的状态
                    fragment.live = true;
                    fragment.directButton
                            .setBackgroundResource(R.drawable.img_bt_directing);
                    fragment.directingText
                            .setText(new StringBuffer("正在直播：").append(fragment.timeText));
                    fragment.countdownHandler.sendEmptyMessageDelayed(DirectRoomFragment.DIRECING_SECOND,
                            1000);
                } else {
                    fragment.live = false;
                    fragment.directingText.setText(new StringBuffer("下一节课：")
                            .append(fragment.timeText));
                    fragment.updateDirectButton();
                    fragment.countdownHandler.sendEmptyMessageDelayed(DirectRoomFragment.DIRECING_SECOND,
                            1000);
                }

                break;
        }
    }
}
