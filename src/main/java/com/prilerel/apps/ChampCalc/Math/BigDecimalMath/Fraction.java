/*
 * Splits a BigDecimal into a whole part plus numerator over denominator by expanding its
 * fractional part as a continued fraction, and keeps the plain value when no close convergent
 * turns up. The first constructor moves the sign into is_negative and runs BigDecimalToFraction,
 * which writes the fields directly; if that fails, the constructor resets them.
 */
package com.prilerel.apps.ChampCalc.Math.BigDecimalMath;

import com.prilerel.apps.ChampCalc.Math.Helpers.General;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class Fraction {
    private BigDecimal intPart = BigDecimalMath.ZERO;
    private BigInteger numerator = BigInteger.ZERO, denominator = BigInteger.ZERO;
    private boolean is_negative = false,is_fraction = false;
    /**
     * A convergent numerator or denominator above ten to the 300th stops the expansion.
     */
    private static final BigInteger overflow =new BigDecimal("1.0E300").toBigInteger();
   private static final BigDecimal epsilon = new BigDecimal("1.0E-15");
    /**
     * Passed as md; a convergent whose denominator reaches this bound is not kept.
     */
    private static final BigInteger maxDenominator = new BigDecimal("1.0E999").toBigInteger();
    /**
     * BigDecimal.equals also compares scale, so pi or e match only at the exact scale that
     * BigDecimalMath.mathContext yields.
     */
    public Fraction(BigDecimal real){
        // zero, pi and e are kept as they are
        if (real.signum()==0 || real.equals(BigDecimalMath.pi(BigDecimalMath.mathContext))|| real.equals(BigDecimalMath.e(BigDecimalMath.mathContext))) {
            intPart = real; numerator = BigInteger.ZERO; denominator = BigInteger.ZERO; is_fraction=false; return; }
        boolean isNeg = (real.signum()<0);
        is_negative=isNeg;
        if (isNeg) real = real.abs();// make it positive
        // The early return for a fractional part within eps of an integer leaves is_fraction
        // false. Such values therefore also take the reset path, with a zero numerator and
        // denominator.
        if (BigDecimalToFraction(real,epsilon,maxDenominator,100) && is_fraction) return;
        // reset and fail
        intPart = real; numerator = BigInteger.ZERO; denominator = BigInteger.ZERO; is_fraction = false;
    }
    /**
     * Marks the value as a fraction without checks; is_negative stays false.
     */
    public Fraction(BigInteger integerPart, BigInteger num, BigInteger denom) {
        intPart=new BigDecimal(integerPart);
        numerator=num;
        denominator=denom;
        is_fraction=true;
    }

    private boolean BigDecimalToFraction(BigDecimal dval, BigDecimal eps, BigInteger md, int mi){
        /*
         * Approximates the fraction part of dval by a continued fraction.
         * Convergents are built as num(k) = f * num(k-1) + num(k-2) and
         * den(k) = f * den(k-1) + den(k-2) until the value is within eps,
         * the denominator reaches md, or mi steps have been made.
         */
        try {
          MathContext mc = PreferencesKeeper.mainMathContext;
          is_fraction=false;
          BigInteger whole = dval.toBigInteger();
          BigDecimal f = General.getFractionPart(dval,mc);
          BigInteger intpart=f.toBigInteger();
          if (intpart.abs().compareTo(overflow)>0) return false; // too large
          if (new BigDecimal(intpart,mc).subtract(f,mc).abs().compareTo(eps)<0) {
              // already close enough
              numerator=intpart;
              denominator=BigInteger.ONE;
              return true;
          }
          // Seeds the recurrences with num0/den0 = 1/0 and num1/den1 = intpart/1.
          BigInteger num0 = BigInteger.ONE, num1 = intpart;
          BigInteger den0 = BigInteger.ZERO; BigInteger den1 = BigInteger.ONE;
          boolean ok=true; // progress indicated
          int ix=0; BigDecimal freal=f;
          while (++ix<=mi) {
              BigDecimal xf = new BigDecimal(intpart,mc);
              BigDecimal x = BigDecimalMath.ONE.divide(freal.subtract(xf,mc),mc); // reciprocal
              BigInteger b = x.toBigInteger();// next partial quotient
              BigInteger t1 = b.multiply(num1).add(num0);
              BigInteger t2 = b.multiply(den1).add(den0);
              // check overflow
              if (t1.compareTo(overflow)<=0 && t2.compareTo(overflow)<=0) {
                  BigDecimal dval2=new BigDecimal(t1,mc).divide(new BigDecimal(t2,mc),mc);
                  // continue while not yet in tolerance and within the bounds
                  if (ix<mi && dval2.subtract(f).abs().compareTo(eps)>0 && t2.compareTo(md)<0) {
                      //update
                      intpart=b;
                      den0 = den1;
                      freal = x;
                      num0 = num1;
                      num1 = t1;
                      den1 = t2;
                  } else ok=false;
                  if (ok) continue;
              } else if (eps.signum()!=0 || den1.abs().compareTo(md)>=0) return false; // overflow remainder
              // Reaching mi counts as failure even if the last convergent was within tolerance.
              // Otherwise the collapse keeps t1/t2 when t2 is under md, and falls back to the
              // previous num1/den1 when it is not.
              if (ix>=mi) return false;
              // collapse remainder
              if (t2.compareTo(md)<0) {intPart=new BigDecimal(whole,mc); numerator=whole.signum()<0 ? t1.abs(): t1; denominator=t2; is_fraction=true;}
              else {intPart=new BigDecimal(whole,mc); numerator=whole.signum()<0 ? num1.abs(): num1; denominator=den1; is_fraction=true;}
              return true;
          } // end while
          // Reached only when mi is below 1, because the pass with ix equal to mi always returns.
          return false;
        } catch (Exception eek){return false;}
    } // end function

    public BigInteger Denominator() {return  denominator;}
    public  BigDecimal IntPart() { return intPart;}
    public BigInteger Numerator() { return numerator;}
    /**
     * Judged from the stored numbers rather than is_fraction; after a reset both are zero, so this
     * returns false.
     */
    public boolean isFraction() { return (denominator.compareTo(BigInteger.ONE)>=0 || numerator.compareTo(BigInteger.ONE)>=0);}
    public boolean isNegative() {return is_negative;}
}
