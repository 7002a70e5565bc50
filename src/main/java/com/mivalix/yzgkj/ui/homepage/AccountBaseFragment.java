/*
 * Shows the chapter names of course 0 in a list and puts the list back at its saved row.
 * onCreateView loads Home rows from CourseManager and builds a title list from them. It then
 * inflates the layout and binds a ChapterAdapter to both lists. The first visible row comes from
 * the "account_position" preference, and a ScrollPositionListener is given this fragment.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.ChapterAdapter;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class AccountBaseFragment extends Fragment {

	private FragmentActivity activity;

	/**
	 * Holds one chapter name per homeList entry, in the same order, so the adapter can pair the
	 * two lists by index.
	 */
	private List<String> titles;

	private List<Home> homeList;

	/**
	 * listView and position are package-private so other classes in this package, such as the
	 * scroll listener given this fragment, can reach them.
	 */
	ListView listView;

	int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		// loadData must run before setupView because the adapter is built from homeList and
		// titles.
		loadData();
		View view = inflater.inflate(R.layout.fragment_account_base, null);
		setupView(view);
		return view;
	}

	private void loadData() {
		titles = new ArrayList<String>();
		CourseManager courseManager = new CourseManager(activity);
		homeList = courseManager.findHomeListOld(0);
		for (int i = 0; i < homeList.size(); i++) {
			titles.add(homeList.get(i).getChapterName());
		}
	}

	private void setupView(View view) {
		listView = (ListView) view.findViewById(R.id.lv_account_base);
		listView.setOnScrollListener(new ScrollPositionListener(this));
		listView.setAdapter(new ChapterAdapter(getActivity(), homeList, titles));
		AppPreferences pref = AppPreferences.getInstance(getActivity());
		// When nothing has been saved, the list opens at row 0.
		listView.setSelection(pref.getInt("account_position", 0));
	}
}
