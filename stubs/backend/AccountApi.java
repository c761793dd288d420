// Part of the backend stand-in: the answers for one area of the app. This one keeps the accounts:
// verification codes (kept in the outbox data["sms_outbox"], as a phone would receive them),
// register, login by phone or by a QQ / Weibo account, passwords, phone binding, name, avatar and
// logout, and serves the avatars and the QQ / Weibo profile pictures.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.UUID;

class AccountApi {

    static void register(Backend backend) {
        JSONArray outbox = new JSONArray();
        backend.data.put("sms_outbox", outbox);
        Random random = new Random();

        // type 1 registers a new phone, 2 resets the password of a known one, 3 binds a phone to
        // the logged-in account.
        backend.on("get_verification_code", request -> {
            String phone = request.get("phone_number");
            String type = request.get("type");
            if (!phone.matches("1\\d{10}")) {
                return Backend.error(1302, "手机号格式不正确");
            }
            if (!type.equals("2") && byPhone(backend, phone) != null) {
                return Backend.error(1302, "该手机号已注册");
            }
            if (type.equals("2") && byPhone(backend, phone) == null) {
                return Backend.error(1305, "该手机号未注册");
            }
            JSONObject sms = new JSONObject(true);
            sms.put("phone_number", phone);
            sms.put("type", type);
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            outbox.add(sms);
            JSONObject answer = Backend.ok();
            answer.put("phone_number", phone);
            return answer;
        });

        backend.on("register", request -> {
            String phone = request.get("phone_number");
            if (!codeSent(outbox, phone, "1", request.get("virification_code"))) {
                return Backend.error(1301, "验证码错误");
            }
            if (byPhone(backend, phone) != null) {
                return Backend.error(1302, "该手机号已注册");
            }
            if (request.get("user_name").isEmpty() || request.get("password").isEmpty()) {
                return Backend.error(1501, "注册信息不完整");
            }
            JSONObject user = new JSONObject(true);
            user.put("user_id", newUserId(backend));
            user.put("phone", phone);
            user.put("user_name", request.get("user_name"));
            user.put("password", request.get("password"));
            user.put("sex", request.get("sex"));
            user.put("identity", request.get("identity"));
            backend.users.put(user.getString("user_id"), user);
            JSONObject answer = Backend.ok();
            answer.put("user_id", user.getString("user_id"));
            return answer;
        });

        // flag 1 is a phone and password; 2 (QQ) and 4 (Weibo) name the account on that site, whose
        // first login creates the user. The login the app then reports to .../userCenter/ names a
        // known user by phone or name.
        backend.on("user_login", request -> {
            String account = request.get("account_number");
            String flag = request.get("flag");
            if (request.path.contains("/userCenter/")) {
                return byPhone(backend, account) != null || byField(backend, "user_name", request.get("user_name")) != null
                        ? Backend.ok() : Backend.error(9, "登录失败");
            }
            JSONObject user = flag.equals("1") ? byPhone(backend, account) : byField(backend, "account_" + flag, account);
            if (flag.equals("1") && (user == null || !request.get("password").equals(user.getString("password")))) {
                return Backend.error(1303, "手机号或者密码错误");
            }
            if (user == null) {
                if (account.isEmpty()) {
                    return Backend.error(9, "登录失败");
                }
                user = new JSONObject(true);
                user.put("user_id", newUserId(backend));
                user.put("phone", "");
                user.put("user_name", request.get("user_name"));
                user.put("sex", request.get("sex").equals("1") ? "1" : "2");
                user.put("identity", "1");
                user.put("account_" + flag, account);
                backend.users.put(user.getString("user_id"), user);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            backend.tokens.put(token, user.getString("user_id"));
            JSONObject answer = Backend.ok();
            answer.put("user_id", user.getString("user_id"));
            answer.put("access_token", token);
            answer.put("expires_in", "7200");
            answer.put("user_name", user.getString("user_name"));
            answer.put("phone_number", user.getString("phone"));
            answer.put("sex", "1".equals(user.getString("sex")) ? "男" : "2".equals(user.getString("sex")) ? "女" : "");
            answer.put("identity", user.getString("identity"));
            answer.put("pic", user.containsKey("pic") ? user.getString("pic") : "");
            return answer;
        });

        backend.on("forget_password", request -> {
            JSONObject user = byPhone(backend, request.get("phone_number"));
            if (user == null) {
                return Backend.error(1305, "该手机号未注册");
            }
            if (!codeSent(outbox, request.get("phone_number"), "2", request.get("virification_code"))) {
                return Backend.error(1301, "验证码错误");
            }
            user.put("password", request.get("password"));
            return Backend.ok();
        });

        backend.on("update_password", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            if (!request.get("old_password").equals(user.getString("password"))) {
                return Backend.error(1306, "原密码错误");
            }
            user.put("password", request.get("new_password"));
            return Backend.ok();
        });

        backend.on("logout", request -> {
            if (backend.user(request) == null) {
                return Backend.notLoggedIn();
            }
            backend.tokens.remove(request.get("access_token"));
            return Backend.ok();
        });

        backend.on("bind_telphone", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            String phone = request.get("phone_number");
            if (!codeSent(outbox, phone, "3", request.get("virification_code"))) {
                return Backend.error(1301, "无效的验证码");
            }
            if (byPhone(backend, phone) != null) {
                return Backend.error(1302, "该手机号已注册");
            }
            user.put("phone", phone);
            return Backend.ok();
        });

        backend.on("update_username", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            if (request.get("user_name").trim().isEmpty()) {
                return Backend.error(9, "请填写姓名");
            }
            user.put("user_name", request.get("user_name"));
            return Backend.ok();
        });

        // The upload names its user by user_id; the file is kept and served at the url answered (a
        // seeded avatar that was never uploaded is drawn).
        backend.on("file_upload_for_app.jsp", request -> {
            JSONObject user = backend.users.get(request.get("user_id"));
            byte[] file = request.files.get("file");
            if (user == null || file == null || file.length == 0) {
                return Backend.error(9, "上传失败");
            }
            String url = "/upload/avatar/" + user.getString("user_id") + "/" + backend.newId() + "/avatar.jpg";
            user.put("pic", url);
            user.put("pic_file", file);
            JSONObject answer = Backend.ok();
            answer.put("url", url);
            return answer;
        });
        backend.on("avatar.jpg", request -> {
            for (JSONObject user : backend.users.values()) {
                if (user.containsKey("pic") && request.path.endsWith(user.getString("pic"))) {
                    return user.containsKey("pic_file") ? user.getBytes("pic_file") : picture(request.path);
                }
            }
            return Backend.error(404, "no such file");
        });

        // The profile pictures of QQ (.../qqapp/<app>/<openid>/100) and Weibo (.../<uid>/180/0/1).
        backend.on("100", request -> picture(request.path));
        backend.on("1", request -> picture(request.path));
    }

    /** A fresh id: the backend's ids may meet the ids of seeded users. */
    private static String newUserId(Backend backend) {
        String id = backend.newId();
        while (backend.users.containsKey(id)) {
            id = backend.newId();
        }
        return id;
    }

    private static JSONObject byPhone(Backend backend, String phone) {
        return phone.isEmpty() ? null : byField(backend, "phone", phone);
    }

    private static JSONObject byField(Backend backend, String key, String value) {
        for (JSONObject user : backend.users.values()) {
            if (value.equals(user.getString(key))) {
                return user;
            }
        }
        return null;
    }

    /** Whether the code is the last one sent to the phone for that purpose. */
    private static boolean codeSent(JSONArray outbox, String phone, String type, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JSONObject sms = outbox.getJSONObject(i);
            if (sms.getString("phone_number").equals(phone) && sms.getString("type").equals(type)) {
                return sms.getString("code").equals(code);
            }
        }
        return false;
    }

    /** A face in one colour, derived from the address it is asked for. */
    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(path.hashCode() & 0xffffff));
        graphics.fillOval(0, 0, 100, 100);
        graphics.dispose();
        return Backend.encode(image, "jpg");
    }
}
