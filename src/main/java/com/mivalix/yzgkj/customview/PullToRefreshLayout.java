/*
 * Turns vertical drags into an offset for three stacked children. dispatchTouchEvent turns finger
 * movement into pullDownY or pullUpY and calls changeState when a threshold is crossed.
 * requestLayout then makes onLayout shift the header, content and footer by that offset. On
 * release, a refresh or load state reports to the listener, and hide starts MoveTimer, whose timer
 * thread feeds moveHandler to animate the offset back. refreshFinish later shows the result and
 * hands the close to a done handler.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Pull down to refresh, pull up to load more. Its three children, in order: the header
 * (layout refresh_head), the content (a list or other scrolling view), the footer (layout
 * load_more). Pulled past the header's or footer's height and released, it tells the listener
 * and holds the header or footer open until refreshFinish.
 * States: 0 pull, 1 release to refresh, 2 refreshing, 3 release to load, 4 loading, 5 done.
 */
public class PullToRefreshLayout extends RelativeLayout {
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	int state = 0;
	/**
	 * Drag offsets: pullDownY is never negative and pullUpY never positive, and a drag changes one
	 * only while the other is zero.
	 */
	float pullDownY;
	float pullUpY;
	/**
	 * Thresholds in pixels; 200 stands until onLayout reads the real header and footer heights.
	 */
	float refreshDist = 200;
	float loadMoreDist = 200;
	float MOVE_SPEED = 8;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	boolean isTouching;
	final MoveTimer timer = new MoveTimer();
	View pullView;
	View pullUpView;
	private View refreshView, contentView, loadMoreView;
	private View refreshingView, loadingView, refreshStateImage, loadStateImage;
	private TextView refreshStateText, loadStateText;
	private OnRefreshListener listener;
	/**
	 * Previous finger y, so each move adds only the distance since the last event.
	 */
	private float lastY;
	/**
	 * Set once the header has a nonzero height, so the thresholds are read only once.
	 */
	private boolean measured;
	/**
	 * MoveTimer's timer thread sends a message to moveHandler on every tick.
	 */
	private final Handler moveHandler = new RefreshMoveHandler(this);
	private final Handler refreshDoneHandler = new RefreshDoneHandler(this);
	private final Handler loadDoneHandler = new LoadDoneHandler(this);

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the result (0 succeeded, anything else failed) of the refresh or load in progress for
	 * a second, then closes the header or footer.
	 */
	public void refreshFinish(int refreshResult) {
		// Only state 4 counts as loading; any other state is finished as a refresh.
		boolean loading = state == 4;
		View busy = loading ? loadingView : refreshingView;
		busy.clearAnimation();
		busy.setVisibility(View.GONE);
		View image = loading ? loadStateImage : refreshStateImage;
		image.setVisibility(View.VISIBLE);
		if (loading) {
			loadStateText.setText(refreshResult == 0 ? R.string.load_succeed : R.string.load_fail);
			image.setBackgroundResource(refreshResult == 0 ? R.drawable.load_succeed : R.drawable.load_failed);
		} else {
			refreshStateText.setText(refreshResult == 0 ? R.string.refresh_succeed : R.string.refresh_fail);
			image.setBackgroundResource(refreshResult == 0 ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
		}
		// While the header or footer is still pulled open, the result stays on screen for 1000 ms
		// before its done handler runs. Otherwise it is already closed, so the state goes straight
		// to 5.
		if (pullDownY > 0 || pullUpY < 0) {
			(loading ? loadDoneHandler : refreshDoneHandler).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
			hide();
		}
	}

	/**
	 * Switches state and updates the header and footer views to match; state 0 resets both, and 5
	 * changes nothing but the field.
	 */
	void changeState(int to) {
		state = to;
		switch (state) {
		case 0:
			refreshStateImage.setVisibility(View.GONE);
			refreshStateText.setText(R.string.pull_to_refresh);
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			loadStateImage.setVisibility(View.GONE);
			loadStateText.setText(R.string.pullup_to_load);
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.VISIBLE);
			break;
		case 1:
			refreshStateText.setText(R.string.release_to_refresh);
			pullView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
			break;
		case 2:
			startBusy(pullView, refreshingView);
			refreshStateText.setText(R.string.refreshing);
			break;
		case 3:
			loadStateText.setText(R.string.release_to_load);
			pullUpView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim));
			break;
		case 4:
			startBusy(pullUpView, loadingView);
			loadStateText.setText(R.string.loading);
			break;
		}
	}

	/**
	 * Hides the arrow and spins the busy icon in its place.
	 */
	private void startBusy(View arrow, View busy) {
		arrow.clearAnimation();
		arrow.setVisibility(View.INVISIBLE);
		busy.setVisibility(View.VISIBLE);
		Animation rotating = AnimationUtils.loadAnimation(getContext(), R.anim.rotating);
		busy.startAnimation(rotating);
	}

	/** Springs the header or footer back, one RefreshMoveHandler step every 5 ms. */
	void hide() {
		timer.schedule(5);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Depends on the child order header, content, footer, and on these ids existing in the
		// header and footer layouts.
		refreshView = getChildAt(0);
		contentView = getChildAt(1);
		loadMoreView = getChildAt(2);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateText = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshStateImage = refreshView.findViewById(R.id.state_iv);
		pullUpView = loadMoreView.findViewById(R.id.pullup_icon);
		loadingView = loadMoreView.findViewById(R.id.loading_icon);
		loadStateText = (TextView) loadMoreView.findViewById(R.id.loadstate_tv);
		loadStateImage = loadMoreView.findViewById(R.id.loadstate_iv);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// Stops any spring-back so the finger takes over the header where it is.
			timer.cancel();
			isTouching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, so the pull feels resisted.
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// A pull-down starts only while nothing is pulled up and the finger moves down with
			// the content already at its top; once started, it continues in either direction.
			// Example: a 100 px finger move adds 50, so with refreshDist 120 the third such move
			// reaches 150 and switches to state 1.
			if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && !contentView.canScrollVertically(-1)))) {
				// Clamped at zero, so pushing back past the start ends the pull instead of going
				// negative.
				pullDownY = Math.max(0, pullDownY + dy);
				if (state == 0 && pullDownY >= refreshDist) changeState(1);
				else if (state == 1 && pullDownY < refreshDist) changeState(0);
			} else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && !contentView.canScrollVertically(1)))) {
				// The mirror case: pullUpY grows more negative while the content is already at its
				// bottom, and is clamped at zero.
				pullUpY = Math.min(0, pullUpY + dy);
				if (state == 0 && -pullUpY >= loadMoreDist) changeState(3);
				else if (state == 3 && -pullUpY < loadMoreDist) changeState(0);
			}
			if (pullDownY > 0 || pullUpY < 0) {
				requestLayout();
				// The content does not scroll while it is being pulled.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			// A release past the threshold starts the refresh or load; in every case hide then
			// animates the offset.
			if (state == 1) {
				changeState(2);
				if (listener != null) listener.onRefresh(this);
			} else if (state == 3) {
				changeState(4);
				if (listener != null) listener.onLoadMore(this);
			}
			hide();
			break;
		}
		// The event always goes on to the children, modified or not, and returning true keeps the
		// whole gesture coming here.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!measured) {
			// Thresholds are the heights of head_view and loadmore_view; a zero header height
			// means it has not been measured yet, so this is retried on the next layout.
			refreshDist = refreshView.findViewById(R.id.head_view).getMeasuredHeight();
			loadMoreDist = loadMoreView.findViewById(R.id.loadmore_view).getMeasuredHeight();
			measured = refreshDist > 0;
		}
		// Children are stacked around the current offset. Example: pullDownY 80 places the content
		// top at 80 and the header just above it, while pullUpY -60 moves the content up 60 with
		// the footer right under it.
		int top = (int) (pullDownY + pullUpY);
		int contentBottom = top + contentView.getMeasuredHeight();
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), top);
		contentView.layout(0, top, contentView.getMeasuredWidth(), contentBottom);
		loadMoreView.layout(0, contentBottom, loadMoreView.getMeasuredWidth(),
				contentBottom + loadMoreView.getMeasuredHeight());
	}

	/** Sends RefreshMoveHandler a step at a fixed period until cancelled. */
	class MoveTimer {
		private Timer timer;

		synchronized void schedule(long period) {
			// Cancelling first keeps at most one timer running.
			cancel();
			// A daemon timer, so its thread does not keep the process alive.
			timer = new Timer(true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// This runs on the timer thread; the handler's target does the actual moving.
					moveHandler.obtainMessage().sendToTarget();
				}
			}, 0, period);
		}

		synchronized void cancel() {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}
}
