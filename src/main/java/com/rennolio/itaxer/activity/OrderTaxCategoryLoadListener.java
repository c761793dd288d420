/*
 * Turns a successful category response into list rows. Each entry of "items" becomes a bean that
 * also carries the activity's item, tax and service values, and is appended to the activity's
 * categories list. A CategoryAdapter and a click listener are then installed.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.CategoryAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderTaxCategoryLoadListener implements Response.Listener<JSONObject> {

    final OrderTaxItemsCategoryActivity activity;

    OrderTaxCategoryLoadListener(OrderTaxItemsCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        // Closed first, so the dialog goes away on every outcome.
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // A missing "code" reads as -1 and takes the error branch, which shows "message" (empty if
        // absent).
        int code = response.optInt("code", -1);
        if (code == 0) {
            JSONArray article_categories = response.optJSONArray("items");
            // A null or empty array installs no adapter, only a notice.
            if ((article_categories != null)
                    && (article_categories.length() != 0)) {
                OrderBean orderBean = null;
                for (int i = 0; i < article_categories.length(); i++) {
                    JSONObject tempObj = null;
                    orderBean = new OrderBean();
                    try {
                        tempObj = (JSONObject) article_categories.get(i);
                        orderBean.setCategory_id(tempObj.optString("category_id"));
                        orderBean.setCategoryTitle(tempObj.optString("title"));
                        orderBean.setHas_child(tempObj.optString("has_child"));
                        // These come from the activity, not the item, so the next screen keeps the
                        // tax office and service context.
                        orderBean.setOrderServiceId(activity.itemId);
                        orderBean.setTax_id(activity.taxId);
                        orderBean.setTax_name(activity.taxName);
                        orderBean.setOrderService(activity.serviceName);
                        activity.categories.add(orderBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                activity.adapter = new CategoryAdapter(activity.getApplicationContext(),
                        activity.categories, 1);
                activity.listView.setAdapter(activity.adapter);
                // The listener reads the same activity.categories list that the adapter shows.
                activity.listView.setOnItemClickListener(new OrderTaxCategoryClickListener(this));
            } else {
                ToastUtil.showToast(activity, "没有可请求的数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(activity, response.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
        }

    }
}
