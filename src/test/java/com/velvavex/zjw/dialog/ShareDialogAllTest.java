/*
 * Tests the share dialog hosted in a bare FragmentActivity. showWebDialog opens a sheet of four
 * platforms. Tapping one starts an ACTION_SEND intent carrying the platform, title, description,
 * image and link, then closes the dialog. jumpSharePlatform skips the sheet and shares straight to
 * the platform whose number it is given. The main looper is idled after each call so the fragment
 * transaction and the click are carried out before the started intent is read.
 */
package com.velvavex.zjw.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.velvavex.zjw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogAllTest {
    /**
     * The image is expected as a Uri in the stream extra and the link as the URL extra.
     */
    private static final String IMAGE = "http://img.example/share.png", LINK = "http://app.example/wap/portal/info/post_id/3";
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theSheetShowsFourPlatformsAndSharesTheWebPageToTheTappedOne() {
        ShareDialogAll dialog = new ShareDialogAll();
        dialog.showWebDialog(activity.getSupportFragmentManager(), "share", "标题", "描述", IMAGE, LINK);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = dialog.getDialog().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(Arrays.asList("微信好友", "朋友圈", "QQ", "QQ空间"), names);

        // Index 1 is the second tile, so the expected platform is the one behind the second name.
        grid.getChildAt(1).findViewById(R.id.constraintLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("WEIXIN_CIRCLE", send.getStringExtra(ShareAction.EXTRA_PLATFORM));
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("描述", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(IMAGE), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(LINK, send.getStringExtra(ShareAction.EXTRA_URL));
        // After sharing, the dialog is no longer added to the fragment manager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aNamedPlatformSharesOnceWithoutATap() {
        ShareDialogAll dialog = new ShareDialogAll(); // one dialog reused, as WebviewActivity does
        // media maps each platform number used below to the platform name expected in the intent;
        // indexes 0 and 3 are not used.
        String[] media = {null, "WEIXIN_CIRCLE", "WEIXIN", null, "QQ", "QZONE"};
        for (int platform : new int[]{1, 2, 4, 5}) {
            dialog.jumpSharePlatform(activity.getSupportFragmentManager(), "share", "标题", "描述", IMAGE, LINK, platform);
            shadowOf(Looper.getMainLooper()).idle();
            // The second read must find the queue empty, which shows the reused dialog shares
            // exactly once per call.
            assertEquals(media[platform], shadowOf(activity).getNextStartedActivity().getStringExtra(ShareAction.EXTRA_PLATFORM));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
