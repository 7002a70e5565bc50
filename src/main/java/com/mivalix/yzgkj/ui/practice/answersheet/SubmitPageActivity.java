/*
 * Shows the answer card and returns the user's choice to the caller as a result code. Cells are
 * marked answered from "extra_finished_list", and the sheet size comes from
 * "extra_question_count_in_sheet". Submit returns code 1, after a confirmation dialog if fewer
 * answers than questions were given. Tapping a question cell returns code 2 with its zero-based
 * index in "extra_jump_to", and the back button just finishes.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.customview.SdAnswerAllQuestionsView;
import com.mivalix.yzgkj.util.Constant;
import com.tencent.stat.StatService;

import java.util.ArrayList;

/**
 * 
 * @title 跳转答题卡
 */
public class SubmitPageActivity extends SdActionBarActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.segment_submit_card);

		setActionBarActionsResArray(new int[] { R.id.head_return });
		setActivityButtonsResArray(new int[] { R.id.h_submit });
		customizeActionBar(R.layout.head_submit_question_text);

		Bundle bundle = getIntent().getExtras();
		ArrayList<Integer> answeredListIndex = bundle
				.getIntegerArrayList("extra_finished_list");

		SdAnswerAllQuestionsView allQues = ((SdAnswerAllQuestionsView) findViewById(R.id.all_answer_questions));
		// default all undo
		allQues.setAllChildBackground(R.drawable.shape_undo_indicator);
		allQues.setAllChildTextColor(R.color.answersheet_item_indicator);

		// answered indexes
		allQues.setChildBackground(answeredListIndex,
				R.drawable.shape_do_indicator);

		// setting for the disable questions
		int totalQuestionsNumInSheet = bundle
				.getInt("extra_question_count_in_sheet");
		// Enabling depends on how many questions this sheet holds.
		allQues.setChildEnable(totalQuestionsNumInSheet);
		allQues.setChildTextColor(answeredListIndex, R.color.white);

	}

	/**
	 * child process the onClick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_return:
			finish();
			break;
		case R.id.h_submit:
			ArrayList<Integer> answeredListIndex = getIntent().getExtras().getIntegerArrayList("extra_finished_list");
			// Defaults to -1, and no list size is below -1, so a missing count makes submit go
			// straight through.
			int totalQueNum = getIntent().getIntExtra("extra_question_count_in_sheet", -1);
			
			// For example, 7 answered out of 10 shows the confirmation dialog before submitting.
			if(answeredListIndex.size() < totalQueNum){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.not_finished_waring_text)
				       .setCancelable(false)
				       .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
				           public void onClick(final DialogInterface dialog, final int id) {
				                // Confirming returns the same code 1 as a complete submission.
				                setResult(1, null);
								SubmitPageActivity.this.finish();
				           }
				       })
				       .setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
				           public void onClick(final DialogInterface dialog, final int id) {
				                dialog.cancel();
				           }
				       });
				final AlertDialog alert = builder.create();
				alert.show();
				
				
			}else{
				setResult(1, null);
				finish();

			}
			break;
		default:
			// question items a_item1 - a_item10
			handleSubmitPage(v.getId());//handleSubmitPage with a id
			break;

		}
		// finish activity with the specified animation
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
	
	private void handleSubmitPage(int id) {

		int[] subQuestionsBtns = { R.id.a_item1, R.id.a_item2, R.id.a_item3,
				R.id.a_item4, R.id.a_item5, R.id.a_item6, R.id.a_item7,
				R.id.a_item8, R.id.a_item9, R.id.a_item10 };

		Log.d(Constant.TAG, "Submit Page handle Submit Card Events.");

		// The array position becomes the result, so a_item3 returns extra_jump_to = 2; ids not in
		// the array return nothing and leave the page open.
		for (int i = 0; i < subQuestionsBtns.length; i++) {
			if (subQuestionsBtns[i] == id) {
				Log.d(Constant.TAG, "id = " + id);

				Intent intent = new Intent();
				intent.putExtra("extra_jump_to", i);
				setResult(2, intent);
				finish();
				break;
			}
		}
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
