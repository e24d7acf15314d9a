/*
 * Computes an integer quotient and a remainder for two Apfloat values as soon as it is
 * constructed, then exposes both through getters. The constructor takes one of three paths: a zero
 * dividend, a non-negative case, or a signed case built on the floor of the exact quotient. Both
 * renderings format each number through BigComplex.toString with the current precision preference,
 * replacing 'E' with 'e' and '-' with the glyph that DMS reads back as a minus.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import android.text.Spanned;

import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class DivisionRemainder
{

    /**
     * This constant flips the sign of q·B − A to give the remainder in the signed case.
     */
    private static final Apfloat APFLOAT_MINUS_ONE = new Apfloat( "-1", 200L );

    private Apfloat quotient = Apfloat.ZERO;
    private Apfloat remainder = Apfloat.ZERO;
    private Apfloat divisor = Apfloat.ZERO;
    private Apfloat dividend;

    public DivisionRemainder( Apfloat _dividend, Apfloat _divisor )
    {
        dividend = _dividend;
        divisor = _divisor;

        // A zero divisor throws before any division takes place, and a zero dividend gives
        // quotient 0 and remainder 0.
        if ( divisor.signum() == 0 ) throw new ArithmeticException( "Division by zero*" );
        if ( dividend.signum() == 0 )
        {
            quotient = Apfloat.ZERO;
            remainder = Apfloat.ZERO;
            return;
        }
        // Both operands are positive here, so the quotient is truncated and the remainder is the
        // absolute value of mod; for example, 7 / 2 gives 3 remainder 1.
        if ( dividend.signum() >= 0 && divisor.signum() >= 0 )
        {
            quotient = dividend.divide( divisor ).truncate();
            remainder = ApfloatMath.abs( dividend.mod( divisor ) );
            return;
        }

        // negative operands: quotient is floor(A / B), remainder = A - quotient * B
        Apfloat div = dividend.divide( divisor );
        // An exact division stops here with remainder zero; for example, -6 / 2 gives -3.
        if ( div.frac().signum() == 0 )
        {
            quotient = div;
            remainder = Apfloat.ZERO;
            return;
        }
        // The quotient is floored and the remainder is A − q·B. For example, -7 / 2 = -3.5 gives q
        // = -4, q·B = -8 and remainder 1, while 7 / -2 gives q = -4 and remainder -1.
        quotient = div.floor();
        remainder = quotient.multiply( divisor );
        remainder = remainder.subtract( dividend ).multiply( APFLOAT_MINUS_ONE ); // remainder
    }

    public Apfloat getQuotient()
    {
        return quotient;
    }

    public Apfloat getRemainder()
    {
        return remainder;
    }

    public Spanned resultAsSpanned()
    {
        // The precision preference applies to all four numbers.
        int format = PreferencesKeeper.calculator_decimal_precision;
        // Builds HTML in the form "A = q * B <glyph> r", with the dividend and the operators in
        // grey. The glyph before the remainder is the one DMS uses as its formatted plus sign.
        String s = "<font color='#7f7f7f'>" +
                Formatting.getHtmlExpFormatted4Display(
                        (new BigComplex( dividend, BigComplexMath.APFLOAT_ZERO ))
                                .toString(
                                        DecimalFormatType.formatted_number,
                                        format, true, null,
                                        PreferencesKeeper.calculator_number_format, false )
                                .replace( "E", String.valueOf( 'e' ) )
                                .replace( '-', '\u00b1' ) ) +
                " &nbsp;=&nbsp; </font>" +
                Formatting.getHtmlExpFormatted4Display(
                        (new BigComplex( quotient, BigComplexMath.APFLOAT_ZERO ))
                                .toString(
                                        DecimalFormatType.formatted_number,
                                        format, true, null,
                                        PreferencesKeeper.calculator_number_format, false )
                                .replace( "E", String.valueOf( 'e' ) )
                                .replace( '-', '\u00b1' ) ) +
                " &nbsp;<font color='#7f7f7f'>* &nbsp;" +
                Formatting.getHtmlExpFormatted4Display(
                        (new BigComplex( divisor, BigComplexMath.APFLOAT_ZERO ))
                                .toString(
                                        DecimalFormatType.formatted_number,
                                        format, true, null,
                                        PreferencesKeeper.calculator_number_format, false )
                                .replace( "E", String.valueOf( 'e' ) )
                                .replace( '-', '\u00b1' ) ) +
                "&nbsp; \u00b2</font>&nbsp; " +
                Formatting.getHtmlExpFormatted4Display(
                        (new BigComplex( remainder, BigComplexMath.APFLOAT_ZERO ))
                                .toString(
                                        DecimalFormatType.formatted_number,
                                        format, true, null,
                                        PreferencesKeeper.calculator_number_format, false )
                                .replace( "E", String.valueOf( 'e' ) )
                                .replace( '-', '\u00b1' ) );
        // GraphicsHandler.fromHtml turns the markup into a Spanned for display.
        return GraphicsHandler.fromHtml( s );
    }

    @Override
    public String toString()
    {
        int format = PreferencesKeeper.calculator_decimal_precision;
        // The plain-text form leaves out the dividend and joins "q*B", the glyph and r with no
        // spaces.
        return (new BigComplex( quotient, BigComplexMath.APFLOAT_ZERO ))
                .toString( DecimalFormatType.formatted_number, format )
                .replace( "E", String.valueOf( 'e' ) )
                .replace( '-', '\u00b1' ) + "*" +
                (new BigComplex( divisor, BigComplexMath.APFLOAT_ZERO ))
                        .toString( DecimalFormatType.formatted_number, format )
                        .replace( "E", String.valueOf( 'e' ) )
                        .replace( '-', '\u00b1' ) + "\u00b2" +
                (new BigComplex( remainder, BigComplexMath.APFLOAT_ZERO ))
                        .toString( DecimalFormatType.formatted_number, format )
                        .replace( "E", String.valueOf( 'e' ) )
                        .replace( '-', '\u00b1' );
    }
}
