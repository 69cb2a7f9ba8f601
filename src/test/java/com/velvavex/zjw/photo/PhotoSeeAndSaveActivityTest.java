/*
 * Tests the full-screen image viewer and its save paths, with images loaded through Fresco from
 * the test server. setUp resets the server, deletes earlier saved files and opens the viewer on
 * the second of three image URLs. Helpers look up Fresco's main disk cache by encoded cache key,
 * so a test can wait until a page's image is downloaded, read its bytes, or overwrite them. The
 * tests cover the save button, the long-press dialog (also after the disk cache is cleared), and a
 * save whose download fails.
 */
package com.velvavex.zjw.photo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.common.AppConfig;
import com.velvavex.zjw.entity.AttachBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSeeAndSaveActivityTest {
    /**
     * SHOWN is the list's second URL, the one POSITION 1 opens.
     */
    private static final String SHOWN = "http://img.example/see/2.png", THIRD = "http://img.example/see/3.png";
    private PhotoSeeAndSaveActivity viewer;

    @Before
    public void setUp() {
        TestEnv.server().reset();
        // Saves are counted by listing the folder, so files left by an earlier test must go first.
        deleteSaved();
        ArrayList<AttachBean> photos = new ArrayList<>(Arrays.asList(new AttachBean("http://img.example/see/1.png"),
                new AttachBean(SHOWN), new AttachBean(THIRD)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSeeAndSaveActivity.class)
                .putExtra(PhotoSeeAndSaveActivity.PHOTO_LIST, photos).putExtra(PhotoSeeAndSaveActivity.POSITION, 1);
        viewer = Robolectric.buildActivity(PhotoSeeAndSaveActivity.class, intent).setup().get();
    }

    @Test
    public void theViewerCountsItsImagesAndSavesTheShownOne() throws IOException {
        TextView num = viewer.findViewById(R.id.tv_num);
        assertEquals("2/3", num.getText().toString());
        TestEnv.waitFor(() -> cachedFile(SHOWN) != null); // the shown page has fetched it

        viewer.findViewById(R.id.btn_save).performClick();
        File[] saved = new File(AppConfig.IMAGE_SAVE_PATH).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The saved file must be a byte-for-byte copy of the cached download.
        assertArrayEquals(cached(SHOWN), Files.readAllBytes(saved[0].toPath()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", num.getText().toString());
        TestEnv.waitFor(() -> cachedFile(THIRD) != null);
        byte[] unknown = "bytes of no picture format".getBytes("UTF-8");
        // Replaces the third picture's cached bytes with data in no picture format. The save below
        // must still write a .png file holding exactly these bytes.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(key(THIRD), out -> out.write(unknown));
        viewer.findViewById(R.id.btn_save).performClick();
        saved = new File(AppConfig.IMAGE_SAVE_PATH).listFiles();
        // listFiles gives no guaranteed order, so the array is sorted before saved[1] is checked.
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        assertTrue(saved[1].getName().endsWith(".png"));
        assertArrayEquals(unknown, Files.readAllBytes(saved[1].toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes into pooled bitmaps, as a device does
    public void aLongPressOffersSave() throws IOException {
        View page = currentPage();
        TestEnv.waitFor(() -> { // long press answers once the page has found the fetched file (it looks every 100 ms)
            // Each attempt advances the main looper 10 ms so the page's periodic check can run.
            // performLongClick returns true only once a listener handles the press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return page.performLongClick();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoLongClickDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_save).performClick();
        File[] saved = new File(AppConfig.IMAGE_SAVE_PATH).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(cached(SHOWN), Files.readAllBytes(saved[0].toPath()));
        // Choosing save also dismisses the dialog.
        assertFalse(dialog.isShowing());

        Fresco.getImagePipeline().clearDiskCaches(); // the shown picture is now only in memory
        // The next long press must start from a missing disk file, so the test waits until the
        // cache entry is gone.
        TestEnv.waitFor(() -> cachedFile(SHOWN) == null);
        page.performLongClick();
        dialog.findViewById(R.id.tv_save).performClick(); // it is fetched again and saved
        // The fetch runs asynchronously, so the test polls for the second saved file instead of
        // checking at once.
        TestEnv.waitFor(() -> new File(AppConfig.IMAGE_SAVE_PATH).listFiles().length == 2);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSaveWhoseDownloadFailsSaysSoAndCloses() {
        // Built directly so it can be given a null file and a URL the server lacks. That path has
        // no image extension, so the test server answers 404.
        PhotoLongClickDialog dialog = new PhotoLongClickDialog(viewer);
        dialog.setFile(null, "http://img.example/see/gone");
        dialog.show();
        dialog.findViewById(R.id.tv_save).performClick();
        TestEnv.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
    }

    /** The page the pager shows: the child at its scroll position. */
    private View currentPage() {
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the pager lays out its pages
        assertTrue(pager.getWidth() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset; pages
            // kept beside it sit at other offsets.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    private static CacheKey key(String url) {
        // Encoded-image key for the URL with no caller context, built with Fresco's default key
        // factory.
        return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
    }

    private static File cachedFile(String url) {
        BinaryResource r = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key(url));
        // Disk entries come back as FileBinaryResource, hence the cast; null means the URL is not
        // cached (yet, or any more).
        return r == null ? null : ((FileBinaryResource) r).getFile();
    }

    private static byte[] cached(String url) throws IOException {
        // Throws NullPointerException when the URL is not cached, so callers first wait for
        // cachedFile.
        return Files.readAllBytes(cachedFile(url).toPath());
    }

    private static void deleteSaved() {
        File[] old = new File(AppConfig.IMAGE_SAVE_PATH).listFiles();
        // listFiles gives null when the folder does not exist yet, which the loop treats as
        // nothing to delete.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }
}
