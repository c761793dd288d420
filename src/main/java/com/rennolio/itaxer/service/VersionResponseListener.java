/*
 * Handles the version-check reply. It closes the caller's progress dialog, then on code 0 reads
 * the update URL, description and force flag and passes them to the owner's update dialog. Any
 * other code is treated as already up to date, and that is reported only when the user started the
 * check.
 */
package com.rennolio.itaxer.service;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener implements Listener<JSONObject> {

  final UpdateChecker owner;

  VersionResponseListener(UpdateChecker owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(JSONObject jsonObj) {
    // The dialog is closed before the code is checked, so it goes away on both the update branch
    // and the up-to-date branch.
    if (owner.progressDialog != null) {
      owner.progressDialog.dismiss();
    }
    int code = jsonObj.optInt("code", -1);
    if (code == 0) {
      // handle OK version data here!
      JSONObject version = jsonObj;
      try {
        // If "version" is missing, the JSONException is caught and the fields are read from the
        // top-level object instead.
        version = jsonObj.getJSONObject("version");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // optString returns "" when the key is missing, so downloadUrl is never null.
      String downloadUrl = version.optString("update_url");

      // optInt defaults to 0 when the flag is missing.
      int flag = version.optInt("force_update_flag");

      if (!downloadUrl.contains("http://")) {
        downloadUrl = "http://" + downloadUrl;
      }
      owner.showUpdateDialog(downloadUrl,
          (version.optString("version_description")), flag);
    } else {
      // Automatic checks stay silent here, and only a check started by the user shows the toast.
      if (owner.manualCheck) {
        ToastUtil.show((Activity) owner.context, "已是最新版本", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
      }
    }
  }
}
