/*
 * Shows a two-choice question, taken from the Question in the fragment arguments, and grades the
 * user's pick. Tapping row A or B stores 1 or 2 in userAnswer and enables submit. Submit checks
 * the has_login preference and compares userAnswer with referenceAnswer mapped to 1 or 2. It then
 * updates the host's right or wrong count and plays a result animation whose listener hides the
 * button. hasAnswered and userAnswer go into the instance state, so a recreated view redraws
 * either the pending pick or the graded result.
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
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.AnswerRightEvent;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.util.AppPreferences;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

/**
 * 判断题
 * 
 */
public class JudgementQuestionFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Captured in onAttach; the cast requires a SubSessionActivity host, which submitAnswer uses
	 * for preferences, the login dialog and the right and wrong counters.
	 */
	private SubSessionActivity activity;

	private View rootView;

	private TextView subjectText;
	private RelativeLayout choiceARow;
	private TextView choiceAText;
	private RelativeLayout choiceBRow;
	private TextView choiceBText;

	private RelativeLayout analysisRow;
	private TextView analysisText;
	/**
	 * Package-private because AnswerRightAnimListener and AnswerWrongAnimListener hide it when
	 * their animations end.
	 */
	Button submitButton;

	private Question question;
	/**
	 * Current pick: 0 for none, 1 for A, 2 for B.
	 */
	private int userAnswer;
	/**
	 * Copied from the question in bindData; only "A" and "B" map to a choice, and null turns
	 * submit into a no-op.
	 */
	private String referenceAnswer;

	private TextView indexA;
	private TextView indexB;

	private LinearLayout rightResultLayout;
	private LinearLayout wrongResultLayout;

	private TextView userRightAnswerText;

	// 标志位，代表是否已经完成本题
	private boolean hasAnswered = false;
	private final String answeredKey = "bundle_haddone";
	private final String userAnswerKey = "bundle_useranswer";

	/**
	 * Fetched on the first submit, once the host activity is known.
	 */
	AppPreferences prefs;

	public JudgementQuestionFragment() {
		super();
	}

	/**
	 * The question travels as a Serializable argument, so onCreateView can read it back under the
	 * "question" key, also after recreation.
	 */
	public static JudgementQuestionFragment newInstance(Question question) {
		JudgementQuestionFragment fragment = new JudgementQuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("question", question);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * onCreateView reassigns question from the arguments, so a value set here before the view is
	 * built is replaced.
	 */
	public void setQuestion(Question q) {
		question = q;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		question = (Question) getArguments().getSerializable("question");

		// Views must exist before bindData fills them. restoreState runs last because
		// getCorrectChoice needs referenceAnswer, and the restored styles must override the
		// defaults.
		initViews(inflater, savedInstanceState);

		StatConfig.setAutoExceptionCaught(true);
		StatService.trackCustomEvent(getActivity(), "onCreate", "");

		bindData();
		bindListeners();
		if (savedInstanceState != null)
			restoreState(savedInstanceState);

		return rootView;
	}

	/**
	 * Rebuilds either the pending selection or the graded result without replaying animations or
	 * touching the counters.
	 */
	private void restoreState(Bundle savedInstanceState) {
		int savedAnswer = savedInstanceState.getInt(userAnswerKey, 0);
		if (!savedInstanceState.getBoolean(answeredKey, false)) {
			// Reset first so selectChoice treats the saved pick as new instead of toggling it off;
			// e.g. saved 2 gives userAnswer 2 and an enabled submit button.
			userAnswer = 0;
			if (savedAnswer != 0)
				selectChoice(savedAnswer);
			return;
		}
		// The correct choice is always marked right, and the user's pick is marked wrong only when
		// it differs; a pick of 0 is ignored by highlightChoice.
		hasAnswered = true;
		userAnswer = savedAnswer;
		analysisRow.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.GONE);
		highlightChoice(getCorrectChoice(), true);
		if (userAnswer != getCorrectChoice())
			highlightChoice(userAnswer, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		bundle.putBoolean(answeredKey, hasAnswered);
		bundle.putInt(userAnswerKey, userAnswer);
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SubSessionActivity) activity;
	}

	private void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_judgement_question, null);

		subjectText = (TextView) rootView
				.findViewById(R.id.fragment_judgement_question_tv_subject);
		choiceARow = (RelativeLayout) rootView
				.findViewById(R.id.fragment_judgement_question_rl_choiceA);
		choiceAText = (TextView) rootView
				.findViewById(R.id.fragment_judgement_question_tv_contentA);
		choiceBRow = (RelativeLayout) rootView
				.findViewById(R.id.fragment_judgement_question_rl_choiceB);
		choiceBText = (TextView) rootView
				.findViewById(R.id.fragment_judgement_question_tv_contentB);
		analysisRow = (RelativeLayout) rootView
				.findViewById(R.id.fragment_judgement_question_rl_analysis);

		analysisText = (TextView) rootView
				.findViewById(R.id.fragment_judgement_question_tv_analysis);

		submitButton = (Button) rootView
				.findViewById(R.id.fragment_judgement_question_btn);

		indexA = (TextView) rootView
				.findViewById(R.id.fragment_judgement_question_tv_indexA);
		indexB = (TextView) rootView
				.findViewById(R.id.fragment_judgement_question_tv_indexB);

		rightResultLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_judgement_question_rl_result_right);
		wrongResultLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_judgement_question_rl_result_wrong);

		userRightAnswerText = (TextView) rootView
				.findViewById(R.id.user_right_answer);
	}

	/**
	 * Html.fromHtml renders the coloured label and also any HTML in the description; the analysis
	 * stays hidden until a submit or a restored answered state shows it.
	 */
	private void bindData() {
		referenceAnswer = question.getReferenceAnswer();

		subjectText.setText(Html.fromHtml("<font color='#B17D5D'>判断题： </font>"
				+ question.getDesc()));
		choiceAText.setText(question.getChoiceA());
		choiceBText.setText(question.getChoiceB());

		analysisText.setText(getString(R.string.answer_analysis)
				+ question.getParsingContent());
		analysisRow.setVisibility(View.GONE);
	}

	private void bindListeners() {
		choiceARow.setOnClickListener(this);
		choiceBRow.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Row A maps to 1 and row B to 2, the same values getCorrectChoice returns.
		switch (v.getId()) {
		case R.id.fragment_judgement_question_rl_choiceA:
			selectChoice(1);
			break;

		case R.id.fragment_judgement_question_rl_choiceB:
			selectChoice(2);
			break;

		case R.id.fragment_judgement_question_btn:
			submitAnswer();
			break;
		}
	}

	/**
	 * Without the has_login preference a login dialog is shown and nothing is graded or recorded.
	 */
	private void submitAnswer() {
		if (prefs == null)
			prefs = AppPreferences.getInstance(activity);
		if (!prefs.getBoolean("has_login", false)) {
			// 不可以做题
			LoginPromptDialog dialog = new LoginPromptDialog(activity,
					R.style.MyDialogStyle);
			dialog.show();
			return;
		}

		// With no reference answer, submitting does nothing: no analysis is shown, nothing is
		// counted and hasAnswered stays false. An answered question is not graded again.
		if (referenceAnswer != null && !hasAnswered) {
			analysisRow.setVisibility(View.VISIBLE);
			hasAnswered = true;
			// 展示正确答案，选择正确时，改变颜色
			highlightChoice(getCorrectChoice(), true);
			// 对比正确答案与用户答案
			if (userAnswer != getCorrectChoice()) {
				// 答错了，标注错误数量+1，显示正确答案、改变用户答案颜色
				activity.setWrongCount(activity.getWrongCount() + 1);
				highlightChoice(userAnswer, false);

				showWrongResult();

				userRightAnswerText.setVisibility(View.VISIBLE);
				userRightAnswerText.setText("正确答案：" + referenceAnswer + "，"
						+ "你的回答：" + answerLetters(userAnswer));
			} else {
				// 通过事件总线发送答对事件
				BusProvider.getInstance().post(new AnswerRightEvent());
				// 答对了，标注正确数量+1，显示正确结果动画
				activity.setRightCount(activity.getRightCount() + 1);

				showRightResult();

				userRightAnswerText.setVisibility(View.VISIBLE);
				userRightAnswerText.setText("正确答案：" + referenceAnswer + "，"
						+ "你的回答正确！");
			}
		}
	}

	/**
	 * Reads index as a bit mask, bit 0 for A up to bit 3 for D, appending letters in order: 1
	 * gives "A", 2 gives "B", 3 gives "AB", 0 gives an empty string.
	 */
	private String answerLetters(int index) {
		String result = "";
		for (int i = 0; i < 4; i++) {
			int c = 1 << i;
			if ((c & index) > 0) {
				switch (i) {
				case 0:
					result += "A";
					break;
				case 1:
					result += "B";
					break;
				case 2:
					result += "C";
					break;
				case 3:
					result += "D";
					break;
				}
			}
		}
		return result;
	}

	// 当开始展示答案的时候才会有回答正确或错误
	private void highlightChoice(int index, boolean isRight) {
		// Only 1 and 2 have a view; 0 or any other value changes nothing.
		switch (index) {
		case 1:
			setChoiceStyle(indexA, isRight);
			break;
		case 2:
			setChoiceStyle(indexB, isRight);
			break;
		}
	}

	/**
	 * A right mark also turns the index text white; a wrong mark swaps only the background,
	 * keeping the text colour selectChoice set.
	 */
	private void setChoiceStyle(TextView indexTextView, boolean isRight) {
		if (indexTextView != null) {
			indexTextView.setBackgroundResource(isRight ? R.drawable.answer_choice_right_circle_shape
					: R.drawable.answer_choice_wrong_circle_shape);
			if (isRight) {
				indexTextView.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Both rows go grey first, then the tapped one is highlighted, so at most one looks selected.
	 * Tapping the current pick again clears it: userAnswer 1 and tap A gives 0 with submit
	 * disabled, tap B gives 2.
	 */
	private void selectChoice(int choice) {
		if (!hasAnswered) {// 只有还没提交答案的情况下才能按
			indexA.setBackgroundResource(R.drawable.subsession_choice_button_circle_shape);
			choiceAText.setTextColor(Color.parseColor("#999999"));
			indexA.setTextColor(Color.parseColor("#999999"));
			indexB.setBackgroundResource(R.drawable.subsession_choice_button_circle_shape);
			choiceBText.setTextColor(Color.parseColor("#999999"));
			indexB.setTextColor(Color.parseColor("#999999"));

			if (choice == this.userAnswer) {
				this.userAnswer = 0;
				submitButton.setEnabled(false);
			} else {
				this.userAnswer = choice;
				submitButton.setEnabled(true);
				switch (this.userAnswer) {
				case 1:
					indexA.setBackgroundResource(R.drawable.answer_single_choice_opstions_shape_bg);
					choiceAText.setTextColor(Color.BLACK);
					indexA.setTextColor(Color.parseColor("#ffffff"));
					break;
				case 2:
					indexB.setBackgroundResource(R.drawable.answer_single_choice_opstions_shape_bg);
					choiceBText.setTextColor(Color.BLACK);
					indexB.setTextColor(Color.parseColor("#ffffff"));
					break;
				}
			}
		}
	}

	/**
	 * 获得正确答案的int值
	 */
	private int getCorrectChoice() {
		int result = 0;
		if (referenceAnswer != null) {
			if (referenceAnswer.equals("A")) {
				result = 1;
			} else if (referenceAnswer.equals("B")) {
				result = 2;
			}
		}
		return result;
	}

	/**
	 * 回答正确，显示正确结果动画
	 */
	private void showRightResult() {

		wrongResultLayout.setVisibility(View.GONE);
		rightResultLayout.setVisibility(View.VISIBLE);

		// The button slides up by its own height while fading out and the right-result layout
		// fades in, all together over 300 ms; the listener then sets the button GONE.
		ObjectAnimator moveButtonAnim = ObjectAnimator.ofFloat(
				submitButton, "translationY",
				new float[] { 0, -submitButton.getHeight() });
		moveButtonAnim.setDuration(300);

		ObjectAnimator disappearButtonAnim = ObjectAnimator
				.ofFloat(submitButton, "alpha", new float[] { 1, 0 });
		disappearButtonAnim.setDuration(300);

		ObjectAnimator showResultAnim = ObjectAnimator.ofFloat(
				rightResultLayout, "alpha", new float[] { 0, 1 });
		showResultAnim.setDuration(300);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(moveButtonAnim).with(disappearButtonAnim)
				.with(showResultAnim);
		animatorSet.addListener(new AnswerRightAnimListener(this));
		animatorSet.start();
	}

	/**
	 * 回答错误，显示错误结果动画
	 */
	private void showWrongResult() {

		wrongResultLayout.setVisibility(View.VISIBLE);
		rightResultLayout.setVisibility(View.GONE);

		// Same three parallel 300 ms animations as showRightResult, aimed at the wrong-result
		// layout, which was made visible just above.
		ObjectAnimator moveButtonAnim = ObjectAnimator.ofFloat(
				submitButton, "translationY",
				new float[] { 0, -submitButton.getHeight() });
		moveButtonAnim.setDuration(300);

		ObjectAnimator disappearButtonAnim = ObjectAnimator
				.ofFloat(submitButton, "alpha", new float[] { 1, 0 });
		disappearButtonAnim.setDuration(300);

		ObjectAnimator showResultAnim = ObjectAnimator.ofFloat(
				wrongResultLayout, "alpha", new float[] { 0, 1 });
		showResultAnim.setDuration(300);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(moveButtonAnim).with(disappearButtonAnim)
				.with(showResultAnim);
		animatorSet.addListener(new AnswerWrongAnimListener(this));
		animatorSet.start();
	}
}
