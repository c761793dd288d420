/*
 * Downloads an update APK off the main thread, checks it against the running app, and starts the
 * install. ApkDownloader fetches the file while reporting to the progress dialog;
 * matchesInstalledApp then compares the package name and signing certificates. Any exception in
 * download, check or install sets the failed flag, and onPostExecute, which runs on the UI thread
 * after doInBackground, turns that flag into a toast.
 */
package com.rennolio.itaxer.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import com.rennolio.itaxer.util.ApkDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class DownloadTask extends AsyncTask<Object, Object, Object> {
  private final ProgressDialog progressDialog;
  private final String fileUrl;
  private final Activity activity;
  /**
   * Zero means success; doInBackground sets it to 1 on any exception, and AsyncTask makes that
   * write visible to onPostExecute.
   */
  private int failed;

  DownloadTask(ProgressDialog progressDialog, String fileUrl, Activity activity) {
    this.progressDialog = progressDialog;
    this.fileUrl = fileUrl;
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    try {
      // The file URL and the dialog come from the constructor, and "down" is passed through as
      // given.
      File apkFile = ApkDownloader.downloadApk("down", progressDialog, fileUrl);
      SystemClock.sleep(3000);
      if (!matchesInstalledApp(apkFile)) {
        // This exception lands in the catch below, so a rejected package shows the same failure
        // toast as a failed download.
        throw new SecurityException("update package does not match installed app");
      }
      ApkDownloader.installApk(apkFile, activity);
      progressDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
      progressDialog.dismiss();
      failed = 1;
    }
    return null;
  }

  /**
   * Reads the package name and signatures of the downloaded file and of the installed app through
   * PackageManager, and accepts the file only when both match.
   */
  private boolean matchesInstalledApp(File apkFile) throws PackageManager.NameNotFoundException {
    PackageManager manager = activity.getPackageManager();
    PackageInfo archive =
        manager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
    // A null result means the file could not be parsed as a package.
    if (archive == null || !activity.getPackageName().equals(archive.packageName)) {
      return false;
    }
    PackageInfo installed =
        manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
    Signature[] archiveSigs = archive.signatures;
    Signature[] installedSigs = installed.signatures;
    // An archive with no signatures is rejected, so two empty arrays can never count as a match.
    if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
      return false;
    }
    // Comparing as sets ignores order and duplicates; for example archive {A, B} matches installed
    // {B, A}, but {A} does not match {A, B}.
    return new HashSet<Signature>(Arrays.asList(archiveSigs))
        .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
  }

  @Override
  protected void onPostExecute(Object ret) {
    // Only failure gets a message, because on success the install screen has already taken over.
    if (failed != 0) {
      Toast.makeText(activity, "app 下载失败！", Toast.LENGTH_SHORT).show();
    }
  }
}
