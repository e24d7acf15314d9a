/*
 * Number display styles, each tied to a fixed integer code from 0 to 2.
 */
package com.prilerel.apps.ChampCalc.Models;

public enum NumberFormat {
    //Formato de numeros
    Normal(0),
    Engineering(1),
    Scientific(2);

    private final int format;

    NumberFormat(int format) {
        this.format = format;
    }

    /**
     * Returns the style with the given code, or null for an unknown code such as 3.
     */
    public static NumberFormat fromValue(int format) {
        for (int i = 0; i < NumberFormat.values().length; i++) {
            if (NumberFormat.values()[i].getValue() == format)
                return NumberFormat.values()[i];
        }
        return null;
    }

    public int getValue() {
        return format;
    }
}
