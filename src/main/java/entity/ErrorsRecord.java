/*
 * Plain holder for one stored row. Every field is a boxed type, so any of them may be null, and
 * the getters and setters pass values through with no checks or conversion.
 */
package entity;

import java.util.Date;

/** How many wrong answers a lesson collected on a day (table ERRORS_RECORD). */
public class ErrorsRecord {

    private Long id;
    private String title;
    private Integer course_id;
    private Integer chapter_id;
    private Integer subsession_id;
    private Integer count;
    private Date addDate;

    /**
     * Arguments follow the field order. course_id, chapter_id, subsession_id and count are all
     * Integer, so swapping two of them still compiles and goes unnoticed.
     */
    public ErrorsRecord(Long id, String title, Integer course_id, Integer chapter_id, Integer subsession_id, Integer count, Date addDate) {
        this.id = id;
        this.title = title;
        this.course_id = course_id;
        this.chapter_id = chapter_id;
        this.subsession_id = subsession_id;
        this.count = count;
        // The Date is stored by reference, not copied, so later changes to the caller's Date
        // object show up in this record.
        this.addDate = addDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public Integer getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Integer chapter_id) {
        this.chapter_id = chapter_id;
    }

    public Integer getSubsession_id() {
        return subsession_id;
    }

    public void setSubsession_id(Integer subsession_id) {
        this.subsession_id = subsession_id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this record.
     */
    public Date getAddDate() {
        return addDate;
    }

    public void setAddDate(Date addDate) {
        this.addDate = addDate;
    }
}
