/*
 * Binds home rows, one per Home. Each row shows a MyCircleGroup of the chapter's subsessions, a
 * score or quick-unlock badge, and, on a section's first row, a section header. sectionNames and
 * sectionPositions are parallel lists, and sectionPositions holds each section's first row in
 * ascending order. The SectionIndexer and pinned-header methods map positions through these lists.
 * Tapping the badge goes through ScoreClickListener to openUnitTest.
 */
package com.mivalix.yzgkj.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.MyCircleGroup;
import com.mivalix.yzgkj.customview.PinnedHeaderListView_wbk;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.ui.homepage.HomePageFragment;
import com.mivalix.yzgkj.ui.homepage.UnitTestActivity;
import com.mivalix.yzgkj.util.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer,
		PinnedHeaderListView_wbk.PinnedHeaderAdapter {
	List<Home> homeList;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently, and cancelAllAnimate reaches only this
	 * holder.
	 */
	private HomeViewHolder currentHolder;
	private List<String> sectionNames;
    private List<Integer> sectionPositions;
    private int pinnedPosition=-1;
    private FragmentActivity	activity;
    
    private ArrayList<SubsessionInfo> subsessionList;
    SubsessionDao subsessionDao; 
	AppPreferences preferences;
	
	public HomeListAdapter(FragmentActivity act, Context context, List<Home> homeList
			,List<String> sectionNames,List<Integer> sectionPositions) {
		this.activity = act;
		this.context = context;
		inflater = LayoutInflater.from(act);
		this.homeList = homeList;
		this.sectionNames = sectionNames;
		this.sectionPositions = sectionPositions;
		subsessionDao = new SubsessionDao(this.context);
	}
	
	@Override
	public int getCount() {
		return homeList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// This call must run first, because it loads the chapter's subsessions into
		// subsessionList, which both the reuse check below and setDataList read.
		findSusbsessionList(homeList.get(position).getChapterID());
		
		int section = getSectionForPosition(position);
		// 如果convertView为空或者小节数量不一致才初始化控件
		if (convertView == null
				|| ((Integer) convertView.getTag(R.id.circle_item)).intValue() != subsessionList
						.size()) {
			// A recycled row is reused only when its circle_item tag records the same subsession
			// count as this chapter; otherwise a fresh row is inflated. For example, a row built
			// for 5 subsessions is not reused for a chapter with 6.
			convertView = inflater.inflate(R.layout.listview_item, null);

			final HomeViewHolder holder = new HomeViewHolder();

			currentHolder = holder;
			// 初始化控件
			holder.myCircleGroup = (MyCircleGroup) convertView.findViewById(R.id.circle_item);
			holder.scoreImg = (ImageView) convertView.findViewById(R.id.iv_home_score_img);
			holder.scoreTxt = (TextView) convertView.findViewById(R.id.tv_home_score_txt);
			
			holder.headerParent = (LinearLayout) convertView
					.findViewById(R.id.friends_item_header_parent);

			holder.headerText = (TextView) convertView
					.findViewById(R.id.friends_item_header_text);

			// The count is kept under a keyed tag so that the plain tag stays free for the holder.
			convertView.setTag(R.id.circle_item, subsessionList.size());

			// 持有holder用于缓存
			convertView.setTag(holder);
		}

		HomeViewHolder holder = (HomeViewHolder) convertView.getTag();
		currentHolder = holder;

		// The header shows only on a section's first row. With sectionPositions [0, 3, 7], rows 0,
		// 3 and 7 show it.
		if (getPositionForSection(section) == position) {
			holder.headerParent.setVisibility(View.VISIBLE);
			holder.headerText.setText(sectionNames.get(section));
		} else {
			holder.headerParent.setVisibility(View.GONE);
		}
		// 给自定义view赋值
		holder.myCircleGroup.setDataList(subsessionList, homeList.get(position).getCourseID(),sectionNames.get(section));
		// Course IDs 0 and 1 show the badge and 2 hides it; any other ID keeps whatever visibility
		// the recycled row had.
		switch(homeList.get(position).getCourseID()){
		case 0:
			holder.scoreImg.setVisibility(View.VISIBLE);
			holder.scoreTxt.setVisibility(View.VISIBLE);
			holder.scoreImg.setBackgroundResource(R.drawable.first_b_fast_unlock);
			break;
		case 1:
			holder.scoreImg.setVisibility(View.VISIBLE);
			holder.scoreTxt.setVisibility(View.VISIBLE);
			holder.scoreImg.setBackgroundResource(R.drawable.first_b_fast_unlock);
			break;
		case 2:
			holder.scoreImg.setVisibility(View.GONE);
			holder.scoreTxt.setVisibility(View.GONE);
			break;
		}
		// Scores above 60 show the number, so 75 gives "75 分". A score of exactly 60 or less shows
		// the quick-unlock text.
		if( homeList.get(position).getChapterScore() > 60){
			holder.scoreTxt.setText(homeList.get(position).getChapterScore() + " 分");
		}else {
			holder.scoreTxt.setText("快速解锁");
		}
		
		holder.scoreImg.setOnClickListener(new ScoreClickListener(this, position));
		return convertView;
	}
	
	/**
	 * When has_land_warn is false, shows the warning dialog; otherwise starts UnitTestActivity
	 * with the row's chapter ID under the key subsessionIds. preferences is assigned before the
	 * dialog is built, so LandWarnCheckListener can write through owner.preferences.
	 */
	final void  openUnitTest(int position) {
		preferences = AppPreferences.getInstance(context);
		
		if(!preferences.getBoolean("has_land_warn", false)) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View warnView = inflater.inflate(R.layout.dialog_land_warn, null);
			Button cancel = (Button) warnView.findViewById(R.id.bt_cancel);
			Button confirm = (Button) warnView.findViewById(R.id.bt_confirm);
			CheckBox checkBox = (CheckBox) warnView.findViewById(R.id.cb_land_warn);
			
			checkBox.setOnCheckedChangeListener(new LandWarnCheckListener(this));
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(warnView)
			.setCancelable(true);
			final AlertDialog dialog = builder.show();
			
			cancel.setOnClickListener(new DialogDismissListener(this, dialog));
			
			confirm.setOnClickListener(new LandWarnConfirmListener(this, dialog, position));
		}else {
			Intent intent = new Intent(context, UnitTestActivity.class);
			intent.putExtra("subsessionIds",
					homeList.get(position).getChapterID());
			context.startActivity(intent);			
		}
		
	}
	
	public void cancelAllAnimate() {
		if (currentHolder != null && currentHolder.myCircleGroup != null) {
			currentHolder.myCircleGroup.cancelAllAnimate();
		}
	}
	
	public ArrayList<SubsessionInfo> findSusbsessionList(Integer chapterID){
		subsessionList = subsessionDao.findSubsessionListByChapterID(chapterID);
		return subsessionList;
	}
	public static class HomeViewHolder {
		public LinearLayout headerParent;
		public TextView headerText;
		public MyCircleGroup myCircleGroup;
		public ImageView scoreImg;
		public TextView scoreTxt;
	}

	
	@Override 
    public void onScrollStateChanged(AbsListView view, int scrollState) { 
    } 

	
	 /**
	  * On each scroll, asks a PinnedHeaderListView_wbk to position its pinned header for the first
	  * visible row; other list types are ignored.
	  */
	 @Override 
	public void onScroll(AbsListView view, int firstVisibleItem, int 
	visibleItemCount, int totalItemCount) { 
	if (view instanceof PinnedHeaderListView_wbk) { 
	((PinnedHeaderListView_wbk)view).configureHeaderView(firstVisibleItem); 
	} 
	}
	
	 /**
	  * pinnedPosition is only ever -1 here, so any position of 0 or more returns 1 or 2. It
	  * returns 2 on a section's last row when another section follows. With sectionPositions [0,
	  * 3, 7], row 2 gives 2 and row 1 gives 1. Rows in the last section give 1, because
	  * getPositionForSection returns -1 for them.
	  */
	 @Override 
		public int getPinnedHeaderState(int position) { 
		// 0: 不显示, 1: 显示, 2: 被下一个分组头推上去
		if (position >= 0 && (pinnedPosition==-1 || pinnedPosition!=position)) { 
		pinnedPosition=-1; 
		int section = getSectionForPosition(position); 
		int nextSectionPosition = getPositionForSection(section + 1); 
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) 
		{ return 2; }
		return 1; 
		} 
		return 0; 
		} 
	
	 /**
	  * Writes the name of the row's section into the header's TextView whose ID is header.
	  */
	 @Override 
		public void configurePinnedHeader(View header, int position, int alpha) 
		{ 
		int section = getSectionForPosition(position); 
		String title = (String) getSections()[section]; 
		((TextView) header.findViewById(R.id.header)).setText(title); 
		}

	
	
	 @Override 
		public Object[] getSections() { 
		return sectionNames.toArray(); 
		} 
	
	 @Override 
		public int getPositionForSection(int section) { 
	    if (section < 0 || section >= sectionPositions.size()) { 
		return -1; 
		} else{ 
		return sectionPositions.get(section); 
		} 
	} 
	
	 /**
	  * Does a binary search over the ascending section starts: an exact hit is that section,
	  * otherwise the result is the insertion point minus one. With [0, 3, 7], row 5 gives -3, and
	  * -(-3) - 2 = 1. Rows outside 0..getCount()-1 give -1.
	  */
	 @Override 
		public int getSectionForPosition(int position) { 
		if (position < 0 || position >= getCount()) { 
		return -1; 
		} 
		int index = Arrays.binarySearch(sectionPositions.toArray(), position); 
		return index >= 0 ? index : -index - 2; 
	} 
	 
	 /**
	  * Assumes the activity's first support fragment is the HomePageFragment; if it is any other
	  * type, the cast throws.
	  */
	 public HomePageFragment getHompageFragment() {
			return (HomePageFragment) activity.getSupportFragmentManager().getFragments().get(0);
		}
	 
}
