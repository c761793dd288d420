package com.rennolio.itaxer.activity;

import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On request failure, closes the progress dialog, reports the error and stops the refresh
 * animation so the list is not left spinning. A failed load-more gives its page back.
 */
class ReferErrorListener implements com.android.volley.Response.ErrorListener {
    final UserCenterReferActivity activity;

    ReferErrorListener(UserCenterReferActivity usercenterreferactivity) {
        activity = usercenterreferactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        LogUtil.log("ysyc map", "error");
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), volleyerror);
        if (3 == activity.loadMode) {
            activity.pageIndex--;
        }
        activity.refreshListView.onRefreshComplete();
    }
}
