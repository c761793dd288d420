/*
 * Turns each notify list page from the server into CompanyBean rows in activity.companies and
 * updates the list. The branch is picked by a code of 0 together with activity.loadMode. The three
 * success branches parse items the same way and differ only in whether the list is cleared first
 * and how the adapter is updated. Every path dismisses the progress dialog first and ends with
 * onRefreshComplete, so the pull indicator is reset whatever the outcome.
 */
package com.rennolio.itaxer.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.CompanyAdapter;
import com.rennolio.itaxer.bean.CompanyBean;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles notify list pages: loadMode 1 first load with a new adapter, 2 refresh, 3 appends the next
 * page.
 */
class CompanyListResponseListener implements Response.Listener {

    final MessageCompanyListViewActivity activity;

    CompanyListResponseListener(MessageCompanyListViewActivity activity) {
        this.activity = activity;
    }

    public void onResponse(JSONObject response) {

        // This runs before any branch, so the dialog closes on error replies too.
        ProgressDialogHelper.dismissDialog(activity.progressDialog);

        // optInt returns -1 when code is missing, so such a reply falls through to the final else
        // branch.
        if (response.optInt("code", -1) == 0 && activity.loadMode == 1) {
            JSONArray jsonArray = response.optJSONArray("items");
            // A missing or empty items array leaves the current rows and adapter untouched and
            // only shows a toast.
            if (jsonArray == null || jsonArray.length() == 0) {
                ToastUtil.showImageToast(activity, "没有可请求的数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            } else {
                // Clearing before the loop means a repeated first load replaces the rows rather
                // than adding them twice.
                activity.companies.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompanyBean bean = new CompanyBean();
                    // Each entry must be a JSON object, or the cast fails.
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

                    String title = jsonObject.optString("category_title", "");
                    String notify_id = jsonObject.optString("notify_id", "");
                    String content = jsonObject.optString("content", "");
                    // Missing is_unread and isend default to 0, and a missing title, id or content
                    // defaults to an empty string.
                    int is_unread = jsonObject.optInt("is_unread", 0);
                    Log.i("TAG", "" + is_unread);
                    int isEnd = jsonObject.optInt("isend", 0);
                    bean.setmessageTitle(title);
                    bean.setNotify_id(notify_id);
                    bean.setmessageDescription(content);
                    bean.setIs_unread(is_unread);
                    bean.setIsend(isEnd);
                    bean.setMessageTime(jsonObject.optString("ctime"));

                    activity.companies.add(bean);
                }
                // A new adapter and item click listener are bound on each first load. Both are
                // given this same companies list, which later modes change in place.
                activity.companyAdapter = new CompanyAdapter(activity.getApplicationContext(), activity.companies);
                activity.listView.setAdapter(activity.companyAdapter);

                activity.listView.setOnItemClickListener(new CompanyItemClickListener(activity, activity.companies));
            }
        } else if (response.optInt("code", -1) == 0 && activity.loadMode == 2 ) {
            JSONArray jsonArray = response.optJSONArray("items");
            // An empty refresh keeps the old rows on screen.
            if (jsonArray == null || jsonArray.length() == 0) {
            } else {
                // The list is cleared in place rather than replaced, so the adapter and click
                // listener set up in loadMode 1 still hold the same list object.
                activity.companies.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompanyBean bean = new CompanyBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    String title = jsonObject.optString("category_title", "");
                    String notify_id = jsonObject.optString("notify_id", "");
                    String content = jsonObject.optString("content", "");
                    int is_unread = jsonObject.optInt("is_unread", 0);
                    int isEnd = jsonObject.optInt("isend", 0);
                    bean.setmessageTitle(title);
                    bean.setNotify_id(notify_id);
                    bean.setmessageDescription(content);
                    bean.setIs_unread(is_unread);
                    bean.setIsend(isEnd);
                    bean.setMessageTime(jsonObject.optString("ctime"));
                    activity.companies.add(bean);
                }
                // Assumes loadMode 1 already set companyAdapter; without it this line throws.
                activity.companyAdapter.notifyDataSetChanged();

            }
        } else if (response.optInt("code", -1) == 0 && activity.loadMode ==3 ){
            JSONArray jsonArray = response.optJSONArray("items");
            if (jsonArray == null || jsonArray.length() == 0) {
                // An empty page gives its number back, so the next pull-up asks for it again.
                activity.pageNo--;
            } else {
                // New rows are appended after the existing ones. For example, a second page of 10
                // after a first page of 10 leaves 20 rows.
                for (int i =0;i<jsonArray.length(); i++) {
                    CompanyBean bean = new CompanyBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    String title = jsonObject.optString("category_title", "");
                    String notify_id = jsonObject.optString("notify_id", "");
                    String content = jsonObject.optString("content", "");
                    int is_unread = jsonObject.optInt("is_unread", 0);
                    int isEnd = jsonObject.optInt("isend", 0);
                    bean.setmessageTitle(title);
                    bean.setNotify_id(notify_id);
                    bean.setmessageDescription(content);
                    bean.setIs_unread(is_unread);
                    bean.setIsend(isEnd);
                    bean.setMessageTime(jsonObject.optString("ctime"));
                    activity.companies.add(bean);
                }
            }
            // Unlike loadMode 2, this checks for an adapter, so a load more before any first load
            // does not throw.
            if (activity.companyAdapter !=null){
                activity.companyAdapter.notifyDataSetChanged();
            }
        } else {
            // Errors are shown only on first load; failed refresh or load more fail silently, and a
            // failed load more gives its page back.
            if (activity.loadMode == 1){
                ToastUtil.showImageToast(activity, response.optString("message"), R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            } else if (activity.loadMode == 3) {
                activity.pageNo--;
            }
        }

        // This is reached on every branch, including empty pages and error codes.
        activity.pullListView.onRefreshComplete();

    }

    @Override
    public void onResponse(Object response) {
        // The cast to JSONObject throws ClassCastException for any other response type.
        onResponse((JSONObject) response);
    }
}
