/*
 * Success callback for an order detail action. It closes the progress dialog and, on code 0, hands
 * the whole response to the activity's handler, which applies the state change. Otherwise it shows
 * the server message as an error; a missing code counts as -1.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class OrderDetailResponseListener implements Response.Listener<JSONObject> {
   final OrderRecordDetailActivity activity;
   OrderDetailResponseListener(OrderRecordDetailActivity orderRecordDetailActivity){
       this.activity = orderRecordDetailActivity;
   }

    @Override
    public void onResponse(JSONObject response) {
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        int code = response.optInt("code", -1);
        if (code == 0) {
            // msg.what stays 0 because OrderDetailHandler reads only msg.obj.
            Message msg = new Message();
            msg.obj = response;
            activity.handler.sendMessage(msg);

        } else {
            // Error
            ToastUtil.show(activity, response
                            .optString("message"),
                    R.drawable.error, Toast.LENGTH_SHORT);
        }
    }
}
