/*
 * Called with an empty menu each time a new row view is built.
 */
package com.mivalix.yzgkj.customview.swip;

/** Fills the menu that a swipe to the left shows on each row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
