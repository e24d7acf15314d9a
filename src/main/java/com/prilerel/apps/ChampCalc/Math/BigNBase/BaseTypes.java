/*
 * Lists the four number bases, each with a fixed integer id; fromId and fromValue find the base
 * with a given id and return null when none matches.
 */
package com.prilerel.apps.ChampCalc.Math.BigNBase;

public enum BaseTypes {
    DEC(0),
    HEX(1),
    BIN(2),
    OCT(3);

    private final int type;

    BaseTypes(int i) {
        type = i;
    }

    public static BaseTypes fromId(int id) {
        for (BaseTypes type : values()) {
            if (type.getValue() == id) return type;
        }
        return null;
    }

    static BaseTypes fromValue(int index) {
        for (int i = 0; i < values().length; i++)
            if (values()[i].type == index) return values()[i];
        return null;
    }

    public int getValue() {
        return type;
    }
}
