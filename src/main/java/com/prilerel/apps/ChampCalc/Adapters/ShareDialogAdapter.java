package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

/**
 * Builds share-dialog rows from three parallel arrays of title, icon id and enabled flag, all
 * indexed by position, so each must be at least as long as the titles array. Disabled rows get a
 * dimmer color and take their own clicks.
 */
public class ShareDialogAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    private final String[] text;
    private final Integer[] imageId;
    private final boolean[] enable;

    public ShareDialogAdapter(Activity context, String[] text, Integer[] imageId, boolean[] enable) {
        super(context, R.layout.share_dialog_row, text);
        this.inflater = context.getLayoutInflater();
        this.text = text;
        this.imageId = imageId;
        this.enable = enable;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        // A new row is inflated on every call; the recycled view passed in is ignored.
        View rowView = inflater.inflate(R.layout.share_dialog_row, parent, false);
        TextView txtTitle = rowView.findViewById(R.id.txt);

        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(text[position]);

        imageView.setImageResource(imageId[position]);

        // The same color is used for the title and as the icon's tint, so each row looks uniformly
        // on or off.
        if (!enable[position]) {
            txtTitle.setTextColor(PreferencesKeeper.color_scheme_textcolor_3);
            imageView.setColorFilter(PreferencesKeeper.color_scheme_textcolor_3);
        } else {
            txtTitle.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
            imageView.setColorFilter(PreferencesKeeper.color_scheme_textcolor_1);
        }

        // A clickable, focusable row takes the touch itself, so the list's item-click handling
        // does not get clicks on disabled rows; enabled rows leave clicks to the list.
        rowView.setClickable(!enable[position]);
        rowView.setFocusable(!enable[position]);
        rowView.setLongClickable(!enable[position]);

        return rowView;
    }
}
