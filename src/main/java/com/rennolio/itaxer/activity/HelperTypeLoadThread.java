/*
 * Queues one signed POST to the category endpoint for the tax-type screen. Mode 3 asks for the
 * top-level titles with category_id "0", and mode 1 asks for the children of the current
 * categoryId; both send the city. Each branch first stores its mode in loadPhase, which the
 * response listener reads to decide how to treat the reply.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class HelperTypeLoadThread extends Thread {
	final HelperTypeActivity activity;
	
	/**
	 * Any value other than 1 or 3 makes run send nothing.
	 */
	private int mode = 0;

	public HelperTypeLoadThread(final HelperTypeActivity activity,int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public void run() {
		super.run();
		if (mode == 3) {
			// loadPhase is set before the request is queued, so the response listener knows which
			// phase it is handling.
			activity.loadPhase = 3;
			String helperUrl = UrlBuilder.buildUrl(this.activity.app.getBaseUrl(),
					"/v2/Tax/get_taxhelper_category");
			Map map = new HashMap();
			map.put("category_id", "0");
			map.put("city_id", this.activity.cityId);

			JsonRequest helperRequest = JsonRequest.newSignedPost(helperUrl,
					this.activity.successListener(), this.activity.errorListener(), map);
			RequestManager.add(helperRequest);
		}

		if (mode == 1) {
			activity.loadPhase = 1;
			String helpUrl = UrlBuilder.buildUrl(this.activity.app.getBaseUrl(),
					"/v2/Tax/get_taxhelper_category");
			Map categoryParams = new HashMap();

			categoryParams.put("category_id", this.activity.categoryId);

			categoryParams.put("city_id", this.activity.cityId);

			JsonRequest helpListRequest = JsonRequest.newSignedPost(helpUrl,
					this.activity.successListener(), this.activity.errorListener(),
					categoryParams);
			RequestManager.add(helpListRequest);
		}
	}
}
