package com.mivalix.yzgkj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.entity.DirectCourseInfo;

import java.util.List;

/**
 * The live-lesson tab's list: a row per lesson with its day, time, group, title and teacher.
 * Lessons on date (the day of the next lesson) have their day marked.
 */
public class CourseListAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<DirectCourseInfo> courseList;
	private final String date;

	public CourseListAdapter(Activity activity, List<DirectCourseInfo> courseList, String date) {
		this.activity = activity;
		this.courseList = courseList;
		this.date = date;
	}

	@Override
	public int getCount() {
		return courseList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.list_item_direct_room_info, parent, false);
		DirectCourseInfo course = courseList.get(position);
		// lessonDate is year-month-day: the row shows month and day.
		String[] day = course.getLessonDate().split("-");
		TextView dayText = (TextView) view.findViewById(R.id.tv_course_index);
		dayText.setText(day[1] + "月" + day[2] + "日");
		dayText.setBackgroundResource(course.getLessonDate().equals(date)
				? R.drawable.shape_direct_date_dark_red : R.drawable.shape_direct_date_blue);
		((TextView) view.findViewById(R.id.tv_course_date))
				.setText(course.getBeginTime() + "-" + course.getEndTime());
		((TextView) view.findViewById(R.id.tv_course_title))
				.setText(course.getGroupName() + "：" + course.getLessonTitle());
		((TextView) view.findViewById(R.id.tv_direct_text)).setText(course.getTeacherName());
		return view;
	}
}
