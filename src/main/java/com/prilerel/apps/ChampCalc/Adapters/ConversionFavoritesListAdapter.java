/*
 * Shows the saved conversion favorites. Each favorite is a string that AppHandler parses into
 * three ints: group, source unit and target unit. For each one the row shows the labels from
 * ConversionsActivity and, when the static value2Convert is set, the converted value. Rows can
 * have their direction swapped, be dragged to a new order or be swiped away, and each of these
 * edits to mItems is written back with Preferences.storeData under "ConversionFavorites".
 * Selections leave through SelectItemXOnListInterface, from the card or the popup menu, and
 * removals through OnItemRemovedListener. value2Convert and value_font_size are static, so
 * constructing another adapter overwrites them for every instance.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.ConversionsActivity;
import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.Conversions.ConvData;
import com.prilerel.apps.ChampCalc.Models.Conversions.ConversionCalculations;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.PopupItemsMode;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperAdapter;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperViewHolder;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.OnDropListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class ConversionFavoritesListAdapter extends RecyclerView.Adapter<ConversionFavoritesListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

	/**
	 * Set by the constructor and read by each ItemViewHolder constructor, so the size in effect is
	 * the one from the most recently built adapter.
	 */
	public static int value_font_size;
    private final Context context;
    /**
     * Shared by all instances and read by getCalculated. When it is null, every row hides its
     * value.
     */
    public static BigDecimal value2Convert;
    public PopupMenu popup;
    /**
     * Read only in onBindViewHolder, so changing it shows on rows only after they are rebound.
     */
    public boolean canReorder=false;
    /**
     * The caller's list itself, not a copy, so reordering, swapping and removing here also change
     * the caller's list.
     */
    private final ArrayList<String> mItems;
    private SelectItemXOnListInterface selectItemListener = null;
    private OnItemRemovedListener itemRemovedListener = null;

    public ConversionFavoritesListAdapter(Context context, BigDecimal value2Convert, ArrayList<String> mData) {

        this.context = context;
        this.mItems = mData;
        ConversionFavoritesListAdapter.value2Convert = value2Convert;
        value_font_size = (int)(float)context.getResources().getDimensionPixelSize(R.dimen.textSize_dialogValuesBig);
    }

    /**
     * Parses a favorite string into three ints (index 0 group, 1 source, 2 target) and looks up
     * both units. It returns the source ConvData with convertedValue set to value2Convert
     * expressed in the target unit, or null when parsing fails or either unit is not found.
     * convertedValue is null when value2Convert is null.
     */
    private ConvData getCalculated (String cnvType) {
        int[] cnvTypes;
        cnvTypes = AppHandler.parseStringToIntArray(cnvType,3);
        if (cnvTypes == null) return null;

        ConvData convDataFrom = ConversionsActivity.getConvData(cnvTypes[0], cnvTypes[1]);
        ConvData convDataTo = ConversionsActivity.getConvData(cnvTypes[0], cnvTypes[2]);
        if (convDataFrom == null || convDataTo == null) return null;

        convDataFrom.convertedValue = value2Convert == null ?
                null : ConversionCalculations.convert(value2Convert, convDataFrom, convDataTo);
        return convDataFrom;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i) {

        final ConvData convData;

        // The position is taken from the holder rather than from i. Every listener below captures
        // it, so a click acts on the index the row had when it was bound; the drop rebind
        // refreshes these after a drag.
        final int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        holder.setOnDropListener(new OnDropListener() {

            @Override
            public void onDrop(RecyclerView.ViewHolder viewHolder) {
                // Posting runs the full rebind on a later pass of this thread's looper instead of
                // inside the drag callback. That rebind renumbers every row and refreshes the
                // positions the listeners captured after Collections.swap moves.
                new Handler().post(new Runnable()
                {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });

        String[] convData0 = ConversionsActivity.getFavoriteData(mItems.get(position));
        // A favorite must resolve to exactly three labels (group, from, to). Otherwise the row is
        // cleared, its click handlers are removed and binding stops here.
        if (convData0 == null || convData0.length != 3) {
            holder.textGroupName.setText("");
            holder.textFrom.setText("");
            holder.textTo.setText("");
            holder.value.setVisibility(View.GONE);
            holder.popup_menu.setOnClickListener(null);
            holder.btnReplace.setOnClickListener(null);
            holder.LinearGroup4.setOnClickListener(null);
            return;
        }

        // Numbers are 1-based, so the row at position 0 shows "1".
        holder.txtNumerator.setText(String.valueOf(position + 1));
        holder.textGroupName.setText(convData0[0]);
        holder.textFrom.setText(convData0[1]);
        holder.textTo.setText(convData0[2]);
        holder.txtReorder.setVisibility(canReorder ? View.VISIBLE : View.GONE);
        holder.layoutGroup.setBackgroundColor(PreferencesKeeper.color_scheme_card_margins_backcolor);
        holder.textGroupName.setTextColor(PreferencesKeeper.color_scheme_button_2_backcolor);
        holder.textFrom.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
        holder.textTo.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
        // The value is hidden by default and shown only when both the input value and a resolved
        // conversion exist.
        holder.value.setVisibility(View.GONE);

        // Computed once per bind and captured by the popup listener, whereas the card click
        // recomputes at click time.
        convData = getCalculated(mItems.get(position));
        if (value2Convert != null && convData != null) {

            // The real result is wrapped as a complex number with a zero imaginary part and
            // formatted in decimal using the user's number format and trailing-zero setting.
            Spanned value = Formatting.getFinalFormattedValue(new BigComplex
                            (convData.convertedValue, BigComplexMath.APFLOAT_ZERO), -1, false, false, null, PreferencesKeeper.calculator_number_format,
                    PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, AngleUnit.DEG, null, false);
            holder.value.setExpression(value);
            holder.value.setVisibility(View.VISIBLE);
        }

        holder.popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 1001 is also the code that the card click passes to the listener.
                PopupItemsMode pim = new PopupItemsMode(true,
                        true, true,
                        true,
                        false,
                        true, 1001, true);

                // The menu returned is kept in the public popup field. It receives the value's
                // TextView together with the bound ConvData.
                popup = AppHandler.showPopupMenu((Activity)context,
                        view, position, null, convData,
                        false,
                        false,
                        holder.value.getTextView(), pim,
                        selectItemListener);
            }
        });

        // Swaps the conversion direction. Parsed [g, a, b] becomes [g, b, a], keeping the group at
        // index 0, is serialised back into the list and persisted, and only this row is rebound.
        holder.btnReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cnvType = mItems.get(position);
                if (cnvType == null) return;
                int[] cnvTypes;
                cnvTypes = AppHandler.parseStringToIntArray(cnvType,3);
                if (cnvTypes == null) return;

                int z = cnvTypes[1];
                cnvTypes[1] = cnvTypes[2];
                cnvTypes[2] = z;

                String str = AppHandler.parseIntArrayToString(cnvTypes);
                mItems.set(position, str);
                notifyItemChanged(position);
                Preferences.storeData(context, "ConversionFavorites", mItems);
            }
        });

        //clicking the card reports the recalculated favorite to the listener
        holder.LinearGroup4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recomputed on each click so it uses the current value2Convert. If the favorite
                // no longer parses or resolves, the listener receives null.
                final ConvData convData = getCalculated(mItems.get(position));

                if (selectItemListener !=null) selectItemListener.OnItemSelected(convData, position ,
                        1001, DialogResultCommand.selected);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated without attaching, because RecyclerView adds the row view itself.
        View mainGroup = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.conversion_favorite_listview_row, viewGroup, false);

        return new ItemViewHolder(mainGroup);
    }

    @Override
    public void onItemDismiss(int position) {
        // As in removeItem, later rows are rebound. Persisting follows the notification, and
        // the listener is told last.
        mItems.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from position to the end so that their 1-based numbers and captured
        // positions shift down.
        notifyItemRangeChanged(position, getItemCount() - position);
        Preferences.storeData(context, "ConversionFavorites", mItems);
        if (itemRemovedListener !=null) itemRemovedListener.onItemRemoved();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Exchanges the two entries and persists the list before notifying. Row numbers stay stale
        // until the drop triggers the posted full rebind.
        Collections.swap(mItems, fromPosition, toPosition);
        Preferences.storeData(context, "ConversionFavorites", mItems);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    //Remove an item from the list and store the remaining favorites
    public boolean removeItem(int position) {

        // An out-of-range position returns false and leaves the list untouched. An exception
        // thrown after the remove also returns false, even though the item is already gone.
        if (position >= 0 && position < getItemCount()) {
            try {

                mItems.remove(position);
                notifyItemRemoved(position);
                // Example: with 5 items, removing index 1 leaves 4, so the range is (1, 3),
                // covering the rows that moved up.
                notifyItemRangeChanged(position, getItemCount() - position);
                Preferences.storeData(context, "ConversionFavorites", mItems);
                if (itemRemovedListener !=null) itemRemovedListener.onItemRemoved();
            } catch (Exception ex) {

                return false;
            }
            return true;
        }
        return false;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        itemRemovedListener = listener;
    }

    public void setOnSelectItem(SelectItemXOnListInterface listener) {
        selectItemListener = listener;
    }

    /**
     * Caches the row's views and provides drag feedback. onItemSelected highlights and dims the
     * row while it is held, and onItemClear restores the card colour and then fires the drop
     * listener that the adapter set during binding.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public LinearLayout LinearGroup4;
        public LinearLayout layoutGroup;
        public TextView textGroupName;
        public TextView textFrom;
        public TextView textTo;
        public TextView txtNumerator;
        public TextView txtReorder;
        public ImageButton popup_menu;
        public ImageButton btnReplace;
        private OnDropListener mDropListener;
        public ScrollableTextView value;

        public ItemViewHolder(View itemView) {
            super(itemView);

            LinearGroup4 = itemView.findViewById(R.id.LinearGroup4);
            layoutGroup = itemView.findViewById(R.id.layoutGroup);
            textGroupName = itemView.findViewById(R.id.textGroupName);
            textFrom = itemView.findViewById(R.id.textFrom);
            textTo = itemView.findViewById(R.id.textTo);
            txtNumerator = itemView.findViewById(R.id.txtNumrator);
            txtReorder= itemView.findViewById(R.id.txtReorder);
            popup_menu = itemView.findViewById(R.id.popup_menu);
            btnReplace = itemView.findViewById(R.id.btnReplace);
            value = itemView.findViewById(R.id.scrollConvListItem_Valueq);
            value.setTypeFace(MainActivity.tfSymbolsFont);
            value.setTextColor(PreferencesKeeper.color_scheme_textcolor_3);
            // The static size from the adapter constructor.
            value.setFontSize(value_font_size);

        }

        @Override
        public void onItemClear() {

            // A background of 0 makes the row transparent again, and the card margin colour is put
            // back on layoutGroup.
            itemView.setBackgroundColor(0);
            LinearLayout layoutGroup = itemView.findViewById(R.id.layoutGroup);
            if (layoutGroup != null)
                layoutGroup.setBackgroundColor(PreferencesKeeper.color_scheme_card_margins_backcolor);
            // Calls the adapter's drop listener, which posts a full rebind.
            if (mDropListener!=null) mDropListener.onDrop(this);
        }

        @Override
        public void onItemSelected() {

            itemView.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
            LinearLayout layoutGroup = itemView.findViewById(R.id.layoutGroup);
            if (layoutGroup != null)
                layoutGroup.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
            // The held row is dimmed to 75% opacity while it is dragged.
            itemView.setAlpha(.75f);
        }

        public void setOnDropListener(OnDropListener listener) {
            mDropListener = listener;
        }
    }
}
