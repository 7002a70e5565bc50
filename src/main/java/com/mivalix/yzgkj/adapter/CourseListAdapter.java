/*
 * Which constructor ran picks the mode: replayCallback is non-null only in the replay form.
 * getCount, getItem and getView each test it to serve replayList of CourseEntity instead of
 * courseList of DirectCourseInfo. The live form binds straight from the list passed in. The replay
 * form starts with an empty list and shows whatever setCourseList and setNowPlayingId have set
 * when rows are next bound.
 */
package com.mivalix.yzgkj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.entity.CourseEntity;
import com.mivalix.yzgkj.entity.DirectCourseInfo;
import com.mivalix.yzgkj.ui.homepage.GotoSetupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-lesson tab's list: a row per lesson with its day, time, group, title and teacher.
 * Lessons on date (the day of the next lesson) have their day marked. Its replay form,
 * (context, callback), lists the recorded lessons of CompletedCourseListActivity: the one playing
 * and those played are marked, and a tap hands the lesson to the callback.
 */
public class CourseListAdapter extends BaseAdapter {
	private Activity activity;
	private List<DirectCourseInfo> courseList;
	private String date;

	public CourseListAdapter(Activity activity, List<DirectCourseInfo> courseList, String date) {
		this.activity = activity;
		this.courseList = courseList;
		this.date = date;
	}

	@Override
	public int getCount() {
		// In the live form replayList is the empty list from its initializer and is never read. In
		// the replay form courseList stays null, so the callback passed in must not be null.
		if (replayCallback != null) {
			return replayList.size();
		}
		return courseList.size();
	}

	@Override
	public Object getItem(int position) {
		if (replayCallback != null) {
			return replayList.get(position);
		}
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (replayCallback != null) {
			return getReplayView(position, convertView, parent);
		}
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.list_item_direct_room_info, parent, false);
		DirectCourseInfo course = courseList.get(position);
		// lessonDate is year-month-day: the row shows month and day.
		String[] day = course.getLessonDate().split("-");
		TextView dayText = (TextView) view.findViewById(R.id.tv_course_index);
		// The split parts keep their leading zeros, so month 03 shows as 03; a lessonDate without
		// two hyphens throws ArrayIndexOutOfBoundsException here.
		dayText.setText(day[1] + "月" + day[2] + "日");
		// This is an exact string match: date must use the same year-month-day form, and a null
		// date marks no row.
		dayText.setBackgroundResource(course.getLessonDate().equals(date)
				? R.drawable.shape_direct_date_dark_red : R.drawable.shape_direct_date_blue);
		((TextView) view.findViewById(R.id.tv_course_date))
				.setText(course.getBeginTime() + "-" + course.getEndTime());
		((TextView) view.findViewById(R.id.tv_course_title))
				.setText(course.getGroupName() + "：" + course.getLessonTitle());
		((TextView) view.findViewById(R.id.tv_direct_text)).setText(course.getTeacherName());
		return view;
	}

	// The replay form: (context, callback), setNowPlayingId, setCourseList.
	private Context replayContext;
	private GotoSetupDialog.CourseListCallback replayCallback;
	private List<CourseEntity> replayList = new ArrayList<CourseEntity>();
	private String nowPlayingId;

	public CourseListAdapter(Context context, GotoSetupDialog.CourseListCallback callback) {
		this.replayContext = context;
		this.replayCallback = callback;
	}

	public void setNowPlayingId(String id) {
		this.nowPlayingId = id;
	}

	public void setCourseList(List<CourseEntity> list) {
		this.replayList = list;
	}

	private View getReplayView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(replayContext).inflate(R.layout.list_item_completed_course, parent, false);
		}
		final CourseEntity course = replayList.get(position);
		((TextView) convertView.findViewById(R.id.completed_course_name)).setText(course.getCourseName());
		TextView state = (TextView) convertView.findViewById(R.id.completed_course_state);
		// Playing is tested first, so the lesson now playing shows as playing even if already
		// watched; a null nowPlayingId matches none.
		if (course.getCourseId().equals(nowPlayingId)) {
			state.setText(R.string.completed_course_playing);
		} else if (course.isCourseStatus()) {
			state.setText(R.string.completed_course_watched);
		} else {
			// Clearing the text matters because a recycled row may still show an earlier lesson's
			// state.
			state.setText("");
		}
		// Rebound on every bind so a recycled row hands the callback the lesson it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replayCallback.onItemClick(course);
			}
		});
		return convertView;
	}
}
