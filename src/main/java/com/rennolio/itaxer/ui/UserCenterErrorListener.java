package com.rennolio.itaxer.ui;

import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * On a failed request, closes the fragment's upload dialog if it exists and shows the network
 * error on the fragment's activity.
 */
class UserCenterErrorListener implements com.android.volley.Response.ErrorListener {
    final UsercenterFragment fragment;

    UserCenterErrorListener(UsercenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug("ysyc map", "error");
        // The dialog may be null, for example when none was created, so it is closed only when
        // present.
        if (fragment.uploadDialog != null) {
            fragment.uploadDialog
                    .dismiss();
        }
        ProgressDialogHelper.showNetworkError(fragment.getActivity(),
                error);
    }

}
