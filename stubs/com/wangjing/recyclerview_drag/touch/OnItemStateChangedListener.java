// Stand-in for com.wangjing.recyclerview_drag (not served by any registry here): only the members this app calls.
package com.wangjing.recyclerview_drag.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemStateChangedListener {
    /**
     * @param actionState one of ItemTouchHelper.ACTION_STATE_IDLE, ACTION_STATE_SWIPE, ACTION_STATE_DRAG
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
