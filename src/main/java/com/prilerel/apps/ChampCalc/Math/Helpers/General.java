/*
 * Numeric helpers for BigComplex, Apfloat and BigDecimal values: magnitude and scale checks, digit
 * counts, sorting of number strings, pattern strings and a rounding cleanup. The BigComplex
 * overloads apply the Apfloat or BigDecimal version to the real and imaginary parts, then either
 * combine the answers with OR or rebuild a BigComplex. Several Apfloat helpers turn null, zero or
 * an exception into a fixed fallback.
 */
package com.prilerel.apps.ChampCalc.Math.Helpers;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public final class General {

    public static boolean ScaleExceededOf(BigComplex x, long value) {
        boolean result_re, result_im;
        result_re = ScaleExceededOf(x.re(), value);
        result_im = ScaleExceededOf(x.im(), value);
        return result_re || result_im;
    }

    /**
     * False for null, zero, a non-positive limit or an exception; otherwise compares the absolute
     * Apfloat scale, so both very large and very small magnitudes count.
     */
    public static boolean ScaleExceededOf(Apfloat x, long limit) {
        try {
            return x != null && x.signum() != 0 && limit > 0 && Math.abs(x.scale()) > limit;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Sorts in place by the real part at 200 digits; strings that fail to parse compare as equal
     * to everything.
     */
    public static void SortStringArrayAsApfloat(ArrayList<String> array) {
        Collections.sort(array, new Comparator<String>() {
            public int compare(String s1, String s2) {
                try {
                    BigComplex a, b;
                    a = BigComplex.valueOf(s1);
                    b = BigComplex.valueOf(s2);
                    if (a == null || b == null) return 0;
                    return a.re().precision(200L).compareTo(b.re().precision(200L));
                } catch (Exception ignored) {
                }
                return 0;
            }
        });
    }

    public static boolean absValueIsBigger(BigComplex a, BigComplex b) {
        boolean result1, result2;
        if (a == null || b == null) return false;
        result1 = absValueIsBigger(a.re(), b.re());
        result2 = absValueIsBigger(a.im(), b.im());
        return result1 || result2;
    }

    /**
     * Compares |a| with b itself, not |b|, and only when b is positive; a non-positive b gives
     * false.
     */
    public static boolean absValueIsBigger(Apfloat a, Apfloat b) {
        try {
            return a != null && b != null && b.signum() > 0 && ApfloatMath.abs(a).compareTo(b) > 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Unlike the helpers above, this has no null check.
     */
    public static boolean ValueExceededOf(BigComplex x, Apfloat value) {
        return ApfloatMath.abs(x.re()).compareTo(value) > 0 ||
                ApfloatMath.abs(x.im()).compareTo(value) > 0;
    }

    public static BigComplex fixRoundingIssue(BigComplex a) {
        BigDecimal re, aIm;
        re = new BigDecimal(a.re().toString(), PreferencesKeeper.mainMathContext);
        aIm = new BigDecimal(a.im().toString(), PreferencesKeeper.mainMathContext);

        re = fixRoundingIssue(re);
        aIm = fixRoundingIssue(aIm);

        return new BigComplex(re, aIm);
    }

    /**
     * Truncates to the context precision minus 3 digits, then rounds half-even to minus 4 digits.
     * It returns zero instead when scale minus precision, the count of zeros between the point and
     * the first significant digit, reaches that smaller precision. Example with precision 34:
     * 1E-40 has scale 40 and precision 1, and 39 >= 30, so it becomes zero.
     */
    public static BigDecimal fixRoundingIssue(BigDecimal a) {
        MathContext MAX = new MathContext(PreferencesKeeper.mainMathContext.getPrecision() - 3, RoundingMode.DOWN);
        MathContext MAX1 = new MathContext(PreferencesKeeper.mainMathContext.getPrecision() - 4, RoundingMode.HALF_EVEN);

        a = a.round(MAX); //to precision - 3 digits

        int decimalDigitCount = a.scale() - a.precision();
        if (decimalDigitCount >= MAX1.getPrecision()) {
            a = BigDecimal.ZERO;
        } else {
            a = a.round(MAX1); //to precision - 4 digits
        }
        return a;
    }

    public static long getDecimalDigitCount(Apfloat a) {
        try {
            if (a == null || a.signum() == 0) return 0;

            // Apfloat size counts significant digits and scale counts the digits before the point,
            // so 123.45 gives 5 - 3 = 2 and 0.01 gives 1 - (-1) = 2. An integer such as 1200 gives
            // a negative value, which is clamped to 0.
            long decimal_digits = a.size() - a.scale();
            return decimal_digits < 0 ? 0 : decimal_digits;
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static long getIntegerDigitCount(Apfloat a) {
        try {
            if (a == null || a.signum() == 0) return 0;
            long result = a.scale();
            return result < 0 ? 0 : result;
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static boolean isInteger(Apfloat x) {
        try {
            // Null, zero and exceptions count as integers; otherwise no significant digit may lie
            // after the point.
            return x == null || x.signum() == 0 || x.scale() - x.size() >= 0;
        } catch (Exception ignored) {
        }
        return true;
    }

    public static boolean isDecimal(Apfloat x) {
        return !isInteger(x);
    }

    /**
     * Repeats '#' value times; 0 gives an empty string and a negative value throws
     * NegativeArraySizeException.
     */
    public static String getDecimalPointFormat(int value) {
        char[] pattern = new char[value];
        Arrays.fill(pattern, '#');
        return new String(pattern);
    }

    public static String getDecimalPointFormatFixed(int value) {
        char[] pattern = new char[value];
        Arrays.fill(pattern, '0');
        return new String(pattern);
    }

    public static BigDecimal getFractionPart(BigDecimal x, MathContext mc) {
        BigDecimal result;
        if (x == null) return null;

        // toBigInteger truncates toward zero, so -2.5 gives -0.5 here and -2 from getIntPart.
        result = x.subtract(new BigDecimal(x.toBigInteger()), mc);

        return result;
    }

    public static BigDecimal getIntPart(BigDecimal x) {
        if (x == null) return null;
        return new BigDecimal(x.toBigInteger());
    }
}
