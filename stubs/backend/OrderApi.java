// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Reservations: offices with their services and queues, guidance categories and articles, the
 * bookable days and slots (places per slot less the bookings that hold them), each user's bookings
 * and their states, reminders, and the sample forms with the mails that would send them.
 */
class OrderApi {

    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(Backend backend) {
        OrderApi api = new OrderApi(backend);
        backend.on("reservation_tax_list", api::taxList);
        backend.on("reservation_item_list", api::itemList);
        backend.on("reservation_item_category", api::categories);
        backend.on("reservation_article_list", api::articles);
        backend.on("reservation_interval_list", api::intervals);
        backend.on("reservation_submit", api::submit);
        backend.on("reservation_notice", request -> {
            JSONObject answer = Backend.ok();
            answer.put("notice", backend.data.getString("order_notice"));
            return answer;
        });
        backend.on("reservation_status_list", api::statusList);
        backend.on("reservation_finish", request -> api.changeState(request, "1", "2"));
        backend.on("reservation_comments", api::comment);
        backend.on("reservation_cannel", request -> api.changeState(request, "1", "5"));
        backend.on("check_reservation_remind_list", api::remindList);
        backend.on("get_reservation_remind_detail", api::remindDetail);
        backend.on("get_sample_img", api::sampleImages);
        backend.on("send_sample_form", api::sendSampleForm);
        for (JSONObject article : list(backend.data, "order_articles")) {
            backend.on("article_" + article.getString("article_id") + ".html", request ->
                    "<html><body><h3>" + article.getString("title") + "</h3><p>" + article.getString("content")
                            + "</p></body></html>");
        }
        JSONObject forms = backend.data.getJSONObject("order_sample_forms");
        for (String itemId : forms == null ? new ArrayList<String>() : forms.keySet()) {
            JSONArray names = forms.getJSONArray(itemId);
            for (int i = 0; i < names.size(); i++) {
                final int number = i + 1;
                backend.on(names.getString(i), request -> png(240, 320, number));
            }
        }
        // Seeded bookings without a date are dated the day the server starts.
        for (JSONObject booking : list(backend.data, "order_bookings")) {
            if (!booking.containsKey("date")) {
                booking.put("date", LocalDate.now().toString());
            }
        }
    }

    private final Backend backend;

    private OrderApi(Backend backend) {
        this.backend = backend;
    }

    static List<JSONObject> list(JSONObject data, String key) {
        JSONArray array = Backend.array(data, key);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private JSONObject office(String taxId) {
        for (JSONObject office : list(backend.data, "order_offices")) {
            if (office.getString("tax_id").equals(taxId)) {
                return office;
            }
        }
        return null;
    }

    private JSONObject item(JSONObject office, String itemId) {
        for (JSONObject item : list(office, "items")) {
            if (item.getString("item_id").equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    /** The office holding a service, or null. */
    private JSONObject officeOfItem(String itemId) {
        for (JSONObject office : list(backend.data, "order_offices")) {
            if (item(office, itemId) != null) {
                return office;
            }
        }
        return null;
    }

    /** The working days from tomorrow on that can be booked. */
    private List<LocalDate> bookableDays() {
        List<LocalDate> days = new ArrayList<LocalDate>();
        LocalDate day = LocalDate.now();
        while (days.size() < backend.data.getIntValue("order_booking_days")) {
            day = day.plusDays(1);
            if (day.getDayOfWeek().getValue() <= 5) {
                days.add(day);
            }
        }
        return days;
    }

    private List<String> slotTimes() {
        return backend.data.getJSONArray("order_slot_times").toJavaList(String.class);
    }

    /** Places of a slot less the bookings (cancelled ones aside) that hold it. */
    private int left(String taxId, JSONObject item, String date, String time) {
        int slot = slotTimes().indexOf(time);
        if (slot < 0) {
            return 0;
        }
        int left = item.getJSONArray("places").getIntValue(slot);
        for (JSONObject booking : list(backend.data, "order_bookings")) {
            if (booking.getString("tax_id").equals(taxId) && booking.getString("item_id").equals(item.getString("item_id"))
                    && booking.getString("date").equals(date) && booking.getString("time").equals(time)
                    && !booking.getString("status").equals("5")) {
                left--;
            }
        }
        return left;
    }

    private int leftInAllDays(String taxId, JSONObject item) {
        int left = 0;
        for (LocalDate day : bookableDays()) {
            for (String time : slotTimes()) {
                left += Math.max(0, left(taxId, item, day.toString(), time));
            }
        }
        return left;
    }

    /** Pending bookings whose day has passed are expired. */
    private List<JSONObject> bookingsOf(String userId) {
        List<JSONObject> bookings = new ArrayList<JSONObject>();
        for (JSONObject booking : list(backend.data, "order_bookings")) {
            if (booking.getString("status").equals("1") && LocalDate.parse(booking.getString("date")).isBefore(LocalDate.now())) {
                booking.put("status", "4");
            }
            if (booking.getString("user_id").equals(userId)) {
                bookings.add(0, booking);
            }
        }
        return bookings;
    }

    /** Booking is refused in a month where more than two of the user's bookings expired. */
    private boolean canBook(String userId) {
        int expired = 0;
        String month = LocalDate.now().toString().substring(0, 7);
        for (JSONObject booking : bookingsOf(userId)) {
            if (booking.getString("status").equals("4") && booking.getString("date").startsWith(month)) {
                expired++;
            }
        }
        return expired <= 2;
    }

    private Object taxList(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        String now = LocalTime.now().toString().substring(0, 5);
        String nowTime = "";
        for (String time : slotTimes()) {
            if (time.substring(0, 5).compareTo(now) <= 0 && time.substring(6).compareTo(now) > 0) {
                nowTime = time;
            }
        }
        JSONArray items = new JSONArray();
        for (JSONObject office : list(backend.data, "order_offices")) {
            if (!office.getString("city_id").equals(request.get("city_id"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[] {"tax_id", "tax_name", "address", "latitude", "longitude"}) {
                row.put(key, office.get(key));
            }
            row.put("nowTime", nowTime);
            JSONArray events = new JSONArray();
            for (JSONObject item : list(office, "items")) {
                JSONObject event = new JSONObject(true);
                for (String key : new String[] {"item_id", "reservation_name", "winnum", "dealnum", "waitnum"}) {
                    event.put(key, item.getString(key));
                }
                event.put("leftnum", String.valueOf(leftInAllDays(office.getString("tax_id"), item)));
                events.add(event);
            }
            row.put("events", events);
            items.add(row);
        }
        JSONObject answer = Backend.ok();
        answer.put("can_reservation", canBook(user.getString("user_id")) ? "1" : "0");
        answer.put("items", items);
        return answer;
    }

    private Object itemList(Backend.Request request) {
        JSONObject office = office(request.get("tax_id"));
        if (office == null) {
            return Backend.error(10000, "暂无数据");
        }
        JSONArray items = new JSONArray();
        for (JSONObject item : list(office, "items")) {
            JSONObject row = new JSONObject(true);
            row.put("item_id", item.getString("item_id"));
            row.put("reservation_name", item.getString("reservation_name"));
            row.put("remarks", item.getString("remarks"));
            row.put("event_can_reservation", leftInAllDays(office.getString("tax_id"), item) > 0 ? "1" : "0");
            items.add(row);
        }
        JSONObject answer = Backend.ok();
        answer.put("items", items);
        return answer;
    }

    private Object categories(Backend.Request request) {
        List<JSONObject> all = list(backend.data, "order_categories");
        JSONArray items = new JSONArray();
        for (JSONObject category : all) {
            if (category.getString("item_id").equals(request.get("item_id"))
                    && category.getString("parent_id").equals(request.get("category_id"))) {
                boolean hasChild = false;
                for (JSONObject other : all) {
                    hasChild |= other.getString("parent_id").equals(category.getString("category_id"));
                }
                JSONObject row = new JSONObject(true);
                row.put("category_id", category.getString("category_id"));
                row.put("title", category.getString("title"));
                row.put("has_child", hasChild ? "1" : "0");
                items.add(row);
            }
        }
        return Backend.items(items, "暂无数据");
    }

    /** Whether a category is the given one or lies under it ("0" is the root of all). */
    private boolean under(String categoryId, String ancestor) {
        while (categoryId != null && !categoryId.equals(ancestor)) {
            String parent = null;
            for (JSONObject category : list(backend.data, "order_categories")) {
                if (category.getString("category_id").equals(categoryId)) {
                    parent = category.getString("parent_id");
                }
            }
            categoryId = categoryId.equals("0") ? null : parent;
        }
        return categoryId != null;
    }

    private Object articles(Backend.Request request) {
        JSONArray items = new JSONArray();
        for (JSONObject article : list(backend.data, "order_articles")) {
            if (!under(article.getString("category_id"), request.get("category_id"))) {
                continue;
            }
            JSONObject office = null;
            for (JSONObject category : list(backend.data, "order_categories")) {
                if (category.getString("category_id").equals(article.getString("category_id"))) {
                    office = officeOfItem(category.getString("item_id"));
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("category_id", article.getString("category_id"));
            row.put("article_id", article.getString("article_id"));
            row.put("title", article.getString("title"));
            row.put("content", article.getString("content"));
            row.put("tax_name", office == null ? "" : office.getString("tax_name"));
            row.put("url", "/order/article_" + article.getString("article_id") + ".html");
            items.add(row);
        }
        return Backend.items(items, "暂无数据");
    }

    private Object intervals(Backend.Request request) {
        JSONObject office = office(request.get("tax_id"));
        JSONObject item = office == null ? null : item(office, request.get("item_id"));
        if (item == null) {
            return Backend.error(10000, "暂无数据");
        }
        JSONArray items = new JSONArray();
        for (LocalDate day : bookableDays()) {
            JSONArray slots = new JSONArray();
            for (String time : slotTimes()) {
                JSONObject slot = new JSONObject(true);
                slot.put("time", time);
                slot.put("left", String.valueOf(Math.max(0, left(office.getString("tax_id"), item, day.toString(), time))));
                slots.add(slot);
            }
            JSONObject row = new JSONObject(true);
            row.put("date", day.toString());
            row.put("day", WEEK_DAYS[day.getDayOfWeek().getValue() - 1]);
            row.put("time_slot", slots);
            items.add(row);
        }
        JSONObject answer = Backend.ok();
        answer.put("items", items);
        return answer;
    }

    private Object submit(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONObject office = office(request.get("tax_id"));
        JSONObject item = office == null ? null : item(office, request.get("item_id"));
        if (item == null) {
            return Backend.error(10001, "预约业务不存在");
        }
        if (request.get("taxpayer_name").isEmpty()) {
            return Backend.error(10001, "请填写企业名称");
        }
        if (!canBook(user.getString("user_id"))) {
            return Backend.error(10001, "您本月无法预约");
        }
        String date = request.get("day");
        String time = request.get("time");
        boolean bookable = false;
        for (LocalDate day : bookableDays()) {
            bookable |= day.toString().equals(date);
        }
        if (!bookable || !slotTimes().contains(time)) {
            return Backend.error(10001, "该时段不可预约");
        }
        if (left(office.getString("tax_id"), item, date, time) <= 0) {
            return Backend.error(10001, "该时段已约满，请选择其他时段");
        }
        int number = 1;
        for (JSONObject booking : list(backend.data, "order_bookings")) {
            if (booking.getString("tax_id").equals(office.getString("tax_id")) && booking.getString("date").equals(date)) {
                number++;
            }
        }
        JSONObject booking = new JSONObject(true);
        booking.put("reservation_id", backend.newId());
        booking.put("user_id", user.getString("user_id"));
        booking.put("tax_id", office.getString("tax_id"));
        booking.put("item_id", item.getString("item_id"));
        booking.put("date", date);
        booking.put("time", time);
        booking.put("taxpayer_name", request.get("taxpayer_name"));
        booking.put("reservation_number", String.format("A%03d", number));
        booking.put("deal_code", date.replace("-", "") + booking.getString("reservation_id"));
        booking.put("status", "1");
        booking.put("evaluate_status", "");
        booking.put("category_id", request.get("category_id"));
        Backend.array(backend.data, "order_bookings").add(booking);
        LocalDate day = LocalDate.parse(date);
        JSONObject answer = Backend.ok();
        answer.put("reservation_id", booking.getString("reservation_id"));
        answer.put("reservation_number", booking.getString("reservation_number"));
        answer.put("date", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
        answer.put("time", time);
        return answer;
    }

    private Object statusList(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject booking : bookingsOf(user.getString("user_id"))) {
            JSONObject office = office(booking.getString("tax_id"));
            JSONObject row = new JSONObject(true);
            row.put("reservation_id", booking.getString("reservation_id"));
            row.put("tax_name", office.getString("tax_name"));
            row.put("item_name", item(office, booking.getString("item_id")).getString("reservation_name"));
            row.put("reservation_status", booking.getString("status"));
            row.put("book_time", booking.getString("time"));
            row.put("taxpayer_name", booking.getString("taxpayer_name"));
            row.put("deal_code", booking.getString("deal_code"));
            row.put("date", booking.getString("date"));
            row.put("reservation_number", booking.getString("reservation_number"));
            row.put("reject_reason", booking.getString("reject_reason"));
            row.put("address", office.getString("address"));
            row.put("latitude", office.getString("latitude"));
            row.put("longitude", office.getString("longitude"));
            row.put("evaluate_status", booking.getString("evaluate_status"));
            row.put("datestatus", booking.getString("date").equals(LocalDate.now().toString()) ? "1" : "0");
            row.put("category_id", booking.getString("category_id"));
            rows.add(row);
        }
        return Backend.page(request, rows);
    }

    /** The user's booking named by reservation_id, or null. */
    private JSONObject booking(Backend.Request request, JSONObject user) {
        for (JSONObject booking : bookingsOf(user.getString("user_id"))) {
            if (booking.getString("reservation_id").equals(request.get("reservation_id"))) {
                return booking;
            }
        }
        return null;
    }

    private Object changeState(Backend.Request request, String from, String to) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONObject booking = booking(request, user);
        if (booking == null) {
            return Backend.error(10000, "预约不存在");
        }
        if (!booking.getString("status").equals(from)) {
            return Backend.error(10001, "预约当前状态不能进行此操作");
        }
        booking.put("status", to);
        JSONObject answer = Backend.ok();
        answer.put("message", to.equals("5") ? "预约已取消" : "业务已办理完成");
        return answer;
    }

    private Object comment(Backend.Request request) {
        String pleased = request.get("ispleased");
        if (!pleased.equals("1") && !pleased.equals("2") && !pleased.equals("3")) {
            return Backend.error(10001, "请选择评价");
        }
        Object answer = changeState(request, "2", "3");
        if (((JSONObject) answer).getIntValue("code") == 0) {
            booking(request, backend.user(request)).put("evaluate_status", pleased);
            ((JSONObject) answer).put("message", "评价成功");
        }
        return answer;
    }

    private Object remindList(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONArray items = new JSONArray();
        for (JSONObject remind : list(backend.data, "order_reminds")) {
            if (remind.getString("user_id").equals(user.getString("user_id")) && !remind.getBooleanValue("read")) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[] {"remind_id", "reservation_id", "remind_status", "title", "time"}) {
                    row.put(key, remind.getString(key));
                }
                items.add(0, row);
            }
        }
        return Backend.items(items, "暂无数据");
    }

    /** The details of a reminder and its booking; reading it marks it read. */
    private Object remindDetail(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        for (JSONObject remind : list(backend.data, "order_reminds")) {
            if (remind.getString("user_id").equals(user.getString("user_id"))
                    && remind.getString("remind_id").equals(request.get("remind_id"))) {
                JSONObject booking = booking(request, user);
                if (booking == null) {
                    break;
                }
                remind.put("read", true);
                JSONObject office = office(booking.getString("tax_id"));
                JSONObject forms = backend.data.getJSONObject("order_sample_forms");
                JSONObject answer = Backend.ok();
                answer.put("title", remind.getString("title"));
                answer.put("remind_status", remind.getString("remind_status"));
                answer.put("reservation_no", booking.getString("reservation_number"));
                answer.put("reservation_name", item(office, booking.getString("item_id")).getString("reservation_name"));
                answer.put("tax_name", office.getString("tax_name"));
                answer.put("time", booking.getString("date") + " " + booking.getString("time"));
                answer.put("reason", booking.getString("reject_reason"));
                answer.put("check_form", forms.containsKey(booking.getString("item_id")) ? "1" : "0");
                return answer;
            }
        }
        return Backend.error(10000, "暂无数据");
    }

    private JSONArray sampleForms(JSONObject booking) {
        JSONArray names = backend.data.getJSONObject("order_sample_forms").getJSONArray(booking.getString("item_id"));
        return names == null ? new JSONArray() : names;
    }

    private Object sampleImages(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONObject booking = booking(request, user);
        JSONArray items = new JSONArray();
        for (Object name : booking == null ? new JSONArray() : sampleForms(booking)) {
            JSONObject row = new JSONObject(true);
            row.put("img_url", "/order/" + name);
            items.add(row);
        }
        return Backend.items(items, "暂无样表");
    }

    /** Records the mail it would send in "order_outbox". */
    private Object sendSampleForm(Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        String address = request.get("email_addr");
        if (!address.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return Backend.error(10001, "邮箱格式不正确");
        }
        JSONObject booking = booking(request, user);
        if (booking == null || sampleForms(booking).isEmpty()) {
            return Backend.error(10000, "暂无样表");
        }
        JSONObject mail = new JSONObject(true);
        mail.put("to", address);
        mail.put("reservation_id", booking.getString("reservation_id"));
        mail.put("attachments", sampleForms(booking));
        Backend.array(backend.data, "order_outbox").add(mail);
        JSONObject answer = Backend.ok();
        answer.put("message", "样表已发送到 " + address);
        return answer;
    }

    /** A grey picture with a dark band for each sample form number. */
    static byte[] png(int width, int height, int number) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean band = y > 20 && y < 20 + number * 30 && (y - 20) % 30 < 20 && x > 20 && x < width - 20;
                image.setRGB(x, y, band ? 0x3c3c3c : 0xebebeb);
            }
        }
        return Backend.encode(image, "png");
    }
}
