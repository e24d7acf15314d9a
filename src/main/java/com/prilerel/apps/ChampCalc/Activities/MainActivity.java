/*
 * Runs the calculator's main screen: a keypad drawn on bodySurfaceView, an expression field
 * (editText) and a result area (DisplayPanel with resultView). onTouch tracks each touch pointer
 * on the keypad and turns it into a button id. KeyPressed edits the expression for that id, and
 * Apply_Result evaluates the expression on an AsyncResultTask, keeping only the latest task's
 * result. SharedPreferenceChanged copies each setting into static PreferencesKeeper fields, first
 * in a fixed order from onCreate and later on every change. Other screens get their input through
 * static fields set before launch, and answer with intent extras that mStartForResult applies; the
 * expression, base, angle unit and format are saved on pause and destroy and restored by
 * postAfterActivityCreated once the display surface exists.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import com.prilerel.apps.ChampCalc.Adapters.ShareDialogAdapter;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncResultTask;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Dialogs.CustomDialog;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.ExpressionValidation;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.ShareHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnResultUpdateRequiredListener;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.Gamma;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesNumberRepresentation;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BigNBase;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Models.CharData;
import com.prilerel.apps.ChampCalc.Models.Constants.InitializeConstants;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.SpecialCharacters;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonStatus;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ExpressionFix.EquationFix;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.Themes.ThemeData;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;
import com.prilerel.apps.ChampCalc.Services.exp4j.Expression;
import com.prilerel.apps.ChampCalc.Services.exp4j.ExpressionBuilder;
import com.prilerel.apps.ChampCalc.Services.exp4j.FirstFunc;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apfloat.Apfloat;
import u12b.ueduec.bi;

/**
 * Registered in onCreate as the touch listener of bodySurfaceView, so onTouch receives every
 * keypad event. Much of its state is static: fonts, the variables list, the auto-backspace timer
 * and the active dialog. The screens it launches read or write those static fields directly.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    /* A variable value together with whether the user changed it */
    private static class BigComplexBoolData {
        /**
         * Value of a dictionary entry; how it is used depends on changeByUser below.
         */
        public BigComplex value;
        /**
         * When false, createCurrExpressionVars uses value exactly as stored. When true, value is
         * not read at evaluation time: the value is looked up fresh each time, as the current ANS,
         * the base's maximum or bit size, or the varsList entry for the symbol.
         */
        public boolean changeByUser;

        public BigComplexBoolData(BigComplex value, boolean changeByUser) {
            this.value = value;
            this.changeByUser = changeByUser;
        }
    }

    /**
     * Marker -1 for a pointer whose press is over; finishPointerImmediate stores -1 in
     * PressedButtonsID for such pointers, ACTION_MOVE skips them and their lift fires no key.
     */
    private static final int POINTER_FINISHED = -1;
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    /*---------------------------
     * Other Parameters
     *-------------------------*/
    public static volatile Typeface tfSymbolsFont = null;
    /**
     * Both fonts are loaded from assets at the very start of onCreate. If either one fails, the
     * activity shows a message and finishes before anything else is set up. Dialogs, resultView
     * and the screenshot renderer use them directly.
     */
    public static volatile Typeface tfTextFont = null;
    /**
     * Request codes checked by onRequestPermissionsResult: 101 saves the built screenshot, 102
     * shares it.
     */
    public static int REQUEST_CODE_ASK_PERMISSIONS_SCREENSHOT = 101;
    public static int REQUEST_CODE_ASK_PERMISSIONS_SHARE = 102;
    /**
     * Stored user variables, loaded from the "Parameters" entry in postAfterActivityCreated.
     * getVarValue searches this list by display symbol, and screenShot lists the entries whose
     * symbol appears in the expression.
     */
    public static ArrayList<VarDataVal> varsList = new ArrayList<>();
    /**
     * True from the start of a final computation (Apply_Result(false)) until its task completes or
     * fails. While it is set, preview requests return at once, so typing or a settings change
     * cannot cancel the final computation.
     */
    public static volatile boolean isCalculatingFinal = false;
    /**
     * Set by SelectBase when it re-evaluates a shown result after switching to DEC. The background
     * task clears it after converting that one result from the previous base's signed form, so
     * later evaluations are not converted.
     */
    private static boolean convertBasesToDecFlag = false;
    /**
     * Device memory size read once in onCreate; -1.0 until then.
     */
    public static double totalRAM = -1.0;
    /**
     * Auto-repeat for the delete key 2002. The timer is created on press, started one second
     * later, and stopped by stopAutoBackspace or cancel on lift, pause or pointer end.
     * autoBackspaceIsStart is true only between scheduling and the delayed start, so a second
     * press inside that window schedules nothing new.
     */
    public static CountDownTimer autoBackspaceTimer = null;
    public static boolean stopAutoBackspace = false;
    public static boolean autoBackspaceIsStart = false;
    /**
     * Dialog currently shown, if any; onPause and onDestroy dismiss it, and a configuration change
     * cancels it.
     */
    public static AlertDialog activeDialog = null;

    /*---------------------------
     * Main Class Variables
     *-------------------------*/
    private int soundId;
    public BodySurfaceView bodySurfaceView = null;
    public DisplayPanelView DisplayPanel = null;
    public RelativeLayout displayLayout = null;
    public LinearLayout rootView = null;

    private final Context context = this;
    private CustomEditText editText = null;
    private ProgressBar progressBar = null;
    /**
     * Scrollable view under the expression that shows the result or the error message; its font
     * size and height come from SetDisplayAndFontSize.
     */
    private ScrollableResultView resultView = null;

    /**
     * Expression built by the latest Apply_Result; the background stage evaluates this field, so
     * each new build replaces what later tasks evaluate.
     */
    private Expression expression = null;
    private SoundPool soundPool = null;
    private Vibrator vibrator = null;

    /**
     * isResult is true while the text ends with the '=' that id 2001 appends and the final result
     * is shown. isCursorVisible decides whether ids 2207 and 2208 move the cursor or only show it
     * again.
     */
    private boolean isResult = false, isCursorVisible = true;
    /**
     * Cursor position saved just before '=' is appended; it is restored when result mode is left,
     * and also saved and restored through resultHandler.cursorPos.
     */
    private int CursorPosOnResult = 0;
    /**
     * Per-pointer touch state keyed by pointer id. In PressedButtonsID a value above 0 is the held
     * button, a missing entry (0) means no button, and -1 means the pointer is finished and
     * ignored until it lifts.
     */
    private volatile SparseIntArray PressedButtonsID = null;
    private volatile SparseArray<PointF> PressedPoints = null;
    private volatile SparseArray<Timer> pressTimer = null;
    /**
     * isHYP and isSHIFT are one-shot modifiers shown on DisplayPanel. addToHistory is cleared
     * around an internal 2001 press, so re-evaluations from history or a base switch do not add a
     * new history entry.
     */
    private boolean isHYP = false, isSHIFT = false, addToHistory = true;

    /**
     * Dictionary of all known names: expressionVarsMap holds each name's value, and
     * expressionVarsLink maps the single display character to its name. setConstantDictionary
     * rebuilds both from scratch.
     */
    private final Map<String/*var name*/, BigComplexBoolData> expressionVarsMap = new HashMap<>();
    private final Map<Character/*var name*/, String/*var name*/> expressionVarsLink = new HashMap<>();
    /**
     * Rebuilt by createCurrExpressionVars for each evaluation with only the names whose characters
     * occur in the current text; the ExpressionBuilder gets exactly these names and values.
     */
    private final Set<String/*var name*/> expressionVarsNames_curr = new HashSet<>();
    private final Map<String/*var name*/, BigComplex> expressionVarsMap_curr = new HashMap<>();
    /**
     * Position in the three-mark cycle of id 10019: 0 before the first press, then 1, 2, 3 and
     * back to 1. Any key that is not a number, and any key pressed on a result or an empty text,
     * resets it to 0.
     */
    private int dms_state = 0;
    /**
     * -1 after a successful validation, a position of 0 or more where validation found an error,
     * and -2 when validation threw or has not run yet. Errors with -2 are shown without selecting
     * a position in the text.
     */
    private volatile int errIndex = -2;
    /**
     * Set around text changes made by code, so the TextWatcher does not start an automatic
     * calculation for them.
     */
    private volatile boolean ignoreEditTextChanges = false;
    /**
     * Creates the result tasks; cancelAllTasks stops running ones, and the latest task id lets the
     * completion stage drop results of older tasks.
     */
    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
    /**
     * Single-thread executors: the first builds constants data and warms the Gamma cache off the
     * UI thread, the second plays press feedback in interaction mode 1.
     */
    private ExecutorService executorService = null;
    private ExecutorService executorService_ButtonsFeedback = null;
    /**
     * Taken from the last successful evaluation and handed to MoreInformationActivity together
     * with the value.
     */
    private FirstFunc firstFunc = null;
    /**
     * Set once loadPreferenceKeeper_AfterSetContentView has applied every key, so the
     * RefreshDisplay step of SharedPreferenceChanged does nothing during that first load.
     */
    private boolean preferenceKeeperIsLoaded = false;
    /**
     * Last display size handled by the layout listener; -1 forces the next layout pass to
     * recompute sizes and fonts even when the size has not changed.
     */
    private int prevDisplayHeight = -1;
    private int prevDisplayWidth = -1;
    /**
     * Cached one-shot effect from CreateVibrateEffect; it is rebuilt whenever the vibration
     * strength or time setting changes.
     */
    private VibrationEffect vibrationEffect = null;
    private AudioAttributes audioAttributes = null;
    /**
     * Extra milliseconds added to every vibration, chosen per device maker in onCreate.
     */
    private int EXTRA_VIBRATION_TIME = 0;
    /**
     * False until the end of onCreate; full screen and cursor type changes seen earlier update the
     * settings but do not set the recreate flags.
     */
    private boolean isOnCreateFinished = false;
    /**
     * Where each pointer began pressing its current button; movement within the touch slop of this
     * point does not release the button.
     */
    private final SparseArray<PointF> PressStartPoints = new SparseArray<>();
    /**
     * Pending long-press runnables posted on bodySurfaceView, one per pointer, kept so they can be
     * removed when the pointer moves off or lifts.
     */
    private final SparseArray<Runnable> longPressTasks = new SparseArray<>();
    /**
     * Guards restartApp, so repeated requests recreate the activity only once.
     */
    private boolean isRecreating = false;
    /**
     * Posted with a 500 ms delay from onResume while the welcome screen is not accepted, and
     * removed again in onDestroy.
     */
    private final Runnable welcomeScreenTask = () -> startActivity(new Intent(MainActivity.this, WelcomeActivity.class));

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * with no other reference could be collected and stop receiving changes.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listenerPreferences = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            MainActivity.this.SharedPreferenceChanged(sharedPreferences, key);
        }
    };

    /* Applies the actions requested by activities started from here */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Extras are applied in a fixed order: clear, base, insert text, compute, replace
                // text, cursor, parentheses highlight, then recreate or relayout. A caller can
                // combine them, for example clearing first and then adding text; ACTIVITY_RECREATE
                // returns before the relayout step. Only RESULT_OK with data does anything.
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() != RESULT_OK) {
                        return;
                    }
                    Intent data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // Id 2000 clears the text and the result area.
                    if (data.getBooleanExtra("CLEAR_DISPLAY", false)) {
                        MainActivity.this.KeyPressed(2000, false);
                    }
                    // SELECT_BASE switches base without conversion, which clears the display
                    // (SelectBase with makeConversion false).
                    int baseId = data.getIntExtra("SELECT_BASE", -1);
                    if (baseId > -1) {
                        MainActivity.this.SelectBase(BaseTypes.fromId(baseId), false, false);
                    }
                    String addText = data.getStringExtra("ADD_TO_DISPLAY");
                    if (addText != null && !addText.isEmpty()) {
                        MainActivity.this.addItemToDisplay(addText);
                    }
                    int applyResult = data.getIntExtra("APPLY_RESULT", -1);
                    // APPLY_RESULT 0 runs a final computation (Apply_Result(false)) and 1 runs a
                    // preview, which Apply_Result only allows in automatic mode; other values are
                    // ignored.
                    if (applyResult == 0 || applyResult == 1) {
                        MainActivity.this.Apply_Result(applyResult != 0);
                    }
                    String setText = data.getStringExtra("SET_TO_DISPLAY");
                    if (setText != null && !setText.isEmpty()) {
                        // false leaves the text watcher on, so automatic mode computes a preview
                        // of the new text; setDisplayText then moves the cursor to the end through
                        // id 2211.
                        MainActivity.this.setDisplayText(setText, false);
                        MainActivity.this.isResult = false;
                    }
                    int cursorPos = data.getIntExtra("CURSOR_POS", -1);
                    if (cursorPos > -1) {
                        MainActivity.this.editText.setCursorVisible(true);
                        MainActivity.this.editText.setSelection(cursorPos, cursorPos);
                    }
                    // Highlights the parentheses around the current cursor, keeping the stored
                    // error position.
                    if (data.getBooleanExtra("SELECT_PARENTHESES_BY_CURSOR", false)) {
                        EquationHandler.selectParenthesesByCursor(MainActivity.this.editText,
                                MainActivity.this.editText.getSelectionStart(), MainActivity.this.errIndex, false);
                    }
                    if (data.getBooleanExtra("ACTIVITY_RECREATE", false)) {
                        MainActivity.this.restartApp();
                        return;
                    }
                    if (data.getBooleanExtra("MAIN_ACTIVITY_ON_DISPLAY_AREA_CHANGED", false)
                            && MainActivity.this.rootView != null && MainActivity.this.bodySurfaceView != null
                            && MainActivity.this.DisplayPanel != null) {
                        // Posted so it runs after the current layout pass. prevDisplayHeight -1
                        // makes the global layout listener redo sizes and fonts after
                        // SetDisplayLayoutHeight has changed the weights.
                        MainActivity.this.rootView.post(() -> {
                            ViewCompat.requestApplyInsets(MainActivity.this.rootView);
                            MainActivity.this.prevDisplayHeight = -1;
                            MainActivity.this.SetDisplayLayoutHeight();
                            AppHandler.UpdateCurrentDisplayInfo(MainActivity.this);
                        });
                    }
                }
            });

    /* Re-lays out the display panels whenever the display area changes size */
    ViewTreeObserver.OnGlobalLayoutListener displayLayoutOnSizeChanged = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Added as a global layout listener only after the display surface is created, and removed
        // in onDestroy.
        @Override
        public void onGlobalLayout() {
            // Measured sizes of the display area are read on every global layout.
            int height = MainActivity.this.displayLayout.getMeasuredHeight();
            int width = MainActivity.this.displayLayout.getMeasuredWidth();
            // Only a size change does the work, so ordinary redraws do not resize fonts and panels
            // again; DisplayPanel must already be initialized.
            if (MainActivity.this.DisplayPanel.isInitialized
                    && (height != MainActivity.this.prevDisplayHeight || width != MainActivity.this.prevDisplayWidth)) {
                MainActivity.this.SetDisplayAndFontSize(width, height);
                // Clearing this flag makes GraphicsHandler rebuild its drawing data for the new
                // panel size.
                GraphicsHandler.isActionInfoInitialized = false;
                MainActivity.this.DisplayPanel.setPanels(width, height);
                MainActivity.this.DisplayPanel.postInvalidate();
                MainActivity.this.prevDisplayHeight = height;
                MainActivity.this.prevDisplayWidth = width;
                // The spinner is resized last, since it depends on the new bottom panel rectangle.
                MainActivity.this.ChangeCalculationProgressbarSize();
            }
        }
    };

    /* Handles taps on the result, clipboard and display format buttons of the display */
    View.OnTouchListener onTouchListenerResult = new View.OnTouchListener() {
        // Hit-tests three buttons drawn inside the display panel: result details, clipboard and
        // display format.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the press starts an action; move and up events on the display are not used.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            DisplayPanelView panel = MainActivity.this.DisplayPanel;
            // Before the panel has drawn its buttons nothing is handled, and returning false
            // leaves the event to other handlers.
            if (panel == null || (panel.buttonResultDialogRect == null && panel.buttonClipboardDialogRect == null)) {
                return false;
            }
            // performClick keeps accessibility click handling in step with this touch handler.
            view.performClick();
            Rect resultRect = panel.buttonResultDialogRect;
            Rect clipboardRect = panel.buttonClipboardDialogRect;

            // The result button opens a detail screen only when there is no error and the
            // displayed text is not empty. isResult chooses between the final and the not-final
            // value and text.
            if (!panel.resultHandler.isError() && resultRect != null) {
                String text = MainActivity.this.isResult
                        ? panel.resultHandler.displayedString()
                        : panel.resultHandler.displayedNotFinalString();
                if (text != null && !text.isEmpty()) {
                    BigComplex value = MainActivity.this.isResult
                            ? panel.resultHandler.getResult()
                            : panel.resultHandler.getNotFinalResult();
                    if (value == null) {
                        return true;
                    }
                    // toFixedRoundingIssue adjusts the value before it is passed on; the share
                    // dialog uses the same step.
                    BigComplex fixed = BigComplexMath.toFixedRoundingIssue(value);
                    if (x >= resultRect.left && x <= resultRect.right
                            && y >= resultRect.top && y <= resultRect.bottom) {
                        MainActivity.this.Vibrate(MainActivity.this.vibrator);
                        MainActivity.this.playPressSound(2.0F);
                        // In decimal mode the full-precision text goes to MoreInformationActivity
                        // with the base, angle unit, expression and firstFunc. In other bases the
                        // integer part goes to BasesConversionsActivity, a negative value first
                        // turned into the base's own form by negate(abs).
                        if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                            MoreInformationActivity.txtValueMaxPrecision = fixed.toString(DecimalFormatType.native_number, 0, false);
                            MoreInformationActivity.froBase = PreferencesKeeper.baseType;
                            MoreInformationActivity.angleUnit = PreferencesKeeper.angleUnit;
                            MoreInformationActivity.showExpression = true;
                            MoreInformationActivity.firstFunc = MainActivity.this.firstFunc;
                            MoreInformationActivity.editTextString = MainActivity.this.editText.getText() != null
                                    ? MainActivity.this.editText.getText().toString() : "";
                            MainActivity.this.mStartForResult.launch(new Intent(MainActivity.this, MoreInformationActivity.class));
                        } else {
                            // truncate drops the fraction, so -5.7 becomes -5, and the base then
                            // receives negate(5).
                            BigInteger integer = fixed.re().truncate().toBigInteger();
                            BasesConversionsActivity._valueBase = integer.signum() == -1
                                    ? PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(integer.abs())
                                    : integer;
                            BasesConversionsActivity._valueDec = null;
                            BasesConversionsActivity.fromBase = PreferencesKeeper.baseType;
                            MainActivity.this.mStartForResult.launch(new Intent(MainActivity.this, BasesConversionsActivity.class));
                        }
                    }
                }
            }

            // The clipboard button is tested separately and works even while an error is shown.
            if (clipboardRect != null && x >= clipboardRect.left && x <= clipboardRect.right
                    && y >= clipboardRect.top && y <= clipboardRect.bottom) {
                MainActivity.this.Vibrate(MainActivity.this.vibrator);
                MainActivity.this.playPressSound(2.0F);
                MainActivity.this.openClipboardDialog();
            }

            Rect formatRect = panel.buttonDisplayFormatDialogRect;
            if (formatRect != null && x >= formatRect.left && x <= formatRect.right
                    && y >= formatRect.top && y <= formatRect.bottom) {
                MainActivity.this.Vibrate(MainActivity.this.vibrator);
                MainActivity.this.playPressSound(2.0F);
                // In decimal mode the button resets any non-decimal format to DECIMAL and
                // recomputes. In other bases it sends id 2220 with disabled buttons allowed, which
                // KeyPressed turns into a switch to DEC.
                if (PreferencesKeeper.baseType == BaseTypes.DEC
                        && PreferencesKeeper.resultFormatType != ResultFormatType.DECIMAL) {
                    PreferencesKeeper.resultFormatType = ResultFormatType.DECIMAL;
                    panel.setResultFormatType(ResultFormatType.DECIMAL, true);
                    panel.invalidate();
                    // Apply_Result(!isResult): a shown final result is computed again as final,
                    // otherwise a preview is computed.
                    if (MainActivity.this.isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        MainActivity.isCalculatingFinal = false;
                        MainActivity.this.Apply_Result(!MainActivity.this.isResult);
                    }
                } else if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                    MainActivity.this.KeyPressed(2220, true);
                }
            }
            return true;
        }
    };

    /**
     * Inserts the display character of a button id at the cursor. The whole text is re-rendered as
     * a Spannable so colors are reapplied, which resets the selection, so the cursor is set again
     * one past the inserted character. Every id that reaches here must have CharData, otherwise a
     * RuntimeException is thrown.
     */
    private void Apply_InsertCharacter(int button) {
        CharData data = EquationHandler.getCharData(button);

        if (data == null) {
            throw new RuntimeException("Invalid display character found");
        }

        int startPos = editText.getSelectionStart();
        String text = editText.getText() != null ? editText.getText().toString() : "";
        StringBuilder builder = new StringBuilder(text);

        // A cursor at or past the end appends, so an empty text receives the character at position
        // 0.
        if (startPos >= builder.length()) {
            builder.append(data.displayChar());
        } else {
            builder.insert(startPos, data.displayChar());
        }

        // Update the display
        Spannable span = EquationHandler.getSpannableForDisplay(context, builder.toString());
        editText.setText(span);

        // Put the cursor in the correct spot
        startPos++;
        // Example: "123" with the cursor at 2 and "+" becomes "12+3" with the cursor at 3; the
        // clamp keeps the cursor within the new length.
        if (startPos > editText.length()) {
            startPos = editText.length();
        }

        editText.setSelection(startPos);
    }

    /**
     * Evaluates the text in three stages of one AsyncResultTask: validation and expression
     * building before the task, evaluation in the background, display on completion. The flag is
     * the opposite of resultHandler.isFinalResult: true asks for an automatic preview and is
     * ignored outside automatic mode, false is the final computation started by id 2001. Every
     * call cancels earlier tasks, and completions from any task but the latest are discarded.
     */
    private void Apply_Result(boolean isFinalResult) {
        if (isFinalResult && !PreferencesKeeper.calculator_automatic_calculation_mode)
            return;
        if (null == asyncTaskHandler)
            return;
        // While a final computation is pending, a preview request returns here, so typing cannot
        // cancel it.
        if ((!isFinalResult && MainActivity.isCalculatingFinal))
            return;

        MainActivity.isCalculatingFinal = !isFinalResult;
        // Only one evaluation runs at a time; a newer request stops the running one.
        asyncTaskHandler.cancelAllTasks();

        AsyncResultTask asyncResultTask = asyncTaskHandler.createAsyncTask();
        asyncResultTask.setOnBeforeTaskListener(new AsyncResultTask.OnBeforeTaskListener() {
            @Override
            public void onEvent() {
                String equation;
                String string_misc = "Syntax error";
                // The result handler stores the opposite flag: true when this run produces the
                // final result.
                DisplayPanel.resultHandler.isFinalResult = !isFinalResult;

                StringBuffer strError = new StringBuffer();

                String strExpression = null != editText && null != editText.getText() ? editText.getText().toString() : "";
                if (!strExpression.isEmpty()) {
                    // Display characters become expression text, and a subtract sign in unary
                    // position becomes a unary minus before validation.
                    equation = EquationHandler.ReplaceCharsForExpression(strExpression);
                    equation = EquationFix.replaceSubtractToUnaryMinus(equation);
                } else
                    equation = "";

                DisplayPanel.clearDisplay(resultView);
                progressBar.setVisibility(View.GONE);
                // stopMarks is set here and cleared again by KeyPressed after edits outside result
                // mode.
                editText.stopMarks = true;
                // Reset before validating, so an exception inside validate leaves -2, meaning an
                // error without a position.
                errIndex = -2;
                try {
                    errIndex = ExpressionValidation.validate(equation, strError);
                } catch (Exception ex) {
                    strError.setLength(0);
                    strError.insert(0, string_misc);
                }
                // validate returns -1 for a valid expression; any other value stops here with the
                // message validate wrote into strError, or "Syntax error" when it threw.
                if (errIndex != -1) {
                    asyncTaskHandler.cancelAllTasks();
                    MainActivity.isCalculatingFinal = false;

                    DisplayPanel.setError("Error: " + strError);
                    // For the final computation the message is shown and the error position
                    // selected; a preview keeps the error stored without showing it.
                    if (!isFinalResult) {
                        setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), false, DisplayPanel.resultHandler.getError());
                        if (errIndex != -2)
                            EquationHandler.selectError(editText, errIndex);
                    }

                    if (DisplayPanel.buttonResultDialogRect != null)
                        DisplayPanel.invalidate();
                    return;
                }

                // The sign string is what the ExpressionBuilder parses; the variables are taken
                // from the original display text, because expressionVarsLink is keyed by display
                // characters.
                String equationSign = EquationHandler.getEquationString(equation, true);
                try {

                    // May throw with a '*'-prefixed message, for example a base overflow from
                    // getVarValue, which the catch below then shows.
                    createCurrExpressionVars(strExpression);

                    ExpressionBuilder builder = new ExpressionBuilder(equationSign).variables(expressionVarsNames_curr);
                    expression = builder.build().setVariables(expressionVarsMap_curr);

                    // A built expression that fails validate(false) is treated like a parse error.
                    if (!expression.validate(false).isValid()) {
                        throw new Exception("");
                    }
                } catch (Exception e) {
                    boolean _err_fixed = false;
                    String localizedMessage = "Syntax error";
                    if (e.getMessage() != null)
                        localizedMessage = e.getMessage();

                    // Only messages that start with '*' and are longer than three characters reach
                    // the user, minus the '*'; all others become "Syntax error". Example:
                    // "*Overflow" gives "Error: Overflow", while "Unknown function" gives "Error:
                    // Syntax error".
                    if (localizedMessage.length() > 3 && localizedMessage.startsWith("*")) {
                        localizedMessage = localizedMessage.substring(1);
                        _err_fixed = true;
                    }
                    if (!_err_fixed)
                        localizedMessage = string_misc;

                    DisplayPanel.setError("Error: " + localizedMessage);

                    // The second argument is true for a preview, which keeps a plain error hidden;
                    // see setDisplayByResultOrError.
                    setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), isFinalResult, DisplayPanel.resultHandler.getError());
                    asyncTaskHandler.cancelAllTasks();
                    MainActivity.isCalculatingFinal = false;
                    return;
                }
                // The spinner shows only for the final computation; previews run without it.
                if (!isFinalResult)
                    progressBar.setVisibility(View.VISIBLE);

                // When the sign string contains '¶' and the Gamma cache does not exist yet, a note
                // is shown; onResume starts building that cache in the background.
                if (!Gamma.isCacheCreated())
                    if (equationSign.contains("¶"))
                        setDisplayByResultOrError(true, isFinalResult, "Initializing Gamma...");
            }
        });

        asyncResultTask.setOnBackgroundTaskListener(new AsyncResultTask.OnBackgroundTaskListener() {
            // Runs off the UI thread and returns the value or null; an error message goes into
            // error[0], which the completion stage reads back through getError.
            @Override
            public BigComplex onEvent(long taskID, String[] error) {
                BigComplex res = null;
                try {
                    res = expression.evaluate(asyncResultTask);

                    if (res == null)
                        throw new ArithmeticException("Syntax error");

                    // firstFunc is kept for the detail screen. A result whose scale exceeds 99999
                    // is then rejected with a message ending in '*'; the catch keeps that '*', and
                    // setDisplayByResultOrError treats it as a warning that is shown even for a
                    // preview.
                    firstFunc = expression.firstFunc;
                    //scale exceeded
                    if (General.ScaleExceededOf(res, 99999L))
                        throw new ArithmeticException("Result too big*");

                    // First evaluation after switching from another base to DEC: the integer part
                    // is read with the previous base's signed rule and the result becomes a real
                    // integer. The flag is cleared, so later evaluations keep their value.
                    if (convertBasesToDecFlag && PreferencesKeeper.baseType == BaseTypes.DEC && PreferencesKeeper.prevBaseType != BaseTypes.DEC) {
                        convertBasesToDecFlag = false;
                        BigInteger a = res.re().truncate().toBigInteger();
                        PreferencesKeeper.bigNBase.Base(PreferencesKeeper.prevBaseType).signedToNegative(a, false);
                        res = new BigComplex(new Apfloat(a), BigComplexMath.APFLOAT_ZERO);
                    } else if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                        // In a non-decimal base only the integer part counts, and a value that
                        // does not fit the base's size fails with a '*'-prefixed overflow message.
                        BigInteger a = res.re().truncate().toBigInteger();
                        if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNumberOverflow(a, false))
                            throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(PreferencesKeeper.baseType));
                    }
                } catch (Exception ex) {
                    String localizedMessage = ex.getMessage();
                    // A leading '*' marks a message meant for the user and is removed; the rest is
                    // shown after "Error: ".
                    if (localizedMessage != null && localizedMessage.length() > 1 && localizedMessage.charAt(0) == '*')
                        localizedMessage = localizedMessage.substring(1);
                    error[0] = "Error: " + localizedMessage;
                    res = null;
                } finally {
                    // Updated after every evaluation, so the signed conversion above applies only
                    // to the first result after a base switch.
                    PreferencesKeeper.prevBaseType = PreferencesKeeper.baseType;
                }
                return res;
            }
        });

        asyncResultTask.setOnTaskExecutedListener(new AsyncResultTask.OnTaskExecutedListener() {
            @Override
            public void onEvent(BigComplex result) {
                // Results of cancelled or superseded tasks are dropped, so an older, slower
                // evaluation cannot overwrite a newer one.
                if (asyncResultTask.getTaskID() != AsyncTaskHandler.getLatestTaskID())
                    return;
                if (result != null) {
                    // The value carries the angle unit in force when it was shown; memory storage
                    // and formatting read it later.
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
                // Cleared after display so preview requests are accepted again.
                MainActivity.isCalculatingFinal = false;
            }
        });

        synchronized (asyncResultTask) {
            asyncResultTask.execute();
        }
    }

    /**
     * Both inputs are clamped to 1..10. Duration is 5 + EXTRA_VIBRATION_TIME + 5*time ms and
     * amplitude is 20*strength, so 20..200, inside the 1..255 that createOneShot accepts. Example:
     * strength 6, time 2 and no extra gives 15 ms at amplitude 120. Below API 26 it returns null,
     * and Vibrate uses its own duration there.
     */
    private VibrationEffect CreateVibrateEffect(int amplitude_0_to_10, int time_0_to_10) {
        if (amplitude_0_to_10 < 1)
            amplitude_0_to_10 = 1;
        else if (amplitude_0_to_10 > 10)
            amplitude_0_to_10 = 10;

        if (time_0_to_10 < 1)
            time_0_to_10 = 1;
        else if (time_0_to_10 > 10)
            time_0_to_10 = 10;

        int vibrate_time = 5 + EXTRA_VIBRATION_TIME + time_0_to_10 * 5;

        int vibrate_amplitude = amplitude_0_to_10 * 20;
        VibrationEffect vibrationEffect = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrationEffect = VibrationEffect.createOneShot(vibrate_time, vibrate_amplitude);
        }
        return vibrationEffect;
    }

    /**
     * Keeps the spinner square at 85% of the bottom panel height, so a 100 px panel gives an 85 x
     * 85 spinner. Any exception is logged and the size left as it was.
     */
    private void ChangeCalculationProgressbarSize() {
        try {
            if (progressBar != null && DisplayPanel != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                params.height = (int) (DisplayPanel.getBottomPanelRect().height() * 0.85f);
                params.width = params.height;
                progressBar.setLayoutParams(params);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    /**
     * Dispatches one button id. In order it applies SHIFT's second function, drops disabled keys,
     * ignores a switch to the active base, leaves or resets result mode, applies edits that depend
     * on the character left of the cursor, runs the id's action in the switch, inserts the
     * character for ids that have one, releases HYP and refreshes parenthesis highlighting. Touch,
     * long press, dialogs, activity results and this method itself (macro ids, HYP release) call
     * it, always on the UI thread since it changes views.
     */
    private void KeyPressed(int button_id, boolean ignore_disabled_buttons) {
        // Any key other than 10036 consumes SHIFT; if the pressed button has a second id above 0,
        // that id is handled instead.
        if ((button_id != 10036) && isSHIFT) {
            isSHIFT = false;
            DisplayPanel.setSHIFT(isSHIFT);
            DisplayPanel.invalidate();

            ButtonX button = bodySurfaceView.buttons.getButton(button_id);
            if (button != null) {
                int second_button_id = button.getSecButtonID();
                if (second_button_id > 0) //if second_button_id <= 0 : no second button is available
                    button_id = second_button_id;
            }
        }

        try {
            // A disabled button does nothing unless the caller passes ignore_disabled_buttons, as
            // the long press and the base-format button do.
            if (bodySurfaceView.buttons != null) {
                ButtonX button = bodySurfaceView.buttons.getButton(button_id);
                if (button != null) {
                    if (button.isDisabled())
                        if (!ignore_disabled_buttons)
                            return;
                }
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }

        // Switching to the base that is already active does nothing.
        if ((button_id == 2220 && PreferencesKeeper.baseType == BaseTypes.DEC) ||
                (button_id == 2221 && PreferencesKeeper.baseType == BaseTypes.HEX) ||
                (button_id == 2222 && PreferencesKeeper.baseType == BaseTypes.BIN) ||
                (button_id == 2223 && PreferencesKeeper.baseType == BaseTypes.OCT)
        ) {
            //The selected base is already active
            return;
        }

        // True only while a final result without error is shown; passed to SelectBase as its
        // addToHistory argument, so a base switch re-evaluates that result.
        final boolean isResult_FinalResult = (isResult && (DisplayPanel.resultHandler.isFinalResult && !DisplayPanel.resultHandler.isError()));
        String edittext_value = (editText.getText() != null) ? editText.getText().toString() : "";

        // Focus is taken back so the field, which never shows a soft keyboard, keeps showing its
        // cursor.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.stopMarks = true;

        int cursor = editText.getSelectionStart();

        // Id 2001 on an empty text outside result mode: the expression is then started from the
        // last answer below.
        boolean empty_CE_state = ((button_id == 2001) && !isResult && edittext_value.isEmpty());

        CharData character = EquationHandler.getCharData(button_id);
        // Any character that is not a number restarts the DMS mark cycle.
        if (character != null && character.type() != ItemTypes.Numbers)
            dms_state = 0;

        // On a shown result or an empty text, each id either starts a new expression or first
        // leaves result mode.
        if (isResult || edittext_value.isEmpty()) {
            dms_state = 0;

            // Outside automatic mode, cursor moves and delete on a result also clear the result
            // area.
            if (!PreferencesKeeper.calculator_automatic_calculation_mode && ((button_id == 2207) || (button_id == 2208) || button_id == 2002))
                DisplayPanel.clearDisplay(resultView); //Remove the results

            // Ids not in this list start a new expression: the result area is cleared and the text
            // replaced. The ids in the list keep the text, for example cursor moves, history,
            // menus and modifiers.
            if ((button_id != 2207 &&
                    button_id != 2208 &&
                    button_id != 2210 &&
                    button_id != 2211 &&
                    button_id != 2205 &&
                    button_id != 2206 &&
                    button_id != 2002 &&
                    button_id != 10002 &&
                    button_id != 10024 &&
                    button_id != 2200 &&
                    button_id != 10004 &&
                    button_id != 2001 &&
                    button_id != 10018 &&
                    button_id != 10011 &&
                    button_id != 10014 &&
                    button_id != 10015 &&
                    button_id != 10016 &&
                    button_id != 2209 &&
                    button_id != 10017 &&
                    button_id != 10005 &&
                    button_id != 10036 &&
                    button_id != 10006 &&
                    button_id != 10007 &&
                    button_id != 10023 &&
                    button_id != 10003 &&
                    button_id != 10012 &&
                    button_id != 10013 &&
                    button_id != 10025)
                    || empty_CE_state
            ) {
                DisplayPanel.clearDisplay(resultView); //Remove the results

                if (empty_CE_state || (character != null && button_id != 10001) && (character.type() == ItemTypes.Operators || character.type() == ItemTypes.PostfixOperators)) {
                    ignoreEditTextChanges = true;
                    Spannable span = EquationHandler.getSpannableForDisplay(context, String.valueOf('\u00b3'));
                    editText.setText(span);
                    edittext_value = editText.getText().toString();
                    ignoreEditTextChanges = false;
                } else {
                    ignoreEditTextChanges = true;
                    editText.setText("");
                    ignoreEditTextChanges = false;
                }

                isResult = false;
                cursor = editText.length();
                editText.setSelection(cursor);
                editText.setCursorVisible(true);

                errIndex = -2;
                isCursorVisible = true;
            } else if (isResult &&
                    (button_id == 2207 ||
                            button_id == 2208 ||
                            button_id == 2210 ||
                            button_id == 2211 ||
                            button_id == 10001 ||
                            button_id == 2001 ||
                            button_id == 2002)) {
                // For these ids on a shown result the trailing '=' is removed, and editing
                // continues at the saved cursor position instead of starting over.
                ignoreEditTextChanges = true;
                final boolean removed = RemoveCharacterFromEditText(editText, editText.length() - 1, '=');
                ignoreEditTextChanges = false;
                if (removed) {
                    isResult = false;
                    editText.setCursorVisible(true);

                    errIndex = -2;
                    // The saved position can be out of range after history or base changes, so it
                    // falls back to the end.
                    if (CursorPosOnResult >= 0 && CursorPosOnResult <= editText.length())
                        editText.setSelection(CursorPosOnResult);
                    else
                        editText.setSelection(editText.length());
                }
                if (button_id == 2002)
                    button_id = 2207; //delete on a result only leaves the result mode
                // In automatic mode the final value is shown again as a preview, except for 2001,
                // which computes the final result anew in the switch below.
                if (PreferencesKeeper.calculator_automatic_calculation_mode) {
                    if (button_id != 2001) {
                        DisplayPanel.setResult(DisplayPanel.resultHandler.getResult(), true);
                        DisplayPanel.resultHandler.isFinalResult = false;
                        isResult = false;
                        setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), true, DisplayPanel.resultHandler.getError());
                    }
                }
            }
        }

        //An operator replaces the operator left of the cursor
        if (cursor > 0 && edittext_value.length() > cursor - 1 && character != null && character.type() == ItemTypes.Operators) {
            // The left character is read from the live text, which can differ from edittext_value
            // after the result handling above. ':' counts too, because it can be the division sign
            // (keyboard_division_sign 1). Example: "5+" followed by another operator gives "5" and
            // that operator, never two operators in a row.
            char left_character = editText.getText().charAt(cursor - 1);
            CharData left_charData = EquationHandler.getCharDataByDisplay(left_character);
            if ((left_charData != null && left_charData.type() == ItemTypes.Operators) || left_character == ':') {
                ignoreEditTextChanges = true;
                RemoveCharacterFromEditText(editText, cursor - 1, left_character);
                ignoreEditTextChanges = false;
            }
        }

        //Pressing the key again removes the sign left of the cursor
        if (button_id == 3200 && cursor > 0) {
            if (edittext_value.length() > cursor - 1 && Character.valueOf(edittext_value.charAt(cursor - 1)).equals('\u00b1')) {
                RemoveCharacterFromEditText(editText, cursor - 1, '\u00b1');
                // -1 skips the insertion at the end, so pressing the key again toggles the sign
                // off.
                button_id = -1;
            }
        }

        // Id 9004 does the same for an 'e' left of the cursor: pressing it again removes the 'e'
        // instead of adding another.
        if (button_id == 9004 && cursor > 0) {
            if (edittext_value.length() > cursor - 1 && Character.valueOf(edittext_value.charAt(cursor - 1)).equals('e')) {
                RemoveCharacterFromEditText(editText, cursor - 1, 'e');
                button_id = -1;
            }
        }

        if (button_id == 1026) {
            // A missing separator is passed as char 0. A text that contains '=' is passed as
            // empty, so a result is left alone; an empty return means nothing changed.
            final char decimal_separator = (PreferencesKeeper.calculator_decimal_separator.isEmpty()) ? 0 : PreferencesKeeper.calculator_decimal_separator.charAt(0);
            int[] out_cursor = new int[]{cursor};
            String addvb = EquationHandler.addVinculumBracketsToNumberInsideExpression((edittext_value.indexOf('=') != -1) ? "" : edittext_value, decimal_separator, out_cursor);
            if (!addvb.isEmpty()) {
                editText.setText("");
                addItemToDisplay(addvb);

                cursor = out_cursor[0];
                if (cursor >= 0 && cursor <= addvb.length())
                    editText.setSelection(cursor);
            }
            // 0 keeps the switch and the insertion from doing anything more for this id.
            button_id = 0;
        }

        //Cycles through the three DMS marks
        if (button_id == 10019) {
            // Plain cycling sends ids 10020, 10021, 10022 and then 10020 again, following
            // dms_state 1, 2, 3.
            if (++dms_state > 3)
                dms_state = 1;
            int new_button_id = 10020;
            if (dms_state == 2)
                new_button_id = 10021;
            else if (dms_state == 3)
                new_button_id = 10022;

            if (cursor > 0) {
                Character prev_ch = edittext_value.charAt(cursor - 1);
                if (prev_ch.equals('\u00cf')) {
                    RemoveCharacterFromEditText(editText, cursor - 1, '\u00cf');
                    dms_state = 2;
                    new_button_id = 10021;
                } else if (prev_ch.equals('\u00d0')) {
                    RemoveCharacterFromEditText(editText, cursor - 1, '\u00d0');
                    dms_state = 3;
                    new_button_id = 10022;
                } else if (prev_ch.equals('\u00d1')) {
                    RemoveCharacterFromEditText(editText, cursor - 1, '\u00d1');
                    dms_state = 1;
                    new_button_id = 10020;
                }
            }

            button_id = new_button_id;
        }

        // Id 3011 right after '<' is dropped.
        if (button_id == 3011) {
            if (cursor > 0 && !edittext_value.isEmpty()) {
                Character prev_ch = edittext_value.charAt(cursor - 1);
                if (prev_ch.equals('<')) {
                    button_id = -1;
                }
            }
        }

        // A decimal separator (id 9005) right after '.' or ',' is dropped, so two separators never
        // follow each other.
        if (button_id == 9005) {
            if (cursor > 0 && !edittext_value.isEmpty()) {
                Character prev_ch = edittext_value.charAt(cursor - 1);
                if (prev_ch.equals('.') || prev_ch.equals(',')) {
                    button_id = -1;
                }
            }
        }

        //Begin switch (button_id)
        boolean resendClick = false;

        switch (button_id) {
            // Macro ids send a short sequence of other ids in order, each handled as a full key
            // press with its own checks.
            case 6000:
                KeyPressed(1001, false);
                KeyPressed(1000, false);
                KeyPressed(3005, false);
                break;
            case 6001:
                KeyPressed(5001, false);
                KeyPressed(3005, false);
                break;
            case 2001: {
                // With autocomplete, missing closing parentheses are appended first, so "(2+3" is
                // evaluated as "(2+3)"; the history entry keeps the text captured before that
                // append.
                if (PreferencesKeeper.calculator_parentheses_autocomplete) {
                    String missingclosingmarks = AppHandler.getMissingRightParentheses(edittext_value);
                    if (!missingclosingmarks.isEmpty()) {
                        Spannable span = EquationHandler.getSpannableForDisplay(context, missingclosingmarks);
                        editText.append(span);
                    }
                }
                if (addToHistory)
                    DisplayPanel.resultHandler.addToHistory(EquationHandler.ReplaceCharsForExpression(edittext_value));

                CursorPosOnResult = editText.getSelectionStart();

                // '=' is appended with the watcher suppressed; the final computation is started
                // explicitly by Apply_Result(false) below.
                ignoreEditTextChanges = true;
                editText.append("=");
                isResult = true;
                editText.setCursorVisible(false);
                // The field becomes unfocusable with a hidden cursor, the state that KeyPressed
                // and the click listener treat as result mode.
                editText.setFocusable(false);

                isCursorVisible = false;
                ignoreEditTextChanges = false;
                Apply_Result(false);
            }
                break;
            case 2220:
                // Base switches convert the shown value; see SelectBase.
                SelectBase(BaseTypes.DEC, isResult_FinalResult, true);
                break;
            case 2221:
                SelectBase(BaseTypes.HEX, isResult_FinalResult, true);
                break;
            case 2222:
                SelectBase(BaseTypes.BIN, isResult_FinalResult, true);
                break;
            case 2223:
                SelectBase(BaseTypes.OCT, isResult_FinalResult, true);
                break;
            case 2000:
                // Clearing cancels running computations so no late result appears afterwards; an
                // empty text only resets the flags and redraws.
                if (!edittext_value.isEmpty()) {
                    if (asyncTaskHandler != null)
                        asyncTaskHandler.cancelAllTasks();
                    progressBar.setVisibility(View.GONE);
                    ignoreEditTextChanges = true;
                    DisplayPanel.clearDisplay(resultView);//Clear Display
                    editText.setText("");
                    ignoreEditTextChanges = false;
                }
                isResult = false;
                dms_state = 0;
                DisplayPanel.invalidate();
                break;
            case 2200:
                try {
                    if (DisplayPanel != null && !DisplayPanel.resultHandler.isError()) {
                        // Stores the shown value, final or preview, in memory; the memory
                        // indicator turns on only when the store succeeds.
                        BigComplex result = DisplayPanel.resultHandler.isFinalResult ? DisplayPanel.resultHandler.getResult() : DisplayPanel.resultHandler.getNotFinalResult();
                        if (result != null) {
                            result.angleUnit = PreferencesKeeper.angleUnit;
                            if (MemoryActivity.storeValueInMemory(this, result, PreferencesKeeper.getResultFormatType(), PreferencesKeeper.baseType, "Data"))
                                PreferencesKeeper.is_memory_indicator_active = true;
                            DisplayPanel.invalidate();
                        }
                    }
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "message", ex);
                }
                break;
            case 10002:
                // Optional cleanup first, then the app either saves, closes its task and ends the
                // process, or only moves to the background. return skips the shared steps after
                // the switch.
                if (PreferencesKeeper.display_clear_on_startup)
                    AppHandler.CheckAndCleanRecentAndDisplayMemory(context, DisplayPanel.resultHandler, editText, resultView);
                if (PreferencesKeeper.calculator_shutdown_button_off_behaviour) {
                    saveBeforeSendToBackground();
                    if (asyncTaskHandler != null)
                        asyncTaskHandler.cancelAllTasks();
                    finishAndRemoveTask();
                    System.exit(0);
                } else {
                    moveTaskToBack(true);
                }
                return;
            case 2002: {
                // Deletes the character left of the cursor; when that leaves the text empty, the
                // result area is cleared too.
                if (!isResult) {
                    if (cursor > 0) {
                        RemoveCharacterFromEditText(editText, cursor - 1, null);
                    }
                    if (editText.getText().toString().isEmpty()) {
                        DisplayPanel.clearDisplay(resultView);//Clear Display
                        DisplayPanel.invalidate();
                    }
                }
            }
            break;
            case 2205: {
                // On a shown result the previous entry is taken, since the current entry is the
                // expression just computed. A trailing '=' is removed and the entry is evaluated
                // without adding a history entry.
                String prevHistory = isResult ? DisplayPanel.resultHandler.getPrevHistory() : DisplayPanel.resultHandler.getHistory();
                if (prevHistory != null && prevHistory.endsWith("="))
                    prevHistory = prevHistory.substring(0, prevHistory.length() - 1);
                if (prevHistory != null)
                    setDisplayText(prevHistory, true);
            }
            break;
            case 2206: {
                String nextHistory = DisplayPanel.resultHandler.getNextHistory();
                if (nextHistory != null && nextHistory.endsWith("="))
                    nextHistory = nextHistory.substring(0, nextHistory.length() - 1);
                // setDisplayText ignores null, so moving past the newest entry leaves the text
                // unchanged.
                setDisplayText(nextHistory, true);
            }
            break;
            case 2207: {
                // With the cursor hidden, the first press only shows it where it is; later presses
                // move it. Example: a visible cursor at 3 moves to 2, and never below 0.
                cursor = editText.getSelectionStart() - ((isCursorVisible) ? 1 : 0);
                if (cursor < 0)
                    cursor = 0;
                editText.setSelection(cursor, cursor);
                editText.setCursorVisible(true);
                isCursorVisible = true;
            }
            break;
            case 2208: {
                // Same rule to the right, clamped to the text length.
                cursor = editText.getSelectionStart() + ((isCursorVisible) ? 1 : 0);
                if (cursor > editText.length())
                    cursor = editText.length();
                editText.setSelection(cursor, cursor);
                editText.setCursorVisible(true);
                isCursorVisible = true;
            }
            break;
            case 2209: {
                // Opens the base formatting page of the settings; the return below skips the
                // highlighting steps.
                Intent intent = new Intent(context, Preferences.class);
                intent.putExtra("page", "N-base Formatting");
                startActivity(intent);
            }
            return;
            case 2210: {
                editText.setSelection(0, 0);
                editText.setCursorVisible(true);
                isCursorVisible = true;
            }
            break;
            case 2211: {
                cursor = editText.length();
                editText.setSelection(cursor, cursor);
                editText.setCursorVisible(true);
                isCursorVisible = true;
            }
            break;
            case 10024:
                notifyMessage("Hold down the power button to shut down");
                break;
            case 10016:
                mStartForResult.launch(new Intent(this, HelpActivity.class));
                break;
            case 10003:
                mStartForResult.launch(new Intent(this, Preferences.class));
                break;
            case 10025: {
                // ConversionsActivity reads these static fields when it starts, so they are set
                // before launch; its answer comes back through mStartForResult.
                ConversionsActivity.isResult = isResult;
                ConversionsActivity.isError = DisplayPanel.resultHandler.isError();
                ConversionsActivity.result = DisplayPanel.resultHandler.getANS();
                ConversionsActivity.expression = (editText != null) ? editText.getText().toString() : null;
                ConversionsActivity.decimal_sep = (PreferencesKeeper.calculator_decimal_separator.isEmpty()) ? 0 : PreferencesKeeper.calculator_decimal_separator.charAt(0);
                ConversionsActivity.SelectionStart = (!isResult && editText != null) ? editText.getSelectionStart() : 0;
                mStartForResult.launch(new Intent(this, ConversionsActivity.class));
            }
            break;
            case 10018: {
                StatisticsActivity.calcResult = null;
                // Only a real result whose scale does not exceed 9999 is offered to the statistics
                // screen; otherwise calcResult stays null.
                final BigComplex result = (DisplayPanel.resultHandler.isFinalResult) ? DisplayPanel.resultHandler.getResult() : DisplayPanel.resultHandler.getNotFinalResult();
                if (!DisplayPanel.resultHandler.isError()) {
                    if (result != null && (result.isReal() && !General.ScaleExceededOf(result.re(), 9999L)))
                        StatisticsActivity.calcResult = result.re();
                }
                StatisticsActivity.mStartForResult = this.mStartForResult;
                mStartForResult.launch(new Intent(this, StatisticsActivity.class));
            }
            break;
            case 10017:
                try {
                    // Flips the big-buttons setting, saves it and rebuilds the keypad. The save
                    // also reaches SharedPreferenceChanged, which applies the same value.
                    boolean less_large = !PreferencesKeeper.useBigButtons;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("appearance_use_big_buttons", less_large);
                    edit.apply();

                    PreferencesKeeper.useBigButtons = less_large;
                    bodySurfaceView.initButtonsCompatibility(true);
                    bodySurfaceView.invalidate();
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "message", ex);
                }
                break;
            case 10007: {
                openDRGConvDialog();
            }
            break;
            case 10013: {
                // The constants screen reads the current expression from
                // ExpressionsActivity.sExpression; during an error it gets an empty one.
                ExpressionsActivity.sExpression = (editText != null && editText.getText() != null && !DisplayPanel.resultHandler.isError()) ? editText.getText().toString() : "";
                mStartForResult.launch(new Intent(this, ConstantsActivity.class));
            }
            break;
            case 10004: {
                // Opening memory clears the indicator that a stored value turned on.
                MemoryActivity.result = DisplayPanel.resultHandler.getDisplayResult();
                mStartForResult.launch(new Intent(this, MemoryActivity.class));
                PreferencesKeeper.is_memory_indicator_active = false;
                DisplayPanel.invalidate();
            }
            break;
            case 10014: {
                String expression_to_append = (editText != null && editText.getText() != null && !DisplayPanel.resultHandler.isError()) ? editText.getText().toString() : "";
                // The '=' of a result is removed before the expression is passed on.
                expression_to_append = expression_to_append.replace("=", "");
                ExpressionsActivity.sExpression = expression_to_append;
                mStartForResult.launch(new Intent(this, ExpressionsActivity.class));
            }
            break;
            case 10036: {
                // SHIFT stays on until the next key, which the start of this method consumes.
                isSHIFT = !isSHIFT;
                DisplayPanel.setSHIFT(isSHIFT);
                DisplayPanel.invalidate();
            }
            break;
            case 10005: {
                isHYP = !isHYP;
                DisplayPanel.setHYP(isHYP);
                DisplayPanel.invalidate();
            }
            break;
            case 4000:
            case 4001:
            case 4002:
            case 4006:
            case 4007:
            case 4008:
                //HYP switches to the hyperbolic variant of the function
                if (isHYP) {
                    // With HYP on, the six ids are replaced one for one by 4011 to 4016, in the
                    // order they are listed, before insertion.
                    if (button_id == 4000)
                        button_id = 4011;
                    else if (button_id == 4001)
                        button_id = 4012;
                    else if (button_id == 4002)
                        button_id = 4013;
                    else if (button_id == 4006)
                        button_id = 4014;
                    else if (button_id == 4007)
                        button_id = 4015;
                    else
                        button_id = 4016;
                }
                resendClick = true;
                break;
            case 10006:
                // Cycles DEG, RAD, GRAD; a shown result, or any expression in automatic mode, is
                // recomputed with the new unit. The unit is saved by saveBeforeSendToBackground.
                if (PreferencesKeeper.angleUnit == AngleUnit.DEG)
                    PreferencesKeeper.angleUnit = AngleUnit.RAD;
                else if (PreferencesKeeper.angleUnit == AngleUnit.RAD)
                    PreferencesKeeper.angleUnit = AngleUnit.GRAD;
                else if (PreferencesKeeper.angleUnit == AngleUnit.GRAD)
                    PreferencesKeeper.angleUnit = AngleUnit.DEG;
                DisplayPanel.resultHandler.setAngleUnit(PreferencesKeeper.angleUnit);
                //Recalculate the result with the new angle unit
                if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                    isCalculatingFinal = false;
                    Apply_Result(!isResult);
                }
                DisplayPanel.invalidate();
                break;
            case 10011:
                // The parameters screen gets the current state; when it changes values it calls
                // the listener set in onCreate to recompute.
                ParametersActivity.isResult = isResult;
                ParametersActivity.isCalculatingFinal = isCalculatingFinal;
                ParametersActivity.expression = (editText != null && editText.getText() != null) ? editText.getText().toString() : null;
                mStartForResult.launch(new Intent(this, ParametersActivity.class));
                break;
            case 10023: {
                try {
                    String result_str = resultView.getText();
                    // A final result already shown is inserted from its displayed text; otherwise
                    // the last answer is formatted and inserted.
                    if (result_str != null && !result_str.isEmpty() && DisplayPanel.resultHandler.isFinalResult) {
                        String provide_result = EquationHandler.normalizeFinalDisplayString(result_str);
                        if (!provide_result.isEmpty())
                            addItemToDisplay(provide_result);
                    } else {
                        if (DisplayPanel.resultHandler.getANS() == null)
                            break;
                        //ANS
                        String provide_result = null;
                        // In decimal mode ANS is formatted and normalized. In other bases its
                        // integer part, parsed at 130 digits, is written in that base, and a value
                        // that cannot be written shows the overflow message.
                        if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                            provide_result = DisplayPanel.resultHandler.getANS().toString(DecimalFormatType.formatted_number, -1, false);
                            provide_result = EquationHandler.normalizeFinalDisplayString(EquationHandler.toDisplayString(provide_result, false, true, PreferencesKeeper.baseType));
                        } else {
                            String native_result = DisplayPanel.resultHandler.getANS().toString(DecimalFormatType.native_number, -1, false);
                            Apfloat num = null;
                            try {
                                num = new Apfloat(native_result, 130L);
                            } catch (Exception ex) {
                                logger.log(Level.SEVERE, "message", ex);
                            }
                            if (num == null)
                                break;
                            try {
                                BigInteger num_intPart = num.truncate().toBigInteger();
                                provide_result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).toNBaseString(num_intPart, PreferencesKeeper.baseType);
                            } catch (Exception ex) {
                                AppHandler.notifyMessage(context, BasesHandler.getOVERFLOW_EXCEPTION(PreferencesKeeper.baseType));
                            }
                        }
                        int cursorPos = editText.getSelectionStart();
                        boolean braces_added = false;
                        // A number or unknown character left of the cursor gets the value wrapped
                        // in parentheses, so "2" followed by ANS 5 becomes "2(5)" rather than
                        // "25".
                        if (cursorPos > 0) {
                            final CharData prevC = EquationHandler.getCharDataByDisplay(edittext_value.charAt(cursorPos - 1));
                            if (prevC == null || prevC.type() == ItemTypes.Numbers) {
                                provide_result = "(" + provide_result + ")";
                                braces_added = true;
                            }
                        }
                        if (EquationHandler.isCalculatorValidDisplayString(provide_result))
                            addItemToDisplay(provide_result);
                        // After a wrapped insert the cursor is put back where it was before the
                        // insert.
                        if (braces_added) {
                            editText.setSelection(cursorPos, cursorPos);
                            isCursorVisible = true;
                        }
                    }
                } catch (Exception ex) {
                    //ANS is not inserted on failure
                }
            }
            break;
            case 10012:
                openResultFormatDialog();
                break;
            case 10015:
                openShareDialog();
                break;
            default:
                resendClick = true;
        }
        //End switch (button_id)


        if (resendClick && button_id > 0) {
            // Ids that arrive here with resendClick and a value above 0 insert their character; -1
            // and 0 set earlier skip it. In interaction mode 1 the feedback plays here, on the
            // feedback executor, instead of on touch down.
            if (PreferencesKeeper.keyboard_interaction_mode == 1) {
                executorService_ButtonsFeedback.execute(new Runnable() {
                    @Override
                    public void run() {
                        Vibrate(vibrator);
                        playPressSound(2.0F);
                    }
                });
            }
            Apply_InsertCharacter(button_id);
        }

        // With auto-release on, any key other than HYP and SHIFT turns HYP off by sending 10005
        // again.
        if (PreferencesKeeper.calculator_auto_release_hyp_button) {
            if (isHYP && button_id != 10005 && button_id != 10036)
                KeyPressed(10005, false);
        }

        // Parenthesis marking resumes after edits, but stays off on a result.
        if (button_id != 2001 && !isResult)
            editText.stopMarks = false;

        // Highlighting is refreshed after most keys. The listed ids open screens or change modes
        // without touching the text, and a failed 2001 keeps its error selection. On a result the
        // cursor argument is -1.
        if (button_id != 10014 &&
                button_id != 10018 &&
                button_id != 10011 &&
                button_id != 10016 &&
                button_id != 10015 &&
                button_id != 2000 &&
                button_id != 2206 &&
                button_id != 2205 &&
                button_id != 10012 &&
                button_id != 10007 &&
                button_id != 10006 &&
                button_id != 10013 &&
                button_id != 10017 &&
                button_id != 10004 &&
                button_id != 2200 &&
                button_id != 10036 &&
                !(DisplayPanel.resultHandler.isError() && (button_id == 2001))
        ) {
            int cursorPos = (button_id != 2001 && !isResult) ? editText.getSelectionStart() : -1;
            EquationHandler.selectParenthesesByCursor(editText, cursorPos, errIndex, empty_CE_state);
        }
    }

    /**
     * Restores the button's normal or disabled look 50 ms later, so even a quick tap shows the
     * pressed state. Only a button still drawn as pressed is changed, and nothing happens once the
     * activity is finishing or destroyed.
     */
    private void ReleaseButton(final int ButtonID) {
        final View v = bodySurfaceView;
        if (v == null) return;

        v.postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            try {
                ButtonX bx = bodySurfaceView.buttons.getButton(ButtonID);
                // unpress
                if (bx != null && bx.getStatus() == ButtonStatus.pressed) {
                    bx.setStatus(bx.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                    // Ask for redraw (safe from any thread)
                    v.postInvalidateOnAnimation();
                }
            } catch (Throwable ignore) {
                // swallow any leaky exception to avoid AppCrash
            }
        }, 50L);
    }

    /**
     * Resets all touch state: cancels press timers, stops auto-backspace, draws every held button
     * released, clears the pointer maps and removes pending long presses. Each step has its own
     * try, so one failure does not skip the rest. pressTimer itself is kept for later touches.
     * Called at each ACTION_DOWN and from onPause.
     */
    private void ReleasePressTimers() {
        try {
            try {
                if (pressTimer != null) {
                    try {
                        for (int i = 0; i < pressTimer.size(); i++) {
                            Timer t = pressTimer.valueAt(i);
                            if (t != null) {
                                t.cancel();
                            }
                        }
                        pressTimer.clear();
                    } catch (Throwable ignored) {
                        // fallback: walk the timers as a map
                        try {
                            Map currPresses = (Map) pressTimer;
                            for (Timer t : (Collection<Timer>) currPresses.values()) {
                                if (t != null) {
                                    t.cancel();
                                }
                            }
                            currPresses.clear();
                        } catch (Throwable ignored1) {
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            try {
                // stopAutoBackspace is set before cancelling, so a tick that is already queued
                // stops on its own.
                MainActivity.stopAutoBackspace = true;
                if (MainActivity.autoBackspaceTimer != null) {
                    MainActivity.autoBackspaceTimer.cancel();
                    MainActivity.autoBackspaceTimer = null;
                }
                MainActivity.autoBackspaceIsStart = false;
            } catch (Throwable ignored) {
            }

            try {
                if (bodySurfaceView != null && bodySurfaceView.buttons != null && PressedButtonsID != null) {
                    for (int i = 0; i < PressedButtonsID.size(); i++) {
                        int ButtonID = PressedButtonsID.valueAt(i);
                        if (ButtonID > 0) {
                            ButtonX bx = bodySurfaceView.buttons.getButton(ButtonID);
                            if (bx != null) {
                                bx.setStatus(bx.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                            }
                        }
                    }
                    bodySurfaceView.postInvalidateOnAnimation();
                }
            } catch (Throwable ignored) {}

            try { if (PressedButtonsID != null) PressedButtonsID.clear(); } catch (Throwable ignored) {}
            try { if (PressedPoints != null) PressedPoints.clear(); } catch (Throwable ignored) {}
            try { if (PressStartPoints != null) PressStartPoints.clear(); } catch (Throwable ignored) {}
            try { cancelAllLongPressTasks(); } catch (Throwable ignored) {}
        } catch (Throwable t) {
            // must never crash the app
        }
    }

    /**
     * Cancels and removes every timer, walking backwards so removeAt does not shift entries not
     * yet visited, then drops the array. Only onDestroy calls it.
     */
    private void ReleasePressTimersSafe() {
        if (pressTimer == null) return;
        try {
            for (int i = pressTimer.size() - 1; i >= 0; i--) {
                try {
                    Timer t = pressTimer.valueAt(i);
                    if (t != null) {
                        try { t.cancel(); } catch (Throwable ignored) {}
                        try { t.purge(); } catch (Throwable ignored) {}
                    }
                } catch (Throwable ignored) {}
                pressTimer.removeAt(i);
            }
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "ReleasePressTimersSafe failed", t);
        } finally {
            pressTimer = null;
        }
    }

    /**
     * Deletes the character at pos when it equals expRemoveChar, or any character when
     * expRemoveChar is null. Returns false for an empty text, a position past the end or a
     * different character. The text is re-rendered and the cursor set to pos, clamped to the new
     * length. Example: "12+" with pos 2 and '+' gives "12" with the cursor at 2.
     */
    private boolean RemoveCharacterFromEditText(EditText editText, int pos, Character expRemoveChar) {
        StringBuilder str = new StringBuilder(editText.getText().toString());
        if (str.length() <= 0) return false;
        int selPos = pos;
        if (pos > (str.length() - 1)) {
            return false;
        }
        Character currChar = str.charAt(pos);
        boolean CanRemove = (expRemoveChar == null);
        if (!CanRemove) CanRemove = currChar.equals(expRemoveChar);
        if (CanRemove) {
            str.deleteCharAt(pos);
            editText.setText(EquationHandler.getSpannableForDisplay(context, str.toString()));
            selPos = editText.getText().length();
            if (pos <= selPos) selPos = pos;
            if (selPos < 0) selPos = 0;
            editText.setSelection(selPos, selPos);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Cancels and purges the pointer's timer before removing it; a pointer without a timer is
     * skipped and any exception is logged.
     */
    private void RemovePressTimer(final int ButtonID) {
        try {
            int ind = pressTimer.indexOfKey(ButtonID);
            if (ind >= 0) {
                pressTimer.get(ButtonID).cancel();
                pressTimer.get(ButtonID).purge();
                pressTimer.remove(ButtonID);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    /**
     * Switches the number base. The base fields change, then base-specific data, the keypad and
     * the history for the base are reloaded. The display is then handled one of three ways:
     * without conversion it is cleared; with a shown final result it is re-evaluated in the new
     * base; otherwise the last preview's integer part is converted and written into a cleared
     * display.
     */
    private void SelectBase(final BaseTypes baseType, boolean addToHistory, boolean makeConversion) {
        if (PreferencesKeeper.baseType != baseType) {
            if (baseType != BaseTypes.DEC && PreferencesKeeper.baseType == BaseTypes.DEC) {
                // saveBeforeSendToBackground runs while baseType is still DEC, so the decimal
                // expression is stored under DEC.
                saveBeforeSendToBackground();
            }
            // prevBaseType is the base being left, which both the conversions below and the
            // background task read.
            PreferencesKeeper.prevBaseType = PreferencesKeeper.baseType;
            PreferencesKeeper.baseType = baseType;

            ExpressionsActivity.LoadCalculatorDataByBases(context);

            DisplayPanel.invalidate();
            bodySurfaceView.changeProperties(PreferencesKeeper.themeData, PreferencesKeeper.useBigButtons, baseType);
            // Decimal and non-decimal modes use different keypads.
            if (baseType == BaseTypes.DEC) {
                bodySurfaceView.initButtons();
            } else {
                bodySurfaceView.initButtons_Bases();
            }
            bodySurfaceView.invalidate();
            DisplayPanel.resultHandler.LoadExpressionHistory();
            DisplayPanel.resultHandler.setHistoryToEnd();
            if (!makeConversion) {
                KeyPressed(2000, false);
                return;
            }
            // For a shown final result the expression is computed again without a history entry:
            // 2001 when the target is DEC or the last answer is real, otherwise the display is
            // cleared. Going to DEC sets convertBasesToDecFlag, so that first result is read in
            // the old base's signed form.
            if (addToHistory) {
                this.addToHistory = false;
                if (baseType == BaseTypes.DEC) {
                    MainActivity.convertBasesToDecFlag = true;
                }
                KeyPressed(baseType == BaseTypes.DEC
                        || DisplayPanel.resultHandler.getANS().isReal()
                        ? 2001 : 2000, false);
                this.addToHistory = true;
            } else {
                // The preview value is read before clearing, since the clear removes it.
                BigComplex lastRes = DisplayPanel.resultHandler.getNotFinalResult();
                KeyPressed(2000, false);
                if (lastRes != null) {
                    try {
                        if (lastRes.isReal()) {
                            // The integer part is first read back through the old base's signed
                            // rule, then written in the new base if it fits, or as decimal text
                            // when the target is DEC. Example: from DEC to HEX with a preview of
                            // 255, the display receives toNBaseString of 255 in HEX.
                            BigInteger lastResInt = lastRes.re().truncate().toBigInteger();
                            if (PreferencesKeeper.prevBaseType != BaseTypes.DEC) {
                                try {
                                    lastResInt = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.prevBaseType)
                                            .signedToNegative(lastResInt, true);
                                } catch (Exception ignored2) {
                                    throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(PreferencesKeeper.prevBaseType));
                                }
                            }
                            if (baseType != BaseTypes.DEC) {
                                try {
                                    if (!PreferencesKeeper.bigNBase.Base(baseType).isNumberOverflow(lastResInt, false)) {
                                        String str = PreferencesKeeper.bigNBase.Base(baseType).toNBaseString(lastResInt, baseType);
                                        PreferencesKeeper.prevBaseType = baseType;
                                        addItemToDisplay(str);
                                    } else {
                                        throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(baseType));
                                    }
                                } catch (Exception ignored2) {
                                    throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(baseType));
                                }
                            } else {
                                String str = new BigComplex(new Apfloat(lastResInt), BigComplexMath.APFLOAT_ZERO)
                                        .toString(DecimalFormatType.native_number);
                                str = EquationHandler.toCalculatorDisplayString(str,true, true, baseType);
                                PreferencesKeeper.prevBaseType = baseType;
                                if (!str.isEmpty()) addItemToDisplay(str);
                            }
                            DisplayPanel.invalidate();
                        }
                    } catch (Exception ex) {
                        String lastError = "Syntax error";
                        String errMsg = ex.getMessage() != null ? ex.getMessage() : lastError;
                        // Only '*'-prefixed messages longer than three characters are shown;
                        // others become "Syntax error", as in Apply_Result.
                        boolean isError = (errMsg.length() > 3 && errMsg.startsWith("*"));
                        DisplayPanel.setError("Error: " + (isError ?
                                errMsg.substring(1) : lastError));
                        setDisplayByResultOrError(
                                DisplayPanel.resultHandler.isError(),
                                false, DisplayPanel.resultHandler.getError());
                    }
                }
            }
        }
    }

    /**
     * Derives the display layout from its size. The top panel takes 17.5% of the height, the
     * result line zoom/100*0.1+0.13 of it (times 1.1 in landscape when widthHeightRatio is below
     * 0.75), and the expression field the rest minus gaps. Example: height 800 at zoom 100 gives
     * TOP_POS 140, resultHeight 184, gap 46, a field top margin of 174 and a field height of 338.
     */
    private void SetDisplayAndFontSize(int vpWidth, int vpHeight) {
        prevDisplayHeight = vpHeight;

        int TOP_POS = (int) (0.175f * vpHeight);

        // result height ratio grows with the display zoom setting
        float heightRatio = PreferencesKeeper.appearance_textsize_display_zoom / 100.0f * 0.1f + 0.13f;
        int resultHeight = (int) (vpHeight
                * (PreferencesKeeper.isLandscapeMode && CurrentDisplayInfo.widthHeightRatio < 0.75f
                        ? heightRatio * 1.1f : heightRatio));

        // The result font is 95% of the size that fits the result height; it is kept in
        // PreferencesKeeper for later use and scaled down while an error is shown.
        float textSize = GraphicsHandler.calculateFontSizeToFitHeight(resultHeight, resultView.getPaint()) * 0.95f;
        PreferencesKeeper.current_display_textsize = textSize;
        resultView.setFontSize((DisplayPanel.resultHandler.isError() ? PreferencesKeeper.RESULT_ERROR_FONT_RATIO : 1.0f)
                * textSize);

        // Static positions that DisplayPanelView reads when it lays out its panels.
        DisplayPanelView.TOP_PANEL_POSITION = TOP_POS;
        DisplayPanelView.BOTTOM_PANEL_POSITION = resultHeight;

        float horizontalMargin = getResources().getDimension(R.dimen.displayEditTextHorizontalMargin);
        float gap = (int) (resultHeight * 0.25f);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.leftMargin = (int) horizontalMargin;
        layoutParams.rightMargin = (int) (horizontalMargin * 0.75f);
        layoutParams.width = displayLayout.getWidth();
        layoutParams.topMargin = (int) (0.75f * gap) + TOP_POS;
        layoutParams.height = (int) (vpHeight - resultHeight - TOP_POS - gap * 3.0f);

        editText.setLayoutParams(layoutParams);
        editText.setVisibility(View.VISIBLE);
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) DisplayPanel.getLayoutParams();
        layoutParams1.height = vpHeight;
        layoutParams1.width = vpWidth;

        DisplayPanel.setLayoutParams(layoutParams1);
        // The surface buffer is given the same size as the view.
        DisplayPanel.get_holder().setFixedSize(vpWidth, vpHeight);

        ViewGroup.LayoutParams layoutParams2 = resultView.getLayoutParams();
        layoutParams2.height = resultHeight;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        resultView.setLayoutParams(layoutParams2);
        resultView.setScrollIndicatorsBackground(PreferencesKeeper.color_scheme_displayColor2);
        resultView.setVisibility(View.VISIBLE);

        // The expression text uses the result size scaled by RESULT_FONT_RATIO, in sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * PreferencesKeeper.RESULT_FONT_RATIO);
    }

    /**
     * Splits the screen between display and keypad by weight, using the portrait or landscape
     * value; a height of 0 lets the weights decide. Example: weight 0.35 gives the display 35% and
     * the keypad 65%.
     */
    private void SetDisplayLayoutHeight() {
        CurrentDisplayInfo.setDisplayWeightsPortraitLandscape(this);
        float weight = CurrentDisplayInfo.getDisplayWeight(AppHandler.isLandscapeMode(this));
        PreferencesKeeper.display_body_weight = weight;

        displayLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, weight)
        );

        bodySurfaceView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1.0f - weight)
        );
    }

    /**
     * Copies one setting into PreferencesKeeper. Each case reads the stored value, clamps or
     * replaces values outside its allowed set, and falls back to a fixed default when reading
     * throws. View side effects run only once the activity is loaded. Cases that change how
     * numbers look set RefreshDisplay, which redraws the current result at the end.
     */
    private void SharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean RefreshDisplay = false;
        switch (key) {
            case "calculator_decimal_precision":
                try {
                    int value = sharedPreferences.getInt(key, 20);
                    // Precision outside 3..100 is clamped and written back, so 150 becomes 100 in
                    // storage too; setMaxDecimalPoint is called after every change.
                    if (value < 3 || value > 100) {
                        value = value < 3 ? 3 : (value > 100 ? 100 : value);
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(key, value);
                            editor.apply();
                        } catch(Exception eXception) {
                            logger.log(Level.SEVERE, "message", eXception);
                        }
                    }
                    PreferencesKeeper.calculator_decimal_precision = value;
                    PreferencesKeeper.setMaxDecimalPoint();
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_decimal_precision = 20;
                    PreferencesKeeper.setMaxDecimalPoint();
                }
                break;
            case "calculator_shutdown_button_off_behaviour":
                try { PreferencesKeeper.calculator_shutdown_button_off_behaviour =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.calculator_shutdown_button_off_behaviour = false; }
                break;
            case "calculator_equation_history_size":
                try {
                    int value = sharedPreferences.getInt(key, 30);
                    PreferencesKeeper.calculator_equation_history_size = value;
                    // The new size also goes to the live result handler when one exists.
                    if (DisplayPanel != null && DisplayPanel.resultHandler != null) DisplayPanel.resultHandler.setEquationHistorySize(value);
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_equation_history_size = 30;
                }
                break;
            case "calculator_memory_history_size":
                try {
                    PreferencesKeeper.calculator_memory_history_size = sharedPreferences.getInt(key, 30);
                    // Stored memory entries are trimmed to the new size only after the activity
                    // has loaded.
                    if (PreferencesKeeper.isActivityLoaded) MemoryActivity.trimCalculatorMemory(this);
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_memory_history_size = 30;
                }
                break;
            case "calculator_favorites_list_size":
                try {
                    PreferencesKeeper.calculator_favorites_list_size = sharedPreferences.getInt(key, 30);
                    if (PreferencesKeeper.isActivityLoaded) {
                        ConstantsActivity.trimConstantFavoriteList(this);
                        ConversionsActivity.trimConversionFavoriteList(this);
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_favorites_list_size = 30;
                }
                break;
            case "calculator_decimal_separator":
                try {
                    String decimalSeparator = sharedPreferences.getString(key, ".");
                    // Only ',' and '.' are accepted; anything else falls back to '.'.
                    PreferencesKeeper.calculator_decimal_separator =  ( (decimalSeparator.equals(",") || decimalSeparator.equals(".")) ? decimalSeparator : "." );
                    RefreshDisplay = true;

                    // The separator key shows the chosen character.
                    if (bodySurfaceView != null)  bodySurfaceView.buttons.getButton( 9005 ).setText( PreferencesKeeper.calculator_decimal_separator.equals(",") ? "," : "." );

                    // The expression is re-rendered with the cursor kept and the watcher
                    // suppressed, so the new separator shows without a recomputation.
                    if (PreferencesKeeper.isActivityLoaded) {
                        if (editText != null && editText.getText() != null) {
                            String expression = editText.getText().toString();
                            if (!expression.isEmpty()) {
                                ignoreEditTextChanges = true;
                                int cursorPosition = editText.getSelectionStart();
                                editText.setText(EquationHandler.getSpannableForDisplay(context, expression));
                                editText.setSelection(cursorPosition, cursorPosition);
                                if (!isResult) {
                                    editText.setCursorVisible(true);
                                }
                                ignoreEditTextChanges = false;
                            }
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_decimal_separator="."; }
                break;
            case "calculator_thousand_separator":
                try {
                    String thousandS = sharedPreferences.getString(key, ",");
                    // Allowed grouping separators are ',', space, '_', '.', ''' and empty;
                    // anything else becomes ','. '_' is then stored as a space.
                    if (!thousandS.equals(",") && !thousandS.equals(" ") && !thousandS.equals("_") && !thousandS.equals(".") && !thousandS.equals("'") && !thousandS.isEmpty()) {
                        thousandS = ",";
                    }
                    if (thousandS.contains("_")) thousandS = " ";

                    // in case decimal separator and this one are the same we change this one
                    if (thousandS.equals(PreferencesKeeper.calculator_decimal_separator)) {
                        if (thousandS.equals(".")) {
                            thousandS = ",";
                        } else if (thousandS.equals(",")) {
                            thousandS = ".";
                        }
                    }

                    PreferencesKeeper.calculator_thousand_separator = thousandS;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_thousand_separator = ","; }
                break;
            case "calculator_thousandth_separator":
                try {
                    String thousandth_separator = sharedPreferences.getString(key, " ");
                    // Same check for the fraction-part separator, with space as the fallback and
                    // no '_'.
                    if (!thousandth_separator.equals(",") && !thousandth_separator.equals(" ") && !thousandth_separator.equals(".") && !thousandth_separator.equals("'") && !thousandth_separator.isEmpty()) {
                        thousandth_separator = " ";
                    }

                    // in case decimal separator and this one are the same we change this one
                    if (thousandth_separator.equals(PreferencesKeeper.calculator_decimal_separator)) {
                        if (thousandth_separator.equals(".") ) {
                            thousandth_separator = ",";
                        } else if (thousandth_separator.equals(",")) {
                            thousandth_separator = ".";
                        }
                    }

                    PreferencesKeeper.calculator_thousandth_separator = thousandth_separator;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_thousandth_separator = " "; }
                break;
            case "calculator_angle_unit":
                try {

                    // a stored angle unit takes precedence over the preference value
                    boolean angleUnitProcessed = false;
                    // The entry is written by saveBeforeSendToBackground from
                    // angleUnit.toString(); when it holds none of DEG, RAD or GRAD, the preference
                    // list value decides.
                    String angleUnit = (String) Preferences.getStoredData(context, "AngleUnit");
                    if (angleUnit != null && !angleUnit.isEmpty()) {
                        switch (angleUnit) {
                            case "DEG":
                                PreferencesKeeper.angleUnit = AngleUnit.DEG;
                                angleUnitProcessed = true;
                                break;
                            case "RAD":
                                PreferencesKeeper.angleUnit = AngleUnit.RAD;
                                angleUnitProcessed = true;
                                break;
                            case "GRAD":
                                PreferencesKeeper.angleUnit = AngleUnit.GRAD;
                                angleUnitProcessed = true;
                                break;
                        }
                    }
                    if (!angleUnitProcessed) {
                        angleUnit = sharedPreferences.getString(key, "Degrees");
                        // Unknown names become "Degrees".
                        if (!angleUnit.equals("Degrees") && !angleUnit.equals("Radians") && !angleUnit.equals("Gradians")) {
                            angleUnit = "Degrees";
                        }
                        PreferencesKeeper.calculator_angle_unit = angleUnit;

                        switch (angleUnit) {
                            case "Degrees":
                                PreferencesKeeper.angleUnit = AngleUnit.DEG;
                                break;
                            case "Radians":
                                PreferencesKeeper.angleUnit = AngleUnit.RAD;
                                break;
                            case "Gradians":
                                PreferencesKeeper.angleUnit = AngleUnit.GRAD;
                                break;
                        }
                    }

                    if( PreferencesKeeper.isActivityLoaded && DisplayPanel != null) {
                        DisplayPanel.resultHandler.setAngleUnit( PreferencesKeeper.angleUnit );
                        // A non-empty expression is recomputed in its current mode: a preview when
                        // the handler holds a preview, a final result otherwise.
                        if (isExpressionNotEmpty()) {
                            boolean updateBases = ! DisplayPanel.resultHandler.isFinalResult;
                            Apply_Result(updateBases);
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_angle_unit="Degrees"; }
                break;
            case "calculator_rounding_mode":
                try { PreferencesKeeper.calculator_rounding_mode =  sharedPreferences.getBoolean(key, false); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.calculator_rounding_mode = false; }
                break;
            case "calculator_constants_scientific_notation":
                try { PreferencesKeeper.calculator_constants_scientific_notation =  sharedPreferences.getBoolean(key, true); } catch(Exception eXception) { PreferencesKeeper.calculator_constants_scientific_notation = true; }
                break;
            case "calculator_trailing_zeros":
                try { PreferencesKeeper.calculator_trailing_zeros =  sharedPreferences.getBoolean(key, false); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.calculator_trailing_zeros = false; }
                break;
            case "calculator_maximize_dialogs":
                try { PreferencesKeeper.calculator_maximize_dialogs =  sharedPreferences.getBoolean(key, false); PreferencesKeeper.isPopupMaximized = PreferencesKeeper.calculator_maximize_dialogs; } catch(Exception eXception) { PreferencesKeeper.calculator_maximize_dialogs = false; }
                break;
            case "calculator_close_dialogs_click_outside":
                try { PreferencesKeeper.calculator_close_dialogs_click_outside =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.calculator_close_dialogs_click_outside = false; }
                break;
            case "calculator_repeated_vinculum":
                try { PreferencesKeeper.calculator_repeated_vinculum =  sharedPreferences.getBoolean(key, true); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.calculator_repeated_vinculum  = false; }
                break;
            case "calculator_automatic_calculation_mode":
                try {
                    PreferencesKeeper.calculator_automatic_calculation_mode =  sharedPreferences.getBoolean(key, true);
                    // Turning the mode on computes a preview of the current text; turning it off
                    // clears the result area. A shown result is left as it is.
                    if (PreferencesKeeper.isActivityLoaded && !isResult && editText != null && editText.length() > 0) {
                        if (PreferencesKeeper.calculator_automatic_calculation_mode) {
                            Apply_Result(true);
                        } else {
                            DisplayPanel.clearDisplay(resultView);
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_automatic_calculation_mode = true;
                }
                break;
            case "calculator_auto_release_hyp_button":
                try { PreferencesKeeper.calculator_auto_release_hyp_button =  sharedPreferences.getBoolean(key, true); } catch(Exception eXception) { PreferencesKeeper.calculator_auto_release_hyp_button = true; }
                break;
            case "calculator_parentheses_autocomplete":
                try { PreferencesKeeper.calculator_parentheses_autocomplete =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.calculator_parentheses_autocomplete = false; }
                break;
            case "calculator_parentheses_highlight_mode":
                try {
                    PreferencesKeeper.calculator_parentheses_highlight_mode = sharedPreferences.getBoolean(key, true);
                    if (PreferencesKeeper.isActivityLoaded) {
                        // Turning highlighting off passes -99 as the cursor, the same value
                        // onPause and onDestroy pass.
                        if (editText != null) EquationHandler.selectParenthesesByCursor(editText, PreferencesKeeper.calculator_parentheses_highlight_mode ? editText.getSelectionStart() : -99, errIndex, isResult);
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_parentheses_highlight_mode = true; }
                break;
            case "calculator_number_format":
                try {
                    String number_format = sharedPreferences.getString(key, "");
                    // Unknown or empty names mean the normal format.
                    if (number_format.equals("Engineering"))
                        PreferencesKeeper.calculator_number_format = NumberFormat.Engineering;
                    else if (number_format.equals("Scientific"))
                        PreferencesKeeper.calculator_number_format = NumberFormat.Scientific;
                    else
                        PreferencesKeeper.calculator_number_format = NumberFormat.Normal;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_number_format = NumberFormat.Normal;
                }
                break;
            case "calculator_exponential_notation_method2":
                try {
                    int value = Integer.parseInt(sharedPreferences.getString(key, "0"));
                    // Only 0 and 1 are kept; other numbers, and text that is not a number, give 0.
                    PreferencesKeeper.calculator_exponential_notation_method2 = (value == 0 || value == 1) ? value : 0;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_exponential_notation_method2 = 0; }
                break;
            case "calculator_exponential_notation_positive":
                try {
                    int value = sharedPreferences.getInt(key, 20);
                    // Exponent thresholds are clamped to 3..129 and written back when out of
                    // range.
                    if (value < 3 || value > 129) {
                        value = value < 3 ? 3 : (value > 129 ? 129 : value);
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(key, value);
                            editor.apply();
                        } catch(Exception eXception) {
                            logger.log(Level.SEVERE, "message", eXception);
                        }
                    }
                    PreferencesKeeper.calculator_exponential_notation_positive = value;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_exponential_notation_positive = 20; }
                break;
            case "calculator_exponential_notation_negative":
                try {
                    int value = sharedPreferences.getInt(key, 5);
                    if (value < 3 || value > 129) {
                        value = value < 3 ? 3 : (value > 129 ? 129 : value);
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(key, value);
                            editor.apply();
                        } catch(Exception eXception) {
                            logger.log(Level.SEVERE, "message", eXception);
                        }
                    }
                    PreferencesKeeper.calculator_exponential_notation_negative = value;
                    RefreshDisplay = true;
                } catch(Exception eXception) {
                    PreferencesKeeper.calculator_exponential_notation_negative = 5; }
                break;
            case "bases_display_leading_zeros": // boolean
                try {
                    PreferencesKeeper.bases_display_leading_zeros = sharedPreferences.getBoolean(key, false);
                    RefreshDisplay = true;
                } catch (Exception eXception) {
                    PreferencesKeeper.bases_display_leading_zeros = false;
                }
                break;
            case "bases_octal_grouping":
                // Grouping values are stored as given and only trigger a redraw.
                try { PreferencesKeeper.bases_octal_grouping =  sharedPreferences.getInt(key, 1); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.bases_octal_grouping = 1; }
                break;
            case "bases_hex_grouping":
                try { PreferencesKeeper.bases_hex_grouping =  sharedPreferences.getInt(key, 1); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.bases_hex_grouping = 1; }
                break;
            case "bases_binary_grouping":
                try { PreferencesKeeper.bases_binary_grouping =  sharedPreferences.getInt(key, 1); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.bases_binary_grouping = 1; }
                break;
            case "keyboard_sound_effects":
                try {
                    String SoundStyle = sharedPreferences.getString(key, "0");
                    int Style = Integer.parseInt(SoundStyle);
                    // Styles outside 0..7 fall back to 0; the new sound is loaded into the pool
                    // right away.
                    PreferencesKeeper.keyboard_sound_effects = (Style < 0 || Style > 7) ? 0 : Style;

                    if (PreferencesKeeper.isActivityLoaded) soundId = getSoundID(PreferencesKeeper.keyboard_sound_effects);
                } catch(Exception eXception) {
                    PreferencesKeeper.keyboard_sound_effects = 0;
                    if (PreferencesKeeper.isActivityLoaded) soundId = getSoundID(PreferencesKeeper.keyboard_sound_effects);
                }
                break;
            case "keyboard_sound_feedback_volume":
                try { PreferencesKeeper.keyboard_sound_feedback_volume =  sharedPreferences.getInt(key, 25); } catch(Exception eXception) { PreferencesKeeper.keyboard_sound_feedback_volume = 25; }
                // Changing the volume plays a sample press at the new level.
                if (PreferencesKeeper.isActivityLoaded) playPressSound(2);
                break;
            case "keyboard_sound_feedback2": // boolean
                try {
                    PreferencesKeeper.keyboard_sound_feedback2 =  sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.isActivityLoaded) playPressSound(2);
                } catch(Exception eXception) { PreferencesKeeper.keyboard_sound_feedback2 = false; }
                break;
            case "keyboard_vibration_feedback": // boolean
                try {
                    PreferencesKeeper.keyboard_vibration_feedback =  sharedPreferences.getBoolean(key, true);
                    if (PreferencesKeeper.isActivityLoaded) Vibrate(vibrator);
                } catch(Exception eXception) { PreferencesKeeper.keyboard_vibration_feedback = true; }
                break;
            case "keyboard_vibration_time":
                try {
                    int value = sharedPreferences.getInt(key, 2);
                    // Time is clamped to 1..10 and the cached effect rebuilt; a sample vibration
                    // follows once the activity is loaded.
                    PreferencesKeeper.keyboard_vibration_time = value < 1 ? 1 : (value > 10 ? 10 : value);
                    vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
                } catch(Exception eXception) {
                    PreferencesKeeper.keyboard_vibration_time = 2;
                }
                if (PreferencesKeeper.isActivityLoaded) Vibrate(vibrator);
                break;
            case "keyboard_vibration_strength":
                try {
                    int value = sharedPreferences.getInt(key, 6);
                    PreferencesKeeper.keyboard_vibration_strength = value < 1 ? 1 : (value > 10 ? 10 : value);
                    vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
                } catch(Exception eXception) {
                    PreferencesKeeper.keyboard_vibration_strength = 6;
                    vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
                }
                if (PreferencesKeeper.isActivityLoaded) Vibrate(vibrator);
                break;
            case "keyboard_interaction_mode":
                // Mode 0 gives feedback on touch down; mode 1 gives it when KeyPressed inserts a
                // character.
                try { PreferencesKeeper.keyboard_interaction_mode =  Integer.parseInt(sharedPreferences.getString(key, "0")); } catch(Exception eXception) { PreferencesKeeper.keyboard_interaction_mode = 0; }
                break;
            case "keyboard_division_sign":
                try {
                    PreferencesKeeper.keyboard_division_sign =  Integer.parseInt(sharedPreferences.getString(key, "0"));

                    // The division key label follows the setting (':' for 1), and any existing
                    // expression is re-rendered so its signs are redrawn.
                    if (bodySurfaceView != null) {
                        ButtonX button = bodySurfaceView.buttons.getButton(3004);
                        if (button != null) {
                            button.setText(String.valueOf(PreferencesKeeper.keyboard_division_sign == 1 ? ':' : (char) 225));
                            bodySurfaceView.invalidate();
                        }
                    }
                    if (PreferencesKeeper.isActivityLoaded && editText != null && editText.getText() != null) {
                        String expression = editText.getText().toString();
                        if (!expression.isEmpty()) {
                            ignoreEditTextChanges = true;
                            int cursorPosition = editText.getSelectionStart();
                            editText.setText(EquationHandler.getSpannableForDisplay(context, expression));
                            editText.setSelection(cursorPosition, cursorPosition);
                            if (!isResult) {
                                editText.setCursorVisible(true);
                            }
                            ignoreEditTextChanges = false;
                        }
                    }
                } catch(Exception eXception) { PreferencesKeeper.keyboard_division_sign = 0; }
                break;
            case "bases_octal_size":
                try {
                    // Word sizes change how values fit, so a non-empty expression is recomputed in
                    // its current mode.
                    PreferencesKeeper.bases_octal_size =  sharedPreferences.getInt(key, 1);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_octal_size = 1; }
                break;
            case "bases_hex_size":
                try {
                    PreferencesKeeper.bases_hex_size =  sharedPreferences.getInt(key, 2);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_hex_size = 2; }
                break;
            case "bases_number_representation":
                try {
                    int representation = sharedPreferences.getInt(key, BasesNumberRepresentation.signed.getValue());
                    BasesNumberRepresentation bases_number_representation = BasesNumberRepresentation.fromValue(representation);
                    // An unknown stored value falls back to signed.
                    PreferencesKeeper.bases_number_representation =  (bases_number_representation == null ? BasesNumberRepresentation.signed : bases_number_representation);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_number_representation = BasesNumberRepresentation.signed; }
                break;
            case "bases_binary_size":
                try {
                    PreferencesKeeper.bases_binary_size =  sharedPreferences.getInt(key, 1);
                    if (PreferencesKeeper.isActivityLoaded && DisplayPanel != null) DisplayPanel.invalidate();

                    if( PreferencesKeeper.isActivityLoaded && bodySurfaceView != null && DisplayPanel != null && DisplayPanel.resultHandler != null) {
                        if (isExpressionNotEmpty()) Apply_Result(! DisplayPanel.resultHandler.isFinalResult );
                    }
                } catch(Exception eXception) { PreferencesKeeper.bases_binary_size = 1; }
                break;
            case "appearance_display_colors":
                try {
                    String FormulaColorsStyle = sharedPreferences.getString(key, "0");
                    // "*" is skipped and leaves the current colors unchanged.
                    if (FormulaColorsStyle.equals("*")) break;
                    int Style = Integer.parseInt(FormulaColorsStyle);
                    PreferencesKeeper.FormulaColorsTheme theme;
                    // Style 1 and any value not listed map to Normal.
                    switch (Style) {
                        case 0:
                            theme = PreferencesKeeper.FormulaColorsTheme.Custom;
                            break;
                        case 2:
                            theme = PreferencesKeeper.FormulaColorsTheme.Traditional;
                            break;
                        case 3:
                            theme = PreferencesKeeper.FormulaColorsTheme.BlueNeon;
                            break;
                        case 4:
                            theme = PreferencesKeeper.FormulaColorsTheme.Gray;
                            break;
                        case 5:
                            theme = PreferencesKeeper.FormulaColorsTheme.BlackAll;
                            break;
                        case 6:
                            theme = PreferencesKeeper.FormulaColorsTheme.GreenAll;
                            break;
                        case 7:
                            theme = PreferencesKeeper.FormulaColorsTheme.BlueAll;
                            break;
                        default:
                            theme = PreferencesKeeper.FormulaColorsTheme.Normal;
                            break;
                    }
                    PreferencesKeeper.appearance_display_colors = theme;
                    // The expression is re-rendered with the new colors and the cursor clamped to
                    // the text.
                    if (PreferencesKeeper.isActivityLoaded && editText != null && editText.getText() != null) {
                        String expression = editText.getText().toString();

                        if (!expression.isEmpty()) {
                            int cursorPosition = editText.getSelectionStart();
                            editText.setText(EquationHandler.getSpannableForDisplay(context, expression));
                            if (cursorPosition > editText.length()) cursorPosition = editText.length();
                            editText.setSelection(cursorPosition, cursorPosition);
                        }
                    }
                } catch(Exception eXception) {
                    PreferencesKeeper.appearance_display_colors = PreferencesKeeper.FormulaColorsTheme.Normal;
                }
                break;
            case "appearance_display_background_colors":
                try {
                    String ColorStyle = sharedPreferences.getString(key, "0");
                    PreferencesKeeper.appearance_display_background_colors =  Integer.parseInt(ColorStyle);
                    if (PreferencesKeeper.isActivityLoaded) {
                        // Display graphics are rebuilt with the new background, and the scroll
                        // indicators follow its second color.
                        DisplayPanel.InitGraphics();
                        DisplayPanel.invalidate();
                        resultView.setScrollIndicatorsBackground(DisplayPanel.displayColor2);
                        resultView.setScrollIndicatorsColor(GraphicsHandler.blendColors(DisplayPanel.displayColor2, Color.BLACK, 0.7f));
                        RefreshDisplay = true;
                    }
                } catch(Exception eXception) { PreferencesKeeper.appearance_display_background_colors = 0; }
                break;
            case "appearance_use_big_buttons": //boolean
                try {
                    PreferencesKeeper.useBigButtons =  sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.isActivityLoaded && bodySurfaceView != null) {
                        bodySurfaceView.initButtonsCompatibility(true);
                        bodySurfaceView.invalidate();
                    }
                } catch(Exception eXception) { PreferencesKeeper.useBigButtons = false; }
                break;
            case "appearance_cursor_type":
                try {
                    int value = Integer.parseInt( sharedPreferences.getString(key, "0") );
                    if (PreferencesKeeper.appearance_cursor_type != value) {
                        PreferencesKeeper.appearance_cursor_type = value;
                        if (editText != null && PreferencesKeeper.isActivityLoaded) {
                            if (PreferencesKeeper.appearance_cursor_type != editText.getCursorType()) {
                                // A cursor type change needs a new activity: the flag is consumed
                                // in onResume, which calls recreate. During onCreate only the
                                // value is stored.
                                if (isOnCreateFinished) PreferencesKeeper.mainActivityNeedsRecreate = true;
                            }
                        }
                    }
                } catch(Exception eXception) { PreferencesKeeper.appearance_cursor_type = 0; }
                break;
            case "appearance_textsize_display_zoom":
                try {
                    int value = sharedPreferences.getInt(key, 100);
                    // Zoom is clamped to 50..200 percent; it sets the result height in
                    // SetDisplayAndFontSize.
                    PreferencesKeeper.appearance_textsize_display_zoom = (value < 50 ? 50 : (value > 200 ? 200 : value));
                } catch(Exception eXception) { PreferencesKeeper.appearance_textsize_display_zoom = 100; }
                break;
            case "appearance_screen_always_on":
                try {
                    PreferencesKeeper.appearance_screen_always_on =  sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.appearance_screen_always_on)  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    else                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "appearance_orientation_mode":
                try {
                    String OrientationMode = sharedPreferences.getString(key, "0");
                    PreferencesKeeper.appearance_orientation_mode =  Integer.parseInt(OrientationMode);
                    ActivityHandler.LockOrientation(this, PreferencesKeeper.appearance_orientation_mode);
                } catch(Exception eXception) { PreferencesKeeper.appearance_orientation_mode = 0; }
                break;
            case "appearance_full_screen":
                try {
                    boolean FullScreen = sharedPreferences.getBoolean(key, true);
                    // Bar visibility is applied at once after onCreate, and the keypad is rebuilt
                    // in the next onResume since its area changes. The next three cases follow the
                    // same pattern.
                    if ( PreferencesKeeper.appearance_full_screen != FullScreen) {
                        PreferencesKeeper.appearance_full_screen = FullScreen;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "appearance_full_screen_landscape":
                try {
                    boolean FullScreenLandscapes = sharedPreferences.getBoolean(key, true);
                    if (PreferencesKeeper.appearance_full_screen_landscape != FullScreenLandscapes) {
                        PreferencesKeeper.appearance_full_screen_landscape = FullScreenLandscapes;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "hide_navigation_buttons":
                try {
                    boolean HideNavigationButton = sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.hide_navigation_buttons != HideNavigationButton) {
                        PreferencesKeeper.hide_navigation_buttons = HideNavigationButton;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "hide_navigation_buttons_landscape":
                try {
                    boolean HideNavigationButtonLandscape = sharedPreferences.getBoolean(key, false);
                    if (PreferencesKeeper.hide_navigation_buttons_landscape != HideNavigationButtonLandscape) {
                        PreferencesKeeper.hide_navigation_buttons_landscape = HideNavigationButtonLandscape;
                        if (isOnCreateFinished) {
                            AppHandler.StatusAndNavigationBarVisibility(this);
                            PreferencesKeeper.bodySurfaceNeedsRecreate = true;
                        }
                    }
                } catch(Exception eXception) { logger.log(Level.SEVERE, "message", eXception); }
                break;
            case "appearance_themes2": {
                String themeD = Themes.Professional.toString();
                try {
                    themeD = sharedPreferences.getString(key, themeD);
                    try {
                        // A number that names no theme falls to Professional, as does any parse
                        // failure.
                        PreferencesKeeper.appearance_themes = Themes.fromValue(Integer.parseInt(themeD));
                        if (PreferencesKeeper.appearance_themes == null) throw new Exception("*");
                    } catch (Exception eXception) {
                        PreferencesKeeper.appearance_themes = Themes.Professional;
                    }

                    // load the theme data for the selected theme
                    PreferencesKeeper.themeData = ThemeData.getTheme(PreferencesKeeper.appearance_themes);
                    int BodyPatternResID = PreferencesKeeper.themeData.BodyPatternResID;

                    // if body pattern is not defined (=-1) we use the body background color
                    if (BodyPatternResID != -1)  rootView.setBackgroundResource(PreferencesKeeper.themeData.BodyPatternResID);
                    else                         rootView.setBackgroundColor(PreferencesKeeper.themeData.BodyBackgroundColor);

                    int AppNameAndDisplayColor = PreferencesKeeper.themeData.AppNameBackground;

                    displayLayout.setBackgroundColor(AppNameAndDisplayColor);

                    if (PreferencesKeeper.isActivityLoaded && bodySurfaceView != null) {
                        bodySurfaceView.initButtonsCompatibility(true); bodySurfaceView.invalidate();
                    }

                    // Set color of status and navigation bars
                    try {
                        Window window = getWindow();
                        if (window != null) {
                            // Status and navigation bars get the theme's color; the divider color
                            // needs API 28.
                            int color = PreferencesKeeper.themeData.StatusAndNavigationBarBackcolor;
                            window.setStatusBarColor( color );
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                window.setNavigationBarDividerColor( PreferencesKeeper.themeData.NavigationBarLineColor );
                            }
                            window.setNavigationBarColor( color );
                        }
                    } catch (Exception eXception) {
                        logger.log(Level.SEVERE, "message", eXception);
                    }
                } catch (Exception eXception) {
                    PreferencesKeeper.appearance_themes = Themes.Professional;
                    PreferencesKeeper.themeData = ThemeData.getTheme(PreferencesKeeper.appearance_themes);
                }
                break;
            }
            case "format_indian_grouping_style":
                try { PreferencesKeeper.format_indian_grouping_style =  sharedPreferences.getBoolean(key, false); RefreshDisplay = true; } catch(Exception eXception) { PreferencesKeeper.format_indian_grouping_style = false; }
                break;
            case "long_press_duration":
                try {
                    int value = sharedPreferences.getInt(key, 800);
                    // A long press cannot be shorter than 400 ms.
                    PreferencesKeeper.long_press_duration = value < 400 ? 400 : value;
                } catch(Exception eXception) { PreferencesKeeper.long_press_duration = 800; }
                break;
            case "drag_across_buttons":
                try { PreferencesKeeper.drag_across_buttons =  sharedPreferences.getBoolean(key, true); } catch(Exception eXception) { PreferencesKeeper.drag_across_buttons = true; }
                break;
            case "display_clear_on_startup":
                try { PreferencesKeeper.display_clear_on_startup =  sharedPreferences.getBoolean(key, false); } catch(Exception eXception) { PreferencesKeeper.display_clear_on_startup = false; }
                break;
        }

        // After all settings are loaded and the activity is up, a non-empty expression's result is
        // formatted again; the second argument is true for a preview.
        if (RefreshDisplay && preferenceKeeperIsLoaded && PreferencesKeeper.isActivityLoaded) {
            if (DisplayPanel != null && DisplayPanel.resultHandler != null && isExpressionNotEmpty()) {
                DisplayPanel.RefreshResult(true);
                setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), !DisplayPanel.resultHandler.isFinalResult, DisplayPanel.resultHandler.getError());
            }
        }
    }

    /**
     * Runs a long press on the UI thread. If the held button has a second id, the button is drawn
     * released, its pointer entry deleted so the lift does not also fire the first id, and the
     * second id is handled with disabled buttons allowed. In interaction mode 0 feedback plays at
     * 1.5x sound speed, slower than a normal press at 2x.
     */
    private void TimerMethod(final int pointerID) {

        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {

                RemovePressTimer(pointerID);

                int kval = 0;
                if (PressedButtonsID != null && PressedButtonsID.size() > 0) {
                    kval = PressedButtonsID.get(pointerID, 0);
                    if (kval > 0) {
                        ButtonX button = bodySurfaceView.buttons.getButton(kval);
                        if (button != null) {
                            int secID = button.getSecButtonID();
                            if (secID > 0) {

                                button.setStatus(ButtonStatus.normal);
                                bodySurfaceView.invalidate();
                                PressedButtonsID.delete(pointerID);
                                KeyPressed(secID, true);

                                if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                    Vibrate(vibrator);

                                    float speed = (float) 3 / 2;
                                    playPressSound(speed);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Vibrates only when the setting is on and the device has a vibrator. From API 26 the cached
     * effect is used with sonification attributes. Older devices get a plain duration of 5 + extra
     * + 5*strength ms, for example 35 ms at strength 6 with no extra; the time setting is not used
     * there.
     */
    private void Vibrate(Vibrator vibrator) {

        if(PreferencesKeeper.keyboard_vibration_feedback && vibrator != null && vibrator.hasVibrator()) {

            if (vibrationEffect == null) {
                vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (vibrationEffect != null && audioAttributes != null) {
                    vibrator.vibrate(vibrationEffect, audioAttributes);
                }
            }
            else
            {
                int strength = PreferencesKeeper.keyboard_vibration_strength;
                if (strength < 1) strength = 1;
                else if (strength > 10) strength = 10;
                int vibpart = (5 * strength);
                vibrator.vibrate(EXTRA_VIBRATION_TIME + 5 + vibpart);
            }

        }
    }

    /*
    vibration extra pressing of 5 ms...
    + 5 * strength ms
    */

    private boolean isExpressionNotEmpty() {
        if(editText != null)
        {
            return editText.getText() != null && !editText.getText().toString().isEmpty();
        }
        return false;
    }

    /**
     * Registers a name under its display character; a null character is skipped. A null value is
     * read from the constants list as notation text and parsed as decimal, which needs
     * ConstantsActivity.InitConstantsData to have run. Any failure is logged and that name stays
     * missing.
     */
    private void addConstantToDictionary(String name, Character ch, BigComplex value, boolean constValue)
    {
        if(ch == null)return;
        try {
            if(value == null) {
                String val = InitializeConstants.getNotationValue(ch, ConstantsActivity.constantsListDataChild);
                value = new BigComplex(val, BaseTypes.DEC);
            }

            expressionVarsMap.put(name, new BigComplexBoolData(value, constValue));
            expressionVarsLink.put(ch, name);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    private void createCurrExpressionVars(String expression)
    {
        expressionVarsMap_curr.clear();
		expressionVarsNames_curr.clear();
        boolean NeedErrThrow = false;
        for(int i = 0;i < expression.length();i++)
        {
            try
            {
                char ch = expression.charAt(i);
                if(!expressionVarsLink.containsKey(ch))
                {
                    continue;
                }
                String varName = expressionVarsLink.get(ch);
                if(varName == null) continue;
                BigComplexBoolData bigComplexBoolData = expressionVarsMap.get(varName);
                if(bigComplexBoolData == null) continue;
                BigComplex bigComplex = BigComplex.BIG_COMPLEX_ZERO;
                if(!bigComplexBoolData.changeByUser)
                {
                    bigComplex = bigComplexBoolData.value;
                }
                else if(ch == '\u00b3') // last answer
                {
                    bigComplex = DisplayPanel.resultHandler.getANS();
                    if(bigComplex == null) {
                        continue;
                    }
                }else if(ch == '\u01a2') // largest positive value of the current base
                {
                    if (PreferencesKeeper.baseType != BaseTypes.DEC)
                    {
                        BigInteger bigInteger = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).max_positive();
                        Apfloat apfloat = new Apfloat(bigInteger, 130L);
                        bigComplex = new BigComplex(apfloat);
                    }
                }
                else if(ch == '\u01a8') // bit size of the current base
                {
                    if (PreferencesKeeper.baseType != BaseTypes.DEC)
                    {
                        int bitsCount = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                        Apfloat apfloat = new Apfloat(bitsCount, 130L);
                        bigComplex = new BigComplex(apfloat);
                    }
                }
                else
                {
                    try
                    {
                        bigComplex = getVarValue(ch);
                    } catch (Exception ex) {
                        // Only getVarValue failures escape: the flag makes the outer catch rethrow
                        // them with the same message, ending the loop. Other exceptions skip just
                        // that character.
                        NeedErrThrow = true;
                        throw new ArithmeticException(ex.getMessage());
                    }
                }
                expressionVarsNames_curr.add(varName);
                expressionVarsMap_curr.put(varName, bigComplex);
            }catch (Exception ex) {
                if(NeedErrThrow)throw new ArithmeticException(ex.getMessage());
            }
        }
    }

    /**
     * Releases the pointer's button without firing it: cancels the long press and the timer, draws
     * the button released and deletes the pointer's entries. Unlike finishPointerImmediate it
     * leaves no -1 marker, so later moves see the pointer as holding nothing.
     */
    private void releaseCurrentButtonImmediate(int pointerID) {
        // отменяем long-press
        cancelLongPress(pointerID);

        // гасим таймер длинного нажатия
        try { RemovePressTimer(pointerID); } catch (Throwable ignored) {}

        int kval = PressedButtonsID.get(pointerID, 0);
        if (kval > 0 && bodySurfaceView != null && bodySurfaceView.buttons != null) {
            try {
                ButtonX button = bodySurfaceView.buttons.getButton(kval);
                if (button != null) {
                    button.setStatus(button.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                }
            } catch (Throwable ignored) {}
            try { bodySurfaceView.postInvalidateOnAnimation(); } catch (Throwable ignored) {}
        }

        PressedButtonsID.delete(pointerID);
        PressStartPoints.remove(pointerID);
    }

    /**
     * Schedules a long press for the pointer after long_press_duration ms. When it fires,
     * TimerMethod handles a second function, then the pointer is finished with -1, so its lift
     * fires nothing, even for a button without a second id. An earlier task for the same pointer
     * is removed first, and a pointer holding no button gets none.
     */
    private void armLongPress(int pointerId) {
        cancelLongPress(pointerId);
        if (PressedButtonsID.get(pointerId, 0) <= 0) return;
        if (bodySurfaceView == null) return;

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final int kval = PressedButtonsID.get(pointerId, 0);
                    if (kval > 0 && kval != -1) {
                        TimerMethod(pointerId);
                    }
                } catch (Throwable ignored) {}

                // после срабатывания сразу гасим локальное состояние и указатель, чтобы не было «залипания»
                finishPointerImmediate(pointerId);
                longPressTasks.remove(pointerId);
            }
        };

        longPressTasks.put(pointerId, task);
        long delay = Math.max(0L, PreferencesKeeper.long_press_duration);
        bodySurfaceView.postDelayed(task, delay);
    }

    private void cancelLongPress(int pointerId) {
        if (bodySurfaceView == null) return;
        Runnable task = longPressTasks.get(pointerId);
        if (task != null) {
            bodySurfaceView.removeCallbacks(task);
            longPressTasks.remove(pointerId);
        }
    }

    /**
     * Removes all pending long presses from the view's queue; without a view only the map is
     * cleared.
     */
    private void cancelAllLongPressTasks() {
        if (bodySurfaceView == null) {
            longPressTasks.clear();
            return;
        }
        for (int i = 0; i < longPressTasks.size(); i++) {
            Runnable r = longPressTasks.valueAt(i);
            if (r != null) bodySurfaceView.removeCallbacks(r);
        }
        longPressTasks.clear();
    }

    /**
     * Ends the pointer's press without firing: cancels the long press and timer, stops auto-repeat
     * when the pointer holds delete key 2002, draws the button released and stores -1, so
     * ACTION_MOVE skips the pointer and ACTION_UP fires no key.
     */
    private void finishPointerImmediate(int pointerId) {
        // таймеры
        cancelLongPress(pointerId);
        try { RemovePressTimer(pointerId); } catch (Throwable ignored) {}

        // бэкспейс-ауто
        try {
            int activeId = PressedButtonsID.get(pointerId, 0);
            if (activeId == 2002) {
                stopAutoBackspace = true;
                if (autoBackspaceTimer != null) autoBackspaceTimer.cancel();
            }
        } catch (Throwable ignored) {}

        // выключаем подсветку
        try {
            int kval = PressedButtonsID.get(pointerId, 0);
            if (kval > 0 && bodySurfaceView != null && bodySurfaceView.buttons != null) {
                ButtonX button = bodySurfaceView.buttons.getButton(kval);
                if (button != null) {
                    button.setStatus(button.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                }
                bodySurfaceView.postInvalidateOnAnimation();
            }
        } catch (Throwable ignored) {}

        // чистим состояние указателя
        PressedButtonsID.put(pointerId, -1);
        PressStartPoints.remove(pointerId);
    }

    private void closeActiveDialog() {
        try {
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Maps a style to a raw click sound and loads it into the pool; the returned id is what
     * playPressSound plays. Styles below 0 become 0 and above 8 become 7; 0, 8 and unlisted values
     * use the default click. Without a pool the result is -1.
     */
    private int getSoundID(int type) {
        //set sound id
        int sound_id = 0;

        if (type < 0)
            type = 0;
        else if (type > 8)
            type = 7;

        switch (type)
        {
            default:
                sound_id = R.raw.interface_click;
                break;

            case 1:
                sound_id = R.raw.classic_click;
                break;

            case 2:
                sound_id = R.raw.classic_click_2;
                break;

            case 3:
                sound_id = R.raw.modern_click;
                break;

            case 4:
                sound_id = R.raw.modern_click_2;
                break;

            case 5:
                sound_id = R.raw.mouse_clicking;
                break;

            case 6:
                sound_id = R.raw.slide_click;
                break;

            case 7:
                sound_id = R.raw.typewriter_typing;
                break;
        }

        if (soundPool != null)
        {
            sound_id = soundPool.load(context, sound_id, 1);
        } else {
            sound_id = -1;
        }

        return sound_id;
    }

    /**
     * Plays only when sound is on, a sound is loaded and the volume is above 0. Volume is a
     * percentage, so 25 plays at 0.25 on both channels; speed is the playback rate, 2.0 for
     * presses and 1.5 for long presses.
     */
    private void playPressSound(float speed) {
        if (PreferencesKeeper.keyboard_sound_feedback2 && soundPool != null && soundId > (-1) && PreferencesKeeper.keyboard_sound_feedback_volume > 0) {
            try {
                float vol = (float) PreferencesKeeper.keyboard_sound_feedback_volume / 100;
                soundPool.play(soundId,vol, vol,
                        1,0, speed);
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "message", ex);
            }
        }
    }

    /**
     * Detaches both views from their surface holders while paused or destroyed; onResume and
     * configuration changes attach them again.
     */
    private void removeSurfaceViewCallbacksIfNeeded() {
        // BodySurfaceView
        try {
            if (bodySurfaceView != null) {
                SurfaceHolder h = bodySurfaceView.getHolder();
                if (h != null) {
                    h.removeCallback(bodySurfaceView);
                }
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "removeSurfaceViewCallbacks(body) failed", t);
        }

        // DisplayPanelView
        try {
            if (DisplayPanel != null) {
                SurfaceHolder h = DisplayPanel.getHolder();
                if (h != null) {
                    h.removeCallback(DisplayPanel);
                }
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "removeSurfaceViewCallbacks(panel) failed", t);
        }
    }

/**
 * Removes before adding, so each view is registered once even when this runs repeatedly from
 * onResume and onConfigurationChanged.
 */
private void addSurfaceViewCallbacks()
{
    // BodySurfaceView
    if (bodySurfaceView != null) {
        try {
            SurfaceHolder h = bodySurfaceView.getHolder();
            if (h != null) {
                // сначала снимаем, потом добавляем:
                h.removeCallback(bodySurfaceView);
				h.addCallback(bodySurfaceView);
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "addSurfaceViewCallbacks(body) failed", t);
        }
    }

    // DisplayPanelView
    if (DisplayPanel != null) {
        try {
            SurfaceHolder h = DisplayPanel.getHolder();
            if (h != null) {
                h.removeCallback(DisplayPanel);
                h.addCallback(DisplayPanel);
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "addSurfaceViewCallbacks(panel) failed", t);
        }
    }
}

    /**
     * Saves the display state: the expression in expression form, whether it is empty, the error
     * position and the cursor, stored under the current base, or an empty entry when the display
     * is cleared on startup. Angle unit, base and result format are stored separately; the angle
     * entry later overrides the angle preference.
     */
    private void saveBeforeSendToBackground() {
        try {
            if (editText != null && editText.getText() != null && PreferencesKeeper.display_clear_on_startup == false) {
                String expression = editText.getText().toString();
                expression = EquationHandler.ReplaceCharsForExpression(expression);
                boolean exprIsEmpty = expression.isEmpty();
                DisplayPanel.resultHandler.storeData(PreferencesKeeper.baseType, expression, exprIsEmpty, errIndex, editText.getSelectionStart());
            } else
                DisplayPanel.resultHandler.storeData(PreferencesKeeper.baseType, null, true, -2, 0);

            String angle = PreferencesKeeper.angleUnit.toString();
            Preferences.storeData(context, "AngleUnit", angle);

            String base = PreferencesKeeper.baseType.toString();
            Preferences.storeData(context, "BaseMode", base);

            String ResultFormatType = String.valueOf(PreferencesKeeper.resultFormatType.getValue());
            Preferences.storeData(context, "ResultFormatType", ResultFormatType);

        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);

        }
    }

    /**
     * Rebuilds the dictionary: pi, i and e with fixed values; ANS, MAX, BIT and the _a.._z2 names
     * as looked-up entries, ANS starting from the current answer or zero; the remaining constants
     * read from the constants list through a null value. onCreate posts it to the UI thread after
     * InitConstantsData, which those null entries need.
     */
    private void setConstantDictionary() {
        expressionVarsMap.clear();
        expressionVarsLink.clear();
        addConstantToDictionary("_pi", 'R', BigComplexMath.COMPLEX_CONST_PI, false);
        addConstantToDictionary("_i", '\u00b7', BigComplexMath.BIG_COMPLEX_IMAG_ONE, false);
        addConstantToDictionary("_e", '\u00b8', new BigComplex(BigComplexMath.COMPLEX_CONST_E), false);
        BigComplex bc = DisplayPanel == null || DisplayPanel.resultHandler == null || DisplayPanel.resultHandler.getANS() == null ? BigComplex.BIG_COMPLEX_ZERO : DisplayPanel.resultHandler.getANS();
        addConstantToDictionary("_ANS", '\u00b3', bc, true);
        addConstantToDictionary("_MAX", '\u01a2', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_BIT", '\u01a8', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_a", '\u0530', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_b", '\u0531', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_c", '\u0532', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_k1", '\u0527', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_m1", '\u0529', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_n", '\u0533', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_r1", '\u0528', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_x", '\u0534', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_y", '\u0535', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_z", '\u0536', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_a2", '\u0520', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_b2", '\u0521', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_c2", '\u0522', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_k2", '\u052a', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_m2", '\u052c', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_n2", '\u0523', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_r2", '\u052b', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_x2", '\u0524', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_y2", '\u0525', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_z2", '\u0526', BigComplexMath.BIG_COMPLEX_ZERO, true);
        addConstantToDictionary("_a01", '\u0100', null, false);
        addConstantToDictionary("_a02", '\u0101', null, false);
        addConstantToDictionary("_a03", '\u0102', null, false);
        addConstantToDictionary("_a04", '\u0103', null, false);
        addConstantToDictionary("_a05", '\u0104', null, false);
        addConstantToDictionary("_a06", '\u0105', null, false);
        addConstantToDictionary("_a07", '\u0106', null, false);
        addConstantToDictionary("_a08", '\u0107', null, false);
        addConstantToDictionary("_b01", '\u0120', null, false);
        addConstantToDictionary("_b02", '\u0121', null, false);
        addConstantToDictionary("_b03", '\u0122', null, false);
        addConstantToDictionary("_b04", '\u0123', null, false);
        addConstantToDictionary("_b05", '\u0124', null, false);
        addConstantToDictionary("_b06", '\u0125', null, false);
        addConstantToDictionary("_b07", '\u0126', null, false);
        addConstantToDictionary("_b08", '\u0127', null, false);
        addConstantToDictionary("_b09", '\u0128', null, false);
        addConstantToDictionary("_c01", '\u0140', null, false);
        addConstantToDictionary("_c02", '\u0141', null, false);
        addConstantToDictionary("_c03", '\u0142', null, false);
        addConstantToDictionary("_c04", '\u0143', null, false);
        addConstantToDictionary("_c05", '\u0144', null, false);
        addConstantToDictionary("_c06", '\u0145', null, false);
        addConstantToDictionary("_c07", '\u0146', null, false);
        addConstantToDictionary("_c08", '\u0147', null, false);
        addConstantToDictionary("_c09", '\u0148', null, false);
        addConstantToDictionary("_c10", '\u0149', null, false);
        addConstantToDictionary("_c11", '\u014a', null, false);
        addConstantToDictionary("_c12", '\u014b', null, false);
        addConstantToDictionary("_d01", '\u0170', null, false);
        addConstantToDictionary("_d02", '\u0171', null, false);
        addConstantToDictionary("_d03", '\u0172', null, false);
        addConstantToDictionary("_d04", '\u0173', null, false);
        addConstantToDictionary("_d05", '\u0174', null, false);
        addConstantToDictionary("_d06", '\u0175', null, false);
        addConstantToDictionary("_d07", '\u0177', null, false);
        addConstantToDictionary("_d08", '\u0178', null, false);
        addConstantToDictionary("_e01", SpecialCharacters.CONST_GRAVITY_ACCELERATION, null, false);
    }

    /**
     * Shows a message or a value in resultView. Callers pass resultHandler.isError() as isFinal,
     * so true means a message; isEmpty is true for a preview. A preview message is hidden unless
     * it ends in '*', which marks a warning and is removed. Messages use the text font at error
     * size; values ignore display_txt and show the handler's final or not-final string in the
     * symbols font.
     */
    private void setDisplayByResultOrError(boolean isFinal, boolean isEmpty, String display_txt) {
        // The panel is redrawn only when the presence of its result button matches the message
        // flag.
        if ((DisplayPanel.buttonResultDialogRect != null) == isFinal) {
            DisplayPanel.invalidate();
        }
        // a trailing '*' is stripped and keeps the message shown even when empty
        boolean isWarning = false;
        // Example: "Error: Result too big*" in a preview shows "Error: Result too big"; "Error:
        // Syntax error" in a preview leaves the view empty.
        if (isFinal && display_txt != null && display_txt.length() > 2 && display_txt.charAt(display_txt.length() - 1) == '*') {
            isWarning = true;
            display_txt = display_txt.substring(0, display_txt.length() - 1);
        }
        if (isFinal && isEmpty && !isWarning) {
            resultView.setExpression("");
            return;
        }
        if (isFinal) {
            resultView.setFontSize((int)(PreferencesKeeper.current_display_textsize * PreferencesKeeper.RESULT_ERROR_FONT_RATIO));
            resultView.setTypeFace(tfTextFont);
        } else {
            resultView.setFontSize((int)PreferencesKeeper.current_display_textsize);
            if (DisplayPanel.resultHandler.isFinalResult) {
                display_txt = DisplayPanel.resultHandler.displayedString();
            } else {
                display_txt = DisplayPanel.resultHandler.displayedNotFinalString();
            }
            resultView.setTypeFace(tfSymbolsFont);
        }
        // The text color is blended with black at 70% for messages, 45% for previews and 10% for
        // final values.
        int alpha = isFinal ? 70 : isEmpty ? 45 : 10;
        int text_color = GraphicsHandler.blendColors(PreferencesKeeper.color_scheme_displayColor1, Color.BLACK, alpha / 100.0f);
        resultView.setTextColor(text_color);
        int scrollIndicatorsColor = GraphicsHandler.blendColors(PreferencesKeeper.color_scheme_displayColor2, Color.BLACK, 0.7f);
        resultView.setScrollIndicatorsColor(scrollIndicatorsColor);
        Spanned result = GraphicsHandler.fromHtml(display_txt);
        resultView.setExpression(result);
    }

    /**
     * Inserts display text at the cursor. On a shown result the display is cleared first, so the
     * item starts a new expression. The cursor moves past the item by its string length, clamped
     * to the text, and the result area is cleared.
     */
    public void addItemToDisplay(String item) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        if (isResult) {
            KeyPressed(2000, false);
        }
        int editTextCursorIndex = editText.getSelectionStart();
        Spannable spToDisplay = EquationHandler.getSpannableForDisplay(context, item);
        editText.getText().insert(editTextCursorIndex, spToDisplay);
        editTextCursorIndex += item.length();
        if (editTextCursorIndex > editText.length()) {
            editTextCursorIndex = editText.length();
        }
        editText.setSelection(editTextCursorIndex);
        DisplayPanel.clearDisplay(resultView);
    }

    /**
     * Returns the first varsList entry with the symbol. A value saved in another base keeps only
     * its integer part, read through that base's signed rule; a failure there gives a '*' overflow
     * message. An unknown symbol yields zero.
     */
    public BigComplex getVarValue(Character representation) {
        for (int i = 0; i < varsList.size(); i++) {
            if (varsList.get(i).getVarData().symbol.equals(representation)) {
                BigComplex valToReturn = varsList.get(i).getValue();
                BaseTypes baseToApply = varsList.get(i).getVarData().baseType;
                if (baseToApply != BaseTypes.DEC) {
                    BigInteger bigInt = valToReturn.re().truncate().toBigInteger();
                    BigInteger converted_bigInt;
                    try {
                        converted_bigInt = PreferencesKeeper.bigNBase.Base(baseToApply).signedToNegative(bigInt, true);
                    } catch (Exception ex) {
                        throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(baseToApply));
                    }
                    valToReturn = new BigComplex(converted_bigInt.toString(), BaseTypes.DEC);
                }
                return valToReturn;
            }
        }
        return BigComplexMath.BIG_COMPLEX_ZERO;
    }

    /**
     * Applies each setting once at startup. Order matters: the theme first, since it colors
     * rootView and displayLayout; the decimal separator before the two grouping separators that
     * are checked against it; and preferenceKeeperIsLoaded last, so no display refresh runs
     * midway.
     */
    public void loadPreferenceKeeper_AfterSetContentView(SharedPreferences sharedPreferences) {
        SharedPreferenceChanged(sharedPreferences, "appearance_themes2");
        SharedPreferenceChanged(sharedPreferences, "appearance_display_colors");
        SharedPreferenceChanged(sharedPreferences, "appearance_textsize_display_zoom");
        SharedPreferenceChanged(sharedPreferences, "appearance_display_background_colors");
        SharedPreferenceChanged(sharedPreferences, "appearance_orientation_mode");
        SharedPreferenceChanged(sharedPreferences, "appearance_cursor_type");
        SharedPreferenceChanged(sharedPreferences, "appearance_use_big_buttons");
        SharedPreferenceChanged(sharedPreferences, "appearance_screen_always_on");
        SharedPreferenceChanged(sharedPreferences, "display_clear_on_startup");
        SharedPreferenceChanged(sharedPreferences, "calculator_decimal_separator");
        SharedPreferenceChanged(sharedPreferences, "calculator_thousand_separator");
        SharedPreferenceChanged(sharedPreferences, "calculator_thousandth_separator");
        SharedPreferenceChanged(sharedPreferences, "calculator_number_format");
        SharedPreferenceChanged(sharedPreferences, "calculator_decimal_precision");
        SharedPreferenceChanged(sharedPreferences, "calculator_rounding_mode");
        SharedPreferenceChanged(sharedPreferences, "calculator_trailing_zeros");
        SharedPreferenceChanged(sharedPreferences, "calculator_repeated_vinculum");
        SharedPreferenceChanged(sharedPreferences, "format_indian_grouping_style");
        SharedPreferenceChanged(sharedPreferences, "calculator_exponential_notation_positive");
        SharedPreferenceChanged(sharedPreferences, "calculator_exponential_notation_negative");
        SharedPreferenceChanged(sharedPreferences, "calculator_exponential_notation_method2");
        SharedPreferenceChanged(sharedPreferences, "calculator_memory_history_size");
        SharedPreferenceChanged(sharedPreferences, "calculator_equation_history_size");
        SharedPreferenceChanged(sharedPreferences, "calculator_favorites_list_size");
        SharedPreferenceChanged(sharedPreferences, "bases_number_representation");
        SharedPreferenceChanged(sharedPreferences, "bases_binary_size");
        SharedPreferenceChanged(sharedPreferences, "bases_binary_grouping");
        SharedPreferenceChanged(sharedPreferences, "bases_octal_size");
        SharedPreferenceChanged(sharedPreferences, "bases_octal_grouping");
        SharedPreferenceChanged(sharedPreferences, "bases_hex_size");
        SharedPreferenceChanged(sharedPreferences, "bases_hex_grouping");
        SharedPreferenceChanged(sharedPreferences, "bases_display_leading_zeros");
        SharedPreferenceChanged(sharedPreferences, "calculator_angle_unit");
        SharedPreferenceChanged(sharedPreferences, "calculator_automatic_calculation_mode");
        SharedPreferenceChanged(sharedPreferences, "calculator_parentheses_autocomplete");
        SharedPreferenceChanged(sharedPreferences, "calculator_parentheses_highlight_mode");
        SharedPreferenceChanged(sharedPreferences, "drag_across_buttons");
        SharedPreferenceChanged(sharedPreferences, "calculator_auto_release_hyp_button");
        SharedPreferenceChanged(sharedPreferences, "calculator_shutdown_button_off_behaviour");
        SharedPreferenceChanged(sharedPreferences, "calculator_close_dialogs_click_outside");
        SharedPreferenceChanged(sharedPreferences, "calculator_maximize_dialogs");
        SharedPreferenceChanged(sharedPreferences, "calculator_constants_scientific_notation");
        SharedPreferenceChanged(sharedPreferences, "keyboard_sound_feedback2");
        SharedPreferenceChanged(sharedPreferences, "keyboard_sound_feedback_volume");
        SharedPreferenceChanged(sharedPreferences, "keyboard_sound_effects");
        SharedPreferenceChanged(sharedPreferences, "keyboard_vibration_feedback");
        SharedPreferenceChanged(sharedPreferences, "long_press_duration");
        SharedPreferenceChanged(sharedPreferences, "keyboard_vibration_strength");
        SharedPreferenceChanged(sharedPreferences, "keyboard_vibration_time");
        SharedPreferenceChanged(sharedPreferences, "keyboard_division_sign");
        SharedPreferenceChanged(sharedPreferences, "keyboard_interaction_mode");

        preferenceKeeperIsLoaded = true;
    }

    /**
     * Window bar settings are read before setContentView; isOnCreateFinished is still false, so
     * only the values are stored.
     */
    public void loadPreferenceKeeper_BeforeSetContentView(SharedPreferences sharedPreferences) {
        SharedPreferenceChanged(sharedPreferences, "appearance_full_screen");
        SharedPreferenceChanged(sharedPreferences, "appearance_full_screen_landscape");
        SharedPreferenceChanged(sharedPreferences, "hide_navigation_buttons");
        SharedPreferenceChanged(sharedPreferences, "hide_navigation_buttons_landscape");
    }

    public void notifyMessage(String text) {
        Toast.makeText(getApplicationContext(),text, Toast.LENGTH_LONG).show();
    }

    /**
     * Surface change handling is held during the switch and resumed once bars, colors and display
     * info are updated. A night mode change reloads the color variables, and the final weight
     * update picks the portrait or landscape split.
     */
    @Override
    public void
    onConfigurationChanged(Configuration newConfig) {
        if (bodySurfaceView != null) {
            bodySurfaceView.suspendSurfaceChanged();
        }
        if (DisplayPanel != null) {
            DisplayPanel.suspendSurfaceChanged();
        }
        super.onConfigurationChanged(newConfig);
        addSurfaceViewCallbacks();
        try {
            if (activeDialog != null) {
                activeDialog.cancel();
            }
            PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);
            AppHandler.UpdateCurrentDisplayInfo(this);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
        boolean isNightModeActive = AppHandler.isNightModeActive(this);
        if (isNightModeActive != PreferencesKeeper.isNightModeActive) {
            PreferencesKeeper.isNightModeActive = isNightModeActive;
            PreferencesKeeper.initialize_color_variables(this);
        }
        AppHandler.StatusAndNavigationBarVisibility(this);
        if (bodySurfaceView != null) {
            bodySurfaceView.resumeSurfaceChanged();
        }
        if (DisplayPanel != null) {
            DisplayPanel.resumeSurfaceChanged();
        }
        SetDisplayLayoutHeight();
    }

    /**
     * Setup order: fonts (fatal if missing), settings listener and PreferencesKeeper, window
     * settings, executors and graphics, duplicate-launch check, layout, remaining settings, number
     * bases, touch state, views and listeners, sound and vibration, custom colors, constants on a
     * background thread, then the display surface, whose creation callback completes startup in
     * postAfterActivityCreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        bi.b(this);

        // Suppresses automatic calculation while views are set up and text is restored.
        ignoreEditTextChanges = true;


        // ===============================
        // Fonts (required)
        // ===============================
        try {
            String symbolsFontAssetName = getString(R.string.font_symbols_name);
            String textFontAssetName = getString(R.string.font_text_name);

            AssetManager am = getApplicationContext().getAssets();
            tfSymbolsFont = Typeface.createFromAsset(am, "fonts/" + symbolsFontAssetName);
            tfTextFont = Typeface.createFromAsset(am, "fonts/" + textFontAssetName);

        } catch (Throwable t) {
            Log.e("MainActivity", "Fatal: required font(s) not available", t);

            try {
                Toast.makeText(
                        MainActivity.this,
                        "There was a problem starting the app. Please reinstall. If the issue persists, contact support.",
                        Toast.LENGTH_LONG
                ).show();
            } catch (Throwable ignored) {}

            // super.onCreate still runs before finishing, since every Activity must call it.
            super.onCreate(savedInstanceState);

            try {
                finishAndRemoveTask();
            } catch (Throwable ignored) {
                finish();
            }
            return;
        }


        // ===============================
        // Preferences listener
        // ===============================
        SharedPreferences mySharedPrefereneces = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered before PreferencesKeeper is initialized, so all later edits reach
        // SharedPreferenceChanged.
        mySharedPrefereneces.registerOnSharedPreferenceChangeListener(listenerPreferences);


        PreferencesKeeper.welcome_screen_key = "eula_" + getString(R.string.eula_last_update);
        PreferencesKeeper.initialize_on_start(MainActivity.this);

        super.onCreate(savedInstanceState);

        // Full screen and navigation settings must be known before the window is set up below.
        loadPreferenceKeeper_BeforeSetContentView(mySharedPrefereneces);

        ActivityHandler.preventDisplayCutout(MainActivity.this);

        AppHandler.StatusAndNavigationBarVisibility(MainActivity.this);


        try {
            PreferencesKeeper.isLandscapeMode =
                    (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            PreferencesKeeper.isLandscapeMode = false;
        }


        executorService = Executors.newSingleThreadExecutor();
        executorService_ButtonsFeedback = Executors.newSingleThreadExecutor();


        GraphicsHandler.initialize(context);

        totalRAM = AppHandler.getTotalDeviceRam(MainActivity.this);


        PreferencesKeeper.isNightModeActive = AppHandler.isNightModeActive(context);
        PreferencesKeeper.initialize_color_variables(context);


        // A launcher start that lands on a task that already has this activity finishes this
        // second instance and leaves the running one in front.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null &&
                    intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_main);


        displayLayout = findViewById(R.id.relativeLayout);
        rootView = findViewById(R.id.rootView);



        if (getWindow() != null) {
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }


        PreferencesKeeper.isProVersion = AppHandler.isProVersion(this);

        // These settings use views from the layout, so they run after setContentView.
        loadPreferenceKeeper_AfterSetContentView(mySharedPrefereneces);


        // Initialize BigNBase
        PreferencesKeeper.bigNBase = new BigNBase();
        // Created after the settings are loaded; every base conversion in this class goes through
        // this instance.
        PreferencesKeeper.bigNBase.ApplySettings(context);


        // The pointer maps exist before the touch listener is attached a few lines below.
        PressedButtonsID = new SparseIntArray();
        PressedPoints = new SparseArray<>(20);
        pressTimer = new SparseArray<>();



        bodySurfaceView = findViewById(R.id.bodySurfaceView);
        bodySurfaceView.setOnTouchListener(MainActivity.this);



        editText = findViewById(R.id.editText);

        editText.stopMarks = true;
        editText.setGravity(Gravity.TOP | Gravity.LEFT);

        editText.setVerticalScrollBarEnabled(true);


        // No soft keyboard: all input comes from the keypad.
        editText.setShowSoftInputOnFocus(false);


        resultView = findViewById(R.id.txtScrollableView);

        resultView.setTypeFace(tfSymbolsFont);
        resultView.setFontSize((int) PreferencesKeeper.current_display_textsize);
        resultView.setGravity(Gravity.BOTTOM | Gravity.LEFT);


        progressBar = findViewById(R.id.progressBar);

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a result leaves result mode (2207 restores the cursor); otherwise the
                // parentheses around the tapped position are highlighted.
                if (isResult) {
                    DisplayPanel.resultHandler.isFinalResult = false;
                    KeyPressed(2207, false);
                } else {
                    editText.clearFocus();
                    if (editText.getSelectionStart() > 0) {
                        final int position = editText.getSelectionStart();
                        editText.setSelection(position, position);
                        EquationHandler.selectParenthesesByCursor(editText, position, 0, false);
                    }
                }
                //return the focus to editText
                editText.requestFocus();
            }
        });


        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editText.clearFocus();
                if (editText.getSelectionStart() > 0) {
                    editText.setSelection(editText.getSelectionStart(), editText.getSelectionStart());
                }
                return true;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Automatic mode computes a preview after each user edit of a non-empty text; code
                // edits set ignoreEditTextChanges, and a text ending in '=' is a final result.
                if (PreferencesKeeper.calculator_automatic_calculation_mode && !ignoreEditTextChanges) {
                    if (editText.length() > 0 && !s.toString().endsWith("=")) {
                        Apply_Result(true);
                    }
                }
            }
        });

        editText.changeCursorType();



        // ========================================
        //          Initialize Sounds
        // ========================================
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Initialize the SoundPool
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to ten click sounds can overlap.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(10)
                .build();

        // The pool must exist before getSoundID, which returns -1 without it.
        soundId = getSoundID(PreferencesKeeper.keyboard_sound_effects);


        // ========================================
        //          Vibration
        // ========================================
        audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .build();

        // Added to every vibration; the value depends on the device maker.
        EXTRA_VIBRATION_TIME = AppHandler.getVibrationExtraTimeAccordingToDevice(Build.MANUFACTURER);




        try {

            // Custom expression colors default to the resource colors when not set.
            PreferencesKeeper.appearance_custom_color_numbers =
                    mySharedPrefereneces.getInt("appearance_custom_color_numbers",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Numbers));


            PreferencesKeeper.appearance_custom_color_operators =
                    mySharedPrefereneces.getInt("appearance_custom_color_operators",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Operators));


            PreferencesKeeper.appearance_custom_color_postfix_operators =
                    mySharedPrefereneces.getInt("appearance_custom_color_postfix_operators",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_PostfixOperators));


            PreferencesKeeper.appearance_custom_color_prefix_operators =
                    mySharedPrefereneces.getInt("appearance_custom_color_prefix_operators",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_PrefixOperators));


            PreferencesKeeper.appearance_custom_color_parentheses =
                    mySharedPrefereneces.getInt("appearance_custom_color_parentheses",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Parentheses));


            PreferencesKeeper.appearance_custom_color_functions =
                    mySharedPrefereneces.getInt("appearance_custom_color_functions",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Functions));


            PreferencesKeeper.appearance_custom_color_constants =
                    mySharedPrefereneces.getInt("appearance_custom_color_constants",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Constants));


            PreferencesKeeper.appearance_custom_color_variables =
                    mySharedPrefereneces.getInt("appearance_custom_color_variables",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Variables));


        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }



        // InitConstantsData runs on the executor without blocking the UI thread. setConstantDictionary
        // is then posted to the UI thread, which reads the maps, so it sees the data already built.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Constants data
                ConstantsActivity.InitConstantsData();
                runOnUiThread(() -> setConstantDictionary());
            }
        });


        DisplayPanel = findViewById(R.id.DisplayPanel);

        // Weights are set before the first layout pass.
        SetDisplayLayoutHeight();

        // Runs once the display surface exists: attaches the result touch handler and the resize
        // listener, then restores the saved state in postAfterActivityCreated and applies the
        // result format.
        DisplayPanel.setOnSurfaceCreatedListener(new DisplayPanelView.OnSurfaceCreatedListener() {
            @Override
            public void onEvent(SurfaceHolder holder) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AppHandler.UpdateCurrentDisplayInfo(MainActivity.this);
                        DisplayPanel.setBackgroundResource(R.color.colorBodyBackground);
                        DisplayPanel.setOnTouchListener(onTouchListenerResult);
                        displayLayout.getViewTreeObserver().addOnGlobalLayoutListener(displayLayoutOnSizeChanged);
                        if (PreferencesKeeper.display_clear_on_startup) {
                            AppHandler.CheckAndCleanRecentAndDisplayMemory(context, DisplayPanel.resultHandler, null, null);
                        }
                        postAfterActivityCreated();
                        if (DisplayPanel != null) {
                            DisplayPanel.setResultFormatType(PreferencesKeeper.getResultFormatType(), false);
                            DisplayPanel.invalidate();
                        }
                    }
                });
            }
        });


        // Called when the parameters screen changes a value; apply_result_mode 0 recomputes a
        // final result, anything else a preview.
        ParametersActivity.setResultUpdateRequiredListener(new OnResultUpdateRequiredListener() {
            @Override
            public void onOnResultUpdateRequiredListener() {
                ParametersActivity.isResult = isResult;
                ParametersActivity.isCalculatingFinal = isCalculatingFinal;
                ParametersActivity.expression = (editText != null && editText.getText() != null) ? editText.getText().toString() : null;

                Apply_Result((ParametersActivity.apply_result_mode != 0));
            }
        });


        // Back leaves the calculator in the background, except in multi-window mode, where the
        // activity finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                editText.stopMarks = true;
                if (ActivityHandler.isInMultiWindowMode(MainActivity.this))
                    finish();
                else
                    moveTaskToBack(true);
            }
        });


        isOnCreateFinished = true;
    }

    /**
     * Teardown: clears highlighting, marks the activity unloaded so settings callbacks skip view
     * work, saves state, then releases timers, surface callbacks, sounds, pending tasks,
     * executors, the dialog, the layout listener and the settings listener before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        EquationHandler.selectParenthesesByCursor(editText, -99, errIndex, isResult);

        if (editText != null) {
            editText.stopMarks = true;
        }

        PreferencesKeeper.isActivityLoaded = false;
        saveBeforeSendToBackground();

        try {
            ReleasePressTimersSafe();
        } catch (Throwable ignored) {}


        removeSurfaceViewCallbacksIfNeeded();


        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (rootView != null) {
            rootView.removeCallbacks(welcomeScreenTask);
        }


        if (asyncTaskHandler != null) {
            asyncTaskHandler.cancelAllTasks();
        }


        if (executorService != null) {
            executorService.shutdown();
        }
        if (executorService_ButtonsFeedback != null) {
            executorService_ButtonsFeedback.shutdown();
        }

        closeActiveDialog();

        try {
            if (displayLayout != null) {
                ViewTreeObserver vto = displayLayout.getViewTreeObserver();
                if (vto != null && vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(displayLayoutOnSizeChanged);
                }
            }
        } catch (Throwable ignored) {}

        try {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .unregisterOnSharedPreferenceChangeListener(listenerPreferences);
        } catch (Throwable ignored) {}

        super.onDestroy();
    }

    /**
     * Saves state and detaches surfaces, then stops auto-repeat and all press state, so no button
     * stays pressed or keeps repeating while paused.
     */
    @Override
    protected void onPause() {
        EquationHandler.selectParenthesesByCursor(editText, -99, errIndex, isResult);

        saveBeforeSendToBackground();
        removeSurfaceViewCallbacksIfNeeded();


        // Safe auto-backspace cleanup
        try {
            if (autoBackspaceTimer != null) {
                autoBackspaceTimer.cancel();
                autoBackspaceTimer = null;
            }
            stopAutoBackspace = true;
            autoBackspaceIsStart = false;
        } catch (Throwable ignored) {}

        // Press-timers cleanup; the timer list stays for the touches after onResume
        try {
            ReleasePressTimers();
        } catch (Throwable ignored) {}

        closeActiveDialog();
        super.onPause();
    }

    /**
     * Builds a screenshot after the permission request and saves it (101) or shares it (102);
     * other codes and a failed screenshot do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Bitmap screenshot = screenShot();
        if (screenshot != null) {
            if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_SCREENSHOT) {
                ShareHandler.downloadScreenshot(context, screenshot);
            } else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_SHARE) {
                ShareHandler.shareScreenshot(context, screenshot);
            }
        }
    }

    /**
     * Recreates the activity when a cursor type change asked for it, reattaches surfaces,
     * refreshes the keypad, shows the welcome screen if needed, restores parenthesis marking and
     * starts building the Gamma cache in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (PreferencesKeeper.mainActivityNeedsRecreate) {
            PreferencesKeeper.mainActivityNeedsRecreate = false;
            if (asyncTaskHandler != null)
                asyncTaskHandler.cancelAllTasks();
            recreate();
        }

        addSurfaceViewCallbacks();

        // Buttons are rebuilt after layout, since settings changed on other screens can affect
        // them.
        if (bodySurfaceView != null && bodySurfaceView.buttonsInitialized) {
            bodySurfaceView.post(() -> {
                bodySurfaceView.initButtonsCompatibility(true);
                bodySurfaceView.invalidate();
            });
        }
        if (DisplayPanel != null && DisplayPanel.isInitialized2) {
            DisplayPanel.postInvalidate();
        }
        if (PreferencesKeeper.bodySurfaceNeedsRecreate) {
            PreferencesKeeper.bodySurfaceNeedsRecreate = false;
            if (bodySurfaceView != null) {
                bodySurfaceView.initButtonsCompatibility(true);
                bodySurfaceView.invalidate();
            }
        }
        try {
            if (rootView != null) {
                if (!AppHandler.isWelcomeScreenAccepted(this)) {
                    rootView.postDelayed(welcomeScreenTask, 500);
                }
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
        if (!isResult)
            editText.stopMarks = false;
        try {
            // Highlighting is restored for editable text, and on a result only when there is an
            // error position.
            if (editText != null && (!isResult || errIndex >= 0) && editText.getText() != null && !editText.getText().toString().isEmpty()) {
                EquationHandler.selectParenthesesByCursor(editText, editText.getSelectionStart(), errIndex, isResult);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
        if (!Gamma.isCacheCreated()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // One factorial at 130 digits is run here so the first Gamma use in a
                    // calculation does not pay for it; Apply_Result shows a note until the cache
                    // exists.
                    Gamma.factorial(new BigDecimal("0.5"), new MathContext(130, RoundingMode.HALF_EVEN));
                }
            });
        }
    }

    /**
     * Tracks each pointer on the keypad: a button is pressed on down, can change or be released on
     * move, and its key fires on lift. Each button can be held by only one pointer at a time. Long
     * presses and delete auto-repeat are scheduled from the down event. Every event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (bodySurfaceView != null && bodySurfaceView.buttons != null) {
            final int action = event.getActionMasked();
            final int pointerIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(pointerIndex);

            // A new gesture starts from a clean state, which also ends presses left over from a
            // lift that never arrived.
            if (action == MotionEvent.ACTION_DOWN) {
                // new gesture starting: clear all per-pointer state
                try {
                    ReleasePressTimers();
                } catch (Throwable ignored) {
                }
                PressedButtonsID.clear();
                PressedPoints.clear();
                PressStartPoints.clear();
                // cancel any pending per-button long press tasks
                cancelAllLongPressTasks();
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    int buttonID = bodySurfaceView.buttons.getButtonByPosition(x, y);
                    // A button already held by another pointer cannot be pressed a second time.
                    boolean freeToPress = PressedButtonsID.indexOfValue(buttonID) < 0;
                    if (buttonID > 0 && freeToPress) {
                        ButtonX button = bodySurfaceView.buttons.getButton(buttonID);
                        if (button == null) break;
                        // press unless the button is disabled without long press
                        if (!button.isDisabled() || button.getLongPressEnabled()) {
                            PressedButtonsID.put(pointerId, buttonID);
                            PressedPoints.put(pointerId, new PointF(x, y));
                            // record press start point for slop checks
                            PressStartPoints.put(pointerId, new PointF(x, y));
                            try {
                                button.setStatus(ButtonStatus.pressed);
                            } catch (Throwable ignored) {
                            }
                            try {
                                bodySurfaceView.invalidate();
                            } catch (Throwable ignored) {
                            }
                            try {
                                if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                    Vibrate(vibrator);
                                    playPressSound(2f);
                                }
                            } catch (Throwable ignored) {
                            }
                            // arm a long press for this pointer
                            if (!(isSHIFT) && button.getLongPressEnabled()) {
                                armLongPress(pointerId);
                            }
                            // backspace: start auto-repeat after holding it for a second
                            if (buttonID == 2002 && !autoBackspaceIsStart) {
                                try {
                                    if (autoBackspaceTimer != null) {
                                        autoBackspaceTimer.cancel();
                                    }
                                } catch (Throwable ignored) {
                                }
                                stopAutoBackspace = false;
                                try {
                                    // 200 s with 100 ms ticks: each tick deletes one character
                                    // left of the cursor until stopped, the cursor reaches 0 or
                                    // the text is empty. Holding for 3 s gives about 20 repeated
                                    // deletions from the 1 s mark on, plus the one fired on lift.
                                    autoBackspaceTimer = new CountDownTimer(200000, 100) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (stopAutoBackspace) {
                                                cancel();
                                                stopAutoBackspace = false;
                                                return;
                                            }
                                            if (editText.getText() != null && editText.getSelectionStart() > 0
                                                    && !String.valueOf(editText.getText()).isEmpty()) {
                                                KeyPressed(2002, false);
                                                try {
                                                    Vibrate(vibrator);
                                                    playPressSound(2f);
                                                } catch (Throwable ignored) {
                                                }
                                                return;
                                            }
                                            cancel();
                                        }

                                        @Override
                                        public void onFinish() {
                                            stopAutoBackspace = false;
                                        }
                                    };
                                    // Runs one second after the press unless the key was released
                                    // first, which sets stopAutoBackspace.
                                    Runnable startAutoBackspace = () -> {
                                        if (!stopAutoBackspace) {
                                            autoBackspaceTimer.start();
                                        }
                                        autoBackspaceIsStart = false;
                                    };
                                    if (!stopAutoBackspace) {
                                        autoBackspaceIsStart = true;
                                        view.postDelayed(startAutoBackspace, 1000);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                            try {
                                // Parents may not intercept the rest of the gesture, so a
                                // scrolling container cannot take over a held key.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // keep PressedPoints updated in all cases
                    PressedPoints.put(pointerId, new PointF(x, y));
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // Each pointer is checked on its own; pointers marked -1 are ignored until
                    // they lift.
                    int pointerCount = event.getPointerCount();
                    int viewW = bodySurfaceView.getWidth();
                    int viewH = bodySurfaceView.getHeight();
                    // movement slop (touch slop) to avoid sticky release from tiny jitters
                    final int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Squared distances avoid a square root. Example: slop 8 gives 64; a move of
                    // (5,5) has 50 and is ignored, while (6,6) has 72 and counts.
                    final int touchSlopSq = touchSlop * touchSlop;
                    for (int i = 0; i < pointerCount; i++) {
                        int moveId = event.getPointerId(i);
                        int pressedId = PressedButtonsID.get(moveId, 0);
                        if (pressedId != -1) {
                            PointF lastPoint = PressedPoints.get(moveId);
                            if (lastPoint != null) {
                                float x = event.getX(i);
                                float y = event.getY(i);
                                if (lastPoint.x != x || lastPoint.y != y) {
                                    PressedPoints.put(moveId, new PointF(x, y));
                                    int buttonID = PressedButtonsID.get(moveId, 0);
                                    // if moved outside view, release button for this pointer immediately
                                    if (x < 0 || y < 0 || x >= viewW || y >= viewH) {
                                        // cancel any pending per-button task for this pointer
                                        cancelLongPress(moveId);
                                        if (buttonID > 0) {
                                            finishPointerImmediate(moveId);
                                        } else {
                                            // mark this pointer as ignored for the rest of the gesture
                                            PressedButtonsID.put(moveId, -1);
                                        }
                                        PressStartPoints.remove(moveId);
                                        continue;
                                    }

                                    // A pointer with no button picks one up by dragging onto it,
                                    // only when drag_across_buttons is on.
                                    if (buttonID == 0) {
                                        if (PreferencesKeeper.drag_across_buttons) {
                                            int tmpButtonID = bodySurfaceView.buttons.getButtonByPosition(x, y);
                                            if (tmpButtonID > 0 && PressedButtonsID.indexOfValue(tmpButtonID) < 0) {
                                                ButtonX tmpButton = bodySurfaceView.buttons.getButton(tmpButtonID);
                                                if (tmpButton != null && (!tmpButton.isDisabled() || tmpButton.getLongPressEnabled())) {
                                                    PressedButtonsID.put(moveId, tmpButtonID);
                                                    PressStartPoints.put(moveId, new PointF(x, y));
                                                    try {
                                                        tmpButton.setStatus(ButtonStatus.pressed);
                                                    } catch (Throwable ignored) {
                                                    }
                                                    try {
                                                        bodySurfaceView.invalidate();
                                                    } catch (Throwable ignored) {
                                                    }
                                                    try {
                                                        if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                                            Vibrate(vibrator);
                                                            playPressSound(2f);
                                                        }
                                                    } catch (Throwable ignored) {
                                                    }
                                                    // cancel any pending per-button task for this pointer when dragging into new button
                                                    cancelLongPress(moveId);
                                                    if (!(isSHIFT) && tmpButton.getLongPressEnabled()) {
                                                        armLongPress(moveId);
                                                    }
                                                    try {
                                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                                    } catch (Throwable ignored) {
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        int movedButtonID = bodySurfaceView.buttons.getButtonByPosition(x, y);

                                        if (PreferencesKeeper.drag_across_buttons) {
                                            if (movedButtonID != buttonID) {
                                                // If the moved point is within scaled touch slop from the original start point,
                                                // treat it as noise and don't immediately release (prevents sticky-release).
                                                PointF start = PressStartPoints.get(moveId);
                                                boolean outsideSlop = true;
                                                if (start != null) {
                                                    float dxSlop = x - start.x;
                                                    float dySlop = y - start.y;
                                                    outsideSlop = (dxSlop * dxSlop + dySlop * dySlop) > touchSlopSq;
                                                }
                                                if (outsideSlop) {
                                                    // cancel pending per-button task for this pointer because it moved away
                                                    cancelLongPress(moveId);
                                                    // release the previously pressed button for this pointer
                                                    try {
                                                        ButtonX tmpButton = bodySurfaceView.buttons.getButton(buttonID);
                                                        if (tmpButton != null) {
                                                            tmpButton.setStatus(ButtonStatus.normal);
                                                        }
                                                        try {
                                                            bodySurfaceView.invalidate();
                                                        } catch (Throwable ignored) {
                                                        }
                                                    } catch (Throwable ignored) {
                                                    }
                                                    // The pointer's entry is deleted first, so the check
                                                    // below sees the new button as free unless another
                                                    // pointer holds it.
                                                    PressedButtonsID.delete(moveId);
                                                    try {
                                                        RemovePressTimer(moveId);
                                                    } catch (Throwable ignored) {
                                                    }
                                                    // Press and pass to a new button only if this button is not pressed by another pointer
                                                    if (movedButtonID > 0 && PressedButtonsID.indexOfValue(movedButtonID) < 0) {
                                                        ButtonX tmpButton = bodySurfaceView.buttons.getButton(movedButtonID);
                                                        if (tmpButton != null && (!tmpButton.isDisabled() || tmpButton.getLongPressEnabled())) {
                                                            PressedButtonsID.put(moveId, movedButtonID);
                                                            PressStartPoints.put(moveId, new PointF(x, y));
                                                            try {
                                                                tmpButton.setStatus(ButtonStatus.pressed);
                                                            } catch (Throwable ignored) {
                                                            }
                                                            try {
                                                                bodySurfaceView.invalidate();
                                                            } catch (Throwable ignored) {
                                                            }
                                                            try {
                                                                if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                                                    Vibrate(vibrator);
                                                                    playPressSound(2f);
                                                                }
                                                            } catch (Throwable ignored) {
                                                            }

                                                            // arm per-button long-press for the new button
                                                            if (!(isSHIFT) && tmpButton.getLongPressEnabled()) {
                                                                armLongPress(moveId);
                                                            }
                                                            try {
                                                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                                            } catch (Throwable ignored) {
                                                            }
                                                        }
                                                    } else {
                                                        // NOT allowed: release and don't press - no haptic, no toggle
                                                        PressStartPoints.remove(moveId);
                                                    }
                                                }
                                                // if inside touch slop, ignore movement to avoid accidental release
                                            }
                                        } else {
                                            // Without dragging, leaving the button beyond the slop
                                            // releases it, and the pointer presses nothing else
                                            // for the rest of the gesture.
                                            if (movedButtonID != buttonID) {
                                                // If the moved point is within scaled touch slop from the original start point,
                                                // treat it as noise and don't immediately release (prevents sticky-release).
                                                PointF start = PressStartPoints.get(moveId);
                                                boolean outsideSlop = true;
                                                if (start != null) {
                                                    float dxSlop = x - start.x;
                                                    float dySlop = y - start.y;
                                                    outsideSlop = (dxSlop * dxSlop + dySlop * dySlop) > touchSlopSq;
                                                }
                                                if (outsideSlop) {
                                                    // cancel any pending per-button task for this pointer because it moved away from the button
                                                    cancelLongPress(moveId);
                                                    // release the button held by this pointer without pressing a new one
                                                    releaseCurrentButtonImmediate(moveId);
                                                    PressStartPoints.remove(moveId);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // performClick runs only on the final lift, for accessibility.
                    if (action == MotionEvent.ACTION_UP) {
                        try {
                            view.performClick();
                        } catch (Throwable ignored) {
                        }
                    }
                    // cancel any long-press task for this pointer
                    cancelLongPress(pointerId);
                    try {
                        RemovePressTimer(pointerId);
                    } catch (Throwable ignored) {
                    }
                    try {
                        stopAutoBackspace = true;
                        if (autoBackspaceTimer != null) {
                            autoBackspaceTimer.cancel();
                        }
                    } catch (Throwable ignored) {
                    }
                    // 0 means nothing held and -1 a finished pointer; neither fires a key.
                    int oldPressedBtnID = PressedButtonsID.get(pointerId, 0);
                    // The held button's key action fires here, on lift but not on cancel, and then
                    // the button is drawn as released.
                    if (oldPressedBtnID > 0) {
                        try {
                            if (action != MotionEvent.ACTION_CANCEL)
                                KeyPressed(oldPressedBtnID, false);
                        } catch (Throwable ignored) {
                        }
                        try {
                            ReleaseButton(oldPressedBtnID);
                        } catch (Throwable ignored) {
                        }
                    }
                    // remove pointer from maps
                    PressedButtonsID.delete(pointerId);
                    PressedPoints.remove(pointerId);
                    PressStartPoints.remove(pointerId);
                }
                break;
            }
        }
        return true;
    }

    /**
     * ClipboardActivity reads the error state, shown text, expression and clipboard data from
     * these static fields when it starts.
     */
    public void openClipboardDialog() {
        ClipboardActivity.isError = DisplayPanel.resultHandler.isError();
        ClipboardActivity.DisplayedString = DisplayPanel.resultHandler.isFinalResult ? DisplayPanel.resultHandler.getDisplayedString() : DisplayPanel.resultHandler.getNotFinalDisplayedString();
        ClipboardActivity.expression = (editText != null && editText.getText() != null) ? editText.getText().toString() : null;
        ClipboardActivity.clipboard_Data = GraphicsHandler.getFromClipBoard(context);
        mStartForResult.launch(new Intent(this, ClipboardActivity.class));
    }

    /**
     * Angle dialog placed just below the angle-unit key 10006 in portrait, 40 px up, or at the
     * keypad top in landscape. Each entry sends a fixed key id and closes the dialog: 10008 to
     * 10010 and 4040 to 4045.
     */
    public void openDRGConvDialog()
    {
        Rect rBTN = bodySurfaceView.buttons.getButton(10006).getBounds();
        int top = (PreferencesKeeper.isLandscapeMode) ?
                bodySurfaceView.getTop() :
                (rBTN.bottom + bodySurfaceView.getTop() - 40);

        final CustomDialog alertDialog = new CustomDialog(this, "Convert Angle", R.layout.drg_list_dialog2, top,0.6f,0.0f, 0);
        alertDialog.show();
        View content = alertDialog.getView();
        TextView degree = content.findViewById(R.id.txtConvDEG);
        TextView radian = content.findViewById(R.id.txtConvRAD);
        TextView grade = content.findViewById(R.id.txtConvGRAD);

        TextView degree2radian = content.findViewById(R.id.txtConvDEG2RAD);
        TextView degree2grade = content.findViewById(R.id.txtConvDEG2GRAD);
        TextView radian2degree = content.findViewById(R.id.txtConvRAD2DEG);
        TextView radian2grade = content.findViewById(R.id.txtConvRAD2GRAD);
        TextView grade2degree = content.findViewById(R.id.txtConvGRAD2DEG);
        TextView grade2radian = content.findViewById(R.id.txtConvGRAD2RAD);

        ImageButton btnHelp = content.findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    intent.putExtra("index", 4);
                    startActivity(intent);
                }
            });
        }

        // key codes of the angle conversions
        degree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(10008, false);
                alertDialog.dismiss();
            }
        });

        radian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(10009, false);
                alertDialog.dismiss();
            }
        });

        grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(10010, false);
                alertDialog.dismiss();
            }
        });

        degree2radian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4040, false);
                alertDialog.dismiss();
            }
        });

        degree2grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4041, false);
                alertDialog.dismiss();
            }
        });

        radian2degree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4042, false);
                alertDialog.dismiss();
            }
        });

        radian2grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4043, false);
                alertDialog.dismiss();
            }
        });

        grade2degree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4044, false);
                alertDialog.dismiss();
            }
        });

        grade2radian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4045, false);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Lets the user pick DECIMAL, DMS, DM or POLAR. Each row shows the current value in that
     * format, and the active row is highlighted. Picking another format stores it, redraws and
     * recomputes a shown result or, in automatic mode, a preview; picking the active one only
     * closes the dialog.
     */
    public void openResultFormatDialog()
    {
        Rect rBTN = bodySurfaceView.buttons.getButton(10005).getBounds();
        int top = (PreferencesKeeper.isLandscapeMode) ?
                    bodySurfaceView.getTop() :
                    (rBTN.bottom + bodySurfaceView.getTop() - 40);

        final CustomDialog alertDialog = new CustomDialog(this, "Calculation Result Format", R.layout.result_format_dialog, top,0.9f,0.0f, 0);
        alertDialog.show();
        View content = alertDialog.getView();

        LinearLayout formatDecimal = content.findViewById(R.id.format_decimal);
        View formatDecimalSelect = content.findViewById(R.id.format_decimal_select);
        TextView formatDecimalExample = content.findViewById(R.id.format_decimal_example);

        LinearLayout formatDegMinSec = content.findViewById(R.id.format_dms);
        View formatDegMinSecSelect = content.findViewById(R.id.format_dms_select);
        TextView formatDegMinSecExample = content.findViewById(R.id.format_dms_example);

        LinearLayout formatDegMin = content.findViewById(R.id.format_dm);
        View formatDegMinSelect = content.findViewById(R.id.format_dm_select);
        TextView formatDegMinExample = content.findViewById(R.id.format_dm_example);

        LinearLayout formatPolar = content.findViewById(R.id.format_polar);
        View formatPolarSelect = content.findViewById(R.id.format_polar_select);
        TextView formatPolarExample = content.findViewById(R.id.format_polar_example);

        formatDecimalExample.setTypeface(tfSymbolsFont);
        formatDegMinSecExample.setTypeface(tfSymbolsFont);
        formatDegMinExample.setTypeface(tfSymbolsFont);
        formatPolarExample.setTypeface(tfSymbolsFont);


        final ImageButton btnHelp = content.findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    intent.putExtra("index", 20);
                    startActivity(intent);
                }
            });
        }

        // DMS and DM examples always use the normal number format; decimal and polar follow the
        // setting.
        BigComplex result = DisplayPanel.resultHandler.getDisplayResult(true);
        if (result != null) {
            Polar polar = Polar.toPolar(result);
            DMS dms = DMS.toDMS(result, true);
            DMS dm = DMS.toDMS(result, false);

            CharSequence valueFormattedPolar, valueFormattedDMS, valueFormattedDM;
            Spanned valueFormattedDec = Formatting.getFinalFormattedValue(result, -1, false, false, null,
                    PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, null, null, false);
            valueFormattedPolar = Formatting.getFinalFormattedValue(polar, -1, false, false, null,
                    PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);
            valueFormattedDMS = Formatting.getFinalFormattedValue(dms, -1, false, false, null,
                    NumberFormat.Normal, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);
            valueFormattedDM = Formatting.getFinalFormattedValue(dm, -1, false, false, null,
                    NumberFormat.Normal, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);

            if (valueFormattedDMS != null && valueFormattedDMS.length() > 0)
                valueFormattedDMS = DMS.HighlightsOperators((Spanned)valueFormattedDMS);

            if (valueFormattedDM != null && valueFormattedDM.length() > 0)
                valueFormattedDM = DMS.HighlightsOperators((Spanned)valueFormattedDM);

            if (valueFormattedPolar != null && valueFormattedPolar.length() > 0)
                valueFormattedPolar = Polar.HighlightsOperators((Spanned)valueFormattedPolar);

            formatDecimalExample.setText( valueFormattedDec);
            formatPolarExample.setText(valueFormattedPolar);
            formatDegMinSecExample.setText( valueFormattedDMS);
            formatDegMinExample.setText( valueFormattedDM);
        }

        LinearLayout formatSelected = null;
        View formatSelectedSelect = null;
        switch (PreferencesKeeper.getResultFormatType()) {
            case DECIMAL:
                formatSelected =  formatDecimal;
                formatSelectedSelect = formatDecimalSelect;
                break;
            case DMS:
                formatSelected =  formatDegMinSec;
                formatSelectedSelect = formatDegMinSecSelect;
                break;
            case DM:
                formatSelected =  formatDegMin;
                formatSelectedSelect = formatDegMinSelect;
                break;
            case POLAR:
                formatSelected =  formatPolar;
                formatSelectedSelect = formatPolarSelect;
                break;
        }

        if (formatSelected != null) {
            formatSelected.setBackgroundColor(PreferencesKeeper.color_scheme_selection_textcolor);
            formatSelectedSelect.setVisibility(View.VISIBLE);
        }

        if (formatDecimal != null) {
            formatDecimal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.DECIMAL) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.DECIMAL;
                    DisplayPanel.setResultFormatType(ResultFormatType.DECIMAL, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }

        if (formatPolar != null) {
            formatPolar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.POLAR) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.POLAR;
                    DisplayPanel.setResultFormatType(ResultFormatType.POLAR, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }


        if (formatDegMinSec != null) {
            formatDegMinSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.DMS) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.DMS;
                    DisplayPanel.setResultFormatType(ResultFormatType.DMS, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }


        if (formatDegMin != null) {
            formatDegMin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.DM) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.DM;
                    DisplayPanel.setResultFormatType(ResultFormatType.DM, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }

    }

    /**
     * Three actions: share an image of the calculation, open the detail screen for the value, and
     * open the clipboard screen. The first two are enabled only for a non-empty expression with a
     * non-empty result and no error.
     */
    public void openShareDialog()
    {
        final CustomDialog alertDialog = new CustomDialog(this, "Share", R.layout.share_list_dialog, 0,0.6f,0.0f, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        alertDialog.show();
        View content = alertDialog.getView();

        String result = (resultView != null && resultView.getText() != null) ? resultView.getText() : "";

        String[] str = new String[]{"Share as image", PreferencesKeeper.baseType == BaseTypes.DEC ? "More information" : "Base-n conversions", "Clipboard"};
        Integer[] icons = new Integer[]{R.drawable.ic_share_share, R.drawable.ic_share_result_dialog, R.drawable.ic_share_clipboard};

        boolean isUsefulInfo = (DisplayPanel != null && resultView != null
                && !DisplayPanel.resultHandler.isError() && result != null && !result.isEmpty());

        boolean[] itemStates = new boolean[]{editText.length() > 0 && isUsefulInfo,
                editText.length() > 0 && isUsefulInfo,
                true};

        final ShareDialogAdapter lvAdapter = new ShareDialogAdapter(MainActivity.this, str, icons, itemStates);

        final ImageButton btnHelp = content.findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    intent.putExtra("index", 12);
                    startActivity(intent);
                }
            });
        }

        ListView lv = content.findViewById(R.id.CustomListView);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    default:
                        break;

                    case 0: //Share Screenshot
                        Bitmap screenshot = screenShot();
                        if (screenshot != null) {
                            ShareHandler.shareScreenshot(context, screenshot);
                        }
                        break;

                    case 1: //More information
                        // Same hand-off as a tap on the result button, except that the angle unit
                        // comes from the value.
                        BigComplex n = (isResult) ? DisplayPanel.resultHandler.getResult() : DisplayPanel.resultHandler.getNotFinalResult();
                        if (n != null) {
                            n = BigComplexMath.toFixedRoundingIssue(n);
                            if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                                MoreInformationActivity.txtValueMaxPrecision = n.toString(DecimalFormatType.native_number, 0, false);
                                MoreInformationActivity.froBase = PreferencesKeeper.baseType;
                                MoreInformationActivity.angleUnit = n.angleUnit;

                                MoreInformationActivity.showExpression = true;
                                MoreInformationActivity.firstFunc = firstFunc;
                                MoreInformationActivity.editTextString = (editText.getText() != null) ? editText.getText().toString() : "";

                                mStartForResult.launch(new Intent(MainActivity.this, MoreInformationActivity.class));
                            } else {
                                //gets the number with no decimals
                                BigInteger v = n.re().truncate().toBigInteger();
                                if (v.signum() == -1) //number negative
                                    v = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(v.abs());
                                BasesConversionsActivity._valueBase = v;
                                BasesConversionsActivity._valueDec = null;
                                BasesConversionsActivity.fromBase = PreferencesKeeper.baseType;

                                mStartForResult.launch(new Intent(MainActivity.this, BasesConversionsActivity.class));
                            }
                        }
                        break;

                    case 2: //Clipboard
                        openClipboardDialog();
                        break;
                }
                // The dialog closes after every handled click.
                alertDialog.dismiss();
            }
        });

        lv.setAdapter(lvAdapter);
    }

/**
 * Finishes startup once the display surface exists: restores result history, memory, base data and
 * stored variables, then the saved expression. An empty expression, or one that fails
 * isCalculatorValidDisplayString, clears the display instead. A final result gets its '=' back and
 * the locked field of result mode; otherwise the field is editable with the saved cursor. Any
 * throwable is rethrown unchanged.
 */
public void postAfterActivityCreated()
    {
        // Complete activity creating after layout pre-draw
        try {
            boolean noRecover = !DisplayPanel.resultHandler.restoreData(PreferencesKeeper.baseType);
            MemoryActivity.initList(this);
            ExpressionsActivity.LoadCalculatorDataByBases(context);

            // load stored variables
            ArrayList objList;
            try {
                // If reading the stored list throws, varsList is reset to empty and
                // getStoredDataArray4Vars receives null.
                objList = (ArrayList) Preferences.getStoredData(this.context, "Parameters");
            } catch (Exception e2) {
                MainActivity.varsList = new ArrayList<>();
                objList = null;
            }
            try {
                MainActivity.varsList = VarDataVal.getStoredDataArray4Vars(objList);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }
            if (!noRecover) {
                try {
                    if (DisplayPanel.resultHandler == null)
                        throw new Exception("");
                    boolean noExprToRecover = false;
                    boolean cleanDisplay = DisplayPanel.resultHandler.cleanDisplay;
                    boolean isFinalResult = DisplayPanel.resultHandler.isFinalResult;
                    // errIndex is restored so error selection and highlighting continue from the
                    // saved state.
                    errIndex = DisplayPanel.resultHandler.errIndex;
                    String temp = DisplayPanel.resultHandler.displayText;
                    String exp = "";
                    if (temp != null && !temp.isEmpty()) {
                        exp = EquationHandler.ReplaceCharsForExpression(temp);
                        noExprToRecover = !EquationHandler.isCalculatorValidDisplayString(exp);
                        if (noExprToRecover)
                            cleanDisplay = true;
                    }
                    if (cleanDisplay) {
                        KeyPressed(2000, false);
                    } else if (exp == null || exp.isEmpty()) {
                        KeyPressed(2000, false);
                    } else {
                        if (isFinalResult && !exp.endsWith("="))
                            exp += "=";
                        ignoreEditTextChanges = true;
                        editText.setText(EquationHandler.getSpannableForDisplay(this.context, exp));
                        CursorPosOnResult = DisplayPanel.resultHandler.cursorPos;
                        // A saved cursor outside the restored text goes to the end.
                        if (CursorPosOnResult < 0 || CursorPosOnResult > editText.length())
                            CursorPosOnResult = editText.length();
                        editText.setSelection(CursorPosOnResult, CursorPosOnResult);
                        setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), !isFinalResult, DisplayPanel.resultHandler.getError());
                        if (errIndex > 0)
                            EquationHandler.selectError(editText, DisplayPanel.resultHandler.errIndex);
                        // handle save result flags by preferences
                        if (isFinalResult) {
                            editText.clearFocus();
                            editText.setCursorVisible(false);
                            editText.setFocusableInTouchMode(false);
                            editText.setFocusable(false);
                            isCursorVisible = false;
                        } else {
                            editText.setFocusableInTouchMode(true);
                            editText.setFocusable(true);
                            editText.setCursorVisible(true);
                            editText.requestFocus();
                            editText.performClick();
                            editText.setSelection(CursorPosOnResult, CursorPosOnResult);
                            isCursorVisible = true;
                        }
                        isResult = isFinalResult;
                        isCalculatingFinal = false;
                    }
                } catch (Exception e) {
                    KeyPressed(2000, false);
                } finally {
                    ignoreEditTextChanges = false;
                }
            }else
              editText.requestFocus();
            editText.stopMarks = false;
            if (editText.getText() != null && editText.getText().length()>0 && !DisplayPanel.resultHandler.isError())
                EquationHandler.selectParenthesesByCursor(editText, editText.getSelectionStart(), errIndex, isResult);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Recreates the activity once, after cancelling computations; the recreate is posted so the
     * current callback finishes first.
     */
    public void restartApp(){
        // Cancel any ongoing tasks
        if (asyncTaskHandler != null) {
            asyncTaskHandler.cancelAllTasks();
        }
        
        // Prevent multiple restarts
        if (isRecreating) return;
        isRecreating = true;
        
        // Recreate activity
        getWindow().getDecorView().post(() -> {
            recreate();
        });
    }

    /**
     * Draws a 640 x 1200 white image with the expression, the result or error, the angle unit or
     * base settings, ANS and the variables the expression uses, and a footer with app name and
     * time, then crops it below the footer. Any exception gives null.
     */
    public Bitmap screenShot(){
        try {
            // Create a bitmap to represent the screen
            Bitmap bitmap = Bitmap.createBitmap(640, 1200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Clear background
            bitmap.eraseColor(Color.WHITE);

            // Paint for drawing text
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(tfSymbolsFont);
            paint.setTextSize(24);
            paint.setTextSize(24);
            paint.setAntiAlias(true);

            // Paint for labels
            Paint labelPaint = new Paint();
            labelPaint.setColor(0xFF637F90);
            labelPaint.setTypeface(tfTextFont);
            labelPaint.setFakeBoldText(true);
            labelPaint.setTextSize(18);
            labelPaint.setAntiAlias(true);

            // Paint for separators
            Paint linePaint = new Paint();
            linePaint.setColor(0xFFC4D3DC);
            linePaint.setAntiAlias(true);

            // TextPaint for multi-line text layout
            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(tfSymbolsFont);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(24);
            textPaint.setAntiAlias(true);

            // Draw "Expression:" label
            canvas.drawText("Expression:", 3f, 20, labelPaint);
            String temp = "";
            if (editText != null && editText.getText() != null)
                temp = editText.getText().toString();
            temp = temp.replace("=", "");
            Spannable span = EquationHandler.getSpannableForDisplay(this.context, temp);

            // Draw expression text
            StaticLayout staticLayout = new StaticLayout(
                    span,
                    textPaint,
                    canvas.getWidth() - 20,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    1.0f,
                    true
            );
            canvas.save();
            canvas.translate(10, 40);
            staticLayout.draw(canvas);
            canvas.restore();

            // Sections follow each other by height: with a 60 px expression the separator is at
            // 130, "Result:" at 160 and the result starts at 180.
            int y = staticLayout.getHeight();

            // Draw separator line
            canvas.drawLine(0, y + 70, bitmap.getWidth(), y + 70, linePaint);

            // Draw "Result:" label
            canvas.drawText("Result:", 3f, y + 100, labelPaint);

            y += 120;

            // Draw result text
            String resultText;
            if (DisplayPanel.resultHandler.isError()) {
                resultText = DisplayPanel.resultHandler.getError();
                textPaint.setTypeface(tfTextFont);
            } else {
                if (DisplayPanel.resultHandler.isFinalResult)
                    resultText = DisplayPanel.resultHandler.getDisplayedString();
                else
                    resultText = DisplayPanel.resultHandler.getNotFinalDisplayedString();
            }

            staticLayout = new StaticLayout(
                    resultText,
                    textPaint,
                    canvas.getWidth() - 20,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    1.0f,
                    true
            );
            canvas.save();
            canvas.translate(10, y);
            staticLayout.draw(canvas);
            canvas.restore();

            y += staticLayout.getHeight();

            // Draw separator line
            canvas.drawLine(0, y + 30, bitmap.getWidth(), y + 30, linePaint);

            // Draw "Parameters:" label
            canvas.drawText("Parameters:", 3f, y + 70, labelPaint);
            y += 110;

            // Draw parameters
            paint.setTextSize(18);
            paint.setTypeface(tfTextFont);

            String paramsText;
            if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                paramsText = "Angular unit: " + PreferencesKeeper.angleUnit.toString();
            } else {
                paramsText = "Numeric base: " + PreferencesKeeper.baseType.toString() +
                        "  " + PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX() + "bits" +
                        "  " + PreferencesKeeper.bases_number_representation.getSignedness();
            }

            canvas.drawText(paramsText, 10, y, paint);

            // Draw ANS if used in the expression
            textPaint.setTextSize(18);
            Spanned formatted;
            // ANS is listed only when the expression contains '³'; after a final result the
            // previous answer is the one the expression used, otherwise the current one.
            if (temp.contains(String.valueOf('³')) && DisplayPanel.resultHandler.getPrevANS() != null) {
                y += 30;

                BigComplex bigVal = null;
                if (DisplayPanel.resultHandler.isFinalResult)
                    bigVal = DisplayPanel.resultHandler.getPrevANS();
                else
                    bigVal = DisplayPanel.resultHandler.getANS();

                String ansText = bigVal.toString(DecimalFormatType.native_number);
                VarData v = new VarData(null, ansText,
                        PreferencesKeeper.getResultFormatType(),
                        bigVal.angleUnit, PreferencesKeeper.baseType);

                formatted = Formatting.getFinalFormattedValueToString(v);
                paint.setTypeface(tfTextFont);
                float textWidth = paint.measureText("ANS = ") + 8f;
                canvas.drawText("ANS = ", 10, y, paint);
                if (v.baseType == BaseTypes.DEC)
                    textPaint.setTypeface(tfSymbolsFont);
                else
                    textPaint.setTypeface(tfTextFont);

                staticLayout = new StaticLayout(
                        formatted,
                        textPaint,
                        canvas.getWidth() - 20,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        1.0f,
                        true
                );
                canvas.save();
                canvas.translate(10 + textWidth, y - staticLayout.getHeight() + 6);
                staticLayout.draw(canvas);
                canvas.restore();

                y += staticLayout.getHeight() + 3;
            }

            // Draw variables used in expression
            paint.setTypeface(tfSymbolsFont);
            // Only variables whose symbol appears in the expression are listed, each value placed
            // right of its "symbol = " label.
            if (varsList != null && !varsList.isEmpty()) {
                y += 30;
                for (VarDataVal val : varsList) {
                    VarData va = val.getVarData();
                    if (temp.contains(String.valueOf(va.symbol))) {
                        formatted = Formatting.getFinalFormattedValueToString(va);
                        textPaint.setTypeface(tfSymbolsFont);
                        String s = va.symbol + " = ";
                        float textWidth = textPaint.measureText(s) + 8f;
                        canvas.drawText(s, 10, y, textPaint);
                        if (va.baseType == BaseTypes.DEC)
                            textPaint.setTypeface(tfSymbolsFont);
                        else
                            textPaint.setTypeface(tfTextFont);
                        staticLayout = new StaticLayout(
                                formatted,
                                textPaint,
                                canvas.getWidth() - 20,
                                Layout.Alignment.ALIGN_NORMAL,
                                1.0f,
                                1.0f,
                                true
                        );
                        canvas.save();
                        canvas.translate(10 + textWidth, y - staticLayout.getHeight() + 6);
                        staticLayout.draw(canvas);
                        canvas.restore();

                        y += staticLayout.getHeight() + 3;
                    }
                }
            }

            // Draw footer with a semi-transparent background
            Paint footerPaint = new Paint();
            footerPaint.setColor(0x80C4D3DC);
            footerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // The footer band is 30 px tall (y+15 to y+45), with text baselines at y+32. The final
            // crop ends at the band's bottom, or at the bitmap's bottom if that comes first.
            canvas.drawRect(0, y + 15, bitmap.getWidth(), y + 45, footerPaint);

            paint.setTypeface(tfTextFont);
            paint.setColor(0xFF637F90);
            paint.setTextSize(14);
            String appName = this.getString(R.string.app_name);
            float textWidth = paint.measureText(appName);
            canvas.drawText(appName, canvas.getWidth() - textWidth - 20, y + 32, paint);
            String dateText = DateFormat.format("dd.MM.yyyy hh:mm:ss", new Date().getTime()).toString();

            canvas.drawText(dateText, 10, y + 32, paint);

            // Crop the bitmap to the size of content
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(y + 45, bitmap.getHeight()));
        } catch (Exception e){ return null; }
    }

    /**
     * Replaces the text and moves the cursor to the end. With isModsByMain the change is made with
     * the watcher off and then evaluated as a final result through 2001 without a history entry;
     * otherwise 2211 moves the cursor, focus is requested, and automatic mode computes through the
     * watcher. Null does nothing.
     */
    public void setDisplayText(String txt, boolean isModsByMain){
        if (txt != null) {
            Spannable span = EquationHandler.getSpannableForDisplay(this.context, txt);
            if (isModsByMain) ignoreEditTextChanges = true;
            editText.setText(span);
            if (isModsByMain) ignoreEditTextChanges = false;
            editText.setSelection(editText.length());
            int len = editText.length();
            editText.setSelection(len, len);
            if (isModsByMain) {
                isCalculatingFinal = false;
                isResult = false;
                // Evaluate without adding to history
                addToHistory = false;
                KeyPressed(2001, false);
                addToHistory = true;
            }
            else{
                KeyPressed(2211, false);
                editText.requestFocus();
            }
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves as is, checked or not, without a
        // wrapper. Callers write throw rethrow$(t) so the statement ends that path; the call
        // itself never returns.
        throw (T) thrown;
    }
}
