/*
 * Splits a real number into a whole part and a proper fraction, found by continued-fraction
 * expansion, for display as a mixed number. The Apfloat constructor moves the sign into
 * is_negative and runs ApfloatToFraction on the absolute value. When no fraction within the bounds
 * is found, it keeps the whole value in intPart with zero numerator and denominator. toFraction
 * then folds the whole part into the numerator, and toString renders the result as HTML.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.apfloat.Apint;

public class Fraction
{
	/**
	 * Upper bound for a convergent's numerator or denominator; a larger new term ends or aborts
	 * the expansion.
	 */
	private static final BigInteger overflow;

	/**
	 * A convergent closer than this to the fractional part ends the expansion; 126 decimal places
	 * at the main math context.
	 */
	private static final BigDecimal epsilon;

	/**
	 * A convergent whose denominator reaches this limit is not used; the previous convergent is
	 * kept instead.
	 */
	private static final BigInteger maxDenominator;
	static
	{
		overflow = new BigDecimal("1E300").toBigInteger();
		epsilon = new BigDecimal("1E-" + String.valueOf(126), PreferencesKeeper.mainMathContext);
		maxDenominator = new BigDecimal("1E999").toBigInteger();
	}

	private Apfloat intPart = Apint.ZERO;
	private Apint numerator = Apint.ZERO;

	private Apint denominator = Apint.ZERO;

	private boolean is_negative = false;
	private boolean is_fraction = false;

	public Fraction(Apfloat rx)
	{
		// Zero, pi and e are kept whole, so they never turn into a fraction approximation.
		if ((rx.signum() == 0)
				|| (rx.equals(BigComplexMath.CONST_PI))
				|| (rx.equals(BigComplexMath.CONST_E)))
		{
			intPart = rx;
			numerator = Apint.ZERO;
			denominator = Apint.ZERO;
			is_fraction = false;

			return;
		}

		is_negative = rx.signum() < 0;

		if (is_negative)
		{
			rx = ApfloatMath.abs(rx);
		}

		// A true return with is_fraction still false means the fractional part was already within
		// epsilon of zero, so the value is kept whole below, just as after a failed expansion.
		if (ApfloatToFraction(rx, epsilon, maxDenominator, 130))
		{
			if (is_fraction)
				return;
		}

		intPart = rx;
		numerator = Apint.ZERO;
		denominator = Apint.ZERO;
	}

	public Fraction(Apint intpart, Apint num, Apint denom)
	{
		intPart = intpart;
		numerator = num;
		denominator = denom;
		is_fraction = true;
	}

	/**
	 * Returns true and fills intPart, numerator and denominator when a convergent within aepsilon
	 * is found before acyclesMax cycles; ax is expected to be non-negative. Example 0.5: a1 is 0,
	 * the first cycle gets reciprocal 2 and m1 2, and the convergent (2*0+1)/(2*1+0) = 1/2 matches
	 * exactly, giving numerator 1 and denominator 2.
	 */
	private boolean ApfloatToFraction(Apfloat ax, BigDecimal aepsilon, BigInteger amaxDenominator, int acyclesMax)
	{
		try
		{
			MathContext mathContext = PreferencesKeeper.mainMathContext;

			is_fraction = false;

			BigInteger wholePart = ax.truncate().toBigInteger();
			BigDecimal fraction = new BigDecimal(ax.frac().toString(true), mathContext);

			BigDecimal epsilon = aepsilon;
			BigInteger maxDenominator = amaxDenominator;
			int cyclesMax = acyclesMax;

			// For a fractional part in [0,1) this is zero, the first continued-fraction term.
			BigInteger a1 = fraction.toBigInteger();

			if (a1.abs().compareTo(overflow) > 0)
				return false; // result too big

			if (new BigDecimal(a1, mathContext).subtract(fraction, mathContext).abs().compareTo(epsilon) < 0)
			{
				numerator = new Apint(a1);
				denominator = Apint.ONE;
				return true;
			}

			// Continued fraction expansion: n1/d1 is the latest convergent, n0/d0 the one before it.
			BigInteger n0 = BigInteger.ONE,  d0 = BigInteger.ZERO;
			BigInteger n1 = a1, d1 = BigInteger.ONE;

			BigDecimal fractionalPart = fraction;

			boolean exit = false;
			int cycleNo = 0;

			// Each cycle takes the next term m1 as the floor of the reciprocal of what remains. It
			// builds the next convergent with the recurrence n = m1*n1 + n0, d = m1*d1 + d0.
			while (++cycleNo <= cyclesMax)
			{
				BigDecimal xm1 = new BigDecimal(a1, mathContext); // whole numbers only
				BigDecimal reciprocal = BigDecimal.ONE.divide(fractionalPart.subtract(xm1, mathContext), mathContext);
				BigInteger m1 = reciprocal.toBigInteger();
				BigInteger a1_m1 = m1.multiply(n1).add(n0);
				BigInteger f1 = m1.multiply(d1).add(d0);

				if (a1_m1.compareTo(overflow) <= 0 && f1.compareTo(overflow) <= 0)
				{
					BigDecimal approximation = new BigDecimal(a1_m1, mathContext)
							.divide(new BigDecimal(f1, mathContext), mathContext);

					// Expansion goes on only while cycles remain, the approximation is still off
					// by more than epsilon and the denominator is below the limit; otherwise a
					// result is picked below.
					if ((cycleNo < cyclesMax)
							&& (approximation.subtract(fraction).abs().compareTo(epsilon) > 0)
							&& (f1.compareTo(maxDenominator) < 0))
					{
						n0 = n1;
						d0 = d1;

						fractionalPart = reciprocal;
						a1 = m1;

						n1 = a1_m1;
						d1 = f1;
					}
					else
					{
						exit = true;
					}

					if (!exit)
					{
						continue;
					}
				}
				else if ((epsilon.signum() != 0) || (d1.abs().compareTo(maxDenominator) >= 0))
				{
					return false; // convergent too big
				}

				// Reaching the last cycle yields false even if the final convergent would fit.
				if (cycleNo >= cyclesMax)
				{
					return false;
				}

				// If the new denominator reached maxDenominator, the previous convergent n1/d1 is
				// used instead.
				if (f1.compareTo(maxDenominator) < 0)
				{
					intPart = new Apint(wholePart);

					BigInteger numerator4Bigxy = (wholePart.signum() < 0) ? a1_m1.abs() : a1_m1;
					numerator = new Apint(numerator4Bigxy);
					denominator = new Apint(f1);

					is_fraction = true;
				}
				else
				{
					intPart = new Apint(wholePart);

					BigInteger bigx = (wholePart.signum() < 0) ? n1.abs() : n1;

					numerator = new Apint(bigx);
					denominator = new Apint(d1);

					is_fraction = true;
				}

				return true;
			}

			return false;
		}
		catch (Exception e)
		{
			// Any exception during the expansion is reported as no fraction found.
			return false;
		}
	}

	public Apint Denominator()
	{
		return denominator;
	}

	public Apfloat IntPart()
	{
		return intPart;
	}

	public Apint Numerator()
	{
		return numerator;
	}

	/**
	 * Judged from the stored values rather than the is_fraction flag: true once either the
	 * numerator or the denominator is at least one.
	 */
	public boolean isFraction()
	{
		return ((denominator.compareTo(Apint.ONE) >= 0) || (numerator.compareTo(Apint.ONE) >= 0));
	}

	public boolean isNegative()
	{
		return is_negative;
	}

	/**
	 * Folds the whole part into the numerator to give an improper fraction, e.g. 2 and 3/4 becomes
	 * 11/4 with intPart zero. A zero intPart leaves everything as it is.
	 */
	public void toFraction()
	{
		if (intPart.signum() == 0)
			return;
		
		Apfloat a1apint = intPart.multiply(denominator);

		numerator = a1apint.add(numerator).truncate();

		intPart = Apint.ZERO;
	}

	@Override
	public String toString()
	{
		String ip = new BigComplex(intPart.toString(), BaseTypes.DEC).toString(DecimalFormatType.formatted_number, 200);
		String num = new BigComplex(numerator.toString(), BaseTypes.DEC).toString(DecimalFormatType.formatted_number, 200);
		String den = new BigComplex(denominator.toString(), BaseTypes.DEC).toString(DecimalFormatType.formatted_number, 200);

		// HTML with the numerator in sup and the denominator in sub around a fraction slash; a
		// zero whole part is left out.
		return ((intPart.signum() == 0) ? "" : ip) + "<sup>" + num + "</sup>&frasl;" + "<sub>" + den + "</sub>";
	}
}
