/*
 * Subclasses Gson's TypeToken so that the generic type List<DirectCourseInfo> survives erasure and
 * fromJson builds typed course objects.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.google.gson.reflect.TypeToken;
import com.mivalix.yzgkj.entity.DirectCourseInfo;

import java.util.List;

class CourseListTypeToken extends TypeToken<List<DirectCourseInfo>> {
    private final CourseListCallback callback;

    CourseListTypeToken(CourseListCallback callback) {
        this.callback = callback;
    }
}
