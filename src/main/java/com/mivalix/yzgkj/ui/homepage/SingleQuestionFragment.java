/*
 * Shows one four-option single-choice question read from the fragment arguments, lets the user
 * toggle one option, and grades it against the reference answer on submit. Options are held as
 * bitmasks (A=1, B=2, C=4, D=8) in selectedChoice and compared with the mask from getCorrectMask.
 * Submitting requires the has_login preference, and once an answer is graded the answered flag
 * locks both selection and resubmission. Grading bumps the host SubSessionActivity's right or
 * wrong counter and, for a correct answer, posts AnswerRightEvent on the bus. It then animates the
 * submit button away and the result row in, and listeners hide the button at the end.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.AnswerRightEvent;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.model.Question;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SingleQuestionFragment extends Fragment implements View.OnClickListener{

	private View rootView;
	private Question question;
	private SubSessionActivity activity;

	private TextView subjectText;
	private RelativeLayout choiceARow, choiceBRow, choiceCRow, choiceDRow;
	private TextView choiceAText, choiceBText, choiceCText, choiceDText;
	private RelativeLayout analysisLayout;
	private TextView analysisText;
	/**
	 * Package-visible so RightAnswerHideListener and WrongAnswerHideListener can set it GONE when
	 * their animation ends.
	 */
	Button submitButton;
	private LinearLayout rightResultLayout, wrongResultLayout;
	private TextView rightCountText, wrongCountText;
	private TextView userRightAnswerText;

	private TextView indexAText, indexBText, indexCText, indexDText;

	/**
	 * Set true by the first graded submit; after that both selectChoice and submitAnswer return
	 * without changing anything.
	 */
	private boolean answered;
	/**
	 * Letter of the correct option taken from the question; when it is null, submit grades
	 * nothing.
	 */
	private String referenceAnswer;

	/**
	 * 被选中的选项
	 */
	private int selectedChoice;

    /**
     * Fetched on the first submit, because activity is only assigned in onAttach.
     */
    AppPreferences preferences;

    /**
     * Passes the question through the argument Bundle as a Serializable; onCreateView and
     * showQuestion both read it back from there.
     */
    public static SingleQuestionFragment newInstance(Question question) {
    	SingleQuestionFragment fragment = new SingleQuestionFragment();
    	Bundle args = new Bundle();
    	args.putSerializable("question", question);
    	fragment.setArguments(args);
    	return fragment;
	}
    /**
     * Only assigns the field; onCreateView and showQuestion both reassign question from the
     * arguments Bundle.
     */
    public void setQuestion(Question question){
    	this.question = question;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Order matters: views must be bound before showQuestion fills them and before click
    	// listeners are attached to them.
    	question = (Question)getArguments().getSerializable("question");
    	bindViews(inflater);
    	showQuestion();
    	bindClickListeners();
    	return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The cast means attaching to any other activity type throws ClassCastException; the host
    	// must supply the right and wrong counters.
    	this.activity = (SubSessionActivity)activity;
    }

    private void bindViews(LayoutInflater inflater) {
    	// Inflated with a null parent, so the container's layout params are not applied to the
    	// root view.
    	rootView = inflater.inflate(R.layout.fragment_single_question, null);
    	subjectText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_subject);
    	// 选A按钮
    	choiceARow = (RelativeLayout)rootView.findViewById(R.id.fragment_single_question_rl_choiceA);
    	choiceAText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_contentA);
    	// 选B按钮
    	choiceBRow = (RelativeLayout)rootView.findViewById(R.id.fragment_single_question_rl_choiceB);
    	choiceBText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_contentB);
    	// 选C按钮
    	choiceCRow = (RelativeLayout)rootView.findViewById(R.id.fragment_single_question_rl_choiceC);
    	choiceCText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_contentC);
    	// 选D按钮
    	choiceDRow = (RelativeLayout)rootView.findViewById(R.id.fragment_single_question_rl_choiceD);
    	choiceDText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_contentD);

    	// 解析内容
    	analysisLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_single_question_rl_analysis);
    	analysisText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_analysis);

    	// 提交答案按钮
    	submitButton = (Button)rootView.findViewById(R.id.fragment_single_question_btn_submit);
    	// 提交对错结果
    	rightResultLayout = (LinearLayout)rootView.findViewById(R.id.fragment_single_question_rl_result_right);
    	wrongResultLayout = (LinearLayout)rootView.findViewById(R.id.fragment_single_question_rl_result_wrong);
    	rightCountText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_result_rightcount);
    	wrongCountText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_result_wrongcount);



    	// Circle labels beside each option; these are the views restyled for the selected, right
    	// and wrong states.
    	indexAText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_indexA);
    	indexBText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_indexB);
    	indexCText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_indexC);
    	indexDText = (TextView)rootView.findViewById(R.id.fragment_single_question_tv_indexD);

    	// After grading, this shows the correct letter and either the user's letters or a
    	// correct-answer note.
    	userRightAnswerText = (TextView)rootView.findViewById(R.id.user_right_answer);
    }

	// 填充题题目,选项内容
    private void showQuestion() {
    	question = (Question)getArguments().getSerializable("question");
    	// Cached so getCorrectMask can compare letters without reading the question again.
    	referenceAnswer = question.getReferenceAnswer();
    	// Html.fromHtml is used only to colour the single-choice prefix before the question text.
    	subjectText.setText(Html.fromHtml("<font color='#B17D5D'>单选题： </font>" + question.getDesc()));
    	choiceAText.setText(question.getChoiceA());
    	choiceBText.setText(question.getChoiceB());
    	choiceCText.setText(question.getChoiceC());
    	choiceDText.setText(question.getChoiceD());
    	// The analysis text is filled now but stays hidden until a graded submit makes it visible.
    	analysisText.setText(getString(R.string.answer_analysis) + question.getParsingContent());
    	analysisLayout.setVisibility(View.GONE);
    }

    // 设置事件监听
    private void bindClickListeners() {
    	// A-D选项
    	choiceARow.setOnClickListener(this);
    	choiceBRow.setOnClickListener(this);
    	choiceCRow.setOnClickListener(this);
    	choiceDRow.setOnClickListener(this);
    	// 提交按钮
    	submitButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Maps the four option rows to choice numbers 1 to 4, which selectChoice turns into
		// bitmasks 1, 2, 4 and 8.
		switch(v.getId()) {
		case R.id.fragment_single_question_rl_choiceA: // 选择A
			selectChoice(1);
			break;
		case R.id.fragment_single_question_rl_choiceB: // 选择B
			selectChoice(2);
			break;
		case R.id.fragment_single_question_rl_choiceC: // 选择C
			selectChoice(3);
			break;
		case R.id.fragment_single_question_rl_choiceD: // 选择D
			selectChoice(4);
			break;
		case R.id.fragment_single_question_btn_submit:
			submitAnswer();
			break;
		}
	}

	private void submitAnswer() {
        if (preferences == null) {
            preferences = AppPreferences.getInstance(activity);
        }
        // Without has_login true, a login prompt is shown and nothing is graded, counted or
        // locked.
        boolean hasLogin = preferences.getBoolean("has_login", false);
        if (!hasLogin) {
            new LoginPromptDialog(activity, R.style.MyDialogStyle).show();
            return;
        }
	    // Grades at most once, and only when a reference answer exists; the analysis row is
	    // revealed before the result is known.
	    if (referenceAnswer != null && !answered) {
		    analysisLayout.setVisibility(View.VISIBLE);

		    // 标记正确答案
		    markIndex(getCorrectMask(), true);

		    // 回答错误
		    if (selectedChoice != getCorrectMask()) {
			    // The counter lives on the activity and is incremented before showWrongResult
			    // reads it, so the displayed count includes this answer.
			    activity.setWrongCount(activity.getWrongCount() + 1);
			    // 标记回答错的
			    markIndex(selectedChoice, false);
			    // Example: reference B with A selected marks B right and A wrong, then shows the
			    // correct answer B next to the user's answer A.
			    showWrongResult();
			    userRightAnswerText.setVisibility(View.VISIBLE);
			    userRightAnswerText.setText("正确答案：" + referenceAnswer + "，你的回答：" + formatChoiceLetters
					    (selectedChoice));
		    } else {
			    // The event is posted only for a correct answer, before the right counter is
			    // incremented.
			    BusProvider.getInstance().post(new AnswerRightEvent());
			    activity.setRightCount(activity.getRightCount() + 1);
			    showRightResult();
			    userRightAnswerText.setVisibility(View.VISIBLE);
			    userRightAnswerText.setText("正确答案：" + referenceAnswer + "，你的回答正确！");
		    }
		    // Locks the fragment: later taps on options or submit change nothing.
		    answered = true;
	    }
	}

	/**
	 * Walks bits 0 to 3 and appends the letter of each set bit, so mask 5 gives AC. A
	 * single-choice mask yields one letter, and 0 yields an empty string.
	 */
	private String formatChoiceLetters(int choiceMask) {
		int enableChoiceCount = 4;
		String tmp = "";
		for (int i = 0; i < enableChoiceCount; i++) {
			int choice = 1 << i;
			if ((choiceMask & choice) > 0) {
				switch (choice) {
					case 1:
						tmp += "A";
						break;
					case 2:
						tmp += "B";
						break;
					case 4:
						tmp += "C";
						break;
					case 8:
						tmp += "D";
						break;
				}
			}
		}
		return tmp;
	}

	/**
	 * Acts only on a single-bit mask; 0 or a multi-bit value matches no case and marks nothing.
	 */
	private void markIndex(int choiceMask, boolean isRight) {
		switch (choiceMask) {
			case 1:
				markChoice(indexAText, isRight);
				break;
			case 2:
				markChoice(indexBText, isRight);
				break;
			case 4:
				markChoice(indexCText, isRight);
				break;
			case 8:
				markChoice(indexDText, isRight);
				break;
		}
	}


	/**
	 * Only a right label gets white text; a wrong label keeps the white text that selectChoice
	 * gave it.
	 */
	private void markChoice(TextView indexView, boolean isRight) {
		if (indexView != null) {
			indexView.setBackgroundResource(isRight ? R.drawable
					.answer_choice_right_circle_shape : R.drawable
					.answer_choice_wrong_circle_shape);
			if (isRight) {
				indexView.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * 选择选项
	 */
	private void selectChoice(int choice) {
		// Resets all four rows to grey first, so at most one option looks selected afterwards.
		if (!answered) {
			// 重置为默认状态
			indexAText.setBackgroundResource(R.drawable.subsession_choice_button_circle_shape);
			choiceAText.setTextColor(Color.parseColor("#999999"));
			indexAText.setTextColor(Color.parseColor("#999999"));

			indexBText.setBackgroundResource(R.drawable.subsession_choice_button_circle_shape);
			choiceBText.setTextColor(Color.parseColor("#999999"));
			indexBText.setTextColor(Color.parseColor("#999999"));

			indexCText.setBackgroundResource(R.drawable.subsession_choice_button_circle_shape);
			choiceCText.setTextColor(Color.parseColor("#999999"));
			indexCText.setTextColor(Color.parseColor("#999999"));

			indexDText.setBackgroundResource(R.drawable.subsession_choice_button_circle_shape);
			choiceDText.setTextColor(Color.parseColor("#999999"));
			indexDText.setTextColor(Color.parseColor("#999999"));

			// 切换到未选择状态
			if (1 << (choice - 1) == selectedChoice) {
				// Tapping the selected option again clears it: choice 3 gives mask 4, and if
				// selectedChoice is already 4 it becomes 0 and submit is disabled.
				selectedChoice = 0;
				submitButton.setEnabled(false);
			} else {
				// 标记新选择
				selectedChoice = 1 << (choice - 1);
				// Submit is enabled only while an option is selected.
				submitButton.setEnabled(true);

				// Restyles only the newly selected row; the grey reset above already covered the
				// other rows.
				switch (selectedChoice) {
				case 1:
					indexAText.setBackgroundResource(R.drawable.answer_single_choice_opstions_shape_bg);
					choiceAText.setTextColor(Color.BLACK);
					indexAText.setTextColor(Color.parseColor("#ffffff"));
					break;
				case 2:
					indexBText.setBackgroundResource(R.drawable.answer_single_choice_opstions_shape_bg);
					choiceBText.setTextColor(Color.BLACK);
					indexBText.setTextColor(Color.parseColor("#ffffff"));
					break;
				case 4:
					indexCText.setBackgroundResource(R.drawable.answer_single_choice_opstions_shape_bg);
					choiceCText.setTextColor(Color.BLACK);
					indexCText.setTextColor(Color.parseColor("#ffffff"));
					break;
				case 8:
					indexDText.setBackgroundResource(R.drawable.answer_single_choice_opstions_shape_bg);
					choiceDText.setTextColor(Color.BLACK);
					indexDText.setTextColor(Color.parseColor("#ffffff"));
					break;
				}
			}

		}
	}

	/**
	 * 正确答案
	 */
	private int getCorrectMask() {
		// A to D map to 1, 2, 4 and 8, the same bits selectChoice uses. Null or any other string
		// gives 0, so any selected option is graded wrong and no label is marked right.
		int mask = 0;
		if (referenceAnswer != null) {
			if (referenceAnswer.equals("A")) {
				mask = 1;
			} else if (referenceAnswer.equals("B")) {
				mask = 2;
			} else if (referenceAnswer.equals("C")) {
				mask = 4;
			} else if (referenceAnswer.equals("D")) {
				mask = 8;
			}
		}
		return mask;
	}

	/**
	 * 显示答案正确
	 */
	private void showRightResult() {
		// Only one result row is visible at a time.
		wrongResultLayout.setVisibility(View.GONE);
		rightResultLayout.setVisibility(View.VISIBLE);
		// Reads the counter after submitAnswer incremented it; for example, the third right answer
		// shows x 3.
		rightCountText.setText("x " + activity.getRightCount());

		// Slides the button up by its own height while fading it out, and fades the result row in;
		// all three run together for 300 ms.
		ObjectAnimator hideButtonAnimator = ObjectAnimator.ofFloat(submitButton,
				"translationY", 0.0f,
				-submitButton.getHeight());
		hideButtonAnimator.setDuration(300);
		ObjectAnimator alphaButtonAnimator = ObjectAnimator.ofFloat(submitButton,
				"alpha", 1.0f, 0.0f);
		alphaButtonAnimator.setDuration(300);
		ObjectAnimator alphaResultAnimator = ObjectAnimator.ofFloat(rightResultLayout,
				"alpha", 0.0f, 1.0f);
		alphaResultAnimator.setDuration(300);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(hideButtonAnimator).with(alphaButtonAnimator).with(alphaResultAnimator);
		// The listener sets the button GONE at the end, because translation and alpha alone leave
		// it in the layout.
		animatorSet.addListener(new RightAnswerHideListener(this));
		animatorSet.start();
	}

	/**
	 * 显示答案错误
	 */
	private void showWrongResult() {
		wrongResultLayout.setVisibility(View.VISIBLE);
		rightResultLayout.setVisibility(View.GONE);
		// Mirrors showRightResult, using the wrong row, the wrong counter and
		// WrongAnswerHideListener.
		wrongCountText.setText("x " + activity.getWrongCount());

		ObjectAnimator hideButtonAnimator = ObjectAnimator.ofFloat(submitButton,
				"translationY", 0.0f,
				-submitButton.getHeight());
		hideButtonAnimator.setDuration(300);
		ObjectAnimator alphaButtonAnimator = ObjectAnimator.ofFloat(submitButton,
				"alpha", 1.0f, 0.0f);
		alphaButtonAnimator.setDuration(300);
		ObjectAnimator alphaResultAnimator = ObjectAnimator.ofFloat(wrongResultLayout,
				"alpha", 0.0f, 1.0f);
		alphaResultAnimator.setDuration(300);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(hideButtonAnimator).with(alphaButtonAnimator).with(alphaResultAnimator);
		animatorSet.addListener(new WrongAnswerHideListener(this));
		animatorSet.start();
	}

}
