/*
 * Fills a list row for each parameter with its symbol and formatted value, dimming rows whose
 * stored string is exactly "0". Row views are reused, and the two text views are kept in a
 * ViewHolder stored as the view's tag, so they are looked up only once.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.ArrayList;

public class SetInVarListAdapter extends ArrayAdapter<VarData> {

    private final LayoutInflater inflater;
    private final ArrayList<VarData> data;

    /**
     * The context is cast to Activity to get its inflater, so a non-Activity context throws
     * ClassCastException.
     */
    public SetInVarListAdapter(Context context, int resource, ArrayList<VarData> vars) {
        super(context, resource, vars);
        this.inflater = ((Activity) context).getLayoutInflater();
        this.data = vars;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VarData getItem(int position) {
        return data.get(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        // A new view gets its holder and fonts once; a reused view takes its holder back from the
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.set_in_var_listview_row, parent, false);
            holder = new ViewHolder();

            holder.txtResultRe = view.findViewById(R.id.txtResultRe);
            holder.txtVarValue = view.findViewById(R.id.txtVarValue);
            holder.txtResultRe.setTypeface(MainActivity.tfSymbolsFont);
            holder.txtVarValue.setTypeface(MainActivity.tfSymbolsFont);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //test if value isn't zero
        if (!data.get(position).value.equals("0")) {
            holder.txtResultRe.setBackgroundResource(R.drawable.vars_background);
            holder.txtVarValue.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
        } else {
            holder.txtResultRe.setBackgroundResource(R.drawable.vars_background_disable);
            holder.txtVarValue.setTextColor(PreferencesKeeper.color_scheme_textcolor_disable);
        }

        // Uses the same formatter as the parameter list, without the DMS or polar operator
        // highlighting.
        Spanned finalString = Formatting.getFinalFormattedValueToString(data.get(position));

        holder.txtResultRe.setText(data.get(position).symbol.toString());
        holder.txtVarValue.setText(finalString);

        return view;
    }

    public static class ViewHolder {
        public AppCompatTextView txtResultRe;
        public AppCompatTextView txtVarValue;
    }
}
