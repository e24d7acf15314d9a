/*
 * Wraps a single line of text in a horizontally scrolling container with a left and a right arrow
 * button over its ends. Both constructors call initializeViews, which builds the child tree: an
 * inner RelativeLayout holding the scroll view, its text view and the two arrows. The attribute
 * constructor then reads XML values into fields. onFinishInflate pushes those values onto the
 * children, moves this view's padding to the text, picks the arrow colors and wires the scroll
 * callbacks. The public setters change the children directly, so they work at any time after
 * construction.
 */
package com.prilerel.apps.ChampCalc.Services.ScrollableView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

public class ScrollableTextView  extends RelativeLayout {

    //region PROPERTIES
    RelativeLayout.LayoutParams scrollILeftParams;
    /**
     * Layout params of both arrows are kept as fields; each arrow is dimen by dimen and pinned to
     * the top and bottom of the scroll view.
     */
    RelativeLayout.LayoutParams scrollIRightParams;
    private RelativeLayout relativeLayout;

    private ImageButton scrollILeftIndicator;
    private ImageButton scrollIRightIndicator;
    /**
     * Stored as given by the setter; the arrows themselves receive it with the alpha forced to
     * opaque.
     */
    private int scrollIndicatorsBackground;
    private int scrollIndicatorsColor;
    private ExtendedHorizontalScrollView scrollView;
    private AppCompatTextView textView;

    /**
     * Starts as the preference text color and is replaced by the XML attribute when one is
     * present.
     */
    private int textColor;
    //endregion




    //region### VARIABLES ###
    private boolean multiLine = false;
    private boolean showScroll = true;
    /**
     * Field default only; the attribute constructor replaces it with the XML value or the
     * textSize_dialogValuesBig dimension, and it is applied as pixels.
     */
    private int fontSize = 18;

    /**
     * Holds the XML text until passAttributes copies it into the text view; getExpression reads
     * the text view, not this field.
     */
    private String expression = "";
    //endregion




    //region CONSTRUCTOR
    public ScrollableTextView(Context context) {
        super(context);
        // onFinishInflate is not called for views built in code, so such a view keeps the defaults
        // from initializeViews, e.g. an 18dp one-line text.
        initializeViews(context);
    }

    @SuppressLint("Recycle")
    public ScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = null;
        // The children must exist before attributes are read, because setShowScroll below touches
        // the scroll view and the color fallbacks are the fields set in initializeViews.
        initializeViews(context);

        try {
            arr = context.obtainStyledAttributes(attrs, R.styleable.NumericView, 0, 0);
            // Fallback font size in pixels, used when the XML gives no size.
            int big = getResources().getDimensionPixelSize(R.dimen.textSize_dialogValuesBig);

            // Indices into the NumericView styleable
            multiLine = arr.getBoolean(8, false);
            // Applied at once, unlike the other values, which wait for passAttributes in
            // onFinishInflate.
            setShowScroll(arr.getBoolean(15, true));
            fontSize = arr.getInt(3, big);
            textColor = arr.getColor(16, textColor);
            scrollIndicatorsColor = arr.getColor(14, scrollIndicatorsColor);
            scrollIndicatorsBackground = arr.getColor(13, scrollIndicatorsBackground);
            expression = arr.getString(2);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            if (arr != null) {
                arr.recycle();
            }
        }
    }
    //endregion CONSTRUCTOR




    //region ::PRIVATE::    INITIALIZATION -> VIEWS {initializeViews, passAttributes}
    @SuppressLint("ClickableViewAccessibility")
    private void initializeViews(Context context) {
        // Preference colors become the defaults that the XML attributes may override.
        textColor = PreferencesKeeper.color_scheme_textcolor_1;
        scrollIndicatorsColor = PreferencesKeeper.color_scheme_textcolor_3;
        scrollIndicatorsBackground = PreferencesKeeper.color_scheme_card_backcolor_2;

        //region RELATIVE LAYOUT
        relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(R.id.relativeLayout);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        relativeLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        //endregion RELATIVE LAYOUT

        //region HORIZONTAL SCROLL VIEW
        scrollView = new ExtendedHorizontalScrollView(context);
        scrollView.setId(R.id.scrollView); // This is the ID
        // The scroll bar starts hidden, and setShowScroll can turn it on.
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);

        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        //endregion HORIZONTAL SCROLL VIEW

        //region TEXT VIEW
        textView = new AppCompatTextView(context);
        textView.setId(R.id.textView); // This is the ID

        // Provisional size; setFontSize later replaces it in pixel units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.FILL);

        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);

        textView.setLayoutParams(textViewLayoutParams);
        // The text view is the scroll view's only child, so long text widens it and the scroll
        // view pans across it.
        scrollView.addView(textView);
        //endregion TEXT VIEW

        //region : RELATIVE LAYOUT SCROLL VIEW TEXT VIEW
        relativeLayout.addView(scrollView);
        //endregion : RELATIVE LAYOUT SCROLL VIEW TEXT VIEW

        //region RIGHT IMAGE VIEW (INDICATOR)
        int dimen = (int) (13.75f * CurrentDisplayInfo.scaledDensity);
        // The arrow side is 13.75 scaled-density units truncated to an int, e.g. a scaledDensity
        // of 2.0 gives 27 px.
        scrollIRightIndicator = new ImageButton(context);
        scrollIRightIndicator.setId(R.id.scrollIRightIndicator);
        scrollIRightIndicator.setBackgroundColor(Color.WHITE);
        scrollIRightIndicator.setImageResource(R.drawable.scroll_arrow_right);
        scrollIRightIndicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scrollIRightIndicator.setVisibility(VISIBLE);

        scrollIRightParams = new RelativeLayout.LayoutParams(dimen, dimen);
        // Added after the scroll view, so it draws over the text's right end, stretched between
        // the scroll view's top and bottom.
        scrollIRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.textView);
        scrollIRightParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        scrollIRightParams.addRule(ALIGN_BOTTOM, R.id.scrollView);
        scrollIRightParams.addRule(ALIGN_TOP, R.id.scrollView);

        scrollIRightIndicator.setLayoutParams(scrollIRightParams);
        // Left padding keeps the arrow image away from the text side; the left arrow mirrors this
        // with right padding.
        scrollIRightIndicator.setPadding(px.SIZE_07,0,0,0); // LEFT, TOP, RIGHT, BOTTOM
        relativeLayout.addView(scrollIRightIndicator);
        //endregion RIGHT IMAGE VIEW (INDICATOR)

        //region LEFT IMAGE VIEW (INDICATOR)
        scrollILeftIndicator = new ImageButton(context);
        scrollILeftIndicator.setId(R.id.scrollILeftIndicator);
        scrollILeftIndicator.setBackgroundColor(Color.WHITE);
        scrollILeftIndicator.setImageResource(R.drawable.scroll_arrow_left);
        scrollILeftIndicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scrollILeftIndicator.setVisibility(VISIBLE);

        scrollILeftParams = new RelativeLayout.LayoutParams(dimen, dimen);
        scrollILeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.textView);
        scrollILeftParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        scrollILeftParams.addRule(ALIGN_BOTTOM, R.id.scrollView);
        scrollILeftParams.addRule(ALIGN_TOP, R.id.scrollView);

        scrollILeftIndicator.setLayoutParams(scrollILeftParams);
        scrollILeftIndicator.setPadding(0,0,px.SIZE_07,0); // LEFT, TOP, RIGHT, BOTTOM
        relativeLayout.addView(scrollILeftIndicator);
        //endregion LEFT IMAGE VIEW (INDICATOR)

        //region SELF ADD VIEW
        addView(relativeLayout);
        //endregion SELF ADD VIEW
    }

    /// passAttributes applies all the parsed core values from the attrs.xml
    /// on to it's child controls or itself where ever needed
    private void passAttributes() {
        setFontSize(fontSize);
        setTextColor(textColor);
        // The field is a String, so this call picks the String overload of setExpression.
        setExpression(expression);
        // Toggling single-line mode replaces the one-line limit set in initializeViews.
        setMultiLine(multiLine);
    }
    //endregion ::PRIVATE::    INITIALIZATION -> VIEWS {initializeViews, passAttributes}




    //region ::PUBLIC::    GETTERS / SETTERS

    /// Appends text to the displayed expression
    public void append(CharSequence text) {textView.append(text);}

    public String getExpression() {
        // Reads the live text, so appended text and setter changes are included.
        return textView.getText().toString();
    }

    public int getScrollIndicatorsBackground() {return scrollIndicatorsBackground;}

    public int getScrollIndicatorsColor() {return scrollIndicatorsColor;}

    public boolean getShowScroll() {return showScroll;}

    public int getTextColor() {return textColor;}

    public TextView getTextView() {return textView;}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML inflation, so this is where the attribute values read in the constructor
        // reach the children.
        passAttributes();

        //Applique les paddings de cette vue à textView.
        int padding_top     = getPaddingTop();
        int padding_bottom  = getPaddingBottom();
        int padding_left    = getPaddingLeft();
        int padding_right   = getPaddingRight();
        // Padding moves from this view to the text view, so the arrows sit at the outer edge while
        // the text is inset; e.g. 8 px of left padding becomes 8 px inside the scrolling text.
        setPadding(0,0,0,0);
        textView.setPadding(padding_left, padding_top, padding_right, padding_bottom);

        setScrollIndicatorsColor    (scrollIndicatorsColor);
        // These setters force an opaque alpha, but the block below sets the arrow backgrounds
        // again.
        setScrollIndicatorsBackground(scrollIndicatorsBackground);

        // Use the view's background color, or a light grey when it has none
        ColorDrawable colorDrawable2 = getBackground() instanceof ColorDrawable
                ? (ColorDrawable) getBackground() : null;
        // A background that is not a plain color is treated like a zero color.
        if (colorDrawable2 == null) {
            colorDrawable2 = new ColorDrawable(0x00000000);
        }
        // A nonzero color is copied to the inner layout and also becomes the arrow fallback; a
        // zero color leaves the layout alone and sets the fallback to light grey (240, 240, 240).
        if (colorDrawable2.getColor() != 0x00000000) {
            relativeLayout.setBackgroundColor(colorDrawable2.getColor());
        } else {
            colorDrawable2 = new ColorDrawable(Color.rgb(240, 240, 240));
        }

        // A zero indicator background means none was chosen, so the arrows take the fallback;
        // otherwise the stored value is applied as is, without the opaque alpha added by
        // setScrollIndicatorsBackground.
        if (scrollIndicatorsBackground == 0) {
            scrollILeftIndicator.setBackgroundColor(colorDrawable2.getColor());
            scrollIRightIndicator.setBackgroundColor(colorDrawable2.getColor());
        } else {
            scrollILeftIndicator.setBackgroundColor(scrollIndicatorsBackground);
            scrollIRightIndicator.setBackgroundColor(scrollIndicatorsBackground);
        }

        //---------------------------------------- Interface scrollStateListener
        scrollView.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener() {
            @Override
            public void onScrollFromMostLeft() {
                ScrollableTextView.this.scrollILeftIndicator.setVisibility(VISIBLE);
            }

            @Override
            public void onScrollFromMostRight() {
                ScrollableTextView.this.scrollIRightIndicator.setVisibility(VISIBLE);
            }

            @Override
            public void onScrollMostLeft() {
                ScrollableTextView.this.scrollILeftIndicator.setVisibility(INVISIBLE);
            }

            @Override
            public void onScrollMostRight() {
                ScrollableTextView.this.scrollIRightIndicator.setVisibility(INVISIBLE);
            }
        });
    }

    public void setBackgroundColor2(int colorId) {
        // Colors the inner layout and the text view, but leaves the arrows and this view's own
        // background unchanged.
        if (relativeLayout != null) {relativeLayout.setBackgroundColor(colorId);}
        textView.setBackgroundColor(colorId);
    }

    public void setExpression(Spanned expression) {
        // A null argument clears the text instead of being passed on.
        if (expression != null) {
            textView.setText(expression);
        }else{
            textView.setText("");
        }
    }

    public void setExpression(String expression) {
        textView.setText(expression);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        // Uses pixel units, so callers pass a pixel size such as the dimension resource used as
        // the XML default.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    public void setMultiLine(boolean multiLine) {
        // The value is not stored in the multiLine field, so only passAttributes reads that field.
        textView.setSingleLine(!multiLine);
    }

    public void setScrollIndicatorsBackground(int scrollIndicatorsBackground) {
        this.scrollIndicatorsBackground = scrollIndicatorsBackground;
        // OR with 0xff000000 forces full alpha, e.g. 0x00336699 becomes 0xff336699, so a color
        // given without alpha still shows.
        int color = 0xff000000 | scrollIndicatorsBackground;

        scrollILeftIndicator.setBackgroundColor(color);
        scrollIRightIndicator.setBackgroundColor(color);
    }

    public void setScrollIndicatorsColor(int scrollIndicatorsColor){
        this.scrollIndicatorsColor = scrollIndicatorsColor;
        int color = 0xff000000 | scrollIndicatorsColor;

        // Tints the arrow images rather than their backgrounds.
        scrollILeftIndicator.setColorFilter(color);
        scrollIRightIndicator.setColorFilter(color);
    }

    public void setShowScroll(boolean showScroll) {
        this.showScroll = showScroll;
        // Only toggles the scroll view's scroll bar and leaves the arrows unaffected.
        scrollView.setHorizontalScrollBarEnabled(showScroll);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    public void setTypeFace(Typeface typeface) {
        textView.setTypeface(typeface);
    }
    //endregion ::PUBLIC::    GETTERS / SETTERS
}
