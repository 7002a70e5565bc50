/*
 * Applies loaded data to DirectRoomFragment's views on this handler's thread. A LOAD_COURSE_LIST
 * message carries the parsed list, and its first course fills the header, the adapter and the
 * times, saves the start time and starts the countdown. In this handler a DIRECING_SECOND message
 * carries the teacher bitmap from TeacherImageCallback, not a countdown tick; CountdownHandler
 * handles the ticks.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.CourseListAdapter;
import com.mivalix.yzgkj.entity.DirectCourseInfo;
import com.mivalix.yzgkj.util.AppPreferences;

import java.util.List;

/**
 * 直播页
 */
class DirectRoomHandler extends Handler {
    private final DirectRoomFragment fragment;

    DirectRoomHandler(DirectRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case DirectRoomFragment.DIRECING_SECOND:

                Bitmap bitmap = (Bitmap) msg.obj;
                // A null bitmap leaves the old image in place. The border color is applied only
                // after a list message has set groupName.
                if (bitmap != null) {
                    fragment.teacherImage.setImageBitmap(bitmap);
                    if(fragment.groupName != null)
                    fragment.applyBorderColor(fragment.groupName);
                }
                break;
            case DirectRoomFragment.LOAD_COURSE_LIST:
                // This runs before the list is read, so the button shows the saved subscription
                // flag before the first countdown tick.
                fragment.updateDirectButton();
                fragment.courseList = (List<DirectCourseInfo>) msg.obj;
                // An empty list skips every view update, including ending a pending
                // pull-to-refresh.
                if (!fragment.courseList.isEmpty() && fragment.courseList.size() > 0) {
                    fragment.currentCourse = fragment.courseList.get(0);
                    fragment.groupName = fragment.currentCourse.getGroupName();
                    fragment.applyThemeBackground(fragment.groupName);
                    // A new adapter is built on each load and given the first course's lesson
                    // date.
                    fragment.courseAdapter = new CourseListAdapter(
                            fragment.getActivity(), fragment.courseList,
                            fragment.currentCourse.getLessonDate());
                    //底部提示只添加一次
                    if (fragment.showFooter) {
                        View footerView = LayoutInflater.from(fragment.activity).inflate(
                                R.layout.item_new_year, null);
                        fragment.courseListView.addFooterView(footerView);
                        fragment.showFooter = false;
                    }
                    fragment.courseListView.setAdapter(fragment.courseAdapter);
                    fragment.lessonContent = fragment.currentCourse.getLessonContent();
                    // Both times are "date time" strings from the first course, and beginTime is
                    // also saved under direct_time.
                    fragment.endTime = fragment.currentCourse.getLessonDate() + " "
                            + fragment.currentCourse.getEndTime();
                    fragment.beginTime = fragment.currentCourse.getLessonDate() + " "
                            + fragment.currentCourse.getBeginTime();
                    AppPreferences.getInstance(fragment.activity).saveString("direct_time", fragment.beginTime);
                    // Starts a new countdown loop from beginTime.
                    fragment.setBeginTime(fragment.beginTime);
                    fragment.setOnLiveID(fragment.currentCourse.getOnLiveId());
                    // The title uses date parts 1 and 2, so the lesson date needs at least two
                    // dashes or this line throws.
                    String[] date = fragment.currentCourse.getLessonDate().split("-");
                    fragment.listTitleText.setText(new StringBuffer(date[1]).
                                                        append("月").
                                                        append(date[2]).
                                                        append("日直播：").
                                                        append(fragment.currentCourse.getGroupName())
                              );
                    // timeText is rebuilt here, and CountdownHandler reads it on every tick.
                    fragment. timeText = new StringBuffer();
                    fragment.timeText.append(fragment.currentCourse.getLessonDate()).append("   ");
                    fragment.timeText.append(fragment.currentCourse.getBeginTime()).append("-")
                            .append(fragment.currentCourse.getEndTime());
                    fragment.teacherNameText.setText(new StringBuffer(fragment.currentCourse.getTeacherName())
                            .append("：").append(fragment.currentCourse.getLessonTitle()));
                    fragment.lessonContentText.setText(new StringBuffer("课程详情：").append(fragment.currentCourse.getLessonContent()));
                    // Ends a pull-to-refresh started in onRefresh; on the first load no layout has
                    // been stored yet.
                    if(fragment.pullToRefreshLayout != null)
                        fragment.getPullToRefreshLayout().refreshFinish(0);
                }
                break;
        }
    }
}
