package com.prilerel.apps.ChampCalc.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;

import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A dialog preference that stores one int picked from a fixed list. mValues and mEntries are
 * parallel arrays, so position i of each describes the same choice.
 */
public class NumberPickerPreferenceCompat extends DialogPreference
{
    // Global Variables
    private final int mDialogLayoutResId; // Dialog layout resource id for the number picker dialog
    private int[] mValues; // Preference values array
    private int mValue = 0; // Preference selected value
    private String mUnitText = null; // Optional unit measure text
    private boolean mWrapSelectorWheel = true; // Wrap Selector Wheel for NumberPicker
    private int mDefaultValue = 0; // Preference default value
    private String[] mEntries; // Preference displayed texts
    private String summary = ""; // Preference summary

    private static final Logger logger = Logger.getLogger( NumberPickerPreferenceCompat.class.getName() );

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public NumberPickerPreferenceCompat(Context context) {
        super(context);
        this.mDialogLayoutResId = R.layout.preference_dialog_number_picker;
        init(context, null, 0, 0 );
    }

    public NumberPickerPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDialogLayoutResId = R.layout.preference_dialog_number_picker;
        init(context, attrs, 0, 0 );
    }

    public NumberPickerPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mDialogLayoutResId = R.layout.preference_dialog_number_picker;
        init(context, attrs, defStyleAttr, 0 );
    }

    public NumberPickerPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mDialogLayoutResId = R.layout.preference_dialog_number_picker;
        init(context, attrs, defStyleAttr, defStyleRes );
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Return the Index for a provided Int-Value
     * @param value Int-value to search in Preference values array
     * @return Index of the provided Int-value
     */
    private int getIndexByValue(final int value) {
        // Linear search in which the first matching position wins if a value appears twice.
        for( int i = 0; i < mValues.length; i++ ) {
            if( mValues[i] == value )
                return i;
        }
        // An unknown value, or an empty array, maps to position 0, so the summary then shows the
        // first entry.
        return 0;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the Int-Value for that specific index
     * @param index index to search its corresponding Int-value
     * @return Int-Value corresponding to the index given
     */
    private int getValueByIndex(int index) {
        // Clamps out-of-range positions. With values {5, 10, 15}, index -2 gives 5 and index 7
        // gives 15. An empty array still throws, since the upper bound becomes -1.
        if( index < 0 ) index = 0;
        return mValues[(index > mValues.length - 1 ? mValues.length - 1 : index)];
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Initialize the Preference
     * @param context Valid context object
     * @param attrs attributes object
     * @param defStyleAttr style attribute ID
     * @param defStyleRes style resource ID
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        TypedArray array = null;

        try {
            // Load preference layout resource ids as a typed array
            array = context.obtainStyledAttributes(attrs, R.styleable.PickerListPreference, defStyleAttr, defStyleRes);

            // The numbers given to the TypedArray getters are positions within
            // R.styleable.PickerListPreference, so reordering that attribute list changes what
            // each call reads.
            mUnitText = array.getString(4);
            mWrapSelectorWheel = array.getBoolean(6, true);
            summary = array.getString(3);

            // Verify entries array data
            int entriesResId = array.getResourceId(2, 0);
            // A missing list throws here and is only logged by the catch below. mEntries and
            // mValues then stay null, and later callers must cope with that.
            if (entriesResId <= 0)
                throw new IllegalArgumentException("PickerListPreference: error - entryList is not specified");

            // Verify values array data
            int valuesResId = array.getResourceId(5, 0);
            if (valuesResId <= 0)
                throw new IllegalArgumentException("PickerListPreference: error - valueList is not specified");

            // Get entries from string array
            mEntries = array.getResources().getStringArray(entriesResId);
            // Get values from string array
            String[] values = array.getResources().getStringArray(valuesResId);
            // Transform values to integer array
            mValues = new int[values.length];
            // A non-numeric entry throws NumberFormatException, which the catch below logs. The
            // remaining slots of mValues stay 0.
            for (int i = 0; i < values.length; i++) mValues[i] = Integer.parseInt(values[i]);

            // Default selected entry
            mValue = array.getInteger(0, 0);
            // Kept apart from mValue because onSetInitialValue falls back to this number rather
            // than to its own argument.
            mDefaultValue = mValue;

            // Update Summary
            updateSummary();

            this.setDialogLayoutResource(R.layout.preference_dialog_number_picker); // ensure number picker layout is used

        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e );
        } finally {
            // Recycled in finally so the TypedArray is released even when the checks above throw.
            if (array != null) array.recycle();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Public Getters
     */
    @Override public int getDialogLayoutResource() { return mDialogLayoutResId; }
    /**
     * These getters return the internal arrays themselves, so changes a caller makes to them
     * affect this preference.
     */
    public String[] getEntries() { return mEntries; }
    public String getUnitText() { return mUnitText; }
    public int getValue() { return mValue; }
    public int[] getValues() { return mValues; }
    public boolean getWrapSelectorWheel() { return mWrapSelectorWheel; }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Callback called in first Preference loading - default value
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int, with 0 when it is absent.
        return (a.getInt(index, 0));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Matches the exact class rather than using instanceof. Any other state, including null,
        // goes to the superclass untouched.
        if ( state == null || !state.getClass().equals(SavedState.class) ) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState preferenceState = (SavedState) state;
        super.onRestoreInstanceState(preferenceState.getSuperState() );
        setValue(getIndexByValue(preferenceState.value));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent preference gets its value back from storage, so only the superclass state
        // is saved. The int is carried only when the preference is not persisted.
        if ( isPersistent() ) return superState;

        final SavedState result = new SavedState(superState);
        result.value = getValue();
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Called when initial Preference state is created
     * @param defaultValue default value
     */
    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // Uses the stored int if there is one, otherwise the default read in init. The
        // defaultValue argument is not consulted here.
        mValue = getPersistedInt(mDefaultValue);
        updateSummary();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * Public Setters
     * @param entries entries array
     */
    public void setEntries(String[] entries) { mEntries = entries; }
    public void setUnitText(String unitText) { mUnitText = unitText ; }

    /**
     * Public setter for Preference selected value
     * @param value new value
     */
    public void setValue(int value) {
        // Dependents are notified only when the blocking state actually changes across the update.
        final boolean wasBlocking = shouldDisableDependents();
        // The argument is used as a position in mValues and clamped by getValueByIndex. The entry
        // found at that position is what gets stored and persisted.
        mValue = getValueByIndex(value);
        persistInt(mValue);
        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) notifyDependencyChange(isBlocking);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Public Setter for Preference values array
     * @param values new values array
     */
    public void setValues(int[] values) {
        mValues = values;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Public setter for Wrap Selector Wheel
     * @param wrapSelectorWheel Wrap Selector Wheel flag
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mWrapSelectorWheel = wrapSelectorWheel;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Update the summary of this Preference with the currently selected entry
     */
    public void updateSummary() {
        try {
            String summaryStr = summary;
            int i = getIndexByValue(mValue);

            // Guards against mEntries being shorter than mValues. Example: values {5, 10, 15},
            // entries {"5 s", "10 s", "15 s"}, summary "Every %s" and mValue 10 give "Every 10 s".
            if (i >= 0 && i < mEntries.length)
                summaryStr = summary.replace("%s", mEntries[i]);

            setSummary(summaryStr);
        } catch (Exception e) {
            // A null summary template or a null entries array ends up here, and the shown summary
            // is left as it was.
            logger.log(Level.SEVERE, "message", e );
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Class Preference Saved State
     */
    private static class SavedState extends Preference.BaseSavedState {

        int value; // value
        // SavedState constructor
        public SavedState(Parcel source) { super(source);
            // Must read in the same order writeToParcel writes: superclass data first, then the
            // int.
            value = source.readInt(); }
        // SavedState constructor
        public SavedState(Parcelable superState) {
            super(superState);
        }
        // Write state to Parcel
        @Override public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
        }
        // Parcelable creator
        public static final            Parcelable.Creator<SavedState> CREATOR     = new Parcelable.Creator<SavedState>() {
            @Override public SavedState                               createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            @Override public SavedState[]                             newArray(int size)         {
                return new SavedState[size];
            }
        };
    }
}
