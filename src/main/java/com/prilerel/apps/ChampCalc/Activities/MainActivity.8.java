package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.ShareHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnResultUpdateRequiredListener;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BigNBase;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.exp4j.Expression;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import u12b.ueduec.bi;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    private final static Logger logger = Logger.getLogger(MainActivity.class.getName());




    public static volatile Typeface tfSymbolsFont = null;
    public static volatile Typeface tfTextFont = null;

    public static int REQUEST_CODE_ASK_PERMISSIONS_SCREENSHOT = 101;
    public static int REQUEST_CODE_ASK_PERMISSIONS_SHARE = 102;


    public static volatile boolean isCalculatingFinal = false;

    public static double totalRAM = -1;


    public BodySurfaceView bodySurfaceView = null;


    private final Context context = this;



    public DisplayPanelView DisplayPanel = null;
    public RelativeLayout displayLayout = null;
    public LinearLayout rootView = null;


    private CustomEditText editText = null;
    private ProgressBar progressBar = null;

    public static CountDownTimer autoBackspaceTimer = null;
    public static boolean stopAutoBackspace = false;
    public static boolean autoBackspaceIsStart = false;


    private ScrollableResultView resultView = null;


    private boolean isResult = false;


    private Expression expression = null;


    private SoundPool soundPool = null;
    private int soundId;

    private Vibrator vibrator = null;


    private volatile SparseIntArray PressedButtonsID = null;
    private volatile SparseArray<PointF> PressedPoints = null;
    private volatile SparseArray<Timer> pressTimer = null;

    private volatile int errIndex = -2;


    private volatile boolean ignoreEditTextChanges = false;

    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
    private ExecutorService executorService = null;
    private ExecutorService executorService_ButtonsFeedback = null;

    private AudioAttributes audioAttributes = null;

    private int EXTRA_VIBRATION_TIME = 0;

    private boolean isOnCreateFinished = false;


    private final SharedPreferences.OnSharedPreferenceChangeListener listenerPreferences =
            (sharedPreferences, key) -> SharedPreferenceChanged(sharedPreferences, key);




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        bi.b(this);

        // While this is true, afterTextChanged skips automatic calculation, so text placed in the
        // editor during startup does not produce a result.
        ignoreEditTextChanges = true;


        // ===============================
        // Fonts (required)
        // ===============================
        try {
            // Both typefaces come from the assets folder under "fonts/". The result view draws
            // with the symbols font, so any failure here ends startup instead of running without
            // it.
            String symbolsFontAssetName = getString(R.string.font_symbols_name);
            String textFontAssetName = getString(R.string.font_text_name);

            AssetManager am = getApplicationContext().getAssets();
            tfSymbolsFont = Typeface.createFromAsset(am, "fonts/" + symbolsFontAssetName);
            tfTextFont = Typeface.createFromAsset(am, "fonts/" + textFontAssetName);

        } catch (Throwable t) {
            Log.e("MainActivity", "Fatal: required font(s) not available", t);

            // The toast is guarded separately so that a failure to show it cannot stop the
            // activity from closing.
            try {
                Toast.makeText(
                        MainActivity.this,
                        "There was a problem starting the app. Please reinstall. If the issue persists, contact support.",
                        Toast.LENGTH_LONG
                ).show();
            } catch (Throwable ignored) {}

            // finishAndRemoveTask also drops the task from recents. If it throws, plain finish
            // still closes the activity.
            try {
                finishAndRemoveTask();
            } catch (Throwable ignored) {
                finish();
            }
            return;
        }


        // ===============================
        // Preferences listener
        // ===============================
        SharedPreferences mySharedPrefereneces = PreferenceManager.getDefaultSharedPreferences(this);
        // SharedPreferences holds its listeners weakly, so the listener lives in a field to keep
        // it registered for the life of the activity.
        mySharedPrefereneces.registerOnSharedPreferenceChangeListener(listenerPreferences);


        // The key includes the EULA update string, so a new value of that resource gives a new
        // key.
        PreferencesKeeper.welcome_screen_key = "eula_" + getString(R.string.eula_last_update);
        PreferencesKeeper.initialize_on_start(MainActivity.this);

        super.onCreate(savedInstanceState);

        loadPreferenceKeeper_BeforeSetContentView(mySharedPrefereneces);

        ActivityHandler.preventDisplayCutout(MainActivity.this);

        AppHandler.StatusAndNavigationBarVisibility(MainActivity.this);


        // If the configuration cannot be read, portrait is assumed.
        try {
            PreferencesKeeper.isLandscapeMode =
                    (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            PreferencesKeeper.isLandscapeMode = false;
        }


        // There are two single-thread queues, so startup work and button feedback never wait on
        // each other. Each queue keeps submission order. Both are shut down in onDestroy.
        executorService = Executors.newSingleThreadExecutor();
        executorService_ButtonsFeedback = Executors.newSingleThreadExecutor();


        GraphicsHandler.initialize(context);

        totalRAM = AppHandler.getTotalDeviceRam(MainActivity.this);


        PreferencesKeeper.isNightModeActive = AppHandler.isNightModeActive(context);
        PreferencesKeeper.initialize_color_variables(context);


        // When the launcher starts this activity in a task that already has another root, this
        // copy finishes before any view is built and the existing task stays in front.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null &&
                    intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_main);


        displayLayout = findViewById(R.id.relativeLayout);
        rootView = findViewById(R.id.rootView);



        if (getWindow() != null) {
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }


        PreferencesKeeper.isProVersion = AppHandler.isProVersion(this);

        loadPreferenceKeeper_AfterSetContentView(mySharedPrefereneces);


        // Initialize BigNBase
        PreferencesKeeper.bigNBase = new BigNBase();
        PreferencesKeeper.bigNBase.ApplySettings(context);


        // These exist before bodySurfaceView gets this activity as its touch listener, because
        // touches can arrive as soon as it is set.
        PressedButtonsID = new SparseIntArray();
        PressedPoints = new SparseArray<>(20);
        pressTimer = new SparseArray<>();



        bodySurfaceView = findViewById(R.id.bodySurfaceView);
        bodySurfaceView.setOnTouchListener(MainActivity.this);



        editText = findViewById(R.id.editText);

        editText.stopMarks = true;
        editText.setGravity(Gravity.TOP | Gravity.LEFT);

        editText.setVerticalScrollBarEnabled(true);


        // The editor takes focus and shows its cursor without the system keyboard appearing.
        editText.setShowSoftInputOnFocus(false);


        resultView = findViewById(R.id.txtScrollableView);

        resultView.setTypeFace(tfSymbolsFont);
        // The cast truncates, so a size of 18.7 becomes 18.
        resultView.setFontSize((int) PreferencesKeeper.current_display_textsize);
        resultView.setGravity(Gravity.BOTTOM | Gravity.LEFT);


        progressBar = findViewById(R.id.progressBar);

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isResult) {
                    DisplayPanel.resultHandler.isFinalResult = false;
                    KeyPressed(2207, false);
                } else {
                    // Any selection collapses to the caret and the parentheses around it are
                    // marked. At position 0 nothing is done.
                    editText.clearFocus();
                    if (editText.getSelectionStart() > 0) {
                        final int position = editText.getSelectionStart();
                        editText.setSelection(position, position);
                        EquationHandler.selectParenthesesByCursor(editText, position, 0, false);
                    }
                }
                //return the focus to editText
                editText.requestFocus();
            }
        });


        // Returning true consumes the long press, so the default selection handling does not
        // start. The selection is reduced to a caret.
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editText.clearFocus();
                if (editText.getSelectionStart() > 0) {
                    editText.setSelection(editText.getSelectionStart(), editText.getSelectionStart());
                }
                return true;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Automatic calculation skips empty text and text ending in "=", so "2+3=" is not
                // calculated again on every change.
                if (PreferencesKeeper.calculator_automatic_calculation_mode && !ignoreEditTextChanges) {
                    if (editText.length() > 0 && !s.toString().endsWith("=")) {
                        Apply_Result(true);
                    }
                }
            }
        });

        editText.changeCursorType();



        // ========================================
        //          Initialize Sounds
        // ========================================
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Initialize the SoundPool
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // At most 10 sounds play at the same time, so fast repeated key presses can overlap.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(10)
                .build();

        soundId = getSoundID(PreferencesKeeper.keyboard_sound_effects);


        // ========================================
        //          Vibration
        // ========================================
        audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .build();

        // The extra vibration time depends on the device manufacturer.
        EXTRA_VIBRATION_TIME = AppHandler.getVibrationExtraTimeAccordingToDevice(Build.MANUFACTURER);




        // Each colour falls back to its resource colour when the key is absent. A stored value of
        // another type makes getInt throw, and the remaining colours below it are then not read.
        try {

            PreferencesKeeper.appearance_custom_color_numbers =
                    mySharedPrefereneces.getInt("appearance_custom_color_numbers",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Numbers));


            PreferencesKeeper.appearance_custom_color_operators =
                    mySharedPrefereneces.getInt("appearance_custom_color_operators",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Operators));


            PreferencesKeeper.appearance_custom_color_postfix_operators =
                    mySharedPrefereneces.getInt("appearance_custom_color_postfix_operators",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_PostfixOperators));


            PreferencesKeeper.appearance_custom_color_prefix_operators =
                    mySharedPrefereneces.getInt("appearance_custom_color_prefix_operators",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_PrefixOperators));


            PreferencesKeeper.appearance_custom_color_parentheses =
                    mySharedPrefereneces.getInt("appearance_custom_color_parentheses",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Parentheses));


            PreferencesKeeper.appearance_custom_color_functions =
                    mySharedPrefereneces.getInt("appearance_custom_color_functions",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Functions));


            PreferencesKeeper.appearance_custom_color_constants =
                    mySharedPrefereneces.getInt("appearance_custom_color_constants",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Constants));


            PreferencesKeeper.appearance_custom_color_variables =
                    mySharedPrefereneces.getInt("appearance_custom_color_variables",
                            GraphicsHandler.getColorWrapper(context, R.color.displayTextColor_Variables));


        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }



        // The single-thread executor runs these in order, so setConstantDictionary always sees the
        // data InitConstantsData built, without blocking the UI thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Constants data
                ConstantsActivity.InitConstantsData();
                setConstantDictionary();
            }
        });


        DisplayPanel = findViewById(R.id.DisplayPanel);

        SetDisplayLayoutHeight();

        // The surface callback is not assumed to arrive on the UI thread, so every view change is
        // posted there. The layout listener added here is removed in onDestroy.
        DisplayPanel.setOnSurfaceCreatedListener(new DisplayPanelView.OnSurfaceCreatedListener() {
            @Override
            public void onEvent(SurfaceHolder holder) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AppHandler.UpdateCurrentDisplayInfo(MainActivity.this);
                        DisplayPanel.setBackgroundResource(R.color.colorBodyBackground);
                        DisplayPanel.setOnTouchListener(onTouchListenerResult);
                        displayLayout.getViewTreeObserver().addOnGlobalLayoutListener(displayLayoutOnSizeChanged);
                        if (PreferencesKeeper.display_clear_on_startup) {
                            AppHandler.CheckAndCleanRecentAndDisplayMemory(context, DisplayPanel.resultHandler, null, null);
                        }
                        postAfterActivityCreated();
                        if (DisplayPanel != null) {
                            DisplayPanel.setResultFormatType(PreferencesKeeper.getResultFormatType(), false);
                            DisplayPanel.invalidate();
                        }
                    }
                });
            }
        });


        // The listener is static on ParametersActivity. It copies this activity's current state
        // into that class before recalculating. Any nonzero apply_result_mode requests
        // Apply_Result(true).
        ParametersActivity.setResultUpdateRequiredListener(new OnResultUpdateRequiredListener() {
            @Override
            public void onOnResultUpdateRequiredListener() {
                ParametersActivity.isResult = isResult;
                ParametersActivity.isCalculatingFinal = isCalculatingFinal;
                ParametersActivity.expression = (editText != null && editText.getText() != null) ? editText.getText().toString() : null;

                Apply_Result((ParametersActivity.apply_result_mode != 0));
            }
        });


        // In multi-window mode Back closes the activity. Otherwise the task only moves to the
        // background, so the activity and its state stay alive.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                editText.stopMarks = true;
                if (ActivityHandler.isInMultiWindowMode(MainActivity.this))
                    finish();
                else
                    moveTaskToBack(true);
            }
        });


        // This is reached only when onCreate runs to the end. Both early returns leave it false.
        isOnCreateFinished = true;
    }


    @Override
    protected void onDestroy() {
        EquationHandler.selectParenthesesByCursor(editText, -99, errIndex, isResult);

        if (editText != null) {
            editText.stopMarks = true;
        }

        PreferencesKeeper.isActivityLoaded = false;
        // State is saved here as well as in onPause.
        saveBeforeSendToBackground();

        try {
            ReleasePressTimersSafe();
        } catch (Throwable ignored) {}


        removeSurfaceViewCallbacksIfNeeded();


        // The field is nulled after release so later code sees that no pool is available.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (rootView != null) {
            rootView.removeCallbacks(null);
        }


        if (asyncTaskHandler != null) {
            asyncTaskHandler.cancelAllTasks();
        }


        // shutdown lets queued tasks finish and does not interrupt one that is running.
        if (executorService != null) {
            executorService.shutdown();
        }
        if (executorService_ButtonsFeedback != null) {
            executorService_ButtonsFeedback.shutdown();
        }

        closeActiveDialog();

        try {
            if (displayLayout != null) {
                ViewTreeObserver vto = displayLayout.getViewTreeObserver();
                // Removing a listener from an observer that is no longer alive throws, so the
                // removal happens only on a live observer.
                if (vto != null && vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(displayLayoutOnSizeChanged);
                }
            }
        } catch (Throwable ignored) {}

        // This matches the registration in onCreate.
        try {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .unregisterOnSharedPreferenceChangeListener(listenerPreferences);
        } catch (Throwable ignored) {}

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        EquationHandler.selectParenthesesByCursor(editText, -99, errIndex, isResult);

        saveBeforeSendToBackground();
        removeSurfaceViewCallbacksIfNeeded();


        // Safe auto-backspace cleanup
        try {
            // The timer is cancelled and the flags reset so that auto-backspace does not keep
            // deleting while the activity is paused.
            if (autoBackspaceTimer != null) {
                autoBackspaceTimer.cancel();
                autoBackspaceTimer = null;
            }
            stopAutoBackspace = true;
            autoBackspaceIsStart = false;
        } catch (Throwable ignored) {}

        // Safe press-timers cleanup
        try {
            ReleasePressTimersSafe();
        } catch (Throwable ignored) {}

        closeActiveDialog();
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One screenshot is taken, and the request code decides whether it is saved or shared.
        // Nothing happens if no bitmap is returned.
        Bitmap screenshot = screenShot();
        if (screenshot != null) {
            if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_SCREENSHOT) {
                ShareHandler.downloadScreenshot(context, screenshot);
            } else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_SHARE) {
                ShareHandler.shareScreenshot(context, screenshot);
            }
        }
    }



}
