/*
 * Holds one tax account article: id, title, content, link, category name and image link as text, a
 * creation time as a long, and a praise count as text.
 */
package com.rennolio.itaxer.bean;

/**
 * 税务号文章
 */
public class TaxchatArticleBean {
	private String articleId;
	private String title;
	private String content;
	/**
	 * A long, so it reads 0 until set; its unit is whatever the caller puts in.
	 */
	private long ctime;
	/**
	 * Stored as text, not a number, so it is shown or compared as received and can be null.
	 */
	private String praiseCount;
	private String url;
	private String categoryName;
	private String imageUrl;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
