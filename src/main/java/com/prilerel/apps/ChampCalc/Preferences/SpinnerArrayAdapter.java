/*
 * Turns a list of strings into TextViews for a spinner, building a new view on each call rather
 * than reusing convertView. Text size comes from a dimension resource and colour from
 * PreferencesKeeper. In the dropdown, the entry at selectedItem gets a check mark and bold text,
 * while the others get a space prefix.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.R;

import java.util.List;

public class SpinnerArrayAdapter extends BaseAdapter implements SpinnerAdapter
{
	final private List<String> asr;
	final private Context context;
	/**
	 * Set by the caller; the starting value, -1, matches no position, so no entry is marked.
	 */
	public int selectedItem = -1;
	private final int textSize;

	public SpinnerArrayAdapter(Context context, List<String> asr)
	{
		this.asr = asr;
		this.context = context;
		// getDimension returns pixels, which is why both views set the size with COMPLEX_UNIT_PX.
		this.textSize = (int)context.getResources().getDimension(R.dimen.textSize_dialogValuesMedium);
	}

	public int getCount() {
		return asr.size();
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		TextView txt = new TextView(context);
		// setPadding takes raw pixels, so this spacing does not scale with screen density.
		txt.setPadding(18, 4, 10, 4);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		txt.setBackgroundResource(R.color.card_backcolor);
		txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		txt.setText(asr.get(position));
		txt.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);


		if(position == selectedItem && selectedItem != -1)
		{
			txt.setTypeface(null, Typeface.BOLD);
			txt.setText("✓ " + txt.getText());
		}
		else
		{
			txt.setTypeface(null, Typeface.NORMAL);
			txt.setText("    " + txt.getText());
		}

		return txt;
	}
	public Object getItem(int position){
		return asr.get(position);
	}
	public long getItemId(int position){
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt = new TextView(context);
		txt.setSingleLine(true);
		txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		txt.setPadding(18, 4, 10, 4);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		txt.setText(asr.get(position));
		txt.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
		return txt;
	}
}
