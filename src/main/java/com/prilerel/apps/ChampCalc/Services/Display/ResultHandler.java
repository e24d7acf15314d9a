/*
 * Keeps the calculator's current result state: the final and in-progress results, their formatted
 * display strings, the error text, ANS and the previous ANS, plus a stored list of entered
 * expressions with a cursor for moving through it. The constructor copies the stored base mode and
 * result format into the shared PreferencesKeeper fields and then loads the history. _setResult
 * and _setNotFinalResult convert a number to polar, DMS or DM form only in decimal base, then
 * format it through Formatting using the shared PreferencesKeeper settings. storeData writes the
 * state as one 15-field semicolon-separated string under "ResultHandler", and restoreData reads it
 * back only when the stored base matches; clearData writes an empty record in the same layout.
 */
package com.prilerel.apps.ChampCalc.Services.Display;

import android.content.Context;

import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class ResultHandler {
    private final Context context;
    /**
     * Static copy of the latest result, or of the in-progress result when no final one exists;
     * errors and display clearing set it to null.
     */
    private static BigComplex _staticResult = null;
    private String error = "";
    private BigComplex result = null;
    private BigComplex not_final_result = null;
    /**
     * Default passed to setMaxDecimalPoint by the constructor, giving a 200-character pattern.
     */
    private int maxDecimalPoint = 200;
    private String decimalPointFormat = "";
    /**
     * Stored expressions, oldest first, so the newest entry is at index size - 1.
     */
    private ArrayList<String> EquationHistory = null;
    /**
     * Cursor into EquationHistory: -1 means no entry, and setHistoryToEnd moves it one past the
     * last entry.
     */
    private int historyIndex;
    private BigComplex ANS;
    /**
     * Holds the ANS value from before the last non-null _setResult call.
     */
    private BigComplex PrevANS;
    private String _displayedString;
    private String _displayedNotFinalString;
    /**
     * True after _setResult with a non-null value and false after _setNotFinalResult;
     * getDisplayResult uses it to choose between the two results.
     */
    public Boolean isFinalResult;
    public String displayText;
    public boolean cleanDisplay;
    /**
     * Starts at -2, the same value clearData writes; otherwise it only comes back from the stored
     * record.
     */
    public int errIndex;
    public int cursorPos;
    private boolean _isError;

    public ResultHandler(Context ctx) {
        historyIndex = -1;
        _isError = false;
        ANS = BigComplexMath.BIG_COMPLEX_ZERO;
        PrevANS = null;
        _displayedString = "";
        _displayedNotFinalString = "";
        isFinalResult = false;
        displayText = "";
        cleanDisplay = false;
        errIndex = -2;
        cursorPos = 0;
        this.context = ctx;
        // Builds decimalPointFormat from the default of 200 before any stored data is read.
        setMaxDecimalPoint(maxDecimalPoint);
        // read main data
        try {
            // Only BIN, OCT and HEX change baseType; any other non-empty name keeps the current
            // baseType but still copies it into prevBaseType.
            String res = (String) Preferences.getStoredData(ctx, "BaseMode");
            if (res != null && !res.isEmpty()) {
                switch (res) {
                    case "BIN":
                        PreferencesKeeper.baseType = BaseTypes.BIN;
                        break;
                    case "OCT":
                        PreferencesKeeper.baseType = BaseTypes.OCT;
                        break;
                    case "HEX":
                        PreferencesKeeper.baseType = BaseTypes.HEX;
                        break;
                }
                PreferencesKeeper.prevBaseType = PreferencesKeeper.baseType;
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        try {
            int t = 0;
            // When the value is missing or not a number, t stays 0 and fromValue(0) is used;
            // DECIMAL is the fallback only when fromValue itself throws.
            String v = (String) Preferences.getStoredData(ctx, "ResultFormatType");
            try {
                if (v == null)
                    throw new Exception("*");
                t = Integer.parseInt(v);
            } catch (Exception ignore) {
            }
            PreferencesKeeper.resultFormatType = ResultFormatType.fromValue(t);
        } catch (Exception ignore) {
            PreferencesKeeper.resultFormatType = ResultFormatType.DECIMAL;
        }
        // Loaded last because it reads preferences through the context assigned above.
        LoadExpressionHistory();
    }

    /**
     * Writes an empty record in the storeData layout with the base name in field 11, so a later
     * restoreData for the same base succeeds with null results and ANS, history index -1,
     * cleanDisplay true and cursor 0.
     */
    public static void clearData(Context ctx, BaseTypes baseType) {
        try {
            String str = "";
            str += ";;;"; // result, not final result, ANS

            str += ";"; // PrevANS

            str += "false;"; // isFinalResult
            str += "false;"; // isError
            str += "-2;"; // err index

            str += "-1;"; // historyIndex

            str += ";"; // displayed string
            str += ";"; // displayed not final string

            str += ";"; // error

            str += baseType.name() + ";"; // baseType

            str += ";"; // expText

            str += "true;"; // cleanDisplay

            str += "0"; // cursor pos

            Preferences.storeData(ctx, "ResultHandler", str);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    public static BigComplex getStaticResult() {
        return _staticResult;
    }

    /**
     * The pattern has one '#' per allowed decimal digit, so 3 gives "###".
     */
    private void setMaxDecimalPoint(int MaxDecimalPoint) {
        char[] array = new char[MaxDecimalPoint];
        Arrays.fill(array, '#');
        this.decimalPointFormat = new String(array);
        this.maxDecimalPoint = MaxDecimalPoint;
    }

    /**
     * Resets both values to zero rather than null, unlike an empty field in restoreData.
     */
    public void ClearANS() {
        ANS = BigComplexMath.BIG_COMPLEX_ZERO;
        PrevANS = BigComplexMath.BIG_COMPLEX_ZERO;
    }

    /**
     * The cleared list is saved under the same extended data name that LoadExpressionHistory
     * reads.
     */
    public void ClearHistory() {
        try {
            EquationHistory.clear();
            historyIndex = -1;
            String name = AppHandler.getExtDataName("EquationHistory");
            Preferences.storeData(context, name, EquationHistory);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    /**
     * A missing stored list gives an empty history; otherwise the entries pass through
     * RemoveIncorrectExpressions and the cursor lands on the last one, so three valid entries give
     * index 2.
     */
    public void LoadExpressionHistory() {
        String name = AppHandler.getExtDataName("EquationHistory");
        EquationHistory = (ArrayList<String>) Preferences.getStoredData(context, name);
        if (EquationHistory == null) {
            EquationHistory = new ArrayList<>();
            historyIndex = -1;
        } else {
            EquationHistory = AppHandler.RemoveIncorrectExpressions(EquationHistory);
            historyIndex = EquationHistory.size() - 1;
        }
    }

    /**
     * Clears the results and display strings but leaves ANS, PrevANS, isFinalResult and the
     * history as they are.
     */
    public void _ClearDisplay() {
        _displayedString = "";
        _displayedNotFinalString = "";
        result = null;
        not_final_result = null;
        _staticResult = null;
        _isError = false;
        error = "";
    }

    /**
     * A null or empty message is ignored; the in-progress result and its display string are kept.
     */
    public void _setError(String err) {
        if (err == null || err.isEmpty())
            return;
        error = err;
        result = null;
        _isError = true;
        _displayedString = err;
        _staticResult = null;
    }

    /**
     * A null number still sets _staticResult to null but leaves the previous in-progress display
     * string unchanged. When a conversion throws, the unconverted number is formatted, and outside
     * decimal base the number is always formatted as is.
     */
    public void _setNotFinalResult(BigComplex number, ResultFormatType type) {
        not_final_result = number;
        Object convertedResult = number;
        isFinalResult = false;
        _staticResult = not_final_result;
        if (not_final_result != null) {
            try {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    if (type == ResultFormatType.POLAR)
                        convertedResult = Polar.toPolar(not_final_result);
                    else if (type == ResultFormatType.DMS)
                        convertedResult = DMS.toDMS(not_final_result, true);
                    else if (type == ResultFormatType.DM)
                        convertedResult = DMS.toDMS(not_final_result, false);
                }
            } catch (Exception ignore) {
            }

            _displayedNotFinalString = Formatting.getFinalFormattedValueAsText(convertedResult,
                    -1, false, false, null, PreferencesKeeper.calculator_number_format,
                    PreferencesKeeper.calculator_trailing_zeros, PreferencesKeeper.baseType, PreferencesKeeper.angleUnit,
                    null, false);
        }
    }

    /**
     * Any call resets the error state and the display string; a null value also sets result to
     * null but leaves ANS and isFinalResult unchanged. A non-null value shifts ANS into PrevANS
     * before becoming the new ANS.
     */
    public void _setResult(BigComplex res, ResultFormatType type) {
        Object convertedResult = res;
        _displayedString = "";
        result = res;
        error = "";
        _staticResult = result;
        _isError = false;
        if (res != null) {
            PrevANS = ANS;
            ANS = result;
            try {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    if (type == ResultFormatType.POLAR)
                        convertedResult = Polar.toPolar(result);
                    else if (type == ResultFormatType.DMS)
                        convertedResult = DMS.toDMS(result, true);
                    else if (type == ResultFormatType.DM)
                        convertedResult = DMS.toDMS(result, false);
                }
            } catch (Exception ignore) {
            }

            _displayedString = Formatting.getFinalFormattedValueAsText(convertedResult, -1,
                    false, false, null, PreferencesKeeper.calculator_number_format,
                    PreferencesKeeper.calculator_trailing_zeros, PreferencesKeeper.baseType,
                    PreferencesKeeper.angleUnit, null, false);
            isFinalResult = true;
        }
    }

    /**
     * Empty input is ignored, and repeating the newest entry only moves the cursor to it. Past the
     * preference limit the oldest entry is dropped: with a limit of 3, [a, b, c] plus d gives [b,
     * c, d] and index 2. A null expression fails inside the try and is only logged.
     */
    public void addToHistory(String expression) {
        try {
            if (expression.isEmpty())
                return;

            if (EquationHistory.size() > 0) { // not first
                String lastExp = EquationHistory.get(EquationHistory.size() - 1);
                if (lastExp.equals(expression)) {
                    historyIndex = EquationHistory.size() - 1;
                    return;
                }
            }

            EquationHistory.add(expression);
            // Only one entry is removed per call, so the list stays within the limit only if it
            // already was before the add.
            if (EquationHistory.size() > PreferencesKeeper.calculator_equation_history_size)
                EquationHistory.remove(0);
            historyIndex = EquationHistory.size() - 1;

            String name = AppHandler.getExtDataName("EquationHistory");
            Preferences.storeData(context, name, EquationHistory);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    public String displayedNotFinalString() {
        return _displayedNotFinalString;
    }

    public String displayedString() {
        return _displayedString;
    }

    public BigComplex getANS() {
        return ANS;
    }

    public String getDecimalPointFormat() {
        return decimalPointFormat;
    }

    public BigComplex getDisplayResult() {
        return getDisplayResult(false);
    }

    /**
     * Uses the final result when isFinalResult is set, otherwise the in-progress one, and rebuilds
     * it from its native text as a new decimal BigComplex. fixedPoint passes 0 instead of -1 as
     * the digit argument to toString.
     */
    public BigComplex getDisplayResult(boolean fixedPoint) {
        BigComplex tmp = (isFinalResult) ? result : not_final_result;
        if (tmp == null)
            return null;
        String s = tmp.toString(DecimalFormatType.native_number, fixedPoint ? 0 : -1);
        return new BigComplex(s, BaseTypes.DEC);
    }

    public String getDisplayedString() {
        return _displayedString;
    }

    /**
     * Returns the preference limit, not the number of stored entries; getHistorySize gives that.
     */
    public int getEquationHistorySize() {
        return PreferencesKeeper.calculator_equation_history_size;
    }

    public String getError() {
        return error;
    }

    /**
     * A cursor past the end, as left by setHistoryToEnd, is pulled back to the last entry; an
     * empty list or a cursor of -1 gives null.
     */
    public String getHistory() {
        if (historyIndex >= EquationHistory.size() && EquationHistory.size() > 0)
            historyIndex = EquationHistory.size() - 1;
        if (historyIndex >= 0 && historyIndex < EquationHistory.size())
            return EquationHistory.get(historyIndex);
        return null;
    }

    public String getHistory(int index) {
        if (index >= 0 && index < EquationHistory.size())
            return EquationHistory.get(index);
        return null;
    }

    /**
     * The one-past-end position from setHistoryToEnd is reported as -1.
     */
    public int getHistoryIndex() {
        return (historyIndex >= 0 && historyIndex < EquationHistory.size()) ? historyIndex : -1;
    }

    public int getHistorySize() {
        return EquationHistory.size();
    }

    public int getMaxDecimalPoint() {
        return maxDecimalPoint;
    }

    /**
     * Moves one entry toward the newest: with three entries, index 1 becomes 2 and returns the
     * third entry, while index 2 returns null and stays put.
     */
    public String getNextHistory() {
        if (historyIndex >= EquationHistory.size() - 1)
            return null;
        if (historyIndex < EquationHistory.size() - 1)
            historyIndex++;
        return getHistory();
    }

    public String getNotFinalDisplayedString() {
        return _displayedNotFinalString;
    }

    public BigComplex getNotFinalResult() {
        return not_final_result;
    }

    public BigComplex getPrevANS() {
        return PrevANS;
    }

    /**
     * Moves one entry toward the oldest but stops at index 0, which returns the first entry again.
     * From the end position of a three-entry list, index 3 becomes 2 and returns the newest entry.
     */
    public String getPrevHistory() {
        if (historyIndex < 0)
            return null;
        if (historyIndex > 0)
            historyIndex--;
        return getHistory();
    }

    public BigComplex getResult() {
        return result;
    }

    public boolean isError() {
        return _isError;
    }

    /**
     * Returns false when no record exists, it does not have exactly 15 fields, the base does not
     * match or any field fails to parse; fields assigned before a failure keep their new values.
     */
    public boolean restoreData(BaseTypes baseType) {
        displayText = "";
        cleanDisplay = false;
        try {
            String res = (String) Preferences.getStoredData(context, "ResultHandler");
            String[] datas = null;

            if (res != null)
                datas = res.split(Pattern.quote(";"), -1);

            if (datas == null || datas.length != 15)
                return false;

            // A record saved under a different base is ignored, and nothing is changed except
            // displayText and cleanDisplay.
            if (!datas[11].equals(baseType.name()))
                return false;

            if (datas[0] != null && datas[0].length() != 0) {
                result = new BigComplex(datas[0], BaseTypes.DEC);
                _staticResult = result;
            } else {
                result = null;
            }

            if (datas[1] != null && datas[1].length() != 0) {
                not_final_result = new BigComplex(datas[1], BaseTypes.DEC);
                // _staticResult prefers the final result and only falls back to the in-progress
                // one.
                if (result == null)
                    _staticResult = not_final_result;
            } else {
                not_final_result = null;
            }

            if (datas[2] != null && datas[2].length() != 0) {
                ANS = new BigComplex(datas[2], BaseTypes.DEC);
            } else {
                // An empty field gives null here, whereas ClearANS uses zero.
                ANS = null;
            }

            if (datas[3] != null && datas[3].length() != 0) {
                PrevANS = new BigComplex(datas[3], BaseTypes.DEC);
            } else {
                PrevANS = null;
            }

            isFinalResult = datas[4].equals("true");

            _isError = datas[5].equals("true");

            errIndex = Integer.parseInt(datas[6]);

            historyIndex = Integer.parseInt(datas[7]);
            // A stored index that lies outside the current history becomes -1.
            if (!setHistoryIndex(historyIndex))
                historyIndex = -1;

            _displayedString = datas[8];
            if (_displayedString == null)
                _displayedString = "";

            _displayedNotFinalString = datas[9];
            if (_displayedNotFinalString == null)
                _displayedNotFinalString = "";

            error = datas[10];
            if (error == null)
                error = "";

            // Field 12 is the expression text that storeData received, with every '=' removed.
            displayText = datas[12];
            if (displayText == null)
                displayText = "";

            cleanDisplay = datas[13].equals("true");

            // The cursor is clamped to the range 0 to the text length: for "12+3" a stored 9
            // becomes 4 and -5 becomes 0.
            cursorPos = Integer.parseInt(datas[14]);
            if (cursorPos < 0)
                cursorPos = 0;
            if (cursorPos > displayText.length())
                cursorPos = displayText.length();

            // Each missing result or display string is filled from its partner, so a record that
            // stored only one of the pair restores both with the same value.
            if (not_final_result == null)
                not_final_result = result;
            if (result == null)
                result = not_final_result;
            if (_displayedNotFinalString == null || _displayedNotFinalString.isEmpty())
                _displayedNotFinalString = _displayedString;
            if (_displayedString == null || _displayedString.isEmpty())
                _displayedString = _displayedNotFinalString;
        } catch (Exception ignore) {
            return false;
        }

        return true;
    }

    public void setANS(BigComplex ans) {
        ANS = ans;
    }

    /**
     * Changes the angle unit on the existing result and ANS objects; not_final_result and PrevANS
     * are left unchanged.
     */
    public void setAngleUnit(AngleUnit angleUnit) {
        if (result != null)
            result.angleUnit = angleUnit;
        if (ANS != null)
            ANS.angleUnit = angleUnit;
    }

    public void setDisplayedString(String displayedString) {
        _displayedString = displayedString;
    }

    /**
     * Removes the oldest entries from index size - limit - 1 down to 0: with five entries and a
     * limit of 3, indices 1 and 0 go and three remain. The trimmed list is not saved, and
     * historyIndex is not changed here; getHistory pulls a cursor that is past the end back to the
     * last entry.
     */
    public void setEquationHistorySize(int size) {
        if (size < EquationHistory.size()) {
            try {
                for (int i = EquationHistory.size() - size - 1; i >= 0; i--)
                    EquationHistory.remove(i);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }
        }
    }

    public boolean setHistoryIndex(int index) {
        if (index >= 0 && index < EquationHistory.size()) {
            historyIndex = index;
            return true;
        } else {
            return false;
        }
    }

    /**
     * One past the last entry, so the next getPrevHistory returns the newest expression.
     */
    public void setHistoryToEnd() {
        historyIndex = EquationHistory.size();
    }

    public void setNotFinalDisplayedString(String notFinalDisplayedString) {
        _displayedNotFinalString = notFinalDisplayedString;
    }

    public void setPrevANS(BigComplex prevANS) {
        PrevANS = prevANS;
    }

    /**
     * The field order here has to match the indices that restoreData reads. A null expression
     * throws before anything is built, so the stored record is left unchanged. The errIndex
     * parameter is stored rather than the errIndex field.
     */
    public void storeData(BaseTypes baseType, String previousExpression, boolean isEmpty, int errIndex, int CursorPos) {
        try {
            String str = "";

            if (previousExpression == null) //noinspection ConstantConditions
                throw new Exception("");

            // Every '=' is removed from the expression before it is stored.
            previousExpression = previousExpression.replace("=", "");

            // Each number is written in native form with 200 as the digit argument, then read back
            // in decimal base by restoreData.
            str += ((result != null) ? result.toString(DecimalFormatType.native_number, 200) : "") + ";";

            str += ((not_final_result != null) ? not_final_result.toString(DecimalFormatType.native_number, 200) : "") + ";";

            str += ((ANS != null) ? ANS.toString(DecimalFormatType.native_number, 200) : "") + ";";

            str += ((PrevANS != null) ? PrevANS.toString(DecimalFormatType.native_number, 200) : "") + ";";

            str += (isFinalResult ? "true" : "false") + ";";

            str += (_isError ? "true" : "false") + ";";

            str += errIndex + ";";

            str += historyIndex + ";";

            str += ((_displayedString != null) ? _displayedString : "") + ";";

            str += ((_displayedNotFinalString != null) ? _displayedNotFinalString : "") + ";";

            str += ((error != null) ? error : "") + ";";

            str += baseType.name() + ";"; // baseType

            str += previousExpression + ";";

            // isEmpty becomes field 13, which restoreData reads back as cleanDisplay.
            str += isEmpty ? "true" : "false";
            str += ";";

            str += "" + CursorPos;

            Preferences.storeData(context, "ResultHandler", str);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    private static final Logger logger = Logger.getLogger(ResultHandler.class.getName());
}
