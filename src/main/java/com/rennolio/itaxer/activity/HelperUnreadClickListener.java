/*
 * A click handler for the helper screen: it opens the unread-article list, passing along the saved
 * "helperTime" value.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.util.PreferenceHelper;

/**
 * Opens the unread articles since the "helperTime" the unread list stored last.
 */
class HelperUnreadClickListener implements View.OnClickListener {
	final HelperActivity activity;

	HelperUnreadClickListener(final HelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), HelperUnreadMessageActivity.class);
		// The preference is read at click time, so the newest saved value is the one sent.
		intent.putExtra("helperTime", PreferenceHelper.getInstance(activity.getApplicationContext()).getString("helperTime"));
		activity.startActivity(intent);
		activity.applyEnterTransition();
	}
}
