// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter that inflates one layout per row and hands each item to convert. Load-more has no
 * footer: when the last row binds while load-more is on and not ended, onLoadMoreRequested is
 * posted once, and not again until loadMoreComplete() or a new data set.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        convert(holder, getItem(position));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        if (position == getItemCount() - 1 && mRequestLoadMoreListener != null
                && mLoadMoreEnable && !mLoadMoreEnd && !mLoading) {
            mLoading = true;
            // Posted, so the listener may change the data outside of this layout pass.
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            };
            if (mRecyclerView != null) {
                mRecyclerView.post(request);
            } else {
                new Handler(Looper.getMainLooper()).post(request);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts data rows only; BaseRecyclerViewAdapterHelper also counts header, footer and
        // load-more views, so here a position is always a data index.
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces the rows; a new first page also resets the load-more state.
     */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadMoreEnd = false;
    }

    /**
     * Turns load-more off, then on again after the next layout if the rows overflow the list.
     */
    public void disableLoadMoreIfNotFullPage() {
        mLoadMoreEnable = false;
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    mLoadMoreEnable = true;
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) manager;
                mLoadMoreEnable = getItemCount() > 0
                        && (lm.findFirstCompletelyVisibleItemPosition() != 0
                        || lm.findLastCompletelyVisibleItemPosition() != getItemCount() - 1);
            }
        });
    }

    /**
     * The requested page has arrived; the next bind of the last row may ask again.
     */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * There is nothing more to load until new data is set.
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
