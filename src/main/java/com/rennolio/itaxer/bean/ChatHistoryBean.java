/*
 * Holds one consultation history entry with its ordered content items, and flattens both into a
 * Parcel so the entry can travel inside an Intent. writeToParcel writes the four strings and then
 * the item list. CREATOR reads them back in exactly that order and hands each item to
 * ChatContent.CREATOR. Values are stored as given, with no checks.
 */
package com.rennolio.itaxer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询的一条历史记录（提问或回复）及其内容列表，可放入 intent 传递。
 */
public class ChatHistoryBean implements Parcelable {
	private String questionId;
	private String questionFlag;
	private String date;
	private String userId;
	private List<ChatContent> contentList;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	/**
	 * True only when the flag is exactly "1"; a null flag or any other text, such as "0", gives
	 * false.
	 */
	public boolean isQuestion() {
		return "1".equals(questionFlag);
	}

	public void setQuestionFlag(String questionFlag) {
		this.questionFlag = questionFlag;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<ChatContent> getContentList() {
		return contentList;
	}

	public void setContentList(List<ChatContent> contentList) {
		this.contentList = contentList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order in createFromParcel. Adding or moving a field means
		// changing both together, or every later value is read into the wrong field.
		dest.writeString(questionId);
		dest.writeString(questionFlag);
		dest.writeString(date);
		dest.writeString(userId);
		dest.writeTypedList(contentList);
	}

	public static final Creator<ChatHistoryBean> CREATOR = new Creator<ChatHistoryBean>() {

		@Override
		public ChatHistoryBean createFromParcel(Parcel source) {
			ChatHistoryBean bean = new ChatHistoryBean();
			bean.setQuestionId(source.readString());
			bean.setQuestionFlag(source.readString());
			bean.setDate(source.readString());
			bean.setUserId(source.readString());
			// A new list is always passed to readTypedList, so a bean read from a Parcel never has
			// a null content list.
			List<ChatContent> list = new ArrayList<ChatContent>();
			source.readTypedList(list, ChatContent.CREATOR);
			bean.setContentList(list);
			return bean;
		}

		@Override
		public ChatHistoryBean[] newArray(int size) {
			return new ChatHistoryBean[size];
		}
	};

	/**
	 * 一条内容：type 1 文字、2 图片、3 语音（voiceTime 为时长）。
	 */
	public static class ChatContent implements Parcelable {
		private String content;
		private String type;
		private String voiceTime;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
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

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The same order rule as the outer bean applies: content, type and voiceTime, matching
			// the three reads in createFromParcel.
			dest.writeString(content);
			dest.writeString(type);
			dest.writeString(voiceTime);
		}

		public static final Creator<ChatContent> CREATOR = new Creator<ChatContent>() {

			@Override
			public ChatContent createFromParcel(Parcel source) {
				ChatContent content = new ChatContent();
				content.setContent(source.readString());
				content.setType(source.readString());
				content.setVoiceTime(source.readString());
				return content;
			}

			@Override
			public ChatContent[] newArray(int size) {
				return new ChatContent[size];
			}
		};
	}
}
