/*
 * Shows the calculator's stored memory values (VarData) as RecyclerView rows, each with clear, M+,
 * M−, select, set-variable, copy and result-dialog buttons. onBindViewHolder formats the item with
 * GetSpannableResult, resets the recycled row with UpdateHolderBefore, then fills exactly one
 * display view with UpdateHolderAfter, depending on canReorder. The adapter edits the list it was
 * given directly. Every edit (MC, M+, M−, swipe dismiss, drag move) rewrites the whole list to
 * preferences under "MemoryHistory". M+ and M− combine each entry with the value last passed to
 * setResult. Drag-and-drop reorders the list, and the drop callback schedules a full refresh so
 * that row numbers and button positions match the new order.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperAdapter;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperViewHolder;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.OnDropListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The row view holder also receives drag and swipe events through ItemTouchHelperAdapter, which
 * maps them to onItemMove and onItemDismiss.
 */
public class MemoryListAdapter extends RecyclerView.Adapter<MemoryListAdapter.ItemViewHolder > implements
        ItemTouchHelperAdapter {
    private final Context context;
    /**
     * This is the caller's list object, not a copy, so every remove, set and swap here also
     * changes the caller's data.
     */
    private final ArrayList<VarData> mItems;
    /**
     * Operand for M+ and M−, starting at zero. If it is set to null, UpdateHolderBefore disables
     * both buttons on every row.
     */
    private BigComplex result  = BigComplexMath.BIG_COMPLEX_ZERO;

    private SelectItemXOnListInterface selectItemListener = null;
    private OnItemRemovedListener itemRemovedListener = null;
    private AdapterCallback callback;
    /**
     * In reorder mode rows show a plain TextView and the reorder marker. Otherwise they show the
     * scrollable expression view.
     */
    public boolean canReorder = false;

    /**
     * Cleared the first time a bind finds NO_POSITION. Nothing in this class sets it back, so
     * every later bind returns early.
     */
    private boolean isValidState = true;

    /**
     * Throws ClassCastException unless the context implements AdapterCallback, so callback is
     * never null after construction.
     */
    public MemoryListAdapter(Context context,  ArrayList<VarData> mItems) {
        this.context = context;
        this.mItems = mItems;
        if (context instanceof AdapterCallback) {
            callback = (AdapterCallback) context;
        } else {
            throw new ClassCastException("Context must implement AdapterCallback");
        }
    }

    /**
     * Starts from the shared formatted string. DMS/DM items and POLAR items then get their own
     * operator highlighting, and other formats are returned unchanged.
     */
    private Spanned GetSpannableResult(int position){
        Spanned sp = Formatting.getFinalFormattedValueToString(mItems.get(position));
        if (mItems.get(position).resultFormatType == ResultFormatType.DMS || mItems.get(position).resultFormatType == ResultFormatType.DM ) {
            sp = DMS.HighlightsOperators(sp);
        }else if ( mItems.get(position).resultFormatType == ResultFormatType.POLAR){
            sp = Polar.HighlightsOperators(sp);
        }
        return sp;
    }

    /**
     * Makes exactly one of the two display views visible: the scrollable view inside LinearGroup4
     * when not reordering, txtValue when reordering.
     */
    private void UpdateHolderAfter( ItemViewHolder holder, Spanned sp){
        if (!canReorder) {
            holder.LinearGroup4.setVisibility(View.VISIBLE);
            holder.txtValue.setVisibility(View.GONE);
            holder.scrollableTextView.setExpression(sp);
        }else {
            holder.txtValue.setVisibility(View.VISIBLE);
            holder.LinearGroup4.setVisibility(View.GONE);
            holder.txtValue.setText(sp);
        }
    }
    /**
     * Resets state that a recycled row may carry. M+/M− are disabled when result is null, or when
     * the item's base is not DEC and result is complex. For example, a HEX item with result 2+3i
     * gets disabled buttons, while a DEC item with the same result keeps them enabled.
     */
    private void UpdateHolderBefore( ItemViewHolder holder, int position){
        boolean complex = result == null || (mItems.get(position).baseType != BaseTypes.DEC && result.isComplex());
        holder.btnMPLus.setEnabled(!complex);
        holder.btnMMinus.setEnabled(holder.btnMPLus.isEnabled());
        holder.btnSetVar.setEnabled(true);

        // Both views are hidden here and the active one is cleared, so UpdateHolderAfter alone
        // decides what becomes visible.
        holder.LinearGroup4.setVisibility(View.GONE);
        holder.txtValue.setVisibility(View.GONE);
        if (!canReorder) {
            holder.scrollableTextView.setExpression("");
        }else{
            holder.txtValue.setText("");
        }

        // The visible index is 1-based, so position 0 shows "1".
        holder.txtNumerator.setText(String.valueOf(position + 1));
        holder.txtReorder.setVisibility(canReorder ? View.VISIBLE : View.GONE);
        holder.layoutGroup.setBackgroundResource(R.drawable.card_left_rect);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder( final ItemViewHolder holder, int position) {
        if (!isValidState) {
            return;
        }
        // pos is captured by every click listener below, so it is the index at bind time. The
        // range rebinds after a removal, and the refresh after a drop, keep those captured values
        // current.
        final int pos = holder.getAbsoluteAdapterPosition();
        // A holder with no adapter position is reported once through the callback, and further
        // binding is then switched off.
        if (pos == RecyclerView.NO_POSITION) {
            if (callback != null) {
                callback.onInvalidPosition();
                isValidState = false;
            }
            return;
        }
        // Called from onItemClear when a drag ends. The notifyDataSetChanged is posted to the
        // current thread's looper rather than run inside the touch callback, so it happens
        // afterwards. It rebinds every row with its new number and pos.
        holder.setOnDropListener(new OnDropListener() {
            @Override
            public void onDrop(RecyclerView.ViewHolder myviewHolder) {
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                };
                handler.post(r);
            }
        });

        holder.txtNumerator.setTag("");

        Spanned sp = GetSpannableResult(pos);

        UpdateHolderBefore(holder, pos);

        UpdateHolderAfter(holder,  sp);


        holder.btnMC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After the removal, the rebind range covers the rows that moved up. For example,
                // removing index 2 of 5 leaves 4 items and rebinds positions 2 and 3, which then
                // get new numbers and captured positions.
                if (!mItems.isEmpty()) {
                    mItems.remove(pos);
                    notifyItemRemoved(pos);
                    notifyItemRangeChanged(pos, getItemCount() - pos);
                    //Store to Preferences
                    Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(mItems));

                    // The list is saved before the listener runs, so the listener sees the
                    // persisted state.
                    if (itemRemovedListener != null)
                        itemRemovedListener.onItemRemoved();
                }
            }
        });

        holder.btnMPLus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parse path depends on the item's format, and only DEC items use the polar or
                // DMS paths. Polar values go to rectangular form using the item's angle unit, have
                // result added, and are converted back to polar text. DMS/DM values go the same
                // way through DMS.fromDMS/toDMS. Everything else is parsed as a decimal
                // BigComplex, added, and passed through toFixedRoundingIssue.
                try {
                    BigComplex res0;
                    // item is the same object that is stored in the list, so assigning item.value
                    // changes the entry immediately. That is why the overflow branch below writes
                    // the old value back.
                    VarData item  = mItems.get(pos);
                    String value = mItems.get(pos).value;

                    if (mItems.get(pos).resultFormatType == ResultFormatType.POLAR && mItems.get(pos).baseType == BaseTypes.DEC) {
                        Polar polar = Polar.valueOf(value);
                        if (polar == null) {
                            // An entry that cannot be parsed is left unchanged, with no message
                            // and no save.
                            return;
                        }
                        BigComplex complex = Polar.fromPolar(polar, mItems.get(pos).angleUnit);
                        res0 = complex.add(result);
                        polar = Polar.toPolar(res0);
                        item.value = polar.toString(DecimalFormatType.native_number);

                    } else if ((mItems.get(pos).resultFormatType == ResultFormatType.DMS || mItems.get(pos).resultFormatType == ResultFormatType.DM) && mItems.get(pos).baseType == BaseTypes.DEC) {
                        DMS dms = DMS.valueOf(value);
                        if (dms == null) {
                            return;
                        }
                        res0 = DMS.fromDMS(dms).add(result);
                        dms = DMS.toDMS(res0, true);
                        item.value = dms.toString(DecimalFormatType.native_number);
                    } else {
                        res0 = BigComplex.valueOf(value, BaseTypes.DEC);
                        if (res0 == null) {
                            return;
                        }
                        res0 = BigComplexMath.toFixedRoundingIssue(res0.add( result));
                        item.value = res0.toString(DecimalFormatType.native_number, 200);
                    }
                    // For a non-DEC base, only the truncated real part of the new value is checked
                    // against that base's overflow limit. On overflow the original text is
                    // restored, a message is shown, and nothing is saved or rebound.
                    if (mItems.get(pos).baseType != BaseTypes.DEC) {
                        BigInteger bigint = res0.re().truncate().toBigInteger();
                        if (PreferencesKeeper.bigNBase.Base(mItems.get(pos).baseType).isNumberOverflow(bigint.abs(), true)) {
                            item.value = value;
                            AppHandler.notifyMessage(context, BasesHandler.getOVERFLOW_EXCEPTION());
                            return;
                        }
                    }
                    item.baseType = mItems.get(pos).baseType;
                    // Once the new value is accepted, the list is saved and only this row is
                    // rebound, which shows the new text.
                    mItems.set(pos, item);
                    Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(mItems));
                    notifyItemChanged(pos);

                } catch (Exception ignored) {
                    // Every exception from parsing or arithmetic is reported with the overflow
                    // message.
                    AppHandler.notifyMessage(context, BasesHandler.getOVERFLOW_EXCEPTION());
                }
            }
        });


        // Same steps as M+, except that result is subtracted from the stored value (entry −
        // result).
        holder.btnMMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BigComplex res0 ;
                    VarData item  = mItems.get(pos);
                    String value = mItems.get(pos).value;

                    if (mItems.get(pos).resultFormatType == ResultFormatType.POLAR && mItems.get(pos).baseType == BaseTypes.DEC) {
                        Polar polar = Polar.valueOf(value);
                        if (polar == null) {
                            return;
                        }
                        BigComplex complex = Polar.fromPolar(polar, mItems.get(pos).angleUnit);
                        res0 = complex.subtract( result);
                        polar = Polar.toPolar(res0);
                        item.value = polar.toString(DecimalFormatType.native_number);

                    } else if ((mItems.get(pos).resultFormatType == ResultFormatType.DMS || mItems.get(pos).resultFormatType == ResultFormatType.DM) && mItems.get(pos).baseType == BaseTypes.DEC) {
                        DMS dms = DMS.valueOf(value);
                        if (dms == null) {
                            return;
                        }
                        res0 = DMS.fromDMS(dms).subtract( result);
                        dms = DMS.toDMS(res0, true);
                        item.value = dms.toString(DecimalFormatType.native_number);
                    } else {
                        res0 = BigComplex.valueOf(value, BaseTypes.DEC);
                        if (res0 == null) {
                            return;
                        }
                        res0 =BigComplexMath.toFixedRoundingIssue(res0.subtract( result));
                        item.value = res0.toString(DecimalFormatType.native_number, 200);
                    }
                    if (mItems.get(pos).baseType != BaseTypes.DEC) {
                        BigInteger bigint = res0.re().truncate().toBigInteger();
                        if (PreferencesKeeper.bigNBase.Base(mItems.get(pos).baseType).isNumberOverflow(bigint.abs(), true)) {
                            item.value = value;
                            AppHandler.notifyMessage(context, BasesHandler.getOVERFLOW_EXCEPTION());
                            return;
                        }
                    }
                    item.baseType = mItems.get(pos).baseType;
                    mItems.set(pos, item);
                    Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(mItems));
                    notifyItemChanged(pos);

                } catch (Exception ignored) {
                    AppHandler.notifyMessage(context, BasesHandler.getOVERFLOW_EXCEPTION());
                }
            }
        });

        // Select, set-variable and the result dialog all pass the item and its position to the
        // listener, differing only in the DialogResultCommand. Without a listener they do nothing.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.OnItemSelected(mItems.get(pos), pos,null, DialogResultCommand.selected);
            }
        });

        holder.btnSetVar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.OnItemSelected(mItems.get(pos), pos, null, DialogResultCommand.setVar);
            }
        });

        // For DEC items, the copied text is the stored value with every 'J', 'K' and 'L' character
        // removed. For other bases, the stored decimal value is parsed, its real part is
        // truncated, and the result is written as a string in the item's base.
        holder.btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable hides the result field inside this listener.
                boolean result;
                try {
                    BigComplex res0;
                    String value = mItems.get(pos).value;
                    BaseTypes base = mItems.get(pos).baseType;

                    String result_copy_data;
                    if (base == BaseTypes.DEC) {
                        result_copy_data = value.replace( String.valueOf('J'), "");
                        result_copy_data = result_copy_data.replace( String.valueOf('K'), "");
                        result_copy_data = result_copy_data.replace( String.valueOf('L'), "");
                    } else {
                        res0 = BigComplex.valueOf(mItems.get(pos).value, BaseTypes.DEC);
                        if (res0 == null) {
                            // Throwing here sends an unparsable value to the same "Data cannot be
                            // copied!" message as any other failure.
                            throw new Exception("");
                        }
                        BigInteger bigint = res0.re().truncate().toBigInteger();

                        result_copy_data = PreferencesKeeper.bigNBase.Base(base).toNBaseString(bigint, base);
                    }
                    result =GraphicsHandler.copyToClipBoard(context ,result_copy_data );
                } catch (Exception ex) {
                    AppHandler.notifyMessage(context , "Data cannot be copied!");
                    return;
                }
                try {
                    // The message reports the boolean returned by copyToClipBoard.
                    if (result)
                        AppHandler.notifyMessage(context ,"Data copied");
                    else
                        AppHandler.notifyMessage(context , "Data cannot be copied!");
                } catch (Exception ignored) {
                    AppHandler.notifyMessage(context , "Data cannot be copied!");
                }
            }
        });

        holder.btn_result_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.OnItemSelected(mItems.get(pos), pos,null,  DialogResultCommand.result_dialog);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, because RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.memory_listview_row, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Handles a swipe dismiss with the same steps as the MC button: remove, rebind the following
     * rows, save, then notify the listener.
     */
    @Override public void onItemDismiss(int position) {

        mItems.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
        Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(mItems));
        if (itemRemovedListener != null)
            itemRemovedListener.onItemRemoved();
    }


    /**
     * Called for each step of a drag, so the list is saved on every swap. Row numbers stay stale
     * until the drop refresh rebinds them.
     */
    @Override public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mItems, fromPosition, toPosition);
        Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(mItems));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }



    // Provide a reference to the views for each data item
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        /**
         * Both LinearGroup4 (wrapping the scrollable view) and txtValue are kept because
         * UpdateHolderAfter switches between them.
         */
        public LinearLayout LinearGroup4, layoutGroup;
        public TextView txtValue, txtNumerator, txtReorder;
        public Button btnSelect, btnMPLus, btnMMinus, btnSetVar, btn_copy, btn_result_dialog;
        public ImageButton btnMC;
        public ScrollableTextView scrollableTextView;
        /**
         * Set on every bind, so it always refers to the adapter's refresh-after-drop action.
         */
        private OnDropListener mDropListener;


        public ItemViewHolder(View viewItem) {
            super(viewItem);
            LinearGroup4 = viewItem.findViewById(R.id.LinearGroup4);
            layoutGroup = viewItem.findViewById(R.id.layoutGroup);
            scrollableTextView = viewItem.findViewById(R.id.txtScrollableView);
            txtValue = viewItem.findViewById(R.id.txtValue);
            txtNumerator = viewItem.findViewById(R.id.txtNumrator);
            txtReorder = viewItem.findViewById(R.id.txtReorder);
            btnSelect = viewItem.findViewById(R.id.btnSelect);
            btnMC = viewItem.findViewById(R.id.btnMC);
            btnMPLus = viewItem.findViewById(R.id.btnVarSet);
            btnMMinus = viewItem.findViewById(R.id.btnM_Minus);
            btnSetVar = viewItem.findViewById(R.id.btnM_setVar);
            btn_copy = viewItem.findViewById(R.id.btn_copy);
            btn_result_dialog = viewItem.findViewById(R.id.btn_result_dialog);
            // When the symbols font is loaded, it is applied to both display views, and the copy
            // and result-dialog buttons are relabelled with single characters drawn in that font.
            if (MainActivity.tfSymbolsFont != null) {
                scrollableTextView.setTypeFace(MainActivity.tfSymbolsFont);
                txtValue.setTypeface(MainActivity.tfSymbolsFont);
                btn_result_dialog.setText(String.valueOf('\u0245'));
                btn_result_dialog.setTypeface(MainActivity.tfSymbolsFont);
                btn_copy.setText(String.valueOf('\u021a'));
                btn_copy.setTypeface(MainActivity.tfSymbolsFont);
            }
        }

        public void setOnDropListener(OnDropListener ml) {
            mDropListener = ml;
        }

        /**
         * Runs when a drag or swipe ends. It restores the normal row background and card shape,
         * then fires the drop listener, which triggers the full refresh.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
            //layout
            LinearLayout lay = itemView.findViewById(R.id.layoutGroup);
            if (lay != null) {
                lay.setBackgroundResource(R.drawable.card_left_rect);
            }
            if (mDropListener != null)
                mDropListener.onDrop(this);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
            //layout
            LinearLayout lay = itemView.findViewById(R.id.layoutGroup);
            if (lay != null) {
                lay.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
            }
            itemView.setAlpha(0.75f);
        }
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.itemRemovedListener= listener;
    }


    public void setOnSelectItem(SelectItemXOnListInterface listener) {
        this.selectItemListener= listener;
    }

    /**
     * Only stores the value. Button enabling based on it is updated the next time each row is
     * bound.
     */
    public void setResult(BigComplex result) {
        this.result = result;
    }

}
