/*
 * On a failed request, the success screen only closes its progress dialog; no message is shown and
 * the hint text stays as it was.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class OrderSuccessErrorListener implements Response.ErrorListener {
    final OrderSuccessActivity activity;

    OrderSuccessErrorListener(final OrderSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    public void onErrorResponse(final VolleyError error) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
    }
}
