/*
 * Shows an about page that takes its action-bar title from the caller and ends its text with the
 * installed version name; its rating button sends the user to the app market.
 */
package com.mivalix.yzgkj.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.util.UserInfoUtil;
import com.mivalix.yzgkj.util.Utils;

/**
 * About page of the app.
 * 
 */
public class AboutActivity extends SdActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segment_about);
		
		setActionBarActionsResArray(new int[] {R.id.head_return});
		setActivityButtonsResArray(new int[] {R.id.scroe_for_us});
		customizeActionBar(R.layout.head_basic);
			
		TextView title = (TextView)mActionBar.getCustomView().findViewById(R.id.head_title);
		// The extra holds a string resource id supplied by the caller, which is passed straight to
		// setText.
		title.setText(getIntent().getIntExtra("key_setting_title", 0));
		TextView mVersion = (TextView) findViewById(R.id.app_version);
		mVersion.setText(getResources().getString(R.string.about_setting_start)+ UserInfoUtil.getAppVersionName(getBaseContext()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scroe_for_us:
			Utils.leadUserToRatingInMarket(getBaseContext());
			break;
		default:
			// Any other clicked id goes to the base class handler.
			super.onClick(v);
			break;
		}
	}
	
	
}
