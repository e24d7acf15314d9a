/*
 * Shows one line of result text in a horizontally scrolling AppCompatTextView with left and right
 * arrow buttons at its edges, for use from XML or code. Construction builds the child tree in
 * initializeViews, sizing the arrows from the current font size. The attribute constructor then
 * stores style values, and onFinishInflate pushes them through the public setters, moves this
 * view's padding onto the text, colors the arrows and installs a scroll listener that hides an
 * arrow at its end of travel. Afterwards the setters write directly to the text view, and getText
 * and getPaint expose its contents and paint.
 */
package com.prilerel.apps.ChampCalc.Services.ScrollableView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

public class ScrollableResultView extends RelativeLayout
{
    //region - Fields
    //region - Layout
    private RelativeLayout relativeLayout = null;
    private ExtendedHorizontalScrollView scrollView = null;
    private AppCompatTextView textView = null;
    private ImageButton scrollIRightIndicator;
    private ImageButton scrollILeftIndicator;
    //endregion
    //region - StyleAttributes
    private float fontSize = PreferencesKeeper.DEFAULT_DISPLAY_TEXTSIZE;
    private boolean multiLine = false;
    private boolean showScroll = true;
    private int textColor = Color.BLACK;
    private int scrollIndicatorsColor = Color.BLACK;
    private int scrollIndicatorsBackground = Color.WHITE;
    private String expression = "";
    //endregion
    //endregion

    //region - Constructors
    public ScrollableResultView(Context context)
    {
        super(context);
        initializeViews(context);
    }

    public ScrollableResultView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
        TypedArray styledAttrs = null;
        try
        {
            // Same fixed-index reads as in ScrollableNumericView, but the fallbacks here are fixed
            // colors rather than PreferencesKeeper values, and fontSize is not read from XML.
            styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.NumericView, 0, 0);
            multiLine = styledAttrs.getBoolean(8, false);
            // setShowScroll touches scrollView, so it depends on initializeViews having run above;
            // with the attribute absent it defaults to true and re-enables the scroll bar that
            // initializeViews turned off.
            setShowScroll(styledAttrs.getBoolean(15, true));
            textColor = styledAttrs.getInt(16, Color.BLACK);
            scrollIndicatorsColor = styledAttrs.getColor(14, Color.BLACK);
            scrollIndicatorsBackground = styledAttrs.getColor(13, Color.WHITE);
            // expression may become null when the attribute is missing; passAttributes hands it to
            // the String overload of setExpression.
            expression = styledAttrs.getString(2);
        }
        finally
        {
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
        //region - Layout Width Computation
        float scale = getResources().getDisplayMetrics().density;
        // The arrow width scales with the default font size and screen density: a font size of 30
        // at density 2.0 gives (int)(30 * 0.65 * 2.0) = 39 px. It is computed once, so later
        // setFontSize calls do not resize the arrows.
        int indicatorsWidth = (int) (fontSize * 0.65f * scale);
        //endregion

        //region - Containers
        relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(R.id.relativeLayout);
        // The container wraps its width and fills the height, centered vertically in this view;
        // gravity BOTTOM together with ALIGN_PARENT_BOTTOM keeps the text anchored to the bottom
        // edge.
        LayoutParams relativeLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setGravity(Gravity.BOTTOM);

        scrollView = new ExtendedHorizontalScrollView(context);
        scrollView.setId(R.id.scrollView);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams scrollViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scrollView.setLayoutParams(scrollViewParams);
        //endregion

        //region - TextView
        textView = new AppCompatTextView(context);
        textView.setId(R.id.textView);
        // The 18 sp size and one-line limit are starting values; passAttributes replaces the size
        // through setFontSize in dip units and the line mode through setMultiLine.
        textView.setTextSize(18);
        textView.setMaxLines(1);
        LayoutParams textViewLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(textViewLayout);
        textView.setGravity(Gravity.FILL);
        scrollView.addView(textView);
        relativeLayout.addView(scrollView);
        //endregion

        //region - Image Buttons
        scrollIRightIndicator = new ImageButton(context);
        scrollIRightIndicator.setId(R.id.scrollIRightIndicator);
        scrollIRightIndicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scrollIRightIndicator.setBackgroundColor(Color.WHITE);
        scrollIRightIndicator.setImageResource(R.drawable.scroll_arrow_right);
        scrollIRightIndicator.setVisibility(VISIBLE);
        // The arrows fill the height through MATCH_PARENT, so this class needs no onLayout step to
        // stretch them.
        LayoutParams scrollIRightLayout = new LayoutParams(indicatorsWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollIRightLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.textView);
        scrollIRightLayout.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        scrollIRightIndicator.setLayoutParams(scrollIRightLayout);
        scrollIRightIndicator.setPadding(2,0,0,0);
        relativeLayout.addView(scrollIRightIndicator);

        scrollILeftIndicator = new ImageButton(context);
        scrollILeftIndicator.setId(R.id.scrollILeftIndicator);
        scrollILeftIndicator.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scrollILeftIndicator.setBackgroundColor(Color.WHITE);
        scrollILeftIndicator.setImageResource(R.drawable.scroll_arrow_left);
        scrollILeftIndicator.setVisibility(VISIBLE);
        LayoutParams leftIndicatorLayout = new LayoutParams(indicatorsWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        leftIndicatorLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.textView);
        leftIndicatorLayout.addRule(RelativeLayout.CENTER_VERTICAL, R.id.scrollView);
        scrollILeftIndicator.setLayoutParams(leftIndicatorLayout);
        scrollILeftIndicator.setPadding(0, 0, 2, 0);
        relativeLayout.addView(scrollILeftIndicator);
        //endregion

        this.setId(R.id.txtScrollableView);
        this.addView(relativeLayout);
    }

    private void passAttributes()
    {
        // Going through the public setters keeps the stored fields and the text view in step;
        // fontSize still holds its field default here, since the constructors never change it.
        setFontSize(fontSize);
        setTextColor(textColor);
        setExpression(expression);
        setMultiLine(multiLine);
    }
    //endregion

    //region - Getters
    public TextPaint getPaint()
    {
        // Returns the text view's live paint, so measurements made with it follow the current font
        // size and typeface.
        return textView.getPaint();
    }

    public int getScrollIndicatorsBackground()
    {
        return scrollIndicatorsBackground;
    }

    public int getScrollIndicatorsColor()
    {
        return scrollIndicatorsColor;
    }

    public boolean getShowScroll()
    {
        return showScroll;
    }

    public String getText()
    {
        // toString drops any spans set through setExpression(Spanned).
        return textView.getText().toString();
    }
    //endregion

    //region - Layout
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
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
        textView.setPadding(pLeft, pTop, pRight, pBottom);
        //endregion

        setScrollIndicatorsColor(scrollIndicatorsColor);
        setScrollIndicatorsBackground(scrollIndicatorsBackground);

        //region - Background
        ColorDrawable cD = (ColorDrawable)this.getBackground();
        if (cD == null)
        {
            cD = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        }
        if (cD.getColor() != android.graphics.Color.TRANSPARENT)
        {
            //If a color is given, pass it to the relativeLayout
            relativeLayout.setBackgroundColor(cD.getColor());
        } else {
            //If no color is given, set it to a light grey color
            cD.setColor(Color.rgb(240, 240, 240));
        }

        // A stored 0x00000000 lands here even though the setter above painted the arrows opaque
        // black; they then take the container color instead.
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
            // The "From" callbacks show an arrow again and the "Most" callbacks hide it, so each
            // arrow is visible only while the scroll view reports content beyond that edge.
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
    //endregion

    //region - Setters
    public void setExpression(Spanned text)
    {
        // A null Spanned clears the view by setting an empty string.
        if (text != null)
        {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    public void setExpression(String value)
    {
        // The String overload passes its value through unchanged, including null.
        textView.setText(value);
    }

    public void setFontSize(float value)
    {
        fontSize = value;
        // Dip units mean the size ignores the user's font-scale setting, unlike the sp size set in
        // initializeViews.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void setMultiLine(boolean value)
    {
        // The flag is inverted: true lets the text wrap over several lines, false forces a single
        // line.
        textView.setSingleLine(!value);
    }

    public void setScrollIndicatorsBackground(int value)
    {
        scrollIndicatorsBackground = value;
        // Same alpha forcing as in ScrollableNumericView: 0 is stored as given but painted as
        // opaque black.
        value = value | 0xff000000;
        scrollILeftIndicator.setBackgroundColor(value);
        scrollIRightIndicator.setBackgroundColor(value);
    }

    public void setScrollIndicatorsColor(int value)
    {
        scrollIndicatorsColor = value;
        value = value | 0xff000000;
        scrollILeftIndicator.setColorFilter(value);
        scrollIRightIndicator.setColorFilter(value);
    }

    public void setShowScroll(boolean value)
    {
        showScroll = value;
        // This only toggles the scroll bar; the arrows are driven separately by the scroll
        // listener.
        scrollView.setHorizontalScrollBarEnabled(value);
    }

    public void setTextColor(int value)
    {
        textColor = value;
        textView.setTextColor(textColor);
    }

    public void setTypeFace(Typeface tf)
    {
        textView.setTypeface(tf);
    }
    //endregion
}
