/*
 * Kinds of element that can be added to the expression list, each tied to a fixed integer code
 * from 0 to 8.
 */
package com.prilerel.apps.ChampCalc.Models;

public enum ItemTypes {
    //tipo de elemento agregado a la lista de expresion
    Notset(0),
    Numbers(1),
    Operators(2),
    PostfixOperators(3),
    PrefixOperators(4),
    Parentheses(5),
    Functions(6),
    Constants(7),
    Variables(8);

    private final int type;

    ItemTypes(int type) {
        this.type = type;
    }

    /**
     * Linear search by code; an unknown code such as 9 yields null.
     */
    static ItemTypes fromValue(int type) {
        for (int i = 0; i < ItemTypes.values().length; i++) {
            if (ItemTypes.values()[i].getValue() == type)
                return ItemTypes.values()[i];
        }
        return null;
    }

    public int getValue() {
        return type;
    }
}
