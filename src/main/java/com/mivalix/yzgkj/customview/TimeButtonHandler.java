/*
 * Countdown tick for TimeButton: shows the remaining whole seconds plus a suffix, subtracts one
 * second, then either keeps the grey background or, once time goes below zero, re-enables the
 * button and restores its text, green background and timer.
 */
package com.mivalix.yzgkj.customview;

import android.os.Handler;
import android.os.Message;

import com.mivalix.yzgkj.R;

class TimeButtonHandler extends Handler {

	final TimeButton button;
	
	TimeButtonHandler(TimeButton button) {
		this.button = button;
	}
	
    @Override
    public void handleMessage(Message msg) {
        // Integer division drops the partial second, so 2500 ms shows as 2. Example: starting at
        // 3000 ms shows 3, 2, 1 and then 0, and on the tick that shows 0 time drops to -1000, so
        // the label is restored in that same tick.
        button.setText(button.time / 1000L + button.textAfter);//设置按钮显示计时
        button.time -= 1000L;
        if(button.time < 0L)//执行到“0秒”时停止计时，并恢复按钮文字
        {
            button.setEnabled(true);
            button.setText(button.textBefore);//设置按钮文字
            button.setBackgroundResource(R.drawable.set_pw_btn_green);//设置背景
            button.finished = true;
            button.resetTimer();
        } else
        {
            button.setBackgroundResource(com.mivalix.yzgkj.R.drawable.verification_code_bt_bg_grey);//设置背景
        }
    }	
}
