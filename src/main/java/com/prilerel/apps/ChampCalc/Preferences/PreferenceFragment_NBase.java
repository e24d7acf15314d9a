package com.prilerel.apps.ChampCalc.Preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesNumberRepresentation;
import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;
import java.util.List;

/**
 * N-base settings screen: number representation, word size and digit grouping of the binary,
 * octal and hexadecimal bases, and leading zeros. It is built from a custom layout in
 * onCreateView, not from a preference XML, and writes each choice to the default
 * SharedPreferences as soon as it is made. Sizes and groupings are stored as indexes into the
 * Base*Size and Base*Grouping arrays, the representation as its BasesNumberRepresentation value.
 */
public class PreferenceFragment_NBase extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nbases_dialog, container, false);

        Activity activity = requireActivity();

        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(activity);
        // One editor is shared by every listener below, as on the format screen.
        final SharedPreferences.Editor edit = prefs.edit();

        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_number_representation),
                BasesNumberRepresentation.toNames(),
                PreferencesKeeper.bases_number_representation.ordinal(), "bases_number_representation");

        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_binary_size),
                Arrays.asList(getResources().getStringArray(R.array.BaseBinarySize)),
                PreferencesKeeper.bases_binary_size, "bases_binary_size");
        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_binary_grouping),
                Arrays.asList(getResources().getStringArray(R.array.BaseBinaryGrouping)),
                PreferencesKeeper.bases_binary_grouping, "bases_binary_grouping");

        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_octal_size),
                Arrays.asList(getResources().getStringArray(R.array.BaseOctalSize)),
                PreferencesKeeper.bases_octal_size, "bases_octal_size");
        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_octal_grouping),
                Arrays.asList(getResources().getStringArray(R.array.BaseOctalGrouping)),
                PreferencesKeeper.bases_octal_grouping, "bases_octal_grouping");

        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_hex_size),
                Arrays.asList(getResources().getStringArray(R.array.BaseHexSize)),
                PreferencesKeeper.bases_hex_size, "bases_hex_size");
        initSpinner(activity, edit, v.findViewById(R.id.spinner_bases_hex_grouping),
                Arrays.asList(getResources().getStringArray(R.array.BaseHexGrouping)),
                PreferencesKeeper.bases_hex_grouping, "bases_hex_grouping");

        CheckBox checkbox_bases_display_leading_zeros = v.findViewById(R.id.checkbox_bases_display_leading_zeros);
        // The listener is attached after the saved state is shown, so showing it writes nothing.
        checkbox_bases_display_leading_zeros.setChecked(PreferencesKeeper.bases_display_leading_zeros);
        checkbox_bases_display_leading_zeros.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("bases_display_leading_zeros", isChecked);
                edit.apply();
            }
        });

        return v;
    }

    /**
     * Fills spinner with items, shows the stored index and saves the index the user picks under
     * key. The spinner reports its first selection once it is laid out; that and any repeat of the
     * stored index are ignored, so only real changes are written.
     */
    private static void initSpinner(final Activity activity, final SharedPreferences.Editor edit, Spinner spinner,
                                    List<String> items, int storedIndex, final String key) {
        final SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(activity, items);
        adapter.selectedItem = storedIndex;
        spinner.setAdapter(adapter);
        spinner.setSelection(storedIndex);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == adapter.selectedItem) return;
                adapter.selectedItem = position;
                saveSetting(activity, edit, key, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The base settings keep the word size, grouping and masks computed when they were applied,
     * so the new value is put into PreferencesKeeper and applied before it is saved. The main
     * screen's preference listener, which the save triggers, then recalculates with it.
     */
    private static void saveSetting(Activity activity, SharedPreferences.Editor edit, String key, int index) {
        int value = index;
        switch (key) {
            case "bases_number_representation":
                PreferencesKeeper.bases_number_representation = BasesNumberRepresentation.values()[index];
                value = PreferencesKeeper.bases_number_representation.getValue();
                break;
            case "bases_binary_size":
                PreferencesKeeper.bases_binary_size = index;
                break;
            case "bases_binary_grouping":
                PreferencesKeeper.bases_binary_grouping = index;
                break;
            case "bases_octal_size":
                PreferencesKeeper.bases_octal_size = index;
                break;
            case "bases_octal_grouping":
                PreferencesKeeper.bases_octal_grouping = index;
                break;
            case "bases_hex_size":
                PreferencesKeeper.bases_hex_size = index;
                break;
            case "bases_hex_grouping":
                PreferencesKeeper.bases_hex_grouping = index;
                break;
        }
        PreferencesKeeper.bigNBase.ApplySettings(activity);

        edit.putInt(key, value);
        edit.apply();
    }
}
