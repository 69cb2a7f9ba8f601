/*
 * Edits a member's profile on JiBenZiLiaoActivity as a user would, then checks both the screen and
 * the server's stored copy of that member. TestMember, in this package, logs in by mobile, returns
 * the activity started next from a screen, and reads a member's LoginEntity from the server.
 * Gender and birthday are set through dialogs on the profile; nickname and sign through editor
 * activities reached from their rows; the mobile through ChangePhoneActivity with an SMS code,
 * first wrong and then right.
 */
package com.velvavex.zjw.activity.my;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.dbheper.DbUtil;
import com.velvavex.zjw.dialog.Custom2ItemDialog;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 基本资料: each row's change reaches the server and shows on the profile. */
@RunWith(RobolectricTestRunner.class)
public class JiBenZiLiaoActivityTest {

    @Test
    public void genderBirthdayNicknameAndSignReachTheServerAndShow() throws Exception {
        TestMember.login("13800000031");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<JiBenZiLiaoActivity> controller = Robolectric.buildActivity(JiBenZiLiaoActivity.class).setup();
        JiBenZiLiaoActivity profile = controller.get();
        final TextView sex = profile.findViewById(R.id.tv_sex), birthday = profile.findViewById(R.id.tv_birthday);

        profile.findViewById(R.id.ll_xingbie).performClick();
        ((Custom2ItemDialog) ShadowDialog.getLatestDialog()).getItemSecond().performClick();
        TestEnv.waitFor(() -> sex.getText().toString().equals("女"));

        profile.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the screen shows 1990-05-01.
        picker.updateDate(1990, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> birthday.getText().toString().equals("1990-05-01"));

        edit(profile, R.id.ll_yonghuming, ChangeNiChengActivity.class, "小明");
        edit(profile, R.id.ll_sign, ChangeSignActivity.class, "天天开心");
        // The nickname and sign are checked after a pause and resume, as when coming back from the
        // editors.
        controller.pause().resume();
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("天天开心", ((TextView) profile.findViewById(R.id.tv_sign)).getText().toString());

        // The server's copy shows that all four changes were sent.
        LoginEntity onServer = TestMember.serverLogin("13800000031");
        assertEquals(2, onServer.getGender());
        assertEquals("1990-05-01", onServer.getBirthday());
        assertEquals("小明", onServer.getNickname());
        // The sign is stored on the server as remark.
        assertEquals("天天开心", onServer.getRemark());
    }

    @Test
    public void aNewMobileIsSavedWithItsCodeAndNotWithAWrongOne() throws Exception {
        TestMember.login("13800000032");
        JiBenZiLiaoActivity profile = Robolectric.buildActivity(JiBenZiLiaoActivity.class).setup().get();
        profile.findViewById(R.id.ll_shouji).performClick();
        // The mobile row opens ChangePhoneActivity, returned here as the next started activity.
        final ChangePhoneActivity change = TestMember.next(profile, ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.et_account)).setText("13900000032");
        change.findViewById(R.id.tv_send).performClick();
        // The locked number field shows the code request went through.
        TestEnv.waitFor(() -> !change.findViewById(R.id.et_account).isEnabled());
        String code = TestEnv.server().codeFor("13900000032");

        ((EditText) change.findViewById(R.id.et_password)).setText(code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.btn_login).performClick();
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // After the wrong code the member keeps the old mobile.
        assertEquals("13800000032", UserDataUtils.getInstance().getMobile());

        ((EditText) change.findViewById(R.id.et_password)).setText(code);
        change.findViewById(R.id.btn_login).performClick();
        TestEnv.waitFor(change::isFinishing);
        // With the right code the new mobile is in the first local row and on the server, looked
        // up by the new number.
        assertEquals("13900000032", DbUtil.getLoginEntityHelper().queryAll().get(0).getMobile());
        assertEquals("13900000032", TestMember.serverLogin("13900000032").getMobile());
    }

    /** Opens the editor from the profile row, saves the text and waits for the editor to close. */
    private static void edit(JiBenZiLiaoActivity profile, int row, Class<? extends ChangeNiChengActivity> type, String text) {
        // The parameter type makes ChangeSignActivity a ChangeNiChengActivity subtype, so both
        // editors share the et_content and btn_commit views used here.
        profile.findViewById(row).performClick();
        final ChangeNiChengActivity editor = TestMember.next(profile, type);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        editor.findViewById(R.id.btn_commit).performClick();
        TestEnv.waitFor(editor::isFinishing);
    }
}
