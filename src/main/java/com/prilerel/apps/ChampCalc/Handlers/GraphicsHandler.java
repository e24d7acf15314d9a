/*
 * Static helpers for the calculator's drawing and UI. They size text to fit rectangles, pick
 * formula colors by theme, and draw labels, lines and rounded shapes on a Canvas. They also show a
 * styled yes/no dialog, move text through the clipboard, and scale bitmaps between dp and pixels.
 * Every dp/px conversion multiplies or divides by CurrentDisplayInfo.density, so that value must
 * be set before these helpers run. drawActionInfo caches a rectangle, paint and font size in
 * static fields on its first call. initialize clears that cache, so the next drawActionInfo call
 * rebuilds the layout from its current arguments.
 */
package com.prilerel.apps.ChampCalc.Handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;

import java.util.Objects;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member is static, so the class works as a function library, and its cached state is shared
 * by all callers.
 */
public final class GraphicsHandler  {

    private final static Logger logger = Logger.getLogger(GraphicsHandler.class.getName());

    /**
     * Tries sizes from min_allow_textsize upward in steps of increamental, measuring sample_txt
     * each time. At the first size whose width is over bounds.width() times
     * leave_blank_ratio_of_width, it steps back one increment and returns true. If the inputs fail
     * the border check, or no size overflows, it ends with the fallback below and returns false.
     */
    public static boolean AutoFitPaintTextSize(Paint paint, String sample_txt, float min_allow_textsize, float max_allow_textsize, int increamental, float leave_blank_ratio_of_width, Rect bounds)
    {
        float maxWidth;
        float estim2;

        if(increamental < 0)
            increamental = 1;

        // Example: a 300 px wide bounds with a ratio of 0.8 gives a usable width of 240 px.
        maxWidth = bounds.width() * leave_blank_ratio_of_width;

        //check borders
        if(min_allow_textsize < max_allow_textsize && !sample_txt.isEmpty() && maxWidth > 0)
        {
            for (int i = (int) min_allow_textsize; i < max_allow_textsize; i+=increamental) {
                paint.setTextSize(i);

                estim2 = paint.measureText(sample_txt);

                if(estim2 > maxWidth)
                {
                    // Backs off one step so the text is the largest tried size that still fits;
                    // when the very first size overflows, this goes below min_allow_textsize.
                    paint.setTextSize(i - increamental);
                    return true;
                }
            }
        }

        // The fallback takes the smaller of the usable width and the bounds height and divides by
        // 1.667. For usable width 240 and height 120 that gives 120 / 1.667 ≈ 71.98, truncated to
        // 71. A loop that finishes without overflowing also lands here and overwrites the last
        // size it tried.
        paint.setTextSize((int) (((maxWidth < bounds.height())? (int) maxWidth : bounds.height()) / 1.667f));
        return false;
    }

    /**
     * Maps a formula color theme and an item kind to an ARGB color. Custom reads the user's colors
     * held in PreferencesKeeper, Normal reads color resources through getColorWrapper, and the
     * other themes return fixed constants. Any pair not matched by a case breaks out and ends as
     * opaque black. The theme must not be null, because switching on a null enum throws.
     */
    public static int GetOperandColor(Context ctx, PreferencesKeeper.FormulaColorsTheme theme, ItemTypes opType)
    {
        switch (theme)
        {
            case Custom:
                switch (opType)
                {
                    case Numbers:
                        return PreferencesKeeper.appearance_custom_color_numbers;
                    case Operators:
                        return PreferencesKeeper.appearance_custom_color_operators;
                    case PrefixOperators:
                        return PreferencesKeeper.appearance_custom_color_prefix_operators;
                    case PostfixOperators:
                        return PreferencesKeeper.appearance_custom_color_postfix_operators;
                    case Parentheses:
                        return PreferencesKeeper.appearance_custom_color_parentheses;
                    case Functions:
                        return PreferencesKeeper.appearance_custom_color_functions;
                    case Constants:
                        return PreferencesKeeper.appearance_custom_color_constants;
                    case Variables:
                        return PreferencesKeeper.appearance_custom_color_variables;
                }
                break;

            case Normal:
                switch (opType)
                {
                    case Numbers:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_Numbers);
                    case Operators:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_Operators);
                    case PrefixOperators:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_PrefixOperators);
                    case PostfixOperators:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_PostfixOperators);
                    case Parentheses:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_Parentheses);
                    case Functions:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_Functions);
                    case Constants:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_Constants);
                    case Variables:
                        return GraphicsHandler.getColorWrapper(ctx, R.color.displayTextColor_Variables);
                }
                break;

            case Traditional:
                switch (opType)
                {
                    case Numbers:
                        return 0x80000000;
                    case Operators:
                        return 0x800000FF;
                    case PrefixOperators:
                        return 0x80000000;
                    case PostfixOperators:
                        return 0x80000000;
                    case Parentheses:
                        return 0xB0CD5C5C;
                    case Functions:
                        return 0xB0582000;
                    case Constants:
                        return 0x80000000;
                    case Variables:
                        return 0x80000000;
                }
                break;

            case Gray:
                switch (opType)
                {
                    case Numbers:
                        return 0xA05C5D60;
                    case Operators:
                        return 0xA0231F20;
                    case PrefixOperators:
                        return 0xA0333133;
                    case PostfixOperators:
                        return 0xA05C5D60;
                    case Parentheses:
                        return 0xA0333133;
                    case Functions:
                        return 0xA05C5D60;
                    case Constants:
                        return 0xA0434345;
                    case Variables:
                        return 0xA0333133;
                }
                break;
            case BlueNeon:
                switch (opType)
                {
                    case Numbers:
                        return 0xA0001CA8;
                    case Operators:
                        return 0xA000416B;
                    case PrefixOperators:
                        return 0xA01F2A7B;
                    case PostfixOperators:
                        return 0xA0001CA8;
                    case Parentheses:
                        return 0xA000567F;
                    case Functions:
                        return 0xA019428E;
                    case Constants:
                        return 0x9F07074E;
                    case Variables:
                        return 0xAF07074E;
                }
                break;
            // The "All" themes give every item kind the same color by letting all cases fall
            // through to one return.
            case BlackAll:
                switch (opType)
                {
                    case Numbers:
                    case Operators:
                    case PrefixOperators:
                    case PostfixOperators:
                    case Parentheses:
                    case Functions:
                    case Constants:
                    case Variables:
                        return 0xA0000000;
                }
                break;
            case GreenAll:
                switch (opType)
                {
                    case Numbers:
                    case Operators:
                    case PrefixOperators:
                    case PostfixOperators:
                    case Parentheses:
                    case Functions:
                    case Constants:
                    case Variables:
                        return 0xA0145F1F;
                }
                break;
            case BlueAll:
                switch (opType)
                {
                    case Numbers:
                    case Operators:
                    case PrefixOperators:
                    case PostfixOperators:
                    case Parentheses:
                    case Functions:
                    case Constants:
                    case Variables:
                        return 0xA000567F;
                }
                break;
        }

        return Color.BLACK;
    }

    /**
     * Colors each run of consecutive characters found in operators with operatorsColor and leaves
     * other text unchanged. For example, in "12+-3" with operators '+' and '-', one span covers
     * indices 2 to 4. operatorsColor may be given with or without a leading '#'. If the color
     * can't be parsed, or any other exception occurs, the error is logged and details is returned
     * unstyled.
     */
    public static Spanned HighlightOperators(Spanned details, char[] operators, String operatorsColor)
    {
        try
        {
            if (!operatorsColor.startsWith("#"))
                operatorsColor = "#" + operatorsColor;

            SpannableString spannable = new SpannableString(details);
            int color = Color.parseColor(operatorsColor);
            // A set gives constant-time membership tests for each character of the text.
            HashSet<Character> operatorSet = new HashSet<>();
            for(char oper: operators)
            {
                operatorSet.add(oper);
            }

            int operandStart = -1;
            for (int i = 0; i < details.length(); ++i) {
                char ch = details.charAt(i);
                if (operatorSet.contains(ch)) {
                    // operandStart marks the start of the current operator run and is -1 while
                    // outside a run; the run is closed at the first character not in the set.
                    if (operandStart == -1) {
                        operandStart = i;
                    }
                } else if (operandStart != -1) {
                    spannable.setSpan(new ForegroundColorSpan(color), operandStart,
                            i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    operandStart = -1;
                }
            }

            // Check if there are remaining operands outside the loop.
            if (operandStart != -1) {
                spannable.setSpan(new ForegroundColorSpan(color), operandStart,
                        details.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannable;
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "message", ex);
        }


        return details;
    }

    /**
     * Shows a confirm dialog whose Yes and No buttons report to the same listener; the listener
     * tells them apart by the which argument, BUTTON_POSITIVE or BUTTON_NEGATIVE. The buttons are
     * restyled only after show(), because AlertDialog creates its buttons then and getButton
     * returns null before that. Both buttons share a single LayoutParams that is 30 dp tall.
     */
    public static void YesNoDialog(final Context ctx, String msg, DialogInterface.OnClickListener listener)
    {
            AlertDialog.Builder ab = new AlertDialog.Builder(ctx, R.style.YesNoDialog);

            ab.setMessage(msg).setPositiveButton("Yes", listener)
                    .setNegativeButton("No", listener);
            AlertDialog dlg = ab.create();
            dlg.show();

            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(30));
            lparam.setMargins(px.SIZE_05, 0, px.SIZE_15, 0);

            Button btn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
            if(btn != null)
            {
                btn.setBackgroundResource(R.drawable.popup_button);
                btn.setTextColor(AppCompatResources.getColorStateList(dlg.getContext(), R.color.button_textcolor));
                btn.setLayoutParams(lparam);
            }
            btn = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
            if(btn != null)
            {
                btn.setBackgroundResource(R.drawable.popup_button);
                btn.setTextColor(AppCompatResources.getColorStateList(dlg.getContext(), R.color.button_textcolor));
                btn.setLayoutParams(lparam);
            }
    }


    /**
     * Mixes two colors channel by channel, with val as the weight of color1 and 1 - val as the
     * weight of color2. For red channels 200 and 100 with val 0.25, the result is 50 + 75 = 125.
     * Alpha is not blended, because Color.rgb always returns an opaque color.
     */
    public static int blendColors(int color1, int color2, float val)
    {
        final float inverse_float = 1f - val;

        return Color.rgb((int) ((Color.red(color1) * val + Color.red(color2) * inverse_float)), (int) ((Color.green(color1) * val + Color.green(color2) * inverse_float)),
                (int) ((Color.blue(color1) * val + Color.blue(color2) * inverse_float)));
    }

    /**
     * Font size is the shorter side divided by 1.667; a 100 × 60 button gives 60 / 1.667 ≈ 35.99,
     * truncated to 35.
     */
    public static int calcFontSizeOfButton(Rect buttonBounds)
    {
        int H = buttonBounds.height();
        return (int) (((buttonBounds.width() < H) ? buttonBounds.width() : H) / 1.667f);
    }

    public static int calcFontSizeOfButton(RectF buttonBounds)
    {
        float H = buttonBounds.height();
        return (int) (((buttonBounds.width() < H) ? buttonBounds.width() : H) / 1.667f);
    }

    /**
     * Binary search over sizes 10 to 300 for the largest text size whose font spacing (line
     * height) is not above height. It stops once the range is 1 or narrower, which takes about
     * nine halvings. The result is converted with pxToDp, so it is divided by density and
     * truncated. The paint is left at the last size probed, not at the returned size.
     */
    public static float calculateFontSizeToFitHeight(int height, Paint paint)
    {
        float low = 10.0f, high = 300.0f, mid;

        while (high - low > 1.0f) {
            mid = (high + low) / 2.0f;

            paint.setTextSize(mid);

            if (paint.getFontSpacing() > height) {
                high = mid;
            } else {
                low = mid;
            }
        }

        return pxToDp((int) low); // Return the font size corresponding to the float value of low
    }

    /**
     * Renders a view into a new ARGB bitmap at its current size and position. It re-measures with
     * EXACTLY specs and lays out at the current bounds so the view's children are positioned
     * before drawing. The canvas is first filled with the card back color, so transparent areas of
     * the view take that color. Any exception, such as a zero width or height rejected by
     * createBitmap, returns null.
     */
    public static Bitmap captureBitmapFromLayout(View view)
    {
        try
        {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(PreferencesKeeper.color_scheme_card_backcolor);
            view.draw(canvas);
            return bmp;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Puts str on the clipboard as plain text with the label "calculator_result". Returns true on
     * success and false if any step throws.
     */
    public static boolean copyToClipBoard(Context ctx, String str)
    {
        try
        {
            ClipboardManager cb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            cb.setPrimaryClip(ClipData.newPlainText("calculator_result",  str));
            return true;
        }
        catch (Exception ex)
        {
        }
        return false;
    }

    /**
     * Converts dp to pixels by multiplying by the current display density.
     */
    public static float dpToPx(float dp) {
        return dp * (CurrentDisplayInfo.density);
    }

    /**
     * The int form truncates: at density 2.75, 30 dp gives 82.5, stored as 82.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * (CurrentDisplayInfo.density));
    }

    // parse infoLine = DEC   AND  received newRect  (itemIndex -1 < 0)
    // or           HEX        OR  DEC   OR  BIN  (itemIndex > 0)
    public static Rect drawActionInfo(Canvas canvas, Rect rect, int itemIndex, Typeface mDefaultFont, String actionName, int color, boolean isBold)
    {
        // Slot width is one eighth of the rectangle width, capped at 200 px, and rest, about one
        // eleventh of that width, is the gap between slots. For a 1000 px rect, w = 125 and rest =
        // 11.
        int w = (int) (rect.width() / 8.0f);
        if(w > 200)
            w = 200;
        int rest = (int) (w / 11.0f);
        // Must be read before the sign of itemIndex is flipped below; after the flip, only this
        // flag remembers that a right-side slot was asked for.
        boolean receiveRect = itemIndex < 0;

        // Runs only on the first call after initialize(). It narrows the caller's rect in place,
        // which the rest of this call then uses, and caches the first slot's rectangle and the
        // paint.
        if(!isActionInfoInitialized)
        {
            int hp = DisplayPanelView.TOP_PANEL_POSITION;
            int marginLR = (int) (rect.width() * 0.005f);
            int marginTB = (int) (rect.height() * 0.005f);
            rect.left += (int) (marginLR * 1.5f);
            rect.right -= (int) (marginLR * 3.5f);
            Rect r = new Rect(rect.left + marginLR, rect.top + marginTB, rect.left + w - marginLR   , hp - marginTB);
            // Text is three quarters of the button-style size for the first slot, and a further 3%
            // smaller in portrait on displays with density 3 or above.
            int size = (int) (calcFontSizeOfButton(r) * 0.75f);
            if(!PreferencesKeeper.isLandscapeMode && CurrentDisplayInfo.density >= 3)
                size *= 0.97f;

            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.BLACK);
            p.setAlpha(98);
            p.setTypeface(mDefaultFont);
            p.setTextSize(size);
            p.setAntiAlias(true);

            initializeActionInfo(p, r, size);
        }

        if(ActionInfoRect == null)
            return null;

        // new instance, so we don't need to check to Reset values
        Rect r = new Rect(ActionInfoRect.left, ActionInfoRect.top, ActionInfoRect.right, ActionInfoRect.bottom);
        float lft = 0;

        if(itemIndex < 0)
            itemIndex *= -1;

        if(receiveRect)
        {
             ActionInfoPaint.setTextSize(infoFontSize * 1.45f);
             ActionInfoPaint.setColor(color);

             r.top = rect.top + (rest/2);
             r.bottom = rect.bottom - (rest/2);

            // Right-side slots step leftward from the rect's right edge. With right = 1000, w =
            // 100 and rest = 9, index -2 gives right = 1000 - 109 - 9 = 882 and left = 782.
            r.right = rect.right -  ((itemIndex-1) * (w + rest)) - (rest);
            r.left = r.right - w;

             ActionInfoPaint.setAlpha(50);
             ActionInfoPaint.setStyle(Paint.Style.FILL);
             drawRoundRect(canvas, ActionInfoPaint, r.left, r.top, r.right , r.bottom   , PreferencesKeeper.corners_radios);
        }
        else  // draw MODE hex - dec bin
        {
            // Outside DEC mode, slots from index 2 onward get an extra leftward offset of half a
            // slot width for each index past 1.
            if (PreferencesKeeper.baseType != BaseTypes.DEC && itemIndex >= 2)
                lft = (itemIndex - 1) * (w /2.0f);

            ActionInfoPaint.setTextSize(infoFontSize);
            ActionInfoPaint.setColor(color);
            // With left = 0, w = 100, rest = 9 in DEC mode, index 1 gives left = 4 + 100 = 104 and
            // right = 104 + 91 = 195.
            r.left   = rect.left + (int) lft + (rest/2) + (int)((itemIndex) * w) ;
            r.right  = r.left + w - rest + ((PreferencesKeeper.baseType != BaseTypes.DEC)? (int) (rest/2) : 0);

            ActionInfoPaint.setAlpha(88);
            ActionInfoPaint.setStyle(Paint.Style.FILL);

            // Only slot 0 gets a highlight box, and only when its label is not "DEC". The box is
            // trimmed by 10% of the slot height at the top and at the bottom.
            if(itemIndex == 0 && !Objects.equals(actionName, "DEC"))
            {
                float _20 = (float) (r.height() *  (0.1f));

                ActionInfoPaint.setAlpha(50);
                drawRoundRect(canvas, ActionInfoPaint, r.left, r.top + _20, r.right, r.bottom - _20, PreferencesKeeper.corners_radios);
            }
        }

        ActionInfoPaint.setTypeface(mDefaultFont);
        ActionInfoPaint.setFakeBoldText(isBold);

        // setColor also replaces the alpha, so the text uses the alpha of color rather than the 50
        // or 88 set for the background.
        ActionInfoPaint.setColor(color);
        ActionInfoPaint.setStyle(Paint.Style.FILL);
        drawTextCenter(canvas, r, ActionInfoPaint, actionName, 0);

        return r;
    }

    /**
     * Draws actionName centered across the span from r1.left to r2.right, using r1's vertical
     * extent. A horizontal line runs at mid-height on each side of the text, leaving a 7 px gap
     * around the text's measured bounds. The text size is 65% of the button-style size computed
     * from r1 alone.
     */
    public static void drawButtonsGroup(Canvas canvas, Rect r1, Rect r2, int color, Typeface mDefaultFont, String actionName)
    {
        float size = calcFontSizeOfButton(r1) * 0.65f;
        Paint paint = new Paint();
        paint.setTypeface(mDefaultFont);
        paint.setTextSize((int)size);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(color);

        Rect rectText = new Rect(r1.left, r1.top, r2.right, r1.bottom);
        Rect boundsText = new Rect();
        paint.getTextBounds(actionName, 0, actionName.length(), boundsText);

        // These are the same centering formulas drawTextCenter uses, repeated here to know where
        // the text will sit so the lines stop short of it.
        float x = (rectText.left + rectText.width() / 2f - boundsText.width() / 2f - boundsText.left);
        float y = (rectText.top + rectText.height() / 2f + boundsText.height() / 2f - boundsText.bottom);

        Rect r = new Rect((int) (x - 7), (int) (y - boundsText.height()), (int)(x + boundsText.width() + 7), (int) y);
        canvas.drawLine(rectText.left, rectText.top + rectText.height() / 2f, r.left , rectText.top + rectText.height() / 2f, paint);
        canvas.drawLine(r.right , rectText.top + rectText.height() / 2f, rectText.right , rectText.top + rectText.height() / 2f, paint);

        paint.setStyle(Paint.Style.FILL);
        drawTextCenter(canvas, rectText, paint, actionName, 0);

    }

    /**
     * Draws a tab shape below the display, spanning r1.left to r2.right and running from y = 0
     * down to 40% of r2.bottom. The tab is filled with backColor and outlined, and then a single
     * fixed glyph is drawn on it. A color of -1 means "skip" for both text layers; because opaque
     * white is also -1 as an int, white can't be used for either of them.
     */
    public static void drawCalcNameUnderDisplay(Canvas canvas, Rect r1, Rect r2, int backColor,
                                    int innerTextColor, int outlineTextColor, Typeface mDefaultFont)
    {
        Rect r = new Rect(r1.left, 0, r2.right, (int) (r2.bottom * 0.4f));

        int rds = PreferencesKeeper.corners_radios;
        int ds = rds * 2;
        int df = rds * 4;

        Path path = new Path();
        path.moveTo(r.left, r.top);
        path.lineTo(r.right, r.top);
        // The first subpath runs along the top edge and then curves down to the bottom, inset by
        // four corner radii from the right. The second subpath curves from the top-left to the
        // bottom and runs along the bottom edge.
        path.quadTo(r.right - ds, r.bottom, r.right - df , r.bottom);

        path.moveTo(r.left, r.top);
        path.quadTo(r.left + ds, r.bottom, r.left + df , r.bottom);
        path.lineTo(r.right - df, r.bottom);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px.SIZE_02);
        paint.setColor(outlineTextColor);
        // The outline is drawn at alpha 120 and shifted up, and the alpha is set back to 255
        // before the text is drawn.
        paint.setAlpha(120);
        path.offset(0, -px.SIZE_02);
        canvas.drawPath(path, paint);

        paint.setAlpha(255);
        paint.setTypeface(mDefaultFont);

        Rect rt = new Rect(r.left|0, r.top, r.right, r.bottom);
        // Trims 20% of the width from each side, so the glyph is sized against the middle 60% of
        // the tab.
        reduceRectWidth(rt, 20);

        AutoFitPaintTextSize(paint,"\u0542", 1.0f, 100.0f, px.SIZE_02, 1f, rt);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        if(innerTextColor != -1)
        {
            paint.setColor(innerTextColor);
            drawTextCenter(canvas, r, paint, "\u0542", 0);
        }
        if(outlineTextColor == -1)
            return;

        // The outline glyph is shifted up and left against the inner glyph, so the two layers give
        // an offset, shadowed look.
        r.offset(-px.SIZE_04, -px.SIZE_04);
        paint.setColor(outlineTextColor);
        drawTextCenter(canvas, r, paint, "\u0542", 0);
    }

    /**
     * Builds a rounded rectangle from quadratic curves whose control points are the real corners,
     * so the corners are softer than circular arcs. The radius should be at most half the width
     * and half the height, or the straight edges run backwards and the path crosses itself.
     */
    public static void drawRoundRect(Canvas canvas, Paint paint, float left, float top, float right, float bottom, float cornerRadius) {
        Path path = new Path();

        path.moveTo(left, top);
        path.quadTo(left, top, left + cornerRadius, top);          // Top - left   curve
        path.lineTo(right - cornerRadius, top);                    // Top - line
        path.quadTo(right, top, right, top + cornerRadius);        // Top - right  curve
        path.lineTo(right,  bottom - cornerRadius);                 // Right - line
        path.quadTo(right, bottom, right - cornerRadius, bottom);  // Bottom - Right curve
        path.lineTo(left + cornerRadius,  bottom);                  // Bottom - line
        path.quadTo(left, bottom, left, bottom - cornerRadius);    // Bottom - Left curve
        path.lineTo(left, top + cornerRadius);                     // Left - line
        path.quadTo(left, top, left + cornerRadius, top);                // back to first point


        canvas.drawPath(path, paint);
    }

    public static void drawRoundRect(Canvas canvas, Paint paint, Rect r, float cornerRadius)
    {
        drawRoundRect(canvas, paint, r.left, r.top, r.right, r.bottom, cornerRadius);
    }


    /**
     * Centers the text's visible glyph bounds in r, rather than its font line metrics. Subtracting
     * bounds.left and bounds.bottom undoes the glyph's offset from the drawing origin and the
     * baseline. For a rect with top 0 and height 100, and bounds from -40 to 0, the baseline is 50
     * + 20 - 0 = 70. Then yy moves it down by that fraction of the rect height, so yy = 0.1 gives
     * 80. The text alignment is forced to LEFT, since the formula assumes it.
     */
    public static void drawTextCenter(Canvas canvas, Rect r, Paint paint, String sample_txt, float yy)
    {
        Rect bounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);

        paint.getTextBounds(sample_txt, 0, sample_txt.length(), bounds);

        float x = (r.left + r.width()/2f - bounds.width()/2f - bounds.left);
        float y = (r.top + r.height()/2f + bounds.height()/2f - bounds.bottom);
        if(y != 0)
            y = y + (r.height() * yy);

        canvas.drawText(sample_txt, x, y, paint);
    }

    /**
     * Same centering as the Rect version, for float rectangles.
     */
    public static void drawTextCenter(Canvas canvas, RectF r, Paint paint, String sample_txt, float yy)
    {
        Rect bounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);

        paint.getTextBounds(sample_txt, 0, sample_txt.length(), bounds);

        float x = (r.left + r.width()/2f - bounds.width()/2f - bounds.left);
        float y = (r.top + r.height()/2f + bounds.height()/2f - bounds.bottom);
        if(y != 0)
            y = y + (r.height() * yy);

        canvas.drawText(sample_txt, x, y, paint);
    }

    /**
     * On API 24 and above it passes FROM_HTML_MODE_LEGACY explicitly; older releases only have the
     * one-argument form, which parses the same way.
     */
    public static Spanned fromHtml(final String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * The pattern is drawn first, so a translucent color lets it show through the fill and the
     * icon can show the color's alpha.
     */
    public static Drawable getColorRectIcon(Context ctx, int size, int color)
    {
        // Returns a colored square icon drawn over a transparency pattern
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Drawable drawable = getDrawable(ctx,  R.drawable.trans_pattern);
        drawable.setBounds(new Rect(0, 0, size, size));
        drawable.draw(canvas);

        Paint paint = new Paint();
        paint.setColor(color);

        RectF rectF = new RectF(0, 0, size, size);

        //draw color rect
        canvas.drawRect(rectF , paint);

        return new BitmapDrawable(ctx.getResources(), bm);
    }

    /**
     * ContextCompat.getColor is used from API 23, and ResourcesCompat with a null theme below
     * that.
     */
    public static int getColorWrapper(Context context, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, colorResId);
        }
        else
            return ResourcesCompat.getColor(context.getResources(), colorResId, null);
    }

    public static Drawable getDrawable(Context ctx, int rId)
    {
        return ContextCompat.getDrawable(ctx, rId);
    }

    /**
     * Returns the text of the first clipboard item, or null when there is no clip, no first item,
     * or any exception (an empty clip makes getItemAt(0) throw). An item with no text gives the
     * string "null", because String.valueOf of a null object returns that.
     */
    public static String getFromClipBoard(Context ctx)
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboard.getPrimaryClip();

            if (data == null)
                return null;

            ClipData.Item item = data.getItemAt(0);

            if (item == null)
                return null;

            return String.valueOf(item.getText());
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * With isBig false, the alpha byte is masked off and the remaining RGB is printed without
     * leading zeros, so 0xFF00FF00 gives "ff00".
     */
    public static String getHexColor(int color, boolean isBig)
    {
        if (isBig)
            return Long.toHexString(color);

        return Long.toHexString((((long) color)  & 0x00FFFFFF));
    }

    /**
     * Set when drawActionInfo first caches its layout and cleared by initialize(); while it is
     * true, later calls reuse the cached rect and paint.
     */
    public static boolean isActionInfoInitialized = false;
    private static Rect ActionInfoRect = null;
    private static Paint ActionInfoPaint = null;
    /**
     * Keeps the first rect, paint and size it is given; later calls do nothing until initialize()
     * clears the flag. The paint object is stored as given, not copied.
     */
    private static void initializeActionInfo(Paint p, Rect r, float textSize)
    {
        if(isActionInfoInitialized)
            return;

        isActionInfoInitialized = true;

        ActionInfoRect = r;

        ActionInfoPaint = p;
        infoFontSize = textSize;
    }

    /**
     * Base text size for info labels; right-side slots draw at 1.45 times this value.
     */
    public static float infoFontSize = 0.0f;

    public static volatile boolean isLargeDevice = false;
    /**
     * Drops the cached action info layout so the next draw recomputes it. It also records whether
     * the screen size class is above LARGE. Failures are logged and never thrown.
     */
    public static void initialize(Context ctx)
    {
        try
        {
            isActionInfoInitialized = false;
            isLargeDevice = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "message", ex);
        }
    }

    /**
     * Moves each RGB channel toward 255 by factor and keeps alpha. Channel 100 with factor 0.5
     * gives (100 × 0.5 / 255 + 0.5) × 255 = 177.5, truncated to 177. A factor of 0 leaves the
     * color unchanged, and 1 gives white.
     */
    public static int lighter_color(int color, float factor)
    {
        int r = Color.red(color);
        final float invFac = 1 - factor;
        int g = (int) ((((Color.green(color) * invFac) / 255) + factor) *255);
        int b = (int) ((((Color.blue(color) * invFac) / 255) + factor)  *255);
        int a = Color.alpha(color);

        r = (int) ((((r * invFac) / 255) + factor)  *255);

        return Color.argb(a, r, g, b);
    }

    /**
     * Converts pixels to dp by dividing by density and truncating toward zero.
     */
    public static int pxToDp(int px) {
        return (int) (px / CurrentDisplayInfo.density);
    }

    /**
     * Removes percent of the height from both the top and the bottom, so 10 on a 200 px rect takes
     * 20 px from each side and leaves 160. Values outside 1 to 99 leave the rect unchanged.
     */
    public static void reduceRectHeight(Rect r, int percent)
    {
        if(percent > 0 && percent < 100)
        {
            float count = (float) (r.height() * (percent / 100.0f));
            r.top += (int) count;
            r.bottom -= (int) count;
        }
    }

    /**
     * Same as reduceRectHeight, applied to the left and right edges.
     */
    public static void reduceRectWidth(Rect r, int percent)
    {
        if(percent > 0 && percent < 100)
        {
            float count = (float) (r.width() * (percent / 100.0f));
            r.left += (int) count;
            r.right -= (int) count;
        }
    }

    public static Drawable resizeImage(Context ctx, int rId, int width, int height)
    {
        return resizeImage(ctx, getDrawable(ctx, rId), width, height);
    }

    /**
     * width and height are in dp and converted to pixels. Drawables that are not bitmaps come back
     * as they are, unscaled. Scaling is done without filtering.
     */
    public static Drawable resizeImage(Context ctx, Drawable image, int width, int height)
    {
        if(image == null)
            return null;

        if(!(image instanceof BitmapDrawable ))
            return  image;

        BitmapDrawable bitmapDrawable =(BitmapDrawable) image;

        Bitmap b = bitmapDrawable.getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, dpToPx(width), dpToPx(height), false);
        return new BitmapDrawable(ctx.getResources(), bitmapResized);
    }

    public static Drawable scaleImage(Context ctx, int rId, float scaleFactor)
    {
        return scaleImage(ctx, getDrawable(ctx, rId), scaleFactor);
    }

    /**
     * The intrinsic size is multiplied by scaleFactor and then treated as dp, so density is
     * applied once more. For example, 48 × 0.5 = 24, which at density 2 becomes 48 px. Drawables
     * that are not bitmaps are returned unchanged.
     */
    public static Drawable scaleImage(Context ctx, Drawable image, float scaleFactor)
    {
        if(image == null)
            return null;

        if(!(image instanceof BitmapDrawable ))
            return  image;

        BitmapDrawable bitmapDrawable =(BitmapDrawable) image;

        Bitmap b = bitmapDrawable.getBitmap();

            int origWidth = image.getIntrinsicWidth();
            int origHeight = image.getIntrinsicHeight();
            //get Current sizes
            int newWidth = Math.round(origWidth * scaleFactor);
            int newHeight = Math.round(origHeight * scaleFactor);

        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, dpToPx(newWidth), dpToPx(newHeight), false);
        return new BitmapDrawable(ctx.getResources(), bitmapResized);
    }

    /**
     * SRC_ATOP paints color only where the drawable already has pixels, keeping its shape and
     * transparency. From API 29 this uses BlendModeColorFilter; earlier releases use the
     * PorterDuff overload.
     */
    public static void setColorFilter(Drawable drawable, int color)
    {
        PorterDuff.Mode mod = PorterDuff.Mode.SRC_ATOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        }
        else
        {
            drawable.setColorFilter(color, mod);
        }
    }
}
