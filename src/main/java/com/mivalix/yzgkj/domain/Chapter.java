/*
 * Carries one chapter row between the gate database and the screens; being Serializable, it can be
 * put into an Intent or Bundle whole.
 */
package com.mivalix.yzgkj.domain;

import java.io.Serializable;

/**
 * Function：章Model (a row of the gate database's chapter table)
 */
public class Chapter implements Serializable {

    private Integer id; // 章 - ID (chapter.index_id)
    /**
     * Primitive, so an unset parent reads as 0 rather than null, unlike id, chapterStatus and
     * chapterProgress.
     */
    private int parentID; // 章 - 所属科目ID
    private String desc; // 章 - 描述
    /**
     * Boxed like chapterProgress, so a row without status or progress can stay null; callers must
     * check before unboxing either value.
     */
    private Integer chapterStatus; // 章 - 状态 1/2/3
    private Float chapterProgress; // 章 - 完成进度 0..1

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getChapterStatus() {
        return chapterStatus;
    }

    public void setChapterStatus(Integer chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    public Float getChapterProgress() {
        return chapterProgress;
    }

    public void setChapterProgress(Float chapterProgress) {
        this.chapterProgress = chapterProgress;
    }
}
