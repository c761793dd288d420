// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: each user's opinions (suggestions and the private messages sent to tax chat accounts)
 * with their category, read state and the office's reply. A reply not yet seen is unread;
 * opening the opinion reads it.
 */
class FeedbackApi {

    static void register(Backend backend) {
        JSONArray opinions = backend.data.getJSONArray("opinions");

        backend.on("feed_back", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            if (request.get("content").trim().isEmpty()) {
                return Backend.error(10002, "反馈内容不能为空");
            }
            opinion(backend, user, "建议反馈", request.get("content")).put("province", request.get("province"));
            return Backend.ok();
        });

        backend.on("get_opinion_list", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject opinion : Backend.find(opinions, "user_id", user.getString("user_id"))) {
                items.add(0, item(opinion));
            }
            return Backend.page(request, items);
        });

        backend.on("get_opinion_detail", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            for (JSONObject opinion : Backend.find(opinions, "user_id", user.getString("user_id"))) {
                if (opinion.getString("opinion_id").equals(request.get("opinion_id"))) {
                    opinion.put("read", true);
                    JSONObject answer = Backend.ok();
                    answer.putAll(item(opinion));
                    return answer;
                }
            }
            return Backend.error(10000, "暂无数据");
        });
    }

    /** Keeps a new opinion of the user, with no reply yet, and gives it back. */
    static JSONObject opinion(Backend backend, JSONObject user, String categoryName, String content) {
        JSONObject opinion = new JSONObject(true);
        opinion.put("opinion_id", backend.newId());
        opinion.put("user_id", user.getString("user_id"));
        opinion.put("category_name", categoryName);
        opinion.put("content", content);
        opinion.put("reply", "");
        opinion.put("read", true);
        opinion.put("ctime", System.currentTimeMillis() / 1000);
        backend.data.getJSONArray("opinions").add(opinion);
        return opinion;
    }

    /** An opinion as the app reads it; is_unread 0 marks a reply not yet read. */
    private static JSONObject item(JSONObject opinion) {
        JSONObject item = new JSONObject(true);
        item.put("opinion_id", opinion.getString("opinion_id"));
        item.put("category_name", opinion.getString("category_name"));
        item.put("title", opinion.getString("content"));
        item.put("ctime", opinion.getLongValue("ctime"));
        item.put("is_unread", opinion.getBooleanValue("read") ? 1 : 0);
        item.put("opinion_content", opinion.getString("content"));
        item.put("opinion_reply", opinion.getString("reply"));
        return item;
    }
}
