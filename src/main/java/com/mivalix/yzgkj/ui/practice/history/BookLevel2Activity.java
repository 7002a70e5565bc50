/*
 * Lists the sections of one chapter that hold favourite or wrongly answered questions, with a
 * question count on each row; the book type in the launching intent picks which. onCreate loads
 * two parallel lists, section descriptions and their counts, from QuestionDao for the favourites
 * book or from GatePracticeDao for the wrong book. The adapter reads both lists at the same
 * position. Tapping a row builds matching lists of question indexes and submitted answers and
 * opens DetailedParsingPageActivity with request code 0. When that page returns result code 1,
 * onActivityResult reloads both lists for the same chapter and redraws the rows.
 */
package com.mivalix.yzgkj.ui.practice.history;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.db.dao.GatePracticeDao;
import com.mivalix.yzgkj.db.dao.QuestionDao;
import com.mivalix.yzgkj.domain.GatePractice;
import com.mivalix.yzgkj.domain.Subsession;
import com.mivalix.yzgkj.ui.practice.answersheet.DetailedParsingPageActivity;
import com.mivalix.yzgkj.util.Constant;
import com.tencent.stat.StatService;

import java.util.ArrayList;

public class BookLevel2Activity extends SdActionBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * Compared with Constant.BOOK_TYPE_FAVOURITE and Constant.BOOK_TYPE_WRONG; any other value
	 * leaves both row lists null and the list empty.
	 */
	private int bookType;
	/**
	 * The two lists run in parallel: the section at a position here has its question count at the
	 * same position in bookLevel2SubsessionNumList.
	 */
	private ArrayList<Subsession> bookLevel2SubsessionList;
	private ArrayList<Integer> bookLevel2SubsessionNumList;
	/**
	 * Practice records of the chapter; the wrong book takes the tapped row's record from here by
	 * its position.
	 */
	private ArrayList<GatePractice> gatePracticeList;
	private GatePracticeDao gatePractice;
	private ListAdapter mAdapter;
	/**
	 * Created only for the favourites book; onActivityResult reuses it when reloading that book.
	 */
	private QuestionDao questionDao;
	private int mLv1Index;
	
	/**
	 * Read from the extra named KEY_BOOK_LEVEL2_TITLES and reused for every reload of this
	 * chapter.
	 */
	private Integer chapterID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarActionsResArray(new int[] {R.id.head_return});
		customizeActionBar(R.layout.head_basic);

		// Bundle.getInt returns 0 for any key that is absent.
		Bundle bundle = getIntent().getExtras();
		bookType = bundle.getInt("key_book_type");
		mLv1Index = bundle.getInt("key_level1_index");
		chapterID = bundle.getInt("KEY_BOOK_LEVEL2_TITLES");
		
		gatePractice = new GatePracticeDao(this);
		gatePracticeList = gatePractice.findGatePracticeListByChapter(chapterID);
		String title = "";
		if(bookType == Constant.BOOK_TYPE_FAVOURITE){
			title += getResources().getString(R.string.favor_book_title);
			questionDao = new QuestionDao(this);
			bookLevel2SubsessionList = questionDao.findFavouriteQuestionListByChapterID(chapterID);
			bookLevel2SubsessionNumList = questionDao.findFavouriteQuestionNumList(chapterID);
		}else if(bookType == Constant.BOOK_TYPE_WRONG){
			title += getResources().getString(R.string.error_book_title);
			bookLevel2SubsessionList = gatePractice.findWrongQuestionListByChapterID(chapterID);
			bookLevel2SubsessionNumList = gatePractice.findWrongQuestionNumListByChapterID(chapterID);
		}
		setTitle(title);
		setContentView(R.layout.listview2);
		ListView mList = (ListView)findViewById(R.id.listview);
		mAdapter = new ListAdapter(bookType);
		mList.setAdapter(mAdapter);
		
		// The list background continues the row stripes below the last row: with 4 rows the last
		// one (index 3) is dark, so the background is gray; with 3 rows the last one is gray, so
		// the background is dark.
		if(mAdapter.getCount() % 2 == 0){
			mList.setBackgroundResource(R.color.book_gray);
		}else{
			mList.setBackgroundResource(R.color.book_dark);
		}
		mList.setOnItemClickListener(this);
		
	}	

	class ListAdapter extends BaseAdapter {
		int mTypeBook = -1;

		public ListAdapter(int type) {
			this.mTypeBook = type;
		}

		@Override
		public int getCount() {

			// The list is read only for the two known book types, so any other type gives 0 rows
			// without touching the null lists.
			return mTypeBook == Constant.BOOK_TYPE_FAVOURITE ? bookLevel2SubsessionList.size()
					: mTypeBook == Constant.BOOK_TYPE_WRONG ? bookLevel2SubsessionList
							.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = null;
			if (convertView == null) {
				ret = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.book_item_1, parent, false);
			} else {
				ret = convertView;
			}

			// The colour is set on every bind because a recycled view still carries the previous
			// row's colour.
			if (position % 2 == 0) {
				ret.setBackgroundResource(R.color.book_gray);
			} else {
				ret.setBackgroundResource(R.color.book_dark);
			}

			((TextView) ret.findViewById(R.id.ques_num))
					.setText(bookLevel2SubsessionNumList.get(position)
							+ getResources().getString(R.string.item_end));
			((TextView) ret.findViewById(R.id.module_name))
					.setText(bookLevel2SubsessionList.get(position).getDesc());

			return ret;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(this, DetailedParsingPageActivity.class);
		// The original extras are carried over first, then key_book_type is written again with
		// this screen's value.
		intent.putExtras(getIntent().getExtras());
		intent.putExtra("key_book_type", bookType);
		String questionIndexIDReference = "";
		GatePractice mgatePractice = null;
		ArrayList<String> submitAnswers = new ArrayList<String>();
		ArrayList<Integer> questionIndexs = new ArrayList<Integer>();
		// gatePracticeList holds the sections with wrong answers, in the rows of the wrong book
		if(bookType == Constant.BOOK_TYPE_WRONG && gatePracticeList.size() > 0){
			mgatePractice = gatePracticeList.get(pos);// 1、先去获取当前章节同一小节中的所有练习题（已做）
			questionIndexIDReference = mgatePractice.getqIndexIDAndReferenceAnswer();//获得当前一章节中的所有题目、参考答案、回答结果
		}
		
		// The favourites book takes its question indexes from the favourites of the tapped
		// section, each with its answer in the section's practice record ("" when not in it).
		if(bookType == Constant.BOOK_TYPE_FAVOURITE){	//2、在收藏本
			
			QuestionDao questionDao = new QuestionDao(this);
			Subsession ss = bookLevel2SubsessionList.get(pos);//返回所选的当前小节
			Integer indexID = ss.getIndexID();
			questionIndexs = questionDao.findFavouriteQuestionListBySubsession(indexID);
			mgatePractice = gatePractice.getWrongQuestionCountBySubsession(indexID);
			questionIndexIDReference = mgatePractice == null ? null : mgatePractice.getqIndexIDAndReferenceAnswer();
			ArrayList<Integer> practised = new ArrayList<Integer>();
			ArrayList<String> answers = new ArrayList<String>();
			if (questionIndexIDReference != null && !questionIndexIDReference.equals("")) {
				practised = mgatePractice.extractQuestionNums(questionIndexIDReference);
				answers = mgatePractice.extractSubmitAnswers(questionIndexIDReference);//提取当前做的练习题以及参考答案情况
			}
			// Aligns one answer to each favourite: with favourites [5, 9], practised [9, 3] and
			// answers [A, B], submitAnswers becomes ["", A].
			for (Integer questionIndex : questionIndexs) {
				int i = practised.indexOf(questionIndex);
				submitAnswers.add(i < 0 ? "" : answers.get(i));
			}
			
		}else if(bookType == Constant.BOOK_TYPE_WRONG){	//3、在错题本 
			ArrayList<String> answers = mgatePractice.extractSubmitAnswers(questionIndexIDReference);
			ArrayList<Integer> practised = mgatePractice.extractQuestionNums(questionIndexIDReference);//先取得当前用户做的练习题
			QuestionDao questionDao = new QuestionDao(this);
			// only the wrong ones, as the row counts them: answered, and not the reference answer
			for (int i = 0; i < practised.size(); i++) {
				// A blank answer counts as unanswered, and the trims let an answer of "A " match a
				// reference of "A". With answers [A, "", C] against references [A, B, B], only the
				// third question is kept.
				if (!answers.get(i).equals("") && !answers.get(i).trim().equals(questionDao.getQuestionReferenceAnswer(practised.get(i)).trim())) {
					questionIndexs.add(practised.get(i));
					submitAnswers.add(answers.get(i));
				}
			}
		}
		
		
		// When there are no questions to show, the tap does nothing; request code 0 is the only
		// one onActivityResult handles.
		if (questionIndexs.size() != 0) {
			intent.putStringArrayListExtra(
					"extra_parsing_questions_answer_submit",
					submitAnswers);
			intent.putIntegerArrayListExtra("extra_parsing_questions_index",
					questionIndexs);
			intent.putExtra(
					"EXTRA_PARSING_QUESTIONS_HIDE_INDICATOR", true);
			intent.putExtra("EXTRA_PARSING_QUESTION_LEVEL2_INDEX", pos);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		Log.d("CMM6", "onActivityResult reqCode = " + reqCode + ", resultCode = " + resultCode);
		if (reqCode == 0) {
			switch (resultCode) {
			// Result code 1 from the parsing page (a favourite changed) reloads this chapter's
			// sections of this book and redraws the rows.
			case 1:

				// Both the practice records and the row lists are read again, so onItemClick and
				// the adapter work on the same data. Any book other than favourites is reloaded as
				// the wrong book here.
				gatePractice = new GatePracticeDao(this);
				gatePracticeList = gatePractice.findGatePracticeListByChapter(chapterID);
				if (bookType == Constant.BOOK_TYPE_FAVOURITE) {
					bookLevel2SubsessionList = questionDao.findFavouriteQuestionListByChapterID(chapterID);
					bookLevel2SubsessionNumList = questionDao.findFavouriteQuestionNumList(chapterID);
				} else {
					bookLevel2SubsessionList = gatePractice.findWrongQuestionListByChapterID(chapterID);
					bookLevel2SubsessionNumList = gatePractice.findWrongQuestionNumListByChapterID(chapterID);
				}
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(reqCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports each page start to StatService; onPause reports the matching stop.
		StatService.onResume(this);
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
