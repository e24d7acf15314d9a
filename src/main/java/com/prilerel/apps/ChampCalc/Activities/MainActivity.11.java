package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());
    public static volatile Typeface tfSymbolsFont = null;
    public static volatile Typeface tfTextFont = null;
    /**
     * This static list is shared across instances and is replaced whenever stored variables are
     * loaded.
     */
    public static ArrayList<VarDataVal> varsList = new ArrayList<VarDataVal>();
    public static volatile boolean isCalculatingFinal = false;
    public DisplayPanelView DisplayPanel = null;

    private final Context context = this;
    private CustomEditText editText = null;
    private boolean isResult = false;
    private boolean isCursorVisible = true;
    private int CursorPosOnResult = 0;
    private boolean addToHistory = true;
    /**
     * -2 means no error index. Only values above 0 trigger error selection.
     */
    private volatile int errIndex = -2;
    private volatile boolean ignoreEditTextChanges = false;
    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
    private boolean isRecreating = false;

public void postAfterActivityCreated()
    {
        // Complete activity creating after layout pre-draw
        try {
            // restoreData returning false sets noRecover, and then only focus is requested.
            boolean noRecover = !DisplayPanel.resultHandler.restoreData(PreferencesKeeper.baseType);
            MemoryActivity.initList(this);
            ExpressionsActivity.LoadCalculatorDataByBases(context);

            // load stored variables
            ArrayList objList;
            try {
                objList = (ArrayList) Preferences.getStoredData(this.context, "Parameters");
            } catch (Exception e2) {
                // If reading the stored "Parameters" fails, the variable list starts empty and
                // null is passed on for conversion.
                MainActivity.varsList = new ArrayList<>();
                objList = null;
            }
            try {
                // If conversion throws, varsList keeps its previous contents, which is the empty
                // list when the read above failed.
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
                    errIndex = DisplayPanel.resultHandler.errIndex;
                    String temp = DisplayPanel.resultHandler.displayText;
                    String exp = "";
                    if (temp != null && !temp.isEmpty()) {
                        exp = EquationHandler.ReplaceCharsForExpression(temp);
                        // Stored text that is no longer a valid calculator display string is
                        // discarded, and the display is cleared instead.
                        noExprToRecover = !EquationHandler.isCalculatorValidDisplayString(exp);
                        if (noExprToRecover)
                            cleanDisplay = true;
                    }
                    if (cleanDisplay) {
                        KeyPressed(2000, false);
                    } else if (exp == null || exp.isEmpty()) {
                        KeyPressed(2000, false);
                    } else {
                        // A final result is shown with a trailing "=", so "2+3" is restored as
                        // "2+3=".
                        if (isFinalResult && !exp.endsWith("="))
                            exp += "=";
                        // This suppresses edit-text change handling while restored text is set
                        // programmatically. The finally block below always clears it, even if
                        // restoring throws.
                        ignoreEditTextChanges = true;
                        editText.setText(EquationHandler.getSpannableForDisplay(this.context, exp));
                        CursorPosOnResult = DisplayPanel.resultHandler.cursorPos;
                        // A stored cursor outside the text is moved to its end. For example, a
                        // stored position of 12 with 8 characters becomes 8.
                        if (CursorPosOnResult < 0 || CursorPosOnResult > editText.length())
                            CursorPosOnResult = editText.length();
                        editText.setSelection(CursorPosOnResult, CursorPosOnResult);
                        setDisplayByResultOrError(DisplayPanel.resultHandler.isError(), !isFinalResult, DisplayPanel.resultHandler.getError());
                        // Only positive indices select an error, so the initial -2 and 0 select
                        // nothing.
                        if (errIndex > 0)
                            EquationHandler.selectError(editText, DisplayPanel.resultHandler.errIndex);
                        // handle save result flags by preferences
                        if (isFinalResult) {
                            // A final result is read-only. Focus, cursor and touch-focusability
                            // are removed until new input.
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
                            // The selection is applied again after focusing and clicking, so the
                            // cursor ends at the restored position.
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
            // Parentheses highlighting runs only for non-empty text without an error.
            if (editText.getText() != null && editText.getText().length()>0 && !DisplayPanel.resultHandler.isError())
                EquationHandler.selectParenthesesByCursor(editText, editText.getSelectionStart(), errIndex, isResult);
        } catch (Throwable t) {
            // Any failure during deferred setup propagates as is, including checked exceptions,
            // instead of being wrapped or swallowed.
            throw rethrow$(t);
        }
    }

    public void restartApp(){
        // Cancel any ongoing tasks
        if (asyncTaskHandler != null) {
            // Tasks are cancelled on every call, even when a recreate is already pending.
            asyncTaskHandler.cancelAllTasks();
        }
        
        // Prevent multiple restarts
        if (isRecreating) return;
        isRecreating = true;
        
        // Recreate activity
        getWindow().getDecorView().post(() -> {
            // Posting defers recreate() until the current UI message has finished.
            recreate();
        });
    }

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
            // The expression is shown without "=", even when it holds a final result.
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
            // The layout wraps at 620 px (640 - 20). Translating by 10 leaves a 10 px margin on
            // each side, and the text starts at y=40, under the label baseline at 20.
            canvas.save();
            canvas.translate(10, 40);
            staticLayout.draw(canvas);
            canvas.restore();

            // y holds only the expression height. The offsets below add back the 40 px translate,
            // so the line at y+70 sits 30 px below the expression.
            int y = staticLayout.getHeight();

            // Draw separator line
            canvas.drawLine(0, y + 70, bitmap.getWidth(), y + 70, linePaint);

            // Draw "Result:" label
            canvas.drawText("Result:", 3f, y + 100, labelPaint);

            // The result layout starts 20 px below the "Result:" baseline at y+100.
            y += 120;

            // Draw result text
            String resultText;
            // Error messages are drawn in the text font rather than the symbols font.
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
            // Decimal mode lists the angular unit. Other bases list the base, bit size and
            // signedness.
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
            if (temp.contains(String.valueOf('³')) && DisplayPanel.resultHandler.getPrevANS() != null) {
                y += 30;

                BigComplex bigVal = null;
                // A final result uses the previous ANS; otherwise the current ANS is used.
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
                // Values start 8 px after the measured "ANS = " label.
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
                // The layout's bottom sits 6 px below the label baseline. With height 30 and
                // y=200, it spans 176 to 206.
                canvas.translate(10 + textWidth, y - staticLayout.getHeight() + 6);
                staticLayout.draw(canvas);
                canvas.restore();

                // Each entry advances by its layout height plus 3 px spacing.
                y += staticLayout.getHeight() + 3;
            }

            // Draw variables used in expression
            paint.setTypeface(tfSymbolsFont);
            if (varsList != null && !varsList.isEmpty()) {
                y += 30;
                for (VarDataVal val : varsList) {
                    VarData va = val.getVarData();
                    // A variable is listed only when its symbol occurs anywhere in the expression
                    // text.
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
            // crop ends exactly at the band's bottom.
            canvas.drawRect(0, y + 15, bitmap.getWidth(), y + 45, footerPaint);

            paint.setTypeface(tfTextFont);
            paint.setColor(0xFF637F90);
            paint.setTextSize(14);
            String appName = this.getString(R.string.app_name);
            float textWidth = paint.measureText(appName);
            canvas.drawText(appName, canvas.getWidth() - textWidth - 20, y + 32, paint);
            // "hh" is a 12-hour clock with no AM/PM marker.
            String dateText = DateFormat.format("dd.MM.yyyy hh:mm:ss", new Date().getTime()).toString();

            canvas.drawText(dateText, 10, y + 32, paint);

            // Crop the bitmap to the size of content
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), y + 45);
        } catch (Exception e){ return null; }
    }
    
    /**
     * Null text leaves the display unchanged. When isModsByMain is set, change handling is
     * suppressed during setText. The text is then evaluated with history disabled, and history is
     * re-enabled afterwards.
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
        // The unchecked cast to T is erased at runtime, so the original throwable, checked or not,
        // is thrown unchanged and never wrapped. The RuntimeException return type is never
        // produced; it only lets callers write "throw rethrow$(t)".
        throw (T) thrown;
    }

    /**
     * This pairs a BigComplex value with a changeByUser flag.
     */
    private static class BigComplexBoolData{
        public BigComplex value;
        public boolean changeByUser;
        public BigComplexBoolData(BigComplex v, boolean c){
            value = v;
            changeByUser = c;
        }
    }
}
