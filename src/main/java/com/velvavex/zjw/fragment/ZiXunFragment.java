/*
 * Shows news categories as tabs over a pager, with a popup for managing the categories. getData
 * loads the list, puts a recommended entry first, builds the adapter and one fragment per category
 * id, and splits the categories into fixed and recommended groups for the popup. The cross button
 * opens and closes the popup through onExpanded and onCollapsed. EventBus events bring edit-mode
 * changes and the new column list back here. closeStatus records how the popup closed, and it
 * decides whether a close event is posted and whether the button is clicked to collapse.
 */
package com.velvavex.zjw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.adapter.zixun.ZiXunViewPagerAdapter;
import com.velvavex.zjw.apiservice.ZiXunService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.BaseFragment;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.dialog.ZiXunPopupWindow;
import com.velvavex.zjw.entity.zixun.CategoryBean;
import com.velvavex.zjw.entity.zixun.ZiXunDataEntity;
import com.velvavex.zjw.entity.zixun.ZiXunEntity;
import com.velvavex.zjw.event.zixun.ClosePopupWindowEvent;
import com.velvavex.zjw.event.zixun.ColumnEditEvent;
import com.velvavex.zjw.event.zixun.ColumnResult2Event;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.widget.NoHScrollFixedViewPager;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ZiXunFragment extends BaseFragment implements CrossAnimationButton.OnCrossButtonStateChangedListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoHScrollFixedViewPager viewpager;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.rl_tab_right)
    FrameLayout rlTabRight;
    @BindView(R.id.btn_edit)
    Button btn_edit;
    @BindView(R.id.rl_channel)
    RelativeLayout rl_channel;
    @BindView(R.id.crossButton)
    CrossAnimationButton crossButton;
    /**
     * Category list as loaded, with the recommended entry at index 0; the popup receives this same
     * list.
     */
    List<CategoryBean> categoryBeanList;
    /**
     * viewpager的适配器
     */
    private ZiXunViewPagerAdapter ziXunViewPagerAdapter;
    /**
     * Fragments keyed by category id, not by tab position; when the columns change, ids no longer
     * present are dropped and the rest are handed to the adapter.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * 栏目数据
     */
    ZiXunDataEntity ziXunDataEntity;
    /* * 推荐的位置 */
    private int recommendPosition = 0;

    /**
     * Created on the first expand and kept for later opens.
     */
    private ZiXunPopupWindow ziXunPopupWindow;
    /**
     * 编辑按钮的点击事件的状态，true表示编辑或者删除状态，false表示其他状态情况
     */
    private boolean isEdit = false;

    /**
     * 动画的持续时间
     */
    private static final int ANIMATION_IN_TIME = 250;
    private static final int ANIMATION_OUT_TIME = 250;

    /**
     * PopupWindow是否打开
     */
    private boolean isOpenPW;
    /**
     * 关闭PopupWindow的状态类型,默认为点击关闭
     */
    private String closeStatus;


    /**
     * 通过该方法实例化一个fragment
     *
     * @return 一个 ZiXunFragment 实例
     */
    public static ZiXunFragment newInstance() {
        return new ZiXunFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without it the @Subscribe methods below receive
        // nothing.
        EventBus.getDefault().register(this);
        rlTabRight.setEnabled(false);
        // The channel bar starts hidden and inert; onExpanded shows it and makes it clickable.
        rl_channel.setClickable(false);
        // Enabled once the categories are in, as the popup needs them.
        crossButton.setEnabled(false);
        rl_channel.setVisibility(View.GONE);
        /*监听crossButton的展开/收起状态*/
        crossButton.setCrossButtonStateChangeListener(this);

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not change isEdit itself; it posts EDIT or FINISH, and this
                // fragment's own onColumnEditEvent flips isEdit and the label. Example: with
                // isEdit false a tap posts FINISH, which sets isEdit true; the next tap posts EDIT
                // and reverts it.
                if (isEdit) {
                    EventBus.getDefault().post(new ColumnEditEvent("BUTTON", "EDIT"));
                } else {
                    EventBus.getDefault().post(new ColumnEditEvent("BUTTON", "FINISH"));
                }
            }
        });
        getData();
    }


    /**
     * 从网络请求资讯栏目数据
     */
    private void getData() {
        RetrofitUtils
                .creatBaseApi(ZiXunService.class)
                .getZiXunIndex(ApiParams.getParamsInstance(null))
                .enqueue(new MyCallback<BaseEntity<ZiXunEntity>>() {
                    @Override
                    public void onSuc(Response<BaseEntity<ZiXunEntity>> response, boolean isSuc) {
                        // When isSuc is false, or onFail runs, the adapter is never built and the
                        // cross button stays disabled.
                        if (isSuc) {
                            categoryBeanList = response.body().getData().getCategory();
                            // The recommended entry has id 0 and is marked as topped; inserted at
                            // index 0, it becomes the first tab even when the server list is empty
                            // or missing.
                            CategoryBean categoryBean = new CategoryBean();
                            categoryBean.setId(0);
                            categoryBean.setIs_top(1);
                            categoryBean.setName("推荐");
                            if (categoryBeanList == null) {
                                categoryBeanList = new ArrayList<>();
                            }
                            categoryBeanList.add(0, categoryBean);
                            if (categoryBeanList != null && !categoryBeanList.isEmpty()) {
                                ziXunViewPagerAdapter = new ZiXunViewPagerAdapter(getChildFragmentManager(), categoryBeanList);
                                viewpager.setAdapter(ziXunViewPagerAdapter);
                                tabLayout.setupWithViewPager(viewpager);
                                // recommendPosition is 0, which selects the recommended entry
                                // inserted first.
                                viewpager.setCurrentItem(recommendPosition);

                                /*初始化置顶栏目数据*/
                                ziXunDataEntity = new ZiXunDataEntity();

                                List<CategoryBean> recommendListNew = new ArrayList<>();
                                List<CategoryBean> fixedChannels = new ArrayList<>();
                                // Only a category with id 1 goes into the fixed group and is
                                // forced to is_top 1; every other entry, including the id-0
                                // recommended one, goes into the recommended group. Example:
                                // server ids 1 and 5 give the list 0, 1, 5, with fixed [1] and
                                // recommended [0, 5].
                                for (int i = 0; i < categoryBeanList.size(); i++) {
                                    if (categoryBeanList.get(i).getId() == 1) {
                                        categoryBeanList.get(i).setIs_top(1);
                                        fixedChannels.add(categoryBeanList.get(i));
                                    } else {
                                        recommendListNew.add(categoryBeanList.get(i));
                                    }
                                }
                                ziXunDataEntity.setRecommend(recommendListNew);
                                ziXunDataEntity.setTopped(fixedChannels);
                                getFragments(categoryBeanList);
                                // The cross button is enabled only after ziXunDataEntity and
                                // mFragments are filled.
                                crossButton.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }


    /**
     * 初始化所要用到的Fragment,从推荐开始
     *
     * @param list 数据
     * @return 以栏目id为键的Fragment集合
     */
    private SparseArray<Fragment> getFragments(List<CategoryBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each fragment comes from the adapter's getFragment for index i and is stored
                // under that category's id; if two entries share an id, the later one replaces the
                // earlier.
                mFragments.put(list.get(i).getId(), ZiXunViewPagerAdapter.getFragment(list, i));
            }
            // Returns the shared mFragments map, which is filled in place; getData ignores the
            // result.
            return mFragments;
        }
        return null;
    }

    /**
     * 获取当前栏目的位置
     *
     * @return 当前栏目的位置
     */
    private int getColumCurrentPosition() {
        // Current pager index, passed to the popup when it opens.
        return viewpager.getCurrentItem();
    }


    /**
     * 动画展开的时候回调
     */
    @Override
    public void onExpanded() {
        // Cleared so a close reason from the previous popup session does not carry over into this
        // session's onCollapsed.
        closeStatus = null;
        if (ziXunDataEntity != null) {
            if (ziXunPopupWindow == null) {
                ziXunPopupWindow = new ZiXunPopupWindow(getActivity());
            }
            // Data is set again on every open, so an entity stored through setHomeColumnsEntity
            // appears the next time the popup shows.
            ziXunPopupWindow.setData(ziXunDataEntity, categoryBeanList);
        }
        ziXunPopupWindow.showPopupWindow(rlTab, getColumCurrentPosition(), ziXunViewPagerAdapter);
        isOpenPW = true;
        // Each open starts out of edit mode, with the label reset to match.
        isEdit = false;
        btn_edit.setText("编辑");
        rl_channel.setAnimation(createInAnimation(mContext));
        rl_channel.setVisibility(View.VISIBLE);
        btn_edit.setClickable(true);
        rl_channel.setClickable(true);
    }

    /**
     * 动画关闭的时候回调
     */
    @Override
    public void onCollapsed() {
        rl_channel.setAnimation(createOutAnimation(mContext));
        rl_channel.setVisibility(View.GONE);

        // Empty means no ColumnResult2Event arrived since the popup opened, so the close counts as
        // click_close; ClosePopupWindowEvent is then posted for every reason other than click_back
        // and click_item.
        if (TextUtils.isEmpty(closeStatus)) {
            closeStatus = "click_close";
        }
        if (!"click_back".equals(closeStatus) && !"click_item".equals(closeStatus)) {
            EventBus.getDefault().post(new ClosePopupWindowEvent("click_close"));
        }

        isOpenPW = false;
        btn_edit.setClickable(false);
        rl_channel.setClickable(false);

        /* 弹窗关闭后恢复crossButton的点击 */
        ziXunPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Attached on each collapse, this listener re-enables the cross button when the popup
            // dismisses, undoing the disable done for click_item.
            @Override
            public void onDismiss() {
                crossButton.setEnabled(true); //将crossButton设置成可点击
            }
        });
    }

    /**
     * 创建入场动画
     *
     * @param context context
     * @return AnimationSet
     */
    private Animation createInAnimation(Context context) {
        // Fades from transparent to opaque over ANIMATION_IN_TIME, 250 ms; fill-after keeps the
        // final alpha once the fade ends.
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setDuration(ANIMATION_IN_TIME);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * 创建出场动画
     *
     * @param context context
     * @return AnimationSet
     */
    private Animation createOutAnimation(Context context) {
        // Mirror of the entry fade, from opaque to transparent over ANIMATION_OUT_TIME.
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(ANIMATION_OUT_TIME);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }


    /**
     * 设置栏目数据
     */
    public void setHomeColumnsEntity(ZiXunDataEntity ziXunDataEntity) {
        // Only replaces the stored entity; the popup sees it the next time onExpanded calls
        // setData.
        this.ziXunDataEntity = ziXunDataEntity;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColumnEditEvent(ColumnEditEvent event) {
        // Any mEdit value other than FINISH, including null, takes the fragment out of edit mode.
        if ("FINISH".equals(event.getmEdit())) {
            isEdit = true;
            btn_edit.setText("完成");
        } else {
            isEdit = false;
            btn_edit.setText("编辑");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColumnResult2Event(ColumnResult2Event event) {
        LogUtils.e("HomeFragment", "收到ColumnResult2Event");
        ZiXunDataEntity entityColumn = event.getEntity();
        List<CategoryBean> columns = event.getColumns();
        closeStatus = event.getType();
        if ("click_item".equals(closeStatus)) {
            crossButton.setEnabled(false);
        }

        // Rebuild when the popup is in edit mode, or when it picked a tab other than the current
        // one. Example: pager on 2, event position 0, not editing gives true; the same position
        // gives false, and only the close step below runs.
        boolean neednotify = (!event.isEdit() && viewpager.getCurrentItem() != event.getCurrentPosition());
        LogUtils.e("onEventMainThread", "viewPager.getCurrentItem()==>" + viewpager.getCurrentItem()
                + "         event.getCurrentPosition()==>" + event.getCurrentPosition()
                + "   neednotify==>" + neednotify
                + "   event.isEdit==>" + event.isEdit());
        if (neednotify || event.isEdit()) {
            // Returning here also skips the close step below, so crossButton is not clicked for
            // this event.
            if (entityColumn == null) {
                return;
            }
            /* 先保存新的栏目数据 */
            setHomeColumnsEntity(entityColumn);

            /* 更新 mFragments  进行删除操作*/
            if (mFragments != null && columns != null) {
                // Ids still listed in columns keep their existing fragment objects.
                for (int i = 0; i < mFragments.size(); i++) {
                    int id = mFragments.keyAt(i);
                    boolean isContain = false;
                    for (int j = 0; j < columns.size(); j++) {
                        if (columns.get(j).getId() == id) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        LogUtils.e("onEventMainThread", "不包含" + id + "的fragment");
                        mFragments.remove(id);
                        // 删除后后面的元素前移，需重新检查当前下标
                        i--;
                    }
                }
            }
            LogUtils.e("onEventMainThread", "mFragments.size==>" + mFragments.size());
            LogUtils.e("onEventMainThread", "event.getCurrentPosition()==>" + event.getCurrentPosition());
            // The adapter gets the pruned fragment map and the new column order; selecting the
            // event position afterwards keeps the pager and the tab strip on the same tab.
            ziXunViewPagerAdapter.setData(mFragments, columns);
            viewpager.setCurrentItem(event.getCurrentPosition()); //重新设置当前选中的item,数据更新完viewpager
            tabLayout.getTabAt(event.getCurrentPosition()).select();
        }
        /* 单击关闭按钮的操作 */
        if (!"click_close".equals(closeStatus)) {
            // For any reason other than click_close, performClick runs the button's click handling
            // just as a user tap would.
            crossButton.performClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int bindLayout() {
        // Layout holding the tab strip, pager, channel bar and cross button bound above.
        return R.layout.fragment_zixun;
    }

}
