package com.prilerel.apps.ChampCalc.Math.BigDecimalMath;

import com.prilerel.apps.ChampCalc.Math.Helpers.General;

import java.math.BigDecimal;
import java.math.MathContext;

public class BigDecimalMath {

    /**
     * The digits after the point, keeping the sign of x: 2.5 gives 0.5, -2.5 gives -0.5 and an
     * integer gives 0. The subtraction is exact, so no digits are rounded away.
     */
    public static BigDecimal fractionalPart(BigDecimal x) {
        return General.getFractionPart(x, MathContext.UNLIMITED);
    }
}
