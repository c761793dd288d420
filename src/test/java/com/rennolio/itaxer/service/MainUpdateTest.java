/*
 * Tests the app update check that MainActivity runs on start and the settings screen runs on
 * demand. The backend's version record decides the outcome: raising version_code to 2 brings up
 * the update dialog, while the stored value gives silence on start and an up-to-date toast on the
 * manual check. Accepting the dialog downloads the package to DOWNLOAD. When the archive info
 * there matches this app's package name and signer, the package is handed to the installer. With
 * no archive info, a failure toast shows and the progress dialog closes.
 */
package com.rennolio.itaxer.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.activity.UserCenterSetActivity;
import com.rennolio.itaxer.util.AppConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainUpdateTest extends AppTestCase {

    /**
     * The download is saved as down.apk under the app's root path. The archive lookup and the
     * installer intent both use this same path.
     */
    private static final File DOWNLOAD = new File(AppConstants.appRootPath, "down.apk");

    @Before
    public void haikou() {
        chooseCity("460100", "海口市");
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhosePackageGoesToTheInstaller() throws Exception {
        // A version code of 2 makes the check report a newer version and offer the update.
        backend.data.getJSONObject("version").put("version_code", 2);
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件版本更新", shadowOf(dialog).getTitle());
        assertEquals("修复已知问题，提升稳定性", shadowOf(dialog).getMessage());

        // The system reads the downloaded archive as this app, signed as the installed one.
        Signature signer = new Signature("3082");
        // Both the installed package info and the archive info get the single signer. The archive
        // is registered under DOWNLOAD's path, where the downloader writes the file.
        PackageManager packages = main.getPackageManager();
        shadowOf(packages).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[] {signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[] {signer};
        shadowOf(packages).setPackageArchiveInfo(DOWNLOAD.getPath(), archive);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The installer intent is awaited with peek, which leaves it queued for the next line to
        // take.
        waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DOWNLOAD.getPath(), install.getData().getPath());
        // The saved file must equal the test build's resources archive byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.ap_")), Files.readAllBytes(DOWNLOAD.toPath()));
    }

    @Test
    public void aPackageThatIsNotThisAppIsNotInstalled() {
        backend.data.getJSONObject("version").put("version_code", 2);
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No archive info is registered for the download path, so the package check fails. The
        // result is a failure toast, no installer, and the static progress dialog closed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the failure", () -> "app 下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(UpdateChecker.progressDialog.isShowing());
    }

    @Test
    public void theSameVersionIsSilentOnStartAndUpToDateOnTheManualCheck() {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("the check", () -> backend.requests.stream().anyMatch(r -> r.path.endsWith("/app_version_check")));
        // After the check request is seen, one more second (10^9 ns) is allowed so that a late
        // answer would have time to raise a dialog or a toast.
        long answered = System.nanoTime() + 1000000000L;
        waitFor("its answer", () -> System.nanoTime() > answered);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        UserCenterSetActivity settings = start(UserCenterSetActivity.class, new Intent());
        ((View) settings.findViewById(R.id.version_rightarrow).getParent()).performClick();
        // The parent row of version_rightarrow triggers the manual check. For the same version it
        // only toasts that the app is up to date.
        waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aManualCheckThatFailsSaysSo() {
        // A plain-text reply to the version check makes the manual check fail with the generic
        // toast.
        backend.on("app_version_check", request -> "维护中");
        UserCenterSetActivity settings = start(UserCenterSetActivity.class, new Intent());
        ((View) settings.findViewById(R.id.version_rightarrow).getParent()).performClick();
        waitFor("the failure", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
