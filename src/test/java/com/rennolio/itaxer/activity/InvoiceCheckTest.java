/*
 * Tests manual invoice checking on the hub's input tab against the fake backend. Typing a code and
 * moving focus to the number looks the code up, which sets the form's rows and fetches a captcha
 * image. The test reads the matching answer from the backend's stored captchas and counts recorded
 * requests to show refreshes and refusals. Every helper reads the hub field, so openInputTab or a
 * direct start must set it first. Results arrive as an array of InvoiceBean rows on the intent
 * that starts InputValidateQueryActivity.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.datepicker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InvoiceCheckTest extends AppTestCase {

    /**
     * Shared by all helpers; null until a test starts the hub.
     */
    private InvoiceValidateActivity hub;

    @Before
    public void deviceInHaikou() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chooseCity("460100", "海口市");
        // The stored channelId is expected to come back as the device_token of the saved check.
        prefs().putString("channelId", "3688212430016589731");
    }

    @Test
    public void manualCheckAsksWhatTheCodeNeedsAndShowsTheResultRows() {
        openInputTab();
        assertEquals("发票查验", ((TextView) hub.findViewById(R.id.title_location)).getText().toString());
        TextView title = (TextView) hub.findViewById(R.id.title_center_text);
        waitFor("open provinces", () -> "目前已开通海南省、安徽省的发票查验".equals(title.getText().toString()));

        // For this code the form is expected to preselect the first invoice type, show the price
        // and check-code rows, and hide the city and password rows.
        lookUp("146001620111", "00386521");
        assertEquals("增值税普通发票", field(R.id.spiner_choose_receipt_type).getText().toString());
        assertTrue(hub.findViewById(R.id.rl_input_price).isShown());
        assertTrue(hub.findViewById(R.id.rl_identify_code).isShown());
        assertFalse(hub.findViewById(R.id.rl_choose_city).isShown());
        assertFalse(hub.findViewById(R.id.rl_invoice_pwd).isShown());

        field(R.id.spiner_choose_receipt_type).performClick();
        ListView types = (ListView) popup().getContentView().findViewById(R.id.lv_popup_list);
        // The type list fills asynchronously and must hold exactly two entries.
        waitFor("types", () -> types.getChildCount() == 2);
        assertEquals("增值税普通发票\n通用机打发票\n", texts(types));
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertEquals("增值税普通发票", field(R.id.spiner_choose_receipt_type).getText().toString());

        focus(R.id.et_input_price);
        field(R.id.et_input_price).setText("1280");
        field(R.id.et_input_identify_code).setText("523187");
        field(R.id.et_input_date).performClick();
        // The wheels are zero-based: year item 24 counts from 2000, month item 2 is March and day
        // item 8 is the 9th, which gives 2024-03-09.
        View wheels = popup().getContentView();
        ((WheelView) wheels.findViewById(R.id.wv_year)).setCurrentItem(2024 - 2000);
        ((WheelView) wheels.findViewById(R.id.wv_month)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.wv_day)).setCurrentItem(8);
        wheels.findViewById(R.id.b_date_confirm).performClick();
        assertEquals("2024-03-09", field(R.id.et_input_date).getText().toString());

        // Tapping the captcha image must fetch a new one: the stored answer for the code changes
        // and a second image request is recorded.
        String first = captcha("146001620111");
        hub.findViewById(R.id.iv_captcha).performClick();
        waitFor("new captcha shown", () -> !captcha("146001620111").equals(first) && imageRequests() == 2);

        // The answer is read again after the refresh because the first one no longer applies.
        field(R.id.et_captcha).setText(captcha("146001620111"));
        hub.findViewById(R.id.btn_submit).performClick();
        waitFor("result screen", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent result = shadowOf(hub).getNextStartedActivity();
        assertEquals(InputValidateQueryActivity.class.getName(), result.getComponent().getClassName());
        Object[] rows = (Object[]) result.getSerializableExtra("listInvoiceBeans");
        // Eight rows come back; row 4 is the amount, shown as 1280.00 for the typed 1280, and row
        // 7 is the verdict.
        assertEquals(8, rows.length);
        assertEquals("开票金额", ((InvoiceBean) rows[4]).getKey());
        assertEquals("1280.00", ((InvoiceBean) rows[4]).getValuse());
        assertEquals("发票真实有效", ((InvoiceBean) rows[7]).getValuse());
        // The check must have reached the backend's invoice query path.
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.equals("/fp/fp/fpzwcx")));

        // The newest saved check ties the verdict to this device's token.
        JSONArray checks = backend.data.getJSONArray("invoice_checks");
        JSONObject last = checks.getJSONObject(checks.size() - 1);
        assertEquals("3688212430016589731", last.getString("device_token"));
        assertTrue(last.getString("content").contains("发票真实有效"));
    }

    @Test
    public void resultRowsListEachKeyAndValue() {
        // Beans are built directly so that the result screen can be tested without running a
        // check.
        InvoiceBean code = row("发票代码", "146001620111");
        InvoiceBean number = row("发票号码", "00999999");
        InvoiceBean result = row("查询结果", "查无此票");
        InputValidateQueryActivity screen = start(InputValidateQueryActivity.class,
                new Intent().putExtra("listInvoiceBeans", new Object[] {code, number, result}));
        ListView list = (ListView) screen.findViewById(R.id.invoice_fp_list);
        waitFor("rows", () -> list.getChildCount() == 3);
        assertEquals("发票查询结果", ((TextView) screen.findViewById(R.id.title_location)).getText().toString());
        // Line breaks are dropped, so the keys and values must appear side by side in row order.
        assertTrue(texts(list).replace("\n", "").contains("发票代码146001620111发票号码00999999查询结果查无此票"));
    }

    @Test
    public void wrongCaptchaOrValuesAndEmptyFieldsAreRefused() {
        openInputTab();
        lookUp("134001520046", "01234567");
        // This code needs a city, so the city row shows and the first listed city is picked.
        assertTrue(hub.findViewById(R.id.rl_choose_city).isShown());
        field(R.id.spiner_choose_city).performClick();
        ListView cities = (ListView) popup().getContentView().findViewById(R.id.lv_popup_list);
        waitFor("cities", () -> cities.getChildCount() > 0);
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        assertEquals("合肥市", field(R.id.spiner_choose_city).getText().toString());

        // Here the date is typed straight into the field instead of being picked from the wheels.
        field(R.id.et_input_date).setText("2023-11-20");
        field(R.id.et_input_price).setText("2200");
        field(R.id.et_input_identify_code).setText("908172");
        field(R.id.et_captcha).setText("wrong");
        // Counting captcha requests before submitting lets the refresh after a wrong answer be
        // counted as exactly one.
        int yzm = requests("get_fp_yzm");
        hub.findViewById(R.id.btn_submit).performClick();
        waitFor("captcha refused", () -> toast().contains("验证码错误，请重新输入"));
        // A refused captcha must bring one new captcha request and a second image fetch.
        waitFor("new captcha", () -> requests("get_fp_yzm") == yzm + 1 && imageRequests() == 2);

        // An amount of 22 with a correct captcha gets a three-row answer whose last row reports
        // the amount mismatch.
        field(R.id.et_input_price).setText("22");
        field(R.id.et_captcha).setText(captcha("134001520046"));
        hub.findViewById(R.id.btn_submit).performClick();
        waitFor("result screen", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Object[] rows = (Object[]) shadowOf(hub).getNextStartedActivity().getSerializableExtra("listInvoiceBeans");
        assertEquals(3, rows.length);
        assertEquals("查验不一致：开票金额与记录不符", ((InvoiceBean) rows[2]).getValuse());

        // An empty number is refused locally with a toast, so the count of check requests stays
        // the same.
        int checks = requests("fpzwcx");
        field(R.id.et_invoice_number).setText("");
        hub.findViewById(R.id.btn_submit).performClick();
        assertEquals("发票号码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(checks, requests("fpzwcx"));
    }

    @Test
    public void theNewBadgeLeavesTheHistoryWordReadable() {
        hub = start(InvoiceValidateActivity.class, new Intent());
        TextView history = (TextView) hub.findViewById(R.id.invoice_history);
        View badge = hub.findViewById(R.id.badge_view);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The word's box is the view's bounds minus total padding, which includes compound
        // drawables, so only the text area is tested against the badge's bounds.
        Rect word = new Rect(history.getLeft() + history.getTotalPaddingLeft(), history.getTop() + history.getTotalPaddingTop(),
                history.getRight() - history.getTotalPaddingRight(), history.getBottom() - history.getTotalPaddingBottom());
        assertFalse(Rect.intersects(word, new Rect(badge.getLeft(), badge.getTop(), badge.getRight(), badge.getBottom())));
    }

    private void openInputTab() {
        hub = start(InvoiceValidateActivity.class, new Intent());
        ((TabHost) hub.findViewById(android.R.id.tabhost)).setCurrentTabByTag("input");
    }

    /** Types the code, then moves on to the number, which looks the code up, and types the number. */
    private void lookUp(String code, String number) {
        // Returns only once the captcha row shows with an image, so callers can rely on a stored
        // captcha for the code.
        focus(R.id.et_invoice_code);
        field(R.id.et_invoice_code).setText(code);
        focus(R.id.et_invoice_number);
        field(R.id.et_invoice_number).setText(number);
        ImageView image = (ImageView) hub.findViewById(R.id.iv_captcha);
        waitFor("captcha", () -> hub.findViewById(R.id.rl_captcha).isShown() && image.getDrawable() != null);
    }

    /** Robolectric's activity reports as focused only the view it is told of. */
    private void focus(int id) {
        // Both steps are needed: the field takes focus in the view tree, and the shadow activity
        // is told so focus checks agree.
        field(id).requestFocus();
        shadowOf(hub).setCurrentFocus(field(id));
    }

    private EditText field(int id) {
        return (EditText) hub.findViewById(id);
    }

    /** The answer of the captcha the server made for the code's lookup, as its image shows it. */
    private String captcha(String code) {
        // If several stored captchas belong to the code, the last in key order wins; null when
        // none does.
        JSONObject captchas = backend.data.getJSONObject("invoice_captchas");
        String answer = null;
        for (String name : captchas.keySet()) {
            if (captchas.getJSONObject(name).getString("code").equals(code)) {
                answer = captchas.getJSONObject(name).getString("answer");
            }
        }
        return answer;
    }

    private int imageRequests() {
        synchronized (backend.requests) {
            // Counts captcha image fetches by a path fragment, so the first lookup gives 1 and
            // each refresh adds one.
            return (int) backend.requests.stream().filter(r -> r.path.contains("/_runtime/yzm/")).count();
        }
    }

    private int requests(String name) {
        synchronized (backend.requests) {
            // A request counts if its path ends with "/" plus the name or its act parameter equals
            // the name, so one helper covers endpoints named either way; the slash keeps longer
            // names with the same ending from matching.
            return (int) backend.requests.stream()
                    .filter(r -> r.path.endsWith("/" + name) || name.equals(r.params.get("act"))).count();
        }
    }

    private static PopupWindow popup() {
        // Takes the latest popup the app showed; asserting non-null gives a clear failure instead
        // of a null pointer later.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    private static String toast() {
        // Gathers every text in the latest toast's view; an empty string before any toast, so
        // contains() waits keep polling.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    private static InvoiceBean row(String key, String value) {
        // Builds one key and value result row of the kind the result screen receives.
        InvoiceBean bean = new InvoiceBean();
        bean.setKey(key);
        bean.setValuse(value);
        return bean;
    }
}
