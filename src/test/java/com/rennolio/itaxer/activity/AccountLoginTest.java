/*
 * Tests UserCenterLoginActivity, opened after a city is chosen and the main screen has been
 * started. It covers phone login, two third-party logins, and refused input. Each test checks what
 * the app saved in preferences and which requests the backend recorded. The helpers type into
 * EditTexts by id and search backend.requests by path suffix while holding its lock.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class AccountLoginTest extends AppTestCase {

    private UserCenterLoginActivity login;

    @Before
    public void openLoginFromTheMainScreen() {
        // Choosing the city first keeps MainActivity from opening the city list, and points the
        // domain at the test backend.
        chooseCity("460100", "海口市");
        start(MainActivity.class, new Intent());
        login = start(UserCenterLoginActivity.class, new Intent());
    }

    @Test
    public void phoneLoginFetchesTheAvatarAndAsksToBindATaxpayer() {
        type(R.id.phone_input, "13800138701");
        type(R.id.pwd_input, "123456");
        click(login.getWindow().getDecorView(), "登录");
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line takes it.
        waitFor("the taxpayer prompt", () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent prompt = shadowOf(login).getNextStartedActivity();
        assertEquals(RemainBoundTaxDialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prefs().getBoolean("if_Login", false));
        assertEquals("王芳", prefs().getString("userName"));
        assertEquals("2", prefs().getString("sex"));
        assertEquals("7001", prefs().getString("userServerId"));
        assertEquals("7001", backend.tokens.get(prefs().getString("userToken")));
        // The avatar is downloaded to the file whose path is stored under "icons", so a nonzero
        // length proves bytes were written.
        assertTrue(new File(prefs().getString("icons")).length() > 0);
        assertTrue(sent("/upload/avatar/7001/avatar.jpg"));
        // This report may arrive after the prompt opens, so it is waited for rather than asserted
        // at once.
        waitFor("the login reported to userCenter", () -> sent("/Itaxer/userCenter/user_login"));

        // the prompt's cancel reports 1: the login ends as a success
        shadowOf(login).receiveResult(prompt, 1, null);
        assertTrue(login.isFinishing());
        assertEquals(6, shadowOf(login).getResultCode());
    }

    @Test
    public void qqLoginFetchesTheProfileAndLogsInWithFlag2() {
        click(login.getWindow().getDecorView(), "QQ登录");
        // The screen finishing marks the end of the whole asynchronous login.
        waitFor("the QQ login", () -> login.isFinishing());

        assertTrue(prefs().getBoolean("if_Login", false));
        assertEquals("qq", prefs().getString("loginType"));
        assertTrue(prefs().getString("userName").startsWith("QQ用户"));
        // last() returns the latest matching request, so earlier logins in the same run do not
        // decide the flag.
        assertEquals("2", last("user_login").get("flag"));
        assertTrue(new File(prefs().getString("icons")).length() > 0);
        assertEquals(prefs().getString("userName"),
                backend.users.get(prefs().getString("userServerId")).getString("user_name"));
    }

    @Test
    public void weiboLoginFetchesTheProfileAndLogsInWithFlag4() {
        click(login.getWindow().getDecorView(), "微博登录");
        waitFor("the Weibo login", () -> login.isFinishing());

        assertTrue(prefs().getBoolean("if_Login", false));
        assertEquals("sina", prefs().getString("loginType"));
        assertEquals("4", last("user_login").get("flag"));
        assertEquals("1", last("user_login").get("sex"));
        assertTrue(new File(prefs().getString("icons")).length() > 0);
    }

    @Test
    public void wrongPasswordOrMalformedPhoneIsRefused() {
        // A ten-digit number is refused on the device before any request is sent, so the toast can
        // be checked without waiting.
        type(R.id.phone_input, "1380013800");
        type(R.id.pwd_input, "123456");
        click(login.getWindow().getDecorView(), "登录");
        assertEquals("您填写的手机格式不正确", ShadowToast.getTextOfLatestToast());

        type(R.id.phone_input, "13800138000");
        type(R.id.pwd_input, "654321");
        click(login.getWindow().getDecorView(), "登录");
        // A wrong password is refused by the server, so its toast arrives asynchronously.
        waitFor("the refusal", () -> "手机号或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!prefs().getBoolean("if_Login", false));
        assertTrue(!login.isFinishing());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private boolean sent(String path) {
        // This takes the same lock as the other readers of backend.requests, so the list does not
        // change mid-stream.
        synchronized (backend.requests) {
            return backend.requests.stream().anyMatch(r -> r.path.endsWith(path));
        }
    }

    private Backend.Request last(String name) {
        synchronized (backend.requests) {
            Backend.Request found = null;
            for (Backend.Request request : backend.requests) {
                // Each later match overwrites the earlier one, so the last request wins; the
                // result is null when none matched.
                found = request.path.endsWith("/v2/Tax/" + name) ? request : found;
            }
            return found;
        }
    }
}
