/*
 * A modal number-entry dialog with an on-screen keypad that follows the current number base from
 * PreferencesKeeper. The caller sets InitialValue, DialogMessage and AddMode, and optionally a
 * listener, before the dialog is shown, because onCreate reads them once to build the view. Keypad
 * clicks go through onClick, which edits the text at the cursor and keeps the sign and exponent
 * well-formed. OK parses the text as a BigComplex, passes the accepted string to
 * OnDialogClosedListener, and then either closes the dialog or, in AddMode, clears the field for
 * the next value.
 */
package com.prilerel.apps.ChampCalc.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Fragments.CustomTypefaceSpan;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NumericKeypadDialog extends AlertDialog implements View.OnClickListener {
    private static final Logger logger = Logger.getLogger(NumericKeypadDialog.class.getName());

    /**
     * Kept so the OK handler can show error toasts and onCreate can reach the input method service
     * after construction.
     */
    private final Context context;
    /**
     * Stays null until onCreate runs, and onClick reads it without a check, so key clicks only
     * work after the dialog has been created.
     */
    public EditText txtNumericDialog = null;
    /**
     * Read and normalised in onCreate, so it must be set before the dialog is first shown.
     */
    public String InitialValue = "";
    /**
     * Must not be null, because onCreate calls contains on it; an "@" marks where a symbol-font
     * character sits.
     */
    public String DialogMessage = "";
    /**
     * When true, OK is labelled "Add" and the dialog stays open after each accepted value.
     */
    public boolean AddMode = false;

    public NumericKeypadDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog);
        this.context = context;
    }

    /**
     * The field takes a text input class with no suggestions and stays selectable, so the cursor
     * can still be placed by touch while typing comes only from the keypad.
     */
    private static void disableSoftInputFromAppearing(EditText editText) {
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setTextIsSelectable(true);
    }

    private OnDialogClosedListener onDialogClosedListener = null;

    public void setOnDialogClosedListener(OnDialogClosedListener onDialogClosedListener) {
        this.onDialogClosedListener = onDialogClosedListener;
    }

    @Override
    public void onClick(View view) {
        // The text and cursor are captured before any edit, so every branch below works on the
        // state from before this click.
        String s = txtNumericDialog.getText().toString();
        CharSequence val = ((TextView) view).getText();

        int curPosition = txtNumericDialog.getSelectionStart();

        // Only keys tagged "number_button" in the layout insert text; untagged keys fall through
        // to the clear and backspace switch.
        if (view.getTag() != null && "number_button".equals(view.getTag())) {
            if (view.getId() == R.id.t9_key_EXP) {
                // Only one exponent marker is allowed: each "E" is swapped for "?", a new "E" is
                // put at the cursor, and then the placeholders are dropped. Example: "12E3" with
                // the cursor at 1 becomes "1E2?3", then "1E23".
                if (s.contains("E")) {
                    // move the existing exponent marker to the cursor position
                    String tmp = s.replace("E", "?");
                    String temp = (curPosition > 0 ? tmp.substring(0, curPosition) : "") + "E";
                    temp += curPosition < tmp.length() ? tmp.substring(curPosition) : "";
                    int len = tmp.length();
                    tmp = temp.replace("?", "");
                    txtNumericDialog.setText(tmp);
                    // One "E" is removed and one added, so the length is unchanged and the cursor
                    // ends at the same index, clamped to the text bounds.
                    int newpos = curPosition + len - tmp.length();
                    if (newpos < 0)
                        newpos = 0;
                    if (newpos > tmp.length())
                        newpos = tmp.length();
                    txtNumericDialog.setSelection(newpos, newpos);
                } else
                    txtNumericDialog.getText().insert(curPosition, "E");
            } else if (view.getId() == R.id.t9_key_minus) {
                // A minus typed just after "E" starts a negative exponent, and it is skipped if a
                // "-" already follows the cursor.
                if (curPosition > 0 && s.substring(curPosition - 1, curPosition).contains("E")) {
                    // negative exponent
                    if (curPosition >= s.length() || !s.substring(curPosition, curPosition + 1).contains("-"))
                        txtNumericDialog.getText().insert(curPosition, "-");
                } else {
                    // toggle the sign of the number
                    if (!s.startsWith("-")) {
                        if (s.length() < 100) {
                            // The cursor moves with the text, so it stays on the same digit after
                            // the sign is added or removed.
                            s = "-" + s;
                            curPosition++;
                        }
                    } else {
                        if (!s.isEmpty()) {
                            s = s.substring(1);
                            curPosition--;
                        }
                    }
                    // setText moves the cursor to the start, so the selection is set again
                    // afterwards.
                    txtNumericDialog.setText(s);
                    if (curPosition >= 0)
                        txtNumericDialog.setSelection(curPosition, curPosition);
                }

            } else if (view.getId() == R.id.t9_key_dot) {
                // This key is labelled "0" outside DEC, and the zero row is hidden there. Its text
                // is inserted only while the value has no "." or "," and is under 100 characters.
                if (!s.contains(".") && !s.contains(",")) {
                    if (s.length() < 100)
                        txtNumericDialog.getText().insert(curPosition, val);
                }
            } else {
                // Digits and hex letters are inserted at the cursor as labelled, with no length
                // limit.
                txtNumericDialog.getText().insert(curPosition, val);
            }
        } else {
            switch (view.getId()) {
                case R.id.t9_key_clear:
                    // Clearing the text also fires the TextWatcher below, which disables OK.
                    txtNumericDialog.setText(null);
                    break;

                case R.id.t9_key_backspace:
                    try {
                        Editable editable = txtNumericDialog.getText();
                        // Deletes the one character before the selection start. Nothing happens at
                        // position 0, and a selected range is not removed as a whole.
                        if (curPosition > 0)
                            editable.delete(curPosition - 1, curPosition);
                    } catch (Exception ex) {
                        logger.log(Level.SEVERE, "message", ex);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null)
            getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.numeric_keypad_dialog);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Whether a touch outside closes the dialog is a user preference.
        setCanceledOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        final Button btnOK = findViewById(R.id.btnNumericDialogOK);
        txtNumericDialog = findViewById(R.id.txtNumericDialog);
        TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);

        // The two rows holding A–F appear only in HEX.
        if (PreferencesKeeper.baseType != BaseTypes.HEX) {
            TableRow trws1 = findViewById(R.id.keyboard_hex_line1);
            trws1.setVisibility(View.GONE);

            TableRow trws4 = findViewById(R.id.keyboard_hex_line2);
            trws4.setVisibility(View.GONE);
        }

        // The zero row appears only in DEC; in other bases the dot key shows "0" instead.
        if (PreferencesKeeper.baseType != BaseTypes.DEC) {
            TableRow trws2 = findViewById(R.id.keyboard_zero_line);
            trws2.setVisibility(View.GONE);
        }

        // With no key listener and the raw input type below, the field ignores hardware and
        // soft-keyboard typing, and the custom action-mode callback blocks the cut/copy/paste
        // toolbar.
        txtNumericDialog.setKeyListener(null);
        disableSoftInputFromAppearing(txtNumericDialog);
        txtNumericDialog.setLongClickable(false);
        txtNumericDialog.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        txtNumericDialog.requestFocus();

        // The base label is shown only for non-decimal bases.
        TextView tb = findViewById(R.id.txtBase);
        if (tb != null)
            if (PreferencesKeeper.baseType != BaseTypes.DEC)
                tb.setText(PreferencesKeeper.baseType.toString());
            else
                tb.setVisibility(View.GONE);

        AppHandler.changeCursorTypeOnGUI(txtNumericDialog);

        // Formatting from displayed values is stripped so the text parses. Example: "1,234.5E+6"
        // becomes "1234.5E6", and a trailing "<0" is removed when the value is longer than two
        // characters.
        if (InitialValue != null) {
            InitialValue = InitialValue.replace("E+", "E");
            InitialValue = InitialValue.replace(",", "");
            InitialValue = InitialValue.replace(" ", "");
            if (InitialValue.length() > 2) {
                if (InitialValue.endsWith("<0"))
                    InitialValue = InitialValue.substring(0, InitialValue.length() - 2);
            }
        } else
            InitialValue = "";

        txtNumericDialog.setText(InitialValue);
        // The cursor starts at the end of the initial value so typing appends.
        if (txtNumericDialog.length() > 0)
            txtNumericDialog.setSelection(txtNumericDialog.length(), txtNumericDialog.length());
        btnOK.setText(AddMode ? "Add" : "OK");
        btnOK.setEnabled(txtNumericDialog.length() > 0);

        // The characters on either side of "@" are drawn in the symbols font after the marker is
        // removed. If "@" is the first character the span start is -1, setSpan throws, and the
        // caught exception falls back to plain text.
        if (!DialogMessage.contains("@"))
            txtDialogCaption.setText(DialogMessage);
        else {
            try {
                int n = DialogMessage.indexOf('@');
                DialogMessage = DialogMessage.replace("@", "");
                SpannableStringBuilder str = new SpannableStringBuilder(DialogMessage);
                str.setSpan(new CustomTypefaceSpan("", MainActivity.tfSymbolsFont), n - 1,
                        n + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                txtDialogCaption.setText(str);
            } catch (Exception ex) {
                txtDialogCaption.setText(DialogMessage);
            }
        }

        // Any failure to show the input method is only logged, so the dialog still opens.
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(txtNumericDialog, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }

        ImageButton btnCancel = findViewById(R.id.btnClose);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnNumericDialogCancel = findViewById(R.id.btnNumericDialogCancel);
        btnNumericDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = txtNumericDialog.getText().toString();
                // With a comma decimal separator, the comma is turned into "." before parsing, and
                // that converted string is what the listener receives.
                if (PreferencesKeeper.calculator_decimal_separator.equals(","))
                    s = s.replace(',', '.');
                try {
                    BigComplex value = new BigComplex(s);
                    // A parsed value is still rejected when General.ScaleExceededOf reports the
                    // real part past 9999; the "*" prefix marks the message as one to show to the
                    // user.
                    if (General.ScaleExceededOf(value.re(), 9999L))
                        throw new Exception("*Value too big");
                } catch (Exception ex) {
                    String sMessage = "";
                    if (ex.getMessage() != null)
                        sMessage = ex.getMessage();
                    // Messages starting with "*" are shown without the star, and any other
                    // exception, including one with no message, becomes "Invalid value!".
                    if (sMessage.length() > 1) {
                        if (sMessage.charAt(0) == '*')
                            sMessage = sMessage.substring(1);
                        else
                            sMessage = "Invalid value!";
                    } else
                        sMessage = "Invalid value!";
                    AppHandler.notifyMessage(context, sMessage);
                    return;
                }
                // The listener runs only after a successful parse and only for non-empty text.
                if (onDialogClosedListener != null && !s.isEmpty())
                    onDialogClosedListener.onEvent(s);
                if (!AddMode)
                    dismiss();
                else txtNumericDialog.setText("");
            }
        });

        // Focus is taken back whenever it is lost, so keypad inserts always have a live cursor
        // position.
        txtNumericDialog.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    txtNumericDialog.requestFocus();
            }
        });

        txtNumericDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled exactly when the field holds any text, matching its initial state
                // set above.
                btnOK.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Every key, including clear and backspace, shares this dialog's onClick, which tells them
        // apart by view id and tag.
        TextView t9_0 = findViewById(R.id.t9_key_0);
        t9_0.setOnClickListener(this);

        TextView t9_1 = findViewById(R.id.t9_key_1);
        t9_1.setOnClickListener(this);

        TextView t9_2 = findViewById(R.id.t9_key_2);
        t9_2.setOnClickListener(this);

        TextView t9_3 = findViewById(R.id.t9_key_3);
        t9_3.setOnClickListener(this);

        TextView t9_4 = findViewById(R.id.t9_key_4);
        t9_4.setOnClickListener(this);

        TextView t9_5 = findViewById(R.id.t9_key_5);
        t9_5.setOnClickListener(this);

        TextView t9_6 = findViewById(R.id.t9_key_6);
        t9_6.setOnClickListener(this);

        TextView t9_7 = findViewById(R.id.t9_key_7);
        t9_7.setOnClickListener(this);

        TextView t9_8 = findViewById(R.id.t9_key_8);
        t9_8.setOnClickListener(this);

        TextView t9_9 = findViewById(R.id.t9_key_9);
        t9_9.setOnClickListener(this);

        TextView t9_A = findViewById(R.id.t9_key_A);
        t9_A.setOnClickListener(this);

        TextView t9_B = findViewById(R.id.t9_key_B);
        t9_B.setOnClickListener(this);

        TextView t9_C = findViewById(R.id.t9_key_C);
        t9_C.setOnClickListener(this);

        TextView t9_D = findViewById(R.id.t9_key_D);
        t9_D.setOnClickListener(this);

        TextView t9_E = findViewById(R.id.t9_key_E);
        t9_E.setOnClickListener(this);

        TextView t9_F = findViewById(R.id.t9_key_F);
        t9_F.setOnClickListener(this);

        TextView t9_clear = findViewById(R.id.t9_key_clear);
        t9_clear.setOnClickListener(this);

        TextView t9_backspace = findViewById(R.id.t9_key_backspace);
        t9_backspace.setOnClickListener(this);

        TextView t9_minus = findViewById(R.id.t9_key_minus);
        t9_minus.setOnClickListener(this);

        TextView t9_dot = findViewById(R.id.t9_key_dot);
        t9_dot.setOnClickListener(this);

        TextView t9_EXP = findViewById(R.id.t9_key_EXP);
        t9_EXP.setOnClickListener(this);

        // Outside DEC the dot key types "0", which makes up for the hidden zero row.
        if (PreferencesKeeper.baseType != BaseTypes.DEC)
            t9_dot.setText("0");

        // BIN allows only 0 and 1, and OCT disables 8 and 9; the hex letter keys stay enabled but
        // are hidden outside HEX by the rows above.
        t9_2.setEnabled(PreferencesKeeper.baseType != BaseTypes.BIN);
        t9_3.setEnabled(PreferencesKeeper.baseType != BaseTypes.BIN);
        t9_4.setEnabled(PreferencesKeeper.baseType != BaseTypes.BIN);
        t9_5.setEnabled(PreferencesKeeper.baseType != BaseTypes.BIN);
        t9_6.setEnabled(PreferencesKeeper.baseType != BaseTypes.BIN);
        t9_7.setEnabled(PreferencesKeeper.baseType != BaseTypes.BIN);
        t9_8.setEnabled(!(PreferencesKeeper.baseType == BaseTypes.BIN || PreferencesKeeper.baseType == BaseTypes.OCT));
        t9_9.setEnabled(!(PreferencesKeeper.baseType == BaseTypes.BIN || PreferencesKeeper.baseType == BaseTypes.OCT));

        // The backspace label is a glyph from the symbols font, so the typeface must be set
        // together with this character.
        t9_backspace.setText(String.valueOf((char) 0x221));
        t9_backspace.setTypeface(MainActivity.tfSymbolsFont);

        // In DEC the decimal key shows the user's chosen separator, which is the character it then
        // inserts.
        if (PreferencesKeeper.baseType == BaseTypes.DEC)
            t9_dot.setText(PreferencesKeeper.calculator_decimal_separator.equals(",") ? "," : ".");
    }

    /**
     * Gets the accepted text after the separator change, once per successful OK.
     */
    public interface OnDialogClosedListener {
        void onEvent(String ResultString);
    }

    /**
     * Returning false from onCreateActionMode cancels the selection action mode, so no text menu
     * appears on the field.
     */
    private static class ActionModeCallbackInterceptor implements ActionMode.Callback {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
