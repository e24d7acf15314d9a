/*
 * Shows each selectable theme as a preview image with a label in a grid. The constructor fills a
 * fixed, ordered list that pairs each Themes value with a preview drawable. getView inflates or
 * reuses a cell, fills its picture and label, and styles it as selected or unselected from the
 * public selectedImage index. ThemesDialog sets that index and reads items back by position.
 * Colours come from static fields on PreferencesKeeper.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;

import java.util.ArrayList;
import java.util.List;

public class ThemeImageAdapter extends BaseAdapter {

    /**
     * Grid position of the highlighted theme. While it is -1, getView leaves the cell background
     * and label styling as they are.
     */
    public int selectedImage = -1;

    /**
     * Insertion order is the grid order, so positions here are the indexes used by selectedImage
     * and by the dialog's lookups.
     */
    private final List<Item> items = new ArrayList();

    private final LayoutInflater inflater;

    public ThemeImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items.add(new Item(Themes.Professional, R.drawable.theme1));
        items.add(new Item(Themes.Professional_2, R.drawable.theme11));
        items.add(new Item(Themes.Classic, R.drawable.theme0));
        items.add(new Item(Themes.Classic_2, R.drawable.theme10));
        items.add(new Item(Themes.Classic_Flat, R.drawable.theme8));
        items.add(new Item(Themes.Professional_Flat, R.drawable.theme9));


        items.add(new Item(Themes.Metallic_Blue, R.drawable.theme3));
        items.add(new Item(Themes.Metallic_Silver, R.drawable.theme6));
        items.add(new Item(Themes.Leather, R.drawable.theme5));
        items.add(new Item(Themes.Black_Leather, R.drawable.theme7));
        items.add(new Item(Themes.Golden_Brown, R.drawable.theme2));
        items.add(new Item(Themes.Wood, R.drawable.theme4));
        items.add(new Item(Themes.Inspire_Flat, R.drawable.theme12));
        items.add(new Item(Themes.Inspire_2_Flat, R.drawable.theme13));

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Uses the drawable resource id as the row id, so ids stay distinct only while no drawable
        // is listed twice.
        return items.get(i).drawableId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        ImageView picture;
        TextView name;

        if (v == null) {
            v = inflater.inflate(R.layout.themes_gridview_item, viewGroup, false);
            // Caches the child views as tags keyed by their own ids, so recycled cells skip
            // findViewById.
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
            v.setTag(R.id.text, v.findViewById(R.id.text));

        }

        picture = (ImageView) v.getTag(R.id.picture);
        name = (TextView) v.getTag(R.id.text);


        Item item = (Item) getItem(position);

        picture.setImageResource(item.drawableId);
        // Turns the enum name into a label, e.g. Inspire_2_Flat becomes "Inspire_2 [Flat]" and
        // then "Inspire 2 [Flat]". The "_Flat" replacement must run first, because removing
        // underscores would stop it matching.
        name.setText(item.name.replace("_Flat"," [Flat]").replace("_", " "));


        // Both branches set the background, label colour, typeface and text colour, because a
        // recycled cell still carries another position's styling.
        if (selectedImage != -1) {
            if (position == selectedImage) {
                v.setBackgroundResource(R.drawable.selected_theme);
                name.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
                name.setTypeface(null, Typeface.BOLD);
                name.setTextColor(PreferencesKeeper.color_scheme_selection_textcolor);

            } else {
                v.setBackgroundResource(R.drawable.unselected_theme);
                name.setBackgroundColor(PreferencesKeeper.color_scheme_card_backcolor);
                name.setTypeface(null, Typeface.NORMAL);
                name.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);

            }
        }

        // Padding is in raw pixels, not dp.
        v.setPadding(15, 15, 15, 15);


        return v;
    }

    public static class Item {
        public final String name;
        public final int drawableId;
        public Themes theme;

        Item(Themes theme, int drawableId) {
            this.theme = theme;
            this.name = theme.name();
            this.drawableId = drawableId;
        }
    }
}
