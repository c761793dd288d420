/*
 * Receives the question-history page response for UserCenterReferActivity, reading and changing
 * its loadMode, referList, adapter and pageIndex. handleReferListResponse first dismisses the
 * progress dialog. For a success code it then builds the adapter anew on first load, clears and
 * refills the list on refresh, or appends to it on load more. Every path ends by completing the
 * pull-to-refresh animation.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.ReferBean;
import com.rennolio.itaxer.adapter.ReferAdapter;
import com.rennolio.itaxer.util.DateUtil2;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the history list response into ReferBean rows; the activity's loadMode says how the rows are
 * applied.
 */
class ReferListResponseListener implements com.android.volley.Response.Listener {
    final UserCenterReferActivity activity;

    ReferListResponseListener(UserCenterReferActivity usercenterreferactivity) {
        activity = usercenterreferactivity;
    }

    public void handleReferListResponse(JSONObject response) {
        // Dismissed up front so that every branch, including error codes, leaves no dialog open.
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // The else branch runs only for code 0 with loadMode 1, the first load. Every other code or
        // loadMode falls into the branches below.
        if (-1 == response.optInt("code", -1) || 0 != response.optInt("code", -1) || 1 != activity.loadMode) {
            // On a refresh with code 0, the list is cleared even when items is missing or empty,
            // so an empty page shows an empty list.
            if (0 == response.optInt("code", -1) && 2 == activity.loadMode) {
                activity.referList.clear();
                JSONArray items = response.optJSONArray("items");
                if (null != items && 0 != items.length()) {
                    for (int j = 0; j < items.length(); j++) {
                        ReferBean bean = new ReferBean();
                        // Each element is cast to JSONObject. Fields missing from an item come
                        // back as empty strings from optString, and ctime as 0 from optLong before
                        // DateUtil2 formats it.
                        JSONObject item = (JSONObject) items.opt(j);
                        bean.setSession_id(item.optString("session_id"));
                        bean.setTitle(item.optString("title"));
                        bean.setContent(item.optString("content"));
                        bean.setCtime(DateUtil2.format(item.optLong("ctime")));
                        bean.setIsreply(item.optString("isreply"));
                        bean.setIsread(item.optString("isread"));
                        activity.referList.add(bean);
                    }

                }
                // The adapter created on first load wraps this same referList, so notifying it is
                // enough to show the new rows.
                activity.adapter.notifyDataSetChanged();
            } else if (0 == response.optInt("code", -1) && 3 == activity.loadMode) {
                // On load more with code 0, the existing rows stay and the new page is appended
                // after them.
                JSONArray items = response.optJSONArray("items");
                if (null != items && 0 != items.length()) {
                    for (int k = 0; k < items.length(); k++) {
                        ReferBean bean = new ReferBean();
                        JSONObject item = (JSONObject) items.opt(k);
                        bean.setSession_id(item.optString("session_id"));
                        bean.setTitle(item.optString("title"));
                        bean.setContent(item.optString("content"));
                        bean.setCtime(DateUtil2.format(item.optLong("ctime")));
                        bean.setIsreply(item.optString("isreply"));
                        bean.setIsread(item.optString("isread"));
                        activity.referList.add(bean);
                    }

                } else {
                    // An empty page gives its number back, so the next pull-up asks for it again.
                    activity.pageIndex--;
                }
                activity.adapter.notifyDataSetChanged();
            } else if (1 == activity.loadMode) {
                // A non-zero or missing code on first load only shows a toast, and no adapter is
                // created in that case.
                ToastUtil.show(activity, "\u6CA1\u6709\u53EF\u8BF7\u6C42\u7684\u6570\u636E", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            } else if (3 == activity.loadMode) {
                // A failed load-more gives its page back.
                activity.pageIndex--;
            }
        } else {
            // On first load with code 0, rows are added to referList without clearing it. A new
            // ReferAdapter is then built over that list and set on the list view, even when the
            // page was empty.
            JSONArray items = response.optJSONArray("items");
            if (null != items && 0 != items.length()) {
                for (int i = 0; i < items.length(); i++) {
                    ReferBean referbean = new ReferBean();
                    JSONObject item = (JSONObject) items.opt(i);
                    referbean.setSession_id(item.optString("session_id"));
                    referbean.setTitle(item.optString("title"));
                    referbean.setContent(item.optString("content"));
                    referbean.setCtime(DateUtil2.format(item.optLong("ctime")));
                    referbean.setIsreply(item.optString("isreply"));
                    referbean.setIsread(item.optString("isread"));
                    activity.referList.add(referbean);
                }

            } else {
                ToastUtil.show(activity, "\u6CA1\u6709\u53EF\u8BF7\u6C42\u7684\u6570\u636E", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            }
            activity.adapter = new ReferAdapter(activity.getApplicationContext(), activity.referList);
            activity.listView.setAdapter(activity.adapter);
            // The item click listener is attached only here, on first load. Refresh and load more
            // keep using it.
            activity.listView.setOnItemClickListener(new ReferItemClickListener(activity));
        }
        // Runs for every branch, so the header or footer stops spinning whatever the code was.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object obj) {
        // Volley hands over an untyped object, and the cast expects the request to produce a
        // JSONObject.
        handleReferListResponse((JSONObject) obj);
    }
}
