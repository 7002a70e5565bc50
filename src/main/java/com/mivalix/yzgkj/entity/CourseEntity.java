/*
 * Holds one lesson of the replay list; only courseStatus can be changed here, the other fields
 * have no setters and are only read.
 */
package com.mivalix.yzgkj.entity;

/**
 * A recorded live lesson of the replay list (asset courseinfo.json): its place in the list, its
 * VOD number and its name. courseStatus marks a lesson that has been played.
 */
public class CourseEntity {
    private int id;
    private String courseId;
    private String courseName;
    /**
     * False until set, so a freshly parsed entity counts as not yet played.
     */
    private boolean courseStatus;

    public int getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(boolean courseStatus) {
        this.courseStatus = courseStatus;
    }
}
