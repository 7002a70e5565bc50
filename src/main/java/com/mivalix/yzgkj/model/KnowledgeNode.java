/*
 * Serializable bean for a knowledge node holding an ID, description, status, parent ID and score.
 * All fields are nullable Integer or String values, so each getter returns null until its setter
 * runs.
 */
package com.mivalix.yzgkj.model;

import java.io.Serializable;

/**
 * There is no equals, hashCode or toString, so comparisons are by identity.
 */
public class KnowledgeNode implements Serializable{
  private Integer indexID;
  private String desc;
  private Integer status;
  private Integer parentID;
  private Integer score;

  public KnowledgeNode() {
  }

  public Integer getIndexID() {
    return indexID;
  }

  public void setIndexID(Integer indexID) {
    this.indexID = indexID;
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

  public Integer getParentID() {
    return parentID;
  }

  public void setParentID(Integer parentID) {
    this.parentID = parentID;
  }

  public Integer getScore() {
    return score;
  }

  public void setScore(Integer score) {
    this.score = score;
  }
}
