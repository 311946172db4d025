/* Backend stand-in, guild area: finding a guild and applying (getGuildList, guildApplyInfo, guildJoinin), my guild
 * (getGuildInfo, guildSaveInfo), its members and their roles (guildMember, getGuildMemberInfo, guildSetManage,
 * guildDelMember) and the president's answer to a join request (guildJoininExamine; the list is Messages'
 * guildAssistantList). State: "guilds" ({id, g_id, name, image, desc, notice, user_id president, party_id its room},
 * "guild_members" ({guild_id, user_id, role 0 member / 1 manager / 2 president, createtime}) and "guild_joins". */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Guild {

    private static final String[] SLOTS = {"", "3个月", "6个月", "12个月"};
    private static final String[] ROLES = {"", "管理员", "会长"};

    private Guild() {
    }

    static void register(Backend b) {
        b.api("/api/guild/getGuildList", c -> {
            c.me();
            String search = c.need("search");
            JSONArray out = new JSONArray();
            for (Object o : Messages.list(b, "guilds")) {
                JSONObject g = (JSONObject) o;
                if (g.getString("name").contains(search) || g.getString("g_id").equals(search))
                    out.add(pick(g, "id", "g_id", "name", "image"));
            }
            return out;
        });
        b.api("/api/guild/guildApplyInfo", c -> {
            String me = c.me().getString("id");
            JSONObject g = guild(b, c.need("guild_id")), president = b.byId(g.getString("user_id"));
            JSONObject out = pick(g, "g_id", "name", "image");
            out.put("avatar", president.getString("avatar"));
            out.put("nickname", president.getString("nickname"));
            out.put("status", member(b, null, me) != null ? 2 : pending(b, g.getString("id"), me) != null ? 1 : 0);
            return out;
        });
        b.api("/api/guild/guildJoinin", c -> guildJoinin(b, c));
        b.api("/api/guild/guildJoininExamine", c -> examine(b, c));
        b.api("/api/guild/getGuildInfo", c -> guildInfo(b, c));
        b.api("/api/guild/guildSaveInfo", c -> {
            JSONObject g = guild(b, c.need("guild_id"));
            if (role(b, g, c.me()) != 2) throw new Backend.Reply(0, "只有会长可以编辑公会信息");
            for (String key : new String[]{"name", "image", "desc", "notice"})
                if (c.form.containsKey("guild_" + key)) g.put(key, c.opt("guild_" + key, ""));
            c.msg = "保存成功";
            return null;
        });
        b.api("/api/guild/guildMember", c -> {
            c.me();
            JSONObject g = guild(b, c.need("guild_id"));
            JSONArray all = new JSONArray();
            for (JSONObject m : members(b, g)) {
                JSONObject u = b.byId(m.getString("user_id"));
                JSONObject row = pick(u, "id", "avatar", "nickname", "gender", "age");
                row.put("role", ROLES[m.getIntValue("role")]);
                all.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("memberCount", String.valueOf(all.size()));
            data.put("memberList", Backend.page(c, all));
            return data;
        });
        b.api("/api/guild/getGuildMemberInfo", c -> {
            JSONObject me = c.me(), m = member(b, null, c.need("member_id"));
            if (m == null) throw new Backend.Reply(0, "该用户不是公会成员");
            JSONObject u = b.byId(m.getString("user_id")), out = pick(u, "id", "avatar", "nickname", "gender", "age");
            for (String key : new String[]{"wealth", "charm", "gift_num"}) out.put(key, u.getString(key) == null ? "0" : u.getString(key));
            out.put("createtime", m.getString("createtime"));
            out.put("logintime", Backend.str(u, "logintime"));
            out.put("role", m.getIntValue("role"));
            out.put("my_role", role(b, guild(b, m.getString("guild_id")), me));
            return out;
        });
        b.api("/api/guild/guildSetManage", c -> {
            JSONObject g = guild(b, c.need("guild_id")), m = target(b, c, g, 2);
            boolean set = c.need("type").equals("1");
            m.put("role", set ? 1 : 0);
            c.msg = set ? "已设为管理员" : "已取消管理员";
            return null;
        });
        b.api("/api/guild/guildDelMember", c -> {
            JSONObject g = guild(b, c.need("guild_id")), m = target(b, c, g, 1);
            if (role(b, g, c.me()) == 1 && m.getIntValue("role") != 0) throw new Backend.Reply(0, "没有权限");
            Messages.list(b, "guild_members").remove(m);
            JSONObject u = b.byId(m.getString("user_id"));
            if (g.getString("id").equals(u.getString("guild_id"))) u.put("guild_id", "0");
            c.msg = "已移出公会";
            return null;
        });
    }

    /** guild_id "0": the guild I belong to ({is_member 0} when none); else that guild. */
    private static Object guildInfo(Backend b, Backend.Call c) {
        JSONObject me = c.me();
        String id = c.need("guild_id");
        if (id.equals("0")) {
            JSONObject m = member(b, null, me.getString("id"));
            if (m == null) {
                JSONObject none = new JSONObject(true);
                none.put("is_member", 0);
                return none;
            }
            id = m.getString("guild_id");
        }
        JSONObject g = guild(b, id), president = b.byId(g.getString("user_id")), out = new JSONObject(true);
        out.put("is_member", member(b, id, me.getString("id")) != null ? 1 : 0);
        out.put("guildInfo", pick(g, "id", "g_id", "user_id", "name", "image", "desc", "notice", "party_id"));
        out.put("guilderInfo", pick(president, "u_id", "avatar", "nickname"));
        JSONObject party = new JSONObject();  // read from the guild's room in parties
        for (Object o : Messages.list(b, "parties")) {
            JSONObject r = (JSONObject) o;
            if (!r.getString("id").equals(g.getString("party_id"))) continue;
            party = pick(r, "party_name", "party_logo", "party_notice_detail", "type_name", "party_type_color");
            party.put("is_online", r.getIntValue("status"));
        }
        out.put("partyInfo", party);
        JSONArray list = new JSONArray();
        for (JSONObject m : members(b, g)) {
            JSONObject row = pick(b.byId(m.getString("user_id")), "avatar", "nickname");
            row.put("user_id", m.getString("user_id"));
            row.put("role", m.getIntValue("role"));
            list.add(row);
        }
        out.put("guildMemberCount", String.valueOf(list.size()));
        out.put("guildMemberInfo", list.size() > 10 ? new JSONArray(list.subList(0, 10)) : list);
        return out;
    }

    /** A user whose 开厅 is approved heads a guild of their own (unless in one already), their new room its room. */
    static void found(Backend b, JSONObject me, String partyId) {
        if (member(b, null, me.getString("id")) != null) return;
        JSONArray guilds = Messages.list(b, "guilds");
        JSONObject g = new JSONObject(true), m = new JSONObject(true);
        String id = String.valueOf(next(guilds));
        for (String k : new String[]{"desc", "notice"}) g.put(k, "");
        g.put("id", id);
        g.put("g_id", String.valueOf(8800 + Integer.parseInt(id)));
        g.put("name", Backend.str(me, "nickname") + "的公会");
        g.put("image", Backend.str(me, "avatar"));
        g.put("user_id", me.getString("id"));
        g.put("party_id", partyId);
        guilds.add(g);
        m.put("guild_id", id);
        m.put("user_id", me.getString("id"));
        m.put("role", 2);
        m.put("createtime", now());
        Messages.list(b, "guild_members").add(m);
        me.put("guild_id", id);
    }

    private static Object guildJoinin(Backend b, Backend.Call c) {
        JSONObject me = c.me(), g = guild(b, c.need("guild_id"));
        int time = Integer.parseInt(c.opt("join_time", "1"));
        if (time < 1 || time > 3) throw new Backend.Reply(0, "请选择签约时长");
        if (member(b, null, me.getString("id")) != null) throw new Backend.Reply(0, "您已加入过公会");
        if (pending(b, g.getString("id"), me.getString("id")) != null) throw new Backend.Reply(0, "您已提交过申请");
        JSONArray joins = Messages.list(b, "guild_joins");
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(next(joins)));
        row.put("guild_id", g.getString("id"));
        row.put("guild_g_id", g.getString("g_id"));
        row.put("guild_name", g.getString("name"));
        row.put("user_id", me.getString("id"));
        row.put("status", 0);
        row.put("operator", "");
        row.put("sign_time_slot", SLOTS[time]);
        row.put("createtime", now());
        joins.add(row);
        c.msg = "申请已提交，请等待公会审核";
        return null;
    }

    /** is_pass 1 takes the applicant in as a member; anything else refuses. Only the guild's president or managers. */
    private static Object examine(Backend b, Backend.Call c) {
        JSONObject me = c.me(), row = null;
        String id = c.need("joinin_id");
        for (Object o : Messages.list(b, "guild_joins")) if (id.equals(((JSONObject) o).getString("id"))) row = (JSONObject) o;
        if (row == null || row.getIntValue("status") != 0) throw new Backend.Reply(0, "申请不存在或已处理");
        if (role(b, guild(b, row.getString("guild_id")), me) < 1) throw new Backend.Reply(0, "没有权限");
        boolean pass = c.need("is_pass").equals("1");
        if (pass && member(b, null, row.getString("user_id")) != null) throw new Backend.Reply(0, "该用户已加入其他公会");
        row.put("status", pass ? 1 : -1);
        row.put("operator", me.getString("nickname"));
        if (pass) {
            JSONObject m = new JSONObject(true);
            m.put("guild_id", row.getString("guild_id"));
            m.put("user_id", row.getString("user_id"));
            m.put("role", 0);
            m.put("createtime", now());
            Messages.list(b, "guild_members").add(m);
            b.byId(row.getString("user_id")).put("guild_id", row.getString("guild_id"));
        }
        c.msg = pass ? "已同意该用户加入公会" : "已拒绝该用户的申请";
        return null;
    }

    /** The member named by member_user_id, when my role is at least the given one and the member is not the president. */
    private static JSONObject target(Backend b, Backend.Call c, JSONObject g, int least) {
        if (role(b, g, c.me()) < least) throw new Backend.Reply(0, "没有权限");
        JSONObject m = member(b, g.getString("id"), c.need("member_user_id"));
        if (m == null) throw new Backend.Reply(0, "该用户不是公会成员");
        if (m.getIntValue("role") == 2) throw new Backend.Reply(0, "不能操作会长");
        return m;
    }

    private static JSONObject guild(Backend b, String id) {
        for (Object o : Messages.list(b, "guilds")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new Backend.Reply(0, "公会不存在");
    }

    /** The user's membership row (in this guild, or in any when guildId is null). */
    private static JSONObject member(Backend b, String guildId, String userId) {
        for (Object o : Messages.list(b, "guild_members")) {
            JSONObject m = (JSONObject) o;
            if (userId.equals(m.getString("user_id")) && (guildId == null || guildId.equals(m.getString("guild_id")))) return m;
        }
        return null;
    }

    /** The guild's members, president first, then managers, then by joining time. */
    private static java.util.List<JSONObject> members(Backend b, JSONObject g) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : Messages.list(b, "guild_members"))
            if (g.getString("id").equals(((JSONObject) o).getString("guild_id"))) out.add((JSONObject) o);
        out.sort((x, y) -> x.getIntValue("role") != y.getIntValue("role") ? y.getIntValue("role") - x.getIntValue("role")
                : Backend.str(x, "createtime").compareTo(Backend.str(y, "createtime")));
        return out;
    }

    private static int role(Backend b, JSONObject g, JSONObject user) {
        JSONObject m = member(b, g.getString("id"), user.getString("id"));
        return m == null ? -1 : m.getIntValue("role");
    }

    private static JSONObject pending(Backend b, String guildId, String userId) {
        for (Object o : Messages.list(b, "guild_joins")) {
            JSONObject r = (JSONObject) o;
            if (guildId.equals(r.getString("guild_id")) && userId.equals(r.getString("user_id")) && r.getIntValue("status") == 0) return r;
        }
        return null;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) out.put(k, from.get(k) == null ? null : String.valueOf(from.get(k)));
        return out;
    }

    static int next(JSONArray rows) {
        int id = 0;
        for (Object o : rows) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        return id + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
