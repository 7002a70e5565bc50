/*
 * Worker-thread loader that fills the shared SubsessionHelper state from the launching Intent and
 * the local DAOs. It reads the course and subsession IDs, builds the chapter list and a
 * per-chapter subsession map, and installs a VideoListAdapter when asked to. It then loads the
 * subsession's questions, pads them to at least five and interleaves them by knowledge point. On
 * success it calls loadQuestionPager, which starts SetupPagerRunnable; with no questions it shows
 * a snackbar and stops, leaving questions as they were.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Intent;

import app.session.CommonUtil;

import com.mivalix.yzgkj.adapter.VideoListAdapter;
import com.mivalix.yzgkj.dao.QuestionDao;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.service.CourseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载数据
 * 1.ArrayList<KnowledgeNode> chapters;
 * 2.HashMap<Integer,ArrayList<SubsessionInfo>> subsessionsByChapter
 * 3.ArrayList<Question> questions
 * 4.SubsessionInfo currentSubsession
 */
class LoadDataRunnable implements Runnable {
    final Intent intent;
    final boolean refreshList;
    final SubsessionHelper controller;

    LoadDataRunnable(SubsessionHelper controller,
                     Intent intent, boolean refreshList) {
        this.intent = intent;
        this.refreshList = refreshList;
        this.controller = controller;
    }


    @Override
    public void run() {
        // Missing extras fall back to course 1 and subsession 1; subsessionId comes from the
        // serialized SubsessionInfo when one is present.
        controller.courseId = intent.getIntExtra("courseID", 1);
        controller.currentSubsession = (SubsessionInfo) intent.getSerializableExtra("subsession");

        if (controller.currentSubsession == null)
            controller.subsessionId = 1;
        else
            controller.subsessionId = controller.currentSubsession
                    .getSubsession_id();

        HashMap<Integer, ArrayList<SubsessionInfo>> subsessionLists = new HashMap<Integer, ArrayList<SubsessionInfo>>();
        // The map is published to the controller before it is filled, so the controller sees the
        // entries the loop below adds.
        controller.subsessionsByChapter = subsessionLists;

        controller.chapters = new ArrayList<KnowledgeNode>();
        controller.chapters = new CourseManager(controller.activity).findChapterListByNum(controller.courseId);

        for (int i = 0; i < controller.chapters.size(); i++) {
            Integer courseId = controller.chapters.get(i).getIndexID();
            ArrayList<SubsessionInfo> subsessionList = new SubsessionDao(controller.activity)
                    .findSubsessionListByChapterID(courseId);
            // Keys are list positions 0..n-1 in chapter order, not chapter IDs; the local named
            // courseId holds each chapter's index ID, which is used for the DAO lookup.
            subsessionLists.put(i, subsessionList);
        }

        // Only loads with refreshList true create the VideoListAdapter; refreshAdapter and
        // deleteAllVideo rely on that adapter existing.
        if (refreshList) {
            // Prepare subsession list adapter for knowledge courses.
            controller.adapter = new VideoListAdapter(controller.chapters,
                    subsessionLists, controller.refreshHandler, controller.activity);
            controller.activity.setListAdapter(controller.adapter);
        }

        QuestionDao questiondb = new QuestionDao(controller.activity);
        ArrayList<Question> questionList = questiondb.selectQuestionObjectsBySubsessionId(controller.subsessionId);
        if (questionList != null && questionList.size() != 0) {
            // Short lists are padded by repeating from the start, so [A,B] becomes [A,B,A,B,A];
            // the read index stays behind the growing end and never runs past the list.
            if (questionList.size() < 5) {
                int i = 0;
                while (questionList.size() < 5) {
                    questionList.add(questionList.get(i++));
                }
            }
            // Groups the non-null questions by knowledge ID, keeping each group in list order
            // before the random draw.
            HashMap<Integer, ArrayList<Question>> knowledgeCluster = new HashMap<Integer, ArrayList<Question>>();
            for (Question q : questionList) {
                if (q != null) {
                    Integer knowledgeID = q.getKnowledgeID();
                    if (!knowledgeCluster.containsKey(knowledgeID)) {
                        ArrayList<Question> fellow = new ArrayList<Question>();
                        knowledgeCluster.put(knowledgeID, fellow);
                    }
                    knowledgeCluster.get(knowledgeID).add(q);
                }
            }
            int types = knowledgeCluster.size();
            // With one knowledge point the padded list is used as is; with several, questions are
            // spread so that neighbours come from different points where the counts allow.
            if (types > 1) {
                // 遍历
                Question[] orderedQuestionModel = new Question[10000];
                int numOfKeys = 0;
                // 遍历知识点集合分类。
                for (Map.Entry<Integer, ArrayList<Question>> e : knowledgeCluster
                        .entrySet()) {
                    ArrayList<Question> qs = e.getValue();
                    int i = 0;
                    // 随机取出同一个知识点的题目。
                    while (qs.size() > 0) {
                        // Math.random() times size yields an index from 0 to size-1, and removing
                        // the drawn item means no question is drawn twice.
                        int index = qs.size() == 1 ? 0 : (int) (Math.random() * qs
                                .size());
                        // Each group owns a column, slot = group number + draw count × types. With
                        // types=2, group X of 3 and group Y of 2: X fills 0,2,4 and Y fills 1,3,
                        // giving X Y X Y X with random order inside each group. Slots must stay
                        // below 10000, and group order follows HashMap iteration.
                        orderedQuestionModel[numOfKeys + (i++) * types] = qs
                                .remove(index);
                    }
                    ++numOfKeys;
                }
                // 把转换好的数组内容按顺序放入List对象中。因为数组有空白格。
                controller.questions = new ArrayList<Question>();
                // Uneven group sizes leave null gaps in the array; skipping nulls compacts it into
                // the final order.
                for (Question qm : orderedQuestionModel) {
                    if (qm != null) {
                        // Appends to controller.questions, which starts empty for this load.
                        controller.questions.add(qm);
                    }
                }
            } else
                controller.questions = questionList;
        } else {
            // Returns before loadQuestionPager, so the pager is not rebuilt when the subsession
            // has no questions.
            CommonUtil.snackbarToast(controller.activity, "该章节没有答题");
            return;
        }
        controller.loadQuestionPager();
    }
}
