package com.rennolio.itaxer.activity;

import android.content.Context;

/**
 * Keeps a HelperWebViewActivity together with a Context; both are set only in the constructor.
 */
public class HelperWebViewContext {
	final HelperWebViewActivity activity;

	public HelperWebViewContext(HelperWebViewActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	private Context context;
}
