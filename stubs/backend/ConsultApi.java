// Part of the backend stand-in: online consultation. The offices to consult, each user's questions
// kept per office as sessions of messages that the office answers at once (from consult_answers,
// and only while it is online), the files uploaded to a chat, and the guided chat's steps.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ConsultApi {

    /** Sessions of the guided chat are kept under this office id. */
    private static final String ECHAT_TAX_ID = "0";

    static void register(Backend backend) {
        JSONObject data = backend.data;
        if (data.getJSONArray("consult_sessions") == null) {
            data.put("consult_sessions", new JSONArray());
        }
        // Per user: the step the guided chat answered last.
        data.put("consult_echat_steps", new JSONObject());
        // Uploaded files by name.
        data.put("consult_files", new JSONObject());

        backend.on("get_tax_list", request -> taxList(backend, request));
        backend.on("create_question", request -> createQuestion(backend, request));
        backend.on("get_question_reply", request -> questionReply(backend, request));
        backend.on("get_question_history_detail", request -> historyDetail(backend, request));
        backend.on("get_question_history_list", request -> historyList(backend, request));
        backend.on("chat_unread_list", request -> unreadList(backend, request));
        backend.on("chat_unread_count", request -> unreadCount(backend, request));
        backend.on("file_upload_for_consult.jsp", request -> upload(backend, request));
        backend.on("consult_file.jsp", request -> file(backend, request));
        backend.on("echat_question", request -> echatQuestion(backend, request));
        backend.on("echat_article", request -> echatArticle(backend, request));
    }

    private static Object taxList(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONArray bound = new JSONArray();
        JSONArray nearby = new JSONArray();
        for (Object o : backend.data.getJSONArray("consult_offices")) {
            JSONObject office = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("tax_id", office.getString("tax_id"));
            item.put("tax_name", office.getString("tax_name"));
            item.put("is_online", office.getString("is_online"));
            if (office.getJSONArray("bound_users").contains(user.getString("user_id"))) {
                bound.add(item);
            } else if (office.getString("city_id").equals(request.get("city_id"))
                    || office.getString("city_name").equals(request.get("city_name"))) {
                nearby.add(item);
            }
        }
        if (bound.isEmpty() && nearby.isEmpty()) {
            return Backend.error(10000, "暂无数据");
        }
        JSONObject answer = Backend.ok();
        answer.put("bound_items", bound);
        answer.put("nearby_items", nearby);
        return answer;
    }

    /** Empty content opens the chat (the office greets); any other content is a question. */
    private static Object createQuestion(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONObject office = office(backend, request.get("tax_id"));
        if (office == null) {
            return Backend.error(10000, "该税局暂不提供在线咨询");
        }
        String userId = user.getString("user_id");
        String content = request.get("content");
        JSONObject answer = Backend.ok();
        answer.put("user_id", userId);
        answer.put("tax_id", office.getString("tax_id"));
        answer.put("ctime", now());
        if (content.trim().isEmpty()) {
            answer.put("question_id", "");
            answer.put("content", "1".equals(office.getString("is_online"))
                    ? "您好，这里是" + office.getString("tax_name") + "，请问有什么可以帮您？"
                    : office.getString("tax_name") + "暂时不在线，您可以先留言，我们上线后将尽快答复。");
            return answer;
        }
        JSONObject session = session(backend, userId, office.getString("tax_id"), "2");
        JSONObject question = ask(backend, session, userId, content, "1", "");
        answer.put("question_id", question.getString("message_id"));
        answer.put("session_id", session.getString("session_id"));
        answer.put("content", content);
        return answer;
    }

    /** The messages of the user's session with an office; the replies count as read. */
    private static Object questionReply(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONObject session = findSession(backend, user.getString("user_id"), request.get("tax_id"), "2");
        if (session == null) {
            return Backend.error(10000, "暂无数据");
        }
        markRead(session);
        JSONObject answer = Backend.ok();
        answer.put("items", session.getJSONArray("messages"));
        return answer;
    }

    private static Object historyDetail(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONObject session = null;
        for (JSONObject s : sessions(backend, user.getString("user_id"))) {
            if (s.getString("session_id").equals(request.get("session_id"))) {
                session = s;
            }
        }
        if (session == null) {
            return Backend.error(10000, "暂无数据");
        }
        markRead(session);
        return Backend.page(request, session.getJSONArray("messages"));
    }

    /** The user's sessions of one category, the latest first: the first question and the last reply. */
    private static Object historyList(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject session : sessions(backend, user.getString("user_id"))) {
            if (!session.getString("category").equals(request.get("category"))) {
                continue;
            }
            JSONArray messages = session.getJSONArray("messages");
            JSONObject last = messages.getJSONObject(messages.size() - 1);
            JSONObject reply = lastReply(session, false);
            JSONObject item = new JSONObject(true);
            item.put("session_id", session.getString("session_id"));
            item.put("title", text(messages.getJSONObject(0)));
            item.put("content", reply == null ? "" : text(reply));
            item.put("ctime", last.getLongValue("ctime"));
            item.put("isreply", reply == null ? "0" : "1");
            item.put("isread", lastReply(session, true) == null ? "1" : "0");
            items.add(item);
        }
        items.sort((a, b) -> Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")));
        return Backend.page(request, items);
    }

    private static Object unreadList(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        JSONArray items = new JSONArray();
        for (JSONObject session : sessions(backend, user.getString("user_id"))) {
            JSONObject reply = lastReply(session, true);
            if (reply != null) {
                JSONObject item = new JSONObject(true);
                item.put("session_id", session.getString("session_id"));
                item.put("category", session.getString("category"));
                item.put("content", text(reply));
                item.put("ctime", reply.getLongValue("ctime"));
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("ctime"), ((JSONObject) a).getLongValue("ctime")));
        JSONObject answer = Backend.ok();
        answer.put("items", items);
        return answer;
    }

    /** The number of replies the user has not read yet. */
    private static Object unreadCount(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        int count = 0;
        for (JSONObject session : sessions(backend, user.getString("user_id"))) {
            for (Object o : session.getJSONArray("messages")) {
                if ("0".equals(((JSONObject) o).getString("is_read"))) {
                    count++;
                }
            }
        }
        JSONObject answer = Backend.ok();
        answer.put("unread_count", count);
        return answer;
    }

    /** Stores the file (file_type 1 image, 2 voice) as the user's message in the chat it came from. */
    private static Object upload(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        byte[] bytes = request.files.get("file");
        if (bytes == null || bytes.length == 0) {
            return Backend.error(10000, "上传文件为空");
        }
        boolean voice = "2".equals(request.get("file_type"));
        String userId = user.getString("user_id");
        JSONObject session;
        if ("1".equals(request.get("category"))) {
            session = session(backend, userId, ECHAT_TAX_ID, "1");
        } else if (office(backend, request.get("tax_id")) != null) {
            session = session(backend, userId, request.get("tax_id"), "2");
        } else {
            return Backend.error(10000, "该税局暂不提供在线咨询");
        }
        String name = backend.newId() + (voice ? ".mp3" : ".jpg");
        backend.data.getJSONObject("consult_files").put(name, bytes);
        String url = "/jsp/upload/consult_file.jsp?name=" + name;
        ask(backend, session, userId, url, voice ? "3" : "2", voice ? request.get("voice_time") : "");
        JSONObject answer = Backend.ok();
        answer.put("file_url", url);
        return answer;
    }

    private static Object file(Backend backend, Backend.Request request) {
        Object bytes = backend.data.getJSONObject("consult_files").get(request.get("name"));
        return bytes == null ? Backend.error(404, "文件不存在") : bytes;
    }

    /**
     * The guided chat: step 0 greets and lists the categories (a message left after the step 3
     * prompt is first submitted as a question), 1 lists a category's articles, 2 finds articles by
     * the words typed, 3 asks for the message to leave, 4 gives an article's content.
     */
    private static Object echatQuestion(Backend backend, Backend.Request request) {
        JSONObject user = backend.user(request);
        if (user == null) {
            return Backend.notLoggedIn();
        }
        String userId = user.getString("user_id");
        JSONObject steps = backend.data.getJSONObject("consult_echat_steps");
        String step = request.get("step");
        String content = request.get("content").trim();
        JSONObject answer = Backend.ok();
        answer.put("step", step);
        answer.put("category_id", request.get("category_id"));
        JSONArray items = new JSONArray();
        if ("0".equals(step)) {
            if (!content.isEmpty() && "3".equals(steps.getString(userId))) {
                ask(backend, session(backend, userId, ECHAT_TAX_ID, "1"), userId, content, "1", "");
                answer.put("welcome_content", "您的问题已提交给税局，答复后可在“我的咨询”中查看。");
            } else {
                answer.put("welcome_content", "您好，我是小e，很高兴为您服务！");
            }
            answer.put("content_header", "请回复数字选择您要咨询的问题类别：");
            JSONArray categories = backend.data.getJSONArray("consult_echat");
            for (int i = 0; i < categories.size(); i++) {
                JSONObject item = new JSONObject(true);
                item.put("type", "1");
                item.put("category_id", categories.getJSONObject(i).getString("category_id"));
                item.put("content", (i + 1) + ". " + categories.getJSONObject(i).getString("name"));
                item.put("value", String.valueOf(i + 1));
                items.add(item);
            }
        } else if ("1".equals(step) || "2".equals(step)) {
            for (Object c : backend.data.getJSONArray("consult_echat")) {
                JSONObject category = (JSONObject) c;
                boolean inCategory = category.getString("category_id").equals(request.get("category_id"));
                for (Object a : category.getJSONArray("articles")) {
                    JSONObject article = (JSONObject) a;
                    if ("1".equals(step) ? inCategory
                            : article.getString("title").contains(content) || article.getString("content").contains(content)) {
                        items.add(topic(article));
                    }
                }
                if ("1".equals(step) && inCategory) {
                    answer.put("content_header", "以下是“" + category.getString("name")
                            + "”的常见问题，点击查看；也可直接输入您的问题，回复数字0将问题提交给税局：");
                }
            }
            if ("2".equals(step)) {
                answer.put("content_header", "为您找到以下相关问题，回复数字0将问题提交给税局：");
            }
        } else if ("3".equals(step)) {
            answer.put("content_header", "请输入您要咨询的问题，我们将提交给税局，答复后可在“我的咨询”中查看。");
        } else if ("4".equals(step)) {
            JSONObject article = article(backend, content);
            answer.put("welcome_content", article == null ? "未找到相关内容"
                    : article.getString("title") + "\n" + article.getString("content"));
        } else {
            return Backend.error(10000, "请按提示正确输入");
        }
        answer.put("items", items);
        steps.put(userId, step);
        return answer;
    }

    /** The page of one guided-chat article, as its web view shows it. */
    private static Object echatArticle(Backend backend, Backend.Request request) {
        JSONObject article = article(backend, request.get("id"));
        if (article == null) {
            return Backend.error(404, "文章不存在");
        }
        return "<html><head><title>" + article.getString("title") + "</title></head><body><h3>"
                + article.getString("title") + "</h3><p>" + article.getString("content") + "</p></body></html>";
    }

    private static JSONObject topic(JSONObject article) {
        JSONObject item = new JSONObject(true);
        item.put("type", "4");
        item.put("category_id", article.getString("id"));
        item.put("article_title", article.getString("title"));
        item.put("url", "/v2/Tax/echat_article?id=" + article.getString("id"));
        return item;
    }

    private static JSONObject article(Backend backend, String id) {
        for (Object c : backend.data.getJSONArray("consult_echat")) {
            for (Object a : ((JSONObject) c).getJSONArray("articles")) {
                if (((JSONObject) a).getString("id").equals(id)) {
                    return (JSONObject) a;
                }
            }
        }
        return null;
    }

    private static JSONObject office(Backend backend, String taxId) {
        for (Object o : backend.data.getJSONArray("consult_offices")) {
            if (((JSONObject) o).getString("tax_id").equals(taxId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<JSONObject> sessions(Backend backend, String userId) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (Object o : backend.data.getJSONArray("consult_sessions")) {
            if (((JSONObject) o).getString("user_id").equals(userId)) {
                result.add((JSONObject) o);
            }
        }
        return result;
    }

    private static JSONObject findSession(Backend backend, String userId, String taxId, String category) {
        for (JSONObject session : sessions(backend, userId)) {
            if (session.getString("tax_id").equals(taxId) && session.getString("category").equals(category)) {
                return session;
            }
        }
        return null;
    }

    /** The user's session with the office, begun if there is none. */
    private static JSONObject session(Backend backend, String userId, String taxId, String category) {
        JSONObject session = findSession(backend, userId, taxId, category);
        if (session == null) {
            session = new JSONObject(true);
            session.put("session_id", backend.newId());
            session.put("user_id", userId);
            session.put("tax_id", taxId);
            session.put("category", category);
            session.put("messages", new JSONArray());
            backend.data.getJSONArray("consult_sessions").add(session);
        }
        return session;
    }

    /**
     * Adds the user's message (type 1 text, 2 image, 3 voice) and the office's reply to it, which
     * an office that is offline leaves for later.
     */
    private static JSONObject ask(Backend backend, JSONObject session, String userId, String content, String type,
            String voiceTime) {
        JSONObject question = message(backend, "1", userId, content, type, voiceTime);
        session.getJSONArray("messages").add(question);
        JSONObject office = office(backend, session.getString("tax_id"));
        if (office == null || "1".equals(office.getString("is_online"))) {
            String text = text(question);
            for (Object o : backend.data.getJSONArray("consult_answers")) {
                if (text.contains(((JSONObject) o).getString("keyword"))) {
                    JSONObject reply = message(backend, "0", session.getString("tax_id"),
                            ((JSONObject) o).getString("answer"), "1", "");
                    reply.put("is_read", "0");
                    session.getJSONArray("messages").add(reply);
                    break;
                }
            }
        }
        return question;
    }

    private static JSONObject message(Backend backend, String isQuestion, String userId, String content, String type,
            String voiceTime) {
        JSONObject item = new JSONObject(true);
        item.put("content", content);
        item.put("type", type);
        item.put("voice_time", voiceTime);
        JSONObject message = new JSONObject(true);
        message.put("message_id", backend.newId());
        message.put("is_question", isQuestion);
        message.put("ctime", now());
        message.put("user_id", userId);
        JSONArray contentList = new JSONArray();
        contentList.add(item);
        message.put("content_list", contentList);
        return message;
    }

    /** A message as a line of text: its words, or what kind of file it holds. */
    private static String text(JSONObject message) {
        JSONObject item = message.getJSONArray("content_list").getJSONObject(0);
        String type = item.getString("type");
        return "2".equals(type) ? "[图片]" : "3".equals(type) ? "[语音]" : item.getString("content");
    }

    /** The session's last reply, or its last unread one. */
    private static JSONObject lastReply(JSONObject session, boolean unreadOnly) {
        JSONObject reply = null;
        for (Object o : session.getJSONArray("messages")) {
            JSONObject message = (JSONObject) o;
            if ("0".equals(message.getString("is_question"))
                    && (!unreadOnly || "0".equals(message.getString("is_read")))) {
                reply = message;
            }
        }
        return reply;
    }

    private static void markRead(JSONObject session) {
        for (Object o : session.getJSONArray("messages")) {
            if (((JSONObject) o).containsKey("is_read")) {
                ((JSONObject) o).put("is_read", "1");
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
