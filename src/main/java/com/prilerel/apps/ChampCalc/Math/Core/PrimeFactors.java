/*
 * Factors a long by trial division and renders the factors as a list, as clipboard text, or as
 * HTML with exponents. primeFactors yields the factors in ascending order, and both string
 * builders take their input from it.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrimeFactors
{
	/**
	 * Uses trial division from 2 while the divisor does not exceed what remains, so each prime is
	 * taken out fully before the next; e.g. 12 gives 2, 2, 3. Input below 2 yields an empty list.
	 * The divisor stops at Integer.MAX_VALUE, and a remainder still above 1 there gives null
	 * because that factor would not fit an Integer.
	 */
	public static List<Integer> primeFactors(long numbera)
	{
		try
		{
			long n = numbera;
			List<Integer> factors = new ArrayList<Integer>();
			for (int i = 2; i <= n; i++)
			{
				while (n % i == 0)
				{
					factors.add(i);
					n /= i;
				}
				if (i == Integer.MAX_VALUE)
				{
					return (n > 1) ? null : factors;
				}
			}
			return factors;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns the factors separated by commas, e.g. "2, 2, 3" for 12; empty when factoring
	 * returned null.
	 */
	public static String primeFactors4Clipboard(long numbera)
	{
		List<Integer> lst = PrimeFactors.primeFactors(numbera);
		
		String str = "";
		
		if (lst == null)
		{
			return "";
		}

		for (int n = 0; n < lst.size(); n++)
		{
			str += lst.get(n).toString();
			if (n < (lst.size() - 1))
			{
				str += ", ";
			}
		}

		return str;
	}


	/**
	 * A negative number is factored by its absolute value and marked with a -1 factor. A single
	 * factor means a prime, which is reported only when reportIsPrime is set. Null or empty
	 * results and any exception give an empty string.
	 */
	public static String primeFactorsAsString(long numbersa, String multSign, boolean reportIsPrime, boolean forClipboard)
	{
		boolean is_negative = (numbersa < 0);

		try
		{
			if (is_negative)
			{
				numbersa = Math.abs(numbersa);
			}

			List<Integer> input = PrimeFactors.primeFactors(numbersa);

			if ((input != null) && (input.size() > 0))
			{
				if (input.size() == 1)
				{
					if (reportIsPrime)
					{
						if (forClipboard)
						{
							return (is_negative ? "-" : "") + String.valueOf(numbersa);
						}
						else
						{
							return (is_negative ? "-" : "") + String.valueOf(input.get(0)) + " is a prime number";
						}
					}
					else
					{
						return "";
					}
				}
				else
				{
					Collections.sort(input);

					int inputsize = input.size();

					String strlast = "";
					String otpStr = "";
					String str = "";
					int powercnt = 1;

					// Runs one step past the end so the last run of equal factors is written out;
					// on that extra step str keeps its final value.
					for (int i = 0; i <= inputsize; i++)
					{
						if (i < inputsize)
						{
							str = (input.get(i)).toString();
						}

						// A new value, or the extra step, closes the previous run: its factor is
						// written, then its exponent if above 1, then a separator unless this was
						// the last run. For 12 the display form is 2<sup><small>2</small></sup>,
						// then multSign, then 3.
						if (!((i < inputsize) && (str.equals(strlast))))
						{
							if (i > 0)
							{
								otpStr += strlast;

								if (powercnt > 1)
								{
									if (forClipboard)
									{
										// Clipboard form uses single marker characters for squares
										// and cubes and '^n' above that.
										if (powercnt == 2)
										{
											otpStr += "µ"; // 0x00B5
										}
										else if (powercnt == 3)
										{
											otpStr += "O"; // 0x004F
										}
										else
										{
											otpStr += "^" + String.valueOf(powercnt);
										}
									}
									else
									{
										otpStr += "<sup><small>" + String.valueOf(powercnt) + "</small></sup>";
									}
								}

								if (i < inputsize)
								{
									if (forClipboard)
									{
										otpStr += "*";
									}
									else
									{
										otpStr += multSign;
									}
								}
							}

							powercnt = 1;
						}
						else
						{
							powercnt++;
						}

						strlast = str;
					}

					if (is_negative)
					{
						if (forClipboard)
						{
							otpStr = "±1*" + otpStr;
						}
						else
						{
							otpStr = "-1" + multSign + otpStr;
						}
					}

					return otpStr;
				}
			}
		}
		catch (Exception e)
		{
		}

		return "";
	}
}
