/*
 * Parses the feedback response JSON on the UI thread. A "code" of "0" closes the feedback screen,
 * with a success toast when "msg" is non-empty; any other code re-enables the submit button.
 */
package com.mivalix.yzgkj.ui.setting;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResultRunnable implements Runnable {

    final FeedbackActivity activity;
    final String message;

    FeedbackResultRunnable(FeedbackActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(message);
            String code = json.getString("code");
            String msg = json.getString("msg");
            if (msg != null && msg.length() > 0 && "0".equals(code)) {
                Toast.makeText(activity,
                        "反馈成功", Toast.LENGTH_SHORT).show();
            }
            if (code != null && code.equals("0")) {
                activity.finish();
            } else {
                activity.submitButton.setEnabled(true);
            }
        } catch (JSONException e) {
            // Unparsable JSON or a missing key is only printed, and the submit button stays
            // disabled.
            e.printStackTrace();
        }
    }
}
