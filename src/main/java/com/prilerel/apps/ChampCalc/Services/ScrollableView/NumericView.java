/*
 * A custom view that draws a number as text: a free expression string, a real and imaginary pair
 * of integers, or a pair using stacked fractions. DrawExpression both draws and measures: with
 * draw false it only advances an x position by text widths, and onMeasure uses that result as the
 * view width. onMeasure must run before onDraw, because setFontSize derives the font sizes, line
 * height and fraction gap from the measured height. Each content setter clears the cached width so
 * that the next measure recomputes it. While the attribute constructor fills the fields,
 * stopInvalidate suppresses layout requests and drawing, and init clears it.
 */
package com.prilerel.apps.ChampCalc.Services.ScrollableView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NumericView extends View
{

    private static final Logger logger = Logger.getLogger(NumericView.class.getName());
    public Context context;

    private Paint paint = null;
    private Typeface tf = Typeface.DEFAULT;
    /**
     * Height of one text line from the font metrics. Baselines sit at multiples of it: 1x for a
     * numerator, 1.5x for single-line text and 2x for a denominator.
     */
    private int lineHeight;
    /**
     * Distance below the numerator baseline at which the fraction bar is drawn, taken from the
     * font descent.
     */
    private int fractionGap = 0;
    private final int oper_width_gap = px.SIZE_04;
    /**
     * True while the XML constructor is setting fields, so expressionUpdated and onDraw do
     * nothing; init resets it.
     */
    private boolean stopInvalidate = false;

    /**
     * Height from the last onMeasure; setFontSize derives both font sizes from it.
     */
    private int view_height = 0;
    private int fontSize = 14; // fontSize when no fractions
    private int fontSize_fraction; // fontSize when fractions
    /**
     * Cached content width in pixels; 0 means the next onMeasure must compute it again.
     */
    private int expressionWidth = 0;

    private boolean autoFont = false;
    private boolean multiLine = false;
    private int textColor = Color.BLACK;
    private String expression = "";
    private String real_integer = "",
            real_oper = "",
            real_numerator = "",
            real_denominator = "",
            imag_integer = "",
            imag_oper = "",
            imag_numerator = "",
            imag_denominator = "";

    //region METHODS
    // CONSTRUCTOR
    public NumericView (Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public NumericView (Context context, AttributeSet set)
    {
        super(context, set);
        this.context = context;
        // Blocks layout requests until init runs at the end of the constructor.
        stopInvalidate = true;

        TypedArray a = null;
        try
        {
            // Null strings fall back to empty, and missing or empty operators fall back to "+", so
            // later code can call isEmpty and equals without null checks.
            a = context.obtainStyledAttributes(set, R.styleable.NumericView, 0, 0);

            autoFont = a.getBoolean(0, false);
            multiLine = a.getBoolean(8, false);
            fontSize = a.getInt(3, 14);
            textColor = a.getColor(16, Color.BLACK);

            expression = a.getString(2);
            real_oper = a.getString(7);
            real_integer = a.getString(10);
            real_numerator = a.getString(11);
            real_denominator = a.getString(9);
            imag_oper = a.getString(7);
            imag_integer = a.getString(5);
            imag_numerator = a.getString(6);
            imag_denominator = a.getString(4);

            if (expression == null) expression = "";
            if (real_oper == null || real_oper.isEmpty()) real_oper = "+";
            if (real_integer == null) real_integer = "";
            if (real_numerator == null) real_numerator = "";
            if (real_denominator == null) real_denominator = "";
            if (imag_oper == null || imag_oper.isEmpty()) imag_oper = "+";
            if (imag_integer == null) imag_integer = "";
            if (imag_numerator == null) imag_numerator = "";
            if (imag_denominator == null) imag_denominator = "";
        }
        finally
        {
            // Recycled in finally, so the TypedArray is returned even when reading an attribute
            // throws.
            if (a != null)
                a.recycle();
        }

        init();
    }

    private void expressionUpdated()
    {
        // Clears the cached width before the early return, so a value set during construction is
        // still measured fresh on the first onMeasure.
        expressionWidth = 0;
        if (stopInvalidate) return;
        requestLayout();
    }

    private void init()
    {
        // The scaled density sizes the fraction-bar stroke; a non-positive value falls back to 1,
        // which gives a 1.75 px stroke.
        float density = getResources().getDisplayMetrics().scaledDensity;
        if (density <= 0) density = 1;

        setHorizontalScrollBarEnabled(true);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(tf);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.75f * density);
        // Must follow the creation of the Paint, because setTextColor writes its colour into it.
        setTextColor(textColor);
        stopInvalidate = false;
    }

    private String spaceComplexArgs(String inp)
    {
        // Pads each of three marker characters with a space on both sides, so "a<b" becomes "a <
        // b". Null or empty input is returned unchanged.
        if (inp == null || inp.isEmpty()) return inp;
        try
        {
            StringBuilder build = new StringBuilder();
            for (int I = 0; I < inp.length(); I ++)
            {
                char ch = inp.charAt(I);
                boolean space = ch == '\u00b2'
                        || ch == '\u00e2'
                        || ch == '<';
                if (space) build.append(' ');
                build.append(ch);
                if (space) build.append(' ');
            }
            inp = build.toString();
        }
        catch (Exception e) { }
        return inp;
    }

    /**
     * Lays the content out left to right from x = px.SIZE_07 and returns the final x, trailing gap
     * included. With draw false the canvas is never touched, so null may be passed. A non-empty
     * expression takes precedence; otherwise any fraction selects the stacked layout; otherwise
     * the integers are joined into one string.
     */
    public float DrawExpression(Canvas canvas, boolean draw)
    {
        // Returning 0 for empty content makes onMeasure fall back to the width from the spec.
        if(hasEmpty())
            return 0;

        String realOper = getRealOper();
        String imagOper = getImagOper();
        boolean real = hasReal();
        boolean imag = hasImag();
        boolean realFraction = hasRealFraction();
        boolean imagFraction = hasImagFraction();
        float xAxis = px.SIZE_07;
        int yAxis = getPaddingTop();

        paint.setStyle(Paint.Style.FILL);

        // A leading plus on the real part is not shown, while a minus or any other sign is drawn.
        if(realOper.equals("+"))
            realOper = "";

        //<editor-fold desc="Complex Expression Solve">
        //Expression
        if (!expression.isEmpty())
		    {
            String dis_expression = spaceComplexArgs(expression);
            float width = textWidth(dis_expression, false);
            if (draw)
                canvas.drawText(dis_expression, 0, dis_expression.length(), xAxis, yAxis + lineHeight * 1.5f, paint);
            xAxis += width + oper_width_gap;
        }
        //</editor-fold>

        //<editor-fold desc="Fraction">
        else if(realFraction || imagFraction)
        {
            //Sign
            if(real && !realOper.isEmpty())
            {
                // Signs use a 1.45 line baseline, a little above the 1.5 used for digits.
                float realOper_w = textWidth(realOper, false);

                if (draw)
                    canvas.drawText(realOper, 0, realOper.length(), xAxis, yAxis + lineHeight * 1.45f, paint);

                xAxis += realOper_w;
            }

            //<editor-fold desc="Real">
            if(real){
                //Real: Integer
                if(!real_integer.isEmpty())
                {
                    String realInt = real_integer.toString();
                    float real_int_w = textWidth(realInt, false);

                    if (draw)
                        canvas.drawText(realInt, 0, realInt.length(), xAxis, yAxis + lineHeight * 1.5f, paint);

                    xAxis += real_int_w;
                }

                //Real: Fraction
                if(realFraction)
                {
                    // A space separates a whole part from its fraction, as in "2 1/3".
                    if(!real_integer.isEmpty()){
                        float space_w = textWidth(" ", false);

                        if (draw)
                            canvas.drawText(" ", 0, 1, xAxis, yAxis + lineHeight * 1.5f, paint);

                        xAxis += space_w;
                    }

                    String realFractionNum = real_numerator.toString();
                    String realFractionDen = real_denominator.toString();

                    float realFraction_numW = textWidth(realFractionNum, true);
                    float realFraction_denW = textWidth(realFractionDen, true);
                    // The bar spans the wider of the two numbers, and the narrower one is centred
                    // over it. Example: widths 30 and 18 give a 30 px bar, with the denominator
                    // shifted right by 6.
                    float realFraction_frac = Math.max(realFraction_numW, realFraction_denW); // Pick the larger

                    if (draw)
                        canvas.drawText(realFractionNum, 0, realFractionNum.length(), xAxis + ((realFraction_frac - realFraction_numW) / 2), yAxis + lineHeight, paint);

                    // The bar is drawn as a stroke with the width set in init; the style then
                    // returns to fill for text.
                    paint.setStyle(Paint.Style.STROKE);

                    if (draw)
                        canvas.drawLine(xAxis, yAxis + lineHeight + fractionGap, xAxis + realFraction_frac, yAxis + lineHeight + fractionGap, paint);

                    paint.setStyle(Paint.Style.FILL);

                    if (draw)
                        canvas.drawText(realFractionDen, 0, realFractionDen.length(), xAxis + ((realFraction_frac - realFraction_denW) / 2), yAxis + lineHeight * 2, paint);

                    xAxis += realFraction_frac;
                }
            }
            //</editor-fold>

            if (real && imag)
                xAxis += oper_width_gap;

            //<editor-fold desc="imag">
            if(imag){
                //Sign
                float imagOper_w = textWidth(imagOper, false);

                if (draw)
                    canvas.drawText(imagOper, 0, imagOper.length(), xAxis, yAxis + lineHeight * 1.45f, paint);

                xAxis += imagOper_w;
            }
            //</editor-fold>

            //<editor-fold desc="imag">
            if(imag){
                //imag: Integer
                if(!imag_integer.isEmpty() && (!imag_integer.equals("1") || imagFraction))
                {
                    // A coefficient of "1" is dropped before the imaginary marker, unless a
                    // fraction follows, in which case it is a whole part.
                    String imagInt = imag_integer.toString();
                    float imagInt_w = textWidth(imagInt, false);

                    if (draw)
                        canvas.drawText(imagInt, 0, imagInt.length(), xAxis, yAxis + lineHeight * 1.5f, paint);

                    xAxis += imagInt_w;
                }

                //imag: Fraction
                if(imagFraction) {
                    if(!imag_integer.isEmpty()){
                        float space_w = textWidth(" ", false);

                        if (draw)
                            canvas.drawText(" ", 0, 1, xAxis, yAxis + lineHeight * 1.5f, paint);

                        xAxis += space_w;
                    }

                    String imagFractionNum = imag_numerator.toString();
                    String imagFractionDen = imag_denominator.toString();

                    float imagFraction_numW = textWidth(imagFractionNum, true);
                    float imagFraction_denW = textWidth(imagFractionDen, true);
                    float imagFraction_frac = Math.max(imagFraction_numW, imagFraction_denW); // Pick the larger

                    if (draw)
                        canvas.drawText(imagFractionNum, 0, imagFractionNum.length(), xAxis + ((imagFraction_frac - imagFraction_numW) / 2), yAxis + lineHeight, paint);

                    paint.setStyle(Paint.Style.STROKE);

                    if (draw)
                        canvas.drawLine(xAxis, yAxis + lineHeight + fractionGap, xAxis + imagFraction_frac, yAxis + lineHeight + fractionGap, paint);

                    paint.setStyle(Paint.Style.FILL);

                    if (draw)
                        canvas.drawText(imagFractionDen, 0, imagFractionDen.length(), xAxis + ((imagFraction_frac - imagFraction_denW) / 2), yAxis + lineHeight * 2, paint);

                    xAxis += imagFraction_frac;
                }

                // One gap goes before the trailing imaginary marker and another after it, and both
                // count toward the returned width.
                xAxis += oper_width_gap;

                //Imag: trailing dot
                String imagI = " \u00B7";
                float imagI_w = textWidth(imagI, false);

                if (draw)
                    canvas.drawText(imagI, 0, imagI.length(), xAxis, yAxis + lineHeight * 1.5f, paint);

                xAxis += imagI_w + oper_width_gap;
            }
            //</editor-fold>
        }
        //</editor-fold>

        //<editor-fold desc="Integer">
        else
        {
            //Integer
            String harvExp = real_integer.isEmpty() ? "" : realOper + real_integer;
            // Builds one string from the integers. Example: real 3, imaginary 4 and imaginary sign
            // "-" give "3 - 4" followed by the marker. With only the imaginary part, the sign is
            // prefixed only when it is not "+".
            if(!real_integer.isEmpty() && !imag_integer.isEmpty())
                harvExp += " " + imagOper + " ";
            else if(!imag_integer.isEmpty() && !imagOper.equals("+"))
                harvExp += imagOper;
            if(!imag_integer.isEmpty())
                harvExp += imag_integer + " \u00B7";

            harvExp = spaceComplexArgs(harvExp);
            float width = textWidth(harvExp, false);

            // Drawn on the first baseline, at the larger non-fraction font size.
            if (draw)
                canvas.drawText(harvExp, 0, harvExp.length(), xAxis, yAxis + lineHeight, paint);

            xAxis += width + oper_width_gap;
        }
        //</editor-fold>

        return xAxis;
    }

    /**
     * Returns the width the expression takes when drawn by the View,
     * or 0 if it cannot be measured.
     */
    public float expressionWidth()
    {
        try
        {
            // Measures by running DrawExpression without a canvas; any exception yields 0.
            return DrawExpression(null, false);
        } catch(Exception e) {}
        return 0;
    }

    public boolean getAutoFont()
    {
        return autoFont;
    }

    public String getExpression()
    {
        return expression;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public String getImagDenominator()
    {
        return imag_denominator;
    }

    public String getImagInteger()
    {
        return imag_integer;
    }

    public String getImagNumerator()
    {
        return imag_numerator;
    }

    public String getImagOper()
    {
        // An empty operator is reported as "+".
        return imag_oper.isEmpty() ? "+" : imag_oper;
    }

    public boolean getMultiLine()
    {
        return multiLine;
    }

    public String getRealDenominator()
    {
        return real_denominator;
    }

    public String getRealInteger()
    {
        return real_integer;
    }

    public String getRealNumerator()
    {
        return real_numerator;
    }

    public String getRealOper()
    {
        return real_oper.isEmpty() ? "+" : real_oper;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public Typeface getTypeFace()
    {
        return tf;
    }

    public boolean hasEmpty(){
        // True when neither part has an integer or a complete fraction and no expression is set.
        return !hasReal() && !hasImag() && expression.isEmpty();
    }

    public boolean hasFraction(){
        return hasRealFraction() || hasImagFraction();
    }

    public boolean hasImag(){
        return !imag_integer.isEmpty() || hasImagFraction();
    }

    public boolean hasImagFraction(){
        // A fraction counts only when both its numerator and denominator are non-empty; a lone
        // numerator is ignored.
        return !imag_numerator.isEmpty() && !imag_denominator.isEmpty();
    }

    public boolean hasReal(){
        return !real_integer.isEmpty() || hasRealFraction();
    }

    public boolean hasRealFraction(){
        return !real_numerator.isEmpty() && !real_denominator.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn while fields are still being set, and drawing errors are logged instead
        // of thrown.
        if (stopInvalidate) return;
        try
        {
            DrawExpression(canvas, true);
        } catch(Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try {
            int width = 0;
            int height;

            // The height is taken from the spec as it is, and the font sizes follow from it; only
            // the width follows the content.
            height = MeasureSpec.getSize(heightMeasureSpec);
            view_height = height;

            setFontSize();
            // The width is computed on the first measure that gives a positive value and reused
            // after that. The setters clear it.
            width += expressionWidth;
            // When the content is empty the measured width stays 0, so the spec width is used and
            // measuring is tried again on every pass.
            if (expressionWidth <= 0) {
                expressionWidth = (int) expressionWidth();
                width = expressionWidth;
            }

            if (width <= 0)
                width = MeasureSpec.getSize(widthMeasureSpec);

            // Padding is added around the content width, while the spec height already includes
            // padding.
            setMeasuredDimension(getPaddingLeft() + width + getPaddingRight(), height);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    public void setAutoFont(boolean value)
    {
        autoFont = value;
    }

    public void setExpression(String value)
    {
        if (value == null) value = "";
        expression = value.trim();
        expressionUpdated();
    }

    public void setFontSize()
    {
        try {
            int header_h = getPaddingTop() + getPaddingBottom();

            // Text gets 75% of the inner height, whole numbers use 60% of that and fractions 50%.
            // Example: height 100 with 10 px of total padding gives 67, a font of 40 and a
            // fraction font of 33.
            float fontHeight = (int)((view_height - header_h) * 0.75f);
            fontSize = (int)(fontHeight * 0.6f);
            fontSize_fraction = (int)(fontHeight * 0.5f);

            int proper_font = fontSize;
            // With any fraction the line metrics come from the smaller size, so the numerator, bar
            // and denominator rows fit the height.
            if (hasFraction())
                proper_font = fontSize_fraction;

            paint.setTextSize(proper_font);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();

            lineHeight = (int)(fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading);
            // Places the bar just under the numerator's descent below its baseline, leaving room
            // above the denominator.
            fractionGap = (int)(fontMetrics.descent * 0.920f);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    public void setImagDenominator(String value)
    {
        if (value == null) value = "";
        imag_denominator = value.trim();
        expressionUpdated();
    }

    public void setImagInteger(String value)
    {
        if (value == null) value = "";
        imag_integer = value.trim();
        expressionUpdated();
    }

    public void setImagNumerator(String value)
    {
        if (value == null) value = "";
        imag_numerator = value.trim();
        expressionUpdated();
    }

    public void setImagOper(String value)
    {
        // A null or empty operator is stored as "+"; unlike the number setters, the value is not
        // trimmed.
        if (value == null || value.isEmpty()) value = "+";
        imag_oper = value;
        expressionUpdated();
    }

    public void setMultiLine(boolean value)
    {
        multiLine = value;
    }

    public void setRealDenominator(String value)
    {
        if (value == null) value = "";
        real_denominator = value.trim();
        expressionUpdated();
    }

    public void setRealInteger(String value)
    {
        if (value == null) value = "";
        real_integer = value.trim();
        expressionUpdated();
    }

    public void setRealNumerator(String value)
    {
        if (value == null) value = "";
        real_numerator = value.trim();
        expressionUpdated();
    }

    public void setRealOper(String value)
    {
        if (value == null || value.isEmpty()) value = "+";
        real_oper = value;
        expressionUpdated();
    }

    public void setTextColor(int value)
    {
        textColor = value;
        // The paint's alpha is forced fully opaque, while the stored value keeps the caller's
        // alpha.
        paint.setColor(value | 0xff000000);
        invalidate();
    }

    public void setTypeFace(Typeface typeface)
    {
        tf = typeface;
        paint.setTypeface(typeface);
    }

    public float textWidth(String value, boolean fraction) {
        // Sets the text size on the shared paint as a side effect. Each drawText is preceded by a
        // textWidth call on the same text with the same flag, so the text is drawn at the size it
        // was measured at.
        int tSize = fraction? fontSize_fraction : fontSize;
        paint.setTextSize(tSize);
        return paint.measureText(value, 0, value.length());
    }
    //endregion
}
