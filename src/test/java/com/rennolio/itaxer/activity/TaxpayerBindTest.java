/*
 * Tests the taxpayer binding form: creating a binding, editing one passed in as a TaxPersonBean
 * extra, and the form's local checks and server errors. openForm starts the form and waits until
 * its payer-type section shows, fill sets the three text fields, and a tap on confirm submits. The
 * tests then check the toast, the screen started next, the last request sent (found by last) and
 * the bindings stored on the backend.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxPersonBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class TaxpayerBindTest extends AppTestCase {

    @Before
    public void signIn() {
        chooseCity("4601", "海口");
        logIn("1001");
    }

    @Test
    public void bindsATaxpayerAndOpensTheResultList() {
        UserCenterBoundTaxerActivity form = openForm(new Intent().putExtra("flag", "0"));
        // openForm waits for the payer types, so these option labels are already filled in here.
        assertEquals("法定代表人", ((TextView) form.findViewById(R.id.taxperson_selector)).getText().toString());
        assertEquals("其他", ((TextView) form.findViewById(R.id.help_text_d)).getText().toString());

        TextView selfEmployed = (TextView) form.findViewById(R.id.help_text_a);
        assertEquals("个体工商户", selfEmployed.getText().toString());
        // Picking an option marks it by switching its text to the item_FF5722 colour.
        selfEmployed.performClick();
        assertEquals(form.getResources().getColor(R.color.item_FF5722), selfEmployed.getCurrentTextColor());
        fill(form, "三亚鹿城餐饮有限公司", "460200201500003", "李四");
        form.findViewById(R.id.confirm_import).performClick();

        // waitForScreen returns only once a screen has been started, so the toast is checked after
        // the server's answer.
        assertEquals(UserCenterBoundTaxerResultActivity.class.getName(), waitForScreen(form));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Backend.Request sent = last("taxpayer_binding");
        assertEquals("三亚鹿城餐饮有限公司", sent.get("company_name"));
        assertEquals("460200201500003", sent.get("identifier"));
        assertEquals("李四", sent.get("user_name"));
        // Choosing help_text_a sends payer_typeid "4".
        assertEquals("4", sent.get("payer_typeid"));
        // The user already had two bindings; the new one makes three.
        assertEquals(3, backend.data.getJSONArray("taxpayer_bindings").size());
    }

    @Test
    public void editsABoundTaxpayer() {
        TaxPersonBean person = new TaxPersonBean();
        person.setBindId("502");
        person.setCompanyName("海南蓝海科技有限公司");
        person.setIdentity("460100201500002");
        person.setRealName("张三");
        person.setPayerTypeid("2");
        person.setPayerType("财务负责人");
        // Passing taxPersonBean opens the form in edit mode, with the fields filled from the bean
        // and the company name locked.
        UserCenterBoundTaxerActivity form = openForm(new Intent().putExtra("flag", "0").putExtra("taxPersonBean", person));
        EditText company = (EditText) form.findViewById(R.id.taxperson_input);
        assertEquals("海南蓝海科技有限公司", company.getText().toString());
        assertFalse(company.isFocusable());

        // help_text_c picks a new identity; the stored payer_type becomes that option's label.
        form.findViewById(R.id.help_text_c).performClick();
        ((EditText) form.findViewById(R.id.mobileNo_input)).setText("张小三");
        form.findViewById(R.id.confirm_import).performClick();

        assertEquals(UserCenterBoundTaxerResultActivity.class.getName(), waitForScreen(form));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edit is checked on the second stored binding.
        JSONObject binding = backend.data.getJSONArray("taxpayer_bindings").getJSONObject(1);
        assertEquals("张小三", binding.getString("name"));
        assertEquals("自然人", binding.getString("payer_type"));
    }

    @Test
    public void formChecksAndServerErrors() {
        UserCenterBoundTaxerActivity form = openForm(new Intent().putExtra("flag", "0"));
        View confirm = form.findViewById(R.id.confirm_import);

        // The local checks run in a fixed order (company name, then real name, then identity), so
        // each message shows only once the earlier fields pass; no identity has been picked yet in
        // this test.
        fill(form, "", "460200201500003", "李四");
        confirm.performClick();
        assertEquals("请填写纳税人名称", ShadowToast.getTextOfLatestToast());
        fill(form, "三亚鹿城餐饮有限公司", "460200201500003", "");
        confirm.performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        fill(form, "三亚鹿城餐饮有限公司", "460200201500003", "李四");
        confirm.performClick();
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());

        // the clear icon shows on the focused field with text and empties it
        View clear = form.findViewById(R.id.clear_taxPersonInfo);
        form.findViewById(R.id.taxperson_input).requestFocus();
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((EditText) form.findViewById(R.id.taxperson_input)).getText().toString());

        // After this click the form passes its local checks, so the next two submits reach the
        // server.
        form.findViewById(R.id.recognition_selector).performClick();
        fill(form, "三亚鹿城", "460200201500003", "李四");
        confirm.performClick();
        // The server rejects a company name that does not match the identifier.
        waitFor("the mismatch", () -> "纳税人名称与识别号不符".equals(ShadowToast.getTextOfLatestToast()));

        fill(form, "海口椰风贸易有限公司", "460100201500001", "李四");
        confirm.performClick();
        // An identifier that is already bound is refused.
        waitFor("the second binding", () -> "该纳税人已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started after the refusals, and the stored bindings stay at two.
        assertNull(nextScreen(form));
        assertEquals(2, backend.data.getJSONArray("taxpayer_bindings").size());
    }

    private UserCenterBoundTaxerActivity openForm(Intent intent) {
        UserCenterBoundTaxerActivity form = start(UserCenterBoundTaxerActivity.class, intent);
        // The form shows taxer_scrollview once the payer types have loaded.
        waitFor("the payer types", () -> form.findViewById(R.id.taxer_scrollview).getVisibility() == View.VISIBLE);
        return form;
    }

    private static String waitForScreen(Activity activity) {
        // peekNextStartedActivity leaves the intent in place, so nextScreen can still take it
        // afterwards; nextScreen returns null when no screen was started.
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextScreen(activity);
    }

    /**
     * All three fields are set on every call, so values from an earlier attempt never carry into
     * the next one.
     */
    private static void fill(UserCenterBoundTaxerActivity form, String company, String identifier, String name) {
        ((EditText) form.findViewById(R.id.taxperson_input)).setText(company);
        ((EditText) form.findViewById(R.id.recognition_input)).setText(identifier);
        ((EditText) form.findViewById(R.id.mobileNo_input)).setText(name);
    }

    /**
     * Keeps the last match, so the most recent request wins; matching on "/" + name means a path
     * ending in "/taxpayer_binding" matches, while one ending in "/old_taxpayer_binding" does not.
     * It holds the list's monitor while iterating, and it fails the test when no request matches.
     */
    private Backend.Request last(String name) {
        Backend.Request found = null;
        synchronized (backend.requests) {
            for (Backend.Request request : backend.requests) {
                if (request.path.endsWith("/" + name)) {
                    found = request;
                }
            }
        }
        assertTrue("no " + name + " request", found != null);
        return found;
    }
}
