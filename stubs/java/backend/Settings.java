/* Backend stand-in, settings and account: change the phone number, the blacklist, deleting the account and the
 * support contact. The blacklist is the "blacklist" list of data.json: rows {id, user_id, black_user_id}. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Settings {

    static void register(Backend b) {
        b.api("/Api/user/changemobile", c -> {
            JSONObject u = c.me();
            String mobile = Backend.mobile(c.need("mobile"));
            JSONObject other = b.byKey("mobile", mobile);
            if (other == u) throw new Backend.Reply(0, "新手机号不能与原手机号相同");
            if (other != null) throw new Backend.Reply(0, "该手机号已被注册");
            b.checkSmsCode(mobile, "changeMobile", c.need("captcha"));
            u.put("mobile", mobile);
            c.msg = "更换成功";
            return null;
        });
        b.api("/Api/userCenter/getBlacklist", c -> {
            String me = c.me().getString("id");
            JSONArray rows = new JSONArray();
            for (Object o : b.db.getJSONArray("blacklist")) {
                JSONObject row = (JSONObject) o;
                JSONObject black = b.byKey("id", row.getString("black_user_id"));
                if (!me.equals(row.getString("user_id")) || black == null) continue;
                JSONObject r = new JSONObject(true);
                r.put("id", row.getString("id"));
                r.put("black_user_id", row.getString("black_user_id"));
                for (String k : new String[]{"avatar", "nickname", "level", "gender"}) r.put(k, black.get(k));
                rows.add(r);
            }
            return Backend.page(c, rows);
        });
        b.api("/Api/userCenter/removeUserBlack", c -> {
            String me = c.me().getString("id"), id = c.need("id");
            JSONArray all = b.db.getJSONArray("blacklist");
            for (int i = 0; i < all.size(); i++) {
                if (id.equals(all.getJSONObject(i).getString("id")) && me.equals(all.getJSONObject(i).getString("user_id"))) {
                    all.remove(i);
                    c.msg = "已移出黑名单";
                    return null;
                }
            }
            throw new Backend.Reply(0, "该用户不在黑名单中");
        });
        b.api("/api/user/cancleUser", c -> {
            b.users().remove(c.me());
            c.msg = "账号已注销";
            return null;
        });
        b.api("/Api/index/contactus", c -> b.db.getJSONObject("contact"));
    }
}
