/*
 * Receives the outcome of city list loading. Every message closes the activity's progress dialog,
 * and only what == 1 goes on to call setupCityList.
 */
package com.rennolio.itaxer.activity;

import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.ProgressDialogHelper;

class CityListHandler extends Handler {

    final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 关闭加载对话
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        if (msg.what == 1) {
            // 初始化城市列表
            activity.setupCityList();
        }
    }
}
