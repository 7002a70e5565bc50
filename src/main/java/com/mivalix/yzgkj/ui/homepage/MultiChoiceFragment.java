package com.mivalix.yzgkj.ui.homepage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.AnswerRightEvent;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.model.Question;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Arrays;

/**
 * Shows one multiple-choice question with options A to D. The user toggles options and submits
 * once, then each option is marked right, wrong or half right and the host activity's counters are
 * updated.
 */
public class MultiChoiceFragment extends Fragment implements View.OnClickListener {
	private Question question;
	
	private SubSessionActivity activity;
	
	private View rootView;
	
	private TextView tvSubject;
	
	private RelativeLayout rlChoiceA;
	private TextView tvChoiceA;
	
	private RelativeLayout rlChoiceB;
	private TextView tvChoiceB;
	
	private RelativeLayout rlChoiceC;
	private TextView tvChoiceC;
	
	private RelativeLayout rlChoiceD;
	private TextView tvChoiceD;
	
	private RelativeLayout rlAnalysis;
	private TextView tvAnalysis;
	
	private LinearLayout llRightResult;
	private LinearLayout llWrongResult;
	
	private TextView tvRightCount;
	private TextView tvWrongCount;
	
	private TextView tvIndexA;
	private TextView tvIndexB;
	private TextView tvIndexC;
	private TextView tvIndexD;
	private TextView tvUserRightAnswer;
	
	Button btnSubmit;
	
	/**
	 * Starts empty so getRightAnswerStr still gets an array when the question has no reference
	 * answer.
	 */
	private String[] referenceAnswers = new String[0];
	private String[] optionParts = new String[0];
	
	// Bit masks of the options: A = 1, B = 2, C = 4, D = 8
	private int selectedMask = 0;
	/**
	 * Uses the same bit layout as selectedMask and stays 0 when the reference answer is null.
	 */
	private int correctMask = 0;
	
	/**
	 * Once true, toggleOption ignores taps so the marked result cannot be changed.
	 */
	private boolean submitted = false;
	
	/**
	 * States for setOptionState. For the same option, a later call overrides the earlier one.
	 */
	private static final int WRONG = 1;
	private static final int RIGHT = 2;
	private static final int HALF_RIGHT = 3;
	
	public static MultiChoiceFragment newInstance(Question question) {
		MultiChoiceFragment fragment = new MultiChoiceFragment();
		Bundle args = new Bundle();
		args.putSerializable("question", question);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		StatConfig.setAutoExceptionCaught(true);
		StatService.trackCustomEvent(getActivity(), "onCreate", "");
		
		// Needs the arguments set in newInstance; a fragment built any other way has null
		// arguments and throws here.
		question = (Question) getArguments().getSerializable("question");
		initViews(inflater);
		fillContent();
		bindClickListeners();
		return rootView;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SubSessionActivity, or this cast throws ClassCastException.
        this.activity = (SubSessionActivity)activity;
    }
	
	private void initViews(LayoutInflater inflater) {
		// With a null parent, the layout_ attributes on the layout's root element are not applied.
		rootView  = inflater.inflate(R.layout.fragment_multi_question, null);
		
		tvSubject = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_subject);
		
		rlChoiceA = (RelativeLayout) rootView.findViewById(R.id.fragment_multi_question_rl_choiceA);
		rlChoiceB = (RelativeLayout) rootView.findViewById(R.id.fragment_multi_question_rl_choiceB);
		rlChoiceC = (RelativeLayout) rootView.findViewById(R.id.fragment_multi_question_rl_choiceC);
		rlChoiceD = (RelativeLayout) rootView.findViewById(R.id.fragment_multi_question_rl_choiceD);
		tvUserRightAnswer=(TextView)rootView.findViewById(R.id.user_right_answer);
		
		tvChoiceA = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_contentA);
		tvChoiceB = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_contentB);
		tvChoiceC = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_contentC);
		tvChoiceD = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_contentD);
		
		rlAnalysis = (RelativeLayout) rootView.findViewById(R.id.fragment_multi_question_rl_analysis);
		tvAnalysis = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_analysis);
		
		btnSubmit = (Button) rootView.findViewById(R.id.fragment_multi_question_btn_submit);
		
		llRightResult = (LinearLayout) rootView.findViewById(R.id.fragment_multi_question_rl_result_right);
		llWrongResult = (LinearLayout) rootView.findViewById(R.id.fragment_multi_question_rl_result_wrong);
		
		tvRightCount = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_result_rightcount);
		tvWrongCount = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_result_wrongcount);
		
		tvIndexA = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_indexA);
		tvIndexB = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_indexB);
		tvIndexC = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_indexC);
		tvIndexD = (TextView) rootView.findViewById(R.id.fragment_multi_question_tv_indexD);
		new ForegroundColorSpan(Color.GREEN);
		// Stays disabled until updateSubmitButton sees at least two chosen options.
		btnSubmit.setEnabled(false);
	}
	
	private void fillContent() {
		parseReferenceAnswer();
		
		// The description is joined into HTML, so any markup in it is rendered, not shown as text.
		tvSubject.setText(Html.fromHtml("<font color='#5DAAB1'>多选题： </font>" + question.getDesc()));
		
		tvChoiceA.setText(question.getChoiceA());
		tvChoiceB.setText(question.getChoiceB());
		tvChoiceC.setText(question.getChoiceC());
		tvChoiceD.setText(question.getChoiceD());
		tvAnalysis.setText(getString(R.string.answer_analysis) + question.getParsingContent());
		// Hidden until a logged-in submit.
		rlAnalysis.setVisibility(View.GONE);
	}
	
	private void parseReferenceAnswer() {
		String referenceAnswer = question.getReferenceAnswer();
		
		if (null != referenceAnswer) {
			// Splits on commas without trimming, so "A, C" gives " C", which matches no option.
			// Unknown or lowercase letters are skipped.
			referenceAnswers = referenceAnswer.split(",");
			
			// Reset so a repeated parse does not add onto an old mask. Each entry adds its bit, so
			// "A,C" gives 1 + 4 = 5, and a repeated letter is added twice ("A,A" gives 2).
			correctMask = 0;
			
			for (int index = 0; index < referenceAnswers.length; index++)
			{
				if (referenceAnswers[index].equals("A"))
				{
					correctMask += 1;
				}
				else if (referenceAnswers[index].equals("B"))
				{
					correctMask += 2;
				}
				else if (referenceAnswers[index].equals("C"))
				{
					correctMask += 4;
				}
				else if (referenceAnswers[index].equals("D"))
				{
					correctMask += 8;
				}
			}
		}
	}

	private void bindClickListeners() {
		rlChoiceA.setOnClickListener(this);
		rlChoiceB.setOnClickListener(this);
		rlChoiceC.setOnClickListener(this);
		rlChoiceD.setOnClickListener(this);
		
		btnSubmit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.fragment_multi_question_rl_choiceA:
        	toggleOption("A");
            break;
        case R.id.fragment_multi_question_rl_choiceB:
        	toggleOption("B");
            break;
        case R.id.fragment_multi_question_rl_choiceC:
            toggleOption("C");
            break;
        case R.id.fragment_multi_question_rl_choiceD:
        	toggleOption("D");
            break;
        case R.id.fragment_multi_question_btn_submit:
        	submitAnswer();
            break;
		}
	}
	
	AppPreferences appPrefs;
	private void submitAnswer() {
		// Fetched lazily on the first submit.
		if(appPrefs==null){
	  		appPrefs = AppPreferences.getInstance(activity);
		}
		// When not logged in, only the prompt is shown. Nothing is counted, and submitted stays
		// false, so options can still be toggled.
		if (!appPrefs.getBoolean("has_login", false)) {
			LoginPromptDialog alertDialog = new LoginPromptDialog(activity, R.style.MyDialogStyle);
			alertDialog.show();
		}else if (!submitted) {
			rlAnalysis.setVisibility(View.VISIBLE);
			// Set before marking so later taps on options are ignored.
			submitted = true;
			// The masks must match exactly: every correct option and no extra one. With correct
			// A,C (5), choosing A,B,C (7) counts as wrong.
			if (selectedMask == correctMask)
			{
				// The event is posted only for a right answer.
				BusProvider.getInstance().post(new AnswerRightEvent());
				
				activity.setRightCount(activity.getRightCount() + 1);
				
				animateToRightResult();
				tvUserRightAnswer.setVisibility(View.VISIBLE);
				tvUserRightAnswer.setText("正确答案："+getRightAnswerStr(referenceAnswers)+"，你的回答正确！");
				// Bit i maps to option i + 1 for setOptionState (bit 0 is A, which is option 1).
				for (int i = 0; i < 4; i++)
				{
					if ((correctMask & (1 << i)) > 0)
					{
						setOptionState(i + 1, RIGHT);
					}
				}
			}
			else
			{	
				activity.setWrongCount(activity.getWrongCount() + 1);
				
				animateToWrongResult();
				tvUserRightAnswer.setVisibility(View.VISIBLE);
				tvUserRightAnswer.setText("正确答案："+getRightAnswerStr(referenceAnswers)+"，你的回答："+getUserAnswer());
				// Order matters because each call overrides the last. A chosen option ends up
				// WRONG, a correct option RIGHT, and one both chosen and correct HALF_RIGHT. With
				// correct A,C and chosen A,B: A is half right, B wrong, C right.
				for (int i = 0; i < 4; i++)
				{
					if ((selectedMask & (1 << i)) > 0)
					{
						setOptionState(i + 1, WRONG);
					}
					
					if ((correctMask & (1 << i)) > 0)
					{
						setOptionState(i + 1, RIGHT);
					}
					
					if ((selectedMask & correctMask & (1 << i)) > 0)
					{
						setOptionState(i + 1, HALF_RIGHT);
					}
				}
			}
		}
	}
	
	/**
	 * Letters come out in A to D order whatever the click order. The result is empty when nothing
	 * is chosen.
	 */
	private String getUserAnswer(){
		String answer="";
		for (int i = 0; i < 4; i++)
		{
			if ((selectedMask & (1 << i)) > 0)
			{
				switch (i) {
				case 0:
					answer+="A";
					break;
				case 1:
					answer+="B";
					break;
				case 2:
					answer+="C";
					break;
				case 3:
					answer+="D";
					break;
				default:
					break;
				}
				
			}
		}
		return answer;
	}
	
	/**
	 * Arrays.toString gives "[A, C]". The brackets are stripped, then the parts are split, trimmed
	 * and joined, giving "AC". An empty array gives "".
	 */
	public StringBuffer getRightAnswerStr(String[] correct){
		String string = Arrays.toString(correct);
		String newString = string.substring(1, string.length()-1);   
		   String[] strings = newString.split(",");
		   StringBuffer buffer=new StringBuffer();
		   for (int i = 0; i < strings.length; i++) {
			    buffer.append(strings[i].trim());
			   }
		return buffer;
	}
	/**
	 * option is 1-based (1 = A to 4 = D). Other option values and unknown states change nothing.
	 */
	private void setOptionState(int option, int state) {
		switch (option) {
		case 1:
			if (state == WRONG)
			{
				tvIndexA.setBackgroundResource(R.drawable.answer_choice_wrong_rect_shape);
			}
			else if (state == RIGHT)
			{
				tvIndexA.setBackgroundResource(R.drawable.answer_choice_right_rect_shape);
				tvIndexA.setTextColor(Color.WHITE);
			}
			else if (state == HALF_RIGHT)
			{
				tvIndexA.setBackgroundResource(R.drawable.ic_answer_choice_half_right);
				tvIndexA.setTextColor(Color.WHITE);
			}
			break;
		case 2:
			if (state == WRONG)
			{
				tvIndexB.setBackgroundResource(R.drawable.answer_choice_wrong_rect_shape);
			}
			else if (state == RIGHT)
			{
				tvIndexB.setBackgroundResource(R.drawable.answer_choice_right_rect_shape);
				tvIndexB.setTextColor(Color.WHITE);
			}
			else if (state == HALF_RIGHT)
			{
				tvIndexB.setBackgroundResource(R.drawable.ic_answer_choice_half_right);
				tvIndexB.setTextColor(Color.WHITE);
			}
			break;
		case 3:
			if (state == WRONG)
			{
				tvIndexC.setBackgroundResource(R.drawable.answer_choice_wrong_rect_shape);
			}
			else if (state == RIGHT)
			{
				tvIndexC.setBackgroundResource(R.drawable.answer_choice_right_rect_shape);
				tvIndexC.setTextColor(Color.WHITE);
			}
			else if (state == HALF_RIGHT)
			{
				tvIndexC.setBackgroundResource(R.drawable.ic_answer_choice_half_right);
				tvIndexC.setTextColor(Color.WHITE);
			}
			break;
		case 4:
			if (state == WRONG)
			{
				tvIndexD.setBackgroundResource(R.drawable.answer_choice_wrong_rect_shape);
			}
			else if (state == RIGHT)
			{
				tvIndexD.setBackgroundResource(R.drawable.answer_choice_right_rect_shape);
				tvIndexD.setTextColor(Color.WHITE);
			}
			else if (state == HALF_RIGHT)
			{
				tvIndexD.setBackgroundResource(R.drawable.ic_answer_choice_half_right);
				tvIndexD.setTextColor(Color.WHITE);
			}
			break;
		}
	}
	/**
	 * Ignored after submit. The bit is checked before it is added or subtracted, so each tap flips
	 * only this option's bit. Only "A" to "D" have any effect.
	 */
	private void toggleOption(String option) {
		if (!submitted)
		{
			if (option.equals("A"))
			{
				if ((selectedMask & 1) > 0)
				{
					selectedMask -= 1;
					
					tvChoiceA.setTextColor(Color.parseColor("#999999"));
					tvIndexA.setTextColor(Color.parseColor("#999999"));
					tvIndexA.setBackgroundResource(R.drawable.subsession_choice_button_notchecked);
				}
				else
				{
					selectedMask += 1;
					
					tvChoiceA.setTextColor(getResources().getColor(R.color.black));
					tvIndexA.setTextColor(getResources().getColor(R.color.white));
					tvIndexA.setBackgroundResource(R.drawable.answer_multi_choice_opstions_shape_bg);
				}
			}
			else if (option.equals("B"))
			{
				if ((selectedMask & 2) > 0)
				{
					selectedMask -= 2;
					
					tvChoiceB.setTextColor(Color.parseColor("#999999"));
					tvIndexB.setTextColor(Color.parseColor("#999999"));
					tvIndexB.setBackgroundResource(R.drawable.subsession_choice_button_notchecked);
				}
				else
				{
					selectedMask += 2;
					
					tvChoiceB.setTextColor(getResources().getColor(R.color.black));
					tvIndexB.setTextColor(getResources().getColor(R.color.white));
					tvIndexB.setBackgroundResource(R.drawable.answer_multi_choice_opstions_shape_bg);
				}
			}
			else if (option.equals("C"))
			{
				if ((selectedMask & 4) > 0)
				{
					selectedMask -= 4;
					tvIndexC.setBackgroundResource(R.drawable.subsession_choice_button_notchecked);;
					tvChoiceC.setTextColor(Color.parseColor("#999999"));
					tvIndexC.setTextColor(Color.parseColor("#999999"));
				}
				else
				{
					selectedMask += 4;
					
					tvIndexC.setBackgroundResource(R.drawable.answer_multi_choice_opstions_shape_bg);;
					
					tvChoiceC.setTextColor(getResources().getColor(R.color.black));
					tvIndexC.setTextColor(getResources().getColor(R.color.white));
				}
			}
			else if (option.equals("D"))
			{
				if ((selectedMask & 8) > 0)
				{
					selectedMask -= 8;
					
					tvIndexD.setBackgroundResource(R.drawable.subsession_choice_button_notchecked);;
					
					tvChoiceD.setTextColor(Color.parseColor("#999999"));
					tvIndexD.setTextColor(Color.parseColor("#999999"));
				}
				else
				{
					selectedMask += 8;
					
					tvChoiceD.setTextColor(getResources().getColor(R.color.black));
					tvIndexD.setTextColor(getResources().getColor(R.color.white));
					
					tvIndexD.setBackgroundResource(R.drawable.answer_multi_choice_opstions_shape_bg);
				}
			}
			
			updateSubmitButton();
		}
	}
	
	// Submitting needs at least two chosen options
	private void updateSubmitButton() {
		// Zero and the four single-bit masks are every selection with fewer than two options. For
		// example, 3 (A and B) enables submit.
		if (selectedMask == 0 || selectedMask == 1 || selectedMask == 2 ||
				selectedMask == 4 || selectedMask == 8)
		{
			btnSubmit.setEnabled(false);
		}
		else
		{
			btnSubmit.setEnabled(true);
		}
	}
	
	private void animateToRightResult() {
		llWrongResult.setVisibility(View.GONE);
		llRightResult.setVisibility(View.VISIBLE);
		tvRightCount.setText("x " + activity.getRightCount());
		
		// The end offset uses the button's height at call time, which is 0 if it has not been laid
		// out yet.
		ObjectAnimator btnAnim = ObjectAnimator.ofFloat(btnSubmit, "translationY", new float[] { 0, -btnSubmit.getHeight() });
		btnAnim.setDuration(300);
		
		ObjectAnimator btnAlphaAnim = ObjectAnimator.ofFloat(btnSubmit, "alpha", new float[] { 1, 0 });
		btnAlphaAnim.setDuration(300);
		
		ObjectAnimator resultAlphaAnim = ObjectAnimator.ofFloat(llRightResult, "alpha", new float[] { 0, 1 });
		resultAlphaAnim.setDuration(300);
		
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(btnAnim).with(btnAlphaAnim).with(resultAlphaAnim);
		// The listener sets the button to GONE at the end, which takes it out of the layout.
		animSet.addListener(new RightResultAnimListener(this));
		animSet.start();
	}
	
	private void animateToWrongResult() {
		llWrongResult.setVisibility(View.VISIBLE);
		llRightResult.setVisibility(View.GONE);
		tvWrongCount.setText("x " + activity.getWrongCount());
		
		ObjectAnimator btnAnim = ObjectAnimator.ofFloat(btnSubmit, "translationY", new float[] { 0, -btnSubmit.getHeight() });
		btnAnim.setDuration(300);
		
		ObjectAnimator btnAlphaAnim = ObjectAnimator.ofFloat(btnSubmit, "alpha", new float[] { 1, 0 });
		btnAlphaAnim.setDuration(300);
		
		ObjectAnimator resultAlphaAnim = ObjectAnimator.ofFloat(llWrongResult, "alpha", new float[] { 0, 1 });
		resultAlphaAnim.setDuration(300);
		
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(btnAnim).with(btnAlphaAnim).with(resultAlphaAnim);
		animSet.addListener(new WrongResultAnimListener(this));
		animSet.start();
	}
}
