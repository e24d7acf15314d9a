package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.graphics.PointF;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Models.Constants.InitializeConstants;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonStatus;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

// The calculator's main screen: touch press and long-press handling, vibration and sound feedback,
// surface callbacks, and the expression variable table.
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    /**
     * Runs when a long press fires and sends the button's secondary ID instead of its primary one.
     * The pointer's entry is deleted before KeyPressed, so that key no longer counts as pressed.
     * Buttons with no secondary ID (secID <= 0) are left pressed.
     */
    private void TimerMethod(final int pointerID) {

        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {

                RemovePressTimer(pointerID);

                int kval = 0;
                if (PressedButtonsID != null && PressedButtonsID.size() > 0) {
                    kval = PressedButtonsID.get(pointerID, 0);
                    if (kval > 0) {
                        ButtonX button = bodySurfaceView.buttons.getButton(kval);
                        if (button != null) {
                            int secID = button.getSecButtonID();
                            if (secID > 0) {

                                button.setStatus(ButtonStatus.normal);
                                bodySurfaceView.invalidate();
                                PressedButtonsID.delete(pointerID);
                                KeyPressed(secID, true);

                                if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                    Vibrate(vibrator);

                                    // Long-press feedback plays the click at 1.5x rate, so it
                                    // sounds different from a normal tap.
                                    float speed = (float) 3 / 2;
                                    playPressSound(speed);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    private void Vibrate(Vibrator vibrator) {

        if(PreferencesKeeper.keyboard_vibration_feedback && vibrator != null && vibrator.hasVibrator()) {

            // The effect is built once and cached. Later changes to strength or time only apply
            // after vibrationEffect is reset to null.
            if (vibrationEffect == null) {
                vibrationEffect = CreateVibrateEffect(PreferencesKeeper.keyboard_vibration_strength, PreferencesKeeper.keyboard_vibration_time);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // On API 26+ the device does not vibrate at all while audioAttributes is null.
                if (vibrationEffect != null && audioAttributes != null) {
                    vibrator.vibrate(vibrationEffect, audioAttributes);
                }
            }
            else
            {
                // Before API 26 the duration is derived from strength clamped to 1..10: EXTRA + 5
                // + 5*strength. For example, strength 4 with no extra gives 25 ms, and the range
                // is 10..55 ms plus the extra.
                int strength = PreferencesKeeper.keyboard_vibration_strength;
                if (strength < 1) strength = 1;
                else if (strength > 10) strength = 10;
                int vibpart = (5 * strength);
                vibrator.vibrate(EXTRA_VIBRATION_TIME + 5 + vibpart);
            }

        }
    }

    /*
    vibration extra pressing of 5 ms...
    + 5 * strength ms
    */

    private boolean isExpressionNotEmpty() {
        if(editText != null)
        {
            return editText.getText() != null && !editText.getText().toString().isEmpty();
        }
        return false;
    }
    
    public BodySurfaceView bodySurfaceView = null; //custom body
    public DisplayPanelView DisplayPanel = null;
    private final Context context = this;
    private CustomEditText editText = null; //Edit Text

    private SoundPool soundPool = null;
    private Vibrator vibrator = null;
    private int soundId;
    
    private volatile SparseIntArray PressedButtonsID = null;
    
    
	public static boolean stopAutoBackspace = false;
    public static CountDownTimer autoBackspaceTimer = null;
    public static AlertDialog activeDialog = null;
	
       
	private static class BigComplexBoolData
    {
        public BigComplex value;
        public  boolean changeByUser;

        public BigComplexBoolData(BigComplex value, boolean changeByUser)
        {
            this.value = value;
            this.changeByUser = changeByUser;
        }
    }

    private final Map<String, BigComplexBoolData> expressionVarsMap = new HashMap<>();

    private final Map<Character, String> expressionVarsLink = new HashMap<>();
    private final Set<String> expressionVarsNames_curr = new HashSet<>();
    private final Map<String, BigComplex> expressionVarsMap_curr = new HashMap<>();
    
    private volatile int errIndex = -2;

    private VibrationEffect vibrationEffect = null;
    private AudioAttributes audioAttributes = null;
    private int EXTRA_VIBRATION_TIME = 0;

    /**
     * The fourth argument is stored as changeByUser. False means createCurrExpressionVars uses the
     * stored value as is. True means the value is resolved at evaluation time. If building the
     * value throws, neither map changes. Re-adding a name replaces its entry.
     */
    private void addConstantToDictionary(String name, Character ch, BigComplex value, boolean constValue)
    {
        if(ch == null)return;
        try {
            if(value == null) {
                // A null value is read from the constants list and parsed as decimal.
                String val = InitializeConstants.getNotationValue(ch, ConstantsActivity.constantsListDataChild);
                value = new BigComplex(val, BaseTypes.DEC);
            }

            expressionVarsMap.put(name, new BigComplexBoolData(value, constValue));
            expressionVarsLink.put(ch, name);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    /**
     * Rebuilds the per-expression variable tables from scratch. Characters with no link are
     * skipped, and a repeated character just rewrites the same entry. Only a getVarValue failure
     * escapes, as ArithmeticException, and it leaves the variables collected so far in place. Any
     * other per-character failure, such as a null DisplayPanel, only drops that variable.
     */
    private void createCurrExpressionVars(String expression)
    {
        expressionVarsMap_curr.clear();
		expressionVarsNames_curr.clear();
        boolean NeedErrThrow = false;
        for(int i = 0;i < expression.length();i++)
        {
            try
            {
                char ch = expression.charAt(i);
                if(!expressionVarsLink.containsKey(ch))
                {
                    continue;
                }
                String varName = expressionVarsLink.get(ch);
                if(varName == null) continue;
                BigComplexBoolData bigComplexBoolData = expressionVarsMap.get(varName);
                if(bigComplexBoolData == null) continue;
                // Stays zero for user-resolved variables the branches below don't fill in. This
                // includes the base-dependent ones while the base is DEC.
                BigComplex bigComplex = BigComplex.BIG_COMPLEX_ZERO;
                if(!bigComplexBoolData.changeByUser)
                {
                    bigComplex = bigComplexBoolData.value;
                }
                else if(ch == '\u00b3') // last answer
                {
                    bigComplex = DisplayPanel.resultHandler.getANS();
                    // With no previous answer the variable is left out rather than set to zero.
                    if(bigComplex == null) {
                        continue;
                    }
                }else if(ch == '\u01a2') // largest positive value of the current base
                {
                    if (PreferencesKeeper.baseType != BaseTypes.DEC)
                    {
                        BigInteger bigInteger = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).max_positive();
                        // Converted with a precision of 130 digits.
                        Apfloat apfloat = new Apfloat(bigInteger, 130L);
                        bigComplex = new BigComplex(apfloat);
                    }
                }
                else if(ch == '\u01a8') // bit size of the current base
                {
                    if (PreferencesKeeper.baseType != BaseTypes.DEC)
                    {
                        int bitsCount = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                        Apfloat apfloat = new Apfloat(bitsCount, 130L);
                        bigComplex = new BigComplex(apfloat);
                    }
                }
                else
                {
                    try
                    {
                        bigComplex = getVarValue(ch);
                    } catch (Exception ex) {
                        NeedErrThrow = true;
                        throw new ArithmeticException(ex.getMessage());
                    }
                }
                expressionVarsNames_curr.add(varName);
                expressionVarsMap_curr.put(varName, bigComplex);
            }catch (Exception ex) {
                if(NeedErrThrow)throw new ArithmeticException(ex.getMessage());
            }
        }
    }

    /**
     * Requires PressedButtonsID to be initialized. It deletes the pointer's entry outright, while
     * finishPointerImmediate keeps it as -1.
     */
    private void releaseCurrentButtonImmediate(int pointerID) {
        // отменяем long-press
        cancelLongPress(pointerID);

        // гасим таймер длинного нажатия
        try { RemovePressTimer(pointerID); } catch (Throwable ignored) {}

        int kval = PressedButtonsID.get(pointerID, 0);
        if (kval > 0 && bodySurfaceView != null && bodySurfaceView.buttons != null) {
            try {
                ButtonX button = bodySurfaceView.buttons.getButton(kval);
                if (button != null) {
                    // A disabled button goes back to disabled, not normal.
                    button.setStatus(button.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                }
            } catch (Throwable ignored) {}
            try { bodySurfaceView.postInvalidateOnAnimation(); } catch (Throwable ignored) {}
        }

        PressedButtonsID.delete(pointerID);
        PressStartPoints.remove(pointerID);
    }

    /**
     * At most one pending long-press task per pointer: any earlier one is cancelled first. Nothing
     * is armed unless the pointer holds a button ID > 0.
     */
    private void armLongPress(int pointerId) {
        cancelLongPress(pointerId);
        if (PressedButtonsID.get(pointerId, 0) <= 0) return;
        if (bodySurfaceView == null) return;

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final int kval = PressedButtonsID.get(pointerId, 0);
                    if (kval > 0 && kval != -1) {
                        TimerMethod(pointerId);
                    }
                } catch (Throwable ignored) {}

                // после срабатывания сразу гасим локальное состояние и указатель, чтобы не было «залипания»
                finishPointerImmediate(pointerId);
                longPressTasks.remove(pointerId);
            }
        };

        longPressTasks.put(pointerId, task);
        // A negative preference would post immediately instead of failing.
        long delay = Math.max(0L, PreferencesKeeper.long_press_duration);
        bodySurfaceView.postDelayed(task, delay);
    }

    private void cancelLongPress(int pointerId) {
        // Without the view, the task is neither removed nor dropped from the map.
        if (bodySurfaceView == null) return;
        Runnable task = longPressTasks.get(pointerId);
        if (task != null) {
            bodySurfaceView.removeCallbacks(task);
            longPressTasks.remove(pointerId);
        }
    }

    private void cancelAllLongPressTasks() {
        // With no view there is no queue to remove tasks from, so only the map is cleared.
        if (bodySurfaceView == null) {
            longPressTasks.clear();
            return;
        }
        for (int i = 0; i < longPressTasks.size(); i++) {
            Runnable r = longPressTasks.valueAt(i);
            if (r != null) bodySurfaceView.removeCallbacks(r);
        }
        longPressTasks.clear();
    }

    private final SparseArray<PointF> PressStartPoints = new SparseArray<>();
    private final SparseArray<Runnable> longPressTasks = new SparseArray<>();

    /**
     * Tears down one pointer: timers, auto-backspace, highlight, then state. Each step is guarded
     * on its own, so a failure in one still lets the others run.
     */
    private void finishPointerImmediate(int pointerId) {
        // таймеры
        cancelLongPress(pointerId);
        try { RemovePressTimer(pointerId); } catch (Throwable ignored) {}

        // бэкспейс-ауто
        try {
            int activeId = PressedButtonsID.get(pointerId, 0);
            // For key ID 2002 the shared auto-backspace flag and timer are stopped too. They are
            // static, so this affects every instance.
            if (activeId == 2002) {
                stopAutoBackspace = true;
                if (autoBackspaceTimer != null) autoBackspaceTimer.cancel();
            }
        } catch (Throwable ignored) {}

        // выключаем подсветку
        try {
            int kval = PressedButtonsID.get(pointerId, 0);
            if (kval > 0 && bodySurfaceView != null && bodySurfaceView.buttons != null) {
                ButtonX button = bodySurfaceView.buttons.getButton(kval);
                if (button != null) {
                    button.setStatus(button.isDisabled() ? ButtonStatus.disabled : ButtonStatus.normal);
                }
                bodySurfaceView.postInvalidateOnAnimation();
            }
        } catch (Throwable ignored) {}

        // чистим состояние указателя
        PressedButtonsID.put(pointerId, -1);
        PressStartPoints.remove(pointerId);
    }

    private void closeActiveDialog() {
        try {
            if (activeDialog != null) {
                activeDialog.dismiss();
                // Cleared only after dismiss succeeds. If dismiss throws, the static reference
                // stays set.
                activeDialog = null;
            }
        } catch (Throwable ignored) {}
    }




    private int getSoundID(int type) {
        //set sound id
        int sound_id = 0;

        // Negative types map to 0, and types above 8 map to 7. Type 0 and type 8 both fall to the
        // default click, so 9 gives the typewriter sound.
        if (type < 0)
            type = 0;
        else if (type > 8)
            type = 7;

        switch (type)
        {
            default:
                sound_id = R.raw.interface_click;
                break;

            case 1:
                sound_id = R.raw.classic_click;
                break;

            case 2:
                sound_id = R.raw.classic_click_2;
                break;

            case 3:
                sound_id = R.raw.modern_click;
                break;

            case 4:
                sound_id = R.raw.modern_click_2;
                break;

            case 5:
                sound_id = R.raw.mouse_clicking;
                break;

            case 6:
                sound_id = R.raw.slide_click;
                break;

            case 7:
                sound_id = R.raw.typewriter_typing;
                break;
        }

        if (soundPool != null)
        {
            // Returns the SoundPool sample ID, or -1 without a pool. SoundPool loads the sample
            // asynchronously, so an early play may be silent.
            sound_id = soundPool.load(context, sound_id, 1);
        } else {
            sound_id = -1;
        }

        return sound_id;
    }

    private void playPressSound(float speed) {
        if (PreferencesKeeper.keyboard_sound_feedback2 && soundPool != null && soundId > (-1) && PreferencesKeeper.keyboard_sound_feedback_volume > 0) {
            try {
                // Volume 0..100 is scaled to SoundPool's 0..1 range, so 40 becomes 0.4. Loop 0
                // plays the sound once.
                float vol = (float) PreferencesKeeper.keyboard_sound_feedback_volume / 100;
                soundPool.play(soundId,vol, vol,
                        1,0, speed);
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "message", ex);
            }
        }
    }

    private void removeSurfaceViewCallbacksIfNeeded() {
        // BodySurfaceView
        try {
            if (bodySurfaceView != null) {
                SurfaceHolder h = bodySurfaceView.getHolder();
                if (h != null) {
                    h.removeCallback(bodySurfaceView);
                }
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "removeSurfaceViewCallbacks(body) failed", t);
        }

        // DisplayPanelView
        try {
            if (DisplayPanel != null) {
                SurfaceHolder h = DisplayPanel.getHolder();
                if (h != null) {
                    h.removeCallback(DisplayPanel);
                }
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "removeSurfaceViewCallbacks(panel) failed", t);
        }
    }


private void addSurfaceViewCallbacks()
{
    // BodySurfaceView
    if (bodySurfaceView != null) {
        try {
            SurfaceHolder h = bodySurfaceView.getHolder();
            if (h != null) {
                // сначала снимаем, потом добавляем:
                h.removeCallback(bodySurfaceView);
				h.addCallback(bodySurfaceView);
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "addSurfaceViewCallbacks(body) failed", t);
        }
    }

    // DisplayPanelView
    if (DisplayPanel != null) {
        try {
            SurfaceHolder h = DisplayPanel.getHolder();
            if (h != null) {
                h.removeCallback(DisplayPanel);
                h.addCallback(DisplayPanel);
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "addSurfaceViewCallbacks(panel) failed", t);
        }
    }
}


    private void saveBeforeSendToBackground() {
        try {
            // When the display is cleared on startup, an empty expression is stored with errIndex
            // -2 and caret 0, the same -2 errIndex starts with.
            if (editText != null && editText.getText() != null && PreferencesKeeper.display_clear_on_startup == false) {
                String expression = editText.getText().toString();
                // Emptiness is judged after character replacement, not on the raw text.
                expression = EquationHandler.ReplaceCharsForExpression(expression);
                boolean exprIsEmpty = expression.isEmpty();
                DisplayPanel.resultHandler.storeData(PreferencesKeeper.baseType, expression, exprIsEmpty, errIndex, editText.getSelectionStart());
            } else
                DisplayPanel.resultHandler.storeData(PreferencesKeeper.baseType, null, true, -2, 0);

            // If storeData above throws, the angle, base and format preferences are not written.
            String angle = PreferencesKeeper.angleUnit.toString();
            Preferences.storeData(context, "AngleUnit", angle);

            String base = PreferencesKeeper.baseType.toString();
            Preferences.storeData(context, "BaseMode", base);

            // The format is saved as its numeric value, not its name.
            String ResultFormatType = String.valueOf(PreferencesKeeper.resultFormatType.getValue());
            Preferences.storeData(context, "ResultFormatType", ResultFormatType);

        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);

        }
    }
   
}
