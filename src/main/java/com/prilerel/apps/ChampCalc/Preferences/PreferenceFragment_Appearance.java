/*
 * Settings screen for the calculator's appearance: it picks the theme, sets a color for each kind
 * of formula item, and restricts some entries to the pro version. Tapping the theme entry launches
 * ThemesActivity through mStartForResult. An accepted result is stored as a string ID under
 * "appearance_themes2", and DisplayThemeName rewrites the entry's summary from that ID. Each color
 * swatch opens an HSV picker; a picked color is written both to the default SharedPreferences and
 * to the matching PreferencesKeeper static, and then the screen is rebuilt. onCreatePreferences
 * must set selection_color_trans before DisplayThemeName runs, because the summary HTML embeds it.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.Activities.ThemesActivity;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;

//==============================================================================================
public class  PreferenceFragment_Appearance   extends PreferenceFragmentCompat
{
   //------------------------------------------------------------------------------------------------
   ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult( new ActivityResultContracts.StartActivityForResult(),
                                                                               new ActivityResultCallback<ActivityResult>()
                                                                               {
                                                                                  // This callback is registered in a field
                                                                                  // initializer, which runs during construction, so
                                                                                  // the launcher already exists when
                                                                                  // onCreatePreferences wires the theme entry to it.
                                                                                  @Override
                                                                                  public void  onActivityResult( ActivityResult result )
                                                                                  {
                                                                                     // A cancelled result, a failed result, or a result
                                                                                     // with no data leaves the stored theme unchanged.
                                                                                     if (result.getResultCode() != Activity.RESULT_OK)
                                                                                        return;
                                                                                     Intent i_result = result.getData();
                                                                                     if (i_result == null)
                                                                                        return;

                                                                                     // The default of -1 marks a missing extra, and the
                                                                                     // range check rejects it. The check also rejects 0
                                                                                     // and anything above the number of Themes constants;
                                                                                     // for example, with 20 constants the value 20 is
                                                                                     // stored and 21 is ignored.
                                                                                     int iTheme = i_result.getIntExtra( "CHANGE_THEME", -1 );
                                                                                     if ( iTheme >= 1  &&  iTheme <= Themes.values().length )
                                                                                     {
                                                                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( requireContext() );
                                                                                        SharedPreferences.Editor editor = sp.edit();
                                                                                        // The ID is saved as a string because
                                                                                        // DisplayThemeName reads it with getString; storing
                                                                                        // an int under this key would make that read throw
                                                                                        // ClassCastException.
                                                                                        String szID = String.valueOf( iTheme );
                                                                                        editor.putString( "appearance_themes2", szID );
                                                                                        // apply updates the in-memory copy at once and
                                                                                        // writes to disk in the background.
                                                                                        editor.apply();

                                                                                        // Refreshes the theme entry's summary so it shows
                                                                                        // the newly chosen theme.
                                                                                        DisplayThemeName();
                                                                                     }
                                                                                  }
                                                                               }
                                                                             );

   //------------------------------------------------------------------------------------------------
   private void  DisplayThemeName()
   {
      // Display name of theme in preferences under "readonly" Settings
      SharedPreferences sp = null;
      // Reads through the fragment's own preference manager. A null store and a missing or empty
      // key both fall through to the default ID "12".
      if ( getPreferenceManager().getSharedPreferences() != null )
         sp = getPreferenceManager().getSharedPreferences();
      String  szThemeID = "";
      if ( sp != null )
         szThemeID = sp.getString( "appearance_themes2" , "" );
      if ( ! szThemeID.equals( "" ) )
      {}
      else
         szThemeID = "12";   // Default theme ID

      // If fromValue returns null for this ID, no summary is written and the entry keeps whatever
      // it showed before.
      Themes theTheme = Themes.fromValue( Integer.parseInt( szThemeID ) );
      if ( theTheme != null )
      {
         String sz = theTheme.toString();
         // "_Flat" must be replaced before plain underscores; in the reverse order it would
         // already be " Flat" and the bracket form would never appear. Example: "Dark_Blue_Flat"
         // becomes "Dark_Blue [Flat]" and then "Dark Blue [Flat]".
         sz = sz.replace( "_Flat", " [Flat]" );
         sz = sz.replace( "_", " " );

         Preference preference_appearance_themes = findPreference( "appearance_themes2" );
         if ( preference_appearance_themes != null )
         {
            // The readable name is wrapped in a font tag colored with selection_color_trans, the
            // hex string set in onCreatePreferences, and padded with non-breaking spaces on both
            // sides.
            preference_appearance_themes.setSummary( GraphicsHandler.fromHtml( "Calculator theme, use <font color='#" + selection_color_trans + "'>&nbsp;" + sz + "&nbsp;</font> theme" ) );
         }
      }
   }

   //=======================================================================================
   private void  copyFormulaThemeToCustom(PreferencesKeeper.FormulaColorsTheme colorsTheme)
   {
      // Copies the eight per-item colors of the given formula theme into the custom keys, so a
      // custom edit made under a preset theme keeps that theme's other colors. If the fragment is
      // detached, nothing is written.
      FragmentActivity   activity = getActivity();
      if (activity == null)
         return;

      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( activity );
      SharedPreferences.Editor etr = sp.edit();

      // For each item type the color is resolved, written to its preference key and copied into
      // the matching PreferencesKeeper static, so readers of either source see the same value.
      int   iColor = GraphicsHandler.GetOperandColor( activity, colorsTheme, ItemTypes.Numbers );
      etr.putInt( "appearance_custom_color_numbers", iColor );
      PreferencesKeeper.appearance_custom_color_numbers = iColor;
      iColor = GraphicsHandler.GetOperandColor( activity, colorsTheme, ItemTypes.Operators );
      etr.putInt( "appearance_custom_color_operators", iColor );
      PreferencesKeeper.appearance_custom_color_operators = iColor;
      iColor = GraphicsHandler.GetOperandColor( activity, colorsTheme, ItemTypes.PostfixOperators );
      etr.putInt( "appearance_custom_color_postfix_operators", iColor );
      PreferencesKeeper.appearance_custom_color_postfix_operators = iColor;
      iColor = GraphicsHandler.GetOperandColor(activity, colorsTheme, ItemTypes.PrefixOperators );
      etr.putInt( "appearance_custom_color_prefix_operators", iColor );
      PreferencesKeeper.appearance_custom_color_prefix_operators = iColor;
      iColor = GraphicsHandler.GetOperandColor(activity, colorsTheme, ItemTypes.Parentheses );
      etr.putInt( "appearance_custom_color_parentheses", iColor );
      PreferencesKeeper.appearance_custom_color_parentheses = iColor;
      iColor = GraphicsHandler.GetOperandColor(activity, colorsTheme, ItemTypes.Functions );
      etr.putInt( "appearance_custom_color_functions", iColor );
      PreferencesKeeper.appearance_custom_color_functions = iColor;
      iColor = GraphicsHandler.GetOperandColor( activity, colorsTheme, ItemTypes.Constants );
      etr.putInt( "appearance_custom_color_constants", iColor );
      PreferencesKeeper.appearance_custom_color_constants = iColor;
      iColor = GraphicsHandler.GetOperandColor(activity, colorsTheme, ItemTypes.Variables );
      etr.putInt( "appearance_custom_color_variables", iColor );
      PreferencesKeeper.appearance_custom_color_variables = iColor;

      // One apply covers all eight puts; the statics were already assigned above, before the disk
      // write finishes.
      etr.apply();
   }

   //=======================================================================================
private void  setIconPreference(final Preference preference, final SharedPreferences sp
                                     , final String key, final int defaultColor)
{
   // Gives one swatch an icon filled with defaultColor and a click handler that opens the color
   // picker for key; sp and key are captured for use when a color is later picked.
   Drawable drawable = GraphicsHandler.getColorRectIcon( this.getActivity(), 24, defaultColor );
   preference.setIcon( drawable );
   preference.setOnPreferenceClickListener(
       new Preference.OnPreferenceClickListener()
       {
          @Override
          public boolean  onPreferenceClick( Preference preference )
          {
             // The picker starts at the color that the active display color theme gives this item
             // type, not at defaultColor. defaultColor is used only when key matches none of the
             // cases.
             int color = defaultColor;
             String szKey = key;
             switch ( szKey )
             {
                case "appearance_custom_color_numbers":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Numbers );
                   break;
                case "appearance_custom_color_operators":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Operators );
                   break;
                case "appearance_custom_color_postfix_operators":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.PostfixOperators );
                   break;
                case "appearance_custom_color_prefix_operators":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.PrefixOperators );
                   break;
                case "appearance_custom_color_parentheses":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Parentheses );
                   break;
                case "appearance_custom_color_functions":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Functions );
                   break;
                case "appearance_custom_color_constants":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Constants );
                   break;
                case "appearance_custom_color_variables":
                   color = GraphicsHandler.GetOperandColor( PreferenceFragment_Appearance.this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Variables );
                   break;
                default:
                   break;
             }
             final int iColor = color;

             HSVColorPickerDialog.OnColorSelectedListener onColorSelectedListener = new HSVColorPickerDialog.OnColorSelectedListener()
             {
                @Override
                public void colorSelected( Integer dColor, Integer dAlpha )
                {
                   // Without the pro flag, the picked color is dropped silently and nothing
                   // changes.
                   if ( !PreferencesKeeper.isProVersion )
                      return;

                   // Builds an ARGB int from the separate alpha value and only the RGB bits of
                   // dColor, discarding dColor's own alpha byte. Example: dAlpha 0x80 with dColor
                   // 0xFF336699 gives 0x80336699.
                   int iNewARGB = dAlpha << 24;
                   iNewARGB = iNewARGB | (dColor & 0xffffff);

                   // When the active formula theme is not Custom, its colors are copied into the
                   // custom keys first. This copy must run before updateCustomColor below, or it
                   // would overwrite the color just picked. Under Custom, the existing custom
                   // colors are kept.
                   if ( PreferencesKeeper.appearance_display_colors != PreferencesKeeper.FormulaColorsTheme.Custom)
                   {
                      // Copy current formula colors to Custom
                      PreferenceFragment_Appearance.this.copyFormulaThemeToCustom( PreferencesKeeper.appearance_display_colors );
                   }

                   // The tapped swatch is repainted at once with the new ARGB color.
                   Drawable drawable = GraphicsHandler.getColorRectIcon( PreferenceFragment_Appearance.this.getActivity(), 24, iNewARGB );
                   preference.setIcon( drawable );

                   // Stores the new color under key, both in preferences and in the
                   // PreferencesKeeper static of the same name.
                   PreferenceFragment_Appearance.this.updateCustomColor( key, iNewARGB );

                   // Force update for display_colors to have "caught"
                   SharedPreferences.Editor editor = sp.edit();
                   // Writing "*" and then "0" guarantees that at least one of the two writes
                   // changes the stored value, even when the key already held "0".
                   editor.putString( "appearance_display_colors", "*" );
                   editor.apply();
                   editor.putString( "appearance_display_colors", "0" );
                   // commit writes the final "0" synchronously before the screen is rebuilt.
                   editor.commit();

                   // Force all icon to be rebuilt
                   PreferenceFragment_Appearance.this.onCreate( null );
                }
             };
             // The dialog opens at the color resolved above. The title is set after show and names
             // the tapped preference.
             HSVColorPickerDialog cpd = new HSVColorPickerDialog(PreferenceFragment_Appearance.this.getActivity(), iColor, onColorSelectedListener);
             cpd.show();
             String sz = " Select a color for " + preference.getTitle();
             cpd.setTitle(sz);
             // Returning true marks the click as handled.
             return true;
          }
       }
   );
}

   //=======================================================================================
   private  void  updateCustomColor( String szKey, int iColor )
   {
      // Writes one color under szKey, then copies it into the PreferencesKeeper static of the same
      // name. A key outside the eight listed is still stored in preferences but changes no static.
      // If the fragment is detached, nothing is written.
      FragmentActivity activity = this.getActivity();
      if (activity == null)
         return;

      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( activity );
      SharedPreferences.Editor etr = sp.edit();
      etr.putInt( szKey, iColor );
      etr.apply();

      switch ( szKey )
      {
         case "appearance_custom_color_numbers":
            PreferencesKeeper.appearance_custom_color_numbers = iColor;
            break;
         case "appearance_custom_color_operators":
            PreferencesKeeper.appearance_custom_color_operators = iColor;
            break;
         case "appearance_custom_color_postfix_operators":
            PreferencesKeeper.appearance_custom_color_postfix_operators = iColor;
            break;
         case "appearance_custom_color_prefix_operators":
            PreferencesKeeper.appearance_custom_color_prefix_operators = iColor;
            break;
         case "appearance_custom_color_parentheses":
            PreferencesKeeper.appearance_custom_color_parentheses = iColor;
            break;
         case "appearance_custom_color_functions":
            PreferencesKeeper.appearance_custom_color_functions = iColor;
            break;
         case "appearance_custom_color_constants":
            PreferencesKeeper.appearance_custom_color_constants = iColor;
            break;
         case "appearance_custom_color_variables":
            PreferencesKeeper.appearance_custom_color_variables = iColor;
            break;
         default:
            break;
      }
   }

   //=======================================================================================
   // GLOBAL VARS
   public static String  selection_color_trans;
   /**
    * Hex forms of two scheme colors, assigned each time onCreatePreferences runs; until then both
    * are null.
    */
   public static String  textColor2;

   /**
    * Builds the screen: it refreshes the two static hex colors, inflates the XML, wires the theme
    * entry, shows the theme name, disables pro-only entries, adds one swatch per item type, and
    * repaints the swatches when the formula color theme changes.
    */
   @Override
   public void  onCreatePreferences( Bundle savedInstanceState, String szRootKey )
   {

      // Global statics for on demand usage elsewhere
      PreferenceFragment_Appearance.selection_color_trans = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_highlight, false);
      // Both hex strings are computed before DisplayThemeName below concatenates
      // selection_color_trans into its HTML.
      PreferenceFragment_Appearance.textColor2 = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_2, false);

      // sp is taken from the preference manager and passed to every swatch; their pick handlers
      // write the "appearance_display_colors" update through it.
      SharedPreferences sp = getPreferenceManager().getSharedPreferences();
      setPreferencesFromResource( R.xml.preferences_menu_appearance, szRootKey );

      // The theme entry has no value editor of its own; a tap opens ThemesActivity instead.
      Preference preference_appearance_themes = getPreferenceManager().findPreference( "appearance_themes2" );
      if ( preference_appearance_themes != null )
      {
         preference_appearance_themes.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener()
         {
            @Override
            public boolean onPreferenceClick( Preference preference )
            {
               Intent i = new Intent( PreferenceFragment_Appearance.this.getActivity(), ThemesActivity.class );
               // The chosen theme comes back to the callback registered in mStartForResult.
               mStartForResult.launch( i );
               return true;
            }
         } );
      }

      DisplayThemeName();

      Preference preference_zoomTextExpression = getPreferenceManager().findPreference( "`appearance_expression_textsize`" );
      if ( preference_zoomTextExpression != null )
      {
         // If not pro-level app, disable/hilite that zoom text slider for formula display in calculator display
         if ( PreferencesKeeper.isProVersion )
            preference_zoomTextExpression.setIcon(R.drawable.empty);
         else
         {
            // For non-pro users the zoom entry is made unselectable and disabled;
            // setShouldDisableView(true) makes it look disabled as well.
            preference_zoomTextExpression.setSelectable(false);
            preference_zoomTextExpression.setShouldDisableView(true);
            preference_zoomTextExpression.setEnabled(false);
         }
      }

      Preference preference_custom_colors = getPreferenceManager().findPreference( "custom_colors" );
      if ( preference_custom_colors != null )
      {
         // If not pro-level app, disable/hilite that category
         if ( PreferencesKeeper.isProVersion )
            preference_custom_colors.setIcon(R.drawable.empty);
         else
         {
            // The custom color category gets the same treatment as the zoom entry: an empty icon
            // in the pro version, disabled otherwise.
            preference_custom_colors.setSelectable(false);
            preference_custom_colors.setShouldDisableView(true);
            preference_custom_colors.setEnabled(false);
         }
      }

      // Create the set of color squares for each operand type
      int iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Numbers );
      // Each swatch starts from the color its item type has under the active formula color theme,
      // not from the stored custom value. A swatch whose key is absent from the XML is skipped.
      Preference preference_color_numbers = getPreferenceManager().findPreference( "appearance_custom_color_numbers" );
      if ( preference_color_numbers != null )
         this.setIconPreference(preference_color_numbers, sp, "appearance_custom_color_numbers", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Operators);
      Preference preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_operators" );
      if ( preference_color_operators != null )
         this.setIconPreference(preference_color_operators, sp, "appearance_custom_color_operators", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.PostfixOperators );
      Preference preference_color_postfix_operators = getPreferenceManager().findPreference( "appearance_custom_color_postfix_operators" );
      if ( preference_color_postfix_operators != null )
         this.setIconPreference(preference_color_postfix_operators, sp, "appearance_custom_color_postfix_operators", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.PrefixOperators );
      Preference preference_color_prefix_operators = getPreferenceManager().findPreference( "appearance_custom_color_prefix_operators" );
      if ( preference_color_prefix_operators != null )
         this.setIconPreference(preference_color_prefix_operators, sp, "appearance_custom_color_prefix_operators", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Parentheses );
      Preference preference_color_parentheses = getPreferenceManager().findPreference("appearance_custom_color_parentheses");
      if ( preference_color_parentheses != null )
         this.setIconPreference(preference_color_parentheses, sp, "appearance_custom_color_parentheses", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Functions );
      Preference preference_color_functions = getPreferenceManager().findPreference("appearance_custom_color_functions");
      if ( preference_color_functions != null )
         this.setIconPreference(preference_color_functions, sp, "appearance_custom_color_functions", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Constants );
      Preference preference_color_constants = getPreferenceManager().findPreference("appearance_custom_color_constants");
      if ( preference_color_constants != null )
         this.setIconPreference(preference_color_constants, sp, "appearance_custom_color_constants", iColor);

      iColor = GraphicsHandler.GetOperandColor( this.getActivity(), PreferencesKeeper.appearance_display_colors, ItemTypes.Variables );
      Preference preference_color_variables = getPreferenceManager().findPreference("appearance_custom_color_variables");
      if ( preference_color_variables != null )
         this.setIconPreference(preference_color_variables, sp, "appearance_custom_color_variables", iColor);

      // Picking a different formula color theme repaints the swatches to preview that theme.
      Preference preference_display_colors = getPreferenceManager().findPreference( "appearance_display_colors" );
      if ( preference_display_colors != null )
      {
         preference_display_colors.setOnPreferenceChangeListener( new Preference.OnPreferenceChangeListener()
         {
            @Override
            public boolean onPreferenceChange( Preference preference, Object o )
            {
               // The new value arrives as the list's string ID, is parsed to an int and is mapped
               // to a theme. This listener runs before the value is saved, so the swatches are
               // repainted from the incoming choice.
               String szID = (String)o;
               int iColorsID = Integer.parseInt(szID);
               PreferencesKeeper.FormulaColorsTheme formulaColorsTheme = PreferencesKeeper.getExpressionColorThemeByID(iColorsID);

               // Each of the eight swatches is looked up again by key and gets a new icon. Stored
               // custom colors and the PreferencesKeeper statics are not touched here.
               Preference preference_color_numbers = getPreferenceManager().findPreference( "appearance_custom_color_numbers" );
               int  iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.Numbers );
               Drawable drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_numbers != null )
                  preference_color_numbers.setIcon(drawable);

               Preference preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_operators" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.Operators );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_postfix_operators" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.PostfixOperators );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_prefix_operators" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.PrefixOperators );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_parentheses" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.Parentheses );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_functions" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.Functions );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_constants" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.Constants );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               preference_color_operators = getPreferenceManager().findPreference( "appearance_custom_color_variables" );
               iColor = GraphicsHandler.GetOperandColor(PreferenceFragment_Appearance.this.getActivity(), formulaColorsTheme, ItemTypes.Variables );
               drawable = GraphicsHandler.getColorRectIcon(PreferenceFragment_Appearance.this.getActivity(), 24, iColor );
               if ( preference_color_operators != null )
                  preference_color_operators.setIcon(drawable);

               // Returning true lets the preference save the new ID.
               return true;
            }
         });
      }
   }
}
