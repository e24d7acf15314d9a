package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesNumberRepresentation;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.Themes.ThemeData;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Main calculator screen, which is also its own touch listener and keeps PreferencesKeeper in step
 * with preference changes.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    private int                soundId;
    public  BodySurfaceView    bodySurfaceView = null;
    public  DisplayPanelView   DisplayPanel    = null;
    public  RelativeLayout     displayLayout   = null;
    public  LinearLayout       rootView        = null;
    /**
     * The activity itself, held for the calls that need a Context.
     */
    private final Context      context         = this;
    private CustomEditText     editText        = null;
    private ScrollableResultView resultView    = null;
    private Vibrator           vibrator        = null;
    private boolean            isResult        = false;
    private volatile int       errIndex        = -2;
    /**
     * Raised while the edit text is rewritten in code, so that rewrite is not handled as user
     * input.
     */
    private volatile boolean   ignoreEditTextChanges = false;
    private boolean            preferenceKeeperIsLoaded = false;
    private VibrationEffect    vibrationEffect = null;
    /**
     * Gates recreate flags and bar updates, so changes seen during onCreate are only stored.
     */
    private boolean            isOnCreateFinished = false;

    /**
     * Applies one changed preference key to PreferencesKeeper and the views. Each case validates
     * its value and falls back to a fixed default on any exception. View updates are skipped until
     * PreferencesKeeper.isActivityLoaded.
     */
    private void SharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean RefreshDisplay = false;
        switch (key) {
            case "calculator_decimal_precision":
                try {
                    int value = sharedPreferences.getInt(key, 20);
                    // Clamps to 3..100 and writes the clamped value back with apply(), which is
                    // asynchronous, so the stored preference matches what is used. For example,
                    // 150 is stored and used as 100, and 1 becomes 3.
                    if (value < 3 || value > 100) {
                        value = value < 3 ? 3 : (value > 100 ? 100 : value);
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(key, value);
                            editor.apply();
                        } catch(Exception eXception) {
                            logger.log(Level.SEVERE, "message", eXception);
                        }
                    }
                    PreferencesKeeper.calculator_decimal_precision = value;
                    // Runs after the new precision is assigned, both here and in the fallback
                    // path.
                    PreferencesKeeper.setMaxDecimalPoint();
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_decimal_precision = 20;
                    PreferencesKeeper.setMaxDecimalPoint();
                }
                break;
            case "calculator_shutdown_button_off_behaviour":
                try { PreferencesKeeper.calculator_shutdown_button_off_behaviour =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.calculator_shutdown_button_off_behaviour = false; }
                break;
            case "calculator_equation_history_size":
                try {
                    int value = sharedPreferences.getInt(key, 30);
                    PreferencesKeeper.calculator_equation_history_size = value;
                    // Can fire before the display panel or its result handler exists, so the
                    // history size is only pushed when both are present.
                    if (DisplayPanel != null && DisplayPanel.resultHandler != null) DisplayPanel.resultHandler.setEquationHistorySize(value);
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_equation_history_size = 30;
                }
                break;
            case "calculator_memory_history_size":
                try {
                    PreferencesKeeper.calculator_memory_history_size = sharedPreferences.getInt(key, 30);
                    // Trimming needs a loaded activity. Before that only the size is stored.
                    if (PreferencesKeeper.isActivityLoaded) MemoryActivity.trimCalculatorMemory(this);
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_memory_history_size = 30;
                }
                break;
            case "calculator_favorites_list_size":
                try {
                    PreferencesKeeper.calculator_favorites_list_size = sharedPreferences.getInt(key, 30);
                    // One size limit governs both the constants and the conversions favourites
                    // lists.
                    if (PreferencesKeeper.isActivityLoaded) {
                        ConstantsActivity.trimConstantFavoriteList(this);
                        ConversionsActivity.trimConversionFavoriteList(this);
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_favorites_list_size = 30;
                }
                break;
            case "calculator_decimal_separator":
                try {
                    String decimalSeparator = sharedPreferences.getString(key, ".");
                    // Only "," or "." are accepted, and any other stored value becomes ".".
                    PreferencesKeeper.calculator_decimal_separator =  ( (decimalSeparator.equals(",") || decimalSeparator.equals(".")) ? decimalSeparator : "." );
                    RefreshDisplay = true;

                    // The key showing the decimal separator is relabelled to match.
                    if (bodySurfaceView != null)  bodySurfaceView.buttons.getButton( 9005 ).setText( PreferencesKeeper.calculator_decimal_separator.equals(",") ? "," : "." );

                    if (PreferencesKeeper.isActivityLoaded) {
                        if (editText != null && editText.getText() != null) {
                            String expression = editText.getText().toString();
                            if (!expression.isEmpty()) {
                                // Raises the volatile flag so the programmatic setText is not
                                // treated as user editing. It is lowered again only after the
                                // cursor is restored.
                                ignoreEditTextChanges = true;
                                int cursorPosition = editText.getSelectionStart();
                                editText.setText(EquationHandler.getSpannableForDisplay(context, expression));
                                // setText moves the cursor, so the position read before the
                                // rewrite is put back.
                                editText.setSelection(cursorPosition, cursorPosition);
                                if (!isResult) {
                                    editText.setCursorVisible(true);
                                }
                                ignoreEditTextChanges = false;
                            }
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_decimal_separator="."; }
                break;
            case "calculator_thousand_separator":
                try {
                    String thousandS = sharedPreferences.getString(key, ",");
                    // Only ",", " ", "_", ".", "'" and the empty string are accepted, and anything
                    // else becomes ",". The empty string passes through unchanged.
                    if (!thousandS.equals(",") && !thousandS.equals(" ") && !thousandS.equals("_") && !thousandS.equals(".") && !thousandS.equals("'") && !thousandS.isEmpty()) {
                        thousandS = ",";
                    }
                    // "_" is accepted above but is kept as a space, so the thousand separator
                    // never ends up as "_".
                    if (thousandS.contains("_")) thousandS = " ";

                    // in case decimal separator and this one are the same we change this one
                    if (thousandS.equals(PreferencesKeeper.calculator_decimal_separator)) {
                        if (thousandS.equals(".")) {
                            thousandS = ",";
                        } else if (thousandS.equals(",")) {
                            thousandS = ".";
                        }
                    }

                    PreferencesKeeper.calculator_thousand_separator = thousandS;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_thousand_separator = ","; }
                break;
            case "calculator_thousandth_separator":
                try {
                    String thousandth_separator = sharedPreferences.getString(key, " ");
                    // Unlike the thousand separator, "_" is not in this list, so a stored "_"
                    // falls back to " ".
                    if (!thousandth_separator.equals(",") && !thousandth_separator.equals(" ") && !thousandth_separator.equals(".") && !thousandth_separator.equals("'") && !thousandth_separator.isEmpty()) {
                        thousandth_separator = " ";
                    }

                    // in case decimal separator and this one are the same we change this one
                    if (thousandth_separator.equals(PreferencesKeeper.calculator_decimal_separator)) {
                        if (thousandth_separator.equals(".") ) {
                            thousandth_separator = ",";
                        } else if (thousandth_separator.equals(",")) {
                            thousandth_separator = ".";
                        }
                    }

                    PreferencesKeeper.calculator_thousandth_separator = thousandth_separator;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_thousandth_separator = " "; }
                break;
            case "calculator_angle_unit":
                try {

                    // a stored angle unit takes precedence over the preference value
                    boolean angleUnitProcessed = false;
                    // A stored "DEG", "RAD" or "GRAD" overrides the list preference. In that path
                    // calculator_angle_unit is not rewritten, so the string and the enum can
                    // disagree. Any other stored value falls through to the preference.
                    String angleUnit = (String) Preferences.getStoredData(context, "AngleUnit");
                    if (angleUnit != null && !angleUnit.isEmpty()) {
                        switch (angleUnit) {
                            case "DEG":
                                PreferencesKeeper.angleUnit = AngleUnit.DEG;
                                angleUnitProcessed = true;
                                break;
                            case "RAD":
                                PreferencesKeeper.angleUnit = AngleUnit.RAD;
                                angleUnitProcessed = true;
                                break;
                            case "GRAD":
                                PreferencesKeeper.angleUnit = AngleUnit.GRAD;
                                angleUnitProcessed = true;
                                break;
                        }
                    }
                    if (!angleUnitProcessed) {
                        angleUnit = sharedPreferences.getString(key, "Degrees");
                        if (!angleUnit.equals("Degrees") && !angleUnit.equals("Radians") && !angleUnit.equals("Gradians")) {
                            angleUnit = "Degrees";
                        }
                        PreferencesKeeper.calculator_angle_unit = angleUnit;

                        switch (angleUnit) {
                            case "Degrees":
                                PreferencesKeeper.angleUnit = AngleUnit.DEG;
                                break;
                            case "Radians":
                                PreferencesKeeper.angleUnit = AngleUnit.RAD;
                                break;
                            case "Gradians":
                                PreferencesKeeper.angleUnit = AngleUnit.GRAD;
                                break;
                        }
                    }

                    if( PreferencesKeeper.isActivityLoaded && DisplayPanel != null) {
                        DisplayPanel.resultHandler.setAngleUnit( PreferencesKeeper.angleUnit );
                        if (isExpressionNotEmpty()) {
                            // Bases are refreshed only when the shown value is not a final result,
                            // and the same rule is used by the bases size and representation
                            // cases.
                            boolean updateBases = ! DisplayPanel.resultHandler.isFinalResult;
                            Apply_Result(updateBases);
                        }
                    }
                } catch(Exception eXception) {
                    // On an exception only the string is reset to "Degrees".
                    // PreferencesKeeper.angleUnit keeps whatever it held before.
                    PreferencesKeeper.calculator_angle_unit="Degrees"; }
                break;
            case "calculator_rounding_mode":
                try { PreferencesKeeper.calculator_rounding_mode =  sharedPreferences.getBoolean(key, false); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.calculator_rounding_mode = false; }
                break;
            case "calculator_constants_scientific_notation":
                try { PreferencesKeeper.calculator_constants_scientific_notation =  sharedPreferences.getBoolean(key, true); } catch(Exception eXception) { PreferencesKeeper.calculator_constants_scientific_notation = true; }
                break;
            case "calculator_trailing_zeros":
                try { PreferencesKeeper.calculator_trailing_zeros =  sharedPreferences.getBoolean(key, false); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.calculator_trailing_zeros = false; }
                break;
            case "calculator_maximize_dialogs":
                try { PreferencesKeeper.calculator_maximize_dialogs =  sharedPreferences.getBoolean(key, false); PreferencesKeeper.isPopupMaximized = PreferencesKeeper.calculator_maximize_dialogs; } catch(Exception eXception) { PreferencesKeeper.calculator_maximize_dialogs = false; }
                break;
            case "calculator_close_dialogs_click_outside":
                try { PreferencesKeeper.calculator_close_dialogs_click_outside =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.calculator_close_dialogs_click_outside = false; }
                break;
            case "calculator_repeated_vinculum":
                try { PreferencesKeeper.calculator_repeated_vinculum =  sharedPreferences.getBoolean(key, true); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.calculator_repeated_vinculum  = false; }
                break;
            case "calculator_automatic_calculation_mode":
                try {
                    PreferencesKeeper.calculator_automatic_calculation_mode =  sharedPreferences.getBoolean(key, true);
                    // Acts only while an expression is being edited and not showing a result.
                    // Switching on recalculates at once, and switching off clears the result area.
                    if (PreferencesKeeper.isActivityLoaded && !isResult && editText != null && editText.length() > 0) {
                        if (PreferencesKeeper.calculator_automatic_calculation_mode) {
                            Apply_Result(true);
                        } else {
                            DisplayPanel.clearDisplay(resultView);
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_automatic_calculation_mode = true;
                }
                break;
            case "calculator_auto_release_hyp_button":
                try { PreferencesKeeper.calculator_auto_release_hyp_button =  sharedPreferences.getBoolean(key, true); } catch(Exception eXception) { PreferencesKeeper.calculator_auto_release_hyp_button = true; }
                break;
            case "calculator_parentheses_autocomplete":
                try { PreferencesKeeper.calculator_parentheses_autocomplete =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.calculator_parentheses_autocomplete = false; }
                break;
            case "calculator_parentheses_highlight_mode":
                try {
                    PreferencesKeeper.calculator_parentheses_highlight_mode = sharedPreferences.getBoolean(key, true);
                    if (PreferencesKeeper.isActivityLoaded) {
                        // With highlighting off, -99 is passed in place of the cursor position.
                        if (editText != null) EquationHandler.selectParenthesesByCursor(editText, PreferencesKeeper.calculator_parentheses_highlight_mode ? editText.getSelectionStart() : -99, errIndex, isResult);
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_parentheses_highlight_mode = true; }
                break;
            case "calculator_number_format":
                try {
                    String number_format = sharedPreferences.getString(key, "");
                    // An empty or unknown value gives Normal.
                    if (number_format.equals("Engineering"))
                        PreferencesKeeper.calculator_number_format = NumberFormat.Engineering;
                    else if (number_format.equals("Scientific"))
                        PreferencesKeeper.calculator_number_format = NumberFormat.Scientific;
                    else
                        PreferencesKeeper.calculator_number_format = NumberFormat.Normal;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_number_format = NumberFormat.Normal;
                }
                break;
            case "calculator_exponential_notation_method2":
                try {
                    // Stored as a string. Only 0 and 1 are kept, any other number becomes 0, and a
                    // non-numeric string throws and also gives 0.
                    int value = Integer.parseInt(sharedPreferences.getString(key, "0"));
                    PreferencesKeeper.calculator_exponential_notation_method2 = (value == 0 || value == 1) ? value : 0;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_exponential_notation_method2 = 0; }
                break;
            case "calculator_exponential_notation_positive":
                try {
                    int value = sharedPreferences.getInt(key, 20);
                    // Same clamp-and-write-back pattern as the precision, with the range 3..129.
                    // For example, 200 becomes 129. The default here is 20.
                    if (value < 3 || value > 129) {
                        value = value < 3 ? 3 : (value > 129 ? 129 : value);
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(key, value);
                            editor.apply();
                        } catch(Exception eXception) {
                            logger.log(Level.SEVERE, "message", eXception);
                        }
                    }
                    PreferencesKeeper.calculator_exponential_notation_positive = value;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_exponential_notation_positive = 20; }
                break;
            case "calculator_exponential_notation_negative":
                try {
                    int value = sharedPreferences.getInt(key, 5);
                    // Range 3..129 as for the positive threshold, but the default is 5.
                    if (value < 3 || value > 129) {
                        value = value < 3 ? 3 : (value > 129 ? 129 : value);
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(key, value);
                            editor.apply();
                        } catch(Exception eXception) {
                            logger.log(Level.SEVERE, "message", eXception);
                        }
                    }
                    PreferencesKeeper.calculator_exponential_notation_negative = value;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_exponential_notation_negative = 5; }
                break;
            case "bases_display_leading_zeros": // boolean
                try {
                    PreferencesKeeper.bases_display_leading_zeros = sharedPreferences.getBoolean(key, false);
                    RefreshDisplay = true;
                } catch (Exception eXception) {
                    PreferencesKeeper.bases_display_leading_zeros = false;
                }
                break;
            case "bases_octal_grouping":
                // Grouping values are not range-checked, and only a read failure resets them to 1.
                try { PreferencesKeeper.bases_octal_grouping =  sharedPreferences.getInt(key, 1); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.bases_octal_grouping = 1; }
                break;
            case "bases_hex_grouping":
                try { PreferencesKeeper.bases_hex_grouping =  sharedPreferences.getInt(key, 1); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.bases_hex_grouping = 1; }
                break;
            case "bases_binary_grouping":
                try { PreferencesKeeper.bases_binary_grouping =  sharedPreferences.getInt(key, 1); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.bases_binary_grouping = 1; }
                break;
            case "keyboard_sound_effects":
                try {
                    String SoundStyle = sharedPreferences.getString(key, "0");
                    int Style = Integer.parseInt(SoundStyle);
                    // Accepts 0..7 and maps anything else to 0. A non-numeric string reaches the
                    // catch, which also picks style 0 and reloads the sound id.
                    PreferencesKeeper.keyboard_sound_effects = (Style < 0 || Style > 7) ? 0 : Style;

                    if (PreferencesKeeper.isActivityLoaded) soundId = getSoundID(PreferencesKeeper.keyboard_sound_effects);
                } catch(Exception eXception) {
                    PreferencesKeeper.keyboard_sound_effects = 0;
                    if (PreferencesKeeper.isActivityLoaded) soundId = getSoundID(PreferencesKeeper.keyboard_sound_effects);
                }
                break;
            case "keyboard_sound_feedback_volume":
                try { PreferencesKeeper.keyboard_sound_feedback_volume =  sharedPreferences.getInt(key, 25); } catch(Exception eXception) { PreferencesKeeper.keyboard_sound_feedback_volume = 25; }
                // Plays a sample press outside the try, so the user hears the volume even after a
                // failed read.
                if (PreferencesKeeper.isActivityLoaded) playPressSound(2);
                break;
            case "keyboard_sound_feedback2": // boolean
                try {
                    PreferencesKeeper.keyboard_sound_feedback2 =  sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.isActivityLoaded) playPressSound(2);
                } catch(Exception eXception) { PreferencesKeeper.keyboard_sound_feedback2 = false; }
                break;
            case "keyboard_vibration_feedback": // boolean
                try {
                    PreferencesKeeper.keyboard_vibration_feedback =  sharedPreferences.getBoolean(key, true);
                    if (PreferencesKeeper.isActivityLoaded) Vibrate(vibrator);
                } catch(Exception eXception) { PreferencesKeeper.keyboard_vibration_feedback = true; }
                break;
            case "keyboard_vibration_time":
                try {
                    int value = sharedPreferences.getInt(key, 2);
                    // Clamped to 1..10 and not written back. For example, 15 is used as 10 while
                    // the stored value stays 15.
                    PreferencesKeeper.keyboard_vibration_time = value < 1 ? 1 : (value > 10 ? 10 : value);
                    // The effect is rebuilt from both strength and time, so it reflects whichever
                    // of the two keys arrived last.
                    vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
                } catch(Exception eXception) {
                    PreferencesKeeper.keyboard_vibration_time = 2;
                }
                // Outside the try, so a preview vibration is given even when reading the value
                // failed.
                if (PreferencesKeeper.isActivityLoaded) Vibrate(vibrator);
                break;
            case "keyboard_vibration_strength":
                try {
                    int value = sharedPreferences.getInt(key, 6);
                    PreferencesKeeper.keyboard_vibration_strength = value < 1 ? 1 : (value > 10 ? 10 : value);
                    vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
                } catch(Exception eXception) {
                    PreferencesKeeper.keyboard_vibration_strength = 6;
                    vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
                }
                if (PreferencesKeeper.isActivityLoaded) Vibrate(vibrator);
                break;
            case "keyboard_interaction_mode":
                // A non-numeric stored string throws and resets the mode to 0.
                try { PreferencesKeeper.keyboard_interaction_mode =  Integer.parseInt(sharedPreferences.getString(key, "0")); } catch(Exception eXception) { PreferencesKeeper.keyboard_interaction_mode = 0; }
                break;
            case "keyboard_division_sign":
                try {
                    PreferencesKeeper.keyboard_division_sign =  Integer.parseInt(sharedPreferences.getString(key, "0"));

                    if (bodySurfaceView != null) {
                        ButtonX button = bodySurfaceView.buttons.getButton(3004);
                        if (button != null) {
                            // Division sign 1 shows ':'. Every other value shows the character
                            // with code 225.
                            button.setText(String.valueOf(PreferencesKeeper.keyboard_division_sign == 1 ? ':' : (char) 225));
                            bodySurfaceView.invalidate();
                        }
                    }
                    if (PreferencesKeeper.isActivityLoaded && editText != null && editText.getText() != null) {
                        String expression = editText.getText().toString();
                        if (!expression.isEmpty()) {
                            ignoreEditTextChanges = true;
                            int cursorPosition = editText.getSelectionStart();
                            editText.setText(EquationHandler.getSpannableForDisplay(context, expression));
                            editText.setSelection(cursorPosition, cursorPosition);
                            if (!isResult) {
                                editText.setCursorVisible(true);
                            }
                            ignoreEditTextChanges = false;
                        }
                    }
                } catch(Exception eXception) { PreferencesKeeper.keyboard_division_sign = 0; }
                break;
            case "bases_octal_size":
                try {
                    PreferencesKeeper.bases_octal_size =  sharedPreferences.getInt(key, 1);
                    // Redraws the panel first, then recalculates the expression so the new size is
                    // applied to the bases output.
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_octal_size = 1; }
                break;
            case "bases_hex_size":
                try {
                    PreferencesKeeper.bases_hex_size =  sharedPreferences.getInt(key, 2);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_hex_size = 2; }
                break;
            case "bases_number_representation":
                try {
                    int representation = sharedPreferences.getInt(key, BasesNumberRepresentation.signed.getValue());
                    // An unknown representation number gives null from fromValue and is replaced
                    // by signed.
                    BasesNumberRepresentation bases_number_representation = BasesNumberRepresentation.fromValue(representation);
                    PreferencesKeeper.bases_number_representation =  (bases_number_representation == null ? BasesNumberRepresentation.signed : bases_number_representation);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_number_representation = BasesNumberRepresentation.signed; }
                break;
            case "bases_binary_size":
                try {
                    PreferencesKeeper.bases_binary_size =  sharedPreferences.getInt(key, 1);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_binary_size = 1; }
                break;
            case "appearance_display_colors":
                try {
                    String FormulaColorsStyle = sharedPreferences.getString(key, "0");
                    // "*" leaves the formula colour theme and the edit text untouched. This break
                    // leaves the whole switch.
                    if (FormulaColorsStyle.equals("*")) break;
                    int Style = Integer.parseInt(FormulaColorsStyle);
                    PreferencesKeeper.FormulaColorsTheme theme;
                    // 0 maps to Custom and 2 to 7 to named themes. 1 and any other number fall to
                    // Normal, and a non-numeric value reaches the catch, which also gives Normal.
                    switch (Style) {
                        case 0:
                            theme = PreferencesKeeper.FormulaColorsTheme.Custom;
                            break;
                        case 2:
                            theme = PreferencesKeeper.FormulaColorsTheme.Traditional;
                            break;
                        case 3:
                            theme = PreferencesKeeper.FormulaColorsTheme.BlueNeon;
                            break;
                        case 4:
                            theme = PreferencesKeeper.FormulaColorsTheme.Gray;
                            break;
                        case 5:
                            theme = PreferencesKeeper.FormulaColorsTheme.BlackAll;
                            break;
                        case 6:
                            theme = PreferencesKeeper.FormulaColorsTheme.GreenAll;
                            break;
                        case 7:
                            theme = PreferencesKeeper.FormulaColorsTheme.BlueAll;
                            break;
                        default:
                            theme = PreferencesKeeper.FormulaColorsTheme.Normal;
                            break;
                    }
                    PreferencesKeeper.appearance_display_colors = theme;
                    if (PreferencesKeeper.isActivityLoaded && editText != null && editText.getText() != null) {
                        String expression = editText.getText().toString();

                        if (!expression.isEmpty()) {
                            int cursorPosition = editText.getSelectionStart();
                            editText.setText(EquationHandler.getSpannableForDisplay(context, expression));
                            // The rebuilt text can be shorter than the old one, so the saved
                            // cursor is clamped to the new length before setSelection.
                            if (cursorPosition > editText.length()) cursorPosition = editText.length();
                            editText.setSelection(cursorPosition, cursorPosition);
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.appearance_display_colors = PreferencesKeeper.FormulaColorsTheme.Normal;
                }
                break;
            case "appearance_display_background_colors":
                try {
                    String ColorStyle = sharedPreferences.getString(key, "0");
                    PreferencesKeeper.appearance_display_background_colors =  Integer.parseInt(ColorStyle);
                    // Only once the activity is loaded. InitGraphics runs first, so displayColor2
                    // is current before the scroll indicators read it.
                    if (PreferencesKeeper.isActivityLoaded) {
                        DisplayPanel.InitGraphics();
                        DisplayPanel.invalidate();
                        resultView.setScrollIndicatorsBackground(DisplayPanel.displayColor2);
                        // Indicator colour is displayColor2 blended with black by a factor of
                        // 0.7f.
                        resultView.setScrollIndicatorsColor(GraphicsHandler.blendColors(DisplayPanel.displayColor2, Color.BLACK, 0.7f));
                        RefreshDisplay = true;
                    }
                } catch(Exception eXception) { PreferencesKeeper.appearance_display_background_colors = 0; }
                break;
            case "appearance_use_big_buttons": //boolean
                try {
                    PreferencesKeeper.useBigButtons =  sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.isActivityLoaded && bodySurfaceView != null) {
                        bodySurfaceView.initButtonsCompatibility(true);
                        bodySurfaceView.invalidate();
                    }
                } catch(Exception eXception) { PreferencesKeeper.useBigButtons = false; }
                break;
            case "appearance_cursor_type":
                try {
                    int value = Integer.parseInt( sharedPreferences.getString(key, "0") );
                    // Acts only on a real change. A recreate is flagged only after onCreate has
                    // finished and only when the edit text's cursor type differs. During onCreate
                    // the value is just stored.
                    if (PreferencesKeeper.appearance_cursor_type != value) {
                        PreferencesKeeper.appearance_cursor_type = value;
                        if (editText != null && PreferencesKeeper.isActivityLoaded) {
                            if (PreferencesKeeper.appearance_cursor_type != editText.getCursorType()) {
                                if (isOnCreateFinished) PreferencesKeeper.mainActivityNeedsRecreate = true;
                            }
                        }
                    }
                } catch(Exception eXception) { PreferencesKeeper.appearance_cursor_type = 0; }
                break;
            case "appearance_textsize_display_zoom":
                try {
                    int value = sharedPreferences.getInt(key, 100);
                    // Clamped to 50..200 and not written back. For example, 30 is used as 50 and
                    // 250 as 200.
                    PreferencesKeeper.appearance_textsize_display_zoom = (value < 50 ? 50 : (value > 200 ? 200 : value));
                } catch(Exception eXception) { PreferencesKeeper.appearance_textsize_display_zoom = 100; }
                break;
            case "appearance_screen_always_on":
                try {
                    PreferencesKeeper.appearance_screen_always_on =  sharedPreferences.getBoolean(key, false);
                    // Any failure here is only logged, and the preference value keeps whatever was
                    // assigned.
                    if (PreferencesKeeper.appearance_screen_always_on)  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    else                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "appearance_orientation_mode":
                try {
                    String OrientationMode = sharedPreferences.getString(key, "0");
                    PreferencesKeeper.appearance_orientation_mode =  Integer.parseInt(OrientationMode);
                    // Orientation is locked at once from the parsed value. A parse failure resets
                    // the mode to 0 without locking.
                    ActivityHandler.LockOrientation(this, PreferencesKeeper.appearance_orientation_mode);
                } catch(Exception eXception) { PreferencesKeeper.appearance_orientation_mode = 0; }
                break;
            case "appearance_full_screen":
                try {
                    boolean FullScreen = sharedPreferences.getBoolean(key, true);
                    // Only a real change is handled. During onCreate the value is just recorded,
                    // and afterwards the bars are updated and the body surface is flagged for
                    // recreation.
                    if ( PreferencesKeeper.appearance_full_screen != FullScreen) {
                        PreferencesKeeper.appearance_full_screen = FullScreen;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "appearance_full_screen_landscape":
                try {
                    boolean FullScreenLandscapes = sharedPreferences.getBoolean(key, true);
                    // Same change-only rule and recreate flag as the portrait full-screen setting.
                    if (PreferencesKeeper.appearance_full_screen_landscape != FullScreenLandscapes) {
                        PreferencesKeeper.appearance_full_screen_landscape = FullScreenLandscapes;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "hide_navigation_buttons":
                try {
                    boolean HideNavigationButton = sharedPreferences.getBoolean(key, false);
                    // Same pattern as full screen: a change after onCreate updates the bars and
                    // flags the body surface for recreation.
                    if (PreferencesKeeper.hide_navigation_buttons != HideNavigationButton) {
                        PreferencesKeeper.hide_navigation_buttons = HideNavigationButton;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "hide_navigation_buttons_landscape":
                try {
                    boolean HideNavigationButtonLandscape = sharedPreferences.getBoolean(key, false);
                    // Landscape counterpart of the navigation button setting, with the same
                    // recreate rule.
                    if (PreferencesKeeper.hide_navigation_buttons_landscape != HideNavigationButtonLandscape) {
                        PreferencesKeeper.hide_navigation_buttons_landscape = HideNavigationButtonLandscape;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "appearance_themes2": {
                String themeD = Themes.Professional.toString();
                try {
                    themeD = sharedPreferences.getString(key, themeD);
                    try {
                        // A non-numeric string or an unknown number falls back to Professional.
                        PreferencesKeeper.appearance_themes = Themes.fromValue(Integer.parseInt(themeD));
                        // Turns a null lookup into an exception so it shares the Professional
                        // fallback.
                        if (PreferencesKeeper.appearance_themes == null) throw new Exception("*");
                    } catch (Exception eXception) {
                        PreferencesKeeper.appearance_themes = Themes.Professional;
                    }

                    // load the theme data for the selected theme
                    PreferencesKeeper.themeData = ThemeData.getTheme(PreferencesKeeper.appearance_themes);
                    int BodyPatternResID = PreferencesKeeper.themeData.BodyPatternResID;

                    // if body pattern is not defined (=-1) we use the body background color
                    if (BodyPatternResID != -1)  rootView.setBackgroundResource(PreferencesKeeper.themeData.BodyPatternResID);
                    else                         rootView.setBackgroundColor(PreferencesKeeper.themeData.BodyBackgroundColor);

                    int AppNameAndDisplayColor = PreferencesKeeper.themeData.AppNameBackground;

                    // Throws if displayLayout is still null. The outer catch then resets the theme
                    // to Professional.
                    displayLayout.setBackgroundColor(AppNameAndDisplayColor);

                    if (PreferencesKeeper.isActivityLoaded && bodySurfaceView != null) {
                        bodySurfaceView.initButtonsCompatibility(true); bodySurfaceView.invalidate();
                    }

                    // Set color of status and navigation bars
                    try {
                        Window window = getWindow();
                        if (window != null) {
                            int color = PreferencesKeeper.themeData.StatusAndNavigationBarBackcolor;
                            window.setStatusBarColor( color );
                            // setNavigationBarDividerColor exists only from API 28 (Android P).
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                window.setNavigationBarDividerColor( PreferencesKeeper.themeData.NavigationBarLineColor );
                            }
                            window.setNavigationBarColor( color );
                        }
                    } catch (Exception eXception) {
                        logger.log(Level.SEVERE, "message", eXception);
                    }
                } catch (Exception eXception) {
                    PreferencesKeeper.appearance_themes = Themes.Professional;
                    PreferencesKeeper.themeData = ThemeData.getTheme(PreferencesKeeper.appearance_themes);
                }
                break;
            }
            case "format_indian_grouping_style":
                try { PreferencesKeeper.format_indian_grouping_style =  sharedPreferences.getBoolean(key, false); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.format_indian_grouping_style = false; }
                break;
            case "long_press_duration":
                try {
                    int value = sharedPreferences.getInt(key, 800);
                    // Floor of 400 with no upper limit. For example, 100 is used as 400.
                    PreferencesKeeper.long_press_duration = value < 400 ? 400 : value;
                } catch(Exception eXception) { PreferencesKeeper.long_press_duration = 800; }
                break;
            case "drag_across_buttons":
                try { PreferencesKeeper.drag_across_buttons =  sharedPreferences.getBoolean(key, true); } catch(Exception eXception) { PreferencesKeeper.drag_across_buttons = true; }
                break;
            case "display_clear_on_startup":
                try { PreferencesKeeper.display_clear_on_startup =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.display_clear_on_startup = false; }
                break;
        }

        // One shared recalculation for every case that set RefreshDisplay. It needs both the
        // keeper and the activity to be loaded, plus a non-empty expression.
        if (RefreshDisplay && preferenceKeeperIsLoaded && PreferencesKeeper.isActivityLoaded) {
            if (DisplayPanel != null && DisplayPanel.resultHandler != null && isExpressionNotEmpty()) {
                DisplayPanel.RefreshResult(true);
                // Re-applies error or result styling after the refresh, with bases updated only
                // when the value is not final.
                setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), !DisplayPanel.resultHandler.isFinalResult, DisplayPanel.resultHandler.getError());
            }
        }
    }
}
