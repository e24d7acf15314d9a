/*
 * One page of a theme preview. onCreateView inflates theme_item. onViewCreated then reads the
 * theme index and big-buttons flag from the arguments and passes them, with the layout's
 * mainLayout and bodySurfaceView, to applyTheme. applyTheme sets the layout background from the
 * theme's data and reconfigures the surface view's buttons for the decimal base before redrawing.
 */
package com.prilerel.apps.ChampCalc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Themes.ThemeData;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;

public class ThemeFragment extends Fragment {
    public final static String ARG_THEME_INDEX = "ARG_THEME_INDEX";
    public final static String ARG_BIG_BUTTONS = "ARG_BIG_BUTTONS";

    private void applyTheme(LinearLayout bodyLayout, BodySurfaceView bodySurfaceView, int themeID, boolean isBigButtons) {
        Themes theme = Themes.fromValue(themeID);
        // A value that Themes.fromValue doesn't recognise leaves the page with its inflated look.
        if (theme == null) return;

        ThemeData themeData = ThemeData.getTheme(theme);

        // -1 marks a theme with no pattern resource, so the solid BodyBackgroundColor is used
        // instead.
        if (themeData.BodyPatternResID != -1)
            bodyLayout.setBackgroundResource(themeData.BodyPatternResID);
        else
            bodyLayout.setBackgroundColor(themeData.BodyBackgroundColor);

        // Properties go in first, then button compatibility is set with false, then invalidate
        // schedules a redraw that uses both.
        bodySurfaceView.changeProperties(themeData, isBigButtons, BaseTypes.DEC);
        bodySurfaceView.initButtonsCompatibility(false);
        bodySurfaceView.invalidate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.theme_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        // With no bundle the page falls back to theme 1 and normal buttons; a bundle without
        // ARG_THEME_INDEX yields 0, which goes to Themes.fromValue as is.
        int themeIndex = args != null ? args.getInt(ARG_THEME_INDEX) : 1;
        boolean isBigButtons = args != null && args.getBoolean(ARG_BIG_BUTTONS);

        applyTheme(
                view.findViewById(R.id.mainLayout),
                view.findViewById(R.id.bodySurfaceView),
                themeIndex,
                isBigButtons
        );
    }
}
