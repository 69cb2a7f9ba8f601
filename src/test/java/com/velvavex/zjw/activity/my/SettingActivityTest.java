/*
 * Checks the settings screen and the screens it leads to, with a member logged in through
 * TestMember. The row test pairs each row id with the activity it must start, then logs out and
 * checks that both the UserDataUtils session and the login table in DbUtil are empty. The notice
 * test compares the list on screen with what the server reports through alerts, which calls the
 * API directly with Retrofit. The cache test puts a file in the app's cache directory and expects
 * the general screen to delete it.
 */
package com.velvavex.zjw.activity.my;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.dbheper.DbUtil;
import com.velvavex.zjw.entity.my.XinXiaoXiTongZhiEntity;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 设置 and the pages it opens: notice switches, general (cache), log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void eachRowOpensItsPageAndLogOutForgetsTheMember() throws Exception {
        TestMember.login("13800000041");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and pages are parallel arrays: rows[i] must open pages[i], so both need the same
        // order and length.
        int[] rows = {R.id.ll_zhifushezhi, R.id.ll_mimashezhi, R.id.ll_xinxiaoxitongzhi, R.id.ll_yinsi, R.id.ll_tongyong, R.id.ll_guanyu};
        Class<?>[] pages = {ZhiFuSheZhiActivity.class, MiMaSheZhiActivity.class, XinXiaoXiTongZhiActivity.class,
                WebviewActivity.class, TongYongActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // next fails unless the last started activity is of that class, and it takes that
            // intent off the queue so each row is checked on its own.
            TestMember.next(settings, pages[i].asSubclass(android.app.Activity.class));
        }

        settings.findViewById(R.id.btn_logout).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(UserDataUtils.getInstance().isLogin());
        assertTrue(DbUtil.getLoginEntityHelper().queryAll().isEmpty());
    }

    @Test
    public void noticeSwitchesListTheMembersItemsAndAToggleIsStoredByTheServer() throws Exception {
        TestMember.login("13800000042");
        XinXiaoXiTongZhiActivity notices = Robolectric.buildActivity(XinXiaoXiTongZhiActivity.class).setup().get();
        final RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The list fills only after the server replies, so the test waits until all six rows
        // exist.
        TestEnv.waitFor(() -> list.getChildCount() == 6);
        assertEquals("失踪儿童通知", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Index 1 of the server's list matches row 1 on screen, and that item starts with notices
        // not ignored.
        assertFalse(alerts().get(1).isIgnore_notice());

        list.getChildAt(1).findViewById(R.id.toggleButton).performClick();
        // The toggle reaches the server later, so the test waits for it. Item 2 staying unchanged
        // shows that only the tapped item was sent.
        TestEnv.waitFor(() -> alerts().get(1).isIgnore_notice());
        assertFalse(alerts().get(2).isIgnore_notice());
    }

    @Test
    public void generalClearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.jpg");
        // The img directory may not exist in the cache yet, so it is created before the file.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        TongYongActivity general = Robolectric.buildActivity(TongYongActivity.class).setup().get();
        general.findViewById(R.id.ll_qingchuhuancun).performClick();
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The member's switches as the server holds them now. */
    private static List<XinXiaoXiTongZhiEntity> alerts() {
        try {
            return RetrofitUtils.creatBaseApi(MyService.class).alertList(ApiParams.getParamsInstance(new JSONObject()))
                    .execute().body().getData();
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so callers, including lambdas passed to
            // waitFor, need not handle a checked exception.
            throw new AssertionError(e);
        }
    }
}
