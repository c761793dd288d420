/*
 * Asks the server whether a newer app version exists and drives the update dialogs. checkVersion
 * stores the context and the manual flag on the singleton, fills the cached version code and posts
 * it with type 5 as a signed request. VersionResponseListener and VersionErrorListener receive the
 * checker itself, so they work from that stored state. showUpdateDialog uses the stored context,
 * so it only works after checkVersion. startDownload pairs a static progress dialog with a
 * DownloadTask.
 */
package com.rennolio.itaxer.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Version checker.
 */
public class UpdateChecker {
  private static UpdateChecker instance;
  /**
   * Static and shared by checkVersion and startDownload, which both replace it.
   */
  public static ProgressDialog progressDialog = null;
  private AlertDialog.Builder dialogBuilder; // 更新界面实例化
  public static Dialog dialog; // 更新界面实例化
  public static String versionName;
  private String versionCode;
  Context context;
  boolean manualCheck;

  /**
   * Singleton accessor.
   */
  public static UpdateChecker getInstance() {
    if (null == instance) {
      instance = new UpdateChecker();
    }
    return instance;
  }

  void showUpdateDialog(String downloadUrl, String message, int flag) {
    dialogBuilder = new AlertDialog.Builder(context);
    // Only flag 0 offers the postpone button. Any other value leaves just "立即更新", and with
    // setCancelable(false) there is no way past the dialog but that button.
    if (flag == 0) {
      dialogBuilder.setNegativeButton("以后再说",
          new DismissDialogListener(this));
    }
    dialogBuilder
        .setTitle("软件版本更新")
        .setMessage(message)
        .setPositiveButton(
            "立即更新",
            new UpdateClickListener(this, downloadUrl));
    dialogBuilder.setCancelable(false);
    dialog = dialogBuilder.create();
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  static void startDownload(String url, Activity activity) {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setMessage("正在下载更新");
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    progressDialog.show();
    new DownloadTask(progressDialog, url, activity).execute();
  }

  /**
   * Create a version OK listener.
   */
  private Listener<JSONObject> createVersionListener() {
    return new VersionResponseListener(this);
  }

  private ErrorListener createVersionErrorListener() {
    return new VersionErrorListener(this);
  }

  private String getVersionCode() {
    // Looked up once and then cached, with versionName filled as a side effect; a versionCode of
    // 12 becomes "12". If the lookup fails, both stay unset and the next call tries again.
    if (TextUtils.isEmpty(versionCode)) {
      PackageManager manager = context.getPackageManager();
      PackageInfo info;
      try {
        info = manager.getPackageInfo(context.getPackageName(), 0);
        versionCode = info.versionCode + "";
        versionName = info.versionName;
      } catch (NameNotFoundException e) {
        e.printStackTrace(System.err);
      }
    }
    return versionCode;
  }

  public void checkUpdate(Activity activity, boolean manualCheck) {
    // Passing null clears the shared progressDialog before the request.
    checkVersion(activity, null, manualCheck);
  }

  /**
   * Check version function.
   */
  public void checkVersion(Context context, ProgressDialog progressDialog,
      boolean manualCheck) {
    this.context = context;
    this.progressDialog = progressDialog;
    this.manualCheck = manualCheck;

    // Called for its side effect on versionCode, which the next line reads.
    getVersionCode();
    Map<String, String> params = new HashMap<String, String>();
    params.put("version_id", versionCode);
    params.put("type", "5");

    Request<?> request =
        JsonRequest.newSignedPost("http://global.example/Itaxer/appi/app_version_check",
            createVersionListener(), createVersionErrorListener(), params);
    RequestManager.add(request);
  }
}
