package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Models.SpecialCharacters;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    /**
     * These fields are static, so they are shared by every instance, and volatile, so a write on
     * one thread is visible to others. Each stays null until assigned.
     */
    public volatile static Typeface tfSymbolsFont = null;
    public volatile static Typeface tfTextFont = null;

    /**
     * This static list is searched by getVarValue by symbol.
     */
    public static ArrayList<VarDataVal> varsList = new ArrayList<>();

    /**
     * This static dialog is cancelled on every configuration change.
     */
    public static AlertDialog activeDialog = null;

    public BodySurfaceView bodySurfaceView = null;
    public DisplayPanelView DisplayPanel = null;

    private final Context context = this;
    private CustomEditText editText = null;
    private ScrollableResultView resultView = null;
    private boolean isResult = false;

    /**
     * These maps look up the same entries by name and by symbol character, and
     * setConstantDictionary clears and refills both together.
     */
    private final Map<String, MainActivity.BigComplexBoolData> expressionVarsMap = new HashMap<>();
    private final Map<Character, String> expressionVarsLink = new HashMap<>();

    private boolean preferenceKeeperIsLoaded = false;

    /**
     * Rebuilds both lookup maps from scratch, so repeated calls never leave duplicate or stale
     * entries. Each name is tied to one single-character symbol, and these symbols must stay
     * unique.
     */
    private void setConstantDictionary() {
        expressionVarsMap.clear();
        expressionVarsLink.clear();
        addConstantToDictionary("_pi", 'R', BigComplexMath.COMPLEX_CONST_PI, false);
        addConstantToDictionary("_i", '\u00b7', BigComplexMath.BIG_COMPLEX_IMAG_ONE, false);
        addConstantToDictionary("_e", '\u00b8', new BigComplex(BigComplexMath.COMPLEX_CONST_E), false);
        // ANS falls back to zero while the display panel, its result handler or its ANS value is
        // still null.
        BigComplex bc = DisplayPanel == null || DisplayPanel.resultHandler == null || DisplayPanel.resultHandler.getANS() == null ? BigComplex.BIG_COMPLEX_ZERO : DisplayPanel.resultHandler.getANS();
        addConstantToDictionary("_ANS", '\u00b3', bc, true);
        addConstantToDictionary("_MAX", '\u01a2', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_BIT", '\u01a8', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_a", '\u0530', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_b", '\u0531', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_c", '\u0532', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_k1", '\u0527', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_m1", '\u0529', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_n", '\u0533', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_r1", '\u0528', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_x", '\u0534', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_y", '\u0535', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_z", '\u0536', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_a2", '\u0520', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_b2", '\u0521', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_c2", '\u0522', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_k2", '\u052a', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_m2", '\u052c', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_n2", '\u0523', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_r2", '\u052b', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_x2", '\u0524', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_y2", '\u0525', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_z2", '\u0526', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_a01", '\u0100', null, false);
        addConstantToDictionary("_a02", '\u0101', null, false);
        addConstantToDictionary("_a03", '\u0102', null, false);
        addConstantToDictionary("_a04", '\u0103', null, false);
        addConstantToDictionary("_a05", '\u0104', null, false);
        addConstantToDictionary("_a06", '\u0105', null, false);
        addConstantToDictionary("_a07", '\u0106', null, false);
        addConstantToDictionary("_a08", '\u0107', null, false);
        addConstantToDictionary("_b01", '\u0120', null, false);
        addConstantToDictionary("_b02", '\u0121', null, false);
        addConstantToDictionary("_b03", '\u0122', null, false);
        addConstantToDictionary("_b04", '\u0123', null, false);
        addConstantToDictionary("_b05", '\u0124', null, false);
        addConstantToDictionary("_b06", '\u0125', null, false);
        addConstantToDictionary("_b07", '\u0126', null, false);
        addConstantToDictionary("_b08", '\u0127', null, false);
        addConstantToDictionary("_b09", '\u0128', null, false);
        addConstantToDictionary("_c01", '\u0140', null, false);
        addConstantToDictionary("_c02", '\u0141', null, false);
        addConstantToDictionary("_c03", '\u0142', null, false);
        addConstantToDictionary("_c04", '\u0143', null, false);
        addConstantToDictionary("_c05", '\u0144', null, false);
        addConstantToDictionary("_c06", '\u0145', null, false);
        addConstantToDictionary("_c07", '\u0146', null, false);
        addConstantToDictionary("_c08", '\u0147', null, false);
        addConstantToDictionary("_c09", '\u0148', null, false);
        addConstantToDictionary("_c10", '\u0149', null, false);
        addConstantToDictionary("_c11", '\u014a', null, false);
        addConstantToDictionary("_c12", '\u014b', null, false);
        addConstantToDictionary("_d01", '\u0170', null, false);
        addConstantToDictionary("_d02", '\u0171', null, false);
        addConstantToDictionary("_d03", '\u0172', null, false);
        addConstantToDictionary("_d04", '\u0173', null, false);
        addConstantToDictionary("_d05", '\u0174', null, false);
        addConstantToDictionary("_d06", '\u0175', null, false);
        addConstantToDictionary("_d07", '\u0177', null, false);
        addConstantToDictionary("_d08", '\u0178', null, false);
        addConstantToDictionary("_e01", SpecialCharacters.CONST_GRAVITY_ACCELERATION, null, false);
    }

    private void setDisplayByResultOrError(boolean isFinal, boolean isEmpty, String display_txt) {
        // The panel is redrawn only when the presence of a result-dialog rectangle matches
        // isFinal: a final message while the rectangle exists, or a live result while it does not.
        if ((DisplayPanel.buttonResultDialogRect != null) == isFinal) {
            DisplayPanel.invalidate();
        }
        // a trailing '*' is stripped and keeps the message shown even when empty
        boolean isWarning = false;
        // The star is removed only for final text longer than two characters, so "ab*" becomes
        // "ab" but "a*" keeps its star and is not treated as a warning.
        if (isFinal && display_txt != null && display_txt.length() > 2 && display_txt.charAt(display_txt.length() - 1) == '*') {
            isWarning = true;
            display_txt = display_txt.substring(0, display_txt.length() - 1);
        }
        // A final, empty, non-warning message clears the result view and returns early, leaving
        // font, typeface and colours as they were.
        if (isFinal && isEmpty && !isWarning) {
            resultView.setExpression("");
            return;
        }
        if (isFinal) {
            // The cast truncates the scaled font size toward zero.
            resultView.setFontSize((int)(PreferencesKeeper.current_display_textsize * PreferencesKeeper.RESULT_ERROR_FONT_RATIO));
            resultView.setTypeFace(tfTextFont);
        } else {
            resultView.setFontSize((int)PreferencesKeeper.current_display_textsize);
            // For a live result the display_txt argument is ignored and replaced by the result
            // handler's final or interim string.
            if (DisplayPanel.resultHandler.isFinalResult) {
                display_txt = DisplayPanel.resultHandler.displayedString();
            } else {
                display_txt = DisplayPanel.resultHandler.displayedNotFinalString();
            }
            resultView.setTypeFace(tfSymbolsFont);
        }
        // Text alpha is 70 for final messages, 45 for an empty live result and 10 otherwise, so a
        // final message is blended with black at a ratio of 0.70.
        int alpha = isFinal ? 70 : isEmpty ? 45 : 10;
        int text_color = GraphicsHandler.blendColors(PreferencesKeeper.color_scheme_displayColor1, Color.BLACK, alpha / 100.0f);
        resultView.setTextColor(text_color);
        int scrollIndicatorsColor = GraphicsHandler.blendColors(PreferencesKeeper.color_scheme_displayColor2, Color.BLACK, 0.7f);
        resultView.setScrollIndicatorsColor(scrollIndicatorsColor);
        Spanned result = GraphicsHandler.fromHtml(display_txt);
        resultView.setExpression(result);
    }

    /**
     * Does nothing when the edit text or its content is null.
     */
    public void addItemToDisplay(String item) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        // This runs before the cursor index is read, so any change it makes to the text or
        // selection is picked up by the insertion below.
        if (isResult) {
            KeyPressed(2000, false);
        }
        int editTextCursorIndex = editText.getSelectionStart();
        Spannable spToDisplay = EquationHandler.getSpannableForDisplay(context, item);
        editText.getText().insert(editTextCursorIndex, spToDisplay);
        // The cursor moves by the length of the raw item, not of the inserted spannable, so it is
        // clamped to the text length; setSelection past the end would throw.
        editTextCursorIndex += item.length();
        if (editTextCursorIndex > editText.length()) {
            editTextCursorIndex = editText.length();
        }
        editText.setSelection(editTextCursorIndex);
        // Any shown result is cleared after each insertion.
        DisplayPanel.clearDisplay(resultView);
    }

    /**
     * Returns the value of the first variable in varsList whose symbol matches, or zero if none
     * matches.
     */
    public BigComplex getVarValue(Character representation) {
        for (int i = 0; i < varsList.size(); i++) {
            if (varsList.get(i).getVarData().symbol.equals(representation)) {
                BigComplex valToReturn = varsList.get(i).getValue();
                BaseTypes baseToApply = varsList.get(i).getVarData().baseType;
                // In a non-decimal base only the truncated real part is kept and the imaginary
                // part is dropped; the signed conversion's result is returned as a decimal value.
                if (baseToApply != BaseTypes.DEC) {
                    BigInteger bigInt = valToReturn.re().truncate().toBigInteger();
                    BigInteger converted_bigInt;
                    try {
                        converted_bigInt = PreferencesKeeper.bigNBase.Base(baseToApply).signedToNegative(bigInt, true);
                    } catch (Exception ex) {
                        // Any conversion failure becomes an ArithmeticException whose message
                        // starts with '*'.
                        throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(baseToApply));
                    }
                    valToReturn = new BigComplex(converted_bigInt.toString(), BaseTypes.DEC);
                }
                return valToReturn;
            }
        }
        return BigComplexMath.BIG_COMPLEX_ZERO;
    }

    /**
     * Applies every stored setting by replaying the change handler once per key. This must run
     * after setContentView, unlike the keys in the Before method.
     */
    public void loadPreferenceKeeper_AfterSetContentView(SharedPreferences sharedPreferences) {
        SharedPreferenceChanged(sharedPreferences, "appearance_themes2");
        SharedPreferenceChanged(sharedPreferences, "appearance_display_colors");
        SharedPreferenceChanged(sharedPreferences, "appearance_textsize_display_zoom");
        SharedPreferenceChanged(sharedPreferences, "appearance_display_background_colors");
        SharedPreferenceChanged(sharedPreferences, "appearance_orientation_mode");
        SharedPreferenceChanged(sharedPreferences, "appearance_cursor_type");
        SharedPreferenceChanged(sharedPreferences, "appearance_use_big_buttons");
        SharedPreferenceChanged(sharedPreferences, "appearance_screen_always_on");
        SharedPreferenceChanged(sharedPreferences, "display_clear_on_startup");
        SharedPreferenceChanged(sharedPreferences, "calculator_decimal_separator");
        SharedPreferenceChanged(sharedPreferences, "calculator_thousand_separator");
        SharedPreferenceChanged(sharedPreferences, "calculator_thousandth_separator");
        SharedPreferenceChanged(sharedPreferences, "calculator_number_format");
        SharedPreferenceChanged(sharedPreferences, "calculator_decimal_precision");
        SharedPreferenceChanged(sharedPreferences, "calculator_rounding_mode");
        SharedPreferenceChanged(sharedPreferences, "calculator_trailing_zeros");
        SharedPreferenceChanged(sharedPreferences, "calculator_repeated_vinculum");
        SharedPreferenceChanged(sharedPreferences, "format_indian_grouping_style");
        SharedPreferenceChanged(sharedPreferences, "calculator_exponential_notation_positive");
        SharedPreferenceChanged(sharedPreferences, "calculator_exponential_notation_negative");
        SharedPreferenceChanged(sharedPreferences, "calculator_exponential_notation_method2");
        SharedPreferenceChanged(sharedPreferences, "calculator_memory_history_size");
        SharedPreferenceChanged(sharedPreferences, "calculator_equation_history_size");
        SharedPreferenceChanged(sharedPreferences, "calculator_favorites_list_size");
        SharedPreferenceChanged(sharedPreferences, "bases_number_representation");
        SharedPreferenceChanged(sharedPreferences, "bases_binary_size");
        SharedPreferenceChanged(sharedPreferences, "bases_binary_grouping");
        SharedPreferenceChanged(sharedPreferences, "bases_octal_size");
        SharedPreferenceChanged(sharedPreferences, "bases_octal_grouping");
        SharedPreferenceChanged(sharedPreferences, "bases_hex_size");
        SharedPreferenceChanged(sharedPreferences, "bases_hex_grouping");
        SharedPreferenceChanged(sharedPreferences, "bases_display_leading_zeros");
        SharedPreferenceChanged(sharedPreferences, "calculator_angle_unit");
        SharedPreferenceChanged(sharedPreferences, "calculator_automatic_calculation_mode");
        SharedPreferenceChanged(sharedPreferences, "calculator_parentheses_autocomplete");
        SharedPreferenceChanged(sharedPreferences, "calculator_parentheses_highlight_mode");
        SharedPreferenceChanged(sharedPreferences, "drag_across_buttons");
        SharedPreferenceChanged(sharedPreferences, "calculator_auto_release_hyp_button");
        SharedPreferenceChanged(sharedPreferences, "calculator_shutdown_button_off_behaviour");
        SharedPreferenceChanged(sharedPreferences, "calculator_close_dialogs_click_outside");
        SharedPreferenceChanged(sharedPreferences, "calculator_maximize_dialogs");
        SharedPreferenceChanged(sharedPreferences, "calculator_constants_scientific_notation");
        SharedPreferenceChanged(sharedPreferences, "keyboard_sound_feedback2");
        SharedPreferenceChanged(sharedPreferences, "keyboard_sound_feedback_volume");
        SharedPreferenceChanged(sharedPreferences, "keyboard_sound_effects");
        SharedPreferenceChanged(sharedPreferences, "keyboard_vibration_feedback");
        SharedPreferenceChanged(sharedPreferences, "long_press_duration");
        SharedPreferenceChanged(sharedPreferences, "keyboard_vibration_strength");
        SharedPreferenceChanged(sharedPreferences, "keyboard_vibration_time");
        SharedPreferenceChanged(sharedPreferences, "keyboard_division_sign");
        SharedPreferenceChanged(sharedPreferences, "keyboard_interaction_mode");

        // This is set last, so it stays false if any key above throws.
        preferenceKeeperIsLoaded = true;
    }

    /**
     * Only the full-screen and navigation-bar keys are applied here, before the content view
     * exists.
     */
    public void loadPreferenceKeeper_BeforeSetContentView(SharedPreferences sharedPreferences) {
        SharedPreferenceChanged(sharedPreferences, "appearance_full_screen");
        SharedPreferenceChanged(sharedPreferences, "appearance_full_screen_landscape");
        SharedPreferenceChanged(sharedPreferences, "hide_navigation_buttons");
        SharedPreferenceChanged(sharedPreferences, "hide_navigation_buttons_landscape");
    }

    public void notifyMessage(String text) {
        Toast.makeText(getApplicationContext(),text, Toast.LENGTH_LONG).show();
    }

    /**
     * Both surfaces are suspended before the base handler runs and are resumed only after display
     * info, colours and bar visibility have been updated.
     */
    @Override
    public void
    onConfigurationChanged(Configuration newConfig) {
        if (bodySurfaceView != null) {
            bodySurfaceView.suspendSurfaceChanged();
        }
        if (DisplayPanel != null) {
            DisplayPanel.suspendSurfaceChanged();
        }
        super.onConfigurationChanged(newConfig);
        addSurfaceViewCallbacks();
        // Failures while cancelling the dialog or refreshing display info are logged, and the rest
        // of the update still runs.
        try {
            if (activeDialog != null) {
                activeDialog.cancel();
            }
            PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);
            AppHandler.UpdateCurrentDisplayInfo(this);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
        boolean isNightModeActive = AppHandler.isNightModeActive(this);
        // Colour variables are rebuilt only when night mode has actually flipped, not on every
        // configuration change.
        if (isNightModeActive != PreferencesKeeper.isNightModeActive) {
            PreferencesKeeper.isNightModeActive = isNightModeActive;
            PreferencesKeeper.initialize_color_variables(this);
        }
        AppHandler.StatusAndNavigationBarVisibility(this);
        if (bodySurfaceView != null) {
            bodySurfaceView.resumeSurfaceChanged();
        }
        if (DisplayPanel != null) {
            DisplayPanel.resumeSurfaceChanged();
        }
        // The layout height is set last, after the surfaces have resumed and display info is
        // current.
        SetDisplayLayoutHeight();
    }
}
