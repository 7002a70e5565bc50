/*
 * Mutable bean that gathers what one view needs for a course: the chapter name, subsession name
 * and chapter id and score, plus lists of courses, knowledge nodes and subsessions. The course id
 * and an Android Context can be set through the two-argument constructor. Every other field is
 * filled through setters and stays null until then. The class has no logic beyond field access and
 * toString.
 */
package com.mivalix.yzgkj.entity;

import android.content.Context;

import com.mivalix.yzgkj.model.CourseInfo;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.util.ArrayList;

/**
 * The list setters store the caller's ArrayList reference, so later changes the caller makes to
 * that list show through the getters.
 */
public class Home {
	
	private String chapterName;//章名
	private String subsessionName;
	private Integer chapterID;
	private Integer courseID;
	private ArrayList<CourseInfo> couList;
	private ArrayList<KnowledgeNode>chaList;

	private ArrayList<SubsessionInfo> subList;
	/**
	 * Set only by the two-argument constructor and never exposed by a getter; toString is the only
	 * other place that reads it.
	 */
	private Context context;

	private Integer chapterScore;

	public Integer getChapterScore() {
		return chapterScore;
	}

	public void setChapterScore(Integer chapterScore) {
		this.chapterScore = chapterScore;
	}

	public Home(){

	}
	public Integer getCourseID() {
		return courseID;
	}

	public void setCourseID(Integer courseID) {
		this.courseID = courseID;
	}

	/**
	 * Leaves every field except context and courseID null, so callers must fill the chapter, list
	 * and score fields before reading them.
	 */
	public Home(Context context, Integer courseID){
		this.context = context;
		this.courseID = courseID;
	}

	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public String getSubsessionName() {
		return subsessionName;
	}
	public void setSubsessionName(String subsessionName) {
		this.subsessionName = subsessionName;
	}
	public Integer getChapterID() {
		return chapterID;
	}
	public void setChapterID(Integer chapterID) {
		this.chapterID = chapterID;
	}
	public ArrayList<CourseInfo> getCouList() {
		return couList;
	}
	public void setCouList(ArrayList<CourseInfo> couList) {
		this.couList = couList;
	}
	public ArrayList<KnowledgeNode> getChaList() {
		return chaList;
	}
	public void setChaList(ArrayList<KnowledgeNode> chaList) {
		this.chaList = chaList;
	}


	public ArrayList<SubsessionInfo> getSubList() {
		return subList;
	}

	public void setSubList(ArrayList<SubsessionInfo> subList) {
		this.subList = subList;
	}

	/**
	 * Concatenates every field, including the lists and the Context, so the output is as long as
	 * the lists' own toString output.
	 */
	@Override
	public String toString() {
		return "Home{" +
				"chapterName='" + chapterName + '\'' +
				", subsessionName='" + subsessionName + '\'' +
				", chapterID=" + chapterID +
				", courseID=" + courseID +
				", couList=" + couList +
				", chaList=" + chaList +
				", subList=" + subList +
				", context=" + context +
				", chapterScore=" + chapterScore +
				'}';
	}
}
