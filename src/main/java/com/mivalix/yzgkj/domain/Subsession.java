package com.mivalix.yzgkj.domain;

import java.io.Serializable;

/**
 * Function：节Model
 *
 */
public class Subsession implements Serializable {
    private Integer indexID; // 节 - ID
    private Integer parentID; // 节 - 所属章ID
    private String desc; // 节 - 描述
    private Integer status; // 节 - 状态
    /**
     * This is a primitive float, so an unset level reads as 0 and gives 0 stars.
     */
    private float level; // 节 - 等级(ABCDE)

    public Integer getIndexID() {
        return indexID;
    }

    public void setIndexID(Integer indexID) {
        this.indexID = indexID;
    }

    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    /**
     * This uses the argument, not the field. Each 0.1 band includes its lower bound, so 0.75 gives
     * 2 stars. Below 0.6 gives 0 stars, and 1.0 or above gives 5.
     */
    public Integer getStarNum(float level) {
        Integer starNum = 0;

        if (level >= 0.600f && level < 0.700f) {
            //E-1
            starNum = 1;
        } else if (level >= 0.700f && level < 0.800f) {
            //D-2
            starNum = 2;
        } else if (level >= 0.800f && level < 0.900f) {
            //C-3
            starNum = 3;
        } else if (level >= 0.900f && level < 1.000) {
            //B-4
            starNum = 4;
        } else if (level >= 1.000) {
            //
            starNum = 5;
        }

        return starNum;
    }
}
