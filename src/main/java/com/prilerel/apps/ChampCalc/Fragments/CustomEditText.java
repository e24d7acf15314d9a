/*
 * A display field that shows text and a cursor but takes no typed, pasted or suggested input.
 * Every constructor runs init, which removes the key listener, makes the text selectable, sets the
 * font, size and colour, and blocks the selection action mode and long clicks. changeCursorType
 * reads the cursor drawable and type from PreferencesKeeper. It applies the drawable directly on
 * API 29+ and by reflection below that. onSelectionChanged turns any range selection into a caret
 * at its start, and when stopMarks is false it passes the cursor position to
 * EquationHandler.selectParenthesesByCursor.
 */
package com.prilerel.apps.ChampCalc.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.lang.reflect.Field;

public class CustomEditText extends AppCompatEditText {
    private final Context context;
    /**
     * Last type copied from PreferencesKeeper.appearance_cursor_type by changeCursorType; it stays
     * 0 until that method has run.
     */
    private int cursorType = 0;
    /**
     * While true, which is the default, cursor moves don't reach EquationHandler in
     * onSelectionChanged.
     */
    public boolean stopMarks = true;

    public CustomEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void changeCursorType() {
        @DrawableRes int cursorID = PreferencesKeeper.getCursorID();
        // The type is stored before the drawable is applied, so getCursorType reports the new type
        // even if applying the drawable throws below.
        cursorType = PreferencesKeeper.appearance_cursor_type;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // API 29+ exposes the cursor drawable directly
                setTextCursorDrawable(cursorID);
            } else {
                // Below API 29 the resource id is written into TextView's private cursor field;
                // any exception is swallowed and the previous cursor stays.
                @SuppressLint("SoonBlockedPrivateApi") Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(this, cursorID);
            }
        } catch (Exception ignored) {
        }
    }

    public int getCursorType() {
        return cursorType;
    }

    private void init() {
        int displayTextColor = GraphicsHandler.getColorWrapper(context, R.color.displayTextColor);
        // With no key listener, hardware keys can't edit the text; setInputType below installs one
        // again, hence the second clear after it.
        setKeyListener(null);

        // Clear support for manual input, keyboard selection and other input modifiers
        disableSoftInputFromAppearing(this);

        setCursorVisible(true);
        setTypeface(MainActivity.tfSymbolsFont);
        setTextSize(25);
        setTextColor(displayTextColor);
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // setInputType installs a key listener, so clear it again.
        setKeyListener(null);
        setClickable(false);
        setSingleLine(false);

        // call listener for attempts to activate cut/copy/paste/etc. context menu
        setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());

        // this completely removes any textual selection mode from this EditText:
        setLongClickable(false);
    }

    /**
     * onCreateActionMode returns false, which cancels the action mode, so the cut/copy/paste
     * toolbar is never shown.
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

    // Clear support for manual input, keyboard selection and other input modifiers
    public static void disableSoftInputFromAppearing(EditText et) {
        // setRawInputType sets the flags without installing a key listener; setTextIsSelectable
        // keeps the field focusable so touches can still place the cursor.
        et.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et.setTextIsSelectable(true);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Disable paste mode
     */
    boolean canPaste() {
        return false;
    }

    /**
     * Disable in-place edit dialog
     */
    @Override
    public boolean performLongClick() {
        return false;
    }

    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // This runs with the selection as it arrived, before the collapse below, and again for the
        // collapsed caret.
        if (!stopMarks)
            EquationHandler.selectParenthesesByCursor(this, selStart, -2, false);

        // A range collapses to a caret at its start, e.g. a selection from 2 to 5 becomes a caret
        // at 2; the call this triggers has equal ends, so it stops there.
        if (selStart != selEnd) setSelection(selStart, selStart);
    }
}
