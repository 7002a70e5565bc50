/*
 * Hands course, chapter and subsession queries to CourseDao, ChapterDao and SubsessionDao,
 * building a fresh DAO from the stored Context on each call. Progress and home-page data come from
 * walking a course's chapters and then each chapter's subsessions. getAnimateSubSession marks a
 * subsession finished, unlocks the next id when it is in the same course, and reports which
 * waiting subsession comes next. Chapter scores move as '#'-joined strings or as maps keyed by
 * position.
 */
package com.mivalix.yzgkj.service;

import android.content.Context;
import android.util.Log;

import com.mivalix.yzgkj.dao.ChapterDao;
import com.mivalix.yzgkj.dao.CourseDao;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.model.CourseInfo;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseManager {
	private Context context;
	private Integer courseId;

	public CourseManager(Context context, Integer courseId) {
		this.context = context;
		this.courseId = courseId;
	}

	public CourseManager(Context context) {
		this.context = context;
	}

	/**
	 * 查询所有的课程
	 * 
	 * @return 返回类型List<CourseInfo>
	 */
	public List<CourseInfo> findAllCourse() {
		CourseDao courseDao = new CourseDao(context);
		return courseDao.findCourseList();
	}

	/**
	 * 返回所有的章节信息
	 * 
	 * @return ArrayList<KnowledgeNode>
	 */
	public ArrayList<KnowledgeNode> findChapterList() {
		ChapterDao chapterDao = new ChapterDao(context);
		return chapterDao.findChapterList();
	}

	/**
	 * 根据课程id返回对应的章节信息
	 * 
	 * @param couserId
	 *            必需指定课程id
	 * @return 返回指定课程id下所有的章节信息
	 */
	public ArrayList<KnowledgeNode> findChapterListByNum(Integer couserId) {
		ChapterDao chapterDao = new ChapterDao(context);
		return chapterDao.findChapterListByNum(couserId);
	}

	/**
	 * 根据课程id返回对应的章节信息
	 * 
	 * @param couserId
	 *            必需指定课程id
	 * @return 返回指定课程id下所有的章节信息
	 */
	public ArrayList<KnowledgeNode> findChapterListByNumOld(Integer couserId) {
		ChapterDao chapterDao = new ChapterDao(context);
		return chapterDao.findChapterListByNumOld(couserId);
	}

	/**
	 * 根据章节id，返回知识点库对应的子主题信息
	 * 
	 * @param chapterId
	 * @return 返回子主题实体
	 * 
	 */
	public ArrayList<SubsessionInfo> findSubsessionList(Integer chapterId) {
		SubsessionDao subsessionDao = new SubsessionDao(context);
		return subsessionDao.findSubsessionListByChapterID(chapterId);
	}

	/**
	 * 根据章节id，返回知识点库对应的子主题信息
	 * 
	 * @param chapterId
	 * @return 返回子主题实体
	 * 
	 */
	public ArrayList<SubsessionInfo> findSubsessionListOld(Integer chapterId) {
		SubsessionDao subsessionDao = new SubsessionDao(context);
		return subsessionDao.findSubsessionListByChapterIDOld(chapterId);
	}

	/**
	 * 获取章节分数字符串
	 * 
	 * @return 返回 字符串
	 */
	public String getChapterScore() {
		ChapterDao chapterDao = new ChapterDao(context);
		List<KnowledgeNode> chapterList = chapterDao.findChapterList();
		StringBuilder builder = new StringBuilder();
		for (KnowledgeNode node : chapterList) {
			builder.append(node.getScore() + "#");
		}
		// Cuts off the trailing '#', so scores 90 and 80 give "90#80". At least one chapter is
		// needed: with none, lastIndexOf returns -1 and substring throws.
		String chapterScore = builder.toString().substring(0,
				builder.toString().lastIndexOf("#"));
		return chapterScore;
	}

	/**
	 * 更新章节表
	 * 
	 * @param list
	 */
	public void updateChapterScore(List<String> list) {
		ChapterDao chapterDao = new ChapterDao(context);
		Map<Integer, String> scores = new HashMap<Integer, String>();
		// Keys are list positions from 0, so ["90", "80"] becomes {0: "90", 1: "80"}.
		for (int i = 0; i < list.size(); i++) {
			scores.put(i, list.get(i));
		}
		chapterDao.updateChapterScore(scores);
		// Called only after the scores have been written.
		chapterDao.updateChapterTable();
	}

	/**
	 * 返回等待解锁的子主题id 调用时更新子主题，如果子主题是某一门课的尾部子主题，返回的id后接 #kjjc 或 #cjfg，
	 * 否则后接 # 与本子主题id加 1
	 * 
	 * @param subsessionId
	 * @return
	 */
	public String getAnimateSubSession(int subsessionId) {
		// index is -1 when subsessionId is not in the waiting list, which leads into the else
		// branches below.
		List<Integer> list = getOnGongingSubSession();
		int index = list.indexOf(subsessionId);
		String result = "";
		SubsessionDao subsessionDao = new SubsessionDao(context);
		// The given subsession is set to status 2 before any check; getCourseProgress counts
		// status 2 as learned.
		subsessionDao.updateSubsessionStatus(2, subsessionId);
		// The next subsession is taken to be subsessionId + 1, and equal course ids mean it lies
		// in the same course.
		if (getBelongsCourse(subsessionId) == getBelongsCourse(subsessionId + 1)) { // 属于同一门课程
			if (index == 0) {
				if (list.size() >= 2) {
					// Example: waiting list [5, 9] and subsessionId 5 give index 0, so the other
					// waiting id leads and the result is "9#6".
					result = list.get(1) + "#" + (subsessionId + 1); // 本子主题id加 1
				}
			} else {
				if (list.size() >= 1) {
					// Otherwise the first waiting id leads, so list [5, 9] with subsessionId 9
					// gives "5#10".
					result = list.get(0) + "#" + (subsessionId + 1);
				}
			}
			int next = subsessionDao.selectNextStatus(subsessionId + 1);
			// Status 1 is written only when id + 1 is not already 2, so a finished subsession is
			// never moved back.
			if (next != 2) { // 下一个知识点未完成
				Log.d("subsessionDao", subsessionDao.selectNextStatus(subsessionId + 1) + "");
				subsessionDao.updateSubsessionStatus(1, subsessionId + 1); // 解锁下一个模块
			}

		} else { // 课程与课程之间
			// At a course boundary, course id 0 gets the "#kjjc" suffix and course id 1 gets
			// "#cjfg". Any other course id leaves result empty.
			if (getBelongsCourse(subsessionId) == 0) {
				if (index == 0) {
					if (list.size() >= 2) {
						result = list.get(1) + "#kjjc";
					}
				} else {
					result = list.get(0) + "#kjjc";
				}
			} else if (getBelongsCourse(subsessionId) == 1) {

				if (index == 0) {
					if (list.size() >= 2) {
						result = list.get(1) + "#cjfg";
					}
				} else {
					result = list.get(0) + "#cjfg";
				}
			}

		}
		// Empty when no waiting id could be chosen, for example index 0 with a one-element list in
		// the same-course case.
		return result;

	}

	/**
	 * 获取等待解锁的子主题列表
	 * 
	 * @return
	 */
	public List<Integer> getOnGongingSubSession() {
		SubsessionDao subsessionDao = new SubsessionDao(context);
		return subsessionDao.getOnGongingSubsessionId();
	}

	/**
	 * 判断知识点所属课程
	 * 
	 * @param subsessionID
	 * @return 返回所属课程编号
	 */
	public int getBelongsCourse(int subsessionID) {
		SubsessionDao subsessionDao = new SubsessionDao(context);
		// Two lookups: from subsession to chapter, then from chapter to course.
		int chapterid = subsessionDao.getBelongsChapterId(subsessionID);
		ChapterDao chapterDao = new ChapterDao(context);
		return chapterDao.getBelongsCourseId(chapterid);
	}

	/**
	 * 根据章节id获取章名
	 * 
	 * @param chapterId
	 * @return
	 */
	public String getChapterName(int chapterId) {
		ChapterDao chapterDao = new ChapterDao(context);
		return chapterDao.getChapterNameByChapterId(chapterId);
	}

	/**
	 * 获得课程完成的进度
	 * 
	 * @param courseId
	 * @return
	 */
	public int getCourseProgress(Integer courseId) {
		// 返回的百分制进度
		int progress = 0;
		int haveLearned = 0;
		int need2Learn = 0;
		ArrayList<KnowledgeNode> mChapterList = findChapterListByNum(courseId);
		for (KnowledgeNode knowledgeNode : mChapterList) {
			List<SubsessionInfo> mSubsessionList = findSubsessionList(knowledgeNode
					.getIndexID());

			// Every subsession of every chapter adds to the total, and only status 2 counts as
			// learned.
			need2Learn += mSubsessionList.size();
			for (SubsessionInfo subsessionInfo : mSubsessionList) {
				if (subsessionInfo.getStatus() == 2) {
					haveLearned++;
				}
			}

		}
		if (need2Learn != 0) {
			// Integer division rounds down: 3 learned of 7 gives 300 / 7 = 42. A course with no
			// subsessions reports 0 instead of dividing by zero.
			progress = haveLearned * 100 / need2Learn;
		}
		// 课程进度
		return progress;
	}

	/**
	 * 创建首页信息表Home列表，首页预先将chapter和subsession相结合（章，子主题1，子主题2....）
	 * 
	 * @return
	 */
	public ArrayList<Home> findHomeList(Integer courseId) {
		// One Home per chapter, in chapter-list order, holding its score, ids, name and full
		// subsession list.
		ArrayList<Home> homeList = new ArrayList<Home>();

		ArrayList<KnowledgeNode> chapterList = findChapterListByNum(courseId);
		Integer chapterIndex = null;

		for (int i = 0; i < chapterList.size(); i++) {
			Home home = new Home();
			chapterIndex = chapterList.get(i).getIndexID();
			home.setChapterScore(chapterList.get(i).getScore());
			home.setChapterID(chapterIndex);
			home.setCourseID(courseId);
			home.setChapterName(chapterList.get(i).getDesc());
			ArrayList<SubsessionInfo> subsessionList = findSubsessionList(chapterIndex);
			home.setSubList(subsessionList);
			for (int j = 0; j < subsessionList.size(); j++) {
				// Called once per subsession, in order, each time with that subsession's
				// description.
				home.setSubsessionName(subsessionList.get(j).getDesc());
			}
			homeList.add(home);
		}

		return homeList;

	}
	/**
	 * Builds the same per-chapter Home list as findHomeList, but from the Old chapter and
	 * subsession queries.
	 */
	public ArrayList<Home> findHomeListOld(Integer courseId) {
		ArrayList<Home> homeList = new ArrayList<Home>();

		ArrayList<KnowledgeNode> chapterList = findChapterListByNumOld(courseId);
		Integer chapterIndex = null;

		for (int i = 0; i < chapterList.size(); i++) {
			Home home = new Home();
			chapterIndex = chapterList.get(i).getIndexID();
			home.setChapterScore(chapterList.get(i).getScore());
			home.setChapterID(chapterIndex);
			home.setCourseID(courseId);
			home.setChapterName(chapterList.get(i).getDesc());
			ArrayList<SubsessionInfo> subsessionList = findSubsessionListOld(chapterIndex);
			home.setSubList(subsessionList);
			for (int j = 0; j < subsessionList.size(); j++) {
				home.setSubsessionName(subsessionList.get(j).getDesc());
			}
			homeList.add(home);
		}

		return homeList;

	}
}
