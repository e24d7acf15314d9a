package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Spannable;
import android.view.View;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Models.CharData;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.exp4j.Expression;
import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    /**
     * Static so that ParametersActivity gets a copy. It is cleared before an angle unit change
     * recalculates.
     */
    public static volatile boolean isCalculatingFinal = false;

    public BodySurfaceView bodySurfaceView = null;
    public DisplayPanelView DisplayPanel = null;

    private final Context context = this;

    private CustomEditText editText = null;
    private ProgressBar progressBar = null;
    private ScrollableResultView resultView = null;
    private Expression expression = null;
    private Vibrator vibrator = null;
    private boolean isResult = false;
    private boolean isCursorVisible = true;
    private int CursorPosOnResult = 0;
    private boolean isHYP = false;
    private boolean isSHIFT = false;
    private boolean addToHistory = true;
    private int dms_state = 0;
    private volatile int errIndex = -2;

    private volatile boolean ignoreEditTextChanges = false;
    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
    private ExecutorService executorService = null;

    private void KeyPressed(int button_id, boolean ignore_disabled_buttons) {
        // SHIFT applies to exactly one following press. Any id other than 10036, which toggles
        // SHIFT itself, consumes it. The press is then redirected to the button's second id when
        // getSecButtonID() is above 0. Because the swap happens before the disabled check, that
        // check looks at the second button.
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

        // A disabled button ends the press unless ignore_disabled_buttons is set. A failed lookup
        // is logged and the press continues.
        try {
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

        // Selecting the base that is already active returns before any focus or display change.
        if ((button_id == 2220 && PreferencesKeeper.baseType == BaseTypes.DEC) ||
                (button_id == 2221 && PreferencesKeeper.baseType == BaseTypes.HEX) ||
                (button_id == 2222 && PreferencesKeeper.baseType == BaseTypes.BIN) ||
                (button_id == 2223 && PreferencesKeeper.baseType == BaseTypes.OCT)
        ) {
            //The selected base is already active
            return;
        }

        // This is captured before any branch below changes isResult, so SelectBase sees whether a
        // final, error-free result was shown when the key was pressed.
        final boolean isResult_FinalResult = (isResult && (DisplayPanel.resultHandler.isFinalResult && !DisplayPanel.resultHandler.isError()));
        String edittext_value = (editText.getText() != null) ? editText.getText().toString() : "";

        // Focus is restored on every press because 2001 makes the edit text unfocusable.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        // stopMarks stays true for the whole press. It is cleared near the end only outside result
        // mode and for ids other than 2001.
        editText.stopMarks = true;

        int cursor = editText.getSelectionStart();

        // This is 2001 on an empty input outside result mode. It forces the clearing branch below
        // even though 2001 is in that branch's exempt list.
        boolean empty_CE_state = ((button_id == 2001) && !isResult && edittext_value.isEmpty());

        CharData character = EquationHandler.getCharData(button_id);
        // Any non-number character resets the DMS cycle, so the next 10019 starts at the first
        // mark.
        if (character != null && character.type() != ItemTypes.Numbers)
            dms_state = 0;

        if (isResult || edittext_value.isEmpty()) {
            dms_state = 0;

            // In manual calculation mode, these ids drop the shown results before the branch below
            // decides how to leave result mode.
            if (!PreferencesKeeper.calculator_automatic_calculation_mode && ((button_id == 2207) || (button_id == 2208) || button_id == 2002))
                DisplayPanel.clearDisplay(resultView); //Remove the results

            // Ids in this list keep the current text. Any other id, or empty_CE_state, clears the
            // display and starts a new expression.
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

                // An operator or postfix operator, other than 10001, starts the new text with the
                // display form of one character, so the operator has something on its left. Any
                // other key starts from empty text. edittext_value is re-read so later steps see
                // the seeded text.
                if (empty_CE_state || (character != null && button_id != 10001) && (character.type() == ItemTypes.Operators || character.type() == ItemTypes.PostfixOperators)) {
                    // Every programmatic edit in this method is wrapped in ignoreEditTextChanges
                    // true/false, and the flag is reset right after the edit.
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
                // cursor is refreshed because the text was replaced, and the steps below read it.
                cursor = editText.length();
                editText.setSelection(cursor);
                editText.setCursorVisible(true);

                // -2 is the errIndex used whenever an expression restarts. It reaches
                // selectParenthesesByCursor at the end.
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
                // Leaving result mode removes the trailing '='. The cursor goes back to where it
                // was when the result was taken, or to the end if that position is out of range.
                ignoreEditTextChanges = true;
                final boolean removed = RemoveCharacterFromEditText(editText, editText.length() - 1, '=');
                ignoreEditTextChanges = false;
                if (removed) {
                    isResult = false;
                    editText.setCursorVisible(true);

                    errIndex = -2;
                    if (CursorPosOnResult >= 0 && CursorPosOnResult <= editText.length())
                        editText.setSelection(CursorPosOnResult);
                    else
                        editText.setSelection(editText.length());
                }
                // After this, a delete on a result is handled as 2207 in the switch, so it removes
                // no character. While isCursorVisible is still false, as 2001 leaves it, 2207 only
                // shows the cursor without moving it.
                if (button_id == 2002)
                    button_id = 2207; //delete on a result only leaves the result mode
                // In automatic mode, the last result stays on the display as a non-final value.
                // 2001 is excluded because it computes a new final result in the switch.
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
                button_id = -1;
            }
        }

        if (button_id == 9004 && cursor > 0) {
            // Same toggle for 9004 with 'e'.
            if (edittext_value.length() > cursor - 1 && Character.valueOf(edittext_value.charAt(cursor - 1)).equals('e')) {
                RemoveCharacterFromEditText(editText, cursor - 1, 'e');
                button_id = -1;
            }
        }

        // 1026 rewrites the whole expression. When the text holds '=', an empty string is passed,
        // so nothing changes. out_cursor returns the adjusted cursor, which is applied only if it
        // lies inside the new text. button_id = 0 reaches the default case but inserts nothing.
        if (button_id == 1026) {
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
            button_id = 0;
        }

        //Cycles through the three DMS marks
        if (button_id == 10019) {
            // dms_state cycles 1, 2, 3, 1, mapping to 10020, 10021 and 10022. From 0, the first
            // press gives 1.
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

        if (button_id == 3011) {
            if (cursor > 0 && !edittext_value.isEmpty()) {
                Character prev_ch = edittext_value.charAt(cursor - 1);
                if (prev_ch.equals('<')) {
                    button_id = -1;
                }
            }
        }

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
            // Composite ids replay several ids through KeyPressed. Each nested call runs the full
            // logic, including SHIFT, the disabled check and the trailing parentheses selection.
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
                if (PreferencesKeeper.calculator_parentheses_autocomplete) {
                    String missingclosingmarks = AppHandler.getMissingRightParentheses(edittext_value);
                    if (!missingclosingmarks.isEmpty()) {
                        Spannable span = EquationHandler.getSpannableForDisplay(context, missingclosingmarks);
                        editText.append(span);
                    }
                }
                if (addToHistory)
                    DisplayPanel.resultHandler.addToHistory(EquationHandler.ReplaceCharsForExpression(edittext_value));

                // This is saved so that leaving result mode puts the cursor back here.
                CursorPosOnResult = editText.getSelectionStart();

                ignoreEditTextChanges = true;
                // isResult, together with a hidden, unfocusable cursor, marks result mode until a
                // later key leaves it through the branch above.
                editText.append("=");
                isResult = true;
                editText.setCursorVisible(false);
                editText.setFocusable(false);

                isCursorVisible = false;
                ignoreEditTextChanges = false;
                Apply_Result(false);
            }
                break;
            case 2220:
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
                // Tasks are cancelled and the display cleared only when there is text. Result mode
                // and the DMS cycle are reset either way.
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
                        // Stores the final result, or the non-final one when no final result
                        // exists. Nothing is stored while an error is shown. The memory indicator
                        // is set only when storing succeeds.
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
                if (PreferencesKeeper.display_clear_on_startup)
                    AppHandler.CheckAndCleanRecentAndDisplayMemory(context, DisplayPanel.resultHandler, editText, resultView);
                // Depending on the preference, this either saves state, cancels tasks and ends the
                // process, or moves the task to the back. The return skips the trailing HYP and
                // selection steps.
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
                // Delete removes the character left of the cursor. If that empties the input, the
                // result display is cleared too.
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
                String prevHistory = isResult ? DisplayPanel.resultHandler.getPrevHistory() : DisplayPanel.resultHandler.getHistory();
                // The trailing '=' is cut so the recalled text is shown as a plain expression.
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
                setDisplayText(nextHistory, true);
            }
            break;
            case 2207: {
                // The cursor moves only when it is already visible, so the first press after it
                // was hidden just shows it. The position is clamped at 0.
                cursor = editText.getSelectionStart() - ((isCursorVisible) ? 1 : 0);
                if (cursor < 0)
                    cursor = 0;
                editText.setSelection(cursor, cursor);
                editText.setCursorVisible(true);
                isCursorVisible = true;
            }
            break;
            case 2208: {
                // Same rule as moving left, clamped at the text length.
                cursor = editText.getSelectionStart() + ((isCursorVisible) ? 1 : 0);
                if (cursor > editText.length())
                    cursor = editText.length();
                editText.setSelection(cursor, cursor);
                editText.setCursorVisible(true);
                isCursorVisible = true;
            }
            break;
            case 2209: {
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
                // ConversionsActivity receives its state through static fields, which must be set
                // before launch. SelectionStart is 0 in result mode.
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
                final BigComplex result = (DisplayPanel.resultHandler.isFinalResult) ? DisplayPanel.resultHandler.getResult() : DisplayPanel.resultHandler.getNotFinalResult();
                if (!DisplayPanel.resultHandler.isError()) {
                    // Only a real, error-free result whose scale does not exceed 9999 is handed
                    // over. Otherwise calcResult stays null.
                    if (result != null && (result.isReal() && !General.ScaleExceededOf(result.re(), 9999L)))
                        StatisticsActivity.calcResult = result.re();
                }
                StatisticsActivity.mStartForResult = this.mStartForResult;
                mStartForResult.launch(new Intent(this, StatisticsActivity.class));
            }
            break;
            case 10017:
                try {
                    // Toggles big buttons in three steps: saves the preference, updates the
                    // in-memory copy, then rebuilds the buttons.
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
                ExpressionsActivity.sExpression = (editText != null && editText.getText() != null && !DisplayPanel.resultHandler.isError()) ? editText.getText().toString() : "";
                mStartForResult.launch(new Intent(this, ConstantsActivity.class));
            }
            break;
            case 10004: {
                MemoryActivity.result = DisplayPanel.resultHandler.getDisplayResult();
                mStartForResult.launch(new Intent(this, MemoryActivity.class));
                PreferencesKeeper.is_memory_indicator_active = false;
                DisplayPanel.invalidate();
            }
            break;
            case 10014: {
                String expression_to_append = (editText != null && editText.getText() != null && !DisplayPanel.resultHandler.isError()) ? editText.getText().toString() : "";
                expression_to_append = expression_to_append.replace("=", "");
                ExpressionsActivity.sExpression = expression_to_append;
                mStartForResult.launch(new Intent(this, ExpressionsActivity.class));
            }
            break;
            case 10036: {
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
                // Cycles DEG, RAD, GRAD, DEG. Any other unit is left as it is.
                if (PreferencesKeeper.angleUnit == AngleUnit.DEG)
                    PreferencesKeeper.angleUnit = AngleUnit.RAD;
                else if (PreferencesKeeper.angleUnit == AngleUnit.RAD)
                    PreferencesKeeper.angleUnit = AngleUnit.GRAD;
                else if (PreferencesKeeper.angleUnit == AngleUnit.GRAD)
                    PreferencesKeeper.angleUnit = AngleUnit.DEG;
                DisplayPanel.resultHandler.setAngleUnit(PreferencesKeeper.angleUnit);
                //Recalculate the result with the new angle unit
                if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                    // isCalculatingFinal is cleared before recalculating. Apply_Result gets true
                    // when not in result mode.
                    isCalculatingFinal = false;
                    Apply_Result(!isResult);
                }
                DisplayPanel.invalidate();
                break;
            case 10011:
                ParametersActivity.isResult = isResult;
                ParametersActivity.isCalculatingFinal = isCalculatingFinal;
                ParametersActivity.expression = (editText != null && editText.getText() != null) ? editText.getText().toString() : null;
                mStartForResult.launch(new Intent(this, ParametersActivity.class));
                break;
            case 10023: {
                try {
                    String result_str = resultView.getText();
                    // With a final result shown, its display text is inserted. Otherwise ANS is
                    // used: formatted in decimal base, or in other bases truncated to its integer
                    // part and converted to the active base.
                    if (result_str != null && !result_str.isEmpty() && DisplayPanel.resultHandler.isFinalResult) {
                        String provide_result = EquationHandler.normalizeFinalDisplayString(result_str);
                        if (!provide_result.isEmpty())
                            addItemToDisplay(provide_result);
                    } else {
                        if (DisplayPanel.resultHandler.getANS() == null)
                            break;
                        //ANS
                        String provide_result = null;
                        if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                            provide_result = DisplayPanel.resultHandler.getANS().toString(DecimalFormatType.formatted_number, -1, false);
                            provide_result = EquationHandler.normalizeFinalDisplayString(EquationHandler.toDisplayString(provide_result, false, true, PreferencesKeeper.baseType));
                        } else {
                            String native_result = DisplayPanel.resultHandler.getANS().toString(DecimalFormatType.native_number, -1, false);
                            Apfloat num = null;
                            try {
                                // Parsed with 130 digits of precision. A parse failure is logged
                                // and nothing is inserted.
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
                        // A value placed right after a number, or after a character with no
                        // CharData, is wrapped in parentheses. The cursor is then put back before
                        // the inserted text.
                        if (cursorPos > 0) {
                            final CharData prevC = EquationHandler.getCharDataByDisplay(edittext_value.charAt(cursorPos - 1));
                            if (prevC == null || prevC.type() == ItemTypes.Numbers) {
                                provide_result = "(" + provide_result + ")";
                                braces_added = true;
                            }
                        }
                        // Only strings the calculator accepts are inserted. Any exception in this
                        // case leaves the expression unchanged.
                        if (EquationHandler.isCalculatorValidDisplayString(provide_result))
                            addItemToDisplay(provide_result);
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
            if (PreferencesKeeper.keyboard_interaction_mode == 1) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Vibrate(vibrator);
                        playPressSound(2.0F);
                    }
                });
            }
            Apply_InsertCharacter(button_id);
        }

        // HYP is released by pressing 10005 again after any key except 10005 and 10036.
        if (PreferencesKeeper.calculator_auto_release_hyp_button) {
            if (isHYP && button_id != 10005 && button_id != 10036)
                KeyPressed(10005, false);
        }

        if (button_id != 2001 && !isResult)
            editText.stopMarks = false;

        // The parentheses selection is refreshed after keys that edit or move within the
        // expression. The listed ids, and 2001 while an error is shown, skip it.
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
            // -1 is passed after 2001 or in result mode instead of the cursor position.
            int cursorPos = (button_id != 2001 && !isResult) ? editText.getSelectionStart() : -1;
            EquationHandler.selectParenthesesByCursor(editText, cursorPos, errIndex, empty_CE_state);
        }
    }

}
