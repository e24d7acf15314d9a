/*
 * Builds a Graph that shows one complex number as a dot on a square Re/Im plane, with guide
 * segments from the imaginary axis through the point to the real axis. Ticks and bounds come from
 * the larger absolute part, and colours come from PreferencesKeeper. Returns null when either part
 * exceeds 1e999 in absolute value or when any step throws.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import android.graphics.Color;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public final class ComplexPlanPlot {

    public static Graph CreateComplexPlanPlot(BigComplex complex) {
        try {

            final int color_scheme_text_1 = PreferencesKeeper.color_scheme_textcolor_1;
            final int color_scheme_text_3 = PreferencesKeeper.color_scheme_textcolor_3;
            final int color_scheme_color_highlight = PreferencesKeeper.color_scheme_color_highlight_3;

            final Apfloat maxval_bound = new Apfloat("1e999");
            if (ApfloatMath.abs(complex.re()).compareTo(maxval_bound) > 0
                    || ApfloatMath.abs(complex.im()).compareTo(maxval_bound) > 0) return null;

            // One-slot array passed to CreateAxisTicks; its first entry is read back below to size
            // the view.
            final NiceScale[] niceScales = new NiceScale[1];

            final Apfloat value = ApfloatMath.abs(complex.re()).compareTo(ApfloatMath.abs(complex.im())) >= 0 ?
                    ApfloatMath.abs(complex.re()) : ApfloatMath.abs(complex.im());
            final Apfloat maxValuePowed = value;
            final Apfloat[] ticks = Graph.CreateAxisTicks(maxValuePowed, niceScales);

            boolean plotLine = true;
            // Guide segments are dropped when either part is at most 1% of the larger one. For
            // 5+0.03i the limit is 0.05, so only the dot is drawn, and for zero both parts equal
            // the limit 0.
            final Apfloat divLim = maxValuePowed.multiply(new Apfloat("0.01", 20));
            if (ApfloatMath.abs(complex.re()).compareTo(divLim) <= 0 ||
                    ApfloatMath.abs(complex.im()).compareTo(divLim) <= 0) {
                plotLine = false;
            }

            // The view reaches 15% beyond the nice maximum on every side.
            final Apfloat layerLim = niceScales[0].getNiceMax().multiply(new Apfloat("1.15", 20));

            Point[] dots = {new Point(complex.re(), complex.im())};
            Point[] line = {new Point(Apfloat.ZERO, complex.im()),
                    new Point(complex.re(), complex.im()),
                    new Point(complex.re(), Apfloat.ZERO)};

            // X-axis labels switch side when the imaginary part is negative, and Y-axis labels
            // when the real part is negative.
            return new Graph.Builder()
                    .setWorldCoordinates(layerLim.negate(), layerLim, layerLim.negate(), layerLim)
                    .setAxesColor(color_scheme_text_1)
                    .setXTicks(ticks)
                    .setYTicks(ticks)
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setHasBorder(false)
                    .setUseDotsLine(true)
                    .setUseAxisArrow(true)
                    .setNameAxisX("Re").setNameAxisY("Im")
                    .setOppositeLabelsAxisX(complex.im().signum() < 0)
                    .setOppositeLabelsAxisY(complex.re().signum() < 0)
                    .addPoints(dots, color_scheme_color_highlight)
                    .addLineGraph(plotLine ? line : null, color_scheme_text_3, false)
                    .build();
        } catch (Exception ignored) {
            return null;
        }
    }
}
