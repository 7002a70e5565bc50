/*
 * Decodes the teacher image stream into a Bitmap and posts it to the fragment's DirectRoomHandler
 * under DIRECING_SECOND, where it is set on teacherImage. It reaches the fragment through the
 * CourseListCallback that started the request.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;

import api.HttpClient;

class TeacherImageCallback implements HttpClient.Callback<InputStream> {
    private final CourseListCallback callback;

    TeacherImageCallback(CourseListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String code, String error) {

    }

    public void onCallBack(InputStream is) {
        // decodeStream returns null for data it cannot decode, and the handler then skips the
        // image update.
        Bitmap bitmap = BitmapFactory
                .decodeStream(is);
        Message msg = callback.fragment.handler
                .obtainMessage();
        msg.obj = bitmap;
        msg.what = DirectRoomFragment.DIRECING_SECOND;
        callback.fragment.handler.sendMessage(msg);
    }
}
