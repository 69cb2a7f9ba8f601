/*
 * Builds the user profile screen. It shows the stored avatar, nickname and mobile number, and
 * sends taps on each menu row to a native screen, an in-app web page or a share dialog. Views are
 * injected into the @BindView fields, and init then attaches the listeners. onResume and
 * onSupportVisible both re-read the user data, so changes made elsewhere appear when the screen
 * returns. All menu rows share one click handler that switches on the view id.
 */
package com.velvavex.zjw.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.my.CaptureActivity;
import com.velvavex.zjw.activity.my.JiBenZiLiaoActivity;
import com.velvavex.zjw.activity.my.MyIDCardActivity;
import com.velvavex.zjw.activity.my.SettingActivity;
import com.velvavex.zjw.base.BaseFragment;
import com.velvavex.zjw.dialog.ShareDialogAll;
import com.velvavex.zjw.utils.BaseSettingUtils;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.UserDataUtils;

/**
 * Implements View.OnClickListener itself so initListener can pass this to every row; the avatar is
 * the only view with its own anonymous listener.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the tag when the share dialog is shown through the child fragment manager.
     */
    private static final String TAG = "MyFragment";
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_wodejifen)
    LinearLayout ll_wodejifen;
    @BindView(R.id.ll_wodedianzizhengzhao)
    LinearLayout ll_wodedianzizhengzhao;
    @BindView(R.id.ll_wodeshoucang)
    LinearLayout ll_wodeshoucang;
    @BindView(R.id.ll_saoyisao)
    LinearLayout ll_saoyisao;
    @BindView(R.id.ll_shirenrenzheng)
    LinearLayout ll_shirenrenzheng;
    @BindView(R.id.ll_wodecheliang)
    LinearLayout ll_wodecheliang;
    @BindView(R.id.ll_wodeyewu)
    LinearLayout ll_wodeyewu;
    @BindView(R.id.ll_shezhi)
    LinearLayout ll_shezhi;
    @BindView(R.id.ll_yaoqinghaoyou)
    LinearLayout ll_yaoqinghaoyou;
    @BindView(R.id.ll_fenxiangzhaojingwang)
    LinearLayout ll_fenxiangzhaojingwang;
    @BindView(R.id.ll_chanpinfankui)
    LinearLayout ll_chanpinfankui;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    /**
     * Tapping the avatar opens the profile details screen directly instead of going through
     * onClick, so its id has no case in the switch.
     */
    private void initView() {
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiBenZiLiaoActivity.start(mContext);
            }
        });
    }

    private void initListener() {
        tv_setting.setOnClickListener(this);
        ll_wodejifen.setOnClickListener(this);
        ll_wodedianzizhengzhao.setOnClickListener(this);
        ll_wodeshoucang.setOnClickListener(this);
        ll_saoyisao.setOnClickListener(this);
        ll_shirenrenzheng.setOnClickListener(this);
        ll_wodecheliang.setOnClickListener(this);
        ll_wodeyewu.setOnClickListener(this);
        ll_shezhi.setOnClickListener(this);
        ll_yaoqinghaoyou.setOnClickListener(this);
        ll_fenxiangzhaojingwang.setOnClickListener(this);
        ll_chanpinfankui.setOnClickListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // tv_username is null before the views are injected and after unbind clears them, so the
        // refresh is skipped then instead of failing on a null view.
        if (tv_username != null) {
            // The avatar is requested resized to 150 by 150, and prefixing the empty string turns
            // whatever getAvatar returns into a String.
            ImageLoader.loadResize(simpleDraweeView, "" + UserDataUtils.getInstance().getAvatar(), 150, 150);
            tv_username.setText("" + UserDataUtils.getInstance().getNickname());
            tv_phone.setText("" + UserDataUtils.getInstance().getMobile());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same refresh as onSupportVisible, so the header is also updated when the host activity
        // resumes.
        if (tv_username != null) {
            ImageLoader.loadResize(simpleDraweeView, "" + UserDataUtils.getInstance().getAvatar(), 150, 150);
            tv_username.setText("" + UserDataUtils.getInstance().getNickname());
            tv_phone.setText("" + UserDataUtils.getInstance().getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one destination, and an id not listed matches no case, so that tap does
        // nothing.
        switch (v.getId()) {
            // tv_setting and ll_shezhi both open the settings screen; this one passes the host
            // activity as the context.
            case R.id.tv_setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.ll_wodejifen:
                //我的积分
                WebviewActivity.start(mContext, "http://portal.example/wap/score/index");
                break;
            case R.id.ll_wodedianzizhengzhao:
                //我的电子证照
                WebviewActivity.start(mContext, "http://portal.example/wap/center/ecard");
                break;
            case R.id.ll_wodeshoucang:
                WebviewActivity.start(mContext, "http://portal.example/wap/portal/myCollection");
                break;
            case R.id.ll_saoyisao:
                //扫一扫
                CaptureActivity.start(mContext);
                break;
            case R.id.ll_shirenrenzheng:
                MyIDCardActivity.start(mContext);
                break;
            case R.id.ll_wodecheliang:
                WebviewActivity.start(mContext, "http://portal.example/wap/center/myCar");
                break;
            case R.id.ll_wodeyewu:
                WebviewActivity.start(mContext, "http://portal.example/wap/center/service");
                break;
            case R.id.ll_shezhi:
                SettingActivity.start(mContext);
                break;
            case R.id.ll_yaoqinghaoyou:
                // The current user id is appended as the uid query parameter of the invite page
                // address.
                WebviewActivity.start(mContext, "http://portal.example/wap/invite/index?uid=" + UserDataUtils.getInstance().getUid());
                break;
            case R.id.ll_fenxiangzhaojingwang:
                // The share link is the configured share address with ?uid= and the user id added,
                // and the title, text and image also come from BaseSettingUtils. Example: a
                // configured address ending in /app with uid 42 gives /app?uid=42.
                getShareDialog().showWebDialog(getChildFragmentManager(), TAG, BaseSettingUtils.getInstance().getShare_app_title(),
                        BaseSettingUtils.getInstance().getShare_app_content(),
                        BaseSettingUtils.getInstance().getShare_app_img(),
                        BaseSettingUtils.getInstance().getShare_app_url() + "?uid=" + UserDataUtils.getInstance().getUid());
                break;
            case R.id.ll_chanpinfankui:
                WebviewActivity.start(mContext, "http://portal.example/wap/center/report");
                break;
        }
    }


    /**
     * Created on the first share and reused afterwards, so repeated taps show the same dialog
     * object.
     */
    private ShareDialogAll shareDialogAll;

    private ShareDialogAll getShareDialog() {
        if (shareDialogAll == null) {
            shareDialogAll = new ShareDialogAll();
        }
        return shareDialogAll;
    }

    @Override
    protected int bindLayout() {
        // Layout inflated for this fragment; it must contain every view the @BindView fields name.
        return R.layout.fragment_my;
    }
}
