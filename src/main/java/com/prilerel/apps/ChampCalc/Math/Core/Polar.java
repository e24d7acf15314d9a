/*
 * Holds a complex number in polar form, as a distance and an angle, and converts between that form
 * and BigComplex. Instances come from a BigComplex through toPolar, from text through
 * Parsers.String2Polar, or from the two parts directly. In that last case both parts are raised to
 * maximum precision and rejected when their scale exceeds 99999. fromPolar and fromPolar_Complex
 * convert back, turning the angle into radians first. toString writes the two parts joined by '<',
 * the character that HighlightsOperators colours.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import android.text.Spanned;

import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.Helpers.Converter;
import com.prilerel.apps.ChampCalc.Math.Helpers.ExponentialNotationTrigger;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Math.Helpers.Parsers;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class Polar
{
	/**
	 * The angle is in the unit of its source; toPolar converts it from radians into the complex
	 * number's angleUnit.
	 */
	private Apfloat distance = BigComplex.APFLOAT_ZERO;
	private Apfloat angle = BigComplex.APFLOAT_ZERO;

	/**
	 * Shared instance that toPolar returns for null or zero input.
	 */
	public static final Polar POLAR_ZERO = new Polar(BigComplex.APFLOAT_ZERO, BigComplex.APFLOAT_ZERO);

	public Polar()
	{
		distance = BigComplex.APFLOAT_ZERO;
		angle = BigComplex.APFLOAT_ZERO;
	}

	/**
	 * Applies the same scale checks as the two-part constructor, after toPolar has done the
	 * conversion.
	 */
	public Polar(BigComplex rhs)
	{

		Polar p1 = Polar.toPolar(rhs);

		distance = BigComplex.setMaxPrecision(p1.distance);
		angle = BigComplex.setMaxPrecision(p1.angle);
		
		if (General.ScaleExceededOf(distance, 99999))
		{
			throw new ArithmeticException("*Parameter too big*");
		}
		
		if (General.ScaleExceededOf(angle, 99999))
		{
			throw new ArithmeticException("*Parameter too big*");
		}
	}

	public Polar(String strPolar)
	{
		this(strPolar, -1);
	}
	
	/**
	 * A precision of zero or below means the calculator's configured decimal precision. Exceptions
	 * other than ArithmeticException from the parser propagate unchanged.
	 */
	public Polar(String strPolar, int new_mathcontext_precision)
	{
		if (new_mathcontext_precision <= 0)
		{
			new_mathcontext_precision = PreferencesKeeper.calculator_decimal_precision;
		}

		Polar p = null;

		try
		{
			p = Parsers.String2Polar(strPolar, new_mathcontext_precision);
			
			this.distance = p.distance;
			this.angle = p.angle;
		}
		catch (ArithmeticException e)
		{
			throw new ArithmeticException(e.getMessage());
		}
	}

	public Polar(Apfloat distance, Apfloat angle)
	{
		this.distance = BigComplex.setMaxPrecision(distance);
		this.angle = BigComplex.setMaxPrecision(angle);
		
		if (General.ScaleExceededOf(distance, 99999))
		{
			throw new ArithmeticException("*Parameter too big*");
		}
		
		if (General.ScaleExceededOf(angle, 99999))
		{
			throw new ArithmeticException("*Parameter too big*");
		}
	}

	/**
	 * Colours every '<' in the span with the notation text colour, matching the separator that
	 * toString puts between distance and angle.
	 */
	public static Spanned HighlightsOperators(Spanned sp)
	{
		String color = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_notation, false);
		return GraphicsHandler.HighlightOperators(sp, new char[] {'<' }, color);
	}

	/**
	 * Converts to rectangular form as x = r cos a, y = r sin a, after converting a from au to
	 * radians. Tiny parts are trimmed at 120 and the result is tagged with au.
	 */
	public static BigComplex fromPolar(Polar p, AngleUnit au)
	{
		Apfloat a = BigComplex.setMaxPrecision(p.getAngle());

		if (au != AngleUnit.RAD)
			a = BigComplex.setMaxPrecision(Converter.angleConvert(a, au, AngleUnit.RAD));

		Apfloat xa = p.getDistance().multiply(BigComplex.setMaxPrecision(ApfloatMath.cos(a)));
		Apfloat ya = p.getDistance().multiply(BigComplex.setMaxPrecision(ApfloatMath.sin(a)));

		BigComplex bigc = BigComplexMath.TrimLowValues(new BigComplex(xa, ya), 120);
		bigc.angleUnit = au;
		return bigc;
	}

	/**
	 * Both distance and angle may be complex. With A = r*cos(angle) and B = r*sin(angle), the
	 * result is A + iB, so its real part is Re A - Im B and its imaginary part is Im A + Re B.
	 */
	public static BigComplex fromPolar_Complex(BigComplex bcdistance, BigComplex bcangle, AngleUnit au)
	{
		BigComplex bca = BigComplex.setMaxPrecision(bcangle);

		if (au != AngleUnit.RAD)
		{
			bca = BigComplex.setMaxPrecision(Converter.angleConvert(bca, au, AngleUnit.RAD, false));
		}

		// The angle is in radians from here on, whatever au was.
		bca.angleUnit = AngleUnit.RAD;

		BigComplex cccosdist = bcdistance.multiply(BigComplex.setMaxPrecision(BigComplexMath.cos(bca)));
		BigComplex csindist = bcdistance.multiply(BigComplex.setMaxPrecision(BigComplexMath.sin(bca)));


		Apfloat ac = cccosdist.re().subtract(csindist.im());
		Apfloat bc = cccosdist.im().add(csindist.re());

		BigComplex bc2 = new BigComplex(ac, bc);
        bc2.angleUnit = au;

        return bc2;
	}
	
	/**
	 * True when the text parses into a polar value through valueOf.
	 */
	public static boolean isPolar(String strPolar)
	{
		return (Polar.valueOf(strPolar) != null);
	}

	public static Polar toPolar(BigComplex cComplex)
	{
		
		if ((cComplex == null) || cComplex.isZero())
			return Polar.POLAR_ZERO;

		Apfloat rx = BigComplexMath.toFixedRoundingIssue(cComplex.re());
		Apfloat ix = BigComplexMath.toFixedRoundingIssue(cComplex.im());

		// A real number keeps its real part, sign included, as the distance with angle zero,
		// skipping the square root and atan2.
		if (cComplex.isReal())
		{
			return new Polar(cComplex.re(), BigComplex.APFLOAT_ZERO);
		}

		// Example 3+4i: the distance is sqrt(9+16) = 5 and the angle is atan2(4, 3) ≈ 0.9273
		// radians, about 53.13 when the number's unit is degrees.
		Apfloat dist = ApfloatMath.sqrt(((rx.multiply(rx)).add(ix.multiply(ix))));
		Apfloat at = ApfloatMath.atan2(ix, rx);

		dist = BigComplexMath.toFixedRoundingIssue(dist);
		at = BigComplexMath.toFixedRoundingIssue(at);

		// atan2 gives radians, so other units are converted and cut to 200 digits.
		if (cComplex.angleUnit != AngleUnit.RAD)
		{
			at = BigComplexMath.toFixedRoundingIssue(Converter.angleConvert(at, AngleUnit.RAD, cComplex.angleUnit).precision(200L));
		}

		return new Polar(dist, at);
	}
	
	/**
	 * Any exception during parsing gives null instead of propagating.
	 */
	public static Polar valueOf(String strPolar)
	{
		try
		{
			return Parsers.String2Polar(strPolar, 0);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public Apfloat getAngle()
	{
		return angle;
	}

	public Apfloat getDistance()
	{
		return distance;
	}

	@Override
	public String toString()
	{
		return toString(DecimalFormatType.native_number);
	}
	
	public String toString(DecimalFormatType decType)
	{
			return toString(decType, -1, false);
	}
	
	public String toString(DecimalFormatType decType, int significantDigits)
	{
			return toString(decType, significantDigits, false);
	}
	
	public String toString(DecimalFormatType decType, int significantDigits, boolean forClipboard)
	{
			return toString(decType, significantDigits, forClipboard, null);
	}

	public String toString(DecimalFormatType decType, int significantDigits, boolean forClipboard,
											 ExponentialNotationTrigger capTrigger)
	{
		// Distance and angle use the same format, digit count and notation trigger, so both halves
		// match.
		String strRe = Formatting.getDecimalFormat(decType, distance, significantDigits, forClipboard, capTrigger,
			PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros);
		String strIm = Formatting.getDecimalFormat(decType, angle, significantDigits, forClipboard, capTrigger,
			PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros);

		// Formatted output puts spaces around '<', e.g. "5 < 0.9273"; native output writes
		// "5<0.9273".
		String sep = decType == DecimalFormatType.formatted_number ? " " : "";

		return strRe + sep + "<" + sep +strIm;
	}

	public String toString(DecimalFormatType decType, boolean forClipboard)
	{
		return toString(decType, -1, forClipboard);
	}
}
