/*
 * Runs identity-card verification. On init it asks the server for the user's real-name status, and
 * when the status is 3 it forwards the returned ID number, name and sex to
 * MyIdCardShenHeChengGongActivity and closes. Otherwise the user starts capture of the card's
 * front with the ID-card camera library, and onActivityResult stores the front and then asks for
 * the back. With both paths held, it uploads them one after another through Qiniu's UploadManager,
 * fetching a fresh token before each upload. Each upload's returned hash becomes a URL, both URLs
 * are posted to the real-card endpoint, and the result goes to BangDingIDCardActivity.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.apiservice.TokenService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.my.RealCardEntity;
import com.velvavex.zjw.entity.my.RealIndexEntity;
import com.velvavex.zjw.entity.token.QiNiuTokenEntity;
import com.velvavex.zjw.utils.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.wangjing.retrofitutils.RetrofitUtils;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 我的身份证
 */
public class MyIDCardActivity extends BaseActivity {


    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Spinner for the status query, created on first show and reused afterwards; the upload chain
     * uses tipDialog instead.
     */
    private QMUITipDialog loadingDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIDCardActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_myidcard;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        tv_title.setText("我的身份证");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入照相界面，拍摄身份证正面
                CameraActivity.toCameraActivityFront(MyIDCardActivity.this);
            }
        });
        getRealIndex();

    }

    /**
     * Any outcome other than a successful status of 3 just dismisses the spinner and leaves the
     * screen ready for capture.
     */
    private void getRealIndex() {
        showLoadingDialog(this);
        JSONObject params = new JSONObject();
        RetrofitUtils.creatBaseApi(MyService.class).realIndex(ApiParams.getParamsInstance(params)).enqueue(new MyCallback<BaseEntity<RealIndexEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<RealIndexEntity>> response, boolean suc) {
                if (suc) {
                    dismissLoadingDialog();
                    //3 已通过审核

                    if (response.body().getData().getIs_real() == 3){

                        // Each value is concatenated to an empty string, so a null field arrives
                        // as the text "null" rather than as null.
                        MyIdCardShenHeChengGongActivity.start(mContext,""+response.body().getData().getIdno() ,""+response.body().getData().getName(),""+response.body().getData().getSex());
                        onBackPressedSupport();
                    }


                } else {
                    dismissLoadingDialog();
                }

            }

            @Override
            public void onFail(Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("请稍候…")
                    .create();
        }
        loadingDialog.show();

    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Local file paths returned by the camera; frontImage is set by the first capture and read
     * again when the back arrives.
     */
    private String frontImage;
    private String backImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Under request code 17, result 18 carries the front and 20 the back; any other result is
        // ignored.
        if (requestCode == 17) {
            if (resultCode == 18) {  //身份证正面
                String frontImage = CameraActivity.getImagePath(data);
                // An empty path stops the flow, so the back camera is only opened after a usable
                // front image.
                if (!TextUtils.isEmpty(frontImage)) {
                    MyIDCardActivity.this.frontImage = frontImage;
                    //进入照相界面，拍摄身份证反面
                    CameraActivity.toCameraActivityBack(this);
                }
            } else if (resultCode == 20) {  //身份证反面
                String backImage = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(backImage)) {
                    MyIDCardActivity.this.backImage = backImage;
                    // This one dialog covers both uploads and the final post, and every failure
                    // along the chain goes through showFailed, which dismisses it.
                    showLoading();
                    getUploadTokenAndUploadFrontImage(MyIDCardActivity.this.frontImage);
                }
            }
        }
    }

    private QMUITipDialog tipDialog;

    private void showLoading() {
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在上传")
                    .create();
        }
        tipDialog.show();

    }

    private void dismissLoading() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * A null or empty message falls back to a generic upload-failure text.
     */
    private void showFailed(String msg) {
        dismissLoading();
        if (TextUtils.isEmpty(msg)) {
            msg = "图片上传失败";
        }
        Toast.makeText(mContext,""+msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Being static, one upload manager is shared by every instance of this activity.
     */
    private static UploadManager uploadManager = new UploadManager();

    /**
     * First stage of the upload chain. It fetches a token, puts the front file with no key, turns
     * the hash from a successful put into the front URL, and hands that URL with the stored back
     * path to the second stage.
     */
    private void getUploadTokenAndUploadFrontImage(final String imagePath) {
        RetrofitUtils.creatBaseApi(TokenService.class).getToken().enqueue(new MyCallback<BaseEntity<QiNiuTokenEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<QiNiuTokenEntity>> response, boolean suc) {
                // Only a body code of 0 counts as success here; the suc flag is not consulted.
                if (response == null || response.body().getCode() != 0) {
                    showFailed(null);
                    return;
                }
                uploadManager.put(imagePath, null, "" + response.body().getData().getUpload_token(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.e("getUploadTokenAndUploadAvater", "key==>" + key + "\nresponse==>" + response + "\ninfo==>" + info.toString());
                        // info.isOK() decides between moving on and showFailed; a response without
                        // a hash field also ends in showFailed through the JSONException branch.
                        if (info.isOK()) {
                            try {
                                String imgWholePath = "http://cdn.example/" + response.getString("hash");
                                getUploadTokenAndUploadBackImage(imgWholePath, MyIDCardActivity.this.backImage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showFailed(null);
                            }
                        } else {
                            showFailed(null);
                        }
                    }
                }, null);
            }

            @Override
            public void onFail(Throwable t) {
                showFailed(null);
            }
        });
    }

    /**
     * Second stage, shaped like the first, except that a successful put ends in postRealCard with
     * the front URL from stage one and this back URL.
     */
    private void getUploadTokenAndUploadBackImage(final String frontKey, final String imagePath) {
        RetrofitUtils.creatBaseApi(TokenService.class).getToken().enqueue(new MyCallback<BaseEntity<QiNiuTokenEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<QiNiuTokenEntity>> response, boolean suc) {
                if (response == null || response.body().getCode() != 0) {
                    showFailed(null);
                    return;
                }
                uploadManager.put(imagePath, null, "" + response.body().getData().getUpload_token(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.e("getUploadTokenAndUploadAvater", "key==>" + key + "\nresponse==>" + response + "\ninfo==>" + info.toString());
                        if (info.isOK()) {
                            try {
                                String imgWholePath = "http://cdn.example/" + response.getString("hash");
                                postRealCard(frontKey, imgWholePath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showFailed(null);
                            }
                        } else {
                            showFailed(null);
                        }
                    }
                }, null);
            }

            @Override
            public void onFail(Throwable t) {
                showFailed(null);
            }
        });
    }

    /**
     * Final stage: it posts both URLs as face_url and con_url. The upload dialog is dismissed on
     * every outcome, and only a successful response moves on to BangDingIDCardActivity with the
     * URLs and the returned card data.
     */
    private void postRealCard(final String frontKey, final String backKeyPath) {
        JSONObject params = new JSONObject();
        try {
            params.put("face_url", frontKey);    //正面
            params.put("con_url", backKeyPath);  //反面
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(MyService.class).realCard(ApiParams.getParamsInstance(params)).enqueue(new MyCallback<BaseEntity<RealCardEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<RealCardEntity>> response, boolean suc) {
                dismissLoading();
                if (suc) {
                    // Backing out afterwards removes this screen once the binding screen has been
                    // started.
                    BangDingIDCardActivity.start(mContext, frontKey, backKeyPath,response.body().getData());
                    onBackPressedSupport();
                }

            }

            @Override
            public void onFail(Throwable t) {
                dismissLoading();
            }
        });
    }
}
