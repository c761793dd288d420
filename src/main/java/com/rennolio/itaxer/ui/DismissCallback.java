package com.rennolio.itaxer.ui;

/**
 * Dismiss callback
 *
 */
public interface DismissCallback {
	/**
	 * Called when dismiss occurs
	 */
	public void onDismissed();
}
