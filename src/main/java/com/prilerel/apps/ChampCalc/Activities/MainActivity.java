package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Models.CharData;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.exp4j.Expression;
import com.prilerel.apps.ChampCalc.Services.exp4j.FirstFunc;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    /* A variable value together with whether the user changed it */
    private static class BigComplexBoolData {
        public BigComplex value;
        public boolean changeByUser;

        public BigComplexBoolData(BigComplex value, boolean changeByUser) {
            this.value = value;
            this.changeByUser = changeByUser;
        }
    }

    private static final int POINTER_FINISHED = -1;
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    /*---------------------------
     * Other Parameters
     *-------------------------*/
    public static volatile Typeface tfSymbolsFont = null;
    public static volatile Typeface tfTextFont = null;
    public static int REQUEST_CODE_ASK_PERMISSIONS_SCREENSHOT = 101;
    public static int REQUEST_CODE_ASK_PERMISSIONS_SHARE = 102;
    public static ArrayList<VarDataVal> varsList = new ArrayList<>();
    public static volatile boolean isCalculatingFinal = false;
    private static boolean convertBasesToDecFlag = false;
    public static double totalRAM = -1.0;
    public static CountDownTimer autoBackspaceTimer = null;
    public static boolean stopAutoBackspace = false;
    public static boolean autoBackspaceIsStart = false;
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
    private ScrollableResultView resultView = null;

    private Expression expression = null;
    private SoundPool soundPool = null;
    private Vibrator vibrator = null;

    private boolean isResult = false, isCursorVisible = true;
    private int CursorPosOnResult = 0;
    private volatile SparseIntArray PressedButtonsID = null;
    private volatile SparseArray<PointF> PressedPoints = null;
    private volatile SparseArray<Timer> pressTimer = null;
    private boolean isHYP = false, isSHIFT = false, addToHistory = true;

    private final Map<String/*var name*/, BigComplexBoolData> expressionVarsMap = new HashMap<>();
    private final Map<Character/*var name*/, String/*var name*/> expressionVarsLink = new HashMap<>();
    private final Set<String/*var name*/> expressionVarsNames_curr = new HashSet<>();
    private final Map<String/*var name*/, BigComplex> expressionVarsMap_curr = new HashMap<>();
    private int dms_state = 0;
    private volatile int errIndex = -2;
    private volatile boolean ignoreEditTextChanges = false;
    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
    private ExecutorService executorService = null;
    private ExecutorService executorService_ButtonsFeedback = null;
    private FirstFunc firstFunc = null;
    private boolean preferenceKeeperIsLoaded = false;
    private int prevDisplayHeight = -1;
    private int prevDisplayWidth = -1;
    private VibrationEffect vibrationEffect = null;
    private AudioAttributes audioAttributes = null;
    private int EXTRA_VIBRATION_TIME = 0;
    private boolean isOnCreateFinished = false;
    private final SparseArray<PointF> PressStartPoints = new SparseArray<>();
    private final SparseArray<Runnable> longPressTasks = new SparseArray<>();
    private boolean isRecreating = false;

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; an
     * anonymous listener with no strong reference could be collected and stop receiving changes.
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
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK, or one with no data, leaves the display
                    // untouched.
                    if (result.getResultCode() != RESULT_OK) {
                        return;
                    }
                    Intent data = result.getData();
                    if (data == null) {
                        return;
                    }
                    if (data.getBooleanExtra("CLEAR_DISPLAY", false)) {
                        // Handled first so every later extra acts on the display this key leaves.
                        MainActivity.this.KeyPressed(2000, false);
                    }
                    int baseId = data.getIntExtra("SELECT_BASE", -1);
                    // -1 is the default for a missing extra, so only an explicit id selects a
                    // base.
                    if (baseId > -1) {
                        MainActivity.this.SelectBase(BaseTypes.fromId(baseId), false, false);
                    }
                    String addText = data.getStringExtra("ADD_TO_DISPLAY");
                    if (addText != null && !addText.isEmpty()) {
                        MainActivity.this.addItemToDisplay(addText);
                    }
                    int applyResult = data.getIntExtra("APPLY_RESULT", -1);
                    // Only 0 and 1 are accepted: 1 passes true, 0 passes false, and any other
                    // value, including a missing extra, is ignored.
                    if (applyResult == 0 || applyResult == 1) {
                        MainActivity.this.Apply_Result(applyResult != 0);
                    }
                    String setText = data.getStringExtra("SET_TO_DISPLAY");
                    if (setText != null && !setText.isEmpty()) {
                        MainActivity.this.setDisplayText(setText, false);
                        // Text set from outside is an expression to edit, not a result.
                        MainActivity.this.isResult = false;
                    }
                    int cursorPos = data.getIntExtra("CURSOR_POS", -1);
                    // A missing extra reads as -1 and leaves the cursor where it is.
                    if (cursorPos > -1) {
                        MainActivity.this.editText.setCursorVisible(true);
                        MainActivity.this.editText.setSelection(cursorPos, cursorPos);
                    }
                    if (data.getBooleanExtra("SELECT_PARENTHESES_BY_CURSOR", false)) {
                        EquationHandler.selectParenthesesByCursor(MainActivity.this.editText,
                                MainActivity.this.editText.getSelectionStart(), MainActivity.this.errIndex, false);
                    }
                    // Returning here means a display area change requested in the same intent is
                    // not applied.
                    if (data.getBooleanExtra("ACTIVITY_RECREATE", false)) {
                        MainActivity.this.restartApp();
                        return;
                    }
                    if (data.getBooleanExtra("MAIN_ACTIVITY_ON_DISPLAY_AREA_CHANGED", false)
                            && MainActivity.this.rootView != null && MainActivity.this.bodySurfaceView != null
                            && MainActivity.this.DisplayPanel != null) {
                        // Posted so it runs after the inset change has been applied to the view
                        // tree, not during this callback.
                        MainActivity.this.rootView.post(() -> {
                            ViewCompat.requestApplyInsets(MainActivity.this.rootView);
                            // Resetting the stored height makes the next global layout pass see a
                            // size change, so the panels are rebuilt even when the measured size
                            // turns out unchanged.
                            MainActivity.this.prevDisplayHeight = -1;
                            MainActivity.this.SetDisplayLayoutHeight();
                            AppHandler.UpdateCurrentDisplayInfo(MainActivity.this);
                        });
                    }
                }
            });

    /* Re-lays out the display panels whenever the display area changes size */
    ViewTreeObserver.OnGlobalLayoutListener displayLayoutOnSizeChanged = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int height = MainActivity.this.displayLayout.getMeasuredHeight();
            int width = MainActivity.this.displayLayout.getMeasuredWidth();
            // Global layout fires often, so panels are rebuilt only once DisplayPanel is
            // initialized and the width or height differs from the last size handled.
            if (MainActivity.this.DisplayPanel.isInitialized
                    && (height != MainActivity.this.prevDisplayHeight || width != MainActivity.this.prevDisplayWidth)) {
                MainActivity.this.SetDisplayAndFontSize(width, height);
                // Cleared before setPanels so action info is built again for the new size.
                GraphicsHandler.isActionInfoInitialized = false;
                MainActivity.this.DisplayPanel.setPanels(width, height);
                MainActivity.this.DisplayPanel.postInvalidate();
                MainActivity.this.prevDisplayHeight = height;
                MainActivity.this.prevDisplayWidth = width;
                MainActivity.this.ChangeCalculationProgressbarSize();
            }
        }
    };

    /* Handles taps on the result, clipboard and display format buttons of the display */
    View.OnTouchListener onTouchListenerResult = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the initial press is handled; returning false for other actions lets them pass
            // through.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            DisplayPanelView panel = MainActivity.this.DisplayPanel;
            // With neither button laid out the touch is not consumed.
            if (panel == null || (panel.buttonResultDialogRect == null && panel.buttonClipboardDialogRect == null)) {
                return false;
            }
            // Reports the click so accessibility services see it.
            view.performClick();
            Rect resultRect = panel.buttonResultDialogRect;
            Rect clipboardRect = panel.buttonClipboardDialogRect;

            // The result button does nothing while the result is an error.
            if (!panel.resultHandler.isError() && resultRect != null) {
                String text = MainActivity.this.isResult
                        ? panel.resultHandler.displayedString()
                        : panel.resultHandler.displayedNotFinalString();
                if (text != null && !text.isEmpty()) {
                    BigComplex value = MainActivity.this.isResult
                            ? panel.resultHandler.getResult()
                            : panel.resultHandler.getNotFinalResult();
                    // Returning here consumes the touch and also skips the clipboard and format
                    // button checks below.
                    if (value == null) {
                        return true;
                    }
                    BigComplex fixed = BigComplexMath.toFixedRoundingIssue(value);
                    // All four edges count as inside the button.
                    if (x >= resultRect.left && x <= resultRect.right
                            && y >= resultRect.top && y <= resultRect.bottom) {
                        MainActivity.this.Vibrate(MainActivity.this.vibrator);
                        MainActivity.this.playPressSound(2.0F);
                        if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                            // The target activity reads these static fields, so they must all be
                            // set before launch.
                            MoreInformationActivity.txtValueMaxPrecision = fixed.toString(DecimalFormatType.native_number, 0, false);
                            MoreInformationActivity.froBase = PreferencesKeeper.baseType;
                            MoreInformationActivity.angleUnit = PreferencesKeeper.angleUnit;
                            MoreInformationActivity.showExpression = true;
                            MoreInformationActivity.firstFunc = MainActivity.this.firstFunc;
                            MoreInformationActivity.editTextString = MainActivity.this.editText.getText() != null
                                    ? MainActivity.this.editText.getText().toString() : "";
                            MainActivity.this.mStartForResult.launch(new Intent(MainActivity.this, MoreInformationActivity.class));
                        } else {
                            // Only the integer part of the real component is handed on; the
                            // imaginary part is dropped.
                            BigInteger integer = fixed.re().truncate().toBigInteger();
                            // A negative value is passed as the base's negation of its magnitude
                            // rather than as a negative BigInteger.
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

            // Checked on its own rather than as an else branch, so a touch inside overlapping
            // rectangles triggers every matching button.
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
                // In DEC this only switches to DECIMAL when another format is active; in DEC with
                // DECIMAL already active, the tap gives feedback and nothing else.
                if (PreferencesKeeper.baseType == BaseTypes.DEC
                        && PreferencesKeeper.resultFormatType != ResultFormatType.DECIMAL) {
                    PreferencesKeeper.resultFormatType = ResultFormatType.DECIMAL;
                    panel.setResultFormatType(ResultFormatType.DECIMAL, true);
                    panel.invalidate();
                    if (MainActivity.this.isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        // Cleared before recalculating. Apply_Result receives true while the
                        // display is not yet a final result.
                        MainActivity.isCalculatingFinal = false;
                        MainActivity.this.Apply_Result(!MainActivity.this.isResult);
                    }
                } else if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                    MainActivity.this.KeyPressed(2220, true);
                }
            }
            // Any ACTION_DOWN is consumed once a result or clipboard button exists, even one that
            // hits no button.
            return true;
        }
    };

    /**
     * Inserts the display character for the button at the cursor, redraws the styled text and puts
     * the cursor just after the insertion.
     */
    private void Apply_InsertCharacter(int button) {
        CharData data = EquationHandler.getCharData(button);

        // Every button routed here must have CharData; an unknown one fails loudly instead of
        // inserting nothing.
        if (data == null) {
            throw new RuntimeException("Invalid display character found");
        }

        int startPos = editText.getSelectionStart();
        String text = editText.getText() != null ? editText.getText().toString() : "";
        StringBuilder builder = new StringBuilder(text);

        // A cursor at or past the end appends instead of inserting.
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
        // Clamped so setSelection never receives a position beyond the restyled text's length.
        if (startPos > editText.length()) {
            startPos = editText.length();
        }

        editText.setSelection(startPos);
    }
}
