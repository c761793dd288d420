package com.rennolio.itaxer.activity;

import android.content.Context;

public class TipsContentBridge {
	final TipsContentWebviewActivity activity;
	private Context ctx;

	public TipsContentBridge(TipsContentWebviewActivity activity, Context ctx) {
		this.activity = activity;
		this.ctx = ctx;
	}

}
