// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Tax chat: the accounts, each user's follows with their unread counts, each account's articles by
 * category and its recommendations, and the private messages the accounts receive (kept with the
 * user's opinions, which FeedbackApi lists).
 */
class TaxchatApi {

    /** Where the article pages and pictures live, under the city's domain. */
    static final String PAGES = "/jsp/taxchat/";

    static void register(Backend backend) {
        JSONArray accounts = backend.data.getJSONArray("taxchat_accounts");
        JSONArray follows = backend.data.getJSONArray("taxchat_follows");
        JSONArray categories = backend.data.getJSONArray("taxchat_categories");
        JSONArray articles = backend.data.getJSONArray("taxchat_articles");
        JSONArray recommends = backend.data.getJSONArray("taxchat_recommends");

        backend.on("taxchat_account_added", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONArray items = new JSONArray();
            for (JSONObject follow : Backend.find(follows, "user_id", user.getString("user_id"))) {
                JSONObject item = account(Backend.find(accounts, "taxchat_id", follow.getString("taxchat_id")).get(0));
                item.put("unread_count", follow.getIntValue("unread_count"));
                JSONObject last = null;
                for (JSONObject article : Backend.find(articles, "taxchat_id", follow.getString("taxchat_id"))) {
                    if (last == null || article.getLongValue("ctime") > last.getLongValue("ctime")) {
                        last = article;
                    }
                }
                if (last != null) {
                    item.put("title", last.getString("title"));
                    item.put("publish_time", last.getString("ctime"));
                }
                items.add(item);
            }
            JSONObject answer = Backend.ok();
            answer.put("items", items);
            return answer;
        });

        backend.on("check_taxchat_unread", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            int unread = 0;
            for (JSONObject follow : Backend.find(follows, "user_id", user.getString("user_id"))) {
                unread += follow.getIntValue("unread_count");
            }
            JSONObject answer = Backend.ok();
            answer.put("unread_count", unread);
            return answer;
        });

        backend.on("taxchat_account_list", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONArray items = new JSONArray();
            for (int i = 0; i < accounts.size(); i++) {
                JSONObject item = account(accounts.getJSONObject(i));
                item.put("isadded", follow(follows, user, item.getString("taxchat_id")) == null ? 0 : 1);
                items.add(item);
            }
            JSONObject answer = Backend.ok();
            answer.put("items", items);
            return answer;
        });

        backend.on("add_taxchat_account", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            if (Backend.find(accounts, "taxchat_id", request.get("taxchat_id")).isEmpty()) {
                return Backend.error(10000, "税信号不存在");
            }
            if (follow(follows, user, request.get("taxchat_id")) != null) {
                return Backend.error(10001, "已关注该税信号");
            }
            JSONObject follow = new JSONObject(true);
            follow.put("user_id", user.getString("user_id"));
            follow.put("taxchat_id", request.get("taxchat_id"));
            follow.put("unread_count", 0);
            follows.add(follow);
            return Backend.ok();
        });

        backend.on("cancel_taxchat_account", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONObject follow = follow(follows, user, request.get("taxchat_id"));
            if (follow == null) {
                return Backend.error(10001, "未关注该税信号");
            }
            follows.remove(follow);
            return Backend.ok();
        });

        backend.on("taxchat_article_list", request -> {
            String taxchatId = request.get("taxchat_id");
            String categoryId = request.get("category_id");
            JSONObject user = backend.user(request);
            JSONObject follow = user == null ? null : follow(follows, user, taxchatId);
            if (follow != null) {
                follow.put("unread_count", 0);
            }
            List<String> wanted = new ArrayList<String>();
            wanted.add(categoryId);
            for (int i = 0; i < wanted.size(); i++) {
                for (JSONObject child : Backend.find(categories, "parent_id", wanted.get(i))) {
                    if (child.getString("taxchat_id").equals(taxchatId)) {
                        wanted.add(child.getString("id"));
                    }
                }
            }
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject article : Backend.find(articles, "taxchat_id", taxchatId)) {
                if ("0".equals(categoryId) || wanted.contains(article.getString("category_id"))) {
                    items.add(0, article(article));
                }
            }
            JSONObject answer = Backend.page(request, items);
            if (answer.getIntValue("code") == 0) {
                answer.put("category_id", request.getInt("category_id", -1));
                JSONArray tabs = new JSONArray();
                for (JSONObject category : Backend.find(categories, "parent_id", categoryId)) {
                    if (category.getString("taxchat_id").equals(taxchatId)) {
                        tabs.add(category);
                    }
                }
                answer.put("taxchat_category", tabs);
                if ("0".equals(categoryId)) {
                    answer.put("opinion_category", backend.data.getJSONArray("opinion_categories"));
                }
            }
            return answer;
        });

        backend.on("get_recommend_list", request -> {
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject recommend : Backend.find(recommends, "taxchat_id", request.get("taxchat_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("article_id", recommend.getString("id"));
                item.put("img_url", PAGES + "taxchat_image.jsp?id=" + recommend.getString("id"));
                item.put("title", recommend.getString("title"));
                item.put("content", recommend.getString("content"));
                item.put("ctime", recommend.getLongValue("ctime"));
                JSONArray links = new JSONArray();
                for (Object id : recommend.getJSONArray("article_ids")) {
                    JSONObject article = Backend.find(articles, "article_id", (String) id).get(0);
                    JSONObject link = new JSONObject(true);
                    link.put("article_id", id);
                    link.put("article_title", article.getString("title"));
                    link.put("article_url", article(article).getString("url"));
                    links.add(link);
                }
                item.put("articles", links);
                items.add(0, item);
            }
            return Backend.page(request, items);
        });

        backend.on("add_taxchat_opinion", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            List<JSONObject> category = Backend.find(backend.data.getJSONArray("opinion_categories"), "id", request.get("category_id"));
            if (Backend.find(accounts, "taxchat_id", request.get("taxchat_id")).isEmpty() || category.isEmpty()) {
                return Backend.error(10000, "税信号或分类不存在");
            }
            if (request.get("content").trim().isEmpty()) {
                return Backend.error(10002, "私信内容不能为空");
            }
            JSONObject opinion = FeedbackApi.opinion(backend, user, category.get(0).getString("title"), request.get("content"));
            opinion.put("taxchat_id", request.get("taxchat_id"));
            return Backend.ok();
        });

        backend.on("taxchat_article.jsp", request -> {
            List<JSONObject> found = Backend.find(articles, "article_id", request.get("article_id"));
            if (found.isEmpty()) {
                return Backend.error(10000, "文章不存在");
            }
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>" + found.get(0).getString("title")
                    + "</h3><p>" + found.get(0).getString("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });

        backend.on("taxchat_image.jsp", request -> Backend.solid(48, 48, request.get("id").hashCode(), "bmp"));
    }

    /** An account as the lists send it; its icon is a picture of this server. */
    private static JSONObject account(JSONObject account) {
        JSONObject item = new JSONObject(true);
        item.put("taxchat_id", account.getString("taxchat_id"));
        item.put("taxchat_name", account.getString("taxchat_name"));
        item.put("icon", PAGES + "taxchat_image.jsp?id=" + account.getString("taxchat_id"));
        item.put("first_letter", account.getString("first_letter"));
        item.put("type", account.getString("type"));
        return item;
    }

    /** An article as the list sends it; its url is the page's path under the domain. */
    private static JSONObject article(JSONObject article) {
        JSONObject item = new JSONObject(true);
        item.put("article_id", article.getString("article_id"));
        item.put("title", article.getString("title"));
        item.put("content", article.getString("content"));
        item.put("ctime", article.getLongValue("ctime"));
        item.put("praise_count", article.getString("praise_count"));
        item.put("url", PAGES + "taxchat_article.jsp?article_id=" + article.getString("article_id"));
        return item;
    }

    private static JSONObject follow(JSONArray follows, JSONObject user, String taxchatId) {
        for (JSONObject follow : Backend.find(follows, "user_id", user.getString("user_id"))) {
            if (follow.getString("taxchat_id").equals(taxchatId)) {
                return follow;
            }
        }
        return null;
    }
}
