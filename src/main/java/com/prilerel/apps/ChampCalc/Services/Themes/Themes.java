/*
 * Lists the selectable themes, each tied to a fixed int from 1 to 18 so a choice can be stored as
 * a number; getValue gives the int and fromValue turns it back into a constant.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

public enum Themes
{
    Professional(1),
    Professional_Black(2),
    Professional_Flat(3),
    Classic(4),
    Classic_2(5),
    Classic_Flat(6),
    High_Contrast(7),
    Lunar_Eclipse(8),
    Dark_Eclipse(9),
    Emerald_Eclipse(10),
    Energy_Saving(11),
    Golden_Brown(12),
    Metallic_Blue(13),
    Metallic_Blue_Light(14),
    Wood(15),
    Leather(16),
    Inspire_Flat(17),
    Inspire_2_Flat(18);

    private final int type;

    Themes(int type)
    {
        this.type = type;
    }

    public static Themes fromValue(final int i)
    {
        // Linear search through the constants; an int with no match, such as 0 or 19, falls
        // through to return null.
        for (int x = 0 ; x < values().length ; x++) if (values()[x].type == i) return values()[x];

        return null;
    }

    public int getValue()
    {
        return type;
    }
}
