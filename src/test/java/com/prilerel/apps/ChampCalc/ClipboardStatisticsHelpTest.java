/*
 * Drives the calculator's clipboard, statistics and help activities end to end under Robolectric.
 * Each test presses keys on the main screen through AppHost, catches the activity that press
 * starts with openStarted, and then clicks views on that screen. Helpers read values back from
 * ScrollableTextView widgets and build list rows through the adapter's getView, so a row need not
 * be laid out on screen. Confirmations go through the latest shown dialog. Every test launches its
 * own host, and the tests check results through the system clipboard, toasts and the calculator
 * display.
 */
package com.prilerel.apps.ChampCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.Activities.ClipboardActivity;
import com.prilerel.apps.ChampCalc.Activities.HelpActivity;
import com.prilerel.apps.ChampCalc.Activities.StatisticsActivity;
import com.prilerel.apps.ChampCalc.Adapters.StatisticsListAdapter_Calc;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Models.StatisticsData;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clipboard, statistics and help screens, opened from the calculator as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardStatisticsHelpTest {

    /** The stack lives in a static list once loaded; each test starts as a fresh process does. */
    private static String text(AppHost.Screen<?> screen, int id) {
        // Casts to ScrollableTextView, so an id that names any other kind of view fails with a
        // ClassCastException rather than an assertion; getExpression returns the widget's shown
        // value as a string.
        return ((ScrollableTextView) screen.activity.findViewById(id)).getExpression();
    }

    private static ClipboardManager clipboard(AppHost host) {
        // Gets the same system clipboard that the opened screens write to and read from, so it can
        // check copies and seed pastes.
        return (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The user taps the clipboard icon that the display panel draws. */
    private static AppHost.Screen<ClipboardActivity> tapClipboardIcon(AppHost host) {
        // Draws first, so the display panel has computed the clipboard icon's rectangle before the
        // tap is aimed at its centre.
        host.draw();
        Rect icon = host.activity.DisplayPanel.buttonClipboardDialogRect;
        // Taps the centre of the drawn icon on the display panel itself, the way a finger lands,
        // rather than clicking a dedicated button view.
        host.tap(host.activity.DisplayPanel, icon.centerX(), icon.centerY());
        // openStarted returns the screen for the activity that the host activity started, or null
        // if none of that class was started, which the next line rejects.
        AppHost.Screen<ClipboardActivity> screen = host.openStarted(host.activity, ClipboardActivity.class);
        assertNotNull(screen);
        return screen;
    }

    /** Copy the result, then the expression, as plain text. */
    @Test
    public void copyResultAndExpression() {
        AppHost host = AppHost.launch(true);
        // pressAll takes space-separated key labels, here 2, ÷, 3 and =.
        host.pressAll("2 ÷ 3 =");

        AppHost.Screen<ClipboardActivity> screen = tapClipboardIcon(host);
        // The clipboard screen shows the current result as the display shows 2 ÷ 3.
        assertEquals("0.{6}", text(screen, R.id.txtScrollableCopyValue));
        screen.activity.findViewById(R.id.btnCopyValue).performClick();
        assertEquals("Data copied", ShadowToast.getTextOfLatestToast());
        // Copying both shows a toast and finishes the screen, so close must follow before the next
        // tap opens a fresh one.
        assertTrue(screen.activity.isFinishing());
        screen.close();
        assertEquals("0.{6}", clipboard(host).getPrimaryClip().getItemAt(0).getText().toString());

        screen = tapClipboardIcon(host);
        screen.activity.findViewById(R.id.btnCopyExpressionue).performClick();
        assertEquals("Expression copied", ShadowToast.getTextOfLatestToast());
        screen.close();
        // The copied expression uses "/" where the keypad showed "÷", with spaces around the
        // operator.
        assertEquals("2 / 3", clipboard(host).getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the expression leaves the calculator's result unchanged.
        assertEquals("0.{6}", host.result());
    }

    /** Text copied elsewhere is pasted into the display through Share → Clipboard. */
    @Test
    public void pasteIntoDisplayFromShareDialog() {
        AppHost host = AppHost.launch(true);
        // Seeds the system clipboard before the paste screen opens, so the screen has data and its
        // paste button is enabled.
        clipboard(host).setPrimaryClip(ClipData.newPlainText("text", "sin(30)+1"));
        host.longPress("MAIN_SHARE");
        Dialog share = ShadowDialog.getLatestDialog();
        ListView items = share.findViewById(R.id.CustomListView);
        // Position 2 is the third entry in the share dialog's list; the next lines require it to
        // start ClipboardActivity.
        shadowOf(items).performItemClick(2);

        AppHost.Screen<ClipboardActivity> screen = host.openStarted(host.activity, ClipboardActivity.class);
        assertNotNull(screen);
        View paste = screen.activity.findViewById(R.id.btnPasteClipboardData);
        assertTrue(paste.isEnabled());
        paste.performClick();
        screen.close();
        // The pasted text is inserted verbatim into the expression.
        assertEquals("sin(30)+1", host.expression());
        host.press("=");
        // The result 1.5 requires sin(30) to evaluate as 0.5, that is, with the angle in degrees.
        assertEquals("1.5", host.result());
    }

    /** Long press of the sign key: the statistics screen, opened on its STACK tab. */
    private static AppHost.Screen<StatisticsActivity> openStatistics(AppHost host) {
        host.longPress("MAIN_STATISTIC_DIALOG");
        AppHost.Screen<StatisticsActivity> screen = host.openStarted(host.activity, StatisticsActivity.class);
        assertNotNull(screen);
        return screen;
    }

    /** The STATISTICS tab, once its background computation is done. */
    private static ListView openMeasures(AppHost host, AppHost.Screen<StatisticsActivity> screen) {
        screen.activity.findViewById(R.id.statistic_calc_dialog).performClick();
        // Reads the screen's private asyncTaskHandler field reflectively, since the STATISTICS tab
        // computes its measures in the background.
        AsyncTaskHandler tasks = AppHost.field(screen.activity, "asyncTaskHandler");
        // Polls in 10 ms steps of simulated time, at most 3000 times (30 seconds), until the task
        // handler reports done; the loop stops early as soon as isDone is true.
        for (int i = 0; i < 3000 && !tasks.isDone(true); i++) host.idleFor(10);
        host.settle();
        ListView list = screen.activity.findViewById(R.id.CustomListView);
        // The tab is ready only when the shared CustomListView has switched to the statistics
        // adapter.
        assertTrue(list.getAdapter() instanceof StatisticsListAdapter_Calc);
        return list;
    }

    /** The row of a measure, as the list draws it. */
    private static View measureRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the model's name field and skips every other row; the first row with that
            // name wins.
            if (!name.equals(((StatisticsData) list.getAdapter().getItem(i)).name)) continue;
            // Builds the row fresh with a null convertView, so it works whether or not the row is
            // currently visible in the list.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(name, ((TextView) row.findViewById(R.id.txtStatName)).getText().toString());
            return row;
        }
        // Reached only when no adapter item carries the requested name.
        throw new AssertionError("no row " + name);
    }

    private static String measure(ListView list, String name) {
        return ((ScrollableTextView) measureRow(list, name).findViewById(R.id.txtScrollableView)).getExpression();
    }

    /**
     * Indexed by digit value, so DIGIT_KEYS[c - '0'] maps '7' to t9_key_7.
     */
    private static final int[] DIGIT_KEYS = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
            R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};

    /** Types a value on the statistics keypad and adds it. */
    private static void enter(Dialog keypad, String value) {
        for (char c : value.toCharArray())
            keypad.findViewById(c == '.' ? R.id.t9_key_dot : DIGIT_KEYS[c - '0']).performClick();
        // OK adds the typed value and leaves the keypad open, which is what lets the callers enter
        // several values in a row.
        keypad.findViewById(R.id.btnNumericDialogOK).performClick();
    }

    private static String stackRow(ListView stack, int position) {
        return ((ScrollableTextView) stack.getAdapter().getView(position, null, stack).findViewById(R.id.txtScrollableView)).getExpression();
    }

    private static void answerYes(AppHost host) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so the confirmed change reaches the list before the caller checks it.
        host.settle();
    }

    /** The result 4 is added to the stack, then 1, 2, 3 on the keypad; the measures; the mean goes to the display. */
    @Test
    public void statisticsOfAddedResults() {
        AppHost host = AppHost.launch(true);
        host.pressAll("2 + 2 =");
        AppHost.Screen<StatisticsActivity> screen = openStatistics(host);
        View card = screen.activity.findViewById(R.id.card_view);
        // The result card is shown only when the calculator has a result to offer, as here with 4.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("4", ((TextView) screen.activity.findViewById(R.id.txtCalResult)).getText().toString());
        screen.activity.findViewById(R.id.btnAddResultToStack).performClick();
        assertEquals("The value is added", ShadowToast.getTextOfLatestToast());
        // Adding the result hides the card, so the same result cannot be added twice from it.
        assertEquals(View.GONE, card.getVisibility());
        screen.activity.findViewById(R.id.btnNewMem).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (String v : new String[]{"1", "2", "3"}) enter(keypad, v);
        keypad.findViewById(R.id.btnClose).performClick();
        // The STACK tab label carries the item count: the result 4 plus the three keypad values 1,
        // 2 and 3.
        assertEquals("STACK\n4", ((TextView) screen.activity.findViewById(R.id.statistic_stack_dialog)).getText().toString());

        ListView measures = openMeasures(host, screen);
        assertEquals("4", measure(measures, "Quantity"));
        // For 4, 1, 2 and 3: the sum is 10 and the mean is 10 / 4 = 2.5. Sorted 1, 2, 3, 4, the
        // median is (2 + 3) / 2 = 2.5.
        assertEquals("10", measure(measures, "Sum"));
        assertEquals("2.5", measure(measures, "Mean (Average)"));
        assertEquals("2.5", measure(measures, "Median"));
        // The deviations from 2.5 square to 2.25, 0.25, 0.25 and 2.25; their sum 5 divided by n =
        // 4 gives 1.25.
        assertEquals("1.25", measure(measures, "Population Variance"));
        // The quartiles are the medians of the halves 1, 2 and 3, 4, giving 1.5 and 3.5.
        assertEquals("1.5 3.5", measure(measures, "Quantile 1") + " " + measure(measures, "Quantile 3"));
        assertEquals("1", measure(measures, "Greatest Common Divisor"));
        // The least common multiple of 1, 2, 3 and 4 is 12; the greatest common divisor is 1.
        assertEquals("12", measure(measures, "Least Common Multiple"));
        // Each value occurs once, so no single mode exists and the row shows this label instead.
        assertEquals("[ All values ]", measure(measures, "Mode"));

        measureRow(measures, "Mean (Average)").findViewById(R.id.btnCopy).performClick();
        assertEquals("2.5", clipboard(host).getPrimaryClip().getItemAt(0).getText().toString());
        // Select sends the mean to the calculator and finishes the screen, so the next key presses
        // continue from 2.5.
        measureRow(measures, "Mean (Average)").findViewById(R.id.btnSelect).performClick();
        assertTrue(screen.activity.isFinishing());
        screen.close();
        host.pressAll("× 2 =");
        // 2.5 × 2 = 5.
        assertEquals("5", host.result());
    }

    /** Values typed on the keypad; a row removed; sorted; a mode with several results; cleared. */
    @Test
    public void statisticsStackByKeypad() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<StatisticsActivity> screen = openStatistics(host);
        // With no calculator result yet, the result card stays hidden.
        assertEquals(View.GONE, screen.activity.findViewById(R.id.card_view).getVisibility());
        screen.activity.findViewById(R.id.btnNewMem).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        // The five values 2, 1, 0.5, 2 and 1 are entered; ".5" is typed as dot then 5 and is shown
        // as 0.5.
        for (String v : new String[]{"2", "1", ".5", "2", "1"}) enter(keypad, v);
        assertTrue(keypad.isShowing());
        keypad.findViewById(R.id.btnClose).performClick();

        TextView tab = screen.activity.findViewById(R.id.statistic_stack_dialog);
        ListView stack = screen.activity.findViewById(R.id.CustomListView);
        assertEquals("STACK\n5", tab.getText().toString());
        assertEquals("0.5", stackRow(stack, 2));
        // Removing position 2 drops the 0.5, leaving 2, 1, 2 and 1.
        stack.getAdapter().getView(2, null, stack).findViewById(R.id.btnRemoveItem).performClick();
        assertEquals("STACK\n4", tab.getText().toString());

        screen.activity.findViewById(R.id.btnSort).performClick();
        // Sorting waits for a confirmation; answering yes orders the stack ascending.
        answerYes(host);
        assertEquals("1 1 2 2", stackRow(stack, 0) + " " + stackRow(stack, 1) + " " + stackRow(stack, 2) + " " + stackRow(stack, 3));

        ListView measures = openMeasures(host, screen);
        // The mean is (1 + 1 + 2 + 2) / 4 = 1.5.
        assertEquals("1.5", measure(measures, "Mean (Average)"));
        // 1 and 2 both occur twice, so the row shows the first mode and offers the rest through
        // the more-results button.
        assertEquals("1", measure(measures, "Mode"));
        View more = measureRow(measures, "Mode").findViewById(R.id.btnMoreResults);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        ListView results = ShadowDialog.getLatestDialog().findViewById(R.id.CustomListView);
        assertEquals(2, results.getAdapter().getCount());
        // Picking the second entry in the results dialog switches the row to that mode.
        shadowOf(results).performItemClick(1);
        assertEquals("2", measure(measures, "Mode"));

        // Returns to the STACK tab, where the clear button lives.
        screen.activity.findViewById(R.id.statistic_stack_dialog).performClick();
        screen.activity.findViewById(R.id.btnMemoryClearHistory).performClick();
        answerYes(host);
        assertEquals("Items deleted", ShadowToast.getTextOfLatestToast());
        // Looks the tab up again after clearing, in case the view was rebuilt, before reading its
        // zero count.
        tab = screen.activity.findViewById(R.id.statistic_stack_dialog);
        assertEquals("STACK\n0", tab.getText().toString());
        // The tip shows when the stack is empty.
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.txtViewTip).getVisibility());
    }

    /** The help key opens the topic list; a topic opens its page; Back returns to the list. */
    @Test
    public void helpTopicsAndPage() {
        AppHost host = AppHost.launch(true);
        host.press("MAIN_HELP");
        AppHost.Screen<HelpActivity> help = host.openStarted(host.activity, HelpActivity.class);
        assertNotNull(help);
        ListView topics = help.activity.findViewById(R.id.listview);
        WebView page = help.activity.findViewById(R.id.viewFlipper_Help);
        assertEquals(View.VISIBLE, topics.getVisibility());
        // The topic list has exactly 21 entries.
        assertEquals(21, topics.getAdapter().getCount());

        shadowOf(topics).performItemClick(4);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page is loaded from an HTML string with a base URL, so the stylesheet and image are
        // referenced by name inside that string.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>Angle units</h2>"));
        assertTrue(html.contains("help_style.css"));
        assertTrue(html.contains("trigonometry_triangle.png"));
        assertEquals("Help: Angle units", ((TextView) help.activity.findViewById(R.id.actionbar_title)).getText().toString());

        // Back on a topic page returns to the topic list and does not finish the help screen.
        help.activity.findViewById(R.id.actionbar_back).performClick();
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(help.activity.isFinishing());
    }

    /** A screen's help button opens the help on its own topic (the clipboard's: index 13). */
    @Test
    public void clipboardHelpButtonOpensItsTopic() {
        AppHost host = AppHost.launch(true);
        AppHost.Screen<ClipboardActivity> screen = tapClipboardIcon(host);
        screen.activity.findViewById(R.id.btnHelp).performClick();
        // The help screen is started by the clipboard screen, not the calculator, so openStarted
        // is asked about that activity.
        AppHost.Screen<HelpActivity> help = host.openStarted(screen.activity, HelpActivity.class);
        assertNotNull(help);
        WebView page = help.activity.findViewById(R.id.viewFlipper_Help);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Clipboard</h2>"));
    }
}
