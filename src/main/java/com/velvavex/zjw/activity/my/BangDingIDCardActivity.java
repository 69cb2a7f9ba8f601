/*
 * Shows the front and back ID card images and the parsed card fields handed in through the Intent,
 * and on commit sends a real-name review request. A successful commit opens the under-review
 * screen and leaves this one. getRealIndex first asks for the current real-name status. A status
 * of 3 goes straight to the success screen, and every other outcome falls through to commitdata.
 * Both request paths share tipDialog: whichever callback ends the flow dismisses it.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.my.RealCardEntity;
import com.velvavex.zjw.entity.my.RealIndexEntity;
import com.velvavex.zjw.utils.ImageLoader;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONObject;

import retrofit2.Response;

public class BangDingIDCardActivity extends BaseActivity {
    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.simpleDraweeView1)
    SimpleDraweeView simpleDraweeView1;
    @BindView(R.id.simpleDraweeView2)
    SimpleDraweeView simpleDraweeView2;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_minzu)
    TextView tv_minzu;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_jiguan)
    TextView tv_jiguan;
    @BindView(R.id.tv_youxiaoqi)
    TextView tv_youxiaoqi;
    @BindView(R.id.btn_commit)
    Button btn_commit;


    /**
     * These extra keys are written by start and read back by init, so the two must stay in step.
     */
    private static final String FRONT_IMAGE = "FrontImage";
    private static final String BACK_IMAGE = "BackImage";
    private static final String REAL_CARD_ENTITY = "RealCardEntity";
    String frontImage;
    String backImage;
    /**
     * Only the dialog from the latest showLoadingDialog call is held, and dismissLoadingDialog
     * acts on that one.
     */
    private QMUITipDialog tipDialog;

    RealCardEntity realCardEntity;

    public static void start(Context context, String frontImage, String backImage, RealCardEntity realCardEntity) {
        Intent intent = new Intent(context, BangDingIDCardActivity.class);
        intent.putExtra(FRONT_IMAGE, frontImage);
        intent.putExtra(BACK_IMAGE, backImage);
        // init reads this back with getSerializableExtra, so the entity travels as a Serializable
        // extra.
        intent.putExtra(REAL_CARD_ENTITY, realCardEntity);
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_bangdingidcard;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Missing extras give null here, and the null strings are passed on to ImageLoader as they
        // are.
        frontImage = getIntent().getStringExtra(FRONT_IMAGE);
        backImage = getIntent().getStringExtra(BACK_IMAGE);
        realCardEntity = (RealCardEntity) getIntent().getSerializableExtra(REAL_CARD_ENTITY);
        tv_title.setText("绑定身份证");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        ImageLoader.loadResize(simpleDraweeView1, frontImage, 400, 400);
        ImageLoader.loadResize(simpleDraweeView2, backImage, 400, 400);
        // Without an entity the text views keep whatever the layout gave them.
        if (realCardEntity != null) {
            // The spaces pad each label so the values line up under one another.
            tv_card.setText("身份证号码  " + realCardEntity.getCards());
            tv_name.setText("真实姓名       " + realCardEntity.getName());
            tv_gender.setText("性别                 " + realCardEntity.getSex());
            tv_minzu.setText("民族                 " + realCardEntity.getNation());
            tv_address.setText("地址                 " + realCardEntity.getAddress());
            tv_jiguan.setText("签发机关        " + realCardEntity.getAuthority());
            tv_youxiaoqi.setText("有效期             " + realCardEntity.getValid_date());
        }

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes straight to commitdata without showing the loading dialog;
                // dismissLoadingDialog allows for that by checking for null.
                commitdata();
            }
        });
    }

    private void getRealIndex() {
        // Every path below either dismisses this dialog itself or hands over to commitdata, whose
        // callbacks dismiss it.
        showLoadingDialog(this);
        JSONObject params = new JSONObject();
        RetrofitUtils.creatBaseApi(MyService.class).realIndex(ApiParams.getParamsInstance(params))
                .enqueue(new MyCallback<BaseEntity<RealIndexEntity>>() {
                    @Override
                    public void onSuc(Response<BaseEntity<RealIndexEntity>> response, boolean success) {
                        if (success) {
                            // Only this branch closes the dialog itself; other statuses and failed
                            // calls submit the review instead.
                            if (response.body().getData().getIs_real() == 3) {//已认证
                                dismissLoadingDialog();
                                // Adding "" turns each value into a string, so a null idno is
                                // passed on as "null".
                                MyIdCardShenHeChengGongActivity.start(mContext, response.body().getData().getIdno() + "", response.body().getData().getName() + "", response.body().getData().getSex() + "");
                                onBackPressedSupport();
                            } else {
                                commitdata();
                            }
                        } else {
                            commitdata();
                        }

                    }

                    @Override
                    public void onFail(Throwable t) {
                        // A network failure on the status check still submits the review instead
                        // of stopping.
                        commitdata();
                    }
                });
    }

    private void commitdata() {
        RetrofitUtils.creatBaseApi(MyService.class).realExamine(ApiParams.getParamsInstance(null))
                .enqueue(new MyCallback<BaseEntity>() {
                    @Override
                    public void onSuc(Response<BaseEntity> response, boolean success) {
                        // Dismissing first closes the dialog on any server reply, whether or not
                        // success is true.
                        dismissLoadingDialog();
                        if (success) {
                            MyIdCardShenHeZhongActivity.start(mContext);
                            onBackPressedSupport();
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // A failed request shows a short toast and keeps this screen open so the
                        // user can press commit again.
                        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }
                });
    }

    private void showLoadingDialog(Context context) {
        // The builder makes a loading-icon dialog with a "please wait" tip; each call replaces the
        // held reference.
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍候…")
                .create();
        tipDialog.show();
    }

    private void dismissLoadingDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes a dialog still showing when the activity is destroyed, so it does not
        // outlive its window.
        dismissLoadingDialog();
    }
}
