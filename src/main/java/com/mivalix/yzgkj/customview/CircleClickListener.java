/*
 * Opens SubSessionActivity for one entry of a MyCircleGroup's subsession list when a view is
 * clicked. It passes the entry itself and the group's sessionId and sessionTitle as extras. For
 * review entries it then records status 2 through SubsessionDao.
 */
package com.mivalix.yzgkj.customview;

import android.content.Intent;
import android.view.View;

import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.ui.homepage.SubSessionActivity;

import java.io.Serializable;
import java.util.List;

class CircleClickListener implements View.OnClickListener {
	final MyCircleGroup group;
	/**
	 * Every element must be a SubsessionInfo that is also Serializable, or the casts below throw.
	 */
	final List subsessions;
	/**
	 * Position in subsessions of the entry this listener opens; a value outside the list makes the
	 * click throw.
	 */
	final int index;
	
	CircleClickListener(MyCircleGroup group,List subsessions,int index){
		this.group = group;
		this.subsessions = subsessions;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		Intent subIntent = new Intent(group.getContext(), SubSessionActivity.class);
		// The activity is started before the status write, so a failing write still leaves the
		// screen opening.
		subIntent.putExtra("subsession", (Serializable) subsessions.get(index));
		subIntent.putExtra("courseID", group.sessionId);
		subIntent.putExtra("chapterName", group.sessionTitle);
		group.getContext().startActivity(subIntent);
		//课程情况复习题完成情况的更新
		SubsessionInfo subsession = (SubsessionInfo) subsessions.get(index);
		// The status is written only for parent IDs 16, 17 and 18, after the launch is requested.
		// If it is already 2, repeat clicks skip the database write.
		if(subsession.getParentID() == 16||subsession.getParentID() == 17||subsession.getParentID() == 18){
			int status = 0;
			if(subsession.getStatus()!=2){
				SubsessionDao sdao = new SubsessionDao(group.getContext());
				//将课程情况复习题完成情况的值设置为2
				status = 2;
				sdao.updateSubsessionStatus(status, ((SubsessionInfo)subsessions.get(index)).getSubsession_id());
			}
		}
	}
}
