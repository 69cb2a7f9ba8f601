/*
 * Lists notices of type 1 from the notice service, page by page, with pull-to-refresh and
 * load-more on scroll. init() sets up the title, back button, refresh colours and adapter, then
 * asks for the first page. getData() posts the type with the last_id cursor, and its callback
 * replaces or appends rows, advances the cursor and marks whether more can load. Refresh and
 * load-more share last_id and the same request method, and the screen layout and entity class are
 * the ones DianZanTongZhiActivity also uses.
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
import com.velvavex.zjw.adapter.chat.PingLunTongZhiActivityAdapter;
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

public class PingLunTongZhiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 0 asks for the first page; after a response it holds the id of the last row shown.
     */
    private int last_id = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PingLunTongZhiActivity.class));
    }

    private PingLunTongZhiActivityAdapter pingLunTongZhiActivityAdapter;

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
        tv_title.setText("评论通知");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,R.color.holo_orange_light, R.color.holo_red_light);
        // Shows the spinner for the first request, which no pull gesture started; success and
        // failure both hide it.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        pingLunTongZhiActivityAdapter = new PingLunTongZhiActivityAdapter(R.layout.item_pingluntongzhi, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pingLunTongZhiActivityAdapter);
        // Called when the user scrolls close to the bottom; the request continues from last_id.
        pingLunTongZhiActivityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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
            // Type 1 is what separates this list from the one in DianZanTongZhiActivity, which
            // sends 0.
            jsonObject.put("type", 1);
            jsonObject.put("last_id", last_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure only the spinner is hidden; the cursor and the rows stay as they were.
        RetrofitUtils.creatBaseApi(MyService.class).notice(ApiParams.getParamsInstance(jsonObject)).enqueue(new MyCallback<BaseEntity<List<DianZanTongZhiEntity>>>() {
            @Override
            public void onSuc(Response<BaseEntity<List<DianZanTongZhiEntity>>> response, boolean success) {
                hideSwipeRefreshLayout();
                if(!success) return;
                List<DianZanTongZhiEntity> data = response.body().getData();
                // A null or empty page ends loading and shows the adapter's end state; on a first
                // load or refresh it also clears the old rows.
                if (data  == null || data.isEmpty()) {
                    if (last_id == 0) {
                        pingLunTongZhiActivityAdapter.setNewData(data);
                    }
                    pingLunTongZhiActivityAdapter.loadMoreEnd();
                } else {
                    // With the cursor at 0 the response becomes the whole list; otherwise it is
                    // added below the existing rows.
                    if (last_id == 0) {
                        pingLunTongZhiActivityAdapter.setNewData(data);
                    } else {
                        pingLunTongZhiActivityAdapter.addData(data);
                    }
                    // Say the page ends with id 120: the next load-more sends last_id 120.
                    last_id = data.get(data.size()-1).getId();
                    // Fewer than 6 rows, e.g. 3, is read as the last page and stops further
                    // load-more; 6 or more leaves it enabled.
                    if (data.size()>=6)
                        pingLunTongZhiActivityAdapter.loadMoreComplete();
                    else
                        pingLunTongZhiActivityAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(Throwable e) {
                hideSwipeRefreshLayout();
            }
        });
    }


    private void hideSwipeRefreshLayout() {
        // The binding's unbind() sets this field to null, and a late callback can still reach this
        // method.
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // With the cursor back at 0, the next response replaces all rows.
        last_id = 0;
        getData();
    }
}
