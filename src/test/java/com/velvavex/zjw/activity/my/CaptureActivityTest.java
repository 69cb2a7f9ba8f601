/*
 * Tests the code scanner CaptureActivity by playing the camera app. shoot builds the activity,
 * takes the ACTION_IMAGE_CAPTURE intent it started for a result, writes a white 400×400 JPEG, with
 * a QR code when given text, to the file behind EXTRA_OUTPUT, and delivers RESULT_OK. One test
 * starts the scanner from a web page's LCH5 jumpScan and checks the script it calls back; the
 * other starts it with a plain intent and checks that a link opens WebviewActivity and other text
 * stays on screen. Native graphics mode gives real bitmap pixels and JPEG encoding for the decode
 * to read.
 */
package com.velvavex.zjw.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.WebviewActivityTest;
import com.velvavex.zjw.js.WebAppInterface;
import com.yanzhenjie.permission.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The scanner: the system camera's photo is decoded; a page gets the text through its callback, the my tab opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @Before
    public void setUp() {
        // Reuses the web view test's reset: the server is reset and the white list emptied.
        WebviewActivityTest.resetServer();
        // With the camera permission already granted, the scanner goes straight to the camera
        // intent that shoot expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each test has a new data folder; the file provider keeps the roots it read first.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Starts the scanner from this intent and plays the camera app: it writes the photo to EXTRA_OUTPUT. */
    private static CaptureActivity shoot(Intent intent, String qrText) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The scanner's first activity started for a result must be the camera.
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The 300×300 code drawn at offset 50 leaves a white border of 400 - 300 - 50 = 50 pixels
        // on each side.
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        if (qrText != null) {
            // The UTF-8 hint lets non-Latin text such as 付款码 be encoded.
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    // Each set cell of the matrix is painted black, every other one white.
                    photo.setPixel(50 + x, 50 + y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The provider's cache root, as the camera app's write through the Uri lands (Robolectric can't close its descriptor).
        assertEquals("content://com.velvavex.zjw.file.path.share/cache_path/", output.toString().replace(output.getLastPathSegment(), ""));
        // JPEG quality 90, to the file of the Uri's name in the cache folder that the check above
        // ties the Uri to.
        try (OutputStream out = new FileOutputStream(new File(capture.getCacheDir(), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data; the scanner finds the photo through the Uri it chose.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        return capture;
    }

    @Test
    public void aPageThatAskedGetsTheScannedTextOrAFailure() throws Exception {
        WebviewActivity web = WebviewActivityTest.open("http://app.example/wap/a");
        final WebView webView = WebviewActivityTest.webView(web);
        WebAppInterface page = (WebAppInterface) shadowOf(webView).getJavascriptInterface("LCH5");

        // The page asks for a scan with false and the name of the callback to call, onScan.
        page.jumpScan(false, "onScan");
        CaptureActivity capture = shoot(shadowOf(web).getNextStartedActivity(), "付款码 12345");
        TestEnv.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        // A decoded code calls back with 1 and the text in single quotes.
        assertEquals("javascript:onScan(1,'付款码 12345');", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(capture.isFinishing());

        page.jumpScan(false, "onScan2");
        // With no text the photo is blank, so nothing decodes.
        shoot(shadowOf(web).getNextStartedActivity(), null);
        // Waits for a script naming onScan2, since the earlier onScan script is still the last one
        // until the new callback runs.
        TestEnv.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript().contains("onScan2"));
        // A failed decode calls back with 2 and 扫描失败.
        assertEquals("javascript:onScan2(2,'扫描失败');", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void startedFromTheMyTabALinkOpensInTheWebViewAndTextIsShown() throws Exception {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        // A link closes the scanner and opens WebviewActivity with the link as its url extra.
        final CaptureActivity link = shoot(plain, "https://app.example/wap/qr?id=7");
        TestEnv.waitFor(link::isFinishing);
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example/wap/qr?id=7", next.getStringExtra("url"));

        // The same plain intent with text that is not a link: the scanner shows the text and stays
        // open.
        final CaptureActivity text = shoot(plain, "WIFI:S:office;;");
        final TextView result = (TextView) text.findViewById(R.id.tv_result);
        TestEnv.waitFor(() -> result.getText().toString().equals("WIFI:S:office;;"));
        assertFalse(text.isFinishing());
    }
}
