/*
 * Lays out, draws and resets the calculator keypad on a transparent SurfaceView that sits above
 * the window. When the surface reports a new non-zero size, initButtonsCompatibility picks the
 * theme, button size and number base, builds a ButtonsSchema with margins and button groups for
 * the current orientation, and replaces the ButtonsList. It then fills that list through
 * initButtons for decimal or initButtons_Bases for any other base. onDraw hands off to DrawBody
 * only after a surface callback has run, while re-layout is not suspended, and once the list holds
 * at least ten buttons. The class reads and writes shared static state in PreferencesKeeper, and
 * it publishes the body's size and top offset in its own static fields.
 */
package com.prilerel.apps.ChampCalc.Fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonStatus;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonsGroup;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonsList;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonsSchema;
import com.prilerel.apps.ChampCalc.Services.Buttons.SecondaryButtonType;
import com.prilerel.apps.ChampCalc.Services.Themes.ThemeData;

/**
 * Registers itself as its own SurfaceHolder callback, so the surface lifecycle drives both layout
 * and the enabling of onDraw.
 */
public class BodySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Kept for the landscape check and for building the schema and button list on each re-layout.
     */
    private final Context context;
    /**
     * Set once in init; get_holder exposes it to other code.
     */
    private SurfaceHolder holder = null;

    /**
     * Null until the first initButtonsCompatibility. Each re-layout replaces it with a new list,
     * so any reference held elsewhere goes stale after a size change.
     */
    public ButtonsList buttons = null;
    /**
     * Geometry for the current surface size, rebuilt from the drawing rect on every re-layout.
     */
    public ButtonsSchema schema = null;
    /**
     * Only ever set to true in this class, by surfaceCreated and surfaceChanged. Together with
     * allowSurfaceChanged it gates onDraw.
     */
    public boolean buttonsInitialized = false;
    /**
     * Snapshotted from MainActivity's static fields once in init, so later changes to those fields
     * do not reach an existing view.
     */
    private Typeface tfSymbolsFont = null, tfTextFont = null;

    /**
     * Last non-zero size accepted while re-layout was allowed. surfaceChanged compares against it
     * to skip a rebuild when the size has not changed.
     */
    int prevWidth = 0;
    int prevHeight = 0;
    /**
     * While false, surfaceChanged ignores size changes and onDraw draws no buttons.
     */
    private boolean allowSurfaceChanged = true;
    /**
     * Remembers the last argument given to initButtonsCompatibility, so a re-layout triggered by
     * surfaceChanged makes the same choice between settings and the values from changeProperties.
     */
    private boolean propertyFromSettings = true;

    /**
     * Null until settings are loaded or changeProperties supplies a theme; DrawBody falls back to
     * PreferencesKeeper.themeData when it is still null.
     */
    private ThemeData themeData = null;
    /**
     * Both values feed the next layout only; changing them does not rebuild existing buttons.
     */
    private boolean useBigButtons = false;
    private BaseTypes baseType = BaseTypes.DEC;
    /**
     * Recomputed on each layout from the shorter side of the surface; see initButtonsCompatibility
     * for the values.
     */
    int top_margin;

    /**
     * Static so that other code can read the body geometry. They are updated only when
     * surfaceChanged actually rebuilds for a new size.
     */
    public static int Surface_Height = 0; //The Height of the Calculator-Body
    public static int Surface_Top = 0; //The Top-Offset of the Calculator-Body
    public static int Surface_Width = 0; //The Width of the Calculator-Body

    /**
     * Constructor
     */

    public BodySurfaceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Used when the view is inflated from layout XML; like the other constructors it stores the
     * context and runs init.
     */
    public BodySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BodySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Initialization
     */
    private void init() {
        // Adding this as the callback is what routes surfaceCreated and surfaceChanged here, so
        // layout never starts without it.
        holder = getHolder();
        holder.addCallback(this);

        // Typefaces are copied here, before any layout; every ButtonX built later uses these two
        // references.
        tfSymbolsFont = MainActivity.tfSymbolsFont;
        tfTextFont = MainActivity.tfTextFont;

        // Skipped in the layout editor preview. At runtime the surface is placed above the window
        // and given a transparent pixel format, so areas no button covers show what lies beneath.
        if (!isInEditMode()) {
            setZOrderOnTop(true);
            holder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Main Drawing Function for drawing All Buttons.
     */

    public void DrawBody(Canvas canvas) {
        // Needed because the name drawing below reads colours straight from themeData.
        if (this.themeData == null) {
            this.themeData = PreferencesKeeper.themeData; //A Failsafe, just in case something weird happened...
        }

        // The app name is placed using the top-title rects of buttons 2207 and 2208. Both layout
        // methods put these at columns 3 and 4 of the main group's first row, so one of them must
        // have run before drawing. It is drawn before the buttons, so buttons paint over it where
        // they overlap.
        GraphicsHandler.drawCalcNameUnderDisplay(canvas, this.buttons.getButton(2207).getTopTitleRect(), this.buttons.getButton(2208).getTopTitleRect(), themeData.AppNameBackground, themeData.AppNameText1, themeData.AppNameText2, tfSymbolsFont);

        // Buttons are drawn in list order, which is the order the layout methods added them; a
        // later button covers an earlier one if they overlap.
        for (ButtonX button : buttons.items) {
            button.drawButton(canvas);
        }
    }

    /**
     * Re-applies each button's design and recolours its secondary text for its secondary ID, for
     * example after a theme change. It does nothing when no layout has been built yet.
     */
    public void InvalidateButtons() {
        if (buttons != null) {
            for (ButtonX c : buttons.items) {
                c.reDesign();
                c.ChangeSecondaryTextColor(c.getSecButtonID());
            }
        }
    }

    /**
     * Resets every button to normal except disabled ones, which stay disabled. For example, in BIN
     * the disabled "2" key stays greyed out while a pressed "=" returns to normal. It does nothing
     * before the first layout.
     */
    public void ReleaseAllButtons() {
        if (buttons != null) {
            for (ButtonX b : buttons.items) {
                b.setStatus(b.getStatus() == ButtonStatus.disabled ? ButtonStatus.disabled : ButtonStatus.normal);
            }
        }
    }

    /**
     * Stores values for the next layout without rebuilding anything. A null theme keeps the
     * current one. initButtonsCompatibility(true) overwrites all three from PreferencesKeeper, so
     * these values are used only when it is called with false.
     */
    public void changeProperties(ThemeData theme, boolean isBigButtonSize, BaseTypes baseType) {
        if (theme != null) this.themeData = theme;
        this.useBigButtons = isBigButtonSize;
        this.baseType = baseType;
    }

    /**
     * Lets callers check whether re-layout and drawing are currently suspended.
     */
    public boolean getAllowSurfaceChanged(){
        return allowSurfaceChanged;
    }

    public SurfaceHolder get_holder() {
        return this.holder;
    }

    /**
     * Decimal keypad. It requires buttons to already hold a ButtonsList built on the current
     * schema, as initButtonsCompatibility provides. It adds 48 buttons: 4 in the header, 24 in the
     * main group (4 rows by 6 columns) and 20 in the number group (4 rows by 5 columns).
     */
    public void initButtons()
    {
        // Refreshed here as well because other code shares this static flag and the group
        // numbering below depends on it.
        PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);
        // Portrait uses three schema groups: header, main and numbers, so main is 2 and numbers is
        // 3. Landscape uses two groups, with header and main stacked in group 1, so numbers is 2.
        int g1 = PreferencesKeeper.isLandscapeMode ? 1 : 2; //Main Group
        int g2 = PreferencesKeeper.isLandscapeMode ? 2 : 3; //Number Group
        //In Landscape Mode the Main Group shares group 1 with the header, so its rows start one lower
        int m = PreferencesKeeper.isLandscapeMode ? 1 : 0;

        // Clears anything left in the list so that calling this method again does not duplicate
        // buttons.
        buttons.RemoveAllButtons();

	/* HEADER GROUP */

        ButtonX c;
        // addButton takes group, row and column, as the header's row 1, columns 1, 2, 5 and 6
        // show.
        c = new ButtonX(10036, "SHIFT", this.themeData, this.useBigButtons);
        c.group_number = 1;
        // The size is computed from a schema rect before SHIFT is placed, then scaled to 80% with
        // big buttons or 67% otherwise. For example, a base size of 30 gives 24 or 20, since the
        // float result is truncated.
        int ShiftSize = (int)(GraphicsHandler.calcFontSizeOfButton(buttons.getSchema().calculateButtonRect(0,1,1)) * (useBigButtons ? 0.8f : 0.67f));
        c.setDesign(tfTextFont, ShiftSize, false, false);
        buttons.addButton(c,1,1,1);

        // Measured from SHIFT's bounds after addButton has placed it, then reused at 90% for the
        // three header icons.
        int x = (int)(GraphicsHandler.calcFontSizeOfButton(c.getBounds()) * 0.9f);

        c = new ButtonX(10016, String.valueOf('\u0538'), this.themeData, this.useBigButtons);
        c.group_number = 1;
        c.setDesign(tfSymbolsFont, x, false, false);
        buttons.addButton(c,1,1,2);

        c = new ButtonX(10003, String.valueOf('\u053a'), this.themeData, this.useBigButtons);
        c.group_number = 1;
        c.setDesign(tfSymbolsFont, x, false, false);
        buttons.addButton(c,1,1,5);

        c = new ButtonX(10024, String.valueOf('\u053b'), this.themeData, this.useBigButtons);
        c.group_number = 1;
        c.setDesign(tfSymbolsFont, x, false, false);
        // The long-press is given type off with an empty label.
        c.setLongPress(10002, "", tfTextFont, 0f, SecondaryButtonType.off);
        buttons.addButton(c,1,1,6);

	/* MAIN GROUP */

        c = new ButtonX(2205, '\u021e', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        // m shifts every main-group row down by one in landscape, so row 1 here lands on row 2 of
        // group 1, below the header.
        buttons.addButton(c,g1,1+m,1);

        // Recomputed from the first main-group button, since the header and main rows can differ
        // in size. For example, if x is 40, the long-row size xg is 30 and the narrow-row size xl
        // is 34.
        x = (int)(GraphicsHandler.calcFontSizeOfButton(c.getBounds()) * 0.9f);
        int xg; //The Font Size for Long Rows
        int xl; //The Font Size for Narrow Rows

        xg = (int)(0.75f * (float)x);
        xl = (int)(0.85f * (float)x);

        c = new ButtonX(2206, '\u021f', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        buttons.addButton(c,g1,1+m,2);

        c = new ButtonX(2207, '\u021d', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(2210, String.valueOf('\u0544'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,1+m,3);

        c = new ButtonX(2208, '\u021c', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(2211, String.valueOf('\u0543'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,1+m,4);

        c = new ButtonX(2002, '\u0221', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        buttons.addButton(c,g1,1+m,5);

        c = new ButtonX(2000, "C", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfTextFont, 0, false, false);
        buttons.addButton(c,g1,1+m,6);

        // Row 2 mixes the smaller xg size for three-letter text labels with xl for the others.
        c = new ButtonX(10005, "HYP", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(10012, "S\u21ccD", this.tfTextFont, 0.85f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1,2+m,1);

        c = new ButtonX(10006, "DRG", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(10007, String.valueOf('\u0237'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,2+m,2);

        c = new ButtonX(10019, '\u053f', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, xl, false, false);
        c.setLongPress(10013, String.valueOf('\u0240'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1,2+m,3);

        c = new ButtonX(4009, '\u0190', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(10018, String.valueOf('\u053c'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1,2+m,4);

        c = new ButtonX(3007, "mod", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xl, false, false);
        c.setLongPress(10011, String.valueOf('\u023d'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1,2+m,5);

        c = new ButtonX(2200, "MS", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xl, false, false);
        c.setLongPress(10004, String.valueOf('\u0232'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1,2+m,6);

        // Row 3 uses the full size x for its short text labels.
        c = new ButtonX(4003, "log", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, x, false, false);
        c.setLongPress(6000, String.valueOf('\u0235'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,3+m,1);

        c = new ButtonX(4004, "ln", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, x, false, false);
        c.setLongPress(6001, String.valueOf('\u0236'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,3+m,2);

        c = new ButtonX(4000, "sin", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, x, false, false);
        c.setLongPress(4006, "v", this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,3+m,3);

        c = new ButtonX(4001, "cos", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, x, false, false);
        c.setLongPress(4007, "w", this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,3+m,4);

        c = new ButtonX(4002, "tan", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, x, false, false);
        c.setLongPress(4008, "x", this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,3+m,5);

        c = new ButtonX(5000, 'R', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(5001, String.valueOf('\u00b8'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,3+m,6);

        // Row 4 uses the symbols font at the full size x.
        c = new ButtonX(3100, '\u0227', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(3103, String.valueOf('\u023a'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,4+m,1);

        c = new ButtonX(3005, '\u0225', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(3201, String.valueOf('\u0233'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,4+m,2);

        c = new ButtonX(3006, '\u0224', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(3008, String.valueOf('\u0226'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,4+m,3);

        c = new ButtonX(4005, '\u0223', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(4010, String.valueOf('\u0234'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,4+m,4);

        c = new ButtonX(3101, '\u0222', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(3009, String.valueOf('\u023b'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,4+m,5);

        c = new ButtonX(3102, '\u00b9', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(3010, String.valueOf('\u023c'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1,4+m,6);

	/* NUMBER GROUP */
        c = new ButtonX(1000, "0", this.themeData, this.useBigButtons);
        // Digits are placed keypad-style: 7, 8 and 9 in row 1, 4, 5 and 6 in row 2, 1, 2 and 3 in
        // row 3, and 0 in row 4, column 1.
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        // The secondary glyph depends on the button-size setting, so a size change needs a full
        // rebuild to update it.
        c.setLongPress(10017, String.valueOf(useBigButtons ? '\u021b' : '\u0539'), this.tfSymbolsFont, 1.2f, SecondaryButtonType.system);
        buttons.addButton(c,g2,4,1);

        // Measured from the "0" key and used to scale the operator keys. For example, a size of 30
        // gives 42 at 1.4x and 19 at 0.65x, because 19.5 is truncated.
        int DefaultNumbersFontSize = GraphicsHandler.calcFontSizeOfButton(c.getBounds());

        c = new ButtonX(1001, "1", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4023, "Y", this.tfSymbolsFont, 1.15f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,3,1);

        c = new ButtonX(1002, "2", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(1026, String.valueOf('\u0219'), this.tfSymbolsFont, 1.15f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,3,2);

        c = new ButtonX(1003, "3", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(10023, String.valueOf('\u0545'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,3,3);

        c = new ButtonX(1004, "4", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4022, String.valueOf('\u0540'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,2,1);

        c = new ButtonX(1005, "5", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4018, String.valueOf('\u0239'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,2,2);

        c = new ButtonX(1006, "6", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4017, String.valueOf('\u0238'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,2,3);

        c = new ButtonX(1007, "7", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4019, "S", this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,1,1);

        c = new ButtonX(1008, "8", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4020, "T", this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,1,2);

        c = new ButtonX(1009, "9", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4021, "U", this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,1,3);

        c = new ButtonX(9001, '(', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(3011, "<", this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,1,4);

        c = new ButtonX(9002, ')', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(6002, String.valueOf('\u00b7'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        buttons.addButton(c,g2,1,5);

        c = new ButtonX(3003, '*', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), true, false);
        // The four marked long-presses BIN, OCT, DEC and HEX sit on the same operator keys in both
        // layouts, so the base can be switched from either one.
        c.setLongPress(2222, "BIN", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2,2,4);

        // The division glyph depends on the keyboard_division_sign preference: the value 1 picks
        // ':' and any other value picks the alternative glyph.
        c = new ButtonX(3004, PreferencesKeeper.keyboard_division_sign == 1 ? ':' : '\u00e1', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, DefaultNumbersFontSize, true, false);
        c.setLongPress(2223, "OCT", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2,2,5);

        c = new ButtonX(3001, '\u00b2', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), true, false);
        c.setLongPress(2220, "DEC", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2,3,4);

        c = new ButtonX(3002, '\u00e2', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), true, false);
        c.setLongPress(2221, "HEX", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2,3,5);

        // The label is "," only when the separator preference is exactly ","; any other value
        // shows ".".
        c = new ButtonX(9005, PreferencesKeeper.calculator_decimal_separator.equals(",") ? "," : ".", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, true);
        c.setLongPress(10025, String.valueOf('\u0244'), this.tfSymbolsFont, 1.2f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g2,4,2);

        c = new ButtonX(3200, '\u0220', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), false, false);
        c.setLongPress(10015, String.valueOf('\u0537'), this.tfSymbolsFont, 1.5f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g2,4,3);

        c = new ButtonX(9004, '\u0228', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 0.65f), false, false);
        c.setLongPress(10014, String.valueOf('\u0243'), this.tfSymbolsFont, 1.2f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g2,4,4);

        c = new ButtonX(2001, "=", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, true);
        c.setLongPress(10001, "ANS", tfTextFont, 0f, SecondaryButtonType.regular);
        // "=" takes row 4, column 5, which completes the 20 positions of the number group.
        buttons.addButton(c,g2,4,5);



	}


    /**
     * Full re-layout: it picks properties, rebuilds the schema from the view's current drawing
     * rect, creates a new ButtonsList and fills it. It must run after the view has a size, because
     * the whole geometry derives from that rect.
     */
    public void initButtonsCompatibility(boolean UseExistingPropertiesFromSettings)
    {
        // Stored so that later surfaceChanged rebuilds reuse the same choice.
        propertyFromSettings = UseExistingPropertiesFromSettings;
        // When true, the settings override anything set through changeProperties; when false, the
        // fields keep their current values.
        if (propertyFromSettings)
        {
            themeData = PreferencesKeeper.themeData;
            useBigButtons = PreferencesKeeper.useBigButtons;
            baseType = PreferencesKeeper.baseType;
        }

        PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);

	/* Calculator Coordinates Scale */

        //Variable for Setting the Bounds of the Keyboard.
        Rect Bounds = new Rect();
        // Fills Bounds with the view's visible area, which starts at 0,0 and is width by height
        // for an unscrolled view.
        this.getDrawingRect(Bounds);

        // Fraction of the shorter side that is used as the base margin unit A.
        final float B = 0.015f;

        schema = new ButtonsSchema(context, Bounds);

        // Example: a 1080x1200 surface gives A = 1080 x 0.015 = 16.2, so margin is 16. top_margin
        // is then 40 in portrait (2.5A), 97 in landscape with normal buttons (6A) and 19 in
        // landscape with big buttons (1.2A).
        float A = (Math.min(Bounds.width(), Bounds.height()) * B);

        if (PreferencesKeeper.isLandscapeMode && useBigButtons) top_margin = (int)(1.2f * A);
        else
        {
            if (PreferencesKeeper.isLandscapeMode) top_margin = (int)(6f * A);
            else top_margin = (int)(A * 2.5f);
        }

        final int margin = (int)A;
        float B_Vertical;

	/*
         * Note: The spaces between each button depends on the canvas height.
	 */
        B_Vertical = 0.0125f * (float)Bounds.height();
        // Only the top margin varies with orientation and size; left, right and bottom all use the
        // same margin.
        schema.setSurfaceMargins(top_margin, margin, margin, margin);

        // In each branch the groups' first arguments add up to 1.0: 0.52 and 0.48 in landscape,
        // 0.055, 0.425 and 0.520 in portrait.
        if(PreferencesKeeper.isLandscapeMode)
        {
            if(!useBigButtons)
            {
                // 0.07 is used for flat themes, otherwise 0.2 for normal buttons or 0.1 for big
                // ones. With normal buttons the fifth argument is a fixed per-group value, while
                // with big buttons it reuses ButtonRatioHeight.
                float ButtonRatioHeight = themeData.IsFlatButtons ? 0.07f : 0.2f;
                schema.addButtonGroup(new ButtonsGroup(0.52f, 6, 5, ButtonRatioHeight, 0.44f, (int) (B_Vertical * 1f)));
                schema.addButtonGroup(new ButtonsGroup(0.48f, 5, 4, ButtonRatioHeight, 0.37f, (int) (B_Vertical * 7f)));
            }
            else
            {
                float ButtonRatioHeight = themeData.IsFlatButtons ? 0.07f : 0.1f;
                schema.addButtonGroup(new ButtonsGroup(0.52f, 6, 5, ButtonRatioHeight, ButtonRatioHeight, (int) (B_Vertical * 1f)));
                schema.addButtonGroup(new ButtonsGroup(0.48f, 5, 4, ButtonRatioHeight, ButtonRatioHeight, (int) (B_Vertical * 4f)));
            }
        }
        else
        {
            if(!useBigButtons)
            {
                float ButtonRatioHeight = themeData.IsFlatButtons ? 0.07f : 0.2f; //Portrait
                // B_Vertical is 1.25% of the height. For a height of 1200 that is 15, so this
                // header gets (int)(-18.75) = -18, because the cast truncates toward zero; the
                // later groups get 37 and 60.
                schema.addButtonGroup(new ButtonsGroup(0.055f, 6, 1, ButtonRatioHeight, 0f, (int) (B_Vertical * -1.25f)));
                schema.addButtonGroup(new ButtonsGroup(0.425f, 6, 4, ButtonRatioHeight, 0.46f, (int) (B_Vertical * 2.5f)));
                schema.addButtonGroup(new ButtonsGroup(0.520f, 5, 4, ButtonRatioHeight, 0.35f, (int) (B_Vertical * 4f)));
            }
            else
            {
                float ButtonRatioHeight = themeData.IsFlatButtons ? 0.07f : 0.1f; //Portrait
                schema.addButtonGroup(new ButtonsGroup(0.055f, 6, 1, ButtonRatioHeight, 0f, (int) (B_Vertical * -1.25f)));
                schema.addButtonGroup(new ButtonsGroup(0.425f, 6, 4, ButtonRatioHeight, ButtonRatioHeight, (int) (B_Vertical * 2f)));
                schema.addButtonGroup(new ButtonsGroup(0.520f, 5, 4, ButtonRatioHeight, ButtonRatioHeight, (int) (B_Vertical * 2f)));
            }
        }

        // Replaces any previous list, so buttons from an older layout are dropped before the new
        // ones are added.
        buttons = new ButtonsList(context, schema);

        // DEC builds the scientific keypad, and every other base builds the integer-base keypad.
        if(baseType == BaseTypes.DEC) initButtons(); else initButtons_Bases();

    }

    /**
     * Keypad for non-decimal bases, with the same header and number-group positions and the same
     * 48-button count as initButtons. Row 2 holds the logic operators, row 3 holds shifts and
     * rotates, and row 4 depends on the base. Digits that the current base cannot use are
     * disabled.
     */
    public void initButtons_Bases()
    {
        PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);
        int g1 = PreferencesKeeper.isLandscapeMode ? 1 : 2; //Main Group
        int g2 = PreferencesKeeper.isLandscapeMode ? 2 : 3; //Number Group
        //In Landscape Mode the Main Group shares group 1 with the header, so its rows start one lower
        int m = PreferencesKeeper.isLandscapeMode ? 1 : 0;

        buttons.RemoveAllButtons();

	/* HEADER GROUP */

        ButtonX c;
        c = new ButtonX(10036, "SHIFT", this.themeData, this.useBigButtons);
        c.group_number = 1;
        // Same SHIFT sizing as the decimal layout: 80% or 67% of the size measured from the schema
        // rect.
        int ShiftSize = (int)(GraphicsHandler.calcFontSizeOfButton(buttons.getSchema().calculateButtonRect(0,1,1)) * (useBigButtons ? 0.8f : 0.67f));
        c.setDesign(tfTextFont, ShiftSize, false, false);
        buttons.addButton(c,1,1,1);

        int x = (int)(GraphicsHandler.calcFontSizeOfButton(c.getBounds()) * 0.9f);

        c = new ButtonX(10016, String.valueOf('\u0538'), this.themeData, this.useBigButtons);
        c.group_number = 1;
        c.setDesign(tfSymbolsFont, x, false, false);
        buttons.addButton(c,1,1,2);

        c = new ButtonX(10003, String.valueOf('\u053a'), this.themeData, this.useBigButtons);
        c.group_number = 1;
        c.setDesign(tfSymbolsFont, x, false, false);
        buttons.addButton(c, 1, 1, 5);

        c = new ButtonX(10024, String.valueOf('\u053b'), this.themeData, this.useBigButtons);
        c.group_number = 1;
        c.setDesign(tfSymbolsFont, x, false, false);
        c.setLongPress(10002, "", tfTextFont, 0f, SecondaryButtonType.off);
        buttons.addButton(c,1,1,6);

	/* MAIN GROUP */

        c = new ButtonX(2205, '\u021e', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        buttons.addButton(c,g1, 1+m, 1);

        x = (int)(GraphicsHandler.calcFontSizeOfButton(c.getBounds()) * 0.9f);
        int xg; //The Font Size for Long Rows
        int xl; //The Font Size for Narrow Rows

        xg = (int)(0.75f * (float)x);
        xl = (int)(0.85f * (float)x);

        c = new ButtonX(2206, '\u021f', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        buttons.addButton(c,g1, 1+m, 2);

        c = new ButtonX(2207, '\u021d', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(2210, String.valueOf('\u0544'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1, 1+m, 3);

        c = new ButtonX(2208, '\u021c', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(2211, String.valueOf('\u0543'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1, 1+m, 4);

        c = new ButtonX(2002, '\u0221', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        buttons.addButton(c,g1, 1+m, 5);

        c = new ButtonX(2000, "C", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfTextFont, 0, false, false);
        buttons.addButton(c, g1, 1+m, 6);

        // Each logic key's long-press gives its negated form, drawn in the text font at 0.9 scale.
        c = new ButtonX(3012, "AND", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3015, "NAND", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 2+m, 1);

        c = new ButtonX(3013, "OR", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3016, "NOR", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 2+m, 2);

        c = new ButtonX(3014, "XOR", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3022, "XNOR", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 2+m, 3);

        c = new ButtonX(3202, "NOT", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(2209, String.valueOf('\u0541'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c, g1, 2+m, 4);

        c = new ButtonX(3007, "mod", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xl, false, false);
        c.setLongPress(10011, String.valueOf('\u023d'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1, 2+m, 5);

        c = new ButtonX(2200, "MS", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xl, false, false);
        c.setLongPress(10004, String.valueOf('\u0232'), this.tfSymbolsFont, 0f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g1, 2+m, 6);

        // Shift and rotate keys use the long-row size xg, and their long-presses give the "n"
        // variants.
        c = new ButtonX(4024, "SHL", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3017, "SHLn", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 3+m, 1);

        c = new ButtonX(4025, "SHR", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3018, "SHRn", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 3+m, 2);

        c = new ButtonX(4026, "+SHR", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3019, "+SHRn", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 3+m, 3);

        c = new ButtonX(4027, "ROL", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3020, "ROLn", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 3+m, 4);

        c = new ButtonX(4028, "ROR", this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(tfTextFont, xg, false, false);
        c.setLongPress(3021, "RORn", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c, g1, 3+m, 5);

        // Takes column 6 here because row 2 is filled by the logic operators; its long-press
        // carries operator 4005.
        c = new ButtonX(4009, '\u0190', this.themeData, this.useBigButtons);
        c.group_number = g1;
        c.setDesign(this.tfSymbolsFont, x, false, false);
        c.setLongPress(4005, String.valueOf('\u0223'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g1, 3+m, 6);

        // In HEX, row 4 holds the letter digits A to F, and the six operators that BIN and OCT
        // show there move to the letters' long-presses. For example, A has 3100 on long-press,
        // while in OCT the 3100 key itself sits at that spot.
        if (baseType == BaseTypes.HEX) {
            c = new ButtonX(1020, "A", this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(tfTextFont, x, false, false);
            c.setLongPress(3100, String.valueOf('\u0227'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
            buttons.addButton(c, g1, 4+m, 1);

            c = new ButtonX(1021, "B", this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(tfTextFont, x, false, false);
            c.setLongPress(3103, String.valueOf('\u023a'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
            buttons.addButton(c, g1, 4+m, 2);

            c = new ButtonX(1022, "C", this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(tfTextFont, x, false, false);
            c.setLongPress(3005, String.valueOf('\u0225'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
            buttons.addButton(c, g1, 4+m, 3);

            c = new ButtonX(1023, "D", this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(tfTextFont, x, false, false);
            c.setLongPress(3006, String.valueOf('\u0224'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
            buttons.addButton(c, g1, 4+m, 4);

            c = new ButtonX(1024, "E", this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(tfTextFont, x, false, false);
            c.setLongPress(3008, String.valueOf('\u0226'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
            buttons.addButton(c, g1, 4+m, 5);

            c = new ButtonX(1025, "F", this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(tfTextFont, x, false, false);
            c.setLongPress(4010, String.valueOf('\u0234'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
            buttons.addButton(c, g1, 4+m, 6);
        }
        else
        {
            // Non-HEX bases put these six operators directly on row 4, with no long-press.
            c = new ButtonX(3100, String.valueOf('\u0227'), this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(this.tfSymbolsFont, x, false, false);
            buttons.addButton(c, g1, 4+m, 1);

            c = new ButtonX(3103, String.valueOf('\u023a'), this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(this.tfSymbolsFont, x, false, false);
            buttons.addButton(c, g1, 4+m, 2);

            c = new ButtonX(3005, String.valueOf('\u0225'), this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(this.tfSymbolsFont, x, false, false);
            buttons.addButton(c, g1, 4+m, 3);

            c = new ButtonX(3006, String.valueOf('\u0224'), this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(this.tfSymbolsFont, x, false, false);
            buttons.addButton(c, g1, 4+m, 4);

            c = new ButtonX(3008, String.valueOf('\u0226'), this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(this.tfSymbolsFont, x, false, false);
            buttons.addButton(c, g1, 4+m, 5);

            c = new ButtonX(4010, String.valueOf('\u0234'), this.themeData, this.useBigButtons);
            c.group_number = g1;
            c.setDesign(this.tfSymbolsFont, x, false, false);
            buttons.addButton(c, g1, 4+m, 6);
        }

	/* NUMBER GROUP */
        c = new ButtonX(1000, "0", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(10017, String.valueOf(useBigButtons ? '\u021b' : '\u0539'), this.tfSymbolsFont, 1.2f, SecondaryButtonType.system);
        buttons.addButton(c,g2, 4, 1);

        int DefaultNumbersFontSize = GraphicsHandler.calcFontSizeOfButton(c.getBounds());

        c = new ButtonX(1001, "1", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(4023, "Y", this.tfSymbolsFont, 1.15f, SecondaryButtonType.regular);
        buttons.addButton(c,g2, 3, 1);

        c = new ButtonX(1002, "2", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        // Digits are disabled by base. BIN disables 2 to 9, leaving 0 and 1. OCT disables only 8
        // and 9. HEX and DEC disable none.
        if (baseType == BaseTypes.BIN) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 3, 2);

        c = new ButtonX(1003, "3", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(10023, String.valueOf('\u0545'), this.tfSymbolsFont, 0f, SecondaryButtonType.regular);
        if (baseType == BaseTypes.BIN) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 3, 3);

        c = new ButtonX(1004, "4", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        if (baseType == BaseTypes.BIN) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 2, 1);

        c = new ButtonX(1005, "5", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        if (baseType == BaseTypes.BIN) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 2, 2);

        c = new ButtonX(1006, "6", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        if (baseType == BaseTypes.BIN) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 2, 3);

        c = new ButtonX(1007, "7", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(3101, String.valueOf('\u0222'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        if (baseType == BaseTypes.BIN) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 1, 1);

        c = new ButtonX(1008, "8", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(3009, String.valueOf('\u023b'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        // 8 and 9 are the only digits disabled in both BIN and OCT.
        if (baseType == BaseTypes.BIN || baseType == BaseTypes.OCT) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 1, 2);

        c = new ButtonX(1009, "9", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, true, false);
        c.setLongPress(3010, String.valueOf('\u023c'), this.tfSymbolsFont, 1.1f, SecondaryButtonType.regular);
        if (baseType == BaseTypes.BIN || baseType == BaseTypes.OCT) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 1, 3);

        c = new ButtonX(9001, '(', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        // In this layout the parentheses' long-presses give MAX and BITS instead of the decimal
        // layout's operators.
        c.setLongPress(5010, "MAX", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c,g2, 1, 4);

        c = new ButtonX(9002, ')', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, false);
        c.setLongPress(5011, "BITS", tfTextFont, 0.9f, SecondaryButtonType.regular);
        buttons.addButton(c,g2, 1, 5);

        c = new ButtonX(3003, '*', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), true, false);
        c.setLongPress(2222, "BIN", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2, 2, 4);

        c = new ButtonX(3004, PreferencesKeeper.keyboard_division_sign == 1 ? ':' : '\u00e1', this.themeData, this.useBigButtons);
        c.group_number = g2;
        // With ':' the glyph keeps the base size, otherwise it is scaled by 1.4. For example, a
        // base of 30 gives 30 or 42; the product is computed as a double and then truncated.
        c.setDesign(this.tfSymbolsFont, (int)(DefaultNumbersFontSize * (PreferencesKeeper.keyboard_division_sign == 1 ? 1.0 : 1.4f)), true, false);
        c.setLongPress(2223, "OCT", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2, 2, 5);

        c = new ButtonX(3001, '\u00b2', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), true, false);
        c.setLongPress(2220, "DEC", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2, 3, 4);

        c = new ButtonX(3002, '\u00e2', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), true, false);
        c.setLongPress(2221, "HEX", tfTextFont, 0.9f, SecondaryButtonType.marked);
        buttons.addButton(c,g2, 3, 5);

        c = new ButtonX(9005, PreferencesKeeper.calculator_decimal_separator.equals(",") ? "," : ".", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, true);
        // The separator is disabled in every base this method builds and has no long-press.
        c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 4, 2);

        c = new ButtonX(3200, '\u0220', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 1.4f), false, false);
        c.setLongPress(10015, String.valueOf('\u0537'), this.tfSymbolsFont, 1.5f, SecondaryButtonType.dialogs);
        buttons.addButton(c,g2, 4, 3);

        c = new ButtonX(9004, '\u0228', this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, (int)((float)DefaultNumbersFontSize * 0.65f), false, false);
        c.setLongPress(10014, String.valueOf('\u0243'), this.tfSymbolsFont, 1.2f, SecondaryButtonType.dialogs);
        // Disabled for any base other than DEC, so it only stays enabled if this method is called
        // directly while the base is DEC.
        if (baseType != BaseTypes.DEC) c.setStatus(ButtonStatus.disabled);
        buttons.addButton(c,g2, 4, 4);

        c = new ButtonX(2001, "=", this.themeData, this.useBigButtons);
        c.group_number = g2;
        c.setDesign(this.tfSymbolsFont, 0, false, true);
        c.setLongPress(10001, "ANS", tfTextFont, 0f, SecondaryButtonType.regular);
        buttons.addButton(c,g2, 4, 5);

    }

    /**
     * Surface has been Created
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Sets the global loaded flag, and marks buttons initialized before any layout has run.
        // onDraw still skips drawing until a list with at least ten buttons exists.
        PreferencesKeeper.isActivityLoaded = true;
        buttonsInitialized = true;
        // A SurfaceView skips onDraw by default; clearing this flag lets onDraw run and paint the
        // buttons.
        setWillNotDraw(false);
    }

    /*
     * SurfaceView has been Destroyed
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /*
     * SurfaceView Dimensions has Changed
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


        // A zero dimension leaves nothing to lay out. Returning before prevWidth and prevHeight
        // are stored means the next real size still triggers a rebuild.
        if (width == 0 || height ==0) return;

        // While suspended, sizes are not even recorded. For example, if 1080x1200 was stored and a
        // 1200x1080 change arrives during suspension, a later 1080x1200 event after resume matches
        // the stored size and does not rebuild.
        if(allowSurfaceChanged)
        {
            buttonsInitialized = true;

            // Rebuilding throws away and recreates every button, so it runs only on an actual size
            // change. The static geometry fields are updated in the same step.
            if(prevWidth != width || prevHeight != height) //Don't Re-Initialize for No Reason when previous Width and Height is Retained.
            {
                initButtonsCompatibility(propertyFromSettings);
                Surface_Height = height;
                Surface_Width = width;
                // getTop is relative to the parent view, not the screen.
                Surface_Top = getTop();
            }

            // Stored even when no rebuild happened; the values are then identical anyway.
            prevWidth = width;
            prevHeight = height;
        }
    }

    /**
     * Suspending also stops onDraw from drawing buttons, not just re-layout.
     */
    public void suspendSurfaceChanged(){ this.allowSurfaceChanged = false; }
    public void resumeSurfaceChanged(){ this.allowSurfaceChanged = true; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both flags must hold: a callback has run and re-layout is not suspended.
        if(buttonsInitialized && allowSurfaceChanged)
        {
            // Guards against drawing before any layout exists. Each layout method adds 48 buttons,
            // so after a layout the ten-button threshold is always met.
            if(buttons != null && buttons.items.size() >= 10)
            {
                DrawBody(canvas);
            }
        }
    }
}
