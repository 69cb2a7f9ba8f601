/*
 * Lists the new-message notification switches. init sets up a vertical RecyclerView with an
 * XinXiaoXITongZhiAdapter that starts with no data. It then requests alertList and hands the
 * returned list to the adapter. Switch changes are sent from the adapter, so this page only loads
 * and displays the list.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavex.zjw.R;
import com.velvavex.zjw.adapter.my.XinXiaoXITongZhiAdapter;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.my.XinXiaoXiTongZhiEntity;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 新消息通知：notice/alertList 列出各项开关，开关的修改由 XinXiaoXITongZhiAdapter 提交。
 */
public class XinXiaoXiTongZhiActivity extends BaseActivity {
    /**
     * Kept as a field so the asynchronous callback can fill it after init has returned.
     */
    private XinXiaoXITongZhiAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, XinXiaoXiTongZhiActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_xinxiaoxitongzhi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        ((TextView) findViewById(R.id.tv_title)).setText("新消息通知");
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With null data the list starts empty until the reply arrives.
        adapter = new XinXiaoXITongZhiAdapter(R.layout.item_xinxiaoxitongzhi, null);
        recyclerView.setAdapter(adapter);
        // The request has no parameters of its own; ApiParams wraps an empty JSON object.
        RetrofitUtils.creatBaseApi(MyService.class).alertList(ApiParams.getParamsInstance(new JSONObject()))
                .enqueue(new MyCallback<BaseEntity<List<XinXiaoXiTongZhiEntity>>>() {
                    @Override
                    public void onSuc(Response<BaseEntity<List<XinXiaoXiTongZhiEntity>>> response, boolean success) {
                        // An unsuccessful reply leaves the list empty without a message here;
                        // onFail below shows a toast.
                        if (success) {
                            // setNewData replaces whatever the adapter holds with the server's
                            // list.
                            adapter.setNewData(response.body().getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
