/*
 * Drives the scientific constants and unit conversion activities end to end under Robolectric, at
 * a fixed screen size. The lists show only the rows that are laid out, so helpers first scroll an
 * expandable list or a RecyclerView to an entry and then find its row among the current children.
 * Row actions run through each row's popup menu. Their results are checked in static state
 * (MemoryActivity.memoryList, SetInVarActivity.data), on the clipboard, in started intents and in
 * the favorite lists that Preferences stores under "ConstantFavorites" and "ConversionFavorites".
 * Favorites are opened only when PreferencesKeeper.isProVersion is set, and one test checks the
 * refusal when it is not.
 */
package com.prilerel.apps.ChampCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.ConstantsActivity;
import com.prilerel.apps.ChampCalc.Activities.ConversionsActivity;
import com.prilerel.apps.ChampCalc.Activities.MemoryActivity;
import com.prilerel.apps.ChampCalc.Activities.SetInVarActivity;
import com.prilerel.apps.ChampCalc.Models.Constants.ConstData;
import com.prilerel.apps.ChampCalc.Models.Conversions.ConvData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The constants screen (long press of DMS) and the unit conversion screen (long press of "."). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ConstantsAndConversionsTest {

    // ---- what a user does on these screens

    private static AppHost.Screen<ConstantsActivity> openConstants(AppHost host) {
        // MAIN_CONSTANTS is the host's name for the key that opens the constants screen.
        host.press("MAIN_CONSTANTS");
        AppHost.Screen<ConstantsActivity> s = host.openStarted(host.activity, ConstantsActivity.class);
        assertNotNull("the constants screen opens", s);
        return s;
    }

    private static AppHost.Screen<ConversionsActivity> openConversions(AppHost host) {
        host.press("MAIN_CONVERSIONS");
        AppHost.Screen<ConversionsActivity> s = host.openStarted(host.activity, ConversionsActivity.class);
        assertNotNull("the conversions screen opens", s);
        return s;
    }

    /** Types into the screen's search box. */
    private static void search(AppHost host, Activity a, String text) {
        SearchView sv = a.findViewById(R.id.searchView);
        // The search box's text field is the platform view android:id/search_src_text, found by
        // resource name; setting its text drives the query listener as typing would.
        TextView field = sv.findViewById(a.getResources().getIdentifier("android:id/search_src_text", null, null));
        field.setText(text);
        // Settles so the filtered list and its caption are updated before the caller reads them.
        host.settle();
    }

    private static View row(ViewGroup list, int titleId, String title) {
        // Scans only the current child views, so the wanted row must already be laid out; scrollTo
        // and toRow scroll first for that reason.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i);
        }
        // Thrown when no laid-out child has a title view with exactly this text.
        throw new AssertionError("no row " + title);
    }

    private static String title(Object item) {
        // List items are either ConvData or ConstData; any other type fails the cast.
        return item instanceof ConvData ? ((ConvData) item).title : ((ConstData) item).title;
    }

    /** Scrolls an expanded list to the entry with this title and returns its row. */
    private static View scrollTo(AppHost host, ExpandableListView list, int titleId, String title) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Collapsed groups are skipped, so the entry must sit in an expanded group to be
            // found.
            if (!list.isGroupExpanded(g)) continue;
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (title.equals(title(a.getChild(g, c)))) {
                    // setSelectedChild with shouldExpandGroup true scrolls the list until that
                    // child is laid out, which row needs.
                    list.setSelectedChild(g, c, true);
                    host.settle();
                    return row(list, titleId, title);
                }
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** Scrolls the list of target units to the one with this title and returns its row. */
    private static View toRow(AppHost host, ConversionsActivity a, String unit) {
        RecyclerView rv = a.findViewById(R.id.CustomListView2);
        // Reads the adapter's private data list reflectively to find the unit's position, because
        // the RecyclerView holds views only for visible positions.
        ArrayList<ConvData> units = AppHost.field(rv.getAdapter(), "data");
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).title.equals(unit)) {
                // After scrolling and settling, the unit's row is among the RecyclerView's
                // children.
                rv.scrollToPosition(i);
                host.settle();
                return row(rv, R.id.lblConvListItem_Title, unit);
            }
        }
        throw new AssertionError("no unit " + unit);
    }

    /** Taps a category (or group) button, then the unit with this title in the list. */
    private static void pickFrom(AppHost host, ConversionsActivity a, int categoryButton, String unit) {
        a.findViewById(categoryButton).performClick();
        host.settle();
        ExpandableListView list = a.findViewById(R.id.conversionsExpandableList);
        View v = scrollTo(host, list, R.id.lblConvListItem_Title, unit);
        // Clicks the child at its flat list position, which is what the list's click listener
        // receives; the row id passed is 0.
        list.performItemClick(v, list.getPositionForView(v), 0);
        host.settle();
    }

    /** Opens the row's menu and picks an item. */
    private static void menu(AppHost host, View row, int itemId) {
        row.findViewById(R.id.popup_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Checks the item is visible before calling the menu's listener directly, since a hidden
        // item could not be chosen by a user.
        assertTrue(popup.getMenu().findItem(itemId).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        host.settle();
    }

    /** Opens the favorites dialog of the screen. */
    private static RecyclerView openFavorites(AppHost host, Activity a) {
        a.findViewById(R.id.btnConv_favorites).performClick();
        host.settle();
        // The favorites dialog is the latest dialog, and its list is a RecyclerView.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.CustomListView);
        assertNotNull(rv);
        return rv;
    }

    private static String caption(TextView caption) {
        // The captions use non-breaking spaces; they are turned into plain spaces, so expected
        // strings such as "Scientific Constants  (311)" contain two ordinary spaces.
        return caption.getText().toString().replace('\u00a0', ' ');
    }

    private static String rawExpression(AppHost host) {
        // Reads the editor's text as stored; in the first constants test it holds the inserted
        // symbol character rather than the constant's value.
        return ((TextView) host.activity.findViewById(R.id.editText)).getText().toString();
    }

    private static int itemId(int group, String title) {
        // Looks up the unit in the static conversion lists, where group 3 holds both Meter and
        // Kilometer, to build the expected favorite strings from their item ids.
        for (ConvData d : ConversionsActivity.conversionsListDataChild.get(group)) {
            if (d.title.equals(title)) return d.getItemID();
        }
        throw new AssertionError(title);
    }

    // ---- scientific constants

    @Test
    public void constants_insertConstant_symbolOrValue_andRecentList() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ConstantsActivity> s = openConstants(host);
        search(host, s.activity, "speed of light");
        row((ViewGroup) s.activity.findViewById(R.id.constantsExpandableList), R.id.lblConstListItem_Title,
                "Speed of light in vacuum").performClick();
        s.close();
        // A single symbol character stands for the constant; evaluating it with = gives the value.
        assertEquals("its symbol is inserted", "\u0101", rawExpression(host));
        host.press("=");
        assertEquals("299792458", host.result());

        // The setting "constants as symbols" off: the value itself is inserted. The recent group
        // (stored) now leads the list.
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit()
                .putBoolean("calculator_constants_scientific_notation", false).commit();
        // The setting was committed before the screen reopens, so the new screen reads it.
        s = openConstants(host);
        ExpandableListView list = s.activity.findViewById(R.id.constantsExpandableList);
        assertEquals("Recently Used", list.getExpandableListAdapter().getGroup(0));
        // Clicking the header at flat position 0 opens the Recently Used group, so its row is laid
        // out for the lookup on the next line.
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.settle();
        row(list, R.id.lblConstListItem_Title, "Speed of light in vacuum").performClick();
        s.close();
        // With the setting off, the number itself is inserted instead of the symbol.
        assertEquals("299792458", host.expression());
    }

    @Test
    public void constants_searchAndJumpToGroup() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ConstantsActivity> s = openConstants(host);
        TextView caption = s.activity.findViewById(R.id.txtDialogCaption);
        ExpandableListView list = s.activity.findViewById(R.id.constantsExpandableList);
        // The caption counts all 311 constants.
        assertEquals("Scientific Constants  (311)", caption(caption));

        search(host, s.activity, "planck");
        // The count drops to the 14 titles matching "planck".
        assertEquals("Scientific Constants  (14)", caption(caption));
        // While searching, every group is expanded, and every child's title contains the query
        // regardless of case.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            assertTrue(list.isGroupExpanded(g));
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++)
                assertTrue(title(list.getExpandableListAdapter().getChild(g, c)).toLowerCase().contains("planck"));
        }

        search(host, s.activity, "");
        assertEquals("Scientific Constants  (311)", caption(caption));
        s.activity.findViewById(R.id.btnConst_math).performClick();
        host.settle();
        // The mathematical constants are the last group.
        int math = list.getExpandableListAdapter().getGroupCount() - 1;
        assertEquals("Mathematical constants", list.getExpandableListAdapter().getGroup(math));
        assertTrue(list.isGroupExpanded(math));
        // The category button expands its own group and collapses group 0.
        assertFalse(list.isGroupExpanded(0));
        // row throws if the entry is not laid out, so this call alone asserts that the math
        // group's row is visible.
        row(list, R.id.lblConstListItem_Title, "Euler's number");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void constants_rowMenu_memoryParameterClipboardFavoriteShare() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ConstantsActivity> s = openConstants(host);
        search(host, s.activity, "speed of light");
        View r = row((ViewGroup) s.activity.findViewById(R.id.constantsExpandableList), R.id.lblConstListItem_Title,
                "Speed of light in vacuum");

        menu(host, r, R.id.popup_menu_memory);
        // The memory action puts the constant's value at the front of the static memory list.
        assertEquals("299792458", MemoryActivity.memoryList.get(0).value);

        menu(host, r, R.id.popup_menu_parameter);
        // getNextStartedActivity consumes the intent, so the later peek for the share chooser is
        // not blocked by this one.
        Intent started = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(SetInVarActivity.class.getName(), started.getComponent().getClassName());
        // The parameter action hands the value to SetInVarActivity through its static data field
        // before starting it.
        assertEquals("299792458", SetInVarActivity.data.value);

        menu(host, r, R.id.popup_menu_clipboard);
        ClipboardManager cm = (ClipboardManager) s.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the start is checked, because the copied text may carry more than the bare number.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().startsWith("299792458"));

        menu(host, r, R.id.popup_menu_favorite);
        assertEquals("Constant saved in favorites", ShadowToast.getTextOfLatestToast());
        // Exactly one favorite entry is stored after the first save.
        assertEquals(new ArrayList<>(Collections.singletonList("1,1016")),
                Preferences.getStoredData(s.activity, "ConstantFavorites"));

        menu(host, r, R.id.popup_menu_share_as_image);
        Intent share = shadowOf(s.activity).peekNextStartedActivity();
        // The chooser is not started at once; the loop idles in 20 ms steps, at most 500 times,
        // until the next started intent is a chooser.
        for (int i = 0; i < 500 && (share == null || !Intent.ACTION_CHOOSER.equals(share.getAction())); i++) {
            host.idleFor(20);
            share = shadowOf(s.activity).peekNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertFalse(s.activity.isFinishing());
    }

    @Test
    public void constants_favorites_useAndRemove() {
        AppHost host = AppHost.launch(true);
        // Sets the static pro flag so that using a favorite is allowed; the free-user test depends
        // on this flag being off.
        PreferencesKeeper.isProVersion = true;
        AppHost.Screen<ConstantsActivity> s = openConstants(host);
        search(host, s.activity, "planck constant");
        ViewGroup list = s.activity.findViewById(R.id.constantsExpandableList);
        menu(host, row(list, R.id.lblConstListItem_Title, "Planck constant"), R.id.popup_menu_favorite);
        menu(host, row(list, R.id.lblConstListItem_Title, "Planck constant over 2 pi"), R.id.popup_menu_favorite);
        // The close button and s.close both run, so the next openConstants gets a new screen.
        s.activity.findViewById(R.id.btnClose).performClick();
        s.close();

        // The favorites are kept: the newest first.
        s = openConstants(host);
        RecyclerView fav = openFavorites(host, s.activity);
        assertEquals(2, fav.getChildCount());
        // Favorites are listed newest first, so the second one saved is at the top.
        assertEquals("Planck constant over 2 pi", ((TextView) fav.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
        menu(host, fav.getChildAt(0), R.id.popup_menu_remove);
        assertEquals(1, fav.getAdapter().getItemCount());
        // Removing the top favorite leaves only the first one saved in the stored list.
        assertEquals(Arrays.asList("1,1004"), Preferences.getStoredData(s.activity, "ConstantFavorites"));

        // Using a favorite inserts it as a symbol, the same way a tap in the main list does.
        fav.getChildAt(0).performClick();
        s.close();
        assertEquals("Planck constant's symbol is inserted", "\u0102", rawExpression(host));
    }

    @Test
    public void freeUser_favoriteUse_isRefused() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ConstantsActivity> s = openConstants(host);
        search(host, s.activity, "speed of light");
        menu(host, row((ViewGroup) s.activity.findViewById(R.id.constantsExpandableList), R.id.lblConstListItem_Title,
                "Speed of light in vacuum"), R.id.popup_menu_favorite);

        RecyclerView fav = openFavorites(host, s.activity);
        // Without the pro flag, the favorites dialog shows a lock image.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.imgProLocker).getVisibility());
        // Tapping a favorite shows the pro-only toast and inserts nothing.
        fav.getChildAt(0).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pro_only_feature_notification),
                ShadowToast.getTextOfLatestToast());
        assertFalse(s.activity.isFinishing());
        // Removing stays free.
        menu(host, fav.getChildAt(0), R.id.popup_menu_remove);
        assertEquals(0, fav.getAdapter().getItemCount());
        s.activity.findViewById(R.id.btnClose).performClick();
        s.close();
        // Nothing reached the editor, because the only use attempt was refused.
        assertEquals("", rawExpression(host));
    }

    // ---- unit conversion

    @Test
    public void conversions_convertNumberAtCursor_andResult() {
        AppHost host = AppHost.launch(true);
        // The cursor ends after 1000, which is the number the conversion will replace.
        host.pressAll("5 + 1 0 0 0");
        AppHost.Screen<ConversionsActivity> s = openConversions(host);
        pickFrom(host, s.activity, R.id.btnConv_length, "Meter");
        toRow(host, s.activity, "Kilometer").performClick();
        s.close();
        // 1000 meters become 1 kilometer, and the "5+" before the number is kept.
        assertEquals("only the number at the cursor is replaced", "5+1", host.expression());
        host.press("=");
        assertEquals("6", host.result());

        // C clears, then 50 × 2 = 100 leaves a result; a conversion picked now replaces that
        // result.
        host.pressAll("C 5 0 × 2 =");
        s = openConversions(host);
        ExpandableListView list = s.activity.findViewById(R.id.conversionsExpandableList);
        // The Meter pick from the first conversion is stored and now leads the list in the
        // Recently Used group.
        assertEquals("Recently Used", list.getExpandableListAdapter().getGroup(0));
        assertEquals("Meter", title(list.getExpandableListAdapter().getChild(0, 0)));
        pickFrom(host, s.activity, R.id.btnConv_temperature, "Degrees Celsius");
        toRow(host, s.activity, "Degrees Fahrenheit").performClick();
        s.close();
        // 100 °C is 212 °F.
        assertEquals("the result is replaced", "212", host.expression());
    }

    @Test
    public void conversions_editSourceValue() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ConversionsActivity> s = openConversions(host);
        pickFrom(host, s.activity, R.id.btnConv_length, "Kilometer");
        ScrollableTextView from = s.activity.findViewById(R.id.scroll_convert_from);
        // With no calculator value, the source shows a placeholder and the target rows hide their
        // value field.
        assertTrue(from.getTextView().getText().toString().startsWith("NO VALUE"));
        View meter = toRow(host, s.activity, "Meter");
        assertEquals(View.GONE, meter.findViewById(R.id.scrollConvListItem_Valueq).getVisibility());

        s.activity.findViewById(R.id.btnEdit).performClick();
        host.settle();
        android.app.Dialog keypad = ShadowDialog.getLatestDialog();
        // Types 2.5 on the screen's keypad as the source value in kilometers.
        for (int id : new int[]{R.id.t9_key_2, R.id.t9_key_dot, R.id.t9_key_5}) keypad.findViewById(id).performClick();
        keypad.findViewById(R.id.btnNumericDialogOK).performClick();
        host.settle();
        meter = toRow(host, s.activity, "Meter");
        // 2.5 km is 2500 m, shown with a grouping comma but inserted without it.
        assertEquals("2,500", ((ScrollableTextView) meter.findViewById(R.id.scrollConvListItem_Valueq)).getTextView().getText().toString());
        meter.performClick();
        s.close();
        assertEquals("2500", host.expression());
    }

    @Test
    public void conversions_rowMenu_memoryParameterClipboardFavorite() {
        AppHost host = AppHost.launch(true);
        // 1000 meters is the source, so each Kilometer action below carries 1.
        host.pressAll("1 0 0 0");
        AppHost.Screen<ConversionsActivity> s = openConversions(host);
        pickFrom(host, s.activity, R.id.btnConv_length, "Meter");
        View km = toRow(host, s.activity, "Kilometer");

        menu(host, km, R.id.popup_menu_memory);
        assertEquals("1", MemoryActivity.memoryList.get(0).value);
        menu(host, km, R.id.popup_menu_parameter);
        assertEquals(SetInVarActivity.class.getName(),
                shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", SetInVarActivity.data.value);
        menu(host, km, R.id.popup_menu_clipboard);
        ClipboardManager cm = (ClipboardManager) s.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        menu(host, km, R.id.popup_menu_favorite);
        assertEquals("Conversion saved in favorites", ShadowToast.getTextOfLatestToast());
        // A conversion favorite is stored as the group index 3 followed by the item ids of the
        // from unit and the to unit, in that order.
        assertEquals(Arrays.asList("3," + itemId(3, "Meter") + "," + itemId(3, "Kilometer")),
                Preferences.getStoredData(s.activity, "ConversionFavorites"));
        assertFalse(s.activity.isFinishing());
    }

    @Test
    public void conversions_favorites_swapUseAndClear() {
        AppHost host = AppHost.launch(true);
        PreferencesKeeper.isProVersion = true;
        host.pressAll("1 0 0 0");
        AppHost.Screen<ConversionsActivity> s = openConversions(host);
        pickFrom(host, s.activity, R.id.btnConv_length, "Meter");
        menu(host, toRow(host, s.activity, "Kilometer"), R.id.popup_menu_favorite);
        s.activity.findViewById(R.id.btnClose).performClick();
        s.close();

        host.pressAll("C 3");
        s = openConversions(host);
        RecyclerView fav = openFavorites(host, s.activity);
        View r = fav.getChildAt(0);
        assertEquals("Meter", ((TextView) r.findViewById(R.id.textFrom)).getText().toString());
        // Replace swaps the from and to units, both in the row and in the stored string.
        r.findViewById(R.id.btnReplace).performClick();
        host.settle();
        r = fav.getChildAt(0);
        assertEquals("Kilometer", ((TextView) r.findViewById(R.id.textFrom)).getText().toString());
        assertEquals(Arrays.asList("3," + itemId(3, "Kilometer") + "," + itemId(3, "Meter")),
                Preferences.getStoredData(s.activity, "ConversionFavorites"));
        // Using the swapped favorite converts the 3 on the display from kilometers to meters.
        r.performClick();
        s.close();
        assertEquals("3 km in meters", "3000", host.expression());

        s = openConversions(host);
        openFavorites(host, s.activity);
        // Clearing asks for confirmation; the stored favorite list is emptied only after the
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMemoryClearHistory).performClick();
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals(new ArrayList<>(), Preferences.getStoredData(s.activity, "ConversionFavorites"));
    }

    @Test
    public void conversions_searchCategoriesAndBack() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ConversionsActivity> s = openConversions(host);
        TextView caption = s.activity.findViewById(R.id.txtDialogCaption);
        ExpandableListView list = s.activity.findViewById(R.id.conversionsExpandableList);
        // The caption counts all 806 units; every group except Recently Used is one of the 17
        // categories.
        assertEquals("Unit conversion  (806)", caption(caption));
        int categories = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            if (!"Recently Used".equals(list.getExpandableListAdapter().getGroup(g))) categories++;
        assertEquals(17, categories);

        search(host, s.activity, "fahrenheit");
        assertEquals("Unit conversion  (1)", caption(caption));
        View f = row(list, R.id.lblConvListItem_Title, "Degrees Fahrenheit");
        list.performItemClick(f, list.getPositionForView(f), 0);
        host.settle();
        // Picking a source unit swaps the category list for the list of target units.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.CustomListView2).getVisibility());

        // Undo returns to the category list and hides the target list again.
        s.activity.findViewById(R.id.btnUndo).performClick();
        host.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, s.activity.findViewById(R.id.CustomListView2).getVisibility());

        search(host, s.activity, "");
        s.activity.findViewById(R.id.btnConv_pressure).performClick();
        host.settle();
        // Starts at -1 so that, without a Pressure group, the final assertion fails instead of
        // silently passing.
        int pressure = -1;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Every group other than Pressure must be collapsed after the Pressure button is
            // clicked.
            if ("Pressure".equals(list.getExpandableListAdapter().getGroup(g))) pressure = g;
            else assertFalse(list.isGroupExpanded(g));
        }
        assertTrue(list.isGroupExpanded(pressure));
    }
}
