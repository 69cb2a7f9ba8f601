/*
 * Walks the real-name verification flow through its screens. MyIDCardActivity starts the camera,
 * and takePhoto plays the camera's reply back into it. After the front and back photos, the
 * capture screen finishes and starts BangDingIDCardActivity showing the fields the server
 * recognised. Each test logs in its own mobile on a freshly reset server through TestMember. The
 * helpers build on each other: startCapture clicks next and takes the front photo, and recognise
 * adds the back photo and picks up the started screen.
 */
package com.velvavex.zjw.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification: ID card photos through Qiniu to the server, the recognised card, review states. */
@RunWith(RobolectricTestRunner.class)
public class MyIDCardActivityTest {

    @Test
    public void frontAndBackPhotosUploadAndTheRecognisedFieldsShow() throws Exception {
        TestMember.login("13800000061");
        // recognise leaves the member with the card recognised but not yet submitted.
        BangDingIDCardActivity card = recognise();
        assertEquals("身份证号码  110101199003071234", text(card, R.id.tv_card));
        assertEquals("真实姓名       张三", text(card, R.id.tv_name));
        assertEquals("有效期             2015.03.07-2035.03.07", text(card, R.id.tv_youxiaoqi));
    }

    @Test
    public void submittingShowsTheUnderReviewScreen() throws Exception {
        TestMember.login("13800000062");
        final BangDingIDCardActivity card = recognise();
        // Submitting closes the card screen, and the screen it started must be the under-review
        // one.
        card.findViewById(R.id.btn_commit).performClick();
        TestEnv.waitFor(card::isFinishing);
        TestMember.next(card, MyIdCardShenHeZhongActivity.class);
    }

    @Test
    public void aVerifiedMemberOpensTheVerifiedScreenFromTheMyTab() throws Exception {
        TestMember.login("13800000063");
        recognise();
        // With the server's real-name state set to 3 for this mobile, MyIDCardActivity closes and
        // opens the verified screen instead of the capture flow.
        TestEnv.server().setReal("13800000063", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        // Running the main looper lets the My tab finish showing before its row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_shirenrenzheng).performClick();
        final MyIDCardActivity idCard = TestMember.next(main, MyIDCardActivity.class);
        TestEnv.waitFor(idCard::isFinishing);
        Activity verified = TestMember.next(idCard, MyIdCardShenHeChengGongActivity.class);
        assertEquals("身份证号码  110101199003071234", text(verified, R.id.tv_idcard));
        assertEquals("真实姓名      张三", text(verified, R.id.tv_name));
        assertEquals("性别              男", text(verified, R.id.tv_sex));
    }

    @Test
    public void aFailedUploadClosesTheDialogWithItsMessage() throws Exception {
        TestMember.login("13800000064");
        // startCapture has taken the front photo; the back photo is then taken with its file
        // deleted.
        MyIDCardActivity idCard = startCapture();
        takePhoto(idCard, false);
        // The upload dialog is captured before the failure so the test can check afterwards that
        // it closed.
        final Dialog uploading = ShadowDialog.getLatestDialog();
        TestEnv.waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(uploading.isShowing());
    }

    /** Opens 我的身份证 and takes the front photo; the back photo is next. */
    private static MyIDCardActivity startCapture() {
        MyIDCardActivity idCard = Robolectric.buildActivity(MyIDCardActivity.class).setup().get();
        // The screen opens with a dialog, and next is clicked only once that dialog has closed.
        TestEnv.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idCard.findViewById(R.id.btn_next).performClick();
        takePhoto(idCard, true);
        return idCard;
    }

    private static BangDingIDCardActivity recognise() {
        MyIDCardActivity idCard = startCapture();
        // The second photo is the back of the card, after which the capture screen finishes and
        // starts the card screen.
        takePhoto(idCard, true);
        TestEnv.waitFor(idCard::isFinishing);
        return TestMember.next(idCard, BangDingIDCardActivity.class);
    }

    /** The camera stand-in takes the photo the host asked for and hands it back; keep=false loses the file first. */
    private static void takePhoto(Activity host, boolean keep) {
        // The host's last started intent is the camera request, and the same intent is the key
        // later passed to receiveResult.
        Intent request = shadowOf(host).getNextStartedActivity();
        // Creating CameraActivity from the request is enough for it to set its result, which is
        // read through its shadow.
        ShadowActivity camera = shadowOf(Robolectric.buildActivity(CameraActivity.class, request).create().get());
        if (!keep) {
            // Deleting the image file makes the upload fail, which is what the failure test relies
            // on.
            new File(CameraActivity.getImagePath(camera.getResultIntent())).delete();
        }
        shadowOf(host).receiveResult(request, camera.getResultCode(), camera.getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
