/*
 * Converts between decimal strings that mark a repeating block with braces, as in "0.1{6}", and
 * their expanded or display forms. getVinculumFormat finds the repeating block of a fraction by
 * long division, and mergeVinculumWithFormattedResult uses it to add braces to the fractional
 * digits of an already formatted result. extractVinculum and extractVinculum1Arg go the other way,
 * expanding a braced block into plain digits up to a precision. vinculum2Display swaps the marked
 * characters for other code points, and getVinculumPos is the shared brace check behind
 * containVinculum and the expansion.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class Vinculum {
    private final static  Logger logger = Logger.getLogger(Vinculum.class.getName());

    /**
     * True when getVinculumPos accepts the string, so the same brace rules apply here as for
     * expansion.
     */
    public static boolean containVinculum(String input) {
        return getVinculumPos(input) != null;
    }

    /**
     * Decides whether str ends with the repeating block, either whole or as a whole copy followed
     * by a leading piece of it. Example: for str "0.14285714" and vinculum "142857", the longest
     * piece str ends with is "14" (i = 2), startFrom = 10 - 2 - 6 = 2, and str.substring(2, 8) is
     * "142857", so the result is true.
     */
    public static boolean endsWithVinculumCorrectly(String str, String vinculum) {
        if (str == null || str.isEmpty() || vinculum == null || vinculum.isEmpty()) {
            return false;
        }
        if (str.endsWith(vinculum)) {
            return true;
        }
        // Only the longest leading piece that str ends with is checked, because the loop returns
        // on its first match; the shortest piece tried is one character.
        for (int i = vinculum.length() - 1; i > 0; i--) {
            if (str.endsWith(vinculum.substring(0, i))) {
                int startFrom = str.length() - i - vinculum.length();
                // Negative when str is too short to hold a full copy of the block before the
                // piece.
                if (startFrom < 0) {
                    return false;
                }
                return str.substring(startFrom, vinculum.length() + startFrom).equals(vinculum);
            }
        }
        return false;
    }

    /**
     * Expands the braced block in each part returned by splitComplexNumber, then rejoins them as
     * part 0, part 2, part 1; a split of any other size leaves str unchanged. A null from either
     * part's expansion makes the whole result null.
     */
    public static String extractVinculum(String str, int calculator_decimal_precision) {
        String[] args = Formatting.splitComplexNumber(str);
        if (args != null && args.length == 3) {
            if (args[0] != null && !args[0].isEmpty()) {
                args[0] = extractVinculum1Arg(args[0], calculator_decimal_precision, PreferencesKeeper.MAX_DECIMAL_REPETITION);
                if (args[0] == null) return null;
            }
            if (args[1] != null && !args[1].isEmpty()) {
                args[1] = extractVinculum1Arg(args[1], calculator_decimal_precision, PreferencesKeeper.MAX_DECIMAL_REPETITION);
                if (args[1] == null) return null;
            }
            str = args[0] + args[2] + args[1];
        }
        return str;
    }

    /**
     * Replaces the braced block with enough copies to give exactly calculator_decimal_precision
     * digits after the point, keeping any text after the closing brace. Returns null when there is
     * no point, when the point lies after the opening brace, or when the block is longer than
     * MAX_DECIMAL_REPETITION; a string without a valid brace pair comes back unchanged.
     */
    public static String extractVinculum1Arg(String str, int calculator_decimal_precision, int MAX_DECIMAL_REPETITION) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder sb;
        String vinculum_arg;
        String argument_end;
        String prefix;
        int[] vinculum_char_pos;
        int decimal_before_vinculum;
        int vinculum_length;
        int vinculum_str_length;
        if ((vinculum_char_pos = getVinculumPos(str)) == null) {
            return str;
        }
        int period_length, pos_dot, total_length;
        pos_dot = str.indexOf('.');
        total_length = str.length();
        if (pos_dot == -1) return null;
        if (pos_dot >= vinculum_char_pos[0]) return null;
        // Counts the digits inside the braces and the digits between the point and the opening
        // brace; "0.1{6}" gives 1 and 1.
        period_length = vinculum_char_pos[1] - vinculum_char_pos[0] - 1;
        decimal_before_vinculum = vinculum_char_pos[0] - pos_dot - 1;

        if (period_length > MAX_DECIMAL_REPETITION) {
            return null;
        }
        try {

            sb = new StringBuilder(str.substring(0, vinculum_char_pos[0]));
            vinculum_arg = str.substring(vinculum_char_pos[0] + 1, vinculum_char_pos[1]);
            argument_end = vinculum_char_pos[1] < total_length - 1 ? str.substring(vinculum_char_pos[1] + 1) : "";

            // 0 and -1 are sentinels: 0 means 200 digits and -1 means the user's preference.
            if (calculator_decimal_precision == 0) {
                calculator_decimal_precision = 200;
            } else if (calculator_decimal_precision == -1) {
                calculator_decimal_precision = PreferencesKeeper.calculator_decimal_precision;
            }

            // The counter starts at the digits already after the point and grows by one block per
            // append, so it ends at or past the target.
            for (vinculum_str_length = decimal_before_vinculum; vinculum_str_length < calculator_decimal_precision; vinculum_str_length += period_length) {
                sb.append(vinculum_arg);
            }
            // Overshoot is trimmed from the end. Example: "0.{142857}" with precision 10 appends
            // two blocks to reach 12 digits, overshoot 2, giving "0.1428571428". When the digits
            // before the brace already reach the target, nothing is appended and the overshoot is
            // not positive, so nothing is cut.
            vinculum_length = vinculum_str_length - calculator_decimal_precision;
            prefix = vinculum_length > 0 && sb.length() - vinculum_length > 0 ? sb.delete(sb.length() - vinculum_length, sb.length()).toString() : sb.toString();
            str = prefix + argument_end;

        } catch (Exception ignored) {
            return null;
        }

        return str;
    }

    /**
     * Goes through Fraction to an exact numerator and denominator for the long division below.
     */
    public static String getVinculumFormat(Apfloat input, int uDecimalPrecision) {
        if (input == null || input.signum() == 0) return "";
        Fraction fraction = new Fraction(input);
        return getVinculumFormat(fraction.Numerator().toBigInteger(), fraction.Denominator().toBigInteger(), uDecimalPrecision);
    }

    /**
     * Long division that stops when a remainder repeats. Returns "" for a denominator of 0 or 1,
     * for a numerator equal to the denominator, for a terminating decimal, or when more than
     * uDecimalPrecision distinct remainders appear before a repeat.
     */
    public static String getVinculumFormat(BigInteger numerator, BigInteger denominator, int uDecimalPrecision) {
        if (denominator.compareTo(BigInteger.ONE) == 0 || denominator.compareTo(BigInteger.ZERO) == 0 || numerator.compareTo(denominator) == 0)
            return "";
        BigInteger r1 = numerator.divide(denominator);
        BigInteger num2 = numerator.subtract(r1.multiply(denominator)).multiply(BigInteger.TEN);
        StringBuilder result = new StringBuilder(r1 + ".");
        // followed by the quotient digits one by one
        Set<BigInteger> remainders = new LinkedHashSet<>(); // remainders in order of first occurrence
        BigInteger remainder = num2;
        // add returns false on the first repeated remainder, which closes the cycle. A terminating
        // decimal reaches remainder 0, which repeats on the next pass, so it stops here too.
        while (remainders.add(remainder)) {
            if (remainders.size() > uDecimalPrecision) {
                return "";
            }
            BigInteger digit = remainder.divide(denominator);
            result.append(digit);
            remainder = remainder.subtract(digit.multiply(denominator)).multiply(BigInteger.TEN);
        }
        ArrayList<BigInteger> objectArrayList = new ArrayList<>(remainders);
        // A repeat on a positive remainder is a true cycle whose block starts at the digit made
        // from that remainder's first occurrence. Example: 1/6 gives remainders 10, 40, 40; 40
        // first sits at index 1, so the brace goes at 1 + 1 + 1 = 3, yielding "0.1{6}".
        if (remainder.signum() > 0) {
            // The offset counts the integer part and point, as in "0.".
            int vinculum_start = objectArrayList.indexOf(remainder) + r1.toString().length() + 1;
            //index - beginning to mark as repeat
            result.insert(vinculum_start, '{');
            result.append('}'); //indicate end of repeat
            return result.toString();
        }
        return "";
    }

    /**
     * Returns the indexes of the last '{' and last '}', or null. It needs at least four
     * characters, '{' not at index 0, at least one character between the braces and no digit right
     * after '}', so "0.{3}" gives {2, 4} while "{3}" and "0.{3}5" give null.
     */
    public static int[] getVinculumPos(String str) {
        if (str == null) return null;
        int[] result;
        int str_len = str.length();
        if (str_len < 4) return null;
        int vinculum_start = str.lastIndexOf('{');
        if (vinculum_start < 1) {
            return null;
        }
        int vinculum_end = str.lastIndexOf('}');

        if (vinculum_end < 3) {
            return null;
        }
        if (vinculum_start >= vinculum_end - 1) {
            return null;
        }
        if (vinculum_end != str_len - 1) {
            if (Character.isDigit(str.charAt(vinculum_end + 1))) {
                return null;
            }
        }
        result = new int[2];
        result[0] = vinculum_start;
        result[1] = vinculum_end;

        return result;
    }

    /**
     * Looks for a repeating block in the fractional digits of a formatted result and, when the
     * block has at most min_digits_for_vinculum digits, rebuilds the result with braces. Returns
     * "" when no such block is found or on any exception.
     */
    public static String mergeVinculumWithFormattedResult(String result, DecimalFormatType decimalFormatType, int min_digits_for_vinculum) {
        try {
            int pos;
            // For formatted numbers the first character of the user's decimal separator is
            // searched, or char 0 when that separator is empty; otherwise '.' is searched.
            pos = result.indexOf(decimalFormatType == DecimalFormatType.formatted_number ? !PreferencesKeeper.calculator_decimal_separator.isEmpty() ? PreferencesKeeper.calculator_decimal_separator.charAt(0) : 0 : '.');
            if (pos < 0) return "";
            pos++;
            int end = result.indexOf('E');
            // Without an exponent, end is the last index, so substring(pos, end) leaves the final
            // character out of the analysis and no tail is appended later.
            if (end < 0) end = result.length() - 1;
            if (pos >= end) return "";
            // At least 20 fractional digits are required before a pattern is sought.
            if (end - pos < 20) return "";
            Apfloat afraction = null;
            String strfraction = "0." + result.substring(pos, end);
            try {
                afraction = new Apfloat(strfraction);
            } catch (Exception ignored) {
                return "";
            }
            strfraction = getVinculumFormat(afraction, PreferencesKeeper.MAX_DECIMAL_REPETITION);
            if (strfraction.length() < 5) return "";
            if (!strfraction.startsWith("0.")) return "";
            if (strfraction.indexOf('{') < 0 || strfraction.indexOf('}') < 0) return "";
            int vinculum_start, vinculum_end;
            vinculum_start = strfraction.indexOf('{');
            vinculum_end = strfraction.indexOf('}');
            if (vinculum_start == -1 || vinculum_end == -1 || vinculum_start >= vinculum_end - 1) return "";
            if (vinculum_end - vinculum_start - 1 > min_digits_for_vinculum) return "";
            // Drops "0." so the braced digits follow the original separator; an 'E' exponent part,
            // when present, is appended after them.
            strfraction = strfraction.substring(2);
            String res = result.substring(0, pos) + strfraction;
            if (end + 1 < result.length()) res += result.substring(end);
            return res;
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }
        return "";
    }

    public static StringBuilder vinculum2Display(StringBuilder input) {
        char c;
        if (input == null || input.length() == 0) return input;

        StringBuilder result = new StringBuilder();
        boolean vinculum = false;
        for (int i = 0; i < input.length(); i++) {
            c = input.charAt(i);
            switch (c) {
                case '{':
                case '\u0554':
                    vinculum = true;
                    // c = 0 marks a character to skip, so the check below drops it; a NUL
                    // character already in the input is dropped the same way.
                    c = 0;
                    break;
                case '}':
                case '\u0555':
                    vinculum = false;
                    c = 0;
                    break;
                case '0':
                    c = '\u0547';
                    break;
                case '1':
                    c = '\u0548';
                    break;
                case '2':
                    c = '\u0549';
                    break;
                case '3':
                    c = '\u054a';
                    break;
                case '4':
                    c = '\u054b';
                    break;
                case '5':
                    c = '\u054c';
                    break;
                case '6':
                    c = '\u054d';
                    break;
                case '7':
                    c = '\u054e';
                    break;
                case '8':
                    c = '\u054f';
                    break;
                case '9':
                    c = '\u0550';
                    break;
                case ',':
                    c = '\u0552';
                    break;
                case '\'':
                    c = '\u0553';
                    break;
                case ' ':
                    c = '\u0551';
                    break;
                default:
                    break;
            }
            if (c > 0) {
                result.append(vinculum ? c : input.charAt(i));
            }
        }
        return result;
    }
}
