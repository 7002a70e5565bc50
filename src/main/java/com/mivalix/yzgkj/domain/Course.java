/*
 * Holds one course row, its id and description; being Serializable, it can be passed whole in an
 * Intent or Bundle.
 */
package com.mivalix.yzgkj.domain;

import java.io.Serializable;

/**
 * Function：科目Model (a row of the gate database's course table)
 */
public class Course implements Serializable {

    private int id; // 科目 - ID (course.index_id)
    private String desc; // 科目 - 描述

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
