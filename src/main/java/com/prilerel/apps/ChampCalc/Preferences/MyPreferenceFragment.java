package com.prilerel.apps.ChampCalc.Preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.prilerel.apps.ChampCalc.R;

/**
 * Root settings list. Its entries open their pages through Preferences.onPreferenceStartFragment.
 */
public class MyPreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_menu, rootKey);
    }
}
