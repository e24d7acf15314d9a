/*
 * Computes descriptive statistics over lists of Apfloat values, mostly at a working precision of
 * 200 digits: sums, means, extremes, quartiles, variance, standard deviation, skewness, kurtosis,
 * mode, GCD/LCM, plus a BigDecimal square root. Most methods return null instead of throwing for
 * null or empty input or failed arithmetic, and several write a reason into a caller-supplied
 * StringBuilder that they clear first. Derived measures reuse simpler ones: range uses max and
 * min, var uses mean and sum, stddev takes the root of var, and q1, q2, q3 and iqr go through
 * getPercentile. getPercentile sorts the caller's list in place, while median sorts a copy. sqrt
 * seeds a Newton iteration with a double estimate and refines it through recursive sqrtProcedure
 * calls.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.apfloat.Apint;
import org.apfloat.ApintMath;

public final class Statistics
{
   /**
    * Apfloat 2 at 200 digits, used to average the two middle values in median and as the factor in
    * the Newton step of sqrtProcedure.
    */
   public static final Apfloat  TWO    = new Apfloat("2", 200L);


   public static final BigDecimal _TWO   = new BigDecimal("2", MathContext.UNLIMITED);


   protected Statistics()
   {
   }

   /**
    * Folds the list left to right with gcd or lcm on the truncated values, so [12, 18] gives 6 for
    * GCD and 36 for LCM; a null or empty list, a non-integer, or any failure ends in null.
    */
   public static Apfloat calculate_GCD_LCM(List<Apfloat> apfloats, boolean boolGCD, StringBuilder extra)
   {
      //always Apint (Integral)
      Apint lcm = null;

      try
      {
         extra.setLength(0);

         if(apfloats == null || apfloats.isEmpty())
            throw new IllegalArgumentException("Input list is empty or null.");

         for(int i = 0; i < apfloats.size(); i++)
         {
            Apfloat a = apfloats.get(i);

            //Non integer
            if( ( a.signum()!=0 )    &&   ( a.size() > a.scale() )   )
            {
               extra.append("Non integer parameters");
               throw new IllegalArgumentException(extra.toString());
            }

            // The first value seeds the accumulator, so a one-element list returns that value
            // truncated.
            if(i==0)
            {
               lcm = a.truncate();
            }
            else
            {
               Apint m = a.truncate();

               if( boolGCD )
               {
                  lcm = ApintMath.gcd(lcm, m);
               }
               else
               {
                  lcm = ApintMath.lcm(lcm, m);
               }

            }

         }

      }
      catch (Exception ex)
      {
         // Returning null here still leaves the non-integer message in extra for the caller to
         // show.
         return null;
      }

      return lcm;
   }
   
   /**
    * Multiplies all values at up to 200 digits, then takes the n-th root in double arithmetic, so
    * [2, 8] gives 16 and then 4.0.
    */
   public static Apfloat geometric_mean(List<Apfloat> list,MathContext mc)
   {
      if(list==null || list.isEmpty())
         return null;

      Apfloat res = new Apfloat("1",200L);

      for(Apfloat val : list)
      {
         res = res.multiply(val);
      }

      //I use Math class functions for the following STAT functions
      //If result is infinite or NaN, return null
      double dbl = Math.pow( res.doubleValue() ,  1.0 / (double)list.size()  );

      // A double result of 0.0 from a positive product means the product was too small for a
      // double, so the exact n-th root is taken with ApfloatMath.root instead.
      if(dbl == 0.0 && res.signum() > 0)
         return ApfloatMath.root(res, list.size());

      // A negative product yields NaN from Math.pow, as [-2, 8] gives pow(-16, 0.5), and overflow
      // yields infinity; both become null.
      if(Double.isInfinite(dbl) || Double.isNaN(dbl))
         return null;

      // Built from the double's string form, so the result carries only double accuracy despite
      // the 200-digit setting.
      return new Apfloat( String.valueOf(dbl) ,   200L     );
   }

   /**
    * Quartiles by the median-of-halves method; for odd counts the middle element belongs to
    * neither half. The caller's list is sorted in place as a side effect.
    */
   public static Apfloat getPercentile(List<Apfloat> inputlist, double percentile)
   {
      // Only 0.25, 0.5 and 0.75 are accepted, compared exactly as doubles; any other value gives
      // null.
      if( inputlist==null || inputlist.size() <=0 || (percentile != 0.25 && percentile != 0.5 && percentile != 0.75))
         return null;

      //sort in place
      if(inputlist.size() > 1)
      {
         Collections.sort(inputlist);
      }

      try
      {
         int i,j,high;
         boolean b = true;

         if(percentile == 0.5)
         {
            if(inputlist.size() == 1)
               return inputlist.get(0);

            // For n = 4, rr = 2.0, so indices 1 and 2 are averaged; for n = 5, rr = 2.5, so index
            // 2 is taken alone.
            double rr = (inputlist.size() * percentile);
            i = (int)rr;

            if( (rr % 1.0) != 0.0)
            {
               //NON INTEGER
               b = false;
            }
         }
         else if(percentile == 0.25)
         {
            if(inputlist.size() == 1)
               return inputlist.get(0);
            
            // j is the size of the lower half. For n = 8, j = 4 and i = 2, averaging indices 1 and
            // 2; for n = 7, j = 3 and i = 1, taking index 1, the middle of indices 0 to 2.
            j = (int)(inputlist.size() / 2d);

            i = (j/2);

            if((j % 2) != 0)
            {
               //NON INTEGER
               b = false;
            }
         }
         else if(percentile == 0.75)
         {
            if(inputlist.size() == 1)
               return inputlist.get(0);            
            
            // high is where the upper half starts, skipping the median for odd n. For n = 8, high
            // = 4, low = 4 and i = 6, averaging indices 5 and 6; for n = 7, high = 4, low = 3 and
            // i = 5.
            high = (inputlist.size() / 2);

            if( inputlist.size() % 2 == 1 )
               high += 1;

            int low = (int)(inputlist.size() / 2d);

            i = high + (low/2);

            if( (low % 2) != 0 )
            {
               //NON INTEGER
               b = false;
            }

         }
         else
         {
            return null;
         }

         Apfloat result;

         if(b)
         {
            //even count: average the two middle values
            Apfloat fby = new Apfloat("2",200L);
            // b true means the selected half has an even count, so the quartile is the mean of
            // entries i-1 and i.
            result = inputlist.get(i-1).add(inputlist.get(i)).divide(fby);
         }
         else
         {
            result = inputlist.get(i);
         }


         return result;
      }
      catch (Exception ex)
      {
         return null;
      }
   }

   /**
    * Subtracts q1 from q3, both of which sort the caller's list; [1..8] gives 6.5 - 2.5 = 4.
    */
   public static Apfloat iqr(List<Apfloat> inputlist)
   {
      //IQR difference between the 3rd and 1st quartiles
      try
      {
         Apfloat q1 = q1(inputlist);
         if(q1==null)
            return null;

         Apfloat q3 = q3(inputlist);
         if(q3==null)
            return null;

         //IQR = q3 - q1;
         return q3.subtract(q1);
      }
      catch (Exception ex)
      {
         return null;
      }
   }

   /**
    * Population kurtosis m4 / m2², not excess kurtosis. For [1, 2, 3], deviations -1, 0, 1 give m4
    * = 2/3 and m2² = 4/9, so the result is 1.5.
    */
   public static Apfloat kurtosis(List<Apfloat> inputlist, StringBuilder extra)
   {
      //3 indicates a normal distribution
      //less than 3, the sample data exhibit less tail data than a normal data sample
      //greater than 3, the sample data exhibit more tail data than a normal data sample
      //Kurtosis is sometimes reported as "excess Kurtosis", where you deduct 3 from the measure

      try
      {
         extra.setLength(0);

         // Fewer than two values leaves a message in extra, and the catch turns the exception into
         // null.
         if(inputlist.size() < 2)
         {
            extra.append("Insufficient parameters");
            throw new Exception(extra.toString());
         }

         //two values: kurtosis is 1
         if(inputlist.size() == 2)
            return BigComplexMath.APFLOAT_ONE;

         Apfloat n = new Apfloat(inputlist.size(),200L);
         Apfloat sum_xi    =  BigComplexMath.APFLOAT_ZERO;
         Apfloat sum_xi_rt =  BigComplexMath.APFLOAT_ZERO;
         Apfloat sum_xi_sq =  BigComplexMath.APFLOAT_ZERO;
         Apfloat K1        = new Apfloat("1",200L);
         Apfloat K2        = BigComplexMath.APFLOAT_ZERO;
         int i;
         for(i=0;i<inputlist.size();i++)
         {
            //TOTAL
            sum_xi = sum_xi.add( inputlist.get(i));
         }

         // sum_xi is reused to hold the mean from here on.
         sum_xi = sum_xi.divide(n);

         Apfloat unit = BigComplexMath.APFLOAT_ZERO;

         //sums of 4th and 2nd powers of deviations from the mean
         for(i=0;i<inputlist.size();i++)
         {
            // Fixes the deviation at 200 digits before it is raised to the fourth power.
            Apfloat tmp = inputlist.get(i).subtract(sum_xi).precision(200L);

            sum_xi_rt = sum_xi_rt.add(tmp.multiply(tmp).multiply(tmp).multiply(tmp));
            sum_xi_sq = sum_xi_sq.add(tmp.multiply(tmp));
         }

         // K1 becomes the fourth central moment, sum_xi_rt / n; K2 is the squared second central
         // moment.
         K1 = K1.divide(n).multiply(sum_xi_rt);

         K2 = sum_xi_sq.multiply(BigComplexMath.APFLOAT_ONE.divide(n));
         K2 = K2.multiply(K2);

         Apfloat result = K1.divide(K2);

         // Rounds up to 197 digits, slightly under the 200-digit working precision.
         return ApfloatMath.roundToPrecision(result,197L,RoundingMode.UP);
      }
      catch (Exception ex)
      {
         return null;
      }
   }

   /**
    * The TreeSet orders values naturally, so its last element is the largest; dropping duplicates
    * does not change the maximum.
    */
   public static Apfloat max(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      TreeSet ts = new TreeSet(list);//any duplicates will get dropped, which is fine
      return (Apfloat) ts.last();

      /*sorted order, the first element is always the smallest, and the last element is always the biggest*/
   }

   /**
    * Arithmetic mean at 200 digits, dividing sum by the count.
    */
   public static Apfloat mean(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      Apfloat sum = sum(list);
      return sum.divide(new Apfloat( list.size(),200L));
   }

   /**
    * Mean of the squares, so [1, 2, 3] gives 14 / 3.
    */
   public static Apfloat mean_squared(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      Apfloat sum_sqr = sum_squared(list);
      return sum_sqr.divide(quantity(list));
   }

   public static Apfloat median(List<Apfloat> list)
   {
      //clone list to avoid affecting original list
      if(list==null || list.size() <=0)
         return null;

      // Sorting a copy leaves the caller's list order unchanged, unlike getPercentile.
      List<Apfloat> cloned_list = new ArrayList<>(list);
      
      Collections.sort(cloned_list);

      int size = cloned_list.size();

      // For odd n = 5 the middle index is 2; for even n = 4, indices 1 and 2 are averaged.
      if (size % 2 == 1)
      {
         return cloned_list.get( (size) / 2);
      }
      else
      {
         //average two middle values
         int middleIndex = size / 2;

         Apfloat m1 = cloned_list.get(middleIndex - 1);
         Apfloat m2 = cloned_list.get(middleIndex);

         return m2.add(m1).divide(TWO);
      }
   }

   public static Apfloat min(List<Apfloat> list)
   {
      if(list==null || list.isEmpty())
         return null;

      // The TreeSet's first element is the smallest value.
      TreeSet ts = new TreeSet(list);//any duplicates will get dropped, which is fine
      return (Apfloat) ts.first();
   }

   /**
    * Counts occurrences in one pass while keeping every value tied for the highest count, so [1,
    * 2, 2, 3, 3] gives [2, 3].
    */
   public static List<Apfloat> mode(List<Apfloat> inputlist, StringBuilder extra)
   {
      List<Apfloat> cloned_list = null;
      List<Apfloat> modes       = null;
      
      try
      {
         extra.setLength(0);

         if(inputlist.isEmpty())
            return null;

         // A single-value list is returned as the caller's own list object.
         if(inputlist.size()==1)
            return inputlist;

         //CLONE not needed, all we are doing is COUNTING
         cloned_list = inputlist;

         // Counting relies on Apfloat's equals and hashCode to group values.
         Map<Apfloat, Integer> map = new HashMap<>();

         int maxValue = 0;
         modes = new ArrayList<>();
         
         for(Apfloat val : cloned_list)
         {
            if(map.containsKey(val))
            {
               map.put(val, map.get(val)+1);
            }
            else
            {
               map.put(val,1);
            }

            // A new highest count discards earlier candidates; reaching the current highest adds
            // the value as another tied mode.
            if(map.get(val) > maxValue)
            {
               maxValue = map.get(val);
               modes.clear();
               modes.add(val);
            }
            else if(map.get(val) == maxValue)
            {
               modes.add(val);
            }
         }

         // modes can match the list size only if every value occurred once, so distinct data
         // reports "[ All values ]" and returns null.
         if(modes.size() == cloned_list.size())
         {
            //All values
            extra.append("[ All values ]");
            return null;
         }
         
         if(modes.size() > 1)
         {
            Collections.sort(modes);
         }
         
         return modes;
      }
      catch(Exception ex)
      {
         return null;
      }
   }

   /**
    * Like q2 and q3, sorts the caller's list in place through getPercentile.
    */
   public static Apfloat q1(List<Apfloat> inputlist)
   {
      //Lower  |  Median  |  Upper
      Apfloat result = getPercentile(inputlist, 0.25);
      return result;
   }

   public static Apfloat q2(List<Apfloat> inputlist)
   {
      Apfloat result = getPercentile(inputlist, 0.5);
      return result;
   }

   public static Apfloat q3(List<Apfloat> inputlist)
   {
      Apfloat result = getPercentile(inputlist, 0.75);
      return result;
   }

   /**
    * Element count as a 200-digit Apfloat, used as the divisor in mean_squared.
    */
   public static Apfloat quantity(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      return new Apfloat( list.size(),200L);
   }

   /**
    * Largest minus smallest, so [3, 9, 4] gives 6.
    */
   public static Apfloat range(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      Apfloat mx = max(list);
      Apfloat mn = min(list);

      return mx.subtract(mn);
   }

   /**
    * Population skewness from online updates of the mean and the second and third central sums.
    * When parameterType is false, the sample adjustment is applied.
    */
   public static Apfloat skewness(List<Apfloat> list, boolean parameterType, StringBuilder extra)
   {
      //single-pass update of count, mean and 2nd/3rd central moments

      try
      {
         extra.setLength(0);

         if(list.size() < 2)
         {
            extra.append("Insufficient parameters");
            throw new Exception(extra.toString());
         }

         // Two values return zero without computing; fewer than two leave a message in extra and
         // give null.
         if(list.size() == 2)
            return BigComplexMath.APFLOAT_ZERO;//no meaningful skewness

         Apfloat  n  =   BigComplexMath.APFLOAT_ZERO;
         Apfloat  M1 =   BigComplexMath.APFLOAT_ZERO;
         Apfloat  M2 =   BigComplexMath.APFLOAT_ZERO;
         Apfloat  M3 =   BigComplexMath.APFLOAT_ZERO;

         for (int i=0;i<list.size();i++)
         {
            n = n.add(   BigComplexMath.APFLOAT_ONE   );

            final Apfloat n1 =  (n.subtract(BigComplexMath.APFLOAT_ONE));
            final Apfloat n2 =  n1.subtract(BigComplexMath.APFLOAT_ONE);
            // delta and temp use the mean before this element is folded in. n1 and n2 are n-1 and
            // n-2 for the new count.
            final Apfloat delta = (list.get(i)).subtract(M1);
            final Apfloat temp  =  delta.divide(n);
            final Apfloat t1    =  delta.multiply(temp).multiply(n1);

            M1 = M1.add(temp);
            // M3 must be updated with the old M2 before M2 changes. For [1, 2, 3], M3 stays 0 and
            // M2 ends at 2, so the skewness is 0.
            M3 = M3.add(   (t1.multiply(temp).multiply(n2)).subtract( (new Apfloat("3",200L)).multiply(temp).multiply(M2) )  );
            M2 = M2.add(t1);
         }

         // Divides the third central moment M3/n by the second central moment M2/n raised to 1.5.
         Apfloat result      = M2.divide(n);
         result   = ApfloatMath.pow(result,new Apfloat("1.5",200L));

         result   = (M3.divide(n)).divide(result);

         // For n = 3 the factor is sqrt(3·2)/1 ≈ 2.449.
         if( !parameterType )
         {
            //sample adjustment: sqrt(n(n-1)) / (n-2)
            Apfloat n1   = n.subtract(BigComplexMath.APFLOAT_ONE);
            Apfloat n2   = n1.subtract(BigComplexMath.APFLOAT_ONE);

            result   =  result.multiply( ApfloatMath.sqrt( n.multiply(n1) ).divide(n2) );
         }

         return result;
      }
      catch (Exception ex)
      {
         return null;
      }
   }

   /**
    * Returns null for negative, NaN or infinite double estimates; otherwise it refines a double
    * square-root guess to a precision based on the value's own digit count.
    */
   public static Apfloat sqrt(BigDecimal value)
   {
      // The digit count of the value drives both the MathContext precision and the target
      // precision.
      int val_precision = value.precision();
      MathContext mc = new MathContext(val_precision, RoundingMode.HALF_UP);

      // Use the Math class to estimate the square root.
      double dbl = value.doubleValue();

      //NaN or infinite estimate: return null
      if(Double.isNaN(dbl) || Double.isInfinite(dbl)) return null;

      if (mc.getPrecision() == 0)
       return null;
      if (dbl < 0)
         return null;
      // A 0.0 estimate with a positive value means the double underflowed, so ApfloatMath.sqrt
      // takes the value directly; zero comes back as zero.
      if (dbl == 0.0)
       return value.signum() > 0 ? ApfloatMath.sqrt(new Apfloat(value,200L)) : new Apfloat(value.round(mc),200L);

      // Values with fewer than 50 digits get 10 guard digits added to the target.
      if (mc.getPrecision() < 50)
         val_precision += 10;

      // Create the guess.
      int maxiterations;
      BigDecimal g0;
      BigDecimal g1;
      if (dbl == Double.POSITIVE_INFINITY)
      {
       BigInteger bi = value.unscaledValue();
       bi = bi.shiftRight(bi.bitLength() / 2);
       g0 = new BigDecimal(bi);
       // Compute higher version of 0.5 temporarily for derivative
       MathContext ic = new MathContext(5, RoundingMode.HALF_DOWN);
       val_precision += 10;
       g1 = BigDecimal.ONE.divide(_TWO.multiply(g0, ic), ic);// 1.0 / (2*g0);
       maxiterations = 1;
      }
      else
      {
       // Double precision estimate
       double sqrt = Math.sqrt(dbl);
       // g0 approximates sqrt(value) and g1 approximates 1/(2·g0), the two quantities
       // sqrtProcedure refines together.
       g0 = new BigDecimal(Double.valueOf(sqrt).toString());
       g1 = new BigDecimal(Double.valueOf(0.5 / sqrt).toString());
       maxiterations = 64;
      }

      // Determine the target precision
      int targetPrecision = mc.getPrecision() + val_precision;

      // Improve the guess with Newton's method.
      MathContext rootContext = new MathContext(maxiterations, mc.getRoundingMode());
      // The 64 passed as the context precision starts the doubling counter in sqrtProcedure. For
      // the value 2 the target is 1 + 11 = 12, and 64 already meets 2·12 after the first
      // refinement.
      return sqrtProcedure(rootContext, targetPrecision, new Apfloat(value,200L),
                          new Apfloat(g0,200L),
                          new Apfloat(g1,200L),
                          Apfloat.ZERO,
                          Apfloat.ZERO
      );
   }

   /**
    * Each call performs one coupled Newton step, then doubles the counter in mathContext, which
    * carries no real precision for the arithmetic. Recursion stops once the counter reaches twice
    * targetPrecision. v and e are only scratch values.
    */
   private static Apfloat sqrtProcedure(MathContext mathContext,
                                     int targetPrecision,
                                     Apfloat val,
                                     Apfloat x,
                                     Apfloat d,
                                     Apfloat v,
                                     Apfloat e)
   {
      // Newton step refining both the root x and the half-reciprocal d

      int currentPrecision = mathContext.getPrecision();

      // v is the residual 1 - 2xd, and adding v·d moves d toward 1/(2x).
      v = Apfloat.ONE.subtract( ( TWO.multiply(x).multiply(d) ) );
      d = d.add( v.multiply(d) );
      // The updated d must be used here: x + (val - x²)/(2x) is the Newton step for sqrt(val).
      e = val.subtract( x.multiply(x) );
      x = x.add( e.multiply(d) );

      // The counter grows as 2p - 1 (1 to 2 below two), mimicking quadratic convergence.
      int newPrecision = (currentPrecision < 2) ? (currentPrecision + 1) : (2 * currentPrecision - 1);


      if (newPrecision < 2 * targetPrecision)
      {
         MathContext rootContext = new MathContext(newPrecision, mathContext.getRoundingMode());
         return sqrtProcedure(rootContext, targetPrecision, val, x, d, v, e);
      }
      else
      {
         return x;
      }
   }

   /**
    * Square root of var, so [2, 4, 4, 4, 5, 5, 7, 9] gives population deviation 2; a single value
    * gives zero.
    */
   public static Apfloat stddev(List<Apfloat> list, boolean isSample, MathContext mcx)
   {
      if(list==null || list.size() <=0)
         return null;

      int size = list.size();

      if(size <=0)
         return null;

      if(size <=1 )
         return Apfloat.ZERO;


      try
      {
         Apfloat variance = var(list, isSample, mcx);
                       
         if(variance==null)
            return null;
         
         Apfloat sqrt     = ApfloatMath.sqrt(variance);
         
         if(sqrt==null)
            return null;
         
         return sqrt;
         
      }
      catch(Exception ex)
      {
         return null;
      }
   }

   /**
    * Adds values from Apfloat.ZERO in list order; null for an empty list.
    */
   public static Apfloat sum(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      Apfloat sum = Apfloat.ZERO;

      for(Apfloat v : list)
      {
         sum = sum.add(v);
      }

      return sum;
   }

   /**
    * Sum of squared deviations from the mean, so [1, 2, 3] gives 2.
    */
   public static Apfloat sum_sqr_variance(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      Apfloat val = Apfloat.ZERO;

      Apfloat mean = mean(list);

      for(Apfloat v : list)
      {
         Apfloat x = v.subtract(mean);
         val = val.add(x.multiply(x));
      }

      return val;
   }

   /**
    * Sum of raw squares, so [1, 2, 3] gives 14.
    */
   public static Apfloat sum_squared(List<Apfloat> list)
   {
      if(list==null || list.size() <=0)
         return null;

      Apfloat val = Apfloat.ZERO;

      for(Apfloat v : list)
      {
         val = val.add(  (v.multiply(v))  );
      }

      return val;
   }

   /**
    * Squares each deviation from the mean, sums them and divides by the degrees of freedom. [1, 2,
    * 3] gives 1 as a sample and 2/3 as a population; one value gives zero either way.
    */
   public static Apfloat var(List<Apfloat> list, boolean sample, MathContext mcx)
   {
      if(list==null || list.size() <=0)
         return null;

      int size = list.size();

      if(size <=0)
         return null;

      if(size <=1 )
         return Apfloat.ZERO;

      try
      {
         Apfloat mean = mean(list);

         List<Apfloat> var_sqr = new ArrayList<>();

         for(Apfloat s : list)
         {
            Apfloat var = s.subtract(mean);
            var_sqr.add(    (ApfloatMath.pow(var,2L))      );
         }

         Apfloat sum = sum(var_sqr);

         int df = 0;

         // Sample variance divides by n - 1 (Bessel's correction); population variance divides by
         // n.
         if( sample )
         {
            df = list.size() - 1;
         }
         else
         {
            df = list.size();
         }

         Apfloat divisor=  new Apfloat( df ,200L);
         Apfloat result = sum.divide(divisor);
         
         return result;
      }
      catch(Exception ex)
      {
         return null;
      }
   }

}
