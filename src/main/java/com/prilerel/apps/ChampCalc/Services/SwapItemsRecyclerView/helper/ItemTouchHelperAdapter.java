package com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper;

/**
 * The adapter side of SimpleItemTouchHelperCallback: it applies drags and swipes to its data.
 */
public interface ItemTouchHelperAdapter {
    /**
     * An item was dragged from one position onto another and has to trade places with it.
     * Returns true when the move was applied.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The item at this position was swiped away and has to be removed.
     */
    void onItemDismiss(int position);
}
