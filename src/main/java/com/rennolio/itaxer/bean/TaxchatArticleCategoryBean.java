/*
 * Holds one article category: an id, a title and an item count.
 */
package com.rennolio.itaxer.bean;

/**
 * 税务号文章分类
 */
public class TaxchatArticleCategoryBean {
	private String id;
	private String title;
	/**
	 * Has no setter, so it is set only by the three-argument constructor and stays 0 after the
	 * empty one.
	 */
	private int count;

	public TaxchatArticleCategoryBean() {
	}

	public TaxchatArticleCategoryBean(String id, String title, int count) {
		this.id = id;
		this.title = title;
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}
}
