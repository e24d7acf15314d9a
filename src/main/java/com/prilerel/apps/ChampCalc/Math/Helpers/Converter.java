/*
 * Converts angles between radians, degrees and gradians using Apfloat values held at the precision
 * set by BigComplex.setMaxPrecision. The BigComplex overload rejects or passes through complex
 * inputs, then converts the real and imaginary parts separately with the Apfloat overload, which
 * picks a factor from the unit pair.
 */
package com.prilerel.apps.ChampCalc.Math.Helpers;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public final class Converter {

    private final static String PARAMETER_OUT_OF_RANGE_EXCEPTION = "parameter out of range";

    /**
     * A complex input either throws ArithmeticException or comes back unconverted, depending on
     * throw_on_complex. Both parts are re-parsed from their strings before conversion.
     */
    public static BigComplex angleConvert(BigComplex x, AngleUnit fromUnit, AngleUnit toUnit, boolean throw_on_complex) {
        Apfloat re;
        Apfloat im;
        if (x.isComplex()) {
            if (throw_on_complex) {
                throw new ArithmeticException(PARAMETER_OUT_OF_RANGE_EXCEPTION);
            } else {
                return x;
            }
        }
        re = new Apfloat(x.re().toString());
        im = new Apfloat(x.im().toString());
        re = angleConvert(re, fromUnit, toUnit);
        im = angleConvert(im, fromUnit, toUnit);
        return new BigComplex(re, im);
    }

    /**
     * Equal units or a zero value return x unchanged. Factors are 200/π for rad to grad, 10/9 for
     * deg to grad, 0.9 for grad to deg and π/200 for grad to rad; rad and deg use ApfloatMath.
     * Example: 90 degrees times 10/9 gives 100 gradians.
     */
    public static Apfloat angleConvert(Apfloat x, AngleUnit fromUnit, AngleUnit toUnit) {
        Apfloat factor;
        if (fromUnit == toUnit || x.signum() == 0) {
            return x;
        }

        x = BigComplex.setMaxPrecision(x);

        if (fromUnit == AngleUnit.RAD) {        //conversion from radians
            if (toUnit == AngleUnit.GRAD) {     //conversion from radians to grads
                factor = BigComplex.setMaxPrecision(new Apfloat(200L)).divide(BigComplexMath.CONST_PI);
                return BigComplex.setMaxPrecision(x.multiply(factor));
            }
            if (toUnit == AngleUnit.DEG) {      //conversion from radians to degrees
                return BigComplex.setMaxPrecision(ApfloatMath.toDegrees(x));
            }
        } else if (fromUnit == AngleUnit.DEG) { //conversion from degrees
            if (toUnit == AngleUnit.RAD) {      //conversion from degrees to radians
                // Unlike the other branches, this result is not passed through setMaxPrecision
                // again.
                return ApfloatMath.toRadians(x);
            }
            if (toUnit == AngleUnit.GRAD) {     //conversion from degrees to gradians
                factor = BigComplex.setMaxPrecision(new Apfloat("10", 200L).divide(new Apfloat("9", 200L)));
                return BigComplex.setMaxPrecision(x.multiply(factor));
            }
        } else if (fromUnit == AngleUnit.GRAD) { //conversion from gradians
            if (toUnit == AngleUnit.DEG) { //conversion from gradians to degrees
                return BigComplex.setMaxPrecision(x.multiply(BigComplex.setMaxPrecision(new Apfloat("0.9", 200L))));
            }
            if (toUnit == AngleUnit.RAD) { //conversion from gradians to radians
                Apfloat apfloat200 = BigComplex.setMaxPrecision(new Apfloat("200", 200L));
                factor = BigComplexMath.CONST_PI.divide(apfloat200);
                return BigComplex.setMaxPrecision(x.multiply(factor));
            }
        }
        // Reached only for a unit pair with no branch above; x then carries the precision set
        // earlier.
        return x;
    }
}
