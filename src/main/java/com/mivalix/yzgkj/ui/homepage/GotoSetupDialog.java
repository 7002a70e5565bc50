/*
 * Centred two-button dialog. The confirm button calls onGotoSetUp and the cancel button calls
 * onUnGotoSetUp on an optional listener, and the dialog closes itself after either one. The
 * buttons are looked up only in onCreate, after setContentView, so they exist only once the dialog
 * has been created. The file also declares CourseListCallback for the replay list screen.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.entity.CourseEntity;

public class GotoSetupDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * Exactly one of these runs for each button click, before the dialog closes.
	 */
	public interface GotoSetupListener {
		public void onGotoSetUp();

		public void onUnGotoSetUp();
	}

	/** What the replay list reports to its screen (CompletedCourseListActivity). */
	public interface CourseListCallback {
		void setContentAdapter(BaseAdapter baseAdapter);

		void refreshContentListView(BaseAdapter baseAdapter);

		void setSelection(int selection);

		void closeDrawerLayout();

		void vanishTitle();

		void showTitle(String title);

		void setTitle(String title);

		void setHeaderText(String text);

		void vanishHeaderText();

		void onItemClick(CourseEntity course);
	}

	
	private Button cancelButton;
	private Button confirmButton;
	private GotoSetupListener listener;

	
	public GotoSetupDialog(Context context, int theme,GotoSetupListener listener) {
		super(context, theme);
		this.listener = listener;
	}
	
	/**
	 * With this constructor the listener stays null, so both buttons only close the dialog; the
	 * null checks in onClick cover this case.
	 */
	public GotoSetupDialog(Context context, int theme) {
		super(context, theme);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_account_goto_setup);
		getWindow().setGravity(Gravity.CENTER);
		
		// bindViews has to come first, otherwise bindListeners would set listeners on null
		// buttons.
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		this.confirmButton = (Button) findViewById(R.id.xiaomi_xuanfuchuang_click_true);
		this.cancelButton = (Button) findViewById(R.id.xiaomi_xuanfuchuang_click_false);
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaomi_xuanfuchuang_click_true:
			if (this.listener != null) {
				this.listener.onGotoSetUp();
			}
			dismissSelf();
			break;
		case R.id.xiaomi_xuanfuchuang_click_false:
			if (this.listener != null) {
				this.listener.onUnGotoSetUp();
			}
			dismissSelf();
			break;
		}
	}

	private void dismissSelf() {
		// cancel() also notifies any OnCancelListener set on the dialog and then dismisses it.
		cancel();
	}
}
