/*
 * Lists one chapter's subsessions, each row showing an icon and the subsession's description. The
 * last row uses a different layout from the rows above it. The row whose position equals
 * currentItem, which ChapterItemClickListener sets, is drawn in the playing state. Both colors are
 * read from resources once, in the constructor.
 */
package com.mivalix.yzgkj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.util.List;

public class ChapterNameAdapter extends BaseAdapter {

	private List<SubsessionInfo> chapters;
	private Context context;
	private LayoutInflater inflater;
	private String clickVideoName;
	public int last_item = -1;
	public int currentItem = -1;
	
	private final int typeMine = 0;
	private final int typeLine = 1;
	private int chapterIndex;
	
	private int normalColor, highlightColor;


	public ChapterNameAdapter(Context context, List<SubsessionInfo> chapters,
			int pos) {
		this.context = context;
		this.chapters = chapters;
		this.inflater = LayoutInflater.from(context);
		chapterIndex = pos;
		
		normalColor = context.getResources().getColor(R.color.tab_text_color);
		highlightColor = context.getResources().getColor(R.color.black);
	}
	
	/**
	 * Only the last position gets typeMine. With four items, position 3 is type 0 and positions
	 * 0–2 are type 1; a single item is type 0.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position == getCount() - 1 ) {
			return typeMine;
		}else {
			return typeLine;
		}
	}
	
	
	/**
	 * Two view types let ListView pass getView a recycled view inflated from the same layout as
	 * the type being bound, so the tag holds a matching holder.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	
	public void setClickVideoName(String name){
		this.clickVideoName=name;
	}
	public void setCurrentItem(int item){
		currentItem = item;
	}
	public int getCurrentItem(){
		return currentItem;
	}
	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterNameHolder holder = null;
		int type = getItemViewType(position);
		// The case labels 0 and 1 are the values of typeMine and typeLine.
		switch(type) {
		case 0:
			if (convertView == null) {
				holder = new ChapterNameHolder();
				convertView = inflater.inflate(R.layout.list_item_my_video_chapter_name, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_play_state);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_chapter_name);
				convertView.setTag(holder);
			} else {
				holder = (ChapterNameHolder) convertView.getTag();
			}
			break;
			
		case 1:
			if (convertView == null) {
				holder = new ChapterNameHolder();
				convertView = inflater.inflate(R.layout.list_item_my_video_chapter_name_line, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_play_state);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_chapter_name);
				convertView.setTag(holder);
			} else {
				holder = (ChapterNameHolder) convertView.getTag();
			}
			break;
		}
		SubsessionInfo chapter = chapters.get(position);
		
		// currentItem starts at -1, so no row is highlighted until a click sets it. The selected
		// row gets tab_text_color and the playing icon; every other row gets the fixed color
		// #333333 and the download icon.
		if (currentItem == position ) {
			holder.nameText.setTextColor(normalColor);
			holder.icon.setImageResource(R.drawable.icon_playing_video);
		}else {
			holder.nameText.setTextColor(Color.parseColor("#333333"));
			holder.icon.setImageResource(R.drawable.icon_un_download);
		}
		
		holder.nameText.setText(chapter.getDesc());
		return convertView;
	}

	static class ChapterNameHolder {
		ImageView icon;
		TextView nameText;
	}

}
