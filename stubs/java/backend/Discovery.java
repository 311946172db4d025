/* Stand-in for the backend's discovery endpoints (home, party and live lists, follows and collections, rankings,
 * search), computed from data.json's "parties" (shared with Room), "party_types", "skills", "follows",
 * "charm_log" and the users; entering a room from the lists goes through Room's endpoints. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Discovery {

    static void register(Backend b) {
        b.api("/Api/dispatch/getSkillList", c -> b.db.getJSONArray("skills"));
        b.api("/Api/party/getPatyType", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : list(b, "party_types"))
                if (t.getString("room_type").equals(c.opt("room_type", "1"))) out.add(t);
            return out;
        });
        b.api("/Api/party/getPartyRankList", c -> partyRankList(b, c));
        b.api("/Api/userCenter/getFollowsLive", c -> followsLive(b, c));
        b.api("/Api/party/cellectionPartyList", c -> {
            String me = c.me().getString("id");
            JSONArray out = new JSONArray();
            for (JSONObject r : list(b, "parties")) {
                if (!Room.list(r, "collectors").contains(me)) continue;
                JSONObject v = partyView(b, r);
                v.put("r_id", v.getString("party_id"));
                out.add(v);
            }
            return Backend.page(c, out);
        });
        b.api("/api/index/getUserCharmRankList", c -> charmRank(b, c));
        b.api("/api/index/getPartyHotList", c -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject r : list(b, "parties")) if (r.getIntValue("room_type") == 1) rooms.add(r);
            rooms.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("party_hot")).reversed());
            JSONArray data = new JSONArray();
            for (JSONObject r : rooms.subList(0, Math.min(10, rooms.size()))) {
                JSONObject v = new JSONObject(true);
                v.put("id", r.getString("id"));
                v.put("party_name", r.getString("party_name"));
                v.put("party_logo", r.getString("party_logo"));
                v.put("avatar", Backend.str(b.byId(r.getString("user_id")), "avatar"));
                v.put("hot", r.getString("party_hot"));
                data.add(v);
            }
            return ranking(untilEndOf(1), data);
        });
        b.api("/api/index/searchUsers", c -> search(b, c));
    }

    static List<JSONObject> list(Backend b, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = b.db.getJSONArray(key);
        for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** A room as the lists read it (PartyBean / LiveBean): party_type = its type's name, users = the avatars of
     * who is in it. */
    static JSONObject partyView(Backend b, JSONObject r) {
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        for (String k : new String[]{"online", "line_up", "notalk", "collectors", "positions", "party_pass"}) v.remove(k);
        v.put("party_type", Backend.str(r, "type_name"));
        JSONArray avatars = new JSONArray();
        for (Object id : Room.list(r, "online")) avatars.add(Backend.str(b.byId((String) id), "avatar"));
        v.put("users", avatars);
        return v;
    }

    /** Rooms of a room_type (1 unless given), of a type unless all=1 or type_id is empty/"0", recommended ones
     * when is_recommend=1; hottest first; page thispage of pagenum (6) rooms, or with index (the home page's 换一页)
     * the rooms after those this list last gave the user, from the first again when none are left. */
    static Object partyRankList(Backend b, Backend.Call c) {
        JSONObject me = c.me();
        String roomType = c.opt("room_type", "1"), typeId = c.opt("type_id", "0");
        boolean all = c.opt("all", "0").equals("1") || typeId.equals("0");
        boolean recommended = c.opt("is_recommend", "0").equals("1");
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject r : list(b, "parties")) {
            if (!r.getString("room_type").equals(roomType)) continue;
            if (!all && !r.getString("party_type").equals(typeId)) continue;
            if (recommended && r.getIntValue("is_recommend") != 1) continue;
            rooms.add(r);
        }
        rooms.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("party_hot")).reversed());
        int size = Integer.parseInt(c.opt("pagenum", "6")), from = (Integer.parseInt(c.opt("thispage", "1")) - 1) * size;
        String list = me.getString("id") + "/" + roomType + "/" + (all ? "" : typeId) + "/" + recommended;
        JSONObject given = (JSONObject) b.db.computeIfAbsent("rooms_given", k -> new JSONObject());
        int next = given.getIntValue(list) + size;
        if (c.form.containsKey("index")) from = next < rooms.size() ? next : 0;
        given.put(list, from);
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(from + size, rooms.size()); i++)
            out.add(partyView(b, rooms.get(i)));
        return out;
    }

    /** The users I follow whose live room is open (is_online=1) or who are not live (0), with their room. */
    static Object followsLive(Backend b, Backend.Call c) {
        String me = c.me().getString("id");
        boolean online = c.opt("is_online", "1").equals("1");
        JSONArray out = new JSONArray();
        for (JSONObject f : list(b, "follows")) {
            if (!f.getString("user_id").equals(me)) continue;
            JSONObject u = b.byId(f.getString("follow_id"));
            JSONObject r = liveRoom(b, u.getString("id"));
            boolean live = r != null && r.getIntValue("status") == 1;
            if (live != online) continue;
            JSONObject v = new JSONObject(true);
            v.put("avatar", Backend.str(u, "avatar"));
            v.put("nickname", Backend.str(u, "nickname"));
            v.put("level", u.getString("level"));
            v.put("gender", u.getIntValue("gender"));
            v.put("party_id", r == null ? "" : r.getString("id"));
            v.put("party_name", r == null ? "" : r.getString("party_name"));
            v.put("party_hot", r == null ? "" : r.getString("party_hot"));
            v.put("party_type", r == null ? "" : Backend.str(r, "type_name"));
            v.put("party_type_color", r == null ? 0 : r.getIntValue("party_type_color"));
            out.add(v);
        }
        return Backend.page(c, out);
    }

    static JSONObject liveRoom(Backend b, String userId) {
        for (JSONObject r : list(b, "parties"))
            if (r.getIntValue("room_type") == 2 && r.getString("user_id").equals(userId)) return r;
        return null;
    }

    /** Charm received in the period (time 1 today, 2 this week, 3 this month, 4 all), most first; id = the anchor's
     * live room (what the ranking enters), else the user's id. */
    static Object charmRank(Backend b, Backend.Call c) {
        int time = Integer.parseInt(c.need("time"));
        LocalDate today = LocalDate.now();
        LocalDate from = time == 1 ? today : time == 2 ? today.with(DayOfWeek.MONDAY)
                : time == 3 ? today.withDayOfMonth(1) : LocalDate.MIN;
        Map<String, Long> charm = new HashMap<>();
        for (JSONObject g : list(b, "charm_log")) {
            if (today.minusDays(g.getIntValue("days_ago")).isBefore(from)) continue;
            charm.merge(g.getString("user_id"), g.getLongValue("charm"), Long::sum);
        }
        List<String> ids = new ArrayList<>(charm.keySet());
        ids.sort(Comparator.comparingLong((String id) -> charm.get(id)).reversed());
        JSONArray data = new JSONArray();
        for (String id : ids) {
            JSONObject u = b.byId(id), r = liveRoom(b, id);
            JSONObject v = new JSONObject(true);
            v.put("id", r == null ? id : r.getString("id"));
            v.put("avatar", Backend.str(u, "avatar"));
            v.put("nickname", Backend.str(u, "nickname"));
            v.put("level", u.getString("level"));
            v.put("gender", u.getIntValue("gender"));
            v.put("charm", String.valueOf(charm.get(id)));
            v.put("is_live", r != null && r.getIntValue("status") == 1 ? 1 : 0);
            data.add(v);
        }
        return ranking(untilEndOf(time), data);
    }

    /** Seconds until the period ends (1 day, 2 week, 3 month, otherwise year). */
    static long untilEndOf(int time) {
        LocalDate today = LocalDate.now();
        LocalDate end = time == 1 ? today.plusDays(1)
                : time == 2 ? today.with(TemporalAdjusters.next(DayOfWeek.MONDAY))
                : time == 3 ? today.with(TemporalAdjusters.firstDayOfNextMonth())
                : today.with(TemporalAdjusters.firstDayOfNextYear());
        return java.time.Duration.between(LocalDateTime.now(), end.atStartOfDay()).getSeconds();
    }

    static JSONObject ranking(long redtime, JSONArray data) {
        JSONObject out = new JSONObject(true);
        out.put("redtime", redtime);
        out.put("data", data);
        return out;
    }

    /** Parties and live rooms whose name or number holds the keyword, users whose nickname or number does. */
    static Object search(Backend b, Backend.Call c) {
        c.me();
        String key = c.opt("search", "");
        if (key.isEmpty()) throw new Backend.Reply(0, "请输入搜索内容");
        JSONArray parties = new JSONArray(), lives = new JSONArray(), users = new JSONArray();
        for (JSONObject r : list(b, "parties")) {
            if (!r.getString("party_name").contains(key) && !r.getString("party_id").contains(key)) continue;
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"id", "party_id", "party_name", "party_logo"}) v.put(k, r.getString(k));
            (r.getIntValue("room_type") == 2 ? lives : parties).add(v);
        }
        for (int i = 0; i < b.users().size(); i++) {
            JSONObject u = b.users().getJSONObject(i);
            if (!Backend.str(u, "nickname").contains(key) && !Backend.str(u, "u_id").contains(key)) continue;
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"id", "u_id", "avatar", "nickname", "fans"}) v.put(k, Backend.str(u, k));
            users.add(v);
        }
        JSONObject out = new JSONObject(true);
        out.put("partylist", parties);
        out.put("livelist", lives);
        out.put("userlist", users);
        return out;
    }
}
