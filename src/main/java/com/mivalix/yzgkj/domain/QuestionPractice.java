/*
 * Holds one answer attempt as a Serializable bean: time spent, result code, submitted answer text
 * and the question's ID. The four static ints name result codes 0 to 3 that are compared with
 * dataConclusion.
 */
package com.mivalix.yzgkj.domain;

import java.io.Serializable;

/**
 * Function：试题练习
 *
 */
public class QuestionPractice implements Serializable {
    public static int TYPE_RESULT_UNDO = 0;// 0:未完成
    public static int TYPE_RESULT_WRONG = 1;// 1:做错的
    public static int TYPE_RESULT_CORRECT = 2;// 2:做对的
    public static int TYPE_RESULT_MARK_TAKEOVER = 3;//前面未完成的插题不完成会结束掉,相当于已解决状态值 - 3

    private Integer dataID; // 试题练习 - ID
    private Integer dataCostTime; // 试题练习 - 所花费时间
    /**
     * An Integer that is null until set; comparing a null value with the TYPE_RESULT_* ints
     * unboxes it and throws.
     */
    private Integer dataConclusion; // 试题练习 - 练习结果:0:未完成;1:做错的;2:做对的
    private String dataSubmitAnswer; // 试题练习 - 用户提交的答案:例如( 2#4 或 2 或 1#2#3#4)
    private Integer dataQuestionID; // 试题练习 - 对应试题ID

    public Integer getDataID() {
        return dataID;
    }

    public void setDataID(Integer dataID) {
        this.dataID = dataID;
    }

    public Integer getDataCostTime() {
        return dataCostTime;
    }

    public void setDataCostTime(Integer dataCostTime) {
        this.dataCostTime = dataCostTime;
    }

    public Integer getDataConclusion() {
        return dataConclusion;
    }

    public void setDataConclusion(Integer dataConclusion) {
        this.dataConclusion = dataConclusion;
    }

    public String getDataSubmitAnswer() {
        return dataSubmitAnswer;
    }

    public void setDataSubmitAnswer(String dataSubmitAnswer) {
        this.dataSubmitAnswer = dataSubmitAnswer;
    }

    public Integer getDataQuestionID() {
        return dataQuestionID;
    }

    public void setDataQuestionID(Integer dataQuestionID) {
        this.dataQuestionID = dataQuestionID;
    }
}
