/*
 * Holds one recommendation: a main article's id, image, title, content and an int times value,
 * plus a list of linked TaxchatArticleBean entries.
 */
package com.rennolio.itaxer.bean;

import java.util.List;

/**
 * 税务号推荐：一篇主文章及其下的文章链接
 */
public class TaxchatRecommendBean {
	private String id;
	private String img;
	private String title;
	private String content;
	private int times;
	/**
	 * Stored and returned by reference, so edits made through getList change this bean's list; it
	 * is null until setList is called.
	 */
	private List<TaxchatArticleBean> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public List<TaxchatArticleBean> getList() {
		return list;
	}

	public void setList(List<TaxchatArticleBean> list) {
		this.list = list;
	}
}
