/*
 * Keeps one extra view that is never added as a child. The list measures it in onMeasure, places
 * it in onLayout and draws it after the rows in dispatchDraw whenever headerVisible is set.
 * configureHeaderView reads the adapter's state for a position and updates the header's content,
 * offset and alpha. onLayout calls it with the first visible position, and it is public so it can
 * be called on scroll too.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws a header view pinned over its top, filled by the adapter for the first
 * visible row and pushed up by the next group's first row.
 */
public class PinnedHeaderListView_wbk extends ListView {

	/**
	 * getPinnedHeaderState returns 0 (no header), 1 (header shown) or 2 (header pushed up by the
	 * next group).
	 */
	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private PinnedHeaderAdapter adapter;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView_wbk(Context context) {
		super(context);
	}

	public PinnedHeaderListView_wbk(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView_wbk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			// A faded top edge would be drawn under the header, so it is turned off once a header
			// exists.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		// An adapter without the interface leaves adapter null, and configureHeaderView then does
		// nothing.
		adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header uses the list's own specs because it has no parent to measure it.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * Shows, hides or pushes up the pinned header for the row at position, the first visible one.
	 */
	public void configureHeaderView(int position) {
		if (headerView == null || adapter == null) {
			return;
		}
		switch (adapter.getPinnedHeaderState(position)) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			adapter.configurePinnedHeader(headerView, position, 255);
			// It is laid out again only when it has moved, so repeated calls in state 1 do not
			// relayout it.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			View firstView = getChildAt(0);
			// Example with a 60 px header: a first row ending at 40 gives y = -20 and alpha = 255
			// * 40 / 60 = 170, and a row ending at 60 or lower down gives y 0 and full alpha.
			int bottom = firstView != null ? firstView.getBottom() : headerHeight;
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			// A header of height 0 would divide by zero, so it is drawn fully opaque instead.
			int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
			adapter.configurePinnedHeader(headerView, position, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so it covers them; any state other than 0, 1 or 2 leaves
			// headerVisible as it was.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
