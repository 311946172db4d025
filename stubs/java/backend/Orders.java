/* Backend stand-in, skill orders: players' skill cards ("skill_cards": a user's offer of one of the "skills",
 * with price, unit, voice), their orders ("orders": user_id places, receive_id takes; status 0 unpaid, 1 paid and
 * waiting for the player, 2 taken, 3 done, -2 cancelled) and reviews ("order_comments"). Paying takes the price from
 * the placer's jewel (the balance, as Wallet keeps it); cancelling a paid order gives it back. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Orders {

    private Orders() {
    }

    private static final String[] STATUS = {"已取消", "", "待支付", "待接单", "待服务", "已完成"};

    static void register(Backend b) {
        // players of a skill (gender -1 all, 1 male, 0 female), 4 a page
        b.api("/Api/dispatch/getReciveList", c -> {
            String skill = c.opt("skill_id", ""), gender = c.opt("gender", "-1");
            boolean recommend = "1".equals(c.opt("is_recommend", "0"));
            JSONArray rows = new JSONArray();
            for (Object o : Messages.list(b, "skill_cards")) {
                JSONObject card = (JSONObject) o, u = b.byId(card.getString("user_id"));
                if ((skill.isEmpty() || skill.equals(card.getString("skill_id")))
                        && (gender.equals("-1") || gender.equals(u.getString("gender")))
                        && (!recommend || card.getIntValue("is_recommend") == 1)) rows.add(player(b, card));
            }
            c.form.putIfAbsent("pageNum", "4");
            return Backend.page(c, rows);
        });
        // the players shown under a skill card: those of the skill type_id, or all when empty
        b.api("/Api/dispatch/getReciveCommentList", c -> {
            String skill = c.opt("type_id", "");
            JSONArray rows = new JSONArray();
            for (Object o : Messages.list(b, "skill_cards")) {
                JSONObject card = (JSONObject) o;
                if (skill.isEmpty() || skill.equals(card.getString("skill_id"))) rows.add(player(b, card));
            }
            c.form.putIfAbsent("pageNum", "4");
            return Backend.page(c, rows);
        });
        b.api("/Api/dispatch/getReciveInfo", c -> info(b, c));
        b.api("/Api/dispatch/addOrder", c -> addOrder(b, c));
        b.api("/api/dispatch/jewelPay", c -> {
            JSONObject u = c.me(), o = order(b, c.need("order_no"));
            if (!u.getString("id").equals(o.getString("user_id")) || o.getIntValue("status") != 0)
                throw new Backend.Reply(0, "订单状态错误");
            int jewel = u.getIntValue("jewel"), total = o.getIntValue("total");
            if (jewel < total) throw new Backend.Reply(0, "钻石余额不足，请先充值");
            u.put("jewel", String.valueOf(jewel - total));
            o.put("status", 1);
            c.msg = "支付成功";
            return null;
        });
        b.api("/Api/dispatch/getOrderList", c -> {
            String me = c.me().getString("id");
            boolean placed = !"2".equals(c.opt("type", "1"));
            JSONArray rows = new JSONArray();
            for (Object x : Messages.list(b, "orders")) {
                JSONObject o = (JSONObject) x;
                if (me.equals(o.getString(placed ? "user_id" : "receive_id"))) rows.add(0, row(b, o, placed));
            }
            return Backend.page(c, rows);
        });
        b.api("/Api/dispatch/changeOrder", c -> changeOrder(b, c));
        b.api("/api/dispatch/addOrderComment", c -> {
            JSONObject u = c.me(), o = order(b, c.need("order_no"));
            String content = c.need("content");
            if (!u.getString("id").equals(o.getString("user_id")) || o.getIntValue("status") != 3)
                throw new Backend.Reply(0, "订单完成后才能评价");
            if (o.getIntValue("is_comment") == 1) throw new Backend.Reply(0, "该订单已评价");
            JSONObject r = new JSONObject(true);
            r.put("order_no", o.getString("order_no"));
            r.put("user_id", u.getString("id"));
            r.put("content", content);
            r.put("createtime", now());
            Messages.list(b, "order_comments").add(r);
            o.put("is_comment", 1);
            c.msg = "评价成功";
            return null;
        });
        b.api("/api/usercenter/delMySkillInfo", c -> {
            JSONObject card = card(b, c.need("id"));
            if (!c.me().getString("id").equals(card.getString("user_id"))) throw new Backend.Reply(0, "只能删除自己的技能");
            Messages.list(b, "skill_cards").remove(card);
            c.msg = "删除成功";
            return null;
        });
    }

    /** A skill card as the lists' OrderBean reads it. */
    private static JSONObject player(Backend b, JSONObject card) {
        JSONObject u = b.byId(card.getString("user_id")), out = new JSONObject(true);
        out.put("id", card.getString("id"));
        out.put("avatar", u.getString("avatar"));
        out.put("nickname", u.getString("nickname"));
        out.put("skill_name", skill(b, card.getString("skill_id")).getString("name"));
        out.put("party_type_color", card.getIntValue("party_type_color"));
        for (String k : new String[]{"price", "unit", "voice", "voice_time"}) out.put(k, card.getString(k));
        return out;
    }

    /** A skill card (OrderDetailBean): the player, whether the caller follows them, and all the player's skills. */
    private static Object info(Backend b, Backend.Call c) {
        JSONObject me = c.me(), card = card(b, c.need("auth_id")), u = b.byId(card.getString("user_id"));
        JSONObject out = player(b, card);
        out.put("user_id", u.getString("id"));
        out.put("u_id", u.getString("u_id"));
        out.put("image", card.getString("image"));
        out.put("is_online", card.getIntValue("is_online"));
        out.put("is_follow", Profile.relation(b, me.getString("id"), u.getString("id")) == null ? 0 : 1);
        out.put("skill_id", card.getString("skill_id"));
        out.put("service_num", card.getString("service_num"));
        out.put("remarks", card.getString("remarks"));
        JSONArray skills = new JSONArray();
        for (Object o : Messages.list(b, "skill_cards")) {
            JSONObject s = (JSONObject) o, k = new JSONObject(true);
            if (!u.getString("id").equals(s.getString("user_id"))) continue;
            k.put("skill_id", s.getString("skill_id"));
            k.put("skill_name", skill(b, s.getString("skill_id")).getString("name"));
            k.put("skill_icon", skill(b, s.getString("skill_id")).getString("icon_image"));
            k.put("price", s.getString("price"));
            k.put("unit", s.getString("unit"));
            skills.add(k);
        }
        out.put("skills", skills);
        return out;
    }

    /** An unpaid order of num units of the player's skill, to start at make_time (milliseconds). */
    private static Object addOrder(Backend b, Backend.Call c) {
        JSONObject me = c.me(), player = b.byId(c.need("user_id")), card = null;
        String skill = c.need("skill_id");
        if (me == player) throw new Backend.Reply(0, "不能给自己下单");
        for (Object o : Messages.list(b, "skill_cards")) {
            JSONObject s = (JSONObject) o;
            if (player.getString("id").equals(s.getString("user_id")) && skill.equals(s.getString("skill_id"))) card = s;
        }
        if (card == null) throw new Backend.Reply(0, "该技能不存在");
        int num = Integer.parseInt(c.need("num"));
        long at = Long.parseLong(c.need("make_time"));
        if (num < 1) throw new Backend.Reply(0, "数量错误");
        JSONObject o = new JSONObject(true);
        o.put("order_no", "DD" + System.currentTimeMillis() + Messages.list(b, "orders").size());
        o.put("user_id", me.getString("id"));
        o.put("receive_id", player.getString("id"));
        o.put("card_id", card.getString("id"));
        o.put("skill_id", card.getString("skill_id"));  // what it was placed for, kept when the card is deleted
        o.put("unit", card.getString("unit"));
        o.put("num", num);
        o.put("price", card.getString("price"));
        o.put("total", card.getIntValue("price") * num);
        o.put("describe", c.opt("describe", ""));
        o.put("make_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at)));
        o.put("createtime", now());
        o.put("status", 0);
        o.put("is_comment", 0);
        Messages.list(b, "orders").add(o);
        JSONObject out = new JSONObject(true);
        out.put("order_no", o.getString("order_no"));
        c.msg = "下单成功";
        return out;
    }

    /** -2 cancels (before the service, refunding a paid order), 2 the player takes a paid order, 3 completes it. */
    private static Object changeOrder(Backend b, Backend.Call c) {
        JSONObject me = c.me(), o = order(b, c.need("order_no"));
        int to = Integer.parseInt(c.need("status")), from = o.getIntValue("status");
        boolean placer = me.getString("id").equals(o.getString("user_id")), taker = me.getString("id").equals(o.getString("receive_id"));
        if (to == -2 && (placer || taker) && from >= 0 && from <= 2) {
            if (from > 0) {
                JSONObject u = b.byId(o.getString("user_id"));
                u.put("jewel", String.valueOf(u.getIntValue("jewel") + o.getIntValue("total")));
            }
            c.msg = "订单已取消";
        } else if (to == 2 && taker && from == 1) {
            for (Object x : Messages.list(b, "skill_cards")) {  // the card's count, unless the card is deleted
                JSONObject card = (JSONObject) x;
                if (card.getString("id").equals(o.getString("card_id")))
                    card.put("service_num", String.valueOf(card.getIntValue("service_num") + 1));
            }
            c.msg = "抢单成功";
        } else if (to == 3 && (placer || taker) && from == 2) {
            c.msg = "订单已完成";
        } else {
            throw new Backend.Reply(0, "订单状态错误");
        }
        o.put("status", to);
        return null;
    }

    /** An order as MyOrderGrapBean reads it, showing the other side (the player for the placer, else the placer). */
    private static JSONObject row(Backend b, JSONObject o, boolean placed) {
        JSONObject other = b.byId(o.getString(placed ? "receive_id" : "user_id"));
        JSONObject skill = skill(b, o.getString("skill_id")), out = new JSONObject(true);
        out.put("order_no", o.getString("order_no"));
        out.put("user_id", other.getString("id"));
        out.put("avatar", other.getString("avatar"));
        out.put("nickname", other.getString("nickname"));
        out.put("skill_name", skill.getString("name"));
        out.put("skill_image", skill.getString("icon_image"));
        out.put("skill_unit", o.getString("unit"));
        for (String k : new String[]{"price", "describe", "createtime", "make_time", "status", "is_comment"}) out.put(k, o.get(k));
        out.put("status_text", STATUS[o.getIntValue("status") + 2]);
        return out;
    }

    private static JSONObject card(Backend b, String id) {
        for (Object o : Messages.list(b, "skill_cards")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new Backend.Reply(0, "技能不存在");
    }

    private static JSONObject order(Backend b, String no) {
        for (Object o : Messages.list(b, "orders")) if (no.equals(((JSONObject) o).getString("order_no"))) return (JSONObject) o;
        throw new Backend.Reply(0, "订单不存在");
    }

    private static JSONObject skill(Backend b, String id) {
        for (Object o : b.db.getJSONArray("skills")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new Backend.Reply(0, "技能不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
