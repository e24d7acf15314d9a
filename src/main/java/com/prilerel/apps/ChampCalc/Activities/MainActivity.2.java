package com.prilerel.apps.ChampCalc.Activities;
import android.os.Build;
import android.os.VibrationEffect;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncResultTask;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.ExpressionValidation;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.Gamma;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ExpressionFix.EquationFix;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.exp4j.Expression;
import com.prilerel.apps.ChampCalc.Services.exp4j.ExpressionBuilder;
import com.prilerel.apps.ChampCalc.Services.exp4j.FirstFunc;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());
    public static volatile boolean isCalculatingFinal = false;
    private static boolean convertBasesToDecFlag = false;

    public DisplayPanelView DisplayPanel = null;
    private CustomEditText editText = null;
    private ProgressBar progressBar = null;
    private ScrollableResultView resultView = null;

    private Expression expression = null;
    private final Set<String> expressionVarsNames_curr = new HashSet<>();
    private final Map<String, BigComplex> expressionVarsMap_curr = new HashMap<>();

    private volatile int errIndex = -2;
    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();

    private FirstFunc firstFunc = null;

    private void Apply_Result(boolean isFinalResult) {
        // A final-result request does nothing unless automatic calculation mode is on.
        if (isFinalResult && !PreferencesKeeper.calculator_automatic_calculation_mode)
            return;
        if (null == asyncTaskHandler)
            return;
        if ((!isFinalResult && MainActivity.isCalculatingFinal))
            return;

        MainActivity.isCalculatingFinal = !isFinalResult;
        // Earlier evaluations are cancelled before the new task is created, so at most one is
        // meant to be current.
        asyncTaskHandler.cancelAllTasks();

        AsyncResultTask asyncResultTask = asyncTaskHandler.createAsyncTask();
        asyncResultTask.setOnBeforeTaskListener(new AsyncResultTask.OnBeforeTaskListener() {
            @Override
            public void onEvent() {
                String equation;
                String string_misc = "Syntax error";
                DisplayPanel.resultHandler.isFinalResult = !isFinalResult;

                StringBuffer strError = new StringBuffer();

                String strExpression = null != editText && null != editText.getText() ? editText.getText().toString() : "";
                if (!strExpression.isEmpty()) {
                    equation = EquationHandler.ReplaceCharsForExpression(strExpression);
                    equation = EquationFix.replaceSubtractToUnaryMinus(equation);
                } else
                    equation = "";

                DisplayPanel.clearDisplay(resultView);
                progressBar.setVisibility(View.GONE);
                editText.stopMarks = true;
                // -2 means validation threw and gave no position, and -1 means the equation is
                // valid. Any other value is the error position to select in the editor.
                errIndex = -2;
                try {
                    errIndex = ExpressionValidation.validate(equation, strError);
                } catch (Exception ex) {
                    strError.setLength(0);
                    strError.insert(0, string_misc);
                }
                if (errIndex != -1) {
                    asyncTaskHandler.cancelAllTasks();
                    MainActivity.isCalculatingFinal = false;

                    DisplayPanel.setError("Error: " + strError);
                    if (!isFinalResult) {
                        setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), false, DisplayPanel.resultHandler.getError());
                        // There is no position to highlight when validation threw.
                        if (errIndex != -2)
                            EquationHandler.selectError(editText, errIndex);
                    }

                    if (DisplayPanel.buttonResultDialogRect != null)
                        DisplayPanel.invalidate();
                    return;
                }

                String equationSign = EquationHandler.getEquationString(equation, true);
                try {

                    createCurrExpressionVars(strExpression);

                    ExpressionBuilder builder = new ExpressionBuilder(equationSign).variables(expressionVarsNames_curr);
                    expression = builder.build().setVariables(expressionVarsMap_curr);

                    if (!expression.validate(false).isValid()) {
                        throw new Exception("");
                    }
                } catch (Exception e) {
                    boolean _err_fixed = false;
                    String localizedMessage = "Syntax error";
                    if (e.getMessage() != null)
                        localizedMessage = e.getMessage();

                    if (localizedMessage.length() > 3 && localizedMessage.startsWith("*")) {
                        localizedMessage = localizedMessage.substring(1);
                        _err_fixed = true;
                    }
                    if (!_err_fixed)
                        localizedMessage = string_misc;

                    DisplayPanel.setError("Error: " + localizedMessage);

                    setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), isFinalResult, DisplayPanel.resultHandler.getError());
                    asyncTaskHandler.cancelAllTasks();
                    MainActivity.isCalculatingFinal = false;
                    return;
                }
                if (!isFinalResult)
                    progressBar.setVisibility(View.VISIBLE);

                // The first factorial evaluation has to build the Gamma cache, so a status message
                // is shown instead of an empty result.
                if (!Gamma.isCacheCreated())
                    if (equationSign.contains("!"))
                        setDisplayByResultOrError(true, isFinalResult, "Initializing Gamma...");
            }
        });

        asyncResultTask.setOnBackgroundTaskListener(new AsyncResultTask.OnBackgroundTaskListener() {
            @Override
            public BigComplex onEvent(long taskID, String[] error) {
                BigComplex res = null;
                try {
                    res = expression.evaluate(asyncResultTask);

                    if (res == null)
                        throw new ArithmeticException("Syntax error");

                    firstFunc = expression.firstFunc;
                    //scale exceeded
                    if (General.ScaleExceededOf(res, 99999L))
                        throw new ArithmeticException("Result too big*");

                    if (convertBasesToDecFlag && PreferencesKeeper.baseType == BaseTypes.DEC && PreferencesKeeper.prevBaseType != BaseTypes.DEC) {
                        convertBasesToDecFlag = false;
                        BigInteger a = res.re().truncate().toBigInteger();
                        PreferencesKeeper.bigNBase.Base(PreferencesKeeper.prevBaseType).signedToNegative(a, false);
                        res = new BigComplex(new Apfloat(a), BigComplexMath.APFLOAT_ZERO);
                    } else if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                        // In non-decimal bases only the truncated real part is kept. A leading "*"
                        // marks the message as user-facing, and the catch below strips it.
                        BigInteger a = res.re().truncate().toBigInteger();
                        if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNumberOverflow(a, false))
                            throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(PreferencesKeeper.baseType));
                    }
                } catch (Exception ex) {
                    String localizedMessage = ex.getMessage();
                    if (localizedMessage != null && localizedMessage.length() > 1 && localizedMessage.charAt(0) == '*')
                        localizedMessage = localizedMessage.substring(1);
                    // The background listener reports failure through error[0] and a null result.
                    // The executed listener reads it back via getError().
                    error[0] = "Error: " + localizedMessage;
                    res = null;
                } finally {
                    // This runs on success and failure, so prevBaseType always matches the base
                    // used by the last evaluation.
                    PreferencesKeeper.prevBaseType = PreferencesKeeper.baseType;
                }
                return res;
            }
        });

        asyncResultTask.setOnTaskExecutedListener(new AsyncResultTask.OnTaskExecutedListener() {
            @Override
            public void onEvent(BigComplex result) {
                // A result from a task superseded by a newer one is dropped, so an older, slower
                // evaluation cannot overwrite a newer display.
                if (asyncResultTask.getTaskID() != AsyncTaskHandler.getLatestTaskID())
                    return;
                if (result != null) {
                    result.angleUnit = PreferencesKeeper.angleUnit;
                }
                DisplayPanel.setResult(result, isFinalResult);
                DisplayPanel.setError(asyncResultTask.getError());
                try {
                    setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), isFinalResult, DisplayPanel.resultHandler.getError());
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "message", ex);
                }
                MainActivity.isCalculatingFinal = false;
            }
        });

        synchronized (asyncResultTask) {
            asyncResultTask.execute();
        }
    }

    private int EXTRA_VIBRATION_TIME = 0;

    private VibrationEffect CreateVibrateEffect(int amplitude_0_to_10, int time_0_to_10) {
        if (amplitude_0_to_10 < 1)
            amplitude_0_to_10 = 1;
        else if (amplitude_0_to_10 > 10)
            amplitude_0_to_10 = 10;

        if (time_0_to_10 < 1)
            time_0_to_10 = 1;
        else if (time_0_to_10 > 10)
            time_0_to_10 = 10;

        // Inputs are clamped to 1..10. For example, time 10 with no extra gives 5 + 0 + 50 = 55
        // ms, and amplitude 10 gives 200, within createOneShot's 1..255 range.
        int vibrate_time = 5 + EXTRA_VIBRATION_TIME + time_0_to_10 * 5;

        int vibrate_amplitude = amplitude_0_to_10 * 20;
        VibrationEffect vibrationEffect = null;
        // Below API 26 (Android O) VibrationEffect is unavailable and null is returned, so callers
        // must handle null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrationEffect = VibrationEffect.createOneShot(vibrate_time, vibrate_amplitude);
        }
        return vibrationEffect;
    }

    private void ChangeCalculationProgressbarSize() {
        try {
            if (progressBar != null && DisplayPanel != null) {
                // This assumes the bar sits in a RelativeLayout. Otherwise the cast fails and the
                // exception is only logged.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                // The spinner is kept square at 85% of the bottom panel's height. For example, a
                // 100 px panel gives an 85 × 85 px bar.
                params.height = (int) (DisplayPanel.getBottomPanelRect().height() * 0.85f);
                params.width = params.height;
                progressBar.setLayoutParams(params);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

}
