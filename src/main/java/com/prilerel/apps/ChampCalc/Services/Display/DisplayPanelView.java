/*
 * Draws a calculator display on a SurfaceView: a gradient background with frame lines, and a top
 * strip of status indicators for angle unit, number format, result format, base, bit size, HYP,
 * SHIFT and memory. surfaceCreated builds colours and the gradient once through InitGraphics.
 * surfaceChanged then lays out the top, main and bottom panel rectangles in setPanels from the
 * static panel heights. onDraw paints only after both steps have run and surface changes are not
 * suspended. Result values and errors are passed to a ResultHandler, and the drawing pass records
 * the rectangles of the tappable format, clipboard and result items for callers to hit-test.
 */
package com.prilerel.apps.ChampCalc.Services.Display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;

public class DisplayPanelView extends SurfaceView implements SurfaceHolder.Callback
{
    public interface OnSurfaceCreatedListener
    {
        void onEvent(SurfaceHolder holder);
    }
    public interface OnDisplaySizeChangedListener
    {
        void onEvent(SurfaceHolder holder, int format, int width, int height);
    }
    /**
     * Heights in pixels of the top and bottom strips; setPanels reads them when it carves the
     * display into panels, so they must be set before the first size change to take effect.
     */
    public static volatile int TOP_PANEL_POSITION = 0;
    public static volatile int BOTTOM_PANEL_POSITION = 0;
    /**
     * Last non-zero surface height seen by surfaceChanged while changes were allowed and the size
     * differed from the previous one.
     */
    public static volatile int display_height = 0;

    private OnSurfaceCreatedListener onSurfaceCreatedListener = null;
    private OnDisplaySizeChangedListener onDisplaySizeChangedListener = null;

    private int prevWidth = 0, prevHeight = 0;
    private SurfaceHolder holder = null;
    /**
     * isInitialized is set once the gradient and paints exist, and isInitialized2 once setPanels
     * has built the panel rectangles; onDraw needs both, because DrawBackground dereferences the
     * panel rects and the gradient.
     */
    public boolean isInitialized = false, isInitialized2 = false;
    private Rect allPanelRect = null, topPanelRect = null, mainPanelRect = null, bottomPanelRect = null;
    /**
     * Rebuilt on every DrawDisplayArea pass; a null value means the item was not drawn or is not
     * offered in the current mode.
     */
    public Rect buttonResultDialogRect = null, buttonClipboardDialogRect = null, buttonDisplayFormatDialogRect = null;
    public int displayColor1, displayColor2;
    /**
     * Static, so every instance shares the last value computed from its own displayColor1.
     */
    private static int markColor;
    private GradientDrawable gradient = null;
    private Paint linePaint = null;
    public ResultHandler resultHandler = null;
    public boolean isHYP = false, isSHIFT = false;
    public ResultFormatType resultFormatType = ResultFormatType.DECIMAL;
    public boolean isError = false;

    /**
     * Gates both surfaceChanged and onDraw, so while suspended the view neither relayouts nor
     * paints.
     */
    private boolean allowSurfaceChanged = true;

    public DisplayPanelView(Context context) {
        super(context);
        init(context);
    }
    public DisplayPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public DisplayPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers this view for its own surface callbacks, then loads the saved result format with
     * storing disabled so that startup does not write back the value it just read.
     */
    private void init(Context context)
    {
        holder = getHolder();
        holder.addCallback(this);
        setResultFormatType(PreferencesKeeper.getResultFormatType(), false);
        resultHandler = new ResultHandler(context);
        resultHandler.setEquationHistorySize(PreferencesKeeper.calculator_equation_history_size);
    }

    public SurfaceHolder get_holder()
    {
        return holder;
    }
    public boolean getAllowSurfaceChanged() {
        return allowSurfaceChanged;
    }
    public void suspendSurfaceChanged()
    {
        allowSurfaceChanged = false;
    }
    public void resumeSurfaceChanged()
    {
        allowSurfaceChanged = true;
    }
    public void setANS(BigComplex ans) {
        resultHandler.setANS(ans);
    }
    public void setPrevANS(BigComplex prevAns) {
        resultHandler.setPrevANS(prevAns);
    }

    /**
     * When StoreValueToSettings is true and a context exists, the enum's numeric value is
     * persisted as a string under the "ResultFormatType" key; otherwise only this view's copy
     * changes.
     */
    public void setResultFormatType(ResultFormatType resultFormatType, boolean StoreValueToSettings)
    {
        this.resultFormatType = resultFormatType;
        if (StoreValueToSettings && getContext() != null)
            Preferences.storeData(getContext(), "ResultFormatType", String.valueOf(resultFormatType.getValue()));
    }
    /**
     * Final and intermediate results are both formatted with this view's current resultFormatType,
     * and any earlier error flag is cleared either way.
     */
    public void setResult(BigComplex resDouble, boolean is_temp) {
        if (!is_temp)
            resultHandler._setResult(resDouble, resultFormatType);
        else
            resultHandler._setNotFinalResult(resDouble, resultFormatType);
        isError = false;
    }

    /**
     * isError is raised only for a non-empty message; a null or empty message still reaches the
     * handler but leaves isError as it was.
     */
    public void setError(String error)
    {
        resultHandler._setError(error);
        if (error != null && !error.isEmpty())
            isError = true;
    }
    public void setHYP(boolean hyp) {
        isHYP = hyp;

    }
    public void setSHIFT(boolean shift) {
        isSHIFT = shift;
    }
    public Rect getAllPanelRect() {
        return allPanelRect;
    }
    public Rect getTopPanelRect() {
        return topPanelRect;
    }
    public Rect getMainPanelRect() {
        return mainPanelRect;
    }
    public Rect getBottomPanelRect() {
        return bottomPanelRect;
    }

    /**
     * markColor is computed here on every creation; on the first creation InitGraphics has not yet
     * chosen displayColor1, so it is computed again after InitGraphics. A later re-creation only
     * requests a redraw, and only once panels exist.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        markColor = GraphicsHandler.blendColors(displayColor1, 0xFF922B21, 0.5f);
        if (!isInitialized) {
            allPanelRect = new Rect();
            InitGraphics();
            markColor = GraphicsHandler.blendColors(displayColor1, 0xFF922B21, 0.5f);
            isInitialized = true;
            if (onSurfaceCreatedListener != null)
                onSurfaceCreatedListener.onEvent(holder);
        } else if (isInitialized2)
            postInvalidate();
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (width != 0 && height != 0 && allowSurfaceChanged)
        {
            if (prevWidth != width || prevHeight != height) {
                display_height = height;
                if (isInitialized)
                {
                    setPanels(width, height);
                    if (onDisplaySizeChangedListener != null)
                        onDisplaySizeChangedListener.onEvent(holder, format, width, height);
                }
            }
            prevWidth = width;
            prevHeight = height;
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}
    public void setOnSurfaceCreatedListener(OnSurfaceCreatedListener onSurfaceCreatedListener) {
        this.onSurfaceCreatedListener = onSurfaceCreatedListener;
    }
    public void setOnDisplaySizeChangedListener(OnDisplaySizeChangedListener onDisplaySizeChangedListener) {
        this.onDisplaySizeChangedListener = onDisplaySizeChangedListener;
    }
    /**
     * In decimal base the strip shows, in order, the result format, the angle unit, the number
     * format, then HYP if set and either SHIFT or, failing that, the memory mark M. In other bases
     * it shows the base name, the bit size, the number representation and SHIFT. itemIndex
     * advances once per drawn item, so indicators pack left to right without gaps.
     */
    public void DrawDisplayArea(Canvas canvas) {
        buttonDisplayFormatDialogRect = null;
        int calc_info_layout_markColor = GraphicsHandler.blendColors(displayColor1, Color.BLACK, 0.3f);
        int calc_info_layout_TextColor = GraphicsHandler.blendColors(displayColor1, 0xFF263238, 0.6f);
        int itemIndex = 0;
        String cur_string = "";
        if (PreferencesKeeper.baseType == BaseTypes.DEC)
        {
            cur_string += (PreferencesKeeper.angleUnit == AngleUnit.DEG) ? "DEG" : (PreferencesKeeper.angleUnit == AngleUnit.RAD) ? "RAD" : (PreferencesKeeper.angleUnit == AngleUnit.GRAD) ? "GRAD" : "";

            String info = (PreferencesKeeper.calculator_number_format == NumberFormat.Normal) ? "NORM" : (PreferencesKeeper.calculator_number_format == NumberFormat.Engineering) ? "ENG" : (PreferencesKeeper.calculator_number_format == NumberFormat.Scientific) ? "SCI" : "";

            String format_info = "";
            switch (resultFormatType) {
                case DECIMAL:
                    format_info = "DEC";
                    break;
                case DMS:
                    format_info = "DMS";
                    break;
                case DM:
                    format_info = "DM";
                    break;
                case POLAR:
                    format_info = "POLAR";
                    break;
                default:
                    break;
            }
            // The result-format item gets the shared markColor background when the format is not
            // DECIMAL, so a non-default format is drawn in a different colour from the other
            // indicators.
            int calc_info_layout_markColor_bg = (resultFormatType == ResultFormatType.DECIMAL) ? calc_info_layout_markColor : markColor;
            buttonDisplayFormatDialogRect = GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, format_info,  calc_info_layout_markColor_bg, true);
            GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, cur_string, calc_info_layout_markColor, true);
            GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, info, calc_info_layout_markColor, false);
            if (isHYP)
                GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, "HYP", calc_info_layout_markColor, false);
            if (isSHIFT)
                GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, "SHIFT", calc_info_layout_markColor, false);
            else if (PreferencesKeeper.is_memory_indicator_active)
                GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, "M", calc_info_layout_markColor, false);
        } else {
            // Reads the bit size of the active base from PreferencesKeeper, e.g. a base reporting
            // 32 yields "32 BIT".
            String info = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX() + " BIT";
            buttonDisplayFormatDialogRect = GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, PreferencesKeeper.baseType.toString(),  markColor, true);
            GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, info,  calc_info_layout_markColor, false);
            GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, PreferencesKeeper.bases_number_representation.toString().toUpperCase(),  calc_info_layout_markColor, false);
            if (isSHIFT)
                GraphicsHandler.drawActionInfo(canvas, topPanelRect, itemIndex++, MainActivity.tfTextFont, "SHIFT", calc_info_layout_markColor, false);
        }

        // The clipboard and result symbols use the fixed indices -1 and -2 instead of itemIndex,
        // so their slot argument does not depend on how many indicators were drawn before them.
        buttonClipboardDialogRect = GraphicsHandler.drawActionInfo(canvas, topPanelRect, -1, MainActivity.tfSymbolsFont, "\u021A", calc_info_layout_TextColor, false);

        // The result button is drawn only when the result that is currently relevant exists: the
        // final result if isFinalResult is set, otherwise the intermediate one.
        if (resultHandler != null && ((resultHandler.isFinalResult && resultHandler.getResult() != null) || (!resultHandler.isFinalResult && resultHandler.getNotFinalResult() != null)))
            buttonResultDialogRect = GraphicsHandler.drawActionInfo(canvas, topPanelRect, -2, MainActivity.tfSymbolsFont, "\u0245", calc_info_layout_TextColor, false);
        else
            buttonResultDialogRect = null;

        // The format dialog rectangle is dropped when the stored preference is DECIMAL in decimal
        // base; this check reads PreferencesKeeper.resultFormatType, not this view's field.
        if (PreferencesKeeper.resultFormatType == ResultFormatType.DECIMAL && PreferencesKeeper.baseType == BaseTypes.DEC)
            buttonDisplayFormatDialogRect = null;

    }
    /**
     * Paints the gradient, a separator under the top panel, and a separator above the bottom
     * panel, then a frame of two colours: the first colour on the top and left edges with stroke
     * SIZE_05, the second on the bottom and right edges with stroke SIZE_06.
     */
    public void DrawBackground(Canvas canvas)
    {
        //for gradient
        gradient.draw(canvas);
        //for lines
        int line_offset = (int) (topPanelRect.width() * 0.0125f);
        // The bottom separator sits 40% of the bottom panel's height above that panel; e.g. a
        // 50-pixel bottom panel puts it 20 pixels above the panel's top edge. The side inset is
        // 1.25% of the top panel's width, so a width of 790 gives 9 pixels.
        int line_bottom_offset = (int) (topPanelRect.height() * 0.4f);
        //line in top panel
        canvas.drawLine(topPanelRect.left + line_offset, topPanelRect.bottom,
                topPanelRect.right - line_offset, topPanelRect.bottom, linePaint);
        //line in bottom panel
        canvas.drawLine(bottomPanelRect.left + line_offset, bottomPanelRect.top - line_bottom_offset,
                bottomPanelRect.right - line_offset, bottomPanelRect.top - line_bottom_offset, linePaint);
        // A new Paint is built on each call, so frame colour changes in themeData show on the next
        // draw.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(px.SIZE_05);
        paint.setColor(PreferencesKeeper.themeData.Display_FrameColor1);

        canvas.drawLine(allPanelRect.left + px.SIZE_04, allPanelRect.top + px.SIZE_04,
                allPanelRect.right - px.SIZE_04, allPanelRect.top + px.SIZE_04, paint);
        canvas.drawLine(allPanelRect.left + px.SIZE_04, allPanelRect.top + px.SIZE_04,
                allPanelRect.left + px.SIZE_04, allPanelRect.bottom - px.SIZE_04, paint);

        paint.setColor(PreferencesKeeper.themeData.Display_FrameColor2);
        paint.setStrokeWidth(px.SIZE_06);

        canvas.drawLine(allPanelRect.left + px.SIZE_06, allPanelRect.bottom - px.SIZE_06,
                allPanelRect.right - px.SIZE_04,
                allPanelRect.bottom - px.SIZE_06, paint);
        canvas.drawLine(allPanelRect.right - px.SIZE_04, allPanelRect.top + px.SIZE_04,
                allPanelRect.right - px.SIZE_04,
                allPanelRect.bottom - px.SIZE_04, paint);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isInEditMode keeps the layout editor from drawing, because that path depends on
        // preferences and panel rectangles prepared only at runtime.
        if (isInitialized && isInitialized2 && !isInEditMode() && allowSurfaceChanged)
        {
            DrawBackground(canvas);
            DrawDisplayArea(canvas);
        }
    }


    /**
     * Preset indices 0 to 5 pick fixed colour pairs, and any other value uses the custom pair from
     * preferences. The chosen pair is written back to PreferencesKeeper so the custom fields
     * always hold the colours in use.
     */
    public void InitGraphics() {
        if (PreferencesKeeper.appearance_display_background_colors == 0) {
            displayColor1 = 0xFFD6EFD6;
            displayColor2 = 0xFFDDEDDD;
        } else if (PreferencesKeeper.appearance_display_background_colors == 1) {
            displayColor1 = 0xFF6CA5B7;
            displayColor2 = 0xFF89C2D6;
        } else if (PreferencesKeeper.appearance_display_background_colors == 2) {
            displayColor1 = 0xF0F5F5F5;
            displayColor2 = 0xf0ffffff;
        } else if (PreferencesKeeper.appearance_display_background_colors == 3) {
            displayColor1 = 0xC0C0C0C0;
            displayColor2 = 0xffc0c0c0;
        } else if (PreferencesKeeper.appearance_display_background_colors == 4) {
            displayColor1 = 0xE0A8A8A8;
            displayColor2 = 0xFFA8A8A8;
        } else if (PreferencesKeeper.appearance_display_background_colors == 5) {
            displayColor1 = 0xFFFDDCBF;
            displayColor2 = 0xFFFFE7D3;
        } else {
            displayColor1 = PreferencesKeeper.color_scheme_displayColor1;
            displayColor2 = PreferencesKeeper.color_scheme_displayColor2;
        }
        PreferencesKeeper.color_scheme_displayColor1 = displayColor1;
        PreferencesKeeper.color_scheme_displayColor2 = displayColor2;
        int color1 = displayColor1;
        int color2 = displayColor2;
        // color3 and color4 are the same 25% blend, so the six stops run colour1, blend, colour2,
        // colour2, blend, colour1, giving a gradient that is mirrored about the middle.
        int color3 = GraphicsHandler.blendColors(color1, color2, 0.25f);
        int color4 = GraphicsHandler.blendColors(color1, color2, 0.25f);

        int colors[] = new int[]{color1, color3, color2, color2, color4, color1};
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // On first creation allPanelRect is still an empty Rect, so the gradient has real bounds
        // only once setPanels supplies the surface size.
        gradient.setBounds(allPanelRect);
        gradient.setStroke(px.SIZE_05, Color.rgb(198, 198, 198));

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.2f);
        linePaint.setColor(GraphicsHandler.blendColors(displayColor1, Color.BLACK, 0.7f));

    }
    /**
     * Builds all panel rectangles from the surface size, inset by a margin taken from the height
     * in landscape or the width otherwise. For example, a portrait 800x400 surface gives an inset
     * of 5, so the usable area spans 5..795 by 5..395; with TOP_PANEL_POSITION 60 the top panel
     * covers y 5..65 and the main panel starts at 65.
     */
    public void setPanels(int width, int height) {
        isInitialized2 = true;
        allPanelRect = new Rect(0, 0, width, height);
        // gradient must already exist, so setPanels is only valid after InitGraphics;
        // surfaceChanged keeps this order by calling it only once isInitialized is set.
        gradient.setBounds(allPanelRect);
        int offset_size = (int) (((PreferencesKeeper.isLandscapeMode) ? allPanelRect.height() : allPanelRect.width()) * 0.00625f);
        Rect all_area = new Rect(allPanelRect.left + offset_size, allPanelRect.top + offset_size, allPanelRect.right - offset_size, allPanelRect.bottom - offset_size);

        topPanelRect = new Rect(all_area.left, all_area.top, all_area.right, all_area.top + TOP_PANEL_POSITION);
        mainPanelRect = new Rect(all_area.left, all_area.top + TOP_PANEL_POSITION, all_area.right, all_area.bottom - BOTTOM_PANEL_POSITION);
        bottomPanelRect = new Rect(all_area.left, all_area.bottom - BOTTOM_PANEL_POSITION, all_area.right, all_area.bottom);

    }
    /**
     * Clears the stored results in the handler and also empties the separate result view's
     * expression, so both show a blank display.
     */
    public void clearDisplay(ScrollableResultView resultView)
    {
        resultHandler._ClearDisplay();
        resultView.setExpression("");
    }
    /**
     * Formats the stored final or intermediate result again with the current resultFormatType,
     * e.g. after the format changes; it also clears isError through setResult.
     */
    public void RefreshResult(boolean invalidate)
    {
        if (resultHandler.isFinalResult)
            setResult(resultHandler.getResult(), false);
        else
            setResult(resultHandler.getNotFinalResult(), true);
        if (invalidate)
            invalidate();
    }
}
