/*
 * Sets up the process-wide error handler when the application starts and holds the activity list
 * shared by all screens.
 */
package com.mivalix.yzgkj;

import android.app.Activity;
import android.app.Application;

import com.mivalix.yzgkj.error.AppErrorHandler;

import java.util.ArrayList;

/**
 * Installs AppErrorHandler at startup and lists the live SdActionBarActivity instances in creation
 * order.
 */
public class SdApplication extends Application{

	private ArrayList<Activity> mList = new ArrayList<Activity>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		AppErrorHandler errorHandler = AppErrorHandler.getInstance();
		errorHandler.init(getApplicationContext(),this);
	}
	
	public void addActivity(Activity item){
		this.mList.add(item);
	}
	
	/**
	 * Returns the live list itself, so SdActionBarActivity.onDestroy can remove entries through
	 * it.
	 */
	public ArrayList<Activity> getAllActivites(){
		return this.mList;
	}
	
}
