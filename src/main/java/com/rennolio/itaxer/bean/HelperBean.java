/*
 * Holds one helper article or column as eleven text values with plain getters and setters. It is
 * Serializable and every field is a String, so the whole object can be written into an Intent
 * extra and rebuilt on the other side with the same values.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

/**
 * 办税助手的文章或栏目，作为 extra 在页面间传递。
 */
public class HelperBean implements Serializable {
	/**
	 * Fixed at 1, so Java serialization accepts a stored copy from any class version that carries
	 * the same value; field changes that break compatibility need a new number.
	 */
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String articleTitle;
	private String title;
	private String tax_name;
	private String url;
	private String category_id;
	/**
	 * Kept as text exactly as received, so any check for a child entry has to compare the string.
	 */
	private String has_child;
	private String content;
	private String image_url;
	private String ctime;
	private String praiseCount;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTax_name() {
		return tax_name;
	}

	public void setTax_name(String tax_name) {
		this.tax_name = tax_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getHas_child() {
		return has_child;
	}

	public void setHas_child(String has_child) {
		this.has_child = has_child;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
}
