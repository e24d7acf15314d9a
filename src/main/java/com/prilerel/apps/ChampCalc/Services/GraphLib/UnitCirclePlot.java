/*
 * Builds a unit-circle graph for a cos, sin or tan result. The angle's real part is converted from
 * the preferred angle unit to radians, trimmed, stored in a shared static field, and passed to the
 * graph builder along with the value's real part and the step count. An unknown function name, an
 * angle component beyond 1e999 in magnitude, or any exception yields null instead of a graph.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.Core.AngleConvert;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public final class UnitCirclePlot {

    public static Apfloat convertedAngle;

    public static Graph CreateUnitCirclePlot(final BigComplex angle, final BigComplex value, final String funcName, final BigComplex steps)
    {
        try {
            // Cleared first so that a rejected name or angle leaves it null rather than holding
            // the previous call's angle.
            convertedAngle = null;
            Graph.TrigFunctionType trigFunctionType = Graph.TrigFunctionType.none;

            switch (funcName) {
                case "cos":
                    trigFunctionType = Graph.TrigFunctionType.cos;
                    break;
                case "sin":
                    trigFunctionType = Graph.TrigFunctionType.sin;
                    break;
                case "tan":
                    trigFunctionType = Graph.TrigFunctionType.tan;
                    break;
            }

            if (trigFunctionType == Graph.TrigFunctionType.none)
                return null;

            final Apfloat maxMag = new Apfloat("1e999");

            final BigComplex argAngle = angle;
            final BigComplex argValue = value;

            if (ApfloatMath.abs(argAngle.re()).compareTo(maxMag) > 0 || ApfloatMath.abs(argAngle.im()).compareTo(maxMag) > 0)
                return null;

            // Only the real part is converted; any imaginary part of the angle is dropped at this
            // step.
            final BigComplex angleRad = AngleConvert.angleConvert(new BigComplex(argAngle.re()), PreferencesKeeper.angleUnit,
                    AngleUnit.RAD, false);

            //drop detail
            final BigComplex tmp = BigComplexMath.TrimLowValues(angleRad, 120);
            convertedAngle = tmp.re();

            return new Graph.Builder().setAxesColor(PreferencesKeeper.color_scheme_textcolor_1).setBackgroundColor(0).setHasBorder(false)
                    .addUnitCircleFunction(trigFunctionType, tmp.re(), argValue.re(), steps).build();
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
