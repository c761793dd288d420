/*
 * Holds one question entry with title, content, time and reply and read markers, all as strings
 * with setters and getters and nothing else.
 */
package com.rennolio.itaxer.bean;

public class ReferBean {

    /**
     * title : 问题标题 1
     * ctime : 1422339142
     * isreply : 1
     * content : 该问题的内容描述 1
     * isread : 0
     * session_id : 1
     */

    private String title;
    private String ctime;
    /**
     * isreply and isread are text like the 1 and 0 in the sample above, so test them with
     * "1".equals(...) rather than as booleans; null is possible before the setter runs.
     */
    private String isreply;
    private String content;
    private String isread;
    private String session_id;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setIsreply(String isreply) {
        this.isreply = isreply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCtime() {
        return ctime;
    }

    public String getIsreply() {
        return isreply;
    }

    public String getContent() {
        return content;
    }

    public String getIsread() {
        return isread;
    }

    public String getSession_id() {
        return session_id;
    }
}
