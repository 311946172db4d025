/* Backend stand-in, invitation area: my invite code, link and QR picture (getInviteCode), the users I invited
 * (getMyUsers: users whose preCode is my invite_code; bindUser is in Backend), the referral rebates (getRebateCount,
 * getLastweekProfit, the earning log at getRechargeLog, which the app calls for it) and their withdrawal
 * (getRebateMoney, rebateWithdraw). State: "rebates" ({user_id earner, from_user_id, user_type 1 direct / 2 indirect,
 * money spent, createtime, or days_ago in the seed}), "rebate_rates" (by user_type) and "rebate_withdraws". */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;

final class Invitation {

    private Invitation() {
    }

    static void register(Backend b) {
        b.api("/api/index/getInviteCode", c -> {
            String code = c.me().getString("invite_code"), qr = "qrcode/" + code + ".png";
            b.files.put(qr, b.files.get("box.png"));
            JSONObject data = new JSONObject(true);
            data.put("qrcode", b.host + "/files/" + qr);
            data.put("inviteCode", code);
            data.put("downlowdLink", b.host + "/download?invite_code=" + code);
            return data;
        });
        b.api("/api/money/getMyUsers", c -> {
            String code = c.me().getString("invite_code");
            JSONArray list = new JSONArray();
            for (Object o : b.users()) {
                JSONObject u = (JSONObject) o;
                if (code.equals(u.getString("preCode"))) list.add(Guild.pick(u, "nickname", "u_id", "bindtime"));
            }
            JSONObject data = new JSONObject(true);
            data.put("data", list);
            return data;
        });
        b.api("/api/money/getRebateCount", c -> {
            String me = c.me().getString("id");
            JSONObject data = new JSONObject(true);
            data.put("preRebate", money(sum(b, me, "1", null)));
            data.put("prepreRebate", money(sum(b, me, "2", null)));
            data.put("weekRebate", money(sum(b, me, null, true)));
            data.put("allRebate", money(sum(b, me, null, null)));
            return data;
        });
        b.api("/api/money/getLastweekProfit", c -> {
            String me = c.me().getString("id");
            JSONObject data = new JSONObject(true);
            data.put("weekRebate", money(sum(b, me, null, true)));
            for (String type : new String[]{"1", "2"}) {
                BigDecimal spent = BigDecimal.ZERO;
                for (JSONObject r : rebates(b, me, type)) if (lastWeek(r)) spent = spent.add(r.getBigDecimal("money"));
                JSONObject part = new JSONObject(true);
                part.put("money", money(spent));
                part.put("rate", rate(b, type).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%");
                part.put("rebate_money", money(spent.multiply(rate(b, type))));
                data.put(type.equals("1") ? "pre" : "prepre", part);
            }
            return data;
        });
        b.api("/api/money/getRechargeLog", c -> {
            String me = c.me().getString("id"), type = c.opt("user_type", "1");
            JSONArray all = new JSONArray();
            for (JSONObject r : rebates(b, me, type)) {
                JSONObject row = Guild.pick(b.byId(r.getString("from_user_id")), "nickname");
                row.put("money", money(rebate(b, r)));
                row.put("createtime", r.getString("createtime"));
                all.add(row);
            }
            all.sort((x, y) -> Backend.str((JSONObject) y, "createtime").compareTo(Backend.str((JSONObject) x, "createtime")));
            c.form.put("page", c.opt("thispage", "1"));
            JSONObject data = new JSONObject(true);
            data.put("data", Backend.page(c, all));
            return data;
        });
        b.api("/api/money/getRebateMoney", c -> money(balance(b, c.me().getString("id"))));
        b.api("/api/money/rebateWithdraw", c -> {
            String me = c.me().getString("id");
            BigDecimal amount;
            try {
                amount = new BigDecimal(c.need("money"));
            } catch (NumberFormatException e) {
                throw new Backend.Reply(0, "请输入正确的提现金额");
            }
            if (amount.signum() <= 0) throw new Backend.Reply(0, "请输入正确的提现金额");
            if (amount.compareTo(balance(b, me)) > 0) throw new Backend.Reply(0, "可提现金额不足");
            JSONArray log = Messages.list(b, "rebate_withdraws");
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(Guild.next(log)));
            row.put("user_id", me);
            row.put("money", money(amount));
            row.put("createtime", Guild.now());
            log.add(row);
            c.msg = "提现申请已提交，请等待审核";
            return null;
        });
    }

    /** The user's rebates of a type (any when null); seed rows given in days_ago get their time here. */
    private static java.util.List<JSONObject> rebates(Backend b, String userId, String type) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : Messages.list(b, "rebates")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("createtime") == null) {
                Date at = new Date(System.currentTimeMillis() - r.getLongValue("days_ago") * 86_400_000L);
                r.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at));
            }
            if (userId.equals(r.getString("user_id")) && (type == null || type.equals(r.getString("user_type")))) out.add(r);
        }
        return out;
    }

    /** Rebates of a type (any when null), of last week only when asked. */
    private static BigDecimal sum(Backend b, String userId, String type, Boolean lastWeek) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : rebates(b, userId, type)) if (lastWeek == null || lastWeek(r)) total = total.add(rebate(b, r));
        return total;
    }

    /** In the calendar week (from Monday) before this one. */
    private static boolean lastWeek(JSONObject r) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        String day = r.getString("createtime").substring(0, 10);
        return day.compareTo(monday.minusDays(7).toString()) >= 0 && day.compareTo(monday.toString()) < 0;
    }

    private static BigDecimal rebate(Backend b, JSONObject r) {
        return r.getBigDecimal("money").multiply(rate(b, r.getString("user_type")));
    }

    private static BigDecimal rate(Backend b, String type) {
        return b.db.getJSONObject("rebate_rates").getBigDecimal(type);
    }

    /** All rebates less what was withdrawn. */
    private static BigDecimal balance(Backend b, String userId) {
        BigDecimal left = sum(b, userId, null, null);
        for (Object o : Messages.list(b, "rebate_withdraws")) {
            JSONObject w = (JSONObject) o;
            if (userId.equals(w.getString("user_id"))) left = left.subtract(w.getBigDecimal("money"));
        }
        return left;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
