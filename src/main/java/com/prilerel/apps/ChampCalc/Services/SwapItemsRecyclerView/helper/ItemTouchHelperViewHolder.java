package com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper;

/**
 * The view holder side of SimpleItemTouchHelperCallback, so a row can show that it is being moved.
 */
public interface ItemTouchHelperViewHolder {
    /**
     * A drag or swipe of this row started.
     */
    void onItemSelected();

    /**
     * The drag or swipe of this row ended, so the row returns to its normal look.
     */
    void onItemClear();
}
