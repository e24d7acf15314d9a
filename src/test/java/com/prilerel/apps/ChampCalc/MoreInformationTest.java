/*
 * Drives the More information and Base-n conversions screens under Robolectric the way a user
 * reaches them. Keys are pressed on an AppHost, the result-information icon drawn on the display
 * panel is tapped, and the screen that starts is read through its views. moreInformation waits
 * until the screen's content layout turns visible before any assertion runs. popupItem stands in
 * for a user's choice in a row's pop-up menu. Several checks read statics that outlast one screen,
 * such as SetInVarActivity.data, MemoryActivity.memoryList and PreferencesKeeper.baseType, so the
 * order of steps inside a test matters.
 */
package com.prilerel.apps.ChampCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.Activities.BasesConversionsActivity;
import com.prilerel.apps.ChampCalc.Activities.MemoryActivity;
import com.prilerel.apps.ChampCalc.Activities.MoreInformationActivity;
import com.prilerel.apps.ChampCalc.Activities.SetInVarActivity;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.NumericView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * More information and Base-n conversions, opened as a user opens them: the
 * result-information icon on the display panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreInformationTest {

    /** The base is a static that outlives a test in this JVM: each test starts and leaves in DEC. */
    /** Taps the result-information icon that the display panel draws, as a user does. */
    private static <T extends Activity> AppHost.Screen<T> tapResultIcon(AppHost host, Class<T> type) {
        host.draw(); // the panel places its icons when it is drawn
        // The icon rectangle is read only after the draw above, and the tap lands on its centre
        // point in panel coordinates.
        Rect icon = host.activity.DisplayPanel.buttonResultDialogRect;
        host.tap(host.activity.DisplayPanel, icon.centerX(), icon.centerY());
        // The tap must start an activity of the requested type; the returned screen lets the
        // caller read its views and close it afterwards.
        return host.openStarted(host.activity, type);
    }

    /** More information for the keys pressed, once its background work has filled the views. */
    private static AppHost.Screen<MoreInformationActivity> moreInformation(AppHost host, String keys) {
        // Tokens are split on single spaces, so a key name such as OPER_X_ROOT_Y counts as one
        // key. "i" and OPER_X_ROOT_Y are entered by a long press, and every other token by a tap.
        for (String key : keys.split(" ")) {
            if (key.equals("i") || key.equals("OPER_X_ROOT_Y")) host.longPress(key); else host.press(key);
        }
        AppHost.Screen<MoreInformationActivity> screen = tapResultIcon(host, MoreInformationActivity.class);
        View content = screen.activity.findViewById(R.id.mainLayout);
        // The screen fills its views in background work and makes mainLayout visible when that
        // work is done. The loop idles 20 ms per round for at most 500 rounds (10 000 ms) and
        // stops as soon as the layout is VISIBLE.
        for (int i = 0; i < 500 && content.getVisibility() != View.VISIBLE; i++) host.idleFor(20);
        // isShown also requires every parent to be visible, so this fails both on a timeout and on
        // a hidden container.
        assertTrue(content.isShown());
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    private static NumericView fraction(Activity activity, int id) {
        // The inner view with id numericView is found under more than one row (numericViewFraction
        // and numericViewFraction2), so the lookup goes through the given row first.
        return activity.findViewById(id).findViewById(R.id.numericView);
    }

    /** Opens a row's pop-up menu with its button and picks an item, as a user does. */
    private static void popupItem(AppHost host, Activity activity, int buttonId, int itemId) {
        // The click on the row's button opens its PopupMenu, and ShadowPopupMenu hands back the
        // most recent one, which is the menu this click opened.
        activity.findViewById(buttonId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        // Fails on a hidden item, so a test cannot pick an option the row does not offer for its
        // value.
        assertTrue(item.isVisible());
        // The item's click listener is invoked directly through the shadow in place of a touch on
        // the shown menu; settle then runs any work the choice posted.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        host.settle();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the first item of the primary clip as text, so it is only meaningful after a copy
        // item has been picked.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    // The result's forms: decimal, fraction, DMS/DM; prime factors and Roman numerals of an integer.
    @Test
    public void alternativeForms() {
        AppHost host = AppHost.launch(true);
        // 0.75 reduces to the fraction 3/4, so the fraction row shows numerator 3 and denominator
        // 4.
        AppHost.Screen<MoreInformationActivity> screen = moreInformation(host, "0 . 7 5 =");
        MoreInformationActivity info = screen.activity;
        assertEquals("0.75", text(info, R.id.textExpression));
        assertEquals("0.75", text(info, R.id.textDecimalValue));
        assertTrue(shown(info, R.id.layoutFraction));
        assertEquals("3", fraction(info, R.id.numericViewFraction).getRealNumerator());
        assertEquals("4", fraction(info, R.id.numericViewFraction).getRealDenominator());
        assertFalse(shown(info, R.id.layoutFraction2)); // no integer part, no mixed fraction
        assertEquals("0\u00cf45\u00d00\u00d1", text(info, R.id.textDMSValue)); // 0°45′0″
        assertFalse(shown(info, R.id.layoutPrimeFactors));
        // The Base-n conversions link is expected hidden for this value.
        assertFalse(shown(info, R.id.linearlayout_nbase_conversions)); // |0.75| < 1
        // Close is tapped and the screen closed so that the second run starts from the main screen
        // and taps the icon again.
        info.findViewById(R.id.btnClose).performClick();
        screen.close();

        // 360 is an integer, so the prime-factor and Roman rows appear and the fraction row is
        // hidden; CCCLX is 300 + 60.
        info = moreInformation(host, "3 6 0 =").activity;
        assertEquals("23 \u00d7 32 \u00d7 5", text(info, R.id.textPrimeFactors)); // 2³ × 3² × 5
        assertEquals("CCCLX", text(info, R.id.textRomanValue));
        assertFalse(shown(info, R.id.layoutFraction));
    }

    // A complex result: real and imaginary parts, polar form; its place in the complex plane.
    @Test
    public void complexResult() {
        AppHost host = AppHost.launch(true);
        // For 1 + 2i the modulus is √(1² + 2²) = √5 ≈ 2.236 067 977, and the angle is atan(2/1) ≈
        // 63.435° or 1.107 149 rad.
        MoreInformationActivity info = moreInformation(host, "1 + 2 i =").activity;
        assertEquals("1", text(info, R.id.textRealPart));
        assertEquals("2", text(info, R.id.textImagPart));
        assertEquals("2.236 067 977 499 789 696 4 < 63.434 948 822 922 010 648 42", text(info, R.id.textPolarFullValue));
        assertEquals("Full Value in DEG", text(info, R.id.titleMoreDigits_PolarFullValue));
        // The radius row starts hidden; only the More button reveals the radius together with the
        // angle in RAD.
        assertFalse(shown(info, R.id.textPolarRadius));
        info.findViewById(R.id.btnMore_PolarRadius).performClick();
        assertEquals("2.236 067 977 499 789 696 4", text(info, R.id.textPolarRadius));
        assertEquals("Angle in RAD", text(info, R.id.textPolarAngleTitle2));
        assertEquals("1.107 148 717 794 090 503 01", text(info, R.id.textPolarAngle2));
        assertEquals("Position in the complex plane", text(info, R.id.GraphViewHeader));
        assertTrue(shown(info, R.id.graph_view));
    }

    // "more digits" shows the value to 130 digits.
    @Test
    public void moreDigits() {
        AppHost host = AppHost.launch(true);
        MoreInformationActivity info = moreInformation(host, "√ 2 =").activity;
        // The first display shows 20 significant digits, with the decimals grouped by threes.
        assertEquals("1.414 213 562 373 095 048 8", text(info, R.id.textDecimalValue));
        info.findViewById(R.id.btnMoreDigits_DecimalValue).performClick();
        // Once used, the button hides itself, so more digits can be asked for only once.
        assertFalse(shown(info, R.id.btnMoreDigits_DecimalValue));
        String digits = text(info, R.id.textDecimalValue).replace(" ", "");
        // After spaces are removed, 132 characters are left: the leading 1, the point and 130
        // decimals.
        assertEquals(132, digits.length());
        assertTrue(digits.startsWith("1.41421356237309504880168872420969807856967187537694"));
    }

    // All roots of 3 x√y 8, stepped through with Next/Previous; the unit circle of sin 30.
    @Test
    public void graphs() {
        AppHost host = AppHost.launch(true);
        // 3 x√y 8 asks for the cube roots of 8: the real root 2 and two complex roots, so the
        // counter reads 1 of 3.
        AppHost.Screen<MoreInformationActivity> screen = moreInformation(host, "3 OPER_X_ROOT_Y 8 =");
        MoreInformationActivity info = screen.activity;
        assertEquals("All roots in the complex plane", text(info, R.id.GraphViewHeader));
        assertTrue(shown(info, R.id.graph_view));
        assertEquals("1  of  3", text(info, R.id.txtCurrRootNumber));
        assertEquals("2", text(info, R.id.textRoot));
        // Next moves to root 2; after root 3 Next is disabled, and two Prev steps back to root 1
        // disable Prev, which keeps the index within 1..3.
        info.findViewById(R.id.btnRootNext).performClick();
        assertEquals("2  of  3", text(info, R.id.txtCurrRootNumber));
        assertEquals("\u00b11 \u00b2 1.732 050 807 568 877 293 52\u00b7", text(info, R.id.textRoot)); // −1 + 1.732…i
        info.findViewById(R.id.btnRootNext).performClick();
        assertFalse(info.findViewById(R.id.btnRootNext).isEnabled());
        info.findViewById(R.id.btnRootPrev).performClick();
        info.findViewById(R.id.btnRootPrev).performClick();
        assertEquals("1  of  3", text(info, R.id.txtCurrRootNumber));
        assertFalse(info.findViewById(R.id.btnRootPrev).isEnabled());
        info.findViewById(R.id.btnClose).performClick();
        screen.close();

        // C clears the old input first; in DEG, sin 30° = 0.5 is the opposite side on the unit
        // circle, and the all-roots row is hidden.
        info = moreInformation(host, "C sin 3 0 =").activity;
        assertEquals("Unit circle \u279f sin of 30 deg", text(info, R.id.GraphViewHeader));
        assertEquals("Opposite: o = 0.5", text(info, R.id.textGraphOpposite));
        assertFalse(shown(info, R.id.layoutAllRoots));
    }

    // The division remainder of 7 ÷ 2.
    @Test
    public void divisionRemainder() {
        AppHost host = AppHost.launch(true);
        // 7 ÷ 2 is 3 remainder 1: the fraction row shows 7/2 and the mixed row shows 3 1/2.
        MoreInformationActivity info = moreInformation(host, "7 ÷ 2 =").activity;
        assertTrue(shown(info, R.id.layoutDivisionRemainder));
        // Runs of spaces and no-break spaces are collapsed to a single space before the
        // comparison, so the layout's spacing does not affect the check.
        assertEquals("7 = 3 * 2 \u00b2 1", text(info, R.id.textDivisionRemainderExpression).replaceAll("[\\s\u00a0]+", " ")); // 7 = 3·2 + 1
        assertEquals("7", fraction(info, R.id.numericViewFraction).getRealNumerator());
        assertEquals("3", fraction(info, R.id.numericViewFraction2).getRealInteger());
        assertEquals("1", fraction(info, R.id.numericViewFraction2).getRealNumerator());
    }

    // A form used through its pop-up: copied, put in a parameter, stored in memory, sent to the display.
    @Test
    public void useAForm() {
        AppHost host = AppHost.launch(true);
        // 3.5 gives both a decimal row and a DMS row (3°30′), and the pop-ups of both rows are
        // used below.
        AppHost.Screen<MoreInformationActivity> screen = moreInformation(host, "3 . 5 =");
        MoreInformationActivity info = screen.activity;

        popupItem(host, info, R.id.btnPopupMenu_DecimalValue, R.id.popup_menu_clipboard);
        assertEquals("3.5", clipboard());

        // The parameter item starts SetInVarActivity and leaves the value in its static data,
        // where it is read without opening that screen.
        popupItem(host, info, R.id.btnPopupMenu_DecimalValue, R.id.popup_menu_parameter);
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(SetInVarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3.5", SetInVarActivity.data.value);

        // The memory item adds an entry to MemoryActivity.memoryList, which the next line reads at
        // index 0.
        popupItem(host, info, R.id.btnPopupMenu_DecimalValue, R.id.popup_menu_memory);
        assertEquals("3.5", MemoryActivity.memoryList.get(0).value);

        // Select on the DMS row finishes More information and sends that form back to the
        // calculator as the expression.
        popupItem(host, info, R.id.btnPopupMenu_DMSValue, R.id.popup_menu_select);
        assertTrue(info.isFinishing());
        screen.close();
        assertEquals("3\u00b030'0\"", host.expression()); // the DMS form, to edit

        // The result is unchanged because 3°30′ is 3 + 30/60 = 3.5.
        assertEquals("3.5", host.result());
    }

    // The integer part of the result in Base-n conversions; a row used there switches the calculator's base.
    @Test
    public void integerPartInBases() {
        AppHost host = AppHost.launch(true);
        // The integer part of 255.7 is 255, which Base-n conversions shows as 255 in decimal and
        // FF in hexadecimal.
        AppHost.Screen<MoreInformationActivity> screen = moreInformation(host, "2 5 5 . 7 =");
        screen.activity.findViewById(R.id.button_nbase_conversions).performClick();
        AppHost.Screen<BasesConversionsActivity> bases = host.openStarted(screen.activity, BasesConversionsActivity.class);
        assertEquals("255", text(bases.activity, R.id.text_decimal));
        assertEquals("FF", text(bases.activity, R.id.text_hexadecimal));

        // Select on the hex row closes Base-n conversions first, then More information, and
        // switches the static PreferencesKeeper.baseType to HEX.
        popupItem(host, bases.activity, R.id.popup_menu_hex, R.id.popup_menu_select);
        bases.close();
        assertTrue(screen.activity.isFinishing());
        screen.close();
        assertEquals(BaseTypes.HEX, PreferencesKeeper.baseType);
        assertEquals("ff", host.expression()); // hex digits in their clipboard form
        assertEquals("FF", host.result());
    }

    // The share dialog's middle item opens More information in DEC and Base-n conversions in other bases.
    @Test
    public void fromTheShareDialog() {
        AppHost host = AppHost.launch(true);
        host.pressAll("3 . 5 =");
        // Row 1 of the share dialog starts More information directly in DEC, without the icon tap
        // or the visibility wait used by moreInformation.
        shareItem(host, 1);
        AppHost.Screen<MoreInformationActivity> info = host.openStarted(host.activity, MoreInformationActivity.class);
        // 3.5 as a mixed fraction has integer 3, numerator 1 and denominator 2.
        assertEquals("3 1/2", fraction(info.activity, R.id.numericViewFraction2).getRealInteger() + " "
                + fraction(info.activity, R.id.numericViewFraction2).getRealNumerator() + "/" + fraction(info.activity, R.id.numericViewFraction2).getRealDenominator());
        info.activity.findViewById(R.id.btnClose).performClick();
        info.close();

        // After the long press on HEX, 10 is read as hex, which is 16 in decimal, and the same
        // share row now starts Base-n conversions.
        host.longPress("HEX");
        host.pressAll("C 1 0 =");
        shareItem(host, 1);
        assertEquals("16", text(host.openStarted(host.activity, BasesConversionsActivity.class).activity, R.id.text_decimal));
    }

    private static void shareItem(AppHost host, int position) {
        // The long press on the share key opens the dialog that holds the CustomListView read
        // below.
        host.longPress("MAIN_SHARE");
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.CustomListView);
        // populateItems makes Robolectric create the list's child views, so getChildAt(position)
        // has a view to pass to performItemClick.
        shadowOf(items).populateItems();
        items.performItemClick(items.getChildAt(position), position, position);
    }

    // A HEX value in DEC/BIN/OCT/HEX with the word sizes and signedness; a value too big for a word.
    @Test
    public void basesConversions() {
        AppHost host = AppHost.launch(true);
        host.longPress("HEX");
        AppHost.Screen<BasesConversionsActivity> screen;
        // FF is 255, which is 377 in octal (3·64 + 7·8 + 7) and 1111 1111 in binary with groups of
        // four; the title shows the 16-bit signed word.
        host.pressAll("F F =");
        screen = tapResultIcon(host, BasesConversionsActivity.class);
        BasesConversionsActivity bases = screen.activity;
        assertEquals("255", text(bases, R.id.text_decimal));
        assertEquals("377", text(bases, R.id.text_octal));
        assertEquals("1111 1111", text(bases, R.id.text_binary));
        assertEquals("FF", text(bases, R.id.text_hexadecimal));
        assertEquals("Binary\u00a0\u00a016-bits signed", text(bases, R.id.title_binary));
        bases.findViewById(R.id.btnClose).performClick();
        screen.close();

        // 10000 hex is 65 536, which does not fit in a 16-bit word, so the binary row shows the
        // overflow text and its pop-up button is disabled.
        host.pressAll("C 1 0 0 0 0 =");
        bases = tapResultIcon(host, BasesConversionsActivity.class).activity;
        assertEquals("65,536", text(bases, R.id.text_decimal));
        assertEquals("16-bit signed overflow", text(bases, R.id.text_binary));
        assertFalse(bases.findViewById(R.id.popup_menu_bin).isEnabled());
    }

    // A row's pop-up: put in a parameter, stored in memory, shared as an image, and
    // selected (the calculator switches to that base with the value).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the shared image is the row's text, drawn
    public void useABaseRow() {
        AppHost host = AppHost.launch(true);
        host.longPress("HEX");
        host.pressAll("F F =");
        AppHost.Screen<BasesConversionsActivity> screen = tapResultIcon(host, BasesConversionsActivity.class);
        BasesConversionsActivity bases = screen.activity;

        // The oct row passes the value 255 with base OCT, so the value field holds the decimal
        // value and the base is carried separately.
        popupItem(host, bases, R.id.popup_menu_oct, R.id.popup_menu_parameter);
        assertEquals(SetInVarActivity.class.getName(), shadowOf(bases).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BaseTypes.OCT, SetInVarActivity.data.baseType);
        assertEquals("255", SetInVarActivity.data.value);

        popupItem(host, bases, R.id.popup_menu_oct, R.id.popup_menu_memory);
        assertEquals(BaseTypes.OCT, MemoryActivity.memoryList.get(0).baseType);
        assertEquals("255", MemoryActivity.memoryList.get(0).value);

        popupItem(host, bases, R.id.popup_menu_hex, R.id.popup_menu_share_as_image);
        // The poll below takes started activities for up to 100 × 20 ms and stops at the first one
        // it finds.
        Intent share = null;
        for (int i = 0; i < 100 && share == null; i++) { // the image is made on the main thread after a post
            host.idleFor(20);
            share = shadowOf(bases).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that inner intent carries
        // the image type.
        assertEquals("image/*", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Select on the bin row switches the calculator to BIN and enters 11111111, the eight ones
        // of 255.
        popupItem(host, bases, R.id.popup_menu_bin, R.id.popup_menu_select);
        screen.close();
        assertEquals(BaseTypes.BIN, PreferencesKeeper.baseType);
        assertEquals("11111111", host.expression());
        assertEquals("11111111", host.result());
    }
}
