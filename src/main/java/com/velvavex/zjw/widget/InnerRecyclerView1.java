package com.velvavex.zjw.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView nested in the home list; NeedIntercepectListener tells whether it needs the touch
 * itself.
 */
public class InnerRecyclerView1 extends RecyclerView {

    /**
     * The views here make no touch decision themselves. isNeed carries that answer to the
     * implementer.
     */
    public interface NeedIntercepectListener {
        void needIntercepect(boolean isNeed);
    }

    public InnerRecyclerView1(Context context) {
        super(context);
    }

    public InnerRecyclerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
