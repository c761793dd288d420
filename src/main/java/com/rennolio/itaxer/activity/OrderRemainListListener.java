/*
 * Turns the reminder-list reply into OrderBean rows appended to the activity's orders, then builds
 * a new adapter over that list and sets the item click listener. The progress dialog is closed
 * first on every reply. A non-zero code shows a no-data toast instead.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderRemindAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.DateUtil;
import com.rennolio.itaxer.util.DateUtil2;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderRemainListListener implements Response.Listener<JSONObject> {
    final OrderRemainActivity activity;

    OrderRemainListListener(final OrderRemainActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        if (response.optInt("code", -1) == 0) {
            final JSONArray items = response.optJSONArray("items");
            // With code 0, a missing or empty items array leaves the list and adapter untouched
            // and shows no message.
            if (items != null && items.length() != 0) {
                for (int i = 0; i < items.length(); ++i) {
                    final OrderBean orderRemain = new OrderBean();
                    final JSONObject obj = (JSONObject)items.opt(i);
                    orderRemain.setOrderRemindId(obj.optString("remind_id"));
                    orderRemain.setReservationId(obj.optString("reservation_id"));
                    orderRemain.setOrderRemindStatus(obj.optString("remind_status"));
                    orderRemain.setOrderRemindTitle(obj.optString("title"));
                    // The time field is read as text and parsed as a long timestamp before being
                    // formatted and made relative; a non-numeric value makes Long.parseLong throw
                    // NumberFormatException, which is not caught here.
                    orderRemain.setOrderTime(DateUtil.formatRelativeTime(DateUtil2.formatTimestamp(Long.parseLong(obj.optString("time")))));
                    // Rows are appended to the existing orders list, which this listener never
                    // clears.
                    activity.orders.add(orderRemain);
                }
                activity.adapter = new OrderRemindAdapter(activity.getApplicationContext(), activity.orders);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setOnItemClickListener(new OrderRemainItemClickListener(this));
            }
        }
        else {
            ToastUtil.showToast(activity, "没有数据", R.drawable.hint_alert_fillet, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(final JSONObject object) {
        handleResponse(object);
    }
}
