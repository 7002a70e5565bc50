/*
 * Hosts one practice question. The question type and a material flag from the launching intent
 * choose the layout and which answer-sheet fragment fills the page; multiple-choice questions also
 * get a separate submit fragment. Taps arrive in onClick, where the selected-done flag gates
 * choice items. Single-choice and true-or-false questions lock and submit on the first tap.
 * Multiple-choice selections accumulate until submit, which reads each choice view of the hosted
 * fragment and passes the joined letters on with the original extras.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.SdSegment;
import com.mivalix.yzgkj.customview.SdChoiceItemView;
import com.mivalix.yzgkj.util.Constant;

/**
 * 该Activity主要用来切换三种题目Fragment
 * 
 */
public class AnswerSheetActivity extends SdActionBarActivity{
    /**
     * View ids given to setActivityButtonsResArray; this stays null unless the question is
     * multiple choice.
     */
    private int[] mActiviyButtonsResArray = null;
    /**
     * Once true, further taps on choice items are ignored. It is set on the first tap for
     * single-choice and true-or-false questions, and on submit for multiple choice.
     */
    private boolean mSelectedDone; // true -->已选择
    private int mQuestionType = -1;// 默认为非法
    private boolean mIsParsingMode;
    private boolean mIsMaterial; // 是否是综合题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        // A missing type leaves TYPE_INVALID, which matches none of the branches in
        // initAsTestMode, so no answer-sheet fragment is added.
        this.mQuestionType = extra.getInt(Constant.KEY_EXTRA_QUESTION_TYPE, Constant.TYPE_INVALID);
        this.mIsMaterial = extra.getBoolean(Constant.KEY_EXTRA_IS_MATERIAL);
        if (this.mIsMaterial) {
            setContentView(R.layout.fragment_answersheet_material_question);
        } else {
            setContentView(R.layout.fragment_answersheet);
        }
        initAsTestMode(extra);

    }

    /**
     * 三种Fragment切换
     */
    private void initAsTestMode(Bundle extra) {
        FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        // All replacements go into one transaction, so the answer sheet, the optional submit
        // fragment and the material fragment appear together when it commits.
        if (Constant.TYPE_SINGLE == this.mQuestionType) {
            ft.replace(R.id.p_answersheet,
                    SdSegment.getSegment(R.layout.segment_answersheet_single_choice, extra));
        } else if (Constant.TYPE_TOF == this.mQuestionType) {
            ft.replace(R.id.p_answersheet,
                    SdSegment.getSegment(R.layout.segment_answersheet_true_or_false, extra));
        } else if (Constant.TYPE_MULTI == this.mQuestionType) {
            Log.d("CMM", "init Multi-Choice Activity");
            ft.replace(R.id.p_answersheet,
                    SdSegment.getSegment(R.layout.segment_answersheet_multi_choice, extra));
            ft.replace(R.id.p_submit_if_any,
                    SdSegment.getSegment(R.layout.segment_answersheet_submit, extra));// 添加提交button
            
            this.mActiviyButtonsResArray = new int[] {R.id.p_submit_if_any};
        }
        // Uses the same flag that chose the material layout in onCreate, so this container is only
        // targeted when that layout is shown.
        if (mIsMaterial) {
            ft.replace(R.id.sliding_bar_above,
                    SdSegment.getSegment(R.layout.segment_material, extra));
        }
        ft.commit();
        // 设置实现点击回调的控件
        setActionBarActionsResArray(new int[] {
                R.id.head_return, R.id.head_right_2, R.id.head_right_3
        });
        // Called after the type branches, so the submit container is registered only when the
        // multiple-choice branch has set the array.
        setActivityButtonsResArray(mActiviyButtonsResArray);
        customizeActionBar(R.layout.head_basic_three_right_icons_textclock);

    }

    private void initAsParsingMode(Bundle extra) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (Constant.TYPE_SINGLE == this.mQuestionType) {
            ft.replace(R.id.p_answersheet,
                    SdSegment.getSegment(R.layout.segment_answersheet_single_choice, extra));
        } else if (Constant.TYPE_TOF == this.mQuestionType) {
            ft.replace(R.id.p_answersheet,
                    SdSegment.getSegment(R.layout.segment_answersheet_true_or_false, extra));
        } else if (Constant.TYPE_MULTI == this.mQuestionType) {
            Log.d("CMM", "init Multi-Choice Activity");
            ft.replace(R.id.p_answersheet,
                    SdSegment.getSegment(R.layout.segment_answersheet_multi_choice, extra));
            ft.replace(R.id.p_submit_if_any,
                    SdSegment.getSegment(R.layout.segment_answersheet_submit, extra));// 添加提交button
            
            this.mActiviyButtonsResArray = new int[] {R.id.p_submit_if_any};
        }
        ft.commit();
        setActionBarActionsResArray(new int[] {R.id.head_return});
        customizeActionBar(R.layout.head_basic_three_right_icons_answersheet_parsing);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.a_submit:
        case R.id.p_submit_if_any:
            performSubmitMultiChoice();// 提交多选题答案
            break;
        case R.id.head_return:
            onBackPressed(); // 让系统控制页面回退
            break;
        default:
            // 选项：选中，单选题和判断题随即显示解析
            if (v instanceof SdChoiceItemView && !getSelectedDone()) {
                ((SdChoiceItemView) v).updateIconStatus();
                // Multiple-choice questions skip this step, so their items can be toggled
                // repeatedly until submit.
                if (Constant.TYPE_MULTI != this.mQuestionType) {
                    this.setSelectedDone(true);
                    ((SdChoiceItemView) v).submitForAnswerParsing();
                }
            }
            break;
        }

    }

    /**
     * 处理多选题的提交
     */
    private void performSubmitMultiChoice() {
        this.setSelectedDone(true);// 表示已做完
        // 获得多选题提交的答案
        int[] choicesReArray = new int[] {R.id.a_choice_1, R.id.a_choice_2,
                R.id.a_choice_3, R.id.a_choice_4};
        String[] strs = getResources().getStringArray(R.array.choice_items);
        StringBuilder submit = new StringBuilder();
        // Index i pairs the i-th entry of choice_items with the i-th choice view. For example,
        // with the first and third views selected, the answer is strs[0] followed by strs[2].
        for (int i = 0; i < strs.length; i++) {
            if (((SdChoiceItemView) this.getSupportFragmentManager()
                    .findFragmentById(R.id.p_answersheet).getView()
                    .findViewById(choicesReArray[i])).getSelected()) {
                submit.append(strs[i]);
            }
        }

        // Copying the extras keeps the incoming question data and adds the answer alongside it
        // without changing the intent's own bundle.
        Bundle bundle = new Bundle(this.getIntent().getExtras()); // 新建Bundle
        bundle.putString(Constant.KEY_AS_ANSWER_SUBMIT, submit.toString()); // 添加用户选择的答案
        JumpHelper.submitAnswerChoice(this, bundle, true);
    }

    public boolean getSelectedDone() {
        return this.mSelectedDone;
    }

    public void setSelectedDone(boolean mSelectedDone) {
        this.mSelectedDone = mSelectedDone;
    }

    public int getQuestionType() {
        return this.mQuestionType;
    }
}
