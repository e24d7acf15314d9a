/*
 * Builds and runs a color-with-alpha picker dialog. It has a hue/saturation wheel, a brightness
 * strip, an alpha seek bar, and a preview split into the original color (top half) and the new
 * color (bottom half). A touch on the wheel goes to the strip through setColor with the brightness
 * kept; the strip's listener is the only place selectedColor changes, and the seek bar alone
 * writes the user's alpha. The constructor builds the controls in code, and onCreate then inflates
 * a shell layout and puts those controls into its scroll view, so the picker appears only once the
 * dialog is created. The positive button reports the selection to the caller's listener, and the
 * neutral button reports -1 with alpha 255.
 */
package com.prilerel.apps.ChampCalc.Preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.R;

import java.util.Objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HSVColorPickerDialog extends AlertDialog {

    public LinearLayout layout;
    private Rect selectedRect = null;
    private float main_dialog_width;

    /**
     * Combines the separately kept alpha into the top byte of the opaque color, e.g. selectedAlpha
     * 0x80 with selectedColor 0xFF336699 gives 0x80336699.
     */
    public int getSelectedColor()
    {
        return (this.selectedAlpha << 24) | (this.selectedColor & 0xFFFFFF);
    }
    private int selectedColor;
    private final int orgColor;
    private int selectedAlpha;
    private final int orgAlpha;
    private final HSVColorWheel colorWheel;
    private final HSVValueSlider valueSlider;
    private final View selectedColorView;
    private final OnColorSelectedListener listener;

    private static final Logger logger = Logger.getLogger(HSVColorPickerDialog.class.getName());

    private SeekBar seekBar = null;
    private TextView txtDialogCaption = null;

    private final static int PADDING_DP = px.SIZE_20;
    private final static int CONTROL_SPACING_DP =  px.SIZE_05;
    private final static int SLIDER_COLOR_HEIGHT_DP = px.SIZE_40*4;
    private final static int BORDER_DP = px.SIZE_01;
    private final static int BORDER_COLOR = 0xFF888888;

    public interface OnColorSelectedListener
    {
        void colorSelected(Integer color, Integer alpha);
    }

    public HSVColorPickerDialog(Context context, int color, OnColorSelectedListener listener) {
        super(context);

        this.listener = listener;

        boolean isLandscapeMode = AppHandler.isLandscapeMode(context);

        int alpha = Color.alpha(color );
        // The color is stored opaque and its alpha is kept separately. An alpha of 0 is treated as
        // 255 so the preview starts visible.
        color = color | 0xFF000000;

        // For example, an input of 0x00123456 starts as color 0xFF123456 with alpha 255.
        this.selectedAlpha = (alpha > 0) ? alpha : 255;
        this.orgAlpha = selectedAlpha;

        this.selectedColor = color;
        this.orgColor = color;

        // The dialog is 95% of the screen width in portrait and 85% in landscape, e.g. 1080 px
        // gives 1026 px in portrait; onCreate repeats the same formula for the window size.
        main_dialog_width = CurrentDisplayInfo.actualWidthPixels;

        float percFactor = isLandscapeMode ? .1f : 0f;
        main_dialog_width = (main_dialog_width * (.95f - percFactor));

        {
            this.layout = new LinearLayout(context);
            // The right padding is twice the other sides.
            this.layout.setPadding(PADDING_DP, PADDING_DP, PADDING_DP *2, PADDING_DP);
            this.layout.setOrientation(LinearLayout.VERTICAL);
            this.layout.canScrollVertically(2);
        }


        this.colorWheel = new HSVColorWheel(context);
        this.valueSlider = new HSVValueSlider(context);

        // The wheel is a square 60% of the dialog width and the preview is 25% wide, e.g. 1026 px
        // gives a 615 px wheel and a 256 px preview.
        int wh_h = (int) (main_dialog_width * .60f);
        int wh_w = (int) (main_dialog_width * .25f);

        // startAlpha lets each control pass the current alpha along in its callbacks, so picking a
        // hue or brightness never resets the alpha.
        this.valueSlider.startAlpha = selectedAlpha;
        this.colorWheel.startAlpha = selectedAlpha;

        LinearLayout.LayoutParams linearLayout2Params;
        {

            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setId(R.id.linearLayout2);

            linearLayout2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout2Params.topMargin = (CONTROL_SPACING_DP * 2);
            linearLayout2Params.bottomMargin = (CONTROL_SPACING_DP * 4);


            //region colorWheel
            {

                RelativeLayout.LayoutParams clrParams = new RelativeLayout.LayoutParams(wh_h, wh_h);

                clrParams.bottomMargin = 0;
                clrParams.rightMargin = (CONTROL_SPACING_DP * 2);

                clrParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                clrParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);


                // Forwards the wheel's hue and saturation to the strip with keepValue true, so the
                // brightness the user set survives a hue change; the strip's own listener then
                // stores the result as selectedColor.
                this.colorWheel.setListener(new OnColorSelectedListener() {
                    @Override
                    public void colorSelected(Integer color, Integer alpha1) {

                        valueSlider.setColor(color, true);

                        valueSlider.startAlpha = alpha1;
                        colorWheel.startAlpha = alpha1;

                        // Force redraw
                        synchronized(selectedColorView)
                        {
                            selectedColorView.invalidate();
                        }
                    }
                });

                // Puts the wheel's pointer on the starting color; setColor on the wheel does not
                // call its listener.
                this.colorWheel.setColor(orgColor);
                this.colorWheel.setId(R.id.colorPicker_colorWheel);

                linearLayout2.addView(this.colorWheel, clrParams);
            }



            Space emptySpace = new Space(context);
            // The weighted spacer takes the leftover width between the wheel and the preview.
            linearLayout2.addView(emptySpace, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  px.SIZE_05, 1));


            FrameLayout selectedColorBorder;
            RelativeLayout.LayoutParams clrvVwParams;
            //region selectedColorView
            {

                selectedColorBorder = new FrameLayout(context);
                selectedColorBorder.setBackgroundColor(0);

                // selectedColorView
                clrvVwParams = new RelativeLayout.LayoutParams(wh_w ,wh_h - BORDER_DP * 2);
                clrvVwParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                clrvVwParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                clrvVwParams.bottomMargin = CONTROL_SPACING_DP   * 2;
                clrvVwParams.leftMargin = CONTROL_SPACING_DP   * 2;

                selectedColorBorder.setPadding(BORDER_DP, BORDER_DP, BORDER_DP, BORDER_DP);

                selectedColorBorder.setId(R.id.colorPicker_selectedcolor);

                // Preview view: it fills its clip with a pattern drawable, then draws the original
                // color with orgAlpha in the lower part of the top half and the current selection
                // with selectedAlpha in the lower part of the bottom half. Each half is topped by
                // a dark label bar. Tapping the top half restores the original color and alpha.
                this.selectedColorView = new View(context) {
                    final int gap = px.SIZE_25;
                    final Rect rect = new Rect();
                    final Paint paint = new Paint();
                    final Rect textRect = new Rect();
                    // These rects start empty because rect and textRect are still zero-sized;
                    // onDraw sets their real bounds on every draw.
                    final Rect rectSrc = new Rect(0, textRect.height() + gap * 2, rect.width(), rect.height() / 2);
                    final Rect rectDst = new Rect(0, rect.height() / 2 + textRect.height() + gap * 2, rect.width(), rect.height());

                    @Override
                    protected void onDraw(Canvas canvas) {
                        super.onDraw(canvas);

                        // Update dimensions
                        canvas.getClipBounds(rect);

                        // Keeps the drawn bounds so onTouchEvent can tell which half was tapped;
                        // it stays null until the first draw.
                        selectedRect = rect;

                        // might cause perf problems?
                        Drawable dr = GraphicsHandler.getDrawable(selectedColorView.getContext(), R.drawable.transparent_patern);
                        dr.setBounds(rect);
                        dr.draw(canvas);

                        paint.setTextSize(px.SIZE_40 + px.SIZE_05); // fixed size and used also in 2nd rect


                        // The height of "x" sets the label bar height, and both color rects are
                        // placed from it before textRect is measured again for the label strings
                        // below.
                        paint.getTextBounds("x",0,1,textRect );

                        // vertical rect offset - use textRect.height()+gap*2
                        rectSrc.set(	0,
                                textRect.height() + gap * 2,
                                rect.width(),
                                rect.height() / 2);

                        rectDst.set(
                                0,
                                rect.height() / 2 + textRect.height() + gap * 2,
                                rect.width(),
                                rect.height());

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(orgColor);
                        paint.setAlpha(orgAlpha);
                        canvas.drawRect(rectSrc, paint);

                        paint.setColor(selectedColor);
                        paint.setAlpha(selectedAlpha);
                        canvas.drawRect(rectDst, paint);

                        //region current tooltip

                        paint.setColor(0xFFFFFFFF);
                        // The label bar is filled with 0xFF444444, and the text is then drawn in
                        // white on top of it.
                        paint.setColor(0xFF444444);
                        // The 10 is the character count of " ▼ current"; the measured height sets
                        // this bar's bottom edge.
                        paint.getTextBounds(" ▼ current", 0, 10, textRect);


                        canvas.drawRect(0, 0,
                                rect.width(), textRect.height() + gap * 2,
                                paint);

                        paint.setColor(0xFFFFFFFF);
                        // A baseline at text height plus one gap puts the text inside a bar that
                        // is text height plus two gaps tall.
                        canvas.drawText(
                                " ▼ current",   // 10 symbols
                                0,
                                textRect.height() + gap,
                                paint
                        );
                        //endregion

                        //region new tooltip

                        paint.setColor(0xFF444444);
                        paint.getTextBounds(" ▼ new", 0, 6, textRect); // 6 symbols

                        // The second label bar starts exactly at half height, the same split
                        // onTouchEvent uses.
                        canvas.drawRect(
                                0, rect.height()/2f,
                                rect.width(),rect.height()/2f+  textRect.height() + gap * 2,
                                paint
                        );

                        paint.setColor(0xFFFFFFFF);
                        canvas.drawText(
                                " ▼ new",
                                0,
                                rect.height()/2f+ textRect.height()  + gap,
                                paint
                        );

                        //endregion

                        //region outer (static) border
                        // Border

                        paint.setStyle(Paint.Style.STROKE);

                        // Insetting the stroke by its own width keeps the whole border inside the
                        // clip bounds.
                        paint.setStrokeWidth(px.SIZE_01);
                        paint.setColor(BORDER_COLOR);
                        canvas.drawRect(
                                px.SIZE_01, px.SIZE_01,
                                (float) rect.right - px.SIZE_01,  (float)rect.bottom- px.SIZE_01,
                                paint
                        );
                        //endregion


                    }


                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {

                        // A tap in the top half restores the original color through the wheel and
                        // the strip. The strip's listener sets selectedColor, and setting the seek
                        // bar progress fires its listener, which sets selectedAlpha back to
                        // orgAlpha.
                        if (event .getAction() == MotionEvent.ACTION_DOWN) {    /// Select color from Original(top) rectangle

                            if (selectedRect != null)
                            {
                                if (event.getY() < (selectedRect.height()  / 2.0f))
                                {
                                    colorWheel.setColor(orgColor);
                                    valueSlider.setColor(orgColor, false);

                                    if (seekBar != null)
                                        seekBar.setProgress(orgAlpha);


                                    synchronized(selectedColorView)
                                    {
                                        selectedColorView.invalidate();
                                    }
                                }
                            }
                        }

                        // Returning true for every event keeps the gesture on this view; only
                        // ACTION_DOWN changes anything.
                        return true;
                    }
                };

                selectedColorBorder.addView(selectedColorView);

            }
            //endregion
            linearLayout2.addView(selectedColorBorder, clrvVwParams);

            this.layout.addView(linearLayout2, linearLayout2Params);
        }

        //region valueSliderColor

        {
            // The grey background shows through the 1-unit padding as a border around the
            // brightness strip.
            FrameLayout flSliderBorder = new FrameLayout(context);
            flSliderBorder.setBackgroundColor(BORDER_COLOR);
            flSliderBorder.setPadding(BORDER_DP, BORDER_DP, BORDER_DP, BORDER_DP);
            flSliderBorder.setId(R.id.colorPicker_valueSliderBorder);

            RelativeLayout.LayoutParams clrParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, SLIDER_COLOR_HEIGHT_DP);

            clrParams1.topMargin = (CONTROL_SPACING_DP * 4);
            clrParams1.bottomMargin = CONTROL_SPACING_DP;

            clrParams1.addRule(RelativeLayout.BELOW, R.id.linearLayout2);

            this.layout.addView(flSliderBorder, clrParams1);



            // This runs before the strip's listener is attached, so it only sets the strip's hue,
            // saturation and brightness and does not touch selectedColor.
            this.valueSlider.setColor(orgColor, false);
            // The strip reports every brightness change and every color forwarded from the wheel,
            // so this is where selectedColor and selectedAlpha are committed for the preview and
            // the positive button.
            this.valueSlider.setListener(new OnColorSelectedListener() {
                @Override
                public void colorSelected(Integer color, Integer alpha) {
                    selectedColor = color;
                    selectedAlpha = alpha;

                    valueSlider.startAlpha = alpha;
                    colorWheel.startAlpha = alpha;

                    // Force redraw
                    synchronized(selectedColorView)
                    {
                        selectedColorView.invalidate();
                    }
                }
            });


            flSliderBorder.addView(this.valueSlider);

            // seekBar for alpha
            seekBar = new SeekBar(context);

            seekBar.setBackgroundColor(Color.TRANSPARENT);
            // Tints the progress track and the thumb with the same dark grey.
            seekBar.getProgressDrawable().setColorFilter( new PorterDuffColorFilter(0xFF454545, PorterDuff.Mode.SRC_ATOP));
            seekBar.getThumb().setColorFilter(
                    new PorterDuffColorFilter(0xFF454545, PorterDuff.Mode.SRC)
            );

            // A range of 0 to 255 maps each progress step directly to one alpha byte value.
            seekBar.setMax(255);
            seekBar.setProgress(selectedAlpha);

            seekBar.setPadding(BORDER_DP,0, BORDER_DP, BORDER_DP);


            seekBar.setId(R.id.colorPicker_seekbar);
            // seekbar
            RelativeLayout.LayoutParams seekbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            seekbarParams.bottomMargin = 0;

            seekbarParams.addRule(RelativeLayout.BELOW, R.id.colorPicker_valueSliderBorder);

            // The fromUser flag is ignored, so programmatic setProgress calls, such as the restore
            // in the preview tap, also update selectedAlpha.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    selectedAlpha = i;
                    valueSlider.startAlpha = i;
                    colorWheel.startAlpha = i;

                    // Force redraw
                    synchronized(selectedColorView)
                    {
                        selectedColorView.invalidate();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // While dragging, alpha can go down to 0, but on release any value below 35
                    // snaps to 35; that setProgress fires onProgressChanged again, so
                    // selectedAlpha also becomes 35.
                    if (seekBar.getProgress() < 35)
                        seekBar.setProgress(35);
                }
            });

            this.layout.addView(seekBar, linearLayout2Params);
        }
        //endregion

        ScrollView scrollView = new ScrollView(context);
        scrollView.setScrollbarFadingEnabled(false);

        try {
            // API 29 and above have public setters for the scrollbar thumb and track; older levels
            // reach the same scrollbar object through View's hidden scroll cache by reflection.
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) {
                scrollView.setVerticalScrollbarThumbDrawable(GraphicsHandler.getDrawable(context, R.drawable.scrollbar_vertical_thumb));
                scrollView.setVerticalScrollbarTrackDrawable(GraphicsHandler.getDrawable(context, R.drawable.scrollbar_vertical_track));
            } else{
                // Customized scrollbars via reflection on older API levels

                Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
                mScrollCacheField.setAccessible(true);
                Object mScrollCache = mScrollCacheField.get(scrollView);

                // Returning here leaves the constructor early; all the controls have already been
                // built above.
                if (mScrollCache == null)
                    return;


                Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBar = scrollBarField.get(mScrollCache);

                if (scrollBar == null)
                    return;

                //region setthumb

                Method scrollHandleMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);

                scrollHandleMethod.setAccessible(true);

                scrollHandleMethod.invoke(scrollBar, GraphicsHandler.getDrawable(context, R.drawable.scrollbar_vertical_thumb));
                //endregion

                //region settrack
                scrollHandleMethod = scrollBar.getClass().getDeclaredMethod("setVerticalTrackDrawable", Drawable.class);
                scrollHandleMethod.setAccessible(true);
                scrollHandleMethod.invoke(scrollBar, GraphicsHandler.getDrawable(context, R.drawable.scrollbar_vertical_track));
                //endregion
            }
        } catch (Exception e) {
            // Any failure in the reflection path is logged, and the default scrollbar drawables
            // stay in place.
            logger.log(Level.SEVERE, "message", e);
        }


    }

    /**
     * Sets the window width, shows the shell layout, wires its caption, close, OK and cancel
     * views, and puts the picker layout built in the constructor into the shell's scroll view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isLandscapeMode = AppHandler.isLandscapeMode(getContext());

        Window window = this.getWindow();

        main_dialog_width = CurrentDisplayInfo.actualWidthPixels;

        float percFactor = isLandscapeMode ? .1f : 0f;
        main_dialog_width = (main_dialog_width * (.95f - percFactor));

        if (window != null) {

            window.setLayout((int) main_dialog_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The shell layout is chosen by orientation; the picker itself is the same in both
        // layouts.
        View layout = LayoutInflater.from(getContext()).inflate(isLandscapeMode ? R.layout.custom_preference_dialog_landscape : R.layout.custom_preference_dialog, null);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // Registers this dialog as the app-wide active dialog; the small close button clears it
        // again.
        MainActivity.activeDialog = this;

        setCanceledOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        setContentView(layout);

        // The caption view exists only after setContentView, so setTitle calls made before
        // onCreate have no effect.
        this.txtDialogCaption = findViewById(R.id.txtDialogCaption);

        ImageButton btnSmallClose = findViewById(R.id.btnClose);

        if (btnSmallClose != null){
            btnSmallClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.activeDialog = null;
                    cancel();
                }
            });
        }

        // Empty-labelled dialog buttons are registered so the layout's own OK and Cancel buttons
        // can forward their clicks with performClick, and every choice then goes through
        // clickListener.
        setButton(DialogInterface.BUTTON_NEGATIVE,"", clickListener);
        setButton(DialogInterface.BUTTON_POSITIVE,"", clickListener);

        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnOk = findViewById(R.id.btnOk);

        if (btnOk != null)
        {
            // OK is enabled only when AppHandler reports the pro version.
            btnOk.setEnabled(AppHandler.isProVersion(getContext()));

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Button btnOk = getButton(DialogInterface.BUTTON_POSITIVE);
                    btnOk.performClick();
                }
            });
        }

        if (btnCancel!= null)
        {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Button btnCancel = getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnCancel.performClick();
                }
            });
        }

        try {
            if (!AppHandler.isProVersion(getContext()))
            {
                // Without the pro version, the OK button gets a lock icon tinted with the scheme's
                // selection color; errors while loading it are only logged.
                Drawable dr = GraphicsHandler.getDrawable(getContext(), R.drawable.pro_locker);

                if (dr != null) {
                    dr.setColorFilter(PreferencesKeeper.color_scheme_selection_color, PorterDuff.Mode.SRC_ATOP);
                    if (btnOk != null) {
                        btnOk.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }


        ScrollView scrollView = findViewById(R.id.scrollView);

        if (scrollView != null)
        {
            // A ScrollView holds a single child, so the shell's placeholder must be removed before
            // the picker layout is added.
            scrollView.removeViewAt(0);
            scrollView.addView(this.layout);

            ViewGroup.LayoutParams params = scrollView.getLayoutParams();

            // The scroll view is given the same width as the window set above.
            params.width = (int) main_dialog_width;
            scrollView.setLayoutParams(params);
        }
    }

    /**
     * Adds a neutral button whose label comes from the given string resource; choosing it reports
     * color -1 with alpha 255.
     */
    public void setNoColorButton(int noColor1) {

        setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(noColor1), clickListener);
    }

    @Override
    public void setTitle(CharSequence title) {

        if (this.txtDialogCaption != null)
            this.txtDialogCaption.setText(title);
    }

    /**
     * Negative only dismisses. Neutral dismisses and then reports -1, which is the same int as
     * opaque white. Positive reports the opaque selectedColor together with the separate
     * selectedAlpha.
     */
    private final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which)
            {
                case DialogInterface.BUTTON_NEGATIVE: {
                    dialog.dismiss();
                }
                break;

                case DialogInterface.BUTTON_NEUTRAL:
                {
                    dialog.dismiss();
                    listener.colorSelected(-1, 255);
                }
                break;

                case DialogInterface.BUTTON_POSITIVE:{
                    listener.colorSelected(selectedColor, selectedAlpha);

                }
                break;
            }

        }
    };

    /**
     * Square hue/saturation wheel. Angle around the center gives the hue and distance from the
     * center gives the saturation, with a thin ring past the inner radius fading to transparent.
     * It is rendered once per size change from a low-resolution sample grid, and afterwards only
     * the cross pointer moves.
     */
    private static class HSVColorWheel extends View {
        /**
         * Current pointer position as HSV; getColorForPoint always sets the value to 1, while
         * setColor keeps the value of the color it is given.
         */
        float[] colorHsv = new float[]{0f, 0f, 1f};

        private OnColorSelectedListener listener;
        public int startAlpha = 255;
        private final Paint pointerPaint = new Paint();
        private float fullCircleRadius;
        private float innerCircleRadius;
        private Rect rect;
        private Bitmap bitmap;
        private int[] pixels;

        /**
         * Pixels per grid sample, i.e. density times 2; at density 3 a 555 px wheel is sampled on
         * a 92 by 92 grid with each sample covering 6 px.
         */
        private int scale;
        private static final float SCALE = 2f;
        private int scaledWidth;
        private int scaledHeight;
        private float scaledFullCircleRadius;
        private float scaledInnerCircleRadius;
        private float scaledFadeOutSize;
        private int[] scaledPixels;

        private static final int POINTER_LENGTH_DP = 10;
        private static final int POINTER_LINE_WIDTH_DP = 2;
        private static final float FADE_OUT_FRACTION = 0.03f;

        private int pointerLength;
        private final Context context;

        private int innerPadding;
        private int xOffset = 0;

        private final Point selectedPoint = new Point();

        /**
         * The first loop fills the grid row by row: dx runs across a row, and dy moves down one
         * step at each row start. Samples within the full radius get hue from the angle and
         * saturation from distance over the inner radius, and all others stay transparent. The
         * second loop upscales to full size with nearest-neighbour lookup, clamping indices where
         * width divided by scale rounded down.
         */
        private void createBitmap() {
            int width = rect.width();
            int height = rect.height();

            float[] hsv = new float[] { 0f, 0f, 1f };

            int x, y;

            int dx = (int) -scaledFullCircleRadius;
            int dy = (int) -scaledFullCircleRadius;
            double distance;
            for (int i = 0; i < scaledPixels.length; i++) {
                if (i % scaledWidth == 0) {
                    dx = (int) -scaledFullCircleRadius;
                    dy++;
                } else {
                    dx++;
                }
                distance = Math.sqrt(dx * dx + dy * dy);
                if (distance <= scaledFullCircleRadius) {
                    // atan2 gives -180 to 180 degrees, and adding 180 shifts the hue into 0 to
                    // 360.
                    hsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180f) + 180;
                    hsv[1] = (float) (distance / scaledInnerCircleRadius);
                    int alpha = 255;
                    // Fade out towards the outer edge
                    if (distance > scaledInnerCircleRadius) {
                        // Alpha falls linearly across the fade ring, e.g. with full radius 50,
                        // inner 48.5 and fade 1.5, a distance of 49.25 gives 255 - 127 = 128.
                        alpha = 255 - (int) ((distance - scaledInnerCircleRadius) / scaledFadeOutSize * 255);
                    }
                    scaledPixels[i] = Color.HSVToColor(alpha, hsv);
                } else {
                    scaledPixels[i] = Color.TRANSPARENT;
                }
            }

            for (x = 0; x < width; x++) {
                for (y = 0; y < height; y++) {
                    int scaledX = x / scale;
                    scaledX = scaledX >= scaledWidth ? scaledWidth - 1 : scaledX;
                    int scaledY = y / scale;
                    scaledY = scaledY >= scaledHeight ? scaledHeight - 1 : scaledY;
                    // Both arrays are indexed as x times height plus y; with the square size from
                    // onMeasure this matches the row-major layout that setPixels reads with stride
                    // width.
                    pixels[x * height + y] = scaledPixels[scaledX * scaledHeight + scaledY];
                }
            }

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            invalidate();
        }

        public HSVColorWheel(Context context) {
            super(context);
            this.context = context;
            init();
        }

        public HSVColorWheel(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            init();
        }

        public HSVColorWheel(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            init();
        }

        /**
         * The pointer arm length also serves as padding, so the cross at the wheel's rim still
         * fits inside the view.
         */
        private void init() {
            float density = context.getResources().getDisplayMetrics().density;
            scale = (int) (density * SCALE);
            pointerLength = (int) (density * POINTER_LENGTH_DP);
            pointerPaint.setStrokeWidth((int) (density * POINTER_LINE_WIDTH_DP));
            innerPadding = pointerLength;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rect, null);

                // Inverts getColorForPoint: the hue goes back to an angle, and the negated cos and
                // sin undo the 180-degree shift; saturation scales the inner radius, measured from
                // the wheel center at rect.left and rect.top plus the full radius.
                float angle = colorHsv[0] / 180f * (float) Math.PI;
                selectedPoint.x = rect.left
                        + (int) (-Math.cos(angle) * colorHsv[1] * innerCircleRadius + fullCircleRadius);
                selectedPoint.y = rect.top
                        + (int) (-Math.sin(angle) * colorHsv[1] * innerCircleRadius + fullCircleRadius);
                canvas.drawLine(selectedPoint.x - pointerLength, selectedPoint.y, selectedPoint.x
                        + pointerLength, selectedPoint.y, pointerPaint);
                canvas.drawLine(selectedPoint.x, selectedPoint.y - pointerLength, selectedPoint.x,
                        selectedPoint.y + pointerLength, pointerPaint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The wheel takes the smaller of the offered width and height as its square side.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int size = Math.min(width, height);
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // A view wider than it is tall centers the wheel horizontally; xOffset is subtracted
            // from touch coordinates later.
            if (w > h) {
                xOffset = (w - h) / 2;
                w = h;
            }

            rect = new Rect(
                    innerPadding + xOffset,
                    innerPadding,
                    w - innerPadding + xOffset,
                    h - innerPadding);
            // E.g. a 615 px side at density 3 gives padding 30, a 555 px bitmap, full radius 277.5
            // and inner radius about 269.
            bitmap = Bitmap.createBitmap(w - innerPadding * 2, h - innerPadding * 2, Bitmap.Config.ARGB_8888);

            fullCircleRadius = Math.min(rect.width(), rect.height()) / 2f;
            innerCircleRadius = (fullCircleRadius * (1.0f - FADE_OUT_FRACTION));

            scaledWidth = rect.width() / scale;
            scaledHeight = rect.height() / scale;
            scaledFullCircleRadius = Math.min(scaledWidth, scaledHeight) / 2f;
            scaledInnerCircleRadius = (scaledFullCircleRadius * (1.0f - FADE_OUT_FRACTION));
            scaledFadeOutSize = scaledFullCircleRadius - scaledInnerCircleRadius;

            scaledPixels = new int[scaledWidth * scaledHeight];
            pixels = new int[rect.width() * rect.height()];

            createBitmap();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Down and move events are turned into bitmap-relative coordinates and a color, which
            // goes to the listener with the unchanged startAlpha. Returning true keeps the move
            // events coming.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.colorSelected(
                                getColorForPoint(
                                        (int) event.getX() - xOffset - innerPadding,
                                        (int) event.getY() - innerPadding,
                                        colorHsv
                                ),
                                startAlpha
                        );
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * Writes hue, saturation and value 1 into the given array, which here is colorHsv, so the
         * pointer follows the touch. Saturation is clamped to 0 to 1, so touches outside the wheel
         * still give valid colors. For example, a point one inner radius right of center gives hue
         * 180 and saturation 1.
         */
        public int getColorForPoint(int x, int y, float[] colorHsv) {
            int dx = x - (int) fullCircleRadius;
            int dy = y - (int) fullCircleRadius;
            double distance = Math.sqrt(dx * dx + dy * dy);
            colorHsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180f) + 180;
            colorHsv[1] = Math.max(0f, Math.min(1f, (float) (distance / innerCircleRadius)));
            colorHsv[2] = 1f;
            return Color.HSVToColor(colorHsv);
        }

        /**
         * Moves the pointer only and does not call the listener.
         */
        public void setColor(int color) {
            Color.colorToHSV(color, colorHsv);
            invalidate();
        }

        public void setListener(OnColorSelectedListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Horizontal brightness strip for the current hue and saturation, drawn as one pixel row
     * stretched to the view's height. Two dashed marker bands show the current value, and touching
     * sets the value from the x position and reports the new color.
     */
    private static class HSVValueSlider extends View
    {

        private Bitmap bitmap;
        private Rect dstRect;
        private int[] pixels;
        private Rect srcRect;
        private OnColorSelectedListener listener;
        public int startAlpha = 255;

        float[] colorHsv = new float[] { 0f, 0f, 1f };

        public HSVValueSlider(Context context, AttributeSet attrs,
                              int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public HSVValueSlider(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public HSVValueSlider(Context context) {
            super(context);
        }

        /**
         * Does nothing until onSizeChanged has created the bitmap.
         */
        private void createBitmap() {
            if (bitmap == null)
                return;
            
            int width = getWidth();
            float[] tempColorHsv = new float[] { colorHsv[0], colorHsv[1], 1f };
            float saturation = colorHsv[2];
            // colorHsv[2] times the width gives the marker's x position, e.g. 0.5 on a 500 px
            // strip puts it at 250.
            int offset = (int) (saturation * width);
            float step = 1f / width;
            float val = 0f;
            int count = 0;

            for (int i = 0; i < width; i++) {
                // The value is stepped before use, so the first column is 1/width and the last is
                // exactly 1.
                val += step;
                // Two bands, each from 11 to 2 units left of the marker, with the second shifted
                // 20 units right, are painted as dashes instead of gradient.
                if ((i >= offset - px.SIZE_11 &&  i <= offset - px.SIZE_02) ||
                    (i >= offset - px.SIZE_11 + px.SIZE_20 &&  i <= offset - px.SIZE_02 + px.SIZE_20)) {
                    int saturationIndicatorColor = Color.BLACK;
                    // The count cycles from 0 to 8, giving 1 black, 3 white and 5 black pixels per
                    // nine, and resets at each band start.
                    if (count > 0 && count < 4) {
                        saturationIndicatorColor = Color.WHITE;
                    }
                    count++;
                    if (count > 8) {
                        count = 0;
                    }
                    pixels[i] = saturationIndicatorColor;
                } else {
                    tempColorHsv[2] = val;
                    pixels[i] = Color.HSVToColor(tempColorHsv);
                    count = 0;
                }
            }

            bitmap.setPixels(pixels, 0, width, 0, 0, width, 1);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // Skips zero sizes, which would fail in Bitmap.createBitmap; the bitmap then stays
            // null and nothing is drawn.
            if (h <= 0 || w <= 0)
                return;
            
            srcRect = new Rect(0, 0, w, 1);
            dstRect = new Rect(0, 0, w, h);
            bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
            pixels = new int[w];

            createBitmap();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    // x is clamped to the bitmap's columns, so the value ranges from 0 to
                    // (width-1)/width, e.g. x 250 on a 500 px strip gives 0.5.
                    x = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) x));
                    float y = x > 0 ? (float) x / bitmap.getWidth() : 0f;
                    // The listener is called and the strip redrawn only when the value actually
                    // changes.
                    if (colorHsv[2] != y) {
                        colorHsv[2] = y;

                        if (listener != null) {
                            listener.colorSelected(Color.HSVToColor(colorHsv), startAlpha);
                        }
                        createBitmap();
                        invalidate();
                    }
                    return true;
            }

            return super.onTouchEvent(event);
        }

        /**
         * keepValue keeps the current brightness and takes only the hue and saturation of the new
         * color. The listener is always told the result, so selectedColor follows a wheel touch or
         * a restore.
         */
        public void setColor(int color, boolean keepValue) {
            float alternativeValue = colorHsv[2];
            Color.colorToHSV(color, colorHsv);
            if (keepValue) {
                colorHsv[2] = alternativeValue;
            }
            if (listener != null) {
                listener.colorSelected(Color.HSVToColor(colorHsv), startAlpha);
            }
            createBitmap();
        }

        public void setListener(OnColorSelectedListener listener) {
            this.listener = listener;
        }
    }
}
