/*
 * Shows a dialog-style screen that keeps a saved stack of numeric strings and works out
 * descriptive statistics over them on a second tab. onCreate loads the static statisticList from
 * Preferences under "StatisticsStack", then initControls wires the two tabs and init_stat_controls
 * wires the stack-editing buttons. Switching tabs replaces the content view and reruns
 * initControls with the new TabType. The calc tab runs calculate_statistics in a background task,
 * then init_calc_controls binds the results. A picked result is either returned to the caller
 * through the result intent, stored in memory, or sent to SetInVarActivity through the static
 * mStartForResult launcher. Every change to the stack writes the whole list back to Preferences.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.prilerel.apps.ChampCalc.Adapters.StatisticsListAdapter;
import com.prilerel.apps.ChampCalc.Adapters.StatisticsListAdapter_Calc;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncResultTask;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Dialogs.NumericKeypadDialog;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Statistics;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.StatisticsData;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class StatisticsActivity extends AppCompatActivity {
    /**
     * Offered in a card as a value to push onto the stack; it is only read in this class, and null
     * hides the card.
     */
    public static Apfloat calcResult = null;
    /**
     * Values are kept as strings, newest first, because both add paths insert at index 0. Being
     * static, the list outlives this instance and is reloaded from Preferences only while it is
     * null.
     */
    public static ArrayList<String> statisticList = null;
    /**
     * Only read here, by the setVar choice in init_calc_controls, so it must be non-null before
     * that choice is made.
     */
    public static ActivityResultLauncher<Intent> mStartForResult = null;
    /**
     * Creates the background task that fills statisticList_Calc; finish cancels every task it
     * created.
     */
    final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
    private final static Logger logger = Logger.getLogger(StatisticsActivity.class.getName());
    /**
     * Both add paths refuse when the adapter count is already 999 or more, so these buttons never
     * grow the stack past 999 entries.
     */
    private final int MAX_STACK_SIZE = 999;
    private TextView tabStack;
    private Context context = null;
    private ListView statisticView = null;
    private ImageView imageStat = null;
    private ProgressBar progressBar = null;
    /**
     * Once the result card is added or dismissed, this keeps it hidden when init_stat_controls
     * runs again after a tab switch.
     */
    private boolean ansIsAdded = false;
    /**
     * Rebuilt over statisticList on each initControls call; its count feeds the tab label, the
     * button states and the calc adapter's stack_size.
     */
    private StatisticsListAdapter statisticsListAdapter = null;
    /**
     * Rebuilt from scratch each time the calc tab opens, on the background task, and read only
     * after that task finishes.
     */
    private ArrayList<StatisticsData> statisticList_Calc = null;
    /**
     * Starts from the PreferencesKeeper flag in the constructor; onCreate replaces it with
     * AppHandler.isNightModeActive, and onConfigurationChanged passes it on.
     */
    private boolean isNightMode;
    /**
     * Starts at stack to match the layout that onCreate sets.
     */
    public TabType currTab = TabType.stack;

    public StatisticsActivity() {
        isNightMode = PreferencesKeeper.isNightModeActive;
    }

    /**
     * Reuses the launching intent as the result intent and only sets the result; the caller still
     * has to finish the activity for it to reach the opener.
     */
    private void addItemToDisplay(String v) {
        Intent resultIntent = getIntent();
        resultIntent.putExtra("ADD_TO_DISPLAY", v);
        resultIntent.putExtra("SELECT_PARENTHESES_BY_CURSOR", true);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * Parses each stack string with BigComplex.valueOf and keeps only the real part at precision
     * 200. Strings that parse to null are skipped, so the quantity entry can be smaller than the
     * stack size. The order of the add calls sets the order of rows in the results list.
     */
    private void calculate_statistics() {
        statisticList_Calc = new ArrayList<>();
        ArrayList<Apfloat> list = new ArrayList<>();
        for (int i = 0; i < statisticList.size(); i++) {
            BigComplex num = BigComplex.valueOf(statisticList.get(i));
            if (num != null) {
                // Any imaginary part is dropped here, so every statistic below sees real values
                // only.
                Apfloat apfloat = num.re().precision(200L);
                if (apfloat != null) {
                    list.add(apfloat);
                }
            }
        }
        statisticList_Calc.add(new StatisticsData("n", "Quantity", Statistics.quantity(list)));
        statisticList_Calc.add(new StatisticsData("\u21A7", "Minimum", Statistics.min(list)));
        statisticList_Calc.add(new StatisticsData("\u21A5", "Maximum", Statistics.max(list)));
        statisticList_Calc.add(new StatisticsData("\u21F5", "Range", Statistics.range(list)));
        statisticList_Calc.add(new StatisticsData("x\u0303", "Median", Statistics.median(list)));
        statisticList_Calc.add(new StatisticsData("\u2211\u2093", "Sum", Statistics.sum(list)));
        statisticList_Calc.add(new StatisticsData("\u2211\u2093\u00B2", "Sum Squared", Statistics.sum_squared(list)));
        statisticList_Calc.add(new StatisticsData("x\u0304", "Mean (Average)", Statistics.mean(list)));
        statisticList_Calc.add(new StatisticsData("x\u0304\u00B2", "Mean Squared", Statistics.mean_squared(list)));
        statisticList_Calc.add(new StatisticsData("G", "Geometric Mean", Statistics.geometric_mean(list, PreferencesKeeper.mainMathContext)));
        statisticList_Calc.add(new StatisticsData("σ\u00B2", "Population Variance", Statistics.var(list, false, PreferencesKeeper.mainMathContext)));
        statisticList_Calc.add(new StatisticsData("s\u00B2", "Sample Variance", Statistics.var(list, true, PreferencesKeeper.mainMathContext)));
        statisticList_Calc.add(new StatisticsData("ss", "Sum of Squares of Variance", Statistics.sum_sqr_variance(list)));
        statisticList_Calc.add(new StatisticsData("σ", "Population Standard Deviation", Statistics.stddev(list, false, PreferencesKeeper.mainMathContext)));
        statisticList_Calc.add(new StatisticsData("s", "Sample Standard Deviation", Statistics.stddev(list, true, PreferencesKeeper.mainMathContext)));
        // Mode and the later calls report problems through a StringBuilder; non-empty text becomes
        // the entry's ErrorMessage while the computed value is still stored.
        StringBuilder sb = new StringBuilder();
        StatisticsData mode = new StatisticsData("M\u2092", "Mode", Statistics.mode(list, sb));
        if (sb.length() > 0) {
            mode.ErrorMessage = sb.toString();
        }
        statisticList_Calc.add(mode);
        statisticList_Calc.add(new StatisticsData("Q1", "Quantile 1", Statistics.q1(list)));
        statisticList_Calc.add(new StatisticsData("Q2", "Quantile 2", Statistics.q2(list)));
        statisticList_Calc.add(new StatisticsData("Q3", "Quantile 3", Statistics.q3(list)));
        statisticList_Calc.add(new StatisticsData("IQR", "Interquartile Range", Statistics.iqr(list)));
        // A fresh builder is needed for each call, or the mode message would also be attached to
        // the skewness entry.
        sb = new StringBuilder();
        // The boolean passed to skewness is false for the entry labelled sample here and true for
        // the one labelled population below.
        StatisticsData skewness = new StatisticsData("ˢᵏʷ", "Sample Skewness", Statistics.skewness(list, false, sb));
        if (sb.length() > 0) {
            skewness.ErrorMessage = sb.toString();
        }
        statisticList_Calc.add(skewness);
        sb = new StringBuilder();
        skewness = new StatisticsData("ˢᵏʷ\u22C5\u1D56", "Population Skewness", Statistics.skewness(list, true, sb));
        if (sb.length() > 0) {
            skewness.ErrorMessage = sb.toString();
        }
        statisticList_Calc.add(skewness);
        sb = new StringBuilder();
        StatisticsData kurtosis = new StatisticsData("ᵏᵘʳᵗ", "Kurtosis", Statistics.kurtosis(list, sb));
        if (sb.length() > 0) {
            kurtosis.ErrorMessage = sb.toString();
        }
        statisticList_Calc.add(kurtosis);
        sb = new StringBuilder();
        // The same helper serves both rows: true for the GCD entry, false for the LCM entry.
        StatisticsData gcd = new StatisticsData("ɢᴄᴅ", "Greatest Common Divisor", Statistics.calculate_GCD_LCM(list, true, sb));
        if (sb.length() > 0) {
            gcd.ErrorMessage = sb.toString();
        }
        statisticList_Calc.add(gcd);
        sb = new StringBuilder();
        StatisticsData lcm = new StatisticsData("ʟᴄᴍ", "Least Common Multiple", Statistics.calculate_GCD_LCM(list, false, sb));
        if (sb.length() > 0) {
            lcm.ErrorMessage = sb.toString();
        }
        statisticList_Calc.add(lcm);
    }

    /**
     * Has to run after every setContentView, because each layout swap replaces all the views this
     * method looks up. It also rebuilds the stack adapter over the shared statisticList.
     */
    private void initControls(TabType tab) {
        currTab = tab;
        findViewById(android.R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new adapter drops the removal listener set on the old one, so init_stat_controls must
        // run again on the stack tab to restore it.
        statisticsListAdapter = new StatisticsListAdapter(context, android.R.layout.simple_list_item_1, statisticList);
        ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null) {
            btnResize.setVisibility(View.VISIBLE);
            // The icon shows the current global maximized state before any click.
            btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared flag, updates the icon, then asks CurrentDisplayInfo to
                    // apply the new size to this window.
                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
                    CurrentDisplayInfo.updateActiveWindow(StatisticsActivity.this);
                }
            });
        }
        imageStat = findViewById(R.id.imageStat);
        progressBar = findViewById(R.id.progressBar);
        tabStack = findViewById(R.id.statistic_stack_dialog);
        TextView tabCalc = findViewById(R.id.statistic_calc_dialog);
        // The active tab is disabled, so only the other tab reacts to taps.
        tabStack.setEnabled(currTab != TabType.stack);
        tabCalc.setEnabled(currTab != TabType.calc);
        // Each theme has its own pair of text colors: the first for the active tab, the second for
        // the inactive one.
        int tabActiveColor = PreferencesKeeper.isNightModeActive ? 0xfff0f0f0 : 0xff101010, tabInactiveColor = PreferencesKeeper.isNightModeActive ? 0xffc0c0c0 : 0xff505050;
        tabStack.setTextColor(currTab == TabType.stack ? tabActiveColor : tabInactiveColor);
        tabCalc.setTextColor(currTab == TabType.calc ? tabActiveColor : tabInactiveColor);
        // Safe to call only here, after tabStack and statisticsListAdapter have been assigned
        // above.
        setStackTabName();
        tabStack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: swap the layout, re-apply the touch-outside setting, rebind the
                // shared views, then wire the stack buttons that need the new adapter.
                StatisticsActivity.this.setContentView(R.layout.statistics_dialog_stack);
                setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);
                StatisticsActivity.this.initControls(TabType.stack);
                StatisticsActivity.this.init_stat_controls();
            }
        });
        tabCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calc layout is bound before the task starts, because its listeners use
                // imageStat and progressBar found by initControls.
                StatisticsActivity.this.setContentView(R.layout.statistics_dialog_calc);
                setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);
                StatisticsActivity.this.initControls(TabType.calc);
                AsyncResultTask asyncTask = asyncTaskHandler.createAsyncTask();
                asyncTask.setOnBeforeTaskListener(new AsyncResultTask.OnBeforeTaskListener() {
                    @Override
                    public void onEvent() {
                        // Hides the image and shows the progress bar while the statistics are
                        // computed.
                        imageStat.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                asyncTask.setOnBackgroundTaskListener(new AsyncResultTask.OnBackgroundTaskListener() {
                    @Override
                    public BigComplex onEvent(final long taskId, final String[] args) {
                        // The real output is the statisticList_Calc field; the returned zero is
                        // only a placeholder for the task's result type.
                        calculate_statistics();
                        return BigComplexMath.BIG_COMPLEX_ZERO;
                    }
                });
                asyncTask.setOnTaskExecutedListener(new AsyncResultTask.OnTaskExecutedListener() {
                    @Override
                    public void onEvent(BigComplex result) {
                        // The results list is bound only after calculate_statistics has filled
                        // statisticList_Calc; then the image returns and the progress bar hides.
                        init_calc_controls();
                        imageStat.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                asyncTask.execute();
            }
        });
        ImageButton btnHelp = findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, HelpActivity.class);
                    // Opens the same help entry as the help button in init_stat_controls.
                    int index = 6;
                    i.putExtra("index", index);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Binds the computed rows to a new calc adapter and reacts to what the user picks from a row.
     */
    private void init_calc_controls() {
        final StatisticsListAdapter_Calc statisticsListAdapter_Calc = new StatisticsListAdapter_Calc(context, android.R.layout.simple_list_item_1, statisticList_Calc);
        ListView statisticsView = findViewById(R.id.CustomListView);
        // Passes the current stack count to the calc adapter.
        statisticsListAdapter_Calc.stack_size = statisticsListAdapter.getCount();
        statisticsView.setAdapter(statisticsListAdapter_Calc);
        statisticsListAdapter_Calc.setOnSelectItem(new StatisticsListAdapter_Calc.SelectItemOnListInterface() {
            @Override
            public void OnItemSelected(final String ans, final StatisticsListAdapter_Calc.DialogResultCommand _dialogResult) {
                // A null value is ignored for every command.
                if (ans != null) {
                    switch (_dialogResult) {
                        case selected:
                            // Converts the value to calculator display form in decimal base; if
                            // the result is empty, the dialog stays open and nothing is returned.
                            String ansStr = EquationHandler.toCalculatorDisplayString(ans, false, true, BaseTypes.DEC);
                            if (!ansStr.isEmpty()) {
                                addItemToDisplay(ansStr);
                                // Finishing right after addItemToDisplay delivers the RESULT_OK
                                // intent with the value to the opener.
                                finish();
                            }
                            break;
                        case setMem:
                            // Stores the value in memory as a decimal entry labelled "Data".
                            MemoryActivity.storeValueInMemory(StatisticsActivity.this, ans, ResultFormatType.DECIMAL, BaseTypes.DEC, "Data");
                            break;
                        case setVar:
                            // SetInVarActivity gets its input through the static data field, so it
                            // is set before the launch.
                            SetInVarActivity.data = new VarData(null, ans, ResultFormatType.DECIMAL, PreferencesKeeper.angleUnit, BaseTypes.DEC);
                            mStartForResult.launch(new Intent(StatisticsActivity.this, SetInVarActivity.class));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Binds the stack list and wires tip, clear, sort, add and result-card controls. It relies on
     * statisticsListAdapter and tabStack, so it must follow initControls.
     */
    private void init_stat_controls() {
        statisticView = findViewById(R.id.CustomListView);
        statisticView.setAdapter(statisticsListAdapter);
        Button btnSort = findViewById(R.id.btnSort);
        Button btnMemoryClearHistory = findViewById(R.id.btnMemoryClearHistory);
        Button btnNewMem = findViewById(R.id.btnNewMem);
        final TextView txtViewTip = findViewById(R.id.txtViewTip);
        // The tip is visible only while the stack is empty.
        txtViewTip.setVisibility(statisticsListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        txtViewTip.setText(GraphicsHandler.fromHtml(context.getString(R.string.statistic_dialog_tip)));
        // After a row is removed, this refreshes the tab count and button states. It only shows
        // the tip and never hides it, because a removal can't make the list non-empty.
        statisticsListAdapter.setOnRemovedItemListener(new StatisticsListAdapter.OnItemRemovedListener() {
            @Override
            public void onEvent() {
                setStackTabName();
                if (statisticsListAdapter.getCount() <= 0) {
                    txtViewTip.setVisibility(View.VISIBLE);
                }
                btnMemoryClearHistory.setEnabled(statisticsListAdapter.getCount() > 0);
                btnSort.setEnabled(statisticsListAdapter.getCount() > 1);
            }
        });
        // Clearing needs at least one item and sorting needs at least two; every path that changes
        // the list re-applies these same two rules.
        btnMemoryClearHistory.setEnabled(statisticsListAdapter.getCount() > 0);
        btnSort.setEnabled(statisticsListAdapter.getCount() > 1);
        statisticView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });
        final CardView cardView = findViewById(R.id.card_view);
        final ImageButton btnAddResultToStack = findViewById(R.id.btnAddResultToStack);
        final ImageButton btnRemoveItem = findViewById(R.id.btnRemoveItem);
        final AppCompatTextView txtCalResult = findViewById(R.id.txtCalResult);
        // The card text uses the formatted display form; it is an empty string when calcResult is
        // null.
        String answer = calcResult != null ? new BigComplex(calcResult, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, -1, false) : "";
        txtCalResult.setTypeface(MainActivity.tfSymbolsFont);
        txtCalResult.setText(Formatting.getFinalFormattedValueToString(new VarData(null, answer, ResultFormatType.DECIMAL)));
        // The card hides when the result was already added or dismissed, when there is no result,
        // or when formatting gave an empty string.
        cardView.setVisibility(ansIsAdded || calcResult == null || answer.isEmpty() ? View.GONE : View.VISIBLE);
        btnAddResultToStack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size limit is checked before any formatting, so a full stack never reaches
                // the try block.
                if (statisticsListAdapter.getCount() >= MAX_STACK_SIZE) {
                    AppHandler.notifyMessage(context, "The maximum stack size is " + MAX_STACK_SIZE);
                    return;
                }
                try {
                    if (calcResult != null) {
                        // Uses the native number form rather than the display form, because this
                        // string is what calculate_statistics later parses back with
                        // BigComplex.valueOf.
                        String ansStr = new BigComplex(calcResult, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.native_number, false);
                        // Inserting at 0 keeps newest first; the list is then saved, the adapter
                        // notified and the view scrolled to the top so the new row shows.
                        statisticList.add(0, ansStr);
                        setStackTabName();
                        Preferences.storeData(context, "StatisticsStack", statisticList);
                        statisticsListAdapter.notifyDataSetChanged();
                        statisticView.smoothScrollToPosition(0);
                        btnMemoryClearHistory.setEnabled(statisticsListAdapter.getCount() > 0);
                        btnSort.setEnabled(statisticsListAdapter.getCount() > 1);
                        cardView.setVisibility(View.GONE);
                        txtViewTip.setVisibility(View.GONE);
                        AppHandler.notifyMessage(context, "The value is added");
                        // Setting this stops the same result from being offered and added again
                        // after a tab switch.
                        ansIsAdded = true;
                    }
                } catch (Exception e) {
                    AppHandler.notifyMessage(context, "Invalid value!");
                }
            }
        });
        btnRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the card; the flag keeps it hidden when the stack tab is
                // rebuilt.
                cardView.setVisibility(View.GONE);
                ansIsAdded = true;
            }
        });
        btnNewMem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NumericKeypadDialog numericPopupExt = new NumericKeypadDialog(context);
                numericPopupExt.DialogMessage = "  New value";
                // Opens the keypad in add mode; the entered text arrives in the closed listener
                // below.
                numericPopupExt.AddMode = true;
                numericPopupExt.setOnDialogClosedListener(new NumericKeypadDialog.OnDialogClosedListener() {
                    @Override
                    public void onEvent(final String ans) {
                        // The limit is checked when the keypad closes, not when it opens, so a
                        // value typed on a full stack is refused.
                        if (statisticsListAdapter.getCount() >= MAX_STACK_SIZE) {
                            AppHandler.notifyMessage(context, "The maximum stack size is " + MAX_STACK_SIZE);
                            return;
                        }
                        try {
                            if (ans != null && !ans.isEmpty()) {
                                String ansStr = ans;
                                // Adds the missing zero in front of a leading point: ".5" becomes
                                // "0.5" and "-.5" becomes "-0.5". A bare "-." has length 2 and is
                                // left as it is.
                                if (ansStr.startsWith(".")) {
                                    ansStr = "0" + ansStr;
                                }
                                if (ansStr.startsWith("-.") && ansStr.length() > 2) {
                                    ansStr = "-0." + ansStr.substring(2);
                                }
                                statisticList.add(0, ansStr);
                                setStackTabName();
                                Preferences.storeData(context, "StatisticsStack", statisticList);
                                statisticsListAdapter.notifyDataSetChanged();
                                statisticView.smoothScrollToPosition(0);
                                btnMemoryClearHistory.setEnabled(statisticsListAdapter.getCount() > 0);
                                btnSort.setEnabled(statisticsListAdapter.getCount() > 1);
                                txtViewTip.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            AppHandler.notifyMessage(context, "Invalid value!");
                        }
                    }
                });
                numericPopupExt.show();
            }
        });
        btnMemoryClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one item, the prompt names the count, e.g. "Delete all 3 items";
                // otherwise it is a generic question.
                String msg = (statisticList != null && statisticList.size() > 1) ? "Delete all " + statisticList.size() + " items" : "Delete all items?";
                GraphicsHandler.YesNoDialog(context, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            statisticList.clear();
                            setStackTabName();
                            statisticsListAdapter.notifyDataSetChanged();
                            // Saves null rather than an empty list; onCreate turns a null load
                            // into a new empty list.
                            Preferences.storeData(context, "StatisticsStack", null);
                            AppHandler.notifyMessage(context, "Items deleted");
                            // The list is now empty, so clear is disabled outright and sort fails
                            // its at-least-two rule.
                            btnMemoryClearHistory.setEnabled(false);
                            btnSort.setEnabled(statisticsListAdapter.getCount() > 1);
                            txtViewTip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GraphicsHandler.YesNoDialog(context, "Do you want to sort the list?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Sorts statisticList in place; the adapter is notified and the list
                            // saved so the stored order matches what is shown.
                            General.SortStringArrayAsApfloat(statisticList);
                            statisticsListAdapter.notifyDataSetChanged();
                            Preferences.storeData(context, "StatisticsStack", statisticList);
                        }
                    }
                });
            }
        });
        // Wires the help button again after the stack layout is bound; each tap starts
        // HelpActivity with the same index as the tabs use.
        ImageButton btnHelp = findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, HelpActivity.class);
                    int index = 6;
                    i.putExtra("index", index);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Puts the stack count on a smaller second line of the tab label; three items give "STACK<BR
     * /><small>3</small>".
     */
    private void setStackTabName() {
        Spanned title = GraphicsHandler.fromHtml("STACK<BR /><small>" + statisticsListAdapter.getCount() + "</small>");
        tabStack.setText(title);
    }

    @Override
    public void finish() {
        // Also turns off the closing animation and cancels any task still running from the calc
        // tab.
        super.finish();
        overridePendingTransition(0, 0);
        if (asyncTaskHandler != null) {
            asyncTaskHandler.cancelAllTasks();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once the window exists, CurrentDisplayInfo can size it to match the maximized setting.
        CurrentDisplayInfo.updateActiveWindow(StatisticsActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes on the theme state captured in onCreate, so the handler can compare it with the
        // new configuration.
        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context is set first because every listener uses it. The layout is set
        // before the edge-to-edge handling that looks up R.id.rootView. The stack is loaded before
        // initControls wraps it in an adapter.
        super.onCreate(savedInstanceState);
        this.context = this;
        ActivityHandler.preventDisplayCutout(this);
        AppHandler.StatusAndNavigationBarVisibility(this);
        setContentView(R.layout.statistics_dialog_stack);
        if (getWindow() != null) {
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }
        setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);
        isNightMode = AppHandler.isNightModeActive(this);
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        // A list kept in the static field from an earlier instance is reused as is, without
        // reading Preferences again.
        if (statisticList == null) {
            try {
                // The stored object is cast unchecked; a failure is logged and the code below
                // falls back to an empty list.
                statisticList = (ArrayList<String>) Preferences.getStoredData(this, "StatisticsStack");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }
        }
        if (statisticList == null) {
            statisticList = new ArrayList<>();
        }
        // The close button is optional in the layout, so it is wired only when present.
        ImageButton btnClose = findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
        if (txtDialogCaption != null) {
            txtDialogCaption.setText("Statistics");
        }
        // currTab is still stack here, matching the stack layout set above.
        initControls(currTab);
        init_stat_controls();
    }

    public enum TabType {stack, calc}
}
