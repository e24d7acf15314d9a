/*
 * Result display forms, each keyed by an integer code from 0 to 3.
 */
package com.prilerel.apps.ChampCalc.Models;

public enum ResultFormatType {
    DECIMAL(0),
    POLAR(1),
    DMS(2),
    DM(3);

    private final int type;

    ResultFormatType(int type) {
        this.type = type;
    }

    /**
     * Linear search by code; any code outside 0 to 3 gives null.
     */
    public static ResultFormatType fromValue(int type) {
        for (int i = 0; i < ResultFormatType.values().length; i++) {
            if (ResultFormatType.values()[i].getValue() == type)
                return ResultFormatType.values()[i];
        }
        return null;
    }

    public int getValue() {
        return type;
    }
}
