/* Backend stand-in, verification and opening rooms: identity (authApply), anchor (getAnchorType,
 * anchorApply), skill certification (skillIsAuth, getSkillLevelList, getSkillAreaList, addSkillAuth; the skills are
 * Discovery's getSkillList), the party-room application 开厅 (guildApply) and opening one's own room (createParty,
 * savePartyStatus; rooms are Room's "parties"; an approved 开厅's party room comes with the guild the user heads,
 * Guild.found). An application moves the user's state to 1 (pending): is_auth, is_anchor, is_guild, or a
 * "skill_applies" row with status 0; nothing here approves it (a test's own call does, 2).
 * Seed data: "anchor_types", "skill_options" ({skill id: {levels, areas}}), "skill_applies". */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Verify {

    private Verify() {
    }

    static void register(Backend b) {
        b.api("/Api/userCenter/authApply", c -> {
            JSONObject me = c.me();
            state(me, "is_auth", "实名认证");
            JSONObject apply = new JSONObject(true);
            for (String k : new String[]{"realname", "idcard", "zimage", "fimage"}) apply.put(k, c.need(k));
            if (!apply.getString("idcard").matches("\\d{17}[\\dXx]")) throw new Backend.Reply(0, "身份证号格式不正确");
            me.put("auth_apply", apply);
            me.put("is_auth", 1);
            c.msg = "提交成功，请等待审核";
            return null;
        });
        b.api("/Api/userCenter/getAnchorType", c -> { c.me(); return b.db.getJSONArray("anchor_types"); });
        b.api("/Api/userCenter/anchorApply", c -> {
            JSONObject me = c.me();
            if (me.getIntValue("is_auth") != 2) throw new Backend.Reply(0, "请先完成实名认证");
            state(me, "is_anchor", "主播认证");
            String type = c.need("type_id");
            if (find(b.db.getJSONArray("anchor_types"), "id", type) == null) throw new Backend.Reply(0, "技能分类不存在");
            JSONObject apply = new JSONObject(true);
            apply.put("type_id", type);
            apply.put("desc", c.need("desc"));
            me.put("anchor_apply", apply);
            me.put("is_anchor", 1);
            c.msg = "提交成功，请等待审核";
            return null;
        });
        b.api("/api/dispatch/skillIsAuth", c -> {
            JSONObject me = c.me(), skill = skill(b, c.need("skill_id"));
            for (Object o : Messages.list(b, "skill_cards")) {  // a skill card is a certified skill
                JSONObject s = (JSONObject) o;
                if (me.getString("id").equals(s.getString("user_id")) && skill.getString("id").equals(s.getString("skill_id")))
                    throw new Backend.Reply(0, "您已认证过该技能");
            }
            if (applied(b, me, skill.getString("id")) != null) throw new Backend.Reply(0, "该技能正在审核中");
            JSONObject out = new JSONObject(true);
            out.put("level", options(b, skill, "levels").isEmpty() ? 0 : 1);
            out.put("area", options(b, skill, "areas").isEmpty() ? 0 : 1);
            return out;
        });
        b.api("/Api/dispatch/getSkillLevelList", c -> { c.me(); return options(b, skill(b, c.need("skill_id")), "levels"); });
        b.api("/Api/dispatch/getSkillAreaList", c -> { c.me(); return options(b, skill(b, c.need("skill_id")), "areas"); });
        b.api("/Api/dispatch/addSkillAuth", c -> {
            JSONObject me = c.me(), skill = skill(b, c.need("skill_id"));
            if (applied(b, me, skill.getString("id")) != null) throw new Backend.Reply(0, "该技能正在审核中");
            JSONObject apply = new JSONObject(true);
            apply.put("id", String.valueOf(Messages.list(b, "skill_applies").size() + 1));
            apply.put("user_id", me.getString("id"));
            apply.put("skill_id", skill.getString("id"));
            if (!options(b, skill, "levels").isEmpty()) pick(b, skill, "levels", c.opt("leaver_id", ""), "请选择技能等级");
            if (!options(b, skill, "areas").isEmpty()) pick(b, skill, "areas", c.opt("area_id", ""), "请选择游戏区服");
            for (String k : new String[]{"leaver_id", "area_id"}) apply.put(k, c.opt(k, ""));
            for (String k : new String[]{"image", "voice", "voice_time", "price", "remarks"}) apply.put(k, c.need(k));
            if (!apply.getString("price").matches("\\d+(\\.\\d+)?")) throw new Backend.Reply(0, "价格格式不正确");
            apply.put("status", 0);
            Messages.list(b, "skill_applies").add(apply);
            c.msg = "提交成功，请等待审核";
            return null;
        });
        b.api("/api/guild/guildApply", c -> {
            JSONObject me = c.me();
            if (me.getIntValue("is_auth") != 2) throw new Backend.Reply(0, "请先完成实名认证");
            state(me, "is_guild", "开厅申请");
            me.put("is_guild", 1);
            c.msg = "申请成功，请等待审核";
            return null;
        });
        b.api("/Api/party/createParty", c -> {
            JSONObject me = c.me();
            int type = Integer.parseInt(c.need("room_type"));
            if (me.getIntValue(type == 2 ? "is_anchor" : "is_guild") != 2) throw new Backend.Reply(0, "您还没有开通房间的资格");
            JSONObject p = null;
            JSONArray all = b.db.getJSONArray("parties");
            int last = 0;
            for (Object o : all) {
                JSONObject r = (JSONObject) o;
                last = Math.max(last, Integer.parseInt(r.getString("id")));
                if (me.getString("id").equals(r.getString("user_id")) && r.getIntValue("room_type") == type) p = r;
            }
            if (p == null) {  // the room is new until its cloud room exists (savePartyStatus)
                p = new JSONObject(true);
                String id = String.valueOf(last + 1);
                p.put("id", id);
                p.put("party_id", id);
                p.put("user_id", me.getString("id"));
                p.put("room_type", type);
                p.put("status", 1);
                p.put("is_new", 1);
                p.put("party_name", Backend.str(me, "nickname") + (type == 2 ? "的直播间" : "的派对"));
                p.put("party_logo", Backend.str(me, "avatar"));
                JSONObject kind = find(b.db.getJSONArray("party_types"), "room_type", String.valueOf(type));
                p.put("party_type", kind.getString("id"));
                p.put("type_name", kind.getString("name"));
                p.put("party_notice", "");
                p.put("party_pass", "");
                all.add(p);
                if (type == 1) Guild.found(b, me, id);
            }
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"id", "party_name", "party_logo"}) out.put(k, p.get(k));
            out.put("is_new", p.getIntValue("is_new"));
            return out;
        });
        b.api("/api/party/savePartyStatus", c -> {
            JSONObject me = c.me(), p = Room.party(b, c);
            if (!me.getString("id").equals(p.getString("user_id"))) throw new Backend.Reply(0, "不是您的房间");
            p.put("status", 1);
            p.put("is_new", 0);
            return null;
        });
    }

    /** Refuses a new application while one is pending (1) or approved (2). */
    private static void state(JSONObject me, String key, String what) {
        int s = me.getIntValue(key);
        if (s == 1) throw new Backend.Reply(0, what + "正在审核中");
        if (s == 2) throw new Backend.Reply(0, what + "已通过，无需重复申请");
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    private static JSONObject skill(Backend b, String id) {
        JSONObject s = find(b.db.getJSONArray("skills"), "id", id);
        if (s == null) throw new Backend.Reply(0, "技能不存在");
        return s;
    }

    private static JSONArray options(Backend b, JSONObject skill, String key) {
        JSONObject o = b.db.getJSONObject("skill_options").getJSONObject(skill.getString("id"));
        return o == null || o.getJSONArray(key) == null ? new JSONArray() : o.getJSONArray(key);
    }

    private static void pick(Backend b, JSONObject skill, String key, String id, String msg) {
        if (find(options(b, skill, key), "id", id) == null) throw new Backend.Reply(0, msg);
    }

    /** My pending application for a skill. */
    private static JSONObject applied(Backend b, JSONObject me, String skillId) {
        for (Object o : Messages.list(b, "skill_applies")) {
            JSONObject a = (JSONObject) o;
            if (me.getString("id").equals(a.getString("user_id")) && skillId.equals(a.getString("skill_id"))
                    && a.getIntValue("status") == 0) return a;
        }
        return null;
    }
}
