// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The tax helper: the category tree and articles of each city, praise counts, favourites per user,
 * the tips of each article, and the article and tip pages with their images.
 */
class HelperApi {

    /** Where the pages live, under the city's domain. */
    static final String PAGES = "/jsp/helper/";

    static void register(Backend backend) {
        JSONArray categories = backend.data.getJSONArray("helper_categories");
        JSONArray articles = backend.data.getJSONArray("helper_articles");
        JSONArray tips = backend.data.getJSONArray("helper_tips");
        JSONObject favorites = backend.data.getJSONObject("helper_favorites");

        backend.on("get_taxhelper_category", request -> {
            JSONArray items = new JSONArray();
            for (JSONObject category : Backend.find(categories, "parent_id", request.get("category_id"))) {
                if (category.getString("city_id").equals(request.get("city_id"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("category_id", category.getString("category_id"));
                    item.put("title", category.getString("title"));
                    item.put("has_child", Backend.find(categories, "parent_id", category.getString("category_id")).isEmpty() ? "0" : "1");
                    items.add(item);
                }
            }
            return Backend.items(items, "暂无数据");
        });

        backend.on("get_article_list", request -> {
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject article : Backend.find(articles, "category_id", request.get("category_id"))) {
                items.add(item(article));
            }
            return Backend.page(request, items);
        });

        backend.on("get_taxhelper_unread_list", request -> {
            long time = request.get("time").isEmpty() ? 0 : Long.parseLong(request.get("time"));
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (Object each : articles) {
                JSONObject article = (JSONObject) each;
                JSONObject category = Backend.find(categories, "category_id", article.getString("category_id")).get(0);
                if (category.getString("city_id").equals(request.get("city_id")) && article.getLongValue("ctime") * 1000 > time) {
                    JSONObject item = item(article);
                    item.put("category_name", category.getString("title"));
                    items.add(item);
                }
            }
            return Backend.page(request, items);
        });

        backend.on("get_praise_count", request -> {
            JSONObject article = article(articles, request.get("article_id"));
            if (article == null) {
                return Backend.error(10000, "文章不存在");
            }
            JSONObject answer = Backend.ok();
            answer.put("count", article.getIntValue("praise_count"));
            return answer;
        });

        backend.on("do_praise", request -> {
            JSONObject article = article(articles, request.get("article_id"));
            if (article == null) {
                return Backend.error(10121, "点赞失败");
            }
            article.put("praise_count", article.getIntValue("praise_count") + 1);
            JSONObject answer = Backend.ok();
            answer.put("doparise", article.getIntValue("praise_count"));
            return answer;
        });

        backend.on("checkfavorite", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONObject answer = Backend.ok();
            answer.put("favorite", Backend.find(favorites(favorites, user), "aid", request.get("article_id")).size());
            return answer;
        });

        backend.on("do_favorite", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONArray list = favorites(favorites, user);
            if (article(articles, request.get("article_id")) == null) {
                return Backend.error(10121, "收藏失败");
            }
            if (!Backend.find(list, "aid", request.get("article_id")).isEmpty()) {
                return Backend.error(20395, "已收藏过");
            }
            JSONObject favorite = new JSONObject(true);
            favorite.put("aid", request.get("article_id"));
            favorite.put("title", request.get("title"));
            favorite.put("url", request.get("url"));
            favorite.put("publisher", request.get("publisher"));
            favorite.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            list.add(0, favorite);
            return Backend.ok();
        });

        backend.on("get_favorite_list", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            return Backend.page(request, favorites(favorites, user));
        });

        backend.on("undo_favorite", request -> {
            JSONArray list = favorites.getJSONArray(request.get("user_id"));
            List<JSONObject> found = Backend.find(list, "aid", request.get("article_id"));
            if (found.isEmpty()) {
                return Backend.error(10121, "没有这条收藏");
            }
            list.remove(found.get(0));
            return Backend.ok();
        });

        backend.on("get_tips", request -> {
            JSONArray items = new JSONArray();
            for (JSONObject tip : Backend.find(tips, "article_id", request.get("article_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("article_id", tip.getString("tip_id"));
                item.put("title", tip.getString("title"));
                item.put("url", PAGES + "helper_tip.jsp?tip_id=" + tip.getString("tip_id"));
                items.add(item);
            }
            return Backend.items(items, "暂无数据");
        });

        backend.on("helper_article.jsp", request -> {
            JSONObject article = article(articles, request.get("article_id"));
            if (article == null) {
                return Backend.error(10000, "文章不存在");
            }
            return page(article.getString("title"), "<p>" + article.getString("tax_name") + "</p><p>"
                    + article.getString("content") + "</p><img src=\"helper_image.jsp?article_id="
                    + article.getString("article_id") + "\"/>");
        });

        backend.on("helper_image.jsp", request -> {
            JSONObject article = article(articles, request.get("article_id"));
            if (article == null) {
                return Backend.error(10000, "图片不存在");
            }
            return Backend.solid(320, 180, article.getString("article_id").hashCode(), "bmp");
        });

        backend.on("helper_tip.jsp", request -> {
            List<JSONObject> found = Backend.find(tips, "tip_id", request.get("tip_id"));
            if (found.isEmpty()) {
                return Backend.error(10000, "提示不存在");
            }
            return page(found.get(0).getString("title"), "<p>" + found.get(0).getString("content") + "</p>");
        });
    }

    /** An article as the lists send it; its url is the page's path under the domain. */
    private static JSONObject item(JSONObject article) {
        JSONObject item = new JSONObject(true);
        item.put("category_id", article.getString("category_id"));
        item.put("article_id", article.getString("article_id"));
        item.put("title", article.getString("title"));
        item.put("content", article.getString("content"));
        item.put("tax_name", article.getString("tax_name"));
        item.put("praise_count", article.getString("praise_count"));
        item.put("url", PAGES + "helper_article.jsp?article_id=" + article.getString("article_id"));
        return item;
    }

    private static JSONObject article(JSONArray articles, String id) {
        List<JSONObject> found = Backend.find(articles, "article_id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONArray favorites(JSONObject favorites, JSONObject user) {
        String userId = user.getString("user_id");
        if (favorites.getJSONArray(userId) == null) {
            favorites.put(userId, new JSONArray());
        }
        return favorites.getJSONArray(userId);
    }

    /** A page as HTML bytes, so that the web view reads it as HTML. */
    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
