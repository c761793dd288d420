/*
 * Handles the list of bookable days for the confirmation screen. On code 0, the items text is
 * parsed with fastjson into OrderDay objects; if there are any, the date-time picker is
 * initialised, given the days and shown. Any other code shows the server's message as a toast.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderDay;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

class OrderSureDayListListener implements Response.Listener<JSONObject> {
    final OrderSureActivity activity;

    OrderSureDayListListener(final OrderSureActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        activity.progressDialog.dismiss();
        if (response.optInt("code", -1) == 0) {
            final List<OrderDay> days = JSON.parseArray(response.optString("items"), OrderDay.class);
            // When no days come back, the picker is not opened and no message is shown, although
            // the progress dialog has already been closed.
            if (days != null && days.size() != 0) {
                activity.initDateTimePicker();
                activity.dateTimePicker.setOrderDays(days);
                activity.dateTimePicker.show();
            }
        }
        else {
            ToastUtil.showToast(activity, response.optString("message"), R.drawable.hint_alert, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(final JSONObject object) {
        handleResponse(object);
    }
}
