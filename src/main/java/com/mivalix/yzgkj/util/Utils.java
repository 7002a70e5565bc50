/*
 * Small independent helpers: drawing random items from a list, opening this app's store page,
 * checking whether a package is installed, mapping a rate to a star count and finding the external
 * storage path.
 */
package com.mivalix.yzgkj.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Utils {

	/**
	 * @param from
	 *            : The source array
	 * @param number
	 *            : how many random item you need
	 * @return
	 */
	public static ArrayList<? extends Object> getRandom(
			ArrayList<? extends Object> from, int number) {
		// srcArray is the caller's own list, so each pick is removed from it and that list shrinks
		// by the number returned. If number is 0, negative or above the list size, the count never
		// matches and every item comes back in random order.
		ArrayList<Object> retArray = new ArrayList<Object>();
		ArrayList<? extends Object> srcArray = from;

		while (srcArray.size() > 0) {
			// Scaling by size times 100 and then taking the remainder keeps the index in range.
			// For size 3 and Math.random() 0.5 this gives 150 % 3 = 0.
			int random = (int) (Math.random() * srcArray.size() * 100);
			random = random % srcArray.size();
			retArray.add(srcArray.remove(random));
			if (retArray.size() == number) {
				break; // enough random item
			}
		}
		return retArray;
	}

	public static void leadUserToRatingInMarket(Context context) {
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the store page, and a missing
		// handler only shows a toast.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Couldn't launch the market !",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The uri argument is passed to getPackageInfo as a package name; the result is true only when
	 * that lookup does not throw.
	 */
	public static boolean isAppInstalled(Context context, String uri) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	/**
	 * Each band is half-open: 0.85 falls in [0.8, 0.9) and gives 3, anything below 0.6 gives 0,
	 * and 1 or more gives 5.
	 */
	public Integer getStarNum(float rate) {
		Integer StarNum=0;
		if(rate>=0.6f&&rate<0.7f){
			 StarNum=1;
		}
		else if(rate>=0.7f&&rate<0.8f){
			 StarNum=2;
		}
		else if(rate>=0.8f&&rate<0.9f){
			 StarNum=3;
		}
		else if(rate>=0.9f&&rate<1){
			 StarNum=4;
		}
		else if(rate>=1){
			 StarNum=5;
		}
		return StarNum;
	}
	
	/**
	 * Returns null unless external storage is reported as mounted.
	 */
	public String getSDCardPath() {
		  
		  File sdcardDir = null;  
		  
		  boolean sdcardExist = Environment.getExternalStorageState().equals(  
		  
		     android.os.Environment.MEDIA_MOUNTED);  

		  if (sdcardExist) {  
		  
		   sdcardDir = Environment.getExternalStorageDirectory();  
		  
		  }  

		  return sdcardDir == null ? null : sdcardDir.toString();  
		  
		 }  
}
