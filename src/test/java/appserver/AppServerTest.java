package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.storage.UploadManager;
import com.velvavex.zjw.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

/**
 * The stand-in server over plain HTTP through the JVM's proxy setting, as the app's requests reach it (Robolectric
 * only for the Qiniu SDK, which answers on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppServerTest {
    private final AppServer server = TestEnv.server();

    @Test
    public void aCodeLogsInOnlyItsNumberAndOnlyOnce() throws Exception {
        assertEquals(0, code(call("member/sendForLogin", "{\"mobile\":\"13800000001\"}", "")));
        call("member/sendForLogin", "{\"mobile\":\"13800000002\"}", "");
        String code = server.codeFor("13800000001"), other = server.codeFor("13800000002");
        assertEquals(1, code(login("13800000001", other)));
        assertEquals(1, code(login("13800000002", code)));
        JsonObject ok = login("13800000001", code);
        assertEquals(0, code(ok));
        assertEquals("13800000001", ok.getAsJsonObject("data").get("mobile").getAsString());
        assertEquals(1, code(login("13800000001", code)));
    }

    @Test
    public void anEditWithTheTokenShowsInTheNextLoginAndABadTokenAnswers2005() throws Exception {
        call("member/sendForLogin", "{\"mobile\":\"13800000003\"}", "");
        String token = login("13800000003", server.codeFor("13800000003")).getAsJsonObject("data").get("login_token").getAsString();
        assertEquals(2005, code(call("member/edit", "{\"nickname\":\"小王\"}", "bad" + token)));
        assertEquals(0, code(call("member/edit", "{\"nickname\":\"小王\",\"gender\":2}", token)));
        call("member/sendForLogin", "{\"mobile\":\"13800000003\"}", "");
        JsonObject member = login("13800000003", server.codeFor("13800000003")).getAsJsonObject("data");
        assertEquals("小王", member.get("nickname").getAsString());
        assertEquals(2, member.get("gender").getAsInt());
        assertEquals(2005, code(call("member/edit", "{\"gender\":1}", token)));
    }

    @Test
    public void pagesOfACategoryDifferAndEndWithTheData() throws Exception {
        JsonObject page0 = call("portal/index", "{\"category_id\":2,\"page\":0,\"limit\":10}", "").getAsJsonObject("data");
        JsonArray list0 = page0.getAsJsonArray("list");
        JsonArray list1 = call("portal/index", "{\"category_id\":2,\"page\":1,\"limit\":10}", "").getAsJsonObject("data").getAsJsonArray("list");
        JsonObject page2 = call("portal/index", "{\"category_id\":2,\"page\":2,\"limit\":10}", "").getAsJsonObject("data");
        assertEquals(10, list0.size());
        assertTrue(list1.size() > 0 && list1.size() < 10);
        assertTrue(list0.get(9).getAsJsonObject().get("id").getAsInt() > list1.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(0, page2.getAsJsonArray("list").size());
        assertTrue(page0.getAsJsonArray("hotNews").size() > 0);
        assertFalse(page2.has("hotNews"));
    }

    @Test
    public void aBadSignIsRefused() throws Exception {
        long ts = System.currentTimeMillis();
        String form = "nonce=abc&timestamp=" + ts + "&sign=" + md5("{}abcYOUR_APP_SECRET" + ts + "0")
                + "&data=" + URLEncoder.encode("{\"category_id\":1}", "UTF-8");
        assertEquals(1001, code(post("http://app.example/api/portal/index", form)));
    }

    @Test
    public void anUploadThroughTheZoneQueryIsStoredAndServedByHash() throws Exception {
        String token = call("ajax/uploadToken", null, "").getAsJsonObject("data").get("upload_token").getAsString();
        Path file = Files.createTempFile("card", ".jpg");
        Files.write(file, "front of the card".getBytes(UTF_8));
        String[] hash = new String[1];
        new UploadManager().put(file.toString(), null, token,
                (key, info, response) -> hash[0] = info.isOK() ? response.optString("hash") : info.toString(), null);
        TestEnv.waitFor(() -> hash[0] != null);
        assertEquals(AppServer.etag(Files.readAllBytes(file)), hash[0]);
        HttpURLConnection c = (HttpURLConnection) new URL("http://cdn.example/" + hash[0]).openConnection();
        assertEquals("front of the card", new String(read(c.getInputStream()), UTF_8));
    }

    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    private static JsonObject login(String mobile, String code) throws Exception {
        return call("member/verifyCodeLogin", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + code + "\",\"third_type\":0}", "");
    }

    /** A form POST signed as base/ApiParams signs it. */
    private static JsonObject call(String path, String data, String token) throws Exception {
        long ts = System.currentTimeMillis();
        String form = "nonce=abcdefghijklmnopqrst&timestamp=" + ts + "&login_token=" + token
                + "&sign=" + md5((data == null ? "" : data) + "abcdefghijklmnopqrstYOUR_APP_SECRET" + ts + "0");
        return post("http://app.example/api/" + path, data == null ? form : form + "&data=" + URLEncoder.encode(data, "UTF-8"));
    }

    private static JsonObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        try (Reader r = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0; ) out.write(n);
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }
}
