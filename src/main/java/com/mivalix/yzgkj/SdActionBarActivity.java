/*
 * Gives every screen a custom action-bar header wired to one shared click handler. A subclass must
 * first pass the header view ids to setActionBarActionsResArray and, if it has any, its own button
 * ids to setActivityButtonsResArray. Only then should it call customizeActionBar. Both setTitle
 * overloads read the custom view that this call installs, so they must come after it. onClick
 * closes the screen for head_return and ignores other ids, so subclasses override it for their own
 * buttons.
 */
package com.mivalix.yzgkj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Base activity. Each instance is listed by SdApplication from create to destroy, and clicks from
 * the action bar views and the listed activity buttons all go to onClick.
 */
public abstract class SdActionBarActivity extends ActionBarActivity implements View.OnClickListener{
	
	protected ActionBar mActionBar;
	
	protected View mActionButtons[];
	
	protected int[] mActionBarActionsResArray;
	
	protected int[] mButtonsResArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((SdApplication)getApplication()).addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((SdApplication)getApplication()).getAllActivites().remove(this);
	}

	/**
	 * Each id in mActionBarActionsResArray is looked up inside the header inflated from
	 * headlayoutId. The optional button ids are looked up in the activity's content view, so
	 * setContentView must come first.
	 */
	public void customizeActionBar(int headlayoutId){
		mActionButtons = new View[mActionBarActionsResArray.length];
		mActionBar = getSupportActionBar();
		mActionBar.setCustomView(headlayoutId);
		// Passing DISPLAY_SHOW_CUSTOM alone clears the other display flags, so only the custom
		// header is shown.
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		for(int i = 0; i < mActionButtons.length; i++){
			mActionButtons[i] = mActionBar.getCustomView().
					findViewById(mActionBarActionsResArray[i]);
			mActionButtons[i].setOnClickListener(this);
		}
		
		if(mButtonsResArray == null)
			return;
		
		Log.d("CMM", "list = start, mButtonsResArray.length = " + mButtonsResArray.length);
		for(int i = 0; i < mButtonsResArray.length; i++){
			findViewById(mButtonsResArray[i]).setOnClickListener(this);
		}
	}
	
	public void setTitle(String title){
		((TextView)mActionBar.getCustomView().findViewById(R.id.head_title)).
			setText(title);
	}
	
	@Override
	public void setTitle(int resId){
		((TextView)mActionBar.getCustomView().findViewById(R.id.head_title)).
			setText(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.head_return:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private View findViewByIdInternal(int resId){
		List<Fragment> list = getSupportFragmentManager().getFragments();
		Log.d("CMM", "list = " + list.size());
		for(Fragment f : list){
			Log.d("CMM", "fragment = " + f);
			if(f.getView().findViewById(resId) != null)
				return f.getView().findViewById(resId);
		}
		return null;
	}
	
	public void setActionBarActionsResArray(int[] resArray){
		this.mActionBarActionsResArray = resArray;
	}
	
	public void setActivityButtonsResArray(int[] resArray){
		this.mButtonsResArray = resArray;
	}
}
