/*
 * A home-list row for a first-level gate that inflates a fixed layout and exposes setters for its
 * title, an SdProgressChart and several status markers. setAsChallengeMode and setAsPassedMode
 * both set the same three markers (current status, kstz and the cups), so whichever runs last
 * decides what shows.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

/**
 * Class for level1 in gate.
 */
@SuppressWarnings("unused")
public class SdLevel1GateView extends RelativeLayout {

    public SdLevel1GateView(Context context, AttributeSet attr)
    {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.segment_home_level1_item, this, true);
    }

    /**
     * INVISIBLE keeps the marker's space in the layout, so the row does not shift when it toggles.
     */
    public void setAsLastPractice(boolean last)
    {
        View v = findViewById(R.id.mark_last_practice);
        v.setVisibility(last ? VISIBLE : INVISIBLE);
    }

    /**
     * Only stores the value in SdProgressChart, which does not invalidate itself, so the bar
     * changes at its next redraw.
     */
    public void setProgress(float progress)
    {
        ((SdProgressChart)findViewById(R.id.sd_progress)).setProgress(progress);
    }

    public void setSecondProgress(float progress)
    {
    }

    public void setAsChallengeMode(boolean challenge)
    {
        // Challenge mode shows kstz and the locked background color. Either way the cup area is
        // hidden.
        findViewById(R.id.sd_curr_status).setVisibility(challenge ? INVISIBLE : VISIBLE);
        findViewById(R.id.kstz).setVisibility(challenge ? VISIBLE : INVISIBLE);
        setBackgroundColor(getResources().getColor(challenge ? R.color.gate_lock : R.color.gate_ready));
        findViewById(R.id.winned_cups).setVisibility(INVISIBLE);
    }

    public void setTitle(String str)
    {
        ((TextView)findViewById(R.id.home_level1_list_item)).setText(str);
    }

    public void setTotalFinishedNum(String total)
    {
    }

    /**
     * gate passed mode.
     * exp: 2/4 when finished num != total num, and display a cup if the finished num == total num.
     */
    public void setAsPassedMode(int finishedNum, int totalNum)
    {
        findViewById(R.id.sd_curr_status).setVisibility(INVISIBLE);
        findViewById(R.id.kstz).setVisibility(INVISIBLE);
        findViewById(R.id.winned_cups).setVisibility(VISIBLE);
        // Only equality is tested, so a finished count above the total, such as 5/4, still gets
        // the gray cup and the ratio text.
        if (finishedNum != totalNum)
        {
            ((TextView)findViewById(R.id.star_finish_ratio)).setVisibility(VISIBLE);
            ((ImageView)findViewById(R.id.star_cup)).setImageResource(R.drawable.cup_gray);
            ((TextView)findViewById(R.id.star_finish_ratio)).setText(finishedNum+"/"+totalNum);
        }
        else
        {
            ((TextView)findViewById(R.id.star_finish_ratio)).setVisibility(INVISIBLE);
            ((ImageView)findViewById(R.id.star_cup)).setImageResource(R.drawable.cup_yellow);
        }
    }


}
