/*
 * Shows a list of category names for a popup, one text view per CategoryBean. A tap on a name
 * passes that row's position to a listener registered through setOnItemClickListener. addData
 * appends to the same list object the constructor received, so the caller's list grows too.
 */
package com.velvavex.zjw.adapter.popupwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.zixun.CategoryBean;
import com.velvavex.zjw.widget.AutoResizeTextView;

import java.util.List;

public class ZiXunPWMoreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CategoryBean> mList;
    private OnItemClickListener onItemClickListener;

    public ZiXunPWMoreAdapter(Context mContext, List<CategoryBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zixun_pw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CategoryBean bean = mList.get(position);
        viewHolder.tv_name.setText(bean.getName() + "");
        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be registered before the first tap, since it is called without a
                // null check; the position is the one captured when the row was bound.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only the new last slot is announced: a list of 4 becomes 5, and position 4 is reported as
     * inserted.
     */
    public void addData(CategoryBean content) {
        mList.add(content);
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Holds the name view looked up once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AutoResizeTextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (AutoResizeTextView) itemView.findViewById(R.id.tv_name);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
