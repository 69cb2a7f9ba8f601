// Stand-in for com.wangjing.recyclerview_drag (not served by any registry here): only the members this app calls.
package com.wangjing.recyclerview_drag.touch;

public interface OnItemMoveListener {
    /**
     * @return true if the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
