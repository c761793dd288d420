/*
 * Runs the CSV export off the UI thread and reports the outcome. doInBackground hands the first
 * URL to activity.exportCsv and keeps the status it returns. onPostExecute then runs on the UI
 * thread, dismisses the progress dialog, and shows either a success toast or a no-data toast.
 */
package com.rennolio.itaxer.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

class CsvDownloadTask extends AsyncTask<String, Void, String> {
    final InputValidateHistoryActivity activity;
    /**
     * It starts at 2, so an export that never sets a status shows the no-data toast. Only 0 counts
     * as success.
     */
    int statusCode = 2;

    CsvDownloadTask(InputValidateHistoryActivity activity) {
        this.activity = activity;
    }

    protected String downloadCsv(String... params) {
        // Only params[0] is used, so executing with no argument throws
        // ArrayIndexOutOfBoundsException.
        statusCode = activity.exportCsv(params[0]);
        return null;
    }

    protected void showDownloadResult(String result) {
        super.onPostExecute(result);
        ProgressDialogHelper.dismissDialog(activity.progressDialog);
        if (statusCode == 0) {
            ToastUtil.showImageToast(activity, "下载到：\nsdcard/etaxer/avatar/发票查询历史.csv", R.drawable.tip_icon_smile, Toast.LENGTH_LONG);
        } else {
            ToastUtil.showImageToast(activity, "没有数据可下载", R.drawable.tip_icon_sad, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadCsv(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showDownloadResult(result);
    }
}
