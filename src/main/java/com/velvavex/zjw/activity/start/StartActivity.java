/*
 * Runs the launch splash screen: on Android 6.0 and later it first asks for storage, network and
 * phone-state permissions, then posts the screen size to the startup API and either shows the
 * returned ad image with a skip button or waits a default second, and finally opens the main
 * screen. The isRequestPermission flag is shared by the rationale and the denial callback so that
 * a refused request is asked again only once before a settings dialog appears. Every path through
 * the API call ends in startTimer, whose countdown ends in goMain, and onDestroy cancels that
 * timer.
 */
package com.velvavex.zjw.activity.start;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.StartService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.start.StartEntity;
import com.velvavex.zjw.utils.BelongTypeUtils;
import com.velvavex.zjw.utils.ClearCacheUtils;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ScreenUtils;
import com.wangjing.retrofitutils.RetrofitUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class StartActivity extends BaseActivity {

    /** 默认的等待时间 */
    private static final int DEFAULT_SHOW_TIME = 1000;

    /**
     * Skip button: it is made visible and clickable only when the server returns a usable splash
     * image, and the countdown rewrites its label on every tick.
     */
    private Button btn_pass;

    private ImageView img_logo;
    private SimpleDraweeView img_start;
    private FrameLayout fl_layout;
    private ImageView imvAd;
    // 正在请求权限
    private boolean isRequestPermission;

    /**
     * Runs when a permission in the request was refused before. On the first such call the flag is
     * still false, so the request is shown again and the flag is set. Any later call cancels the
     * request and shows the settings dialog instead.
     */
    private Rationale mRationale = new Rationale<List<String>>() {
        @Override
        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
            // 如果之前被拒绝了就会调用这个方法
            if (isRequestPermission) {
                // 关闭请求
                executor.cancel();
                // 显示提示框
                showPermissionDialog();
            } else {
                // 继续调用请求
                executor.execute();
                // 已经不是第一次请求
                isRequestPermission = true;
            }
        }
    };

    /**
     * Countdown that drives the splash screen: it relabels the skip button on each tick and moves
     * to the main screen when time runs out.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         *
         * @param millisInFuture 总时间
         * @param countDownInterval  间隔时间
         */

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            btn_pass.setText("跳过(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            //倒计时完成时被调用
            goMain();
        }

    }

    /**
     * Created in startTimer and cancelled in onDestroy, so a countdown never calls goMain after
     * this activity is destroyed.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int bindLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void beforeOnCreateSuper() {
        super.setIsShowLoadingView(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 已有任务栈时从桌面图标再次启动，直接关闭
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // Both the launcher category and the MAIN action must match. Any other intent that
            // reaches a non-root instance carries on with the normal start-up.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning here skips the view lookups and the permission flow for an activity
                // that is already finishing.
                return;
            }
        }

        btn_pass = (Button) findViewById(R.id.btn_pass);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        img_start = (SimpleDraweeView) findViewById(R.id.img_start);
        imvAd = (ImageView) findViewById(R.id.imv_ad);
        fl_layout = (FrameLayout) findViewById(R.id.fl_layout);

        ClearCacheUtils.clearDatas();
        // 获取权限
        getPermission();
    }

    private void getPermission() {
        // Below API 23 permissions are granted at install time, so the splash request starts at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            afterPermission();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.READ_PHONE_STATE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 权限申请成功回调逻辑
                            afterPermission();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 这些权限被用户总是拒绝，或者已再次询问过。
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, data) || isRequestPermission) {
                                // 显示提示框
                                showPermissionDialog();
                            } else {
                                // 拒绝了一次：再次询问（先经过 mRationale）
                                getPermission();
                            }
                        }
                    })
                    .rationale(mRationale)
                    .start();
        }
    }

    /**
     * Built lazily on first use and then reused, so repeated refusals show the same dialog instead
     * of creating a new one each time.
     */
    private AlertDialog alertDialog;

    private void showPermissionDialog() {
        if (null == alertDialog) {
            // The dialog is not cancelable, so the user has to choose. The positive button opens
            // the general system settings screen and leaves this activity open. The negative
            // button closes it without ever reaching the main screen.
            alertDialog = new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle)
                    .setMessage("使用电话权限获取设备ID、IMEI、IMSI等，以保证帐号登录的安全性-权限中开启获取手机信息权限，以正常登录")
                    .setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
        }
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when init returned early or no API reply has started the timer.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * 权限申请成功之后的逻辑
     */
    private void afterPermission() {
        getSplash();
    }

    private void noPermission() {

    }

    /**
     * 开启倒计时
     */
    private void startTimer(int time) {
        // A reply that arrives after the splash was left starts nothing.
        if (isFinishing()) {
            return;
        }
        // A 1000 ms interval gives one onTick per second until the total time passed in has
        // elapsed.
        myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();
    }

    /**
     * 获取闪屏的接口返回数据，并展示在启动屏
     */
    private void getSplash() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a non-null key and int values cannot fail here, so the catch only logs.
            jsonObject.put("width", ScreenUtils.getScreenWidth());
            jsonObject.put("height", ScreenUtils.getScreenHeight());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Whatever the outcome (a valid splash, an unusable reply or a network failure), a
        // countdown is started. Only a valid splash uses the server's show_time. Every other case
        // uses DEFAULT_SHOW_TIME, 1000 ms.
        RetrofitUtils.creatBaseApi(StartService.class)
                .startup(ApiParams.getParamsInstance(jsonObject))
                .enqueue(new MyCallback<BaseEntity<StartEntity>>() {
                    @Override
                    public void onSuc(Response<BaseEntity<StartEntity>> response, boolean isSuc) {
                        if (isSuc) {
                            final StartEntity startEntity = response.body().getData();
                            // A splash is used only if data exists, has a big picture URL and its
                            // end time is still in the future.
                            if (startEntity != null
                                    && !TextUtils.isEmpty(startEntity.getBig_pic())
                                    && isTimeValid(startEntity.getEnd_time())) {
                                // 显示跳过按钮
                                btn_pass.setVisibility(View.VISIBLE);
                                btn_pass.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goMain();
                                    }
                                });
                                // 设置启动屏图片
                                imvAd.setVisibility(View.VISIBLE);
                                img_start.setVisibility(View.VISIBLE);
                                // Tapping the ad jumps to the entry described by belong_type,
                                // belong_id and url. The countdown is not cancelled here.
                                img_start.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BelongTypeUtils.belongTypeJump(StartActivity.this,
                                                startEntity.getBelong_type(),
                                                startEntity.getBelong_id(),
                                                startEntity.getUrl(), true);
                                    }
                                });
                                ImageLoader.loadResize(img_start,startEntity.getBig_pic(), ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight());
                                // show_time is passed straight to CountDownTimer, which reads it
                                // as milliseconds.
                                startTimer(startEntity.getShow_time());
                            } else {// 没有有效的闪屏数据，默认时间后跳转主界面
                                startTimer(DEFAULT_SHOW_TIME);
                            }
                        } else {
                            startTimer(DEFAULT_SHOW_TIME);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        startTimer(DEFAULT_SHOW_TIME);
                    }
                });
    }

    /**
     * 跳转主界面
     */
    private void goMain() {
        // Shared by the skip button and the countdown end. It starts the main screen, then leaves
        // the splash through onBackPressedSupport.
        MainActivity.start(this);
        onBackPressedSupport();
    }

    /**
     * @param endTime 请求返回的结束时间
     */
    public static boolean isTimeValid(long endTime) {
        //13位毫秒时间戳取前10位，即秒
        long nowTime = Long.valueOf(String.valueOf(System.currentTimeMillis()).substring(0, 10));
        if (nowTime < endTime) {
            return true;
        } else {
            return false;
        }
    }

}
