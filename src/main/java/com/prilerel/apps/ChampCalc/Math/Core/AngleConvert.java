/*
 * Converts angles between radians, degrees and gradians at 200-digit precision. Rad/grad and
 * deg/grad use precomputed factors, and rad/deg uses ApfloatMath. The BigComplex overload converts
 * only values whose imaginary part is zero. A complex value throws
 * PARAMETER_OUT_OF_RANGE_EXCEPTION when isFinal is set; otherwise it is returned unconverted.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class AngleConvert {

    /**
     * Factors held at 200 digits: 200/π, 1/0.9, 0.9 and π/200. For example, 90 degrees times 1/0.9
     * is 100 gradians.
     */
    private static final Apfloat _rad2grad = new Apfloat("200", 200).divide(BigComplexMath.CONST_PI);
    private static final Apfloat _deg2grad = new Apfloat("1", 200).divide(new Apfloat("0.9", 200));
    private static final Apfloat _grad2deg = new Apfloat("0.9", 200);
    private static final Apfloat _grad2rad = BigComplexMath.CONST_PI.divide(new Apfloat("200", 200)).precision(200);


    public static BigComplex angleConvert(BigComplex bc, AngleUnit from, AngleUnit to, boolean isFinal) {
        BigComplex result;

        if (bc.isComplex()) {
            if (isFinal) {
                throw new ArithmeticException(BigComplex.PARAMETER_OUT_OF_RANGE_EXCEPTION);
            }
            return bc;
        } else {
            // The imaginary part is zero on this branch, so its conversion returns early at the
            // zero check.
            Apfloat re = angleConvert(bc.re(), from, to);
            Apfloat im = angleConvert(bc.im(), from, to);
            result = new BigComplex(re, im);
        }

        return result;
    }

    /**
     * Normalizes the value to BigComplex.PRECISION first. The same unit on both sides, or a zero
     * value, returns early, and any unit pair not matched below falls through unchanged. Each
     * converted result is normalized again.
     */
    public static Apfloat angleConvert(Apfloat apfloat, AngleUnit from, AngleUnit to) {
        Apfloat result = BigComplex.setMaxPrecision(apfloat);

        if (from == to || result.signum() == 0) return result;

        if (from == AngleUnit.RAD) {
            if (to == AngleUnit.GRAD) {
                result = BigComplex.setMaxPrecision(result.multiply(_rad2grad));
                return result;
            } else if (to == AngleUnit.DEG) {
                result = BigComplex.setMaxPrecision(ApfloatMath.toDegrees(result));
                return result;
            }
        } else if (from == AngleUnit.DEG) {
            if (to == AngleUnit.RAD) {
                result = BigComplex.setMaxPrecision(ApfloatMath.toRadians(result));
                return result;
            } else if (to == AngleUnit.GRAD) {
                result = BigComplex.setMaxPrecision(result.multiply(_deg2grad));
                return result;
            }
        } else if (from == AngleUnit.GRAD) {
            if (to == AngleUnit.DEG) {
                result = BigComplex.setMaxPrecision(result.multiply(_grad2deg));
                return result;
            } else if (to == AngleUnit.RAD) {
                result = BigComplex.setMaxPrecision(result.multiply(_grad2rad));
                return result;
            }
        }
        return result;
    }
}
