/*
 * Tests the user-center tab inside MainActivity. Logged out, the tab offers a login, which runs
 * through the login screen and a result handed back to the main activity; after that the tab shows
 * the user, and each row must open its own screen. The avatar test follows the camera, crop and
 * upload chain, writing a picture into each output file as those apps would. openTab sets the main
 * and tab fields that every test uses.
 */
package com.rennolio.itaxer.ui;

import static com.rennolio.itaxer.activity.AccountSettingsTest.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.MainActivity;
import com.rennolio.itaxer.activity.OrderRecordActivity;
import com.rennolio.itaxer.activity.UcenterMyFeedbackListActivity;
import com.rennolio.itaxer.activity.UserCenterBoundTaxerResultActivity;
import com.rennolio.itaxer.activity.UserCenterCollectActivity;
import com.rennolio.itaxer.activity.UserCenterLoginActivity;
import com.rennolio.itaxer.activity.UserCenterPersonMessageActivity;
import com.rennolio.itaxer.activity.UserCenterReferActivity;
import com.rennolio.itaxer.activity.UserCenterSetActivity;
import com.rennolio.itaxer.activity.UserCenterSetSuggestFeedbackActivity;
import com.rennolio.itaxer.activity.UserCenterTwoCodeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTabTest extends AppTestCase {

    private MainActivity main;
    private UsercenterFragment tab;

    /**
     * loginState is static, so without this reset a value set by an earlier test in the same JVM
     * would carry into the next one.
     */
    @Before
    public void freshStart() {
        // a new process: nobody has logged in on this tab yet
        UsercenterFragment.loginState = 0;
        chooseCity("460100", "海口市");
    }

    @Test
    public void tabOffersLoginThenShowsTheUserAndOpensEachRow() {
        openTab();
        assertTrue(texts(tab.getView()).contains("点击登录"));
        // While logged out, this row starts the login screen for a result; once logged in, the
        // same row opens the collect screen.
        tab.getView().findViewById(R.id.u_row_name).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserCenterLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        UserCenterLoginActivity login = start(UserCenterLoginActivity.class, asked.intent);
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwd_input)).setText("123456");
        // click presses the view under the decor view whose text is the given label.
        click(login.getWindow().getDecorView(), "登录");
        waitFor("the login", login::isFinishing);
        // The login's result is handed back to main by hand, using the same intent as the request
        // so it matches.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);

        String shown = texts(tab.getView());
        // The full tab text is the failure message, so a mismatch shows what was on screen.
        assertTrue(shown, shown.contains("张三\n13800138000\n") && shown.contains("已绑定"));
        ImageView sex = (ImageView) tab.getView().findViewById(R.id.top_sex_icon);
        // The sex icon is checked through the resource id its background drawable was created
        // from.
        assertEquals(R.drawable.usercenter_sex_male_icon, shadowOf(sex.getBackground()).getCreatedFromResId());

        // LinkedHashMap keeps insertion order, so the rows are clicked in this order; nextScreen
        // consumes each started intent, so every check sees only its own row's screen.
        Map<Integer, Class<?>> rows = new LinkedHashMap<Integer, Class<?>>();
        rows.put(R.id.container, UserCenterPersonMessageActivity.class);
        rows.put(R.id.u_row_name, UserCenterCollectActivity.class);
        rows.put(R.id.u_order_row, OrderRecordActivity.class);
        rows.put(R.id.u_feedback_row, UcenterMyFeedbackListActivity.class);
        rows.put(R.id.u_row_address, UserCenterTwoCodeActivity.class);
        rows.put(R.id.u_row_invite, UserCenterReferActivity.class);
        rows.put(R.id.u_cert_row, UserCenterBoundTaxerResultActivity.class);
        rows.put(R.id.u_row_safe, UserCenterSetSuggestFeedbackActivity.class);
        rows.put(R.id.u_row_settings, UserCenterSetActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            tab.getView().findViewById(row.getKey()).performClick();
            assertEquals(row.getValue().getName(), nextScreen(main));
        }
    }

    @Test
    public void tabAvatarFromTheCameraIsCroppedAndUploaded() throws IOException {
        // The camera flow is checked with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("1001");
        openTab();
        tab.avatarView.performClick();
        click(tab.uploadPopup.getContentView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picture is written to the camera's EXTRA_OUTPUT file before RESULT_OK is delivered,
        // as a camera app would do.
        Files.write(output(camera.intent).toPath(), picture());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The camera result leads on to a crop request that has its own output file.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = picture();
        Files.write(output(crop.intent).toPath(), cropped);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor("the upload", () -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));

        // The cropped file's path is stored under icons, and the backend holds exactly the cropped
        // bytes as the user's pic_file.
        assertEquals(output(crop.intent).getPath(), prefs().getString("icons"));
        assertArrayEquals(cropped, backend.users.get("1001").getBytes("pic_file"));
    }

    private void openTab() {
        // The tab's fragment is looked up in the R.id.user container after the tab host switches
        // to user_center.
        main = start(MainActivity.class, new Intent());
        main.tabHost.setCurrentTabByTag("user_center");
        tab = (UsercenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.user);
    }

    private static File output(Intent intent) {
        // The EXTRA_OUTPUT Uri is read as a file path.
        return new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }
}
