/*
 * Full-screen dialog that lets the user pick an app theme from a ThemeImageAdapter grid. onCreate
 * builds the adapter and wires the buttons. It then preselects the current
 * PreferencesKeeper.appearance_themes and lets grid taps move the selection. Apply saves only a
 * changed theme, both to the static field and to the default SharedPreferences, then calls the
 * listener before dismissing. Close and Cancel only dismiss. A listener registered after Apply is
 * pressed is not called for that change.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Logger;

public class ThemesDialog extends AlertDialog {

    private static final Logger logger = Logger.getLogger(ThemesDialog.class.getName());
    /**
     * Kept for the default SharedPreferences lookup when a theme is applied.
     */
    private final Context context;
    private OnDialogClosedListener onDialogClosedListener = null;

    public ThemesDialog(Context context) {
        // The full-screen no-title style is paired with the MATCH_PARENT window layout below, so
        // the grid fills the screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_grid_layout);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        GridView gridview = findViewById(R.id.theme_grid_view);

        final ThemeImageAdapter themeImageAdapter = new ThemeImageAdapter(getContext());

        TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
        txtDialogCaption.setText("   Themes");

        ImageButton btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button btnCancelTheme = findViewById(R.id.btnCancelTheme);
        btnCancelTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnApplyTheme = findViewById(R.id.btnApplyTheme);
        btnApplyTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whichever item the grid currently marks as selected, either the
                // preselected theme or the last tapped cell.
                ThemeImageAdapter.Item selectedItem = (ThemeImageAdapter.Item) themeImageAdapter.getItem(themeImageAdapter.selectedImage);
                // Compares enum identity. Re-applying the current theme writes nothing and does
                // not notify the listener.
                if (selectedItem.theme != PreferencesKeeper.appearance_themes) {
                    PreferencesKeeper.appearance_themes = selectedItem.theme;

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = settings.edit();


                    // Stores the theme's numeric value as a string under "appearance_themes", not
                    // the enum name.
                    editor.putString("appearance_themes", String.valueOf(selectedItem.theme.getValue()));
                    // apply() saves asynchronously. The static field was already updated, so
                    // in-memory readers see the new theme at once.
                    editor.apply();
                    if (onDialogClosedListener != null)
                        onDialogClosedListener.onEvent();

                }

                dismiss();
            }
        });

        gridview.setAdapter(themeImageAdapter);

        // select theme
        int i = 0;
        // Linear search for the current theme's grid position. If nothing matches, i ends equal to
        // getCount().
        while (i < themeImageAdapter.getCount()) {
            if (((ThemeImageAdapter.Item) themeImageAdapter.getItem(i)).theme == PreferencesKeeper.appearance_themes) {
                break;
            }
            i++;
        }
        themeImageAdapter.selectedImage = i;

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                themeImageAdapter.selectedImage = position;
                // Redraws every visible cell, so the previously selected one goes back to
                // unselected styling.
                themeImageAdapter.notifyDataSetChanged();

            }
        });

        try {
            // Any exception from scrolling is logged at SEVERE and swallowed, so the dialog still
            // opens.
            gridview.smoothScrollToPosition(themeImageAdapter.selectedImage);
        } catch (Exception e) {
            logger.severe(e.toString());
        }
    }

    /**
     * Holds one listener. A new call replaces the previous one, and null is allowed because Apply
     * checks before calling.
     */
    public void setOnDialogClosedListener(OnDialogClosedListener listener) {
        onDialogClosedListener = listener;
    }

    public interface OnDialogClosedListener {
        public void onEvent();
    }
}
