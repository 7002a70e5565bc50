/*
 * Read-only holder for one live lesson: there are no setters, so the values come only from the
 * JSON that fills the fields.
 */
package com.mivalix.yzgkj.entity;

/**
 * One public (live) lesson of getPublicLesson.do, filled by Gson from the fields of the same
 * names. lessonDate is year-month-day, beginTime and endTime the hour and minute of that day.
 */
public class DirectCourseInfo {
	private String groupName;
	/**
	 * Dates and times stay as strings; a caller that compares or schedules lessons must parse
	 * lessonDate together with beginTime or endTime.
	 */
	private String lessonDate;
	private String beginTime;
	private String endTime;
	private String lessonContent;
	private String lessonTitle;
	private String teacherName;
	private String teacherImg;
	private String onLiveId;

	public String getGroupName() {
		return groupName;
	}

	public String getLessonDate() {
		return lessonDate;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getLessonContent() {
		return lessonContent;
	}

	public String getLessonTitle() {
		return lessonTitle;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTeacherImg() {
		return teacherImg;
	}

	public String getOnLiveId() {
		return onLiveId;
	}
}
