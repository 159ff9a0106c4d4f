/*
 * Represents one feedback entry tied to an order, with each of its twelve fields held as a String
 * that defaults to empty, ids and times included. Values pass in and out unchanged through the
 * setters and getters. toString renders them as text, and getfilterStr returns an empty string
 * rather than the null that DriverModel and FeeInfo return.
 */
package com.qualaro.ksbapp.model;

public class FeedbackRecord extends BaseModel {
    private String question_type = "";//问题类型
    private String create_user_detail = "";//创建人
    private String question_state = "";//问题状态
    private String imagepath = "";//图片信息
    private String answer_content = "";//答复内容
    private String create_user = "";//创建人id
    /**
     * Held next to create_time as its own field; nothing here derives one from the other.
     */
    private String create_time_detail = "";//创建时间
    /**
     * The id is text, so comparisons must use equals, not numeric comparison.
     */
    private String id = "";//反馈表id
    private String ord_id = "";//订单id
    private String question_msg = "";//问题内容
    private String create_time = "";//反馈时间
    private String question_from = "";//问题来源

    public String getCreate_time_detail() {
        return create_time_detail;
    }

    public void setCreate_time_detail(String create_time_detail) {
        this.create_time_detail = create_time_detail;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getCreate_user_detail() {
        return create_user_detail;
    }

    public void setCreate_user_detail(String create_user_detail) {
        this.create_user_detail = create_user_detail;
    }

    public String getQuestion_state() {
        return question_state;
    }

    public void setQuestion_state(String question_state) {
        this.question_state = question_state;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public String getQuestion_msg() {
        return question_msg;
    }

    public void setQuestion_msg(String question_msg) {
        this.question_msg = question_msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getQuestion_from() {
        return question_from;
    }

    public void setQuestion_from(String question_from) {
        this.question_from = question_from;
    }

    /**
     * Builds name='value' pairs in declaration order but leaves out create_time_detail, so two
     * records that differ only in that field print the same. An empty field prints as ''. Example:
     * a record with id set to "7" and everything else empty prints id='7', with every other listed
     * field shown as ''.
     */
    @Override
    public String toString() {
        return "FeedbackRecord{" +
                "question_type='" + question_type + '\'' +
                ", create_user_detail='" + create_user_detail + '\'' +
                ", question_state='" + question_state + '\'' +
                ", imagepath='" + imagepath + '\'' +
                ", answer_content='" + answer_content + '\'' +
                ", create_user='" + create_user + '\'' +
                ", id='" + id + '\'' +
                ", ord_id='" + ord_id + '\'' +
                ", question_msg='" + question_msg + '\'' +
                ", create_time='" + create_time + '\'' +
                ", question_from='" + question_from + '\'' +
                '}';
    }

    /**
     * Returns an empty string literal, never null, so callers can use the result without a null
     * check.
     */
    @Override
    public String getfilterStr() {
        return "";
    }
}
