/*
 * Handles the avatar upload response. The upload dialog is closed first in every case. Code 0
 * shows the local avatar file in the avatar view, saves its path under icons and shows a success
 * toast. Any other code shows a failure toast.
 */
package com.rennolio.itaxer.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class UserCenterResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final UsercenterFragment fragment;

    UserCenterResponseListener(UsercenterFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUploadResult(JSONObject result) {
        if (fragment.uploadDialog != null) {
            fragment.uploadDialog
                    .dismiss();
        }
        // The -1 default means a response without code counts as failure, unlike the map listener
        // where a missing code reads as 0.
        int code = result.optInt("code", -1);
        if (code == 0) {
            // The image shown comes from the local file that was uploaded, not from the response
            // body.
            String absPath = fragment.avatarFile
                    .getAbsolutePath();
            Bitmap bitmap = BitmapUtil
                    .loadBitmap(absPath);
            // The path is saved before the view is updated, so the stored avatar path matches the
            // file just shown.
            fragment.prefs.putValue("icons", absPath);
            fragment.avatarView.setImageBitmap(bitmap);

            fragment.scrollView.scrollBy(0, 1);
            ToastUtil
                    .show(
                            fragment.getActivity(),
                            "修改头像成功",
                            R.drawable.toast_right,
                            Toast.LENGTH_SHORT);

        } else {
            ToastUtil.show(fragment.getActivity(),
                    "修改头像失败", R.drawable.toast_wrong,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        handleUploadResult(response);
    }

}
