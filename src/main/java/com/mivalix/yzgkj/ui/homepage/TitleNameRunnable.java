/*
 * Reads the CourseEntity at currentIndex and writes its course name into both title TextViews.
 * currentIndex must be a valid index into courseEntities, or get throws.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.entity.CourseEntity;

/**
 * Shows the name of the lesson playing in both title bars.
 */
class TitleNameRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    TitleNameRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CourseEntity course = activity.courseEntities.get(activity.currentIndex);
        activity.titleText.setText(course.getCourseName());
        activity.titleLayoutText.setText(course.getCourseName());
    }
}
