/* Backend stand-in, messages area: system notices (getMessage, delMessage), the guild assistant's preview
 * (guildAssistantList), following from a chat (isFollows; addFollows is Profile's), the black list (addBlacklist) and reports
 * (addReport). State: "notices" (per user), "guild_joins" (join requests of a guild), "follows" (Profile's),
 * "blacklist" ({user_id, black_user_id}), "reports"; the last three start empty when absent. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Messages {

    private Messages() {
    }

    static void register(Backend b) {
        b.api("/Api/index/getMessage", c -> getMessage(b, c));
        b.api("/Api/index/delMessage", c -> {
            JSONObject n = find(b, "notices", c.need("id"), c.me().getString("id"));
            if (n == null) throw new Backend.Reply(0, "通知不存在");
            list(b, "notices").remove(n);
            c.msg = "删除成功";
            return null;
        });
        b.api("/api/guild/guildAssistantList", c -> guildAssistantList(b, c));
        b.api("/api/userCenter/isFollows", c -> {
            String me = c.me().getString("id"), other = b.byId(c.need("user_id")).getString("id");
            JSONObject data = new JSONObject(true);
            data.put("is_show_follow", me.equals(other) || Profile.relation(b, me, other) != null ? 0 : 1);
            return data;
        });
        b.api("/Api/userCenter/addBlacklist", c -> {
            JSONObject me = c.me(), other = b.byId(c.need("black_user_id"));
            if (me == other) throw new Backend.Reply(0, "不能拉黑自己");
            for (Object o : list(b, "blacklist")) {
                JSONObject r = (JSONObject) o;
                if (me.getString("id").equals(r.getString("user_id")) && other.getString("id").equals(r.getString("black_user_id")))
                    throw new Backend.Reply(0, "该用户已在黑名单中");
            }
            add(b, "blacklist", "user_id", me.getString("id"), "black_user_id", other.getString("id"));
            c.msg = "拉黑成功";
            return null;
        });
        b.api("/Api/userCenter/addReport", c -> {
            JSONObject me = c.me(), other = b.byId(c.need("user_id"));
            String content = c.need("content");
            if (me == other) throw new Backend.Reply(0, "不能举报自己");
            add(b, "reports", "user_id", me.getString("id"), "report_user_id", other.getString("id"), "content", content);
            c.msg = "举报成功，我们会尽快处理";
            return null;
        });
    }

    /** flag 0: the user's notices, latest first, paged; flag 1: the latest one only (null when none). */
    private static Object getMessage(Backend b, Backend.Call c) {
        String me = c.me().getString("id");
        JSONArray mine = new JSONArray();
        for (Object o : list(b, "notices")) if (me.equals(((JSONObject) o).getString("user_id"))) mine.add(o);
        mine.sort((x, y) -> Backend.str((JSONObject) y, "createtime").compareTo(Backend.str((JSONObject) x, "createtime")));
        if ("1".equals(c.opt("flag", "0"))) return mine.isEmpty() ? null : mine.get(0);
        return Backend.page(c, mine);
    }

    /** The join requests of the user's guild: pending ones (joinList) and handled ones (joinlogList), latest first. */
    private static Object guildAssistantList(Backend b, Backend.Call c) {
        String guild = Backend.str(c.me(), "guild_id");
        JSONArray join = new JSONArray(), log = new JSONArray(), all = new JSONArray();
        for (Object o : list(b, "guild_joins")) if (!guild.equals("0") && guild.equals(((JSONObject) o).getString("guild_id"))) all.add(o);
        all.sort((x, y) -> Backend.str((JSONObject) y, "createtime").compareTo(Backend.str((JSONObject) x, "createtime")));
        for (Object o : all) {
            JSONObject r = (JSONObject) o, u = b.byId(r.getString("user_id")), out = new JSONObject(true);
            out.put("id", r.getString("id"));
            out.put("createtime", r.getString("createtime"));
            out.put("guild_name", r.getString("guild_name"));
            out.put("user_nickname", u.getString("nickname"));
            if (r.getIntValue("status") == 0) {
                out.put("user_avatar", u.getString("avatar"));
                join.add(out);
            } else {
                out.put("guild_g_id", r.getString("guild_g_id"));
                out.put("user_u_id", u.getString("u_id"));
                out.put("status", r.getIntValue("status"));
                out.put("operator", r.getString("operator"));
                out.put("sign_time_slot", r.getString("sign_time_slot"));
                log.add(out);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("joinList", join);
        data.put("joinlogList", log);
        return data;
    }


    /** A list of the state by key, made empty when absent. */
    static JSONArray list(Backend b, String key) {
        JSONArray a = b.db.getJSONArray(key);
        if (a == null) b.db.put(key, a = new JSONArray());
        return a;
    }

    private static JSONObject find(Backend b, String key, String id, String userId) {
        for (Object o : list(b, key)) {
            JSONObject r = (JSONObject) o;
            if (id.equals(r.getString("id")) && userId.equals(r.getString("user_id"))) return r;
        }
        return null;
    }

    /** Appends a row {id, the given fields, createtime} to the list under key. */
    private static void add(Backend b, String key, String... fields) {
        JSONArray a = list(b, key);
        int id = 0;
        for (Object o : a) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(id + 1));
        for (int i = 0; i < fields.length; i += 2) row.put(fields[i], fields[i + 1]);
        row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        a.add(row);
    }
}
