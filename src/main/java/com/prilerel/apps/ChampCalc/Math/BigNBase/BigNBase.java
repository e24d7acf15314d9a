/*
 * Keeps display settings for binary, octal and hex, converts between BigInteger values and digit
 * strings in a chosen radix, and formats digit strings for display. The constructor creates one
 * BaseSetting per non-decimal base, and ApplySettings(context) fills them. getFormattedResult then
 * reads bit size and bit grouping from the stored setting, together with the global leading-zeros
 * preference. DEC has no map entry, so Base(DEC) returns null and formatting hands decimal input
 * back unchanged.
 */
package com.prilerel.apps.ChampCalc.Math.BigNBase;

import android.content.Context;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigInteger;
import java.util.HashMap;

public class BigNBase {

    /**
     * Filled only with BIN, OCT and HEX in the constructor; lookups for any other key return null.
     */
    private final HashMap<BaseTypes, BaseSetting> baseSetting = new HashMap<>();

    public BigNBase() {
        baseSetting.put(BaseTypes.BIN, new BaseSetting(BaseTypes.BIN));
        baseSetting.put(BaseTypes.OCT, new BaseSetting(BaseTypes.OCT));
        baseSetting.put(BaseTypes.HEX, new BaseSetting(BaseTypes.HEX));
    }

    /**
     * Radix for a base type, such as 16 for HEX; any enum value not listed yields -1.
     */
    public static int getBaseNumber(BaseTypes e) {
        switch (e) {
            case BIN:
                return 2;
            case OCT:
                return 8;
            case DEC:
                return 10;
            case HEX:
                return 16;

            default:
                return -1;
        }
    }

    //####################
    //# Public Functions #
    //####################
    public void ApplySettings(Context context) {
        //Apply settings
        BaseSetting binSet = baseSetting.get(BaseTypes.BIN);
        // Each base is configured separately; a missing entry is skipped instead of failing.
        if (binSet != null) {
            binSet.ApplySettings(context);
        }
        binSet = baseSetting.get(BaseTypes.OCT);
        if (binSet != null) {
            binSet.ApplySettings(context);
        }
        binSet = baseSetting.get(BaseTypes.HEX);
        if (binSet != null) {
            binSet.ApplySettings(context);
        }
    }

    /*
    Return BaseSetting by Base Type
     */
    public BaseSetting Base(BaseTypes baseType) {
        return baseSetting.get(baseType);
    }

    /**
     * Parses a digit string in the radix of fromBase; DEC and any unlisted base fall back to radix
     * 10. A null string gives null instead of an exception.
     */
    public BigInteger baseToDec(String str, BaseTypes fromBase) {
        if (str == null) {
            return null;
        }

        int radix = 10;

        switch (fromBase) {
            case HEX:
                radix = 16;
                break;
            case BIN:
                radix = 2;
                break;
            case OCT:
                radix = 8;
                break;
            default:
                break;
        }

        // Only uppercase E is lowered before parsing; every other character is passed on as it is.
        str = str.replace('E', 'e');
        // BigInteger throws NumberFormatException for an empty string or a digit outside the
        // radix; a leading '-' is accepted.
        BigInteger displayedResult = new BigInteger(str, radix);
        return displayedResult;
    }


    /**
     * Returns the input untouched when the base has no setting or when grouping or size is -1.
     * Otherwise it may pad the input and then split it into space-separated groups counted from
     * the right.
     */
    public String getFormattedResult(BaseTypes base, String input) {
        String output = input;

        BaseSetting baseSetting = Base(base);
        if (baseSetting == null || baseSetting.getBitGrouping() == -1 || baseSetting.getBitSize() == -1) {
            return output;
        }

        //Apply leading zeros
        if (PreferencesKeeper.bases_display_leading_zeros) {
            if (output.length() < baseSetting.getBitSize()) {
                int neededLeadingZeros = baseSetting.getBitSize() - output.length();
                // A %0Nd format of 0 yields N zeros; bit size 8 and input "101" give five zeros,
                // so the result is "00000101".
                String leadingZeros = String.format("%0" + String.valueOf(neededLeadingZeros) + "d", 0);
                output = leadingZeros + output;
            }
        }

        // lenDifer is the first insert position, counted from the left. For "00000101" with
        // grouping 4 it is 4, which gives "0000 0101". A string no longer than one group is
        // returned without spaces.
        int lenDifer = output.length() - baseSetting.getBitGrouping();
        if (lenDifer <= 0) {
            return output;
        }

        StringBuilder stringBuilder = new StringBuilder(output);

        // Spaces go in from right to left, so each new index lies left of earlier inserts and
        // stays valid. Twelve digits with grouping 4 get spaces at 8 and then at 4.
        while (lenDifer > 0) {
            stringBuilder.insert(lenDifer, ' ');
            lenDifer -= baseSetting.getBitGrouping();
        }

        output = stringBuilder.toString();
        return output;
    }

    /**
     * BigInteger.toString(radix) writes lowercase letter digits and a leading '-' for negatives.
     * DEC and unlisted bases use radix 10, and a null input gives null.
     */
    public String getNBaseString(BigInteger input, BaseTypes base) {
        if (input == null) {
            return null;
        }

        int radix = 10;

        switch (base) {
            case HEX:
                radix = 16;
                break;
            case BIN:
                radix = 2;
                break;
            case OCT:
                radix = 8;
                break;
            default:
                break;
        }

        String output = input.toString(radix);
        return output;
    }

    /**
     * Upper-cases only the hex letters a to f, such as "ff0a" to "FF0A"; all other characters are
     * left as they are.
     */
    public String replaceHexForDisplay(String input) {
        String result = input.replace('a', 'A');
        result = result.replace('b', 'B');
        result = result.replace('c', 'C');
        result = result.replace('d', 'D');
        result = result.replace('e', 'E');
        result = result.replace('f', 'F');
        return result;
    }
}
