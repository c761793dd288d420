/*
 * Closes the form-download screen's progress dialog when a reply arrives and shows the reply's
 * message text as a toast.
 */
package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class OrderRemainFormDownLoadListener implements Response.Listener<JSONObject> {
    final OrderRemainFormDownLoadActivity activity;

    OrderRemainFormDownLoadListener(final OrderRemainFormDownLoadActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(final JSONObject response) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        // Both branches show the server's message with the same icon, so success and failure
        // differ only in the text the server sends.
        if (response.optInt("code", -1) == 0) {
            ToastUtil.showToast(activity, response.optString("message"), R.drawable.hint_alert_fillet, Toast.LENGTH_SHORT);
        }
        else {
            ToastUtil.showToast(activity, response.optString("message"), R.drawable.hint_alert_fillet, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(final JSONObject object) {
        handleResponse(object);
    }
}
