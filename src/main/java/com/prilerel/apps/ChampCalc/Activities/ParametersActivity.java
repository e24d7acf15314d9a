/*
 * Shows the shared parameter list (MainActivity.varsList) as a dialog-style screen, using a
 * ParametersAdapter in a RecyclerView, and lets the user insert, inspect, store, reset or
 * randomize parameters. When a parameter is edited, the screen runs a recalculation through the
 * static resultUpdateRequiredListener. It then reads the new value from ResultHandler and pushes
 * it into the adapter as its result row. The static fields expression, isResult and
 * apply_result_mode are read here but filled from outside. Choices that leave this screen return
 * to the caller as extras on the activity result.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Adapters.AdapterCallback;
import com.prilerel.apps.ChampCalc.Adapters.ParametersAdapter;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.ItemChangedInterface;
import com.prilerel.apps.ChampCalc.Interfaces.OnResultUpdateRequiredListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Display.ResultHandler;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

/**
 * Implements AdapterCallback so the adapter can report a bad item position through
 * onInvalidPosition, which closes the screen.
 */
public class ParametersActivity extends AppCompatActivity implements AdapterCallback {
    private static final Logger logger = Logger.getLogger(ParametersActivity.class.getName());

    /**
     * Assigned from outside this class; when true, or when automatic calculation is on, an edited
     * parameter triggers a recalculation, and it also decides apply_result_mode.
     */
    public static boolean isResult = false;
    /**
     * Cleared together with MainActivity.isCalculatingFinal just before a recalculation is
     * requested from a parameter edit.
     */
    public static boolean isCalculatingFinal = false;

    /**
     * The current equation text that isEquationContainsVars scans; while it stays empty, edits
     * never trigger a recalculation.
     */
    public static String expression = "";
    /**
     * Stays -1 until the first edit-driven recalculation; then 1 if only automatic mode caused it
     * (isResult false) and 0 otherwise, set just before the listener runs so the listener can read
     * it.
     */
    public static int apply_result_mode = -1;
    public static BigComplex result = null;

    private ParametersAdapter parametersAdapter = null;
    /**
     * Static so code outside this activity can register the recalculation hook; it may still be
     * null, which the edit path checks before calling it.
     */
    public static OnResultUpdateRequiredListener resultUpdateRequiredListener = null;
    public static void setResultUpdateRequiredListener(OnResultUpdateRequiredListener listener) {
        resultUpdateRequiredListener = listener;
    }

    /**
     * Starts from the stored flag and is replaced in onCreate with the live state;
     * onConfigurationChanged passes this value to ActivityHandler.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHandler.preventDisplayCutout(this);

        AppHandler.StatusAndNavigationBarVisibility(this);

        setContentView(R.layout.vars_dialog);
        if (getWindow() != null)
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);

        // A tap outside the dialog window closes it only when the user preference allows it.
        setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        isNightMode = AppHandler.isNightModeActive(this);

        // Back simply finishes, so the no-animation close in finish() also applies here.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
        if (txtDialogCaption != null) txtDialogCaption.setText("Parameters");
        ImageButton btnClose = findViewById(R.id.btnClose);
        if (btnClose != null) btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The maximized flag is global, so toggling it here also affects the other popups;
        // updateActiveWindow re-applies the window size at once.
        final ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null) {
            btnResize.setVisibility(View.VISIBLE);
            btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);

                    CurrentDisplayInfo.updateActiveWindow(ParametersActivity.this);
                }
            });
        }

        // The adapter gets MainActivity.varsList itself, so edits made through the adapter and the
        // list rewrites in clearVars/randomVars all act on the same list.
        parametersAdapter = new ParametersAdapter(this, MainActivity.varsList);
        RecyclerView varsRecyclerView = findViewById(R.id.CustomListView);

        // Refreshes the result row from the last computed result; a null result leaves the adapter
        // unchanged. The refresh is skipped while RecyclerView is computing layout, because
        // RecyclerView rejects data-change notifications during layout.
        parametersAdapter.setOnResultUpdateRequiredListener(new OnResultUpdateRequiredListener() {
            @Override
            public void onOnResultUpdateRequiredListener() {
                BigComplex _result = ResultHandler.getStaticResult();

                if (_result != null) {
                    // A VarData with no symbol holds only the formatted result text, built in the
                    // current format, angle unit and base.
                    final VarData temp = new VarData(null, resultText(_result), PreferencesKeeper.getResultFormatType(), PreferencesKeeper.angleUnit, PreferencesKeeper.baseType);
                    parametersAdapter.resultFormatType = PreferencesKeeper.getResultFormatType();
                    parametersAdapter.setResult(new VarDataVal(temp, _result));

                    if (! varsRecyclerView.isComputingLayout())
                        parametersAdapter.notifyDataSetChanged();
                }
            }
        });

        Button btnMemoryClearHistory = findViewById(R.id.btnMemoryClearHistory);
        Button btnRandomAll = findViewById(R.id.btnRandomAll);

        ImageView imgProLocker = findViewById(R.id.imgProLocker);
        // The lock icon appears only in the non-pro version, marking the features that the
        // selection handler refuses there.
        if (imgProLocker != null) {
            if (!PreferencesKeeper.isProVersion)
                imgProLocker.setVisibility(View.VISIBLE);
        }

        // Runs after a parameter value changes; it recalculates only when a result is showing or
        // automatic mode is on, and only if the expression actually uses some parameter.
        parametersAdapter.setOnSelectItem(new ItemChangedInterface() {
            @Override
            public void OnItemChanged() {
                if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                    boolean _isEquationContainsVars = isEquationContainsVars(expression);
                    if (_isEquationContainsVars) {
                        isCalculatingFinal = false;
                        MainActivity.isCalculatingFinal = false;
                        // The semaphore starts at 0, so acquire() waits until the UI-thread
                        // runnable has run the listener and released it. If this is already the UI
                        // thread, runOnUiThread runs the action at once, so the release happens
                        // before acquire and nothing blocks.
                        final Semaphore mutex = new Semaphore(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: isResult false with automatic mode on gives 1; isResult
                                // true gives 0 whatever the mode.
                                apply_result_mode = !isResult && PreferencesKeeper.calculator_automatic_calculation_mode ? 1 : 0;
                                if (resultUpdateRequiredListener!=null) resultUpdateRequiredListener.onOnResultUpdateRequiredListener();
                                mutex.release();
                            }
                        });

                        try {
                            mutex.acquire();
                        } catch (InterruptedException e) {
                            logger.log(Level.SEVERE, "message", e);
                        }

                        // Read only after the listener has returned. Unlike the refresh listener,
                        // this path sets the format through the setter and sends no notify.
                        BigComplex _result = ResultHandler.getStaticResult();
                        if (_result!=null)
                        {
                            final VarData temp = new VarData(null, resultText(_result), PreferencesKeeper.getResultFormatType(), PreferencesKeeper.angleUnit, PreferencesKeeper.baseType);
                            parametersAdapter.setResult(new VarDataVal(temp, _result));
                            parametersAdapter.setResultFormatType(PreferencesKeeper.getResultFormatType());
                        }
                    }
                }
            }
        });

        // This is a second setOnSelectItem overload, which handles row commands. Content whose
        // class is not exactly VarDataVal is ignored, and subclasses are ignored too, because the
        // check uses equals on the class.
        parametersAdapter.setOnSelectItem(new SelectItemXOnListInterface() {
            @Override
            public void OnItemSelected(Object content, int index, Object parent, DialogResultCommand command) {
                if (content == null) return;
                if (!content.getClass().equals(VarDataVal.class)) return;

                VarDataVal varData = (VarDataVal)content;
                VarData data = varData.getVarData();

                String fromConversions;
                switch (command)
                {
                    // Inserts the parameter's symbol, not its value, into the caller's display
                    // (pro only). A complex parameter is refused while a non-decimal base is
                    // active. addItemToDisplay only sets the result, and finish() then delivers
                    // it.
                    case selected:
                        if (!PreferencesKeeper.isProVersion) {
                            AppHandler.notifyMessage(ParametersActivity.this, getString(R.string.pro_only_feature_notification));
                            return;
                        }
                        fromConversions=data.symbol.toString();
                        if (PreferencesKeeper.baseType!=BaseTypes.DEC)
                            if (data.isComplex())
                            {
                                AppHandler.notifyMessage(ParametersActivity.this, "Complex numbers cannot be used in non-decimal bases");
                                return;
                            }
                        addItemToDisplay(fromConversions);
                        finish();
                        break;
                    // Pro only. A decimal-base parameter opens MoreInformationActivity, whose
                    // static fields must be filled before launch. Any other base opens
                    // BasesConversionsActivity with the integer part of the real component, e.g.
                    // 12.9 → 12.
                    case result_dialog: {
                        if (!PreferencesKeeper.isProVersion) {
                            AppHandler.notifyMessage(ParametersActivity.this, getString(R.string.pro_only_feature_notification));
                            return;
                        }

                        if (data.baseType==BaseTypes.DEC) {
                            MoreInformationActivity.txtValueMaxPrecision = data.value;
                            MoreInformationActivity.froBase = data.baseType;
                            MoreInformationActivity.angleUnit = data.angleUnit;
                            MoreInformationActivity.showExpression = false;
                            MoreInformationActivity.firstFunc = null;
                            MoreInformationActivity.editTextString = "";
                            mStartForResult.launch(new Intent(ParametersActivity.this, MoreInformationActivity.class));
                        } else {
                            BigComplex _value = data.toBigComplex();
                            // If the stored text cannot be turned into a number, the conversions
                            // screen is not opened.
                            if (_value == null) return;
                            BasesConversionsActivity._valueBase = _value.re().truncate().toBigInteger();
                            BasesConversionsActivity._valueDec = null;
                            BasesConversionsActivity.fromBase = data.baseType;
                            mStartForResult.launch(new Intent(ParametersActivity.this, BasesConversionsActivity.class));
                        }
                        break;
                    }
                    // Not gated by the pro check; stores the raw value string with its result
                    // format, always tagged as decimal base.
                    case setMem:
                        MemoryActivity.storeValueInMemory(ParametersActivity.this, data.value, data.resultFormatType, BaseTypes.DEC, "Data");
                        break;
                }
            }
        });

        // After YES, the list is cleared, then persisted, then redrawn. doItemChange comes last so
        // that any dependent result is recalculated from the cleared values.
        btnMemoryClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GraphicsHandler.YesNoDialog(ParametersActivity.this, "Reset all parameters?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i==DialogInterface.BUTTON_POSITIVE) {
                            clearVars();
                            Preferences.storeData(ParametersActivity.this, "Parameters", VarDataVal.storeDataArray(MainActivity.varsList));
                            parametersAdapter.notifyDataSetChanged();
                            AppHandler.notifyMessage(ParametersActivity.this, "The parameters have been reset");
                            parametersAdapter.doItemChange();
                        }
                    }
                });
            }
        });

        // Same order as reset: randomize, persist, redraw, then doItemChange to recalculate
        // anything that depends on the new values.
        btnRandomAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GraphicsHandler.YesNoDialog(ParametersActivity.this, "Initialize parameters randomly?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i==DialogInterface.BUTTON_POSITIVE) {
                            randomVars();
                            Preferences.storeData(ParametersActivity.this, "Parameters", VarDataVal.storeDataArray(MainActivity.varsList));
                            parametersAdapter.notifyDataSetChanged();
                            AppHandler.notifyMessage(ParametersActivity.this, "Parameters randomly initialized");
                            parametersAdapter.doItemChange();
                        }
                    }
                });
            }
        });

        ImageButton btnHelp = findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent help = new Intent(ParametersActivity.this, HelpActivity.class);
                    help.putExtra("index", 11);
                    startActivity(help);
                }
            });
        }

        // The layout manager is set after the adapter; the RecyclerView shows nothing until both
        // are present.
        varsRecyclerView.setAdapter(parametersAdapter);
        varsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Registered as a field initializer so the registration exists before the activity is started,
     * as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            // INVALIDATE_ADAPTER means the child screen changed parameter data, so
                            // the list is redrawn and a recalculation is requested. Any other OK
                            // result is forwarded unchanged as this screen's own result, and the
                            // screen closes.
                            boolean isInvalidateAdapter = intent.getBooleanExtra("INVALIDATE_ADAPTER", false);
                            if (isInvalidateAdapter) {
                                parametersAdapter.notifyDataSetChanged();
                                resultUpdateRequiredListener.onOnResultUpdateRequiredListener();
                            }
                            else {
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }
            });

    /** The result as the parameters screen stores it, in the current base and result format. */
    private static String resultText(BigComplex _result) {
        // The decimal base honours the result format; every other base keeps only an integer.
        String final_value="";
        if (PreferencesKeeper.baseType==BaseTypes.DEC)
        {
            // Polar, DMS (flag true), DM (flag false) or plain decimal, each printed in native
            // number form.
            final_value = (PreferencesKeeper.getResultFormatType()==ResultFormatType.POLAR ? (Polar.toPolar(_result)).toString(DecimalFormatType.native_number) : ResultFormatType.DMS==PreferencesKeeper.getResultFormatType() ? DMS.toDMS(_result, true).toString(DecimalFormatType.native_number) : ResultFormatType.DM==PreferencesKeeper.getResultFormatType() ? DMS.toDMS(_result, false).toString(DecimalFormatType.native_number) : _result.toString(DecimalFormatType.native_number));
        }
        else
        {
            // The fraction is dropped toward zero, e.g. -5.8 → -5. A negative value is then
            // replaced by the base's negate() of its magnitude (5 here) and wrapped as a real
            // number with 200-digit precision and zero imaginary part.
            BigInteger final_value_real = _result.re().truncate().toBigInteger();
            if (final_value_real.signum() == -1)
                final_value_real = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(final_value_real.abs());
            final_value = new BigComplex(new Apfloat(final_value_real, 200L), BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.native_number);
        }
        return final_value;
    }

    /**
     * Reuses the intent that launched this screen and returns it as the OK result, carrying the
     * text to insert and a flag for the caller. It does not finish; the caller closes the screen.
     */
    private void addItemToDisplay(String item) {
        Intent adding_item = getIntent();
        adding_item.putExtra("ADD_TO_DISPLAY", item);
        adding_item.putExtra("SELECT_PARENTHESES_BY_CURSOR", true);
        setResult(RESULT_OK, adding_item);
    }

    /**
     * Changes each VarData in place to "0", decimal format and decimal base, and replaces its
     * wrapper so the cached number is zero as well. It does not persist anything; the reset
     * handler saves afterwards.
     */
    public void clearVars() {
        for (int i = 0; i < MainActivity.varsList.size(); i++)
        {
            VarData data = MainActivity.varsList.get(i).getVarData();
            data.value = "0";
            data.resultFormatType = ResultFormatType.DECIMAL;
            data.baseType = BaseTypes.DEC;
            MainActivity.varsList.set(i, new VarDataVal(data, BigComplex.BIG_COMPLEX_ZERO));
        }
    }

    /**
     * Each parameter takes the active base. In decimal, a Math.random() value in [0,1) is rounded
     * HALF_UP to at most 18 significant digits; e.g. precision 25 gives 18 digits, precision 6
     * gives 0.xxxxxx. Other bases take the base's rnd() value. toString(true) writes fixed-point
     * rather than exponent notation. It does not persist.
     */
    public void randomVars() {
        for (int i = 0; i < MainActivity.varsList.size(); i++)
        {
            VarData data = MainActivity.varsList.get(i).getVarData();
            data.baseType = PreferencesKeeper.baseType;
            Apfloat realPart;
            if (PreferencesKeeper.baseType==BaseTypes.DEC) {
                int precision = Math.min(PreferencesKeeper.calculator_decimal_precision, 18);
                realPart = ApfloatMath.roundToPrecision(new Apfloat(Math.random(), 130L), precision, RoundingMode.HALF_UP);

                data.value = realPart.toString(true);
                data.resultFormatType = ResultFormatType.DECIMAL;
            } else {
                realPart = new Apfloat(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).rnd());
                data.value = realPart.toString(true);
                data.resultFormatType = ResultFormatType.DECIMAL;
            }

            MainActivity.varsList.set(i, new VarDataVal(data, new BigComplex(realPart)));
        }
    }

    /**
     * A plain substring test: any parameter symbol found anywhere in the text, even inside a
     * longer token, counts, and an empty equation returns false at once.
     */
    public boolean isEquationContainsVars(String equ) {
        if (equ.isEmpty()) return false;

        for (int i = 0; i < MainActivity.varsList.size(); i++)
        {
            //if current equation contains var
            if (equ.contains(String.valueOf(MainActivity.varsList.get(i).getVarData().symbol))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current maximized/normal size once the window exists.
        CurrentDisplayInfo.updateActiveWindow(this);
    }

    @Override
    public void finish() {
        // The transition override comes right after super.finish() so the dialog disappears
        // without the default animation.
        super.finish();
        //Close without animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hands the stored night-mode state to the shared handler on every configuration change.
        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }

    @Override
    public void onInvalidPosition() {
        AppHandler.notifyMessage(this, getString(R.string.error_adapter_no_position));
        finish();
    }
}
