/*
 * Sends requests through the app's Retrofit services, with params built by ApiParams, and reads
 * the reply codes. The tests assert 0 for success, 1 for a refused login, 2005 for a bad login
 * token and 1001 for a bad sign. The server comes from TestEnv, so codeFor can read the SMS code
 * it issued for a number. The upload test goes through UploadManager and then fetches the stored
 * bytes back by their hash over plain HTTP.
 */
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.storage.UploadManager;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.apiservice.TokenService;
import com.velvavex.zjw.apiservice.ZiXunService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.entity.zixun.ZiXunEntity;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
 * The stand-in server through the app's own Retrofit services and through the Qiniu SDK, over the JVM's proxy
 * setting, as the app's requests reach it; a bad sign over plain HTTP, since the app always signs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    /**
     * The same server that the app's requests reach, so codeFor reads the code it issued for a
     * number.
     */
    private final AppServer server = TestEnv.server();

    @Test
    public void aCodeLogsInOnlyItsNumberAndOnlyOnce() throws Exception {
        assertEquals(0, send("13800000001").getCode());
        send("13800000002");
        String code = server.codeFor("13800000001"), other = server.codeFor("13800000002");
        // The two numbers' codes are swapped here: each code is refused with 1 for the other
        // number.
        assertEquals(1, login("13800000001", other).getCode());
        assertEquals(1, login("13800000002", code).getCode());
        BaseEntity<LoginEntity> ok = login("13800000001", code);
        assertEquals(0, ok.getCode());
        assertEquals("13800000001", ok.getData().getMobile());
        // The code that just signed the member in is refused with 1 when used a second time.
        assertEquals(1, login("13800000001", code).getCode());
    }

    @Test
    public void anEditWithTheTokenShowsInTheNextLoginAndABadTokenAnswers2005() throws Exception {
        send("13800000003");
        LoginEntity member = login("13800000003", server.codeFor("13800000003")).getData();
        String token = member.getLogin_token();
        // Prefixing "bad" makes a token that differs from the issued one. edit runs while
        // UserDataUtils holds this member.
        member.setLogin_token("bad" + token);
        UserDataUtils.getInstance().setLoginEntity(member);
        assertEquals(2005, edit("{\"nickname\":\"小王\"}").getCode());
        member.setLogin_token(token);
        assertEquals(0, edit("{\"nickname\":\"小王\",\"gender\":2}").getCode());
        send("13800000003");
        // A second login returns the member's stored profile, which now carries the edited
        // nickname and gender.
        LoginEntity again = login("13800000003", server.codeFor("13800000003")).getData();
        assertEquals("小王", again.getNickname());
        assertEquals(2, again.getGender());
        // The token from the first login, still on the stored member, gets 2005 after the second
        // login.
        assertEquals(2005, edit("{\"gender\":1}").getCode());
        // Clears the member so later tests start signed out.
        UserDataUtils.getInstance().setLoginEntity(null);
    }

    @Test
    public void pagesOfACategoryDifferAndEndWithTheData() throws Exception {
        ZiXunEntity page0 = page(0), page1 = page(1), page2 = page(2);
        assertEquals(10, page0.getList().size());
        assertTrue(page1.getList().size() > 0 && page1.getList().size() < 10);
        // Pages run in descending id order: the last item on page 0 has a larger id than the first
        // item on page 1.
        assertTrue(page0.getList().get(9).getId() > page1.getList().get(0).getId());
        assertEquals(0, page2.getList().size());
        assertTrue(page0.getHotNews().size() > 0);
        // Hot news comes with the first page; page 2, past the end of the data, has an empty list
        // and no hot news.
        assertNull(page2.getHotNews());
    }

    @Test
    public void aBadSignIsRefused() throws Exception {
        long ts = System.currentTimeMillis();
        // The sign is computed over "{}", while the data actually posted is a different JSON
        // object, so the server cannot match the sign and answers 1001.
        String form = "nonce=abc&timestamp=" + ts + "&sign=" + md5("{}abcYOUR_APP_SECRET" + ts + "0")
                + "&data=" + URLEncoder.encode("{\"category_id\":1}", "UTF-8");
        assertEquals(1001, post("http://app.example/api/portal/index", form).get("code").getAsInt());
    }

    @Test
    public void anUploadThroughTheZoneQueryIsStoredAndServedByHash() throws Exception {
        String token = RetrofitUtils.creatBaseApi(TokenService.class).getToken().execute().body().getData().getUpload_token();
        Path file = Files.createTempFile("card", ".jpg");
        Files.write(file, "front of the card".getBytes(UTF_8));
        // A one-element array lets the upload callback hand its result to the test thread. On
        // failure it holds the info text, so the assertion shows the reason.
        String[] hash = new String[1];
        new UploadManager().put(file.toString(), null, token,
                (key, info, response) -> hash[0] = info.isOK() ? response.optString("hash") : info.toString(), null);
        // The completion callback runs asynchronously; waitFor polls until it has set a value.
        TestEnv.waitFor(() -> hash[0] != null);
        // The returned hash must equal AppServer.etag of the file's bytes.
        assertEquals(AppServer.etag(Files.readAllBytes(file)), hash[0]);
        // Reading the hash path from the CDN host must give back the exact uploaded bytes.
        HttpURLConnection c = (HttpURLConnection) new URL("http://cdn.example/" + hash[0]).openConnection();
        assertEquals("front of the card", new String(read(c.getInputStream()), UTF_8));
    }

    private static BaseEntity send(String mobile) throws Exception {
        return RetrofitUtils.creatBaseApi(LoginService.class).sendVerifyCode(ApiParams.getParamsInstance(new JSONObject().put("mobile", mobile))).execute().body();
    }

    private static BaseEntity<LoginEntity> login(String mobile, String code) throws Exception {
        JSONObject data = new JSONObject().put("mobile", mobile).put("verifyCode", code).put("third_type", 0);
        return RetrofitUtils.creatBaseApi(LoginService.class).login(ApiParams.getParamsInstance(data)).execute().body();
    }

    private static BaseEntity edit(String json) throws Exception {
        return RetrofitUtils.creatBaseApi(MyService.class).edit(ApiParams.getParamsInstance(new JSONObject(json))).execute().body();
    }

    private static ZiXunEntity page(int page) throws Exception {
        JSONObject data = new JSONObject().put("category_id", 2).put("page", page).put("limit", 10);
        return RetrofitUtils.creatBaseApi(ZiXunService.class).getZiXunIndex(ApiParams.getParamsInstance(data)).execute().body().getData();
    }

    /**
     * Posts the form as-is, with no ApiParams signing, and parses the JSON reply.
     */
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
        // Copies one byte at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read()) >= 0; ) out.write(n);
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it back
        // to 32 hex digits when it has leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }
}
