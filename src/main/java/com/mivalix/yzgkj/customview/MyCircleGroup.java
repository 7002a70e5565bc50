/*
 * Shows a list of subsession items as rows of tappable circles with a caption and a download
 * badge. setDataList stores the list and calls refreshLayout, which clears the group and the three
 * 15-slot view arrays. addCircleRows then inflates full rows of six plus one row for the
 * remainder, and bindCircleRows/bindCircleViews look up each circle's views by id and fill them
 * from the item at the same index. Slot i of every array always belongs to list item i.
 * cancelAllAnimate reads those slots later, so it needs setDataList to have run first.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.SubsessionInfo;

import entity.DownloadInfo;
import dao.DownloadInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCircleGroup extends LinearLayout {

	/**
	 * Rebuilt from scratch for every filled caption slot in bindCircleViews, keeping only records
	 * whose loadstart equals 400; it is then matched against item descriptions by video name.
	 */
	private List<DownloadInfo> downloadedRecords;
	/**
	 * Built during field initialisation from getContext(), so it exists before either constructor
	 * body runs.
	 */
	private DownloadInfoUtil downloadInfoUtil = new DownloadInfoUtil(getContext());
	/**
	 * One params object is shared by every row added, so each row is added with MATCH_PARENT in
	 * both directions.
	 */
	private LayoutParams cellLayoutParams = 
			 new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	Integer sessionId;
	String sessionTitle;
	private List<SubsessionInfo> dataList;
	private Context context;

	public MyCircleGroup(Context context) {
		this(context, null);
	}

	public MyCircleGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Replaces the list and rebuilds every row at once; the two-argument overload below leaves
	 * sessionTitle at its previous value.
	 */
	public void setDataList(List<SubsessionInfo> dataList, Integer sessionId, String sessionTitle) {
		this.dataList = dataList;
		this.sessionId = sessionId;
		this.sessionTitle = sessionTitle;
		refreshLayout();
	}
	
	public void setDataList(List<SubsessionInfo> dataList, Integer sessionId) {
		this.dataList = dataList;
		this.sessionId = sessionId;
		refreshLayout();
	}

	/**
	 * 刷新布局，添加子view
	 */
	private void refreshLayout() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(false);
		// Removing old rows and nulling the slot arrays together keeps binding and
		// cancelAllAnimate from reaching views left over from a previous, longer list.
		removeAllViews();
		Arrays.fill(textViews, null);
		Arrays.fill(circleImages, null);
		Arrays.fill(downloadIcons, null);
		// A null list leaves the group with no children.
		if (dataList != null) {
			int size = dataList.size();
			addCircleRows(size);
		}
	}

	/**
	 * 添加列表数据，并控制行数
	 * 
	 * @param size 数据个数
	 * @return 当前视图
	 */
	private View addCircleRows(int size) {
		View view;
		// x counts full rows of six and y is the remainder; for 14 items x = 2 and y = 2, giving a
		// six row, a second six row from circle_six1 and a two-circle row.
		int x = size / 6;
		int y = size % 6;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Under six items there is one row, bound against that row itself; with 0 items y is 0,
		// createCircleView returns null, nothing is added and binding fills no slot.
		if (x < 1) {
			view = createCircleView(inflater, y);
			if (view != null) {
				addView(view,cellLayoutParams);
			}
			bindCircleRows(dataList, view, 1, y);
		} else {
			view = inflater.inflate(R.layout.circle_six, null);
			// Only one or two full rows have a case, so for 18 or more items the switch matches
			// nothing and the group stays empty.
			switch (size / 6) {
			case 1:
				addView(view,cellLayoutParams);
				view = createCircleView(inflater, y);
				if (view != null) {
					addView(view,cellLayoutParams);
				}
				// Binding searches the whole group, which works because the six row and each
				// remainder layout use different view ids.
				bindCircleRows(dataList, this, 2, y);
				break;
			case 2:
				addView(view,cellLayoutParams);
				// The second six row comes from a separate layout whose ids carry a "1" suffix, so
				// a search of the whole group can tell its circles from the first row's.
				view = inflater.inflate(R.layout.circle_six1, null);
				view.setTag(6);
				addView(view,cellLayoutParams);
				if (view != null) {
					view = createCircleView(inflater, y);
					if (view != null) {
						addView(view,cellLayoutParams);
					}
				}
				bindCircleRows(dataList, this, 3, y);
				break;
			}
		}
		return this;
	}

	/**
	 * These fields only supply the initial nulls of the arrays below; later writes go to array
	 * slots and never change the fields themselves.
	 */
	TextView textView1 = null;
	TextView textView2 = null;
	TextView textView3 = null;
	TextView textView4 = null;
	TextView textView5 = null;
	TextView textView6 = null;
	TextView textView7 = null;
	TextView textView8 = null;
	TextView textView9 = null;
	TextView textView10 = null;
	TextView textView11 = null;
	TextView textView12 = null;
	TextView textView13 = null;
	TextView textView14 = null;
	TextView textView15 = null;
	/**
	 * Slot i holds the caption for list item i; the 15 slots cover at most two rows of six plus a
	 * row of three.
	 */
	TextView[] textViews = {textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, 
							textView11, textView12, textView13, textView14, textView15};
	ImageView imageView1 = null;
	ImageView imageView2 = null;
	ImageView imageView3 = null;
	ImageView imageView4 = null;
	ImageView imageView5 = null;
	ImageView imageView6 = null;
	ImageView imageView7 = null;
	ImageView imageView8 = null;
	ImageView imageView9 = null;
	ImageView imageView10 = null;
	ImageView imageView11 = null;
	ImageView imageView12 = null;
	ImageView imageView13 = null;
	ImageView imageView14 = null;
	ImageView imageView15 = null;
	/**
	 * Circle views by item index; cancelAllAnimate and the binding loop cast each one to
	 * CircleButton.
	 */
	ImageView[] circleImages = {imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10,
								imageView11, imageView12, imageView13, imageView14, imageView15};
	ImageView downloadIcon1 = null;
	ImageView downloadIcon2 = null;
	ImageView downloadIcon3 = null;
	ImageView downloadIcon4 = null;
	ImageView downloadIcon5 = null;
	ImageView downloadIcon6 = null;
	ImageView downloadIcon7 = null;
	ImageView downloadIcon8 = null;
	ImageView downloadIcon9 = null;
	ImageView downloadIcon10 = null;
	ImageView downloadIcon11 = null;
	ImageView downloadIcon12 = null;
	ImageView downloadIcon13 = null;
	ImageView downloadIcon14 = null;
	ImageView downloadIcon15 = null;
	/**
	 * Download badges by item index, shown when a matching download record exists.
	 */
	ImageView[] downloadIcons = {downloadIcon1, downloadIcon2, downloadIcon3, downloadIcon4, downloadIcon5, downloadIcon6, 
									downloadIcon7, downloadIcon8, downloadIcon9, downloadIcon10, downloadIcon11, downloadIcon12,
									downloadIcon13, downloadIcon14, downloadIcon15};
	/**
	 * 将源数据（字段）绑定到查找到控件上
	 * 
	 * @param o 数据列表
	 * @param to 要查找控件的视图
	 * @param ss 行数
	 * @param y 最后一行的个数
	 */
	private void bindCircleRows(List<SubsessionInfo> o, View to, int ss, int y) {
		// ss is the number of rows; for three rows, x = 7 binds both six rows in one call, slots 0
		// to 11, and the remainder then starts at slot 12.
		switch (ss) {
		case 1:
			bindCircleViews(o, to, y, textViews, circleImages, downloadIcons, 0);
			break;
		case 2:
			bindCircleViews(o, to, 6, textViews, circleImages, downloadIcons, 0);
			bindCircleViews(o, to, y, textViews, circleImages, downloadIcons, 6);
			break;
		case 3:
			bindCircleViews(o, to, 7, textViews, circleImages, downloadIcons, 0);
			bindCircleViews(o, to, y, textViews, circleImages, downloadIcons, 12);
			break;
		}
	}

	/**
	 * Walks all 15 slots and stops the animation of each bound circle whose item has status 1;
	 * every bound slot needs a list item at the same index.
	 */
	public void cancelAllAnimate(){
		for(int i = 14; i >= 0; i--){
			if(circleImages[i] != null){
				if(dataList.get(i).getStatus() == 1){
					((CircleButton) circleImages[i]).setAnimate(false);
				}
			}
		}
	}
	
	/**
	 * 为每个circle.xml 布局赋值
	 * 
	 * @param o
	 * @param v
	 * @param x
	 */
	private void bindCircleViews(List<SubsessionInfo> o, View v, int x, TextView[] textView, ImageView[] circleImage, ImageView[] downloadIcon, int y) {
		// The switch picks the ids of the layout that holds x circles and writes into the field
		// arrays from offset y; every call from bindCircleRows passes those same arrays as
		// parameters.
		switch (x) {
		case 1:
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_one_one);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_one_one);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_one_one);
			break;
		case 2:
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_two_one);
			textViews[y + 1] = (TextView) v.findViewById(R.id.tv_circle_two_two);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_two_one);
			circleImages[y + 1] = (ImageView) v.findViewById(R.id.iv_circle_two_two);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_two_one);
			downloadIcons[y + 1] = (ImageView) v.findViewById(R.id.iv_download_course_two_two);
			break;
		case 3:
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_three_one);
			textViews[y + 1] = (TextView) v.findViewById(R.id.tv_circle_three_two);
			textViews[y + 2] = (TextView) v.findViewById(R.id.tv_circle_three_three);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_three_one);
			circleImages[y + 1] = (ImageView) v.findViewById(R.id.iv_circle_three_two);
			circleImages[y + 2] = (ImageView) v.findViewById(R.id.iv_circle_three_three);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_three_one);
			downloadIcons[y + 1] = (ImageView) v.findViewById(R.id.iv_download_course_three_two);
			downloadIcons[y + 2] = (ImageView) v.findViewById(R.id.iv_download_course_three_three);
			break;
		case 4:
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_four_one);
			textViews[y + 1] = (TextView) v.findViewById(R.id.tv_circle_four_two);
			textViews[y + 2] = (TextView) v.findViewById(R.id.tv_circle_four_three);
			textViews[y + 3] = (TextView) v.findViewById(R.id.tv_circle_four_four);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_four_one);
			circleImages[y + 1] = (ImageView) v.findViewById(R.id.iv_circle_four_two);
			circleImages[y + 2] = (ImageView) v.findViewById(R.id.iv_circle_four_three);
			circleImages[y + 3] = (ImageView) v.findViewById(R.id.iv_circle_four_four);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_four_one);
			downloadIcons[y + 1] = (ImageView) v.findViewById(R.id.iv_download_course_four_two);
			downloadIcons[y + 2] = (ImageView) v.findViewById(R.id.iv_download_course_four_three);
			downloadIcons[y + 3] = (ImageView) v.findViewById(R.id.iv_download_course_four_four);
			break;
		case 5:
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_five_one);
			textViews[y + 1] = (TextView) v.findViewById(R.id.tv_circle_five_two);
			textViews[y + 2] = (TextView) v.findViewById(R.id.tv_circle_five_three);
			textViews[y + 3] = (TextView) v.findViewById(R.id.tv_circle_five_four);
			textViews[y + 4] = (TextView) v.findViewById(R.id.tv_circle_five_five);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_five_one);
			circleImages[y + 1] = (ImageView) v.findViewById(R.id.iv_circle_five_two);
			circleImages[y + 2] = (ImageView) v.findViewById(R.id.iv_circle_five_three);
			circleImages[y + 3] = (ImageView) v.findViewById(R.id.iv_circle_five_four);
			circleImages[y + 4] = (ImageView) v.findViewById(R.id.iv_circle_five_five);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_five_one);
			downloadIcons[y + 1] = (ImageView) v.findViewById(R.id.iv_download_course_five_two);
			downloadIcons[y + 2] = (ImageView) v.findViewById(R.id.iv_download_course_five_three);
			downloadIcons[y + 3] = (ImageView) v.findViewById(R.id.iv_download_course_five_four);
			downloadIcons[y + 4] = (ImageView) v.findViewById(R.id.iv_download_course_five_five);
			break;
		case 6:
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_six_one);
			textViews[y + 1] = (TextView) v.findViewById(R.id.tv_circle_six_two);
			textViews[y + 2] = (TextView) v.findViewById(R.id.tv_circle_six_three);
			textViews[y + 3] = (TextView) v.findViewById(R.id.tv_circle_six_four);
			textViews[y + 4] = (TextView) v.findViewById(R.id.tv_circle_six_five);
			textViews[y + 5] = (TextView) v.findViewById(R.id.tv_circle_six_six);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_six_one);
			circleImages[y + 1] = (ImageView) v.findViewById(R.id.iv_circle_six_two);
			circleImages[y + 2] = (ImageView) v.findViewById(R.id.iv_circle_six_three);
			circleImages[y + 3] = (ImageView) v.findViewById(R.id.iv_circle_six_four);
			circleImages[y + 4] = (ImageView) v.findViewById(R.id.iv_circle_six_five);
			circleImages[y + 5] = (ImageView) v.findViewById(R.id.iv_circle_six_six);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_six_one);
			downloadIcons[y + 1] = (ImageView) v.findViewById(R.id.iv_download_course_six_two);
			downloadIcons[y + 2] = (ImageView) v.findViewById(R.id.iv_download_course_six_three);
			downloadIcons[y + 3] = (ImageView) v.findViewById(R.id.iv_download_course_six_four);
			downloadIcons[y + 4] = (ImageView) v.findViewById(R.id.iv_download_course_six_five);
			downloadIcons[y + 5] = (ImageView) v.findViewById(R.id.iv_download_course_six_six);
			break;
		case 7:
			// The first six row fills slots y to y+5 like case 6; the suffixed ids below fill the
			// second six row into fixed slots 6 to 11.
			textViews[y + 0] = (TextView) v.findViewById(R.id.tv_circle_six_one);
			textViews[y + 1] = (TextView) v.findViewById(R.id.tv_circle_six_two);
			textViews[y + 2] = (TextView) v.findViewById(R.id.tv_circle_six_three);
			textViews[y + 3] = (TextView) v.findViewById(R.id.tv_circle_six_four);
			textViews[y + 4] = (TextView) v.findViewById(R.id.tv_circle_six_five);
			textViews[y + 5] = (TextView) v.findViewById(R.id.tv_circle_six_six);
			circleImages[y + 0] = (ImageView) v.findViewById(R.id.iv_circle_six_one);
			circleImages[y + 1] = (ImageView) v.findViewById(R.id.iv_circle_six_two);
			circleImages[y + 2] = (ImageView) v.findViewById(R.id.iv_circle_six_three);
			circleImages[y + 3] = (ImageView) v.findViewById(R.id.iv_circle_six_four);
			circleImages[y + 4] = (ImageView) v.findViewById(R.id.iv_circle_six_five);
			circleImages[y + 5] = (ImageView) v.findViewById(R.id.iv_circle_six_six);
			downloadIcons[y + 0] = (ImageView) v.findViewById(R.id.iv_download_course_six_one);
			downloadIcons[y + 1] = (ImageView) v.findViewById(R.id.iv_download_course_six_two);
			downloadIcons[y + 2] = (ImageView) v.findViewById(R.id.iv_download_course_six_three);
			downloadIcons[y + 3] = (ImageView) v.findViewById(R.id.iv_download_course_six_four);
			downloadIcons[y + 4] = (ImageView) v.findViewById(R.id.iv_download_course_six_five);
			downloadIcons[y + 5] = (ImageView) v.findViewById(R.id.iv_download_course_six_six);

			textViews[6] = (TextView) v.findViewById(R.id.tv_circle_six_one1);
			textViews[7] = (TextView) v.findViewById(R.id.tv_circle_six_two1);
			textViews[8] = (TextView) v.findViewById(R.id.tv_circle_six_three1);
			textViews[9] = (TextView) v.findViewById(R.id.tv_circle_six_four1);
			textViews[10] = (TextView) v.findViewById(R.id.tv_circle_six_five1);
			textViews[11] = (TextView) v.findViewById(R.id.tv_circle_six_six1);
			circleImages[6] = (ImageView) v.findViewById(R.id.iv_circle_six_one1);
			circleImages[7] = (ImageView) v.findViewById(R.id.iv_circle_six_two1);
			circleImages[8] = (ImageView) v.findViewById(R.id.iv_circle_six_three1);
			circleImages[9] = (ImageView) v.findViewById(R.id.iv_circle_six_four1);
			circleImages[10] = (ImageView) v.findViewById(R.id.iv_circle_six_five1);
			circleImages[11] = (ImageView) v.findViewById(R.id.iv_circle_six_six1);
			downloadIcons[6] = (ImageView) v.findViewById(R.id.iv_download_course_six_one1);
			downloadIcons[7] = (ImageView) v.findViewById(R.id.iv_download_course_six_two1);
			downloadIcons[8] = (ImageView) v.findViewById(R.id.iv_download_course_six_three1);
			downloadIcons[9] = (ImageView) v.findViewById(R.id.iv_download_course_six_four1);
			downloadIcons[10] = (ImageView) v.findViewById(R.id.iv_download_course_six_five1);
			downloadIcons[11] = (ImageView) v.findViewById(R.id.iv_download_course_six_six1);
			break;
		}
		// The loop rescans all 15 slots on every call, not just those found in this call, so with
		// two or three rows the earlier slots are bound again with the same item values; i <
		// length always holds for these 15-slot arrays.
		for (int i = 14; i >= 0 && i < textView.length; i--) {
			if (textView[i] != null) {
				textView[i].setText(o.get(i).getDesc());
				downloadedRecords = new ArrayList<DownloadInfo>();
				// The full download list is read again for every filled slot, so a list of n items
				// costs n reads on each bind pass.
				for (DownloadInfo dowRecord : downloadInfoUtil.getAllListloadInfo()) {
					if (dowRecord.getLoadstart() == 400) {
						downloadedRecords.add(dowRecord);
					}
				}
				// The badge is only ever made visible here, on an exact match between the
				// description and a record's video name; otherwise it keeps the visibility it was
				// inflated with.
				for (DownloadInfo dowRecord : downloadedRecords) {
					if (o.get(i).getDesc().equals(dowRecord.getVideoName()))
						downloadIcon[i].setVisibility(VISIBLE);
				}
			}
			if (circleImages[i] != null) {
				// The listener gets the group, the list and the index, so a tap can be traced back
				// to item i.
				circleImages[i].setOnClickListener(new CircleClickListener(this, o, i));
				// Status 1 stops the circle's animation, status 2 colours it by its index, and any
				// other status leaves the circle as inflated.
				if(o.get(i).getStatus() == 1){
					((CircleButton) circleImages[i]).setAnimate(false);
				}else if(o.get(i).getStatus() == 2){
					((CircleButton) circleImages[i]).setColors(i);
				}
				// Slots 6 to 14 get numbered images seven through fifteen; slots 0 to 5 keep
				// whatever image their layout gives them.
				if (i > 5 && circleImages[i] != null) {
					switch (i) {
					case 6:
						circleImages[i].setImageResource(R.drawable.num_sevent);
						break;
					case 7:
						circleImages[i].setImageResource(R.drawable.num_eight);
						break;
					case 8:
						circleImages[i].setImageResource(R.drawable.num_nine);
						break;
					case 9:
						circleImages[i].setImageResource(R.drawable.num_ten);
						break;
					case 10:
						circleImages[i].setImageResource(R.drawable.num_eleven);
						break;
					case 11:
						circleImages[i].setImageResource(R.drawable.num_twelve);
						break;
					case 12:
						circleImages[i].setImageResource(R.drawable.num_thirteen);
						break;
					case 13:
						circleImages[i].setImageResource(R.drawable.num_fourteen);
						break;
					case 14:
						circleImages[i].setImageResource(R.drawable.num_fifteen);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Turns carriage returns and line feeds into spaces, splits on single spaces and returns the
	 * last piece; for "Unit 3\r\nReview" the name becomes "Unit 3  Review" and the result is
	 * "Review".
	 */
	public String getSubsessionName(String subsessonname) {
		String s = subsessonname.replace("\r", " ");
		String name = s.replace("\n", " ");
		String[] split = name.split(" ");
		String[] split2 = name.split(" ");
		return split2[split.length - 1];
	}
	
	/**
	 * 返回每行要添加的布局文件view
	 * 
	 * @param inflater
	 * @param y
	 * @return
	 */
	private View createCircleView(LayoutInflater inflater, int y) {
		// Maps a remainder of 1 to 5 to the layout with that many circles and tags the view with
		// the count; a remainder of 0 gives null, which callers check before adding.
		View view = null;
		switch (y) {
		case 1: //当单独余下一个
			view = inflater.inflate(R.layout.circle_one, null);
			view.setTag(1);
			break;
		case 2: //当单独余下两个
			view = inflater.inflate(R.layout.circle_two, null);
			view.setTag(2);
			break;
		case 3: //当单独余下三个
			view = inflater.inflate(R.layout.circle_three, null);
			view.setTag(3);
			break;
		case 4: //当单独余下四个
			view = inflater.inflate(R.layout.circle_four, null);
			view.setTag(4);
			break;
		case 5: //当单独余下五个
			view = inflater.inflate(R.layout.circle_five, null);
			view.setTag(5);
			break;
		}
		return view;
	}
}
