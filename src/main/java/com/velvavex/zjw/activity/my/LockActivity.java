/*
 * Gates entry behind the stored gesture pattern. On init it reads the saved pattern from SpUtils,
 * and only when one exists does it take the Lock9View out of setting mode, hide the linkage group
 * and install a callback that checks each finished gesture. The callback turns the selected node
 * indices into a digit string, compares it with the stored pattern and keeps a persisted count of
 * remaining attempts under its own preference key. A match resets that count and closes the
 * screen. Running out of attempts clears the pattern, local user data and login state, posts a
 * LogOutEvent and offers a dialog leading to the login screen.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.mobileim.login.YWLoginState;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.SpConfig;
import com.velvavex.zjw.event.my.LogOutEvent;
import com.velvavex.zjw.lock.LinkageGroup;
import com.velvavex.zjw.lock.Lock9View;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.SpUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.taobao.openimui.sample.LoginSampleHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于解锁
 */
public class LockActivity extends BaseActivity {
    /**
     * Preference key of a second pattern value, which this screen only ever blanks, on lockout.
     */
    private static final String tmp_password = "tmp_password";
    /**
     * Preference key of the remaining-attempts counter, which the gesture callback reads on every
     * gesture and rewrites on every outcome.
     */
    private static final String lock_error_count = "lock_error_count";
    @BindView(R.id.linkage_parent_view)
    LinkageGroup linkage_parent_view;
    @BindView(R.id.hint_desc_tv)
    TextView hint_desc_tv;
    @BindView(R.id.lock_9_view)
    Lock9View lock_9_view;
    /**
     * Stored pattern loaded in init; an empty string counts as no pattern, and then no gesture
     * callback is installed at all.
     */
    String spPassword;

    /**
     * Callers pass no extras because everything this screen needs is read from preferences.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LockActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_lock;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        spPassword = SpUtils.getInstance().getString(SpConfig.LOCKPASSWORD, "");
        if (!spPassword.isEmpty()) {
            // Setting mode is switched off before the verification callback is attached, so this
            // screen checks gestures against spPassword.
            lock_9_view.setSettingMode(false);
            linkage_parent_view.setVisibility(View.GONE);
            hint_desc_tv.setText("请输入密码");
            lock_9_view.setGestureCallback(new Lock9View.GestureCallback() {
                @Override
                public void onNodeConnected(@NonNull int[] connectedIndex) {
                }

                @Override
                public boolean onGestureFinished(@NonNull int[] selectedIndex) {
                    // The remaining-attempts counter persists across launches and defaults to 5
                    // when unset.
                    int count = SpUtils.getInstance().getInt(lock_error_count, 5);
                    // The drawn pattern is the node indices joined in drawing order, for example
                    // nodes 0, 4, 8 give "048", so it only matches if the saved pattern was built
                    // the same way.
                    StringBuilder builder = new StringBuilder();
                    for (int index : selectedIndex) {
                        builder.append(index);
                    }
                    String passwordStr = builder.toString();
                    // With the count at 1 (or less), a wrong gesture wipes the stored pattern,
                    // resets the counter to 5, clears user data and logs out.
                    if (count - 1 <= 0 && !spPassword.equals(passwordStr)) {
                        // Blanking LOCKPASSWORD here also makes the settings screen show the
                        // gesture lock as off the next time it reads the preference.
                        SpUtils.getInstance().putString(SpConfig.LOCKPASSWORD, "");
                        SpUtils.getInstance().putString(tmp_password, "");
                        SpUtils.getInstance().putInt(lock_error_count, 5);
                        DbUtils.delUserData();
                        UserDataUtils.getInstance().setLoginEntity(null);
                        Toast.makeText(mContext,"退出登录成功",Toast.LENGTH_SHORT).show();
                        // The IM auto-login state is set to idle together with the app's own
                        // logout.
                        LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                        // LogOutEvent lets subscribers react to the logout before the user chooses
                        // between the two dialog actions below.
                        EventBus.getDefault().post(new LogOutEvent());
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle("手势密码已失效")
                                .setMessage("请重新登录")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Cancel only closes this screen, and the user stays
                                        // logged out.
                                        finish();
                                    }
                                }).addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Confirm opens the login screen first and then backs out of this
                                // one.
                                LoginActivity.start(mContext);
                                onBackPressedSupport();
                            }
                        }).create(R.style.QMUI_Dialog).show();
                    } else {
                        // Worked example: with the counter at 5 a wrong gesture shows 4 remaining
                        // and stores 4; at 2 a wrong gesture stores 1, and the next wrong one
                        // takes the lockout branch above.
                        if (!spPassword.equals(passwordStr)) {
                            hint_desc_tv.setTextColor(Color.RED);
                            --count;
                            hint_desc_tv.setText("手势密码不正确,剩余尝试次数" + count + "次");
                            SpUtils.getInstance().putInt(lock_error_count, count);
                        } else {
                            // A match restores the full five attempts before leaving, so earlier
                            // misses don't carry over to the next unlock.
                            hint_desc_tv.setTextColor(Color.GRAY);
                            hint_desc_tv.setText("密码输入正确,欢迎回来~");
                            SpUtils.getInstance().putInt(lock_error_count, 5);
                            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                            onBackPressedSupport();
                        }
                    }
                    // The callback returns false on both the match and mismatch paths.
                    return false;
                }
            });
        }
    }

}
