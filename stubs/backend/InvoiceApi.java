// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Invoice checks: the provinces open for checking, the invoices on record (code, number, type,
 * date, amount and check code), what a code's lookup asks for, a captcha per lookup whose answer
 * the check must carry, and each check kept in the history of the device that sent it, which
 * pages, filters by date and downloads as a CSV file.
 */
class InvoiceApi {

    /** Digits 0–9 drawn on a 3 by 5 grid, one bit a cell, row by row from the top. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    private final Backend backend;
    private final JSONArray invoices;
    /** Captchas by name: the invoice code looked up and the answer. */
    private final JSONObject captchas = new JSONObject(true);
    /** Every check made: device, user, time in seconds and the result rows. */
    private final JSONArray checks = new JSONArray();
    private final Random random = new Random();

    private InvoiceApi(Backend backend) {
        this.backend = backend;
        JSONArray seeded = backend.data.getJSONArray("invoices");
        invoices = seeded == null ? new JSONArray() : seeded;
        backend.data.put("invoice_captchas", captchas);
        backend.data.put("invoice_checks", checks);
        JSONObject history = backend.data.getJSONObject("invoice_history");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; history != null && i < history.getJSONArray("checks").size(); i++) {
            JSONArray seed = history.getJSONArray("checks").getJSONArray(i);
            JSONObject invoice = invoices.getJSONObject(seed.getIntValue(0));
            record(history.getString("device_token"), history.getString("user_id"),
                    now - Math.round(seed.getDoubleValue(1) * 86400), rows(invoice, "发票真实有效"));
        }
    }

    static void register(Backend backend) {
        InvoiceApi api = new InvoiceApi(backend);
        backend.on("get_open_province", api::provinces);
        backend.on("get_invoice_info", api::invoiceInfo);
        backend.on("get_fp_yzm", api::refreshCaptcha);
        backend.on("fpzwcx", api::check);
        backend.on("get_fp_history", api::history);
        backend.on("download_fp_info", api::download);
    }

    private Object provinces(Backend.Request request) {
        JSONArray provinces = backend.data.getJSONArray("invoice_provinces");
        if (provinces == null || provinces.isEmpty()) {
            return Backend.error(10000, "暂未开通发票查验");
        }
        JSONObject answer = Backend.ok();
        answer.put("info", "目前已开通" + String.join("、", provinces.toJavaList(String.class)) + "的发票查验");
        return answer;
    }

    /** What the invoices of a code ask for, one entry a type, and a new captcha for the check. */
    private Object invoiceInfo(Backend.Request request) {
        String code = request.get("fpCode").trim();
        JSONArray kinds = new JSONArray();
        List<String> types = new ArrayList<String>();
        for (int i = 0; i < invoices.size(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            if (invoice.getString("invoice_code").equals(code) && !types.contains(invoice.getString("type"))) {
                types.add(invoice.getString("type"));
                JSONObject kind = new JSONObject(true);
                kind.put("invoice_code", code);
                kind.put("invoice_no", "");
                kind.put("invoice_type", invoice.getString("type"));
                kind.put("tax_type", invoice.getString("tax_type"));
                kind.put("web_url", "http://www.invoice-service.example/fp/fp/fpzwcx");
                kind.put("yzm_url", "_runtime/yzm/");
                kind.put("invoice_pwd", "0");
                kind.put("sales_code", "0");
                kind.put("price", "1");
                kind.put("fp_date", "1");
                kind.put("identify_code", invoice.getString("check_code").isEmpty() ? "0" : "1");
                kinds.add(kind);
            }
        }
        if (kinds.isEmpty()) {
            JSONObject answer = Backend.error(1, "未查到该发票代码");
            answer.put("info", code.isEmpty() ? "未识别出发票代码，请手动输入" : "未查到该发票代码，请核对后重新输入");
            return answer;
        }
        String name = "yzm" + backend.newId();
        JSONObject captcha = new JSONObject(true);
        captcha.put("code", code);
        captcha.put("answer", newAnswer());
        captchas.put(name, captcha);
        backend.on(name + ".png", image -> png(captcha.getString("answer")));
        JSONObject answer = Backend.ok();
        answer.put("yzm", name);
        answer.put("info", kinds);
        return answer;
    }

    private Object refreshCaptcha(Backend.Request request) {
        JSONObject captcha = captchas.getJSONObject(request.get("yzm_name"));
        if (captcha == null) {
            return Backend.error(1, "验证码已失效，请重新查询");
        }
        captcha.put("answer", newAnswer());
        return Backend.ok();
    }

    /** The check: the captcha of the code's last lookup, then the invoice and the values typed. */
    private Object check(Backend.Request request) {
        String code = request.get("FP_DM");
        String number = request.get("FPHM");
        if (code.isEmpty() || number.isEmpty()) {
            return failure("发票代码和发票号码不能为空");
        }
        JSONObject captcha = null;
        for (String name : captchas.keySet()) {
            if (captchas.getJSONObject(name).getString("code").equals(code)) {
                captcha = captchas.getJSONObject(name);
            }
        }
        if (captcha != null) {
            String expected = captcha.getString("answer");
            captcha.put("answer", newAnswer());
            if (!expected.equals(request.get("yzm_url").trim())) {
                return failure("验证码错误，请重新输入");
            }
        }
        JSONObject invoice = null;
        for (int i = 0; i < invoices.size(); i++) {
            JSONObject candidate = invoices.getJSONObject(i);
            if (candidate.getString("invoice_code").equals(code) && candidate.getString("invoice_no").equals(number)) {
                invoice = candidate;
            }
        }
        String result = invoice == null ? "查无此票" : mismatch(invoice, request);
        JSONObject rows;
        if (invoice == null) {
            rows = new JSONObject(true);
            rows.put("发票代码", code);
            rows.put("发票号码", number);
            rows.put("开票日期", request.get("fp_date"));
            rows.put("开票金额", request.get("price"));
            rows.put("查询结果", result);
        } else {
            rows = rows(invoice, result == null ? "发票真实有效" : result);
        }
        record(request.get("device_token"), request.get("user_id"), System.currentTimeMillis() / 1000, rows);
        JSONObject answer = Backend.ok();
        if (result != null) {
            answer.put("message", result);
            return answer;
        }
        JSONArray info = new JSONArray();
        for (String key : rows.keySet()) {
            JSONObject row = new JSONObject();
            row.put(key, rows.get(key));
            info.add(row);
        }
        answer.put("message", "");
        answer.put("info", info);
        return answer;
    }

    /** The first value typed that differs from the record, as the result; null when all agree. */
    private static String mismatch(JSONObject invoice, Backend.Request request) {
        if (request.params.containsKey("invoice_type") && !invoice.getString("type").equals(request.get("invoice_type"))) {
            return "查验不一致：发票种类与记录不符";
        }
        if (request.params.containsKey("fp_date") && !invoice.getString("date").equals(request.get("fp_date"))) {
            return "查验不一致：开票日期与记录不符";
        }
        if (request.params.containsKey("price") && !sameAmount(invoice.getString("amount"), request.get("price"))) {
            return "查验不一致：开票金额与记录不符";
        }
        if (!invoice.getString("check_code").isEmpty() && !invoice.getString("check_code").equals(request.get("identify_code"))) {
            return "查验不一致：识别码与记录不符";
        }
        if (request.params.containsKey("anhui_city") && !invoice.getString("city").equals(request.get("anhui_city"))) {
            return "查验不一致：所属城市与记录不符";
        }
        return null;
    }

    private Object history(Backend.Request request) {
        JSONObject answer = Backend.page(request, checksOf(request));
        answer.put("info", answer.remove("items"));
        return answer;
    }

    /** Writes the device's checks since the time asked as a CSV file and names it. */
    private Object download(Backend.Request request) {
        List<JSONObject> found = checksOf(request);
        if (found.isEmpty()) {
            JSONObject answer = Backend.error(10000, "没有数据可下载");
            answer.put("csvName", "");
            return answer;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        StringBuilder csv = new StringBuilder("\uFEFF查验时间,发票代码,发票号码,发票种类,开票日期,开票金额,查询结果\r\n");
        for (JSONObject check : found) {
            JSONObject rows = JSONObject.parseObject(check.getString("content"));
            csv.append(format.format(new Date(check.getLongValue("time") * 1000)));
            for (String key : new String[] {"发票代码", "发票号码", "发票种类", "开票日期", "开票金额", "查询结果"}) {
                String value = rows.getString(key) == null ? "" : rows.getString(key);
                csv.append(',').append(value.contains(",") ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
            }
            csv.append("\r\n");
        }
        String name = "fp_history_" + backend.newId() + ".csv";
        byte[] bytes = csv.toString().getBytes(StandardCharsets.UTF_8);
        backend.on(name, file -> bytes);
        JSONObject answer = Backend.ok();
        answer.put("csvName", "_runtime/csv/" + name);
        return answer;
    }

    /** The device's checks made at or after the time asked (in seconds), newest first. */
    private List<JSONObject> checksOf(Backend.Request request) {
        long since = 0;
        try {
            since = Long.parseLong(request.get("time"));
        } catch (NumberFormatException e) {
            // no time given: every check
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < checks.size(); i++) {
            JSONObject check = checks.getJSONObject(i);
            if (check.getString("device_token").equals(request.get("device_token")) && check.getLongValue("time") >= since) {
                JSONObject item = new JSONObject(true);
                item.put("content", check.getString("content"));
                item.put("time", check.getString("time"));
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return found;
    }

    private void record(String deviceToken, String userId, long time, JSONObject rows) {
        JSONObject check = new JSONObject(true);
        check.put("device_token", deviceToken);
        check.put("user_id", userId);
        check.put("time", String.valueOf(time));
        check.put("content", rows.toJSONString());
        checks.add(check);
    }

    /** The result rows of a check of an invoice on record, in the order they are shown. */
    private static JSONObject rows(JSONObject invoice, String result) {
        JSONObject rows = new JSONObject(true);
        rows.put("发票代码", invoice.getString("invoice_code"));
        rows.put("发票号码", invoice.getString("invoice_no"));
        rows.put("发票种类", invoice.getString("type"));
        rows.put("开票日期", invoice.getString("date"));
        rows.put("开票金额", invoice.getString("amount"));
        rows.put("销方名称", invoice.getString("sales_name"));
        rows.put("购方名称", invoice.getString("buyer_name"));
        rows.put("查询结果", result);
        return rows;
    }

    private static boolean sameAmount(String recorded, String typed) {
        try {
            return new BigDecimal(recorded).compareTo(new BigDecimal(typed.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A failed check: the reason as the one row the app shows in a toast. */
    private static JSONObject failure(String reason) {
        JSONObject answer = Backend.error(1, reason);
        JSONArray info = new JSONArray();
        JSONObject row = new JSONObject();
        row.put("message", reason);
        info.add(row);
        answer.put("info", info);
        return answer;
    }

    private String newAnswer() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    /** The captcha image: its digits drawn dark on a light ground. */
    private static byte[] png(String answer) {
        int scale = 5;
        BufferedImage image = new BufferedImage(answer.length() * 4 * scale + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, new Color(0xE8F0FA).getRGB());
            }
        }
        for (int i = 0; i < answer.length(); i++) {
            int glyph = DIGITS[answer.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if ((glyph >> (14 - cell) & 1) == 0) {
                    continue;
                }
                int left = (1 + i * 4 + cell % 3) * scale;
                int top = (1 + cell / 3) * scale;
                for (int x = left; x < left + scale; x++) {
                    for (int y = top; y < top + scale; y++) {
                        image.setRGB(x, y, new Color(0x1F3A6E).getRGB());
                    }
                }
            }
        }
        return Backend.encode(image, "png");
    }
}
