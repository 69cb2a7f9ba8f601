/*
 * Shows and edits the signed-in user's profile: avatar, nickname, masked phone, gender, birthday
 * and signature. Every onResume reads the display values from the UserDataUtils singleton. Gender,
 * birthday and avatar changes are posted to the server and, on success, written into the cached
 * login entity and saved, so later refreshes match. The nickname, phone and signature rows only
 * open their own activities. An avatar change runs as a chain: picker result (FOR_RESULT), then
 * crop result (2030), then an upload whose outcome arrives as an UploadAvatarEvent, then the
 * avatar API call.
 */
package com.velvavex.zjw.activity.my;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.dialog.Custom2ItemDialog;
import com.velvavex.zjw.event.my.UploadAvatarEvent;
import com.velvavex.zjw.photo.CropImageActivity;
import com.velvavex.zjw.photo.PhotoActivity;
import com.velvavex.zjw.service.UploadService;
import com.velvavex.zjw.utils.BitmapUtils;
import com.velvavex.zjw.utils.DateUtil;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ImageUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.ScreenUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class JiBenZiLiaoActivity extends BaseActivity {

    @BindView(R.id.imv_back)
    ImageView imv_back;

    @BindView(R.id.ll_touxiang)
    LinearLayout ll_touxiang;

    @BindView(R.id.simpleDraweeView_head)
    SimpleDraweeView simpleDraweeView_head;

    @BindView(R.id.ll_yonghuming)
    LinearLayout ll_yonghuming;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.ll_shouji)
    LinearLayout ll_shouji;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.ll_xingbie)
    LinearLayout ll_xingbie;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    public static void start(Context context){
        Intent intent = new Intent(context,JiBenZiLiaoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreateSuper(){

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_jibenziliao;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        // Paired with the unregister in onDestroy, this registration is what lets
        // onUploadAvatarEvent receive upload results while the screen exists.
        EventBus.getDefault().register(this);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        ll_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the picker for one image under FOR_RESULT. The chosen path comes back
                // through MyApplication's selected-image list, not through the result Intent; see
                // onActivityResult.
                PhotoActivity.startForResult(JiBenZiLiaoActivity.this,1,FOR_RESULT);
            }
        });
        ll_yonghuming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeNiChengActivity.start(mContext);
            }
        });
        ll_shouji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePhoneActivity.start(mContext);
            }
        });

        ll_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePickerDialog(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The date is sent only while the picker view is shown; otherwise the
                        // selection is dropped.
                        if(view.isShown()){
                            try{
                                // DatePicker months are zero-based and single digits are
                                // zero-padded. For example year 1995, month 2, day 7 gives imonth
                                // 3 and the string "1995-03-07".
                                int imonth = month+1;
                                String  mon = year+"-"+(imonth<10?("0"+imonth):imonth)+"-";
                                String d = (day<10?("0"+day):day)+"";
                                final String birthday = mon+d;

                                changeBirthday(birthday);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                });
            }
        });

        ll_xingbie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three items map to gender codes 1, 2 and 0 in display order, and each one
                // closes the dialog after sending.
                final Custom2ItemDialog dialog = new Custom2ItemDialog(mContext,R.style.DialogTheme);
                dialog.setTextForThree("男","女","保密");
                dialog.show();
                dialog.getItemFirst().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSex(1);
                        dialog.dismiss();
                    }
                });

                dialog.getItemSecond().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           changeSex(2);
                        dialog.dismiss();
                    }
                });

                dialog.getItemThree().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            changeSex(0);
                        dialog.dismiss();
                    }
                });
            }
        });

        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeSignActivity.start(mContext);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so edits saved by the nickname, phone and signature
        // activities into UserDataUtils show up here without extra callbacks.
        ImageLoader.loadResize(simpleDraweeView_head, UserDataUtils.getInstance().getAvatar(),100,100);
        tv_nickname.setText(UserDataUtils.getInstance().getNickname()+"");
        tv_birthday.setText(UserDataUtils.getInstance().getBirthday()+"");
        tv_sign.setText(UserDataUtils.getInstance().getRemark()+"");
        String mobile = UserDataUtils.getInstance().getMobile();
        try{
            if(!TextUtils.isEmpty(mobile)){
                // Keeps characters 0-2 and 7-10 and masks the middle, so "abcdefghijk" becomes
                // "abc****hijk". A number shorter than 11 characters throws here; the exception is
                // caught and the previous text stays.
                tv_phone.setText(mobile.substring(0,3)+"****"+mobile.substring(7,11));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_sex.setText(UserDataUtils.getInstance().getGender());

    }

    //修改性别 1男 2女 0保密
    private void changeSex(final int gender){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gender",gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The edit call is shared with changeBirthday and only the JSON key differs. On success
        // the cached entity is updated and persisted before the label is refreshed from it.
        RetrofitUtils.creatBaseApi(MyService.class).edit(ApiParams.getParamsInstance(jsonObject)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                if(success){
                    Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                    UserDataUtils.getInstance().getLoginEntity().setGender(gender);
                    UserDataUtils.getInstance().saveLoginEntity();
                    // Skips the label if its field has already been nulled by the binder's unbind.
                    if(tv_sex!=null)
                        tv_sex.setText(UserDataUtils.getInstance().getGender());
                }else{
                    // On a server-side rejection, the server's info text from the response body is
                    // shown instead of a fixed message.
                    Toast.makeText(mContext,""+response.body().getInfo(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(mContext,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //修改生日
    private void changeBirthday(final String birthday){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("birthday",birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same flow as changeSex: on success the yyyy-MM-dd string built by the date listener is
        // stored in the entity and saved, then shown.
        RetrofitUtils.creatBaseApi(MyService.class).edit(ApiParams.getParamsInstance(jsonObject)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                if(success){
                    Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                    UserDataUtils.getInstance().getLoginEntity().setBirthday(birthday);
                    UserDataUtils.getInstance().saveLoginEntity();
                    if(tv_birthday!=null)
                        tv_birthday.setText(UserDataUtils.getInstance().getBirthday());
                }else{
                    Toast.makeText(mContext,""+response.body().getInfo(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(mContext,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 出生日期选择
     */
    private void createDatePickerDialog(DatePickerDialog.OnDateSetListener onDateSetListener){
        // The picker opens on the date currently shown in the label, so it starts from the stored
        // birthday.
        String birthday =tv_birthday.getText().toString();
        String nowDate  = "";
        try {
            birthday= translateTimeOnlyData(birthday);
            // An empty label falls back to today's date in the same yyyy-MM-dd form.
            nowDate =(TextUtils.isEmpty(birthday)?data2String(new Date()):birthday);
            String year 	= nowDate.substring(0, 4);
            LogUtils.d("yangchen","year:"+year);
            // A year of 1970 is replaced with the current year minus 23. Month and day are still
            // taken from the text.
            if(year.equals("1970")){
                year = DateUtil.getYear()-23+"";
                LogUtils.d("yangchen","new year:"+year);
            }
            // Fixed offsets assume yyyy-MM-dd. Any other shape makes substring or parseInt throw,
            // and the catch below means no dialog appears.
            String month 	= nowDate.substring(5, 7);
            String day      = nowDate.substring(8, 10);
            // The month goes back to zero-based here, the inverse of the +1 in the date listener.
            showDatePickerDetailDialog(onDateSetListener,Integer.parseInt(year),Integer.parseInt(month)-1,Integer.parseInt(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示日期选择对话框
     * @param result
     * @param year
     * @param month
     * @param day
     */
    private void showDatePickerDetailDialog(DatePickerDialog.OnDateSetListener result,int year,int month,int day){
        DatePickerDialog dateTimePickerDialog 	= new DatePickerDialog(mContext, result, year, month, day);
        dateTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dateTimePickerDialog.show();
    }

    /**
     *  转换日期
     * @param s
     * @return
     */
    private static String translateTimeOnlyData(String s) {
        try{
            // Cuts off everything from the first 'T', so a value like "1990-05-01T00:00:00"
            // becomes "1990-05-01". Text without 'T' is returned unchanged.
            if(s.contains("T")) {
                return s.substring(0,s.indexOf("T"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return s;
    }

    private static String data2String(Date date){
        try {
            // A new formatter is built on each call, and the format matches the substring offsets
            // used in createDatePickerDialog.
            SimpleDateFormat formatter    = new SimpleDateFormat("yyyy-MM-dd");
            return formatter.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Request code for the image picker. The crop step uses the literal 2030.
     */
    public final static int FOR_RESULT =  231;
    /**
     * Progress spinner shown during the avatar upload, created on first use by getDialog.
     */
    private ProgressDialog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for both request codes, so the chain simply
        // stops.
        if(resultCode!= RESULT_OK)
            return;

        switch (requestCode){
            case FOR_RESULT:
                if(MyApplication.getmSeletedImg()!=null && MyApplication.getmSeletedImg().size()>0) {
                    String path = MyApplication.getmSeletedImg().get(0);
                    // The list is cleared right after reading, so the read in the 2030 case sees
                    // only entries added after this point.
                    MyApplication.removemSeletedImg();

                    if (!TextUtils.isEmpty(path)) {
                        goToCropActivity(Uri.parse(path));
                    }
                }
                break;
            case 2030:
                if(resultCode == RESULT_OK){
                    // The spinner stays up until onUploadAvatarEvent dismisses it, or until one of
                    // the failure branches below does.
                    getDialog().show();
                    try {
                        // An empty or missing list makes get(0) throw. The catch turns that into
                        // the same failure toast and dismisses the spinner.
                        String path   = MyApplication.getmSeletedImg().get(0);
                        MyApplication.removemSeletedImg();
                        if (!TextUtils.isEmpty(path)) {
                            // The upload runs outside this method, and its result comes back only
                            // as an UploadAvatarEvent.
                            UploadService.updateAvater(JiBenZiLiaoActivity.this,path);
                        }else{
                            if(getDialog().isShowing())getDialog().dismiss();
                            Toast.makeText(mContext, "上传头像失败", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        if(getDialog().isShowing())getDialog().dismiss();
                        Toast.makeText(mContext, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void goToCropActivity(Uri imageUri){
        if(imageUri == null){
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        // When the image reports a nonzero rotation, it is scaled to at most screen size, rotated,
        // and written back over the same file as JPEG at quality 100, so the crop screen receives
        // an upright image at that path. An IOException leaves the file as it was, and cropping
        // still starts.
        String path = BitmapUtils.getFilePathFromUri(this,imageUri);
        int degree = ImageUtils.getBitmapDegree(path);
        if (degree != 0) {
            File orignfile = new File(path);
            Bitmap bitmap = ImageUtils.getScaledBitmap(path,ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight());
            bitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
            try {
                FileOutputStream out = new FileOutputStream(orignfile);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The crop screen gets the file path as the "path" extra and answers with request code
        // 2030, handled in onActivityResult.
        Intent intent = new Intent(mContext, CropImageActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 2030);
    }


    /**
     * Creates the spinner once and reuses it, so the isShowing checks and dismiss calls elsewhere
     * act on the same instance.
     */
    public ProgressDialog getDialog(){
        if(dialog==null){
            dialog = new ProgressDialog(JiBenZiLiaoActivity.this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("正在上传头像...");
        }
        return dialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAvatarEvent(final UploadAvatarEvent event){
        // Dismissed before the key is checked, so the spinner closes on both success and failure.
        if(getDialog().isShowing())getDialog().dismiss();
        // An empty key means the upload failed, and no avatar API call is made.
        if(TextUtils.isEmpty(event.getKey())){
            Toast.makeText(mContext, "上传头像失败", Toast.LENGTH_SHORT).show();
        }else{
            changeAvatar(event.getKey());
        }
    }

    //修改头像
    private void changeAvatar(final String key){
        JSONObject jsonObject = new JSONObject();
        try {
            // The uploaded key is sent as both the remote and the local avatar, and it is also
            // what gets stored as the avatar on success.
            jsonObject.put("remote_avatar",key);
            jsonObject.put("local_avatar",key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(MyService.class).avatar(ApiParams.getParamsInstance(jsonObject)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                if(success){
                    Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                    UserDataUtils.getInstance().getLoginEntity().setAvatar(key);
                    UserDataUtils.getInstance().saveLoginEntity();
                    if(simpleDraweeView_head!=null)
                        ImageLoader.loadResize(simpleDraweeView_head, UserDataUtils.getInstance().getAvatar(),100,100);
                }else{
                    Toast.makeText(mContext,""+response.body().getInfo(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(mContext,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in init; without it the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
