/*
 * Handles the booking submission reply, closing the progress dialog first. Code 0 opens the
 * success screen with the company name the user typed, the reservation number, date and time from
 * the reply, and the activity's orderBean. Any other code shows the server's message.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class OrderSureSubmitListener implements Response.Listener<JSONObject> {
    final OrderSureActivity activity;

    OrderSureSubmitListener(final OrderSureActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        activity.progressDialog.dismiss();
        // optInt without a default reads a missing code as 0, so such a reply also opens the
        // success screen, with empty strings for the missing fields.
        if (response.optInt("code") == 0) {
            final Intent intent = new Intent(activity, OrderSuccessActivity.class);
            intent.putExtra("company", activity.taxpayerNameEdit.getText().toString());
            intent.putExtra("reservation_number", response.optString("reservation_number"));
            intent.putExtra("date", response.optString("date"));
            intent.putExtra("time", response.optString("time"));
            intent.putExtra("intentOrderBean", activity.orderBean);
            activity.startActivity(intent);
            activity.applyEnterTransition();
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
