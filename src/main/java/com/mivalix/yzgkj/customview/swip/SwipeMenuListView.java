/*
 * Wraps the app's adapter so that every row is a SwipeRow: the app's view over a row of menu
 * buttons. onInterceptTouchEvent records where a touch starts, closes any other open row and
 * claims horizontal moves. onTouchEvent turns a claimed move into opening or closing the row where
 * the touch began. openRow remembers the single open row, and opening means showing the menu and
 * shifting the content left by its width.
 */
package com.mivalix.yzgkj.customview.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows show the menu of the {@link SwipeMenuCreator} when swiped to the left; a
 * swipe to the right or a touch on another row closes it. A tap on a menu button calls the
 * {@link OnMenuItemClickListener} with the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Returning true keeps the row open; false, or no listener, closes it.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Horizontal distance a finger must pass before a move counts as a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * True from the first horizontal move until up or cancel.
     */
    private boolean swiping;
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the old adapter are dropped, so none of them can stay the open row.
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            SwipeRow row = rowAt(ev);
            // Touching a different row, or empty space, closes the open row; touching the open row
            // itself keeps it open.
            if (openRow != null && openRow != row) {
                openRow.setOpen(false);
                openRow = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Claiming the gesture takes it from the row's children, so the remaining moves arrive
            // in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Once swiping is set, later moves stay here even if they drift vertically.
        if (action == MotionEvent.ACTION_MOVE && (swiping || isHorizontalSwipe(ev))) {
            if (!swiping) {
                swiping = true;
                // A synthetic cancel clears the ListView's own pressed and scroll state, so the
                // swipe neither clicks the row nor scrolls the list.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            // The row under the down point is used, so the swipe stays on the row where it
            // started.
            SwipeRow row = rowAt(downX, downY);
            if (row != null) {
                // Only the direction counts: with a down at x 300, a finger at 250 opens the whole
                // menu and at 320 closes it.
                row.setOpen(ev.getX() < downX);
                openRow = row.open ? row : null;
            }
            return true;
        }
        // The up that ends a swipe is consumed so it does not become a click.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
            swiping = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Example with slop 16: dx 20 and dy 10 is a swipe, while dx 20 and dy 30 is not.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private SwipeRow rowAt(MotionEvent ev) {
        return rowAt(ev.getX(), ev.getY());
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives an adapter position, and child indexes start at the first visible
        // one.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Rows that are not SwipeRows give null and are left alone.
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /** A row: the adapter's view over its menu, which shows when the row is open. */
    class SwipeRow extends FrameLayout {
        final LinearLayout menuLayout;
        View content;
        int position;
        boolean open;

        SwipeRow(Context context, SwipeMenu menu) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            menuLayout = new LinearLayout(context);
            // Each button is as wide as its item's width in pixels and as tall as the row.
            for (int i = 0; i < menu.items.size(); i++) {
                menuLayout.addView(button(menu, i), new LinearLayout.LayoutParams(menu.items.get(i).width,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            menuLayout.setVisibility(GONE);
            addView(menuLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }

        private TextView button(final SwipeMenu menu, final int index) {
            SwipeMenuItem item = menu.items.get(index);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.background);
            button.setText(item.title);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is read at click time, so a recycled row reports the position it
                    // now shows.
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        setOpen(false);
                    }
                }
            });
            return button;
        }

        void setContent(View view) {
            // Passing the same view again skips the remove and re-add. The content goes to index 0
            // so the menu, added earlier, draws over it at the row's end.
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        void setOpen(boolean open) {
            this.open = open;
            menuLayout.setVisibility(open ? VISIBLE : GONE);
            // Measuring with unspecified specs gives the buttons' total width before any layout.
            // Example: two 90 px buttons shift the content by -180.
            menuLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            content.setTranslationX(open ? -menuLayout.getMeasuredWidth() : 0);
        }
    }

    /** Puts each of the app's rows into a SwipeRow with a menu from the creator. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled row keeps its menu, so the creator runs once per row view. The row's old
            // content is handed back to the wrapped adapter as its convertView.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), menu);
                row.setContent(adapter.getView(position, null, parent));
            }
            row.position = position;
            // Every bound row starts closed, so a recycled open row does not show its menu on a
            // new position.
            row.setOpen(false);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged reaches
            // the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Passing the wrapped view types through keeps recycling per type, so a reused row's
            // content matches what the wrapped adapter expects for that position.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
