/*
 * Holds one tax office with its id, its name and its online state.
 */
package com.rennolio.itaxer.bean;

/**
 * 税局；online 为服务端的 is_online 文本，"1" 表示在线。
 */
public class TaxBean {
	private String id;
	private String name;
	private String online;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOnline() {
		// A null value, or any text other than "1", counts as offline.
		return "1".equals(online);
	}

	public void setOnline(String online) {
		this.online = online;
	}
}
