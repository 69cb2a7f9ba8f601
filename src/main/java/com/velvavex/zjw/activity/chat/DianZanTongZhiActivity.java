/*
 * Shows a paged list of notices fetched from the notice service with type 0, with pull-to-refresh
 * and scroll-to-load-more. init() wires the views and adapter and starts the first request.
 * getData() sends the current last_id cursor, and its callback either replaces or appends rows,
 * moves the cursor to the last row's id and tells the adapter whether more pages exist.
 * onRefresh() and the load-more listener both go through getData() and share last_id, so a refresh
 * works by resetting the cursor to 0 first.
 */
package com.velvavex.zjw.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvavex.zjw.R;
import com.velvavex.zjw.adapter.chat.DianZanTongZhiActivityAdapter;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.my.DianZanTongZhiEntity;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DianZanTongZhiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Paging cursor: 0 means the first page, otherwise it holds the id of the last row received.
     */
    private int last_id = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DianZanTongZhiActivity.class));
    }

    private DianZanTongZhiActivityAdapter dianZanTongZhiActivityAdapter;
    @Override
    protected int bindLayout() {
        return R.layout.activity_dianzantongzhi;
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        tv_title.setText("点赞通知");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,R.color.holo_orange_light, R.color.holo_red_light);
        // The spinner is turned on by hand for the first load because that load does not come from
        // a pull; both callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        dianZanTongZhiActivityAdapter = new DianZanTongZhiActivityAdapter(R.layout.item_dianzantongzhi, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dianZanTongZhiActivityAdapter);
        // Fires when the list scrolls near its end and asks for the page after last_id.
        dianZanTongZhiActivityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recyclerView);
        getData();
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 0);
            jsonObject.put("last_id", last_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type and cursor go into the request body built by ApiParams; a JSONException is only
        // logged and the request is still sent.
        RetrofitUtils.creatBaseApi(MyService.class).notice(ApiParams.getParamsInstance(jsonObject)).enqueue(new MyCallback<BaseEntity<List<DianZanTongZhiEntity>>>() {
            @Override
            public void onSuc(Response<BaseEntity<List<DianZanTongZhiEntity>>> response, boolean success) {
                hideSwipeRefreshLayout();
                if(!success) return;
                List<DianZanTongZhiEntity> data = response.body().getData();
                // An empty or null page means nothing more to load, and the adapter shows its end
                // state; on a first load or refresh it also clears the old rows.
                if (data  == null || data.isEmpty()) {
                    if (last_id == 0) {
                        dianZanTongZhiActivityAdapter.setNewData(data);
                    }
                    dianZanTongZhiActivityAdapter.loadMoreEnd();
                } else {
                    // A cursor of 0 means this is the first page or a refresh, so the list is
                    // replaced instead of extended.
                    if (last_id == 0) {
                        dianZanTongZhiActivityAdapter.setNewData(data);
                    } else {
                        dianZanTongZhiActivityAdapter.addData(data);
                    }
                    // For example, a page whose last row has id 57 makes the next request send
                    // last_id 57.
                    last_id = data.get(data.size()-1).getId();
                    // A page of 6 or more rows is taken as full, so more may follow; a page of 4,
                    // say, means the end was reached.
                    if (data.size()>=6)
                        dianZanTongZhiActivityAdapter.loadMoreComplete();
                    else
                        dianZanTongZhiActivityAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(Throwable e) {
                hideSwipeRefreshLayout();
            }
        });
    }


    private void hideSwipeRefreshLayout() {
        // unbind() on the binding nulls this field, and a response may arrive after that, hence
        // the null check.
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the coming response replace the list rather than append to
        // it.
        last_id = 0;
        getData();
    }
}
