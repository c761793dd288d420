/*
 * A background thread that queues one signed POST to the tax-helper category endpoint for the
 * activity's category and city. The reply reaches the activity through the listeners the activity
 * hands out, not through this thread.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class HelperCategoryThread extends Thread {
	final HelperActivity activity;
	

	HelperCategoryThread(final HelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		Map categoryParams = new HashMap();

		// categoryId and cityId are read when the thread runs, not when it is built.
		categoryParams.put("category_id", activity.categoryId);

		categoryParams.put("city_id", activity.cityId);

		String helperUrlString = UrlBuilder.buildUrl(
				this.activity.app.getBaseUrl(), "/v2/Tax/get_taxhelper_category");

		JsonRequest helpListRequest = JsonRequest
				.newSignedPost(helperUrlString,
						this.activity.successListener(),
						this.activity.errorListener(), categoryParams);

		// run ends once the request is queued and does not wait for the reply.
		RequestManager.add(helpListRequest);
	}
}
