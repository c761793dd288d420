/*
 * Holds one tax account entry for a list: id, name, icon, title, time, first letter and type as
 * text, plus two int counters. Values are stored as given, with no checks.
 */
package com.rennolio.itaxer.bean;

/**
 * 税务号
 */
public class TaxchatAccountBean {
	private String id;
	private String name;
	private String icon;
	private String title;
	private String time;
	/**
	 * Kept as given; nothing here derives it from the name.
	 */
	private String firstLetter;
	/**
	 * Both int fields start at 0 until set. isadded is an int, not a boolean, so callers compare
	 * its number.
	 */
	private int unreadCount;
	private int isadded;
	private String type;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getIsadded() {
		return isadded;
	}

	public void setIsadded(int isadded) {
		this.isadded = isadded;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
