package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonStatus;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());
    private static boolean convertBasesToDecFlag = false;
    public static CountDownTimer autoBackspaceTimer = null;
    public static boolean stopAutoBackspace = false;
    public static boolean autoBackspaceIsStart = false;

    public BodySurfaceView bodySurfaceView = null;
    public DisplayPanelView DisplayPanel = null;
    public RelativeLayout displayLayout = null;
    private final Context context = this;
    private CustomEditText editText = null;
    private ScrollableResultView resultView = null;
    private volatile SparseIntArray PressedButtonsID = null;
    private volatile SparseArray<PointF> PressedPoints = null;
    private volatile SparseArray<Timer> pressTimer = null;
    private boolean addToHistory = true;
    private int prevDisplayHeight = -1;
    private final SparseArray<PointF> PressStartPoints = new SparseArray<>();

    private void ReleaseButton(final int ButtonID) {
        final View v = bodySurfaceView;
        if (v == null) return;

        // The 50 ms delay leaves the pressed look on screen briefly; the runnable can run after
        // the activity starts closing, hence the check.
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

    private void ReleasePressTimers() {
        // Each cleanup step has its own try so a failure in one still lets the others run.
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
                // Auto backspace is told to stop before its timer is cancelled.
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
                        // Only positive IDs are looked up as buttons.
                        if (ButtonID > 0) {
                            ButtonX bx = bodySurfaceView.buttons.getButton(ButtonID);
                            if (bx != null) {
                                bx.setStatus(bx.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                            }
                        }
                    }
                    // One redraw after all buttons are reset, not one per button.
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

    private void ReleasePressTimersSafe() {
        if (pressTimer == null) return;
        try {
            // The loop runs backwards so removeAt never shifts an entry that is still to be
            // visited.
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
            // The field is nulled even when the loop fails, so a second call returns at the null
            // check.
            pressTimer = null;
        }
    }

    /**
     * Returns false on empty text, on pos past the end, or when the char at pos differs from
     * expRemoveChar; a null expRemoveChar removes whatever is there. pos must not be negative.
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
            // Setting the text resets the caret, so it is placed again at pos, clamped to the new
            // length.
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
     * The timer is cancelled and purged before its entry is removed.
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

    private void SelectBase(final BaseTypes baseType, boolean addToHistory, boolean makeConversion) {
        if (PreferencesKeeper.baseType != baseType) {
            // The state is saved only when leaving DEC for another base.
            if (baseType != BaseTypes.DEC && PreferencesKeeper.baseType == BaseTypes.DEC) {
                saveBeforeSendToBackground();
            }
            PreferencesKeeper.prevBaseType = PreferencesKeeper.baseType;
            PreferencesKeeper.baseType = baseType;

            ExpressionsActivity.LoadCalculatorDataByBases(context);

            DisplayPanel.invalidate();
            bodySurfaceView.changeProperties(PreferencesKeeper.themeData, PreferencesKeeper.useBigButtons, baseType);
            if (baseType == BaseTypes.DEC) {
                bodySurfaceView.initButtons();
            } else {
                bodySurfaceView.initButtons_Bases();
            }
            bodySurfaceView.invalidate();
            DisplayPanel.resultHandler.LoadExpressionHistory();
            DisplayPanel.resultHandler.setHistoryToEnd();
            // Without conversion, only key 2000 is sent and nothing from the last result is
            // carried over.
            if (!makeConversion) {
                KeyPressed(2000, false);
                return;
            }
            if (addToHistory) {
                // The history flag stays off only for this one KeyPressed call, then goes back on.
                this.addToHistory = false;
                if (baseType == BaseTypes.DEC) {
                    MainActivity.convertBasesToDecFlag = true;
                }
                KeyPressed(baseType == BaseTypes.DEC
                        || DisplayPanel.resultHandler.getANS().isReal()
                        ? 2001 : 2000, false);
                this.addToHistory = true;
            } else {
                // The unfinished result must be read before KeyPressed(2000) runs; afterwards it
                // is converted and shown in the new base.
                BigComplex lastRes = DisplayPanel.resultHandler.getNotFinalResult();
                KeyPressed(2000, false);
                if (lastRes != null) {
                    try {
                        if (lastRes.isReal()) {
                            // The fraction is truncated toward zero before the base conversion,
                            // e.g. 7.9 becomes 7 and -7.9 becomes -7.
                            BigInteger lastResInt = lastRes.re().truncate().toBigInteger();
                            if (PreferencesKeeper.prevBaseType != BaseTypes.DEC) {
                                try {
                                    lastResInt = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.prevBaseType)
                                            .signedToNegative(lastResInt, true);
                                } catch (Exception ignored2) {
                                    // Every failure in the signed conversion is reported as an
                                    // overflow of the previous base, prefixed with "*" so the
                                    // catch below shows it as is.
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
                        // Messages that start with "*" and are longer than three characters are
                        // meant for the user, so the star is stripped and the rest is shown; any
                        // other message becomes "Syntax error".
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

    private void SetDisplayAndFontSize(int vpWidth, int vpHeight) {
        prevDisplayHeight = vpHeight;

        int TOP_POS = (int) (0.175f * vpHeight);

        // result height ratio grows with the display zoom setting
        float heightRatio = PreferencesKeeper.appearance_textsize_display_zoom / 100.0f * 0.1f + 0.13f;
        int resultHeight = (int) (vpHeight
                * (PreferencesKeeper.isLandscapeMode && CurrentDisplayInfo.widthHeightRatio < 0.75f
                        ? heightRatio * 1.1f : heightRatio));

        // The 0.95 factor keeps the glyphs slightly smaller than the line they must fit.
        float textSize = GraphicsHandler.calculateFontSizeToFitHeight(resultHeight, resultView.getPaint()) * 0.95f;
        PreferencesKeeper.current_display_textsize = textSize;
        // The error ratio only scales the drawn result; the stored text size stays unscaled and is
        // reused for the edit text below.
        resultView.setFontSize((DisplayPanel.resultHandler.isError() ? PreferencesKeeper.RESULT_ERROR_FONT_RATIO : 1.0f)
                * textSize);

        DisplayPanelView.TOP_PANEL_POSITION = TOP_POS;
        DisplayPanelView.BOTTOM_PANEL_POSITION = resultHeight;

        float horizontalMargin = getResources().getDimension(R.dimen.displayEditTextHorizontalMargin);
        // With vpHeight 1000 and resultHeight 230: gap = 57, topMargin = 42+175 = 217, and the
        // edit height = 1000-230-175-171 = 424.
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
        DisplayPanel.get_holder().setFixedSize(vpWidth, vpHeight);

        ViewGroup.LayoutParams layoutParams2 = resultView.getLayoutParams();
        layoutParams2.height = resultHeight;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        resultView.setLayoutParams(layoutParams2);
        resultView.setScrollIndicatorsBackground(PreferencesKeeper.color_scheme_displayColor2);
        resultView.setVisibility(View.VISIBLE);

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * PreferencesKeeper.RESULT_FONT_RATIO);
    }

    private void SetDisplayLayoutHeight() {
        CurrentDisplayInfo.setDisplayWeightsPortraitLandscape(this);
        float weight = CurrentDisplayInfo.getDisplayWeight(AppHandler.isLandscapeMode(this));
        PreferencesKeeper.display_body_weight = weight;

        // A height of 0 with weights weight and 1-weight splits the parent between the display and
        // the button body.
        displayLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, weight)
        );

        bodySurfaceView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1.0f - weight)
        );
    }

}
