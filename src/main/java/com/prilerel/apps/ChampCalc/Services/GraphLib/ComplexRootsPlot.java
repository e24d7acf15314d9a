/*
 * Builds a Graph of complex roots on a square Re/Im plane. Each root is drawn as a dot joined to
 * the origin, with a circle whose radius is the first root's modulus, and z0 is highlighted with
 * guide segments to both axes. Scale and ticks come from that first modulus. Returns null for a
 * null list, and also for an empty list or any other failure, since roots.get(0) and the builder
 * calls run inside the try.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import android.graphics.Color;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;
import java.util.List;

import org.apfloat.Apcomplex;
import org.apfloat.ApcomplexMath;
import org.apfloat.Apfloat;

public final class ComplexRootsPlot {

    public static Graph CreateComplexRootsPlot(Apcomplex z0, List<Apcomplex> roots) {

        if (roots == null) return null;

        try {

            final int color_scheme_text_1 = PreferencesKeeper.color_scheme_textcolor_1;
            final int color_scheme_text_3 = PreferencesKeeper.color_scheme_textcolor_3;
            final int color_scheme_button_2_1 = PreferencesKeeper.color_scheme_button_2_backcolor;
            final int color_scheme_color_highlight = PreferencesKeeper.color_scheme_color_highlight_3;


            final List<Point> dots = new ArrayList<>();
            final List<Point> tmpLine = new ArrayList<>();
            // Only the first root sets the circle radius and the axis scale.
            final Apfloat maxvalue = ApcomplexMath.abs(new Apcomplex(roots.get(0).real(), roots.get(0).imag()));

            for (int i = 0; i < roots.size(); ++i) {
                final Apfloat x = roots.get(i).real();
                final Apfloat y = roots.get(i).imag();
                dots.add(new Point(x, y));
                // Each root adds the origin and then itself to tmpLine, so n roots give 2n points.
                tmpLine.add(new Point(Apfloat.ZERO, Apfloat.ZERO));
                tmpLine.add(new Point(x, y));
            }

            final NiceScale[] niceScales = new NiceScale[1];

            final Apfloat maxValuePowed = maxvalue;
            // niceScales[0] is read after this call to place the bounds 10% beyond the nice
            // maximum.
            final Apfloat[] ticks = Graph.CreateAxisTicks(maxValuePowed, niceScales, 4);

            final Apfloat layerLim = niceScales[0].getNiceMax().multiply(new Apfloat("1.10", 20));

            // Path from the imaginary axis through z0 down to the real axis.
            Point[] line = {new Point(Apfloat.ZERO, z0.imag()),
                    new Point(z0.real(), z0.imag()),
                    new Point(z0.real(), Apfloat.ZERO)};

            return new Graph.Builder()
                    .setAxesColor(color_scheme_text_1)
                    .setWorldCoordinates(layerLim.negate(), layerLim, layerLim.negate(), layerLim)
                    .setXTicks(ticks)
                    .setYTicks(ticks)
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setHasBorder(false)
                    .setUseDotsLine(true)
                    .setUseAxisArrow(true)
                    .setNameAxisX("Re")
                    .setNameAxisY("Im")
                    .setUseDotsLine(true)
                    .addCircle(maxvalue)
                    .addPoints(dots, color_scheme_button_2_1)
                    .addPoints(new Point[]{new Point(z0.real(), z0.imag())}, color_scheme_color_highlight)
                    .addLineGraph(tmpLine, color_scheme_text_3)
                    .addLineGraph(line, color_scheme_color_highlight, false)
                    .build();
        } catch (Exception ignore) {
            return null;
        }
    }
}
