/*
 * Tests registration and password reset, both reached from the login screen. Registration spans
 * two screens: one for the phone number and code, then a finish screen for the name, passwords and
 * identity. Robolectric only records started intents, so each test starts the next screen itself
 * from the intent the previous screen recorded. Verification codes are read back from the
 * backend's sms_outbox, as the phone's owner would read them.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.EncryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountRegisterTest extends AppTestCase {

    private UserCenterLoginActivity login;

    @Before
    public void openLogin() {
        chooseCity("460100", "海口市");
        start(MainActivity.class, new Intent());
        login = start(UserCenterLoginActivity.class, new Intent());
    }

    @Test
    public void registerWithACodeLogsInTheNewUser() {
        UserCenterRegisterActivity register = openRegister();
        type(register, R.id.et_modify_phone, "13900139000");
        // A valid number sends the code request, and the button turns into a countdown labeled
        // 重新获取.
        register.findViewById(R.id.tv_get_code).performClick();
        TextView getCode = (TextView) register.findViewById(R.id.tv_get_code);
        waitFor("the countdown", () -> getCode.getText().toString().startsWith("重新获取"));
        // The button stays disabled during the countdown, so a second code cannot be requested
        // yet.
        assertFalse(getCode.isEnabled());
        type(register, R.id.et_register_code, codeSentTo("13900139000"));
        click(register.getWindow().getDecorView(), "下一步");

        // The finish screen is built from the recorded intent, so the phone number and code typed
        // on the register screen reach it as extras.
        UserCenterRegisterFinishActivity finish = start(UserCenterRegisterFinishActivity.class,
                shadowOf(register).getNextStartedActivity());
        fillRegisterForm(finish, "孙七", "abc123", "abc123");
        // The male choice is saved as identity "1" (checked below), and the flow logs straight in
        // with result 6, skipping the binding step.
        finish.findViewById(R.id.male).performClick();
        click(finish.getWindow().getDecorView(), "注册");
        waitFor("the login after registering", finish::isFinishing);

        assertEquals(6, shadowOf(finish).getResultCode());
        // The login and register screens finish as well, so the whole flow closes behind the new
        // session.
        assertTrue(login.isFinishing() && register.isFinishing());
        assertTrue(prefs().getBoolean("if_Login", false));
        assertEquals("13900139000", prefs().getString("userTelephone"));
        JSONObject user = backend.users.get(prefs().getString("userServerId"));
        assertEquals("孙七", user.getString("user_name"));
        // The backend holds the password in EncryptUtil's form, not as plain text.
        assertEquals(EncryptUtil.encrypt("abc123"), user.getString("password"));
        assertEquals("1", user.getString("identity"));
        assertEquals(user.getString("user_id"), backend.tokens.get(prefs().getString("userToken")));
    }

    @Test
    public void registerRefusesBadInputAndSendsATaxpayerOnToBinding() {
        UserCenterRegisterActivity register = openRegister();
        // A ten-digit number is refused on the device; the check below proves no code request went
        // out.
        type(register, R.id.et_modify_phone, "1390013900");
        register.findViewById(R.id.tv_get_code).performClick();
        assertEquals("您填写的手机格式不正确", ShadowToast.getTextOfLatestToast());
        synchronized (backend.requests) {
            assertTrue(backend.requests.stream().noneMatch(r -> r.path.endsWith("get_verification_code")));
        }
        type(register, R.id.et_modify_phone, "13800138000");
        register.findViewById(R.id.tv_get_code).performClick();
        // An already registered number passes the local check and is refused by the server, so its
        // toast is waited for.
        waitFor("the server's refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_modify_phone, "13900139001");
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor("the code", () -> !register.findViewById(R.id.tv_get_code).isEnabled());
        String code = codeSentTo("13900139001");
        // This picks a code that surely differs from the one sent: if the real code is 000000 it
        // types 111111, otherwise 000000.
        type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        click(register.getWindow().getDecorView(), "下一步");
        UserCenterRegisterFinishActivity wrongCode = start(UserCenterRegisterFinishActivity.class,
                shadowOf(register).getNextStartedActivity());
        fillRegisterForm(wrongCode, "孙七", "abc123", "abc123");
        wrongCode.findViewById(R.id.female).performClick();
        click(wrongCode.getWindow().getDecorView(), "注册");
        waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen stays open so the user can try again.
        assertFalse(wrongCode.isFinishing());

        // Typing the right code on the same register screen and tapping 下一步 again records a new
        // intent, so a fresh finish screen is built from it.
        type(register, R.id.et_register_code, code);
        click(register.getWindow().getDecorView(), "下一步");
        UserCenterRegisterFinishActivity finish = start(UserCenterRegisterFinishActivity.class,
                shadowOf(register).getNextStartedActivity());
        // The empty name, mismatched passwords and missing identity are checked on the device in
        // that order, each with a toast that can be asserted at once.
        click(finish.getWindow().getDecorView(), "注册");
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        fillRegisterForm(finish, "孙七", "abc123", "abc124");
        click(finish.getWindow().getDecorView(), "注册");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        fillRegisterForm(finish, "孙七", "abc123", "abc123");
        click(finish.getWindow().getDecorView(), "注册");
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        // identity "0": a taxpayer goes on to bind the company
        finish.findViewById(R.id.female).performClick();
        click(finish.getWindow().getDecorView(), "注册");
        waitFor("the binding screen", () -> shadowOf(finish).peekNextStartedActivity() != null);
        Intent next = shadowOf(finish).getNextStartedActivity();
        assertEquals(UserCenterBoundTaxerActivity.class.getName(), next.getComponent().getClassName());
        // The binding screen receives flag "1" as an extra.
        assertEquals("1", next.getStringExtra("flag"));
        assertTrue(prefs().getBoolean("if_Login", false));
    }

    @Test
    public void resetPasswordLetsTheNewPasswordLogIn() {
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800138002");
        click(login.getWindow().getDecorView(), "忘记密码?");
        UserCenterResetPasswordActivity reset = start(UserCenterResetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity());
        assertEquals("13800138002", ((EditText) reset.findViewById(R.id.et_modify_phone)).getText().toString());
        reset.findViewById(R.id.tv_get_code).performClick();
        waitFor("the code", () -> !reset.findViewById(R.id.tv_get_code).isEnabled());
        // As in the registration test, this types a code that surely differs from the real one, so
        // the server refuses the reset.
        type(reset, R.id.et_code, "000000".equals(codeSentTo("13800138002")) ? "111111" : "000000");
        type(reset, R.id.et_new_password, "newpass");
        click(reset.getWindow().getDecorView(), "重置密码");
        waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Reading the outbox again returns the latest code sent to this phone.
        type(reset, R.id.et_code, codeSentTo("13800138002"));
        click(reset.getWindow().getDecorView(), "重置密码");
        waitFor("the reset", reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password must be refused and the new one accepted.
        logIn(login, "13800138002", "123456");
        waitFor("the old password refused", () -> "手机号或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "13800138002", "newpass");
        waitFor("the new password", () -> prefs().getBoolean("if_Login", false));
        assertEquals("1002", prefs().getString("userServerId"));
    }

    private UserCenterRegisterActivity openRegister() {
        click(login.getWindow().getDecorView(), "注册");
        return start(UserCenterRegisterActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static void logIn(UserCenterLoginActivity login, String phone, String password) {
        type(login, R.id.phone_input, phone);
        type(login, R.id.pwd_input, password);
        click(login.getWindow().getDecorView(), "登录");
    }

    private static void fillRegisterForm(Activity finish, String name, String password, String again) {
        type(finish, R.id.et_user_name, name);
        type(finish, R.id.et_user_password, password);
        type(finish, R.id.et_confirm_password, again);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The last code the stand-in sent to the phone, as its owner reads it. */
    private String codeSentTo(String phone) {
        // backend.data is JSON, and sms_outbox is its array of sent messages, each with a
        // phone_number and a code.
        JSONArray outbox = backend.data.getJSONArray("sms_outbox");
        String code = null;
        // The loop keeps the last match, so the most recent code wins when several were sent to
        // one phone.
        for (int i = 0; i < outbox.size(); i++) {
            if (outbox.getJSONObject(i).getString("phone_number").equals(phone)) {
                code = outbox.getJSONObject(i).getString("code");
            }
        }
        // The test fails here when no code was sent to that phone at all.
        assertTrue(code != null);
        return code;
    }
}
