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

    public void handleReferListResponse(JSONObject jsonobject) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // The else branch runs only for code 0 with loadMode 1, the first load. Every other code or
        // loadMode falls into the branches below.
        if (-1 == jsonobject.optInt("code", -1) || 0 != jsonobject.optInt("code", -1) || 1 != activity.loadMode) {
            // Refresh: the old rows are cleared only on success, so a failed refresh keeps what
            // was shown.
            if (0 == jsonobject.optInt("code", -1) && 2 == activity.loadMode) {
                activity.referList.clear();
                JSONArray jsonarray = jsonobject.optJSONArray("items");
                if (null != jsonarray && 0 != jsonarray.length()) {
                    for (int j = 0; j < jsonarray.length(); j++) {
                        ReferBean referbean1 = new ReferBean();
                        JSONObject jsonobject2 = (JSONObject) jsonarray.opt(j);
                        referbean1.setSession_id(jsonobject2.optString("session_id"));
                        referbean1.setTitle(jsonobject2.optString("title"));
                        referbean1.setContent(jsonobject2.optString("content"));
                        referbean1.setCtime(DateUtil2.format(jsonobject2.optLong("ctime")));
                        referbean1.setIsreply(jsonobject2.optString("isreply"));
                        referbean1.setIsread(jsonobject2.optString("isread"));
                        activity.referList.add(referbean1);
                    }

                }
                activity.adapter.notifyDataSetChanged();
            } else if (0 == jsonobject.optInt("code", -1) && 3 == activity.loadMode) {
                JSONArray jsonarray = jsonobject.optJSONArray("items");
                if (null != jsonarray && 0 != jsonarray.length()) {
                    for (int k = 0; k < jsonarray.length(); k++) {
                        ReferBean referbean2 = new ReferBean();
                        JSONObject jsonobject3 = (JSONObject) jsonarray.opt(k);
                        referbean2.setSession_id(jsonobject3.optString("session_id"));
                        referbean2.setTitle(jsonobject3.optString("title"));
                        referbean2.setContent(jsonobject3.optString("content"));
                        referbean2.setCtime(DateUtil2.format(jsonobject3.optLong("ctime")));
                        referbean2.setIsreply(jsonobject3.optString("isreply"));
                        referbean2.setIsread(jsonobject3.optString("isread"));
                        activity.referList.add(referbean2);
                    }

                }
                activity.adapter.notifyDataSetChanged();
            } else if (1 == activity.loadMode) {
                ToastUtil.show(activity, "\u6CA1\u6709\u53EF\u8BF7\u6C42\u7684\u6570\u636E", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            }
        } else {
            // First load: items are appended, then a new adapter and click listener are attached.
            // So the list view only exists after this path has run once.
            JSONArray jsonarray = jsonobject.optJSONArray("items");
            if (null != jsonarray && 0 != jsonarray.length()) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    ReferBean referbean = new ReferBean();
                    JSONObject jsonobject1 = (JSONObject) jsonarray.opt(i);
                    referbean.setSession_id(jsonobject1.optString("session_id"));
                    referbean.setTitle(jsonobject1.optString("title"));
                    referbean.setContent(jsonobject1.optString("content"));
                    referbean.setCtime(DateUtil2.format(jsonobject1.optLong("ctime")));
                    referbean.setIsreply(jsonobject1.optString("isreply"));
                    referbean.setIsread(jsonobject1.optString("isread"));
                    activity.referList.add(referbean);
                }

            } else {
                ToastUtil.show(activity, "\u6CA1\u6709\u53EF\u8BF7\u6C42\u7684\u6570\u636E", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            }
            // The adapter is created even when no items arrived, so later refreshes can notify it.
            activity.adapter = new ReferAdapter(activity.getApplicationContext(), activity.referList);
            activity.listView.setAdapter(activity.adapter);
            activity.listView.setOnItemClickListener(new ReferItemClickListener(activity));
        }
        // Ends the pull-to-refresh animation on every path, including errors and empty pages.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object obj) {
        handleReferListResponse((JSONObject) obj);
    }
}
