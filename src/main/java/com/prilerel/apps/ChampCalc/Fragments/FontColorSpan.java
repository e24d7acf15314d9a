/*
 * A span that paints text in the first colour over the second as background, setting both in the
 * draw and measure passes so the paint matches in each.
 */
package com.prilerel.apps.ChampCalc.Fragments;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class FontColorSpan extends MetricAffectingSpan {
    private final int mColor1, mColor2;

    public FontColorSpan(int color1, int color2) {
        mColor1 = color1;
        mColor2 = color2;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(mColor1);
        tp.bgColor = mColor2;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setColor(mColor1);
        p.bgColor = mColor2;
    }
}
