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
    /**
     * Applies the loaded course list and the teacher image to the fragment's views.
     */
    private final DirectRoomFragment this_;

    DirectRoomHandler(DirectRoomFragment fragment) {
        this_ = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case DirectRoomFragment.DIRECING_SECOND:

                // Same what code as the countdown tick, but on this handler it only arrives with a
                // bitmap from TeacherImageCallback.
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    this_.teacherImage.setImageBitmap(bitmap);
                    // The border colour needs the group name set by the list message.
                    if(this_.groupName != null)
                    this_.applyBorderColor(this_.groupName);
                }
                break;
            case DirectRoomFragment.LOAD_COURSE_LIST:
                this_.updateDirectButton();
                // The new list replaces the fragment's list, including one emptied by onRefresh.
                this_.courseList = (List<DirectCourseInfo>) msg.obj;
                // An empty list leaves views and countdown as they were and does not end a pending
                // pull refresh.
                if (!this_.courseList.isEmpty() && this_.courseList.size() > 0) {
                    this_.currentCourse = this_.courseList.get(0);
                    this_.groupName = this_.currentCourse.getGroupName();
                    this_.applyThemeBackground(this_.groupName);
                    // A new adapter is made on every load, given the first course's date.
                    this_.courseAdapter = new CourseListAdapter(
                            this_.getActivity(), this_.courseList,
                            this_.currentCourse.getLessonDate());
                    //底部提示只添加一次
                    if (this_.showFooter) {
                        View footerView = LayoutInflater.from(this_.activity).inflate(
                                R.layout.item_new_year, null);
                        this_.courseListView.addFooterView(footerView);
                        this_.showFooter = false;
                    }
                    this_.courseListView.setAdapter(this_.courseAdapter);
                    this_.lessonContent = this_.currentCourse.getLessonContent();
                    // Both strings are lessonDate plus a space plus the time; this form is saved
                    // under direct_time and passed to CourseCountdown.
                    this_.endTime = this_.currentCourse.getLessonDate() + " "
                            + this_.currentCourse.getEndTime();
                    this_.beginTime = this_.currentCourse.getLessonDate() + " "
                            + this_.currentCourse.getBeginTime();
                    AppPreferences.getInstance(this_.activity).saveString("direct_time", this_.beginTime);
                    // timeText is built below, before the first tick one second later reads it.
                    this_.setBeginTime(this_.beginTime);
                    this_.setOnLiveID(this_.currentCourse.getOnLiveId());
                    // Parts 1 and 2 of the year-month-day date become month and day in the title.
                    String[] date = this_.currentCourse.getLessonDate().split("-");
                    this_.listTitleText.setText(new StringBuffer(date[1]).
                                                        append("月").
                                                        append(date[2]).
                                                        append("日直播：").
                                                        append(this_.currentCourse.getGroupName())
                              );
                    this_. timeText = new StringBuffer();
                    this_.timeText.append(this_.currentCourse.getLessonDate()).append("   ");
                    this_.timeText.append(this_.currentCourse.getBeginTime()).append("-")
                            .append(this_.currentCourse.getEndTime());
                    this_.teacherNameText.setText(new StringBuffer(this_.currentCourse.getTeacherName())
                            .append("：").append(this_.currentCourse.getLessonTitle()));
                    this_.lessonContentText.setText(new StringBuffer("课程详情：").append(this_.currentCourse.getLessonContent()));
                    // pullToRefreshLayout is set only by onRefresh; code 0 ends the pull as a
                    // success.
                    if(this_.pullToRefreshLayout != null)
                        this_.getPullToRefreshLayout().refreshFinish(0);
                }
                break;
        }
    }
}
