/*
 * Shows a horizontal row of question-number circles (CircleStatusView children) tied to a
 * MyHomeWorkView pager, scrolling the row so the current item stays in view. setViewPager hands
 * this indicator to an IndicatorPageChangeListener, and the constructor registers an
 * IndicatorLayoutListener on layout. Those helpers share the package-visible fields focusIndex,
 * scrollIndex and totalWidth, none of which this class assigns beyond their initial values. Each
 * circle can carry a status, a focus flag with a kept scale animation, and a fade whose strength
 * grows with its distance from scrollIndex.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.mivalix.yzgkj.R;

import java.util.List;

public class QuesNumIndicator extends LinearLayout {
	List<String> tabItemTitles;
	public MyHomeWorkView mViewPager;
	InitCompleteListener initCompleteListener;
	// number of items visible at once
	private int visibleItemCount = 9;
	private Context context;
	int totalWidth;
	/**
	 * Child whose focus and scale animation resetFocus clears.
	 */
	int focusIndex = 0;
	/**
	 * Centre child for adaptAlphaAnimate; its neighbours are faded by distance from it.
	 */
	int scrollIndex = 0;

	/**
	 * The same four animation instances are reused for every faded child. Each runs for 50 ms, and
	 * fillAfter keeps the faded alpha afterwards.
	 */
	private AlphaAnimation fadeAlpha80;
	private AlphaAnimation fadeAlpha60;
	private AlphaAnimation fadeAlpha40;
	private AlphaAnimation fadeAlpha20;

	public QuesNumIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setGravity(Gravity.CENTER_VERTICAL);
		getViewTreeObserver().addOnGlobalLayoutListener(
				new IndicatorLayoutListener(this));
		fadeAlpha20 = new AlphaAnimation(1.0f, 0.2f);
		fadeAlpha20.setDuration(50);
		fadeAlpha20.setFillAfter(true);
		fadeAlpha40 = new AlphaAnimation(1.0f, 0.4f);
		fadeAlpha40.setDuration(50);
		fadeAlpha40.setFillAfter(true);
		fadeAlpha60 = new AlphaAnimation(1.0f, 0.6f);
		fadeAlpha60.setDuration(50);
		fadeAlpha60.setFillAfter(true);
		fadeAlpha80 = new AlphaAnimation(1.0f, 0.8f);
		fadeAlpha80.setDuration(50);
		fadeAlpha80.setFillAfter(true);
	}

	/**
	 * 完成
	 */
	public interface InitCompleteListener {
		public void onInitCompleted();
	}

	public void setInitCompleteListener(InitCompleteListener l) {
		initCompleteListener = l;
	}

	public void setViewPager(MyHomeWorkView view, int index) {
		this.mViewPager = view;
		view.setOnPageChangeListener(new IndicatorPageChangeListener(this));
	}

	public void setViewChosed(int index) {
		// getChildAt returns null for an out-of-range index, so a bad index does nothing.
		View itemView = getChildAt(index);
		if (itemView != null) {
			if (itemView instanceof CircleStatusView) {
				((CircleStatusView) itemView).setFocusState(true);
			}
			Animation scaleAnim = AnimationUtils.loadAnimation(context,
					R.anim.scale_anim);
			// Keeps the enlarged scale after the animation ends, until resetFocus clears it.
			scaleAnim.setFillAfter(true);
			itemView.startAnimation(scaleAnim);
		}
	}

	public void setNumState(int index, int status) {
		View itemView = getChildAt(index);
		if (itemView != null && itemView instanceof CircleStatusView) {
			((CircleStatusView) itemView).setStatus(status);
		}
	}

	public int getNumState(int index) {
		View itemView = getChildAt(index);
		// Reports 0 both for a missing child and for a child that is not a CircleStatusView.
		if (itemView == null) {
			return 0;
		} else if (itemView instanceof CircleStatusView) {
			return ((CircleStatusView) itemView).getState();
		} else {
			return 0;
		}
	}

	final void resetFocus() {
		View childView = getChildAt(focusIndex);
		if (childView != null) {
			// Removes the kept scale or fade so the child draws at its normal size again.
			childView.clearAnimation();
			((CircleStatusView) childView).setFocusState(false);
		}
		Log.i("wjk", "resetNumViewState");
	}

	/**
	 * Fades the four neighbours on each side of the scroll index, more the
	 * farther they are.
	 */
	final void adaptAlphaAnimate() {
		CircleStatusView rightView;
		CircleStatusView leftView;
		// Example: scrollIndex 5 fades children 4 and 6 to 0.8, 3 and 7 to 0.6, 2 and 8 to 0.4,
		// and 1 and 9 to 0.2. Indexes past either end give null and are skipped.
		for (int i = 1; i <= 4; ++i) {
			rightView = (CircleStatusView) getChildAt(scrollIndex + i);
			leftView = (CircleStatusView) getChildAt(scrollIndex - i);
			if (rightView != null) {
				applyAlphaAnimation(rightView, i);
			}
			if (leftView != null) {
				applyAlphaAnimation(leftView, i);
			}
		}
		Log.i("wjk", "adaptAlphaAnimate");

	}

	private void applyAlphaAnimation(CircleStatusView itemView, int alphaIndex) {
		int position = scrollIndex;
		Log.i("wjk", "viewtext=" + itemView.viewText + "  " + position
				+ " ;scale_anim:" + alphaIndex);
		// An alphaIndex outside 1 to 4 starts no animation.
		switch (alphaIndex) {
		case 1:
			itemView.startAnimation(fadeAlpha80);
			break;
		case 2:
			itemView.startAnimation(fadeAlpha60);
			break;
		case 3:
			itemView.startAnimation(fadeAlpha40);
			break;
		case 4:
			itemView.startAnimation(fadeAlpha20);
			break;
		}
	}

	public void setItemClickEvent() {

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each listener is given its child's index so a click can be mapped back to a
			// question.
			getChildAt(i).setOnClickListener(
					new IndicatorItemClickListener(this, i));
		}
	}

	final CircleStatusView createNumView(String str, int index, int isPad) {
		// The third argument is the page number, found by integer division. For example, index 20
		// with 9 visible items gives 2.
		return new CircleStatusView(str, getContext(), index / visibleItemCount,
				isPad);
	}

	/**
	 * Scrolls so that the item at the given position, plus the page offset,
	 * stays in view.
	 */
	public void scroll(int position, float offset) {
		// Example: totalWidth 900 and 9 visible items give 100 px per item. Position 7 with offset
		// 0.5 scrolls to 50 + (7 - 4) * 100 = 350.
		int childScrollOffset = (totalWidth / visibleItemCount);
		if (visibleItemCount != 1) {
			scrollTo((int) (childScrollOffset * offset)
					+ (position - (visibleItemCount - 5)) * childScrollOffset,
					0);
		} else {
			// With one visible item there is no centring shift, so the row scrolls by whole item
			// widths.
			scrollTo((int) (childScrollOffset * offset) + position
					* childScrollOffset, 0);
		}
		invalidate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children present after inflation get listeners here. Children added later need
		// another call to setItemClickEvent.
		if (getChildCount() != 0) {
			setItemClickEvent();
		}
	}

	public void setTabItemTitles(List<String> titles) {
		this.tabItemTitles = titles;
	}

}
