/*
 * Side menu that lists every course from CourseDao and marks one row as the current course. mIndex
 * holds the marked row: getView reads it when binding, and updateSelected patches rows already on
 * screen. Choosing a different course saves its index to shared preferences, points the home
 * content fragment at it and reloads it, shows a toast and closes the sliding menu. Two buttons
 * open the settings screen and call the ad agent.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.db.dao.CourseDao;
import com.mivalix.yzgkj.domain.Course;
import com.mivalix.yzgkj.ui.setting.SettingHomeActivity;
import com.mivalix.yzgkj.util.Constant;
import com.qihoo.gamead.QihooAdAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeMenuFragment extends Fragment {

	private ListView mList;
	private SimpleAdapter mAdapter;
	private int mIndex;
	private SharedPreferences mSetting;
	private ArrayList<Course> menuCourList;

	@Override
	public View onCreateView(LayoutInflater li, ViewGroup container,
			Bundle savedInstanceState) {
		mSetting = getActivity().getSharedPreferences("share_pref_name",
				Context.MODE_PRIVATE);
		// The first mark comes from last_access_course. onResume later replaces it with
		// save_course_index_id.
		mIndex = mSetting.getInt("last_access_course", 0);
		View ret = li.inflate(R.layout.fragment_home_menu, container, false);
		mList = (ListView) ret.findViewById(R.id.home_menu_list);

		CourseDao courseDao = new CourseDao((HomePageActivity) getActivity());
		menuCourList = courseDao.findCourseList();
		initAdapter();
		mList.setAdapter(mAdapter);
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		addListViewListeners();

		addSettingListener(ret);
		Log.d(Constant.TAG, "onCreateView");
		return ret;
	}

	private void addSettingListener(View view) {
		View btn = view.findViewById(R.id.menu_setting);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SettingHomeActivity.class);
				// Started through the activity, so the result with request code 1 goes to the
				// activity's onActivityResult.
				getActivity().startActivityForResult(intent, 1);
				Log.d("CMM4", "startActivity for result");
			}
		});
		view.findViewById(R.id.menu_share)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hands the host activity to the ad agent's loadAd.
						QihooAdAgent.loadAd((HomePageActivity) getActivity());
					}
				});
	}

	protected void showShareDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		AlertDialog dialog = builder.create();

		// The content view is set after show because an AlertDialog builds its own content when
		// first shown, and that would replace a layout set earlier.
		dialog.show();

		dialog.setContentView(R.layout.segment_share_app_to_friend);
		View cancel = dialog.getWindow().getDecorView()
				.findViewById(R.id.cancel_delgate);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CMM4", "onActivityResult, reqCode = " + requestCode
				+ ", rspCode = " + resultCode);
	}

	private void initAdapter() {
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		// Each course becomes a map whose keys SimpleAdapter binds, in order, to the course_name
		// and selected_indicater views.
		for (Course course : menuCourList) {
			HashMap<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("course_name", course.getDesc());
			listItem.put("selected_indicater", R.drawable.shape_menu_indicator);
			listItems.add(listItem);
		}
		mAdapter = new SimpleAdapter(getActivity(), // Context
				listItems, // data
				R.layout.fragment_home_menu_list_item, // item layout
				new String[] { "course_name", "selected_indicater" }, // keys
				new int[] { R.id.course_name, R.id.selected_indicater }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View ret = super.getView(position, convertView, parent);
				if (mIndex == position) {
					ret.findViewById(R.id.course_name).setSelected(true);
					ret.findViewById(R.id.selected_indicater).setVisibility(
							View.VISIBLE);
				} else {
					ret.findViewById(R.id.course_name).setSelected(false);
					ret.findViewById(R.id.selected_indicater).setVisibility(
							View.INVISIBLE);
				}
				return ret;
			}
		};
	}

	private void addListViewListeners() {
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int previousIndex = mIndex;
				mIndex = position;
				// Tapping the current row skips the switch and the toast, but still re-marks the
				// row and closes the menu.
				if (mIndex != previousIndex) {
					updateSelected(previousIndex, false);
					updateActionBarAndContentFragment(mIndex);
					// The toast text is switch_start, then the course description, then
					// switch_end.
					Toast.makeText(
							getActivity(),
							getActivity().getResources().getString(
									R.string.switch_start)
									+ menuCourList.get(mIndex).getDesc()
									+ getActivity().getResources().getString(
											R.string.switch_end),
							Toast.LENGTH_SHORT).show();
				}
				updateSelected(mIndex, true);
				Log.d(Constant.TAG, "click index = " + mIndex);
				((HomePageActivity) getActivity()).getSlidingMenu().toggle(true);
			}
		});
		mList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d(Constant.TAG, "select index = " + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.d(Constant.TAG, "onSelect ...");
			}
		});
	}

	protected void updateActionBarAndContentFragment(int index) {
		// commit writes synchronously, so the read-back below gets the new index. setIndexID must
		// run before refresh, because refresh reloads chapters and the title from indexID.
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putInt("save_course_index_id", index);
		editor.commit();
		((HomePageActivity) getActivity()).getHomeContentFragment()
				.setIndexID(mSetting.getInt("save_course_index_id", 0));
		((HomePageActivity) getActivity()).getHomeContentFragment()
				.findCapterList(index);
		((HomePageActivity) getActivity()).getHomeContentFragment().refresh();
		((HomePageActivity) getActivity()).getHomeContentFragment()
				.moveToHead();
	}

	void updateSelected(int index, boolean selected) {
		int visible = selected ? View.VISIBLE : View.INVISIBLE;
		// getChildAt counts visible rows only, so the adapter position is offset by the first
		// visible position. Rows off screen are bound from mIndex in getView.
		View child = mList.getChildAt(index - mList.getFirstVisiblePosition());
		if (child == null) {
			return;
		}
		child.findViewById(R.id.course_name)
				.setSelected(selected);
		child.findViewById(R.id.selected_indicater)
				.setVisibility(visible);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-syncs the mark with the course saved by the last switch.
		mIndex = mSetting.getInt("save_course_index_id", 0);
	}

}
