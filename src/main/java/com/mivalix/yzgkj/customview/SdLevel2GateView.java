/*
 * A second-level gate tile with lock, ready and finished states. Ready shows the start label and
 * finished shows the rating bar. Lock only reveals the lock icon and leaves whichever of those two
 * was last set.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

public class SdLevel2GateView extends RelativeLayout {

    public SdLevel2GateView(Context context, AttributeSet attr)
    {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.segment_home_level2_item, this, true);
    }

    public void setAsFinishedMode()
    {
        findViewById(R.id.gate_lock).setVisibility(INVISIBLE);
        setStartText(false);
    }

    public void setAsReadyMode()
    {
        findViewById(R.id.gate_lock).setVisibility(INVISIBLE);
        setStartText(true);
    }

    /**
     * Exactly one of the start label and the rating bar is visible after this call.
     */
    private void setStartText(boolean start)
    {
        findViewById(R.id.start).setVisibility(start ? VISIBLE : INVISIBLE);
        findViewById(R.id.rating_bar).setVisibility(!start ? VISIBLE : INVISIBLE);
    }

    public void setAsLockMode()
    {
        findViewById(R.id.gate_lock).setVisibility(VISIBLE);
    }

    public void setRating(float rating)
    {
        ((RatingBar)findViewById(R.id.rating_bar)).setRating(rating);
    }

    public void setTitle(String title)
    {
        ((TextView)findViewById(R.id.module_name)).setText(title);
    }

    /**
     * TextView.setTextSize(float) takes the value as a size in sp, so this is an absolute size,
     * not a multiplier.
     */
    public void setTitleScale(float scale)
    {
        ((TextView)findViewById(R.id.module_name)).setTextSize(scale);
    }

}
