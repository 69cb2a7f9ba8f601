// Stand-in for com.wangjing.recyclerview_drag (not served by any registry here): only the members this app calls.
package com.wangjing.recyclerview_drag.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {
    /**
     * @return ItemTouchHelper direction flags the item may be dragged in, 0 for none
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * @return ItemTouchHelper direction flags the item may be swiped in, 0 for none
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
