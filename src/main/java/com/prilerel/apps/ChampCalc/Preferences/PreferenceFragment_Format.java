/*
 * Builds a number-format settings screen from a custom layout rather than a preference hierarchy.
 * onCreateView reads the current values from PreferencesKeeper and checks the matching radio
 * buttons and check boxes. It then attaches listeners that write each change to the default
 * SharedPreferences through one shared Editor. The thousand and thousandth groups share one
 * point-or-comma option that is set to the opposite of the decimal separator, and the button tag
 * holds the real character. On load, matching point/comma pairs are rewritten so they differ;
 * after each change ShowSeparatorExample redraws a sample number, and three preset buttons reuse
 * the same listeners through simulated clicks.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fragment whose screen comes entirely from onCreateView; each control writes its own preference
 * key as soon as it changes.
 */
public class PreferenceFragment_Format extends PreferenceFragmentCompat {
    /**
     * Receives exceptions from ShowSeparatorExample so that a formatting failure is logged instead
     * of crashing the settings screen.
     */
    private static final Logger logger = Logger.getLogger(PreferenceFragment_Format.class.getName());

    /**
     * Deliberately adds no preferences, so the only visible content is the custom layout that
     * onCreateView inflates.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * Renders a fixed sample value into the given label using the calculator's formatted-number
     * output, so the user can preview the separator and format choices.
     */
    private static void ShowSeparatorExample(TextView separator_example) {
        try {
            // The sample has seven digits on each side of the point, so it shows both a thousand
            // group and a thousandth group.
            BigComplex bc = new BigComplex("1234567.1234567", BaseTypes.DEC);
            int precision = 14;
            // Takes the larger of 14 and the stored precision, for example 20 stays 20 while 10
            // becomes 14, so the sample's fractional digits are not cut short.
            precision = precision < PreferencesKeeper.calculator_decimal_precision ? PreferencesKeeper.calculator_decimal_precision : precision;
            // The text depends on whatever format state BigComplex.toString reads at call time,
            // which is why every listener calls this method again after saving.
            separator_example.setText(bc.toString(DecimalFormatType.formatted_number, precision, true));
        } catch (Exception e) {
            // Any parse or format error leaves the label with its previous text and only records
            // the exception.
            logger.log(Level.SEVERE, "message", e);
        }
    }

    /**
     * Inflates the separators layout, seeds every control from PreferencesKeeper, repairs
     * conflicting separator pairs, and then wires the listeners. Because the controls are checked
     * before any listener is attached, loading the screen does not write anything back except the
     * conflict repairs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, since the fragment framework adds the returned view
        // itself.
        View v = inflater.inflate(R.layout.pref_separators_dialog, container, false);

        // Requires the inflater's context to be an Activity; the cast fails otherwise. The
        // activity is used for SharedPreferences and for the preset confirmation messages.
        Activity activity = (Activity) inflater.getContext();

        TextView separator_example = v.findViewById(R.id.separator_example);

        // Preset buttons for English, European and Indian styles; each one sets the grouping check
        // box and then clicks the separator radios in a fixed order.
        Button btnLocalENG = v.findViewById(R.id.btnLocalENG);
        Button btnLocalEUR = v.findViewById(R.id.btnLocalEUR);
        Button btnLocalIND = v.findViewById(R.id.btnLocalIND);
        //Settings - Format
        RadioButton radiobutton_format_normal        = v.findViewById(R.id.radiobutton_format_normal);
        RadioButton radiobutton_format_engineering   = v.findViewById(R.id.radiobutton_format_engineering);
        RadioButton radiobutton_format_scientific    = v.findViewById(R.id.radiobutton_format_scientific);
        RadioButton radiobutton_decimal_point        = v.findViewById(R.id.radiobutton_decimal_point);
        RadioButton radiobutton_decimal_comma        = v.findViewById(R.id.radiobutton_decimal_comma);
        RadioButton radiobutton_thousand_none        = v.findViewById(R.id.radiobutton_thousand_none);
        RadioButton radiobutton_thousand_space       = v.findViewById(R.id.radiobutton_thousand_space);
        // This one button stands for whichever of point or comma is not the decimal separator; its
        // label and tag are rewritten whenever the decimal choice changes.
        RadioButton radiobutton_thousand_point_comma = v.findViewById(R.id.radiobutton_thousand_point_comma);//Point or Comma
        RadioButton radiobutton_thousand_apostrophe  = v.findViewById(R.id.radiobutton_thousand_apostrophe);
        RadioButton radiobutton_thousandth_none        = v.findViewById(R.id.radiobutton_thousandth_none);
        RadioButton radiobutton_thousandth_space       = v.findViewById(R.id.radiobutton_thousandth_space);
        RadioButton radiobutton_thousandth_point_comma = v.findViewById(R.id.radiobutton_thousandth_point_comma);
        RadioButton radiobutton_thousandth_apostrophe  = v.findViewById(R.id.radiobutton_thousandth_apostrophe);
        // Check boxes for keeping trailing zeros and for the Indian grouping style; each writes a
        // boolean key.
        CheckBox calculator_trailing_zeros = v.findViewById(R.id.calculator_trailing_zeros);
        CheckBox indian_grouping_style = v.findViewById(R.id.indian_grouping_style);
        //Settings - Format - end

        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(activity);
        // A single Editor is shared by every listener below, and each put is followed by apply so
        // that the change is stored right away.
        final SharedPreferences.Editor edit = prefs.edit();

        //Settings - Format
        //Format
        radiobutton_format_normal.setChecked(PreferencesKeeper.calculator_number_format==NumberFormat.Normal);
        // The three format radios mirror the stored enum, and at most one of them matches it.
        radiobutton_format_engineering.setChecked(PreferencesKeeper.calculator_number_format==NumberFormat.Engineering);
        radiobutton_format_scientific.setChecked(PreferencesKeeper.calculator_number_format==NumberFormat.Scientific);

        // A missing decimal separator is treated as a point, so the string switches and equals
        // calls below never see null.
        String decimalSeparator = PreferencesKeeper.calculator_decimal_separator;
        if (decimalSeparator == null) {
            decimalSeparator = ".";
        }

        // Gives the shared point/comma group buttons the label and the tag of the opposite
        // character. With a decimal point, the tag is a comma, and clicking that button later
        // stores a comma as the group separator.
        switch (decimalSeparator) {
            case ".":
                radiobutton_decimal_point.setChecked(true);
                radiobutton_thousand_point_comma.setText("  Comma");
                radiobutton_thousandth_point_comma.setText("  Comma");
                radiobutton_thousand_point_comma.setTag(",");
                radiobutton_thousandth_point_comma.setTag(",");
                break;

            case ",":
                radiobutton_decimal_comma.setChecked(true);
                radiobutton_thousand_point_comma.setText("  Point");
                radiobutton_thousandth_point_comma.setText("  Point");
                radiobutton_thousand_point_comma.setTag(".");
                radiobutton_thousandth_point_comma.setTag(".");
                break;
        }

        // A missing thousand separator defaults to a comma, which is compatible with the default
        // decimal point.
        String thousandSeparator = PreferencesKeeper.calculator_thousand_separator;
        if (thousandSeparator == null) {
            thousandSeparator = ",";
        }

        // Maps the stored character onto a radio. Both a space and an underscore select the space
        // option, and both point and comma select the shared point/comma option, because its
        // meaning depends on the decimal choice.
        switch (thousandSeparator) {
            case "":
                radiobutton_thousand_none.setChecked(true);
                break;

            // An underscore is shown as space, but it stays stored as an underscore until the user
            // picks an option.
            case " ":
            case "_":
                radiobutton_thousand_space.setChecked(true);
                break;

            // The point and comma cases check the same button; the conflict checks below make sure
            // its stored value matches the tag.
            case ",":
                radiobutton_thousand_point_comma.setChecked(true);
                break;

            case ".":
                radiobutton_thousand_point_comma.setChecked(true);
                break;

            case "'":
                radiobutton_thousand_apostrophe.setChecked(true);
                break;
        }

        // A decimal point with a point thousand separator would be ambiguous, so the stored value
        // is flipped to a comma both in SharedPreferences and in PreferencesKeeper. This keeps it
        // in line with the tag the switch above already gave the checked button.
        if (decimalSeparator.equals(".") && thousandSeparator.equals(".")) {
            edit.putString("calculator_thousand_separator", ",");
            edit.apply();
            PreferencesKeeper.calculator_thousand_separator = ",";
        }
        // A decimal comma with a comma thousand separator is rewritten to a point, in the same way
        // as the case above.
        if (decimalSeparator.equals(",") && thousandSeparator.equals(",")) {
            edit.putString("calculator_thousand_separator", ".");
            edit.apply();
            PreferencesKeeper.calculator_thousand_separator = ".";
        }

        // A missing thousandth separator defaults to a space.
        String thousandthSeparator = PreferencesKeeper.calculator_thousandth_separator;
        if (thousandthSeparator == null) {
            thousandthSeparator = " ";
        }

        // Same mapping as for the thousand group, except that an underscore has no case here and
        // leaves every thousandth radio unchecked.
        switch (thousandthSeparator) {
            case "":
                radiobutton_thousandth_none.setChecked(true);
                break;

            case " ":
                radiobutton_thousandth_space.setChecked(true);
                break;

            case ",":
                radiobutton_thousandth_point_comma.setChecked(true);
                break;

            case ".":
                radiobutton_thousandth_point_comma.setChecked(true);
                break;

            case "'":
                radiobutton_thousandth_apostrophe.setChecked(true);
                break;
        }

        // Loaded after the separator radios, but before the listeners exist, so these setChecked
        // calls do not save anything.
        calculator_trailing_zeros.setChecked(PreferencesKeeper.calculator_trailing_zeros);

        boolean indianGroupingStyle = PreferencesKeeper.format_indian_grouping_style;
        indian_grouping_style.setChecked(indianGroupingStyle);

        // Applies to the thousandth group the same point/comma conflict repair as for the thousand
        // group: a point pair becomes a comma and a comma pair becomes a point.
        if (decimalSeparator.equals(".") && thousandthSeparator.equals(".")) {
            edit.putString("calculator_thousandth_separator", ",");
            edit.apply();
            PreferencesKeeper.calculator_thousandth_separator = ",";
        }
        if (decimalSeparator.equals(",") && thousandthSeparator.equals(",")) {
            edit.putString("calculator_thousandth_separator", ".");
            edit.apply();
            PreferencesKeeper.calculator_thousandth_separator = ".";
        }

        // Draws the sample once for the values as loaded, before any user change.
        ShowSeparatorExample(separator_example);

        // Format radios use click listeners and store the enum name as a string, so clicking an
        // already-checked one still saves and redraws.
        radiobutton_format_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.putString("calculator_number_format", "Normal");
                edit.apply();
                ShowSeparatorExample(separator_example);
            }
        });
        radiobutton_format_engineering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.putString("calculator_number_format", "Engineering");
                edit.apply();
                ShowSeparatorExample(separator_example);
            }
        });
        radiobutton_format_scientific.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.putString("calculator_number_format", "Scientific");
                edit.apply();
                ShowSeparatorExample(separator_example);
            }
        });

        // Checked-change listeners also fire when a radio loses its check, so each body runs only
        // for the button that became checked.
        radiobutton_decimal_point.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tags are updated before anything is saved, so that a later click on the
                // shared point/comma button stores a comma under a decimal point.
                if (isChecked) {
                    radiobutton_thousand_point_comma.setText("  Comma");
                    radiobutton_thousandth_point_comma.setText("  Comma");
                    radiobutton_thousand_point_comma.setTag(",");
                    radiobutton_thousandth_point_comma.setTag(",");
                    //Saves the decimal separator
                    edit.putString("calculator_decimal_separator", ".");
                    edit.apply();
                    //Field validation
                    if (radiobutton_thousand_point_comma.isChecked()) {
                        // Keeps the separators distinct. Switching from a decimal comma to a point
                        // while the group separator was a point saves a comma instead.
                        edit.putString("calculator_thousand_separator", ",");
                        edit.apply();
                    }
                    if (radiobutton_thousandth_point_comma.isChecked()) {
                        edit.putString("calculator_thousandth_separator", ",");
                        edit.apply();
                    }
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Mirror of the decimal point listener: relabels the shared buttons as Point, tags them
        // with a point, and saves a comma as the decimal separator.
        radiobutton_decimal_comma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radiobutton_thousand_point_comma.setText("  Point");
                    radiobutton_thousandth_point_comma.setText("  Point");
                    radiobutton_thousand_point_comma.setTag(".");
                    radiobutton_thousandth_point_comma.setTag(".");
                    //Saves the decimal separator
                    edit.putString("calculator_decimal_separator", ",");
                    edit.apply();
                    //Field validation
                    if (radiobutton_thousand_point_comma.isChecked()) {
                        // When the shared thousand option is checked, its stored value becomes a
                        // point, so a decimal comma never sits next to a comma group separator.
                        edit.putString("calculator_thousand_separator", ".");
                        edit.apply();
                    }
                    if (radiobutton_thousandth_point_comma.isChecked()) {
                        edit.putString("calculator_thousandth_separator", ".");
                        edit.apply();
                    }
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Choosing no thousand separator stores an empty string, which the load switch maps back
        // to this button.
        radiobutton_thousand_none.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousand separator
                    edit.putString("calculator_thousand_separator", "");
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Stores a plain space; the load switch also maps an underscore to this button.
        radiobutton_thousand_space.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousand separator
                    edit.putString("calculator_thousand_separator", " ");
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Stores the current tag instead of a fixed character, so the saved value follows the
        // opposite-of-decimal rule that the decimal listeners keep.
        radiobutton_thousand_point_comma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousand separator
                    edit.putString("calculator_thousand_separator",
                            radiobutton_thousand_point_comma.getTag().toString());
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Stores an apostrophe, which works with either decimal separator and needs no conflict
        // handling.
        radiobutton_thousand_apostrophe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousand separator
                    edit.putString("calculator_thousand_separator", "'");
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Thousandth listeners repeat the thousand ones under their own key, so each group is
        // saved independently.
        radiobutton_thousandth_none.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousandth separator
                    edit.putString("calculator_thousandth_separator", "");
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        radiobutton_thousandth_space.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousandth separator
                    edit.putString("calculator_thousandth_separator", " ");
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Like the thousand version, this saves the tag so the thousandth separator never equals
        // the decimal separator.
        radiobutton_thousandth_point_comma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousandth separator
                    edit.putString("calculator_thousandth_separator",
                            radiobutton_thousandth_point_comma.getTag().toString());
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Saves an apostrophe as the thousandth separator.
        radiobutton_thousandth_apostrophe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Saves the thousandth separator
                    edit.putString("calculator_thousandth_separator", "'");
                    edit.apply();
                    ShowSeparatorExample(separator_example);
                }
            }
        });

        // Saves the flag on every change. Turning it on also forces a decimal point, the shared
        // button (tagged comma at that point) for thousands, and no thousandth separator.
        indian_grouping_style.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("format_indian_grouping_style", isChecked);
                edit.apply();
                if (isChecked) {
                    // The decimal radio is clicked first so the shared button's tag is already a
                    // comma when the next click reads it. A click on a radio that is already
                    // checked changes nothing and saves nothing.
                    radiobutton_decimal_point.performClick();
                    radiobutton_thousand_point_comma.performClick();
                    radiobutton_thousandth_none.performClick();
                }
                // Redraws even when the box is cleared, since the grouping flag alone changes the
                // sample.
                ShowSeparatorExample(separator_example);
            }
        });

        // Only the boolean is saved; the separators are untouched.
        calculator_trailing_zeros.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("calculator_trailing_zeros", isChecked);
                edit.apply();
                ShowSeparatorExample(separator_example);
            }
        });

        // English preset: decimal point, comma for thousands, space for thousandths.
        btnLocalENG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the Indian box first fires its listener, which saves false but performs
                // no clicks, so the presets' own clicks decide the separators.
                indian_grouping_style.setChecked(false);
                // Decimal first, so the thousand click stores the tag it has just received, which
                // is a comma here.
                radiobutton_decimal_point.performClick();
                radiobutton_thousand_point_comma.performClick();
                radiobutton_thousandth_space.performClick();
                AppHandler.notifyMessage(activity, "English style is selected");
            }
        });

        // European preset: clicking decimal comma retags the shared button to a point, so
        // thousands are saved as a point and thousandths as a space.
        btnLocalEUR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indian_grouping_style.setChecked(false);
                // Runs before the thousand click so that click saves a point rather than a comma.
                radiobutton_decimal_comma.performClick();
                radiobutton_thousand_point_comma.performClick();
                radiobutton_thousandth_space.performClick();
                AppHandler.notifyMessage(activity, "European style is selected");
            }
        });

        // Indian preset: the same separators as the Indian check box sets, plus the grouping flag.
        btnLocalIND.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box was unchecked, this fires its listener, which already performs the
                // three clicks. The repeated clicks below then find every radio already checked
                // and save nothing more.
                indian_grouping_style.setChecked(true);
                radiobutton_decimal_point.performClick();
                radiobutton_thousand_point_comma.performClick();
                radiobutton_thousandth_none.performClick();
                AppHandler.notifyMessage(activity, "Indian style is selected");
            }
        });

        // Returned to the framework as the fragment's whole content, replacing the default
        // preference list.
        return v;
    }
}
