/*
 * Hosts the settings screens under a custom action bar and keeps the bar's title and a one-level
 * page depth in step with fragment navigation. onCreate shows the root preference fragment, or
 * jumps straight to the N-base page when the "page" extra names it. onPreferenceStartFragment
 * pushes a sub-page onto the back stack and sets PageLevel to 1, and the back callback uses
 * PageLevel to choose between popping that page and finishing. The static getStoredData and
 * storeData pair store any object as a Base64 string of its Java-serialized bytes in the
 * SharedPreferences file named by PreferencesKeeper.PREFERENCE_MAIN_KEY.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Preferences extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, NotResizableActivity,
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback, PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    public static final String DIALOG_FRAGMENT_TAG =
            "androidx.preference.PreferenceFragment.DIALOG";
    private static final Logger logger = Logger.getLogger(Preferences.class.getName());
    /**
     * Filled from the "page" intent extra; getString returns null when the extra is absent, which
     * is why the check in onCreate tests for null before calling contains.
     */
    private String InitSettingsPage="";
    /**
     * The field initializer is only a default, because onCreate replaces it with AppHandler's
     * answer before ActivityHandler.OnConfigurationChanged ever reads it.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;
    /**
     * 0 means the root page is showing and 1 means a sub-page opened through
     * onPreferenceStartFragment; the back callback reads this value to decide what back does.
     */
    private int PageLevel = 0;
    private TextView actionbar_title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNightMode = AppHandler.isNightModeActive(this);
        PageLevel = 0;

        // setup settings layout
        LayoutInflater inflater = LayoutInflater.from(this);
        // The throwaway LinearLayout only lets the inflater build LinearLayout-style layout
        // params, since attachToRoot is false; the view is actually attached by addContentView
        // below.
        View adView = inflater.inflate(R.layout.window_with_actionbar_layout, new LinearLayout(this), false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(adView, params);

        if (this.getWindow() != null)
            ActivityHandler.handleEdgeToEdge(this.getWindow(), R.id.actionbar_layout);
        AppHandler.StatusAndNavigationBarVisibility(this);

        //========== CUSTOM ACTIONBAR =======
        ImageView actionbar_back = this.getWindow().findViewById(R.id.actionbar_back);
        actionbar_title = this.getWindow().findViewById(R.id.actionbar_title);

        if(actionbar_title!=null) actionbar_title.setText("Settings");

        if(actionbar_back!=null) {
            actionbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // just to close the activity on "x" button
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        }

        // Back on a sub-page resets the title and depth, then pops the sub-page. If nothing is on
        // the back stack, or the pop throws, back is dispatched again; because PageLevel is
        // already 0 by then, this same callback runs a second time and finishes the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (PageLevel > 0) {
                    if (actionbar_title != null) actionbar_title.setText("Settings");
                    PageLevel = 0;
                    try {

                        FragmentManager fm = getSupportFragmentManager();
                        int fc = fm.getBackStackEntryCount();
                        if (fc > 0) {
                            fm.popBackStack();

                        } else {
                            getOnBackPressedDispatcher().onBackPressed();

                        }
                    } catch (Exception ex) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }

                    return;
                }

                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        // The root page is added without a back-stack entry, so it stays the bottom page that
        // popBackStack returns to.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new MyPreferenceFragment()).commit();

        //=== change page if specified on intent parameters ===
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) InitSettingsPage = bundle.getString("page");

        // The extra is matched as a substring. The N-base page replaces the root without a
        // back-stack entry and PageLevel stays 0, so back from it closes the activity instead of
        // showing the root.
        if (InitSettingsPage != null && InitSettingsPage.contains("N-base Formatting")) {
            PreferenceFragment_NBase nPage = new PreferenceFragment_NBase();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, nPage).commit();

            if (actionbar_title != null) actionbar_title.setText("Settings: N-base Formatting");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ResizeWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ActivityHandler.OnConfigurationChanged(this, isNightMode);

        ResizeWindow();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Returning false for a preference with no fragment class leaves the click to androidx's
        // default handling.
        if (pref.getFragment() == null) return false;

        final Bundle args = pref.getExtras();
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(args);

        // The four animations are, in order, for enter, exit, pop-enter and pop-exit.
        // addToBackStack is what gives the back callback an entry to pop.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left,
                        R.anim.left_to_right2, R.anim.right_to_left2)
                .replace(R.id.container, fragment).addToBackStack(null).commit();

        String title;
        // A preference titled "Display" gives "Settings: Display"; a preference with no title
        // clears the bar's text.
        if (pref.getTitle() != null) title = "Settings: " + pref.getTitle().toString();
        else title = "";

        if (actionbar_title != null) actionbar_title.setText(title);
        PageLevel = 1;

        return true;
    }

    /**
     * androidx shows the dialogs of its own preferences; NumberPickerPreferenceCompat's is shown
     * here, under the tag androidx uses.
     */
    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        if (!(pref instanceof NumberPickerPreferenceCompat)) return false;
        FragmentManager fm = caller.getParentFragmentManager();
        // If a dialog under that tag is already showing, for example after a quick double tap,
        // true is returned so that a second dialog is not stacked on top.
        if (fm.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) return true;
        NumberPickerPreferenceDialogFragmentCompat dialog = NumberPickerPreferenceDialogFragmentCompat.newInstance(pref.getKey());
        dialog.setTargetFragment(caller, 0);
        dialog.show(fm, DIALOG_FRAGMENT_TAG);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public void ResizeWindow() {
        try {
            Window window = this.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }


    /**
     * Returns null when the key is missing, and also when the text is not valid Base64 or the
     * stream cannot be read or its class resolved; those failures are logged. Because generics are
     * erased, the cast to T is not checked here, so a stored object of another type fails only
     * where the caller assigns it.
     */
    public static <T> T getStoredData(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesKeeper.PREFERENCE_MAIN_KEY, Context.MODE_PRIVATE);
        String raw = prefs.getString(key, null);
        if (raw == null) return null;
        T Data = null;

        try {
            final byte[] stackBytes = Base64.decode(raw, 0);
            final ByteArrayInputStream stack = new ByteArrayInputStream(stackBytes);
            ObjectInputStream ois = new ObjectInputStream(stack);
            Data = (T) ois.readObject();

        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            logger.log(Level.SEVERE, "message", e);
        }

        return Data;

    }

    /**
     * Serializes Data in memory first. If writeObject throws, for instance because the object is
     * not Serializable, the failure is logged and nothing is written, so the key keeps its
     * previous value. apply() saves asynchronously, so a getStoredData call made right away is
     * served from the in-memory copy.
     */
    public static <T> void storeData(Context context, String key, T Data) {
        final ByteArrayOutputStream stack = new ByteArrayOutputStream();
        try {
            final ObjectOutputStream oos = new ObjectOutputStream(stack);
            oos.writeObject(Data);

        } catch (IOException e) {
            logger.log(Level.SEVERE, "message", e);
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(PreferencesKeeper.PREFERENCE_MAIN_KEY, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, Base64.encodeToString(stack.toByteArray(), Base64.DEFAULT));
        editor.apply();
    }


}
