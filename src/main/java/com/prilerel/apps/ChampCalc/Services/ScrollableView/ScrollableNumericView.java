/*
 * Wraps a NumericView in a horizontally scrolling container with left and right arrow buttons at
 * its edges, as a custom layout that can be inflated from XML or built in code. The constructors
 * build the child tree through initializeViews and, when given XML attributes, store style values
 * in fields. onFinishInflate then pushes those values into the NumericView, moves this view's
 * padding onto it, colors the arrows and hooks a scroll listener that hides each arrow at its end
 * of travel. Later setters write straight to the NumericView, and getBitmap renders it into an
 * image on the card background color.
 */
package com.prilerel.apps.ChampCalc.Services.ScrollableView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScrollableNumericView extends RelativeLayout
{
    /**
     * Used by getBitmap and onLayout to log caught exceptions at SEVERE level instead of
     * rethrowing them.
     */
    private static final Logger logger = Logger.getLogger(ScrollableNumericView.class.getName());
    //region - Fields
    //region - Layout
    private RelativeLayout relativeLayout = null;
    /**
     * Holds numericView as its only child; its scroll-state callbacks drive the arrow visibility
     * set up in onFinishInflate.
     */
    private ExtendedHorizontalScrollView scrollView = null;
    private NumericView numericView = null;
    /**
     * The arrow buttons are added to relativeLayout after the full-width scroll view, so they are
     * drawn over its edges rather than taking space beside it.
     */
    private ImageButton scrollIRightIndicator;
    private ImageButton scrollILeftIndicator;
    //endregion
    //region - StyleAttributes
    private boolean autoFont = false;
    private boolean multiLine = false;
    private int textColor = Color.BLACK;
    private int scrollIndicatorsColor = Color.BLACK;
    private int scrollIndicatorsBackground = Color.WHITE;
    /**
     * These start as empty strings, but TypedArray.getString returns null for an attribute absent
     * from the XML, so after the attribute constructor any of them may be null when passAttributes
     * forwards it.
     */
    private String expression = "";
    private String real_oper = "";
    private String real_integer = "";
    private String real_numerator = "";
    private String real_denominator = "";
    private String imag_oper = "";
    private String imag_integer = "";
    private String imag_numerator = "";
    private String imag_denominator = "";
    //endregion
    //endregion

    //region - Constructors
    public ScrollableNumericView(Context context)
    {
        super(context);
        // Child views must exist before anything else runs, because every setter and
        // onFinishInflate dereference numericView and the arrow buttons.
        initializeViews(context);
    }

    public ScrollableNumericView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // initializeViews runs before the attributes are read, so the children exist here; the
        // values below are only stored in fields and reach the NumericView later, in
        // onFinishInflate.
        initializeViews(context);
        TypedArray styledAttrs = null;
        try
        {
            // Attributes are read by fixed index into the NumericView styleable array, so these
            // indices must match that array's order; the finally block recycles the array even if
            // a read throws.
            styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.NumericView, 0, 0);

            // The PreferencesKeeper color-scheme values are loaded first so they serve as
            // fallbacks for the three color reads below when the XML leaves those attributes out.
            scrollIndicatorsBackground = PreferencesKeeper.color_scheme_card_margins_backcolor;
            scrollIndicatorsColor = PreferencesKeeper.color_scheme_textcolor_3;
            textColor = PreferencesKeeper.color_scheme_textcolor_1;

            autoFont = styledAttrs.getBoolean(0, false);
            multiLine = styledAttrs.getBoolean(8, false);
            textColor = styledAttrs.getInt(16, textColor);
            scrollIndicatorsColor = styledAttrs.getColor(14, scrollIndicatorsColor);
            scrollIndicatorsBackground = styledAttrs.getColor(13, scrollIndicatorsBackground);
            expression = styledAttrs.getString(2);
            real_oper = styledAttrs.getString(12);
            real_integer = styledAttrs.getString(10);
            real_numerator = styledAttrs.getString(11);
            real_denominator = styledAttrs.getString(9);
            imag_integer = styledAttrs.getString(5);
            imag_oper = styledAttrs.getString(7);
            imag_numerator = styledAttrs.getString(6);
            imag_denominator = styledAttrs.getString(4);
        }
        finally
        {
            // The null check covers obtainStyledAttributes throwing before styledAttrs is
            // assigned.
            if (styledAttrs != null)
            {
                styledAttrs.recycle();
            }
        }
    }
    //endregion

    //region - Init
    private void initializeViews(Context context)
    {
        //region - Containers
        relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(R.id.relativeLayout);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setGravity(RelativeLayout.CENTER_VERTICAL);

        scrollView = new ExtendedHorizontalScrollView(context);
        scrollView.setId(R.id.scrollView);
        // Scroll bar and overscroll glow are turned off, leaving the arrow buttons as the only cue
        // that content lies off-screen.
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        //endregion

        //region - TextView
        numericView = new NumericView(context);
        numericView.setId(R.id.numericView);
        LayoutParams numericViewLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For parent-relative verbs such as CENTER_VERTICAL and ALIGN_PARENT_RIGHT, RelativeLayout
        // only checks that the rule's value is nonzero, so passing a view id has the same effect
        // as RelativeLayout.TRUE.
        numericViewLayout.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        numericView.setLayoutParams(numericViewLayout);
        scrollView.addView(numericView);
        relativeLayout.addView(scrollView);
        //endregion

        //region - Image Buttons
        scrollIRightIndicator = new ImageButton(context);
        scrollIRightIndicator.setId(R.id.scrollIRightIndicator);
        // The arrow size is 14 times CurrentDisplayInfo.scaledDensity, truncated; a scaledDensity
        // of 2.5 gives 35 px. This is only the starting size, since onLayout later stretches both
        // arrows to the whole view height.
        int iSize = (int) (14 * CurrentDisplayInfo.scaledDensity);
        scrollIRightIndicator.setBackgroundColor(Color.WHITE);
        scrollIRightIndicator.setImageResource(R.drawable.scroll_arrow_right);
        scrollIRightIndicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scrollIRightIndicator.setVisibility(VISIBLE);
        LayoutParams scrollIRightLayout = new LayoutParams(iSize, iSize);
        scrollIRightLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.numericView);
        scrollIRightLayout.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        scrollIRightIndicator.setLayoutParams(scrollIRightLayout);
        // The 10 px inset on the side facing the content keeps the arrow image off the digits; the
        // left arrow mirrors it with right padding.
        scrollIRightIndicator.setPadding(10,0,0,0);
        relativeLayout.addView(scrollIRightIndicator);

        scrollILeftIndicator = new ImageButton(context);
        scrollILeftIndicator.setId(R.id.scrollILeftIndicator);
        scrollILeftIndicator.setBackgroundColor(Color.WHITE);
        scrollILeftIndicator.setImageResource(R.drawable.scroll_arrow_left);
        scrollILeftIndicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scrollILeftIndicator.setVisibility(VISIBLE);
        LayoutParams leftIndicatorLayout = new LayoutParams(iSize, iSize);
        leftIndicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.numericView);
        leftIndicatorLayout.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        scrollILeftIndicator.setLayoutParams(leftIndicatorLayout);
        scrollILeftIndicator.setPadding(0,0,10,0);
        relativeLayout.addView(scrollILeftIndicator);
        //endregion

        this.addView(relativeLayout);
    }

    /**
     * Must run after the constructor has filled the fields; onFinishInflate is its only caller.
     */
    private void passAttributes()
    {
        numericView.setAutoFont(autoFont);
        numericView.setMultiLine(multiLine);
        numericView.setTextColor(textColor);
        numericView.setExpression(expression);
        numericView.setRealOper(real_oper);
        numericView.setRealInteger(real_integer);
        numericView.setRealNumerator(real_numerator);
        numericView.setRealDenominator(real_denominator);
        numericView.setImagOper(imag_oper);
        numericView.setImagInteger(imag_integer);
        numericView.setImagNumerator(imag_numerator);
        numericView.setImagDenominator(imag_denominator);
    }
    //endregion

    //region - Getters
    public Bitmap getBitmap()
    {
        try
        {
            int w = numericView.getWidth() + px.SIZE_05;
            int h = numericView.getHeight();
            // createBitmap throws when the height is zero, as before numericView has been laid
            // out; the catch then logs and returns null, so callers must handle a null bitmap.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // Filling first makes transparent parts of the view come out in the card color instead
            // of transparent pixels.
            c.drawColor(PreferencesKeeper.color_scheme_card_backcolor);
            // Re-lays numericView out at the origin with the widened size so draw paints from the
            // bitmap's top-left corner; this also changes the live child's bounds until the next
            // layout pass.
            numericView.layout(0, 0, w, h);
            numericView.draw(c);
            return bitmap;
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "message", ex);
            return null;
        }
    }

    public int getScrollIndicatorsBackground()
    {
        return scrollIndicatorsBackground;
    }

    public int getScrollIndicatorsColor()
    {
        return scrollIndicatorsColor;
    }
    //endregion

    //region - Layout
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Applies the values stored by the attribute constructor now that inflation is complete.
        passAttributes();

        //region - Padding
        //Store Paddings in temporary variables
        int pTop = this.getPaddingTop();
        int pBottom = this.getPaddingBottom();
        int pLeft = this.getPaddingLeft();
        int pRight = this.getPaddingRight();
        //Set them to zero to pass them to the TextView
        this.setPadding(0,0,0,0);
        //Set TextView padding
        numericView.setPadding(pLeft, pTop, pRight, pBottom);
        //endregion

        setScrollIndicatorsColor(scrollIndicatorsColor);
        setScrollIndicatorsBackground(scrollIndicatorsBackground);

        //region - Background
        ColorDrawable cD = (ColorDrawable)this.getBackground();
        if (cD == null)
        {
            cD = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        }
        // When cD is this view's own transparent background, the grey set in the else branch
        // repaints this view; when cD was created above, the grey only feeds the arrow backgrounds
        // below.
        if (cD.getColor() != android.graphics.Color.TRANSPARENT)
        {
            //If a color is given, pass it to the relativeLayout
            relativeLayout.setBackgroundColor(cD.getColor());
        } else {
            //If no color is given, set it to a light grey color
            cD.setColor(Color.rgb(240, 240, 240));
        }

        // This compares the stored value, not the alpha-forced one, so a configured 0x00000000
        // lands here; the setter call above had painted the arrows opaque black, and this branch
        // replaces that with the container color, such as the 240,240,240 grey when no background
        // was set.
        if (scrollIndicatorsBackground == android.graphics.Color.TRANSPARENT)
        {
            //If no color is given, set it to the background of the container
            scrollILeftIndicator.setBackgroundColor(cD.getColor());
            scrollIRightIndicator.setBackgroundColor(cD.getColor());
        } else {
            scrollILeftIndicator.setBackgroundColor(scrollIndicatorsBackground);
            scrollIRightIndicator.setBackgroundColor(scrollIndicatorsBackground);
        }
        //endregion

        //region - scrollView Listener
        scrollView.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener()
        {
            // The two "From" callbacks make an arrow visible again and the two "Most" callbacks
            // hide it, so an arrow shows only while the scroll view reports content beyond that
            // edge.
            @Override
            public void onScrollFromMostLeft()
            {
                scrollILeftIndicator.setVisibility(VISIBLE);
            }
            @Override
            public void onScrollFromMostRight()
            {
                scrollIRightIndicator.setVisibility(VISIBLE);
            }
            @Override
            public void onScrollMostLeft()
            {
                scrollILeftIndicator.setVisibility(INVISIBLE);
            }
            @Override
            public void onScrollMostRight()
            {
                scrollIRightIndicator.setVisibility(INVISIBLE);
            }
        });
        //endregion
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        //region - Layout Changed
        if (!changed)
        {
            return;
        }
        // The changed guard matters because setLayoutParams below requests another layout; the
        // follow-up pass has unchanged bounds and returns early.
        try
        {
            RelativeLayout.LayoutParams rightLayoutParams = (LayoutParams) scrollIRightIndicator.getLayoutParams();
            // Both arrows take this view's full height, so bounds from top 100 to bottom 220 give
            // 120 px, replacing the square size from initializeViews while the width stays
            // unchanged.
            rightLayoutParams.height = bottom - top;
            scrollIRightIndicator.setLayoutParams(rightLayoutParams);
            RelativeLayout.LayoutParams leftLayoutParams = (LayoutParams) scrollILeftIndicator.getLayoutParams();
            leftLayoutParams.height = rightLayoutParams.height;
            scrollILeftIndicator.setLayoutParams(leftLayoutParams);
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "message", ex);
        }
        //endregion
    }
    //endregion

    //region - Setters
    public void setExpression(String value)
    {
        // These setters write straight to numericView and leave the stored attribute fields
        // untouched.
        numericView.setExpression(value);
    }

    public void setImagDenominator(String value)
    {
        numericView.setImagDenominator(value);
    }

    public void setImagInteger(String value)
    {
        numericView.setImagInteger(value);
    }

    public void setImagNumerator(String value)
    {
        numericView.setImagNumerator(value);
    }

    public void setImagOper(String value)
    {
        numericView.setImagOper(value);
    }

    public void setMultiLine(boolean value)
    {
        numericView.setMultiLine(value);
    }

    public void setRealDenominator(String value)
    {
        numericView.setRealDenominator(value);
    }

    public void setRealInteger(String value)
    {
        numericView.setRealInteger(value);
    }

    public void setRealNumerator(String value)
    {
        numericView.setRealNumerator(value);
    }

    public void setRealOper(String value)
    {
        numericView.setRealOper(value);
    }

    public void setScrollIndicatorsBackground(int value)
    {
        scrollIndicatorsBackground = value;
        // OR-ing with 0xff000000 forces full opacity while keeping the RGB part: 0x80FF0000
        // becomes 0xFFFF0000 and a fully transparent 0 becomes opaque black. The field keeps the
        // value as passed, which is what the getter returns and what the transparency check in
        // onFinishInflate reads.
        value = value | 0xff000000;
        scrollILeftIndicator.setBackgroundColor(value);
        scrollIRightIndicator.setBackgroundColor(value);
    }

    public void setScrollIndicatorsColor(int value)
    {
        scrollIndicatorsColor = value;
        value = value | 0xff000000;
        // setColorFilter with a plain color tints the arrow images in SRC_ATOP mode, using the
        // same alpha forcing as the background setter.
        scrollILeftIndicator.setColorFilter(value);
        scrollIRightIndicator.setColorFilter(value);
    }

    public void setTypeFace(Typeface tf)
    {
        numericView.setTypeFace(tf);
    }
    //endregion
}
