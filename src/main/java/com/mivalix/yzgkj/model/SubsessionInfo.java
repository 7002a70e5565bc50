/*
 * Serializable bean for a subsession. It holds an ID, a description, a status, a video ID, two
 * more video-related strings and the parent session's ID, with a toString that lists all of them.
 */
package com.mivalix.yzgkj.model;

import java.io.Serializable;

public class SubsessionInfo implements  Serializable{
  /**
   * This is a primitive int, so an unset subsession_id reads as 0, while the other numeric fields
   * read as null.
   */
  private int subsession_id;
  private String desc;
  private Integer status;
  private String videoID;
  private String downloadVedio;
  private String vedioScore;
  private Integer parentID; //是父session_id

  public SubsessionInfo() {
  }


  public int getSubsession_id() {
    return subsession_id;
  }

  public void setSubsession_id(int subsession_id) {
    this.subsession_id = subsession_id;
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

  public String getVideoID() {
    return videoID;
  }

  public void setVideoID(String videoID) {
    this.videoID = videoID;
  }

  public String getDownloadVedio() {
    return downloadVedio;
  }

  public void setDownloadVedio(String downloadVedio) {
    this.downloadVedio = downloadVedio;
  }

  public String getVedioScore() {
    return vedioScore;
  }

  public void setVedioScore(String vedioScore) {
    this.vedioScore = vedioScore;
  }

  public Integer getParentID() {
    return parentID;
  }

  public void setParentID(Integer parentID) {
    this.parentID = parentID;
  }

  @Override
  public String toString() {
    // Every field is printed, string fields in quotes, and null values appear as null.
    return "Subsession{" +
        "subsession_id=" + subsession_id +
        ", desc='" + desc + '\'' +
        ", status=" + status +
        ", videoID='" + videoID + '\'' +
        ", downloadVedio='" + downloadVedio + '\'' +
        ", vedioScore='" + vedioScore + '\'' +
        ", parentID=" + parentID +
        '}';
  }
}
