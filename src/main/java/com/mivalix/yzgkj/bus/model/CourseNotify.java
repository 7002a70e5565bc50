/*
 * Holds one flag for whether course notification is on; the no-argument constructor leaves it
 * false.
 */
package com.mivalix.yzgkj.bus.model;

public class CourseNotify {

	private boolean courseIsNotify;

	public CourseNotify() {
	}

	public CourseNotify(boolean courseIsNotify) {
		super();
		this.courseIsNotify = courseIsNotify;
	}

	public boolean isCourseIsNotify() {
		return courseIsNotify;
	}

	public void setCourseIsNotify(boolean courseIsNotify) {
		this.courseIsNotify = courseIsNotify;
	}
}
