/*
 * Describes one unread session entry with category, content, time and session id, extending
 * BaseBean typed with this class itself.
 */
package com.rennolio.itaxer.bean;

public class UnreadSessionBean extends BaseBean<UnreadSessionBean> {
    private String category;
    private String content;
    /**
     * Boxed Long, so ctime can be null; unboxing it into a long then throws NullPointerException.
     */
    private Long ctime;
    private String sessionId;
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public Long getCtime() {
        return ctime;
    }
    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
