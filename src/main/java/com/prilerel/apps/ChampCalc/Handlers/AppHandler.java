package com.prilerel.apps.ChampCalc.Handlers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.PopupItemsMode;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Display.ResultHandler;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers shared by every screen: messages, the list popup menu, display metrics, system
 * bars, stored-data names and keys, and small parsing jobs.
 */
public final class AppHandler {
    private static final Logger logger = Logger.getLogger(AppHandler.class.getName());

    /**
     * Separator of the int keys written by parseIntArrayToString and read by
     * parseStringToIntArray. For example, {3, 5, 8} is stored as "3,5,8".
     */
    private static final String INT_ARRAY_SEPARATOR = ",";

    private AppHandler() {
    }

    /**
     * Moves item to the front of list, removing an earlier copy of it, and drops the oldest
     * entries beyond maxSize. The same list is returned. For example, ["b", "a"] with "a" and
     * maxSize 7 gives ["a", "b"].
     */
    public static ArrayList<String> AddToRecentList(ArrayList<String> list, String item, int maxSize) {
        list.remove(item);
        list.add(0, item);
        while (list.size() > maxSize)
            list.remove(list.size() - 1);
        return list;
    }

    /**
     * Clears the recently used constants and conversions and the display memory: the shown
     * expression and result, and the stored display record, so the next start restores nothing.
     * The two views are null when this runs before they are in use.
     */
    public static void CheckAndCleanRecentAndDisplayMemory(Context context, ResultHandler resultHandler, CustomEditText editText, ScrollableResultView resultView) {
        Preferences.storeData(context, PreferencesKeeper.PREFERENCE_NAME_CONSTANTS_RECENT, new ArrayList<String>());
        Preferences.storeData(context, PreferencesKeeper.PREFERENCE_NAME_CONVERSIONS_RECENT, new ArrayList<String>());

        ResultHandler.clearData(context, PreferencesKeeper.baseType);
        resultHandler._ClearDisplay();

        if (editText != null)
            editText.setText("");
        if (resultView != null)
            resultView.setExpression("");
    }

    /**
     * Restores the default calculator values: every setting in the default SharedPreferences and
     * all the data in the PREFERENCE_MAIN_KEY store (memory, histories, expressions, favorites,
     * recent lists, parameters, statistics, base, angle unit and display record). The accepted
     * welcome screen is not calculator data and stays accepted.
     */
    public static void CleanPreferences(Activity activity) {
        // Keys are removed one by one rather than with clear(). Change listeners then receive
        // each removed key (clear() reports a null key, which their switch cannot take) and
        // reload its default value.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor settingsEditor = settings.edit();
        for (String key : settings.getAll().keySet()) {
            if (!key.equals(PreferencesKeeper.welcome_screen_key))
                settingsEditor.remove(key);
        }
        settingsEditor.apply();

        SharedPreferences data = activity.getSharedPreferences(PreferencesKeeper.PREFERENCE_MAIN_KEY, Context.MODE_PRIVATE);
        data.edit().clear().apply();

        // The main screen writes these two back from PreferencesKeeper when it is paused, so
        // they are reset here as well.
        PreferencesKeeper.angleUnit = AngleUnit.DEG;
        PreferencesKeeper.resultFormatType = ResultFormatType.DECIMAL;
        // The memory and statistics lists are loaded once per process and the memory indicator
        // lives in memory only, so the recreated main screen would show them again.
        com.prilerel.apps.ChampCalc.Activities.MemoryActivity.memoryList = null;
        com.prilerel.apps.ChampCalc.Activities.StatisticsActivity.statisticList = null;
        PreferencesKeeper.is_memory_indicator_active = false;
    }

    public static void CloseSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Returns a new list without the stored expressions that are no longer valid calculator
     * display strings, keeping the order of the rest.
     */
    public static ArrayList<String> RemoveIncorrectExpressions(ArrayList<String> expressions) {
        ArrayList<String> validExpressions = new ArrayList<>();
        for (String expression : expressions) {
            if (EquationHandler.isCalculatorValidDisplayString(expression))
                validExpressions.add(expression);
        }
        return validExpressions;
    }

    /**
     * Shows or hides the status bar and the navigation bar from the full-screen and
     * hide-navigation settings of the current orientation. Hidden bars come back for a moment on a
     * swipe from the screen edge. A null activity, as from a dialog without an owner, is ignored.
     */
    public static void StatusAndNavigationBarVisibility(Activity activity) {
        if (activity == null) return;

        boolean landscape = isLandscapeMode(activity);
        boolean hideStatusBar = landscape ? PreferencesKeeper.appearance_full_screen_landscape : PreferencesKeeper.appearance_full_screen;
        boolean hideNavigationBar = landscape ? PreferencesKeeper.hide_navigation_buttons_landscape : PreferencesKeeper.hide_navigation_buttons;

        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        if (hideStatusBar)
            controller.hide(WindowInsetsCompat.Type.statusBars());
        else
            controller.show(WindowInsetsCompat.Type.statusBars());

        if (hideNavigationBar)
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        else
            controller.show(WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Refreshes CurrentDisplayInfo and the px sizes for the activity's current configuration.
     * "actual" is the window's usable area, without system bars and cutouts; "full" is the whole
     * screen in the current orientation. widthHeightRatio is the short side of the screen over
     * the long side, e.g. 1080 x 2400 gives 0.45 in either orientation.
     */
    public static void UpdateCurrentDisplayInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        CurrentDisplayInfo.density = metrics.density;
        CurrentDisplayInfo.scaledDensity = metrics.scaledDensity;
        CurrentDisplayInfo.densityDpi = metrics.densityDpi;

        CurrentDisplayInfo.actualWidthPixels = CurrentDisplayInfo.getUsableWindowWidth(activity);
        CurrentDisplayInfo.actualHeightPixels = CurrentDisplayInfo.getUsableWindowHeight(activity);

        DisplayMetrics realMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        CurrentDisplayInfo.fullWidthPixels = realMetrics.widthPixels;
        CurrentDisplayInfo.fullHeightPixels = realMetrics.heightPixels;

        int shortSide = Math.min(realMetrics.widthPixels, realMetrics.heightPixels);
        int longSide = Math.max(realMetrics.widthPixels, realMetrics.heightPixels);
        CurrentDisplayInfo.widthHeightRatio = (float) shortSide / (float) longSide;

        // dpToPx reads the density assigned above.
        px.SIZE_01 = GraphicsHandler.dpToPx(1);
        px.SIZE_02 = GraphicsHandler.dpToPx(2);
        px.SIZE_03 = GraphicsHandler.dpToPx(3);
        px.SIZE_04 = GraphicsHandler.dpToPx(4);
        px.SIZE_05 = GraphicsHandler.dpToPx(5);
        px.SIZE_06 = GraphicsHandler.dpToPx(6);
        px.SIZE_07 = GraphicsHandler.dpToPx(7);
        px.SIZE_08 = GraphicsHandler.dpToPx(8);
        px.SIZE_09 = GraphicsHandler.dpToPx(9);
        px.SIZE_10 = GraphicsHandler.dpToPx(10);
        px.SIZE_11 = GraphicsHandler.dpToPx(11);
        px.SIZE_12 = GraphicsHandler.dpToPx(12);
        px.SIZE_13 = GraphicsHandler.dpToPx(13);
        px.SIZE_14 = GraphicsHandler.dpToPx(14);
        px.SIZE_15 = GraphicsHandler.dpToPx(15);
        px.SIZE_16 = GraphicsHandler.dpToPx(16);
        px.SIZE_17 = GraphicsHandler.dpToPx(17);
        px.SIZE_18 = GraphicsHandler.dpToPx(18);
        px.SIZE_19 = GraphicsHandler.dpToPx(19);
        px.SIZE_20 = GraphicsHandler.dpToPx(20);
        px.SIZE_25 = GraphicsHandler.dpToPx(25);
        px.SIZE_27 = GraphicsHandler.dpToPx(27);
        px.SIZE_30 = GraphicsHandler.dpToPx(30);
        px.SIZE_35 = GraphicsHandler.dpToPx(35);
        px.SIZE_40 = GraphicsHandler.dpToPx(40);
        px.SIZE_50 = GraphicsHandler.dpToPx(50);
        px.SIZE_60 = GraphicsHandler.dpToPx(60);
        px.SIZE_65 = GraphicsHandler.dpToPx(65);
        px.SIZE_70 = GraphicsHandler.dpToPx(70);
        px.SIZE_80 = GraphicsHandler.dpToPx(80);
        px.SIZE_100 = GraphicsHandler.dpToPx(100);
    }

    /**
     * Records that the welcome screen (with the EULA) was accepted. The key carries the EULA
     * date, so a newer EULA asks again.
     */
    public static void acceptWelcomeScreen(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PreferencesKeeper.welcome_screen_key, true).apply();
    }

    /**
     * Static form of CustomEditText.changeCursorType for any TextView: applies the cursor drawable
     * chosen in preferences. Any failure is swallowed and the previous cursor stays.
     */
    public static void changeCursorTypeOnGUI(TextView textView) {
        @DrawableRes int cursorID = PreferencesKeeper.getCursorID();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textView.setTextCursorDrawable(cursorID);
            } else {
                @SuppressLint("SoonBlockedPrivateApi") Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(textView, cursorID);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Name under which a per-base list is stored: the base name plus the current base, e.g.
     * "EquationHistory_HEX".
     */
    public static String getExtDataName(String baseName) {
        return baseName + "_" + PreferencesKeeper.baseType.name();
    }

    /**
     * Returns the ")" characters that close the parentheses still open in the display expression,
     * e.g. "((2+3" gives "))". Returns "" when all are closed.
     */
    public static String getMissingRightParentheses(String displayExpr) {
        int open = 0;
        for (int i = 0; i < displayExpr.length(); i++) {
            char c = displayExpr.charAt(i);
            if (c == '(')
                open++;
            else if (c == ')' && open > 0)
                open--;
        }

        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < open; i++)
            missing.append(')');
        return missing.toString();
    }

    /**
     * This app's own package information. It is always installed, so the lookup cannot fail.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.log(Level.SEVERE, "message", e);
            return null;
        }
    }

    /**
     * Total device memory in GB (1024^3 bytes).
     */
    public static double getTotalDeviceRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0);
    }

    /**
     * Extra key-press vibration time in ms for the given manufacturer. Samsung vibration motors
     * need a longer pulse before a short tap is felt; other devices need none.
     */
    public static int getVibrationExtraTimeAccordingToDevice(String manufacturer) {
        if ("samsung".equalsIgnoreCase(manufacturer))
            return 10;
        return 0;
    }

    /**
     * Reports whether the current orientation is landscape and keeps the answer in
     * PreferencesKeeper.isLandscapeMode.
     */
    public static boolean isLandscapeMode(Context context) {
        PreferencesKeeper.isLandscapeMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return PreferencesKeeper.isLandscapeMode;
    }

    public static boolean isNightModeActive(Context context) {
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * This build is the free edition and has no purchase check, so Pro is never unlocked. The
     * answer is also kept in PreferencesKeeper.isProVersion.
     */
    public static boolean isProVersion(Context context) {
        PreferencesKeeper.isProVersion = false;
        return PreferencesKeeper.isProVersion;
    }

    public static boolean isWelcomeScreenAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PreferencesKeeper.welcome_screen_key, false);
    }

    /**
     * Reads a UTF-8 text file from the assets root. Returns null if it cannot be read.
     */
    public static String loadTextFile(Context context, String fileName) {
        try (InputStream stream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1)
                bytes.write(buffer, 0, count);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
            return null;
        }
    }

    public static void notifyMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Joins the ints with INT_ARRAY_SEPARATOR, e.g. {3, 5, 8} gives "3,5,8".
     */
    public static String parseIntArrayToString(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                sb.append(INT_ARRAY_SEPARATOR);
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Inverse of parseIntArrayToString. Returns null unless the text splits into exactly
     * expectedCount ints, e.g. "3,5,8" with 3 gives {3, 5, 8} and with 2 gives null.
     */
    public static int[] parseStringToIntArray(String text, int expectedCount) {
        String[] parts = text.split(INT_ARRAY_SEPARATOR, -1);
        if (parts.length != expectedCount) return null;

        int[] values = new int[expectedCount];
        try {
            for (int i = 0; i < expectedCount; i++)
                values[i] = Integer.parseInt(parts[i]);
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    /**
     * Shows the list popup menu over anchor, with the entries the mode allows. Copy and share are
     * done here; every other entry is reported to listener as
     * OnItemSelected(data, position, mode.tag, command). The copied text is text or, when text is
     * null, the source's text. textIsClipboardText false means that text is display text (display
     * glyphs, digit grouping), which is converted to plain clipboard text first. Share sends the
     * source as an image. A null listener only leaves copy and share working.
     *
     * @param unusedFlag passed by every caller (true for plain values, false for polar values,
     *                   Roman numerals, roots and list rows); no entry of the menu depends on it
     */
    public static PopupMenu showPopupMenu(Activity activity, View anchor, int position, String text, Object data,
                                          boolean unusedFlag, boolean textIsClipboardText, TextView source,
                                          PopupItemsMode mode, SelectItemXOnListInterface listener) {
        return showPopupMenu(activity, anchor, position, text, data, textIsClipboardText, source, null, mode, listener);
    }

    /**
     * Bitmap form of showPopupMenu, for images such as fractions and graphs. Share sends the bitmap
     * itself.
     */
    public static PopupMenu showPopupMenu(Activity activity, View anchor, int position, String text, Object data,
                                          boolean unusedFlag, boolean textIsClipboardText, Bitmap source,
                                          PopupItemsMode mode, SelectItemXOnListInterface listener) {
        return showPopupMenu(activity, anchor, position, text, data, textIsClipboardText, null, source, mode, listener);
    }

    private static PopupMenu showPopupMenu(final Activity activity, View anchor, final int position, final String text, final Object data,
                                           final boolean textIsClipboardText, final TextView sourceView, final Bitmap sourceBitmap,
                                           final PopupItemsMode mode, final SelectItemXOnListInterface listener) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenuInflater().inflate(R.menu.listview_popup_menu, popup.getMenu());

        Menu menu = popup.getMenu();
        menu.findItem(R.id.popup_menu_select).setVisible(mode.select);
        menu.findItem(R.id.popup_menu_memory).setVisible(mode.memory);
        menu.findItem(R.id.popup_menu_parameter).setVisible(mode.parameter);
        menu.findItem(R.id.popup_menu_clipboard).setVisible(mode.clipboard);
        menu.findItem(R.id.popup_menu_favorite).setVisible(mode.favorite);
        menu.findItem(R.id.popup_menu_remove).setVisible(mode.remove);
        menu.findItem(R.id.popup_menu_share_as_image).setVisible(mode.shareAsImage);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.popup_menu_clipboard) {
                    String value = (text != null) ? text : sourceView.getText().toString();
                    if (!textIsClipboardText)
                        value = EquationHandler.displayResultToClipboard(value, true);
                    if (GraphicsHandler.copyToClipBoard(activity, value))
                        notifyMessage(activity, "The value copied to Clipboard");
                    else
                        notifyMessage(activity, "The value cannot be copied!");
                    return true;
                }

                if (id == R.id.popup_menu_share_as_image) {
                    if (sourceView != null)
                        ShareHandler.shareScreenshot(sourceView);
                    else
                        ShareHandler.shareScreenshot(activity, sourceBitmap);
                    return true;
                }

                DialogResultCommand command;
                if (id == R.id.popup_menu_select)
                    command = DialogResultCommand.selected;
                else if (id == R.id.popup_menu_memory)
                    command = DialogResultCommand.setMem;
                else if (id == R.id.popup_menu_parameter)
                    command = DialogResultCommand.setVar;
                else if (id == R.id.popup_menu_favorite)
                    command = DialogResultCommand.favorite;
                else if (id == R.id.popup_menu_remove)
                    command = DialogResultCommand.remove;
                else
                    return false;

                if (listener != null)
                    listener.OnItemSelected(data, position, mode.tag, command);
                return true;
            }
        });

        popup.show();
        return popup;
    }
}
