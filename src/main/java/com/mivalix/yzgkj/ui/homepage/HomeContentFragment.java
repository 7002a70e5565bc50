/*
 * Shows one course's chapters in a single ListView built by Level1Adapter: an optional ad row at
 * position 0, then a head row with a course background and a random blurb, then one gate row per
 * chapter, each followed by a divider. onCreateView reads the stored course index from shared
 * preferences, builds the ad list and a first chapter list, and wires up the adapter. onResume
 * calls refresh, which reloads the chapters for indexID, sets the activity title and redraws the
 * list. getCount, getItemViewType and getGateIndexByPosition all read mShowingAd, so all three
 * shift together when the ad row appears or is hidden.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.SdLevel1GateView;
import com.mivalix.yzgkj.customview.SdViewPager;
import com.mivalix.yzgkj.db.dao.ChapterDao;
import com.mivalix.yzgkj.db.dao.CourseDao;
import com.mivalix.yzgkj.db.dao.GatePracticeDao;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.domain.Course;
import com.mivalix.yzgkj.network.AdActivity;
import com.mivalix.yzgkj.network.Downloader;
import com.mivalix.yzgkj.network.HomeAd;
import com.mivalix.yzgkj.ui.practice.answersheet.HomeDetailedGatesActivity;
import com.mivalix.yzgkj.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeContentFragment extends Fragment {

	private ListView mList;
	private Level1Adapter mAdapter;
	private static final int ITEM_TYPE_COUNT = 4;
	private static final int TYPE_HEAD = 0;
	private static final int TYPE_AD = 1;
	private static final int TYPE_LEVEL1_GATE = 2;
	private static final int TYPE_DIVIDER = 3;
	/**
	 * Set from last_access_course only on the activity's first entry, and used here only in a log
	 * line.
	 */
	private int mCourseIndex;
	
	/**
	 * Cleared when there are no ads or none match the stored order, and by hideAdvPager.
	 */
	private boolean mShowingAd = true;

	private String[] mHeadTexts;
	private ArrayList<Chapter> contentCapterList;
	private ArrayList<HomeAd> mAdContentlists;
	/**
	 * Course id used to load chapters, pick the head background and blurb, and set the title.
	 */
	private Integer indexID = null;
	private Context context;

	public HomeContentFragment() {
		
	}
	
    /**
     * The stored context is used by updateChapterList. The no-arg constructor leaves it null, so
     * that method falls back to the activity.
     */
    public HomeContentFragment(Context context) {
    	this.context = context;
		
	}

    private LayoutInflater mInflater;
    
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SharedPreferences setting = getActivity().getSharedPreferences("share_pref_name", Context.MODE_PRIVATE);
		int lastAccessCouse = setting.getInt("last_access_course", 0);
		// The activity's first-enter flag is cleared here, so only the first creation takes on the
		// last accessed course.
		if (((HomePageActivity) getActivity()).isFirstEnter()) {
			((HomePageActivity) getActivity()).setFirstEnter(false);
			mCourseIndex = lastAccessCouse;
		}
		boolean saveCourseIndexID = setting.getBoolean("save_course_index_id_is_first", true);
		SharedPreferences.Editor editor = setting.edit();
		// On the first run indexID is zeroed and the flag is put as false on the editor.
		if (saveCourseIndexID) {
			setIndexID(0);
			editor.putBoolean("save_course_index_id_is_first", false);
		}
		// indexID is replaced by the stored value, with 0 as the default, so after this line it
		// follows the preference.
		indexID = setting.getInt("save_course_index_id", 0);
		Log.d(Constant.TAG, "HomeContentFragment mCourseIndex = " + mCourseIndex);
		
		initAdvPagerContent();
		// Loads course 0 so contentCapterList is non-null before getCount runs. refresh in
		// onResume reloads it for indexID.
		findCapterList(0);
		mInflater = inflater;
		View ret = inflater.inflate(R.layout.fragment_home_content_new, container, false);
		mList = (ListView) ret.findViewById(R.id.level1_list);
		mAdapter = new Level1Adapter();
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
            	// Only gate rows respond to taps. Head, ad and divider taps are ignored.
            	if (mAdapter.getItemViewType(position) == TYPE_LEVEL1_GATE) {
            			Intent intent = new Intent(getActivity(), HomeDetailedGatesActivity.class);
            			intent.putExtra("chapter_index_id", contentCapterList.get(getGateIndexByPosition(position)).getId());
            			startActivity(intent);
            	}
            }
        });

		// The head row's getView needs these texts; it runs at layout time, after this method
		// returns.
		mHeadTexts = getResources().getStringArray(R.array.head_desc_array);
		return ret;
	}

	private String getRandomHeadText() {
		int index = (int) (Math.random() * mHeadTexts.length);
		if (index == mHeadTexts.length) {
			index = mHeadTexts.length - 1;
		}
		String candiate = mHeadTexts[index];
		String courseName = getCourse(getIndexID()).getDesc();
		String ret = candiate.replace("@course", courseName);
		return ret;
	}

	/**
	 * Removes the head row and any ad row, then halves, because each chapter takes a gate row and
	 * a divider row. With the ad shown, position 4 gives (4-1-1)/2 = 1, and divider position 5
	 * also gives 1.
	 */
	private int getGateIndexByPosition(int position) {
		return (position - 1 - (mShowingAd ? 1 : 0)) / 2;
	}

	private void initAdvPagerContent() {
		Downloader nwLoader = Downloader.getInstance(getActivity());
		HomeAd.Ads ads = nwLoader.getAds();
		if (ads == null) {
			mShowingAd = false;
		} else {
			SharedPreferences setting = getActivity().getSharedPreferences("share_pref_name", Context.MODE_PRIVATE);
			// The stored value is a "#"-separated list of ad index keys that sets display order.
			String indexs = setting.getString("KEY_ADS_INDEXS", "#");
			Log.d(Constant.TAG, "indexs = " + indexs);
			if (indexs.equals("")) {
				indexs = "#";
			}
			// "#".split("#") gives an empty array, so with nothing stored no ad is picked and
			// mShowingAd ends up false.
			String[] indexArray = indexs.split("#");
			HashMap<String, HomeAd> adMaps = new HashMap<String, HomeAd>();
			for (HomeAd ad : ads.getAds()) {
				Log.d(Constant.TAG, "adMaps ad.getIndex() = " + ad.getIndex());
				// If two ads share an index, the later one wins.
				adMaps.put(ad.getIndex(), ad);
			}
			ArrayList<HomeAd> temp = new ArrayList<HomeAd>();
			// Order follows the stored string, and keys with no matching ad are skipped. For
			// example, "2#9#1" with ads 1 and 2 gives [ad 2, ad 1].
			for (String str : indexArray) {
				Log.d(Constant.TAG, "indexArray str = " + str);
				if (adMaps.get(str) != null) {
					temp.add(adMaps.get(str));
				}
			}
			mAdContentlists = new ArrayList<HomeAd>();
			if (temp.size() > 0 && temp != null) {
				for (HomeAd curAd : temp) {
					View item = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_content_new_head_ad, null);
					Uri img = nwLoader.getImageUri(curAd.getAdImage());
					if (img != null) {
						((ImageView)item.findViewById(R.id.background)).setImageURI(img);
					}
					mAdContentlists.add(curAd);
				}
			}
			if (mAdContentlists.size() == 0) {
				mShowingAd = false;
			}
		}
	}
	
	/**
	 * Dropping the ad row moves every later position up by one. The notify call makes the ListView
	 * re-query the count and types.
	 */
	protected void hideAdvPager() {
		mShowingAd = false;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	void refresh() {
		// Chapters are reloaded before the notify so getCount and getView see the same list. The
		// title reads the same indexID.
		updateChapterList(getIndexID());
		updateHeadTitel();
		mAdapter.notifyDataSetChanged();
	}

	void moveToHead() {
		mList.setSelection(0);
	}

	private void updateHeadTitel() {
		String courseDesc = getCourse(getIndexID()).getDesc();
		((HomePageActivity) getActivity()).getTitleView().setText(courseDesc);
	}

	/**
	 * With the ad shown and 3 chapters, the count is 3*2+1+1 = 8: 0 ad, 1 head, 2 gate0, 3
	 * divider, 4 gate1, 5 divider, 6 gate2, 7 divider. The list always ends with a divider.
	 */
	class Level1Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contentCapterList.size() * 2 + 1 + (mShowingAd ? 1 : 0);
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
		public int getItemViewType(int position) {
			// The head test comes first. It matches position 0 without the ad and position 1 with
			// it.
			if (position == (mShowingAd ? 1 : 0)) {
				return TYPE_HEAD;
			} else if (mShowingAd && position == 0) {
                return TYPE_AD;
            } else if ((position - 1 - (mShowingAd ? 1 : 0)) % 2 == 0) {
				return TYPE_LEVEL1_GATE;
			} else {
				return TYPE_DIVIDER;
			}
		}

		@Override
		public int getViewTypeCount() {
			return ITEM_TYPE_COUNT;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View ret = null;
			if (getItemViewType(position) == TYPE_LEVEL1_GATE) {
				if (convertView == null) {
					ret = mInflater.inflate(R.layout.segment_home_level1_item_proxy, parent, false);
				} else {
					ret = convertView;
				}
				Chapter chapter = contentCapterList.get(getGateIndexByPosition(position));
				String chapterTitle = chapter.getDesc();
				// Spaces are removed and line breaks become spaces, so the title shows on one
				// line.
				chapterTitle = chapterTitle.replace(" ", "");
				chapterTitle = chapterTitle.replace("\r", " ");
				chapterTitle = chapterTitle.replace("\n", " ");
				SdLevel1GateView level1View = (SdLevel1GateView) ret.findViewById(R.id.level1_item);
				// Set both ways because recycled views keep the previous row's flag.
				if (chapter.getId().intValue() == ((HomePageActivity) getActivity()).getLastAccessChapter()) {
					level1View.setAsLastPractice(true);
				} else {
					level1View.setAsLastPractice(false);
				}
				
				// Status 1 shows challenge mode, 2 shows progress, and 3 shows progress plus the
				// passed state with stars.
				if(contentCapterList.get(getGateIndexByPosition(position)).getChapterStatus() == 1)
				{
					level1View.setAsChallengeMode(true);
				}
				else if (contentCapterList.get(getGateIndexByPosition(position)).getChapterStatus() == 2)
				{
					level1View.setAsChallengeMode(false);
					level1View.setProgress(contentCapterList.get(getGateIndexByPosition(position)).getChapterProgress());
				}
				else if (contentCapterList.get(getGateIndexByPosition(position)).getChapterStatus() == 3)
				{
					level1View.setProgress(contentCapterList.get(getGateIndexByPosition(position)).getChapterProgress());
					
					// Each bind of a passed gate runs two DAO queries on the calling thread.
					Integer courrentStar = new GatePracticeDao((HomePageActivity) getActivity())
					.getStarCount(contentCapterList.get(getGateIndexByPosition(position)).getId());
					Integer subsessionCount = new ChapterDao((HomePageActivity) getActivity())
					.getSubsessionCountByChapterID(contentCapterList.get(getGateIndexByPosition(position)).getId());
					
					// Each subsession is worth 5 stars. Four subsessions give a maximum of 20.
					level1View.setAsPassedMode(courrentStar, subsessionCount*5);
				}
				level1View.setTitle(chapterTitle);
			} else if (getItemViewType(position) == TYPE_AD) {
				if (convertView == null) {
					ret = mInflater.inflate(R.layout.fragment_home_content_new_head_ad, parent, false);
					// The listener is attached only on inflate, so recycled ad rows keep it. It
					// reads the first ad's link when clicked.
					View.OnClickListener onClickListener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.background:
								Intent intent =new Intent(getActivity(), AdActivity.class);
								intent.putExtra("KEY_AD_SITE_URL", mAdContentlists.get(0).getLink());
								startActivity(intent);
								break;
							default:
								break;
							}
						}
					};
					((ImageView)ret.findViewById(R.id.background)).setOnClickListener(onClickListener);
				} else {
					ret = convertView;
				}
				// Only the first ad in the ordered list is shown. Its image is set again on each
				// bind.
				if (mAdContentlists.size() > 0 && mAdContentlists.get(0) != null) {
					Downloader nwLoader = Downloader.getInstance(getActivity());
					Uri img = nwLoader.getImageUri(mAdContentlists.get(0).getAdImage());
					if (img != null) {
						((ImageView)ret.findViewById(R.id.background)).setImageURI(img);
					}
				}
			} else if (getItemViewType(position) == TYPE_HEAD) {
				if (convertView == null) {
					ret = mInflater.inflate(R.layout.fragment_home_content_new_head, parent, false);
				} else {
					ret = convertView;
				}
				// Course ids 0, 1 and 2 each get a background. Other ids leave the background as
				// it was.
				if(getIndexID() == 0)
				{
					ret.findViewById(R.id.home_head).setBackgroundResource(R.drawable.bg_1);
				}

				else if(getIndexID() == 1)
				{
					ret.findViewById(R.id.home_head).setBackgroundResource(R.drawable.bg_2);
				}

				else if(getIndexID() == 2)
				{
					ret.findViewById(R.id.home_head).setBackgroundResource(R.drawable.bg_3);
				}


				((TextView) ret.findViewById(R.id.head_text)).setText(getRandomHeadText());
			} else if (getItemViewType(position) == TYPE_DIVIDER) {
				if (convertView == null) {
					ret = mInflater.inflate(R.layout.fragment_home_content_devider_1, parent, false);
				} else {
					ret = convertView;
				}
			}
			
			return ret;
		}
		
	}
	
	/**
	 * Pages are views built in advance. The adapter only attaches and detaches them and never
	 * inflates any.
	 */
	class AdvPagerAdapter extends PagerAdapter {
		
		private ArrayList<View> mLists;

		public void setList(ArrayList<View> list) {
			mLists = list;
		}
		
		public AdvPagerAdapter(ArrayList<View> lists) {
			mLists = lists;
		}

		@Override
		public int getCount() {
			return mLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity works because instantiateItem returns the page view itself as its key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The container must be an SdViewPager. Each page is added at child index 0.
			View ret = mLists.get(position);
			((SdViewPager) container).addView(ret, 0);
			return ret;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mLists.get(position));
		}
		
	}
	


	public Integer getIndexID() {
		return indexID;
	}

	/**
	 * Changes only the field. Callers must call refresh to reload and redraw.
	 */
	public void setIndexID(Integer indexID) {
		this.indexID = indexID;
	}

	public void findCapterList(Integer courseID) {
		ChapterDao capterDao = new ChapterDao((HomePageActivity) getActivity());
		contentCapterList = capterDao.findChapterListByNum(courseID);
	}

	public Course getCourse(Integer courseID) {
		CourseDao courseDao = new CourseDao((HomePageActivity) getActivity());
		Course course = courseDao.getCourse(courseID);
		return course;
	}
	
	public void updateChapterList(Integer courseID){
		// Covers instances made with the no-arg constructor.
		if(context == null) {
			context = (HomePageActivity) getActivity();
		}
		ChapterDao capterDao = new ChapterDao(context);
		contentCapterList = capterDao.findChapterListByNum(courseID);
	}
}
