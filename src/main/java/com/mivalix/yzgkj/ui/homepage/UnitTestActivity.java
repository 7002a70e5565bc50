/*
 * Runs a unit test of up to 20 questions, or replays a finished one for analysis. In analysis
 * mode, questions come from the "questionList" extra. Otherwise they come from QuestionDao for the
 * subsession id and are shuffled. The first 20 become displayedQuestions, which size the page
 * indicator and the pager, and answers are kept in the static mapUserAnswer. submitResult sends
 * the answers and questions to UnitTestSubmitResultActivity and finishes.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.CircleStatusView;
import com.mivalix.yzgkj.customview.MyHomeWorkView;
import com.mivalix.yzgkj.customview.QuesNumIndicator;
import com.mivalix.yzgkj.dao.QuestionDao;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.ui.practice.UnitTestSubmitResultActivity;
import com.mivalix.yzgkj.util.AppPreferences;
import com.tencent.stat.StatService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitTestActivity extends FragmentActivity {

	private MyHomeWorkView viewPager;

	private QuesNumIndicator indicator;

	private ArrayList<Question> questions;

	/**
	 * Created during field initialisation, so it already exists when initViews attaches it.
	 */
	View.OnClickListener clickListener = new UnitTestClickListener(this);

	private Handler handler = new UnitTestHandler(this);

	/**
	 * Holds -1 when the "subsessionIds" extra is missing.
	 */
	private int subsessionId;

	public boolean isShowAnalyse;

	/**
	 * Static, so one map is shared by every instance. onCreate replaces it from the "answer" extra
	 * and onStop clears it once the test is finishing.
	 */
	public static Map<Integer, List<String>> mapUserAnswer = new HashMap<Integer, List<String>>();

	AppPreferences prefs;

	Button answerButton;

	public List<Question> questionList;

	/** 当前显示的题目（最多 20 道） */
	List<Question> displayedQuestions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_test);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		isShowAnalyse = intent.getBooleanExtra("isShowAnalyse", false);
		subsessionId = intent.getIntExtra("subsessionIds", -1);
		if (isShowAnalyse) {
			// In analysis mode the caller supplies the questions already in order, and they are
			// not shuffled later.
			questions = new ArrayList<Question>();
			questions = (ArrayList<Question>) intent
					.getSerializableExtra("questionList");
		}
		List<Map<Integer, List<String>>> data = (List<Map<Integer, List<String>>>) intent
				.getSerializableExtra("answer");
		if (data != null && data.size() > 0) {
			// Only the first map in the list is used, and it replaces the shared static map
			// outright.
			mapUserAnswer = data.get(0);
		}
		initViews();
		initData(subsessionId);

	}

	protected void initViews() {
		indicator = (QuesNumIndicator) findViewById(R.id.qi_indicator);
		viewPager = (MyHomeWorkView) findViewById(R.id.id_vp);
		findViewById(R.id.im_back_text).setOnClickListener(clickListener);
		answerButton = (Button) findViewById(R.id.unit_test_page_subsession_answer);

		if (isShowAnalyse) {
			answerButton.setVisibility(View.INVISIBLE);
		} else {
			answerButton.setOnClickListener(clickListener);
		}

		prefs = AppPreferences.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.trackBeginPage(this, "UnitTestActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.trackEndPage(this, "UnitTestActivity");
	}

	public void initData(Integer subsessionId) {
		if (subsessionId == null)
			return;

		if (!isShowAnalyse) {
			QuestionDao dao = new QuestionDao(this);
			questions = dao.findQuestionList(subsessionId);
			// With no questions, the activity shows a toast and finishes before any view gets
			// data.
			if (questions == null || questions.size() < 1) {
				Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
		}

		// selectQuestions must run before the indicator and pager calls, because both are sized
		// from displayedQuestions.
		selectQuestions();
		indicator.setTabItemTitles(buildPageTitles(displayedQuestions.size()));
		viewPager.setDataSource(displayedQuestions.size(), this);

		indicator.setViewPager(viewPager, 0);
		if (isShowAnalyse) {
			// In analysis mode, further setup waits for the indicator's init-complete callback.
			indicator.setInitCompleteListener(new InitCompletedListener(this));
		}
	}

	/**
	 * Sets each indicator circle from the "resultStates" int array by position. The array needs at
	 * least as many entries as the indicator has children, so 20 circles need 20 states.
	 */
	final void applyResultStates() {
		int childCount = indicator.getChildCount();
		Intent it = getIntent();
		int[] states = it.getIntArrayExtra("resultStates");
		for (int i = 0; i < childCount; i++) {
			((CircleStatusView) indicator.getChildAt(i)).setStatus(states[i]);
		}

	}

	private List<String> buildPageTitles(int maxNum) {
		List<String> titles = new ArrayList<String>();
		// Titles start at 1, so three questions give "1", "2" and "3".
		for (int i = 1; i <= maxNum; i++) {
			titles.add(i + "");
		}

		return titles;
	}

	final void submitResult() {
		// The answer map is wrapped in a one-element list, the same shape onCreate reads from the
		// "answer" extra.
		List<Map<Integer, List<String>>> data = new ArrayList<Map<Integer, List<String>>>();
		data.add(mapUserAnswer);
		Intent intent = new Intent(this, UnitTestSubmitResultActivity.class);
		intent.putExtra("data", (Serializable) data);
		intent.putExtra("questionList", questions);
		intent.putExtra("chapterId", subsessionId);
		startActivity(intent);
		// finish() lets onStop clear the shared answer map once the test is leaving.
		this.finish();
	}

	private List<Question> selectQuestions() {
		// If questions is null or empty, displayedQuestions is left as it was.
		if (questions != null && questions.size() > 0) {
			if (!isShowAnalyse) {
				Collections.shuffle(questions); // 随机排序
			}

			if (questions.size() > 20) {
				// subList is a view of the first 20 questions after shuffling; 35 questions give
				// items 0 to 19.
				displayedQuestions = questions.subList(0, 20);
			} else {
				displayedQuestions = questions;
			}
		}

		return displayedQuestions;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The map is cleared only when finishing, so a stop for a configuration change or
		// backgrounding keeps the answers.
		if (mapUserAnswer != null && isFinishing()) {
			mapUserAnswer.clear();
		}
	}

	public List<Question> getQuestionList() {
		return displayedQuestions;
	}

	public Handler getHandler() {
		return handler;
	}

	public QuesNumIndicator getNumIndicator() {
		return indicator;
	}

}
