/*
 * Handles the back and submit controls of the unit-test screen. Back calls onBackPressed and then
 * onStop. Submit first requires the has_login preference. A logged-in user with fewer answers than
 * displayed questions gets a confirmation dialog whose buttons are SubmitClickListener and
 * CancelClickListener; otherwise the result is submitted at once.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.LoginPromptDialog;

/**
 * 测验界面点击响应
 */
class UnitTestClickListener implements OnClickListener {
	final UnitTestActivity activity;

	UnitTestClickListener(UnitTestActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.im_back_text:
			activity.onBackPressed();
			activity.onStop();
			break;

		case R.id.unit_test_page_subsession_answer:
			if (!activity.prefs.getBoolean("has_login", false)) {
                new LoginPromptDialog(activity,
						R.style.MyDialogStyle).show();
            }else {
				// Compares the entries in the static answer map with the displayed questions. For
				// example, 8 answers for 10 questions brings up the prompt, while 10 answers
				// submit directly.
				if (UnitTestActivity.mapUserAnswer.size() < activity.displayedQuestions.size()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(R.string.not_finished_waring_text)
							.setCancelable(false)
							.setPositiveButton(R.string.yes_text, new SubmitClickListener(this))
							.setNegativeButton(R.string.no_text, new CancelClickListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					activity.submitResult();
				}
			}
			break;

		default:
			break;
		}

	}
}
