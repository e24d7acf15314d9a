/*
 * Connects RecyclerView touch gestures to an adapter and its view holders. ItemTouchHelper asks
 * getMovementFlags which drags and swipes a row allows, then reports drag steps to onMove and
 * finished swipes to onSwiped, and both pass positions on to the ItemTouchHelperAdapter. The start
 * of a gesture reaches holders that implement ItemTouchHelperViewHolder through onSelectedChanged,
 * and the end reaches them through clearView. While a row is being swiped, onChildDraw moves and
 * fades it by hand, and clearView sets its opacity back to full.
 */
package com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opacity that clearView restores after onChildDraw has faded a swiped row.
     */
    public static final float ALPHA_FULL = 1.0f;

    /**
     * Gets every move and dismissal; it is set once in the constructor and never replaced.
     */
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts a drag, so rows need no separate drag handle.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is on for every row, but getMovementFlags still gives grids no swipe directions,
        // so grid rows cannot be swiped.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        RecyclerView.LayoutManager currentLayoutManager = recyclerView.getLayoutManager();

        // Grids can be dragged in every direction but not swiped; lists drag vertically and swipe sideways
        if (currentLayoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP |
                    ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // A drop over a row of another view type is refused; returning false tells the helper no
        // swap took place, so rows only trade places with rows of the same type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The adapter must really move the item and notify the change; returning true makes the
        // helper treat the target position as the row's new place.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Runs once the swipe has finished; the adapter is expected to remove the item at this
        // position.
        mAdapter.onItemDismiss(viewHolder.getAbsoluteAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state the helper passes no holder, so only the start of a drag or swipe
        // reaches the holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;

                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // onChildDraw sets alpha straight on the view during a swipe, and views are recycled, so a
        // row left faded would show up faded when it is reused.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;

            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped away
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The swipe branch never calls super, so the row must be translated here or it would
            // not follow the finger.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and any other state use the default drawing, which offsets the view by dX and
            // dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
