/*
 * Shows an answer card of ten cells. A boolean styleable attribute picks one of two layouts and
 * the starting cell background. Each cell is given the hosting Context as its click listener, so
 * that Context must implement View.OnClickListener or the cast in the constructor throws
 * ClassCastException. Callers later restyle cells by index list or all at once, and can reveal the
 * first N cells.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.Constant;

import java.util.ArrayList;

/**
 * 闯关中的答题卡
 */
@SuppressWarnings("unused")
public class SdAnswerAllQuestionsView extends LinearLayout {

    /**
     * Read once in the constructor (default false). It chooses both the inflated layout and each
     * cell's starting background, and never changes afterwards.
     */
    private boolean mShareMode;
    //total count of the child in this layout.
    private static int GATE_CHILD_COUNT = 10;
    /**
     * Position i maps to the cell whose id is a_item(i+1). Every index-based method goes through
     * this array, so indices must be 0..9 or an ArrayIndexOutOfBoundsException follows.
     */
    private int mChildrenIds[] = {
            R.id.a_item1,
            R.id.a_item2,
            R.id.a_item3,
            R.id.a_item4,
            R.id.a_item5,
            R.id.a_item6,
            R.id.a_item7,
            R.id.a_item8,
            R.id.a_item9,
            R.id.a_item10
    };

    public SdAnswerAllQuestionsView(Context context, AttributeSet attr)
    {
        super(context, attr);
        //whether this layout is used as a share child.
        TypedArray v = context.obtainStyledAttributes(attr, R.styleable.SdAnswerAllQuestions);
        mShareMode = v.getBoolean(0, false);
        v.recycle();

        int layout = mShareMode ?
                R.layout.segment_answer_all_questions_share : R.layout.segment_answer_all_questions;
        // Attaching to this view must come before the loop below, because getChild finds cells
        // with findViewById on this layout.
        LayoutInflater.from(context).inflate(layout, this, true);
        setClickable(true);
        for (int i = 0; i < GATE_CHILD_COUNT; i++)
        {
            getChild(i).setClickable(true);
            getChild(i).setOnClickListener((OnClickListener) getContext());
            getChild(i).setBackgroundResource(mShareMode ?
                    R.drawable.shape_wrong : R.drawable.selector_bg_choice_item_unselected);
        }
    }

    /**
     * Returns null if the inflated layout has no view with that id, so every caller would then
     * throw NullPointerException.
     */
    private View getChild(int index)
    {
        return findViewById(mChildrenIds[index]);
    }

    /**
     * Each list element is a cell index, not a view id: [0, 3] restyles a_item1 and a_item4.
     * Duplicates just apply the same background again, and an empty list does nothing.
     */
    public void setChildBackground(ArrayList<Integer> list, int resource)
    {
        for (int i = 0; i < list.size(); i++)
        {
            getChild(list.get(i)).setBackgroundResource(resource);
        }
    }

    /**
     * resource is a color resource id, resolved again for every element. Each listed cell must be
     * a TextView.
     */
    public void setChildTextColor(ArrayList<Integer> list, int resource)
    {
        for (int i = 0; i < list.size(); i++)
        {
            ((TextView)getChild(list.get(i))).setTextColor(
                    getResources().getColor(resource));
        }
    }

    public void setAllChildBackground(int resource)
    {
        for (int id : mChildrenIds)
        {
            findViewById(id).setBackgroundResource(resource);
        }
    }

    public void setAllChildTextColor(int resource)
    {
        for (int id : mChildrenIds)
        {
            ((TextView)findViewById(id)).setTextColor(
                    getResources().getColor(resource));
        }
    }


    /**
     * index is a count, not a position: 3 makes cells 0, 1 and 2 visible. No cell is hidden here,
     * and a count above ten throws.
     */
    public void setChildEnable(int index)
    {
        for (int i = 0; i < index; i++)
        {
            getChild(i).setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates a new item view on every call and ignores the recycled view. The row count comes
     * from Constant.GATE_QUESTION_COUNT, and items carry no data or id.
     */
    class ListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return Constant.GATE_QUESTION_COUNT;
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View ret = LayoutInflater.from(getContext())
                    .inflate(R.layout.segment_all_questions_item, viewGroup, false);
            return ret;
        }
    }

}
