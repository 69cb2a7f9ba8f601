/*
 * Edits one text field of the member profile, nickname here, through four overridable hooks. label
 * names the field in the title, hint and empty-value message; key is the member/edit field;
 * current prefills the box; store copies the saved value into the cached LoginEntity. The commit
 * button calls save, which sends a one-field request. On success, save updates and saves the local
 * login data before closing. ChangeSignActivity overrides all four hooks together, so the request
 * field, the prefill and the stored field stay the same field.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 修改昵称：member/edit {nickname}，成功后更新本地登录信息。ChangeSignActivity 沿用此页，只换字段。
 */
public class ChangeNiChengActivity extends BaseActivity {
    EditText et_content;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeNiChengActivity.class));
    }

    protected String label() {
        return "昵称";
    }

    /** member/edit 中的字段名 */
    protected String key() {
        return "nickname";
    }

    /**
     * May return null or empty; init then shows an empty box.
     */
    protected String current() {
        return UserDataUtils.getInstance().getNickname();
    }

    protected void store(LoginEntity loginEntity, String value) {
        loginEntity.setNickname(value);
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_changetext;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        ((TextView) findViewById(R.id.tv_title)).setText("修改" + label());
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setHint("请输入" + label());
        et_content.setText(TextUtils.isEmpty(current()) ? "" : current());
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty.
                save(et_content.getText().toString().trim());
            }
        });
    }

    private void save(final String value) {
        // Empty input is rejected here and no request is sent.
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(mContext, label() + "不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key(), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(MyService.class).edit(ApiParams.getParamsInstance(jsonObject)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                // 失败时 MyCallback 已提示服务端的信息
                if (success) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    // The cached entity is changed first, then saveLoginEntity saves it. The page
                    // closes only after both steps.
                    store(UserDataUtils.getInstance().getLoginEntity(), value);
                    UserDataUtils.getInstance().saveLoginEntity();
                    finish();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // On a failed request nothing local changes and the page stays open for another
                // try.
                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
