/*
 * Binds each chapter row to a title and a nested list of that chapter's subsessions. getView fills
 * the title from names and gives the inner ListView a ChapterNameAdapter over the matching Home's
 * sub-list. It also attaches a ChapterItemClickListener, which marks and announces the tapped
 * subsession. The inner list is then resized by setListViewHeightBasedOnChildren so that all of
 * its rows show at full height inside the outer row.
 */
package com.mivalix.yzgkj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {

	private Context context;
	private List<String> names;
	private List<Home> homeList;
	private List<SubsessionInfo> subsessions;
	private SubsessionDao subsessionDao;

	/**
	 * names and homeList are read at the same position, so homeList needs at least as many entries
	 * as names, and names sets the count.
	 */
	public ChapterAdapter(Context context, List<Home> homeList,
			List<String> names) {
		this.context = context;
		this.homeList = homeList;
		this.names = names;
		subsessions = new ArrayList<SubsessionInfo>();
		subsessionDao = new SubsessionDao(context);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		subsessions = subsessionDao.findSubsessionListByChapterID(homeList.get(
				position).getChapterID());
		// convertView为空时才初始化控件
		ChapterHolder holder = null;
		if (convertView == null) {
			holder = new ChapterHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_my_video_chapter_title, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_chapter_title);
			holder.chapterList = (ListView) convertView
					.findViewById(R.id.lv_chapter_names);
			convertView.setTag(holder);
		} else {
			holder = (ChapterHolder) convertView.getTag();
		}
		holder.titleText.setText(names.get(position).trim());
		
		// A new ChapterNameAdapter is built on every bind, so a rebound row starts with
		// currentItem at -1 and no subsession highlighted.
		final ChapterNameAdapter chapterNameAdapter = new ChapterNameAdapter(context, homeList
				.get(position).getSubList(), position);
		holder.chapterList.setAdapter(chapterNameAdapter);
		holder.chapterList.setOnItemClickListener(new ChapterItemClickListener(this, chapterNameAdapter));

		setListViewHeightBasedOnChildren(holder.chapterList);
		return convertView;

	}

	/**
	 * Sums the measured height of each child plus one divider between each pair, then sets that
	 * total as the list's height. For example, three 40px children with a 1px divider give 120 + 1
	 * × 2 = 122. Passing 0 for both measure specs measures each child with no size limit. The
	 * method returns early when the list has no adapter.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	static class ChapterHolder {
		TextView titleText;
		ListView chapterList;
	}
}
