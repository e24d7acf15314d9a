/*
 * Integer arithmetic, bitwise, shift, rotate, combinatoric, power and root operations on
 * BigInteger values, checked against the currently selected base type. Each operation first checks
 * its operands with checkOverflow, then computes on unbounded BigInteger values or on 200-digit
 * Apfloat values, then checks the result. A value outside the allowed range therefore surfaces as
 * an ArithmeticException carrying the text built by getOVERFLOW_EXCEPTION. Bitwise, shift and
 * rotate operations pass their operands through the base object's negativeToSigned before
 * operating, and they map any result the base reports as negative back through its negate.
 */
package com.prilerel.apps.ChampCalc.Math.BigNBase;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigInteger;
import java.math.RoundingMode;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.apfloat.Apint;
import org.apfloat.ApintMath;

/**
 * All members are static and keep no state of their own; the base type, the base object and the
 * signedness are read from PreferencesKeeper on every call, so a change there takes effect on the
 * next operation.
 */
public class BasesHandler {
    /**
     * Both operands are checked before the exact BigInteger sum, and the sum is checked with the
     * flag false; add, subtract, mult and div pass false for their results, while every other
     * operation here passes true.
     */
    public static BigInteger add(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result = x.add(y);
            checkOverflow(result, false);
            return result;
    }
    /**
     * Cube root as a root of degree 3, so it follows root's rules: a radicand of 1 returns 1, and
     * the result is rounded up at 199 digits before truncation.
     */
    public static BigInteger cbrt(BigInteger x){
        BigInteger y = new BigInteger("3");
        return root(y, x);
    }
    /**
     * Each non-null argument is tested with the current base object's isNumberOverflow using the
     * given flag, x before y; a null argument is skipped, and the first failing one aborts with an
     * ArithmeticException whose message comes from getOVERFLOW_EXCEPTION.
     */
    public static void checkOverflow(BigInteger x, BigInteger y, boolean result) {
            if (x != null)
                if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNumberOverflow(x, result)) throw new ArithmeticException(getOVERFLOW_EXCEPTION());
            if (y != null)
                if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNumberOverflow(y, result)) throw new ArithmeticException(getOVERFLOW_EXCEPTION());
    }
    /**
     * Single-value form of the check, used for results and for one-operand functions.
     */
    public static void checkOverflow(BigInteger x, boolean result) {
            if (x != null)
                if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNumberOverflow(x, result)) throw new ArithmeticException(getOVERFLOW_EXCEPTION());
    }
    /**
     * BigInteger.divide truncates toward zero, so -7 / 2 gives -3, and a zero divisor throws
     * BigInteger's own ArithmeticException once the operand check has passed.
     */
    public static BigInteger div(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result = x.divide(y);
            checkOverflow(result, false);
            return result;
    }
    /**
     * These five one-operand forms call the matching oper_ method with a count of one, so they
     * follow its zero, width and result-check rules.
     */
    public static BigInteger func_rl(BigInteger x) {
            return oper_rln(x, BigInteger.ONE);
    }
    public static BigInteger func_rr(BigInteger x) {
            return oper_rrn(x, BigInteger.ONE);
    }
    public static BigInteger func_shl(BigInteger x) {
            return oper_shln(x, BigInteger.ONE);
    }
    public static BigInteger func_shr(BigInteger x) {
            return oper_shrn(x, BigInteger.ONE);
    }
    public static BigInteger func_ushr(BigInteger x) {
            return oper_ushrn(x, BigInteger.ONE);
    }
    /**
     * Uses the base type currently selected in PreferencesKeeper.
     */
    public static String getOVERFLOW_EXCEPTION() {
            return getOVERFLOW_EXCEPTION(PreferencesKeeper.baseType);
    }
    /**
     * Decimal always gets the generic message. For other types the message names the bit width and
     * the signedness text, so a width of 32 with the signed representation gives "32-bit signed
     * overflow*". If the base object is null, or any exception is thrown while building the text,
     * the generic message is returned instead.
     */
    public static String getOVERFLOW_EXCEPTION(BaseTypes type) {
            if (type == BaseTypes.DEC) return "Arithmetic overflow occurs*";
            try {
                    String signed = PreferencesKeeper.bases_number_representation.getSignedness();
                    if (PreferencesKeeper.bigNBase.Base(type) != null) return PreferencesKeeper.bigNBase.Base(type).getBitSizeX() + "-bit " + signed + " overflow*";
            } catch (Exception e) {
            }
            return "Arithmetic overflow occurs*";
    }
    public static BigInteger mult(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            // A zero operand returns zero straight after the operand check, skipping the
            // multiplication and the result check.
            if (x.signum() == 0 || y.signum() == 0) return BigInteger.ZERO;
            BigInteger result = x.multiply(y);
            checkOverflow(result, false);
            return result;
    }
    /**
     * Computes n! / (r! (n-r)!), with x as n and y as r; each factorial comes from
     * BigComplexMath.factorial and is truncated to an integer.
     */
    public static BigInteger nCr(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            try {
                    // Both operands become real BigComplex values with a zero imaginary part and
                    // 200 digits of precision, because the factorial is taken from BigComplexMath.
                    BigComplex n = new BigComplex(new Apfloat(x, 200), BigComplexMath.APFLOAT_ZERO); 
                    BigComplex r = new BigComplex(new Apfloat(y, 200), BigComplexMath.APFLOAT_ZERO); 
                    BigInteger numerator = BigComplexMath.factorial(n).re().truncate().toBigInteger();
                    BigInteger denominator_1 =
                                    BigComplexMath.factorial(r).re().truncate().toBigInteger();
                    BigInteger denominator_2 =
                                    BigComplexMath.factorial(n.subtract(r)).re().truncate().toBigInteger();
                    BigInteger denominator = denominator_1.multiply(denominator_2);
                    // Adding half the denominator before the integer division rounds the quotient
                    // to the nearest integer, which absorbs truncation in the factorials; for n =
                    // 5 and r = 2 this is (120 + 12/2) / (2 * 6) = 126 / 12 = 10.
                    numerator = numerator.add(denominator.shiftRight(1)).divide(denominator);
                    // The quotient passes through a 200-digit Apfloat and is truncated back to a
                    // BigInteger before the result check.
                    BigInteger result = new BigComplex(new Apfloat(numerator, 200), BigComplexMath.APFLOAT_ZERO).re().truncate().toBigInteger();
                    checkOverflow(result, true);
                    return result;
            } catch (ArithmeticException e) {
                    String msg = e.getMessage();
                    if (msg != null && msg.contains("factorial")) msg = "Cr result exceeds maximum";
                    throw new ArithmeticException(msg);
            }
    }
    /**
     * Computes n! / (n-r)! with the same factorials, the same rounding and the same exception
     * mapping as nCr; for n = 5 and r = 2 this is (120 + 3) / 6 = 20.
     */
    public static BigInteger nPr(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            try {
                    BigComplex n = new BigComplex(new Apfloat(x, 200), BigComplexMath.APFLOAT_ZERO); 
                    BigComplex r = new BigComplex(new Apfloat(y, 200), BigComplexMath.APFLOAT_ZERO); 
                    BigInteger numerator = BigComplexMath.factorial(n).re().truncate().toBigInteger();
                    BigInteger denominator_2 =
                                    BigComplexMath.factorial(n.subtract(r)).re().truncate().toBigInteger();
                    numerator = numerator.add(denominator_2.shiftRight(1)).divide(denominator_2);
                    BigInteger result = new BigComplex(new Apfloat(numerator, 200), BigComplexMath.APFLOAT_ZERO).re().truncate().toBigInteger();
                    checkOverflow(result, true);
                    return result;
            } catch (ArithmeticException e) {
                    String msg = e.getMessage();
                    if (msg != null && msg.contains("factorial")) msg = "Pr result exceeds maximum";
                    throw new ArithmeticException(msg);
            }
    }
    /**
     * BigInteger.not of a non-negative value is negative with unbounded leading ones, so the and
     * with max() is what confines the result to the base's width; with a max() of 0xFF, 5 becomes
     * ~5 = -6, and -6 & 0xFF = 0xFA.
     */
    public static BigInteger not(BigInteger x) {
            checkOverflow(x, false);
            BigInteger result =
                            PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                            PreferencesKeeper.baseType).not()
                                            .and(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).max());
            // If the base object reports the masked pattern as negative, the pattern is replaced
            // by the BigInteger negation of the base's negate of it; every bitwise, shift and
            // rotate operation below ends with this same step before its result check.
            if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                    result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(result)
                                    .negate();
            checkOverflow(result, true);
            return result;
    }
    /**
     * The two converted operands are anded with no max() mask, unlike not, nand and nor.
     */
    public static BigInteger oper_and(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result =
                            PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                            PreferencesKeeper.baseType).and(PreferencesKeeper.bigNBase
                                            .Base(PreferencesKeeper.baseType).negativeToSigned(y, PreferencesKeeper.baseType));

            if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                    result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(result)
                                    .negate();
            checkOverflow(result, true);
            return result;
    }
    /**
     * Nand needs the max() mask for the same reason as not: BigInteger.not leaves a negative value
     * with unbounded leading ones.
     */
    public static BigInteger oper_nand(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result =
                            PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                            PreferencesKeeper.baseType)
                                            .and(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                                            .negativeToSigned(y, PreferencesKeeper.baseType))
                                            .not().and(PreferencesKeeper.bigNBase
                                                            .Base(PreferencesKeeper.baseType).max());

            if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                    result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(result)
                                    .negate();
            checkOverflow(result, true);
            return result;
    }
    /**
     * The converted operands are ored, then inverted and masked to max() as in nand.
     */
    public static BigInteger oper_nor(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result =
                            PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                            PreferencesKeeper.baseType)
                                            .or(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                                            .negativeToSigned(y, PreferencesKeeper.baseType))
                                            .not().and(PreferencesKeeper.bigNBase
                                                            .Base(PreferencesKeeper.baseType).max());

            if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                    result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(result)
                                    .negate();
            checkOverflow(result, true);
            return result;
    }
    /**
     * The converted operands are ored with no mask.
     */
    public static BigInteger oper_or(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result =
                            PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                            PreferencesKeeper.baseType).or(PreferencesKeeper.bigNBase
                                            .Base(PreferencesKeeper.baseType).negativeToSigned(y, PreferencesKeeper.baseType));

            if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                    result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(result)
                                    .negate();
            checkOverflow(result, true);
            return result;
    }
    /**
     * Rotates x left by y bits within the base's bit width; a zero count or a zero value returns x
     * as given, without conversion or a result check.
     */
    public static BigInteger oper_rln(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result;
            if (y.signum() == 0 || x.signum() == 0) {
                    result = x;
            } else {
                    BigInteger temp =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                                    PreferencesKeeper.baseType);
                    BigInteger shifty =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(y,
                                                    PreferencesKeeper.baseType);
                    int bitSize = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                    // BigInteger.mod always yields a value from 0 to bitSize-1, so counts wrap
                    // (with an 8-bit width a count of 9 rotates by 1), and the later intValue
                    // calls cannot overflow.
                    BigInteger correctShifty = shifty.mod(new BigInteger(String.valueOf(bitSize)));
                    // Bits pushed past the top by the left shift come back in at the bottom
                    // through the right shift by bitSize - k; for an 8-bit width, x = 0x81 and k =
                    // 1 give 0x102 | 0x01 = 0x103, and the mask 2^bitSize - 1 leaves 0x03.
                    BigInteger rightShiftedPart = temp.shiftRight((bitSize - correctShifty.intValue()));
                    BigInteger leftShiftedPart = temp.shiftLeft(correctShifty.intValue());
                    temp = leftShiftedPart.or(rightShiftedPart);
                    BigInteger mask = BigInteger.ONE.shiftLeft(bitSize).subtract(BigInteger.ONE);
                    result = temp.and(mask);
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                            result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                            .negate(result).negate();

                    checkOverflow(result, true);
            }
            return result;
    }
    /**
     * Rotates right by y bits, mirroring oper_rln, but masks with the base's max() instead of a
     * mask built from the width; a zero value or count returns x unchanged.
     */
    public static BigInteger oper_rrn(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result;
            if (y.signum() == 0 || x.signum() == 0) {
                    result = x;
            } else {
                    BigInteger temp =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                                    PreferencesKeeper.baseType);
                    BigInteger shifty =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(y,
                                                    PreferencesKeeper.baseType);
                    int bitSize = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                    BigInteger correctShifty = shifty.mod(new BigInteger(String.valueOf(bitSize)));
                    // With an 8-bit width and a max() of 0xFF, x = 0x03 and k = 1 give 0x01 |
                    // 0x180 = 0x181, which masks to 0x81.
                    BigInteger rightShiftedPart = temp.shiftRight(correctShifty.intValue());
                    BigInteger leftShiftedPart = temp.shiftLeft((bitSize - correctShifty.intValue()));
                    result = rightShiftedPart.or(leftShiftedPart).and(PreferencesKeeper.bigNBase
                                    .Base(PreferencesKeeper.baseType).max());
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                            result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                            .negate(result).negate();
                    checkOverflow(result, true);
            }
            return result;
    }
    /**
     * Shifts left by y bits and discards bits above the base's max(); a zero value or count
     * returns x unchanged, and a count of bitSize or more returns zero at once, skipping the mask
     * and the result check.
     */
    public static BigInteger oper_shln(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result;
            if (y.signum() == 0 || x.signum() == 0) {
                    result = x;
            } else {
                    BigInteger temp =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                                    PreferencesKeeper.baseType);
                    BigInteger shifty =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(y,
                                                    PreferencesKeeper.baseType);
                    int bitSize = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                    if (shifty.compareTo(new BigInteger(String.valueOf(bitSize)))>=0) return BigInteger.ZERO;
                    BigInteger mask = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).max();
                    // A negative count is not rejected here, and BigInteger.shiftLeft with a
                    // negative distance shifts right; with a max() of 0xFF, 0x81 shifted by 1 is
                    // 0x102, which masks to 0x02.
                    result = temp.shiftLeft(shifty.intValue()).and(mask);
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                            result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                            .negate(result).negate();

                    checkOverflow(result, true);
            }
            return result;
    }
    /**
     * Arithmetic right shift: a value the base reports as negative gets its vacated high bits from
     * getSignMSBShiftMask, and other values are shifted plainly; only counts from 1 to bitSize-1
     * reach the result check.
     */
    public static BigInteger oper_shrn(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result;
            if (y.signum() == 0 || x.signum() == 0) {
                    result = x;
            } else {
                    BigInteger temp =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                                    PreferencesKeeper.baseType);
                    BigInteger shifty =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(y,
                                                    PreferencesKeeper.baseType);
                    int bitSize = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                    BigInteger maxBit = new BigInteger(String.valueOf(bitSize));
                    if (shifty.signum() == 0)
                            return temp;
                    if (shifty.signum() != -1 && shifty.compareTo(maxBit)<0) {
                            boolean isMSB = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                            .isNegative(temp);
                            BigInteger y2 = shifty;
                            if (y2.compareTo(maxBit) >= 0 || y2.signum() < 0)
                                    return PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).max();
                            else {
                                    int shiftBits = y2.intValue();
                                    // The or with getSignMSBShiftMask(k) comes after the plain
                                    // shift, so that the high bits vacated by shiftRight can be
                                    // set for values the base reports as negative.
                                    if (isMSB) {
                                            BigInteger x2 = PreferencesKeeper.bigNBase
                                                            .Base(PreferencesKeeper.baseType)
                                                            .getSignMSBShiftMask(y2.intValue());
                                            temp = temp.shiftRight(shiftBits);
                                            temp = temp.or(x2);
                                    } else
                                            temp = temp.shiftRight(shiftBits);
                                    result = temp;
                                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                                    .isNegative(result))
                                            result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                                            .negate(result).negate();
                            }
                            checkOverflow(result, true);
                            return result;
                    }
                    // Counts that are negative, or at least bitSize, collapse the value to max()
                    // when the base reports it as negative and to zero otherwise, with no result
                    // check.
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(temp)) {
                            return PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).max();
                    }
                    result = BigInteger.ZERO;
            }
            return result;
    }
    /**
     * Logical right shift: unlike oper_shrn, no sign mask is ored in, so vacated high bits of a
     * non-negative converted value stay clear; a count of bitSize or more gives zero, and zero
     * inputs return x unchanged.
     */
    public static BigInteger oper_ushrn(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result;
            if (y.signum() == 0 || x.signum() == 0) {
                    result = x;
            } else {
                    BigInteger temp =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                                    PreferencesKeeper.baseType);
                    BigInteger shifty =
                                    PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(y,
                                                    PreferencesKeeper.baseType);
                    int bitSize = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).getBitSizeX();
                    if (shifty.compareTo(new BigInteger(String.valueOf(bitSize)))>=0) return BigInteger.ZERO;
                    result = temp.shiftRight(shifty.intValue());
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                            result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                                            .negate(result).negate();
                    checkOverflow(result, true);
            }
            return result;
    }
    /**
     * The converted operands are xored with no mask, followed by the shared negative mapping and
     * the result check.
     */
    public static BigInteger oper_xor(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result =
                            PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negativeToSigned(x,
                                            PreferencesKeeper.baseType).xor(PreferencesKeeper.bigNBase
                                                            .Base(PreferencesKeeper.baseType).negativeToSigned(y, PreferencesKeeper.baseType));
            if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(result))
                    result = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(result)
                                    .negate();
            checkOverflow(result, true);
            return result;
    }

    // Special functions
    public static BigInteger pow(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            // The exponent's magnitude is checked before intValue, because intValue keeps only the
            // low 32 bits; an exponent of 2^32 would otherwise become 0.
            if(y.abs().compareTo(BigInteger.valueOf(Integer.MAX_VALUE))>=0) throw new ArithmeticException("Parameters out of range*");
            int n = y.intValue();
            // The special cases run in this order: 0^0 is undefined, 0 to a negative power is
            // division by zero, 1 to any power and anything to the power 0 give 1, and 0 to a
            // positive power gives 0; other bases, including negative ones, go to Apfloat.
            if (x.signum() == 0 && y.signum() == 0) throw new ArithmeticException("Undefined*");
            if (x.signum() == 0 && y.signum() == -1) throw new ArithmeticException("Division by zero*");
            if (x.compareTo(BigInteger.ONE)==0) return BigInteger.ONE;
            if (y.signum() == 0) return BigInteger.ONE;
            if (x.signum() == 0) return BigInteger.ZERO;
            BigInteger result;
            try {
                // The power is taken on a 200-digit Apfloat and truncated toward zero, so a
                // negative exponent on a base with magnitude above 1 gives 0 (2^-1 = 0.5 becomes
                // 0); any exception is reported as parameter out of range.
                result = ApfloatMath.pow(new Apfloat(x, 200), n).truncate().toBigInteger();
                if (result == null) throw new ArithmeticException("*Parameter out of range*");
            }
            catch (java.lang.Exception e) 
            {throw new ArithmeticException("*Parameter out of range*");}
            checkOverflow(result, true);
            return result;
    }
    public static BigInteger root(BigInteger x, BigInteger y) { // x is the degree
            checkOverflow(x, y, false);// y is the radicand
            // A zero degree with a zero radicand is rejected, a negative degree on a zero radicand
            // is division by zero, and any nonzero degree of 1 returns 1 before Apfloat is used.
            if (x.signum() == 0 && y.signum() == 0) throw new ArithmeticException("*Parameter out of range*");
                if (x.signum() < 0 && y.signum() == 0) throw new ArithmeticException("Division by zero*");
            if (x.signum() != 0 && y.compareTo(BigInteger.ONE) == 0) return BigInteger.ONE;
            Apint N=new Apint(x);
            // The degree is passed to ApfloatMath.root as a long, so magnitudes above
            // Long.MAX_VALUE are rejected before longValue is called.
            if(ApintMath.abs(N).compareTo(new Apint(Long.MAX_VALUE))>0) throw new ArithmeticException("*Parameter out of range*");
            
            long n = N.longValue();
            Apfloat f=new Apfloat(y, 200);
            Apfloat A;
            try {
                // Any exception from Apfloat, or a null result, is reported as parameter out of
                // range.
                A = ApfloatMath.root(f, n);
                if (A == null) throw new ArithmeticException("*Parameter out of range*");
            } catch (java.lang.Exception e) {
                throw new ArithmeticException("*Parameter out of range*");
            }
            // Rounding away from zero at 199 digits before truncating lets a root computed just
            // below an exact integer reach it: a cube root of 27 that came out as 2.999…9 over 200
            // digits would round to 3 rather than truncate to 2, while an inexact root such as the
            // cube root of 10 still gives 2.
            BigInteger result = ApfloatMath.roundToPrecision(A, 199, RoundingMode.UP).truncate().toBigInteger();
            checkOverflow(result, true);
            return result;
    }
    /**
     * Square root with the same round-up-then-truncate step as root; zero returns zero and a
     * negative operand is rejected before Apfloat is used. Because the result check sits inside
     * the try, an overflow there is reported as parameter out of range instead of with the
     * overflow message.
     */
    public static BigInteger sqrt(BigInteger x) {
            checkOverflow(x, false);
            if (x.signum() == 0) return BigInteger.ZERO;
            if (x.signum() < 0) throw new ArithmeticException("*Parameter out of range*");
            try {
                BigInteger result = ApfloatMath.roundToPrecision(ApfloatMath.sqrt(new Apfloat(x, 200)), 199, RoundingMode.UP).truncate().toBigInteger();
                checkOverflow(result, true);
                return result;
            }
            catch (java.lang.Exception e) {throw new ArithmeticException("*Parameter out of range*");}
    }
    /**
     * The same operand and result checks as add, around an exact BigInteger difference.
     */
    public static BigInteger subtract(BigInteger x, BigInteger y) {
            checkOverflow(x, y, false);
            BigInteger result = x.subtract(y);
            checkOverflow(result, false);
            return result;
    }
}
