/*
 * Shows a list of stored number strings as rows, each with the value formatted as a decimal, a
 * counting-down index and a remove button. getView reuses row views through a ViewHolder kept in
 * the view's tag. The remove button changes the same list given to the constructor, saves it under
 * "StatisticsStack", refreshes the list and then calls the optional removal listener, so callers
 * holding that list see the removal.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.util.ArrayList;

public class StatisticsListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<String> data;

    static public class ViewHolder {
        public ScrollableTextView scrollableTextView;
        public TextView txtNumerator;
        public ImageButton btnRemoveItem;
    }

    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise, since the
     * inflater comes from the Activity.
     */
    public StatisticsListAdapter(Context ctx, int tvResId, ArrayList<String> data) {
        super(ctx, tvResId, data);
        Activity activity = (Activity) ctx;
        inflater = activity.getLayoutInflater();
        this.context = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public String getItem(int nbr) {
        return data.get(nbr);
    }

    // The getView() method is invoked any time something needs to be displayed.
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        //Check to see if list item has been created. If not, inflate it.
        if (view == null) {
            view = inflater.inflate(R.layout.statistic_listview_row, parent, false);
            holder = new ViewHolder();
            holder.scrollableTextView = view.findViewById(R.id.txtScrollableView);
            holder.txtNumerator = view.findViewById(R.id.txtNumrator);
            holder.btnRemoveItem = view.findViewById(R.id.btnRemoveItem);
            // A focusable child inside a ListView row stops the row itself from getting item
            // clicks, so the button is made non-focusable.
            holder.btnRemoveItem.setFocusable(false);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VarData varData = new VarData(null, data.get(position), ResultFormatType.DECIMAL);

        final Spanned str = Formatting.getFinalFormattedValueToString(varData);

        holder.scrollableTextView.setTypeFace(MainActivity.tfSymbolsFont);
        holder.scrollableTextView.setExpression(str);
        // Numbers count down from the size: with 5 items, position 0 shows 5 and position 4 shows
        // 1.
        holder.txtNumerator.setText(String.valueOf(data.size() - position));

        holder.btnRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound; notifyDataSetChanged
                // rebinds every row, so later clicks get fresh positions.
                data.remove(position);
                Preferences.storeData(context, "StatisticsStack", data);
                notifyDataSetChanged();
                // The listener is optional and runs only after the list is saved and refreshed.
                if(onItemRemovedListener != null) onItemRemovedListener.onEvent();
            }
        });

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    public static interface OnItemRemovedListener {
        public void onEvent();
    }

    private OnItemRemovedListener onItemRemovedListener = null;

    public void setOnRemovedItemListener(OnItemRemovedListener onItemRemovedListener){
        this.onItemRemovedListener = onItemRemovedListener;
    }
}
