/*
 * Shows or hides the home screen's consultView from unread_count in a code-0 response; other codes
 * leave it as it is.
 */
package com.rennolio.itaxer.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class UnreadDotListener implements Response.Listener {
   final HomeFragment fragment;

        UnreadDotListener(HomeFragment fragment) {
            this.fragment = fragment;
         }

    public void updateUnreadDot(JSONObject json) {
        if (json.optInt("code", -1) == 0) {
            // The count stays local, unlike the badge listener, which keeps it on the fragment; a
            // missing value reads as 0 and hides the view.
            int unreadCount = json.optInt("unread_count");
            if (unreadCount > 0) {
                fragment.consultView.setVisibility(View.VISIBLE);
            } else {
                fragment.consultView.setVisibility(View.GONE);
            }
        }
    }

		@Override
		public void onResponse(Object response) {
        updateUnreadDot((JSONObject) response);
    }
}
