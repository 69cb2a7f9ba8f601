// Stands in for the app's server (AppUrls.URL_HOST, the Qiniu upload service and the image hosts), which can't
// be had here: an HTTP proxy on 127.0.0.1 that answers by host and path (CONNECT is ended with TLS using
// appserver.p12), with state in memory and its content in appserver-data.json.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.*;

public class AppServer {
    private static final String SECRET = "YOUR_APP_SECRET", API_HOST = "app.example", PASS = "appserver";
    private static final String DETAIL_URL = "http://app.example/wap/portal/info/post_id/";
    private static final int PAGE = 10, BLOCK = 4 << 20;
    private static AppServer instance;

    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final SSLContext tls = SSLContext.getInstance("TLS");
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<String, Integer> bindings = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>(), collects = new HashMap<>();
    private final Map<Integer, List<JsonObject>> replies = new HashMap<>();
    private int nextUid, nextId;
    private long splashEnd;
    private String trustStore;

    private static class Member {
        final JsonObject info = new JsonObject();
        int isReal;
        JsonObject card;
        final Set<Integer> ignored = new HashSet<>();
        final List<JsonObject> notices = new ArrayList<>();
    }

    /**
     * Starts the server once (per class loader) and points this JVM's proxy and trust-store settings at it; each
     * call points them at this copy again, since another class loader's copy may have taken them over.
     */
    public static synchronized AppServer get() {
        try {
            if (instance == null) {
                instance = new AppServer();
                Path ks = Files.createTempFile("appserver", ".p12");
                ks.toFile().deleteOnExit();
                try (InputStream in = AppServer.class.getResourceAsStream("appserver.p12")) {
                    Files.copy(in, ks, StandardCopyOption.REPLACE_EXISTING);
                }
                instance.trustStore = ks.toString();
            }
            for (String p : new String[]{"http", "https"}) {
                System.setProperty(p + ".proxyHost", "127.0.0.1");
                System.setProperty(p + ".proxyPort", "" + instance.port());
            }
            System.setProperty("javax.net.ssl.trustStore", instance.trustStore);
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("app server did not start", e);
        }
    }

    private AppServer() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = AppServer.class.getResourceAsStream("appserver.p12")) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        tls.init(kmf.getKeyManagers(), null, null);
        reset();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket c = socket.accept();
                    Thread h = new Thread(() -> serve(c, null), "appserver-conn");
                    h.setDaemon(true);
                    h.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "appserver");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    // ---- operator side, for tests and the start command ----

    /** Back to the data file's content, with no members, codes, files or reactions. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(AppServer.class.getResourceAsStream("appserver-data.json"), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map<?, ?> m : Arrays.asList(codes, members, bindings, files, likes, collects, replies)) m.clear();
        nextUid = 10001;
        nextId = 1;
        splashEnd = System.currentTimeMillis() / 1000 + data.getAsJsonObject("splash").get("valid_seconds").getAsLong();
    }

    /** The last code sent by SMS to this number (the phone's inbox), or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Replaces one section of home/index, e.g. setHome("hall", "{\"name\":\"...\",\"icon\":\"...\"}"). */
    public synchronized void setHome(String key, String json) {
        data.getAsJsonObject("home").add(key, JsonParser.parseString(json));
    }

    /** The splash ad's end time passes. */
    public synchronized void endSplash() {
        splashEnd = System.currentTimeMillis() / 1000 - 1;
    }

    /** Sets a member's real-name state (0 none, 1 under review, 3 verified). */
    public synchronized void setReal(String mobile, int isReal) {
        byMobile(mobile).isReal = isReal;
    }

    /** Adds a like (type 0) or reply (type 1) notice for a member, about news item postId. */
    public synchronized void addNotice(String mobile, int type, String userName, int postId, String content) {
        JsonObject post = post(postId), n = new JsonObject();
        n.addProperty("id", nextId++);
        n.addProperty("type", type);
        n.addProperty("user_name", userName);
        n.addProperty("user_icon", "http://img.example/avatar/" + Math.abs(userName.hashCode()) + ".png");
        n.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        n.addProperty("img", post.getAsJsonArray("more").get(0).getAsString());
        n.addProperty("img_text", post.get("post_title").getAsString());
        n.addProperty("content", content);
        byMobile(mobile).notices.add(n);
    }

    // ---- HTTP: one request per connection, or CONNECT and then one request over TLS ----

    private void serve(Socket c, String tunnelHost) {
        try (Socket s = c) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null) return;
            String[] rl = line.split(" ");
            Map<String, String> h = new HashMap<>();
            for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
                int i = l.indexOf(':');
                h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
            }
            OutputStream out = s.getOutputStream();
            if (rl[0].equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                out.flush();
                String host = rl[1].substring(0, rl[1].lastIndexOf(':'));
                SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                t.setUseClientMode(false);
                serve(t, host);
                return;
            }
            byte[] body = new byte[0];
            if (h.containsKey("content-length")) {
                body = readN(in, Integer.parseInt(h.get("content-length")));
            } else if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    b.write(readN(in, n));
                }
                readLine(in);
                body = b.toByteArray();
            }
            URI u = URI.create(rl[1]);
            String host = u.getHost() != null ? u.getHost() : tunnelHost != null ? tunnelHost : h.get("host").split(":")[0];
            Object[] r;
            try {
                r = handle(rl[0], host, u.getRawPath(), u.getRawQuery(), h.get("content-type"), body);
            } catch (Exception e) {
                r = error(500, e.toString());
            }
            byte[] b = (byte[]) r[2];
            out.write(("HTTP/1.1 " + r[0] + (r[0].equals(200) ? " OK" : " Error") + "\r\nContent-Type: " + r[1]
                    + "\r\nContent-Length: " + b.length + "\r\nX-Reqid: " + Long.toHexString(random.nextLong())
                    + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
            out.write(b);
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return sb.length() == 0 ? null : sb.toString();
            if (ch != '\r') sb.append((char) ch);
        }
        return sb.toString();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }

    private Object[] handle(String method, String host, String path, String query, String ctype, byte[] body) throws Exception {
        JsonObject up = data.getAsJsonObject("upload");
        if (host.equals(API_HOST) && path.startsWith("/api/")) {
            Map<String, String> form = new HashMap<>();
            for (String kv : new String(body, UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            return json(200, api(path.substring(5), form));
        }
        if (host.equals("uc.qbox.me") && path.equals("/v2/query")) {
            if (query == null || !query.contains("ak=" + up.get("access_key").getAsString())) return error(401, "unknown ak");
            JsonObject zone = new JsonObject(), hosts = new JsonObject(), main = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(up.get("up_host"));
            main.add("main", list);
            for (String k : new String[]{"acc", "src", "old_acc", "old_src"}) hosts.add(k, main);
            zone.addProperty("ttl", 86400);
            zone.add("up", hosts);
            return json(200, zone);
        }
        if (host.equals(up.get("up_host").getAsString()) && method.equals("POST")) return upload(ctype, body);
        if (method.equals("GET")) {
            byte[] f;
            synchronized (this) {
                f = files.get(path.substring(1));
            }
            if (f != null) return new Object[]{200, f[0] == (byte) 0x89 ? "image/png" : "image/jpeg", f};
            if (path.matches(".*\\.(png|jpe?g|gif|webp)")) return new Object[]{200, "image/png", png(host + path)};
        }
        return error(404, "not found");
    }

    private static Object[] json(int status, JsonElement e) {
        return new Object[]{status, "application/json", e.toString().getBytes(UTF_8)};
    }

    private static Object[] error(int status, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("error", msg);
        return json(status, e);
    }

    /** A solid-colour picture whose colour comes from its address. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- uploads: token, form upload, etag ----

    private String uploadToken() throws Exception {
        JsonObject up = data.getAsJsonObject("upload"), policy = new JsonObject();
        policy.addProperty("scope", up.get("bucket").getAsString());
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(UTF_8));
        return up.get("access_key").getAsString() + ":" + b64(hmac(encoded)) + ":" + encoded;
    }

    private byte[] hmac(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(data.getAsJsonObject("upload").get("secret_key").getAsString().getBytes(UTF_8), "HmacSHA1"));
        return mac.doFinal(s.getBytes(UTF_8));
    }

    private synchronized boolean tokenValid(String token) {
        try {
            String[] t = token.split(":");
            JsonObject up = data.getAsJsonObject("upload");
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), UTF_8)).getAsJsonObject();
            return t.length == 3 && t[0].equals(up.get("access_key").getAsString()) && t[1].equals(b64(hmac(t[2])))
                    && policy.get("scope").getAsString().split(":")[0].equals(up.get("bucket").getAsString())
                    && policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            return false;
        }
    }

    private Object[] upload(String ctype, byte[] body) throws Exception {
        if (ctype == null || !ctype.contains("boundary=")) return error(400, "not a form upload");
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> parts = new HashMap<>();
        for (String p : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int i = p.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(i < 0 ? "" : p.substring(0, i));
            if (m.find()) parts.put(m.group(1), p.substring(i + 4, p.length() - 2));
        }
        if (parts.get("token") == null || !tokenValid(parts.get("token"))) return error(401, "bad token");
        if (parts.get("file") == null) return error(400, "no file");
        byte[] file = parts.get("file").getBytes(ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(file);
        if (parts.containsKey("crc32") && Long.parseLong(parts.get("crc32")) != crc.getValue()) return error(406, "crc32 mismatch");
        String hash = etag(file);
        synchronized (this) {
            // Uploads are stored, and later served on GET, under their etag hash whatever key the
            // form gave. Qiniu itself stores a form upload under the given key and uses the hash
            // only when no key is sent. Here a GET on the returned key finds the file only when
            // that key is the hash.
            files.put(hash, file);
        }
        JsonObject r = new JsonObject();
        r.addProperty("hash", hash);
        r.addProperty("key", parts.containsKey("key") ? parts.get("key") : hash);
        return json(200, r);
    }

    /** Qiniu's etag: SHA-1 of the file (or of its 4 MB blocks' SHA-1s), prefixed and URL-safe base64. */
    static String etag(byte[] b) throws Exception {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        for (int i = 0; i == 0 || i < b.length; i += BLOCK) s.write(sha1(Arrays.copyOfRange(b, i, Math.min(b.length, i + BLOCK))));
        boolean one = s.size() == 20;
        byte[] h = one ? s.toByteArray() : sha1(s.toByteArray()), r = new byte[21];
        r[0] = (byte) (one ? 0x16 : 0x96);
        System.arraycopy(h, 0, r, 1, 20);
        return b64(r);
    }

    private static byte[] sha1(byte[] b) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(b);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    // ---- the app's API ----

    private synchronized JsonObject api(String name, Map<String, String> f) {
        try {
            if (!name.equals("ajax/uploadToken")) { // the app sends no fields with this one
                String data = f.containsKey("data") ? f.get("data") : "";
                byte[] md5 = MessageDigest.getInstance("MD5").digest((data + f.get("nonce") + SECRET + f.get("timestamp") + "0").getBytes(UTF_8));
                if (f.get("nonce") == null || f.get("timestamp") == null || !String.format("%032x", new java.math.BigInteger(1, md5)).equals(f.get("sign"))) {
                    return reply(1001, "签名错误", null);
                }
            }
            JsonObject d = f.containsKey("data") ? JsonParser.parseString(f.get("data")).getAsJsonObject() : new JsonObject();
            return call(name, d, f.get("login_token"));
        } catch (Exception e) {
            return reply(1, "参数错误", null);
        }
    }

    private JsonObject call(String name, JsonObject d, String token) throws Exception {
        switch (name) {
            case "site/startup": {
                JsonObject s = data.getAsJsonObject("splash").deepCopy();
                s.remove("valid_seconds");
                s.addProperty("end_time", splashEnd);
                return reply(0, "ok", s);
            }
            case "site/security":
                return reply(0, "ok", data.get("white_list"));
            case "home/setting":
                return reply(0, "ok", data.get("setting"));
            case "home/index": {
                JsonObject h = data.getAsJsonObject("home").deepCopy();
                List<JsonObject> all = news(0);
                h.add("hots", hot(all, h.get("hots").getAsInt()));
                for (JsonElement tab : h.getAsJsonArray("tabs")) {
                    List<JsonObject> items = news(tab.getAsJsonObject().remove("category_id").getAsInt());
                    tab.getAsJsonObject().add("tab_list", array(items.subList(0, Math.min(5, items.size()))));
                }
                h.add("list", array(all.subList(0, Math.min(PAGE, all.size()))));
                return reply(0, "ok", h);
            }
            case "portal/index": {
                JsonObject r = new JsonObject();
                if (!d.has("category_id")) {
                    r.add("category", data.get("categories"));
                    return reply(0, "ok", r);
                }
                int page = num(d, "page", 0), limit = num(d, "limit", PAGE);
                if (page < 0 || limit <= 0) return reply(1, "参数错误", null);
                List<JsonObject> items = news(num(d, "category_id", 0));
                r.add("list", array(items.subList(Math.min(page * limit, items.size()), Math.min((page + 1) * limit, items.size()))));
                if (page == 0) {
                    JsonArray carousel = new JsonArray();
                    for (JsonObject n : items) {
                        if (n.has("carousel")) {
                            JsonObject c = new JsonObject();
                            c.add("name", n.get("post_title"));
                            c.add("cover", n.getAsJsonArray("more").get(0));
                            c.addProperty("url", DETAIL_URL + n.get("id").getAsInt());
                            carousel.add(c);
                        }
                    }
                    r.add("carousel", carousel);
                    r.add("hotNews", hot(items, 5));
                }
                return reply(0, "ok", r);
            }
            case "member/sendForLogin": {
                String mobile = str(d, "mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return reply(1, "手机号格式不正确", null);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[appserver] SMS to " + mobile + ": 验证码 " + code);
                return reply(0, "发送成功", null);
            }
            case "member/verifyCodeLogin": {
                String mobile = str(d, "mobile"), openid = str(d, "openid"), unionid = str(d, "unionid");
                int type = num(d, "third_type", 0);
                Member m = byMobile(mobile);
                Integer bound = bound(type, openid, unionid);
                if (bound != null && (m == null || bound != m.info.get("uid").getAsInt())) return reply(1, "该账号已绑定其他手机号", null);
                if (!takeCode(mobile, str(d, "verifyCode"))) return reply(1, "验证码错误", null);
                if (m == null) m = newMember(mobile);
                if (type > 0) bind(m, type, openid, unionid);
                return reply(0, "登录成功", login(m));
            }
            case "member/thirdLogin": {
                String openid = str(d, "openid"), unionid = str(d, "unionid");
                if (openid == null && unionid == null) return reply(1, "参数错误", null);
                Integer uid = bound(num(d, "third_type", 0), openid, unionid);
                return uid == null ? reply(2006, "未绑定手机号", null) : reply(0, "登录成功", login(members.get(uid)));
            }
            case "ajax/uploadToken": {
                JsonObject t = new JsonObject();
                t.addProperty("upload_token", uploadToken());
                return reply(0, "ok", t);
            }
        }
        Member m = null;
        for (Member x : members.values()) if (token != null && !token.isEmpty() && x.info.get("login_token").getAsString().equals(token)) m = x;
        if (m == null) return reply(2005, "登录已失效，请重新登录", null);
        switch (name) {
            case "member/edit": {
                boolean any = false;
                for (String k : new String[]{"nickname", "username", "remark", "birthday", "gender"}) {
                    String v = str(d, k);
                    if (v == null) continue;
                    if (k.equals("gender") && !v.matches("[012]") || k.equals("birthday") && !v.matches("\\d{4}-\\d{2}-\\d{2}")
                            || k.endsWith("name") && v.trim().isEmpty()) {
                        return reply(1, "资料格式不正确", null);
                    }
                    if (k.equals("gender")) m.info.addProperty(k, Integer.parseInt(v));
                    else m.info.addProperty(k, v);
                    any = true;
                }
                return any ? reply(0, "修改成功", null) : reply(1, "没有要修改的资料", null);
            }
            case "member/avatar": {
                String avatar = str(d, "remote_avatar");
                if (avatar == null || avatar.isEmpty()) return reply(1, "头像地址为空", null);
                m.info.addProperty("avatar", avatar);
                return reply(0, "修改成功", null);
            }
            case "member/changeMobile": {
                String mobile = str(d, "mobile");
                Member other = byMobile(mobile);
                if (other != null && other != m) return reply(1, "该手机号已被绑定", null);
                if (!takeCode(mobile, str(d, "verifyCode"))) return reply(1, "验证码错误", null);
                m.info.addProperty("mobile", mobile);
                return reply(0, "修改成功", null);
            }
            case "real/card": {
                String face = str(d, "face_url"), con = str(d, "con_url");
                if (face == null || con == null || !files.containsKey(face.substring(face.lastIndexOf('/') + 1))
                        || !files.containsKey(con.substring(con.lastIndexOf('/') + 1))) {
                    return reply(1, "身份证图片未上传", null);
                }
                m.card = data.getAsJsonObject("idcard").deepCopy();
                return reply(0, "识别成功", m.card);
            }
            case "real/examine":
                if (m.card == null) return reply(1, "请先上传身份证照片", null);
                if (m.isReal == 3) return reply(1, "已通过实名认证", null);
                m.isReal = 1;
                return reply(0, "提交成功，请等待审核", null);
            case "real/index": {
                JsonObject r = new JsonObject();
                r.addProperty("is_real", m.isReal);
                if (m.card != null) {
                    r.add("idno", m.card.get("cards"));
                    r.add("name", m.card.get("name"));
                    r.add("sex", m.card.get("sex"));
                }
                return reply(0, "ok", r);
            }
            case "notice/index": {
                int type = num(d, "type", 0), last = num(d, "last_id", 0);
                JsonArray r = new JsonArray();
                for (int i = m.notices.size() - 1; i >= 0 && r.size() < PAGE; i--) {
                    JsonObject n = m.notices.get(i);
                    if (n.get("type").getAsInt() == type && (last <= 0 || n.get("id").getAsInt() < last)) r.add(n);
                }
                return reply(0, "ok", r);
            }
            case "notice/alertList": {
                JsonArray r = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("alerts")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("ignore_notice", m.ignored.contains(a.get("item").getAsInt()));
                    r.add(a);
                }
                return reply(0, "ok", r);
            }
            case "notice/alertChange": {
                int item = num(d, "item", -1);
                boolean known = false;
                for (JsonElement e : data.getAsJsonArray("alerts")) known |= e.getAsJsonObject().get("item").getAsInt() == item;
                if (!known) return reply(1, "没有这项通知", null);
                if (num(d, "is_ignore", 0) == 1) m.ignored.add(item);
                else m.ignored.remove(item);
                return reply(0, "设置成功", null);
            }
            case "portal/like":
            case "portal/collect": {
                int id = num(d, "post_id", 0);
                post(id);
                Set<Integer> who = (name.endsWith("like") ? likes : collects).computeIfAbsent(id, k -> new HashSet<>());
                int uid = m.info.get("uid").getAsInt();
                boolean on = who.add(uid) || !who.remove(uid);
                String w = name.endsWith("like") ? "like" : "collect";
                JsonObject r = new JsonObject();
                r.addProperty("is_" + w, on ? 1 : 0);
                r.addProperty(w + "_num", who.size());
                return reply(0, on ? "操作成功" : "已取消", r);
            }
            case "portal/reply": {
                int id = num(d, "post_id", 0);
                post(id);
                String content = str(d, "content");
                if (content == null || content.trim().isEmpty()) return reply(1, "评论内容不能为空", null);
                JsonObject rep = new JsonObject();
                rep.addProperty("id", nextId++);
                rep.add("uid", m.info.get("uid"));
                rep.add("nickname", m.info.get("nickname"));
                rep.addProperty("content", content);
                List<JsonObject> list = replies.computeIfAbsent(id, k -> new ArrayList<>());
                list.add(rep);
                JsonObject r = new JsonObject();
                r.add("id", rep.get("id"));
                r.addProperty("reply_num", list.size());
                return reply(0, "评论成功", r);
            }
        }
        return reply(404, "接口不存在", null);
    }

    private static JsonObject reply(int code, String info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String str(JsonObject d, String k) {
        JsonElement e = d.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static int num(JsonObject d, String k, int def) {
        return str(d, k) == null ? def : d.get(k).getAsInt();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** The news items of a category (0: all), newest first. */
    private List<JsonObject> news(int category) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (category == 0 || n.get("category_id").getAsInt() == category) r.add(0, n);
        }
        return r;
    }

    private static JsonArray hot(List<JsonObject> items, int n) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> b.get("post_hits").getAsInt() - a.get("post_hits").getAsInt());
        JsonArray r = new JsonArray();
        for (JsonObject o : sorted.subList(0, Math.min(n, sorted.size()))) {
            JsonObject h = new JsonObject();
            h.add("id", o.get("id"));
            h.add("post_title", o.get("post_title"));
            r.add(h);
        }
        return r;
    }

    private JsonObject post(int id) {
        for (JsonObject n : news(0)) if (n.get("id").getAsInt() == id) return n;
        throw new IllegalArgumentException("no news item " + id);
    }

    private Member byMobile(String mobile) {
        for (Member m : members.values()) if (m.info.get("mobile").getAsString().equals(mobile)) return m;
        return null;
    }

    private boolean takeCode(String mobile, String code) {
        return mobile != null && code != null && codes.remove(mobile, code);
    }

    private Member newMember(String mobile) {
        Member m = new Member();
        int uid = nextUid++;
        for (String k : new String[]{"birthday", "remark", "openid_wx", "openid_ali", "login_token"}) m.info.addProperty(k, "");
        m.info.addProperty("uid", uid);
        m.info.addProperty("im_pwd", Long.toHexString(random.nextLong()));
        m.info.addProperty("username", "zjw" + uid);
        m.info.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        m.info.addProperty("mobile", mobile);
        m.info.addProperty("avatar", "http://img.example/avatar/" + uid + ".png");
        m.info.addProperty("gender", 0);
        members.put(uid, m);
        return m;
    }

    /** A fresh login_token each login; the member's earlier token stops working. */
    private JsonObject login(Member m) {
        m.info.addProperty("login_token", new java.math.BigInteger(128, random).toString(16));
        return m.info.deepCopy();
    }

    private Integer bound(int type, String openid, String unionid) {
        Integer uid = unionid == null ? null : bindings.get(type + ":u:" + unionid);
        return uid != null || openid == null ? uid : bindings.get(type + ":" + openid);
    }

    /** third_type 1 is WeChat (openid_wx), 2 Alipay (openid_ali). */
    private void bind(Member m, int type, String openid, String unionid) {
        int uid = m.info.get("uid").getAsInt();
        if (unionid != null) bindings.put(type + ":u:" + unionid, uid);
        if (openid == null) return;
        bindings.put(type + ":" + openid, uid);
        if (type == 1) m.info.addProperty("openid_wx", openid);
        if (type == 2) m.info.addProperty("openid_ali", openid);
    }
}
