/*
 * Shows the about screen: onCreate inflates the layout, gives its MySinkingView the fixed value
 * 0.56 through setPercent and attaches a SinkingClickListener that holds this activity.
 * runBackgroundTask starts an UpdateTask on a new thread, and onResume/onPause report the screen
 * to StatService.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.Activity;
import android.os.Bundle;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.MySinkingView;
import com.tencent.stat.StatService;

/**
 * 关于我们
 */
public class AboutUsActivity extends Activity {

    MySinkingView sinkingView;
    float percent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        sinkingView = (MySinkingView) findViewById(R.id.sinking);
        percent = 0.56f;
        sinkingView.setPercent(percent);
        sinkingView.setOnClickListener(new SinkingClickListener(this));
    }

    /**
     * 运行后台线程
     */
    final void runBackgroundTask() {
        // Every call starts a fresh thread; nothing here keeps a handle to it or stops it.
        new Thread(new UpdateTask(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
