/* Backend stand-in, profile and personalisation: profiles and follows, skills, gift wall, levels, noble
 * ranks, the dress-up shop and bag, tasks. Balances (jewel, sound_coin) live on the user objects; purchases are
 * paid from them. Seed data: follows (shared with Messages and Discovery), gift_wall, levels, level_explain, nobles, noble_privileges,
 * attires, bag, tasks, task_progress in stubs/backend/data.json. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

final class Profile {
    private Profile() {}

    static void register(Backend b) {
        b.api("/Api/userCenter/getUserInfo", c -> userInfo(b, c.me(), b.byId(c.need("user_id"))));
        b.api("/Api/userCenter/addFollows", c -> addFollows(b, c));
        b.api("/Api/userCenter/getFollowsUser", c -> Backend.page(c, follows(b, c.me(), c.need("type"))));
        b.api("/Api/userCenter/getMySkillList", c -> {
            c.me();
            JSONArray out = new JSONArray();  // the user's skill cards (Orders), as MySkillBean reads them
            for (Object o : mine(b, "skill_cards", c.need("user_id"), null)) {
                JSONObject card = (JSONObject) o, skill = find(b.db.getJSONArray("skills"), "id", card.getString("skill_id")).getJSONObject(0);
                JSONObject s = new JSONObject(true);
                s.put("id", card.getString("id"));
                s.put("name", skill.getString("name"));
                s.put("image", skill.getString("image"));
                for (String k : new String[]{"price", "unit", "voice_time"}) s.put(k, card.getString(k));
                s.put("is_main", card.getIntValue("is_main"));
                out.add(s);
            }
            return Backend.page(c, out);
        });
        b.api("/Api/userCenter/editMySkillInfo", c -> editSkill(b, c));
        b.api("/api/gift/getMyGiftWall", c -> {
            c.me();
            return mine(b, "gift_wall", c.need("user_id"), null);
        });
        b.api("/Api/userCenter/getUserLevelInfo", c -> levelInfo(b, c.me()));
        b.api("/Api/userCenter/getLevelExplain", c -> { c.me(); return b.db.getJSONArray("level_explain"); });
        b.api("/Api/noble/getNobleLevelList", c -> { c.me(); return b.db.getJSONArray("nobles"); });
        b.api("/Api/noble/getNobleLevelPrivilegeInfo", c -> {
            c.me();
            return find(b.db.getJSONArray("noble_privileges"), "level_id", c.need("level_id"));
        });
        b.api("/api/noble/getNobleLogInfo", c -> {
            JSONObject out = new JSONObject();
            out.put("money", String.valueOf(noblePrice(b, c.me(), c.need("level_id"))));
            return out;
        });
        b.api("/api/noble/beNoble", c -> beNoble(b, c));
        b.api("/Api/userCenter/getUserJewel", c -> jewel(c.me()));
        b.api("/Api/attire/getAttireList", c -> {
            c.me();
            return Backend.page(c, find(b.db.getJSONArray("attires"), "type", c.need("type")));
        });
        b.api("/Api/attire/attireAddToMyBack", c -> buyAttire(b, c));
        b.api("/Api/attire/getBackAttireList", c -> Backend.page(c, mine(b, "bag", c.me().getString("id"), c.need("type"))));
        b.api("/Api/attire/toUsingAttire", c -> useAttire(b, c));
        b.api("/Api/task/getTaskList", c -> Backend.page(c, tasks(b, c.me(), c.need("type_id"))));
        b.api("/Api/task/getReward", c -> reward(b, c));
    }

    /** A profile as the signed-in user sees it: whether they follow its owner, and the room its owner is in. */
    private static JSONObject userInfo(Backend b, JSONObject me, JSONObject u) {
        JSONObject v = Backend.view(u);
        v.put("is_follow", follows(b, me, u) ? 1 : 0);
        for (Object o : b.db.getJSONArray("parties")) {  // the room the user is in, for 去找TA
            JSONObject p = (JSONObject) o, room = new JSONObject(true);
            if (!Room.list(p, "online").contains(u.getString("id"))) continue;
            room.put("party_id", p.getString("id"));
            room.put("room_type", p.getIntValue("room_type"));
            v.put("party_info", room);
            break;
        }
        return v;
    }

    private static boolean follows(Backend b, JSONObject from, JSONObject to) {
        return relation(b, from.getString("id"), to.getString("id")) != null;
    }

    static JSONObject relation(Backend b, String userId, String followId) {
        for (Object o : Messages.list(b, "follows")) {
            JSONObject r = (JSONObject) o;
            if (userId.equals(r.getString("user_id")) && followId.equals(r.getString("follow_id"))) return r;
        }
        return null;
    }

    /** type 1 follows, 2 unfollows; the counters on both users follow. */
    private static Object addFollows(Backend b, Backend.Call c) {
        JSONObject me = c.me(), u = b.byId(c.need("user_id"));
        if (me == u) throw new Backend.Reply(0, "不能关注自己");
        JSONObject r = relation(b, me.getString("id"), u.getString("id"));
        boolean follow = c.need("type").equals("1");
        if (follow == (r != null)) throw new Backend.Reply(0, follow ? "已关注" : "未关注");
        if (follow) {
            r = new JSONObject(true);
            r.put("user_id", me.getString("id"));
            r.put("follow_id", u.getString("id"));
            Messages.list(b, "follows").add(r);
        } else {
            Messages.list(b, "follows").remove(r);
        }
        int d = follow ? 1 : -1;
        me.put("follows", String.valueOf(me.getIntValue("follows") + d));
        u.put("fans", String.valueOf(u.getIntValue("fans") + d));
        c.msg = follow ? "关注成功" : "已取消关注";
        return null;
    }

    /** MyFriendBean rows: type 1 whom I follow (user_id, is_focus), 2 who follows me (fans_id, is_hu). */
    private static JSONArray follows(Backend b, JSONObject me, String type) {
        JSONArray out = new JSONArray();
        for (Object o : Messages.list(b, "follows")) {
            JSONObject r = (JSONObject) o;
            boolean mineFollow = type.equals("1") && me.getString("id").equals(r.getString("user_id"));
            boolean myFan = type.equals("2") && me.getString("id").equals(r.getString("follow_id"));
            if (!mineFollow && !myFan) continue;
            JSONObject u = b.byId(r.getString(mineFollow ? "follow_id" : "user_id"));
            JSONObject row = new JSONObject(true);
            row.put(mineFollow ? "user_id" : "fans_id", u.getString("id"));
            for (String k : new String[]{"avatar", "nickname", "level", "gender"}) row.put(k, u.get(k));
            if (mineFollow) row.put("is_focus", 1);
            else row.put("is_hu", follows(b, me, u) ? 1 : 0);
            out.add(row);
        }
        return out;
    }

    /** The items of a list that belong to a user (and are of a type, when given). */
    private static JSONArray mine(Backend b, String list, String userId, String type) {
        JSONArray out = find(b.db.getJSONArray(list), "user_id", userId);
        return type == null ? out : find(out, "type", type);
    }

    private static JSONArray find(JSONArray all, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : all) if (value.equals(((JSONObject) o).getString(key))) out.add(o);
        return out;
    }

    private static JSONObject own(Backend b, String list, JSONObject me, String id) {
        for (Object o : mine(b, list, me.getString("id"), null))
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new Backend.Reply(0, "记录不存在");
    }

    private static Object editSkill(Backend b, Backend.Call c) {
        JSONObject me = c.me(), skill = own(b, "skill_cards", me, c.need("id"));
        String price = c.need("price");
        if (!price.matches("\\d+") || Integer.parseInt(price) <= 0) throw new Backend.Reply(0, "请输入正确的价格");
        skill.put("price", price);
        if (c.opt("is_main", "0").equals("1"))
            for (Object o : mine(b, "skill_cards", me.getString("id"), null)) ((JSONObject) o).put("is_main", o == skill ? 1 : 0);
        else skill.put("is_main", 0);
        c.msg = "修改成功";
        return null;
    }

    /** Experience: levels[n] is what level n starts at; a user without exp stands at the start of their level. */
    private static int exp(Backend b, JSONObject u) {
        JSONArray levels = b.db.getJSONArray("levels");
        return u.containsKey("exp") ? u.getIntValue("exp") : levels.getIntValue(Math.min(u.getIntValue("level"), levels.size() - 1));
    }

    private static void addExp(Backend b, JSONObject u, int exp) {
        JSONArray levels = b.db.getJSONArray("levels");
        int total = exp(b, u) + exp, level = 0;
        while (level + 1 < levels.size() && total >= levels.getIntValue(level + 1)) level++;
        u.put("exp", total);
        u.put("level", level);
    }

    private static JSONObject levelInfo(Backend b, JSONObject u) {
        JSONArray levels = b.db.getJSONArray("levels");
        int level = u.getIntValue("level"), exp = exp(b, u);
        int next = Math.min(level + 1, levels.size() - 1), from = levels.getIntValue(level), to = levels.getIntValue(next);
        JSONObject out = new JSONObject(true);
        out.put("avatar", u.getString("avatar"));
        out.put("nickname", u.getString("nickname"));
        out.put("level_start", String.valueOf(level));
        out.put("level_end", String.valueOf(next));
        out.put("level_rate", to > from ? (exp - from) / (double) (to - from) : 1.0);
        out.put("to_up_need", String.valueOf(Math.max(to - exp, 0)));
        return out;
    }

    private static JSONObject jewel(JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.put("jewel", String.valueOf(u.getIntValue("jewel")));
        out.put("sound_coin", String.valueOf(u.getIntValue("sound_coin")));
        return out;
    }

    private static void pay(JSONObject u, int price) {
        if (u.getIntValue("jewel") < price) throw new Backend.Reply(0, "钻石余额不足，请先充值");
        u.put("jewel", u.getIntValue("jewel") - price);
    }

    /** A user's noble rank is the position (from 1) of the level in the list. */
    private static int rank(Backend b, String levelId) {
        JSONArray nobles = b.db.getJSONArray("nobles");
        for (int i = 0; i < nobles.size(); i++) if (levelId.equals(nobles.getJSONObject(i).getString("id"))) return i + 1;
        throw new Backend.Reply(0, "贵族等级不存在");
    }

    /** First month at "first", a renewal of the rank one holds at "renew". */
    private static int noblePrice(Backend b, JSONObject u, String levelId) {
        int rank = rank(b, levelId);
        JSONObject level = b.db.getJSONArray("nobles").getJSONObject(rank - 1);
        if (u.getIntValue("noble_on") == 1 && u.getIntValue("noble") > rank) throw new Backend.Reply(0, "您已开通更高等级的贵族");
        boolean renew = u.getIntValue("noble_on") == 1 && u.getIntValue("noble") == rank;
        return level.getIntValue(renew ? "renew" : "first");
    }

    private static Object beNoble(Backend b, Backend.Call c) {
        JSONObject u = c.me();
        String levelId = c.need("level_id");
        int rank = rank(b, levelId), price = noblePrice(b, u, levelId);
        JSONObject level = b.db.getJSONArray("nobles").getJSONObject(rank - 1);
        boolean renew = u.getIntValue("noble_on") == 1 && u.getIntValue("noble") == rank;
        pay(u, price);
        if (renew) u.put("jewel", u.getIntValue("jewel") + level.getIntValue("give"));
        LocalDate from = renew ? LocalDate.parse(u.getString("noble_duetime")) : LocalDate.now();
        u.put("noble", rank);
        u.put("noble_on", 1);
        u.put("noble_txt", level.getString("name"));
        u.put("noble_duetime", from.plusDays(30).toString());
        c.msg = renew ? "续费成功" : "开通成功";
        return null;
    }

    /** Buying puts the item in the bag for its days (or adds them to an unexpired one). */
    private static Object buyAttire(Backend b, Backend.Call c) {
        JSONObject u = c.me();
        JSONObject item = null;
        for (Object o : find(b.db.getJSONArray("attires"), "id", c.need("attire_id"))) item = (JSONObject) o;
        if (item == null) throw new Backend.Reply(0, "装扮不存在");
        pay(u, item.getIntValue("price"));
        JSONObject owned = null;
        for (Object o : mine(b, "bag", u.getString("id"), item.getString("type")))
            if (item.getString("id").equals(((JSONObject) o).getString("attire_id"))) owned = (JSONObject) o;
        LocalDate from = LocalDate.now();
        if (owned == null) {
            JSONArray bag = b.db.getJSONArray("bag");
            owned = new JSONObject(true);
            owned.put("id", String.valueOf(bag.size() + 1));
            owned.put("user_id", u.getString("id"));
            owned.put("attire_id", item.getString("id"));
            for (String k : new String[]{"type", "title", "file_image", "gif_image"}) owned.put(k, item.get(k));
            owned.put("is_using", 0);
            bag.add(owned);
        } else if (LocalDate.parse(owned.getString("dtime")).isAfter(from)) {
            from = LocalDate.parse(owned.getString("dtime"));
        }
        owned.put("dtime", from.plusDays(item.getIntValue("limit_day")).toString());
        c.msg = "购买成功";
        return null;
    }

    /** use_type 1 wears the item (taking off the others of its kind), 2 takes it off; the user shows what is worn. */
    private static Object useAttire(Backend b, Backend.Call c) {
        JSONObject u = c.me(), item = own(b, "bag", u, c.need("id"));
        boolean wear = c.need("use_type").equals("1");
        for (Object o : mine(b, "bag", u.getString("id"), item.getString("type"))) ((JSONObject) o).put("is_using", 0);
        item.put("is_using", wear ? 1 : 0);
        String[] worn = {"usercar", "userheader", "userlight", "userpop"};
        u.put(worn[(item.getIntValue("type") - 1) % worn.length], wear ? item.getString("gif_image") : "");
        c.msg = wear ? "使用成功" : "已取下";
        return null;
    }

    /** TaskBean rows with this user's progress. */
    private static JSONArray tasks(Backend b, JSONObject u, String typeId) {
        JSONArray out = new JSONArray();
        for (Object o : find(b.db.getJSONArray("tasks"), "type_id", typeId)) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone(), p = progress(b, u, t.getString("id"));
            int done = Math.min(p.getIntValue("finish_number"), t.getIntValue("number"));
            t.put("finish_number", done);
            t.put("is_finish", done >= t.getIntValue("number") ? 1 : 0);
            t.put("is_reward", p.getIntValue("is_reward"));
            t.put("pace_txt", t.getIntValue("number") > 1 ? done + "/" + t.getIntValue("number") : "");
            out.add(t);
        }
        return out;
    }

    private static JSONObject progress(Backend b, JSONObject u, String taskId) {
        JSONArray all = b.db.getJSONArray("task_progress");
        for (Object o : find(all, "user_id", u.getString("id")))
            if (taskId.equals(((JSONObject) o).getString("task_id"))) return (JSONObject) o;
        JSONObject p = new JSONObject(true);
        p.put("user_id", u.getString("id"));
        p.put("task_id", taskId);
        p.put("finish_number", 0);
        p.put("is_reward", 0);
        all.add(p);
        return p;
    }

    private static Object reward(Backend b, Backend.Call c) {
        JSONObject u = c.me(), task = null;
        for (Object o : find(b.db.getJSONArray("tasks"), "id", c.need("task_id"))) task = (JSONObject) o;
        if (task == null) throw new Backend.Reply(0, "任务不存在");
        JSONObject p = progress(b, u, task.getString("id"));
        if (p.getIntValue("finish_number") < task.getIntValue("number")) throw new Backend.Reply(0, "任务还未完成");
        if (p.getIntValue("is_reward") == 1) throw new Backend.Reply(0, "奖励已领取");
        p.put("is_reward", 1);
        addExp(b, u, task.getIntValue("exp"));
        c.msg = "领取成功，经验+" + task.getIntValue("exp");
        return null;
    }
}
