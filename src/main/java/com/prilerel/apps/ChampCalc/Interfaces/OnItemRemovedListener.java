package com.prilerel.apps.ChampCalc.Interfaces;

public interface OnItemRemovedListener {
    /**
     * An item was deleted from the list. The host refreshes what depends on the item count, such
     * as the empty-list tip and the reorder toggle.
     */
    void onItemRemoved();
}
