/* Stand-in for the app's backend, the party room's endpoints (enter with or without a password, not while kicked out
 * or blacklisted there; the room's info, the seat queue 排麦, mutes, collecting, chat and seat emoji, seat positions,
 * leaving). Rooms are the top-level "parties" of data.json; each keeps its online users, queue, mutes, collectors and
 * seats there. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Room {

    static void register(Backend b) {
        b.api("/api/party/getPatyIspass", c -> {
            JSONObject me = c.me(), p = party(b, c);
            JSONObject d = new JSONObject(true);
            d.put("is_pass", locked(p, me) ? 1 : 0);
            return d;
        });
        b.api("/Api/party/joinParty", c -> {
            JSONObject me = c.me(), p = party(b, c);
            if (p.getIntValue("status") == 0) throw new Backend.Reply(104, "该房间已关闭");
            if (locked(p, me) && !Backend.str(p, "party_pass").equals(c.opt("party_pass", "")))
                throw new Backend.Reply(0, "房间密码错误");
            long now = System.currentTimeMillis() / 1000;
            if (RoomManage.timed(p, "blacklist").getLongValue(me.getString("id")) > now) throw new Backend.Reply(0, "你已被拉黑，无法进入该房间");
            if (RoomManage.timed(p, "kicked").getLongValue(me.getString("id")) > now) throw new Backend.Reply(0, "你已被踢出房间，请稍后再来");
            for (Object o : b.db.getJSONArray("parties")) list((JSONObject) o, "online").remove(me.getString("id"));  // one room at a time
            add(list(p, "online"), me.getString("id"));
            JSONObject info = new JSONObject(true);
            for (String k : new String[]{"id", "party_id", "user_id", "party_name", "party_logo", "naming"}) info.put(k, p.get(k));
            JSONObject d = new JSONObject(true);
            d.put("partyInfo", info);
            d.put("userCharm", p.getJSONArray("userCharm") == null ? new JSONArray() : p.getJSONArray("userCharm"));
            d.put("is_pass", locked(p, me) ? 1 : 0);
            return d;
        });
        b.api("/Api/party/getPartyInfo", c -> {
            JSONObject me = c.me(), p = party(b, c);
            JSONObject d = new JSONObject(true);
            d.putAll(p);
            for (String k : new String[]{"online", "line_up", "notalk", "collectors", "positions", "userCharm", "naming"}) d.remove(k);
            d.put("is_sellection", list(p, "collectors").contains(me.getString("id")) ? 1 : 0);
            d.put("userInfo", Backend.view(b.byId(p.getString("user_id"))));
            if (!me.getString("id").equals(p.getString("user_id"))) d.remove("party_pass");
            return d;
        });
        b.api("/Api/party/lineUpList", c -> {
            c.me();
            JSONArray out = new JSONArray();
            for (Object id : list(party(b, c), "line_up")) {
                JSONObject u = b.byId((String) id), row = new JSONObject(true);
                row.put("user_id", u.getString("id"));
                for (String k : new String[]{"avatar", "nickname", "level", "gender"}) row.put(k, u.get(k));
                out.add(row);
            }
            return out;
        });
        b.api("/Api/party/addLineUp", c -> {
            JSONObject me = c.me();
            JSONArray q = list(party(b, c), "line_up");
            if (q.contains(me.getString("id"))) throw new Backend.Reply(0, "已在排麦队列中");
            q.add(me.getString("id"));
            c.msg = "排麦成功";
            return null;
        });
        b.api("/Api/party/cancelLineUp", c -> {
            c.me();
            list(party(b, c), "line_up").remove(c.need("user_id"));
            c.msg = "已取消排麦";
            return null;
        });
        b.api("/Api/party/isNotalk", c -> {
            c.me();
            JSONObject p = party(b, c);
            long until = p.getJSONObject("notalk") == null ? 0 : p.getJSONObject("notalk").getLongValue(c.need("user_id"));
            long now = System.currentTimeMillis() / 1000;
            JSONObject d = new JSONObject(true);
            d.put("is_notalk", until > now ? 1 : 0);
            d.put("notalk_time", Math.max(0, until - now));
            return d;
        });
        b.api("/Api/party/cellectionParty", c -> {
            String me = c.me().getString("id");
            JSONArray fans = list(party(b, c), "collectors");
            if (fans.remove(me)) c.msg = "已取消收藏";
            else {
                fans.add(me);
                c.msg = "收藏成功";
            }
            return null;
        });
        b.api("/api/party/getPartGifList", c -> { c.me(); return b.db.getJSONArray("party_emoji"); });
        b.api("/api/party/getPartHeadgifList", c -> { c.me(); return b.db.getJSONArray("seat_emoji"); });
        b.api("/api/party/addUserPositionToParty", c -> {
            c.me();
            JSONObject p = party(b, c), seats = p.getJSONObject("positions");
            if (seats == null) p.put("positions", seats = new JSONObject(true));
            if ("1".equals(c.need("upordown"))) seats.put(c.need("position"), c.need("user_id"));
            else seats.remove(c.need("position"));
            return null;
        });
        b.api("/api/party/outParty", c -> {
            JSONObject me = c.me(), p = party(b, c);
            list(p, "online").remove(me.getString("id"));
            list(p, "line_up").remove(me.getString("id"));
            return null;
        });
    }

    /** The room named by the form's party_id (a room's id and party_id are the same). */
    static JSONObject party(Backend b, Backend.Call c) {
        String id = c.need("party_id");
        JSONArray all = b.db.getJSONArray("parties");
        for (int i = 0; i < all.size(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (id.equals(p.getString("id")) || id.equals(p.getString("party_id"))) return p;
        }
        throw new Backend.Reply(0, "房间不存在");
    }

    /** Whether the room asks this user for its password (its owner is never asked). */
    private static boolean locked(JSONObject p, JSONObject me) {
        return !Backend.str(p, "party_pass").isEmpty() && !me.getString("id").equals(p.getString("user_id"));
    }

    static JSONArray list(JSONObject p, String key) {
        JSONArray l = p.getJSONArray(key);
        if (l == null) p.put(key, l = new JSONArray());
        return l;
    }

    private static void add(JSONArray l, String id) {
        if (!l.contains(id)) l.add(id);
    }
}
