/*
 * Shows a list of recommended apps, each with an icon, a title, a description and a marker for
 * installed or not yet downloaded. The list is first read from the copy the Downloader has stored.
 * If that copy is missing, FetchAppsAsyncTask fetches the recommendation file from the web and
 * reads the stored copy again before refreshing the rows. The adapter and the click handler share
 * mRApps: a tap downloads an app that is not installed, asking first on mobile data, or launches
 * one that is.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.network.Config;
import com.mivalix.yzgkj.network.Downloader;
import com.mivalix.yzgkj.network.RecommendedApp;
import com.mivalix.yzgkj.network.UpdateManager;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.UserInfoUtil;
import com.mivalix.yzgkj.util.Utils;
import com.tencent.stat.StatService;

public class AppRefActivity extends SdActionBarActivity {

	private ListAdapter mAdapter;
	/**
	 * Null until recommendations have been read; the adapter and the click handler both index its
	 * app list by row position.
	 */
	private RecommendedApp.RecommendedApps mRApps;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setActionBarActionsResArray(new int[] {R.id.head_return});
		customizeActionBar(R.layout.head_basic);
		
		// ------- BGN: get recommen app data and display
		mRApps = Downloader.getInstance(getBaseContext()).getRecommenedApps();
		// ------- END
		
		setContentView(R.layout.listview);
		ListView mList = (ListView)findViewById(R.id.listview);
		mAdapter = new ListAdapter();
		mList.setAdapter(mAdapter);
		// Nothing read yet: the server's list shows when it arrives.
		if (mRApps == null) {
			new FetchAppsAsyncTask().execute();
		}
		
		TextView title = (TextView)mActionBar.getCustomView().findViewById(R.id.head_title);
		title.setText(getIntent().getIntExtra("key_setting_title", 0));
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// The marker drawn by getView decides the action: a visible download marker means
				// the app was not found installed.
				if (view.findViewById(R.id.to_donwload).getVisibility() == View.VISIBLE) {
					// The network result picks the path: WIFI downloads at once, MOBILE asks
					// first, and anything else shows a toast asking the user to check the
					// connection.
					if(UserInfoUtil.getNetworkInfo(AppRefActivity.this)=="WIFI")
						startDownloadForInstall(position);
					else if(UserInfoUtil.getNetworkInfo(AppRefActivity.this)=="MOBILE"){
						
						AlertDialog.Builder alert = new AlertDialog.Builder(AppRefActivity.this); 
						alert.setTitle(R.string.download_ask);
						alert.setPositiveButton(R.string.download_now, 
								new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) { 
						      dialog.dismiss();
						      startDownloadForInstall(position);
						    }
								});
						alert.setNegativeButton(R.string.remind_later, 
								new DialogInterface.OnClickListener() {
								    @Override
								    public void onClick(DialogInterface dialog, int which) {
								      dialog.dismiss();
								    }
								});
						AlertDialog ad = alert.create();
						ad.show();
						
					}
					else{
						Toast.makeText(AppRefActivity.this, R.string.check_your_data_conn, Toast.LENGTH_SHORT).show();
					}
					
				} else {
					// An installed app is opened through the launch intent that the package
					// manager gives for its package name.
					RecommendedApp app = mRApps.getApps().get(position);				
					Intent intent = AppRefActivity.this.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
					AppRefActivity.this.startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Passes the app's link to UpdateManager, whose dialog runs the download.
	 */
	private void startDownloadForInstall(int position) {
		RecommendedApp app = mRApps.getApps().get(position);
		UpdateManager um = new UpdateManager(this, app.getLinkUrl());
		um.showDownloadDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Redrawing the rows checks the installs again, so an app installed while the user was
		// away turns from the download marker to the installed one on return.
		mAdapter.notifyDataSetChanged();
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	class FetchAppsAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... vals) {
			// Runs on a worker thread and only stores the file; onPostExecute reads the list back
			// on the main thread.
			Downloader.getInstance(getBaseContext()).getXmlFileFromWeb(Config.APP_RECOMMENDED, getBaseContext());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mRApps = Downloader.getInstance(getBaseContext()).getRecommenedApps();
			// If the fetch gave nothing, the empty text stays visible and the list stays empty.
			if (mRApps != null) {
				findViewById(R.id.empty_text).setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	class ListAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			Log.d(Constant.TAG, "test");
			// getCount also drives the empty text: it is shown whenever no data is loaded and
			// hidden by onPostExecute once data arrives.
			if (mRApps == null) {
				findViewById(R.id.empty_text).setVisibility(View.VISIBLE);;
			} else {
				return mRApps.getApps().size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = null;
			if (convertView != null) {
				ret = convertView;  // optimize
			} else {
				ret = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.segment_setting_reference, parent, false);
			}
			
			// display data
			RecommendedApp app = mRApps.getApps().get(position);
			
			Downloader loader = Downloader.getInstance(getBaseContext());
			Uri uri = loader.getImageUri(app.getImageUrl());
			// The icon is set only when the Downloader returns an image for the app's url.
			if (uri != null) {
				ImageView appIcon = (ImageView)ret.findViewById(R.id.app_icon);
				appIcon.setImageURI(uri);
			}
			
			((TextView)ret.findViewById(R.id.title)).setText(app.getTitle());
			((TextView)ret.findViewById(R.id.subtitle)).setText(app.getDesc());
			
			// Only one of the two markers is visible, and the click handler tests that visible
			// one.
			boolean isAppInstalled = Utils.isAppInstalled(AppRefActivity.this, app.getPackageName());
			ret.findViewById(R.id.to_donwload).setVisibility(isAppInstalled ? View.INVISIBLE : View.VISIBLE);
			ret.findViewById(R.id.has_download).setVisibility(isAppInstalled ? View.VISIBLE : View.INVISIBLE);
			
			
			return ret;
		}
		
	}
}
