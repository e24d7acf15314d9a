package com.prilerel.apps.ChampCalc.Preferences;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.prilerel.apps.ChampCalc.Activities.HelpActivity;
import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Activities.WelcomeActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds the About screen. Each entry is wired only if its key exists in the loaded XML, so a
 * missing key just skips that entry.
 */
public class PreferenceFragment_About extends PreferenceFragmentCompat
{
    // Global Variables
    public static String selection_color_trans; // Hex string of the highlight text color

    private static final Logger logger = Logger.getLogger( PreferenceFragment_About.class.getName() );

    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Must be computed before the contact summary below, which embeds this hex string in its
        // HTML colour attribute.
        selection_color_trans = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_highlight, false);
        // load preferences
        setPreferencesFromResource(R.xml.preferences_menu_about, rootKey );

        /*
         * Help Link ---------------------------------------------------------------------------- */
        // get preference
        Preference preference_help = getPreferenceManager().findPreference("help_link");
        if (preference_help != null)
        {
            // on preference click
            preference_help.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(PreferenceFragment_About.this.getActivity(), HelpActivity.class);
                    startActivity(intent);
                    return true;
                }});
        }

        /*
         * Help - Clear Calculator ---------------------------------------------------------------------------- */
        // get preference
        Preference preference_calc_clear = getPreferenceManager().findPreference("reset_calc");
        if (preference_calc_clear != null)
        {
            // on preference click
            preference_calc_clear.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    // Returning true still consumes the click when the fragment has no activity,
                    // so nothing else handles it.
                    if (PreferenceFragment_About.this.getActivity() == null) return true;

                    // create and show a dialog to verify the calculator restart
                    GraphicsHandler.YesNoDialog(PreferenceFragment_About.this.getActivity(), "This action will clear all calculator data.\n Continue and restart?", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // -1 is DialogInterface.BUTTON_POSITIVE. Any other button leaves all
                            // data untouched.
                            if (which == -1)
                            {// start clearing preferences if result is yes
                                // restore default calculator values
                                AppHandler.CleanPreferences(PreferenceFragment_About.this.getActivity());
                                // in order to properly recreate the main activity after the preference activity,
                                // an intent is used to transfer useful data.
                                Intent data = PreferenceFragment_About.this.getActivity().getIntent();
                                // These extras are put on the activity's own launch intent, which
                                // is then returned as the result. They let the parent clear its
                                // display, switch to the decimal base and recreate itself after
                                // this activity finishes.
                                data.putExtra("CLEAR_DISPLAY", true);
                                data.putExtra("SELECT_BASE", BaseTypes.DEC.getValue());
                                // flag for activity recreation. If false main activity will not be recreated
                                data.putExtra("ACTIVITY_RECREATE", true);
                                // set result for the parent activity to RESULT OK.
                                PreferenceFragment_About.this.getActivity().setResult(Activity.RESULT_OK, data);
                                // finish the preference activity to force the parent activity to recreate.
                                PreferenceFragment_About.this.getActivity().finish();
                            }
                        }
                    });
                    return true;
                }});
        }

        /*
         * EULA Link ---------------------------------------------------------------------------- */
        // get preference
        Preference preference_about_eula = getPreferenceManager().findPreference("eula_link");
        if (preference_about_eula != null)
        {
            // on preference click
            preference_about_eula.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    // show the EULA again to the user
                    Intent intent = new Intent(PreferenceFragment_About.this.getActivity(), WelcomeActivity.class);
                    startActivity(intent);
                    return true;
                }});
        }

        /*
         * About Link ---------------------------------------------------------------------------- */
        // get preference
        Preference preference_about = findPreference("about_link");
        if (preference_about != null)
        {
            // get app resources
            Resources activity_resources = getResources();
            // get application name from resources
            String app_name = activity_resources.getString(R.string.app_name);
            // get summary from preference
            String summary = (preference_about.getSummary() != null) ? preference_about.getSummary().toString() : "";
            // replace year in summary
            summary = summary.replace("#YEAR#", String.valueOf( Calendar.getInstance().get(Calendar.YEAR) ) );
            // set title and summary texts
            preference_about.setTitle( GraphicsHandler.fromHtml("<strong>" + app_name + "</strong>" + " Calculator") );
            // The XML summary is shown with its #YEAR# token replaced by the device's current
            // year, recomputed each time the screen is built.
            preference_about.setSummary(summary);
        }

        /*
         * Version Link ---------------------------------------------------------------------------- */
        if (getContext() != null)
        {
            // get package information
            PackageInfo package_info = AppHandler.getPackageInfo(getContext());
            // get preference
            preference_about = findPreference("version_link");
            if (preference_about != null)
            {
                // preference_about is reused for the version and contact entries. The version text
                // is versionName followed by "Pro" or "Free" according to PreferencesKeeper.
                preference_about.setSummary( package_info.versionName + " " + (PreferencesKeeper.isProVersion ? "Pro" : "Free") );
            }
        }

        /*
         * Contact Link ---------------------------------------------------------------------------- */
        // get preference
        preference_about = findPreference("contact_us");
        if (preference_about != null)
        {
            // get company email address string from resources
            String company_email = getResources().getString(R.string.company_email_address);
            // Shown as underlined text in the highlight colour. The click handler is attached
            // separately below.
            preference_about.setSummary(GraphicsHandler.fromHtml("<font color=\"#" + selection_color_trans + "\"><u>" + company_email + "</u></font>"));
        }

        // get preference
        Preference preference_contact = getPreferenceManager().findPreference("contact_us");
        // This is the same key as the summary lookup above. It is looked up again here to attach
        // the mail action.
        if (preference_contact != null)
        {
            preference_contact.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    // initialize device info strings
                    String ram = ""; String ver = "";
                    // Locale.ENGLISH keeps '.' as the decimal separator whatever the device
                    // language, so 3.756 gives "3.76". A formatting failure only leaves the RAM
                    // field empty, and the email still opens.
                    try
                    {
                        // format value to string
                        ram = String.format(Locale.ENGLISH, "%.2f", MainActivity.totalRAM);
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, "message", e );
                    }
                    // Without a context the version field stays empty rather than failing the
                    // click.
                    if (PreferenceFragment_About.this.getContext() != null)
                    {
                        // get package information
                        PackageInfo package_info = AppHandler.getPackageInfo(PreferenceFragment_About.this.getContext());
                        // initialize version info
                        ver = package_info.versionName + " " + (AppHandler.isProVersion(PreferenceFragment_About.this.getContext()) ? "pro" : "free");
                    }
                    // create new email intent
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    // set the data type to form a new email
                    email.setData(Uri.parse("mailto:")); // only email apps should handle this
                    // fill email information from app resources
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{ getResources().getString(R.string.company_email_address) });
                    email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) );
                    // The body starts with manufacturer, model, API level, app version and RAM in
                    // GB. Two blank lines follow so the user can write below.
                    email.putExtra(Intent.EXTRA_TEXT, "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", API: " + Build.VERSION.SDK_INT + "\n" +
                                                        "Ver: " + ver + ", RAM: " + ram + "GB" +
                                                        "\n\n");
                    // start new activity for the email form
                    try
                    {
                        startActivity(email);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(preference.getContext(), "No email app found.", Toast.LENGTH_SHORT).show();
                    }
                    // return true
                    return true;
                }});
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
}
