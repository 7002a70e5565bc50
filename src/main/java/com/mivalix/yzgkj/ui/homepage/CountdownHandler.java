package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.NetworkUtils;

/**
 * 直播倒计时
 */
class CountdownHandler extends Handler {
    /**
     * Ticks once per second and each tick schedules the next, in every branch.
     */
    private final DirectRoomFragment this_;

    CountdownHandler(DirectRoomFragment fragment) {
        this_ = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {


            case DirectRoomFragment.DIRECING_SECOND:
                // At least one second left: take 1000 ms off and keep the not-live state.
                if (this_.courseCountdown.timeZone > 1000 || this_.courseCountdown.timeZone == 1000) {
                    this_.live = false;
                    this_.courseCountdown.timeZone = (this_.courseCountdown.timeZone - 1000);
                    this_.courseCountdown.setCourseBeginTime();
                    this_.countdownHandler.sendEmptyMessageDelayed(DirectRoomFragment.DIRECING_SECOND,
                            1000);
                    this_.directingText.setText(new StringBuffer("下一节课：")
                            .append(this_.timeText));
                    this_.updateDirectButton();
                } else if (NetworkUtils.setEndtime(this_.courseCountdown, this_.endTime) > 0) {//根据开始时间和结束时间判断直播按钮的状态
                    this_.live = true;
                    this_.directButton
                            .setBackgroundResource(R.drawable.img_bt_directing);
                    this_.directingText
                            .setText(new StringBuffer("正在直播：").append(this_.timeText));
                    this_.countdownHandler.sendEmptyMessageDelayed(DirectRoomFragment.DIRECING_SECOND,
                            1000);
                } else {
                    this_.live = false;
                    this_.directingText.setText(new StringBuffer("下一节课：")
                            .append(this_.timeText));
                    this_.updateDirectButton();
                    this_.countdownHandler.sendEmptyMessageDelayed(DirectRoomFragment.DIRECING_SECOND,
                            1000);
                }

                break;
        }
    }
}
