package com.prilerel.apps.ChampCalc.Preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.prilerel.apps.ChampCalc.R;

/**
 * Only inflates the keyboard settings from XML, like PreferenceFragment_Calculation. Each change reaches
 * the main screen through its preference listener.
 */
public class PreferenceFragment_Keyboard extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_menu_keyboard, rootKey);
    }
}
