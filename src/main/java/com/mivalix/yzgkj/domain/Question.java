/*
 * Holds one question as a Serializable bean: its IDs, type text, description, four choices,
 * reference answer, explanation and related fields, each with a plain getter and setter. Two
 * public fields sit beside them without accessors, mMaterail and favouriteBoolean.
 * getQuestionType(Context) turns the stored type text into a Constant type code by comparing it
 * with string resources from the given context.
 */
package com.mivalix.yzgkj.domain;

import android.content.Context;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.Constant;

import java.io.Serializable;

/**
 * Function：试题
 *
 */
public class Question implements Serializable {
    private Integer indexID; // 试题 - ID
    private Integer materialID; // 试题 - 所属题目材料ID
    private Integer subsessionID; // 试题 - 三级关所属的subsessionID
    private Integer testPointID; // 试题 - 所属题库ID
    /**
     * Free text as stored; use getQuestionType(Context) where a numeric code is needed.
     */
    private String questionType; // 试题 - 题目类型
    private String questionDesc; // 试题 - 题目描述
    private String choiceA; // 试题 - 选项A
    private String choiceB; // 试题 - 选项B
    private String choiceC; // 试题 - 选项C
    private String choiceD; // 试题 - 选项D
    private String refAnswer; // 试题 - 参考答案
    private String parsing; // 试题 - 答案解析
    private String knowledgePoint; // 试题 - 题目知识点
    private String chapter; // 试题 - 题目所属章
    private Integer favourite; // 试题 - 题目是否收藏
    private String parserVideoID;  // 试题 - 本题目解析视频ID
    private Integer questionOrginalIndex;  // 试题 - 当前试题在服务器中真实ID

    // 根据当前Question下的Material属性可知该题是否含有Meterial
    public String mMaterail;
    /**
     * This is a separate flag from the Integer favourite. Nothing in this class keeps the two in
     * step; the gate QuestionDao sets both when it loads a question.
     */
    public boolean favouriteBoolean;

    public Integer getIndexID() {
        return indexID;
    }

    public void setIndexID(Integer indexID) {
        this.indexID = indexID;
    }

    public Integer getMaterialID() {
        return materialID;
    }

    public void setMaterialID(Integer materialID) {
        this.materialID = materialID;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getChoiceA() {
        return choiceA;
    }

    public void setChoiceA(String choiceA) {
        this.choiceA = choiceA;
    }

    public String getChoiceB() {
        return choiceB;
    }

    public void setChoiceB(String choiceB) {
        this.choiceB = choiceB;
    }

    public String getChoiceC() {
        return choiceC;
    }

    public void setChoiceC(String choiceC) {
        this.choiceC = choiceC;
    }

    public String getChoiceD() {
        return choiceD;
    }

    public void setChoiceD(String choiceD) {
        this.choiceD = choiceD;
    }

    public String getRefAnswer() {
        return refAnswer;
    }

    public void setRefAnswer(String refAnswer) {
        this.refAnswer = refAnswer;
    }

    public String getParsing() {
        return parsing;
    }

    public void setParsing(String parsing) {
        this.parsing = parsing;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public String getParserVideoID() {
        return parserVideoID;
    }

    public void setParserVideoID(String parserVideoID) {
        this.parserVideoID = parserVideoID;
    }

    public Integer getQuestionOrginalIndex() {
        return questionOrginalIndex;
    }

    public void setQuestionOrginalIndex(Integer questionOrginalIndex) {
        this.questionOrginalIndex = questionOrginalIndex;
    }

    public Integer getTestPointID() {
        return testPointID;
    }

    public void setTestPointID(Integer testPointID) {
        this.testPointID = testPointID;
    }

    public Integer getSubsessionID() {
        return subsessionID;
    }

    public void setSubsessionID(Integer subsessionID) {
        this.subsessionID = subsessionID;
    }

    // 多选题、单选题、判断题
    public int getQuestionType(Context context) {
        // Trims the stored text and compares it with the type_multi, type_single and type_tof
        // resources in that order. The first match wins and anything else gives
        // Constant.TYPE_INVALID. A null questionType throws on trim. The strings come from the
        // given context's resources on every call, so the result depends on those resources.
        return context.getResources().getString(R.string.type_multi).equals(questionType.trim()) ? Constant.TYPE_MULTI :
                context.getResources().getString(R.string.type_single).equals(questionType.trim()) ? Constant.TYPE_SINGLE :
                        context.getResources().getString(R.string.type_tof).equals(questionType.trim()) ? Constant.TYPE_TOF : Constant.TYPE_INVALID;
    }
}
