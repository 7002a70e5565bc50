/*
 * A single answer-choice row whose indicator label and text come from styleable attributes. Its
 * indicator background flips between a selected and an unselected drawable. Clicks go to the
 * hosting Context, which must implement View.OnClickListener. submitForAnswerParsing sends the
 * indicator text as the chosen answer through JumpHelper, but only when the host is an
 * AnswerSheetActivity.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.practice.answersheet.AnswerSheetActivity;
import com.mivalix.yzgkj.ui.practice.answersheet.JumpHelper;
import com.mivalix.yzgkj.util.Constant;

@SuppressWarnings("unused")
public class SdChoiceItemView extends RelativeLayout
{
    private TextView mIndicator;
    private TextView mChoiceItemText;
    private ViewGroup mViewGroup;
    /**
     * Starts false and changes only in updateIconStatus. setBackgroundSelected leaves it
     * untouched.
     */
    private boolean mSelected;
    private int mIndicatorBgSelected;
    private int mIndicatorBgUnselected;

    public SdChoiceItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.segment_choice_item,
                this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SdChoiceItemView);
        String indicator = typedArray.getString(0);
        String text = typedArray.getString(1);
        // getResourceId yields 0 when an attribute is unset, which the branch below tests for.
        mIndicatorBgSelected = typedArray.getResourceId(2, 0);
        mIndicatorBgUnselected = typedArray.getResourceId(3, 0);
        typedArray.recycle();

        mIndicator = (TextView) findViewById(R.id.a_indicator);
        mChoiceItemText = (TextView) findViewById(R.id.a_item_text);
        mViewGroup = (ViewGroup) findViewById(R.id.a_group);

        mSelected = false;

        // If either custom drawable is given, the unselected one is applied now. If only one is
        // given, the other stays 0. When neither is set, the round selector defaults are stored
        // but not applied, so the layout's own indicator background stays until the first toggle.
        if (mIndicatorBgSelected != 0 || mIndicatorBgUnselected != 0)
        {
            mIndicator.setBackgroundResource(mSelected ? mIndicatorBgSelected : mIndicatorBgUnselected);
        }
        else
        {
            mIndicatorBgSelected = R.drawable.selector_icon_round_background_selected;
            mIndicatorBgUnselected = R.drawable.selector_icon_round_background_unselected;
        }
        mIndicator.setText(indicator);
        mChoiceItemText.setText(text);
        Log.d("CMM", "SdChoiceView construct this = " + this);
        setClickable(true);
        setOnClickListener((OnClickListener) getContext());
    }

    /**
     * Each call flips the state, so two calls restore the original look. The indicator text color
     * comes from a color state list matched to the new state.
     */
    public void updateIconStatus() {
        mSelected = !mSelected;
        mIndicator.setBackgroundResource(mSelected ? mIndicatorBgSelected : mIndicatorBgUnselected);
        mIndicator.setTextColor(getResources().getColorStateList(mSelected ?
                        R.drawable.selector_textcolor_choice_item_selected :
                R.drawable.selector_textcolor_choice_item_unselected));
    }

    public void submitForAnswerParsing()
    {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread. The work runs 50 ms later.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run()
            {
                String choice = (String) mIndicator.getText();
                // Under any other host Context the delayed task does nothing.
                if (getContext() instanceof AnswerSheetActivity)
                {
                    // Copies the activity's intent extras into a new Bundle, so adding the answer
                    // key leaves the intent itself unchanged.
                    Bundle bundle = new Bundle(((AnswerSheetActivity)getContext()).getIntent().getExtras());
                    bundle.putString(Constant.KEY_AS_ANSWER_SUBMIT, choice);
                    JumpHelper.submitAnswerChoice((AnswerSheetActivity)getContext(), bundle, false);
                }
            }
        }, 50);
    }

    public boolean getSelected()
    {
        return mSelected;
    }

    /**
     * Changes only the outer group's background. The indicator and mSelected stay as they are.
     */
    public void setBackgroundSelected()
    {
        mViewGroup.setBackgroundResource(R.drawable.selector_bg_choice_item_selected);
    }
}
