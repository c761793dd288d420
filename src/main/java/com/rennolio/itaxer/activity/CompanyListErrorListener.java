package com.rennolio.itaxer.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a list request failure, dismisses the dialog, shows the error and resets the pull indicator
 * so the list does not stay refreshing. A failed load more gives its page back.
 */
class CompanyListErrorListener implements Response.ErrorListener {
    final MessageCompanyListViewActivity activity;
    CompanyListErrorListener(MessageCompanyListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.log("appnet map", "error");
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
        if (activity.loadMode == 3) {
            activity.pageNo--;
        }
        activity.pullListView.onRefreshComplete();
    }
}
