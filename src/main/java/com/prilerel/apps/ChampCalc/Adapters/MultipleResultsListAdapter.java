/*
 * Shows a list of Apfloat values, one text row each, using the standard ViewHolder-in-tag reuse.
 * Each value becomes a BigComplex with a zero imaginary part, is formatted with the same width
 * argument as the memory list, has "E" changed to "e", and goes through the HTML exponent
 * formatter before display. The context must be an Activity, because its layout inflater is taken
 * with a cast.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.R;

import java.util.List;

import org.apfloat.Apfloat;

public class MultipleResultsListAdapter extends ArrayAdapter<Apfloat> {

    public static class ViewHolder {
        public AppCompatTextView txtValue;
    }

    private final LayoutInflater inflater;
    private final List<Apfloat> data;

    public MultipleResultsListAdapter(Context context, int resource, List<Apfloat> objects) {
        super(context, resource, objects);
        // Throws ClassCastException if the context is not an Activity.
        inflater = ((Activity)context).getLayoutInflater();
        // Keeps the caller's list, so getCount and getItem always reflect its current contents.
        data = objects;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Apfloat getItem(int position) {
        return data.get(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder cached in the tag only when there is no view to
        // reuse. Reused rows fetch the holder from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.multiple_results_listview_row, parent, false);
            holder = new ViewHolder();
            holder.txtValue = convertView.findViewById(R.id.txtValue);
            holder.txtValue.setTypeface(MainActivity.tfSymbolsFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String res =  new BigComplex(data.get(position), BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 200);
        // Only the capital "E" exponent marker is lowercased before the HTML formatting step.
        res = res.replace("E", String.valueOf('e'));
        Spanned sp = GraphicsHandler.fromHtml(Formatting.getHtmlExpFormatted4Display(res));
        // The symbols font is set again on every bind, so reused rows get it too.
        holder.txtValue.setTypeface(MainActivity.tfSymbolsFont);
        holder.txtValue.setText(sp);
        return convertView;
    }


}
