/*
 * Represents a complex number as two Apfloat parts that are set to PRECISION digits by
 * setMaxPrecision, with an AngleUnit used as the source unit for angle conversion. Constructors
 * that take strings, Apfloat values or another BigComplex reject parts whose scale exceeds
 * MAX_SCALE, using the ArithmeticException messages declared here. String input is first tried as
 * a DMS angle and otherwise parsed by Parsers in a base. Binary arithmetic takes the Apcomplex
 * path when either operand has a nonzero imaginary part and a cheaper real-only path otherwise,
 * always returning a new BigComplex. toString renders each part through Formatting with
 * preference-driven defaults.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Helpers.ExponentialNotationTrigger;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Math.Helpers.Parsers;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apfloat.Apcomplex;
import org.apfloat.ApcomplexMath;
import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class BigComplex {

    public static final String DIVISION_BY_ZERO = "Division by zero*";
    public static final String EXCEPTION_ARG_TOO_LONG = "*Parameter too big*";
    public static final long MAX_INPUT_SCALE = 9999L;
    /**
     * Scale limit passed to General.ScaleExceededOf by the checking constructors.
     */
    public static final long MAX_SCALE = 99999L;
    public static final long MAX_TRIG_SCALE = 121L;
    public static final String PARAMETER_OUT_OF_RANGE_EXCEPTION = "*Parameter out of range*";
    /**
     * Target precision that setMaxPrecision gives every part before it is stored or used in
     * arithmetic.
     */
    public static final int PRECISION = 200;
    public static final int PRECISION_FINAL = 130;
    public static final String RESULT_TOO_BIG_EXCEPTION = "Result too big*";
    public static final String UNDEFINED_EXCEPTION = "Undefined*";

    /**
     * Zero already at PRECISION, used as the imaginary part of real results.
     */
    public static final Apfloat APFLOAT_ZERO = Apfloat.ZERO.precision(PRECISION);

    public static final BigComplex BIG_COMPLEX_ZERO = new BigComplex(BigComplex.APFLOAT_ZERO, BigComplex.APFLOAT_ZERO);

    /**
     * Source unit for toDegrees, toGradians and toRadians. New objects start at DEG; only the copy
     * constructor carries it over, so arithmetic results are DEG.
     */
    public AngleUnit angleUnit = AngleUnit.DEG;

    /**
     * Parts are never reassigned; every constructor either passes them through setMaxPrecision or
     * uses APFLOAT_ZERO.
     */
    private final Apfloat re;
    private final Apfloat im;

    public BigComplex() {
        re = APFLOAT_ZERO;
        im = APFLOAT_ZERO;
    }

    /**
     * The double constructors do not run the MAX_SCALE check that the string and Apfloat
     * constructors run.
     */
    public BigComplex(double re) {
        this.re = setMaxPrecision(new Apfloat(re));
        this.im = APFLOAT_ZERO;
    }

    public BigComplex(double re, double im) {
        this.re = setMaxPrecision(new Apfloat(re));
        this.im = setMaxPrecision(new Apfloat(im));
    }
    /**
     * Checks the source's scale before copying, and copies angleUnit as well as the parts.
     */
    public BigComplex(BigComplex In) {
        if (General.ScaleExceededOf(In, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }

        this.re = setMaxPrecision(In.re);
        this.im = setMaxPrecision(In.im);
        this.angleUnit = In.angleUnit;
    }

    /**
     * A string with DMS characters is first parsed as DMS. If that yields no value, it is parsed
     * as a number in the base from preferences. An ArithmeticException from either parser is
     * rethrown with the same message, and the scale check runs after normalization.
     */
    public BigComplex(String In) {
        BigComplex In2;
        try {
            DMS dms = null;
            if (DMS.containDmsChars(In)) {
                dms = DMS.valueOf(In);
            }
            In2 = dms != null ? dms.getValue() : null;

            // parse string normally if not valid DMS
            if (In2 == null)
                In2 = Parsers.String2BComplex(In, PRECISION, PreferencesKeeper.baseType);
        } catch (ArithmeticException e) {
            throw new ArithmeticException(e.getMessage());
        }

        re = setMaxPrecision(In2.re);
        im = setMaxPrecision(In2.im);

        if (General.ScaleExceededOf(re, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }

        if (General.ScaleExceededOf(im, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }
    }

    /**
     * Same flow as the single-string constructor, but the caller chooses the number base used for
     * parsing.
     */
    public BigComplex(String In, BaseTypes baseType) {
        BigComplex In2;
        try {
            DMS dms = null;
            if (DMS.containDmsChars(In)) {
                dms = DMS.valueOf(In);
            }
            In2 = dms != null ? dms.getValue() : null;

            // parse string normally if not valid DMS
            if (In2 == null)
                In2 = Parsers.String2BComplex(In, PRECISION, baseType);
        } catch (ArithmeticException e) {
            throw new ArithmeticException(e.getMessage());
        }

        re = setMaxPrecision(In2.re);
        im = setMaxPrecision(In2.im);

        if (General.ScaleExceededOf(re, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }

        if (General.ScaleExceededOf(im, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }
    }

    /**
     * Each string goes straight to the Apfloat string constructor, so text that is not a plain
     * number fails there, with no DMS or base handling.
     */
    public BigComplex(String re, String im) {
        this.re = setMaxPrecision(new Apfloat(re));
        this.im = setMaxPrecision(new Apfloat(im));

        if (General.ScaleExceededOf(this.re, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }

        if (General.ScaleExceededOf(this.im, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }
    }

    public BigComplex(BigDecimal re) {
        this.re = setMaxPrecision(new Apfloat(re));
        this.im = APFLOAT_ZERO;
    }

    public BigComplex(BigDecimal re, BigDecimal im) {
        this.re = setMaxPrecision(new Apfloat(re));
        this.im = setMaxPrecision(new Apfloat(im));
    }

    //##########################
    //# Apfloat Constructors
    //##########################
    public BigComplex(Apfloat re) {
        this(re, BigComplex.APFLOAT_ZERO);
    }

    /**
     * Scale is checked on the raw arguments before they are normalized; the one-argument Apfloat
     * constructor delegates here with a zero imaginary part.
     */
    public BigComplex(Apfloat re, Apfloat im) {
        if (General.ScaleExceededOf(re, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }

        if (General.ScaleExceededOf(im, MAX_SCALE)) {
            throw new ArithmeticException(EXCEPTION_ARG_TOO_LONG);
        }

        this.re = setMaxPrecision(re);
        this.im = setMaxPrecision(im);
    }

    //#####################
    //# Static Properties #
    //#####################

    public static boolean isComplex(BigComplex complex) {
        // A value counts as complex whenever its imaginary part is nonzero, even if the real part
        // is zero, such as 2i.
        return complex.im.signum() != 0;
    }

    public static boolean isReal(BigComplex complex) {
        return complex.im.signum() == 0;
    }

    public static boolean isZero(BigComplex complex) {
        return complex.re.signum() == 0 && complex.im.signum() == 0;
    }

    //#################
    //# Static Helpers #
    //#################

    public static BigComplex setMaxPrecision(BigComplex In) {
        Apfloat re = setMaxPrecision(In.re());
        Apfloat im = setMaxPrecision(In.im());
        return new BigComplex(re, im);
    }

    public static Apcomplex setMaxPrecision(Apcomplex In) {
        Apfloat re = setMaxPrecision(In.real());
        Apfloat im = setMaxPrecision(In.imag());
        return new Apcomplex(re, im);
    }

    /**
     * Returns the same instance when it already has PRECISION. Otherwise it rounds toward zero at
     * its own precision and then resets the precision to PRECISION, which may raise or lower it.
     */
    public static Apfloat setMaxPrecision(Apfloat In) {
        if (In.precision() == PRECISION)
            return In;

        Apfloat Out = ApfloatMath.roundToPrecision(In, In.precision(), RoundingMode.DOWN);
        Out = Out.precision(PRECISION);
        return Out;
    }

    public static String toString(BigComplex complex, DecimalFormatType decimalFormatType, int decimals, boolean trimTildeChars) {
        return complex.toString(decimalFormatType, decimals, trimTildeChars);
    }

    public static BigComplex valueOf(double In) {
        return new BigComplex(In);
    }

    public static BigComplex valueOf(double In, double In2) {
        return new BigComplex(In, In2);
    }

    /**
     * Any exception during parsing becomes a null result, so callers must test for null instead of
     * catching.
     */
    public static BigComplex valueOf(String In) {
        BigComplex Out;
        try {
            Out = new BigComplex(In);
        } catch (Exception e) {
            Out = null;
        }
        return Out;
    }

    public static BigComplex valueOf(String In, BaseTypes baseType) {
        BigComplex Out;
        try {
            Out = new BigComplex(In, baseType);
        } catch (Exception e) {
            Out = null;
        }
        return Out;
    }

    public static BigComplex valueOf(Apfloat In) {
        return new BigComplex(In);
    }

    public static BigComplex valueOf(Apfloat re, Apfloat im) {
        return new BigComplex(re, im);
    }

    //#################
    //# Public Methods  #
    //#################
    public Apfloat abs() {
        // A complex value uses the modulus, so 3+4i gives 5; a real value gives the absolute value
        // of the real part at PRECISION.
        if (isComplex(this)) {
            Apcomplex complex = setMaxPrecision(new Apcomplex(re, im));
            return ApcomplexMath.abs(complex);

        } else {
            Apfloat result = setMaxPrecision(re);
            return ApfloatMath.abs(result).precision(PRECISION);
        }
    }

    public BigComplex abs_complex() {
        if (isComplex(this)) {
            Apcomplex complex = setMaxPrecision(new Apcomplex(re, im));
            Apfloat absValue = ApcomplexMath.abs(complex);
            // The modulus is wrapped as a purely real BigComplex.
            return new BigComplex(absValue, APFLOAT_ZERO);

        } else {
            Apfloat result = setMaxPrecision(re);
            result = ApfloatMath.abs(result);
            return new BigComplex(result, APFLOAT_ZERO);
        }
    }

    public BigComplex add(double db) {
        Apfloat In = new Apfloat(db);
        In = setMaxPrecision(In);
        return add(In);
    }

    /**
     * The real path skips Apcomplex and keeps a zero imaginary part; for example 2 + 3 gives 5
     * with no imaginary part.
     */
    public BigComplex add(BigComplex In) {
        if (isComplex(this) || isComplex(In)) {
            Apcomplex complex1 = setMaxPrecision(new Apcomplex(re, im));
            Apcomplex complex2 = setMaxPrecision(new Apcomplex(In.re, In.im));
            complex1 = complex1.add(complex2);
            return new BigComplex(complex1.real(), complex1.imag());
        } else {
            Apfloat In1 = setMaxPrecision(re);
            Apfloat In2 = setMaxPrecision(In.re);
            return new BigComplex(In1.add(In2), APFLOAT_ZERO);
        }
    }

    /**
     * Adds only to the real part and keeps the current imaginary part.
     */
    public BigComplex add(Apfloat In) {
        Apfloat re = setMaxPrecision(this.re);
        Apfloat In2 = setMaxPrecision(In);
        re = re.add(In2);
        return new BigComplex(re, this.im);
    }

    public BigComplex addImag(double db) {
        Apfloat In = new Apfloat(db);
        In = setMaxPrecision(In);
        return addImag(In);
    }

    public BigComplex addImag(Apfloat In) {
        Apfloat im = setMaxPrecision(this.im);
        Apfloat In2 = setMaxPrecision(In);
        im = im.add(In2);
        return new BigComplex(this.re, im);
    }

    public BigComplex conjugate() {
        return new BigComplex(re, im.negate());
    }

    /**
     * A zero divisor is rejected here with DIVISION_BY_ZERO before any Apfloat is built.
     */
    public BigComplex divide(double In) {
        if (In == 0) {
            throw new ArithmeticException(DIVISION_BY_ZERO);
        }
        Apfloat bd2 = new Apfloat(In);
        bd2 = setMaxPrecision(bd2);
        return divide(bd2);
    }

    public BigComplex divide(BigComplex In) {
        if (isComplex(this) || isComplex(In)) {
            Apcomplex complex1 = setMaxPrecision(new Apcomplex(re, im));
            Apcomplex complex2 = setMaxPrecision(new Apcomplex(In.re, In.im));
            complex1 = complex1.divide(complex2);
            return new BigComplex(complex1.real(), complex1.imag());

        } else {
            Apfloat In1 = setMaxPrecision(re);
            Apfloat In2 = setMaxPrecision(In.re);
            return new BigComplex(In1.divide(In2), APFLOAT_ZERO);
        }
    }

    /**
     * A zero divisor throws DIVISION_BY_ZERO. A nonzero divisor divides both parts through
     * Apcomplex for complex values, or only the real part otherwise.
     */
    public BigComplex divide(Apfloat In) {
        Apfloat In2;
        if (In.signum() == 0) {
            throw new ArithmeticException(DIVISION_BY_ZERO);
        } else {
            if (isComplex(this)) {
                Apcomplex complex = setMaxPrecision(new Apcomplex(re, im));
                In2 = setMaxPrecision(In);
                complex = complex.divide(In2);
                return new BigComplex(complex.real(), complex.imag());

            } else {
                In2 = setMaxPrecision(In);
                Apfloat In1 = setMaxPrecision(re);
                return new BigComplex(In1.divide(In2), APFLOAT_ZERO);
            }
        }
    }

    /**
     * Compares both parts by numeric value with compareTo, so precision differences and angleUnit
     * are ignored; null gives false.
     */
    public boolean equalTo(BigComplex that) {
        if (that == null) {
            return false;
        }

        return re().compareTo(that.re) == 0 && im().compareTo(that.im) == 0;
    }

    public Apfloat im() {
        return im;
    }

    /**
     * Uses 1/z = conj(z)/|z|², with norm() as |z|². For 3+4i the norm is 25 and the result is
     * 0.12-0.16i.
     */
    public BigComplex inverse() {
        Apfloat norm = setMaxPrecision(norm());
        Apfloat re = setMaxPrecision(this.re).divide(norm);
        Apfloat im = setMaxPrecision(this.im).divide(norm).negate();
        return new BigComplex(re, im);
    }

    public boolean isComplex() {
        return isComplex(this);
    }

    public boolean isReal() {
        return isReal(this);
    }

    public boolean isZero() {
        return isZero(this);
    }

    /**
     * A zero on either side returns a fresh zero without building any Apfloat.
     */
    public BigComplex multiply(double bd) {
        if (isZero() || bd == 0) {
            return new BigComplex();
        }
        final Apfloat bd2 = setMaxPrecision(new Apfloat(bd));
        return multiply(bd2);
    }

    public BigComplex multiply(BigComplex In) {
        if (isZero() || In.isZero()) {
            return new BigComplex();
        }
        if (isComplex(this) || isComplex(In)) {
            Apcomplex complex1 = setMaxPrecision(new Apcomplex(re, im));
            Apcomplex complex2 = setMaxPrecision(new Apcomplex(In.re, In.im));
            complex1 = complex1.multiply(complex2);
            return new BigComplex(complex1.real(), complex1.imag());

        } else {
            Apfloat In1 = setMaxPrecision(re);
            Apfloat In2 = setMaxPrecision(In.re);
            return new BigComplex(In1.multiply(In2), APFLOAT_ZERO);
        }
    }

    /**
     * A real factor scales both parts directly, so no Apcomplex is needed.
     */
    public BigComplex multiply(Apfloat In) {
        if (isZero() || In.signum() == 0) {
            return new BigComplex();
        }
        In = setMaxPrecision(In);
        if (isComplex(this)) {
            Apfloat re = this.re.multiply(In);
            Apfloat im = this.im.multiply(In);
            return new BigComplex(re, im);
        } else {
            Apfloat re = this.re.multiply(In);
            return new BigComplex(re, APFLOAT_ZERO);
        }
    }

    // this * (i * db)
    public BigComplex multiplyImag(double db) {
        Apfloat bd = new Apfloat(db);
        bd = setMaxPrecision(bd);
        return multiplyImag(bd);
    }

    // this * (i * bd)
    public BigComplex multiplyImag(Apfloat bd) {
        // (a+bi)·(di) = -bd + adi; for example (2+3i)·(2i) gives -6+4i.
        Apfloat bdim = setMaxPrecision(im);
        Apfloat bdre = setMaxPrecision(re);
        Apfloat bdbd = setMaxPrecision(bd);

        Apfloat newRe = bdim.multiply(bdbd).negate();
        Apfloat newIm = bdre.multiply(bdbd);
        return new BigComplex(newRe, newIm);
    }

    public BigComplex negate() {
        Apcomplex complex = setMaxPrecision(new Apcomplex(re, im));
        complex = complex.negate();
        return new BigComplex(complex.real(), complex.imag());
    }

    /**
     * Squared magnitude re²+im², as used by inverse().
     */
    Apfloat norm() {
        Apcomplex complex = setMaxPrecision(new Apcomplex(re, im));
        return ApcomplexMath.norm(complex);
    }

    public BigComplex norm_complex() {
        Apcomplex complex = setMaxPrecision(new Apcomplex(re, im));
        Apfloat apNorm = ApcomplexMath.norm(complex);
        return new BigComplex(apNorm, APFLOAT_ZERO);
    }

    public Apfloat re() {
        return re;
    }

    /**
     * Zero returns the shared zero constant, and a complex value returns z/|z|. A real value
     * returns -1, 0 or 1 as a real number, so -7 gives -1.
     */
    public BigComplex signum() {
        if (isZero()) {
            return BIG_COMPLEX_ZERO;
        }

        if (isComplex(this)) {
            return setMaxPrecision(this).divide(abs_complex());

        } else {
            return new BigComplex(this.re.signum(), APFLOAT_ZERO.doubleValue());
        }
    }

    public BigComplex subtract(double db) {
        Apfloat In = setMaxPrecision(new Apfloat(db));
        return subtract(In);
    }

    public BigComplex subtract(BigComplex In) {
        if (isComplex(this) || isComplex(In)) {
            Apcomplex complex1 = setMaxPrecision(new Apcomplex(re, im));
            Apcomplex complex2 = setMaxPrecision(new Apcomplex(In.re, In.im));
            complex1 = complex1.subtract(complex2);
            return new BigComplex(complex1.real(), complex1.imag());
        } else {
            Apfloat In1 = setMaxPrecision(re);
            Apfloat In2 = setMaxPrecision(In.re);
            return new BigComplex(In1.subtract(In2), APFLOAT_ZERO);
        }
    }

    public BigComplex subtract(Apfloat In) {
        Apfloat re = setMaxPrecision(this.re);
        Apfloat In2 = setMaxPrecision(In);
        re = re.subtract(In2);
        return new BigComplex(re, this.im);
    }

    public BigComplex subtractImag(double db) {
        Apfloat bd = setMaxPrecision(new Apfloat(db));
        return subtractImag(bd);
    }

    /**
     * Subtracts from the imaginary part only and keeps the real part as stored.
     */
    public BigComplex subtractImag(Apfloat In) {
        Apfloat im = setMaxPrecision(this.im).subtract(setMaxPrecision(In));
        return new BigComplex(re, im);
    }

    /**
     * Returns this when already in degrees. Otherwise it converts from angleUnit with isFinal set,
     * so a value with a nonzero imaginary part throws PARAMETER_OUT_OF_RANGE_EXCEPTION.
     */
    public BigComplex toDegrees() {
        if (angleUnit.equals(AngleUnit.DEG)) {
            return this;
        }

        BigComplex In = setMaxPrecision(this);
        BigComplex bc = AngleConvert.angleConvert(In, angleUnit, AngleUnit.DEG, true);
        return bc;
    }

    public BigComplex toGradians() {
        if (angleUnit == AngleUnit.GRAD) {
            return this;
        }

        BigComplex In = setMaxPrecision(this);
        BigComplex bc = AngleConvert.angleConvert(In, angleUnit, AngleUnit.GRAD, true);
        return bc;
    }

    /*
    Returns basic value of complex number
     */
    public String toNativeString() {
        // Plain Apfloat text without formatting. A '+' goes in only for a positive imaginary part,
        // because a negative one carries its own minus; for example 3-2i becomes "3-2i".
        StringBuilder Out = new StringBuilder(re.toString());

        if (im.signum() == 0) {
            return Out.toString();
        }

        if (im.signum() > 0) {
            Out.append('+');
        }
        Out.append(im.toString());
        Out.append("i");
        return Out.toString();
    }

    public BigComplex toRadians() {
        if (angleUnit == AngleUnit.RAD) {
            return this;
        }

        BigComplex In = setMaxPrecision(this);
        BigComplex bc = AngleConvert.angleConvert(In, angleUnit, AngleUnit.RAD, true);
        return bc;
    }

    @Override
    public String toString() {
        return toString(DecimalFormatType.native_number);
    }

    public String toString(DecimalFormatType decimalFormatType) {
        return toString(decimalFormatType, -1, false);
    }

    public String toString(DecimalFormatType decimalFormatType, int decimals) {
        return toString(decimalFormatType, decimals, false);
    }

    /**
     * Takes the number format and trailing-zeros choice from preferences and passes no
     * exponential-notation trigger.
     */
    public String toString(DecimalFormatType decimalFormatType, int decimals, boolean trimTildeChars) {
        return toString(decimalFormatType, decimals, trimTildeChars,
                null, PreferencesKeeper.calculator_number_format,
                PreferencesKeeper.calculator_trailing_zeros);
    }

    public String toString(DecimalFormatType decimalFormatType, int decimals, boolean trimTildeChars,
                           ExponentialNotationTrigger exponentialNotationTrigger, NumberFormat numberFormat, boolean trailingZeros) {
        // bImPositive is true when the imaginary part is negative, and it picks the minus sign
        // below.
        boolean bImPositive = im.signum() < 0;

        String minusChar = "-";

        String re = Formatting.getDecimalFormat(decimalFormatType, this.re, decimals, trimTildeChars,
                exponentialNotationTrigger, numberFormat, trailingZeros);

        // if real
        if (im().signum() == 0) {
            return re;
        }
        String im;
        // if complex but no real
        if (im().signum() != 0) {
            Apfloat imabs = ApfloatMath.abs(this.im);
            im = Formatting.getDecimalFormat(decimalFormatType, imabs, decimals, trimTildeChars,
                    exponentialNotationTrigger, numberFormat, trailingZeros);
            // A magnitude that formats as exactly "1" is dropped, so -1i with a zero real part
            // renders as "-i".
            im = im.equals("1") ? "" : im;
            im += "i";
            // A purely imaginary value returns only the signed imaginary text.
            if (re().signum() == 0) {
                return (bImPositive ? minusChar : "") + im;
            }
        } else {
            im = "";
        }

        //### From here it's both, re and im values
        if (decimalFormatType == DecimalFormatType.formatted_number) {
            return re + (bImPositive ? " - " : " + ") + im;
        } else {
            return re + (bImPositive ? minusChar : "+") + im;
        }
    }

    public String toString(DecimalFormatType decimalFormatType, boolean trimTildeChars) {
        return toString(decimalFormatType, -1, trimTildeChars);
    }
}
