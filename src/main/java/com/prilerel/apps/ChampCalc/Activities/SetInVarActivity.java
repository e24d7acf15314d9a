/*
 * Lets the user pick which parameter receives a value that another screen has already placed in
 * the static field data. The list is built from MainActivity.varsList. A tap copies value, format,
 * angle unit and base into the chosen parameter, saves the whole list under "Parameters" and
 * closes the dialog.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.prilerel.apps.ChampCalc.Adapters.SetInVarListAdapter;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.ArrayList;

public class SetInVarActivity extends AppCompatActivity {

    /**
     * Set to the live night-mode state in onCreate and passed to ActivityHandler on configuration
     * changes.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHandler.preventDisplayCutout(this);

        AppHandler.StatusAndNavigationBarVisibility(this);

        setContentView(R.layout.set_in_var_dialog);
        if (getWindow() != null)
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);

        // Whether tapping outside the window closes it follows the same user preference as the
        // other dialogs.
        setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        isNightMode = AppHandler.isNightModeActive(this);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        final ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null) {
            btnResize.setVisibility(View.VISIBLE);
            btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);

                    CurrentDisplayInfo.updateActiveWindow(SetInVarActivity.this);
                }
            });
        }

        TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
        if (txtDialogCaption != null) txtDialogCaption.setText("Store in Parameter");
        ImageButton btnClose = findViewById(R.id.btnClose);
        if (btnClose != null) btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This local list shadows the static field data, which is why the click handler qualifies
        // that field as SetInVarActivity.data.
        ArrayList<VarData> data = VarDataVal.toVarDataArray(MainActivity.varsList);
        SetInVarListAdapter sadapter = new SetInVarListAdapter(SetInVarActivity.this, android.R.layout.simple_list_item_1, data);
        ListView listView = findViewById(R.id.CustomListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes MainActivity.varsList directly, so the adapter rows
                // must stay in the same order as that list.
                VarData varData = MainActivity.varsList.get(position).getVarData();
                varData.value = SetInVarActivity.data.value;
                varData.resultFormatType = SetInVarActivity.data.resultFormatType;
                varData.angleUnit = SetInVarActivity.data.angleUnit;
                varData.baseType = SetInVarActivity.data.baseType;
                // The wrapper gets null as its numeric value; only the copied text and settings
                // describe the parameter now.
                VarDataVal os = new VarDataVal(varData, null);
                MainActivity.varsList.set(position, os);
                // Persists the whole list after the change, so the stored value survives a
                // restart.
                Preferences.storeData(SetInVarActivity.this, "Parameters", VarDataVal.storeDataArray(MainActivity.varsList));
                AppHandler.notifyMessage(SetInVarActivity.this, "The value is stored in the parameter");
                finish();
            }
        });

        listView.setAdapter(sadapter);
    }

    @Override
    public void finish() {
        super.finish();
        //Close without animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CurrentDisplayInfo.updateActiveWindow(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }

    /**
     * Must be set by whoever starts this activity before a row is tapped; the click handler reads
     * value, format, angle unit and base from it.
     */
    public static VarData data;
}
