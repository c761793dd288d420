/*
 * Handles a failed Volley request for UserCenterBoundTaxerActivity by logging it, closing the
 * activity's progress dialog and showing the error.
 */
package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class BoundTaxerErrorListener implements  Response.ErrorListener {
    final UserCenterBoundTaxerActivity activity;

    BoundTaxerErrorListener(UserCenterBoundTaxerActivity userCenterBoundTaxerActivity) {
        activity = userCenterBoundTaxerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.log("ysyc map", "error");
        // Volley calls only this listener when a request fails, so the dialog has to be closed
        // here as well.
        ProgressDialogHelper.dismiss(activity.progressDialog);
        ProgressDialogHelper.showError(activity.getApplicationContext(),
                volleyError);
    }
}
