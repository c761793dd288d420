/*
 * Carries invoice data as strings, grouped into invoice details, query inputs and outputs, and a
 * third group of key, time and value fields. It inherits the status code and the isOK check from
 * BaseBean, so callers should test isOK before trusting the other fields. No method parses or
 * checks formats, so dates, prices and numbers stay exactly the text that was set. Every field is
 * null until its setter is called.
 */
package com.rennolio.itaxer.bean;

public class InvoiceBean extends BaseBean<InvoiceBean> {
	/**
	 * Invoice details: type, number, code, identify number, date, price, buyer, seller and seller
	 * code, tax type and a message, all kept as text.
	 */
	private String invoiceType;
	private String invoiceNo;
	private String invoiceCode;
	private String identifyNumber;
	private String invouceDate;
	/**
	 * Price is text, so callers must parse it themselves before doing any arithmetic.
	 */
	private String price;
	private String buyerName;
	private String salesName;
	private String salesCode;
	private String taxType;
	private String message;

	/**
	 * Query fields: the invoice password, the query result, the page URL and the yzm and yzmUrl
	 * values used while querying.
	 */
	private String invoicePwd;
	private String queryResult;
	private String webUrl;
	private String yzmUrl;
	private String yzm;

	/**
	 * Key, ctime, timestamp and valuse are plain strings and are never read or written by any
	 * method in this class except their own accessors.
	 */
	private String key;
	private String ctime;
	private String timestamp;
	private String valuse;

	public String getBuyerName() {
		return buyerName;
	}

	public String getCtime() {
		return ctime;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public String getInvoicePwd() {
		return invoicePwd;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public String getInvouceDate() {
		return invouceDate;
	}

	public String getKey() {
		return key;
	}

	public String getMessage() {
		return message;
	}

	public String getPrice() {
		return price;
	}

	public String getQueryResult() {
		return queryResult;
	}

	public String getSalesCode() {
		return salesCode;
	}

	public String getSalesName() {
		return salesName;
	}

	public String getTaxType() {
		return taxType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getValuse() {
		return valuse;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public String getYzm() {
		return yzm;
	}

	public String getYzmUrl() {
		return yzmUrl;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public void setInvoicePwd(String invoicePwd) {
		this.invoicePwd = invoicePwd;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setInvouceDate(String invouceDate) {
		this.invouceDate = invouceDate;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQueryResult(String queryResult) {
		this.queryResult = queryResult;
	}

	public void setSalesCode(String salesCode) {
		this.salesCode = salesCode;
	}

	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setValuse(String valuse) {
		this.valuse = valuse;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

	public void setYzmUrl(String yzmUrl) {
		this.yzmUrl = yzmUrl;
	}
}
