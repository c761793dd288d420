/*
 * Base class for response beans: it carries the server's status code string, and subclasses
 * inherit the code field and the success check.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public abstract class BaseBean<T> implements Serializable {
	protected String code;
	private static final long serialVersionUID = 7258916382541335368L;

	public BaseBean() {
	}

	public String getCode() {
		return code;
	}

	/**
	 * Success is an exact string match on "0", so a null code, "00" or the number 0 sent as other
	 * text all count as not OK.
	 */
	public boolean isOK() {
		return "0".equals(code);
	}

	public void setCode(String code) {
		this.code = code;
	}

}
