/* Stand-in for the app's backend, the party room's management endpoints (settings and background, the notice,
 * managers, chat mutes, kicks and the blacklist, clearing the heat, the sponsor 冠名). Rooms are data.json's
 * "parties" (found through Room.party); the default backgrounds are "party_backgrounds". Only the room's owner and
 * its managers may change a room. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class RoomManage {
    /** The lists kept on a room for partyManageSet's item 1..4: managers, muted, blacklisted and kicked (each until when). */
    private static final String[] LISTS = {"", "managers", "notalk", "blacklist", "kicked"};

    static void register(Backend b) {
        b.api("/Api/party/getDefaultBackground", c -> {
            c.me();
            JSONArray out = new JSONArray();
            for (Object o : b.db.getJSONArray("party_backgrounds")) {
                JSONObject bg = (JSONObject) o;
                if (bg.getString("room_type").equals(c.opt("room_type", "1"))) out.add(bg);
            }
            return out;
        });
        b.api("/Api/party/setParty", c -> {
            JSONObject p = managed(b, c);
            for (String k : new String[]{"party_name", "party_logo", "party_pass", "is_screen", "on_model", "background"})
                if (c.form.containsKey(k)) p.put(k, k.startsWith("is_") || k.startsWith("on_") ? (Object) Integer.parseInt(c.need(k)) : c.opt(k, ""));
            String type = c.opt("party_type", "");
            for (Object o : b.db.getJSONArray("party_types"))
                if (((JSONObject) o).getString("id").equals(type)) {
                    p.put("party_type", type);
                    p.put("type_name", ((JSONObject) o).getString("name"));
                }
            c.msg = "设置成功";
            return null;
        });
        b.api("/Api/party/savePartyNotice", c -> {
            JSONObject p = managed(b, c);
            p.put("party_notice", c.need("party_notice"));
            p.put("party_notice_detail", c.need("party_notice_detail"));
            c.msg = "公告已保存";
            return null;
        });
        b.api("/Api/party/partyManageSet", c -> {
            JSONObject p = managed(b, c);
            int item = item(c);
            String user = c.need("user_id");
            if (item == 1 && !c.me().getString("id").equals(p.getString("user_id"))) throw new Backend.Reply(0, "只有房主可以设置房管");
            if (item == 1) {
                if (!Room.list(p, "managers").contains(user)) Room.list(p, "managers").add(user);
            } else {
                timed(p, LISTS[item]).put(user, System.currentTimeMillis() / 1000 + Long.parseLong(c.opt("time", "0")));
            }
            c.msg = "设置成功";
            return null;
        });
        b.api("/Api/party/partyManageSetList", c -> {
            JSONObject p = managed(b, c);
            int item = item(c);
            long now = System.currentTimeMillis() / 1000;
            JSONArray out = new JSONArray();
            Iterable<?> ids = item == 1 ? Room.list(p, "managers") : timed(p, LISTS[item]).keySet();
            for (Object id : ids) {
                if (item != 1 && timed(p, LISTS[item]).getLongValue((String) id) <= now) continue;
                JSONObject u = b.byId((String) id), row = new JSONObject(true);
                if (u == null) continue;
                row.put("user_id", u.getString("id"));
                for (String k : new String[]{"avatar", "nickname", "level", "gender"}) row.put(k, u.get(k));
                out.add(row);
            }
            return Backend.page(c, out);
        });
        b.api("/Api/party/partyManageSetDel", c -> {
            JSONObject p = managed(b, c);
            int item = item(c);
            String user = c.need("user_id");
            if (item == 1) Room.list(p, "managers").remove(user);
            else timed(p, LISTS[item]).remove(user);
            c.msg = "已解除";
            return null;
        });
        b.api("/Api/party/partyClearCharm", c -> {
            JSONObject p = managed(b, c);
            String user = c.opt("user_id", "");
            for (Object o : Room.list(p, "userCharm"))
                if (user.isEmpty() || user.equals(((JSONObject) o).getString("user_id"))) ((JSONObject) o).put("charm", "0");
            c.msg = "清除成功";
            return null;
        });
        b.api("/Api/party/searchUserParty", c -> {
            JSONObject p = managed(b, c);
            String key = c.need("u_id");
            JSONObject naming = p.getJSONObject("naming");
            JSONArray out = new JSONArray();
            for (Object o : b.users()) {
                JSONObject u = (JSONObject) o;
                if (!key.equals(Backend.str(u, "u_id")) && !key.equals(u.getString("id"))) continue;
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"id", "u_id", "avatar", "nickname", "gender", "level"}) row.put(k, u.get(k));
                row.put("is_set", naming != null && u.getString("id").equals(naming.getString("id")) ? 1 : 0);
                out.add(row);
            }
            return out;
        });
        b.api("/Api/party/setNaming", c -> {
            JSONObject p = managed(b, c);
            JSONObject u = b.byId(c.need("user_id"));
            if (u == null) throw new Backend.Reply(0, "用户不存在");
            if ("1".equals(c.need("type"))) {
                JSONObject naming = new JSONObject(true);
                for (String k : new String[]{"id", "u_id", "avatar", "nickname"}) naming.put(k, u.get(k));
                p.put("naming", naming);
                c.msg = "设置成功";
            } else {
                p.put("naming", new JSONObject());
                c.msg = "已取消冠名";
            }
            return null;
        });
    }

    /** The room of the form's party_id, when the signed-in user is its owner or one of its managers. */
    static JSONObject managed(Backend b, Backend.Call c) {
        String me = c.me().getString("id");
        JSONObject p = Room.party(b, c);
        if (!me.equals(p.getString("user_id")) && !Room.list(p, "managers").contains(me)) throw new Backend.Reply(0, "没有权限");
        return p;
    }

    private static int item(Backend.Call c) {
        int item = Integer.parseInt(c.need("item"));
        if (item < 1 || item > 4) throw new Backend.Reply(0, "参数错误");
        return item;
    }

    /** A room's map of user id → until when (seconds). */
    static JSONObject timed(JSONObject p, String key) {
        JSONObject m = p.getJSONObject(key);
        if (m == null) p.put(key, m = new JSONObject(true));
        return m;
    }
}
