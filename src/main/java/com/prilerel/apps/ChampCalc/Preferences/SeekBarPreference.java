/*
 * Lets the user pick a whole number between a minimum and a maximum on a seek bar, optionally
 * snapped to a step, and stores it as an int under the preference key in the default
 * SharedPreferences. Every constructor hands over to init, which reads and clamps the XML
 * attributes. onBindViewHolder then fills the layout, reads the stored value and places the thumb.
 * After that, onProgressChanged snaps, shows and saves each new position and tells an optional
 * listener. The bar runs from 0 to max − min, so progress and stored value always differ by min.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.prilerel.apps.ChampCalc.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{
    private Context context = null;
    private String _label = "";
    private int _min = 0;
    private int _max = 100;
    /**
     * Holds -1 after reading when the XML gives no default, and init replaces that with the
     * minimum.
     */
    private int _defValue = 0;
    private String _unit = "";
    /**
     * Zero means no snapping; a positive step makes onProgressChanged round to its nearest
     * multiple.
     */
    private int _step = 0;

    /**
     * Set only in onBindViewHolder, which attaches the bar's listener after this, so
     * onProgressChanged always finds it set.
     */
    private TextView textValue;
    SeekbarValueChanged seekbarValueChanged = null;

    @SuppressLint("CustomViewStyleable")
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleExtra)
    {
        this.context = context;
        TypedArray a = null;

        try
        {
            // Attributes are read by index into the styleable array, and each getter's second
            // argument is used when the attribute is absent.
            a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference, defStyle, defStyleExtra);
            _label = a.getString(4);
            _min = a.getInteger(6, 0);
            _max = a.getInteger(5, 100);
            _defValue = a.getInteger(3, -1);
            _unit = a.getString(10);
            _step = a.getInteger(9, 0);
        }
        catch (Exception ignored)
        {
            // Any failure while reading discards values already read and restores every default.
            _label = "";
            _min = 0;
            _max = 100;
            _defValue = 0;
            _unit = "";
            _step = 0;
        }
        finally
        {
            if (a != null)
                a.recycle();
        }


        // Clamping runs in this order: min raised to 0, then min lowered to max, then max raised
        // so one step fits. For example, min 10, max 12 and step 5 give max 15.
        if (_min < 0)
            _min = 0;

        if(_min > _max)
            _min = _max;

        if(_min+_step > _max)
            _max = _min+_step;


        if (_unit == null)
            _unit = "";
        if (_label == null)
            _label = "";


        // For min 5 and max 50, a default of 80 becomes 50.
        if(_defValue == -1)
            _defValue = _min;
        else if(_defValue < _min)
            _defValue = _min;
        else if(_defValue > _max)
            _defValue = _max;

        // The layout must hold the textValue, textLabel, seekBar and android title views, because
        // onBindViewHolder uses them without null checks.
        setLayoutResource(R.layout.seekbar);
    }

    public SeekBarPreference(Context context) {
        super(context);
        init(context,null, 0, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs, 0, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle, int defStyleExtra) {
        super(context, attrs, defStyle, defStyleExtra);
        init(context,attrs, defStyle, defStyleExtra);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) getContext();
        textValue = (TextView) holder.findViewById(R.id.textValue);
        TextView textLabel = (TextView) holder.findViewById(R.id.textLabel);
        TextView titleText = (TextView) holder.findViewById(android.R.id.title);
        textLabel.setText(_label);
        textLabel.setVisibility(_label.length() > 0 ? View.VISIBLE : View.GONE);

        SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekBar);
        // The listener is removed first so that setMax and setProgress do not reach
        // onProgressChanged, which would write the value back and call the listener.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(_max - _min);

        titleText.setVisibility(getTitle() != null && getTitle().length() != 0 ? View.VISIBLE : View.GONE);
        textLabel.setVisibility(_label == null || _label.length() == 0 ? View.GONE : View.VISIBLE);


        seekBar.getProgressDrawable().setColorFilter(PreferencesKeeper.color_scheme_textcolor_1, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(isEnabled() ? PreferencesKeeper.color_scheme_button_2_backcolor : PreferencesKeeper.color_scheme_textcolor_disable, PorterDuff.Mode.SRC_IN);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int savedValue = preferences.getInt(getKey(), _defValue);

        int itemsColor = isEnabled() ? PreferencesKeeper.color_scheme_textcolor_2 : PreferencesKeeper.color_scheme_textcolor_disable;
        textValue.setTextColor(itemsColor);
        titleText.setTextColor(itemsColor);
        textLabel.setTextColor(itemsColor);

        String text = savedValue + _unit;
        textValue.setText(text);

        // Turns the stored value into bar progress: min 10 and stored 25 give progress 15.
        seekBar.setProgress(savedValue-_min);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener gets this raw progress, which is not snapped and has no min added.
        int progressOrg = progress;

        // Rounds to the nearest multiple of step, with an exact half going down because step / 2
        // is integer division. With step 5, 7 becomes 5 and 8 becomes 10.
        if(_step > 0){
            int mod = (progress % _step);
            if(mod > (_step / 2))
                progress += (_step - mod);
            else
                progress -= mod;

            if(progress < 0)
                progress = 0;

            // Rounding up can pass the end of the bar: with range 13 and step 5, progress 13
            // rounds to 15 and is cut back to 13.
            if(progress > (_max - _min))
                progress = (_max - _min);
        }

        // Only the text and the stored value use the snapped number; the thumb stays where it was
        // moved.
        int value = progress+_min;

        String text = value + _unit;
        textValue.setText(text);

        // This runs on every change during a drag, and apply queues the write without blocking.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt(getKey(), value);
        edit.apply();



        if(seekbarValueChanged != null)
            seekbarValueChanged.OnItemChanged(progressOrg);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}


    public void setSeekbarValueChanged(SeekbarValueChanged seekbarValueChanged) {
        this.seekbarValueChanged = seekbarValueChanged;
    }

    /**
     * Receives the seek bar's raw 0-based progress.
     */
    public interface SeekbarValueChanged
    {
        void OnItemChanged(int valueIndex);
    }
}
