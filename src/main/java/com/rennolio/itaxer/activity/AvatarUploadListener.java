/*
 * Volley success callback for the avatar upload. It closes the progress dialog. When the reply has
 * code 0, it shows the uploaded local file as the new avatar in the activity and in
 * UsercenterFragment, then stores the file's path in prefs. Any other code, or a missing code
 * field (read as -1), only shows a failure toast.
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.UsercenterFragment;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

class AvatarUploadListener implements Response.Listener<JSONObject> {
    final UserCenterPersonMessageActivity activity;

    AvatarUploadListener(UserCenterPersonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (response.optInt("code", -1) == 0) {
            // The new avatar is decoded from the local file that was uploaded, not from the reply,
            // so activity.avatarFile must still point to that file when the reply arrives.
            String path = activity.avatarFile.getAbsolutePath();
            Bitmap avatarImage = BitmapUtil.decodeFile(path);
            activity.avatarView.setImageBitmap(avatarImage);
            UsercenterFragment.instance.setAvatarBitmap(avatarImage);
            activity.prefs.remove("icon");
            activity.prefs.put("icons", path);
            activity.scrollView.scrollBy(0, 1);
            ToastUtil.showToast(activity, "头像修改成功",
                    R.drawable.icon, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(activity, "修改头像失败", R.drawable.icoerror4,
                Toast.LENGTH_SHORT);
        }
    }
}
