/*
 * Handles a failed city list request by sending a message with what 0 to the activity's
 * messageHandler, which marks the load as failed. It then shows a network error notice and writes
 * a debug log.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennolio.itaxer.util.LogUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;

class CityListErrorListener implements Response.ErrorListener {

    final CityListActivity activity;

    CityListErrorListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message message = new Message();
        message.what = 0;
        activity.messageHandler.sendMessage(message);
        ProgressDialogHelper.showNetworkError(activity.getApplicationContext(), error);
        LogUtil.debug("ysyc map", "error");
    }

}
