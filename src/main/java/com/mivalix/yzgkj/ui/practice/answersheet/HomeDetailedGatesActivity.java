/*
 * Shows the second-level gates of one chapter as a grid. The chapter index arrives in the
 * "chapter_index_id" extra, the chapter's subsessions are loaded from the database, and
 * Level2Adapter draws each one as locked, ready or finished with a star rating. Tapping a cell
 * that is not locked opens AnswerSheetViewPagerFragmentActivity with the incoming extras plus
 * "subsession_id". onResume reloads the list and the star total so results appear on return, then
 * tells the adapter to redraw.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.customview.SdLevel2GateView;
import com.mivalix.yzgkj.db.dao.ChapterDao;
import com.mivalix.yzgkj.db.dao.GatePracticeDao;
import com.mivalix.yzgkj.db.dao.SubsessionDao;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.domain.Subsession;
import com.mivalix.yzgkj.util.Constant;
import com.tencent.stat.StatService;

import java.util.ArrayList;

/**
 * 
 * @title 闯关二级目录
 */
public class HomeDetailedGatesActivity extends SdActionBarActivity{
	/**
	 * Set by the one-argument constructor, or else by updateSubsessionListData to this activity;
	 * onResume depends on that fallback before it builds GatePracticeDao.
	 */
	private Context context;
	private Level2Adapter mAdapter;

	/**
	 * Replaced rather than changed on each reload; the adapter and the click listener read the
	 * field on every call, so they always see the latest list.
	 */
	private ArrayList<Subsession> subsessionList; // get from db
	private int mLvl1GateIndex;
	private final static int TOTAL_RATING_NUM = 5;

	public HomeDetailedGatesActivity() {
	}

	public HomeDetailedGatesActivity(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(Constant.TAG, "level2 oncreate");
		setContentView(R.layout.fragment_level2_gates_new);
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt yields 0 when the extra is absent.
		mLvl1GateIndex = bundle.getInt("chapter_index_id");
		SubsessionDao subSesDao = new SubsessionDao(this);
		ChapterDao chapterDao = new ChapterDao(this);
		subsessionList = subSesDao.findSubsessionListByChapterID(mLvl1GateIndex);
		Chapter chapter = chapterDao.getChapter(mLvl1GateIndex);
		String capterStr = chapter.getDesc();

		GridView mList = (GridView) findViewById(R.id.level2_grid);
		mAdapter = new Level2Adapter();
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Status 1 is the same value that puts a cell in lock mode in the adapter, so taps
				// on locked cells do nothing.
				if(subsessionList.get(position).getStatus()!=1){
					Intent intent = new Intent(HomeDetailedGatesActivity.this,AnswerSheetViewPagerFragmentActivity.class);
					// Copies every incoming extra, including the chapter index, so the answer
					// sheet gets the chapter context along with the subsession id.
					intent.putExtras(getIntent());
					intent.putExtra("subsession_id", subsessionList.get(position).getIndexID());
					startActivity(intent);
				}
			}
		});

		setActionBarActionsResArray(new int[] {R.id.head_return, R.id.head_title });
		customizeActionBar(R.layout.head_basic_level2_page);

		// Line breaks become spaces before the split, so the title is the last word: "Chapter
		// 3\nTaxes" splits into "Chapter", "3", "Taxes" and shows "Taxes".
		String[] names = capterStr.replace("\r", " ").replace("\n"," ").split(" ");
		String actualName  = names[names.length-1];
		((TextView) mActionBar.getCustomView().findViewById(R.id.head_title))
		.setText(actualName);
		((TextView) mActionBar.getCustomView().findViewById(R.id.head_title))
		.setText(actualName);
		// Titles of 12 or more characters are squeezed horizontally; a 15-character title gets
		// scaleX 12/15 = 0.8, which keeps it about as wide as 12 characters.
		if(actualName.length()>=12){
			((TextView) mActionBar.getCustomView().findViewById(R.id.head_title))
			.setTextScaleX(12.0f/actualName.length());
		}
	}
	
	/**
	 * Same last-word rule as the action-bar title, used for each grid cell.
	 */
	private String getTag(String str){
		String[] strs = str.replace("\r", " ").replace("\n"," ").split(" ");
		return strs[strs.length-1];
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);

		// updating the the data for list
		updateSubsessionListData(mLvl1GateIndex);
		// updateSubsessionListData has to run first, because it refreshes the list used for the
		// denominator and sets context. Each subsession is worth 5 stars, so 4 subsessions show
		// "x/20".
		Integer courrentStar = new GatePracticeDao(context).getStarCount(mLvl1GateIndex);
		((TextView) mActionBar.getCustomView().findViewById(R.id.star_num)).setText(courrentStar+"/"+subsessionList.size()*5);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	class Level2Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return subsessionList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View ret = v;

			// Reuses a recycled cell view when the grid passes one in, and inflates a new one only
			// otherwise.
			if (ret == null) {
				ret = LayoutInflater.from(HomeDetailedGatesActivity.this)
						.inflate(R.layout.segment_home_level2_item_proxy,
								parent, false);
			}

			SdLevel2GateView level2View = ((SdLevel2GateView) ret
					.findViewById(R.id.level2_item));

			// Statuses 1, 2 and 3 map to locked, ready and finished; any other value sets no mode.
			if (subsessionList.get(position).getStatus()==1) {
				level2View.setAsLockMode();
			}
			else if(subsessionList.get(position).getStatus()==2){
				level2View.setAsReadyMode();
			}
			else if (subsessionList.get(position).getStatus()==3) {
				level2View.setAsFinishedMode();
			}
			
			String title = getTag(subsessionList.get(position).getDesc());
			level2View.setTitle(title);
			// Same squeeze rule with a limit of 16: a 20-character title gets scale 0.8.
			if(title.length()>16){
				level2View.setTitleScale(16.0f/title.length());
			}
			
			// The star count comes from the subsession itself, looked up by its own level.
			level2View.setRating(subsessionList.get(position).
					getStarNum(subsessionList.get(position).getLevel()));
			return ret;
		}
	}

	/**
	 * first time or already done to refresh the list
	 */
	public void updateSubsessionListData(Integer chapterID) {
		if(context == null){
			context = this;
		}
		SubsessionDao subSesDao = new SubsessionDao(context);
		subsessionList = subSesDao.findSubsessionListByChapterID(chapterID);
	}
}
