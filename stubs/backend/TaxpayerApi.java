// Part of the backend stand-in: the answers for one area of the app.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Taxpayers and their notices: the payer types, each user's bindings (checked against the
 * registered taxpayers by identifier and name), and the notices of each taxpayer with the ones a
 * user has read.
 */
class TaxpayerApi {

    static void register(Backend backend) {
        JSONArray types = backend.data.getJSONArray("taxpayer_types");
        JSONArray taxpayers = backend.data.getJSONArray("taxpayers");
        JSONArray bindings = backend.data.getJSONArray("taxpayer_bindings");
        JSONArray notices = backend.data.getJSONArray("taxpayer_notices");
        JSONObject reads = backend.data.getJSONObject("taxpayer_notice_reads");

        backend.on("get_taxpayer_type", request -> {
            if (backend.user(request) == null) {
                return Backend.notLoggedIn();
            }
            JSONObject answer = Backend.ok();
            answer.put("items", types);
            return answer;
        });

        backend.on("taxpayer_binding", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONObject type = Backend.first(types, "type_id", request.get("payer_typeid"));
            if (request.get("company_name").isEmpty() || request.get("identifier").isEmpty()
                    || request.get("user_name").isEmpty() || type == null) {
                return Backend.error(9, "绑定信息不完整");
            }
            JSONObject taxpayer = Backend.first(taxpayers, "identifier", request.get("identifier"));
            if (taxpayer == null || !taxpayer.getString("company_name").equals(request.get("company_name"))) {
                return Backend.error(1, "纳税人名称与识别号不符");
            }
            String userId = user.getString("user_id");
            for (JSONObject binding : of(bindings, userId)) {
                if (binding.getString("taxpayer_id").equals(taxpayer.getString("taxpayer_id"))) {
                    return Backend.error(3, "该纳税人已绑定");
                }
            }
            JSONObject binding = new JSONObject(true);
            binding.put("bind_id", backend.newId());
            binding.put("user_id", userId);
            binding.put("taxpayer_id", taxpayer.getString("taxpayer_id"));
            binding.put("company_name", taxpayer.getString("company_name"));
            binding.put("identifier", taxpayer.getString("identifier"));
            binding.put("name", request.get("user_name"));
            binding.put("payer_typeid", type.getString("type_id"));
            binding.put("payer_type", type.getString("type_title"));
            bindings.add(binding);
            JSONObject answer = Backend.ok();
            answer.put("bind_id", binding.getString("bind_id"));
            return answer;
        });

        backend.on("update_taxpayer_binding", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONObject binding = bindingOf(bindings, user, request.get("bind_id"));
            if (binding == null) {
                return Backend.error(1802, "不存在此绑定信息");
            }
            JSONObject type = Backend.first(types, "type_id", request.get("payer_typeid"));
            if (type == null || request.get("user_name").isEmpty()) {
                return Backend.error(9, "修改信息不完整");
            }
            binding.put("name", request.get("user_name"));
            binding.put("payer_typeid", type.getString("type_id"));
            binding.put("payer_type", type.getString("type_title"));
            return Backend.ok();
        });

        backend.on("get_taxpayer_bound", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONObject answer = Backend.ok();
            answer.put("items", new JSONArray(new ArrayList<Object>(of(bindings, user.getString("user_id")))));
            return answer;
        });

        backend.on("taxpayer_unbinding", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            JSONObject binding = bindingOf(bindings, user, request.get("bind_id"));
            if (binding == null) {
                return Backend.error(1801, "不存在此绑定信息");
            }
            bindings.remove(binding);
            return Backend.ok();
        });

        // One row per bound taxpayer with its unread count; with none bound, one row without a name.
        backend.on("get_bound_list", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            String userId = user.getString("user_id");
            JSONArray items = new JSONArray();
            for (JSONObject binding : of(bindings, userId)) {
                int unread = 0;
                for (JSONObject notice : noticesOf(notices, binding.getString("taxpayer_id"))) {
                    unread += isRead(reads, userId, notice) ? 0 : 1;
                }
                JSONObject item = new JSONObject(true);
                item.put("taxpayer_id", binding.getString("taxpayer_id"));
                item.put("company_name", binding.getString("company_name"));
                item.put("unread_count", unread);
                items.add(item);
            }
            if (items.isEmpty()) {
                JSONObject item = new JSONObject(true);
                item.put("taxpayer_id", "");
                item.put("company_name", "");
                item.put("unread_count", 0);
                items.add(item);
            }
            JSONObject answer = Backend.ok();
            answer.put("items", items);
            return answer;
        });

        // Newest first; is_unread is 0 for a notice the user has not read, 1 once read.
        backend.on("get_notify_list", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            String userId = user.getString("user_id");
            List<JSONObject> page = new ArrayList<JSONObject>();
            if (boundTo(bindings, userId, request.get("taxpayer_id"))) {
                for (JSONObject notice : noticesOf(notices, request.get("taxpayer_id"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("notify_id", notice.getString("notify_id"));
                    item.put("category_title", notice.getString("category_title"));
                    item.put("content", notice.getString("summary"));
                    item.put("ctime", notice.getString("ctime"));
                    item.put("is_unread", isRead(reads, userId, notice) ? 1 : 0);
                    page.add(item);
                }
            }
            page.sort((a, b) -> Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")));
            return Backend.page(request, page);
        });

        backend.on("get_notify_detail", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.notLoggedIn();
            }
            String userId = user.getString("user_id");
            JSONObject notice = Backend.first(notices, "notify_id", request.get("notify_id"));
            if (notice == null || !boundTo(bindings, userId, notice.getString("taxpayer_id"))) {
                return Backend.error(10000, "该消息不存在");
            }
            JSONArray read = reads.getJSONArray(userId);
            if (read == null) {
                read = new JSONArray();
                reads.put(userId, read);
            }
            if (!read.contains(notice.getString("notify_id"))) {
                read.add(notice.getString("notify_id"));
            }
            JSONObject answer = Backend.ok();
            answer.put("notify_id", notice.getString("notify_id"));
            answer.put("category_title", notice.getString("category_title"));
            answer.put("content", notice.getString("content"));
            answer.put("ctime", notice.getString("ctime"));
            return answer;
        });
    }

    private static List<JSONObject> of(JSONArray bindings, String userId) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (int i = 0; i < bindings.size(); i++) {
            if (bindings.getJSONObject(i).getString("user_id").equals(userId)) {
                mine.add(bindings.getJSONObject(i));
            }
        }
        return mine;
    }

    private static JSONObject bindingOf(JSONArray bindings, JSONObject user, String bindId) {
        for (JSONObject binding : of(bindings, user.getString("user_id"))) {
            if (binding.getString("bind_id").equals(bindId)) {
                return binding;
            }
        }
        return null;
    }

    private static boolean boundTo(JSONArray bindings, String userId, String taxpayerId) {
        for (JSONObject binding : of(bindings, userId)) {
            if (binding.getString("taxpayer_id").equals(taxpayerId)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> noticesOf(JSONArray notices, String taxpayerId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < notices.size(); i++) {
            if (notices.getJSONObject(i).getString("taxpayer_id").equals(taxpayerId)) {
                list.add(notices.getJSONObject(i));
            }
        }
        return list;
    }

    private static boolean isRead(JSONObject reads, String userId, JSONObject notice) {
        JSONArray read = reads.getJSONArray(userId);
        return read != null && read.contains(notice.getString("notify_id"));
    }
}
