/*
 * Shows the calculation settings screen by inflating its preferences from the calculation XML
 * resource under the given root key.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.prilerel.apps.ChampCalc.R;

//============================================================
public class  PreferenceFragment_Calculation   extends PreferenceFragmentCompat
{
   @Override
   public void  onCreatePreferences( Bundle savedInstanceState, String szRootKey )
   { setPreferencesFromResource( R.xml.preferences_menu_calculation, szRootKey ); }
}
