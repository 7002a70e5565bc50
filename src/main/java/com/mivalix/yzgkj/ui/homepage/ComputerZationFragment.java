/*
 * Lists the chapter names of the Home entries returned by CourseManager.findHomeListOld(2) in a
 * ListView backed by ChapterAdapter, then scrolls back to the row stored under
 * "computerzation_position". onCreateView fixes the order of the steps: it captures the activity,
 * fills both lists, inflates the layout and wires the list. The order matters because the adapter
 * is built from the two lists.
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
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.service.CourseManager;

import java.util.ArrayList;
import java.util.List;

public class ComputerZationFragment extends Fragment
{
	private FragmentActivity activity;
	private List<Home> homeList;
	private List<String> chapterNames;
	ListView listView;
	int position;
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater,   ViewGroup container, Bundle savedInstanceState)
	{
		activity = getActivity();
		// loadHomeList builds its CourseManager from activity, so activity is assigned first, and
		// initListView needs both lists filled.
		loadHomeList();
		View view = layoutInflater.inflate(R.layout.fragment_computer_zation,null);
		initListView(view);
		
		return view;
	}
	private void loadHomeList() {
		chapterNames = new ArrayList<String>();
		CourseManager courseManager = new CourseManager(activity);
		homeList = courseManager.findHomeListOld(2);
		for (int i = 0; i < homeList.size(); i++) {
			// chapterNames stays index-aligned with homeList, so name i belongs to entry i. An
			// empty result gives two empty lists and an empty ListView.
			chapterNames.add(homeList.get(i).getChapterName());
		}

	}
	private void initListView(View view) {
		listView = (ListView) view.findViewById(R.id.lv_computer_zation);
		listView.setOnScrollListener(new ComputerZationScrollListener(this));
		ChapterAdapter chapterAdapter = new ChapterAdapter(
				getActivity(), homeList, chapterNames);
		listView.setAdapter(chapterAdapter);
		// With no stored position the list opens at row 0.
		listView.setSelection(AppPreferences.getInstance(getActivity()).getInt("computerzation_position", 0));
	}

}
