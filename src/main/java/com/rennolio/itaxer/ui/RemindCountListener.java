package com.rennolio.itaxer.ui;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the number of reservation reminders the server holds, so the order tile can open them.
 */
class RemindCountListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;

    RemindCountListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Any code other than 0 (10000 when there are none) counts as no reminders.
        JSONArray items = response.optJSONArray("items");
        // A missing code reads as -1, and code 0 without items also gives 0.
        fragment.remainCount = response.optInt("code", -1) == 0 && items != null ? items.length() : 0;
    }
}
