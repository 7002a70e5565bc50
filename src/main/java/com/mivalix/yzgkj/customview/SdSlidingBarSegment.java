package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivalix.yzgkj.R;

/**
 * 滑动栏分段视图，放置在SlidingBar中间
 * */
public class SdSlidingBarSegment extends LinearLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * The ratios are applied to the screen height in the constructor and to the container height
     * while dragging. A ratio of 0 lets the upper view shrink to zero height.
     */
    private static final float MAX_RATIO = 0.98f;
    private static final float MIN_RATIO = 0.00f;
    private int mHeight;        // Height of the container holding the above/below views
    private float mLastY;
    private RelativeLayout.LayoutParams mLp;
    private int mMaxHeight;     // Computed at run-time with the constants above. This is the actual max height we allow the layout to take.
    private int mMinHeight;     // Computed at run-time with the constants above. This is the actual min height we allow the layout to take.

    public SdSlidingBarSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.segment_sliding_bar, this, true);
        setOnTouchListener(this);
        setOnClickListener(this);

        // The context must be an Activity, or this cast throws ClassCastException. With a 1920 px
        // screen the bounds are 0 and 1881 (1920 * 0.98 = 1881.6, truncated).
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mMinHeight = (int) (dm.heightPixels * MIN_RATIO);
        mMaxHeight = (int) (dm.heightPixels * MAX_RATIO);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view's own onTouchEvent run. Because setOnClickListener makes
        // this view clickable, onTouchEvent takes the DOWN event, so MOVE and UP keep arriving
        // here.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Calculate diff amount from last event
            int diff = (int)(event.getRawY() - mLastY);
            mLastY = event.getRawY();

            View aboveView = ((ViewGroup)getParent()).findViewById(R.id.sliding_bar_above);
            View belowView = ((ViewGroup)getParent()).findViewById(R.id.sliding_bar_below);
            // These casts need both views to have LinearLayout parameters.
            LayoutParams lpAbove = (LayoutParams)aboveView.getLayoutParams();
            LayoutParams lpBelow = (LayoutParams)belowView.getLayoutParams();

            // Set layout height according to ratio
            mHeight = ((View)aboveView.getParent()).getHeight();
            // A height of MATCH_PARENT (-1) or WRAP_CONTENT (-2) becomes negative after this
            // addition, so the lower clamp resets it to 0.
            lpAbove.height += diff;
            if (lpAbove.height < mHeight * MIN_RATIO) {
                lpAbove.height = (int)(mHeight * MIN_RATIO);
            }
            // Upper bound is the container height minus this bar's height, e.g. 1000 - 40 = 960,
            // which keeps the bar inside the container.
            if (lpAbove.height > getMaxHeight()) {
                lpAbove.height = getMaxHeight();
            }

            requestLayout(); // Force relayout. Note that only allocated space changed, View's measured dimensions stays unchanged

            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Log.d("CMM", "sliding bar segment onClick");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to this view, so the inflated children never
        // receive them.
        return true;
    }

    private int getMaxHeight() {
        return mHeight - getHeight();
    }
}
