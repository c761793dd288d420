/*
 * Plain holder for one message in the consultation list; every value is kept as set, with no
 * conversion of the type code or the voice length.
 */
package com.rennolio.itaxer.bean;

/**
 * 在线咨询列表中的一条消息；type 1 文字、2 图片、3 语音。
 */
public class ChatMsg {
	private String id;
	private String content;
	private String date;
	private String type;
	private String voiceTime;
	/**
	 * Defaults to false until setComMeg is called; the getter and setter read and write this field
	 * directly.
	 */
	private boolean isComMeg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public boolean isComMeg() {
		return isComMeg;
	}

	public void setComMeg(boolean isComMeg) {
		this.isComMeg = isComMeg;
	}
}
