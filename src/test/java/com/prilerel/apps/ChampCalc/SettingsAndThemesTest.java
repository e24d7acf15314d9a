/*
 * Changes each setting on its own page as a user does and reads the effect on the calculator,
 * under Robolectric with native graphics at a fixed w400dp-h760dp mdpi configuration. Each test
 * launches a fresh AppHost, opens settings from the options key, taps a section title to enter its
 * page, and works the rows and dialogs there. It then leaves with the bar's back arrow and checks
 * the main screen. The helpers row, tap, choose, pick and slide all read the settings field
 * through page, so openSettings or openNBaseSettings must run before them. The later tests also
 * cover the themes screen, a reset, and the numeric keypad used for a new memory entry.
 */
package com.prilerel.apps.ChampCalc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prilerel.apps.ChampCalc.Activities.HelpActivity;
import com.prilerel.apps.ChampCalc.Activities.MemoryActivity;
import com.prilerel.apps.ChampCalc.Activities.ThemesActivity;
import com.prilerel.apps.ChampCalc.Activities.WelcomeActivity;
import com.prilerel.apps.ChampCalc.Fragments.ThemesCollectionFragment;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.Preferences.HSVColorPickerDialog;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.Themes.theme05;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, themes and the numeric keypad: each setting is changed on its page as a user does, then
 * its effect is read on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SettingsAndThemesTest {
    /**
     * settings holds the settings screen opened most recently; each openSettings or
     * openNBaseSettings call replaces it.
     */
    private AppHost host;
    private AppHost.Screen<Preferences> settings;

    /** Each test starts as a fresh process does: the statics that outlive an activity are reset. */
    @Before
    public void start() {
        host = AppHost.launch(true);
    }

    /** The base outlives the activity (a fresh start keeps it when none is stored): DEC for the tests after these. */
    // ---- the settings screen, as a user moves through it ----

    private void openSettings() {
        host.press("MAIN_OPTIONS");
        settings = host.openStarted(host.activity, Preferences.class);
        assertNotNull("Settings opened", settings);
    }

    private PreferenceFragmentCompat page() {
        // The page on show sits in the container slot; after a section title is tapped, the
        // fragment there is that section's page.
        return (PreferenceFragmentCompat) settings.activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Preference find(PreferenceGroup group, String keyOrTitle) {
        // Depth-first search in list order: a match on key or title returns at once, nested groups
        // are searched before later siblings, and null means no match.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // A preference with no title is compared by key only; contentEquals lets a styled
            // CharSequence title match the plain string.
            if (keyOrTitle.equals(p.getKey()) || (p.getTitle() != null && keyOrTitle.contentEquals(p.getTitle()))) return p;
            if (p instanceof PreferenceGroup) {
                Preference inner = find((PreferenceGroup) p, keyOrTitle);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The row of the preference (by key or title) on the page shown, scrolled into view. */
    private View row(String keyOrTitle) {
        PreferenceFragmentCompat page = page();
        Preference pref = find(page.getPreferenceScreen(), keyOrTitle);
        assertNotNull(keyOrTitle + " on the page", pref);
        RecyclerView list = page.getListView();
        // The adapter maps the preference to its list position; scrolling there and settling lays
        // the row out, because findViewHolderForAdapterPosition gives only rows that are bound.
        int pos = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(pref);
        list.scrollToPosition(pos);
        host.settle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void tap(String keyOrTitle) {
        row(keyOrTitle).performClick();
        host.settle();
    }

    private AlertDialog dialog() {
        // List and number settings show their dialog as a DialogFragment under
        // Preferences.DIALOG_FRAGMENT_TAG, and its dialog is used as an AlertDialog.
        DialogFragment f = (DialogFragment) settings.activity.getSupportFragmentManager().findFragmentByTag(Preferences.DIALOG_FRAGMENT_TAG);
        assertNotNull("dialog shown", f);
        return (AlertDialog) f.getDialog();
    }

    /** A list setting: tap it, tap the entry in its dialog. */
    private void choose(String key, String entry) {
        tap(key);
        ListView list = dialog().getListView();
        // Entries are matched on their displayed text, and the click passes the child view at the
        // same index together with that entry's id.
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                host.settle();
                return;
            }
        }
        // Reached only when no entry's text matches.
        fail("no entry " + entry);
    }

    /** A number setting: tap it, turn the wheel to the entry, OK. */
    private void pick(String key, String entry) {
        tap(key);
        AlertDialog d = dialog();
        NumberPicker picker = d.findViewById(R.id.number_picker);
        // The wheel takes the index of the entry among its displayed values, not the entry text
        // itself.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(entry));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private void slide(String key, int progress) {
        // The seek bar sits inside the preference row, so the row is scrolled into view first.
        SeekBar bar = row(key).findViewById(R.id.seekBar);
        bar.setProgress(progress);
        host.settle();
    }

    /** Back (the bar's arrow) until the settings close; their result goes to the calculator. */
    private void closeSettings() {
        // Each back tap leaves one level, so a nested page needs more than one tap before the
        // activity finishes.
        while (!settings.activity.isFinishing()) {
            settings.activity.findViewById(R.id.actionbar_back).performClick();
            host.settle();
        }
        settings.close();
    }

    private String shownResult() {
        return ((ScrollableResultView) host.activity.findViewById(R.id.txtScrollableView)).getText();
    }

    @Test
    public void calculationSwitchesChangeHowTheCalculatorEvaluates() {
        // With the default automatic calculation, 7 × 6 shows 42 before = is pressed.
        host.pressAll("7 × 6");
        assertEquals("42", host.result());

        openSettings();
        // Tapping a section title first is what makes the switch keys findable on the page shown.
        tap("Calculation");
        // Both switches are flipped: the live result turns off, and parentheses autocomplete
        // changes, as the (2+3) check below shows.
        tap("calculator_automatic_calculation_mode");
        tap("calculator_parentheses_autocomplete");
        closeSettings();

        host.pressAll("C 7 × 6");
        assertEquals("no live result", "", host.result());
        host.pressAll("=");
        assertEquals("42", host.result());
        host.pressAll("( 2 + 3 =");
        // The missing closing parenthesis is added to the expression on =.
        assertEquals("(2+3)", host.expression());
        assertEquals("5", host.result());
    }

    @Test
    public void historySizeTrimsTheExpressionHistory() {
        // replace("", " ") puts a space around each digit, so 11 becomes " 1 1 " and is entered as
        // the keys 1 and 1; expressions 1 to 11 go into history.
        for (int i = 1; i <= 11; i++) host.pressAll(String.valueOf(i).replace("", " ") + " =");
        openSettings();
        tap("Other");
        pick("calculator_equation_history_size", "10");
        assertEquals("10 expressions", find(page().getPreferenceScreen(), "calculator_equation_history_size").getSummary().toString());
        closeSettings();

        // With a limit of 10, only 2..11 are kept, so twelve steps back stop at the oldest, 2.
        for (int i = 0; i < 12; i++) host.press("↑");
        assertEquals("the oldest kept", "2", host.expression());
    }

    @Test
    public void precisionRoundingAndRepeatingDecimals() {
        openSettings();
        tap("Precision");
        pick("calculator_decimal_precision", "5");
        assertEquals("5 decimals", find(page().getPreferenceScreen(), "calculator_decimal_precision").getSummary().toString());
        tap("calculator_repeated_vinculum");
        closeSettings();
        // 2/3 = 0.666…, and five decimals without rounding give 0.66666.
        host.pressAll("2 ÷ 3 =");
        assertEquals("truncated to 5 decimals", "0.66666", host.result());

        openSettings();
        tap("Precision");
        // Turning rounding on changes the shown result to 0.66667 without a new =.
        tap("calculator_rounding_mode");
        closeSettings();
        assertEquals("rounded", "0.66667", host.result());
    }

    @Test
    public void numberFormatPresetsShowInTheExampleAndOnTheDisplay() {
        openSettings();
        tap("Number Format");
        View format = page().getView();
        TextView example = format.findViewById(R.id.separator_example);
        assertEquals("1,234,567.123 456 7", example.getText().toString());
        // The EUR preset swaps the separators: a dot groups thousands and a comma marks decimals.
        format.findViewById(R.id.btnLocalEUR).performClick();
        host.settle();
        assertEquals("1.234.567,123 456 7", example.getText().toString());
        closeSettings();
        assertEquals("the decimal key shows a comma", ",", host.activity.bodySurfaceView.buttons.getButton(9005).getText());
        host.pressAll("1 2 3 4 . 5 =");
        // 1234.5 is shown as 1.234,5 under those separators.
        assertEquals("1.234,5", shownResult());

        openSettings();
        tap("Number Format");
        format = page().getView();
        // The IND preset groups the first three digits and then pairs, giving 12,34,567, with no
        // grouping in the decimals of the example.
        format.findViewById(R.id.btnLocalIND).performClick();
        host.settle();
        assertEquals("12,34,567.1234567", ((TextView) format.findViewById(R.id.separator_example)).getText().toString());
        closeSettings();
        host.pressAll("C 1 2 3 4 5 6 7 =");
        assertEquals("12,34,567", shownResult());
    }

    private void openNBaseSettings() {
        host.press("MAIN_BASES_CONFIGURATION");
        settings = host.openStarted(host.activity, Preferences.class);
        assertNotNull("N-base settings opened", settings);
        assertEquals("Settings: N-base Formatting", ((TextView) settings.activity.findViewById(R.id.actionbar_title)).getText().toString());
    }

    private void select(int spinnerId, int position) {
        ((Spinner) page().getView().findViewById(spinnerId)).setSelection(position);
        host.settle();
    }

    @Test
    public void nBaseWordSizeGroupingAndSign() {
        host.press("HEX");
        // FFFF + 1 = 10000 with the default 32-bit hex word.
        host.pressAll("F F F F + 1 =");
        assertEquals("32 bits", "10000", host.result());

        openNBaseSettings();
        // Spinner position 1 is the 16-bit size, as the next check shows: 10000 loses its carry
        // and becomes 0.
        select(R.id.spinner_bases_hex_size, 1);
        closeSettings();
        assertEquals("16 bits: the carry is lost", "0", host.result());
        // 0 − 1 in a 16-bit signed word is FFFF, shown in groups of two digits.
        host.pressAll("C 0 − 1 =");
        assertEquals("signed, in groups of 2", "FF FF", shownResult());

        openNBaseSettings();
        // Position 0 of these spinners turns grouping off and makes the representation unsigned,
        // so the −1 shown no longer fits and the display reports an overflow.
        select(R.id.spinner_bases_hex_grouping, 0);
        select(R.id.spinner_bases_number_representation, 0);
        closeSettings();
        assertEquals("Error: 16-bit unsigned overflow", shownResult());
        host.pressAll("C F F F F =");
        assertEquals("no grouping", "FFFF", shownResult());
    }

    @Test
    public void keyboardSoundLongPressTimeAndDivisionSign() {
        // AppHost.field reads the activity's private soundPool so that played sounds can be
        // checked on its shadow.
        SoundPool sounds = AppHost.field(host.activity, "soundPool");
        host.pressAll("5 =");
        // A 600 ms hold under the default long-press time counts as a tap and enters 3, and no
        // click sounds.
        host.hold(host.activity.bodySurfaceView.buttons.getButton(1003), 600);
        assertEquals("600 ms is a tap of 3", "3", host.expression());
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.interface_click));

        openSettings();
        tap("Keyboard");
        tap("keyboard_sound_feedback2");
        choose("keyboard_division_sign", ":");
        // The long-press time drops to 400 ms, so the same 600 ms hold now counts as a long press,
        // which enters the ANS value 5.
        pick("long_press_duration", "400");
        assertEquals("400 ms", find(page().getPreferenceScreen(), "long_press_duration").getSummary().toString());
        closeSettings();

        assertTrue("a click sounds", shadowOf(sounds).wasResourcePlayed(R.raw.interface_click));
        assertEquals(":", host.activity.bodySurfaceView.buttons.getButton(3004).getText());
        host.pressAll("C 5 =");
        host.hold(host.activity.bodySurfaceView.buttons.getButton(1003), 600);
        assertEquals("600 ms is now a long press: the value of ANS", "5", host.expression());
    }

    @Test
    public void displayZoomResizesTheDisplayText() {
        TextView editText = host.activity.findViewById(R.id.editText);
        float before = editText.getTextSize();
        openSettings();
        tap("Display");
        // Progress 100 shows as 150% on the row's value label, and the display text grows only
        // after the settings are left.
        slide("appearance_textsize_display_zoom", 100);
        assertEquals("150%", ((TextView) row("appearance_textsize_display_zoom").findViewById(R.id.textValue)).getText().toString());
        closeSettings();
        assertTrue("bigger text once the page is left", editText.getTextSize() > before);
    }

    private int numberColour() {
        Spanned text = (Spanned) ((TextView) host.activity.findViewById(R.id.editText)).getText();
        // The colour of the first character's ForegroundColorSpan stands for the numbers' colour,
        // since 1 + 2 starts with a number.
        return text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void appearanceChangesTheMainScreen() {
        host.pressAll("1 + 2");
        int colour = numberColour();
        int keyHeight = host.activity.bodySurfaceView.buttons.getButton(1007).getBounds().height();
        openSettings();
        tap("Appearance");
        choose("appearance_display_colors", "Black");
        choose("appearance_display_background_colors", "Blue");
        choose("appearance_orientation_mode", "Landscape");
        tap("appearance_screen_always_on");
        tap("appearance_use_big_buttons");
        closeSettings();

        assertNotEquals(colour, numberColour());
        // The new colour must equal the one GraphicsHandler gives for numbers in the BlackAll
        // theme.
        assertEquals(GraphicsHandler.GetOperandColor(host.activity, PreferencesKeeper.FormulaColorsTheme.BlackAll, ItemTypes.Numbers), numberColour());
        assertEquals(0xFF6CA5B7, host.activity.DisplayPanel.displayColor1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, host.activity.getRequestedOrientation());
        // FLAG_KEEP_SCREEN_ON is tested as one bit among the window flags.
        assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue("big keys", host.activity.bodySurfaceView.buttons.getButton(1007).getBounds().height() > keyHeight);
    }

    @Test
    public void customFormulaColoursArePro() {
        openSettings();
        tap("Appearance");
        // The custom colour row is disabled while isProVersion is false, and a tap on it opens no
        // picker.
        assertFalse("locked for a free user", find(page().getPreferenceScreen(), "appearance_custom_color_numbers").isEnabled());
        tap("appearance_custom_color_numbers");
        assertNull("no picker", ShadowDialog.getLatestDialog());
        closeSettings();

        // isProVersion is set directly; the picker then opens, but its OK button stays disabled
        // and shows a lock icon.
        PreferencesKeeper.isProVersion = true;
        openSettings();
        tap("Appearance");
        tap("appearance_custom_color_numbers");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof HSVColorPickerDialog);
        assertTrue(picker.isShowing());
        assertEquals(" Select a color for Numbers", ((TextView) picker.findViewById(R.id.txtDialogCaption)).getText().toString());
        Button ok = picker.findViewById(R.id.btnOk);
        assertFalse("OK stays locked: the app is free", ok.isEnabled());
        assertNotNull("lock icon", ok.getCompoundDrawables()[0]);
    }

    @Test
    public void aboutShowsVersionAndOpensContactHelpAndLicense() {
        openSettings();
        tap("About");
        PreferenceFragmentCompat about = page();
        // The version summary and the about title are read from the About page, and the #YEAR#
        // token must be gone from the summary.
        assertEquals("1.0 Free", find(about.getPreferenceScreen(), "version_link").getSummary().toString());
        assertEquals("ChampCalc Calculator", find(about.getPreferenceScreen(), "about_link").getTitle().toString());
        assertFalse(find(about.getPreferenceScreen(), "about_link").getSummary().toString().contains("#YEAR#"));
        tap("contact_us");
        // Contact starts an ACTION_SENDTO with a bare mailto: address; help and licence start
        // HelpActivity and WelcomeActivity.
        Intent mail = shadowOf(settings.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        tap("help_link");
        assertEquals(HelpActivity.class.getName(), shadowOf(settings.activity).getNextStartedActivity().getComponent().getClassName());
        tap("eula_link");
        assertEquals(WelcomeActivity.class.getName(), shadowOf(settings.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetClearsMemoryAndHistory() {
        // MS stores the result 5 in memory and turns on the memory indicator.
        host.pressAll("2 + 3 = MS");
        assertTrue(PreferencesKeeper.is_memory_indicator_active);
        openSettings();
        tap("About");
        // The confirm dialog's positive button performs the reset and finishes the settings
        // screen.
        tap("reset_calc");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(settings.activity.isFinishing());
        settings.close();

        // recreated gives a host over a new calculator activity, which must start with an empty
        // expression, memory and history.
        AppHost calculator = host.recreated();
        assertNotSame("the calculator starts again", host.activity, calculator.activity);
        assertEquals("", calculator.expression());
        assertFalse("no memory indicator", PreferencesKeeper.is_memory_indicator_active);
        calculator.press("↑");
        assertEquals("no history", "", calculator.expression());
        calculator.press("MAIN_MEMORY_MENU");
        AppHost.Screen<MemoryActivity> memory = calculator.openStarted(calculator.activity, MemoryActivity.class);
        RecyclerView list = memory.activity.findViewById(R.id.CustomListView);
        assertEquals("memory empty", 0, list.getAdapter().getItemCount());
    }

    private int keypadPixel() {
        View keypad = host.activity.bodySurfaceView;
        // Draws the keypad into an ARGB bitmap and samples the pixel a fifth of the way across a
        // key, at its vertical centre.
        Bitmap bitmap = Bitmap.createBitmap(keypad.getWidth(), keypad.getHeight(), Bitmap.Config.ARGB_8888);
        keypad.draw(new Canvas(bitmap));
        Rect seven = host.activity.bodySurfaceView.buttons.getButton(1007).getBounds();
        return bitmap.getPixel(seven.left + seven.width() / 5, seven.centerY());
    }

    @Test
    public void themeAppliedChangesTheKeypadAndDisplayColours() {
        int before = keypadPixel();
        View display = host.activity.findViewById(R.id.relativeLayout);
        int displayBefore = ((ColorDrawable) display.getBackground()).getColor();
        openSettings();
        tap("Appearance");
        tap("appearance_themes2");
        AppHost.Screen<ThemesActivity> themes = host.openStarted(settings.activity, ThemesActivity.class);
        assertNotNull(themes);
        // the window manager gives the new window focus; the screen finds its pager then
        themes.controller.windowFocusChanged(true);
        host.settle();
        ThemesCollectionFragment collection = (ThemesCollectionFragment) themes.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        TabLayout tabs = collection.getTabLayout();
        // The collection has 18 themes, which gives 18 tabs and 18 pager dots.
        assertEquals(18, tabs.getTabCount());
        assertEquals(18, ((ViewGroup) themes.activity.findViewById(R.id.pager_dots)).getChildCount());
        // Tab index 4 is the fifth theme, Classic 2, so the page counter reads 5 of 18.
        tabs.getTabAt(4).view.performClick();
        host.settle();
        assertEquals("Classic 2", tabs.getTabAt(4).getText().toString());
        assertEquals("5 of 18", ((TextView) themes.activity.findViewById(R.id.text_pages_number)).getText().toString());
        // Apply closes the themes screen, and the Appearance page summary then names the theme.
        themes.activity.findViewById(R.id.btnApply).performClick();
        themes.close();
        assertTrue(find(page().getPreferenceScreen(), "appearance_themes2").getSummary().toString().contains("Classic 2"));
        closeSettings();
        assertNotEquals("the keypad is drawn in the new theme", before, keypadPixel());
        assertNotEquals(displayBefore, ((ColorDrawable) display.getBackground()).getColor());
        // The display background must now be the AppNameBackground colour of theme05.
        assertEquals(new theme05().AppNameBackground, ((ColorDrawable) display.getBackground()).getColor());
    }

    @Test
    public void numericKeypadEntersOneValidValue() {
        host.press("MAIN_MEMORY_MENU");
        AppHost.Screen<MemoryActivity> memory = host.openStarted(host.activity, MemoryActivity.class);
        memory.activity.findViewById(R.id.btnNewMem).performClick();
        host.settle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        TextView value = keypad.findViewById(R.id.txtNumericDialog);
        View ok = keypad.findViewById(R.id.btnNumericDialogOK);
        // Keys 1 . . 5 − EXP: the second point is ignored and the minus puts the sign in front,
        // giving -1.5E.
        for (int key : new int[]{R.id.t9_key_1, R.id.t9_key_dot, R.id.t9_key_dot, R.id.t9_key_5, R.id.t9_key_minus, R.id.t9_key_EXP}) {
            keypad.findViewById(key).performClick();
        }
        assertEquals("one point, the sign in front", "-1.5E", value.getText().toString());
        // -1.5E has no exponent digits, so OK shows the Invalid value toast.
        ok.performClick();
        host.settle();
        assertEquals("Invalid value!", ShadowToast.getTextOfLatestToast());
        // Backspace and then clear empty the field, and an empty field disables OK.
        keypad.findViewById(R.id.t9_key_backspace).performClick();
        keypad.findViewById(R.id.t9_key_clear).performClick();
        assertFalse("OK needs a value", ok.isEnabled());
        // A single 7 is valid: OK closes the keypad and stores 7 as the first memory entry.
        keypad.findViewById(R.id.t9_key_7).performClick();
        ok.performClick();
        host.settle();
        assertFalse(keypad.isShowing());
        assertEquals("7", MemoryActivity.memoryList.get(0).value);
    }
}
