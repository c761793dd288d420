/*
 * Carries one consultation question as five text values, set and read one by one with no checks or
 * defaults.
 */
package com.rennolio.itaxer.bean;

/**
 * 在线咨询的提问
 */
public class ChatMsgBean {
	private String userId;
	/**
	 * Only a setter exists for this value, so other code can fill it but cannot read it back
	 * through this class.
	 */
	private String taxId;
	private String questionId;
	private String content;
	private String date;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
