/*
 * Drives the crop screen end to end under Robolectric. A two-colour picture is written to the
 * cache and handed to CropImageActivity by path. The crop frame is dragged to its left limit and
 * finished, and the result is read from MyApplication's selected-image list. The cropped file then
 * goes to the avatar upload, whose service the test starts by hand after resetting
 * TestEnv.server(). An EventBus subscriber catches the resulting event, and the URL it carries
 * must serve the same bytes as the cropped file.
 */
package com.velvavex.zjw.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.event.my.UploadAvatarEvent;
import com.velvavex.zjw.service.UploadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    /**
     * Holds the UploadAvatarEvent the upload posts. The field is volatile because the test thread
     * polls it in TestEnv.waitFor while the event may be set from another thread.
     */
    public static class AvatarEvents {
        volatile UploadAvatarEvent event;

        @Subscribe
        public void on(UploadAvatarEvent e) {
            event = e;
        }
    }

    @Test
    public void theDraggedFrameCropsASquareThatTheAvatarUploadCarriesToTheServer() throws IOException {
        // 200 x 100: the left half red, the right half blue; the frame starts in the middle
        int[] pixels = new int[200 * 100];
        // Column i % 200 picks the colour: columns 0–99 are red and 100–199 blue, so index 250
        // (row 1, column 50) is red.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and Android ignores the quality argument for it, so the decoded file
            // keeps the exact red and blue.
            Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("path", file.getPath());
        // setup() runs the activity through create, start and resume, so its views exist before
        // the frame is looked up.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        View frame = ((FrameLayout) crop.findViewById(R.id.fl_crop)).getChildAt(0);
        // Touch coordinates are relative to the frame view, so the down event lands in its centre.
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move shares the down time t and arrives 10 ms later. A 1000 px shift is far past the
        // 200-wide picture.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 1000, y, 0)); // stops at the left edge
        crop.findViewById(R.id.tv_finish).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = MyApplication.getmSeletedImg().get(0);
        Bitmap cropped = BitmapFactory.decodeFile(path);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // With the frame at the left edge, the 100 x 100 crop lies over the red half, so pixel
        // (90, 50) near its right side must still be red. The loose bounds (red above 200, blue
        // below 60) leave room for blending.
        assertTrue(Color.red(cropped.getPixel(90, 50)) > 200 && Color.blue(cropped.getPixel(90, 50)) < 60);

        // the avatar job goes on: UploadService sends the file through Qiniu to the server, and its URL comes back
        TestEnv.server().reset();
        AvatarEvents events = new AvatarEvents();
        EventBus.getDefault().register(events);
        // updateAvater only queues the service intent. Robolectric records started services
        // without running them, so the test takes the intent from the shadow application and
        // builds the service itself.
        UploadService.updateAvater(crop, path);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1, as for the first start of the service.
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        TestEnv.waitFor(() -> events.event != null);
        EventBus.getDefault().unregister(events);

        // The event's key carries the full URL of the uploaded image. It must be on the image host
        // and serve exactly the local file's bytes.
        String url = events.event.getKey();
        assertTrue(url, url.startsWith("http://img.example/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads 4 KB at a time until read reports no more bytes, appending only the n bytes each
        // read filled.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
