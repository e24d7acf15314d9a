/*
 * Lists the target units for one source unit. Each row shows the unit's title and symbol and, when
 * fromValue is set, fromValue converted from convDataFrom into that row's unit. The conversion
 * runs in onBindViewHolder and is written into the row's ConvData.convertedValue, so the items in
 * data hold the last value shown. Row taps call a listener reference that the adapter copies into
 * the holder at each bind. The popup button instead passes the adapter's own listener to
 * AppHandler.showPopupMenu.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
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
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConversionToListAdapter extends RecyclerView.Adapter<ConversionToListAdapter.ItemViewHolder> {

    private static final Logger logger = Logger.getLogger(ConversionToListAdapter.class.getName());

    private final Context context;
    private final ArrayList<ConvData> data;
    public PopupMenu popup;
    /**
     * onBindViewHolder reads these on every call, so new values appear only on rows bound
     * afterwards.
     */
    public BigDecimal fromValue;
    public ConvData convDataFrom;
    /**
     * Held per adapter; onBindViewHolder hands it to each ItemViewHolder for use in bind.
     */
    private SelectItemXOnListInterface selectItemListener = null;

    public ConversionToListAdapter(Context context, ArrayList<ConvData> data,
                                   BigDecimal fromValue, ConvData convDataFrom) {
        this.context = context;
        this.data = data;
        this.fromValue = fromValue;
        this.convDataFrom = convDataFrom;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id follows the index, not the unit.
        return position;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i) {
        final int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        // Copied at each bind, so a listener set with setOnSelectItem reaches an existing row only
        // when that row is rebound.
        holder.selectItemListener = selectItemListener;
        holder.bind(data.get(position));

        final ConvData convData = data.get(position);

        holder.title.setText(convData.title);
        holder.symbolText.setText(GraphicsHandler.fromHtml(convData.symbolText));

        if (fromValue != null) {

            // The result is stored in the list item itself, which is also the object the popup
            // button passes on.
            data.get(position).convertedValue = ConversionCalculations.convert(fromValue, convDataFrom, convData);
            Spanned value = Formatting.getFinalFormattedValue(new BigComplex(data.get(position).convertedValue,
                    BigComplexMath.APFLOAT_ZERO), -1, false, false, null, PreferencesKeeper.calculator_number_format,
                    PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, AngleUnit.DEG, null, false);
            holder.value.setExpression(value);
            holder.value.setVisibility(View.VISIBLE);
            holder.popup_menu_button.setVisibility(View.VISIBLE);
        } else {
            holder.value.setExpression("");
            holder.value.setVisibility(View.GONE);
            holder.popup_menu_button.setVisibility(View.GONE);
        }

        holder.popup_menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    PopupItemsMode pim = new PopupItemsMode(true, true, true, true,
                            true, false, true);

                    // Any failure while building the menu is logged at SEVERE, and popup keeps its
                    // previous value.
                    popup = AppHandler.showPopupMenu((Activity) context, view, position,
                            null, data.get(position),
                            false, false, holder.value.getTextView(), pim, selectItemListener);

                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View mainGroup = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.conversions_to_listview_row, viewGroup, false);

        return new ItemViewHolder(mainGroup);
    }

    public void setOnSelectItem(SelectItemXOnListInterface listener) {
        selectItemListener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView symbolText;
        public ScrollableTextView value;
        public ImageButton popup_menu_button;
        private SelectItemXOnListInterface selectItemListener;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.lblConvListItem_Title);
            symbolText = itemView.findViewById(R.id.lblConvListItem_Symbol);
            value = itemView.findViewById(R.id.scrollConvListItem_Valueq);
            value.setTypeFace(MainActivity.tfSymbolsFont);
            popup_menu_button = itemView.findViewById(R.id.popup_menu);
            // Keeps the button from taking focus away from the row.
            popup_menu_button.setFocusable(false);
        }

        /**
         * Registers a row click that reports the item together with the adapter position looked up
         * at click time, a null code and DialogResultCommand.selected.
         */
        public void bind(final ConvData item) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItemListener.OnItemSelected(item, getAdapterPosition(), null, DialogResultCommand.selected);
                }
            });
        }
    }
}
