/*
 * Shows one question's type label and description as a page. newInstance stores the page index in
 * the arguments, and onAttach keeps the host UnitTestActivity. onCreate uses the index to pick the
 * question from the host's list. onViewCreated maps the question type to a label, text color and
 * icon, then fills two text views.
 */
package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.ui.homepage.UnitTestActivity;

public class UnitTestFragment extends Fragment {
	/**
	 * Argument key for the page index.
	 */
	public static final String BUNDLE_TITLE = "position";

	private int position = 0;

	private UnitTestActivity unitTestActivity;

	private Question questionItem;

	private String queType; // 题型
	private Drawable icon; // 题型图标
	private int color; // 题型文字颜色

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.unitTestActivity = (UnitTestActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onAttach runs before this in the fragment lifecycle, so unitTestActivity is already set.
		// Without arguments the question stays null, and onViewCreated leaves the layout unfilled.
		Bundle bundle = getArguments();
		if (bundle != null) {
			position = bundle.getInt(BUNDLE_TITLE, 0);

			// The index must lie within the host's question list, or get throws.
			questionItem = unitTestActivity.getQuestionList().get(position);
		}
	}

	public static UnitTestFragment newInstance(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_TITLE, position);
		UnitTestFragment mPageCourseFragment = new UnitTestFragment();
		mPageCourseFragment.setArguments(bundle);
		return mPageCourseFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_unit_test_title, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (questionItem != null) {
			applyQuestionType(questionItem.getType());

			TextView quetypeView = (TextView) view
					.findViewById(R.id.tv_unit_test_que_type);
			// setCompoundDrawables draws with the drawable's current bounds, so they are first set
			// to its minimum size. An unmatched type leaves icon null, and then no icon is shown.
			if (icon != null) {
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			}
			quetypeView.setCompoundDrawables(icon, null, null, null);
			quetypeView.setText(queType);
			quetypeView.setTextColor(color);

			TextView descriptView = (TextView) view.findViewById(R.id.tv_unit_test_que_descript);
			descriptView.setText(questionItem.getDesc().trim());
		}
	}
	
	/**
	 * A type outside the four cases leaves the label, color and icon unchanged, which on a fresh
	 * fragment means a null label, color 0 and no icon. A null type throws in the switch.
	 */
	private void applyQuestionType(String type){
		switch (type) {
		case "SINGLE_CHOICE":
			queType = "单选题";
			color = unitTestActivity.getResources().getColor(R.color.single_choice_text_color);
			icon =unitTestActivity.getResources().getDrawable(R.drawable.folder_blue);
			break;
		case "MULTI_CHOICE":
			queType = "多选题";
			color = unitTestActivity.getResources().getColor(R.color.multi_choice_text_color);
			icon =unitTestActivity.getResources().getDrawable(R.drawable.folder_gray);
			break;
		case "JUDGE_CHOICE":
			queType = "判断题";
			color = unitTestActivity.getResources().getColor(R.color.judge_choice_text_color);
			icon =unitTestActivity.getResources().getDrawable(R.drawable.folder_yellow);
			break;
		case "UNCERTAIN_CHOICE":
			queType = "不定项选择题";
			color = unitTestActivity.getResources().getColor(R.color.uncertain_choice_text_color);
			icon =unitTestActivity.getResources().getDrawable(R.drawable.folder_gray_uncertain);
			break;
		}
	}

}
