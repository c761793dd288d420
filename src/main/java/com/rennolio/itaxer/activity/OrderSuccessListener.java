/*
 * Closes the success screen's progress dialog and, on code 0, shows the reply's notice text in the
 * hint view.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import org.json.JSONObject;

class OrderSuccessListener implements Response.Listener<JSONObject> {
    final OrderSuccessActivity activity;

    OrderSuccessListener(final OrderSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // optInt without a default yields 0 for a missing or non-numeric code, so such a reply is
        // treated as success.
        if (response.optInt("code") == 0) {
            activity.hintView.setText(response.optString("notice"));
        }
    }

    @Override
    public void onResponse(final JSONObject object) {
        handleResponse(object);
    }
}
