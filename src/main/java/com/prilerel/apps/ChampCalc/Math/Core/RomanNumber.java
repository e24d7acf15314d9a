package com.prilerel.apps.ChampCalc.Math.Core;

/**
 * Roman numerals as plain text. Up to 3999 the usual letters are used, 1994 is MCMXCIV. From 4000
 * on, the thousands are written as a numeral of their own with an overline, which multiplies it
 * by 1000, and the last three digits follow without one: 4000 is I̅V̅ and 4001 is I̅V̅I. The
 * overline is the combining character U+0305 after each letter, so no markup is needed.
 */
public class RomanNumber {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] LETTERS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    private static final char OVERLINE = '\u0305';

    /**
     * n must be in 1..10,000,000. The top value is ten overlined M: 10,000 thousands.
     */
    public static String toRoman(int n) {
        if (n < 4000)
            return toPlainRoman(n);

        StringBuilder result = new StringBuilder();
        for (char letter : toPlainRoman(n / 1000).toCharArray()) {
            result.append(letter).append(OVERLINE);
        }
        result.append(toPlainRoman(n % 1000));
        return result.toString();
    }

    /**
     * Greedy from the largest value down; 0 gives "". Above 3999 the M simply repeat.
     */
    private static String toPlainRoman(int n) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (n >= VALUES[i]) {
                result.append(LETTERS[i]);
                n -= VALUES[i];
            }
        }
        return result.toString();
    }
}
