/* Backend stand-in, dynamics area (动态): the feed (getDynamicList, type 1 all, 2 of the users I follow), likes
 * (addLikes), comments (getCommitList, addCommit), my posts grouped by day (getMyDynamicList), publishing
 * (addDynamic) and deleting (delDynamic). State: "dynamics" ({id, user_id, content, res_type 0 text / 1 images /
 * 2 video / 3 voice, image: comma-joined URLs, likers: [user ids], createtime}) and "dynamic_comments"
 * ({id, dynamic_id, user_id, content, createtime}). Following reads Profile's "follows"
 * ({user_id follower, follow_id followed}). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Dynamics {

    private Dynamics() {
    }

    static void register(Backend b) {
        b.api("/Api/dynamic/getDynamicList", c -> {
            JSONObject me = c.me();
            boolean following = c.opt("type", "1").equals("2");
            Set<String> followed = followed(b, me.getString("id"));
            JSONArray out = new JSONArray();
            for (JSONObject d : latestFirst(b)) {
                if (!following || followed.contains(d.getString("user_id"))) out.add(view(b, d, me));
            }
            return Backend.page(c, out);
        });
        b.api("/Api/dynamic/addLikes", c -> {
            JSONObject me = c.me(), d = post(b, c.need("dynamic_id"));
            JSONArray likers = d.getJSONArray("likers");
            if (likers.contains(me.getString("id"))) throw new Backend.Reply(0, "您已经点过赞了");
            likers.add(me.getString("id"));
            c.msg = "点赞成功";
            return null;
        });
        b.api("/Api/dynamic/getCommitList", c -> {
            c.me();
            String id = post(b, c.need("dynamic_id")).getString("id");
            JSONArray out = new JSONArray();
            for (JSONObject r : comments(b, id)) {
                JSONObject u = b.byId(r.getString("user_id")), v = new JSONObject(true);
                v.put("user_id", u.getString("id"));
                v.put("avatar", Backend.str(u, "avatar"));
                v.put("nickname", Backend.str(u, "nickname"));
                v.put("content", r.getString("content"));
                v.put("createtime", r.getString("createtime"));
                out.add(v);
            }
            out.sort((x, y) -> ((JSONObject) y).getString("createtime").compareTo(((JSONObject) x).getString("createtime")));
            return Backend.page(c, out);
        });
        b.api("/Api/dynamic/addCommit", c -> {
            JSONObject me = c.me(), d = post(b, c.need("dynamic_id"));
            String content = c.opt("content", "");
            if (content.isEmpty()) throw new Backend.Reply(0, "请输入评论内容");
            JSONObject r = new JSONObject(true);
            r.put("id", nextId(list(b, "dynamic_comments")));
            r.put("dynamic_id", d.getString("id"));
            r.put("user_id", me.getString("id"));
            r.put("content", content);
            r.put("createtime", now());
            list(b, "dynamic_comments").add(r);
            c.msg = "评论成功";
            return null;
        });
        b.api("/Api/dynamic/getMyDynamicList", c -> {
            JSONObject me = c.me();
            String user = b.byId(c.need("user_id")).getString("id");
            JSONArray groups = new JSONArray();
            JSONObject group = null;
            for (JSONObject d : latestFirst(b)) {
                if (!user.equals(d.getString("user_id"))) continue;
                String day = d.getString("createtime").substring(0, 10);
                if (group == null || !day.equals(group.getString("time"))) {
                    group = new JSONObject(true);
                    group.put("time", day);
                    group.put("data", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("data").add(view(b, d, me));
            }
            return Backend.page(c, groups);
        });
        b.api("/api/dynamic/addDynamic", c -> {
            JSONObject me = c.me();
            String content = c.opt("content", "");
            if (content.isEmpty()) throw new Backend.Reply(0, "请输入动态内容");
            JSONObject d = new JSONObject(true);
            d.put("id", nextId(list(b, "dynamics")));
            d.put("user_id", me.getString("id"));
            d.put("content", content);
            d.put("res_type", Integer.parseInt(c.opt("res_type", "0")));
            d.put("image", c.opt("image", ""));
            d.put("likers", new JSONArray());
            d.put("createtime", now());
            list(b, "dynamics").add(d);
            c.msg = "发布成功";
            return null;
        });
        b.api("/Api/dynamic/delDynamic", c -> {
            JSONObject me = c.me(), d = post(b, c.need("id"));
            if (!me.getString("id").equals(d.getString("user_id"))) throw new Backend.Reply(0, "只能删除自己的动态");
            list(b, "dynamics").remove(d);
            list(b, "dynamic_comments").removeAll(comments(b, d.getString("id")));
            c.msg = "删除成功";
            return null;
        });
    }

    /** A post as ActiveBean reads it: its author's avatar, nickname, level and gender, counts and my like/follow. */
    private static JSONObject view(Backend b, JSONObject d, JSONObject me) {
        JSONObject u = b.byId(d.getString("user_id")), v = new JSONObject(true);
        v.put("id", d.getString("id"));
        v.put("user_id", u.getString("id"));
        v.put("avatar", Backend.str(u, "avatar"));
        v.put("nickname", Backend.str(u, "nickname"));
        v.put("level", u.getString("level"));
        v.put("gender", u.getIntValue("gender"));
        v.put("is_follow", followed(b, me.getString("id")).contains(u.getString("id")) ? 1 : 0);
        v.put("content", d.getString("content"));
        v.put("res_type", d.getIntValue("res_type"));
        JSONArray image = new JSONArray();
        for (String url : Backend.str(d, "image").split(",")) if (!url.isEmpty()) image.add(url);
        v.put("image", image);
        v.put("commit", String.valueOf(comments(b, d.getString("id")).size()));
        v.put("likes", String.valueOf(d.getJSONArray("likers").size()));
        v.put("is_likes", d.getJSONArray("likers").contains(me.getString("id")) ? 1 : 0);
        return v;
    }

    /** The ids of the users this user follows. */
    private static Set<String> followed(Backend b, String me) {
        Set<String> out = new HashSet<>();
        for (Object o : list(b, "follows"))
            if (me.equals(((JSONObject) o).getString("user_id"))) out.add(((JSONObject) o).getString("follow_id"));
        return out;
    }

    private static List<JSONObject> latestFirst(Backend b) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : list(b, "dynamics")) all.add((JSONObject) o);
        all.sort((x, y) -> y.getString("createtime").compareTo(x.getString("createtime")));
        return all;
    }

    private static List<JSONObject> comments(Backend b, String dynamicId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(b, "dynamic_comments"))
            if (dynamicId.equals(((JSONObject) o).getString("dynamic_id"))) out.add((JSONObject) o);
        return out;
    }

    private static JSONObject post(Backend b, String id) {
        for (Object o : list(b, "dynamics")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new Backend.Reply(0, "动态不存在");
    }

    private static String nextId(JSONArray a) {
        int id = 0;
        for (Object o : a) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        return String.valueOf(id + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONArray list(Backend b, String key) {
        return Messages.list(b, key);
    }
}
