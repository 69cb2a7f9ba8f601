/*
 * Shows the user's chosen categories in a draggable popup list that has a normal mode and an edit
 * mode. In normal mode a tap reports the row's position, and the row at mCurrentPosition is drawn
 * blue. A long press sets needDrag, rebinds every row and posts a ColumnEditEvent. In edit mode
 * each bind starts a drag on the row, and rows whose is_top is not 1 show a delete icon that
 * reports their current layout position. Rows with is_top equal to 1 never show the delete icon,
 * and in edit mode they are greyed.
 */
package com.velvavex.zjw.adapter.popupwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.zixun.CategoryBean;
import com.velvavex.zjw.event.zixun.ColumnEditEvent;
import com.velvavex.zjw.widget.AutoResizeTextView;
import com.wangjing.recyclerview_drag.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZiXunPWRecommendAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CategoryBean> mList = null;
    private DragRecyclerView mRvContent;
    private OnItemClickListener onItemClickListener;
    private boolean needDrag = false;
    /**
     * Defaults to 0, so the first row is highlighted until setCurrentPosition is called and the
     * rows are rebound.
     */
    private int mCurrentPosition;
    private OnItemDeleteListener onItemDeleteListener;
    /**
     * One timestamp is shared by all rows, so a tap on any row within a second of a tap on another
     * row is dropped.
     */
    long lastClickTime = 0;

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public ZiXunPWRecommendAdapter(Context mContext, List<CategoryBean> list, DragRecyclerView rvContent) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        mRvContent = rvContent;
        // A null list becomes an empty one, so getItemCount and binding never see null; any other
        // list is kept as the caller's own object.
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zixun_pw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            final CategoryBean bean = mList.get(position);

            // The text colour set here is overwritten by the block below, which runs for every
            // row. What this branch leaves behind is the cleared background and the hidden delete
            // icon.
            if (bean.getIs_top() == 1) {
                if (mCurrentPosition == position) {
                    viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_0F7DF1));
                } else {
                    viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                }
                viewHolder.tv_name.setBackgroundResource(0);
                viewHolder.iv_delete.setVisibility(View.GONE);
            }

            if (mCurrentPosition == position) {
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_0F7DF1));
            } else {
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            viewHolder.tv_name.setText(bean.getName() + "");
            // long press switches the whole list into edit (drag) mode
            viewHolder.tv_name.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // notifyDataSetChanged rebinds every visible row so each one takes the
                    // edit-mode branch. Returning true consumes the press so no click fires after
                    // it.
                    needDrag = true;
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ColumnEditEvent("LONG", "FINISH"));
                    return true;
                }
            });
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This check runs before the mode test, so taps in edit mode still update
                    // lastClickTime.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    // In edit mode taps report nothing; only the delete icon acts.
                    if (!needDrag) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            if (needDrag) {
                // Runs on every bind while needDrag is set, so rows rebound after a removal start
                // dragging again.
                mRvContent.startDrag(holder);
                if (bean.getIs_top() == 1) {
                    viewHolder.iv_delete.setVisibility(View.GONE);
                    viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                } else {
                    viewHolder.iv_delete.setVisibility(View.VISIBLE);
                }
                viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemDeleteListener != null) {
                            // Uses the holder's layout position instead of the position captured
                            // at bind, so after earlier removals the row's current slot is
                            // reported.
                            onItemDeleteListener.onItemDelete(holder.getLayoutPosition());
                        }
                    }
                });
                // Returning false leaves the touch to the click and long-click listeners; a drag
                // restarts on each press only while needDrag is still true.
                viewHolder.tv_name.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN && isNeedDrag()) {
                            mRvContent.startDrag(viewHolder);
                        }
                        return false;
                    }
                });
            } else {
                // Back in normal mode the delete icon is hidden on every row; is_top rows get the
                // same blue or grey scheme as the others.
                viewHolder.iv_delete.setVisibility(View.GONE);
                if (bean.getIs_top() == 1) {
                    if (mCurrentPosition == position) {
                        viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_0F7DF1));
                    } else {
                        viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    }
                    viewHolder.iv_delete.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure while binding is only printed, so the row can be left partly bound.
            e.printStackTrace();
        }
    }

    // true if the previous click was at most one second ago
    public boolean isFastDoubleClick() {
        // With taps at 0 ms and 800 ms the second returns true; a third at 2000 ms is 1200 ms
        // after the last one and returns false.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebinding the whole remaining range refreshes the positions captured by click listeners:
     * removing position 2 from 5 items rebinds positions 0 to 3.
     */
    public void removeItem(int pos) {
        mList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(0, mList.size());
    }

    /**
     * Only stores the value; the highlight changes when the rows are next rebound.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends and announces only the new last slot.
     */
    public void addData(CategoryBean categoryBean) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(categoryBean);
        notifyItemInserted(mList.size() - 1);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private AutoResizeTextView tv_name;
        private ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (AutoResizeTextView) itemView.findViewById(R.id.tv_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public boolean isNeedDrag() {
        return needDrag;
    }

    /**
     * Does not rebind, so rows keep their current look until the adapter is notified.
     */
    public void setNeedDrag(boolean needDrag) {
        this.needDrag = needDrag;
    }

    /**
     * Optional; the delete click checks for null before calling it.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
