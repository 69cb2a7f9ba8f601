/*
 * Shows a column-editing popup that slides down beneath an anchor view. It holds a draggable
 * four-column grid of recommended columns and a second grid of further columns. The caller runs
 * setData first, which records the ID order of the recommended, other and topped lists and hands
 * over the full recommended list; showPopupWindow then registers with EventBus, builds both
 * adapters and fills them. Adding, deleting and dragging edit the local lists and the entity's
 * lists together, and the pager adapter is refreshed after adds and deletes. On close, a
 * ColumnResult2Event carries the entity, lists, selected position and whether the order changed
 * since setData, and then the popup slides up and unregisters.
 */
package com.velvavex.zjw.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.velvavex.zjw.R;
import com.velvavex.zjw.adapter.popupwindow.ZiXunPWMoreAdapter;
import com.velvavex.zjw.adapter.popupwindow.ZiXunPWRecommendAdapter;
import com.velvavex.zjw.adapter.zixun.ZiXunViewPagerAdapter;
import com.velvavex.zjw.entity.zixun.CategoryBean;
import com.velvavex.zjw.entity.zixun.ZiXunDataEntity;
import com.velvavex.zjw.event.zixun.ClosePopupWindowEvent;
import com.velvavex.zjw.event.zixun.ColumnEditEvent;
import com.velvavex.zjw.event.zixun.ColumnResult2Event;
import com.velvavex.zjw.utils.ConvertUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.ScreenUtils;
import com.velvavex.zjw.widget.MyGridLayoutManager;
import com.wangjing.recyclerview_drag.DragRecyclerView;
import com.wangjing.recyclerview_drag.touch.OnItemMoveListener;
import com.wangjing.recyclerview_drag.touch.OnItemMovementListener;
import com.wangjing.recyclerview_drag.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZiXunPopupWindow extends PopupWindow {
    /**
     * The constructor casts the given Context to Activity, so a non-Activity context throws
     * ClassCastException there.
     */
    private Activity mContext;
    private View mConvertView;
    private ZiXunPWRecommendAdapter mRecommendAdapter;
    private ZiXunPWMoreAdapter mMoreAdapter;
    /**
     * Index in mRecList of the selected column; it is kept together with currentPosID so the
     * selection can be found again after items move.
     */
    private int currentPosition;
    private int currentPosID;
    private DragRecyclerView rv_content;
    private RecyclerView rv_all_col;
    private ZiXunDataEntity mColEntity;
    private ZiXunViewPagerAdapter viewPagerAdapter;
    /**
     * Set to the negative popup height on each show; the in animation starts at this offset and
     * the out animation ends at it.
     */
    private int fromYDelta;
    /**
     * Set by setData to the caller's own list object, so reorders, adds and removals here change
     * that list directly. Indexes into mColEntity.getRecommend() are derived from it by
     * subtracting mTopList.size().
     */
    private List<CategoryBean> mRecList = null;
    private List<CategoryBean> mMoreList = null;
    private List<CategoryBean> mTopList = null;
    /**
     * These ID lists are filled only by setData and serve as the "before" order that isEdited
     * compares against.
     */
    private List<Integer> mRecIDList = null;
    private List<Integer> mMoreIDList = null;
    private List<Integer> mTopIDList = null;
    /**
     * Keyed by column id; onItemDismiss removes an entry, and the whole array is passed on in the
     * result event.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    private static final int ANIMATION_IN_TIME = 350;
    private static final int ANIMATION_OUT_TIME = 350;

    public ZiXunPopupWindow(Context context) {
        // initView must run before the size setters because it installs the content view. Example
        // height: screen 1920, status bar 72, 82dp at density 3 = 246, giving 1920 - 72 - 246 =
        // 1602.
        initView(context);
        setAnimationStyle(0);
        mContext = (Activity) context;
        mRecIDList = new ArrayList<>();
        mMoreIDList = new ArrayList<>();
        mTopIDList = new ArrayList<>();
        setWidth(ScreenUtils.getScreenWidth());
        setBackgroundDrawable(new ColorDrawable());
        int statusBarHeight;
        // Looks up the platform "status_bar_height" dimension; if no such resource exists, the
        // status bar height counts as 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }
        int tabLayoutHeight = ConvertUtils.dp2px(50 + 32);
        setHeight(ScreenUtils.getScreenHeight() - statusBarHeight - tabLayoutHeight);
        // The popup takes no focus and outside touches are not delivered to it, so it closes only
        // through a ClosePopupWindowEvent.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
    }

    public void showPopupWindow(View v, int position, ZiXunViewPagerAdapter adapter) {
        try {
            // Runs only when the popup is hidden, so repeated calls while it is open do not
            // rebuild the lists. Exceptions from setup are printed and swallowed.
            if (!isShowing()) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                viewPagerAdapter = adapter;
                initData(v, position);
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹框消失
     */
    private void dismissPop() {
        // The out animation runs first; dismiss is delayed by the same 350 ms so the view is not
        // removed mid-slide. The EventBus unregister below happens at once, regardless of whether
        // the popup was showing.
        if (isShowing()) {
            Animation outAnim = createOutAnimation(mContext, fromYDelta);
            getContentView().startAnimation(outAnim);
            getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, ANIMATION_OUT_TIME);
        }
        mRecommendAdapter.setNeedDrag(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView(Context context) {
        // Inflated without a parent; the popup's own size setters decide the width and height.
        mConvertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_zixun, null, false);
        setContentView(mConvertView);
        rv_content = (DragRecyclerView) mConvertView.findViewById(R.id.rv_content);
        rv_all_col = (RecyclerView) mConvertView.findViewById(R.id.rv_all_col);
    }

    private void initData(View view, int position) {
        // A list already handed in by setData is kept; only a missing or empty one is replaced by
        // a fresh empty list.
        if (mRecList == null || mRecList.isEmpty()) {
            mRecList = new ArrayList<>();
        }
        // The topped and more lists are recreated on every show, so getData's addAll does not
        // duplicate entries from an earlier show.
        mTopList = new ArrayList<>();
        GridLayoutManager layoutManager;
        mRecommendAdapter = new ZiXunPWRecommendAdapter(mContext, mRecList, rv_content);
        layoutManager = new GridLayoutManager(mContext, 4);
        rv_content.setLayoutManager(layoutManager);
        //适配器
        rv_content.setAdapter(mRecommendAdapter);
        //只能长按进入拖动
        rv_content.setLongPressDragEnabled(true);
        rv_content.setNestedScrollingEnabled(false);
        //移动监听
        rv_content.setOnItemMoveListener(onItemMoveListener);
        //添加.设置状态监听
        rv_content.setOnItemStateChangedListener(onItemStateChangedListener);
        rv_content.setOnItemMovementListener(onItemMovementListener);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        //更多区域
        mMoreList = new ArrayList<>();
        mMoreAdapter = new ZiXunPWMoreAdapter(mContext, mMoreList);
        MyGridLayoutManager layoutManager2 = new MyGridLayoutManager(mContext, 4);
        rv_all_col.setLayoutManager(layoutManager2);
        rv_all_col.setHasFixedSize(true);
        rv_all_col.setNestedScrollingEnabled(false);
        rv_all_col.setAdapter(mMoreAdapter);
        currentPosition = position;
        showPW(view);
        // This must come after showPW, because from API levels above N showPW shrinks the height,
        // and the slide distance must match the final height.
        fromYDelta = -getHeight();
        getContentView().clearAnimation();
        Animation inAnim = createInAnimation(mContext, fromYDelta);
        getContentView().startAnimation(inAnim);
        mRecommendAdapter.setCurrentPosition(currentPosition);
        setListener();
    }

    /**
     * From API N up, the y coordinate is taken just below the anchor. Example: anchor top 300 with
     * height 120 gives y = 420; above N on a 1920 screen the height becomes 1500. On exactly N the
     * constructor's height is kept.
     */
    private void showPW(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showAsDropDown(view);
        } else {
            //7.0以上使用此方法(N+，android 7.0+)
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int y = location[1] + view.getHeight();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                setHeight(ScreenUtils.getScreenHeight() - y);
            }
            showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
        }
    }

    /**
     * Stores the ids of each list in order as the baseline for isEdited. A null entity leaves all
     * three ID lists empty.
     */
    public void setData(ZiXunDataEntity data, List<CategoryBean> allRecommendData) {
        mColEntity = data;
        mTopIDList.clear();
        mMoreIDList.clear();
        mRecIDList.clear();
        mRecList = allRecommendData;
        if (mColEntity != null) {
            List<CategoryBean> recommend = mColEntity.getRecommend();
            if (recommend != null && !recommend.isEmpty()) {
                for (int i = 0; i < recommend.size(); i++) {
                    mRecIDList.add(recommend.get(i).getId());
                }
            }
            List<CategoryBean> others = mColEntity.getOthers();
            if (others != null && !others.isEmpty()) {
                for (int i = 0; i < others.size(); i++) {
                    mMoreIDList.add(others.get(i).getId());
                }
            }
            List<CategoryBean> toppeds = mColEntity.getTopped();
            if (toppeds != null && !toppeds.isEmpty()) {
                for (int i = 0; i < toppeds.size(); i++) {
                    mTopIDList.add(toppeds.get(i).getId());
                }
            }
        }
    }

    /**
     * Copies the entity's other and topped columns into the adapters' lists and records the
     * selected column's id. Without an entity, only empty refreshes happen.
     */
    private void getData() {
        if (mColEntity != null) {
            mMoreList.addAll(mColEntity.getOthers());
            mTopList.addAll(mColEntity.getTopped());
            currentPosID = mRecList.get(currentPosition).getId();
        }
        mRecommendAdapter.notifyDataSetChanged();
        mMoreAdapter.notifyDataSetChanged();
    }

    //添加监听
    private void setListener() {
        // Moves a tapped "more" column into the recommended group. The same index is removed from
        // mMoreList and from the entity's others list, since both are kept in matching order.
        // Exceptions are silently ignored.
        mMoreAdapter.setOnItemClickListener(new ZiXunPWMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    CategoryBean more = mMoreList.get(position);
                    more.setIs_recommend(1);
                    mRecommendAdapter.addData(more);
                    mColEntity.getRecommend().add(more);
                    //刷新下面VP的数据
                    if (viewPagerAdapter != null) {
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                    mMoreList.remove(position);
                    mColEntity.getOthers().remove(position);
                    mMoreAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
        // Moves a deleted recommended column to the front of both "more" lists, marked not
        // recommended and deleted. If it was the selected column, the selection falls back to
        // position 0.
        mRecommendAdapter.setOnItemDeleteListener(new ZiXunPWRecommendAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                try {
                    if (currentPosition == position) {
                        currentPosition = 0;
                        mRecommendAdapter.setCurrentPosition(currentPosition);
                    }
                    CategoryBean rec = mRecList.get(position);
                    rec.setIs_recommend(0);
                    rec.setIs_delete(true);
                    mMoreList.add(0, rec);
                    mColEntity.getOthers().add(0, rec);
                    mMoreAdapter.notifyDataSetChanged();
                    mRecommendAdapter.removeItem(position);
                    if (mTopList.size() > 0) {
                        // Converts the grid position into an index in the entity's recommend list.
                        // Example: 2 topped items and position 5 give recommend index 3.
                        mColEntity.getRecommend().remove(position - mTopList.size());
                    } else {
                        mColEntity.getRecommend().remove(position);
                    }
                    //刷新下面VP的数据
                    if (viewPagerAdapter != null) {
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping a column selects it and closes the popup straight away, tagging the close with
        // "click_item".
        mRecommendAdapter.setOnItemClickListener(new ZiXunPWRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    //点击item
                    currentPosition = position;
                    currentPosID = mRecList.get(position).getId();
                    mRecommendAdapter.setNeedDrag(false);
                    //关闭
                    onEvent(new ClosePopupWindowEvent("click_item"));
                } catch (Exception e) {
                }
            }
        });
    }


    OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            try {
                // A move onto a topped column is refused, so topped items keep their slots.
                if (mRecList.get(toPosition).getIs_top() == 1) {
                    return false;
                }
                // Moves by repeated adjacent swaps so the items in between shift by one. Example:
                // moving from 1 to 3 swaps (1,2) then (2,3). The same swaps are applied to the
                // entity's recommend list, offset by the topped count.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mRecList, i, i + 1);
                        if (mTopList.size() > 0) {
                            Collections.swap(mColEntity.getRecommend(), i - mTopList.size(), i + 1 - mTopList.size());
                        } else {
                            Collections.swap(mColEntity.getRecommend(), i, i + 1);
                        }
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mRecList, i, i - 1);
                        if (mTopList.size() > 0) {
                            Collections.swap(mColEntity.getRecommend(), i - mTopList.size(), i - 1 - mTopList.size());
                        } else {
                            Collections.swap(mColEntity.getRecommend(), i, i - 1);
                        }
                    }
                }
                //通知被改变的item
                mRecommendAdapter.notifyItemMoved(fromPosition, toPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onItemDismiss(int position) {//滑动删除后从集合中移除
            // The fragment entry is removed first, while mRecList still holds the item whose id is
            // the key.
            mFragments.remove(mRecList.get(position).getId());
            if (mTopList.size() > 0) {
                mColEntity.getRecommend().remove(position - mTopList.size());
            } else {
                mColEntity.getRecommend().remove(position);
            }
            mRecList.remove(position);
            mRecommendAdapter.notifyItemRemoved(position);
        }
    };
    OnItemStateChangedListener onItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Only logs state changes, except that entering a drag turns long-press drag on again.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                Log.e("StateChangedListener", "状态：拖拽");
                rv_content.setLongPressDragEnabled(true);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                Log.e("StateChangedListener", "状态：滑动删除");
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                Log.e("StateChangedListener", "状态：手指松开");
            }
        }
    };
    OnItemMovementListener onItemMovementListener = new OnItemMovementListener() {
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//拖拽级别
            //置顶的item不能拖拽

            try {
                // Topped positions are gathered as strings and matched against the holder's
                // adapter position converted to a string.
                List<String> positions = new ArrayList<>();
                for (int i = 0; i < mRecList.size(); i++) {
                    if (mRecList.get(i).getIs_top() == 1) {
                        positions.add(i + "");
                    }
                }

                if (positions.contains(String.valueOf(viewHolder.getAdapterPosition()))) {
                    return 0;
                }

                if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                    return 0;
                }
                //上下左右拖拽
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;


        }

        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//滑动删除级别
            // Zero swipe flags give no swipe direction to any item.
            return 0;
        }
    };

    /**
     * Only events flagged "BUTTON" are handled. Any edit value other than "FINISH", including
     * null, leaves drag mode and finds the selected column by id again. Example: id 7 dragged from
     * index 2 to 4 gives currentPosition 4. "FINISH" turns drag mode on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColumnEditEvent event) {
        try {
            if ("BUTTON".equals(event.getFlag())) {
                if (!"FINISH".equals(event.getmEdit())) {
                    LogUtils.e("homePopupwindow", "非FINISH");
                    mRecommendAdapter.setNeedDrag(false);
                    for (int i = 0; i < mRecList.size(); i++) {
                        if (mRecList.get(i).getId() == currentPosID) {
                            mRecommendAdapter.setCurrentPosition(i);
                            currentPosition = i;
                            break;
                        }
                    }
                } else {
                    mRecommendAdapter.setNeedDrag(true);
                    LogUtils.e("homePopupwindow", "FINISH");
                }
                mRecommendAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with a synthetic non-"FINISH" button event so drag mode ends and currentPosition is
     * re-synced by id before the result is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClosePopupWindowEvent event) {
        try {
            ColumnEditEvent editEvent = new ColumnEditEvent("BUTTON", null);
            onEvent(editEvent);

            ZiXunDataEntity resultColEntity = new ZiXunDataEntity();
            ZiXunDataEntity beforeColEntity = new ZiXunDataEntity();
            beforeColEntity.setOthers(mMoreList);
            // Topped entries (is_top 1) are left out so the comparison uses only the user-ordered
            // recommended columns.
            List<CategoryBean> realRecList = new ArrayList<>();
            for (int i = 0; i < mRecList.size(); i++) {
                CategoryBean bean = mRecList.get(i);
                if (bean.getIs_top() == 0) {
                    realRecList.add(bean);
                }
            }
            beforeColEntity.setRecommend(realRecList);
            beforeColEntity.setTopped(mTopList);
            boolean isAlready = isEdited(realRecList);
            // An index past the end of the list is reset to 0 before it is posted.
            if (currentPosition >= mRecList.size()) {
                currentPosition = 0;
            }
            // The result is posted before the popup starts its close animation and unregisters.
            EventBus.getDefault().post(new ColumnResult2Event(mColEntity, mFragments, mRecList, currentPosition
                    , event.getFrom(), isAlready));
            dismissPop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否编辑过
     */
    private boolean isEdited(List<CategoryBean> realRecList) {
        boolean isTopChange = false;
        boolean isRecChange = false;
        boolean isMoreChange = false;
        try {
            if (mTopIDList.size() == mTopList.size()) {
                for (int i = 0; i < mTopList.size(); i++) {
                    if (mTopIDList.get(i) == mTopList.get(i).getId()) {
                        continue;
                    } else {
                        isTopChange = true;
                        break;
                    }
                }
            }else{
                isTopChange = true;
            }
            if (isTopChange) {
                return true;
            } else {
                if (mRecIDList.size() == realRecList.size()) {
                    for (int i = 0; i < realRecList.size(); i++) {
                        if (mRecIDList.get(i) == realRecList.get(i).getId()) {
                            continue;
                        } else {
                           isRecChange = true;
                            break;
                        }
                    }
                }else{
                    isRecChange = true;
                }
                if (isRecChange) {
                    return true;
                } else {
                    if (mMoreIDList.size() == mMoreList.size()) {
                        for (int i = 0; i < mMoreList.size(); i++) {
                            if (mMoreIDList.get(i) == mMoreList.get(i).getId()) {
                                continue;
                            } else {
                                isMoreChange = true;
                                break;
                            }

                        }
                    }else{
                        isMoreChange = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMoreChange;
    }

    /**
     * 进入动画
     * <p>
     * fromYDelta  开始Y轴折射值
     */

    private Animation createInAnimation(Context context, int fromYDelta) {
        Animation inAnim = null;
        try {
            AnimationSet set = new AnimationSet(context, null);
            set.setFillAfter(true);
            //上移：负值  反之下移：正值
            Animation translate = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, fromYDelta,
                    Animation.ABSOLUTE
                    , 0);
            //动画时长
            translate.setDuration(ANIMATION_IN_TIME);
            set.addAnimation(translate);
            inAnim = set;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inAnim;
    }

    /**
     * 退出动画
     *
     * @param toYDelta  结束Y轴折射值
     */
    private Animation createOutAnimation(Context context, int toYDelta) {
        Animation outAnim = null;
        try {
            AnimationSet set = new AnimationSet(context, null);
            set.setFillAfter(true);
            Animation translate = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE
                    , toYDelta);
            translate.setDuration(ANIMATION_OUT_TIME);
            set.addAnimation(translate);
            outAnim = set;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outAnim;
    }
}
