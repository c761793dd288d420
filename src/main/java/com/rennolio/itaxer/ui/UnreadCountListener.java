/*
 * Updates the home screen's unread chat badge from a code-0 response and keeps the count on the
 * fragment.
 */
package com.rennolio.itaxer.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class UnreadCountListener implements Response.Listener {
    final HomeFragment fragment;

        UnreadCountListener(HomeFragment fragment) {
            this.fragment = fragment;
         }

    public void showUnreadCount(JSONObject json) {
        if (json.optInt("code", -1) == 0) {
            // A missing unread_count reads as 0 and hides the badge; a value of 3 shows the badge
            // with text "3". Responses with other codes change nothing.
            fragment.unreadChatCount = json.optInt("unread_count");
            if (fragment.unreadChatCount > 0) {
                fragment.unreadChatBadge.setVisibility(View.VISIBLE);
                fragment.unreadChatBadge.setText(String.valueOf(fragment.unreadChatCount));
            } else {
                fragment.unreadChatBadge.setVisibility(View.GONE);
            }
        }

    }

		@Override
		public void onResponse(Object response) {
        showUnreadCount((JSONObject) response);
    }
}
