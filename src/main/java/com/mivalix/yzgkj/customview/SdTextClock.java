/*
 * Shows a Chronometer that starts counting as soon as the view is inflated and switches between
 * paused and running on each click. mStarted holds the running state. When paused, stop() saves
 * the elapsed milliseconds. When resumed, start() moves the chronometer base back by that amount,
 * so the display continues from the paused time instead of restarting at zero.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.mivalix.yzgkj.R;

/**
 * 计时器文字显示视图
 * */
public class SdTextClock extends LinearLayout implements View.OnClickListener {

    private Chronometer mTimer;
    private boolean mStarted;
    private long mTotalElapsedTime;

    public SdTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.control_textclock, this, true);

        // Start timer
        mTimer = (Chronometer) findViewById(R.id.head_timer_text);
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();
        mStarted = true;
        setClickable(true);

        setOnClickListener(this);
    }

    private void stop() {
        mTotalElapsedTime = SystemClock.elapsedRealtime() - mTimer.getBase();
        mTimer.stop();
    }

    private void start() {
        // Example: pausing after 5000 ms and resuming when elapsedRealtime is 20000 sets the base
        // to 15000, so the display continues from 00:05.
        mTimer.setBase(SystemClock.elapsedRealtime() - mTotalElapsedTime);
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before branching, so the first click pauses the timer because it was
        // started in the constructor.
        mStarted = !mStarted;
        Log.d("CMM", "textClock on Click! mStarted = " + mStarted);
        if (mStarted) {
            start();
        } else {
            stop();
        }
    }
}
