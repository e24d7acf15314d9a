/*
 * Shows a saved list of expression strings in a RecyclerView, one row each, with a delete button,
 * tap-to-select, and drag-to-reorder and swipe-to-dismiss through ItemTouchHelperAdapter. Each
 * delete, dismiss or move changes the shared list in place and writes the whole list back through
 * Preferences.storeData under the FormulaMemoryHistory name. canReorder switches rows between
 * showing a reorder handle and showing the delete button with a clickable row. The context must
 * implement AdapterCallback; the callback is told once when a bind finds no adapter position, and
 * binding stops after that.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemSelectedListener;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperAdapter;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperViewHolder;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.OnDropListener;

import java.util.ArrayList;
import java.util.Collections;

public class ExpressionListAdapter extends RecyclerView.Adapter<ExpressionListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private final ArrayList<String> mItems;
    private final Context context;
    private AdapterCallback callback;

    private OnItemSelectedListener selectItemListener = null;
    private OnItemRemovedListener itemRemovedListener = null;
    /**
     * Read only in onBindViewHolder, so rows already on screen keep their old mode until they are
     * bound again.
     */
    public boolean canReorder = false;

    /**
     * Set false after an invalid position is reported; no code in this class sets it back, so
     * every later bind does nothing.
     */
    private boolean isValidState = true;

    public ExpressionListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // Held by reference, so removals and swaps here also change the caller's list.
        this.mItems = items;

        if (context instanceof AdapterCallback) {
            this.callback = ((AdapterCallback) context);
        } else {
            throw new ClassCastException("Context must implement AdapterCallback");
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {
        if (isValidState) {

            // The holder's current position is captured as final by the click listeners below, so
            // they act on the row index from the time of this bind.
            final int position = holder.getAbsoluteAdapterPosition();

            if (position != RecyclerView.NO_POSITION) {

                // After a drag ends, the full rebind is posted to the handler so it runs after the
                // current callback, refreshing row numbers and captured positions that
                // notifyItemMoved left unchanged.
                holder.setOnDropListener(new OnDropListener() {
                    @Override
                    public void onDrop(RecyclerView.ViewHolder viewHolder) {
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

                if(MainActivity.tfSymbolsFont!=null) holder.txtFormulaMem.setTypeface(MainActivity.tfSymbolsFont);

                holder.btnDelFMem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // Removes by the position captured at bind time; the full
                        // notifyDataSetChanged then rebinds every row, so the remaining rows get
                        // new numbers and positions.
                        mItems.remove(position);
                        Preferences.storeData(context, AppHandler.getExtDataName("FormulaMemoryHistory"), mItems);
                        notifyDataSetChanged();
                        if (itemRemovedListener != null) {
                            itemRemovedListener.onItemRemoved();
                        }
                    }
                });

                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        if (selectItemListener != null) {
                            selectItemListener.onItemSelected(position);
                        }
                    }
                });

                // String.replace removes every "=" from the stored expression before it is
                // rendered.
                String equ = mItems.get(position).replace("=", "");
                Spannable html = EquationHandler.getSpannableForDisplay(context, equ);
                holder.txtFormulaMem.setText(html);

                // Row numbers are 1-based, so position 0 shows "1".
                holder.txtNumerator.setText(String.valueOf(position + 1));
                holder.txtReorder.setVisibility(canReorder ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift in reorder mode.
                holder.btnDelFMem.setVisibility(canReorder ? View.INVISIBLE : View.VISIBLE);
                holder.linearLayout.setClickable(!canReorder);

            } else {
                // item has been removed
                if (callback != null) {
                    callback.onInvalidPosition();
                    isValidState = false;
                }
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.expression_listview_row, viewGroup, false);

        return new ItemViewHolder(v);
    }

    @Override
    public void onItemDismiss(int position) {
        // Persists the shortened list, then animates only the removed row.
        mItems.remove(position);
        Preferences.storeData(context, AppHandler.getExtDataName("FormulaMemoryHistory"), mItems);
        notifyItemRemoved(position);
        if (itemRemovedListener != null) {
            itemRemovedListener.onItemRemoved();
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // do your dragging logic
        Collections.swap(mItems, fromPosition, toPosition);
        Preferences.storeData(context, AppHandler.getExtDataName("FormulaMemoryHistory"), mItems);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener itemRemovedListener) {
        this.itemRemovedListener = itemRemovedListener;
    }

    public void setOnSelectItem(OnItemSelectedListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    /**
     * Finds the row's views once, and tints linearLayout2 with the display colour from the current
     * colour scheme.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        public LinearLayout linearLayout, linearLayout2, layoutGroup;
        public AppCompatTextView txtFormulaMem;
        public ImageButton btnDelFMem;
        public TextView txtNumerator, txtReorder;

        private OnDropListener mDropListener;

        public ItemViewHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.rootView);
            linearLayout2 = itemView.findViewById(R.id.linearLayout2);
            layoutGroup = itemView.findViewById(R.id.layoutGroup);
            txtFormulaMem = itemView.findViewById(R.id.txtFormulaMem);
            btnDelFMem = itemView.findViewById(R.id.btnDelFMem);
            txtNumerator = itemView.findViewById(R.id.txtNumrator);
            txtReorder = itemView.findViewById(R.id.txtReorder);

            linearLayout2.setBackgroundColor(PreferencesKeeper.color_scheme_displayColor1);
        }

        @Override
        public void onItemSelected() {
            // Marks the row being dragged with the selection colour at 75% opacity.
            itemView.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
            itemView.setAlpha(0.75f);
        }

        @Override
        public void onItemClear() {
            // Clears the row's background colour, then reports the drop so the adapter can rebind
            // its rows.
            itemView.setBackgroundColor(0);
            if (mDropListener != null) {
                mDropListener.onDrop(this);
            }
        }

        public void setOnDropListener(OnDropListener dropListener) {
            this.mDropListener = dropListener;
        }
    }

}
