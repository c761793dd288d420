/*
 * Holds one reply of the smart Q&A as text values plus a list of question entries, each an
 * EChatMessage. Nothing is parsed or defaulted here, so unset fields read as null. The list getter
 * returns the stored list itself, so changes made through it show up in the bean.
 */
package com.rennolio.itaxer.bean;

import java.util.List;

/**
 * 智能问答的一次回复：步骤、欢迎语、列表前后的文字及问题列表。
 */
public class EchatMsgBean {
	private String step;
	private String categoryId;
	private String welcomeContent;
	private String contentHeader;
	/**
	 * This value can only be set; the class declares no getter for it.
	 */
	private String contentFooter;
	/**
	 * Kept by reference: setMessageList does not copy, so the caller and the bean share one list.
	 */
	private List<EChatMessage> messageList;

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getWelcomeContent() {
		return welcomeContent;
	}

	public void setWelcomeContent(String welcomeContent) {
		this.welcomeContent = welcomeContent;
	}

	public String getContentHeader() {
		return contentHeader;
	}

	public void setContentHeader(String contentHeader) {
		this.contentHeader = contentHeader;
	}

	public void setContentFooter(String contentFooter) {
		this.contentFooter = contentFooter;
	}

	public List<EChatMessage> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<EChatMessage> messageList) {
		this.messageList = messageList;
	}

	/**
	 * 一个问题条目：type "1" 为分类问题，type "4" 为文章。
	 */
	public static class EChatMessage {
		/**
		 * Compared as text, so the "1" and "4" codes must be matched as strings, not numbers.
		 */
		private String type;
		private String categoryId;
		private String content;
		private String value;
		/**
		 * The article fields sit beside the category fields in every entry; which of them are
		 * filled depends only on what was set.
		 */
		private String articleId;
		private String articleTitle;
		private String url;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getArticleId() {
			return articleId;
		}

		public void setArticleId(String articleId) {
			this.articleId = articleId;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
