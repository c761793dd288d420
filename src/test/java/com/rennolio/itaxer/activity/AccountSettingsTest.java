/*
 * Tests the account screens by starting activities under Robolectric, acting on their views and
 * checking the toasts, the next screen started, the saved preferences and the backend's stored
 * users. Robolectric only records the intent a screen starts, so each next screen is started by
 * hand from that recorded intent, and results are fed back with receiveResult. Network answers
 * arrive on the main looper, so every step that waits on the backend goes through waitFor. The
 * city is chosen before each test, and AppTestCase gives each test its own backend and stops the
 * request queue after it.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.UsercenterFragment;
import com.rennolio.itaxer.util.EncryptUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountSettingsTest extends AppTestCase {

    /**
     * Runs before each test, so every screen finds a city id, name and domain in the preferences.
     */
    @Before
    public void chooseTheCity() {
        chooseCity("460100", "海口市");
    }

    @Test
    public void changePasswordChecksTheOldOneFirst() {
        start(MainActivity.class, new Intent());
        // This login goes through the real login screen, and the password typed here is the one
        // the backend holds for user 1001, which the old-password check below relies on.
        UserCenterLoginActivity login = start(UserCenterLoginActivity.class, new Intent());
        type(login, R.id.phone_input, "13800138000");
        type(login, R.id.pwd_input, "123456");
        click(login.getWindow().getDecorView(), "登录");
        // The login screen finishes only after the backend has answered, so finishing marks a
        // stored session.
        waitFor("the login", login::isFinishing);

        UserCenterSetActivity settings = start(UserCenterSetActivity.class, new Intent());
        click(settings.getWindow().getDecorView(), "修改密码");
        // The change screen is started from the intent the settings screen recorded when its row
        // was clicked.
        UserCenterSetChangePasswordActivity change = start(UserCenterSetChangePasswordActivity.class,
                shadowOf(settings).getNextStartedActivity());
        // The toast is read right after the click with no wait, so the wrong-old-password and
        // mismatch checks must answer before any request goes out.
        fill(change, "654321", "abc789", "abc789");
        assertEquals("原密码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "abc789", "abc788");
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "abc789", "abc789");
        // Only the third, valid set of fields is sent; the screen finishes once the backend
        // accepts it.
        waitFor("the change", change::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // On success the settings screen is finished too and the change screen starts a fresh
        // settings screen, which nextScreen confirms.
        assertTrue(settings.isFinishing());
        assertEquals(UserCenterSetActivity.class.getName(), nextScreen(change));
        // The backend keeps the new password in EncryptUtil's form, and the app saves the same
        // form under userPassword.
        assertEquals(EncryptUtil.encrypt("abc789"), backend.users.get("1001").getString("password"));
        assertEquals(EncryptUtil.encrypt("abc789"), prefs().getString("userPassword"));
    }

    @Test
    public void settingsShowTheVersionChecksByHandAndLogOut() {
        // logIn writes the session straight into preferences, so this test starts already logged
        // in without the login screen.
        logIn("1001");
        MainActivity main = start(MainActivity.class, new Intent());
        main.tabHost.setCurrentTabByTag("user_center");
        UsercenterFragment tab = (UsercenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.user);
        tab.getView().findViewById(R.id.u_row_settings).performClick();
        // The settings screen was started for a result, so its intent is taken from the for-result
        // record, and the same record is used to answer the main screen later.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        UserCenterSetActivity settings = start(UserCenterSetActivity.class, opened.intent);
        assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.version_rightarrow)).getText().toString());
        // The phone is shown after two tabs, split into groups of three, four and four digits.
        assertEquals("\t\t138 0013 8000", ((TextView) settings.findViewById(R.id.user_phone)).getText().toString());

        click(settings.getWindow().getDecorView(), "检查更新");
        // The update check answers from the network, so its toast is waited for rather than read
        // at once.
        waitFor("the update check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(settings.getWindow().getDecorView(), "退出登录");
        waitFor("the logout", settings::isFinishing);
        // Logging out finishes settings with result code 8, removes the token on the backend and
        // clears the session preferences while keeping the city and setting guide to "1".
        assertEquals(8, shadowOf(settings).getResultCode());
        assertFalse(backend.tokens.containsKey("token-1001"));
        assertFalse(prefs().getBoolean("if_Login", false));
        assertEquals("", prefs().getString("userToken"));
        assertEquals("460100", prefs().getString("city_id"));
        assertEquals("1", prefs().getString("guide"));

        // Robolectric does not deliver results itself; passing code 8 back makes the user-center
        // tab redraw as logged out, with the login prompt and without the user's name.
        shadowOf(main).receiveResult(opened.intent, 8, null);
        String shown = texts(tab.getView());
        assertTrue(shown, shown.contains("点击登录") && !shown.contains("张三"));
    }

    @Test
    public void bindPhoneShowsTheNumberInTheProfile() {
        // User 7002 starts with no phone bound, so the profile first shows the unbound text.
        logIn("7002");
        MainActivity main = start(MainActivity.class, new Intent());
        // The controller is kept so the profile can be paused and resumed later to make it read
        // the phone again.
        ActivityController<UserCenterPersonMessageActivity> profile =
                Robolectric.buildActivity(UserCenterPersonMessageActivity.class).setup();
        TextView phone = (TextView) profile.get().findViewById(R.id.tv_userPhone);
        assertEquals("未绑定", phone.getText().toString());
        click(profile.get().getWindow().getDecorView(), "手机号");
        UserCenterSetBoundActivity bound = start(UserCenterSetBoundActivity.class,
                shadowOf(profile.get()).getNextStartedActivity());

        // A touch below the form while no field holds focus hides nothing and keeps the screen.
        int bottom = bound.getWindow().getDecorView().getHeight() - 1;
        bound.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bottom, 0));
        type(bound, R.id.userphoneName, "13900139100");
        bound.findViewById(R.id.getcode_user_bound).performClick();
        // The code button turns disabled once the code request is under way, which is the sign
        // that a code was sent.
        waitFor("the code", () -> !bound.findViewById(R.id.getcode_user_bound).isEnabled());
        String code = lastCode();
        // lastCode reads the code the backend just sent; the wrong code is whichever of two fixed
        // values differs from it, so it can never match by chance.
        type(bound, R.id.verificationCode, code.equals("000000") ? "111111" : "000000");
        click(bound.getWindow().getDecorView(), "绑定");
        // The backend refuses the wrong code with a toast and the screen stays open for the second
        // try.
        waitFor("the wrong code", () -> "无效的验证码".equals(ShadowToast.getTextOfLatestToast()));
        type(bound, R.id.verificationCode, code);
        click(bound.getWindow().getDecorView(), "绑定");
        waitFor("the binding", bound::isFinishing);

        assertEquals("已绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding leaves the main screen on the user-center tab.
        assertEquals("user_center", main.tabHost.getCurrentTabTag());
        assertEquals("13900139100", backend.users.get("7002").getString("phone"));
        // The phone row is checked again only after a pause and resume, when the profile reloads
        // it.
        profile.pause().resume();
        assertEquals("13900139100", phone.getText().toString());
    }

    @Test
    public void profileChangesTheNameAndUploadsACroppedAvatar() throws IOException {
        logIn("1001");
        start(MainActivity.class, new Intent());
        UserCenterPersonMessageActivity profile = start(UserCenterPersonMessageActivity.class, new Intent());
        assertEquals("张三", profile.nameView.getText().toString());
        click(profile.getWindow().getDecorView(), "昵称");
        UserCenterChangeNameActivity rename = start(UserCenterChangeNameActivity.class,
                shadowOf(profile).getNextStartedActivity());
        assertEquals("张三", rename.nameInput.getText().toString());
        rename.nameInput.setText("张小三");
        // The right menu image acts as the save button of the rename screen.
        rename.findViewById(R.id.right_menu_image).performClick();
        waitFor("the new name", rename::isFinishing);
        // The new name appears in the profile, in the saved preferences and on the backend.
        assertEquals("张小三", profile.nameView.getText().toString());
        assertEquals("张小三", prefs().getString("userName"));
        assertEquals("张小三", backend.users.get("1001").getString("user_name"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(profile.getWindow().getDecorView(), "头像");
        // Choosing the gallery starts a picker for a result with request code 2.
        click(profile.popupWindow.getContentView(), "从相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(2, gallery.requestCode);
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), picture());
        // A real JPEG is written to the cache and its file Uri returned as the gallery's answer,
        // after which the profile starts a crop.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A cancelled crop starts no upload, so no progress dialog exists.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(profile.progressDialog);
        byte[] cropped = picture();
        // The cropped picture is written to the file the profile named in EXTRA_OUTPUT, and only
        // then is the crop reported as done.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor("the upload", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), prefs().getString("icons"));
        // The backend must hold exactly the cropped bytes, and the saved icons path is the crop
        // output file.
        assertArrayEquals(cropped, backend.users.get("1001").getBytes("pic_file"));
    }

    /** A small picture, as a gallery or the crop screen would write it. */
    public static byte[] picture() throws IOException {
        // Encodes a 20 by 20 RGB image, all pixels zero and so black, as JPEG with ImageIO.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private String lastCode() {
        // The code of the newest entry in the backend's SMS outbox; with an empty outbox the index
        // is -1 and the lookup throws.
        JSONArray outbox = backend.data.getJSONArray("sms_outbox");
        return outbox.getJSONObject(outbox.size() - 1).getString("code");
    }

    /**
     * Each call replaces all three fields, so a later call does not keep text from an earlier one,
     * then presses the confirm button.
     */
    private static void fill(UserCenterSetChangePasswordActivity change, String old, String password, String again) {
        type(change, R.id.oldPassword, old);
        type(change, R.id.newPassword, password);
        type(change, R.id.confirmPassword, again);
        click(change.getWindow().getDecorView(), "确认修改");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
