/*
 * Feedback screen that sends the typed text through StatService's feedback upload. submitFeedback
 * rejects empty input with a toast; otherwise it disables the submit button and hands the text
 * over with a FeedbackDispatchCallback. That callback calls showFeedbackResult, which moves to the
 * UI thread, where FeedbackResultRunnable either finishes the screen or re-enables the button.
 */
package com.mivalix.yzgkj.ui.setting;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.ui.BaseActivity;
import com.tencent.stat.StatService;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    // 应用评价接口地址
    private String evaluateUrl = "http://kjapp.example/app-war/appAccounting/evaluate.action";

    private EditText feedbackInput;
    /**
     * Package-visible so that FeedbackResultRunnable can re-enable it after a failed send.
     */
    Button submitButton;

    private String content;
    private AppPreferences prefs;

    private TextView backView;

    private TextView titleView;

    @Override
    public void setView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initView() {
        submitButton = (Button) findViewById(R.id.feedback_activity_btn_submit);
        submitButton.setOnClickListener(this);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ux_1452480808_9663575/iconfont.ttf");
        backView.setTypeface(typeface);
        backView.setOnClickListener(this);

        // The caller passes the title as a string resource id under "key_setting_title".
        titleView.setText(getIntent().getIntExtra("key_setting_title", 0));

        feedbackInput = (EditText) findViewById(R.id.feedback_activity_editText);
        feedbackInput.requestFocus();

        prefs = AppPreferences.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_activity_btn_submit:
                submitFeedback();
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        content = feedbackInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈信息", Toast.LENGTH_SHORT).show();
        } else {
            // Disabling the button first blocks a second send while the first is pending. After a
            // successful send it stays off, because the screen finishes.
            submitButton.setEnabled(false);
            StatService.postFeedBackFiles(this, content, null,
                    new FeedbackDispatchCallback(this));
        }
    }

    /**
     * Posts the result handling to the UI thread, because it touches views and shows toasts.
     */
    final void showFeedbackResult(String data) {
        runOnUiThread(new FeedbackResultRunnable(this, data));
    }

    /**
     * StatService page timing, paired with onPause under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.trackBeginPage(this, "FeedbackActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.trackEndPage(this, "FeedbackActivity");
    }
}
