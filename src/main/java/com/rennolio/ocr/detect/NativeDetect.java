/*
 * Loads the ocrReceipt native library at class initialization and natively reads a Receipt from an
 * image path and a model directory.
 */
package com.rennolio.ocr.detect;

public class NativeDetect {
	static {
		System.loadLibrary("ocrReceipt");
	}
	public native Receipt nativeGetReceiptInfo(String picPath, String modelDir);
}
