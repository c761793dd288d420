/*
 * Holds one feedback item: text for the id, category, title, content and reply, plus two int
 * values.
 */
package com.rennolio.itaxer.bean;

/**
 * 意见反馈
 */
public class FeedbackBean {
	private String id;
	private String categoryName;
	private String title;
	/**
	 * An int, so it reads 0 until set; its unit is whatever the caller stores.
	 */
	private int time;
	/**
	 * Stored as an int rather than a boolean; it also starts at 0.
	 */
	private int isUnread;
	private String content;
	private String reply;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getIsUnread() {
		return isUnread;
	}

	public void setIsUnread(int isUnread) {
		this.isUnread = isUnread;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
