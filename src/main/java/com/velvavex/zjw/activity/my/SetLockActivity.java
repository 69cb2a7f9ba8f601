/*
 * Runs a nine-node gesture lock in one of two modes, chosen once in init by whether a lock
 * password is stored. With none stored, the user draws twice. A first draw of at least 4 nodes is
 * kept under a temporary key, and a matching second draw becomes the lock password. Then
 * SetLockSucEvent is posted and the screen closes. With one stored, each draw is compared to it
 * and a stored counter of remaining attempts goes down on each miss. When it runs out, the
 * password and counters are wiped and a new instance opens in setup mode. A pattern is the node
 * numbers joined into one string.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.SpConfig;
import com.velvavex.zjw.event.my.SetLockSucEvent;
import com.velvavex.zjw.lock.LinkageGroup;
import com.velvavex.zjw.lock.Lock9View;
import com.velvavex.zjw.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class SetLockActivity extends BaseActivity {

    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.linkage_parent_view)
    LinkageGroup linkage_parent_view;
    @BindView(R.id.hint_desc_tv)
    TextView hint_desc_tv;
    @BindView(R.id.lock_9_view)
    Lock9View lock_9_view;

    /**
     * Holds the first of the two setup draws between calls. An empty value means the next draw
     * counts as the first.
     */
    private static final String tmp_password = "tmp_password";//本地存储临时密码
    /**
     * Read with a default of 5 when nothing is stored yet. It is reset to 5 after a correct draw
     * and after a lockout.
     */
    private static final String lock_error_count = "lock_error_count";//当前剩余输入错误次数

    public static void start(Context context) {
        Intent intent = new Intent(context, SetLockActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_setlock;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    /**
     * Read once in init. It picks the mode and is the value that verify mode compares against. It
     * is not re-read later in this instance.
     */
    String spPassword;

    @Override
    protected void init(Bundle savedInstanceState) {
        //取得原锁密码
        spPassword = SpUtils.getInstance().getString(SpConfig.LOCKPASSWORD, "");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        //标题
        tv_title.setText("手势密码");
        // An empty stored password selects setup mode, the only mode that shows the linkage
        // preview.
        if (spPassword.isEmpty()) {
            linkage_parent_view.setVisibility(View.VISIBLE);
            lock_9_view.setGestureCallback(new Lock9View.GestureCallback() {
                @Override
                public void onNodeConnected(@NonNull int[] numbers) {
                    // While the preview is visible, it mirrors the nodes connected so far, in the
                    // lock view's line color.
                    if (linkage_parent_view.getVisibility() == View.VISIBLE) {
                        linkage_parent_view.autoLinkage(numbers, lock_9_view.lineColor);
                    }
                }

                @Override
                public boolean onGestureFinished(@NonNull int[] numbers) {
                    // The node numbers are joined without separators, so nodes 1, 5, 9, 6 become
                    // "1596". Verify mode builds its string the same way, so the two compare
                    // directly.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i : numbers) {
                        stringBuilder.append(i);
                    }
                    String passwordStr = stringBuilder.toString();
                    String firstPassword = SpUtils.getInstance().getString(tmp_password, "");
                    // No saved first draw means this gesture is the first of the pair.
                    if (firstPassword.isEmpty()) {
                        //临时密码为空
                        if (numbers.length < 4) {
                            //少于4个点
                            hint_desc_tv.setTextColor(Color.RED);
                            hint_desc_tv.setText("至少链接4个点,请重新绘制");
                            if (linkage_parent_view.getVisibility() == View.VISIBLE) {
                                linkage_parent_view.clearLinkage();
                            }
                            // Every rejected draw returns true, and accepted draws fall through to
                            // return false.
                            return true;
                        } else {
                            if (linkage_parent_view.getVisibility() == View.VISIBLE) {
                                linkage_parent_view.clearLinkage();
                            }
                            hint_desc_tv.setTextColor(Color.GRAY);
                            hint_desc_tv.setText("请再次绘制解锁图案");
                            // The accepted first draw is stored. The next gesture is checked
                            // against it.
                            SpUtils.getInstance().putString(tmp_password, passwordStr);
                        }
                    } else {
                        //临时密码有内容
                        if (numbers.length < 4) {
                            // A too-short second draw also discards the saved first draw, so the
                            // user starts the pair over.
                            SpUtils.getInstance().putString(tmp_password, "");
                            hint_desc_tv.setTextColor(Color.RED);
                            hint_desc_tv.setText("至少链接4个点,请重新绘制");
                            if (linkage_parent_view.getVisibility() == View.VISIBLE) {
                                linkage_parent_view.clearLinkage();
                            }
                            return true;
                        } else {
                            //两次绘制的密码不正确
                            if (!firstPassword.equals(passwordStr)) {
                                if (linkage_parent_view.getVisibility() == View.VISIBLE) {
                                    linkage_parent_view.clearLinkage();
                                }
                                hint_desc_tv.setText("两次绘制不一致,请重新绘制");
                                hint_desc_tv.setTextColor(Color.RED);
                                SpUtils.getInstance().putString(tmp_password, "");
                                return true;
                            } else {
                                //两次绘制的密码正确
                                hint_desc_tv.setText("设置手势密码成功");
                                hint_desc_tv.setTextColor(Color.GRAY);
                                //清除缓存密码
                                SpUtils.getInstance().putString(tmp_password, "");
                                // The temporary draw is cleared before the real password is saved,
                                // so setup leaves no stale first draw behind.
                                SpUtils.getInstance().putString(SpConfig.LOCKPASSWORD, passwordStr);
                                // After the preview is cleared, a SetLockSucEvent goes to the
                                // default EventBus and the screen is left.
                                if (linkage_parent_view.getVisibility() == View.VISIBLE) {
                                    linkage_parent_view.clearLinkage();
                                }
                                //通知手势密码设置成功
                                EventBus.getDefault().post(new SetLockSucEvent());
                                //finsh当前页面
                                onBackPressedSupport();
                            }
                        }
                    }
                    return false;
                }
            });
        } else {
            //原锁密码不为空
            lock_9_view.setSettingMode(false);
            // In verify mode the preview is hidden, and this callback ignores nodes as they
            // connect.
            linkage_parent_view.setVisibility(View.GONE);
            hint_desc_tv.setText("请输入密码");
            lock_9_view.setGestureCallback(new Lock9View.GestureCallback() {
                @Override
                public void onNodeConnected(@NonNull int[] numbers) {

                }

                @Override
                public boolean onGestureFinished(@NonNull int[] numbers) {
                    // Counts down from 5 per wrong draw; with 1 left, the next wrong draw resets.
                    int count=SpUtils.getInstance().getInt(lock_error_count,5);
                    // The drawn pattern is built exactly as in setup, so it compares with
                    // spPassword by plain string equality.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i : numbers) {
                        stringBuilder.append(i);
                    }
                    String passwordStr = stringBuilder.toString();
                    //剩余输入次数<=0
                    if (count-1<=0 && !spPassword.equals(passwordStr)){
                        // Starting at 5, wrong draws leave 4, 3, 2 and then 1. The fifth wrong
                        // draw in a row lands here.
                        Toast.makeText(getApplicationContext(),"请重置手势密码",Toast.LENGTH_SHORT).show();
                        //清除当前数据
                        SpUtils.getInstance().putString(SpConfig.LOCKPASSWORD, "");
                        SpUtils.getInstance().putString(tmp_password, "");
                        SpUtils.getInstance().putInt(lock_error_count, 5);
                        //跳回设置页面
                        startActivity(new Intent(getApplicationContext(),SetLockActivity.class));
                        // The new instance reads the now-empty password in init and opens in setup
                        // mode. finish() removes this one.
                        finish();
                    }else {
                        if (!spPassword.equals(passwordStr)) {
                            hint_desc_tv.setTextColor(Color.RED);
                            hint_desc_tv.setText("手势密码不正确,剩余尝试次数" + (count - 1) + "次");
                            // The lowered count is stored, so the remaining attempts carry over to
                            // later draws.
                            SpUtils.getInstance().putInt(lock_error_count, count - 1);
                        } else {
                            //输入原密码正确
                            hint_desc_tv.setTextColor(Color.GRAY);
                            hint_desc_tv.setText("密码输入正确,欢迎回来~");
                            //剩余尝试次数重置为5
                            SpUtils.getInstance().putInt(lock_error_count, 5);
                            // A correct draw only resets the counter and shows a toast. The screen
                            // stays open.
                            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Both outcomes in verify mode return false.
                    return false;
                }
            });

        }
    }
}
