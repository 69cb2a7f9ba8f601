/*
 * Recomputes the request sign that ApiParams.getParamsInstance adds and compares it with the value
 * in the map. The sign is the MD5 hex of the data JSON, a fixed nonce, the app secret, the map's
 * own timestamp and a trailing 0. With null data the data key is left out and the signed string
 * starts at the nonce.
 */
package com.velvavex.zjw.base;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ApiParamsTest {

    @Test
    public void signIsMd5OfDataNonceSecretTimestampAndZeroInLowerCase() throws Exception {
        JSONObject data = new JSONObject().put("mobile", "13800000000");
        HashMap<String, String> map = ApiParams.getParamsInstance(data);
        assertEquals(data.toString(), map.get("data"));
        assertEquals(md5(data + "abcdefghijklmnopqrst" + "YOUR_APP_SECRET" + map.get("timestamp") + "0"), map.get("sign"));

        HashMap<String, String> noData = ApiParams.getParamsInstance(null);
        assertFalse(noData.containsKey("data"));
        assertEquals(md5("abcdefghijklmnopqrst" + "YOUR_APP_SECRET" + noData.get("timestamp") + "0"), noData.get("sign"));
    }

    private static String md5(String s) throws Exception {
        // BigInteger drops leading zero bytes, so %032x pads the lower-case hex back to 32
        // characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
