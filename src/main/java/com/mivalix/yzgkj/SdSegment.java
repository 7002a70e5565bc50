/*
 * One fragment type fills every part of the question screens, choosing what to build from the
 * layout id that getSegment stores in its arguments. onCreateView inflates that layout and fills
 * it from the Question, the question head, the submitted answer and the parsing-mode flag, all
 * carried in the same bundle. The four container layouts are not filled directly. They call
 * customizeFragment, which commits child segments into their placeholder ids, each built by
 * getSegment from this segment's arguments. The parsing-mode flag switches between answering, with
 * submit buttons, and reviewing, with the result head, explanation and video.
 */
package com.mivalix.yzgkj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivalix.yzgkj.customview.SdAnswerAllQuestionsView;
import com.mivalix.yzgkj.customview.SdChoiceItemView;
import com.mivalix.yzgkj.domain.Question;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.video.SdVideoSurfaceView;

public class SdSegment extends Fragment{

	public static final String KEY_LAYOUT_ID = "layout_id";
	
	private String text = null;
	
	/**
	 * Set at the top of onCreateView, and isParsingMode reads it, so it only holds a value once
	 * the view is being created.
	 */
	private Bundle mExtra;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mExtra = getArguments();
		String submitAnswer = mExtra.getString(
				Constant.KEY_AS_ANSWER_SUBMIT);
		// Kept index-aligned with the choice_items strings: indicators[i] marks the choice view
		// resIds[i].
		int resIds [] = {
				R.id.a_choice_1,
				R.id.a_choice_2,
				R.id.a_choice_3,
				R.id.a_choice_4};
		String[] indicators = 
				getResources().getStringArray(R.array.choice_items);
		int layoutId = mExtra.getInt(KEY_LAYOUT_ID);
		View ret = inflater.inflate(layoutId, container, false);
		
		Question question = 
				(Question) mExtra.getSerializable(Constant.KEY_EXTRA_QUESTION);
		// The head is joined in front of the description before HTML parsing, so markup in either
		// is rendered.
		String head = mExtra.getString(Constant.KEY_AS_ANSWER_QUESTON_HEAD);
		Log.d(Constant.TAG, "oncreateview segment layoutID = " + layoutId);
		switch (layoutId){
		case R.layout.segment_material:{
			Log.d(Constant.TAG, "update material region");
			text = mExtra.getString(Constant.KEY_AS_MATERIAL_TEXT);
			
			((TextView)ret.findViewById(R.id.mtl_textView2)).setText(text);
			
			break;
		}
		case R.layout.segment_answersheet_single_choice:{
			((TextView)(ret.findViewById(R.id.a_question)))
				.setText(Html.fromHtml(head + question.getQuestionDesc()));
         
			((TextView)ret.findViewById(R.id.a_choice_1).findViewById(R.id.a_item_text))
				.setText(question.getChoiceA());
			((TextView)ret.findViewById(R.id.a_choice_2).findViewById(R.id.a_item_text))
				.setText(question.getChoiceB());
			((TextView)ret.findViewById(R.id.a_choice_3).findViewById(R.id.a_item_text))
				.setText(question.getChoiceC());
			((TextView)ret.findViewById(R.id.a_choice_4).findViewById(R.id.a_item_text))
				.setText(question.getChoiceD());
			
			for(int  i = 0; i < resIds.length; i++){
				// Marking is a substring test. An answer made of indicators[0] followed by
				// indicators[2] marks the first and third choices, and a null answer marks none.
				if(submitAnswer != null && submitAnswer.contains(indicators[i]))
					((SdChoiceItemView)ret.findViewById(resIds[i])).updateIconStatus();
				
				// In parsing mode the selected background goes on each choice, not only on the
				// marked ones.
				if(isParsingMode())
					((SdChoiceItemView)ret.findViewById(resIds[i])).setBackgroundSelected();
			}
			
			setAnswerSheetBgColorForParsingMode(ret);
			
			break;
		}
		case R.layout.segment_answersheet_true_or_false:{
			((TextView)(ret.findViewById(R.id.a_question))).
				setText(Html.fromHtml(head + question.getQuestionDesc()));
			((TextView)ret.findViewById(R.id.a_choice_1).findViewById(R.id.a_item_text))
				.setText(question.getChoiceA());
			((TextView)ret.findViewById(R.id.a_choice_2).findViewById(R.id.a_item_text))
				.setText(question.getChoiceB());
			
			// Only the first two choice views are filled for true-or-false questions, so the loop
			// stops at 2.
			for(int  i = 0; i < 2; i++){
				if(submitAnswer != null && submitAnswer.contains(indicators[i]))
					((SdChoiceItemView)ret.findViewById(resIds[i])).updateIconStatus();
				
				if(isParsingMode())
					((SdChoiceItemView)ret.findViewById(resIds[i])).setBackgroundSelected();
			}
			
			setAnswerSheetBgColorForParsingMode(ret);
			
			break;
		}
		case R.layout.segment_answerparsing:{
			fillSegmentAnswerParsing(ret, question);
			break;
		}
		// Container layouts get their content from the child segments that customizeFragment
		// places in them.
		case R.layout.fragment_answersheet:
		case R.layout.fragment_answersheet_material_question:{
			customizeFragment(mExtra, container, true);
			break;
		}
		case R.layout.fragment_answersheet_material_question_parsing:
		case R.layout.fragment_answersheet_parsing:{
			customizeFragment(mExtra, container, false);
			break;
		}
		case R.layout.segment_answersheet_multi_choice:{
			((TextView)(ret.findViewById(R.id.a_question)))
				.setText(Html.fromHtml(head + question.getQuestionDesc()));
         
			((TextView)ret.findViewById(R.id.a_choice_1).findViewById(R.id.a_item_text))
				.setText(question.getChoiceA());
			((TextView)ret.findViewById(R.id.a_choice_2).findViewById(R.id.a_item_text))
				.setText(question.getChoiceB());
			((TextView)ret.findViewById(R.id.a_choice_3).findViewById(R.id.a_item_text))
				.setText(question.getChoiceC());
			((TextView)ret.findViewById(R.id.a_choice_4).findViewById(R.id.a_item_text))
				.setText(question.getChoiceD());
			
			for(int  i = 0; i < resIds.length; i++){
				if(submitAnswer != null && submitAnswer.contains(indicators[i]))
					((SdChoiceItemView)ret.findViewById(resIds[i])).updateIconStatus();
				
				if(isParsingMode())
					((SdChoiceItemView)ret.findViewById(resIds[i])).setBackgroundSelected();
			}
			
			setAnswerSheetBgColorForParsingMode(ret);
			
			break;
		}
			
		case R.layout.segment_submit_card:{
			// The hosting activity must implement View.OnClickListener or this cast throws; the
			// submit click is handled there.
			ret.findViewById(R.id.h_submit).setOnClickListener((View.OnClickListener)getActivity());
			// Enables as many question indicators as the count in the arguments; a missing key
			// gives 0.
			int count = mExtra.getInt("extra_question_count_in_sheet");
			((SdAnswerAllQuestionsView)ret.findViewById(R.id.all_answer_questions)).setChildEnable(count);
			((SdAnswerAllQuestionsView)ret.findViewById(R.id.all_answer_questions)).
				setAllChildBackground(R.drawable.shape_undo_indicator);
			((SdAnswerAllQuestionsView)ret.findViewById(R.id.all_answer_questions)).
				setAllChildTextColor(R.color.answersheet_item_indicator);
			
			break;
		}
		
		case R.layout.segment_answersheet_submit:{
			ret.findViewById(R.id.a_submit).setOnClickListener((View.OnClickListener)getActivity());
			break;
		}

		case R.layout.segment_sd_video_view:{
			SdVideoSurfaceView view = 
					(SdVideoSurfaceView) ret.findViewById(R.id.videoView1);
		}
		default:
			break;
		}
		
		return ret;
	}
	
	private void setAnswerSheetBgColorForParsingMode (View ret){
		if( isParsingMode())
			ret.setBackgroundColor(getResources().getColor(
				R.color.answer_sheet_bg_color_parsing_mode));
	}
	
	private boolean isParsingMode(){
		return mExtra.getBoolean(Constant.KEY_EXTRA_QUESTION_IS_PARSING_MODE);
	}
	
	/**
	 * All replacements go into one child-fragment transaction committed at the end, so the
	 * children live inside this segment's view. A question type other than the three known ones
	 * leaves the answer-sheet placeholder unfilled.
	 */
	private void customizeFragment(Bundle extra, ViewGroup container, 
			boolean isPracticing){
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		
		int mQuestionType = extra.getInt(Constant.KEY_EXTRA_QUESTION_TYPE);
		boolean mIsMaterial = extra.getBoolean(Constant.KEY_EXTRA_IS_MATERIAL);
		boolean isParsingMode = extra.getBoolean(Constant.KEY_EXTRA_QUESTION_IS_PARSING_MODE);
		
		if(Constant.TYPE_SINGLE == mQuestionType){
			ft.replace(R.id.p_answersheet, 
					getSegment(R.layout.segment_answersheet_single_choice, extra));
		}else if(Constant.TYPE_TOF == mQuestionType){
			ft.replace(R.id.p_answersheet, 
					getSegment(R.layout.segment_answersheet_true_or_false, extra));
		}else if(Constant.TYPE_MULTI == mQuestionType){
			Log.d("CMM", "init Multi-Choice Activity");
			ft.replace(R.id.p_answersheet, 
					getSegment(R.layout.segment_answersheet_multi_choice, extra));
		}

		if(mIsMaterial){
			ft.replace(R.id.sliding_bar_above, getSegment(R.layout.segment_material, extra));
		}
	
		
		// While answering, a separate submit segment is added only for multi-choice or material
		// questions.
		if (!isParsingMode){
			if(Constant.TYPE_MULTI == mQuestionType || mIsMaterial){
				ft.replace(R.id.p_submit_if_any, 
						getSegment(R.layout.segment_answersheet_submit, extra));
			}
		}else{
			Question question = (Question) extra.getSerializable(Constant.KEY_EXTRA_QUESTION);
			String refAnswer = question.getRefAnswer();
			String submitted = extra.getString(Constant.KEY_AS_ANSWER_SUBMIT);
			// The whole answer is compared ignoring case. With reference "AB", "ab" counts as
			// correct, but "BA" or a null answer does not.
			boolean isCorrect = 
					submitted != null && submitted.equalsIgnoreCase(refAnswer);
			//determine isCorrect reminder segment
			int resHeadId = 
					isCorrect ? R.layout.segment_answer_correct_reminder : 
						R.layout.segment_answer_incorrect_reminder;
			
			boolean hideIndicator = extra.getBoolean("EXTRA_PARSING_QUESTIONS_HIDE_INDICATOR");
			
			if(!hideIndicator)
				ft.replace(R.id.p_head, getSegment(resHeadId, extra));
			
			// The conclusion and reference are added to the parsing segment's own argument copy
			// after getSegment. This works because that segment's onCreateView runs only after the
			// commit below.
			SdSegment segmentParsing = getSegment(R.layout.segment_answerparsing, extra);
			Bundle segmentBundle = segmentParsing.getArguments();
			// The conclusion is the localized correct or incorrect string.
			// fillSegmentAnswerParsing compares it against the same resources to pick the text
			// colour.
			String concl = container.getResources().getString(
					isCorrect ? R.string.correct : R.string.incorrect);
			segmentBundle.putString(Constant.kEY_AS_ANSWER_CONCL, concl);
			segmentBundle.putString(Constant.KEY_AS_ANSWER_REF, refAnswer);
			ft.replace(R.id.p_parsing, segmentParsing);
			ft.replace(R.id.h_play_video, getSegment(R.layout.segment_sd_video_view, extra));
		}
		
		ft.commit();
	}
	
	/**
	 * Builds the conclusion line as a prefix, then the layout's existing conclusion text, then the
	 * reference answer. With submit "B" and reference "C" it reads your_ans + "B" + your_ans_tail
	 * + existing text + "C". A null or empty submission uses the you_not_submit string as the
	 * prefix.
	 */
	private void fillSegmentAnswerParsing(View ret, Question question){
		String submit = (String) getArguments().get(Constant.KEY_AS_ANSWER_SUBMIT);
		String des = null;
		if( submit == null || submit.equals("")){
			des = getResources().getString(R.string.you_not_submit);
		}else{
			des = getResources().getString(R.string.your_ans) + submit;
			des += getResources().getString(R.string.your_ans_tail);
		}
		
		des += (String) ((TextView)ret.findViewById(R.id.conclusion)).getText();
		des += (getArguments().getString(Constant.KEY_AS_ANSWER_REF));
		((TextView)ret.findViewById(R.id.conclusion)).setText(des);
		
		String cocl = getArguments().getString(Constant.kEY_AS_ANSWER_CONCL);
		// The conclusion key is set only by customizeFragment, so this relies on the segment
		// having been built there. A value matching neither string keeps the layout's colour.
		if(cocl.equals(getResources().getString(R.string.correct))){
			((TextView)ret.findViewById(R.id.conclusion)).
				setTextColor(getResources().getColor(R.color.conclusion_right));
		}else if(cocl.equals(getResources().getString(R.string.incorrect))){
			((TextView)ret.findViewById(R.id.conclusion)).
				setTextColor(getResources().getColor(R.color.conclusion_wrong));
		}
		
		((TextView)ret.findViewById(R.id.detail)).
				setText(question.getParsing());
	}
	
	/**
	 * The new bundle holds the same entries as extra, so adding the layout id leaves the caller's
	 * bundle unchanged and each child gets its own arguments to extend.
	 */
	public static SdSegment getSegment(int layoutId, Bundle extra){
		SdSegment seg = new SdSegment();
		Bundle bundle = new Bundle(extra);
		bundle.putInt(KEY_LAYOUT_ID, layoutId);
		seg.setArguments(bundle);
		return seg;
	}
}
