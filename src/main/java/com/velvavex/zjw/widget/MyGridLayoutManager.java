package com.velvavex.zjw.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that shows all its rows at full height and does not scroll by itself (it sits in a
 * wrap_content list of the channel pop-up).
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling refused, the RecyclerView ignores vertical drags and the
        // enclosing list gets them.
        return false;
    }
}
