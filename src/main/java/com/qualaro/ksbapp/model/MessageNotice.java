/*
 * One class carries two groups of fields: the msg fields for a message and the notice fields for a
 * notice. Nothing here ties an object to one group. Search text is msgtitle, so an object that
 * holds only notice fields has empty search text. Fields start at 0 or "", and the class has no
 * logic beyond the getters and setters.
 */
package com.qualaro.ksbapp.model;

/**
 * Message or notice. isread is 0 while unread; recordCount is the total number of messages.
 */
public class MessageNotice extends BaseModel {

    /**
     * The id is numeric here, unlike the text ids of ChildPhone and MailBook.
     */
    private int id = 0;
    private String msgtitle = "";
    private String msgcontent = "";
    /**
     * Dates are kept as plain text and are not parsed anywhere in this class.
     */
    private String msgdate = "";
    private String noticetitle = "";
    private String noticeimg = "";
    private String noticeurl = "";
    private String noticedate = "";
    private int isread = 0;
    /**
     * The total is stored on each object rather than on a list, so a list's count is read from one
     * of its entries.
     */
    private int recordCount = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getMsgdate() {
        return msgdate;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }

    public String getNoticetitle() {
        return noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public String getNoticeimg() {
        return noticeimg;
    }

    public void setNoticeimg(String noticeimg) {
        this.noticeimg = noticeimg;
    }

    public String getNoticeurl() {
        return noticeurl;
    }

    public void setNoticeurl(String noticeurl) {
        this.noticeurl = noticeurl;
    }

    public String getNoticedate() {
        return noticedate;
    }

    public void setNoticedate(String noticedate) {
        this.noticedate = noticedate;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public String getfilterStr() {
        return msgtitle;
    }
}
