/*
 * Holds the bit-width limits for one non-decimal base and converts numbers between a signed value
 * and the raw bit pattern shown for that base. ApplySettings must run first: it reads the size and
 * grouping entries chosen in PreferencesKeeper, derives the bit width, and builds the mask and
 * maximum magnitudes that the range, sign and conversion methods then read. Overflow checks guard
 * abs, sign and both conversions; negate turns a negative value into its unsigned pattern, which
 * toNBaseString formats and signedToNegative reverses. The representation mode is read from
 * PreferencesKeeper on each call, while the maxima reflect the mode at the last ApplySettings.
 */
package com.prilerel.apps.ChampCalc.Math.BigNBase;

import android.content.Context;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BaseSetting {
    private BaseTypes baseType = BaseTypes.DEC;
    /**
     * Digit count parsed from the size preference; -1 until ApplySettings runs or when parsing
     * fails.
     */
    private int bitSize = -1;
    /**
     * Width in bits: the digit count times the bits per digit of the base.
     */
    private int bitSizeX = -1;
    private int bitGrouping = -1;
    /**
     * Equals 2^bitSizeX - 1, all bits of the width set; null until ApplySettings, so methods that
     * read it need that call first.
     */
    private BigInteger MASK_BITS = null;
    /**
     * Largest magnitudes allowed for positive and negative values; both equal MASK_BITS in
     * unsigned mode.
     */
    private BigInteger maxPositive = null;
    private BigInteger maxNegative = null;

    public BaseSetting(BaseTypes baseType) {
        this.baseType = baseType;
        // DEC has no entry in the size and grouping arrays, so it is rejected here; the field is
        // already assigned when the exception is thrown.
        if (baseType == BaseTypes.DEC) throw new ArithmeticException("setting " + "DEC" + " is not allowed!");
    }

    /**
     * Looks up the chosen entry of the base's size array and parses the text before the first
     * space as the digit count, e.g. an entry "16 digits" gives 16. It also stores the result in
     * bitSize, and returns -1 for DEC or unparsable text.
     */
    private int getBaseSizeCount(Context context) {
        int index;
        int base = 0;
        switch (baseType) {
            case BIN:
                index = PreferencesKeeper.bases_binary_size;
                base = R.array.BaseBinarySize;
                break;
            case OCT:
                index = PreferencesKeeper.bases_octal_size;
                base = R.array.BaseOctalSize;
                break;
            case HEX:
                index = PreferencesKeeper.bases_hex_size;
                base = R.array.BaseHexSize;
                break;
            default:
                return -1;
        }
        String clipboardText = context.getResources().getStringArray(base)[index];
        // Character 32 is a space; with no space the whole entry is parsed.
        int spaceIndex = clipboardText.indexOf((char) 32);
        if (spaceIndex == -1) spaceIndex = clipboardText.length();

        String num = clipboardText.substring(0, spaceIndex);
        try {
            bitSize = Integer.parseInt(num);
            return bitSize;
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Converts the digit count to bits: one per binary digit, three per octal and four per hex,
     * e.g. 8 hex digits give 32 bits.
     */
    private int getBitX() {
        if (baseType == BaseTypes.BIN) return bitSize;
        if (baseType == BaseTypes.OCT) return bitSize * 3;
        if (baseType == BaseTypes.HEX) return bitSize * 4;
        return -1;
    }

    /**
     * Same parsing as getBaseSizeCount but on the grouping array, and the result is only returned,
     * not stored in a field.
     */
    private int getGroupSeparatorCount(Context context) {
        int index;
        int base = 0;
        switch (baseType) {
            case BIN:
                index = PreferencesKeeper.bases_binary_grouping;
                base = R.array.BaseBinaryGrouping;
                break;
            case OCT:
                index = PreferencesKeeper.bases_octal_grouping;
                base = R.array.BaseOctalGrouping;
                break;
            case HEX:
                index = PreferencesKeeper.bases_hex_grouping;
                base = R.array.BaseHexGrouping;
                break;
            default:
                return -1;
        }
        String clipboardText = context.getResources().getStringArray(base)[index];
        int spaceIndex = clipboardText.indexOf((char) 32);
        if (spaceIndex == -1) spaceIndex = clipboardText.length();

        String num = clipboardText.substring(0, spaceIndex);
        try {
            return Integer.parseInt(num);
        } catch (Exception ignored) {
        }
        return -1;
    }

    private void setBitMask() {
        // For bitSizeX 8 this gives 255.
        MASK_BITS = BigInteger.ONE.shiftLeft(bitSizeX).subtract(BigInteger.ONE);
        if (PreferencesKeeper.bases_number_representation == BasesNumberRepresentation.unsigned)
            maxPositive = maxNegative = MASK_BITS;
        else {
            // Signed limits: maxNegative is the top bit alone and maxPositive is all bits below
            // it, e.g. 128 and 127 for 8 bits.
            maxNegative = BigInteger.ZERO;
            maxNegative = maxNegative.setBit(bitSizeX - 1);
            maxPositive = BigInteger.ZERO;
            for (int i = 0; i < bitSizeX - 1; i++)
                maxPositive = maxPositive.setBit(i);
        }
    }

    /**
     * Order matters: bitSizeX needs bitSize, and setBitMask needs bitSizeX; call again after the
     * size or representation preferences change.
     */
    public void ApplySettings(Context context) {
        bitSize = getBaseSizeCount(context);
        bitSizeX = getBitX();
        bitGrouping = getGroupSeparatorCount(context);
        setBitMask();
    }

    /**
     * The AND keeps only the low bitSizeX bits, and BigInteger treats negatives as two's
     * complement, so -1 becomes 255 at 8 bits.
     */
    public BigInteger TrimOverflow(BigInteger bigInteger) {
        return bigInteger.and(MASK_BITS);
    }

    public BigInteger abs(BigInteger bi) {
        if (isNumberOverflow(bi, true)) throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION());
        return bi.signum() == -1 ? bi.negate() : bi; // no need for sign-magnitude checking
    }

    public BaseTypes getBaseType() {
        return baseType;
    }

    public int getBitGrouping() {
        return bitGrouping;
    }

    public int getBitSize() {
        return bitSize;
    }

    public int getBitSizeX() {
        return bitSizeX;
    }

    public BigInteger getMASK_BITS() {
        return MASK_BITS;
    }

    /**
     * Sets the top numberSign + 1 bits of the width: the full mask is shifted left so its lower
     * bits become zero, and the excess beyond the width is cut off, e.g. 8 bits with numberSign 1
     * gives 255 shifted by 6 and masked, which is 192.
     */
    public BigInteger getSignMSBShiftMask(int numberSign) {
        int tmpBitSize = bitSizeX;
        return MASK_BITS.shiftLeft(tmpBitSize - numberSign - 1).and(MASK_BITS);
    }

    /**
     * In signed mode a value counts as negative when its sign and its top bit differ, so 200 at 8
     * bits is negative while 100 is not; unsigned mode uses only the sign, and any other mode
     * throws.
     */
    public boolean isNegative(BigInteger addr) {
        boolean number_sign = (addr.signum() == -1);

        if (PreferencesKeeper.bases_number_representation == BasesNumberRepresentation.signed)
            return number_sign ^ addr.testBit(bitSizeX - 1); // sign-magnitude = X XOR MSB(bitSizeX)
        if (PreferencesKeeper.bases_number_representation == BasesNumberRepresentation.unsigned)
            return number_sign;

        throw new ArithmeticException("Error");

    }

    /**
     * With ignoreRepresentation false in a non-unsigned mode the magnitude is checked against
     * maxPositive or maxNegative by sign, so at 8 bits 128 overflows but -128 does not; otherwise
     * it is checked against the full mask. Null always overflows, zero never does, and a negative
     * value in unsigned mode always does.
     */
    public boolean isNumberOverflow(BigInteger number, boolean ignoreRepresentation) {

        if (number == null) return true; // not a number (NaN)
        if (number.signum() == 0) return false;

        if (PreferencesKeeper.bases_number_representation == BasesNumberRepresentation.unsigned && isNegative(number))
            return true;

        if (!ignoreRepresentation && PreferencesKeeper.bases_number_representation != BasesNumberRepresentation.unsigned) {
            BigInteger max = number.signum() > 0 ? maxPositive : maxNegative;
            return number.abs().compareTo(max) > 0;
        } else if (number.abs().compareTo(MASK_BITS) > 0)
            return true;


        return false;
    }

    public BigInteger max() {
        return MASK_BITS;
    }

    public BigInteger max_positive() {
        return maxPositive;
    }

    /**
     * Yields the unsigned pattern of -|x|, that is 2^bitSizeX - |x|, e.g. 5 or -5 at 8 bits gives
     * 255 - 5 + 1 = 251.
     */
    public BigInteger negate(BigInteger bigInteger) {
        if (PreferencesKeeper.bases_number_representation == BasesNumberRepresentation.unsigned)
            throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION());
        return max().subtract(bigInteger.abs()).add(BigInteger.ONE);
    }

    /**
     * Maps a negative value to its bit pattern through negate and leaves non-negative values as
     * they are, after a mask-only overflow check.
     */
    public BigInteger negativeToSigned(BigInteger number, BaseTypes baseType) {

        if (isNumberOverflow(number, true))
            throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION(baseType));

        if (number.signum() < 0)
            return negate(number);
        else
            return number;
    }

    /**
     * Math.random is below 1, so the truncated product lies from 0 to MASK_BITS - 1.
     */
    public BigInteger rnd() {
        return BigDecimal.valueOf(Math.random()).multiply(new BigDecimal(MASK_BITS)).toBigInteger();
    }

    /**
     * Same scaling, with num as the bound instead of the mask.
     */
    public BigInteger rnd(BasesNumberRepresentation repr, BigInteger num) {
        return BigDecimal.valueOf(Math.random()).multiply(new BigDecimal(num)).toBigInteger();
    }

    public BigInteger setMSB(BigInteger num, boolean isNegative) {
        return isNegative ? num.setBit(bitSizeX - 1) : num.clearBit(bitSizeX - 1);
    }

    public BigInteger sign(BigInteger number) {

        if (isNumberOverflow(number, true))
            throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION());
        if (number.signum() == 0) return BigInteger.ZERO;
        if (number.signum() == -1) return BigInteger.ONE.negate();

        return BigInteger.ONE;
    }

    /**
     * Reverses negativeToSigned: a pattern read as negative is turned back into its magnitude and
     * given a minus sign, e.g. 251 at 8 bits signed gives 5 and then -5. Negatives fail the
     * overflow check in unsigned mode, so values there pass through unchanged.
     */
    public BigInteger signedToNegative(BigInteger number, boolean ignoreRepresentation) {
        if (isNumberOverflow(number, ignoreRepresentation))
            throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION());
        return isNegative(number) ? negate(number).negate() : number;
    }

    /**
     * Formats the bit pattern rather than a minus sign, so -5 in 8-bit HEX prints as the digits of
     * 251; any failure in negativeToSigned is reported as an overflow for the given base.
     */
    public String toNBaseString(BigInteger number, BaseTypes baseType) {

        if (number == null) throw new ArithmeticException("Conversion error");
        BigInteger tmpNumber;
        try {
            tmpNumber = negativeToSigned(number, baseType);
        } catch (Exception e) {
            throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION(baseType));
        }
        // DEC matches no case and keeps radix 10.
        int tmpBase = 10;
        switch (baseType) {
            case BIN:
                tmpBase = 2;
                break;
            case OCT:
                tmpBase = 8;
                break;
            case HEX:
                tmpBase = 16;
                break;
        }
        try {
            String sInt = tmpNumber.toString(tmpBase);
            return (baseType == BaseTypes.HEX) ? PreferencesKeeper.bigNBase.replaceHexForDisplay(sInt) : sInt;
        } catch (Exception e) {
            throw new ArithmeticException("Conversion error");
        }
    }


}
