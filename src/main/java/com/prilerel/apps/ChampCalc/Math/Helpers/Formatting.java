/*
 * Turns calculator values into display text. It splits complex numbers into parts, adds the user's
 * decimal, thousand and thousandth separators, builds DecimalFormat patterns for plain, scientific
 * and engineering output, and rewrites exponents as HTML. getFinalFormattedValueAsText accepts
 * BigComplex, Polar or DMS values and passes the text through EquationHandler.toDisplayString and
 * getHtmlExpFormatted4Display, then appends base and angle suffixes; the Spanned variants wrap
 * that HTML with GraphicsHandler.fromHtml. Separator and style settings are read from static
 * PreferencesKeeper fields on every call, so output follows the current preferences. Most methods
 * swallow exceptions and return their input or an empty result.
 */
package com.prilerel.apps.ChampCalc.Math.Helpers;

import android.text.Spanned;
import android.text.SpannedString;

import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Core.Vinculum;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

/**
 * Holds only static helpers and keeps no state of its own; all configuration comes from
 * PreferencesKeeper.
 */
public final class Formatting
{
	/**
	 * Splits the value with splitComplexNumber, formats each non-empty part with
	 * createFormattedValue1Arg and rejoins them, putting a space on each side of the operator. For
	 * example, "1234.5+6i" splits into {"1234.5", "6i", "+"} and, with ',' as thousand separator,
	 * becomes "1,234.5 + 6i". A split failure or any exception returns the input unchanged.
	 */
	public static String createFormattedValue(String full_value)
	{
		try
		{
			String[] split_complex = Formatting.splitComplexNumber(full_value);
			// splitComplexNumber returns null when it cannot tell which part is imaginary, for
			// example when both parts or neither part ends with 'i'.
			if (split_complex == null || split_complex.length != 3) { return full_value; }
			
			String real = split_complex[0];
			String imag = split_complex[1];
			String operator = split_complex[2];
			
			if (!real.isEmpty()) { real = Formatting.createFormattedValue1Arg(real); }
			if (!imag.isEmpty()) { imag = Formatting.createFormattedValue1Arg(imag); }
			
			return real + (!operator.isEmpty() ? " " + operator + " " : operator) + imag;
		}
		catch (Exception ex) { }
		return full_value;
	}
	
	/**
	 * Expects a raw number that uses '.' as its decimal point. Null and one-character values come
	 * back as they are, and so does everything when no decimal separator preference is set. For
	 * example, "1234567.12345" with ',' as thousand separator and '_' as thousandth separator
	 * becomes "1,234,567.123_45".
	 */
	public static String createFormattedValue1Arg(String value)
	{
		if (value == null) { return null; }
		if (value.length() > 1)
		{
			try
			{
				// A zero char means the preference is empty. A zero thousand separator makes
				// getThousandsFormat insert nothing, and a zero thousandth separator makes
				// getThousandthFormat return its input.
				char dec_sep = 0;
				char ts = 0;
				char tss = 0;
				
				if (!PreferencesKeeper.calculator_decimal_separator.isEmpty()) { dec_sep = PreferencesKeeper.calculator_decimal_separator.charAt(0); }
				if (!PreferencesKeeper.calculator_thousand_separator.isEmpty()) { ts = PreferencesKeeper.calculator_thousand_separator.charAt(0); }
				if (!PreferencesKeeper.calculator_thousandth_separator.isEmpty()) { tss = PreferencesKeeper.calculator_thousandth_separator.charAt(0); }
				
				if (dec_sep != 0)
				{
					String rawstr = value;
					String rawnum_whole;
					String rawnum_part;
					int pos = value.indexOf('.');
					// A second '.' means the text is not a single plain decimal, so it is returned
					// without grouping.
					int pos2 = value.indexOf('.', pos + 1); if (pos2 != -1) { return rawstr; }
					if (pos == -1)
					{
						rawnum_whole = rawstr;
						rawnum_part = "";
					}
					else
					{
						rawnum_whole = rawstr.substring(0, pos);
						// The decimal separator is put in front because getThousandthFormat only
						// groups digits that follow a separator; substring(1) then strips it and
						// the next step adds it back. Because of that helper's length checks,
						// grouping only happens when there are at least four fraction digits.
						rawnum_part = dec_sep + rawstr.substring(pos + 1);
					}
					
					if (!rawnum_whole.isEmpty()) { rawnum_whole = Formatting.getThousandsFormat(rawnum_whole, ts); }
					if (!rawnum_part.isEmpty()) { rawnum_part = Formatting.getThousandthFormat(rawnum_part, dec_sep, tss).substring(1); }
					
					value = rawnum_whole + ((!rawnum_part.isEmpty()) ? dec_sep + rawnum_part : "");
				}
			}
			catch (Exception ex) { }
		}
		return value;
	}
	
	/**
	 * Maps each of the three units to its own one-character suffix; any other unit, including
	 * null, yields an empty string.
	 */
	public static String getAngleUnitSuffix(AngleUnit angle_unit)
	{
		if      (angle_unit == AngleUnit.DEG)  { return String.valueOf('J'); }
		else if (angle_unit == AngleUnit.RAD)  { return String.valueOf('K'); }
		else if (angle_unit == AngleUnit.GRAD) { return String.valueOf('L'); }
		return "";
	}
	
	/**
	 * Builds an HTML fragment with the base name in a small font and the notation text colour. It
	 * is empty when base_type is null, when both base_type and the preferred base are DEC, or when
	 * the value is zero.
	 */
	private static String getBaseSuffix(BaseTypes base_type, boolean eq_zero)
	{
		if (base_type != null && (!(PreferencesKeeper.baseType == BaseTypes.DEC && base_type == BaseTypes.DEC)) && !eq_zero == true)
		{
			return "  <small><font face=\"fonts/PontanoSans-Regular.ttf\"" + " " + "color=\"" + "#" + GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_notation, false) + "\"" + ">" + base_type.toString() + "</font></small>";
		}
		return "";
	}
	
	/**
	 * A negative decimal_precision selects the preference precision and the pattern stored in the
	 * preferences, zero means 200 digits, and a positive value is used as given. myFormatter
	 * produces the returned text. myFormatter2 always uses the maximum fixed precision and only
	 * feeds the vinculum merge. When the formatted_number type is used and a thousandth separator
	 * is set, the result also gets thousandth grouping.
	 */
	public static String getDecimalFormat(DecimalFormatType formatType, Apfloat num_orig, int decimal_precision, boolean disable_vinculum, ExponentialNotationTrigger exp_tigger, NumberFormat number_format, boolean fixed_point)
	{
		if (num_orig == null) { return ""; }
		// The flag is taken before decimal_precision is overwritten by the next lines, because it
		// decides whether the pattern comes from the preferences or is built here.
		boolean only_leading_zero = decimal_precision < 0;
		// In a DecimalFormat pattern, "#,##0" sets a grouping size of three; only the
		// formatted_number type gets this comma.
		String ending_comma = (formatType == DecimalFormatType.formatted_number) ? "," : "";
		// The vinculum merge is only tried in decimal base, with the preference on, a positive
		// preference precision and more than 20 digits reported by General.getDecimalDigitCount.
		boolean is_vinculum = !disable_vinculum && PreferencesKeeper.calculator_repeated_vinculum && (PreferencesKeeper.baseType == BaseTypes.DEC) && (General.getDecimalDigitCount(num_orig) > 20) && (PreferencesKeeper.calculator_decimal_precision > 0);
		if (decimal_precision < 0) { decimal_precision = PreferencesKeeper.calculator_decimal_precision; } else if (decimal_precision == 0) { decimal_precision = 200; }
		// toFixedRoundingIssue is applied only when the precision is 130 digits or fewer; longer
		// outputs use the original value.
		Apfloat num = (decimal_precision <= 130) ? BigComplexMath.toFixedRoundingIssue(num_orig) : num_orig;
		// The preference selects HALF_EVEN rounding, or DOWN, which truncates. The mode is applied
		// only to myFormatter; myFormatter2 keeps the DecimalFormat default.
		RoundingMode rounding_mode = PreferencesKeeper.calculator_rounding_mode ? RoundingMode.HALF_EVEN : RoundingMode.DOWN;
		String multiplication_sign = "";
		// An underscore preference is turned into a space before DecimalFormat uses it as the
		// grouping separator.
		String thousand_separator = PreferencesKeeper.calculator_thousand_separator; thousand_separator = thousand_separator.equals("_") ? " " : thousand_separator;
		String dp_format, dp_format2;
		
		// '#' fraction digits drop trailing zeros, while the fixed variant's '0' digits keep them.
		// With precision 3 the patterns are "###" and "000", so 2.5 prints as "2.5" or as "2.500".
		if (!fixed_point)
		{
			if (only_leading_zero) { dp_format = PreferencesKeeper.getDecimalPointFormat(); }
			else { dp_format = Formatting.getDecimalPointFormat(decimal_precision); }
		}
		else
		{
			if (only_leading_zero) { dp_format = PreferencesKeeper.getDecimalPointFormatFixed(); }
			else { dp_format = Formatting.getDecimalPointFormatFixed(decimal_precision); }
		}
		// After the replacement above, decimal_precision can only be zero if the preference
		// precision is zero; in that case the pattern has no '.', so no fraction is printed.
		dp_format2 = (decimal_precision != 0) ? "." : "";
		
		String p1 = "0";
		String p2 = "0";
		DecimalFormat myFormatter = null, myFormatter2 = null;
		Apfloat num_new = num;
		// In the Scientific case, a pattern like "0.###E0" keeps one integer digit, so 12345 with
		// precision 3 gives "1.234E4". In the Engineering case, the "##0" integer part makes
		// DecimalFormat keep the exponent a multiple of three.
		switch (number_format)
		{
			case Scientific:
			{
				multiplication_sign = "E0";
				myFormatter = new DecimalFormat(p1 + dp_format2 + dp_format + multiplication_sign);
				myFormatter2 = new DecimalFormat(p2 + dp_format2 + PreferencesKeeper.getDecimalPointFormatFixedMaxPrec() + multiplication_sign);
				break;
			}
			case Engineering:
			{
				multiplication_sign = "E0";
				myFormatter = new DecimalFormat("##0" + dp_format2 + dp_format + multiplication_sign);
				myFormatter2 = new DecimalFormat("##0" + dp_format2 + PreferencesKeeper.getDecimalPointFormatFixedMaxPrec() + multiplication_sign);
				break;
			}
			default:
			{
				// Without a forced format, exponential output is used only when the number's
				// magnitude crosses the trigger thresholds checked in useExponentialNotation.
				if (Formatting.useExponentialNotation(num, exp_tigger))
				{
					p1 = p2 = "0";
					multiplication_sign = "E0";
					myFormatter = new DecimalFormat(p1 + dp_format2 + dp_format + multiplication_sign);
					myFormatter2 = new DecimalFormat(p2 + dp_format2 + PreferencesKeeper.getDecimalPointFormatFixedMaxPrec() + multiplication_sign);
					
					// In truncation mode below 200 digits, the value is first cut down to one
					// digit more than the preference precision, so the formatter's DOWN rounding
					// works on an already truncated value.
					num_new = (PreferencesKeeper.calculator_rounding_mode || decimal_precision >= 200) ? num : ApfloatMath.roundToPrecision(num, (PreferencesKeeper.calculator_decimal_precision + 1), RoundingMode.DOWN);
				}
				else
				{
					// Together with "##0" this gives "#,##0", which enables grouping in threes
					// when grouping is turned on below.
					p1 = "#" + ending_comma;
					p2 = "#" + ending_comma;
					
					myFormatter = new DecimalFormat(p1 + "##0" + dp_format2 + dp_format + multiplication_sign);
					myFormatter2 = new DecimalFormat(p2 + "##0" + dp_format2 + PreferencesKeeper.getDecimalPointFormatFixedMaxPrec() + multiplication_sign);
				}
				break;
			}
		}
		
		// English symbols are the base, so only the separators set here vary. Format types other
		// than formatted_number always get '.' as the decimal separator.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		symbols.setDecimalSeparator((formatType == DecimalFormatType.formatted_number) ? PreferencesKeeper.calculator_decimal_separator.charAt(0) : '.');
		
		// Indian grouping is not expressible through DecimalFormat's fixed group size, so grouping
		// stays off here and is applied to the text afterwards.
		if (formatType == DecimalFormatType.formatted_number && !thousand_separator.isEmpty() && !PreferencesKeeper.format_indian_grouping_style)
		{
			symbols.setGroupingSeparator(thousand_separator.charAt(0));
			myFormatter.setGroupingUsed(true);
			myFormatter2.setGroupingUsed(true);
		}
		else
		{
			myFormatter.setGroupingUsed(false);
			myFormatter2.setGroupingUsed(false);
		}
		
		myFormatter.setDecimalFormatSymbols(symbols);
		myFormatter2.setDecimalFormatSymbols(symbols);
		
		myFormatter.setRoundingMode(rounding_mode);
		// MathContext.UNLIMITED makes the BigDecimal hold every digit of the Apfloat text, so only
		// the formatter rounds.
		String output = myFormatter.format(new BigDecimal(num_new.toString(), MathContext.UNLIMITED));
		String output2 = myFormatter2.format(new BigDecimal(num.toString(), MathContext.UNLIMITED));
		
		if (formatType == DecimalFormatType.formatted_number && PreferencesKeeper.format_indian_grouping_style && !thousand_separator.isEmpty())
		{
			output = Formatting.getIndianDigitGrouping(output, thousand_separator.charAt(0));
			output2 = Formatting.getIndianDigitGrouping(output2, thousand_separator.charAt(0));
		}
		
		if (is_vinculum)
		{
			String vinculum_output = Vinculum.mergeVinculumWithFormattedResult(output2, formatType, decimal_precision);
			if (vinculum_output != null && !vinculum_output.isEmpty()) { output = vinculum_output; }
		}
		
		// Catches a small negative value that rounded to zero and printed with a sign.
		if (output.equals("-0")) { output = "0"; }
		
		// Thousandth grouping runs last on the whole text and stops at the first character after
		// the fraction digits that is not a digit, a space or '{', such as 'E'.
		if (formatType == DecimalFormatType.formatted_number && !(PreferencesKeeper.calculator_thousandth_separator.isEmpty()))
		{ return Formatting.getThousandthFormat(output, PreferencesKeeper.calculator_decimal_separator.charAt(0), PreferencesKeeper.calculator_thousandth_separator.charAt(0)); }
		return output;
	}
	
	/**
	 * Returns a string of that many '#' characters, for example 4 gives "####", which is used as
	 * the optional fraction part of a DecimalFormat pattern.
	 */
	public static String getDecimalPointFormat(int number_of_decimals)
	{
		char[] array = new char[number_of_decimals];
		Arrays.fill(array, '#');
		return new String(array);
	}
	
	/**
	 * Returns a string of that many '0' characters, for example 3 gives "000", so the fraction
	 * always shows that many digits.
	 */
	public static String getDecimalPointFormatFixed(int number_of_decimals)
	{
		char[] array = new char[number_of_decimals];
		Arrays.fill(array, '0');
		return new String(array);
	}
	
	/**
	 * Wraps the HTML text from getFinalFormattedValueAsText into a Spanned for display.
	 */
	public static Spanned getFinalFormattedValue(Object value, int decimal_precision, boolean hide_vinculum, boolean fixed_point, ExponentialNotationTrigger exponential_trigger, NumberFormat number_format, boolean force_number_format, BaseTypes base_type, AngleUnit angle_unit, String text_color, boolean use_suffix)
	{
		return GraphicsHandler.fromHtml(Formatting.getFinalFormattedValueAsText(value, decimal_precision, hide_vinculum, fixed_point, exponential_trigger, number_format, force_number_format, base_type, angle_unit, text_color, use_suffix));
	}
	
	/**
	 * Same as the overload above, but takes the base and angle unit from the current preferences.
	 */
	public static Spanned getFinalFormattedValue(Object value, int decimal_precision, boolean hide_vinculum, boolean fixed_point, ExponentialNotationTrigger exponential_trigger, NumberFormat number_format, boolean force_number_format, String text_color, boolean use_suffix)
	{
		return GraphicsHandler.fromHtml(Formatting.getFinalFormattedValueAsText(value, decimal_precision, hide_vinculum, fixed_point, exponential_trigger, number_format, force_number_format, PreferencesKeeper.baseType, PreferencesKeeper.angleUnit, text_color, use_suffix));
	}
	
	/**
	 * Only values whose class is exactly BigComplex, Polar or DMS are formatted; subclasses and
	 * any other type give "", and so does any exception. The text_color string is appended as-is
	 * after the suffixes, and only when use_suffix is set.
	 */
	public static String getFinalFormattedValueAsText(Object value, int decimal_precision, boolean hide_vinculum, boolean fixed_point, ExponentialNotationTrigger exponential_trigger, NumberFormat number_format, boolean force_number_format, BaseTypes base_type, AngleUnit angle_unit, String text_color, boolean use_suffix)
	{
		if (value != null)
		{
			try
			{
				String val = "";
				String suffix = "";
				String anglesuffix = "";
				boolean is_bc = value.getClass().equals(BigComplex.class);
				boolean is_polar = value.getClass().equals(Polar.class);
				boolean is_dms = value.getClass().equals(DMS.class);
				
				if (!(is_bc || is_polar || is_dms)) { return ""; }
				
				if (is_bc)
				{
					BigComplex bc = ((BigComplex)value);
					// Complex values and values in decimal base use BigComplex's decimal output.
					// Otherwise the real part is truncated to an integer and written in the
					// requested base, so any fraction is dropped.
					if (base_type == BaseTypes.DEC || bc.isComplex())
					{
						val = bc.toString(DecimalFormatType.formatted_number, decimal_precision, hide_vinculum, exponential_trigger, number_format, force_number_format);
					}
					else
					{
						BigInteger number = bc.re().truncate().toBigInteger();
						val = PreferencesKeeper.bigNBase.Base(base_type).toNBaseString(number, base_type);
						val = PreferencesKeeper.bigNBase.getFormattedResult(base_type, val);
					}
					
					// No base suffix is added when both the requested base and the preferred base
					// are DEC.
					if (use_suffix && (base_type != BaseTypes.DEC || PreferencesKeeper.baseType != BaseTypes.DEC)) { suffix = Formatting.getBaseSuffix(base_type, bc.isZero()); }
				}
				else if (is_polar)
				{
					val = ((Polar)value).toString(DecimalFormatType.formatted_number, decimal_precision, hide_vinculum, exponential_trigger);
					anglesuffix = Formatting.getAngleUnitSuffix(angle_unit);
				}
				else if (is_dms)
				{
					val = ((DMS)value).toString(DecimalFormatType.formatted_number, decimal_precision, hide_vinculum, exponential_trigger);
					if (val == null) { val = ""; }
				}
				
				// The display conversion runs before the exponent HTML rewrite, so the rewrite
				// sees the display form of the text.
				val = Formatting.getHtmlExpFormatted4Display(EquationHandler.toDisplayString(val, false, fixed_point, base_type));
				
				if (use_suffix) { val += anglesuffix + suffix; }
				if (use_suffix && text_color != null) { val += text_color; }
				return val;
			}
			catch (Exception ex) { }
		}
		return "";
	}
	
	/**
	 * The stored value string is read as a decimal number. Values in other bases are truncated to
	 * an integer and rewritten in their base, with extra display handling for hex. Decimal values
	 * get separator formatting. Any exception yields an empty SpannedString.
	 */
	public static Spanned getFinalFormattedValueToString(VarData var)
	{
		try
		{
			String val = "";
			String anglesuffix = "";
			String suffix = "";
			boolean eq_zero = false;
			
			if (var.baseType != BaseTypes.DEC)
			{
				BigInteger number = new BigComplex(var.value, BaseTypes.DEC).re().truncate().toBigInteger();
				val = PreferencesKeeper.bigNBase.getNBaseString(number, var.baseType);
				if (var.baseType == BaseTypes.HEX) { val = PreferencesKeeper.bigNBase.replaceHexForDisplay(val); }
				val = PreferencesKeeper.bigNBase.getFormattedResult(var.baseType, val);
				eq_zero = number.signum() == 0;
			}
			else
			{
				val = var.value;
				// For decimal values, zero is detected only by the exact string "0".
				eq_zero = val.equals("0");
				val = var.isComplex() ? Formatting.createFormattedValue(val) : Formatting.createFormattedValue1Arg(val);
				// The angle suffix is added only to polar results in decimal base.
				if (var.resultFormatType == ResultFormatType.POLAR && var.baseType == BaseTypes.DEC) { anglesuffix = Formatting.getAngleUnitSuffix(var.angleUnit); }
			}
			
			if (!(var.baseType == BaseTypes.DEC && PreferencesKeeper.baseType == BaseTypes.DEC)) { suffix = Formatting.getBaseSuffix(var.baseType, eq_zero); }
			return GraphicsHandler.fromHtml(Formatting.getHtmlExpFormatted4Display(EquationHandler.toDisplayString(val, false, false, var.baseType)) + anglesuffix + suffix);
		}
		catch (Exception ex) { }
		return new SpannedString("");
	}
	
	/**
	 * Rewrites each lowercase exponent 'e' as HTML, "*10" followed by the exponent in nested small
	 * superscript. For example, "1.5e12" becomes
	 * "1.5<small>*10<small><sup>12</sup></small></small>". Uppercase 'E' is copied unchanged.
	 */
	public static String getHtmlExpFormatted4Display(String value)
	{
		if (value == null || value.length() < 2) { return value; }
		int len = value.length();
		String rawstr = value;
		
		// Preference value 1 leaves the text untouched.
		if (PreferencesKeeper.calculator_exponential_notation_method2 == 1) { return rawstr; }
		
		try
		{
			StringBuilder str1 = new StringBuilder();
			int i = 0;
			while (i < len)
			{
				char c = value.charAt(i);
				if (c == 'e' || c == 'E')
				{
					str1.append(c);
					if (++i < len)
					{
						c = value.charAt(i);
						if (c == '\u00e2') { c = '@'; }
						str1.append(c);
					}
				}
				else
				{
					// Outside exponents, these characters get a space on each side unless they
					// start the string.
					if (i > 0 && (c == '\u00b2' || c == '\u00e2' || c == '<'))
					{
						str1.append(' ');
						str1.append(c);
						str1.append(' ');
					}
					else
					{
						str1.append(c);
					}
				}
				++i;
			}
			rawstr = str1.toString();
			len = rawstr.length();
			StringBuilder str2 = new StringBuilder();
			boolean expOpen = false;
			for (i = 0; i < len; ++i)
			{
				char c = rawstr.charAt(i);
				if (c == 'e')
				{
					str2.append("<small>");
					str2.append('*');
					str2.append("10");
					str2.append("<small><sup>");
					expOpen = true;
				}
				else
				{
					if (expOpen && (c == '\u00b7' || c == ' ' || c == '\u00d1' || c == '\u00d0' || c == '\u00cf' || c == '\u00b2' || c == '\u00e2' || c == '<'))
					{
						str2.append("</sup></small></small>");
						if (c == '\u00b7') { str2.append(' '); }
						expOpen = false;
					}
					if (c == '@') { c = '-'; }
					str2.append(c);
				}
			}
			if (expOpen) { str2.append("</sup></small></small>"); }
			rawstr = str2.toString();
		}
		catch (Exception ex) { }
		return rawstr;
	}
	
	/**
	 * Groups the integer digits Indian style: three from the right, then pairs. For example,
	 * "-1234567.89" with ',' becomes "-12,34,567.89". Values whose integer part has fewer than
	 * four digits are returned as is.
	 */
	private static String getIndianDigitGrouping(String value, char sep)
	{
		try
		{
			if (value == null || sep == 0 || value.length() < 4) { return value; }
			int len = value.length();
			int pos = -1;
			int st_grouping_size_i = 3;
			int nd_grouping_size_i = 2;
			int grouping_size_i = st_grouping_size_i;
			int comma_gen_size;
			StringBuilder sb_part = null;
			
			int i, len_whole;
			char c;
			StringBuilder sb;
			boolean neg = value.charAt(0) == '-';
			for (i = neg ? 1 : 0; i < len; ++i)
			{
				c = value.charAt(i);
				if (c < '0' || c > '9')
				{
					// pos ends at the last digit of the leading digit run; the rest of the string
					// is appended later.
					pos = i - 1;
					break;
				}
			}
			if (pos == -1) { pos = len - 1; }
			len_whole = pos - (neg ? 1 : 0) + 1;
			if (len_whole < 4) { return value; }
			sb = new StringBuilder((len / 2) + len);
			sb.setLength(0);
			if (neg) { sb.append(value.charAt(0)); }
			
			if (len_whole > 0)
			{
				sb_part = new StringBuilder(len_whole + (len_whole / 2));
				comma_gen_size = 0;
				for (i = pos; i >= (neg ? 1 : 0); --i)
				{
					sb_part.insert(0, value.charAt(i));
					// The check on i prevents a separator in front of the first digit, next to the
					// sign.
					if (++comma_gen_size == grouping_size_i && i > (neg ? 1 : 0))
					{
						sb_part.insert(0, sep);
						grouping_size_i = nd_grouping_size_i;
						comma_gen_size = 0;
					}
				}
				sb.append(sb_part);
			}
			pos += 1;
			if (pos < len - 1) { sb.append(value.substring(pos)); }
			return sb.toString();
		}
		catch (Exception ex) { }
		return value;
	}
	
	/**
	 * Inserts a separator every three digits of the leading integer part and copies the rest after
	 * it. For example, "-1234.5" with ',' becomes "-1,234.5". With the Indian preference set, the
	 * work goes to getIndianDigitGrouping instead.
	 */
	private static String getThousandsFormat(String value, char sep)
	{
		try
		{
			if (value == null || value.length() < 4) { return value; }
			int i, len = value.length(), len_whole;
			char c;
			boolean neg = value.charAt(0) == '-';
			int comma_gen_size;
			
			if (PreferencesKeeper.format_indian_grouping_style) { return Formatting.getIndianDigitGrouping(value, sep); }
			
			for (i = neg ? 1 : 0; i < len; ++i)
			{
				c = value.charAt(i);
				if (c < '0' || c > '9')
				{
					len = i;
					break;
				}
			}
			len_whole = len - (neg ? 1 : 0);
			if (len_whole < 4) { return value; }
			
			// The result starts with the text after the digit run, and the digits are then
			// inserted in front of it from right to left.
			StringBuilder result = new StringBuilder(value.substring(i));
			comma_gen_size = 0;
			for (i = len - 1; i >= 0; --i)
			{
				c = value.charAt(i);
				// Index 0 holds the sign for negative values, so it is inserted without being
				// counted as a digit.
				if (i > (neg ? 0 : -1))
				{
					if (c < '0' || c > '9') { return value; }
					if (++comma_gen_size > 3)
					{
						if (sep != 0) { result.insert(0, sep); }
						comma_gen_size = 1;
					}
				}
				result.insert(0, c);
			}
			return result.toString();
		}
		catch (Exception ex) { }
		return value;
	}
	
	/**
	 * Groups the digits after the first decimal_sep in threes. Spaces in that run are dropped so
	 * old grouping is rebuilt. A second decimal_sep aborts and returns the input. The first other
	 * character stops grouping, and everything from it on is copied verbatim.
	 */
	private static String getThousandthFormat(String value, char decimal_sep, char sep)
	{
		try
		{
			if (value == null) { return value; }
			if (sep == 0) { return value; }
			if (value.length() <= 4) { return value; }
			int i, len = value.length();
			int pos = value.indexOf(decimal_sep);
			if (pos == -1) { return value; }
			
			if (pos >= len - 4) { return value; } // fewer than 4 characters after the decimal separator, so no grouping applies
			StringBuilder result = new StringBuilder(value.substring(0, pos + 1));
			int cnt = 0;
			boolean skip, stop, open_brace;
			char c = 0, lc = 0;
			i = pos + 1;
			stop = open_brace = false;
			
			while (i < len)
			{
				skip = false;
				c = value.charAt(i);
				if (!stop)
				{
					// In the digit run, a '{' is held back so it is written just before the next
					// character, and a space is dropped.
					if      (c == ' ') { skip = true; }
					else if (c == decimal_sep) { return value; }
					else if (c == '{') { open_brace = true; skip = true; }
					else if (c >= '0' && c <= '9')
					{
						if (++cnt > 3)
						{
							result.append(sep);
							cnt = 1;
						}
					}
					else
					{
						// Puts back the single space that was dropped just before the character
						// that stops grouping.
						if (lc == ' ') { result.append(' '); }
						stop = true;
					}
				}
				if (!skip)
				{
					// a skipped '{' is written back in front of the next written character
					if (open_brace) { result.append('{'); }
					result.append(c);
					open_brace = false;
				}
				++i; lc = c;
			}
			return result.toString();
		}
		catch (Exception ex) { }
		return value;
	}
	
	/**
	 * Returns true only when str_a has strictly more counted digits than str_b; equal counts, null
	 * input or an exception give false.
	 */
	public static boolean hasMoreDigitsToDisplay(String str_a, String str_b)
	{
		if (str_a == null || str_b == null) { return false; }
		try
		{
			char c;
			
			// count the digits of the first string outside of exponents; a character of the marker range counts as unlimited digits
			int number_of_digits_a = 0;
			boolean has_exponent_a = false;
			
			int i, len = str_a.length();
			for (i = 0; i < len; ++i)
			{
				c = str_a.charAt(i);
				// Digits after '*' are not counted until the next non-digit. So "1.5*10" counts
				// two digits, because the "10" after '*' is skipped.
				if      (c >= '0' && c <= '9' && !has_exponent_a) { ++number_of_digits_a; }
				else if (c == '*') { has_exponent_a = true; }
				else if (has_exponent_a && (c < '0' || c > '9')) { has_exponent_a = false; }
				else if (c >= '\u0547' && c <= '\u0550') { number_of_digits_a = 9999; break; }
			}
			
			// count the digits of the second string the same way
			int number_of_digits_b = 0;
			boolean has_exponent_b = false;
			
			for (i = 0, len = str_b.length(); i < len; ++i)
			{
				c = str_b.charAt(i);
				if      (c >= '0' && c <= '9' && !has_exponent_b) { ++number_of_digits_b; }
				else if (c == '*') { has_exponent_b = true; }
				else if (has_exponent_b && (c < '0' || c > '9')) { has_exponent_b = false; }
				else if (c >= '\u0547' && c <= '\u0550') { number_of_digits_b = 9999; break; }
			}
			
			if (number_of_digits_a > number_of_digits_b) { return true; }
			
		} catch (Exception ex) { return false; }
		return false;
	}
	
	/**
	 * Returns the first index at or after start_at holding any of the given characters, or -1 when
	 * there is none or an input is empty.
	 */
	private static int indexOf(String value, char[] c, int start_at)
	{
		try
		{
			if (value == null || value.isEmpty()) { return -1; }
			if (c == null || c.length == 0) { return -1; }
			boolean found;
			for (int i = start_at; i < value.length(); ++i)
			{
				found = false;
				for (int j = 0; j < c.length; ++j)
				{
					if (value.charAt(i) == c[j]) { found = true; break; }
				}
				if (found) { return i; }
			}
		}
		catch (Exception ex) { }
		return -1;
	}
	
	/**
	 * Like the private overload, but a match only counts when the character before it is not in
	 * preceding_digit. Index 0 never matches because it has no preceding character. A null
	 * preceding_digit throws once a candidate is found, which ends in -1.
	 */
	public static int indexOf(String value, char[] c, char[] preceding_digit, int start_at)
	{
		try
		{
			if (value == null || value.isEmpty()) { return -1; }
			if (c == null || c.length == 0) { return -1; }
			boolean preceded;
			for (int i = start_at; i < value.length(); ++i)
			{
				for (int j = 0; j < c.length; ++j)
				{
					if (value.charAt(i) == c[j] && i > 0)
					{
						// only a match that isn't preceded by one of the given characters counts
						preceded = false;
						for (int k = 0; k < preceding_digit.length; ++k)
						{
							if (value.charAt(i - 1) == preceding_digit[k])
							{
								preceded = true;
								break;
							}
						}
						if (!preceded) { return i; }
					}
				}
			}
		}
		catch (Exception ex) { }
		return -1;
	}
	
	/**
	 * Reverses display formatting for parsing: drops spaces and both separator characters, then
	 * turns up to two "*10" markers back into 'e'. For example, "1,234.5*1012" with ',' as
	 * thousand separator becomes "1234.5e12".
	 */
	public static String removeFormatting(String value)
	{
		if (value == null || value.isEmpty()) { return value; }
		StringBuilder result = new StringBuilder();
		char c;
		boolean has_exponent = false;
		
		char thousand_separator = !PreferencesKeeper.calculator_thousand_separator.isEmpty() ? PreferencesKeeper.calculator_thousand_separator.charAt(0) : 0;
		char thousandth_separator = !PreferencesKeeper.calculator_thousandth_separator.isEmpty() ? PreferencesKeeper.calculator_thousandth_separator.charAt(0) : 0;
		
		for (int i = 0; i < value.length(); ++i)
		{
			c = value.charAt(i);
			// Characters to drop are mapped to zero and skipped at the append. When a separator
			// preference is empty its char is zero too, so only real characters are affected.
			c = (c != ' ' && c != thousand_separator && c != thousandth_separator) ? c : 0;
			if (c == '*') { has_exponent = true; }
			if (c != 0) { result.append(c); }
		}
		
		if (has_exponent)
		{
			int index = result.indexOf("*10");
			if (index != -1) { result.replace(index, index + 3, "e"); }
			index = result.indexOf("*10");
			if (index != -1) { result.replace(index, index + 3, "e"); }
		}
		return result.toString();
	}
	
	/**
	 * Returns {real, imaginary, operator}, with the imaginary part's sign moved into the operator.
	 * For example, "3-4i" and "-4i+3" both give {"3", "4i", "-"}. A string with no usable operator
	 * goes wholly into the imaginary slot if it contains 'i', otherwise into the real slot. Null
	 * input or an exception returns null.
	 */
	public static String[] splitComplexNumber(String full_value)
	{
		if (full_value == null) { return null; }
		try
		{
			String[] split_arr = { "", "", "" }; // A + Bi { (real, imaginary, operator) }
			char c = 0;
			String imaginary = "";
			String real = "";
			// The search starts at index 1 so a leading sign is not a split point, and skips signs
			// after 'e' or 'E' because those belong to an exponent.
			int pos = Formatting.indexOf(full_value, new char[] { '+', '-', '<' }, new char[] { 'e', 'E' }, 1);
			if (pos == -1)
			{
				full_value = full_value.trim();
				int pos2 = full_value.indexOf('i');
				if (pos2 != -1) { split_arr[1] = full_value; } else { split_arr[0] = full_value; }
				return split_arr;
			}
			c = full_value.charAt(pos);
			// A '<' splits a polar value into its two sides, which are returned unchanged with "<"
			// as the operator.
			if (c == '<')
			{
				real = full_value.substring(0, pos).trim();
				imaginary = full_value.substring(pos + 1).trim();
				split_arr[0] = real;
				split_arr[1] = imaginary;
				split_arr[2] = String.valueOf(c);
				return split_arr;
			}
			real = full_value.substring(0, pos).trim();
			// A '+' is dropped, but a '-' stays in the second part so its sign can be found below.
			imaginary = full_value.substring(pos + (c == '+' ? 1 : 0)).trim();
			c = '+';
			
			boolean is_real_imaginary = (real.isEmpty()) ? false : real.charAt(real.length() - 1) == 'i';
			boolean is_imaginary_imaginary = (imaginary.isEmpty()) ? false : imaginary.charAt(imaginary.length() - 1) == 'i';
			
			if (is_real_imaginary == is_imaginary_imaginary) { return null; }
			// from here on 'real' holds the imaginary part
			if (is_imaginary_imaginary == true) { split_arr[0] = real; real = imaginary; } else { split_arr[0] = imaginary; }
			
			if (real.charAt(0) == '-') { c = real.charAt(0); real = real.substring(1).trim(); } // the sign of the imaginary part becomes the operator
			split_arr[1] = real;
			split_arr[2] = String.valueOf(c);
			return split_arr;
		} catch (Exception ex) { return null; }
	}
	
	/**
	 * Apfloat's scale is the position of the leading digit: 12345 has scale 5, so 4 is compared
	 * with the positive threshold, and 0.001 has scale -2, so 3 is compared with the negative
	 * threshold. Zero, null and exceptions never trigger exponential output.
	 */
	private static boolean useExponentialNotation(Apfloat number, ExponentialNotationTrigger exponential_trigger)
	{
		try
		{
			if (number == null || number.signum() == 0) { return false; }
			// With no trigger given, a default ExponentialNotationTrigger built with these
			// arguments supplies the thresholds.
			if (exponential_trigger == null) { exponential_trigger = new ExponentialNotationTrigger(true, -1, -1); }
			long scale = number.scale();
			if (((scale - 1) >= exponential_trigger.positive_exponential_start_from())) { return true; }
			if (((-1 * scale + 1) >= exponential_trigger.negative_exponential_start_from())) { return true; }
		}
		catch (Exception ex) { }
		return false;
	}
}
