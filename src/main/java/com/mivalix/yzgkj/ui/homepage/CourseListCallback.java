/*
 * Receives the course-list JSON from CourseApi.getDircectRoomInfo and parses it with Gson into
 * DirectCourseInfo objects. It hands the list to the fragment's DirectRoomHandler as a
 * LOAD_COURSE_LIST message, so the views are filled on that handler's thread. It then requests the
 * first course's teacher image, and the result arrives in TeacherImageCallback.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Message;

import com.google.gson.Gson;

import org.json.JSONArray;

import api.CourseApi;
import api.HttpClient;

class CourseListCallback implements HttpClient.Callback<JSONArray> {
    final DirectRoomFragment fragment;

    CourseListCallback(DirectRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String code, String error) {

    }

    @Override
    public void onCallBack(JSONArray jsonArray) {
        Gson gson = new Gson();
        fragment.courseList = gson
                .fromJson(
                        jsonArray.toString(),
                        new  CourseListTypeToken(this).getType());
        // get(0) needs a non-empty array; an empty one throws here, before loaded is set and
        // before any message is sent.
        fragment.currentCourse = (fragment.courseList.get(0));
        Message msg = fragment.handler.obtainMessage();
        msg.obj = fragment.courseList;
        msg.what = DirectRoomFragment.LOAD_COURSE_LIST;
        fragment.handler.sendMessage(msg);
        // loaded becomes true only after a successful parse, and onHiddenChanged reads it to
        // decide whether to offer the retry dialog.
        fragment.loaded = true;
        try {
            CourseApi.getTeacherImage(
                    fragment.currentCourse.getTeacherImg(),
                    new TeacherImageCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
