/*
 * Decodes the downloaded login image stream into a Bitmap and posts it as message 3369 to the
 * login activity's handler. It reaches the activity through the LoginImageUrlCallback and
 * BackgroundThread that created it.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;

import api.HttpClient;

class LoginImageBitmapCallback implements HttpClient.Callback<InputStream> {
    final LoginImageUrlCallback parent;

    LoginImageBitmapCallback(LoginImageUrlCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(InputStream inputStream) {
        // decodeStream yields null for data it cannot decode, and the handler then ignores the
        // message because null is not a Bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        Message message = parent.parent.activity.handler.obtainMessage();
        message.obj = bitmap;
        message.what = 3369;
        parent.parent.activity.handler.sendMessage(message);
    }

    @Override
    public void onError(String errorMessage, String result) {

    }
}
