/*
 * Fetches the home banner list off the UI thread. When built with type 1, it posts a signed
 * request carrying the fragment's city id, and the fragment's listeners handle the reply.
 */
package com.rennolio.itaxer.ui;

import java.util.HashMap;
import java.util.Map;

import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

class HomeBannerThread extends Thread {
	final HomeFragment homeFragment;
	private int type = 0;

	public HomeBannerThread(HomeFragment fragment, int type) {
		this.homeFragment = fragment;
		this.type = type;
	}

	@Override
	public void run() {
		super.run();
		// Any other type makes run return without sending a request.
		if (type == 1) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("city_id", homeFragment.cityId);
			// The banner response goes to the fragment's banner listener, and failures go to
			// its error listener.
			RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(
					homeFragment.app.getBaseUrl(), "/v2/Tax/get_home_banner"),
					homeFragment.createBannerListener(),
					homeFragment.createErrorListener(), map));
		}
	}
}
