/*
 * Fills the tax-office list from a successful response and sets whether booking is allowed this
 * month. Each entry of "items" becomes a bean with office details, coordinates, distance from
 * activity.currentLocation and optional events parsed with fastjson. The list is cleared first,
 * kept sorted by the activity's orderComparator, then shown through OrderListAdapter2 with a click
 * listener. The "can_reservation" value then chooses between showing the month-limit banner and
 * setting canOrder, which OrderTaxItemClickListener checks.
 */
package com.rennolio.itaxer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.baidu.mapapi.model.LatLng;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderListAdapter2;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.bean.OrderItem;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderTaxLoadListener implements Response.Listener<JSONObject> {

    final OrderTaxActivity activity;

    OrderTaxLoadListener(OrderTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        int code = response.optInt("code", -1);
        if (code == 0) {
            // Read before the items check, so it is stored even when the list is empty.
            activity.canReservation = response.optString("can_reservation");
            JSONArray ecs_tax_items = response.optJSONArray("items");
            if ((ecs_tax_items != null) && (ecs_tax_items.length() != 0)) {
                // Cleared only when new rows exist, so an empty response leaves the previous rows
                // in place.
                activity.orders.clear();
                for (int i = 0; i < ecs_tax_items.length(); i++) {
                    JSONObject tempObj = null;
                    try {
                        tempObj = (JSONObject) ecs_tax_items.get(i);
                        OrderBean orderBean = new OrderBean();
                        orderBean.setTax_id(tempObj.optString("tax_id"));
                        orderBean.setTax_name(tempObj.optString("tax_name"));
                        orderBean.setOrderState("0");
                        orderBean.setNowTime(tempObj.optString("nowTime"));
                        orderBean.setTaxpayers(tempObj.optString("taxpayers"));
                        orderBean.setAddress(tempObj.optString("address"));
                        // optDouble gives NaN for a missing coordinate, and that value is passed
                        // on into the LatLng used for the distance.
                        orderBean.setLatitude(tempObj.optDouble("latitude"));
                        orderBean.setLongitude(tempObj.optDouble("longitude"));
                        LatLng latLng = new LatLng(orderBean.getLatitude(), orderBean.getLongitude());
                        double dist = activity.distanceKm(activity.currentLocation, latLng);
                        // events is parsed only when its text is non-empty; otherwise the bean's
                        // events stay unset.
                        if (!TextUtils.isEmpty(tempObj.optString("events"))) {
                            List<OrderItem> eventItems = JSON.parseArray(tempObj.optString("events"), OrderItem.class);
                            orderBean.setEvents(eventItems);
                        }
                        orderBean.setDistance(dist);
                        activity.orders.add(orderBean);
                        // Sorted after each add, so the list is ordered at every step.
                        Collections.sort(activity.orders, activity.orderComparator);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                activity.orderAdapter = new OrderListAdapter2(activity.getApplicationContext(), activity.orders, OrderTaxActivity.activeInstance);
                activity.orderListView.setAdapter(activity.orderAdapter);
                activity.orderListView.setOnItemClickListener(new OrderTaxItemClickListener(this));
                // Empty, missing (optString gives "") or "0" shows the limit banner and hides the
                // record area, leaving canOrder as it was. Any other value, such as "1", sets
                // canOrder.
                if (TextUtils.isEmpty(activity.canReservation) || (activity.canReservation.equals("0"))) {
                    activity.monthLimitLayout.setVisibility(View.VISIBLE);
                    activity.recordLayout.setVisibility(View.GONE);
                } else {
                    activity.canOrder = true;
                }
            } else {
                ToastUtil.showToast(activity, "没有可请求的数据", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(activity, response.optString("message"), R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
        }
    }


}
