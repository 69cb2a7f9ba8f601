package com.velvavex.zjw.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.common.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    /** The device's media store: rows for files the test writes (column "_data", and "duration" for videos). */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * The lists are static because Robolectric creates the provider instance itself. setUp
         * empties them before each test so rows do not carry over.
         */
        static final List<Object[]> images = new ArrayList<>(), videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort order are ignored, so rows come back in the order they
            // were added.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A uri whose path contains /video/ reads the video rows; any other uri, image queries
            // included, reads the image rows. Arrays.copyOf cuts or pads each two-value row to the
            // projection's length, so the first column gets the path, the second the duration, and
            // any further column null.
            for (Object[] row : uri.getPath().contains("/video/") ? videos : images) {
                cursor.addRow(Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        MediaStoreRows.images.clear();
        MediaStoreRows.videos.clear();
        // Registers the provider under MediaStore.AUTHORITY, so content-resolver queries for media
        // uris reach MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // The selected list is static on MyApplication. Without clearing it, a previous test's
        // picks would be asserted again.
        MyApplication.getmSeletedImg().clear();
    }

    @Test
    public void listsTheStoredImagesAndReturnsTwoPicksButRefusesAThird() throws IOException {
        List<String> paths = media(MediaStoreRows.images, 3, 0);
        PhotoActivity picker = launch(host -> PhotoActivity.startForJS(host, 2, 0x231, false));
        GridView grid = picker.findViewById(R.id.gridView);
        assertEquals(4, grid.getAdapter().getCount()); // the camera cell and three images
        // Position 1's view is passed as the recycled view for position 0. The check therefore
        // proves the camera cell hides the select box even when it reuses an image cell's layout.
        View camera = grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid); // in an image cell's view
        assertEquals(View.GONE, camera.findViewById(R.id.id_item_select).getVisibility());

        // Clicks three select boxes: the first two are taken and the third raises the limit toast
        // checked below.
        for (int cell = 1; cell <= 3; cell++) {
            click(grid, cell, R.id.id_item_select);
        }
        assertEquals("已达到最高选择数量", ShadowToast.getTextOfLatestToast());
        TextView commit = picker.findViewById(R.id.btn_commit);
        // The commit label shows picked count over the limit.
        assertEquals("完成(2/2)", commit.getText().toString());
        commit.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("file://" + paths.get(0), "file://" + paths.get(1)), MyApplication.getmSeletedImg());
    }

    @Test
    public void aCameraShotIsReturnedAfterThePicks() throws IOException {
        List<String> paths = media(MediaStoreRows.images, 1, 0);
        // the device: a camera (AndPermission opens it to check the grant) and one storage root holding Pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Adds camera 0 so that opening a camera finds one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Storage root becomes the grandparent of AppConfig.APP_FOLDER_PIC, so the app's picture
        // folder lies under the root the capture uri is resolved against.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.APP_FOLDER_PIC).getParentFile().getParentFile().toPath());
        PhotoActivity picker = launch(host -> PhotoActivity.startForResult(host, 3, 231));
        GridView grid = picker.findViewById(R.id.gridView);
        // One image is picked before the camera, so the shot is expected second in the list.
        click(grid, 1, R.id.id_item_select);
        click(grid, 0, R.id.item_take_photo_image);

        // AndPermission checks the permission off the main thread
        TestEnv.waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the shot where the provider's uri points (external_path is the storage root)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Strips the leading /external_path segment from the uri's path and joins the rest onto
        // the storage root. For example, /external_path/a/b.jpg becomes <storage>/a/b.jpg, the
        // file the picker expects the camera to have written.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external_path", ""));
        try (OutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data intent, so the picker can only find the shot through the
        // output uri it chose.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        List<String> picked = MyApplication.getmSeletedImg();
        assertEquals("file://" + paths.get(0), picked.get(0));
        assertEquals("file://" + shot.getPath(), picked.get(1));
    }

    @Test
    public void anImageOpenedFromTheGridCanBePickedInTheViewer() throws IOException {
        List<String> paths = media(MediaStoreRows.images, 3, 0);
        PhotoActivity picker = launch(host -> PhotoActivity.startForResult(host, 1, 231));
        // Cell 2 is the second image, because cell 0 is the camera.
        click(picker.findViewById(R.id.gridView), 2, R.id.item_image);

        Intent see = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The viewer is built from the intent the picker started, so it gets exactly the extras
        // the picker sent.
        FilePhotoSeeSelectedActivity viewer = Robolectric.buildActivity(FilePhotoSeeSelectedActivity.class, see).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_current_select)).getText().toString());
        viewer.findViewById(R.id.cb_seclect).performClick();
        viewer.findViewById(R.id.btn_commit).performClick();
        // Robolectric does not pass results between activities, so the viewer's result code and
        // intent are fed back to the picker by hand.
        shadowOf(picker).receiveResult(see, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("file://" + paths.get(1)), MyApplication.getmSeletedImg());
    }

    @Test
    public void aVideoLongerThanTheLimitIsRefused() throws IOException {
        // A step of 8000 gives durations of 8000 and 16000 ms.
        List<String> paths = media(MediaStoreRows.videos, 2, 8000);
        PhotoActivity picker = launch(host -> PhotoActivity.startForJSVideo(host, 10, 0x231));
        GridView grid = picker.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount()); // no camera cell for videos

        click(grid, 1, R.id.item_image); // 16 s
        assertEquals("视频时长不能超过10秒", ShadowToast.getTextOfLatestToast());
        // The too-long video is refused and the picker stays open.
        assertFalse(picker.isFinishing());
        click(grid, 0, R.id.item_image); // 8 s
        // Tapping a video within the limit finishes the picker at once, with no commit press.
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("file://" + paths.get(0)), MyApplication.getmSeletedImg());
    }

    /** Writes n files and adds them as media rows; videos last step * (i + 1) ms. */
    private static List<String> media(List<Object[]> rows, int n, long step) throws IOException {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Files go under DCIM in external storage as m0, m1, …. The extension follows step:
            // .mp4 when step > 0, otherwise .jpg.
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/m" + i + (step > 0 ? ".mp4" : ".jpg"));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file holds the single byte i, so the files differ in content.
                out.write(i);
            }
            // The second value is the duration: with step 8000, m1 gets 16000.
            rows.add(new Object[]{file.getPath(), step * (i + 1)});
            paths.add(file.getPath());
        }
        return paths;
    }

    /**
     * Runs the static launcher from a plain FragmentActivity, then builds PhotoActivity from the
     * intent it recorded. The test therefore exercises exactly what the launcher put in the
     * intent.
     */
    private static PhotoActivity launch(Consumer<Activity> start) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    private static void click(GridView grid, int cell, int id) {
        // getChildAt indexes visible children, so this equals the adapter position only while the
        // grid is scrolled to the top. Idling the main looper afterwards lets posted work such as
        // toasts run before the next assertion.
        grid.getChildAt(cell).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
