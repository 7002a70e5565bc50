/*
 * Flattens sections into one list, where each section takes its item count plus one rows with its
 * header first. locate walks the sections to turn a list position into a section and an index
 * within it. getItem, getItemId, getItemViewType and getView use it to call the subclass's
 * per-section methods.
 */
package com.mivalix.yzgkj.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is a header row followed by its item rows.
 * Subclasses give the sections, their counts and their views.
 */
public abstract class SectionedListAdapter extends BaseAdapter {
	/**
	 * The view types must stay between 0 and getViewTypeCount() - 1, which ListView requires for
	 * recycling.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		// Counts are asked from the subclass on every call, so changed data shows after
		// notifyDataSetChanged.
		for (int section = 0; section < getSectionCount(); section++) {
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	/**
	 * Returns {section, position in section}, the position being -1 for the section's header.
	 */
	private int[] locate(int listPosition) {
		// Example with sections of 2 and 3 items: position 0 is section 0's header and 1 and 2 are
		// its items. Section 1 then spans 3 to 6, so position 5 gives {1, 1}. Any position from
		// the total count upward throws.
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int end = start + getCountForSection(section) + 1;
			if (listPosition < end) {
				return new int[] { section, listPosition - start - 1 };
			}
			start = end;
		}
		throw new IndexOutOfBoundsException("position " + listPosition);
	}

	@Override
	public Object getItem(int listPosition) {
		int[] at = locate(listPosition);
		// Header rows have no item, so they give null here and id -1 below.
		return at[1] < 0 ? null : getItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int listPosition) {
		int[] at = locate(listPosition);
		return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int listPosition) {
		return locate(listPosition)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public View getView(int listPosition, View convertView, ViewGroup parent) {
		int[] at = locate(listPosition);
		if (at[1] < 0) {
			return getSectionHeaderView(at[0], convertView, parent);
		}
		return getItemView(at[0], at[1], convertView, parent);
	}
}
