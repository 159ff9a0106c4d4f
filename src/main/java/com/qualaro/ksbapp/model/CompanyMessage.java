/*
 * Holds one message posted under a company: sender fields, reply fields, com_id, and the link
 * fields pid and root_id, which this class stores without interpreting. All fifteen fields are
 * strings that start empty, including praise_num and my_praise, so counting or toggling praise
 * needs parsing in the caller. toString writes every field in declaration order as name='value',
 * which suits logging. With nothing set, it prints CompanyMessage{create_time='',
 * reply_user_id='', ... id=''}.
 */
package com.qualaro.ksbapp.model;

public class CompanyMessage extends BaseModel {

    /**
     * Kept exactly as the text received; no date parsing or formatting happens in this class.
     */
    private String create_time = "";
    private String reply_user_id = "";
    private String com_id = "";
    private String reply_user_name = "";
    private String pid = "";
    private String reply_user_content = "";
    private String reply_user_head = "";
    private String sender_user_name = "";
    private String sender_user_head = "";
    /**
     * A count held as text, so "3" must be parsed before adding one. Parsing the empty default
     * with Integer.parseInt throws NumberFormatException, so check for "" first.
     */
    private String praise_num = "";
    private String sender_content = "";
    private String root_id = "";
    private String my_praise = "";
    private String sender_user_id = "";
    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getReply_user_content() {
        return reply_user_content;
    }

    public void setReply_user_content(String reply_user_content) {
        this.reply_user_content = reply_user_content;
    }

    public String getReply_user_head() {
        return reply_user_head;
    }

    public void setReply_user_head(String reply_user_head) {
        this.reply_user_head = reply_user_head;
    }

    public String getSender_user_name() {
        return sender_user_name;
    }

    public void setSender_user_name(String sender_user_name) {
        this.sender_user_name = sender_user_name;
    }

    public String getSender_user_head() {
        return sender_user_head;
    }

    public void setSender_user_head(String sender_user_head) {
        this.sender_user_head = sender_user_head;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSender_content() {
        return sender_content;
    }

    public void setSender_content(String sender_content) {
        this.sender_content = sender_content;
    }

    public String getRoot_id() {
        return root_id;
    }

    public void setRoot_id(String root_id) {
        this.root_id = root_id;
    }

    public String getMy_praise() {
        return my_praise;
    }

    public void setMy_praise(String my_praise) {
        this.my_praise = my_praise;
    }

    public String getSender_user_id() {
        return sender_user_id;
    }

    public void setSender_user_id(String sender_user_id) {
        this.sender_user_id = sender_user_id;
    }


    /**
     * Concatenates all fifteen fields, so a null stored through any setter prints as the word null
     * instead of empty quotes. A new field must be added here by hand or it will not appear in
     * logs.
     */
    @Override
    public String toString() {
        return "CompanyMessage{" +
                "create_time='" + create_time + '\'' +
                ", reply_user_id='" + reply_user_id + '\'' +
                ", com_id='" + com_id + '\'' +
                ", reply_user_name='" + reply_user_name + '\'' +
                ", pid='" + pid + '\'' +
                ", reply_user_content='" + reply_user_content + '\'' +
                ", reply_user_head='" + reply_user_head + '\'' +
                ", sender_user_name='" + sender_user_name + '\'' +
                ", sender_user_head='" + sender_user_head + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", sender_content='" + sender_content + '\'' +
                ", root_id='" + root_id + '\'' +
                ", my_praise='" + my_praise + '\'' +
                ", sender_user_id='" + sender_user_id + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Returns an empty string, not null.
     */
    @Override
    public String getfilterStr() {
        return "";
    }
}
