/*
 * Runs a one-question satisfaction survey as a list: a header row, eleven grade rows and a submit
 * row. Tapping a grade row stores its position in mClickedIndex and moves the highlight to it.
 * Tapping submit turns that position into a score from 10 to 0 and sends it in WebSubmitAsyncTask.
 * On success the task returns the grade to the caller, and it closes the page either way.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.network.WebServiceHelper;
import com.mivalix.yzgkj.util.Constant;
import com.tencent.stat.StatService;

/**
 * This class define how we estimate the user's satisfication for this App.
 * Possibly Net promoter score.
 * 
 */
public class SatisficationEstimateActivity extends SdActionBarActivity {

		
	/**
	 * View type ids returned by getItemViewType; ListView requires them to lie between 0 and
	 * getViewTypeCount() - 1, which is TOTAL_TYPE_MUM - 1.
	 */
	private static int TYPE_HEAD = 0;
	private static int TYPE_ITEM = 1;
	private static int TYPE_SUBMIT = 2;
	private static int TOTAL_TYPE_MUM = 3;
	
	
	/** -------- BGN: change here if you have different amount of items -------- */
	private static int ITEM_NUM = 13;
	/**
	 * Grade texts for rows 1 to ITEM_NUM - 2, read at index position - 1, so with ITEM_NUM 13 the
	 * array needs 11 entries.
	 */
	private String[] mDescs;
	
	private ListView mList;
	private ListAdpater mAdapter;
	/** -------- END: change here if you have different amount of items -------- */
	
	private int mClickedIndex = -1;  // init to not selected.
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setActionBarActionsResArray(new int[] {R.id.head_return});
		customizeActionBar(R.layout.head_basic);

		setContentView(R.layout.listview3);
		
		TextView title = (TextView)mActionBar.getCustomView().findViewById(R.id.head_title);
		title.setText(R.string.satis_title);
		mDescs = getResources().getStringArray(R.array.satis_array);
		
		mList = (ListView)findViewById(R.id.listview);
		mAdapter = new ListAdpater();
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps on the header row fall through both branches and do nothing.
				if (mAdapter.getItemViewType(position) == TYPE_ITEM) {
					if (position != mClickedIndex) {
						if (mClickedIndex != -1) {
							// child views are indexed relative to the first visible row
							View lastClicked = mList.getChildAt(mClickedIndex - mList.getFirstVisiblePosition());
							// getChildAt returns null when the old row is off screen; getView
							// restores that row's colours when it is drawn again, because it reads
							// mClickedIndex.
							if (lastClicked != null) {
								((TextView)lastClicked.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.black));
								lastClicked.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
							}
							Log.d(Constant.TAG, "update to lock of index = " + mClickedIndex);
						}
						mClickedIndex = position;
						
						((TextView)view.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.satis_yes));
						view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
						Log.d(Constant.TAG, "update to lock of index = " + mClickedIndex);
					}
				} else if (mAdapter.getItemViewType(position) == TYPE_SUBMIT) {
					// Submit does nothing until a grade has been chosen.
					if (mClickedIndex != -1 ) {
						// Position 1 gives 10 - 0 = 10 and position 11 gives 10 - 10 = 0, so the
						// first grade row carries the highest score.
						int score = 10 - (mClickedIndex - 1);
						WebSubmitAsyncTask task = new WebSubmitAsyncTask();
						task.execute(score); // call submit service.
					}
				}
			}
	
		});
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	class ListAdpater extends BaseAdapter {
		
		@Override
		public int getItemViewType(int position) {
			// With ITEM_NUM 13, position 0 is TYPE_HEAD, position 12 is TYPE_SUBMIT and positions
			// 1 to 11 are TYPE_ITEM.
			return (position == 0) ? TYPE_HEAD : ((position == ITEM_NUM - 1) ? TYPE_SUBMIT : TYPE_ITEM);
		}
		@Override
		public int getViewTypeCount() {
			// Declaring three types makes ListView hand each row a convertView of its own type,
			// which is why getView reuses convertView without checking its layout.
			return TOTAL_TYPE_MUM;
		}

		@Override
		public int getCount() {
			return ITEM_NUM;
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
			if (getItemViewType(position) == TYPE_HEAD) {
				if (convertView != null) {
					ret = convertView;  // optimize
				} else {
					ret = LayoutInflater.from(getBaseContext()).
			               inflate(R.layout.satisfication_estimate_page_head, parent, false);
				}
			} else if (getItemViewType(position) == TYPE_SUBMIT) {
				if (convertView != null) {
					ret = convertView;  // optimize
				} else {
					ret = LayoutInflater.from(getBaseContext()).
			               inflate(R.layout.satisfication_estimate_page_submit, parent, false);
				}
			} else if (getItemViewType(position) == TYPE_ITEM) {
				if (convertView != null) {
					ret = convertView;  // optimize
				} else {
					ret = LayoutInflater.from(getBaseContext()).
			               inflate(R.layout.satisfication_estimate_page_item, parent, false);
				}
				((TextView)ret.findViewById(R.id.text)).setText(mDescs[position - 1]);
				((TextView)ret.findViewById(R.id.text)).setTextColor(getResources().getColor(position == mClickedIndex ? R.color.satis_yes : R.color.black));
				ret.findViewById(R.id.indicator).setVisibility(position == mClickedIndex ? View.VISIBLE : View.INVISIBLE);
			}
			
			return ret;
		}
		
	}
	
	class WebSubmitAsyncTask extends AsyncTask<Integer, Boolean, Boolean>{
		
		
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog blocks further taps until onPostExecute dismisses it.
			dialog = ProgressDialog.show(SatisficationEstimateActivity.this, 
					getResources().getString(R.string.submiting), 
					getResources().getString(R.string.wait_please));
		}

		@Override
		protected Boolean doInBackground(Integer... vals) {
	        // Runs off the main thread; the flag it returns picks both the result and the toast.
	        return WebServiceHelper.submtiNpsToServer(SatisficationEstimateActivity.this, vals[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A submitted grade goes back to the caller under survey_result.
			if (result) {
				// The grade is computed again from mClickedIndex with the same formula as the
				// click handler.
				setResult(RESULT_OK, new Intent().putExtra("survey_result", (10 - (mClickedIndex - 1)) + " 分"));
			}
			// The page closes whether or not the submission succeeded; on failure no result is
			// set.
			SatisficationEstimateActivity.this.finish();
			Toast.makeText(SatisficationEstimateActivity.this, 
					(result) ? R.string.submit_success : R.string.submit_fail, Toast.LENGTH_SHORT).show();
	        
		}
		
	}
}
