/*
 * Holds one course's index ID, description and progress as a serializable bean with nullable
 * Integer fields and a readable toString.
 */
package com.mivalix.yzgkj.model;

import java.io.Serializable;

public class CourseInfo implements Serializable {
  private Integer couIndexID;
  private String couDesc;
  private Integer couProgress; // 进度

  public CourseInfo() {
  }

  public Integer getCouIndexID() {
    return couIndexID;
  }

  public void setCouIndexID(Integer couIndexID) {
    this.couIndexID = couIndexID;
  }

  public String getCouDesc() {
    return couDesc;
  }

  public void setCouDesc(String couDesc) {
    this.couDesc = couDesc;
  }

  public Integer getCouProgress() {
    return couProgress;
  }

  public void setCouProgress(Integer couProgress) {
    this.couProgress = couProgress;
  }

  @Override
  public String toString() {
    // The labels differ from the field names: couIndexID prints as indexID and couDesc as desc.
    return "Course{" +
        "indexID=" + couIndexID +
        ", desc='" + couDesc + '\'' +
        ", progress=" + couProgress +
        '}';
  }
}
