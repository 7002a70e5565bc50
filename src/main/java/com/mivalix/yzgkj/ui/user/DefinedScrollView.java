/*
 * Lays out its children in a horizontal row, each measured to exactly this view's size, and moves
 * between them by scrolling its own content. Touches go through to the children until a horizontal
 * move passes the touch slop. After that, drags scroll directly, clamped between the first and
 * last page. On release, the target page is chosen from the fling velocity or from the nearest
 * position. snapToPage starts a Scroller animation that computeScroll advances frame by frame, and
 * currentPage changes when that animation starts, not when it ends.
 */
package com.mivalix.yzgkj.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the view. A swipe moves to the next or previous page (a
 * short drag falls back to the nearest), and each change of page is told to the page listener.
 */
public class DefinedScrollView extends ViewGroup {
    /**
     * Measured in pixels per second, because the velocity is computed over 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Obtained lazily on the first touch event, then recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * The finger's x at the previous event. It is set on down both in interception and here, so an
     * intercepted drag starts from the right point.
     */
    private float lastX;
    private int currentPage;
    private PageChangeListener pageListener;

    public DefinedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets exactly this view's width and height, so every page fills the view.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i covers x from i*width to (i+1)*width; with width 1080, the third child
            // starts at 2160.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Keeps the current page in view after any relayout, such as a width change; page 2 at
        // width 1080 scrolls to 2160.
        scrollTo(currentPage * width, 0);
    }

    /** Moves to a page (kept within the pages), telling the listener if it is another one. */
    public void snapToPage(int page) {
        // Clamped to 0..count-1: with 3 pages, -1 becomes 0 and 5 becomes 2. With no children the
        // result stays 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance, so a full 1080-pixel page takes 1080
        // ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        invalidate();
        // The listener hears of the change at once, while the animation is only starting.
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageChanged(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and requests another frame until the
        // scroller is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // Returning true takes the gesture from the child: taps stay with the children, and
        // horizontal drags past the slop come here.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation stops it where it is, so the finger can catch the
                // page.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int maxX = (getChildCount() - 1) * getWidth();
                // Moving the finger left makes lastX - x positive and scrolls right. The result is
                // held between 0 and the last page's offset.
                int newX = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - x));
                scrollTo(newX, 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // A positive velocity is a swipe to the right, which goes back one page.
                if (velocity > SNAP_VELOCITY) {
                    snapToPage(currentPage - 1);
                } else if (velocity < -SNAP_VELOCITY) {
                    snapToPage(currentPage + 1);
                } else {
                    // Rounds to the nearest page: at width 1080, scrollX 1700 gives
                    // (1700+540)/1080 = 2, and scrollX 1500 gives 1. max(1, …) avoids dividing by
                    // 0 before layout.
                    snapToPage((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
