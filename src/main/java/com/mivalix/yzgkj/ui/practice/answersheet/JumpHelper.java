/*
 * Static helpers that switch an AnswerSheetActivity into explanation mode after an answer is
 * submitted. They swap the action bar for the parsing header, scroll the page to the top, and put
 * an answer-parsing segment into p_parsing together with the verdict and the reference answer. For
 * multiple choice, the submit segment in p_submit_if_any is removed in the same transaction.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ScrollView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdSegment;
import com.mivalix.yzgkj.domain.Question;
import com.mivalix.yzgkj.util.Constant;

/**
 * 
 * @title 跳转帮助类
 */
public class JumpHelper {


	public static void  submitAnswerChoice(AnswerSheetActivity context,
			Bundle extras,
			boolean isMultipleChoice) {
		// define the actionbar icons
		context.setActionBarActionsResArray(new int[] { R.id.head_return });
		context.customizeActionBar(R.layout.head_basic_three_right_icons_answersheet_parsing);

		FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();

		ScrollView rootScrollerView = (ScrollView) context
				.findViewById(R.id.root_scrollerview);

		rootScrollerView.fullScroll(ScrollView.FOCUS_UP);// 把滚动条移到最上面

		SdSegment segmentParsing = SdSegment.getSegment(
				R.layout.segment_answerparsing, extras);
		// The extra keys are written into the segment's own arguments bundle, so the segment can
		// read them when it is created.
		Bundle segmentBundle = segmentParsing.getArguments();
		String refAnswer = ((Question) extras.getSerializable(Constant.KEY_EXTRA_QUESTION)).getRefAnswer();
		// The verdict ignores case, so a reference "AB" and a submitted "ab" count as correct.
		segmentBundle.putString(Constant.kEY_AS_ANSWER_CONCL, context.getString(refAnswer.equalsIgnoreCase(
				extras.getString(Constant.KEY_AS_ANSWER_SUBMIT)) ? R.string.correct : R.string.incorrect));
		segmentBundle.putString(Constant.KEY_AS_ANSWER_REF, refAnswer);
		ft.replace(R.id.p_parsing, segmentParsing);
		if (isMultipleChoice)
			removeSegmentSubmitIfAny(context, ft);


		// A single commit applies the replace and the optional remove together.
		ft.commit();
	}

	public static void submitAnswerChoiceMoke() {
	}

	private static void removeSegmentSubmitIfAny(AnswerSheetActivity context, FragmentTransaction ft) {
		Fragment frag = context.getSupportFragmentManager().findFragmentById(
				R.id.p_submit_if_any);
		if (frag != null)
			ft.remove(frag);
	}
}
