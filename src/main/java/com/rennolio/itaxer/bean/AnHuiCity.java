/*
 * Holds one city entry as a key string and a value string, both null until set through the plain
 * setters.
 */
package com.rennolio.itaxer.bean;

public class AnHuiCity {
	private String cityKey;
	private String cityValues;

	public String getCityKey() {
		return cityKey;
	}

	public String getCityValues() {
		return cityValues;
	}

	public void setCityKey(String cityKey) {
		this.cityKey = cityKey;
	}

	public void setCityValues(String cityValues) {
		this.cityValues = cityValues;
	}

}
