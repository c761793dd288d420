// Part of the backend stand-in: the answers for one area of the app. This one serves the main
// screen: the province's service address, the city list, the home banners with their images, the
// reservation hint, and the version check with its update package.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

class MainApi {

    /** The update package the version check offers: the app's own package as the build packs it. */
    static final String PACKAGE = "target/resources.ap_";

    static void register(Backend backend) {
        JSONObject data = backend.data;
        backend.on("get_province_url", request -> {
            JSONObject province = Backend.first(data.getJSONArray("provinces"), "name", request.get("province"));
            if (province == null) {
                return Backend.error(10000, "暂无数据");
            }
            JSONObject answer = Backend.ok();
            answer.put("url", province.getString("url"));
            return answer;
        });
        backend.on("get_city_list", request -> {
            JSONArray cities = data.getJSONArray("cities");
            if (cities == null || cities.isEmpty()) {
                return Backend.error(10000, "暂无数据");
            }
            // Copies, so that no city is written twice as a fastjson "$ref".
            JSONObject current = Backend.first(cities, "name", request.get("city_name"));
            JSONObject answer = Backend.ok();
            answer.put("default", Backend.first(cities, "default", "true").clone());
            answer.put("current", current == null ? new JSONObject() : current.clone());
            JSONArray items = new JSONArray();
            for (int i = 0; i < cities.size(); i++) {
                items.add(cities.getJSONObject(i).clone());
            }
            answer.put("items", items);
            return answer;
        });
        backend.on("get_home_banner", request -> {
            // Each banner shows a tax-helper article: its title, office and page.
            JSONArray items = new JSONArray();
            for (Object item : Backend.array(data, "banners")) {
                JSONObject banner = (JSONObject) item;
                JSONObject article = Backend.first(Backend.array(data, "helper_articles"), "article_id", banner.getString("article_id"));
                if (article != null && banner.getString("city_id").equals(request.get("city_id"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("article_id", article.getString("article_id"));
                    row.put("title", article.getString("title"));
                    row.put("tax_name", article.getString("tax_name"));
                    row.put("url", HelperApi.PAGES + "helper_article.jsp?article_id=" + article.getString("article_id"));
                    row.put("img_url", banner.getString("img_url"));
                    items.add(row);
                }
            }
            return Backend.items(items, "暂无数据");
        });
        for (Object banner : Backend.array(data, "banners")) {
            String image = ((JSONObject) banner).getString("img_url");
            backend.on(image.substring(image.lastIndexOf('/') + 1), request -> picture((JSONObject) banner));
        }
        backend.on("get_reservation_message", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            // A pending booking tomorrow sets reservation_tomorrow; one today with fewer than 20
            // pending bookings ahead of it at its office sets reservation_tw.
            String today = LocalDate.now().toString();
            String tomorrow = LocalDate.now().plusDays(1).toString();
            JSONObject answer = Backend.ok();
            answer.put("reservation_tomorrow", "0");
            answer.put("reservation_tw", "0");
            for (Object item : Backend.array(data, "order_bookings")) {
                JSONObject booking = (JSONObject) item;
                if (!booking.getString("user_id").equals(user.getString("user_id")) || !"1".equals(booking.getString("status"))) {
                    continue;
                }
                if (tomorrow.equals(booking.getString("date"))) {
                    answer.put("reservation_tomorrow", "1");
                } else if (today.equals(booking.getString("date")) && ahead(data, booking) < 20) {
                    answer.put("reservation_tw", "1");
                }
            }
            return answer;
        });
        backend.on("app_version_check", request -> {
            JSONObject version = data.getJSONObject("version");
            if (version.getIntValue("version_code") <= request.getInt("version_id", 0)) {
                return Backend.error(10000, "已是最新版本");
            }
            JSONObject update = new JSONObject(true);
            update.put("version_description", version.getString("description"));
            update.put("force_update_flag", version.getIntValue("force_update_flag"));
            update.put("update_url", "http://global.example/Itaxer/download/" + version.getString("file"));
            JSONObject answer = Backend.ok();
            answer.put("version", update);
            return answer;
        });
        backend.on(data.getJSONObject("version").getString("file"), request -> {
            try {
                return Files.readAllBytes(Paths.get(PACKAGE));
            } catch (IOException e) {
                return Backend.error(404, "no package");
            }
        });
    }

    /** The pending bookings at the booking's office that day with a lower number. */
    private static int ahead(JSONObject data, JSONObject booking) {
        int count = 0;
        for (Object item : Backend.array(data, "order_bookings")) {
            JSONObject other = (JSONObject) item;
            if (other.getString("tax_id").equals(booking.getString("tax_id")) && other.getString("date").equals(booking.getString("date"))
                    && "1".equals(other.getString("status"))
                    && other.getString("reservation_number").compareTo(booking.getString("reservation_number")) < 0) {
                count++;
            }
        }
        return count;
    }

    /** The banner's picture: a band in its colour, drawn for each request. */
    private static byte[] picture(JSONObject banner) {
        BufferedImage image = new BufferedImage(640, 280, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        Color color = Color.decode(banner.getString("color"));
        graphics.setPaint(new GradientPaint(0, 0, color, 640, 280, color.darker()));
        graphics.fillRect(0, 0, 640, 280);
        graphics.setColor(Color.WHITE);
        graphics.fillOval(480, 60, 120, 120);
        graphics.dispose();
        return Backend.encode(image, "png");
    }
}
