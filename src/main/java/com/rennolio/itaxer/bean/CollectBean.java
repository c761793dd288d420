/*
 * Holds one collected (favourited) article as strings and supplies the SQL that creates its local
 * table. The bean's fields are filled and read only through getters and setters. The table builder
 * is static and shares no state with any instance, so it can be called before any bean exists.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {

	/** id */
    private String id;

    private String article_id;
    /** 发布人 */
    private String publisher;
    /** 信息标题 */
    private String collectTitle;
    /** 时间 */
    private String collectTime;
    /** 描述 */
    private String collectDescription;
    /** url */
    private String url;
    /** 收藏id */
    private String favorite_id;

	/**
	 * 创建数据库语句
	 */
	public static String createCollectBeanTable() {

		// Builds CREATE TABLE IF NOT EXISTS for COLLECTBEAN with an autoincrementing integer ID
		// key and three VARCHAR(32) text columns. Because of IF NOT EXISTS, running it on every
		// start does nothing once the table exists, but it also never changes an older table's
		// columns.
		StringBuffer createTableBuffer = new StringBuffer();
		createTableBuffer.append("CREATE TABLE IF NOT EXISTS COLLECTBEAN(");
		createTableBuffer.append("  ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		createTableBuffer.append("  COLLECTTITLE  VARCHAR(32),");
		createTableBuffer.append("  COLLECTDESCRIPTION  VARCHAR(32),");
		createTableBuffer.append("  COLLECTTIME  VARCHAR(32)");
		createTableBuffer.append(")");
		return createTableBuffer.toString();
	}

	public String getArticle_id() {
		return article_id;
	}

	public String getCollectDescription() {
		return collectDescription;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public String getCollectTitle() {
		return collectTitle;
	}

	/**
	 * favorite_id is a separate field from id and article_id, and no method here links the three.
	 */
	public String getFavorite_id() {
		return favorite_id;
	}

	public String getId() {
		return id;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getUrl() {
		return url;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public void setCollectDescription(String collectDescription) {
		this.collectDescription = collectDescription;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public void setCollectTitle(String collectTitle) {
		this.collectTitle = collectTitle;
	}

	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
