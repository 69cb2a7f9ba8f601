/*
 * Hosts five tab fragments in one container and switches between them by showing one and hiding
 * the previous; mCurrent tracks the visible index. The activity listens on EventBus from init
 * until onDestroy. Logout returns to the first tab and resets IM, and both logout and login
 * replace the message fragment so its conversations come from the current account. When a lock
 * password is saved, the lock screen opens on top at start.
 */
package com.velvavex.zjw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvavex.zjw.activity.my.LockActivity;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.SpConfig;
import com.velvavex.zjw.event.login.LoginSuccessEvent;
import com.velvavex.zjw.event.my.LogOutEvent;
import com.velvavex.zjw.fragment.HomeFragment2;
import com.velvavex.zjw.fragment.MessageFragment;
import com.velvavex.zjw.fragment.MyFragment;
import com.velvavex.zjw.fragment.YYQFragment;
import com.velvavex.zjw.fragment.ZiXunFragment;
import com.velvavex.zjw.utils.InitIMUtils;
import com.velvavex.zjw.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主界面：首页、资讯、圈子、消息、我的 五个标签页；设置了手势密码时先解锁
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The index order is fixed: 0 home, 1 ZiXun, 2 YYQ, 3 message, 4 my. tabIds, selectTab and the
     * index 3 in resetMessageTab all rely on it.
     */
    private final SupportFragment[] mFragments = new SupportFragment[5];
    private final TextView[] mTabs = new TextView[5];
    /**
     * Starts at 0, matching the fragment that loadMultipleRootFragment shows first.
     */
    private int mCurrent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mFragments[0] = HomeFragment2.newInstance();
        mFragments[1] = ZiXunFragment.newInstance();
        mFragments[2] = YYQFragment.newInstance();
        mFragments[3] = MessageFragment.newInstance();
        mFragments[4] = MyFragment.newInstance();
        // All five fragments are added at once, with index 0 shown and the rest hidden. Later tab
        // switches only show and hide, so each fragment keeps its state.
        loadMultipleRootFragment(R.id.fl_container, 0, mFragments);

        int[] tabIds = {R.id.tv_tab_home, R.id.tv_tab_zixun, R.id.tv_tab_yyq, R.id.tv_tab_message, R.id.tv_tab_my};
        for (int i = 0; i < tabIds.length; i++) {
            mTabs[i] = (TextView) findViewById(tabIds[i]);
            mTabs[i].setOnClickListener(this);
        }
        // mCurrent is already 0 here, so this call only colours the tabs and swaps no fragment.
        selectTab(0);
        EventBus.getDefault().register(this);

        // A non-empty saved lock password starts the lock screen after the main screen is set up,
        // so it sits on top.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString(SpConfig.LOCKPASSWORD, ""))) {
            LockActivity.start(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            // Views are compared by identity against the five tab views, and only the tapped one
            // can match.
            if (mTabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the current tab skips showHideFragment, but the colours are refreshed either
        // way. For example, going from tab 0 to tab 3 shows mFragments[3], hides mFragments[0],
        // sets mCurrent to 3 and colours only tab 3 blue.
        if (index != mCurrent) {
            showHideFragment(mFragments[index], mFragments[mCurrent]);
            mCurrent = index;
        }
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_3B96F6 : R.color.color_999999));
        }
    }

    /**
     * 退出登录后回到首页；IM 换成未登录的账号，消息页不再显示原账号的会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogOutEvent event) {
        // Calling selectTab(0) first sets mCurrent to 0, so resetMessageTab then adds the new
        // message fragment hidden.
        selectTab(0);
        InitIMUtils.initIM();
        resetMessageTab();
    }

    /**
     * 登录后消息页换成新账号的会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        resetMessageTab();
    }

    /**
     * 消息页的会话列表取自当时的 IM 账号，账号变了就换一个新的消息页
     */
    private void resetMessageTab() {
        SupportFragment fresh = MessageFragment.newInstance();
        // The old fragment is removed and the new one added in a single transaction, so the two
        // are never in the container together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .remove(mFragments[3]).add(R.id.fl_container, fresh);
        // The new fragment stays hidden unless the message tab is on screen. This keeps the rule
        // selectTab depends on: exactly one fragment visible.
        if (mCurrent != 3) {
            transaction.hide(fresh);
        }
        // Allowing state loss lets the swap run even after the activity has saved its state. The
        // cost is that the change can be lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
        // The array must point at the new fragment before the next selectTab, which shows and
        // hides by array entry.
        mFragments[3] = fresh;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
