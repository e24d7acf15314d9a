package com.prilerel.apps.ChampCalc.Preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.R;

//============================================================
public class  PreferenceFragment_Display   extends PreferenceFragmentCompat
{
   /** Key for the display zoom preference that this fragment manages. */
   private static final String KEY_ZOOM = "appearance_textsize_display_zoom";

   /**
    * Zoom level value captured when the fragment is created.  Used by {@link #onPause()} to
    * decide whether the zoom setting has actually changed.
    */
   private int baselineZoom = Integer.MIN_VALUE;

   /** Saved-state keys that carry the baseline and the reported change across recreation. */
   private static final String STATE_BASELINE_ZOOM = "baseline_zoom";
   private static final String STATE_ZOOM_CHANGED = "zoom_changed";

   /** True once a zoom change has been reported to the Activity. */
   private boolean zoomChanged = false;

   //============================================================
   /**
    * Called from {@link #onPause()} when the zoom level has changed.
    *
    * Flags the display area change in the Activity's intent and sets it as the OK result.
    *
    * @param newZoom The zoom level the user selected (unused).
    */
   private void  onDisplayZoomChanged( int newZoom )
   {
      // When detached, no result is set and the zoom change goes unreported.
      Activity activity = getActivity();
      if ( activity != null )
      {
         // Reuses the activity's own launching intent as the result data, so any extras it already
         // carries are returned as well.
         Intent main_activity_intent = activity.getIntent();
         main_activity_intent.putExtra( "MAIN_ACTIVITY_ON_DISPLAY_AREA_CHANGED", true );
         activity.setResult( Activity.RESULT_OK, main_activity_intent );
      }
   }


   //============================================================
   @Override
   public void  onCreatePreferences( Bundle savedInstanceState, String szRootKey )
   {
      setPreferencesFromResource( R.xml.preferences_menu_display, szRootKey );

      // Capture the zoom level as it stands right now so that onPause() can detect whether
      // the user actually moved the slider.
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( requireContext() );
      // A missing key counts as zoom 0. After this line baselineZoom is never Integer.MIN_VALUE.
      baselineZoom = sp.getInt( KEY_ZOOM, 0 );
      if ( savedInstanceState != null )
      {
         baselineZoom = savedInstanceState.getInt( STATE_BASELINE_ZOOM, baselineZoom );
         zoomChanged = savedInstanceState.getBoolean( STATE_ZOOM_CHANGED, false );
         if ( zoomChanged )
            onDisplayZoomChanged( baselineZoom );
      }
   }

   //============================================================
   @Override
   public void  onSaveInstanceState( Bundle outState )
   {
      super.onSaveInstanceState( outState );
      outState.putInt( STATE_BASELINE_ZOOM, baselineZoom );
      outState.putBoolean( STATE_ZOOM_CHANGED, zoomChanged );
   }

   //============================================================
   /**
    * Checks whether the zoom level preference has changed and, if so, calls
    * {@link #onDisplayZoomChanged(int)}.
    */
   @Override
   public void  onPause()
   {
      // super.onPause() runs first, as the fragment lifecycle requires.
      super.onPause();

      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( requireContext() );
      // Defaulting to baselineZoom makes a missing key count as unchanged.
      int  currentZoom = sp.getInt( KEY_ZOOM, baselineZoom );
      // For example, baseline 0 moved to 3 flags a change. Moving to 3 and back to 0 before
      // pausing flags nothing.
      if ( currentZoom != baselineZoom )
      {
         onDisplayZoomChanged( currentZoom );
         zoomChanged = true;
         baselineZoom = currentZoom;  // Reset so repeated pauses don't re-trigger
      }
   }
}
