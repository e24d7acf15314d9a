package com.prilerel.apps.ChampCalc.Math.BigDecimalMath;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

import java.math.BigDecimal;
import java.math.MathContext;

import org.apfloat.Apcomplex;
import org.apfloat.ApcomplexMath;
import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.apfloat.Apint;

/**
 * x! = Γ(x+1) for non-integer, negative and complex x, by Spouge's approximation
 * <pre>
 *   z! = (z+a)^(z+1/2) · e^-(z+a) · (c0 + Σ c_k/(z+k), k = 1..a-1)
 *   c0 = √(2π),  c_k = (-1)^(k-1) · (a-k)^(k-1/2) · e^(a-k) / (k-1)!
 * </pre>
 * For Re(z) ≥ 0 the relative error stays below (2π)^-(a+1/2), so a grows with the digits asked
 * for: 130 digits take a = 170. The coefficients depend on a alone, so they are computed once, on
 * the first call, and reused.
 */
public class Gamma {
    /**
     * Poles: z! has no value at the negative integers, whichever side they are approached from.
     */
    private static final String POLE_EXCEPTION = "Complex ∞ result";

    private static final double LOG10_2PI = Math.log10(2 * Math.PI);

    /**
     * Extra digits kept beyond the ones asked for, in a as well as in the working precision.
     */
    private static final int GUARD_DIGITS = 10;

    /**
     * The largest c_k is about 10^(0.56·a), while the sum of the terms is only about √(2π) for
     * large z. That many digits cancel out, so the working precision carries them on top.
     */
    private static final double CANCELLED_DIGITS_PER_TERM = 0.56;

    /**
     * c0..c(a-1) at the working precision, so a is the length and the working precision is
     * coefficients[0].precision(). Null until the first factorial call builds it.
     */
    private static volatile Apfloat[] coefficients = null;

    public static boolean isCacheCreated() {
        return coefficients != null;
    }

    public static BigDecimal factorial(BigDecimal x, MathContext mc) {
        Apcomplex result = factorial(new Apcomplex(new Apfloat(x)), mc.getPrecision());
        return new BigDecimal(result.real().toString(), mc);
    }

    public static BigComplex factorial(BigComplex x, MathContext mc) {
        Apcomplex result = factorial(new Apcomplex(x.re(), x.im()), mc.getPrecision());
        return new BigComplex(ApfloatMath.roundToPrecision(result.real(), mc.getPrecision(), mc.getRoundingMode()),
                ApfloatMath.roundToPrecision(result.imag(), mc.getPrecision(), mc.getRoundingMode()));
    }

    private static Apcomplex factorial(Apcomplex z, long precision) {
        Apfloat[] c = getCoefficients(precision);
        long workPrecision = c[0].precision();
        z = z.precision(workPrecision);

        if (z.imag().signum() == 0 && z.real().signum() < 0 && z.real().isInteger())
            throw new ArithmeticException(POLE_EXCEPTION);

        // Left of -1/2 the reflection z! · (-z-1)! = -π / sin(πz) moves the work to -z-1, whose
        // real part is above -1/2. For example (-1.5)! = -π / (sin(-1.5π) · 0.5!) = -2√π.
        if (z.real().compareTo(new Apfloat("-0.5")) < 0) {
            Apfloat pi = ApfloatMath.pi(workPrecision);
            Apcomplex reflected = spouge(z.negate().subtract(Apcomplex.ONE), c);
            return pi.negate().divide(ApcomplexMath.sin(z.multiply(pi)).multiply(reflected));
        }
        return spouge(z, c);
    }

    private static Apcomplex spouge(Apcomplex z, Apfloat[] c) {
        int a = c.length;
        Apcomplex sum = c[0];
        for (int k = 1; k < a; k++) {
            sum = sum.add(c[k].divide(z.add(new Apint(k))));
        }

        // (z+a)^(z+1/2) · e^-(z+a) as one exponential; its exponent can be large (about 8·10^4 for
        // z near 10^4), which costs only a few of the guard digits.
        Apcomplex za = z.add(new Apint(a));
        Apcomplex half = new Apfloat("0.5", c[0].precision());
        Apcomplex power = ApcomplexMath.exp(z.add(half).multiply(ApcomplexMath.log(za)).subtract(za));
        return power.multiply(sum);
    }

    /**
     * Builds the coefficients on first use, or again when more digits are asked for than the cache
     * holds. Synchronized, so the background warm-up and a calculation never build it twice.
     */
    private static synchronized Apfloat[] getCoefficients(long precision) {
        Apfloat[] c = coefficients;
        int a = (int) Math.ceil((precision + GUARD_DIGITS) / LOG10_2PI);
        if (c != null && c.length >= a)
            return c;

        long workPrecision = precision + (long) Math.ceil(CANCELLED_DIGITS_PER_TERM * a) + GUARD_DIGITS;
        c = new Apfloat[a];
        c[0] = ApfloatMath.sqrt(ApfloatMath.pi(workPrecision).multiply(new Apint(2)));

        // e^(a-k) starts at e^(a-1) and is divided by e at each step. (a-k)^(k-1/2) is taken as
        // (a-k)^(k-1) · √(a-k), and (k-1)! grows by one factor per step.
        Apfloat e = ApfloatMath.exp(new Apfloat(1, workPrecision));
        Apfloat ePower = ApfloatMath.exp(new Apfloat(a - 1, workPrecision));
        Apint factorial = Apint.ONE;
        for (int k = 1; k < a; k++) {
            if (k > 1)
                factorial = factorial.multiply(new Apint(k - 1));

            Apfloat base = new Apfloat(a - k, workPrecision);
            Apfloat ck = ApfloatMath.pow(base, k - 1).multiply(ApfloatMath.sqrt(base)).multiply(ePower).divide(factorial);
            c[k] = (k % 2 == 0) ? ck.negate() : ck;

            ePower = ePower.divide(e);
        }

        coefficients = c;
        return c;
    }
}
