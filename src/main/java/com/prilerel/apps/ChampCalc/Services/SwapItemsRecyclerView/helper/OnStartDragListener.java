package com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    /**
     * Asks for a drag of this row to start, for example from a drag handle.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
