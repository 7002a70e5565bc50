/*
 * Lists the chapters of one course that hold favourite or wrong questions; "key_book_type" chooses
 * which. A header row shows the course total, and each chapter row shows the chapter's own count.
 * Favourites are loaded through QuestionDao and wrong questions through GatePracticeDao, each into
 * a chapter list and a count list read with the same index. ListAdapter puts the header at
 * position 0 and shifts chapter rows by HEAD_ITEM_COUNT. Tapping a chapter opens
 * BookLevel2Activity, and the mNeedToReloadData flag controls when onResume queries the database
 * again.
 */
package com.mivalix.yzgkj.ui.practice.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.db.dao.CourseDao;
import com.mivalix.yzgkj.db.dao.GatePracticeDao;
import com.mivalix.yzgkj.db.dao.QuestionDao;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.util.Constant;
import com.tencent.stat.StatService;

import java.util.ArrayList;

/**
 * 
 * @title 历史页面展示一级目录activity
 * @description 展示收藏和错题一级目录
 */
public class BookLevel1Activity extends SdActionBarActivity implements AdapterView.OnItemClickListener {

	private Integer courseID;
	private ListAdapter mAdapter;
	/**
	 * Two view types let the ListView recycle header views and chapter views separately.
	 */
	private static final int TYPE_HEAD = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_COUNT = 2;
	private static final int HEAD_ITEM_COUNT = 1;

	/**
	 * Element i of eachChapterFavouriteNum is shown beside chapter i of this list, so the two must
	 * be loaded together.
	 */
	private ArrayList<Chapter> capterListBookLeaveAllFavourites;
	/**
	 * Paired with eachChapterWrongNum by index, in the same way as the favourites lists.
	 */
	private ArrayList<Chapter> capterListBookLeaveAllWrongQuestions;
	private Integer favouriteCount;
	private Integer wrongNumByCourse;
	private ListView mList;
	private QuestionDao questionDao;
	private GatePracticeDao gatePracticeDao;
	private ArrayList<Integer> eachChapterFavouriteNum;
	private ArrayList<Integer> eachChapterWrongNum;
	private CourseDao courseDao;

	private int bookType;
	/**
	 * Cleared at the end of onCreate and set again after each onResume, so only the first resume
	 * after creation skips the reload.
	 */
	private boolean mNeedToReloadData = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		courseDao = new CourseDao(this);
		Bundle bundle = getIntent().getExtras();
		String title = "";
		bookType = bundle.getInt("key_book_type");
		courseID = bundle.getInt("home_course_index_id");
		// Only the DAO for the chosen book type is created; onResume reuses that same DAO for its
		// reload.
		if (bookType == Constant.BOOK_TYPE_FAVOURITE) {
			title = (String) this.getResources().getText(R.string.title_favourite);
			questionDao = new QuestionDao(this);
			capterListBookLeaveAllFavourites = questionDao
					.findChapterListIsFavourite(courseID);
			favouriteCount = questionDao
					.getAllfavouriteByCourseID(courseID);
			eachChapterFavouriteNum = questionDao
			.findChapterListIsFavouriteNum(courseID);

		} else if (bookType == Constant.BOOK_TYPE_WRONG) {
			title = (String) this.getResources().getText(R.string.title_wrong);
			gatePracticeDao = new GatePracticeDao(this);
			capterListBookLeaveAllWrongQuestions = gatePracticeDao
					.getWrongQuestionListByChaper(courseID);
			wrongNumByCourse = gatePracticeDao
					.getWrongQuestionCountByCourse(courseID);
			eachChapterWrongNum = gatePracticeDao.getWrongQuestionCountByChaper(courseID);
		}
		
		// Prevents the onResume right after creation from repeating the queries just run.
		mNeedToReloadData = false;
		String courseDesc = courseDao.getCourse(courseID)
		.getDesc();
		setActionBarActionsResArray(new int[] { R.id.head_return });
		customizeActionBar(R.layout.head_basic);
		((TextView) mActionBar.getCustomView().findViewById(R.id.head_title))
				.setText(courseDesc + title);

		setContentView(R.layout.listview2);
		mList = (ListView) findViewById(R.id.listview);
		mAdapter = new ListAdapter(bookType);
		mList.setAdapter(mAdapter);
		// The count is the chapter rows plus 1 for the header. The list background takes the
		// colour that follows the last row: header plus 2 chapters gives 3, the last row at
		// position 2 is dark, so the list is gray.
		if(mAdapter.getCount()%2 == 1){//含有head
			mList.setBackgroundResource(R.color.book_gray);
		}else{
			mList.setBackgroundResource(R.color.book_dark);
		}
		mList.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (mNeedToReloadData) {

			// The book type is read again from the intent before choosing which lists to reload.
			bookType = getIntent().getExtras().getInt("key_book_type");
			if (bookType == Constant.BOOK_TYPE_FAVOURITE) {
				capterListBookLeaveAllFavourites = questionDao
						.findChapterListIsFavourite(courseID);
				favouriteCount = questionDao
						.getAllfavouriteByCourseID(courseID);
				eachChapterFavouriteNum = questionDao
				.findChapterListIsFavouriteNum(courseID);

			} else if (bookType == Constant.BOOK_TYPE_WRONG) {
				capterListBookLeaveAllWrongQuestions = gatePracticeDao
						.getWrongQuestionListByChaper(courseID);
				wrongNumByCourse = gatePracticeDao
						.getWrongQuestionCountByCourse(courseID);
				eachChapterWrongNum = gatePracticeDao.getWrongQuestionCountByChaper(courseID);
			}
			mAdapter.notifyDataSetChanged();
		}
		
		// From now on, any later resume, such as returning from level 2, reloads the counts.
		mNeedToReloadData = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	class ListAdapter extends BaseAdapter {

		/**
		 * Book types other than the two known ones give a count of 0, so nothing is drawn.
		 */
		int mTypeBook = -1;

		public ListAdapter(int type) {
			mTypeBook = type;
		}

		@Override
		public int getCount() {
			if (mTypeBook == Constant.BOOK_TYPE_FAVOURITE) {
				return capterListBookLeaveAllFavourites.size()
						+ BookLevel1Activity.HEAD_ITEM_COUNT;
			} else if (mTypeBook == Constant.BOOK_TYPE_WRONG) {
				return capterListBookLeaveAllWrongQuestions.size()
						+ BookLevel1Activity.HEAD_ITEM_COUNT;
			}
			return 0;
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
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			// Only position 0 is the header; every other position is a chapter row.
			return position == 0 ? TYPE_HEAD : TYPE_ITEM;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View ret = null;
			if (mTypeBook == Constant.BOOK_TYPE_FAVOURITE) {
				if (getItemViewType(position) == TYPE_HEAD) {
					ret = v;
					if (ret == null) {
						ret = LayoutInflater.from(
								BookLevel1Activity.this.getApplicationContext())
								.inflate(R.layout.book_item_head, parent, false);
					}
					((TextView) ret.findViewById(R.id.module_name))
							.setText(BookLevel1Activity.this.getResources()
									.getString(R.string.favor_start)
									+ String.valueOf(favouriteCount)
									+ BookLevel1Activity.this.getResources()
											.getString(R.string.favor_end));

					// A zero course total hides the whole list and shows empty_text.
					if (favouriteCount == 0) {
						mList.setVisibility(View.INVISIBLE);
						findViewById(R.id.empty_text).setVisibility(
								View.VISIBLE);
					}
				} else if (getItemViewType(position) == TYPE_ITEM) {
					ret = v;
					if (ret == null) {
						ret = LayoutInflater.from(
								BookLevel1Activity.this.getApplicationContext())
								.inflate(R.layout.book_item_1, parent, false);
					}
					// Rows alternate colour: odd positions are gray and even positions dark,
					// counting the header as position 0.
					if (position % 2 == 1) {
						ret.setBackgroundResource(R.color.book_gray);
					} else {
						ret.setBackgroundResource(R.color.book_dark);
					}

					((TextView) ret.findViewById(R.id.ques_num)).setText(
							String.valueOf(eachChapterFavouriteNum.get(position - BookLevel1Activity.HEAD_ITEM_COUNT)) +
							BookLevel1Activity.this.getResources()
									.getString(R.string.item_end));
					Chapter chapter = capterListBookLeaveAllFavourites
							.get(position - BookLevel1Activity.HEAD_ITEM_COUNT);
					((TextView) ret.findViewById(R.id.module_name))
							.setText(deTail(chapter.getDesc()));
				}
			} else if (mTypeBook == Constant.BOOK_TYPE_WRONG) {
				if (getItemViewType(position) == TYPE_HEAD) {
					ret = v;
					if (ret == null) {
						ret = LayoutInflater.from(
								BookLevel1Activity.this.getApplicationContext())
								.inflate(R.layout.book_item_head, parent, false);
					}
					((TextView) ret.findViewById(R.id.module_name))
							.setText(BookLevel1Activity.this.getResources()
									.getString(R.string.error_start)
									+ String.valueOf(wrongNumByCourse)
									+ BookLevel1Activity.this.getResources()
											.getString(R.string.error_end));

					// A zero wrong-question total hides the list and shows empty_text, as in the
					// favourites branch.
					if (wrongNumByCourse == 0) {
						mList.setVisibility(View.INVISIBLE);
						findViewById(R.id.empty_text).setVisibility(
								View.VISIBLE);
					}
				} else if (getItemViewType(position) == TYPE_ITEM) {
					ret = v;
					if (ret == null) {
						ret = LayoutInflater.from(
								BookLevel1Activity.this.getApplicationContext())
								.inflate(R.layout.book_item_1, parent, false);
					}

					if (position % 2 == 1) {
						ret.setBackgroundResource(R.color.book_gray);
					} else {
						ret.setBackgroundResource(R.color.book_dark);
					}
					((TextView) ret.findViewById(R.id.ques_num)).setText(
							String.valueOf(eachChapterWrongNum.get(position - BookLevel1Activity.HEAD_ITEM_COUNT)) +
							BookLevel1Activity.this.getResources()
									.getString(R.string.item_end));
					Chapter chapter = capterListBookLeaveAllWrongQuestions
							.get(position - BookLevel1Activity.HEAD_ITEM_COUNT);
					String name = chapter.getDesc();

					((TextView) ret.findViewById(R.id.module_name))
							.setText(BookLevel1Activity.this.deTail(name));
				}
			}
			return ret;
		}
	}

	/**
	 * Line breaks become spaces, keeping the full description on one line.
	 */
	private String deTail(String str) {
		return str.replace("\n", " ").replace("\r", " ");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header and does not respond to taps.
		if (position > 0) {
			Intent intent = new Intent(getBaseContext(),
					BookLevel2Activity.class);
			intent.putExtras(this.getIntent().getExtras());
			intent.putExtra("key_book_type", bookType);
			
			// For example, tapping position 3 passes level-1 index 2.
			final int actaulItemIndex = position
					- BookLevel1Activity.HEAD_ITEM_COUNT;
			intent.putExtra("key_level1_index", actaulItemIndex);
			if (bookType == Constant.BOOK_TYPE_FAVOURITE) {
				// The chapter's id is passed under the KEY_BOOK_LEVEL2_TITLES key.
				intent.putExtra("KEY_BOOK_LEVEL2_TITLES",
						capterListBookLeaveAllFavourites.get(actaulItemIndex)
								.getId());

			} else if (bookType == Constant.BOOK_TYPE_WRONG) {
				intent.putExtra("KEY_BOOK_LEVEL2_TITLES",
						capterListBookLeaveAllWrongQuestions
								.get(actaulItemIndex).getId());
			}
			startActivity(intent);
		}
	}
}
