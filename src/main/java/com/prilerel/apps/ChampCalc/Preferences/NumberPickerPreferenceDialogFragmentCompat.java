/*
 * Dialog for a number-picker preference: the key passed to newInstance lets the base class find
 * the preference, onBindDialogView shows the wheel at the position of the stored value, and
 * onDialogClosed saves only when OK is pressed and the change listener accepts the new value.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.prilerel.apps.ChampCalc.R;

/**
 * The dialog of NumberPickerPreferenceCompat (R.layout.preference_dialog_number_picker): a wheel
 * over the preference's entries, opened on the stored value. OK stores the value at the picked
 * position.
 */
public class NumberPickerPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    private NumberPicker numberPicker;

    public static NumberPickerPreferenceDialogFragmentCompat newInstance(String key) {
        NumberPickerPreferenceDialogFragmentCompat fragment = new NumberPickerPreferenceDialogFragmentCompat();
        // The base class reads ARG_KEY to look up the preference that getPreference returns.
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        NumberPickerPreferenceCompat preference = (NumberPickerPreferenceCompat) getPreference();
        numberPicker = view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(0);
        // Wheel positions 0 to length-1 index both the entries and the values.
        numberPicker.setMaxValue(preference.getEntries().length - 1);
        numberPicker.setDisplayedValues(preference.getEntries());
        numberPicker.setWrapSelectorWheel(preference.getWrapSelectorWheel());
        int[] values = preference.getValues();
        // With values {10, 20, 30} and a stored value of 20, the wheel opens at position 1; if
        // nothing matches, it stays at 0.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == preference.getValue()) numberPicker.setValue(i);
        }
        TextView unitText = view.findViewById(R.id.unit_text);
        unitText.setText(preference.getUnitText());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Cancel keeps the stored value.
        if (!positiveResult) return;
        NumberPickerPreferenceCompat preference = (NumberPickerPreferenceCompat) getPreference();
        // This field is set in onBindDialogView, which runs before the dialog can close.
        int index = numberPicker.getValue();
        // setValue takes the position and stores the value found there.
        if (preference.callChangeListener(preference.getValues()[index])) {
            preference.setValue(index);
            preference.updateSummary();
        }
    }
}
