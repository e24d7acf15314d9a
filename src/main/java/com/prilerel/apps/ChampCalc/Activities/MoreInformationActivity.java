/*
 * Shows one calculator result in many forms: normal, scientific and engineering notation, simple
 * and mixed fractions, DMS and DM, prime factors, Roman numerals, complex parts, polar form in
 * three angle units and, for some functions, a graph or a division with remainder. Inputs come
 * through static fields that must be set before launch, and an empty result text closes the popup
 * at once. onCreate binds the views and runs one async task: backgroundTaskListener parses the
 * text into shared max-precision fields, then afterTaskListener fills each section and calls
 * runFunc. Section popup menus send values to the display, memory or a variable, and OK results
 * from child activities become this activity's result.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.AsyncTask.AsyncResultTask;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.DivisionRemainder;
import com.prilerel.apps.ChampCalc.Math.Core.Fraction;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Core.PrimeFactors;
import com.prilerel.apps.ChampCalc.Math.Core.RomanNumber;
import com.prilerel.apps.ChampCalc.Math.Helpers.Converter;
import com.prilerel.apps.ChampCalc.Math.Helpers.ExponentialNotationTrigger;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Models.PopupItemsMode;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.GraphLib.ComplexPlanPlot;
import com.prilerel.apps.ChampCalc.Services.GraphLib.ComplexRootsPlot;
import com.prilerel.apps.ChampCalc.Services.GraphLib.Graph;
import com.prilerel.apps.ChampCalc.Services.GraphLib.GraphView;
import com.prilerel.apps.ChampCalc.Services.GraphLib.UnitCirclePlot;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableNumericView;
import com.prilerel.apps.ChampCalc.Services.exp4j.FirstFunc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apcomplex;
import org.apfloat.ApcomplexMath;
import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.apfloat.Apint;

/**
 * Section views are bound once in onCreate and written only from afterTaskListener, runFunc and
 * click listeners. The max-precision fields are filled by backgroundTaskListener and read by
 * afterTaskListener, so the code relies on the task running its background listener before its
 * executed listener.
 */
public class MoreInformationActivity extends AppCompatActivity {

    //Controls
    public AppCompatTextView textExpression;
    public LinearLayout layoutExpression;
    public ImageButton btnPopupMenu_Expression;
    /**
     * Opens the menu for a bitmap captured from layoutGraphView, with the graph's own buttons
     * hidden during the capture.
     */
    public ImageButton btnPopupMenu_Graph;

    /**
     * One shared button for the DMS and DM rows; its click reveals whichever of the two has extra
     * digits, according to showMoreDigitsDMS and showMoreDigitsDM.
     */
    public TextView btnMoreDigits_DMS;
    public ImageButton btnPopupMenu_FractionMixed;
    public ImageButton btnPopupMenu_Fraction;

    public LinearLayout layoutDisplay;

    public LinearLayout linearlayout_base_conversions;
    public ImageView button_base_conversions;
    public AppCompatTextView textDecimalValue;
    /**
     * Each btnMoreDigits_* view keeps the 130-digit formatted Spanned in its tag while the paired
     * text view shows the shorter form; a click copies the tag into the text view and hides the
     * button, so the full form cannot be collapsed again.
     */
    public AppCompatTextView btnMoreDigits_DecimalValue;
    public AppCompatTextView textDecimalValueScientificNotation;
    public AppCompatTextView btnMoreDigits_DecimalValueScientificNotation;
    public AppCompatTextView textDecimalValueEngineeringNotation;
    public AppCompatTextView btnMoreDigits_DecimalValueEngineeringNotation;
    public AppCompatTextView textRoot;
    public AppCompatTextView btnMoreDigits_Roots;
    public AppCompatTextView textDMSValue;
    public AppCompatTextView textDMValue;
    public AppCompatTextView textDivisionRemainderExpression;
    public AppCompatTextView textPrimeFactors;
    public AppCompatTextView textRomanValue;
    public AppCompatTextView textRealPart;
    public AppCompatTextView textImaginaryPart;
    public AppCompatTextView btnMoreDigits_RealPart;
    public AppCompatTextView btnMoreDigits_ImaginaryPart;

    public AppCompatTextView textPolarRadius;
    public LinearLayout containerPolarRadius;
    /**
     * Reveals containerPolarRadius, which afterTaskListener sets GONE at the start; the click also
     * hides this button, so it works once per popup.
     */
    public AppCompatTextView btnMore_PolarRadius;
    public AppCompatTextView btnMoreDigits_PolarRadius;
    public AppCompatTextView textPolarFullValue;
    public LinearLayout containerDecimalValueScientificNotation;
    public AppCompatTextView btnMoreDigits_PolarFullValue;
    public AppCompatTextView titleMoreDigits_PolarFullValue;
    public AppCompatTextView textPolarAngle;
    public AppCompatTextView btnMoreDigits_PolarAngle;
    public AppCompatTextView textPolarAngle2;
    public AppCompatTextView btnMoreDigits_PolarAngle2;
    public AppCompatTextView textPolarAngle3;
    public AppCompatTextView btnMoreDigits_PolarAngle3;

    /**
     * Each numeric view holds a real and an imaginary part, each split into an operator, integer,
     * numerator and denominator string set in afterTaskListener; the fraction menus copy them as
     * bitmaps through getBitmap().
     */
    public ScrollableNumericView numericViewFraction;
    public ScrollableNumericView numericViewFraction_Mixed;

    public ImageButton btnPopupMenu_DecimalValue;
    public ImageButton btnPopupMenu_DecimalValueScientificNotation;
    public ImageButton btnPopupMenu_DecimalValueEngineeringNotation;
    public ImageButton btnPopupMenu_DMSValue;
    public ImageButton btnPopupMenu_DMValue;
    public ImageButton btnPopupMenu_division_remainder;
    public ImageButton btnPopupMenu_PrimeFactors;
    public ImageButton btnPopupMenu_RomanValue;
    public ImageButton btnPopupMenu_RealPart;
    public ImageButton btnPopupMenu_ImaginaryPart;
    public ImageButton btnPopupMenu_Root;

    public AppCompatTextView textPolarAngleTitle;
    public AppCompatTextView textPolarAngleTitle2;
    public AppCompatTextView textPolarAngleTitle3;
    public ImageButton btnPopupMenu_PolarRadius;
    public ImageButton btnPopupMenu_PolarFullValue;
    public ImageButton btnPopupMenu_PolarAngle;
    public ImageButton btnPopupMenu_PolarAngle2;
    public ImageButton btnPopupMenu_PolarAngle3;

    public LinearLayout layoutFraction;
    public LinearLayout layoutFraction_Mixed;
    public LinearLayout layoutDMSValue;
    public LinearLayout layoutDivisionRemainder;
    public LinearLayout layoutPrimeFactors;
    public LinearLayout layoutRoman;
    public LinearLayout layoutComplex;

    /**
     * Shown only when the first function asks for all roots; txtCurrRootNumber shows the "k  of
     * n" counter and the two buttons step through the roots list.
     */
    public LinearLayout layoutAllRoots;
    public AppCompatTextView txtCurrRootNumber;
    public Button btnRootPrev;
    public Button btnRootNext;

    /**
     * The graph layout and view start GONE and are made visible by runFunc only when a graph
     * object was created.
     */
    public LinearLayout layoutGraphView;
    public AppCompatTextView GraphViewHeader;
    public GraphView graph_view;
    public AppCompatTextView textGraphNote;
    public AppCompatTextView textGraphOpposite;
    public AppCompatTextView textGraphAdjacent;

    //Help strings colors
    public String textColor2;
    /**
     * Hex colour strings from the colour-scheme preferences, computed in onCreate and placed after
     * a '#' inside HTML font tags for the graph header and the unit-circle notes.
     */
    public String button_1_backcolor;

    /**
     * Every caught exception in the formatting and click code is logged here at SEVERE; the
     * affected row keeps whatever it had, usually the empty text set at the start of
     * afterTaskListener.
     */
    private static final Logger logger = Logger.getLogger(MoreInformationActivity.class.getName());

    //Creates ActivityResultLauncher to handle child activities communication to close this activity.
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Registered as a field initializer because AndroidX requires result launchers to
                // be registered before the activity reaches STARTED; it is used by the base
                // conversions button.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result carrying data is forwarded; a cancelled result or one
                    // without data leaves this popup open.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            //Closes popup if this is the request
                            setResult(RESULT_OK, data);
                            // The child's intent is passed on unchanged, so the caller of this
                            // popup receives the same extras and a child that closes itself also
                            // closes this popup.
                            finish();
                        }
                    }
                }
            });

    /**
     * Result text to describe, at full precision; backgroundTaskListener parses it according to
     * froBase. Null or empty text makes onCreate finish before any view is bound.
     */
    public static String txtValueMaxPrecision = "";

    //Async task work
    private AsyncTaskHandler asyncTaskHandler = null;
    /**
     * The two angle units other than angleUnit, picked in onCreate; the polar section converts the
     * angle into each of them so all three units are shown.
     */
    public AngleUnit angleUnit2, angleUnit3;
    /**
     * Parsed result shared between the background and UI steps; it is null after a failed parse,
     * which closes the popup.
     */
    public BigComplex valueBigComplex_MaxPrecision;
    /**
     * DMS and DM forms of the same value; whichever form the text was written in is parsed, and
     * the other is derived with DMS.toDMS.
     */
    public DMS valueDMS_MaxPrecision, valueDM_MaxPrecision;
    /**
     * Polar form; in the polar case it is parsed from the text and the complex value is derived
     * from it using angleUnit.
     */
    public Polar valuePolar_MaxPrecision;
    /**
     * Fractions of the real and imaginary parts, assigned only when both the complex and the polar
     * values were produced; the simple-fraction section calls toFraction() on them after the mixed
     * section has used them.
     */
    private Fraction fraction1, fraction2;
    /**
     * Angle unit of the incoming result; a null value is replaced by DEG in onCreate, and since
     * the field is static that choice stays for later launches.
     */
    public static AngleUnit angleUnit;
    /**
     * Base the result text is written in; polar and DMS text is only detected when it is DEC,
     * every other base goes through BigComplex.valueOf.
     */
    public static BaseTypes froBase;
    /**
     * When false the expression row is hidden and runFunc draws no unit circle, all-roots plot or
     * division, since all three flags require it.
     */
    public static boolean showExpression;
    /**
     * First function of the expression; runFunc asks it whether it is a unit-circle, all-roots or
     * division function and takes its operands and name from it.
     */
    public static FirstFunc firstFunc = null;
    /**
     * Expression text; any '=' characters are removed before it is rendered in the expression row.
     */
    public static String editTextString = "";
    /**
     * Set in the DMS section by comparing the 130-digit and short forms; both stay false if either
     * short form is null, and the shared button then stays hidden.
     */
    private boolean showMoreDigitsDMS, showMoreDigitsDM;
    /**
     * Starts from the preference flag, is refreshed from the context in onCreate, and is handed to
     * ActivityHandler.OnConfigurationChanged on each configuration change.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;
    public boolean showComplex = false;
    /**
     * Progress bar and main layout swap visibility: the bar shows while the background step runs
     * and the content afterwards.
     */
    private ProgressBar progressBar = null;
    private LinearLayout mainLayout = null;
    /**
     * One-element arrays let updateRootOnResultDialog, which receives them as parameters, replace
     * the plotted graph and read the index that the previous and next listeners move.
     */
    final Graph[] graph = new Graph[1];
    /**
     * Filled once in runFunc with every root from ApcomplexMath.allRoots; rootIndex[0] indexes it
     * and the navigation listeners keep it between 0 and size minus 1.
     */
    final List<Apcomplex> roots = new ArrayList<>();
    final int[] rootIndex = new int[1];
    /**
     * Trigger passed when building the 130-digit forms that are stored in button and view tags.
     */
    private final ExponentialNotationTrigger maxExponentialNotationTrigger =
            ExponentialNotationTrigger.getMaxExponentialNotationTrigger();

    /**
     * When the activity is attached to its window, updates the active window display info.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Keeps CurrentDisplayInfo in step with this window once it exists; runFunc later reads
        // its pixel sizes to size the graph.
        CurrentDisplayInfo.updateActiveWindow(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the shared handler react to the new configuration, given the night mode state found
        // in onCreate.
        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }



    /**
     * Handles new created activity
     *
     * @param savedInstanceState Activity-relevant data which had been saved in a  {@link Bundle} object.
     *                           <b><i>Note:</i></b>  Otherwise, it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: window flags, layout, result-text check, header buttons, angle units, view
        // binding, colours, help button, then the async task that fills the sections.
        super.onCreate(savedInstanceState);

        // Cutout handling and hidden system bars are applied before setContentView.
        ActivityHandler.preventDisplayCutout(this);

        //Hides status/navigation bar
        AppHandler.StatusAndNavigationBarVisibility(this);

        setContentView(R.layout.result_dialog);

        if (getWindow() != null) {
            // Runs after setContentView because it is handed the id of a view inside this layout;
            // skipped when there is no window.
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }

        setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside); //Close this popup if user clicks outside dialog.

        // Re-reads night mode from the context, replacing the preference value the field started
        // with.
        isNightMode = AppHandler.isNightModeActive(this);

        // The task handler is created only when there is text to parse; without text there would
        // be nothing to show.
        if (MoreInformationActivity.txtValueMaxPrecision != null && !MoreInformationActivity.txtValueMaxPrecision.isEmpty()) {
            asyncTaskHandler = new AsyncTaskHandler();
        } else {
            finish();
            // finish() does not stop onCreate, so the return keeps the rest of the setup and the
            // task from running on a closing activity.
            return;
        }

        //Handles system back gestures
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Back gestures close the popup without setting a result, the same as the close
            // button.
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        // Header views may be missing from the layout, hence the null checks on this and the other
        // header controls.
        ImageButton cmdClose = findViewById(R.id.btnClose);
        if (cmdClose != null) {
            cmdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        TextView textCaption = findViewById(R.id.txtDialogCaption);
        if (textCaption != null) {
            textCaption.setText("More Information");
        }

        // Resize toggles the static PreferencesKeeper.isPopupMaximized flag, swaps the icon to
        // match, and asks CurrentDisplayInfo to apply the window size again; being static, the
        // flag also affects later popups.
        ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null) {
            btnResize.setVisibility(View.VISIBLE);
            btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ?
                    R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ?
                            R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
                    CurrentDisplayInfo.updateActiveWindow(MoreInformationActivity.this);
                }
            });
        }



        // angleUnit is static and may never have been set before launch.
        if (angleUnit == null) {
            logger.warning("MoreInformationActivity.angleUnit is null. Using DEG by default.");
            angleUnit = AngleUnit.DEG;
        }
        // Example: with angleUnit RAD the extra units are DEG and GRAD; with DEG they are RAD and
        // GRAD; with GRAD they are DEG and RAD. A unit not listed leaves both fields null.
        switch (angleUnit) {
            case RAD: // Radians
                angleUnit2 = AngleUnit.DEG;
                angleUnit3 = AngleUnit.GRAD;
                break;
            case DEG: // Degrees
                angleUnit2 = AngleUnit.RAD;
                angleUnit3 = AngleUnit.GRAD;
                break;
            case GRAD: // Gradians
                angleUnit2 = AngleUnit.DEG;
                angleUnit3 = AngleUnit.RAD;
                break;
        }

        //Controls
        progressBar = findViewById(R.id.progressBar);
        // mainLayout is hidden while parsing and shown again when the task is done.
        mainLayout = findViewById(R.id.mainLayout);

        layoutDisplay = findViewById(R.id.layoutDisplay);

        linearlayout_base_conversions = findViewById(R.id.linearlayout_nbase_conversions);
        button_base_conversions = findViewById(R.id.button_nbase_conversions);

        layoutExpression = findViewById(R.id.layoutExpression);
        layoutFraction = findViewById(R.id.layoutFraction);
        layoutFraction_Mixed = findViewById(R.id.layoutFraction2);
        layoutDMSValue = findViewById(R.id.layoutDMS);
        layoutDivisionRemainder = findViewById(R.id.layoutDivisionRemainder);
        layoutPrimeFactors = findViewById(R.id.layoutPrimeFactors);
        layoutRoman = findViewById(R.id.layoutRoman);
        layoutComplex = findViewById(R.id.layoutComplex);

        textExpression = findViewById(R.id.textExpression);
        textDecimalValue = findViewById(R.id.textDecimalValue);
        containerPolarRadius = findViewById(R.id.containerPolarRadius);
        containerDecimalValueScientificNotation = findViewById(R.id.containerDecimalValueScientificNotation);
        textDecimalValueScientificNotation = findViewById(R.id.textDecimalValueScientificNotation);
        btnMore_PolarRadius = findViewById(R.id.btnMore_PolarRadius);
        btnMoreDigits_DecimalValueScientificNotation = findViewById(R.id.btnMoreDigits_DecimalValueScientificNotation);
        textDecimalValueEngineeringNotation = findViewById(R.id.textDecimalValueEngineeringNotation);
        btnMoreDigits_DecimalValueEngineeringNotation = findViewById(R.id.btnMoreDigits_DecimalValueEngineeringNotation);
        btnMoreDigits_DecimalValue = findViewById(R.id.btnMoreDigits_DecimalValue);
        textDMSValue = findViewById(R.id.textDMSValue);
        textDMValue = findViewById(R.id.textDMValue);
        textDivisionRemainderExpression = findViewById(R.id.textDivisionRemainderExpression);
        textPrimeFactors = findViewById(R.id.textPrimeFactors);
        textRomanValue = findViewById(R.id.textRomanValue);
        textRealPart = findViewById(R.id.textRealPart);
        textImaginaryPart = findViewById(R.id.textImagPart);
        btnMoreDigits_RealPart = findViewById(R.id.btnMoreDigits_RealPart);
        btnMoreDigits_ImaginaryPart = findViewById(R.id.btnMoreDigits_ImagPart);
        textPolarRadius = findViewById(R.id.textPolarRadius);
        textPolarFullValue = findViewById(R.id.textPolarFullValue);
        textPolarAngle = findViewById(R.id.textPolarAngle);
        textPolarAngle2 = findViewById(R.id.textPolarAngle2);
        textPolarAngle3 = findViewById(R.id.textPolarAngle3);
        btnMoreDigits_PolarRadius = findViewById(R.id.btnMoreDigits_PolarRadius);
        btnMoreDigits_PolarFullValue = findViewById(R.id.btnMoreDigits_PolarFullValue);
        btnMoreDigits_PolarAngle = findViewById(R.id.btnMoreDigits_PolarAngle);
        btnMoreDigits_PolarAngle2 = findViewById(R.id.btnMoreDigits_PolarAngle2);
        btnMoreDigits_PolarAngle3 = findViewById(R.id.btnMoreDigits_PolarAngle3);
        titleMoreDigits_PolarFullValue = findViewById(R.id.titleMoreDigits_PolarFullValue);
        textPolarAngleTitle = findViewById(R.id.textPolarAngleTitle);
        textPolarAngleTitle2 = findViewById(R.id.textPolarAngleTitle2);
        textPolarAngleTitle3 = findViewById(R.id.textPolarAngleTitle3);
        numericViewFraction = findViewById(R.id.numericViewFraction);
        numericViewFraction_Mixed = findViewById(R.id.numericViewFraction2);

        btnPopupMenu_Expression = findViewById(R.id.btnPopupMenu_Expression);
        btnPopupMenu_DecimalValue = findViewById(R.id.btnPopupMenu_DecimalValue);
        btnPopupMenu_DecimalValueScientificNotation = findViewById(R.id.btnPopupMenu_DecimalValueScientificNotation);
        btnPopupMenu_DecimalValueEngineeringNotation = findViewById(R.id.btnPopupMenu_DecimalValueEngineeringNotation);
        btnPopupMenu_Fraction = findViewById(R.id.btnPopupMenu_Fraction);
        btnPopupMenu_FractionMixed = findViewById(R.id.btnPopupMenu_FractionMixed);
        btnPopupMenu_Graph = findViewById(R.id.btnPopupMenu_Graph);
        btnPopupMenu_RealPart = findViewById(R.id.btnPopupMenu_RealPart);
        btnPopupMenu_ImaginaryPart = findViewById(R.id.btnPopupMenu_ImagPart);
        btnPopupMenu_PolarRadius = findViewById(R.id.btnPopupMenu_PolarRadius);
        btnPopupMenu_PolarFullValue = findViewById(R.id.btnPopupMenu_PolarFullValue);
        btnPopupMenu_PolarAngle = findViewById(R.id.btnPopupMenu_PolarAngle);
        btnPopupMenu_PolarAngle2 = findViewById(R.id.btnPopupMenu_PolarAngle2);
        btnPopupMenu_PolarAngle3 = findViewById(R.id.btnPopupMenu_PolarAngle3);
        btnPopupMenu_DMSValue = findViewById(R.id.btnPopupMenu_DMSValue);
        btnPopupMenu_DMValue = findViewById(R.id.btnPopupMenu_DMValue);
        btnPopupMenu_division_remainder = findViewById(R.id.btnPopupMenu_division_remainder);
        btnPopupMenu_PrimeFactors = findViewById(R.id.btnPopupMenu_PrimeFactors);
        btnPopupMenu_RomanValue = findViewById(R.id.btnPopupMenu_RomanValue);
        btnPopupMenu_Root = findViewById(R.id.btnPopupMenu_Root);

        layoutGraphView = findViewById(R.id.layoutGraphView);
        GraphViewHeader = findViewById(R.id.GraphViewHeader);
        graph_view = findViewById(R.id.graph_view);
        textGraphNote = findViewById(R.id.textGraphNote);
        textGraphOpposite = findViewById(R.id.textGraphOpposite);
        textGraphAdjacent = findViewById(R.id.textGraphAdjacent);

        layoutAllRoots = findViewById(R.id.layoutAllRoots);
        txtCurrRootNumber = findViewById(R.id.txtCurrRootNumber);
        btnRootPrev = findViewById(R.id.btnRootPrev);
        btnRootNext = findViewById(R.id.btnRootNext);
        textRoot = findViewById(R.id.textRoot);
        btnMoreDigits_Roots = findViewById(R.id.btnMoreDigits_Roots);
        btnMoreDigits_DMS = findViewById(R.id.btnMoreDigits_DMS);

        //Text color utils
        textColor2 = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_2, false);
        button_1_backcolor = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_button_1_backcolor, false);

        // Display background follows the colour-scheme preference.
        layoutDisplay.setBackgroundColor(PreferencesKeeper.color_scheme_displayColor1);

        //Handles pressing help button
        ImageButton cmdHelp = this.findViewById(R.id.btnHelp);
        if (cmdHelp != null) {
            cmdHelp.setVisibility(View.VISIBLE);
            cmdHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MoreInformationActivity.this, HelpActivity.class);
                    intent.putExtra("index", 19); //Displays proper fragment
                    MoreInformationActivity.this.startActivity(intent);
                }
            });
        }

        //Closes the activity if there is no task handler
        if (asyncTaskHandler == null) {
            this.finish();
            return;
        }

        // A null task from the handler also closes the popup.
        AsyncResultTask locTask = asyncTaskHandler.createAsyncTask();
        if (locTask == null) {
            //Handles null objects...
            this.finish();
            return;
        }

        //Handles on before task listener
        locTask.setOnBeforeTaskListener(new AsyncResultTask.OnBeforeTaskListener() {
            @Override
            public void onEvent() {

                // Before the work starts the content is hidden and the progress bar shown, so
                // half-filled sections never appear.
                beforeTaskListener();
                //Shows the progress bar during the initialization and hides the main layout.
                mainLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        //Handles background task listener
        locTask.setOnBackgroundTaskListener(new AsyncResultTask.OnBackgroundTaskListener() {
            @Override
            public BigComplex onEvent(long id, String[] args) {

                // Results travel through the instance fields, not through this return value; the
                // executed listener ignores its result argument.
                backgroundTaskListener();

                // the result of the background task
                return BigComplexMath.BIG_COMPLEX_ZERO;
            }
        });

        //Handles on task executed listener
        locTask.setOnTaskExecutedListener(new AsyncResultTask.OnTaskExecutedListener() {
            @Override
            public void onEvent(BigComplex result) {

                // A failed parse leaves the value null and the popup is closed; afterTaskListener
                // returns at once in that case.
                if (valueBigComplex_MaxPrecision == null) {
                    finish();
                }

                afterTaskListener();

                //Hides the progress bar.
                progressBar.setVisibility(View.GONE);
                // Content becomes visible only after every section has been filled.
                mainLayout.setVisibility(View.VISIBLE);
            }
        });

        //Executes the task.
        locTask.execute();
    }

    /**
     * Handles destruction of this activity.
     */
    @Override
    protected void onDestroy() {
        //Makes sure to kill tasks invoked in its life
        if (asyncTaskHandler != null && asyncTaskHandler.isDone(true)) {
            // Tasks are cancelled only when the handler is present and isDone(true) returns true;
            // setting the field to null makes the later of finish and onDestroy skip this block.
            asyncTaskHandler.cancelAllTasks();
            asyncTaskHandler.cancelAllTasks();
            asyncTaskHandler = null;
        }

        super.onDestroy();
    }

    /**
     * Closes this activity.
     */
    @Override
    public void finish() {
        // Same cleanup as onDestroy, run on finish as well so tasks stop when the popup closes
        // rather than when the system destroys it.
        super.finish();

        //Makes sure to kill tasks invoked in its life
        if (asyncTaskHandler != null && asyncTaskHandler.isDone(true)) {
            asyncTaskHandler.cancelAllTasks();
            asyncTaskHandler.cancelAllTasks();
            asyncTaskHandler = null;
        }

    }

    /**
     * Before task listener of the class activity
     */
    private void beforeTaskListener() {

    }

    /**
     * This listener runs the final continuation of the task after the background task
     */
    private void afterTaskListener() {

        // Nothing can be shown without a parsed value.
        if (valueBigComplex_MaxPrecision == null)
            return;

        //Gets the info about the formatting
        boolean resultIs_Integer = valueBigComplex_MaxPrecision.isReal() && valueBigComplex_MaxPrecision.re().frac().signum() == 0;
        // resultIs_Integer needs a real value with zero fractional part: 7 gives true, 7.5 and
        // 3+2i give false. showComplex drives the complex and polar sections and the complex-plane
        // graph.
        showComplex = valueBigComplex_MaxPrecision.isComplex();

        // Base conversions need a real value whose integer part is not zero: -3.2 qualifies
        // because its absolute value truncates to 3, 0.75 does not.
        boolean segmentHasIntegerPart = valueBigComplex_MaxPrecision.isReal() && ApfloatMath.abs(valueBigComplex_MaxPrecision.re()).truncate().signum() != 0;

        // The real part's integer digits gate DMS: 123.4 truncates to 123 with scale 3 and is
        // shown, 10^15 has 16 digits and scale 16 and is hidden, and a zero integer part is always
        // allowed.
        Apint reInt = valueBigComplex_MaxPrecision.re().truncate();
        boolean dmsIsSupported = (reInt.signum() == 0 || Math.abs(reInt.scale()) <= 15); /* DMS (Degrees/Minutes/Seconds) is shown only for results up to 15 integer digits. */

        // Limit for fraction denominators, thirty nines; a denominator at or above it hides both
        // fraction rows.
        Apint fractionDenomMaxSize = new Apint("999999999999999999999999999999");

        //Decides to show the segment/section
        boolean haveToShowPrimeFactors = resultIs_Integer && valueBigComplex_MaxPrecision.re().signum() != 0
                && ApfloatMath.abs(valueBigComplex_MaxPrecision.re()).compareTo(new Apfloat("100000000", 130)) <= 0
                && ApfloatMath.abs(valueBigComplex_MaxPrecision.re()).compareTo(Apfloat.ONE) != 0;
        // Roman numerals need a positive integer up to 10000000: 1994 qualifies, 0, -5 and
        // 10000001 do not. Prime factors, declared just above, need a nonzero integer with
        // absolute value at most 100000000 and not 1: 360 and -12 qualify, 1, -1, 0 and 2.5 do
        // not.
        boolean haveToShowRoman = resultIs_Integer && valueBigComplex_MaxPrecision.re().signum() == 1
                && valueBigComplex_MaxPrecision.re().compareTo(new Apfloat("10000000", 130)) <= 0;
        // Fractions are hidden when a nonzero real or imaginary part has a scale outside -75..75
        // (1e80 has scale 81) or when either denominator reaches the limit; for 1/3 every check
        // passes.
        boolean haveToShowFractions =
                !((valueBigComplex_MaxPrecision.re().signum() != 0
                        && (valueBigComplex_MaxPrecision.re().scale() < -75
                        || valueBigComplex_MaxPrecision.re().scale() > 75))
                        || (valueBigComplex_MaxPrecision.im().signum() != 0
                        && (valueBigComplex_MaxPrecision.im().scale() < -75
                        || valueBigComplex_MaxPrecision.im().scale() > 75))
                        || fraction1.Denominator().compareTo(fractionDenomMaxSize) >= 0
                        || fraction2.Denominator().compareTo(fractionDenomMaxSize) >= 0);

        //Inits controls' visibility
        containerPolarRadius.setVisibility(View.GONE);
        // The polar radius row starts collapsed behind its button; the notation container's
        // visibility is decided after the notations are formatted.
        containerDecimalValueScientificNotation.setVisibility(View.GONE);

        // Result rows use the symbols font from MainActivity, while prime factors and Roman
        // numerals use the text font.
        textExpression.setTypeface(MainActivity.tfSymbolsFont);
        textDecimalValue.setTypeface(MainActivity.tfSymbolsFont);
        textDecimalValueScientificNotation.setTypeface(MainActivity.tfSymbolsFont);
        textDecimalValueEngineeringNotation.setTypeface(MainActivity.tfSymbolsFont);
        textRoot.setTypeface(MainActivity.tfSymbolsFont);
        textDMSValue.setTypeface(MainActivity.tfSymbolsFont);
        textDMValue.setTypeface(MainActivity.tfSymbolsFont);
        textDivisionRemainderExpression.setTypeface(MainActivity.tfSymbolsFont);
        textPrimeFactors.setTypeface(MainActivity.tfTextFont);
        textRomanValue.setTypeface(MainActivity.tfTextFont);
        textRealPart.setTypeface(MainActivity.tfSymbolsFont);
        textImaginaryPart.setTypeface(MainActivity.tfSymbolsFont);
        textPolarRadius.setTypeface(MainActivity.tfSymbolsFont);
        textPolarFullValue.setTypeface(MainActivity.tfSymbolsFont);
        textPolarAngle.setTypeface(MainActivity.tfSymbolsFont);

        numericViewFraction.setTypeFace(MainActivity.tfSymbolsFont);
        numericViewFraction_Mixed.setTypeFace(MainActivity.tfSymbolsFont);

        textExpression.setTag(true);
        // Clearing every row first means a section whose formatting throws is left empty.
        textExpression.setText("");
        textDecimalValue.setText("");
        textDecimalValueScientificNotation.setText("");
        textDecimalValueEngineeringNotation.setText("");
        textRoot.setText("");
        textDMSValue.setText("");
        textDMValue.setText("");
        textDivisionRemainderExpression.setText("");
        textPrimeFactors.setText("");
        textRomanValue.setText("");
        textRealPart.setText("");
        textImaginaryPart.setText("");
        textPolarRadius.setText("");
        textPolarFullValue.setText("");
        textPolarAngle.setText("");

        layoutExpression.setVisibility(MoreInformationActivity.showExpression ? View.VISIBLE : View.GONE);
        // The simple row needs either part to report isFraction(); the mixed row also needs such a
        // part with a nonzero IntPart(), so parts without an integer part show only the simple
        // row.
        layoutFraction.setVisibility((haveToShowFractions && (fraction1.isFraction() || fraction2.isFraction())) ? View.VISIBLE : View.GONE);
        layoutFraction_Mixed.setVisibility((haveToShowFractions && (
                        (fraction1.isFraction() && fraction1.IntPart().signum() != 0)
                                || (fraction2.isFraction() && fraction2.IntPart().signum() != 0)
        )) ? View.VISIBLE : View.GONE);
        layoutComplex.setVisibility(showComplex ? View.VISIBLE : View.GONE);
        layoutComplex.setVisibility(showComplex ? View.VISIBLE : View.GONE);
        layoutDMSValue.setVisibility(dmsIsSupported ? View.VISIBLE : View.GONE);
        layoutPrimeFactors.setVisibility(haveToShowPrimeFactors ? View.VISIBLE : View.GONE);
        layoutRoman.setVisibility(haveToShowRoman ? View.VISIBLE : View.GONE);
        // The division row starts hidden; runFunc shows it only when the function is a division
        // with usable operands.
        layoutDivisionRemainder.setVisibility(View.GONE);
        linearlayout_base_conversions.setVisibility(segmentHasIntegerPart ? View.VISIBLE : View.GONE);

        graph_view.setVisibility(View.GONE);
        // Graph views start hidden here; runFunc decides whether to show them.
        layoutGraphView.setVisibility(View.GONE);

        //Handles base conversions click
        button_base_conversions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Sends the integer part of the value and its base to BasesConversionsActivity.
                BigInteger valueInt = valueBigComplex_MaxPrecision.re().truncate().toBigInteger();
                BasesConversionsActivity._valueBase = null;
                BasesConversionsActivity._valueDec = valueInt;
                BasesConversionsActivity.fromBase = MoreInformationActivity.froBase;

                Intent intent = new Intent(MoreInformationActivity.this, BasesConversionsActivity.class);
                // Launched through mStartForResult so an OK result from the conversions screen
                // closes this popup and is passed on.
                mStartForResult.launch(intent);
            }
        });

        //Expression and its formatting's section
        try {
            // The expression is shown without '=' characters; a rendering failure is logged and
            // leaves the row empty.
            Spannable spannable = EquationHandler.getSpannableForDisplay(this, MoreInformationActivity.editTextString.replace("=", ""));
            textExpression.setText(spannable);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        //Normal-notation section
        try {
            // Two forms are built: the 130-digit one goes into the button's tag and the -1 one is
            // shown; the button appears only when hasMoreDigitsToDisplay reports more digits in
            // the stored form.
            Spanned strTmp = Formatting.getFinalFormattedValue(valueBigComplex_MaxPrecision, 130, false, false, maxExponentialNotationTrigger, NumberFormat.Normal, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
            btnMoreDigits_DecimalValue.setTag(strTmp);
            // This short form passes a null trigger, unlike the scientific and engineering short
            // forms, which pass maxExponentialNotationTrigger.
            strTmp = Formatting.getFinalFormattedValue(valueBigComplex_MaxPrecision, -1, false, false, null, NumberFormat.Normal, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

            final boolean moreDigits = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_DecimalValue.getTag().toString(),  strTmp.toString());
            btnMoreDigits_DecimalValue.setVisibility(moreDigits ? View.VISIBLE : View.GONE);
            btnMoreDigits_DecimalValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnMoreDigits_DecimalValue.setVisibility(View.GONE);
                    Spanned value = (Spanned) btnMoreDigits_DecimalValue.getTag();
                    textDecimalValue.setText(value);
                }
            });

            textDecimalValue.setTypeface(MainActivity.tfSymbolsFont);
            textDecimalValue.setText(strTmp);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        //Scientific-notation section
        try {
            // Same stored and shown pair as the normal row, in scientific format; the
            // trailing-zeros preference applies to both.
            Spanned strTmp = Formatting.getFinalFormattedValue(valueBigComplex_MaxPrecision, 130, false, false, maxExponentialNotationTrigger, NumberFormat.Scientific, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
            btnMoreDigits_DecimalValueScientificNotation.setTag(strTmp);
            strTmp = Formatting.getFinalFormattedValue(valueBigComplex_MaxPrecision, -1, false, false, maxExponentialNotationTrigger, NumberFormat.Scientific, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

            final boolean moreDigits = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_DecimalValueScientificNotation.getTag().toString(),  strTmp.toString());

            btnMoreDigits_DecimalValueScientificNotation.setVisibility(moreDigits ? View.VISIBLE : View.GONE);
            btnMoreDigits_DecimalValueScientificNotation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnMoreDigits_DecimalValueScientificNotation.setVisibility(View.GONE);
                    Spanned value = (Spanned) btnMoreDigits_DecimalValueScientificNotation.getTag();
                    textDecimalValueScientificNotation.setText(value);
                }
            });

            textDecimalValueScientificNotation.setTypeface(MainActivity.tfSymbolsFont);
            textDecimalValueScientificNotation.setText(strTmp);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        //Engineering-notation section
        try {
            // Engineering format, built with the same stored and shown pair.
            Spanned strTmp = Formatting.getFinalFormattedValue(valueBigComplex_MaxPrecision, 130, false, false, maxExponentialNotationTrigger, NumberFormat.Engineering, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
            btnMoreDigits_DecimalValueEngineeringNotation.setTag(strTmp);
            strTmp = Formatting.getFinalFormattedValue(valueBigComplex_MaxPrecision, -1, false, false, maxExponentialNotationTrigger, NumberFormat.Engineering, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

            final boolean moreDigits = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_DecimalValueEngineeringNotation.getTag().toString(),  strTmp.toString());
            btnMoreDigits_DecimalValueEngineeringNotation.setVisibility(moreDigits ? View.VISIBLE : View.GONE);
            btnMoreDigits_DecimalValueEngineeringNotation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                                    btnMoreDigits_DecimalValueEngineeringNotation.setVisibility(View.GONE);
                                    Spanned value = (Spanned) btnMoreDigits_DecimalValueEngineeringNotation.getTag();
                                    textDecimalValueEngineeringNotation.setText(value);
                }
            });
            textDecimalValueEngineeringNotation.setTypeface(MainActivity.tfSymbolsFont);
            textDecimalValueEngineeringNotation.setText(strTmp);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        // Reads back the shown scientific and engineering strings, so both sections must run
        // first; a failed section leaves an empty string, which does not end with the suffix.
        String sciStr = textDecimalValueScientificNotation.getText().toString();
        String engStr = textDecimalValueEngineeringNotation.getText().toString();
        containerDecimalValueScientificNotation.setVisibility(valueBigComplex_MaxPrecision.isZero() || (sciStr.endsWith("*100") && engStr.endsWith("*100"))
                ? View.GONE : View.VISIBLE); //Hidden for zero or when both notations end with "*100"

        //Fraction section
        if (haveToShowFractions) {

            // One local trigger serves every fraction number below; each integer, numerator and
            // denominator is formatted as a real BigComplex to 130 digits, and any 'E' becomes
            // 'e'.
            ExponentialNotationTrigger trigger = new ExponentialNotationTrigger(false, 129, 129);
            try {
                // The mixed row is filled only when either part has a nonzero integer part,
                // matching its visibility rule.
                if (fraction1.IntPart().signum() != 0 || fraction2.IntPart().signum() != 0) {
                    //Mixed-Fraction section
                    numericViewFraction_Mixed.setRealOper(fraction1.isNegative() ? " \u00e2 " : "");
                    // isOk records whether any real component was written; the imaginary operator
                    // string is then chosen from two pairs depending on it and on the sign of
                    // fraction2.
                    boolean isOk = false;
                    if (fraction1.IntPart().signum() != 0) {
                        Apfloat num = new Apfloat(fraction1.IntPart().toString());
                        String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                        strTmp = strTmp.replace('E', 'e');
                        numericViewFraction_Mixed.setRealInteger(strTmp);
                        isOk = true;
                    }
                    // Numerator and denominator are written only for a nonzero numerator and a
                    // denominator other than 1, so a whole part shows just its integer.
                    if (fraction1.Numerator().signum() != 0 && fraction1.Denominator().compareTo(Apfloat.ONE) != 0) {
                        Apfloat num = new Apfloat(fraction1.Numerator().toString());
                        String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                        strTmp = strTmp.replace('E', 'e');
                        numericViewFraction_Mixed.setRealNumerator(strTmp);
                        num = new Apfloat(fraction1.Denominator().toString());
                        strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                        strTmp = strTmp.replace('E', 'e');
                        numericViewFraction_Mixed.setRealDenominator(strTmp);
                        isOk = true;
                    }

                    numericViewFraction_Mixed.setImagOper(isOk ? (fraction2.isNegative() ? " \u00e2 " : " \u00b2 ") : (fraction2.isNegative() ? " \u00e2 " : " "));
                    if (fraction2.IntPart().signum() != 0) {
                        Apfloat num = new Apfloat(fraction2.IntPart().toString());
                        String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                        strTmp = strTmp.replace('E', 'e');
                        numericViewFraction_Mixed.setImagInteger(strTmp);
                    }
                    if (fraction2.Numerator().signum() != 0 && fraction2.Denominator().compareTo(Apfloat.ONE) != 0) {
                        Apfloat num = new Apfloat(fraction2.Numerator().toString());
                        String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                        strTmp = strTmp.replace('E', 'e');
                        numericViewFraction_Mixed.setImagNumerator(strTmp);
                        num = new Apfloat(fraction2.Denominator().toString());
                        strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                        strTmp = strTmp.replace('E', 'e');
                        numericViewFraction_Mixed.setImagDenominator(strTmp);
                    }
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

            try {
                //Simple-Fraction section
                fraction1.toFraction();
                fraction2.toFraction();

                numericViewFraction.setRealOper(fraction1.isNegative() ? " \u00e2 " : "");
                boolean isOk = false;
                if (fraction1.IntPart().signum() != 0) {
                    Apfloat num = new Apfloat(fraction1.IntPart().toString());
                    String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                    strTmp = strTmp.replace('E', 'e');
                    numericViewFraction.setRealInteger(strTmp);
                    isOk = true;
                }
                if (fraction1.Numerator().signum() != 0 && fraction1.Denominator().compareTo(Apfloat.ONE) != 0) {
                    Apfloat num = new Apfloat(fraction1.Numerator().toString());
                    String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                    strTmp = strTmp.replace('E', 'e');
                    numericViewFraction.setRealNumerator(strTmp);
                    num = new Apfloat(fraction1.Denominator().toString());
                    strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                    strTmp = strTmp.replace('E', 'e');
                    numericViewFraction.setRealDenominator(strTmp);
                    isOk = true;
                }
                // Same operator choice as in the mixed row, based on whether a real component was
                // written.
                numericViewFraction.setImagOper(isOk ? (fraction2.isNegative() ? " \u00e2 " : " \u00b2 ") : (fraction2.isNegative() ? " \u00e2 " : " "));
                if (fraction2.IntPart().signum() != 0) {
                    Apfloat num = new Apfloat(fraction2.IntPart().toString());
                    String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                    strTmp = strTmp.replace('E', 'e');
                    numericViewFraction.setImagInteger(strTmp);
                }
                if (fraction2.Numerator().signum() != 0 && fraction2.Denominator().compareTo(Apfloat.ONE) != 0) {
                    Apfloat num = new Apfloat(fraction2.Numerator().toString());
                    String strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                    strTmp = strTmp.replace('E', 'e');
                    numericViewFraction.setImagNumerator(strTmp);
                    num = new Apfloat(fraction2.Denominator().toString());
                    strTmp = new BigComplex(num, BigComplexMath.APFLOAT_ZERO).toString(DecimalFormatType.formatted_number, 130, true, trigger, NumberFormat.Normal, false);
                    strTmp = strTmp.replace('E', 'e');
                    numericViewFraction.setImagDenominator(strTmp);
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

        }

        //DMS/DM section
        if (dmsIsSupported) {

            // Both start null; if either DMS or DM formatting fails, the more-digits flags are not
            // computed and the shared button stays hidden.
            Spanned strDMS = null;
            Spanned strDM = null;
            try {
                // The tag gets the 130-digit form using froBase and angleUnit; the shown form uses
                // DEC and the preference angle unit with no trigger, and text is set only when the
                // highlighted result is not empty.
                Spanned strTmp = Formatting.getFinalFormattedValue(valueDMS_MaxPrecision, 130, false, false, maxExponentialNotationTrigger, NumberFormat.Normal, false, froBase, angleUnit, null, false);
                textDMSValue.setTag(strTmp);
                strDMS = Formatting.getFinalFormattedValue(valueDMS_MaxPrecision, -1, false, false, null , NumberFormat.Normal, false, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);
                if (strDMS != null) {
                    strDMS = DMS.HighlightsOperators(strDMS);
                    if (strDMS.length() > 0) {
                        textDMSValue.setText(strDMS);
                    }
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

            try {
                // DM form, built with the same tag and shown-form steps as the DMS form.
                Spanned strTmp = Formatting.getFinalFormattedValue(valueDM_MaxPrecision, 130, false, false, maxExponentialNotationTrigger, NumberFormat.Normal, false, froBase, angleUnit, null, false);
                textDMValue.setTag(strTmp);
                strDM = Formatting.getFinalFormattedValue(valueDM_MaxPrecision, -1, false, false, null, NumberFormat.Normal, false, BaseTypes.DEC, PreferencesKeeper.angleUnit, null,  false);
                if (strDM != null) {
                    strDM = DMS.HighlightsOperators(strDM);
                    if (strDM.length() > 0) {
                        textDMValue.setText(strDM);
                    }
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

            // Each flag compares a stored form with its shown form; either being true shows the
            // shared button.
            if (strDMS != null && strDM != null) {
                this.showMoreDigitsDMS = Formatting.hasMoreDigitsToDisplay(textDMSValue.getTag().toString(),  strDMS.toString());
                this.showMoreDigitsDM = Formatting.hasMoreDigitsToDisplay(textDMValue.getTag().toString(),  strDM.toString());
            }
            btnMoreDigits_DMS.setVisibility(this.showMoreDigitsDMS || this.showMoreDigitsDM ? View.VISIBLE : View.GONE);
            btnMoreDigits_DMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags hold the unhighlighted forms, so operators are highlighted again before
                    // each row is replaced.
                    btnMoreDigits_DMS.setVisibility(View.GONE);
                    if (showMoreDigitsDMS) {
                        Spanned value = DMS.HighlightsOperators((Spanned) textDMSValue.getTag());
                        if (value.toString().length() > 0) {
                            textDMSValue.setText(value);
                        }
                    }
                    if (showMoreDigitsDM) {
                        Spanned value = DMS.HighlightsOperators((Spanned) textDMValue.getTag());
                        if (value.toString().length() > 0) {
                            textDMValue.setText(value);
                        }
                    }
                }
            });
        }

        //Prime factors section
        if (haveToShowPrimeFactors) {
            try {
                // The 100000000 limit keeps the integer within int range (up to 2147483647), so
                // intValue() is exact; the factor string is parsed as HTML before display.
                String primesStr = PrimeFactors.primeFactorsAsString(valueBigComplex_MaxPrecision.re().truncate().intValue(), " \u00d7 ", true, false);
                textPrimeFactors.setText(GraphicsHandler.fromHtml(primesStr));
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }
        }

        //Roman numbers section
        if (haveToShowRoman) {
            try {
                // 10000000 also fits in an int; the Roman string is shown as plain text.
                String romanStr = RomanNumber.toRoman(valueBigComplex_MaxPrecision.re().truncate().intValue());
                textRomanValue.setText(romanStr);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }
        }

        //Complex plane Section
        if (showComplex) {

            //Real-part section
            try {
                // The real part alone is wrapped as a real value so it is formatted without an
                // imaginary term, using the user's number format instead of a fixed one.
                BigComplex z = new BigComplex(valueBigComplex_MaxPrecision.re(), BigComplexMath.APFLOAT_ZERO);
                Spanned strTmp = Formatting.getFinalFormattedValue(z, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
                btnMoreDigits_RealPart.setTag(strTmp);
                strTmp = Formatting.getFinalFormattedValue(z, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

                final boolean moreDigits = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_RealPart.getTag().toString(), strTmp.toString());
                btnMoreDigits_RealPart.setVisibility(moreDigits ? View.VISIBLE : View.GONE);
                btnMoreDigits_RealPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_RealPart.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_RealPart.getTag();
                        textRealPart.setText(value);
                    }
                });
                textRealPart.setTypeface(MainActivity.tfSymbolsFont);
                textRealPart.setText(strTmp);

                //Imaginary-part section
                z = new BigComplex(valueBigComplex_MaxPrecision.im(), BigComplexMath.APFLOAT_ZERO);
                // The imaginary part is formatted as if it were real, with the same stored and
                // shown pair.
                strTmp = Formatting.getFinalFormattedValue(z, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
                btnMoreDigits_ImaginaryPart.setTag(strTmp);

                strTmp = Formatting.getFinalFormattedValue(z, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

                final boolean moreDigits2 = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_ImaginaryPart.getTag().toString(), strTmp.toString());
                btnMoreDigits_ImaginaryPart.setVisibility(moreDigits2 ? View.VISIBLE : View.GONE);
                btnMoreDigits_ImaginaryPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_ImaginaryPart.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_ImaginaryPart.getTag();
                        textImaginaryPart.setText(value);
                    }
                });

                textImaginaryPart.setTypeface(MainActivity.tfSymbolsFont);
                textImaginaryPart.setText(strTmp);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

            //Polar section
            try {
                //Full-value section
                Spanned strTmp = Formatting.getFinalFormattedValue(valuePolar_MaxPrecision, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
                // Full polar value: the stored form has 130 digits and the shown one is shorter,
                // as in the rows above.
                btnMoreDigits_PolarFullValue.setTag(strTmp);
                strTmp = Formatting.getFinalFormattedValue(valuePolar_MaxPrecision, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

                final boolean moreDigits = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_PolarFullValue.getTag().toString(), strTmp.toString());
                btnMoreDigits_PolarFullValue.setVisibility(moreDigits ? View.VISIBLE : View.GONE);
                btnMoreDigits_PolarFullValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_PolarFullValue.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_PolarFullValue.getTag();
                        textPolarFullValue.setText(value);
                    }
                });

                textPolarFullValue.setTypeface(MainActivity.tfSymbolsFont);
                textPolarFullValue.setText(strTmp);

                //Radius section
                BigComplex z = new BigComplex(valuePolar_MaxPrecision.getDistance(), BigComplexMath.APFLOAT_ZERO);

                // Radius from getDistance(), formatted as a real number.
                strTmp = Formatting.getFinalFormattedValue(z, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);
                btnMoreDigits_PolarRadius.setTag(strTmp);
                strTmp = Formatting.getFinalFormattedValue(z, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

                final boolean moreDigits2 = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_PolarRadius.getTag().toString(), strTmp.toString());
                btnMoreDigits_PolarRadius.setVisibility(moreDigits2 ? View.VISIBLE : View.GONE);
                btnMoreDigits_PolarRadius.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_PolarRadius.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_PolarRadius.getTag();
                        textPolarRadius.setText(value);
                    }
                });

                textPolarRadius.setTypeface(MainActivity.tfSymbolsFont);
                textPolarRadius.setText(strTmp);

                //Angle section
                z = new BigComplex(valuePolar_MaxPrecision.getAngle(), BigComplexMath.APFLOAT_ZERO);
                // Angle from getAngle(), formatted in angleUnit.
                strTmp = Formatting.getFinalFormattedValue(z, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

                btnMoreDigits_PolarAngle.setTag(strTmp);
                strTmp = Formatting.getFinalFormattedValue(z, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit, null, false);

                final boolean moreDigits3 = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_PolarAngle.getTag().toString(), strTmp.toString());
                btnMoreDigits_PolarAngle.setVisibility(moreDigits3 ? View.VISIBLE : View.GONE);
                btnMoreDigits_PolarAngle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_PolarAngle.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_PolarAngle.getTag();
                        textPolarAngle.setText(value);
                    }
                });

                textPolarAngle.setTypeface(MainActivity.tfSymbolsFont);
                textPolarAngle.setText(strTmp);
                // Titles name the unit each row uses, such as "Angle in DEG".
                titleMoreDigits_PolarFullValue.setText("Full Value" + " in " + angleUnit.toString());
                textPolarAngleTitle.setText("Angle" + " in " + angleUnit.toString());

                //Angle section (alternative #1)
                BigComplex alterValue = Converter.angleConvert(new BigComplex(valuePolar_MaxPrecision.getAngle()), angleUnit, angleUnit2, false);
                // Example: an angle of 90 with angleUnit DEG is converted into RAD and GRAD for
                // the two extra rows; only the real part of each converted value is kept.
                BigComplex z2 = new BigComplex(alterValue.re(), BigComplexMath.APFLOAT_ZERO);
                Spanned strTmp2 = Formatting.getFinalFormattedValue(z2, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit2, null, false);
                btnMoreDigits_PolarAngle2.setTag(strTmp2);
                strTmp2 = Formatting.getFinalFormattedValue(z2, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit2, null, false);

                final boolean moreDigits4 = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_PolarAngle2.getTag().toString(), strTmp2.toString());
                btnMoreDigits_PolarAngle2.setVisibility(moreDigits4 ? View.VISIBLE : View.GONE);
                btnMoreDigits_PolarAngle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_PolarAngle2.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_PolarAngle2.getTag();
                        textPolarAngle2.setText(value);
                    }
                });

                textPolarAngle2.setTypeface(MainActivity.tfSymbolsFont);
                textPolarAngle2.setText(strTmp2);
                textPolarAngleTitle2.setText("Angle" + " in " + angleUnit2.toString());

                //Angle section (alternative #2)
                alterValue = Converter.angleConvert(new BigComplex(valuePolar_MaxPrecision.getAngle()), angleUnit, angleUnit3, false);
                // Second alternative unit, converted and formatted the same way.
                BigComplex z3 = new BigComplex(alterValue.re(), BigComplexMath.APFLOAT_ZERO);
                Spanned strTmp3 = Formatting.getFinalFormattedValue(z3, 130, false, false, maxExponentialNotationTrigger, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit3,null, false);
                btnMoreDigits_PolarAngle3.setTag(strTmp3);

                strTmp3 = Formatting.getFinalFormattedValue(z3, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, froBase, angleUnit3, null, false);

                final boolean moreDigits5 = Formatting.hasMoreDigitsToDisplay(btnMoreDigits_PolarAngle3.getTag().toString(), strTmp3.toString());
                btnMoreDigits_PolarAngle3.setVisibility(moreDigits5 ? View.VISIBLE : View.GONE);
                btnMoreDigits_PolarAngle3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnMoreDigits_PolarAngle3.setVisibility(View.GONE);
                        Spanned value = (Spanned) btnMoreDigits_PolarAngle3.getTag();
                        textPolarAngle3.setText(value);
                    }
                });
                textPolarAngle3.setTypeface(MainActivity.tfSymbolsFont);
                textPolarAngle3.setText(strTmp3);
                textPolarAngleTitle3.setText("Angle" + " in " + angleUnit3.toString());
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

            // Reveals the collapsed radius container; the button hides itself after one use.
            btnMore_PolarRadius.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnMore_PolarRadius.setVisibility(View.GONE);
                    containerPolarRadius.setVisibility(View.VISIBLE);
                }
            });

        }

        //Interface for popup results - Handles the popup menu
        SelectItemXOnListInterface popupResultDialogItemListener = new SelectItemXOnListInterface() {
            @Override
            public void OnItemSelected(Object owner, int l, Object o, DialogResultCommand action) {
                // Listener shared by the section popups; owner is the VarData or function name the
                // popup was opened with, and null means nothing to act on.
                if (owner == null)
                    return;

                VarData varData = null;
                String funcName = null;

                // Handles current object (owner)
                Class dataType = owner.getClass();
                // Exact class match: a VarData goes to varData, a String to funcName, and anything
                // else leaves both null.
                if (dataType.equals(VarData.class)) {
                    varData = (VarData) owner;
                } else if (dataType.equals(String.class)) {
                    funcName = (String) owner;
                }

                switch (action) {
                    case selected:
                        // Converts the item to display text; when that succeeds it is put into
                        // this activity's result and the popup closes.
                        String strTmp = EquationHandler.VarData2Display(MoreInformationActivity.this, varData, funcName);
                        if (strTmp != null) {

                            SetToDisplay(strTmp);
                            // Closes this dialog after sending text to display edittext.
                            finish();
                        }
                        break;

                    case setMem:

                        // Stores the value with its format and base under the label "Data";
                        // nothing happens without a VarData.
                        if (varData != null) {
                            //Sets the value in memory
                            MemoryActivity.storeValueInMemory(MoreInformationActivity.this, varData.value, varData.resultFormatType, varData.baseType, "Data");
                        }
                        break;

                    case setVar:

                        //Sets user data to variable to be used by SetInVarActivity and invalidates its adapter
                        Intent i = new Intent(MoreInformationActivity.this, SetInVarActivity.class);
                        // SetInVarActivity reads its input from the static data field; the same
                        // intent is set as this activity's result before it is started.
                        SetInVarActivity.data = varData;
                        i.putExtra("INVALIDATE_ADAPTER", true);

                        //Passes the data back as this activity's result
                        setResult(RESULT_OK, i);

                        // Started with startActivity, not the launcher, so its result does not
                        // come back to this activity.
                        startActivity(i);
                        break;
                }
            }
        };

        btnPopupMenu_DecimalValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Copies what is shown now, so if the extra digits were not revealed the
                    // shorter form is used; any "DEC" label is removed before the text becomes a
                    // VarData.
                    String strTmp = EquationHandler.displayResultToClipboard(textDecimalValue.getText().toString(), true);
                    strTmp = strTmp.replace("DEC", "").trim(); // Removes DEC text from result if exists.

                    // All three notation rows create DECIMAL values in base DEC with the current
                    // angle unit.
                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, true, true, textDecimalValue, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_DecimalValueScientificNotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textDecimalValueScientificNotation.getText().toString(), true);
                    strTmp = strTmp.replace("DEC", "").trim(); // Removes DEC text from result if exists.

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, true, true, textDecimalValueScientificNotation, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_DecimalValueEngineeringNotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textDecimalValueEngineeringNotation.getText().toString(), true);
                    strTmp = strTmp.replace("DEC", "").trim(); // Removes DEC text from result if exists.

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, true, true, textDecimalValueEngineeringNotation, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_Expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Expression, fraction and graph menus pass no value or VarData, only the view
                    // or bitmap, with a flag set in which only the last option is true.
                    PopupItemsMode popupItemsMode = new PopupItemsMode(false, false, false, false, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, null, null, true, true, textExpression, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_Fraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PopupItemsMode popupItemsMode = new PopupItemsMode(false, false, false, false, false, false, true);

                    // The fraction view is handed over as a bitmap from getBitmap().
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, null, null, true, true, numericViewFraction.getBitmap(), popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_FractionMixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PopupItemsMode popupItemsMode = new PopupItemsMode(false, false, false, false, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, null, null, true, true, numericViewFraction_Mixed.getBitmap(), popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_Graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Saves visibility values
                View view2 = MoreInformationActivity.this.findViewById(R.id.Divider_GraphView);
                // Visibility of the controls inside the graph layout is saved so it can be
                // restored after the capture.
                int savedGraphButtonVisibility = btnPopupMenu_Graph.getVisibility();
                int savedButtonsMoreDigitsVisibility = btnMoreDigits_Roots.getVisibility();
                int savedButtonsPrevVisibility = btnRootPrev.getVisibility();
                int savedButtonsNextVisibility = btnRootNext.getVisibility();
                int savedButtonsRootOperationVisibility = btnPopupMenu_Root.getVisibility();


                try {
                    //Hides the controls so they don't appear in the captured image
                    btnPopupMenu_Graph.setVisibility(View.INVISIBLE);
                    // INVISIBLE keeps each control's space, so the layout does not shift while the
                    // bitmap is captured.
                    if (view2 != null)
                        view2.setVisibility(View.INVISIBLE);
                    btnMoreDigits_Roots.setVisibility(View.INVISIBLE);
                    btnRootPrev.setVisibility(View.INVISIBLE);
                    btnRootNext.setVisibility(View.INVISIBLE);
                    btnPopupMenu_Root.setVisibility(View.INVISIBLE);

                    Bitmap bitmap = GraphicsHandler.captureBitmapFromLayout(layoutGraphView);
                    // A failed capture only shows a message.
                    if (bitmap == null) {
                        AppHandler.notifyMessage(MoreInformationActivity.this, "Cannot create image!");
                    }

                    PopupItemsMode popupItemsMode = new PopupItemsMode(false, false, false, false, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, null, null, true, true, bitmap, popupItemsMode, popupResultDialogItemListener);

                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                } finally {

                    //Restores visibility values
                    btnPopupMenu_Graph.setVisibility(savedGraphButtonVisibility);
                    // The finally block restores the states even when the capture or the menu
                    // throws; the divider is set VISIBLE rather than to a saved state.
                    if (view2 != null)
                        view2.setVisibility(View.VISIBLE);
                    btnMoreDigits_Roots.setVisibility(savedButtonsMoreDigitsVisibility);
                    btnRootPrev.setVisibility(savedButtonsPrevVisibility);
                    btnRootNext.setVisibility(savedButtonsNextVisibility);
                    btnPopupMenu_Root.setVisibility(savedButtonsRootOperationVisibility);
                }
            }
        });

        btnPopupMenu_DMSValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // DMS and DM rows both create ResultFormatType.DMS values; the menu shows
                    // toDisplayString's version of the copied text while the VarData keeps the
                    // copied text.
                    String strTmp = EquationHandler.displayResultToClipboard(textDMSValue.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DMS, angleUnit, BaseTypes.DEC);
                    String cleanStr = EquationHandler.toDisplayString(strTmp, false, false, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, cleanStr, varData, true, false, textDMSValue, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_DMValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textDMValue.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DMS, angleUnit, BaseTypes.DEC);
                    String cleanStr = EquationHandler.toDisplayString(strTmp, false, false, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, cleanStr, varData, true, false, textDMValue, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_PrimeFactors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Rebuilds the factor string with '*' separators and the last flag true, then
                    // replaces two single characters with "^2" and "^3", giving plain text for the
                    // menu; no VarData is given, so the memory action does nothing here.
                    String strTmp = PrimeFactors.primeFactorsAsString(valueBigComplex_MaxPrecision.re().truncate().intValue(), String.valueOf('*'), true, true);
                    strTmp = strTmp.replace(String.valueOf('*'), "*");
                    strTmp = strTmp.replace(String.valueOf('\u00b5'), "^2");
                    strTmp = strTmp.replace(String.valueOf('O'), "^3");

                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, false, false, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, null, true, true, textPrimeFactors, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_RomanValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The Roman text is passed as shown.
                    String strTmp = textRomanValue.getText().toString();

                    PopupItemsMode popupItemsMode = new PopupItemsMode(false, false, false, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, null, false, true, textRomanValue, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_RealPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Real and imaginary menus copy the shown row text as DECIMAL values in the
                    // current angle unit.
                    String strTmp = EquationHandler.displayResultToClipboard(textRealPart.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, true, true, textRealPart, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_ImaginaryPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textImaginaryPart.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, true, true, textImaginaryPart, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_PolarFullValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textPolarFullValue.getText().toString(), true);

                    // Polar rows also create DECIMAL values; the sixth argument is false here, as
                    // in the other polar and root menus.
                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, false, true, textPolarFullValue, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_PolarRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textPolarRadius.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, false, true, textPolarRadius, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_PolarAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textPolarAngle.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, false, true, textPolarAngle, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_PolarAngle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textPolarAngle2.getText().toString(), true);

                    // The alternative angle rows carry their own unit, angleUnit2 or angleUnit3,
                    // in the VarData.
                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit2, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, false, true, textPolarAngle2, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_PolarAngle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String strTmp = EquationHandler.displayResultToClipboard(textPolarAngle3.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit3, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);
                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, false, true, textPolarAngle3, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        btnPopupMenu_Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Copies whichever root is currently shown, at its current length.
                    String strTmp = EquationHandler.displayResultToClipboard(textRoot.getText().toString(), true);

                    VarData varData = new VarData(null, strTmp, ResultFormatType.DECIMAL, angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode(true, true, true, true, false, false, true);

                    AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, varData, false, true, textRoot, popupItemsMode, popupResultDialogItemListener);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });


        //<editor-fold desc="Special functions">
        runFunc();
        //</editor-fold>
    }

    /**
     * This method parses the value in the background and computes its alternative representations.
     */
    private void backgroundTaskListener() {

        // Format detection runs only for base DEC: polar first, then DMS or DM, otherwise decimal.
        ResultFormatType format = null;

        if (froBase == BaseTypes.DEC) {
            // Polar is tested first, so text matching both is parsed as polar; DMS.isDMS text
            // containing the marker character or a double quote counts as DMS, otherwise as DM.
            if (Polar.isPolar(txtValueMaxPrecision))
                format = ResultFormatType.POLAR;
            else if (DMS.isDMS(txtValueMaxPrecision)) {
                // Try to determine DMS type
                if (txtValueMaxPrecision.contains(String.valueOf('\u00d1')) || txtValueMaxPrecision.contains("\""))
                    format = ResultFormatType.DMS;
                else
                    format = ResultFormatType.DM;

            } else {
                format = ResultFormatType.DECIMAL;
            }
        }

        // For any other base the format stays null here and becomes DECIMAL, so such text is
        // always parsed by BigComplex.valueOf with froBase.
        if (format == null)
            format = ResultFormatType.DECIMAL;

        try {
            switch (format) {
                case DM:
                    // Each case parses the form the text is written in, derives the complex value,
                    // and builds the missing forms; DMS.toDMS(value, true) yields the DMS form and
                    // false the DM form, matching which field each case fills.
                    valueDM_MaxPrecision = DMS.valueOf(txtValueMaxPrecision);
                    if (valueDM_MaxPrecision != null)
                        valueBigComplex_MaxPrecision = valueDM_MaxPrecision.getValue();
                    if (valueBigComplex_MaxPrecision != null) {
                        valuePolar_MaxPrecision = Polar.toPolar(valueBigComplex_MaxPrecision);
                        valueDMS_MaxPrecision = DMS.toDMS(valueBigComplex_MaxPrecision, true);
                    }
                    break;

                case DMS:
                    valueDMS_MaxPrecision = DMS.valueOf(txtValueMaxPrecision);
                    if (valueDMS_MaxPrecision != null)
                        valueBigComplex_MaxPrecision = valueDMS_MaxPrecision.getValue();
                    if (valueBigComplex_MaxPrecision != null) {
                        valuePolar_MaxPrecision = Polar.toPolar(valueBigComplex_MaxPrecision);
                        valueDM_MaxPrecision = DMS.toDMS(valueBigComplex_MaxPrecision, false);
                    }
                    break;

                case DECIMAL:
                    // Decimal text in any base: the complex value is parsed first and the polar,
                    // DMS and DM forms derived from it.
                    valueBigComplex_MaxPrecision = BigComplex.valueOf(txtValueMaxPrecision, froBase);
                    if (valueBigComplex_MaxPrecision != null){
                        valuePolar_MaxPrecision = Polar.toPolar(valueBigComplex_MaxPrecision);
                        valueDMS_MaxPrecision = DMS.toDMS(valueBigComplex_MaxPrecision, true);
                        valueDM_MaxPrecision = DMS.toDMS(valueBigComplex_MaxPrecision, false);
                    }
                    break;

                case POLAR:
                    // Polar text is turned into a complex value using angleUnit, then both DMS
                    // forms are derived; the polar field keeps the parsed value.
                    valuePolar_MaxPrecision = Polar.valueOf(txtValueMaxPrecision);
                    if (valuePolar_MaxPrecision != null)
                        valueBigComplex_MaxPrecision = Polar.fromPolar(valuePolar_MaxPrecision, angleUnit);
                    if (valueBigComplex_MaxPrecision != null) {
                        valueDMS_MaxPrecision = DMS.toDMS(valueBigComplex_MaxPrecision, true);
                        valueDM_MaxPrecision = DMS.toDMS(valueBigComplex_MaxPrecision, false);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse error clears the complex value, which makes the executed listener close
            // the popup.
            valueBigComplex_MaxPrecision = null;
            logger.log(Level.SEVERE, "message", e);
        }

        // Fractions are built only when both values exist; a null polar value leaves them unset.
        if (valueBigComplex_MaxPrecision != null && valuePolar_MaxPrecision != null) {
            fraction1 = new Fraction(valueBigComplex_MaxPrecision.re());
            fraction2 = new Fraction(valueBigComplex_MaxPrecision.im());
        }
    }

    /**
     * Shows the graph and the division sections for the special functions
     */
    private void runFunc() {

        // All three need showExpression and a first function; at most one graph is drawn, by
        // priority all roots, then complex plane, then unit circle.
        boolean haveToShowCircQuadrant = showExpression && firstFunc != null && firstFunc.isCircleUnit();
        boolean haveToShowAllRoots = showExpression && firstFunc != null && firstFunc.isAllRoots();
        boolean haveToShowDivide = showExpression && firstFunc != null && firstFunc.isDivide();

        // The graph side uses the smaller screen dimension; when CurrentDisplayInfo has no size
        // yet, the drawing surface size is used.
        int screenSizePixels = Math.min(CurrentDisplayInfo.fullWidthPixels, CurrentDisplayInfo.actualHeightPixels);
        if (screenSizePixels <= 0) {
            screenSizePixels = Math.min(BodySurfaceView.Surface_Width, BodySurfaceView.Surface_Height);
        }

        layoutAllRoots.setVisibility(View.GONE);
        graph_view.setVisibility(View.GONE);
        layoutGraphView.setVisibility(View.GONE);
        // Nothing is drawn or computed unless the result is complex or the function is one of the
        // three kinds.
        if (showComplex || haveToShowCircQuadrant || haveToShowAllRoots || haveToShowDivide) {
            try {
                //<editor-fold desc="Creates correct graph for All Roots, ComplexPlan and Unit Circle">
                if (haveToShowAllRoots) {

                    // allRoots returns the n-th roots of the function's first value, with n the
                    // integer part of its second value; for 8 and n = 3 there are three roots.
                    Apcomplex[] initialRoots = ApcomplexMath.allRoots(new Apcomplex(firstFunc.getValue().re(), firstFunc.getValue().im()),
                            firstFunc.getValue2().re().intValue());

                    // The first plot is built around roots.get(0) together with the full list.
                    roots.addAll(Arrays.asList(initialRoots));

                    //Plots the first root by default
                    graph[0] = ComplexRootsPlot.CreateComplexRootsPlot(roots.get(0), roots);
                } else if (showComplex) {
                    graph[0] = ComplexPlanPlot.CreateComplexPlanPlot(valueBigComplex_MaxPrecision);
                } else if (haveToShowCircQuadrant) {
                    // The unit circle plot gets the function's value, the result and the function
                    // name.
                    graph[0] = UnitCirclePlot.CreateUnitCirclePlot(firstFunc.getValue(), valueBigComplex_MaxPrecision, firstFunc.getFuncName(), firstFunc.getValue());
                }
                //</editor-fold>

                if (graph[0] != null) {
                    //<editor-fold desc="Graph formatting">
                    graph_view.setGraph(graph[0]);

                    // Example: a 1080 by 2340 screen gives 1080, so the graph is a centred 918 by
                    // 918 square.
                    int size = (int) (screenSizePixels * 0.85f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    graph_view.setLayoutParams(params);

                    Spanned graphHeaderText = GraphicsHandler.fromHtml("");
                    //</editor-fold>

                    //<editor-fold desc="Complex roots plane">
                    if (haveToShowAllRoots) {
                        graphHeaderText = GraphicsHandler.fromHtml("All roots in the complex plane");

                        // Navigation starts at the first root.
                        rootIndex[0] = 0;

                        // With only one root there is nothing to step to, so next is disabled.
                        if (roots.size() - 1 <= 0) {
                            btnRootNext.setEnabled(false);
                        }

                        // First display of the roots; false keeps the graph just created.
                        updateRootOnResultDialog(graph_view, graph, txtCurrRootNumber, textRoot,
                                btnMoreDigits_Roots, roots, rootIndex, false);

                        btnRootPrev.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Moving back stops at index 0 and disables previous there; next
                                // is re-enabled because a later root now exists.
                                if (rootIndex[0] > 0) {
                                    rootIndex[0]--;

                                    if (rootIndex[0] == 0) {
                                        btnRootPrev.setEnabled(false);
                                    }

                                    btnRootNext.setEnabled(true);

                                    updateRootOnResultDialog(graph_view, graph, txtCurrRootNumber, textRoot, btnMoreDigits_Roots, roots, rootIndex, true);
                                }
                            }
                        });

                        btnRootNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Example with 4 roots: indexes run from 0 to 3; reaching 3
                                // disables next, and previous is re-enabled.
                                if (rootIndex[0] < roots.size() - 1) {
                                    rootIndex[0]++;

                                    if (rootIndex[0] >= roots.size() - 1) {
                                        btnRootNext.setEnabled(false);
                                    }

                                    btnRootPrev.setEnabled(true);

                                    updateRootOnResultDialog(graph_view, graph, txtCurrRootNumber, textRoot, btnMoreDigits_Roots, roots, rootIndex, true);
                                }
                            }
                        });

                        layoutAllRoots.setVisibility(View.VISIBLE);
                        //</editor-fold>
                    } else if (showComplex) {
                        graphHeaderText = GraphicsHandler.fromHtml("Position in the complex plane");
                    } else if (haveToShowCircQuadrant) {

                        // The header shows the function name and its argument to 10 digits, with
                        // the angle unit in lower case, coloured with textColor2.
                        String strOfNum = Formatting.getHtmlExpFormatted4Display(firstFunc.getValue().toString(DecimalFormatType.formatted_number, 10, false).replace("E", String.valueOf('e')));
                        String angleUnitStr = angleUnit.toString().toLowerCase();

                        graphHeaderText = GraphicsHandler.fromHtml(
                                "<font face='sans'>Unit circle </font><font face='sans' color='#" + textColor2 + "'> \u279f </font><font face='sans' color='#" + textColor2 + "'>" + firstFunc.getFuncName() + " of " + "</font>" +
                                        "<font ' color='#" + textColor2 + "'>" + strOfNum + "</font>" +
                                        "<font face='sans' color='#" + textColor2 + "'><sup><small> " + angleUnitStr + "</small></sup></font>");

                        GraphViewHeader.setTypeface(MainActivity.tfSymbolsFont);

                        //<editor-fold desc="Unit circle">
                        String strNote = "", strOpposite = "", strAdjacent = "";
                        // For tan the opposite side is the result's real part and the adjacent
                        // side its sign, -1, 0 or 1: a result of 0.5 shows o = 0.5 and a = 1, and
                        // o / a gives back 0.5.
                        if (firstFunc.getFuncName().equals("tan")) {
                            try {
                                strNote = "<font color=\"#" + button_1_backcolor + "\">tan(\u03B8)</font>" +
                                        " = <i><b>O</b>pposite /<b>A</b>djacent</i>";

                                strOpposite = "<font color=\"#" + button_1_backcolor + "\">Opposite:</font>" +
                                        " <b>o</b> = " + new BigComplex(valueBigComplex_MaxPrecision.re()).toString(DecimalFormatType.formatted_number, 30);

                                strAdjacent = "<font color=\"#" + button_1_backcolor + "\">Adjacent:</font>" +
                                        " <b>a</b> = " + new BigComplex(valueBigComplex_MaxPrecision.re().signum()).toString(DecimalFormatType.formatted_number, 30);
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "message", e);
                            }
                        } else {
                            try {
                                // For sin and cos, o and a are the sine and cosine of
                                // UnitCirclePlot.convertedAngle, read after the plot was created
                                // above; other names get no note text.
                                if (firstFunc.getFuncName().equals("sin")) {
                                    strNote = "<font color=\"#" + button_1_backcolor + "\">sin(\u03B8)</font>" +
                                            " = <i><b>O</b>pposite / <b>H</b>ypotenuse</i>";
                                } else if (firstFunc.getFuncName().equals("cos")) {
                                    strNote = "<font color=\"#" + button_1_backcolor + "\">cos(\u03B8)</font>" +
                                            " = <i><b>A</b>djacent / <b>H</b>ypotenuse</i>";
                                }

                                strOpposite = "<font color=\"#" + button_1_backcolor + "\">Opposite:</font>" +
                                        " <b>o</b> = " + new BigComplex(ApfloatMath.sin(UnitCirclePlot.convertedAngle)).toString(DecimalFormatType.formatted_number, 30);

                                strAdjacent = "<font color=\"#" + button_1_backcolor + "\">Adjacent:</font>" +
                                        " <b>a</b> = " + new BigComplex(ApfloatMath.cos(UnitCirclePlot.convertedAngle)).toString(DecimalFormatType.formatted_number, 30);
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "message", e);
                            }
                        }

                        // Note lines are HTML; any string left empty by a failure is shown as
                        // empty.
                        textGraphNote.setText(GraphicsHandler.fromHtml(strNote));
                        textGraphOpposite.setText(GraphicsHandler.fromHtml(strOpposite));
                        textGraphAdjacent.setText(GraphicsHandler.fromHtml(strAdjacent));

                        textGraphNote.setVisibility(View.VISIBLE);
                        textGraphOpposite.setVisibility(View.VISIBLE);
                        textGraphAdjacent.setVisibility(View.VISIBLE);
                        //</editor-fold>
                    }

                    GraphViewHeader.setText(graphHeaderText);

                    layoutGraphView.setVisibility(View.VISIBLE);
                    graph_view.setVisibility(View.VISIBLE);
                }

                // Division needs a division function with real, nonzero operands; the second value
                // is passed to DivisionRemainder first.
                if (haveToShowDivide && firstFunc != null && firstFunc.getValue().isReal() && firstFunc.getValue2().isReal()
                        && !firstFunc.getValue().isZero() && !firstFunc.getValue2().isZero()) {

                    Apfloat num = firstFunc.getValue2().re();
                    Apfloat num1 = firstFunc.getValue().re();

                    // Both operands are limited to 20 integer digits.
                    if (General.getIntegerDigitCount(num) <= 20 && General.getIntegerDigitCount(num1) <= 20) {

                        try {
                            final DivisionRemainder divRem = new DivisionRemainder(num, num1);
                            textDivisionRemainderExpression.setText(divRem.resultAsSpanned());

                            btnPopupMenu_division_remainder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        String strTmp = EquationHandler.displayResultToClipboard(divRem.toString(), false);

                                        PopupItemsMode popupItemsMode = new PopupItemsMode(false, false, false, true, false, false, true);

                                        // This menu gets no item listener, unlike the other
                                        // section menus.
                                        AppHandler.showPopupMenu(MoreInformationActivity.this, view, -1, strTmp, null, true, true, textDivisionRemainderExpression, popupItemsMode, null);
                                    } catch (Exception e) {
                                        logger.log(Level.SEVERE, "message", e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            logger.log(Level.SEVERE, "message", e);
                        }

                        // The row is made visible after the try, whether or not building the
                        // result succeeded.
                        layoutDivisionRemainder.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // A failure hides only the graph; the roots and division rows keep whatever state
                // they reached.
                graph_view.setVisibility(View.GONE);
                layoutGraphView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method sets to the "textToDisplay" the "textFromMoreInformation" string.
     *
     * @param textFromMoreInformation A String which contains the characters to display.
     */
    private void SetToDisplay(String textFromMoreInformation) {
        // Adds the text to the intent that started this popup and returns it as the OK result, so
        // the caller can read the "SET_TO_DISPLAY" extra.
        Intent intent = getIntent();
        intent.putExtra("SET_TO_DISPLAY", textFromMoreInformation);
        setResult(RESULT_OK, intent);
    }

    /**
     * This auxiliary method resets the necessary variables in the roots' window in order to display the desired roots.
     *
     * @param graphView         The view that displays the graph
     * @param graph             The graph
     * @param txtCurrRootNumber The root respective number in Text
     * @param textRoot          Roots in text
     * @param btnMoreDigitsRoot Button for more digits
     */
    private void updateRootOnResultDialog(GraphView graphView, Graph[] graph, AppCompatTextView txtCurrRootNumber, final AppCompatTextView textRoot, final AppCompatTextView btnMoreDigitsRoot, final List<Apcomplex> roots, int[] currRootIndex, boolean shouldUpdate) {

        try {
            // The counter is 1-based: index 2 of 5 roots reads "3  of  5".
            txtCurrRootNumber.setText((currRootIndex[0] + 1) + "  of  " + roots.size());

            //Updates result texts
            BigComplex temp = BigComplexMath.toFixedRoundingIssue(new BigComplex(roots.get(currRootIndex[0]).real(), roots.get(currRootIndex[0]).imag()));
            // The root first passes through toFixedRoundingIssue; the stored and shown forms use
            // base DEC and the preference angle unit, not froBase.
            Spanned strTmp = Formatting.getFinalFormattedValue(temp, 130, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);

            btnMoreDigitsRoot.setTag(strTmp);
            strTmp = Formatting.getFinalFormattedValue(temp, -1, false, false, null, PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);

            textRoot.setText(strTmp);
            // Unlike the other rows, more digits is decided by plain length: the button shows when
            // the stored form is longer than the shown one.
            btnMoreDigitsRoot.setVisibility((((Spanned) btnMoreDigitsRoot.getTag()).length() > strTmp.length()) ? View.VISIBLE : View.GONE);
            btnMoreDigitsRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnMoreDigitsRoot.setVisibility(View.GONE);
                    Spanned value = (Spanned) btnMoreDigitsRoot.getTag();
                    textRoot.setText(value);
                }
            });

            //<editor-fold desc="Updates the plot's representation in graph">
            if (shouldUpdate) {
                // The plot is rebuilt around the selected root and written to graph[0] for later
                // steps.
                graph[0] = ComplexRootsPlot.CreateComplexRootsPlot(roots.get(currRootIndex[0]), roots);
                graphView.setGraph(graph[0]);
            }
            //</editor-fold>

        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }
}
