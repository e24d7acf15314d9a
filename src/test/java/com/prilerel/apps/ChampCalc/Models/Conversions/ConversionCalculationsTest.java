/*
 * Runs the unit converter on units looked up from the tables that InitializeConversions builds. It
 * checks scaled units, offset temperature formulas, and the null result for units of different
 * groups.
 */
package com.prilerel.apps.ChampCalc.Models.Conversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

/** The unit conversion rules through the app's own conversion tables. */
public class ConversionCalculationsTest {
    private static final HashMap<Integer, List<ConvData>> units = new HashMap<>();

    static {
        // Filled once for the whole class; only the per-group lists are used, and the TreeMap is
        // passed just to satisfy the call.
        InitializeConversions.prepareConversionsListData(new TreeMap<>(), units);
    }

    private static ConvData unit(int group, int item) {
        // Linear search by item id. A group id with no list throws NullPointerException here; an
        // unknown item fails with the AssertionError below.
        for (ConvData d : units.get(group)) {
            if (d.getItemID() == item) return d;
        }
        throw new AssertionError("no unit " + item);
    }

    private static double convert(String value, ConvData from, ConvData to) {
        // The BigDecimal result is narrowed to double, which is why every assertion takes a delta.
        return ConversionCalculations.convert(new BigDecimal(value), from, to).doubleValue();
    }

    @Test
    public void ratioUnitsConvertThroughTheBaseUnit() {
        assertEquals(1.0, convert("1000", unit(3, 3062), unit(3, 3046)), 1e-12); // m -> km
        assertEquals(2500.0, convert("2.5", unit(3, 3046), unit(3, 3062)), 1e-9); // km -> m
        // A delta of 1e9 against 1e24 is a relative tolerance of 1e-15, near the precision of a
        // double.
        assertEquals(1e24, convert("1", unit(3, 3062), unit(3, 3113)), 1e9); // m -> ym
        assertEquals(1000.0, convert("1", unit(3, 3114), unit(3, 3113)), 1e-9); // zm -> ym
        assertEquals(2.0, convert("90", unit(13, 13002), unit(13, 13006)), 1e-12); // ° -> octant
    }

    @Test
    public void temperaturesUseOffsetFormulas() {
        assertEquals(212.0, convert("100", unit(10, 10001), unit(10, 10003)), 1e-9); // °C -> °F
        assertEquals(273.15, convert("0", unit(10, 10001), unit(10, 10002)), 1e-9); // °C -> K
    }

    @Test
    public void unitsOfDifferentGroupsDoNotConvert() {
        // Units from different groups give null rather than a number.
        assertNull(ConversionCalculations.convert(BigDecimal.ONE, unit(3, 3062), unit(10, 10001)));
    }
}
