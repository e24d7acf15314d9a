package com.prilerel.apps.ChampCalc.Services.GraphLib;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

/**
 * Computes "nice" axis bounds and tick spacing for a data range.
 */
public class NiceScale {
    /**
     * Default of 5, kept when the constructor gets a maxTicks of zero or less.
     */
    private Apfloat maxTicks = new Apfloat(5);

    private Apfloat maxPoint;
    private Apfloat minPoint;

    /** Nice minimum point in the data range. */
    private Apfloat niceMin;

    /** Nice maximum point in the data range. */
    private Apfloat niceMax;

    /** Distance between major tick marks. */
    private Apfloat tickSpacing;

    /** Range of the data. */
    private Apfloat range;

    public NiceScale (Apfloat minPoint, Apfloat maxPoint, int maxTicks) {
        this.minPoint = minPoint;
        this.maxPoint = maxPoint;
        if (maxTicks > 0) {
            this.maxTicks = new Apfloat(maxTicks);
        }
        calculate();
    }

    /**
     * Calculate and update values for tick spacing and nice minimum and maximum data points on the axis.
     */
    private void calculate() {
        // Worked example: min 0, max 95, maxTicks 5 gives range niceNum(95) = 100, spacing
        // niceNum(100 / 4 = 25) = 20, niceMin 0, niceMax 100.
        range = niceNum(maxPoint.subtract(minPoint), false);
        // The range is split into maxTicks - 1 intervals, one fewer than the tick count.
        tickSpacing = niceNum(range.divide(maxTicks.subtract(Apfloat.ONE)), true);
        // Bounds snap outward to whole multiples of the spacing, so the data always lies inside
        // niceMin and niceMax.
        niceMin = ApfloatMath.floor(minPoint.divide(tickSpacing)).multiply(tickSpacing);
        niceMax = ApfloatMath.ceil(maxPoint.divide(tickSpacing)).multiply(tickSpacing);
    }

    /**
     * Returns a "nice" number approximately equal to range Rounds the number if round = true Takes the ceiling if round = false.
     * @param localRange the data range
     * @param round whether to round the result
     * @return a "nice" number to be used for the data range
     */
    private Apfloat niceNum(Apfloat localRange, boolean round) {
        Apfloat exponent;
        Apfloat fraction;
        Apfloat niceFraction;
        Apfloat ten = new Apfloat("10", 20);
        // Values built from integers have infinite precision, which apfloat's log cannot take, so
        // 20 digits are fixed first. The floor gives the power of ten, negative for ranges under
        // 1, e.g. 0.03 gives -2.
        exponent = ApfloatMath.floor(ApfloatMath.log(localRange.precision(20), ten)).precision(20);
        fraction = localRange.divide(ApfloatMath.pow(ten, exponent).precision(20)).precision(20); // between 1 and 10
        // Rounding picks the nearest of 1, 2, 5 and 10 using cut points 1.5, 3 and 7. The other
        // branch picks the smallest of these not below the fraction, so the result never falls
        // below the input.
        if (round) {
            Apfloat fifteen = new Apfloat("1.5");
            Apfloat three = new Apfloat("3");
            Apfloat seven = new Apfloat("7");
            if (fraction.compareTo(fifteen) < 0) {
                niceFraction = Apfloat.ONE.precision(20);
            } else if (fraction.compareTo(three) < 0) {
                niceFraction = new Apfloat("2", 20);
            } else if (fraction.compareTo(seven) < 0) {
                niceFraction = new Apfloat("5", 20);
            } else {
                niceFraction = new Apfloat("10", 20);
            }
        } else {
            if (fraction.compareTo(Apfloat.ONE) <= 0) {
                niceFraction = Apfloat.ONE.precision(20);
            } else if (fraction.compareTo(new Apfloat("2")) <= 0) {
                niceFraction = new Apfloat("2", 20);
            } else if (fraction.compareTo(new Apfloat("5")) <= 0) {
                niceFraction = new Apfloat("5", 20);
            } else {
                niceFraction = new Apfloat("10", 20);
            }
        }

        return niceFraction.precision(20).multiply(ApfloatMath.pow(new Apfloat("10", 20), exponent).precision(20));
    }

    public Apfloat getMaxPoint() {
        return maxPoint;
    }

    public Apfloat getMaxTicks() {
        return maxTicks;
    }

    public Apfloat getMinPoint() {
        return minPoint;
    }

    public Apfloat getNiceMax() {
        return niceMax;
    }

    public Apfloat getNiceMin() {
        return niceMin;
    }

    public Apfloat getRange() {
        return range;
    }

    public Apfloat getTickSpacing() {
        return tickSpacing;
    }

    /**
     * Sets the maximum number of tick marks we're comfortable with
     */
    public void setMaxTicks(Apfloat maxTicks) {
        // Unlike the constructor, this keeps any value given, with no check that it is positive.
        this.maxTicks = maxTicks;
        calculate();
    }

    /**
     * Sets the minimum and maximum data points for the axis.
     */
    public void setMinMaxPoints(Apfloat minPoint, Apfloat maxPoint) {
        this.minPoint = minPoint;
        this.maxPoint = maxPoint;
        calculate();
    }
}
