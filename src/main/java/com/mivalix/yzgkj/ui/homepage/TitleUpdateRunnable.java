/*
 * Rewrites the list title as the month, "月", the day, "日直播：" and the group name, taken from parts
 * 1 and 2 of a dash-split lesson date. DirectRoomFragment.onScroll posts it so the title follows
 * the first visible course.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.entity.DirectCourseInfo;

class TitleUpdateRunnable implements Runnable {
    private final DirectRoomFragment fragment;
    private final String[] date;
    private final DirectCourseInfo directCourseInfo;

    TitleUpdateRunnable(DirectRoomFragment fragment, String[] date,DirectCourseInfo directCourseInfo) {
        this.fragment = fragment;
        this.date = date;
        this.directCourseInfo = directCourseInfo;
    }

    @Override
    public void run() {
        // date must hold at least three parts, or indexing part 2 throws.
        fragment.listTitleText.setText(new StringBuffer(date[1]).
                append("月").
                append(date[2]).
                append("日直播：").
                append(directCourseInfo.getGroupName())
        );
    }
}
