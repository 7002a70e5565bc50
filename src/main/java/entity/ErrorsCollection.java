/*
 * A plain holder for one ERRORS_COLLECTION row, with a getter and a setter for each column. Its
 * single constructor takes all nineteen values in field order.
 */
package entity;

import java.util.Date;

/** One collected wrong answer, with the question and where it belongs (table ERRORS_COLLECTION). */
public class ErrorsCollection {

    /**
     * The row key; boxed, so it can be null.
     */
    private Long id;
    /**
     * question_id, knowledge_id, subsession_id, chapter_id and course_id place the question in its
     * course. Each is an Integer and may be null.
     */
    private Integer question_id;
    private String question_desc;
    private String question_type;
    /**
     * The four choices are separate columns, each stored exactly as given.
     */
    private String choice_A;
    private String choice_B;
    private String choice_C;
    private String choice_D;
    private String reference_answer;
    private String parsing_content;
    private Integer knowledge_id;
    private Integer subsession_id;
    private String subsession_desc;
    private Integer chapter_id;
    private String chapter_desc;
    private Integer course_id;
    private String course_desc;
    /**
     * Held by reference: changing the Date after setting it, or after a get, changes this object
     * too.
     */
    private Date add_date;
    /**
     * Boxed, so unboxing a null count into an int throws NullPointerException.
     */
    private Integer count;

    /**
     * No defaults are filled in: any argument passed as null stays null, and the Date is kept as
     * the same object.
     */
    public ErrorsCollection(Long id, Integer question_id, String question_desc, String question_type, String choice_A, String choice_B, String choice_C, String choice_D, String reference_answer, String parsing_content, Integer knowledge_id, Integer subsession_id, String subsession_desc, Integer chapter_id, String chapter_desc, Integer course_id, String course_desc, Date add_date, Integer count) {
        this.id = id;
        this.question_id = question_id;
        this.question_desc = question_desc;
        this.question_type = question_type;
        this.choice_A = choice_A;
        this.choice_B = choice_B;
        this.choice_C = choice_C;
        this.choice_D = choice_D;
        this.reference_answer = reference_answer;
        this.parsing_content = parsing_content;
        this.knowledge_id = knowledge_id;
        this.subsession_id = subsession_id;
        this.subsession_desc = subsession_desc;
        this.chapter_id = chapter_id;
        this.chapter_desc = chapter_desc;
        this.course_id = course_id;
        this.course_desc = course_desc;
        this.add_date = add_date;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(Integer question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_desc() {
        return question_desc;
    }

    public void setQuestion_desc(String question_desc) {
        this.question_desc = question_desc;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getChoice_A() {
        return choice_A;
    }

    public void setChoice_A(String choice_A) {
        this.choice_A = choice_A;
    }

    public String getChoice_B() {
        return choice_B;
    }

    public void setChoice_B(String choice_B) {
        this.choice_B = choice_B;
    }

    public String getChoice_C() {
        return choice_C;
    }

    public void setChoice_C(String choice_C) {
        this.choice_C = choice_C;
    }

    public String getChoice_D() {
        return choice_D;
    }

    public void setChoice_D(String choice_D) {
        this.choice_D = choice_D;
    }

    public String getReference_answer() {
        return reference_answer;
    }

    public void setReference_answer(String reference_answer) {
        this.reference_answer = reference_answer;
    }

    public String getParsing_content() {
        return parsing_content;
    }

    public void setParsing_content(String parsing_content) {
        this.parsing_content = parsing_content;
    }

    public Integer getKnowledge_id() {
        return knowledge_id;
    }

    public void setKnowledge_id(Integer knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public Integer getSubsession_id() {
        return subsession_id;
    }

    public void setSubsession_id(Integer subsession_id) {
        this.subsession_id = subsession_id;
    }

    public String getSubsession_desc() {
        return subsession_desc;
    }

    public void setSubsession_desc(String subsession_desc) {
        this.subsession_desc = subsession_desc;
    }

    public Integer getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Integer chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_desc() {
        return chapter_desc;
    }

    public void setChapter_desc(String chapter_desc) {
        this.chapter_desc = chapter_desc;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getAdd_date() {
        return add_date;
    }

    /**
     * Stores the given Date itself, not a copy.
     */
    public void setAdd_date(Date add_date) {
        this.add_date = add_date;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
