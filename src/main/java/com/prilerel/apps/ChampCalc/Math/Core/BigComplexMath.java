/*
 * Provides high-precision complex arithmetic and elementary functions for BigComplex values by
 * converting each argument to an apfloat Apcomplex, usually raised with
 * BigComplex.setMaxPrecision, calling ApcomplexMath or ApfloatMath, and wrapping the result back
 * into a BigComplex. Many functions first reject out-of-range arguments with
 * General.ScaleExceededOf and turn library failures into ArithmeticException messages marked with
 * '*'. Circular trig functions convert the angle to radians through AngleConvert before computing,
 * and inverse circular functions convert a real-input result back to the argument's angle unit.
 * TrimLowValues then zeroes components whose magnitude is negligible, so rounding residue such as
 * a 1e-150 imaginary part disappears. The only shared state is the static constants, built at 200
 * digits.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.BigDecimalMath;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.Gamma;
import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Math.Helpers.TrigHelper;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

import org.apfloat.Apcomplex;
import org.apfloat.ApcomplexMath;
import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.apfloat.Apint;

public class BigComplexMath {
	/**
	 * In pow, a real integer exponent whose absolute value is at most this bound takes the
	 * ApfloatMath.pow(Apfloat, long) path instead of the general complex power.
	 */
	public static final Apfloat MAX_POW_SEC_ARG_VALUE_FOR_FAST_CALC = new Apfloat("9999");

	/**
	 * These constants carry 200 digits, the same precision several functions round their results
	 * to with precision(200).
	 */
	public static final Apfloat APFLOAT_ZERO = Apfloat.ZERO.precision(200);
	public static final Apfloat APFLOAT_ONE = Apfloat.ONE.precision(200);
	public static final Apfloat APFLOAT_MINUS_ONE = new Apfloat("-1").precision(200);
	public static final Apfloat CONST_PI = ApfloatMath.pi(200);
	public static final Apfloat CONST_E = ApfloatMath.e(200);
	public static final Apfloat CONST_PI_DIV_2 = ApfloatMath.pi(200).divide(new Apfloat("2",200));
	public static final BigComplex BIG_COMPLEX_ONE = new BigComplex(APFLOAT_ONE,APFLOAT_ZERO);
	public static final BigComplex BIG_COMPLEX_IMAG_ONE = new BigComplex(APFLOAT_ZERO,APFLOAT_ONE);
	public static final BigComplex BIG_COMPLEX_MINUS_ONE = new BigComplex(APFLOAT_MINUS_ONE,APFLOAT_ZERO);
	public static final BigComplex BIG_COMPLEX_ZERO = new BigComplex(APFLOAT_ZERO,APFLOAT_ZERO);
	public static final BigComplex COMPLEX_CONST_PI = new BigComplex(CONST_PI,APFLOAT_ZERO);
	public static final BigComplex COMPLEX_CONST_E = new BigComplex(CONST_E,APFLOAT_ZERO);
	
	/**
	 * The factor -i, applied in acos to turn log(z + i·sqrt(1-z²)) into the arc cosine.
	 */
	public static  Apcomplex APCOMPLEX_MINUS_I = new Apcomplex(APFLOAT_ZERO, new Apfloat("-1",200));
	
	/**
	 * Apfloat scale counts digits left of the point, so 1e-150 has scale -149 and 0.001 has scale
	 * -2; with a limit of 120 the first becomes exactly zero and the second is kept, each
	 * component being judged on its own.
	 */
	public static BigComplex TrimLowValues(BigComplex bc, int decimalPlacesWithNoEffectToSignificanceAccuracy)
	{
		return new BigComplex(
			(bc.re().scale() < 0 && bc.re().scale() < (decimalPlacesWithNoEffectToSignificanceAccuracy * -1)) ? APFLOAT_ZERO : bc.re(), 
			(bc.im().scale() < 0 && bc.im().scale() < (decimalPlacesWithNoEffectToSignificanceAccuracy * -1)) ? APFLOAT_ZERO : bc.im());
	}

	/**
	 * Same trimming as the BigComplex overload, applied to an Apcomplex before it is wrapped as a
	 * BigComplex.
	 */
	public static Apcomplex TrimLowValues(Apcomplex bc, int decimalPlacesWithNoEffectToSignificanceAccuracy)
	{
		return new Apcomplex(
			(bc.real().scale() < 0 && bc.real().scale() < (decimalPlacesWithNoEffectToSignificanceAccuracy * -1)) ? APFLOAT_ZERO : bc.real(), 
			(bc.imag().scale() < 0 && bc.imag().scale() < (decimalPlacesWithNoEffectToSignificanceAccuracy * -1)) ? APFLOAT_ZERO : bc.imag());
	}
	
	/**
	 * Computes acos(z) as -i·log(z + i·sqrt(1 - z²)), returning 0 for exactly 1 and π/2 for zero.
	 * The scale check sits outside the try, so its message reaches the caller directly, while any
	 * failure inside the computation is reported as "*Parameter too big*".
	 */
	public static BigComplex acos(BigComplex bcA){
		if (bcA.re().equals(APFLOAT_ONE) && bcA.im().equals(APFLOAT_ZERO)) return BIG_COMPLEX_ZERO;
		
		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");
				
		Apcomplex result = null;
		// Captured before computing because a real input outside [-1, 1] yields a complex result;
		// the unit conversion below depends on the input being real, not the output.
		boolean originallyComplex = bcA.isComplex();
		try {
			if(bcA.isZero()){
				result = BigComplex.setMaxPrecision(new Apcomplex(CONST_PI_DIV_2,APFLOAT_ZERO));
			}
			else {
					Apcomplex bcA2 = BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im()));
					BigComplex csqrt = BigComplex.setMaxPrecision (sqrt1z (new BigComplex(bcA2.real(),bcA2.imag())));
					// sqrt1z supplies sqrt(1 - z²); adding i times it to z, taking the log and
					// multiplying by -i gives the principal arc cosine in radians.
					result = BigComplex.setMaxPrecision(ApcomplexMath.log(bcA2.add (new Apcomplex (csqrt.re(), csqrt.im()).multiply (Apcomplex.I)))).multiply (APCOMPLEX_MINUS_I);
				}
					
			BigComplex result2 = new BigComplex(result.real(),result.imag ());
			result2.angleUnit = bcA.angleUnit;
			result2 = TrimLowValues(result2,120);
			// Only real inputs get their result converted from radians to the argument's unit;
			// complex inputs keep radians, e.g. acos(0) in degrees becomes 90 while a complex
			// argument's result stays in radians.
			if (!originallyComplex && bcA.angleUnit != AngleUnit.RAD) 
				result2 = AngleConvert.angleConvert(result2,AngleUnit.RAD, bcA.angleUnit,originallyComplex);

			return  result2;
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");}
	}
	
	public static BigComplex acosh(BigComplex bcA){
		// acosh(0) is returned directly as i·π/2 instead of going through the library.
		if (bcA.isZero()) return new BigComplex(APFLOAT_ZERO,ApfloatMath.pi(200).divide(new Apfloat(2,200)));
		
		// Hyperbolic inverses accept scales up to 999, far wider than the 121 allowed for circular
		// functions.
		if (General.ScaleExceededOf(bcA, 999))
			throw new ArithmeticException("*Parameter too big*");

		try {
			// The library result is rounded to 200 digits before trimming, and no angle conversion
			// applies because the result is not an angle.
			Apcomplex bcAResult = ApcomplexMath.acosh(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im()))).precision(200);
			bcAResult = TrimLowValues(bcAResult,120);
			return new BigComplex(bcAResult.real(),bcAResult.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}		
	}
	
	/**
	 * Returns the argument (phase) in radians as a plain Apfloat, unlike arg_complex, which
	 * converts to the argument's angle unit.
	 */
	public static Apfloat arg(BigComplex bcA){
		Apfloat bcAResult = ApcomplexMath.arg(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
		bcAResult = BigComplex.setMaxPrecision(bcAResult);
		return bcAResult;
	}
	
	public static BigComplex arg_complex(BigComplex bcA){
		Apfloat bcAResult = ApcomplexMath.arg(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
		bcAResult = BigComplex.setMaxPrecision(bcAResult);
		// The phase is converted from radians to bcA's own unit and returned as a real BigComplex.
		Apfloat rad = AngleConvert.angleConvert(bcAResult, AngleUnit.RAD, bcA.angleUnit);
		BigComplex bcComplex = new BigComplex(rad, APFLOAT_ZERO);
		return bcComplex;
	}
	
	/**
	 * Unlike acos and atan there is no scale limit here; any library failure is still reported as
	 * "*Parameter too big*".
	 */
	public static BigComplex asin(BigComplex bcA){
		if (bcA.isZero())  return BIG_COMPLEX_ZERO;
		
		Apcomplex bcAResult = null;
		boolean originallyComplex = bcA.isComplex();
		try {
			bcAResult = ApcomplexMath.asin(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
			BigComplex bcAC = new BigComplex(bcAResult.real(),bcAResult.imag ());
			bcAC.angleUnit = bcA.angleUnit;
			bcAC = TrimLowValues(bcAC,120);
			// As in acos, only a real input has its result converted to a non-radian unit.
			if (!originallyComplex && bcA.angleUnit != AngleUnit.RAD) 
				bcAC = AngleConvert.angleConvert(bcAC,AngleUnit.RAD, bcA.angleUnit,originallyComplex);
			return bcAC;
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}

	public static BigComplex asinh(BigComplex bcA){
		if (bcA.isZero())  return BIG_COMPLEX_ZERO;
		
		if (General.ScaleExceededOf(bcA, 999))
			throw new ArithmeticException("*Parameter too big*");

		try {
			// The result is rounded to 200 digits and trimmed; zero returns early as 0 without a
			// library call.
			Apcomplex bcAResult = ApcomplexMath.asinh(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im()))).precision(200);
			bcAResult = TrimLowValues(bcAResult,120);
			return new BigComplex(bcAResult.real(),bcAResult.imag());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}	
	
	public static BigComplex atan(BigComplex bcA){
		if (bcA.isZero())  return BIG_COMPLEX_ZERO;
		
		// Large or tiny arguments beyond scale 121 are refused before the library call, outside
		// the try block.
		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");

		boolean originallyComplex = bcA.isComplex();
		try {
			Apcomplex bcAResult = ApcomplexMath.atan(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
			BigComplex bcAC = new BigComplex(bcAResult.real(),bcAResult.imag ());
			bcAC.angleUnit = bcA.angleUnit;
			bcAC = TrimLowValues(bcAC,120);
			// Real inputs are converted back from radians, so atan(1) in degrees yields 45.
			if (!originallyComplex && bcA.angleUnit != AngleUnit.RAD) 
				bcAC = AngleConvert.angleConvert(bcAC,AngleUnit.RAD, bcA.angleUnit,originallyComplex);
			return bcAC;
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}	
	
	public static BigComplex atanh(BigComplex bcA){
		if (bcA.isZero())  return BIG_COMPLEX_ZERO;
		
		if (General.ScaleExceededOf(bcA, 999))
			throw new ArithmeticException("*Parameter too big*");
		
		try {
			// Zero returns 0 early; other arguments go to ApcomplexMath.atanh, whose failures
			// become "*Parameter too big*".
			Apcomplex bcAResult = ApcomplexMath.atanh(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im()))).precision(200);
			bcAResult = TrimLowValues(bcAResult,120);
			return new BigComplex(bcAResult.real(),bcAResult.imag());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}	
	
	/**
	 * Complex inputs take the principal complex cube root, while a real negative input takes the
	 * cube root of its absolute value and negates it, so -8 gives the real -2.
	 */
	public static BigComplex cbrt(BigComplex bcA){
		if (bcA.isZero()) return BigComplexMath.BIG_COMPLEX_ZERO;
		Apfloat result;
		BigComplex bcParm = BigComplex.setMaxPrecision(bcA);
		
		if (bcParm.isComplex()){
			Apcomplex apResult = ApcomplexMath.cbrt(new Apcomplex(bcParm.re(),bcParm.im()));
			return new BigComplex(apResult.real(),apResult.imag());
		}
		
		if (bcParm.re().signum() == -1){
			result = ApfloatMath.cbrt(bcParm.re().negate()).negate();
			return new BigComplex(result, APFLOAT_ZERO);
		}
		
		result = ApfloatMath.cbrt(bcParm.re());
		return new BigComplex(result, APFLOAT_ZERO);
	}
	
	/**
	 * Complex values are ceiled per component after raising precision; the real path ceils the
	 * real part directly and sets the imaginary part to zero.
	 */
	public static BigComplex ceil(BigComplex bcA){
		Apfloat aC = null;
		Apfloat bC = null;
		if (bcA.isComplex()){
			aC = ApfloatMath.ceil(BigComplex.setMaxPrecision(bcA.re())).precision(200);
			bC = ApfloatMath.ceil(BigComplex.setMaxPrecision(bcA.im())).precision(200);
			return new BigComplex(aC,bC);
		} else {
			aC = ApfloatMath.ceil(bcA.re()).precision(200);
			return new BigComplex(aC,APFLOAT_ZERO);
		}
	}
		
	public static BigComplex cos(BigComplex bcA){
		// cos(0) is exactly 1 without any conversion or library call.
		if (bcA.isZero()) return BIG_COMPLEX_ONE;
		
		// When the real argument's scale passes 121, a positive scale, meaning a very large angle,
		// is refused, and a negative scale, meaning a vanishingly small one, returns exactly 1.
		if (bcA.isReal() && General.ScaleExceededOf(bcA, 121)){
			if (bcA.re().scale() > 0) 
				throw new ArithmeticException("*Parameter too big*");
			
			if (bcA.re().scale() < 0) 
				return BigComplexMath.BIG_COMPLEX_ONE;
		}
	
		// Exact quarter, half, three-quarter and full rotations in the argument's unit return
		// exact values, so cos(90°) is 0 rather than a tiny residue; abs makes -180° behave like
		// 180°, and only exact equality hits these cases.
		if (bcA.isReal()){
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getQuarterRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ZERO;
			
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getHalfRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_MINUS_ONE;
			
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getThreeQuartersRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ZERO;

			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getFullRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ONE;
		}
		
		try {
			// Every argument, complex ones included, is converted to radians because
			// ApcomplexMath.cos works in radians.
			bcA = AngleConvert.angleConvert(bcA, bcA.angleUnit, AngleUnit.RAD, false);
			Apcomplex bcb = ApcomplexMath.cos(new Apcomplex(bcA.re(),bcA.im()));
			bcb = TrimLowValues(bcb,120);
			return new BigComplex(bcb.real(),bcb.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}

	public static BigComplex cosh(BigComplex bcA){
		if (bcA.isZero()) return BIG_COMPLEX_ONE;
		
		// A real part above 1000 in magnitude is refused before cosh is attempted, in addition to
		// the scale limit below.
		if (ApfloatMath.abs(bcA.re()).compareTo (new Apfloat ("1000")) > 0)
			throw new ArithmeticException("*Parameter too big*");

		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");
		
		try {
			Apcomplex  bcb = ApcomplexMath.cosh(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
			bcb = TrimLowValues(bcb,120);
			return new BigComplex(bcb.real(),bcb.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}
	
	/**
	 * No guards or exception wrapping: zero yields 1 through the library and any library exception
	 * reaches the caller unchanged.
	 */
	public static BigComplex exp(BigComplex bcA){
		Apcomplex apExp = ApcomplexMath.exp(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
		return new BigComplex(apExp.real(),apExp.imag());
	}
	
	public static BigComplex factorial(BigComplex bcA){
		
		// Real parts above 9999 are refused first; nCr and nPr look for the word "factorial" in
		// this message.
		if (bcA.re().intValue() > 9999) throw new ArithmeticException("Big factorial parameter*"); 		// for excessively big numbers
		
		if (bcA.isZero()) return BigComplexMath.BIG_COMPLEX_ONE;
		
		try {
			if (bcA.isReal()){
				// The real part is parsed through its string into a BigDecimal so BigDecimalMath
				// can test for a fractional part.
				BigDecimal bd = new BigDecimal(bcA.re().toString(),PreferencesKeeper.mainMathContext);
	
				// Non-negative whole numbers use an exact BigInteger product, e.g. 5 gives
				// 1·2·3·4·5 = 120; other real values, negative or fractional, go to
				// Gamma.factorial at 130 digits.
				if (bcA.re().signum() >= 0 && BigDecimalMath.fractionalPart(bd).signum() == 0){
					BigInteger fact = BigInteger.ONE; // 0! is 1
					int i;
					int intValue = bcA.re().intValue();
					for (i = 1; i <= intValue; i++) {
						fact = fact.multiply(new BigInteger(String.valueOf(i)));
					}				
					return new BigComplex(new Apfloat(fact));
				} else {
					bd = Gamma.factorial(bd, new MathContext(130,RoundingMode.HALF_EVEN));
					return new BigComplex(bd);
				}
			} else {
				// Complex arguments use the complex Gamma.factorial overload at the same 130-digit
				// context.
				return Gamma.factorial(bcA, new MathContext(130,RoundingMode.HALF_EVEN));
			}
		} catch (Exception e) {
			// Any failure is rethrown with its original message so callers can recognise factorial
			// errors.
			throw new ArithmeticException(e.getMessage());
		}		
	}
	
	/**
	 * Mirrors ceil: per-component floor for complex values, real-part floor otherwise; the real
	 * path does not round to 200 digits.
	 */
	public static BigComplex floor(BigComplex bcA){
		Apfloat aF = null;
		Apfloat bF = null;
		if (bcA.isComplex()){
			aF = ApfloatMath.floor(BigComplex.setMaxPrecision(bcA.re())).precision(200);
			bF = ApfloatMath.floor(BigComplex.setMaxPrecision(bcA.im())).precision(200);
			return new BigComplex(aF,bF);
		} else {
			aF = ApfloatMath.floor(bcA.re());
			return new BigComplex(aF,APFLOAT_ZERO);
		}
	}

	public static boolean isInteger(Apfloat x) {
		// Zero is answered before frac is consulted.
		if (x.signum() == 0) return true; 
		return x.frac().signum() == 0;
	}
	
	public static BigComplex ln(BigComplex bcA){
		if (bcA.isZero()) 
			throw new ArithmeticException("-∞ result*");

		Apfloat aLn =null;
		Apcomplex bLn = null;
		// A non-negative real uses the real logarithm so the result has no imaginary part; a
		// negative real or complex value takes the principal complex log, so ln(-1) gives iπ.
		if (!bcA.isComplex() && bcA.re().signum() != -1){
			aLn = ApfloatMath.log(bcA.re()).precision(200);
			return new BigComplex(aLn,APFLOAT_ZERO);
	    } else{
			bLn = ApcomplexMath.log(BigComplex.setMaxPrecision(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im()))));
			return new BigComplex(bLn.real(),bLn.imag ());
	   	}
	}
	
	public static BigComplex log10(BigComplex bcA){
		if (bcA.isZero()) 
			throw new ArithmeticException("-∞ result*");

		// The base is built at maximum precision so the base-10 log is computed at full precision.
		Apfloat aBase = BigComplex.setMaxPrecision(new Apfloat("10"));

		Apfloat aLn =null;
		Apcomplex bLn = null;
		// The same real-versus-complex split as ln: log10(-10) gives 1 + i·π/ln 10 through the
		// complex branch.
		if (!bcA.isComplex() && bcA.re().signum() != -1){
			aLn = ApfloatMath.log(BigComplex.setMaxPrecision(bcA.re()),aBase);
			return new BigComplex(aLn,APFLOAT_ZERO);
	    } else{
			bLn = ApcomplexMath.log(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())),BigComplex.setMaxPrecision(new Apcomplex(aBase,APFLOAT_ZERO)));
			return new BigComplex(bLn.real(),bLn.imag ());
	   	}
	}

	/**
	 * Computes a mod b; for real operands the result takes the divisor's sign, and complex
	 * operands use b·frac(a/b) per component.
	 */
	public static BigComplex modulus (BigComplex bcA, BigComplex bcB){
		if (General.ScaleExceededOf(bcA, 100))
			throw new ArithmeticException("*Parameter too big*");
		
		BigComplex bcAccp = BigComplex.setMaxPrecision(bcA);
		BigComplex bcBccp = BigComplex.setMaxPrecision(bcB);
		
		if (!bcAccp.isComplex() && !bcBccp.isComplex())	{
			if (bcAccp.re().signum() >= 0 && bcBccp.re().signum() >= 0){
				Apfloat res = BigComplex.setMaxPrecision(bcAccp.re().mod(bcBccp.re()));
				
				// A remainder that matches the divisor to 195 digits is rounding residue of an
				// exact multiple and becomes 0, as does a remainder with scale below -200.
				if (res.precision(195).equals(bcBccp.re ().precision(195))) res = APFLOAT_ZERO;
				if(res.scale () < -200) res = APFLOAT_ZERO;

				return new BigComplex(res, APFLOAT_ZERO);
			}

			// When either sign is negative, ((a mod b) + b) mod b gives a floor-style remainder:
			// -7 mod 3 gives -1, plus 3 is 2, mod 3 stays 2.
			Apfloat result = bcAccp.re().mod(bcBccp.re()).add(bcBccp.re()).mod(bcBccp.re());

			return new BigComplex(result, APFLOAT_ZERO);
		}

		BigComplex bcRes = null;
		
		try {
		    bcRes = bcAccp.divide(bcBccp);

		    // frac of each quotient component keeps the fractional part of a/b, and multiplying by
		    // b maps it back to a remainder.
		    return BigComplex.setMaxPrecision(bcBccp.multiply(new BigComplex(bcRes.re().frac(),bcRes.im().frac ())));
		} catch (Exception e)
		{
		    // "8/0"
			return null;
		}
	}

	/**
	 * Computes combinations a C r for non-negative real arguments; whole numbers use the exact
	 * multiplicative method and other values use a!/(r!·(a-r)!).
	 */
	public static BigComplex nCr(BigComplex bcA, BigComplex bcR){
		String message = "";
		try {
			if (bcA.isComplex() || bcR.isComplex()) throw new ArithmeticException("combinations of complex number not supported!");
			
			if (bcA.re().signum() < 0 || bcR.re().signum() < 0) throw new ArithmeticException("*Parameter out of range*");

			// r greater than a gives 0 and r of 0 or equal to a gives 1, before any factorial
			// limit is checked.
			if (bcA.re().compareTo(bcR.re()) < 0 || bcR.re().signum() < 0) return BigComplex.BIG_COMPLEX_ZERO;
			
			if (bcR.re().signum() == 0 || bcA.re().compareTo(bcR.re()) == 0) return BigComplex.valueOf("1");  
			
			// Only r is limited here; a large a on the non-integer path is caught inside
			// factorial.
			if (bcR.re().intValue() > 9999) throw new ArithmeticException("Big factorial parameter*"); 		// for excessively big numbers

			if (isInteger(bcA.re()) && isInteger(bcR.re())) {
				BigInteger b = nCr_BigIntegers(bcA.re().truncate().toBigInteger(),bcR.re().truncate().toBigInteger());
				return new BigComplex(new Apfloat(b),APFLOAT_ZERO);
			}

			// This path runs only for non-integers, so each factorial goes through Gamma.
			BigComplex A = factorial(bcA);
			BigComplex R = factorial(bcR);
			BigComplex bcANR = factorial(bcA.subtract(bcR));
			
			A =A.divide(R.multiply(bcANR));					
			return A;
		} catch (ArithmeticException ae) {
			message = ae.getMessage();
			
			// Factorial limit messages are rewritten as "*Parameter out of range*"; other messages
			// pass through as they are.
			if (message != null && message.contains("factorial"))
				message = "*Parameter out of range*";
				
				throw new ArithmeticException(message);
		}
	}

	/**
	 * Computes C(a, r) exactly: r is replaced by a-r when past a/2 to shorten the loop, and after
	 * step k the product equals C(a, k+1), so each division is exact, e.g. C(10,7) uses r=3: 10,
	 * 10·9/2 = 45, 45·8/3 = 120.
	 */
	private static BigInteger nCr_BigIntegers(BigInteger iA, BigInteger iR)
	{
		if (iR.compareTo (iA) > 0 || iR.signum () < 0) return BigInteger.ZERO;
		
		if (iR.signum() == 0 || iA.compareTo(iR) == 0) return BigInteger.ONE;
		
		if (iR.compareTo (BigInteger.ONE) == 0) return  iA;
		
		BigInteger rslt = null;
	    if (iR.compareTo (iA.divide (BigInteger.valueOf (2L))) > 0) iR = iA.subtract (iR);

	    rslt = BigInteger.ONE;

	    for (BigInteger k = BigInteger.ZERO; k.compareTo (iR) < 0; k = k.add (BigInteger.ONE)) {
	        rslt = rslt.multiply (iA.subtract (k));
	        rslt = rslt.divide (k.add (BigInteger.ONE));
	    }
	    return  rslt;
	}
	
	/**
	 * Computes permutations a P r for non-negative reals: exact BigInteger product for whole
	 * numbers, otherwise a!/(a-r)!, with r greater than a giving 0.
	 */
	public static BigComplex nPr(BigComplex bcA, BigComplex bcR){

		String message = "";
		try {
			if (bcA.isComplex() || bcR.isComplex()) throw new ArithmeticException("permutations of complex number not supported!");
			
			if (bcA.re().signum() < 0 || bcR.re().signum() < 0) throw new ArithmeticException("*Parameter out of range*");
			
			if (bcA.re().compareTo(bcR.re()) < 0) return BigComplex.BIG_COMPLEX_ZERO;
			
			if (isInteger(bcA.re()) && isInteger(bcR.re())) {
				BigInteger b = nPr_BigIntegers(bcA.re().truncate().toBigInteger(),bcR.re().truncate().toBigInteger());
				return new BigComplex(new Apfloat(b),APFLOAT_ZERO);
			}

			// Only the real parts of the factorials are used, as both arguments are real here.
			Apfloat A = factorial(bcA).re();
			Apfloat ANR = factorial(bcA.subtract (bcR)).re();
							
			Apfloat res = A.divide(ANR);
			return new BigComplex(res,APFLOAT_ZERO);
		} catch (ArithmeticException ae) {
			message = ae.getMessage();
			
			// Factorial limit messages are rewritten as "Pr result exceeds maximum".
			if (message != null && message.contains("factorial"))
				message = "Pr result exceeds maximum";
				
				throw new ArithmeticException(message);
		}
	}

	/**
	 * Multiplies a·(a-1)·…·(a-r+1); the loop counts iA itself down to k = a-r+1, e.g. 5 P 2 stops
	 * at k = 4 and gives 5·4 = 20.
	 */
	private static BigInteger nPr_BigIntegers(BigInteger iA, BigInteger iR)
	{
		if (iR.compareTo (iA) > 0) return BigInteger.ZERO;
		
		if (iR.signum() == 0) return BigInteger.ONE;
		
		if (iR.compareTo (BigInteger.ONE) == 0) return  iA;
				
		BigInteger rslt = BigInteger.ONE;

	    for (BigInteger k = iA.subtract (iR).add (BigInteger.ONE); iA.compareTo (k) >= 0; iA = iA.subtract (BigInteger.ONE)) {
	        rslt = rslt.multiply (iA);
	    }
	    
		return  rslt;
	}
	
	/**
	 * Computes a^b: 0^0 is "Undefined*", 0 raised to a negative real is "Division by zero*", and
	 * real cases try fast real routines before the complex power.
	 */
	public static BigComplex pow(BigComplex bcA, BigComplex bcB) {
		
		if (bcA.isZero()){
			if(bcB.isZero()) {
				throw new ArithmeticException("Undefined*");
			}
			else if (bcB.isReal() && bcB.re().signum() < 0) {
				throw new ArithmeticException("Division by zero*");
			}
		}
		
		BigComplex bcAA = BigComplex.setMaxPrecision(bcA);
		BigComplex bcBB = BigComplex.setMaxPrecision(bcB);
		
		try {
			if (bcAA.isReal() && bcBB.isReal()) 
			{
				// A whole exponent within ±9999 uses the long-exponent power, so (-2)^3 stays real
				// at -8 without a complex log.
				if (isInteger(bcBB.re()) && ApfloatMath.abs(bcBB.re()).compareTo (MAX_POW_SEC_ARG_VALUE_FOR_FAST_CALC) <= 0) {
					Apfloat apft = ApfloatMath.pow(bcAA.re(),bcBB.re().longValue());
					if (General.ScaleExceededOf(apft, 99999)) throw new ArithmeticException("Result too big*");
					else return new BigComplex(apft,APFLOAT_ZERO);
				}
					
				// A positive base with any real exponent stays on the real path; a negative base
				// with a fractional exponent falls through to the complex power, e.g. (-8)^(1/3)
				// gives a principal complex root.
				if (bcAA.re().signum() > 0) {
					Apfloat apft = ApfloatMath.pow(bcAA.re(),bcBB.re());
					if (General.ScaleExceededOf(apft, 99999)) throw new ArithmeticException("Result too big*");
					else return new BigComplex(apft,APFLOAT_ZERO);
				}
			}
		} catch (Exception e) {
			// let the complex computation below try
		}
		
		try {
			// Each component is tested against scale 99999 and the final result is trimmed at 130
			// rather than 120.
			Apcomplex bca = BigComplex.setMaxPrecision(ApcomplexMath.pow(new Apcomplex(bcAA.re(),bcAA.im()),new Apcomplex(bcBB.re(),bcBB.im())));
			if (General.ScaleExceededOf(bca.real(), 99999)) throw new ArithmeticException("Result too big*");
			if (General.ScaleExceededOf(bca.imag(), 99999)) throw new ArithmeticException("Result too big*");
			return TrimLowValues(new BigComplex(bca.real(),bca.imag()),130);
		} catch (Exception e) {
			throw new ArithmeticException("Result too big*");
		}
	}	

	/**
	 * Computes the b-th root of a; a zero index is refused, and a zero radicand gives 0 for a
	 * positive real part of b, "Division by zero*" for a negative real b, and "Undefined*" or "∞
	 * result*" for complex b depending on its parts.
	 */
	public static BigComplex root(BigComplex bcA, BigComplex bcB)
	{
		if (bcB.isZero()) throw new ArithmeticException("*Parameter out of range*");

		if(bcA.isZero()) {
			if (bcB.re().signum() != 0 && bcB.im().signum() == 0){
				if(bcB.re().signum() < 0)
					throw new ArithmeticException("Division by zero*");
				if(bcB.re().signum() > 0)
					return BigComplexMath.BIG_COMPLEX_ZERO;
			}
			else {
				if(bcB.re().signum() == 0 && bcB.im().signum() != 0)
					throw new ArithmeticException("Undefined*");

				if(bcB.re().signum() > 0)
					return BigComplexMath.BIG_COMPLEX_ZERO;
				
				if(bcB.re().signum() < 0)
					throw new ArithmeticException("∞ result*");
			}
		}
		
		BigComplex bcAA = BigComplex.setMaxPrecision(bcA);
		BigComplex bcBB = BigComplex.setMaxPrecision(bcB);

		// Real whole indices that fit in a long go to the Apint overload, which uses
		// ApcomplexMath.root.
		if (bcBB.isReal() && bcAA.isReal()) 
		{
			// integer index within the long range
			if (isInteger(bcBB.re())
					&& (bcBB.re().signum() > 0 && bcBB.re().compareTo(new Apfloat(Long.MAX_VALUE)) < 0
						|| bcBB.re().signum() < 0 && bcBB.re().compareTo(new Apfloat(Long.MIN_VALUE)) > 0))
				return root(bcAA,bcBB.re().truncate());
		}
		
		// Otherwise the root is a^(1/b) through pow, inheriting its errors and its complex
		// fallback for negative bases.
		BigComplex result = BigComplex.setMaxPrecision(pow(bcAA, BigComplex.setMaxPrecision(BIG_COMPLEX_ONE.divide(bcBB))));

		if (bcBB.isReal() && bcAA.isReal()) 
		{
					Apfloat diff = result.re().subtract(bcBB.re());
					// If the result agrees with b beyond scale -130 and b^b equals a exactly, b
					// itself is returned to drop rounding residue, e.g. a = 2.5^2.5 with index 2.5
					// gives 2.5.
					if (diff.scale() < -130 && pow(bcBB,bcBB).re().subtract (bcAA.re()).signum() == 0){
						return bcBB;
					}
		} 
		return result;
	}
	

	/**
	 * Integer-index root via ApcomplexMath.root with the index as a long; a zero index is
	 * "Undefined*" and a zero radicand gives 0 or "∞ result*" by the index's sign.
	 */
	public static BigComplex root(BigComplex bcA, Apint bcB)
	{
		if (bcB.signum() == 0) 	{
			throw new ArithmeticException("Undefined*");
		}
		
		if(bcA.isZero() && bcB.signum() < 0) throw new ArithmeticException("∞ result*");

		if(bcA.isZero() && bcB.signum() > 0) return BigComplexMath.BIG_COMPLEX_ZERO;

		Apcomplex nt = ApcomplexMath.root(BigComplex.setMaxPrecision(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im()))),bcB.longValue());
		return new BigComplex(nt.real(),nt.imag());
	}
	
	public static BigComplex sin(BigComplex bcA){

		// A real angle smaller than scale -121 returns 0 before the scale limit below can reject
		// it.
		if (bcA.isZero() || (bcA.isReal() && bcA.re().scale () < -121)) return BigComplexMath.BIG_COMPLEX_ZERO;
		
		if (bcA.isReal()){
			// Exact rotation multiples return exact values, with the quarter and three-quarter
			// cases taking the sign of the angle, so sin(-90°) is -1.
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getQuarterRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ONE.multiply(bcA.re ().signum ());
			
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getHalfRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ZERO;
			
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getThreeQuartersRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_MINUS_ONE.multiply(bcA.re ().signum ());

			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getFullRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ZERO;
		}
		
		// This limit runs after the exact cases, so only arguments beyond them are refused.
		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");

		try {
			// Conversion to radians happens just before the library call, as in cos.
			bcA = AngleConvert.angleConvert(bcA, bcA.angleUnit, AngleUnit.RAD, false);
			Apcomplex bcb = ApcomplexMath.sin(new Apcomplex(bcA.re(),bcA.im()));
			bcb = TrimLowValues(bcb,120);
			return new BigComplex(bcb.real(),bcb.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}
	
	public static BigComplex sinh(BigComplex bcA){
		if (bcA.isZero()) return BIG_COMPLEX_ZERO;
		
		// As in cosh, a real part beyond 1000 in magnitude is refused in addition to the scale
		// limit.
		if (ApfloatMath.abs(bcA.re()).compareTo (new Apfloat ("1000")) > 0)
			throw new ArithmeticException("*Parameter too big*");
		
		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");

		try {
			Apcomplex  bcb = ApcomplexMath.sinh(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
			bcb = TrimLowValues(bcb,120);
			return new BigComplex(bcb.real(),bcb.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}
	
	public static BigComplex sqrt(BigComplex bcA){
		
		if (bcA.isZero()) return BigComplexMath.BIG_COMPLEX_ZERO;
		
		// The principal square root from ApcomplexMath.sqrt, so sqrt(-4) gives 2i.
		Apcomplex bcb = ApcomplexMath.sqrt(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
		return new BigComplex(bcb.real(),bcb.imag ());
	}
	
	/**
	 * sqrt(1 - z²), used by acos to build z + i·sqrt(1 - z²).
	 */
	public static BigComplex sqrt1z(BigComplex bcZ)
	{
	    return sqrt(BIG_COMPLEX_ONE.subtract(bcZ.multiply(bcZ)));
	}
	
	/**
	 * Two-argument form computing sqrt(1 - z·w).
	 */
	public static BigComplex sqrt1z(BigComplex bcZ, BigComplex bcW)
	{
	    return sqrt(BIG_COMPLEX_ONE.subtract(bcZ.multiply(bcW)));
	}

	public static BigComplex tan(BigComplex bcA){
		
		// Real angles with scale below -121 return 0 straight away, as in sin.
		if (bcA.isZero() || (bcA.isReal() && bcA.re().scale () < -121)) return BigComplexMath.BIG_COMPLEX_ZERO;

		// Here the scale limit is checked before the exact rotation cases, unlike sin.
		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");
		
		if (bcA.isReal()){
			// At quarter and three-quarter rotations tan has a pole, so "Complex ∞ result" is
			// thrown instead of a huge finite value; half and full rotations return exactly 0.
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getQuarterRotation(bcA.angleUnit)))
				throw new ArithmeticException("Complex ∞ result");
			
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getHalfRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ZERO;
			
			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getThreeQuartersRotation(bcA.angleUnit)))
				throw new ArithmeticException("Complex ∞ result");

			if (ApfloatMath.abs(bcA.re()).equals(TrigHelper.getFullRotation(bcA.angleUnit)))
				return BigComplexMath.BIG_COMPLEX_ZERO;
		}
		
		try {
			bcA = AngleConvert.angleConvert(bcA, bcA.angleUnit, AngleUnit.RAD, false);
			Apcomplex bcb = ApcomplexMath.tan(new Apcomplex(bcA.re(),bcA.im()));
			bcb = TrimLowValues(bcb,120);
			return new BigComplex(bcb.real(),bcb.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}
	
	public static BigComplex tanh(BigComplex bcA){
		if (bcA.isZero()) return BIG_COMPLEX_ZERO;

		if (General.ScaleExceededOf(bcA, 121))
			throw new ArithmeticException("*Parameter too big*");

		// Beyond 1000 a real argument saturates to 1 or -1 by its sign, while a complex one is
		// refused.
		if (ApfloatMath.abs(bcA.re()).compareTo (new Apfloat ("1000")) > 0){
				if (!bcA.isReal())
					throw new ArithmeticException("*Parameter too big*");
				else if (bcA.re().signum() > 0) return BIG_COMPLEX_ONE;
				else return BIG_COMPLEX_MINUS_ONE;
			}

		try {
			Apcomplex  bcb = ApcomplexMath.tanh(BigComplex.setMaxPrecision(new Apcomplex(bcA.re(),bcA.im())));
			bcb = TrimLowValues(bcb,120);
			return new BigComplex(bcb.real(),bcb.imag ());
		} catch (Exception e) {
			throw new ArithmeticException("*Parameter too big*");
		}
	}
	
	/**
	 * Applies the Apfloat overload to each component independently; null passes straight through.
	 */
	public static BigComplex toFixedRoundingIssue(BigComplex bc)
	{
	    if(bc == null) return null;

	    Apfloat re = toFixedRoundingIssue(bc.re());
	    Apfloat im = toFixedRoundingIssue(bc.im());

	    bc = new BigComplex(re,im);
	    
	    return bc;
	}
	
	/**
	 * Integers, zero and values with under 195 digits of precision are kept as they are; otherwise
	 * the value is rounded up to 35 fewer digits, and the rounded value replaces it only when
	 * fewer digits remain.
	 */
	public static Apfloat toFixedRoundingIssue(Apfloat val) {
	    if (val == null)  return null;
	    if (val.signum() == 0) return val;
	    if (val.isInteger()) return val;
	    
	    long len = val.precision();
	    if (len < 195) return val;
	    
	    len = len - 35;
	    
	    final Apfloat DisCorrected = ApfloatMath.roundToPrecision(val, len, RoundingMode.UP);
	    
	    // size counts mantissa digits without trailing zeros, so 0.1999…9 at 200 digits rounds up
	    // to 0.2 with size 1 and is replaced, while 0.2000…01 with the 1 near the end rounds to a
	    // full-length value and the original is kept.
	    if (DisCorrected.size() < len) {
	    	val = BigComplex.setMaxPrecision(DisCorrected);
	    }
	    
	    return val;
	}
	
	
}
