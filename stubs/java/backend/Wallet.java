/* Backend stand-in, the wallet: balances on the user objects (jewel = diamonds, sound_coin = earnings in sound
 * coins, money = change that can be withdrawn), recharge packages and orders, new-user packs, exchanges, withdrawals
 * and their logs. A recharge only makes an unpaid order: nothing here pays it; a test's own call to pay() does. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Wallet {

    static void register(Backend b) {
        b.api("/api/money/getUserMoney", c -> {
            JSONObject u = c.me(), out = new JSONObject(true);
            for (String k : new String[]{"jewel", "sound_coin", "money"}) out.put(k, num(u, k).toPlainString());
            return out;
        });
        b.api("/Api/money/getRecharConfig", c -> b.db.getJSONArray("recharge_config"));
        b.api("/api/money/kjRecharge", c -> recharge(b, c));
        b.api("/api/pay/alipay", c -> {
            JSONObject o = order(b, c.need("order_no"));
            return new Backend.Page("支付宝支付", "订单 " + o.getString("order_no") + "\n￥" + o.getString("money")
                    + "（" + o.getString("jewel") + "钻石）\n" + (o.getIntValue("paid") == 1 ? "已支付" : "待支付"));
        });
        b.api("/Api/money/rechargeRecord", c -> {
            String me = c.me().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : b.db.getJSONArray("recharge_orders")) {
                JSONObject r = (JSONObject) o;
                if (me.equals(r.getString("user_id")) && r.getIntValue("paid") == 1) rows.add(0, r);
            }
            return Backend.page(c, rows);
        });
        b.api("/api/bag/getBaglist", c -> bags(b, c, c.me()));
        b.api("/api/bag/getBagGift", c -> {
            JSONObject u = c.me();
            String id = c.need("bag_id");
            for (Object o : bags(b, c, u).getJSONArray("bagInfo")) {
                JSONObject bag = (JSONObject) o;
                if (!id.equals(bag.getString("id"))) continue;
                if (bag.getIntValue("status") == 2) throw new Backend.Reply(0, "该礼包已领取");
                if (bag.getIntValue("status") != 1) throw new Backend.Reply(0, bag.getString("desc") + "后可领取");
                claimed(u).add(id);
                c.msg = "领取成功，礼物已放入背包";
                return null;
            }
            throw new Backend.Reply(0, "礼包不存在");
        });
        b.api("/api/money/getMySoundCoinRecord", c -> {
            String me = c.me().getString("id"), type = c.opt("type", "1");
            JSONArray rows = new JSONArray();
            for (Object o : b.db.getJSONArray("sound_coin_records")) {
                JSONObject r = (JSONObject) o;
                if (me.equals(r.getString("user_id")) && type.equals(r.getString("type"))) rows.add(0, r);
            }
            return Backend.page(c, rows);
        });
        b.api("/api/money/getExchangeConfig", c -> b.db.getJSONArray("exchange_config"));
        b.api("/api/money/getExchsoundConfig", c -> b.db.getJSONArray("exchsound_config"));
        b.api("/api/money/exchange", c -> exchange(b, c, "money", "exchange_id", "exchange_config"));
        b.api("/api/money/exchangeSoundcoin", c -> exchange(b, c, "jewel", "exchsound_id", "exchsound_config"));
        b.api("/Api/money/exchangeRecord", c -> records(b, c, "exchange_records", "money"));
        b.api("/api/money/exchsoundRecord", c -> records(b, c, "exchange_records", "jewel"));
        b.api("/Api/money/withdrow", c -> {
            JSONObject u = c.me();
            BigDecimal money = amount(c.need("money"), "提现金额");
            if (num(u, "money").compareTo(money) < 0) throw new Backend.Reply(0, "可提现余额不足");
            put(u, "money", num(u, "money").subtract(money));
            JSONObject r = row(u);
            r.put("money", money.toPlainString());
            b.db.getJSONArray("withdrow_records").add(r);
            c.msg = "提现申请已提交，请等待审核";
            return null;
        });
        b.api("/Api/money/withdrowRecord", c -> records(b, c, "withdrow_records", null));
    }

    /** kjRecharge: an unpaid order for a package (rechar_id) or an amount (custom_money × the packages' ratio). */
    private static Object recharge(Backend b, Backend.Call c) {
        JSONObject u = c.me();
        String type = c.need("type"), id = c.opt("rechar_id", "0");
        if (!type.equals("alipay") && !type.equals("wechat")) throw new Backend.Reply(0, "不支持的支付方式");
        JSONArray config = b.db.getJSONArray("recharge_config");
        BigDecimal money = null, jewel = null;
        for (Object o : config) {
            JSONObject p = (JSONObject) o;
            if (id.equals(p.getString("id"))) { money = num(p, "money"); jewel = num(p, "jewel"); }
        }
        if (money == null) {
            if (!id.equals("0")) throw new Backend.Reply(0, "充值套餐不存在");
            money = amount(c.opt("custom_money", "0"), "充值金额");
            jewel = money.multiply(num(config.getJSONObject(0), "ratio"));
        }
        JSONObject o = row(u);
        String no = "R" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        o.put("order_no", no);
        o.put("away", type.equals("wechat") ? "1" : "2");
        o.put("money", money.toPlainString());
        o.put("jewel", jewel.toPlainString());
        o.put("paid", 0);
        b.db.getJSONArray("recharge_orders").add(o);
        JSONObject data = new JSONObject(true);
        if (type.equals("alipay")) {
            data.put("pay_url", b.host + "/api/pay/alipay?order_no=" + no);
            return data;
        }
        JSONObject args = new JSONObject(true);
        args.put("appid", "WECHAT_APP_ID");
        args.put("partnerid", "1600000000");
        args.put("prepayid", "wx" + no);
        args.put("package", "Sign=WXPay");
        args.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        args.put("timestamp", System.currentTimeMillis() / 1000);
        args.put("sign", Integer.toHexString((no + args.getString("noncestr")).hashCode()).toUpperCase());
        data.put("args", args);
        return data;
    }

    /** The payment provider's notice, which only a test sends: marks the order paid and adds its diamonds. */
    public static void pay(Backend b, String orderNo) {
        synchronized (b) {
            JSONObject o = order(b, orderNo);
            if (o.getIntValue("paid") == 1) return;
            o.put("paid", 1);
            JSONObject u = b.byId(o.getString("user_id"));
            put(u, "jewel", num(u, "jewel").add(num(o, "jewel")));
        }
    }

    private static JSONObject order(Backend b, String no) {
        for (Object o : b.db.getJSONArray("recharge_orders"))
            if (no.equals(((JSONObject) o).getString("order_no"))) return (JSONObject) o;
        throw new Backend.Reply(0, "订单不存在");
    }

    /** NewGiftBean: seven days from the user's first look; a pack is claimable (1) after one paid order of its size. */
    private static JSONObject bags(Backend b, Backend.Call c, JSONObject u) {
        JSONObject gift = b.db.getJSONObject("new_gift");
        long now = System.currentTimeMillis() / 1000;
        if (!u.containsKey("bag_start")) u.put("bag_start", now);
        long left = u.getLongValue("bag_start") + gift.getLongValue("days") * 86400 - now;
        if (left <= 0) c.msg = "活动已结束";
        BigDecimal best = BigDecimal.ZERO;
        for (Object o : b.db.getJSONArray("recharge_orders")) {
            JSONObject r = (JSONObject) o;
            if (u.getString("id").equals(r.getString("user_id")) && r.getIntValue("paid") == 1) best = best.max(num(r, "money"));
        }
        JSONArray infos = new JSONArray();
        for (Object o : gift.getJSONArray("bags")) {
            JSONObject bag = new JSONObject(true);
            bag.putAll((JSONObject) o);
            bag.put("status", claimed(u).contains(bag.getString("id")) ? 2 : best.compareTo(num(bag, "need")) >= 0 ? 1 : 0);
            infos.add(bag);
        }
        JSONObject out = new JSONObject(true);
        out.put("redtime", Math.max(left, 0));
        out.put("bagInfo", infos);
        return out;
    }

    private static JSONArray claimed(JSONObject u) {
        if (u.getJSONArray("bags_claimed") == null) u.put("bags_claimed", new JSONArray());
        return u.getJSONArray("bags_claimed");
    }

    /** Sound coins into change (money) or diamonds (jewel), by an item of the config or by an amount at its rate. */
    private static Object exchange(Backend b, Backend.Call c, String into, String idKey, String configKey) {
        JSONObject u = c.me();
        JSONArray config = b.db.getJSONArray(configKey);
        BigDecimal coins = null, got = null;
        String id = c.opt(idKey, "");
        for (Object o : config) {
            JSONObject item = (JSONObject) o;
            if (id.equals(item.getString("id"))) { coins = num(item, "sound_coin"); got = num(item, into); }
        }
        if (coins == null) {
            if (!id.isEmpty()) throw new Backend.Reply(0, "兑换项不存在");
            coins = amount(c.need("sound_coin"), "兑换数量");
            JSONObject rate = config.getJSONObject(0);
            got = coins.multiply(num(rate, into)).divide(num(rate, "sound_coin"), 2, RoundingMode.DOWN).stripTrailingZeros();
            if (got.signum() <= 0) throw new Backend.Reply(0, "兑换数量太少");
        }
        if (num(u, "sound_coin").compareTo(coins) < 0) throw new Backend.Reply(0, "声币不足");
        put(u, "sound_coin", num(u, "sound_coin").subtract(coins));
        put(u, into, num(u, into).add(got));
        JSONObject r = row(u);
        r.put("kind", into);
        r.put("sound_coin", coins.toPlainString());
        r.put(into, got.toPlainString());
        b.db.getJSONArray("exchange_records").add(r);
        c.msg = "兑换成功，获得" + (into.equals("money") ? "￥" + got.toPlainString() : got.toPlainString() + "钻石");
        return null;
    }

    private static JSONArray records(Backend b, Backend.Call c, String key, String kind) {
        String me = c.me().getString("id");
        JSONArray rows = new JSONArray();
        for (Object o : b.db.getJSONArray(key)) {
            JSONObject r = (JSONObject) o;
            if (me.equals(r.getString("user_id")) && (kind == null || kind.equals(r.getString("kind")))) rows.add(0, r);
        }
        return Backend.page(c, rows);
    }

    private static JSONObject row(JSONObject u) {
        JSONObject r = new JSONObject(true);
        r.put("user_id", u.getString("id"));
        r.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return r;
    }

    private static BigDecimal amount(String s, String what) {
        try {
            BigDecimal v = new BigDecimal(s);
            if (v.signum() > 0) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Backend.Reply(0, "请输入正确的" + what);
    }

    private static void put(JSONObject u, String key, BigDecimal v) {
        u.put(key, v.stripTrailingZeros().toPlainString());
    }

    static BigDecimal num(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
