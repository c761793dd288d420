/*
 * Mutable pair of receipt code and number strings, set by the constructor and replaceable through
 * the setters with no validation, so either may be null.
 */
package com.rennolio.ocr.detect;

public class Receipt {
	private String receiptCode;
	private String receiptNum;
    
	public Receipt(String receiptCode,String receiptNum) {
		this.receiptCode=receiptCode;
		this.receiptNum=receiptNum;
	}
	
	public String getReceiptCode() {
		return receiptCode;
	}

	public String getReceiptNum() {
		return receiptNum;
	}
	
	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}


	public void setReceiptNum(String receiptNum) {
		this.receiptNum = receiptNum;
	}
	
}
