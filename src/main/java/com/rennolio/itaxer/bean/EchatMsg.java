/*
 * Models one chat bubble: its text, date, sender name, footer detail, type and step strings, and
 * flags for showing the time, the sender side, a feedback button and a loading spinner. It can
 * also carry a list of EChatMessage topics from EchatMsgBean for messages that offer choices.
 * Every value is set and read through plain accessors, and the defaults below apply until a setter
 * runs.
 */
package com.rennolio.itaxer.bean;

import com.rennolio.itaxer.bean.EchatMsgBean.EChatMessage;

import java.util.List;

public class EchatMsg {
	private String content; // 消息内容
	private String date; // 消息日期
	private boolean isShowTime; // 是否显示消息日期时间
	private String name; // 发消息的人的姓名,
	private String contentFooter; // 消息后面的具体细节
	/**
	 * Type starts as "1", so a message built without setType still has a type value.
	 */
	private String type = "1"; // 消息的类型
	/**
	 * Step starts as "0" for the single or multiple choice flow until setStep changes it.
	 */
	private String step = "0"; // 单选或者多选步骤
	/**
	 * Defaults to true, so a new message counts as sent by the other party unless setComMeg(false)
	 * is called.
	 */
	private boolean isComMeg = true; // 是否为接收人发出的消息
	private boolean isNeedBack; // 是否需要反馈按钮
	private String voiceTime;
	/**
	 * Starts false, so no loading box is shown until setShowLoading(true) is called.
	 */
	private boolean isShowLoading = false;// 是否显示加载框
	private List<EChatMessage> topicList;

	public EchatMsg() {
	}

	public String getContent() {
		return content;
	}

	public String getContentFooter() {
		return contentFooter;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getStep() {
		return step;
	}

	/**
	 * Returns the stored list reference itself, which is null until setTopicList runs.
	 */
	public List<EChatMessage> getTopicList() {
		return topicList;
	}

	public String getType() {
		return type;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public boolean isComMeg() {
		return isComMeg;
	}

	public boolean isNeedBack() {
		return isNeedBack;
	}

	public boolean isShowLoading() {
		return isShowLoading;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setComMeg(boolean isComMeg) {
		this.isComMeg = isComMeg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentFooter(String contentFooter) {
		this.contentFooter = contentFooter;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedBack(boolean isNeedBack) {
		this.isNeedBack = isNeedBack;
	}

	public void setShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}

	public void setShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setTopicList(List<EChatMessage> topicList) {
		this.topicList = topicList;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

}
