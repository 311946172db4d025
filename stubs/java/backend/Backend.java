/* Stand-in for the app's backend (the UrlUtils endpoints, which can't be had): a small HTTP server on 127.0.0.1
 * that answers {"code","msg","data"} computed from the request and an in-memory state seeded from
 * stubs/backend/data.json. Code 1 = success, 0 = error (msg shown), -1 = signed out. Tests start it with
 * Backend.start() (sets the system property api.host, which UrlUtils.APIHTTP reads) and read its state. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {

    /** One endpoint: returns the answer's data, or throws Reply for another code. */
    public interface Api { Object call(Call c) throws Exception; }

    /** Answers a code other than 1 (0: error whose msg the app shows; -1: signed out). */
    public static class Reply extends RuntimeException {
        final int code;
        public Reply(int code, String msg) { super(msg); this.code = code; }
    }

    /** An HTML answer (pages the app opens in its WebView). */
    public static class Page {
        final String title, text;
        Page(String title, String text) { this.title = title; this.text = text; }
    }

    /** One request: its form fields (query, url-encoded or multipart), files and the message to answer. */
    public class Call {
        public final String method;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String msg = "请求成功";

        Call(String method) { this.method = method; }

        public String need(String key) {
            String v = form.get(key);
            if (v == null || v.trim().isEmpty()) throw new Reply(0, "缺少参数：" + key);
            return v.trim();
        }

        public String opt(String key, String def) {
            String v = form.get(key);
            return v == null || v.trim().isEmpty() ? def : v.trim();
        }

        /** The signed-in user (by the token field), or code -1. */
        public JSONObject me() {
            JSONObject u = byKey("token", form.get("token"));
            if (u == null) throw new Reply(-1, "请重新登录");
            return u;
        }
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    String host;
    JSONObject db;

    private Backend() {
        // sign-in and the main shell
        api("/Api/sms/send", this::sendCode);
        api("/Api/user/mobilelogin", this::mobileLogin);
        api("/api/user/login", this::passwordLogin);
        api("/api/user/onLogin", this::quickLogin);
        api("/api/user/setpwd", this::setPwd);
        api("/api/user/bindUser", this::bindUser);
        api("/Api/userCenter/editUserInfo", this::editUserInfo);
        api("/api/userCenter/getMyUserInfo", c -> view(c.me()));
        api("/api/index/getEdition", c -> db.getJSONObject("version"));
        api("/api/tenim/getUsersig", this::getUsersig);
        api("/api/tenim/updateSiteInfo", c -> { c.me(); return null; });
        api("/api/gatewayworker/bind", c -> { c.me().put("client_id", c.need("client_id")); return null; });
        api("/Api/upload/uploadToCloud", this::uploadToCloud);
        api("/Api/match/getVoiceText", c -> { c.me(); return db.getJSONArray("voice_texts"); });
        api("/Api/match/recognizingSounds", this::recognizingSounds);
        // texts and pages
        api("/api/index/getWebsiteInfo", this::websiteInfo);
        api("/index/index/service", c -> new Page("用户协议", site(c.opt("params", "userAgreement"))));
        api("/index/index/privacy", c -> new Page("隐私政策", site(c.opt("params", "privacyAgreement"))));
        // each area's endpoints: a file of their own in this package, registered here (Area.register(this))
        Messages.register(this);
        Discovery.register(this);
        Guild.register(this);
        Invitation.register(this);
        Settings.register(this);
        Wallet.register(this);
        Profile.register(this);
        Room.register(this);
        Cards.register(this);
        Dynamics.register(this);
        Orders.register(this);
        Gifts.register(this);
        RoomManage.register(this);
        Verify.register(this);
    }

    /** Registers an endpoint (each area's endpoints are in their own file in this package, registered above). */
    void api(String path, Api api) { apis.put(path.toLowerCase(Locale.ROOT), api); }

    // ---------------------------------------------------------------- endpoints

    private Object sendCode(Call c) {
        String mobile = mobile(c.need("mobile"));
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(c.opt("event", "mobilelogin") + ":" + mobile, code);
        c.msg = "发送成功";
        return null;
    }

    private Object mobileLogin(Call c) {
        String mobile = mobile(c.need("mobile"));
        checkSmsCode(mobile, "mobilelogin", c.need("captcha"));
        JSONObject u = byKey("mobile", mobile);
        return signIn(c, u == null ? newUser(mobile) : u, u == null);
    }

    private Object passwordLogin(Call c) {
        String account = c.need("account"), password = c.need("password");
        JSONObject u = byKey("mobile", account);
        if (u == null) u = byKey("u_id", account);
        if (u == null) throw new Reply(0, "账号未注册");
        if (u.getIntValue("is_setpwd") != 1 || !password.equals(u.getString("password")))
            throw new Reply(0, "账号或密码错误");
        return signIn(c, u, false);
    }

    /** NetEase one-click login: the quick-login stand-in hands out tokenT "qt-<mobile>" for the phone's number. */
    private Object quickLogin(Call c) {
        String tokenT = c.need("tokenT");
        c.need("accessToken");
        if (!tokenT.startsWith("qt-") || !tokenT.substring(3).matches("1[3-9]\\d{9}"))
            throw new Reply(0, "一键登录校验失败，请使用验证码登录");
        String mobile = tokenT.substring(3);
        JSONObject u = byKey("mobile", mobile);
        return signIn(c, u == null ? newUser(mobile) : u, u == null);
    }

    private Object setPwd(Call c) {
        JSONObject u = c.me();
        String password = c.need("password");
        if (!password.equals(c.need("repPassword"))) throw new Reply(0, "两次输入的密码不一致");
        if (password.length() < 6 || password.length() > 16) throw new Reply(0, "密码长度为6-16位");
        if (c.form.containsKey("captcha")) checkSmsCode(str(u, "mobile"), "resetpwd", c.need("captcha"));  // reset by SMS
        u.put("password", password);
        u.put("is_setpwd", 1);
        c.msg = "设置成功";
        return null;
    }

    private Object bindUser(Call c) {
        JSONObject u = c.me();
        String code = c.need("invite_no");
        JSONObject inviter = byKey("invite_code", code);
        if (inviter == null) throw new Reply(0, "邀请码不存在");
        if (inviter == u) throw new Reply(0, "不能填写自己的邀请码");
        if (!str(u, "preCode").isEmpty()) throw new Reply(0, "您已绑定过邀请人");
        u.put("preCode", code);
        u.put("pid", inviter.getString("id"));
        u.put("bindtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        c.msg = "绑定成功";
        return null;
    }

    private Object editUserInfo(Call c) {
        JSONObject u = c.me();
        for (String key : new String[]{"avatar", "nickname", "age", "image"})
            if (c.form.containsKey(key)) u.put(key, c.opt(key, ""));
        if (c.form.containsKey("gender")) u.put("gender", Integer.parseInt(c.need("gender")));
        if (str(u, "nickname").isEmpty()) throw new Reply(0, "请输入昵称");
        u.put("has_info", 1);
        c.msg = "保存成功";
        return view(u);
    }

    private Object getUsersig(Call c) {
        JSONObject u = c.me();
        String sig = "sig-" + u.getString("id") + "-" + UUID.randomUUID().toString().replace("-", "");
        u.put("usersig", sig);
        return sig;
    }

    /** Temporary COS credentials (COSOperUtils reads credentials.tmpSecretId/tmpSecretKey/sessionToken, startTime, expiredTime). */
    private Object uploadToCloud(Call c) {
        c.me();
        JSONObject cos = db.getJSONObject("cos");
        long now = System.currentTimeMillis() / 1000;
        JSONObject credentials = new JSONObject(true);
        credentials.put("tmpSecretId", "AKID" + UUID.randomUUID().toString().replace("-", ""));
        credentials.put("tmpSecretKey", UUID.randomUUID().toString().replace("-", ""));
        credentials.put("sessionToken", UUID.randomUUID().toString());
        JSONObject data = new JSONObject(true);
        data.put("credentials", credentials);
        data.put("startTime", now);
        data.put("expiredTime", now + cos.getLongValue("ttl"));
        data.put("bucket", cos.getString("bucket"));
        data.put("region", cos.getString("region"));
        return data;
    }

    private Object recognizingSounds(Call c) {
        JSONObject u = c.me();
        byte[] audio = c.files.get("audio");
        if (audio == null || audio.length == 0) throw new Reply(0, "请先录制声音");
        String time = c.need("voice_time");
        String name = "voice/" + u.getString("id") + "-" + System.currentTimeMillis() + ".wav";
        files.put(name, audio);
        u.put("voice", host + "/files/" + name);
        u.put("voice_time", time);
        c.msg = "鉴定成功";
        return null;
    }

    /** A POST answers the value as data; the WebView's GET (?params=…) gets a page. */
    private Object websiteInfo(Call c) {
        String key = c.need("params");
        String text = site(key);
        return c.method.equals("GET") ? new Page(key, text) : text;
    }

    // ---------------------------------------------------------------- state helpers

    /** One page of a list: the form's "page" (from 1) of "pageNum" items (10 unless given); past the end, empty. */
    static JSONArray page(Call c, JSONArray all) {
        int size = Integer.parseInt(c.opt("pageNum", "10")), from = (Integer.parseInt(c.opt("page", "1")) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) out.add(all.get(i));
        return out;
    }

    JSONArray users() { return db.getJSONArray("users"); }

    JSONObject byKey(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (int i = 0; i < users().size(); i++)
            if (value.equals(users().getJSONObject(i).getString(key))) return users().getJSONObject(i);
        return null;
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    JSONObject byId(String id) {
        JSONObject u = byKey("id", id);
        if (u == null) throw new Reply(0, "用户不存在");
        return u;
    }

    String site(String key) {
        String text = db.getJSONObject("site").getString(key);
        if (text == null) throw new Reply(0, "参数错误：" + key);
        return text;
    }

    static String mobile(String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Reply(0, "请输入正确的手机号");
        return mobile;
    }

    /** Checks and uses up the code sent to this mobile for this event. */
    void checkSmsCode(String mobile, String event, String code) {
        if (!code.equals(smsCodes.get(event + ":" + mobile))) throw new Reply(0, "验证码错误");
        smsCodes.remove(event + ":" + mobile);
    }

    private JSONObject newUser(String mobile) {
        int id = 1000;
        for (int i = 0; i < users().size(); i++) id = Math.max(id, users().getJSONObject(i).getIntValue("id"));
        id++;
        JSONObject u = JSON.parseObject(db.getJSONObject("new_user").toJSONString());
        u.put("id", String.valueOf(id));
        u.put("u_id", String.valueOf(99000 + id));
        u.put("mobile", mobile);
        u.put("invite_code", "BS" + id);
        users().add(u);
        return u;
    }

    /** UserBean: {userinfo: {…, token}, is_register}. */
    private Object signIn(Call c, JSONObject u, boolean registered) {
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject info = view(u);
        info.put("token", u.getString("token"));
        JSONObject data = new JSONObject(true);
        data.put("userinfo", info);
        data.put("is_register", registered ? 1 : 0);
        c.msg = "登录成功";
        return data;
    }

    /** A user as the app's UserBean.UserinfoBean reads it (without secrets). */
    static JSONObject view(JSONObject u) {
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        v.remove("password");
        v.remove("token");
        v.remove("usersig");
        v.put("follows_count", str(u, "follows"));  // the counts a user card shows, from the user's figures
        v.put("fans_count", str(u, "fans"));
        for (String worn : new String[]{"usercar", "userheader", "userlight", "userpop", "userandroidpop"}) {
            if (!v.containsKey(worn)) v.put(worn, "");  // the attire the user wears: none yet
        }
        return v;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("/files/")) {
                files(ex, method, ex.getRequestURI().getPath().substring(7));
                return;
            }
            Api api = apis.get(path);
            if (api == null) {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call c = new Call(method);
            parseForm(c, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) parseMultipart(c, body, type.substring(type.indexOf("boundary=") + 9));
            else parseForm(c, new String(body, StandardCharsets.UTF_8));
            JSONObject out = new JSONObject(true);
            Object data;
            try {
                data = api.call(c);
                out.put("code", 1);
                out.put("msg", c.msg);
            } catch (Reply r) {
                data = null;
                out.put("code", r.code);
                out.put("msg", r.getMessage());
            }
            if (data instanceof Page) {
                Page p = (Page) data;
                String html = "<html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><p>"
                        + p.text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.put("data", data);
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET serves a kept file; PUT/POST keeps the body (the COS stand-in may store uploads here) and answers its URL. */
    private void files(HttpExchange ex, String method, String name) throws IOException {
        if (method.equals("GET")) {
            byte[] b = files.get(name);
            if (b == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/octet-stream", b);
        } else {
            files.put(name, readAll(ex.getRequestBody()));
            JSONObject out = new JSONObject(true);
            out.put("code", 1);
            out.put("msg", "上传成功");
            out.put("data", host + "/files/" + name);
            send(ex, 200, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(Call c, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            c.form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(Call c, byte[] body, String boundary) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // part ends with \r\n
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) c.files.put(name, value);
                else c.form.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- start, stop, and what tests read

    public static Backend start() {
        try {
            Backend b = new Backend();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            b.host = "http://127.0.0.1:" + b.server.getAddress().getPort();
            b.db = JSON.parseObject(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)
                    .replace("{host}", b.host), Feature.OrderedField);
            JSONObject seeded = b.db.getJSONObject("files");
            for (String name : seeded.keySet()) b.files.put(name, Base64.getDecoder().decode(seeded.getString(name)));
            b.server.createContext("/", b::handle);
            b.server.start();
            System.setProperty("api.host", b.host);
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static File seedFile() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            for (String rel : new String[]{"stubs/backend/data.json", "main/stubs/backend/data.json"}) {
                File f = new File(dir, rel);
                if (f.isFile()) return f;
            }
        }
        throw new IllegalStateException("stubs/backend/data.json not found from " + System.getProperty("user.dir"));
    }

    public void stop() { server.stop(0); }

    public String host() { return host; }

    /** The last code "sent" to this mobile for the login screen (event mobilelogin), or null. */
    public synchronized String smsCode(String mobile) { return smsCode(mobile, "mobilelogin"); }

    public synchronized String smsCode(String mobile, String event) { return smsCodes.get(event + ":" + mobile); }

    /** The tokenT the one-click login accepts for this mobile. */
    public static String quickLoginToken(String mobile) { return "qt-" + mobile; }

    /** The stored user with this mobile (live object: password, token, preCode, …), or null. */
    public synchronized JSONObject user(String mobile) { return byKey("mobile", mobile); }

    /** A top-level part of the state, live (e.g. "version", "site", "users"). */
    public synchronized Object get(String key) { return db.get(key); }

    public synchronized void set(String key, Object value) { db.put(key, value); }

    /** A kept file (uploads, recordings) by its name under /files/. */
    public synchronized byte[] file(String name) { return files.get(name); }

    public static void main(String[] args) {
        Backend b = start();
        System.out.println("Backend stand-in at " + b.host() + " (api.host)");
    }
}
