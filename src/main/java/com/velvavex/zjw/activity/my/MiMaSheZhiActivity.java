/*
 * Password-settings screen that mirrors whether a gesture pattern is stored. The toggle is on when
 * the preference holds a pattern and off when it is empty, and the card for changing the pattern
 * shows only while a pattern exists. Turning the toggle on opens SetLockActivity, and turning it
 * off blanks the stored pattern. The activity registers with EventBus in init and unregisters in
 * onDestroy, and each SetLockSucEvent makes it re-read the preference and refresh the toggle and
 * card.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.SpConfig;
import com.velvavex.zjw.event.my.SetLockSucEvent;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.SpUtils;
import com.velvavex.zjw.widget.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 密码设置
 */
public class MiMaSheZhiActivity extends BaseActivity {

    @BindView(R.id.imv_back)
    ImageView imv_back;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    @BindView(R.id.cardView_2)
    CardView cardView_2;
    @BindView(R.id.ll_xiugaishoushimima)
    LinearLayout ll_xiugaishoushimima;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MiMaSheZhiActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_mimashezhi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        EventBus.getDefault().register(this);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        setToggleButton();

    }

    /**
     * Snapshot of the stored pattern taken on each refresh; empty means no gesture lock is set.
     */
    private String lockPassword;

    /**
     * Called from init and again on every SetLockSucEvent. Each call sets the toggle listener
     * again, while the card's click listener is only attached when a pattern exists.
     */
    private void setToggleButton() {
        lockPassword = SpUtils.getInstance().getString(SpConfig.LOCKPASSWORD, "");
        if (TextUtils.isEmpty(lockPassword)) {
            cardView_2.setVisibility(View.GONE);
            toggleButton.setToggleOff();
        } else {
            toggleButton.setToggleOn();
            cardView_2.setVisibility(View.VISIBLE);
            ll_xiugaishoushimima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetLockActivity.start(mContext);
                }
            });
        }

        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Switching on records nothing here; it hands off to SetLockActivity to
                    // capture a pattern.
                    SetLockActivity.start(mContext);
                } else {
                    //关闭手势密码
                    SpUtils.getInstance().putString(SpConfig.LOCKPASSWORD, "");
                    cardView_2.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetLockSucEvent event) {
        LogUtils.e("onEvent", "收到SetLockSucEvent");
        setToggleButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
