package com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnDropListener {
    /**
     * A drag of this row ended, so the new order of the list can be saved.
     */
    void onDrop(RecyclerView.ViewHolder viewHolder);
}
