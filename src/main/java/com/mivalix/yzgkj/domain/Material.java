/*
 * Holds one question material as a Serializable bean: a local ID, the material text and a separate
 * source-data ID, each with a plain getter and setter and no checks on the values set.
 */
package com.mivalix.yzgkj.domain;

import java.io.Serializable;

/**
 * Function：题目材料
 *
 */
public class Material implements Serializable {
    private Integer indexID; // 题目材料- ID
    private String materialText; // 题目材料-内容
    private Integer mrterailOrginalIndex; // 题目材料-源数据ID

    public Integer getIndexID() {
        return indexID;
    }

    public void setIndexID(Integer indexID) {
        this.indexID = indexID;
    }

    public String getMaterialText() {
        return materialText;
    }

    public void setMaterialText(String materialText) {
        this.materialText = materialText;
    }

    public Integer getMrterailOrginalIndex() {
        return mrterailOrginalIndex;
    }

    public void setMrterailOrginalIndex(Integer mrterailOrginalIndex) {
        this.mrterailOrginalIndex = mrterailOrginalIndex;
    }
}
