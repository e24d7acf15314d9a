/*
 * Holds the calculator's app-wide settings and shared runtime state as mutable static fields that
 * other classes read and write directly. The fields include preference-key and message-name
 * strings, setting values with their defaults, theme color ints, and cached decimal-format
 * strings. The cached formats are built by setMaxDecimalPoint when the class loads and must be
 * rebuilt by calling it again whenever calculator_decimal_precision changes.
 * initialize_color_variables needs a Context before the color fields hold real values. The lookup
 * helpers turn stored integer choices into drawables or enum values, falling back to a default for
 * any unknown number.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesNumberRepresentation;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BigNBase;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Themes.ThemeData;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;

import java.math.MathContext;
import java.math.RoundingMode;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PreferencesKeeper {
    private static final Logger logger = Logger.getLogger(PreferencesKeeper.class.getName());
    /**
     * Name of the SharedPreferences file that Preferences.getStoredData and storeData use.
     * Renaming it points them at a new, empty file, so data saved under the old name can no longer
     * be read.
     */
    public static final String PREFERENCE_MAIN_KEY = "calculatorMemory_ver4";
    /**
     * These PREFERENCE_NAME values are keys within that file; each one identifies a separately
     * stored serialized object.
     */
    public static final String PREFERENCE_NAME_MEMORY_LIST = "MemoryHistory";
    public static final String PREFERENCE_NAME_EXPRESSION_LIST = "FormulaMemoryHistory";
    public static final String PREFERENCE_NAME_DISPLAY_HISTORY = "EquationHistory";
    public static final String PREFERENCE_NAME_CONSTANTS_RECENT = "ConstantsRecent2";
    public static final String PREFERENCE_NAME_CONSTANT_FAVORITES = "ConstantFavorites";
    public static final String PREFERENCE_NAME_CONVERSIONS_RECENT = "ConversionsRecent2";
    public static final String PREFERENCE_NAME_CONVERSION_FAVORITES = "ConversionFavorites";
    public static final String PREFERENCE_NAME_BASE_MODE = "BaseMode";
    public static final String PREFERENCE_NAME_ANGLE_UNIT = "AngleUnit";
    public static final String PREFERENCE_NAME_RESULT_FORMAT_TYPE = "ResultFormatType";
    public static final String PREFERENCE_NAME_RESULT_HANDLER = "ResultHandler";
    public static final String PREFERENCE_NAME_PARAMETERS = "Parameters";
    public static final String PREFERENCE_NAME_STATISTICS_STACK = "StatisticsStack";
    /**
     * Fixed string identifiers that are matched by their text, so changing a value breaks every
     * place that compares against it.
     */
    public static final String ACTIVITY_APPLY_RESULT = "APPLY_RESULT";
    public static final String ACTIVITY_SELECT_BASE = "SELECT_BASE";
    public static final String ACTIVITY_CLEAR_DISPLAY = "CLEAR_DISPLAY";
    public static final String ACTIVITY_CURSOR_POS = "CURSOR_POS";
    public static final String ACTIVITY_RECREATE = "ACTIVITY_RECREATE";
    public static final String ACTIVITY_CHANGE_THEME = "CHANGE_THEME";
    public static final String ACTIVITY_STRING_NAME_SET_TO_DISPLAY = "SET_TO_DISPLAY";
    public static final String ACTIVITY_STRING_NAME_ADD_TO_DISPLAY = "ADD_TO_DISPLAY";
    public static final String ACTIVITY_STRING_NAME_INVALIDATE_ADAPTER = "INVALIDATE_ADAPTER";
    public static final String ACTIVITY_STRING_NAME_SELECT_PARENTHESES_BY_CURSOR = "SELECT_PARENTHESES_BY_CURSOR";
    public static final String MAIN_ACTIVITY_ON_DISPLAY_AREA_CHANGED = "MAIN_ACTIVITY_ON_DISPLAY_AREA_CHANGED";
    //================ CONSTANTS ================
    public static MathContext mainMathContext = new MathContext(200, RoundingMode.HALF_EVEN);

    //if is landscape mode or not
    public static boolean isLandscapeMode = false;
    public static boolean mainActivityNeedsRecreate = false;
    public static boolean bodySurfaceNeedsRecreate = false;
    public static String welcome_screen_key = "";
    public static float DEFAULT_DISPLAY_TEXTSIZE = 27;
    public static float RESULT_ERROR_FONT_RATIO = 0.75f;
    public static float RESULT_FONT_RATIO = 0.85f;
    /**
     * Whenever this is anything other than DEC, getResultFormatType ignores resultFormatType and
     * returns DECIMAL.
     */
    public static BaseTypes baseType = BaseTypes.DEC;
    public static BaseTypes prevBaseType = BaseTypes.DEC;
    public static Themes appearance_themes = Themes.Professional;
    public static FormulaColorsTheme appearance_display_colors = FormulaColorsTheme.Normal;
    public static int appearance_textsize_display_zoom = 100;
    /**
     * Set once from DEFAULT_DISPLAY_TEXTSIZE when the class loads, giving 27; later changes to the
     * default do not carry over into this field.
     */
    public static float current_display_textsize = PreferencesKeeper.DEFAULT_DISPLAY_TEXTSIZE;
    public static int appearance_display_background_colors = 0;
    public static int appearance_orientation_mode = 0;
    public static int appearance_cursor_type = 0;
    public static boolean appearance_screen_always_on = false;
    public static boolean appearance_full_screen = true; //portrait mode
    public static boolean hide_navigation_buttons = false; //portrait mode
    public static boolean appearance_full_screen_landscape = true; //landscape mode
    public static boolean hide_navigation_buttons_landscape = false; //landscape mode
    public static String calculator_thousand_separator = ",";
    public static String calculator_thousandth_separator = " ";
    public static String calculator_decimal_separator = ".";
    public static boolean calculator_repeated_vinculum = true;
    public static boolean format_indian_grouping_style = false;
    public static NumberFormat calculator_number_format = NumberFormat.Normal;
    /**
     * Read by setMaxDecimalPoint. Changing it has no effect on the cached format strings until
     * setMaxDecimalPoint is called again.
     */
    public static int calculator_decimal_precision = 20;
    public static boolean calculator_rounding_mode = false;
    public static boolean calculator_trailing_zeros = false;
    public static int calculator_exponential_notation_positive = 20;
    public static int calculator_exponential_notation_negative = 5;
    public static int calculator_exponential_notation_method2 = 0;
    public static int calculator_memory_history_size = 30;
    public static int calculator_equation_history_size = 30;
    public static int calculator_favorites_list_size = 30;
    public static String calculator_angle_unit = "Degrees";
    public static boolean calculator_automatic_calculation_mode = true;
    public static boolean calculator_parentheses_autocomplete = false;
    public static boolean calculator_parentheses_highlight_mode = true;
    public static boolean drag_across_buttons = true;
    public static boolean calculator_auto_release_hyp_button = true;
    public static boolean display_clear_on_startup = false;
    public static boolean calculator_shutdown_button_off_behaviour = false;
    public static boolean calculator_close_dialogs_click_outside = false;
    public static boolean calculator_maximize_dialogs = false;
    public static boolean isPopupMaximized = false;
    public static boolean calculator_constants_scientific_notation = true;
    public static boolean keyboard_sound_feedback2 = false;
    public static boolean keyboard_vibration_feedback = true;
    public static int long_press_duration = 800;
    public static int keyboard_sound_feedback_volume = 25;
    public static int keyboard_sound_effects = 0;
    public static int keyboard_vibration_strength = 5;
    public static int keyboard_vibration_time = 1;
    public static int keyboard_division_sign = 0;
    public static int keyboard_interaction_mode = 0;
    public static int corners_radios = px.SIZE_15;
    public static BasesNumberRepresentation bases_number_representation = BasesNumberRepresentation.signed;
    public static int bases_binary_size = 1;
    public static int bases_binary_grouping = 1;
    public static int bases_octal_size = 1;
    public static int bases_octal_grouping = 1;
    public static int bases_hex_size = 2;
    public static int bases_hex_grouping = 1;
    public static boolean bases_display_leading_zeros = false;
    //end Settings
    public static ThemeData themeData = ThemeData.getTheme(PreferencesKeeper.appearance_themes);
    public static AngleUnit angleUnit = AngleUnit.DEG;
    public static ResultFormatType resultFormatType = ResultFormatType.DECIMAL;
    /**
     * Like the other color_scheme fields, this is 0 until initialize_color_variables has run with
     * a Context.
     */
    public static int color_scheme_colorBodyBackground;
    public static int color_scheme_displayColor1;
    public static int color_scheme_displayColor2;
    public static int color_scheme_textcolor_0;
    public static int color_scheme_textcolor_1;
    public static int color_scheme_textcolor_2;
    public static int color_scheme_textcolor_3;
    public static int color_scheme_textcolor_disable;
    public static int color_scheme_card_backcolor;
    public static int color_scheme_card_backcolor_2;
    public static int color_scheme_card_margins_backcolor;
    public static int color_scheme_header_textcolor;
    public static int color_scheme_header_backcolor;
    public static int color_scheme_selection_color;
    public static int color_scheme_selection_color_trans;
    public static int color_scheme_selection_textcolor;
    public static int color_scheme_button_2_backcolor;
    public static int color_scheme_button_1_backcolor;
    public static int color_scheme_textcolor_notation;
    public static int color_scheme_search_backcolor;
    public static int color_scheme_card_margins_textcolor;
    public static int color_scheme_textcolor_highlight;
    public static int color_scheme_dialog_background;
    public static int color_scheme_color_highlight_3;
    /**
     * These initializers must stay above the static block. Static initializers run in textual
     * order, so the block sees calculator_decimal_precision already set to 20, and its results are
     * not overwritten by these "" values afterwards.
     */
    static private String decimalPointFormat = "";
    static private String decimalPointFormatFixed = "";
    static private String decimalPointFormatFixedMaxPrec = "";

    static {
        // Built at class load so the getters return formats for the default precision of 20 even
        // if nothing calls setMaxDecimalPoint explicitly.
        setMaxDecimalPoint();
    }

    public static boolean isActivityLoaded = false;
    public static boolean isProVersion = false;
    public static boolean useBigButtons = false;
    public static int MAX_EXPRESSIONS_IN_DIALOG = 99;
    public static int MAX_DECIMAL_REPETITION = 50;
    /**
     * Being volatile, a new instance assigned on one thread is visible to reads on other threads
     * without further synchronization.
     */
    public static volatile BigNBase bigNBase = null;
    public static boolean isNightModeActive = false;
    public static float display_body_weight = 0;
    public static String Package_Name = "";

    public static int appearance_custom_color_postfix_operators; //Calculator Color Setup
    public static int appearance_custom_color_prefix_operators;
    public static int appearance_custom_color_parentheses;
    public static int appearance_custom_color_operators;
    public static int appearance_custom_color_numbers;
    public static int appearance_custom_color_constants;
    public static int appearance_custom_color_variables;
    public static int appearance_custom_color_functions;

    public static boolean is_memory_indicator_active = false;

    /**
     * Maps the stored cursor choice 0 to 16 onto its drawable; for example, 5 gives cursor_type_5.
     */
    public static int getCursorID() {
        switch (PreferencesKeeper.appearance_cursor_type) {
            case 0:
                return R.drawable.cursor_type_0;
            case 1:
                return R.drawable.cursor_type_1;
            case 2:
                return R.drawable.cursor_type_2;
            case 3:
                return R.drawable.cursor_type_3;
            case 4:
                return R.drawable.cursor_type_4;
            case 5:
                return R.drawable.cursor_type_5;
            case 6:
                return R.drawable.cursor_type_6;
            case 7:
                return R.drawable.cursor_type_7;
            case 8:
                return R.drawable.cursor_type_8;
            case 9:
                return R.drawable.cursor_type_9;
            case 10:
                return R.drawable.cursor_type_10;
            case 11:
                return R.drawable.cursor_type_11;
            case 12:
                return R.drawable.cursor_type_12;
            case 13:
                return R.drawable.cursor_type_13;
            case 14:
                return R.drawable.cursor_type_14;
            case 15:
                return R.drawable.cursor_type_15;
            case 16:
                return R.drawable.cursor_type_16;
        }

        // Any value outside 0 to 16, such as 20 or -1, falls back to the first cursor.
        return R.drawable.cursor_type_0;
    }

    public static String getDecimalPointFormat() {
        return decimalPointFormat;
    }

    public static String getDecimalPointFormatFixed() {
        return decimalPointFormatFixed;
    }

    public static String getDecimalPointFormatFixedMaxPrec() {
        return decimalPointFormatFixedMaxPrec;
    }

    /**
     * Each id from 0 to 7 maps to the enum constant whose ordinal is the same number, so 3 gives
     * BlueNeon.
     */
    public static FormulaColorsTheme getExpressionColorThemeByID(int id) {
        switch (id) {
            case 0:
                return FormulaColorsTheme.Custom;
            case 1:
                return FormulaColorsTheme.Normal;
            case 2:
                return FormulaColorsTheme.Traditional;
            case 3:
                return FormulaColorsTheme.BlueNeon;
            case 4:
                return FormulaColorsTheme.Gray;
            case 5:
                return FormulaColorsTheme.BlackAll;
            case 6:
                return FormulaColorsTheme.GreenAll;
            case 7:
                return FormulaColorsTheme.BlueAll;
        }

        // An unknown id gives Normal rather than Custom, even though Custom is the enum's first
        // constant.
        return FormulaColorsTheme.Normal;
    }

    /**
     * In a non-decimal base the stored type is only overridden, never changed, so switching back
     * to DEC restores it.
     */
    public static ResultFormatType getResultFormatType() {
        if (baseType != BaseTypes.DEC) return ResultFormatType.DECIMAL;
        return resultFormatType;
    }

    /**
     * All lookups share one try block. If one color fails to resolve, it and every color after it
     * keep their previous values, which is 0 on the first call, while the earlier ones are already
     * updated.
     */
    public static void initialize_color_variables(Context context) {
        try {
            color_scheme_colorBodyBackground = GraphicsHandler.getColorWrapper(context, R.color.colorBodyBackground);
            color_scheme_displayColor1 = GraphicsHandler.getColorWrapper(context, R.color.displayColor1);
            color_scheme_displayColor2 = GraphicsHandler.getColorWrapper(context, R.color.displayColor2);

            color_scheme_textcolor_0 = GraphicsHandler.getColorWrapper(context, R.color.textcolor_0);
            color_scheme_textcolor_1 = GraphicsHandler.getColorWrapper(context, R.color.textcolor_1);
            color_scheme_textcolor_2 = GraphicsHandler.getColorWrapper(context, R.color.textcolor_2);
            color_scheme_textcolor_3 = GraphicsHandler.getColorWrapper(context, R.color.textcolor_3);
            color_scheme_textcolor_disable = GraphicsHandler.getColorWrapper(context, R.color.textcolor_disable);

            color_scheme_card_backcolor = GraphicsHandler.getColorWrapper(context, R.color.card_backcolor);
            color_scheme_card_backcolor_2 = GraphicsHandler.getColorWrapper(context, R.color.card_backcolor_2);
            color_scheme_card_margins_backcolor = GraphicsHandler.getColorWrapper(context, R.color.card_margins_backcolor);
            color_scheme_header_textcolor = GraphicsHandler.getColorWrapper(context, R.color.header_textcolor);
            color_scheme_header_backcolor = GraphicsHandler.getColorWrapper(context, R.color.header_backcolor);
            color_scheme_selection_color = GraphicsHandler.getColorWrapper(context, R.color.selection_color);
            color_scheme_selection_color_trans = GraphicsHandler.getColorWrapper(context, R.color.selection_color_trans);
            color_scheme_selection_textcolor = GraphicsHandler.getColorWrapper(context, R.color.selection_textcolor);

            color_scheme_button_2_backcolor = GraphicsHandler.getColorWrapper(context, R.color.button_2_backcolor);
            color_scheme_button_1_backcolor = GraphicsHandler.getColorWrapper(context, R.color.button_1_backcolor);
            color_scheme_textcolor_notation = GraphicsHandler.getColorWrapper(context, R.color.textcolor_notation);
            color_scheme_search_backcolor = GraphicsHandler.getColorWrapper(context, R.color.search_backcolor);
            color_scheme_card_margins_textcolor = GraphicsHandler.getColorWrapper(context, R.color.card_margins_textcolor);
            color_scheme_textcolor_highlight = GraphicsHandler.getColorWrapper(context, R.color.textcolor_hightlight);
            color_scheme_dialog_background = GraphicsHandler.getColorWrapper(context, R.color.dialog_background);
            color_scheme_color_highlight_3 = GraphicsHandler.getColorWrapper(context, R.color.color_highlight_3);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    /**
     * Reads the default SharedPreferences, not the file named by PREFERENCE_MAIN_KEY. Only the
     * portrait full-screen and navigation-button flags are loaded here; the landscape flags keep
     * their field defaults.
     */
    public static void initialize_on_start(Activity activity) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Each read has its own try block, so a failure on one key, such as a value stored under a
        // different type, is logged and leaves that field unchanged without skipping the next
        // read.
        try {
            PreferencesKeeper.appearance_full_screen = prefs.getBoolean("appearance_full_screen", true);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
        try {
            PreferencesKeeper.hide_navigation_buttons = prefs.getBoolean("hide_navigation_buttons", false);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }

        try {
            // Cached so that code without an Activity at hand can still use the package name.
            PreferencesKeeper.Package_Name = activity.getPackageName();
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    /**
     * With the default precision of 20, the first two formats are built from General's helpers for
     * 20 digits. Call this after every precision change, because the getters only return these
     * cached strings.
     */
    public static void setMaxDecimalPoint() {
        decimalPointFormat = General.getDecimalPointFormat(calculator_decimal_precision);
        decimalPointFormatFixed = General.getDecimalPointFormatFixed(calculator_decimal_precision);
        // Fixed at 130 digits whatever the precision setting is, and built with the non-fixed
        // formatter.
        decimalPointFormatFixedMaxPrec = General.getDecimalPointFormat(130); //maximum 130 digits
    }

    /**
     * Ordinals line up with the ids used by getExpressionColorThemeByID. Inserting or reordering
     * constants breaks that line-up and makes the trailing number comments wrong.
     */
    public enum FormulaColorsTheme {
        Custom, //0
        Normal, //1
        Traditional, //2
        BlueNeon,   //3
        Gray,   //4
        BlackAll, //5
        GreenAll, //6
        BlueAll,    //7
    }
}
