/* Backend stand-in, room gifts and games: the gift shop and backpack, sending gifts in a room (paid
 * from the user's jewel, or from the backpack), the room's contribution/charm ranking and online users, golden eggs
 * (hammers bought from jewel, strikes that use hammers and put prizes in the backpack), the jackpot and the egg
 * leaderboard. Seed data: gift_types, gifts, back_gifts, gift_log, eggs, egg_log; hammers are the user's "hammer". */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Gifts {
    private static final Random random = new Random();

    static void register(Backend b) {
        b.api("/Api/gift/getGiftType", c -> b.db.getJSONArray("gift_types"));
        b.api("/Api/gift/getGiftList", c -> {
            JSONArray out = new JSONArray();
            for (Object o : b.db.getJSONArray("gifts")) if (c.need("type").equals(((JSONObject) o).getString("type"))) out.add(o);
            return out;
        });
        b.api("/Api/gift/getMyBackGift", c -> {
            String me = c.me().getString("id");
            JSONArray out = new JSONArray();
            for (Object o : b.db.getJSONArray("back_gifts")) {
                JSONObject row = (JSONObject) o, g = gift(b, row.getString("gift_id"));
                if (!me.equals(row.getString("user_id")) || row.getIntValue("number") < 1) continue;
                JSONObject bag = new JSONObject();
                bag.put("id", g.getString("id"));
                bag.put("name", g.getString("name"));
                bag.put("image", g.getString("image"));
                bag.put("gif_image", g.getString("special"));
                bag.put("value", g.getString("price"));
                bag.put("number", row.getIntValue("number"));
                out.add(bag);
            }
            return Backend.page(c, out);
        });
        b.api("/api/party/giveGiftToYou", c -> give(b, c));
        b.api("/Api/party/getPartyUserRank", c -> {
            String party = Room.party(b, c).getString("id");
            JSONObject out = new JSONObject();
            String[] periods = {"Day", "Week", "Month"};
            long[] spans = {86400L, 7 * 86400L, 30 * 86400L};
            for (int i = 0; i < 3; i++) {
                out.put("toRankList" + periods[i], rank(b, party, "user_id", spans[i]));
                out.put("getRankList" + periods[i], rank(b, party, "to_id", spans[i]));
            }
            return out;
        });
        b.api("/api/party/getOnlieList", c -> {
            JSONArray out = new JSONArray();
            for (Object id : Room.list(Room.party(b, c), "online")) {
                JSONObject u = b.byId(String.valueOf(id));
                if (u != null) out.add(user(u));
            }
            return Backend.page(c, out);
        });
        // golden eggs
        b.api("/api/egg/getBaseInfo", c -> {
            JSONObject eggs = b.db.getJSONObject("eggs"), out = new JSONObject();
            out.put("hammerNum", String.valueOf(c.me().getIntValue("hammer")));
            out.put("hammerPrice", eggs.getIntValue("hammerPrice"));
            out.put("playdetail", eggs.getString("playdetail"));
            return out;
        });
        b.api("/api/egg/buyHammer", c -> {
            JSONObject me = c.me();
            int num = Integer.parseInt(c.need("num"));
            if (num < 1) throw new Backend.Reply(0, "购买数量至少为1个");
            pay(me, num * b.db.getJSONObject("eggs").getIntValue("hammerPrice"));
            me.put("hammer", me.getIntValue("hammer") + num);
            c.msg = "购买成功";
            return null;
        });
        b.api("/api/egg/strike", c -> strike(b, c));
        b.api("/api/egg/getThisJackpot", c -> {
            JSONArray out = new JSONArray();
            for (Object o : b.db.getJSONObject("eggs").getJSONArray("prizes")) {
                JSONObject g = gift(b, ((JSONObject) o).getString("gift_id")), a = new JSONObject();
                a.put("gift_name", g.getString("name"));
                a.put("image", g.getString("image"));
                a.put("price", g.getString("price"));
                out.add(a);
            }
            return out;
        });
        b.api("/api/egg/getRankList", c -> {
            long span = new long[]{86400L, 7 * 86400L, 30 * 86400L}[Math.max(0, Math.min(2, Integer.parseInt(c.opt("time", "1")) - 1))];
            long from = System.currentTimeMillis() / 1000 - span;
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (Object o : b.db.getJSONArray("egg_log")) {
                JSONObject l = (JSONObject) o;
                if (l.getLongValue("time") < from) continue;
                JSONObject row = rows.computeIfAbsent(l.getString("user_id"), id -> {
                    JSONObject r = user(b.byId(id));
                    r.put("user_id", id);
                    r.put("gifts", new JSONArray());
                    r.put("value", 0);
                    return r;
                });
                JSONObject g = gift(b, l.getString("gift_id")), item = new JSONObject();
                item.put("image", g.getString("image"));
                item.put("number", "1");
                row.getJSONArray("gifts").add(item);
                row.put("value", row.getIntValue("value") + g.getIntValue("price"));
            }
            List<JSONObject> list = new ArrayList<>(rows.values());
            list.sort((x, y) -> y.getIntValue("value") - x.getIntValue("value"));
            return Backend.page(c, new JSONArray(new ArrayList<>(list)));
        });
    }

    /** Sends number × the gift to each user of the comma list: the price from jewel (or the count from the backpack).
     *  party_id "0" is a gift outside any room (from the fans list): no room heat or charm. */
    private static Object give(Backend b, Backend.Call c) {
        JSONObject me = c.me(), party = "0".equals(c.need("party_id")) ? null : Room.party(b, c), g = gift(b, c.need("gift_id"));
        String[] to = c.need("user_id").split(",");
        int number = Integer.parseInt(c.need("number"));
        if (number < 1) throw new Backend.Reply(0, "数量至少为1个");
        for (String id : to) if (b.byId(id) == null) throw new Backend.Reply(0, "用户不存在");
        int each = number * g.getIntValue("price");
        if ("1".equals(c.opt("is_back", "0"))) {
            JSONObject row = backRow(b, me.getString("id"), g.getString("id"));
            if (row.getIntValue("number") < number * to.length) throw new Backend.Reply(0, "背包礼物数量不足");
            row.put("number", row.getIntValue("number") - number * to.length);
        } else pay(me, each * to.length);
        JSONObject result = new JSONObject();
        result.put("image", g.getString("image"));
        result.put("gif_image", g.getString("special"));
        JSONArray prizes = g.getJSONArray("box");
        if (prizes != null) {   // a chest: it opens one of its gifts, which goes to the recipients' backpacks
            JSONObject prize = gift(b, prizes.getString(random.nextInt(prizes.size())));
            result.put("name", prize.getString("name"));
            result.put("box_image", prize.getString("image"));
            result.put("gif_image", prize.getString("special"));
            for (String id : to) addBack(b, id, prize.getString("id"), number);
        }
        JSONArray charms = party == null ? new JSONArray() : Room.list(party, "userCharm"), log = b.db.getJSONArray("gift_log");
        for (String id : to) {
            JSONObject charm = null;
            for (Object o : charms) if (id.equals(((JSONObject) o).getString("user_id"))) charm = (JSONObject) o;
            if (charm == null) charms.add(charm = new JSONObject(new LinkedHashMap<>(Map.of("user_id", id, "charm", "0"))));
            charm.put("charm", String.valueOf(charm.getIntValue("charm") + each));
            JSONObject row = new JSONObject();
            row.put("party_id", party == null ? "0" : party.getString("id"));
            row.put("user_id", me.getString("id"));
            row.put("to_id", id);
            row.put("gift_id", g.getString("id"));
            row.put("number", number);
            row.put("value", each);
            row.put("time", System.currentTimeMillis() / 1000);
            log.add(row);
        }
        c.msg = "赠送成功";
        if (party == null) return result;
        party.put("hot", party.getIntValue("hot") + each * to.length);
        result.put("partyHot", String.valueOf(party.getIntValue("hot")));
        result.put("userCharm", charms);
        List<JSONObject> top = rank(b, party.getString("id"), "user_id", 86400L);
        JSONArray tops = new JSONArray();
        for (int i = 0; i < Math.min(3, top.size()); i++) tops.add(top.get(i).getString("avatar"));
        result.put("partyUserTop", tops);
        return result;
    }

    /** Strikes num eggs: num hammers are used; each strike draws a prize by weight, which goes to the backpack. */
    private static Object strike(Backend b, Backend.Call c) {
        JSONObject me = c.me();
        int num = Integer.parseInt(c.need("num"));
        if (num < 1) throw new Backend.Reply(0, "数量至少为1个");
        if (me.getIntValue("hammer") < num) throw new Backend.Reply(0, "锤子不足，请先购买锤子");
        me.put("hammer", me.getIntValue("hammer") - num);
        JSONArray prizes = b.db.getJSONObject("eggs").getJSONArray("prizes"), out = new JSONArray(), log = b.db.getJSONArray("egg_log");
        int total = 0;
        for (Object o : prizes) total += ((JSONObject) o).getIntValue("weight");
        String doNo = "E" + System.nanoTime();
        for (int i = 0; i < num; i++) {
            int r = random.nextInt(total);
            JSONObject prize = null;
            for (Object o : prizes) if ((r -= ((JSONObject) (prize = (JSONObject) o)).getIntValue("weight")) < 0) break;
            JSONObject g = gift(b, prize.getString("gift_id")), row = new JSONObject();
            long now = System.currentTimeMillis() / 1000;
            row.put("id", String.valueOf(log.size() + 1));
            row.put("do_no", doNo);
            row.put("user_id", me.getString("id"));
            row.put("egg_gift_id", g.getString("id"));
            row.put("gift_id", g.getString("id"));
            row.put("image", g.getString("image"));
            row.put("gift_name", g.getString("name"));
            row.put("special", g.getString("special"));
            row.put("Jackpot_id", prize.getString("id"));
            row.put("prize_no", String.valueOf(i + 1));
            row.put("price", g.getString("price"));
            row.put("createtime", String.valueOf(now));
            row.put("time", now);
            log.add(row);
            out.add(row);
            addBack(b, me.getString("id"), g.getString("id"), 1);
        }
        return out;
    }

    private static void pay(JSONObject me, int price) {
        if (me.getIntValue("jewel") < price) throw new Backend.Reply(0, "钻石余额不足，请先充值");
        me.put("jewel", String.valueOf(me.getIntValue("jewel") - price));
    }

    private static JSONObject gift(Backend b, String id) {
        for (Object o : b.db.getJSONArray("gifts")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new Backend.Reply(0, "礼物不存在");
    }

    private static JSONObject backRow(Backend b, String user, String gift) {
        for (Object o : b.db.getJSONArray("back_gifts")) {
            JSONObject row = (JSONObject) o;
            if (user.equals(row.getString("user_id")) && gift.equals(row.getString("gift_id"))) return row;
        }
        JSONObject row = new JSONObject();
        row.put("user_id", user);
        row.put("gift_id", gift);
        row.put("number", 0);
        b.db.getJSONArray("back_gifts").add(row);
        return row;
    }

    private static void addBack(Backend b, String user, String gift, int n) {
        JSONObject row = backRow(b, user, gift);
        row.put("number", row.getIntValue("number") + n);
    }

    private static JSONObject user(JSONObject u) {
        JSONObject out = new JSONObject();
        for (String k : new String[]{"id", "avatar", "nickname", "gender", "level"}) out.put(k, u.get(k));
        return out;
    }

    /** The room's gift totals over the last span seconds, per sender (by = user_id) or receiver (by = to_id). */
    private static List<JSONObject> rank(Backend b, String party, String by, long span) {
        long from = System.currentTimeMillis() / 1000 - span;
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Object o : b.db.getJSONArray("gift_log")) {
            JSONObject l = (JSONObject) o;
            if (party.equals(l.getString("party_id")) && l.getLongValue("time") >= from) sums.merge(l.getString(by), l.getIntValue("value"), Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted) {
            JSONObject row = user(b.byId(e.getKey()));
            row.put("rank", out.size() + 1);
            row.put("user_id", e.getKey());
            row.put("jewel", String.valueOf(e.getValue()));
            out.add(row);
        }
        return out;
    }
}
