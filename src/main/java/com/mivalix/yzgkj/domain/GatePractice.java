/*
 * Holds one practice record and converts between a record string and two parallel lists. The
 * string is a run of entries separated by "#", each a question number optionally followed by "@"
 * and the submitted answer. extractQuestionNums and extractSubmitAnswers parse the string the same
 * way and differ only in which list they return. generateRecordText builds the string back from
 * the two lists.
 */
package com.mivalix.yzgkj.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Function：练习
 *
 */
public class GatePractice implements Serializable {
    private Integer gateID; // 练习 - ID
    private Integer chapterID; // 练习 - 二级关卡ID
    private Integer courseID; // 练习 - 课程ID
    private Integer gateDo; // 练习 - 第几次完成
    private Integer wrong; // 练习 - 错误率
    private Integer gateOK; // 练习 - 完成数
    private String gateStamp; // 练习 - 时间轴
    private String gateSubsessionID; // 练习 - 所属三级关卡
    private String qIndexIDAndReferenceAnswer; // 练习 - 题目具体的数据信息

    public Integer getGateID() {
        return gateID;
    }

    public void setGateID(Integer gateID) {
        this.gateID = gateID;
    }

    public Integer getCourseID() {
        return courseID;
    }

    public void setCourseID(Integer courseID) {
        this.courseID = courseID;
    }

    public Integer getChapterID() {
        return chapterID;
    }

    public void setChapterID(Integer chapterID) {
        this.chapterID = chapterID;
    }

    public Integer getGateDo() {
        return gateDo;
    }

    public void setGateDo(Integer gateDo) {
        this.gateDo = gateDo;
    }

    public Integer getWrong() {
        return wrong;
    }

    public void setWrong(Integer wrong) {
        this.wrong = wrong;
    }

    public Integer getGateOK() {
        return gateOK;
    }

    public void setGateOK(Integer gateOK) {
        this.gateOK = gateOK;
    }

    public String getGateStamp() {
        return gateStamp;
    }

    public void setGateStamp(String gateStamp) {
        this.gateStamp = gateStamp;
    }

    public String getGateSubsessionID() {
        return gateSubsessionID;
    }

    public void setGateSubsessionID(String gateSubsessionID) {
        this.gateSubsessionID = gateSubsessionID;
    }

    public String getqIndexIDAndReferenceAnswer() {
        return qIndexIDAndReferenceAnswer;
    }

    public void setqIndexIDAndReferenceAnswer(String qIndexIDAndReferenceAnswer) {
        this.qIndexIDAndReferenceAnswer = qIndexIDAndReferenceAnswer;
    }

    /**
     * Example: "5@AB#7@" splits into "5@AB" and "7@", and the second yields just ["7"] because
     * split drops trailing empty strings, so the result is [5, 7]. Entries with more than one "@"
     * are skipped. An empty input leaves one empty number, and Integer.valueOf then throws
     * NumberFormatException.
     */
    public ArrayList<Integer> extractQuestionNums(String input) {
        ArrayList<Integer> ret = new ArrayList<>();
        ArrayList<String> ret2 = new ArrayList<>();
        String[] temp = input.split("#");

        for (String s : temp) {
            String[] temp2 = s.split("@");
            if (temp2.length == 1) {
                ret.add(Integer.valueOf(temp2[0]));
                ret2.add("");
            } else if (temp2.length == 2) {
                ret.add(Integer.valueOf(temp2[0]));
                ret2.add(temp2[1]);
            }
        }
        return ret;
    }

    /**
     * Returns the answers in the same order as extractQuestionNums, with "" for an entry with no
     * answer text; "5@AB#7@" gives ["AB", ""]. Numbers are still parsed, so bad input fails the
     * same way.
     */
    public ArrayList<String> extractSubmitAnswers(String input) {
        ArrayList<Integer> ret = new ArrayList<>();
        ArrayList<String> ret2 = new ArrayList<>();
        String[] temp = input.split("#");
        for (String s : temp) {
            String[] temp2 = s.split("@");
            if (temp2.length == 1) {
                ret.add(Integer.valueOf(temp2[0]));
                ret2.add("");
            } else if (temp2.length == 2) {
                ret.add(Integer.valueOf(temp2[0]));
                ret2.add(temp2[1]);
            }
        }
        return ret2;
    }

    /**
     * Appends "number@answer#" for each index, so [5, 7] with ["AB", ""] gives "5@AB#7@#", which
     * parses back to the same lists. submitAns must be at least as long as ques or get(i) throws.
     */
    public String generateRecordText(ArrayList<Integer> ques, ArrayList<String> submitAns) {
        String ret = "";
        for (int i = 0; i < ques.size(); i++) {
            ret = ret + String.valueOf(ques.get(i)) + "@" + submitAns.get(i) + "#";
        }
        return ret;
    }
}
