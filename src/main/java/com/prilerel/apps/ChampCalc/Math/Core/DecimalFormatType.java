package com.prilerel.apps.ChampCalc.Math.Core;

/**
 * How Formatting writes a number. native_number is the machine form: '.' as decimal point, no
 * grouping, "3+4i". formatted_number uses the user's decimal, thousand and thousandth separators,
 * "3 + 4i".
 */
public enum DecimalFormatType {
    native_number,
    formatted_number
}
