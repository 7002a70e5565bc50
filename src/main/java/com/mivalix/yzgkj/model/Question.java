/*
 * Serializable bean for one question. It holds the question text and type, four choice strings, a
 * reference answer, parsing content, media and material IDs, a download value and a knowledge ID.
 * It only stores and returns values; nothing is checked or converted.
 */
package com.mivalix.yzgkj.model;

import java.io.Serializable;

/**
 * Without equals or hashCode, two questions with the same indexID are still different objects to
 * any collection.
 */
public class Question implements Serializable {
  private Integer indexID;
  private String desc;
  /**
   * The type is free text; nothing here restricts it to a fixed set of values.
   */
  private String type;
  private String choiceA;
  private String choiceB;
  private String choiceC;
  private String choiceD;
  private String referenceAnswer;
  private String parsingContent;
  private String vedioID;
  private String materialID;
  /**
   * download and knowledgeID are Integer, so they are null until set rather than 0.
   */
  private Integer download;
  private Integer knowledgeID;

  public Question() {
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

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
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

  public String getReferenceAnswer() {
    return referenceAnswer;
  }

  public void setReferenceAnswer(String referenceAnswer) {
    this.referenceAnswer = referenceAnswer;
  }

  public String getParsingContent() {
    return parsingContent;
  }

  public void setParsingContent(String parsingContent) {
    this.parsingContent = parsingContent;
  }

  public String getVedioID() {
    return vedioID;
  }

  public void setVedioID(String vedioID) {
    this.vedioID = vedioID;
  }

  public String getMaterialID() {
    return materialID;
  }

  public void setMaterialID(String materialID) {
    this.materialID = materialID;
  }

  public Integer getDownload() {
    return download;
  }

  public void setDownload(Integer download) {
    this.download = download;
  }

  public Integer getKnowledgeID() {
    return knowledgeID;
  }

  public void setKnowledgeID(Integer knowledgeID) {
    this.knowledgeID = knowledgeID;
  }
}
