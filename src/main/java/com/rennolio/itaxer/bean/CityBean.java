/*
 * Describes one selectable city: an id, a display name and its first letter, plus two flags that
 * mark it as the located city and as the currently chosen one. Both flags start false, and nothing
 * here keeps them exclusive across cities. The class inherits the status code and the success
 * check from BaseBean.
 */
package com.rennolio.itaxer.bean;

/**
 * 城市
 */
public class CityBean  extends  BaseBean<CityBean>{
	/** 城市id */
	private String cityId;
	/** 城市名称 */
	private String cityName;
	/** 城市名称首字母 */
	private String firstLetter;
	/** 是否定位位置 */
	private boolean isDefaultCity = false;
	/** 是否当前选定位置 */
	private boolean isCurrentCity = false;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	/**
	 * Reads the flag that setCurrentCity writes; there is no getter named after the field itself.
	 */
	public boolean isCurrent() {
		return isCurrentCity;
	}

	/**
	 * 获得是否定位位置
	 */
	public boolean isDefault() {
		return isDefaultCity;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * 设置是否当前选定位置
	 */
	public void setCurrentCity(boolean isCurrentCity) {
		this.isCurrentCity = isCurrentCity;
	}

	/**
	 * Writes the flag that isDefault returns.
	 */
	public void setDefaultCity(boolean isDefaultCity) {
		this.isDefaultCity = isDefaultCity;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

}
