package com.mivalix.yzgkj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.entity.CourseEntity;
import com.mivalix.yzgkj.ui.homepage.GotoSetupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of lessons. Its replay form, (context, callback), lists the recorded lessons of
 * CompletedCourseListActivity: the one playing and those played are marked, and a tap hands the
 * lesson to the callback.
 */
public class CourseListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return getReplayCount();
    }

    @Override
    public Object getItem(int position) {
        return getReplayItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getReplayView(position, convertView, parent);
    }

    // The replay form: (context, callback), setNowPlayingId, setCourseList.
    private Context replayContext;
    private GotoSetupDialog.CourseListCallback replayCallback;
    private List<CourseEntity> replayList = new ArrayList<CourseEntity>();
    private String nowPlayingId;

    public CourseListAdapter(Context context, GotoSetupDialog.CourseListCallback callback) {
        this.replayContext = context;
        this.replayCallback = callback;
    }

    public void setNowPlayingId(String id) {
        this.nowPlayingId = id;
    }

    public void setCourseList(List<CourseEntity> list) {
        this.replayList = list;
    }

    private int getReplayCount() {
        return replayList.size();
    }

    private CourseEntity getReplayItem(int position) {
        return replayList.get(position);
    }

    private View getReplayView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(replayContext).inflate(R.layout.list_item_completed_course, parent, false);
        }
        final CourseEntity course = replayList.get(position);
        ((TextView) convertView.findViewById(R.id.completed_course_name)).setText(course.getCourseName());
        TextView state = (TextView) convertView.findViewById(R.id.completed_course_state);
        if (course.getCourseId().equals(nowPlayingId)) {
            state.setText(R.string.completed_course_playing);
        } else if (course.isCourseStatus()) {
            state.setText(R.string.completed_course_watched);
        } else {
            state.setText("");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayCallback.onItemClick(course);
            }
        });
        return convertView;
    }
}
