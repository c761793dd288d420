/*
 * Builds the reservation-item list from a successful response. Each entry of "items" becomes a
 * bean with its reservation flag, item id, name and remarks, plus the activity's tax id and name,
 * and is appended to orderBeans. An ArticleAdapter in mode 0 and a click listener are then
 * installed. A failed code or an empty list shows a toast instead.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ArticleAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderTaxItemsLoadListener implements Response.Listener<JSONObject> {

    final OrderTaxItemsActivity activity;

    OrderTaxItemsLoadListener(OrderTaxItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        // Closed before any branch, so the dialog goes away whether rows, a notice or an error
        // follow.
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // With no "code" field, the default -1 sends the response to the error toast.
        int code = response.optInt("code", -1);
        if (code == 0) {
            JSONArray article_items = response.optJSONArray("items");
            if ((article_items != null)
                    && (article_items.length() != 0)) {
                for (int i = 0; i < article_items.length(); i++) {
                    JSONObject tempObj = null;
                    OrderBean orderBean = new OrderBean();
                    try {
                        tempObj = (JSONObject) article_items.get(i);


                        // Fields use optString, so missing keys become "" instead of throwing.
                        orderBean.setEvent_can_reservation(tempObj
                                .optString("event_can_reservation"));
                        orderBean.setOrderServiceId(tempObj.optString("item_id"));
                        orderBean.setOrderService(tempObj.optString("reservation_name"));
                        orderBean.setTax_id(activity.taxId);
                        orderBean.setTax_name(activity.taxName);
                        orderBean.setArticleTitle(tempObj.optString("remarks"));
                        // Every row starts unread.
                        orderBean.setRead(false);

                        activity.orderBeans.add(orderBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The adapter also gets the activity itself as its last argument.
                activity.adapter = new ArticleAdapter(activity.getApplicationContext(),
                        activity.orderBeans, 0, activity);
                activity.itemListView.setAdapter(activity.adapter);
                activity.itemListView.setOnItemClickListener(new OrderTaxItemsClickListener(this));

            } else {
                ToastUtil.showToast(activity, "没有可请求的数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(activity, response.optString("message"),
                    R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
        }

    }
}
