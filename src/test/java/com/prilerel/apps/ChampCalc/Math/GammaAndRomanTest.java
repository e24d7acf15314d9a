/*
 * Checks the complex factorial against 125-digit reference values, and Roman numeral formatting on
 * both sides of 4000. assertDigits holds the tolerance rule that the factorial tests share.
 */
package com.prilerel.apps.ChampCalc.Math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.RomanNumber;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.junit.Test;

public class GammaAndRomanTest {

    /**
     * The expected values are truncated to 125 digits; the result has to agree with all of them.
     */
    private static void assertDigits(String expected, Apfloat actual) {
        Apfloat exp = new Apfloat(expected);
        Apfloat diff = ApfloatMath.abs(actual.subtract(exp));
        // An Apfloat's scale is the power of ten just above its leading digit. For expected √π
        // (scale 1, 125 digits given), the difference must therefore have scale at most 1 - 124 =
        // -123, that is, be below 10^-123. An exactly zero difference is accepted by its own test.
        assertTrue("expected " + expected + " but was " + actual,
                diff.signum() == 0 || exp.scale() - diff.scale() >= exp.precision() - 1);
    }

    @Test
    public void factorialOfHalfIsHalfRootPi() {
        BigComplex result = BigComplexMath.factorial(new BigComplex(new Apfloat("0.5")));
        assertDigits("0.88622692545275801364908374167057259139877472806119356410690389492645564229551609068747532836927233270811341181214128533311807", result.re());
        // A real argument must give an imaginary part that is exactly zero, not merely tiny.
        assertEquals(0, result.im().signum());
    }

    @Test
    public void factorialOfNegativeNonIntegerUsesReflection() {
        // (-0.5)! = Γ(0.5) = √π
        BigComplex result = BigComplexMath.factorial(new BigComplex(new Apfloat("-0.5")));
        assertDigits("1.7724538509055160272981674833411451827975494561223871282138077898529112845910321813749506567385446654162268236242825706662361", result.re());
    }

    @Test
    public void factorialOfImaginaryUnitIsComplex() {
        BigComplex result = BigComplexMath.factorial(new BigComplex(Apfloat.ZERO, new Apfloat(1)));
        assertDigits("0.49801566811835604271369111746219809195296296758765009289264295499845830043598193450789450428267058140560676434384285209007675", result.re());
        assertDigits("-0.15494982830181068512495513048388660519587965207932493026588027679886080149113853901295136647946307074959282751438986485141023", result.im());
    }

    @Test(expected = ArithmeticException.class)
    public void factorialOfNegativeIntegerIsAPole() {
        // -3 is a pole of the factorial, so an ArithmeticException is the expected outcome rather
        // than a value.
        BigComplexMath.factorial(new BigComplex(new Apfloat("-3")));
    }

    @Test
    public void romanBelow4000UsesPlainLetters() {
        assertEquals("I", RomanNumber.toRoman(1));
        assertEquals("MCMXCIV", RomanNumber.toRoman(1994));
    }

    @Test
    public void romanFrom4000OverlinesTheThousands() {
        assertEquals("I\u0305V\u0305I", RomanNumber.toRoman(4001));
        // Each U+0305 overlines the letter before it, which multiplies that letter by 1000. So
        // 4001 is overlined IV plus I, and 10,000,000 is ten overlined M, that is 10 × 1,000,000.
        assertEquals("M\u0305M\u0305M\u0305M\u0305M\u0305M\u0305M\u0305M\u0305M\u0305M\u0305", RomanNumber.toRoman(10000000));
    }
}
