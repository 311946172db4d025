/* Stand-in for the backend's voice-card endpoints (/Api/match/…): the cards to swipe, filtered by voice type, likes
 * and passes, the identification report and the voice fans and idols. State: data.json's "voice_types" (with each
 * type's report texts), "voices" (a user's identified voice: voice, voice_time, type_id, reliability),
 * "voice_likes" {user_id liked like_id} and "voice_nolikes" {user_id passed nolike_id}. A voice recorded through
 * recognizingSounds (kept on the user) is identified here from its bytes when it is first asked for. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

class Cards {

    static void register(Backend b) {
        b.api("/Api/match/getVoiceTypeList", c -> { c.me(); return b.db.getJSONArray("voice_types"); });
        b.api("/Api/match/getUserVoiceList", c -> cards(b, c));
        b.api("/Api/match/isVoiceInfo", c -> {
            JSONObject o = new JSONObject();
            o.put("isvoiceinfo", voice(b, c.me()) == null ? 0 : 1);
            return o;
        });
        b.api("/Api/match/getMyVoiceInfo", c -> report(b, c.me()));
        b.api("/Api/match/getVoiceInfo", c -> report(b, c.me()));
        b.api("/Api/match/addVoiceLikeList", c -> mark(b, c, "voice_likes", "like_id", c.need("user_id"), "已喜欢"));
        b.api("/Api/match/addVoiceNoLikeList", c -> mark(b, c, "voice_nolikes", "nolike_id", c.need("nolike_id"), "已跳过"));
        b.api("/Api/match/getVoiceFansList", c -> people(b, c, "like_id", "user_id"));
        b.api("/Api/match/getVoiceIdolList", c -> people(b, c, "user_id", "like_id"));
    }

    /** Users with an identified voice (the own card included), of the chosen type, not yet liked or passed. */
    private static JSONArray cards(Backend b, Backend.Call c) {
        String me = c.me().getString("id"), type = c.opt("type_id", "");
        JSONArray out = new JSONArray();
        for (int i = 0; i < b.users().size(); i++) {
            JSONObject u = b.users().getJSONObject(i);
            JSONObject v = voice(b, u);
            if (v == null || !type.isEmpty() && !type.equals(v.getString("type_id"))) continue;
            if (row(b, "voice_likes", me, "like_id", u.getString("id")) != null
                    || row(b, "voice_nolikes", me, "nolike_id", u.getString("id")) != null) continue;
            JSONObject card = person(b, u);
            card.put("voice", v.getString("voice"));
            card.put("voice_time", v.getString("voice_time"));
            out.add(card);
        }
        return out;
    }

    /** One like or pass per request (each is kept, so a doubled request shows as two rows). */
    private static Object mark(Backend b, Backend.Call c, String table, String key, String id, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("user_id", c.me().getString("id"));
        r.put(key, b.byId(id).getString("id"));
        b.db.getJSONArray(table).add(r);
        c.msg = msg;
        return null;
    }

    /** Fans (who liked me: match like_id, show user_id) or idols (whom I liked), 4 a page. */
    private static JSONArray people(Backend b, Backend.Call c, String mine, String shown) {
        String me = c.me().getString("id");
        JSONArray out = new JSONArray();
        JSONArray likes = b.db.getJSONArray("voice_likes");
        for (int i = 0; i < likes.size(); i++) {
            JSONObject r = likes.getJSONObject(i);
            if (me.equals(r.getString(mine))) out.add(person(b, b.byId(r.getString(shown))));
        }
        c.form.putIfAbsent("pageNum", "4");
        return Backend.page(c, out);
    }

    private static JSONObject person(Backend b, JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("user_id", u.getString("id"));
        p.put("avatar", Backend.str(u, "avatar"));
        p.put("nickname", Backend.str(u, "nickname"));
        JSONObject v = voice(b, u);
        p.put("type_name", v == null ? "" : type(b, v).getString("name"));
        return p;
    }

    /** VoiceInfoBean: the voice, its type and the type's report, or null before any identification. */
    private static JSONObject report(Backend b, JSONObject u) {
        JSONObject v = voice(b, u);
        if (v == null) return null;
        JSONObject t = type(b, v), r = new JSONObject(true);
        r.put("avatar", Backend.str(u, "avatar"));
        r.put("voice", v.getString("voice"));
        r.put("voice_time", v.getString("voice_time"));
        r.put("type_name", t.getString("name"));
        r.put("reliability", v.getString("reliability"));
        r.put("commont", t.getString("commont"));
        r.put("best_partner", t.getJSONArray("best_partner"));
        r.put("voice_detail_arr", t.getJSONArray("voice_detail_arr"));
        return r;
    }

    /** The user's identified voice; a new recording (recognizingSounds) is identified from its bytes. */
    private static JSONObject voice(Backend b, JSONObject u) {
        JSONArray voices = b.db.getJSONArray("voices");
        JSONObject v = null;
        for (int i = 0; i < voices.size(); i++)
            if (u.getString("id").equals(voices.getJSONObject(i).getString("user_id"))) v = voices.getJSONObject(i);
        String recorded = u.getString("voice");
        if (recorded != null && (v == null || !recorded.equals(v.getString("voice")))) {
            if (v == null) {
                v = new JSONObject(true);
                v.put("user_id", u.getString("id"));
                voices.add(v);
            }
            byte[] audio = b.files.get(recorded.substring(recorded.indexOf("/files/") + 7));
            int hash = Math.floorMod(Arrays.hashCode(audio), 9973);
            v.put("voice", recorded);
            v.put("voice_time", u.getString("voice_time"));
            v.put("type_id", b.db.getJSONArray("voice_types").getJSONObject(hash % b.db.getJSONArray("voice_types").size()).getString("id"));
            v.put("reliability", String.valueOf(70 + hash % 30));
        }
        return v;
    }

    private static JSONObject type(Backend b, JSONObject v) {
        JSONArray types = b.db.getJSONArray("voice_types");
        for (int i = 0; i < types.size(); i++)
            if (types.getJSONObject(i).getString("id").equals(v.getString("type_id"))) return types.getJSONObject(i);
        return types.getJSONObject(0);
    }

    private static JSONObject row(Backend b, String table, String me, String key, String id) {
        JSONArray rows = b.db.getJSONArray(table);
        for (int i = 0; i < rows.size(); i++)
            if (me.equals(rows.getJSONObject(i).getString("user_id")) && id.equals(rows.getJSONObject(i).getString(key)))
                return rows.getJSONObject(i);
        return null;
    }
}
