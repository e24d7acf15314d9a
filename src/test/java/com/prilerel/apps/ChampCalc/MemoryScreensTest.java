/*
 * Drives the memory, saved-expression, parameter and store-in-parameter screens end to end under
 * Robolectric. Each test gets a fresh AppHost, presses keys by name and long-presses a keypad key
 * to start a screen. It then works row controls, dialogs and RecyclerView gestures, and reads
 * results back from rows, toasts, the clipboard, started intents and the screens' static lists.
 * host is replaced before every test, and again mid-test after its controller is destroyed, which
 * is how keeping data across a restart is checked. Every click and dialog answer is followed by
 * host.settle(), so queued main-thread work has run before anything is asserted.
 */
package com.prilerel.apps.ChampCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.ExpressionsActivity;
import com.prilerel.apps.ChampCalc.Activities.HelpActivity;
import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Activities.MemoryActivity;
import com.prilerel.apps.ChampCalc.Activities.MoreInformationActivity;
import com.prilerel.apps.ChampCalc.Activities.ParametersActivity;
import com.prilerel.apps.ChampCalc.Activities.SetInVarActivity;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Memory, saved expressions, parameters and "Store in Parameter", each opened
 * from its key on the keypad of the app as the start creates it, the user acting on the screen,
 * the screen or the display read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MemoryScreensTest {
    /**
     * Replaced by newProcess before each test and after a mid-test destroy. It gives access to the
     * main activity, its controller and key presses.
     */
    private AppHost host;

    /** A new process: the screens keep their lists in static fields, loaded once per process. */
    @Before
    public void newProcess() {
        // Tests also call this directly after destroying the controller, so data read afterwards
        // must come back from storage.
        host = AppHost.launch(true);
    }

    // ---------------------------------------------------------------- helpers

    /** A screen opened with a long press of the key that carries it. */
    private <T extends Activity> AppHost.Screen<T> open(String key, Class<T> type) {
        host.longPress(key);
        // The key press only queues a start intent. openStarted turns the intent queued from the
        // main activity into a running screen, and returns null if none was started, which the
        // assert turns into a failure.
        AppHost.Screen<T> screen = host.openStarted(host.activity, type);
        assertNotNull(type.getSimpleName() + " opened", screen);
        return screen;
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.CustomListView);
        // Returns null for a row that is not laid out, so a position beyond the rows on screen
        // fails here with the position in the message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.CustomListView);
        // Counts the adapter's items, not the views laid out, so rows scrolled off screen still
        // count.
        return list.getAdapter().getItemCount();
    }

    /** The value a memory or parameter row shows, without digit grouping. */
    private static String value(View row) {
        ScrollableTextView view = row.findViewById(R.id.txtScrollableView);
        // Converts the row's display text back to plain form, so assertions can compare strings
        // such as "0.25" or "42".
        return EquationHandler.displayResultToClipboard(view.getExpression(), true);
    }

    private void click(View row, int id) {
        View v = row.findViewById(id);
        // A disabled control fails the test here instead of being clicked, which is how the tests
        // see that actions are blocked.
        assertTrue(v.isEnabled());
        v.performClick();
        host.settle();
    }

    private void click(Activity screen, int id) {
        // Searches the whole window, so ids anywhere on the screen are found.
        click(screen.getWindow().getDecorView(), id);
    }

    /** The numeric keypad that the screen opened: keys typed, then OK. */
    private void keypad(String keys) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char c : keys.toCharArray()) {
            // '.' and '-' have their own keys; any other character indexes the digit-key array by
            // c - '0'. "42" presses t9_key_4 then t9_key_2. A letter would index outside the array
            // and throw.
            int id = c == '.' ? R.id.t9_key_dot : c == '-' ? R.id.t9_key_minus : new int[]{R.id.t9_key_0, R.id.t9_key_1,
                    R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4, R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7,
                    R.id.t9_key_8, R.id.t9_key_9}[c - '0'];
            dialog.findViewById(id).performClick();
        }
        // OK confirms the typed value, and settle lets the screen apply it before the caller reads
        // the list.
        dialog.findViewById(R.id.btnNumericDialogOK).performClick();
        host.settle();
    }

    /** Answers "Yes" in the question the screen asked. */
    private void yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screen may show either a framework or an AppCompat AlertDialog; any other dialog
        // type throws ClassCastException here.
        View yes = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        yes.performClick();
        host.settle();
    }

    private static String toast() {
        // Only the newest toast is read, so a test that expects several messages checks each one
        // right after its action.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clipboard() {
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied, getPrimaryClip() returns
        // null and this throws.
        return cb.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent started(Activity from) {
        // Taking the next started intent removes it from Robolectric's queue, so a second call
        // sees the following start, if any.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    // ---------------------------------------------------------------- Memory

    /** The memory list shows the stored values newest first, numbered; the M mark goes. */
    @Test
    public void memoryListShowsStoredValues() {
        // Keys are separated by spaces. 2 + 3 = stores 5, then C 7 = stores 7, and the memory mark
        // turns on.
        host.pressAll("2 + 3 = MS C 7 = MS");
        assertTrue(PreferencesKeeper.is_memory_indicator_active);
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        // Opening the memory screen clears the mark.
        assertFalse(PreferencesKeeper.is_memory_indicator_active);
        assertEquals(2, rows(memory.activity));
        // Newest first: 7 is at row 0 and 5 at row 1. The row number shown is position + 1, so row
        // 1 reads "2".
        assertEquals("7", value(row(memory.activity, 0)));
        assertEquals("5", value(row(memory.activity, 1)));
        assertEquals("2", ((TextView) row(memory.activity, 1).findViewById(R.id.txtNumrator)).getText().toString());
    }

    /** A value typed on the numeric keypad, and the list kept across a restart. */
    @Test
    public void memoryAddsValueFromKeypadAndKeepsItAcrossRestart() {
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        // The tip shows while the list is empty.
        assertEquals(View.VISIBLE, memory.activity.findViewById(R.id.txtViewTip).getVisibility());
        click(memory.activity, R.id.btnNewMem);
        keypad("42");
        assertEquals("Data added", toast());
        assertEquals("42", value(row(memory.activity, 0)));
        // The screen is finished and closed before the main activity is destroyed, so the relaunch
        // starts with no screen left open.
        memory.activity.finish();
        memory.close();

        host.controller.pause().stop().destroy();
        newProcess();
        memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        // After the relaunch the single stored value must be loaded again.
        assertEquals(1, rows(memory.activity));
        assertEquals("42", value(row(memory.activity, 0)));
    }

    /** M+ and M− add and subtract the current result. */
    @Test
    public void memoryPlusAndMinusUseTheCurrentResult() {
        // Memory holds 5 and the current result is 3.
        host.pressAll("5 = MS C 3 =");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        // On a memory row btnVarSet adds the current result: 5 + 3 = 8. The two M− clicks then
        // give 8 - 3 - 3 = 2.
        click(row(memory.activity, 0), R.id.btnVarSet);
        assertEquals("8", value(row(memory.activity, 0)));
        click(row(memory.activity, 0), R.id.btnM_Minus);
        click(row(memory.activity, 0), R.id.btnM_Minus);
        assertEquals("2", value(row(memory.activity, 0)));
        // The static list holds the same plain string that the row shows.
        assertEquals("2", MemoryActivity.memoryList.get(0).value);
    }

    /** An M+ past the base's word is refused and leaves the entry as it was. */
    @Test
    public void memoryPlusPastTheBaseWordKeepsTheEntry() {
        // In HEX mode the constant is stored, then the same constant is made the current result,
        // so each M+ adds it again.
        host.pressAll("HEX CONST_MAX = MS CONST_MAX =");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        click(row(memory.activity, 0), R.id.btnVarSet);
        assertEquals("FFFFFFFEHEX", value(row(memory.activity, 0)));
        // The entry is captured after the first, accepted M+, so the second, refused one can be
        // shown to leave it untouched.
        String kept = MemoryActivity.memoryList.get(0).value;
        click(row(memory.activity, 0), R.id.btnVarSet);
        assertEquals(BasesHandler.getOVERFLOW_EXCEPTION(), toast());
        assertEquals(kept, MemoryActivity.memoryList.get(0).value);
    }

    /** A value recalled into the display at the cursor; the screen closes. */
    @Test
    public void memoryRecallsValueIntoDisplay() {
        // The display reads "2+" with the cursor at the end, so recalling inserts 42 there.
        host.pressAll("4 2 = MS C 2 +");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        click(row(memory.activity, 0), R.id.btnSelect);
        assertTrue(memory.activity.isFinishing());
        // isFinishing only shows that finish() was called; close() then tears the screen down
        // before the main display is read.
        memory.close();
        assertEquals("2+42", host.expression());
        host.press("=");
        assertEquals("44", host.result());
    }

    /** Remove one, reorder by dragging, clear all (after a Yes). */
    @Test
    public void memoryRemovesReordersAndClears() {
        // Stored newest first, the rows are 3, 2, 1. Removing row 1 drops 2, leaving 3 then 1.
        host.pressAll("1 = MS 2 = MS 3 = MS");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        assertEquals(3, rows(memory.activity));
        click(row(memory.activity, 1), R.id.btnMC);
        assertEquals(2, rows(memory.activity));
        assertEquals("1", value(row(memory.activity, 1)));

        ToggleButton reorder = memory.activity.findViewById(R.id.btnReorder);
        assertTrue(reorder.isEnabled());
        // Dragging works only once the reorder toggle is on.
        reorder.performClick();
        host.settle();
        // Moving row 0 onto row 1 swaps them, and the static list follows the display order: 1,
        // then 3.
        drag(memory.activity, 0, 1);
        assertEquals("1", MemoryActivity.memoryList.get(0).value);
        assertEquals("3", MemoryActivity.memoryList.get(1).value);

        // Clearing asks first; only the Yes in yes() deletes the list.
        click(memory.activity, R.id.btnMemoryClearHistory);
        yes();
        assertEquals("Items deleted", toast());
        assertEquals(0, rows(memory.activity));
        // With nothing left to clear, the button is disabled.
        assertFalse(memory.activity.findViewById(R.id.btnMemoryClearHistory).isEnabled());
        memory.activity.finish();
        memory.close();
        // Dropping the static list and calling initList reloads from storage, which shows that the
        // clear was saved and not only shown.
        MemoryActivity.memoryList = null;
        MemoryActivity.initList(host.activity);
        assertEquals(0, MemoryActivity.memoryList.size());
    }

    /** The value copied as text. */
    @Test
    public void memoryCopiesValue() {
        // 1 ÷ 4 = stores 0.25, and the clipboard receives it without formatting.
        host.pressAll("1 ÷ 4 = MS");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        click(row(memory.activity, 0), R.id.btn_copy);
        assertEquals("Data copied", toast());
        assertEquals("0.25", clipboard());
    }

    /** "Store in Parameter" from a memory row; the tapped parameter takes the value. */
    @Test
    public void memoryStoresValueInParameter() {
        host.pressAll("6 = MS");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        click(row(memory.activity, 0), R.id.btnM_setVar);
        // Store in Parameter is started from the memory screen, not the main one, so the intent is
        // taken from memory.activity.
        AppHost.Screen<SetInVarActivity> store = host.openStarted(memory.activity, SetInVarActivity.class);
        assertNotNull(store);
        ListView list = store.activity.findViewById(R.id.CustomListView);
        // One entry for each parameter in the main screen's list.
        assertEquals(MainActivity.varsList.size(), list.getAdapter().getCount());
        // Taps the third parameter, index 2, which must take the memory value 6.
        shadowOf(list).performItemClick(2);
        host.settle();
        assertEquals("The value is stored in the parameter", toast());
        assertTrue(store.activity.isFinishing());
        // Only the store screen closes; the memory screen stays open underneath.
        assertFalse(memory.activity.isFinishing());
        assertEquals("6", MainActivity.varsList.get(2).getVarData().value);
        store.close();
        memory.activity.finish();
        memory.close();

        // The parameter screen, opened afresh, shows the stored value in row 2.
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        assertEquals("6", value(row(params.activity, 2)));
    }

    /** "more information" starts MoreInformationActivity with the row's value. */
    @Test
    public void memoryOpensMoreInformation() {
        host.pressAll("8 = MS");
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        click(row(memory.activity, 0), R.id.btn_result_dialog);
        assertEquals(MoreInformationActivity.class.getName(), started(memory.activity).getComponent().getClassName());
        // The value and the flag are static fields of MoreInformationActivity, set before the
        // start, so they can be read without launching that screen.
        assertEquals("8", MoreInformationActivity.txtValueMaxPrecision);
        assertFalse(MoreInformationActivity.showExpression);
    }

    // ---------------------------------------------------------------- Expressions

    /** The current expression saved; a repeat refused; the list kept across a restart. */
    @Test
    public void expressionSavesCurrentExpression() {
        // No = is pressed, so the pending expression is what the card offers to save.
        host.pressAll("2 + 3 × 4");
        AppHost.Screen<ExpressionsActivity> screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.card_view).getVisibility());
        click(screen.activity, R.id.btnAddFormulaMemory);
        assertEquals("Expression added", toast());
        assertEquals(1, rows(screen.activity));
        TextView text = row(screen.activity, 0).findViewById(R.id.txtFormulaMem);
        // The row's display text is converted back, which turns the displayed × into *.
        assertEquals("2+3*4", EquationHandler.displayExpressionToClipboard(text.getText().toString()));
        screen.activity.finish();
        screen.close();

        screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        // Saving the same expression again is refused with a toast, and the list stays at one
        // entry.
        click(screen.activity, R.id.btnAddFormulaMemory);
        assertEquals("The expression already exist!", toast());
        screen.activity.finish();
        screen.close();

        // A relaunch must still show the saved expression.
        host.controller.pause().stop().destroy();
        newProcess();
        screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        assertEquals(1, rows(screen.activity));
    }

    /** For a pro user: a saved expression inserted at the cursor; the screen closes. */
    @Test
    public void expressionInsertsIntoDisplayForPro() {
        host.pressAll("7 × 6");
        AppHost.Screen<ExpressionsActivity> screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        click(screen.activity, R.id.btnAddFormulaMemory);
        screen.activity.finish();
        screen.close();
        // C clears the display, then 1 + leaves the cursor after the operator.
        host.pressAll("C 1 +");
        // A static flag, set before reopening, so the new screen allows insertion.
        PreferencesKeeper.isProVersion = true;
        screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        row(screen.activity, 0).performClick();
        host.settle();
        assertTrue(screen.activity.isFinishing());
        screen.close();
        // The saved 7*6 lands at the cursor: 1+7*6 = 43.
        assertEquals("1+7*6", host.expression());
        host.press("=");
        assertEquals("43", host.result());
    }

    /** Delete one, reorder by dragging, clear all after a Yes; each kept. */
    @Test
    public void expressionDeletesReordersAndClears() {
        // Saves three expressions; C clears the display between them, except before the first.
        for (String e : new String[]{"1 + 1", "C 2 + 2", "C 3 + 3"}) {
            host.pressAll(e);
            AppHost.Screen<ExpressionsActivity> screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
            click(screen.activity, R.id.btnAddFormulaMemory);
            screen.activity.finish();
            screen.close();
        }
        AppHost.Screen<ExpressionsActivity> screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        assertEquals(3, rows(screen.activity));
        // Deleting row 1 leaves two rows.
        click(row(screen.activity, 1), R.id.btnDelFMem);
        assertEquals(2, rows(screen.activity));
        ToggleButton reorder = screen.activity.findViewById(R.id.btnReorder);
        reorder.performClick();
        host.settle();
        drag(screen.activity, 0, 1);
        // After the drag the two remaining rows have swapped, and index 0 of the static list holds
        // the stored text checked here.
        assertEquals("1²1", ExpressionsActivity.expressionList.get(0));
        // Swiping row 0 sideways deletes it, leaving one row.
        swipe(screen.activity, 0);
        assertEquals(1, rows(screen.activity));
        screen.activity.finish();
        screen.close();

        host.controller.pause().stop().destroy();
        newProcess();
        screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        assertEquals(1, rows(screen.activity));
        click(screen.activity, R.id.btnMemoryClearHistory);
        yes();
        assertEquals(0, rows(screen.activity));
        screen.activity.finish();
        screen.close();
        // Reloads the list from storage, which shows that the clear after Yes was saved.
        ExpressionsActivity.LoadCalculatorDataByBases(host.activity);
        assertEquals(0, ExpressionsActivity.expressionList.size());
    }

    /** Dismiss the offered expression; resize; help. */
    @Test
    public void expressionCardDismissResizeAndHelp() {
        host.pressAll("9");
        AppHost.Screen<ExpressionsActivity> screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        // Dismissing hides the offered expression without saving it, so the list stays empty.
        click(screen.activity, R.id.btnRemoveItem);
        assertEquals(View.GONE, screen.activity.findViewById(R.id.card_view).getVisibility());
        assertEquals(0, rows(screen.activity));
        // The resize flag is a static preference; the second click puts it back as it was, so
        // later tests start from the same state.
        boolean maximized = PreferencesKeeper.isPopupMaximized;
        click(screen.activity, R.id.btnResize);
        assertEquals(!maximized, PreferencesKeeper.isPopupMaximized);
        click(screen.activity, R.id.btnResize);
        click(screen.activity, R.id.btnHelp);
        Intent help = started(screen.activity);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Help opens at index 9 for this screen; -1 would mean the extra was missing.
        assertEquals(9, help.getIntExtra("index", -1));
    }

    // ---------------------------------------------------------------- Parameters

    /** A parameter set to the current result, and kept. */
    @Test
    public void parameterSetToResult() {
        host.pressAll("2 + 3 =");
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        // The screen always lists 20 parameters.
        assertEquals(20, rows(params.activity));
        // On a parameter row btnVarSet takes the current result, 5.
        click(row(params.activity, 0), R.id.btnVarSet);
        assertEquals("5", value(row(params.activity, 0)));
        params.activity.finish();
        params.close();
        host.controller.pause().stop().destroy();
        newProcess();
        // Read straight from the static list after the relaunch, so the value must have been
        // saved.
        assertEquals("5", MainActivity.varsList.get(0).getVarData().value);
    }

    /** For a pro user: the symbol inserted into the expression; a new value recalculates it. */
    @Test
    public void parameterInsertedAndEditedRecalculates() {
        PreferencesKeeper.isProVersion = true;
        host.pressAll("2 ×");
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        // The row's text is the parameter's symbol, which is inserted into the expression when
        // tapped.
        String symbol = ((TextView) row(params.activity, 0).findViewById(R.id.txtResultRe)).getText().toString();
        click(row(params.activity, 0), R.id.txtResultRe);
        assertTrue(params.activity.isFinishing());
        params.close();
        assertTrue(((TextView) host.activity.findViewById(R.id.editText)).getText().toString().endsWith(symbol));
        host.press("=");
        // After a fresh launch the parameter is 0, so 2 × parameter gives 0.
        assertEquals("0", host.result());

        params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        // Editing the parameter to 21 makes the main screen recompute 2 × 21 = 42 on its own, once
        // settled, without another =.
        click(row(params.activity, 0), R.id.btnEditVar);
        keypad("21");
        assertEquals("21", value(row(params.activity, 0)));
        host.settle();
        assertEquals("42", host.result());
    }

    /** Random and clear one; random all and reset all after a Yes. */
    @Test
    public void parameterRandomAndClear() {
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        click(row(params.activity, 1), R.id.btnVarRand);
        // The random value lies in [0, 1).
        double r = Double.parseDouble(MainActivity.varsList.get(1).getVarData().value);
        assertTrue(r >= 0 && r < 1);
        assertNotEquals("0", value(row(params.activity, 1)));
        click(row(params.activity, 1), R.id.btnVarClear);
        assertEquals("0", value(row(params.activity, 1)));
        // Once the value is 0 again, its clear button is disabled.
        assertFalse(row(params.activity, 1).findViewById(R.id.btnVarClear).isEnabled());

        click(params.activity, R.id.btnRandomAll);
        yes();
        assertEquals("Parameters randomly initialized", toast());
        // Checks the last of the 20 parameters, index 19, after randomizing all of them.
        assertNotEquals("0", MainActivity.varsList.get(19).getVarData().value);
        click(params.activity, R.id.btnMemoryClearHistory);
        yes();
        assertEquals("The parameters have been reset", toast());
        // Reset all puts each of the 20 parameters back to "0".
        for (int i = 0; i < 20; i++) assertEquals("0", MainActivity.varsList.get(i).getVarData().value);
    }

    /** A parameter stored in memory. */
    @Test
    public void parameterStoredInMemory() {
        host.pressAll("1 2 =");
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        // Parameter 3 takes the result 12, then btn_ms adds its value to memory, where it appears
        // as the newest row.
        click(row(params.activity, 3), R.id.btnVarSet);
        click(row(params.activity, 3), R.id.btn_ms);
        assertEquals("Data added", toast());
        params.activity.finish();
        params.close();
        AppHost.Screen<MemoryActivity> memory = open("MAIN_MEMORY_MENU", MemoryActivity.class);
        assertEquals("12", value(row(memory.activity, 0)));
    }

    /** For a pro user: a parameter copied, and opened in "more information". */
    @Test
    public void parameterCopiedAndMoreInformationForPro() {
        PreferencesKeeper.isProVersion = true;
        host.pressAll("3 . 5 =");
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        // The parameter first takes 3.5, so copy and more information have a value to act on.
        click(row(params.activity, 0), R.id.btnVarSet);
        click(row(params.activity, 0), R.id.btn_copy);
        assertEquals("3.5", clipboard());
        click(row(params.activity, 0), R.id.btn_result_dialog);
        assertEquals(MoreInformationActivity.class.getName(), started(params.activity).getComponent().getClassName());
        assertEquals("3.5", MoreInformationActivity.txtValueMaxPrecision);
    }

    /** The free version: inserting an expression or a parameter, copying or opening one are refused. */
    @Test
    public void proOnlyActionsRefusedForFreeUser() {
        host.pressAll("4 + 4");
        // The free version shows the pro lock and can still save an expression, but tapping the
        // row must only show the pro-only toast.
        AppHost.Screen<ExpressionsActivity> screen = open("MAIN_FMEM_DIALOG", ExpressionsActivity.class);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.imgProLocker).getVisibility());
        click(screen.activity, R.id.btnAddFormulaMemory);
        row(screen.activity, 0).performClick();
        host.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pro_only_feature_notification), toast());
        assertFalse(screen.activity.isFinishing());
        screen.activity.finish();
        screen.close();

        // The display still holds 4+4, so = gives 8 for the parameter to take.
        host.press("=");
        AppHost.Screen<ParametersActivity> params = open("MAIN_VARS_DIALOG", ParametersActivity.class);
        assertEquals(View.VISIBLE, params.activity.findViewById(R.id.imgProLocker).getVisibility());
        click(row(params.activity, 0), R.id.btnVarSet);
        while (shadowOf(params.activity).getNextStartedActivity() != null) ;
        // The empty loop just above discards any starts queued so far, so the final assertNull
        // only sees starts caused by the refused actions. Each toast is reset, so the message
        // checked comes from the action just clicked.
        for (int id : new int[]{R.id.txtResultRe, R.id.btnSelect, R.id.btn_copy, R.id.btn_result_dialog}) {
            ShadowToast.reset();
            click(row(params.activity, 0), id);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pro_only_feature_notification), toast());
        }
        assertFalse(params.activity.isFinishing());
        assertNull(shadowOf(params.activity).getNextStartedActivity());
        params.activity.finish();
        params.close();
        // Refused inserts leave the main display and result unchanged.
        assertEquals("4+4", host.expression());
        assertEquals("8", host.result());
    }

    /** A long press on a row, a move onto the next row and a release: the touch helper's drag. */
    private void drag(Activity screen, int from, int to) {
        View a = row(screen, from);
        View b = row(screen, to);
        // Starts at the centre of the source row and ends 90% of the way down the target row, far
        // enough for the touch helper to swap them.
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // Holding longer than the long-press timeout lets the touch helper start a drag before the
        // finger moves.
        gesture(screen, x, y, x, b.getTop() + b.getHeight() * 0.9f, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A row slid sideways off the list: the touch helper's swipe. */
    private void swipe(Activity screen, int position) {
        View a = row(screen, position);
        float y = a.getTop() + a.getHeight() / 2f;
        // Horizontal, from 10 px inside the left edge to 10 px inside the right edge, with no
        // hold, so the helper reads it as a swipe, not a drag.
        gesture(screen, a.getLeft() + 10, y, a.getRight() - 10, y, 0);
    }

    /** Touches the list at one place, holds, moves in steps to another place and lifts, by the main thread's clock. */
    private void gesture(Activity screen, float x0, float y0, float x1, float y1, long holdMs) {
        RecyclerView list = screen.findViewById(R.id.CustomListView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // All events share down time t, which makes them one gesture; each later event takes its
        // time from the clock that idleFor advances.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Advancing the main looper by the hold plus 20 ms lets a pending long-press callback run.
        looper.idleFor(Duration.ofMillis(holdMs + 20));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: step i is i/10 of the way from the start to the end point, with 20
            // ms of idle time between steps.
            float x = x0 + (x1 - x0) * i / 10f, y = y0 + (y1 - y0) * i / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            looper.idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // A further second of idle time lets the list finish moving rows before settle and the
        // caller's reads.
        looper.idleFor(Duration.ofMillis(1000));
        host.settle();
    }
}
