/*
 * Turns typed text into calculator numbers: String2BComplex reads either a decimal complex number
 * or an integer written in another base, and String2Polar reads a modulus and a phase separated by
 * '<'. Both remove spaces first and return a default-constructed value for null or empty input.
 * Each numeric part goes through normalizeComplexArg and, when it is longer than three characters,
 * through Vinculum.extractVinculum1Arg before the Apfloat values are built. Parse failures surface
 * as ArithmeticException.
 */
package com.prilerel.apps.ChampCalc.Math.Helpers;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Core.Vinculum;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigInteger;

import org.apfloat.Apfloat;

public final class Parsers {


    /**
     * The bare forms "i", "+i" and "-i" are rejected outside decimal base before the try block, so
     * that message reaches the caller unchanged; in any other base only real integers can be
     * produced.
     */
    public static BigComplex String2BComplex(String str, int precision, BaseTypes base) {
        String msg = "";

        if (str != null)
            str = str.replace(" ","");
        if (str == null || str.isEmpty())
            return new BigComplex();
        else if (str.equals("i") || str.equals("+i")) {
            if (base != BaseTypes.DEC)
                throw new ArithmeticException("complex number not allowed on n-base!");

            return new BigComplex(0.0, 1.0);
        } else if (str.equals("-i")) {
            if (base != BaseTypes.DEC)
                throw new ArithmeticException("complex number not allowed on n-base!");

            return new BigComplex(0.0, -1.0);
        } else {
            boolean isAvailableMsg = false;

            try {

                BigInteger r;

                if (base == BaseTypes.DEC) { //complex number
                    String[] str1 = Formatting.splitComplexNumber(str);
                    // The split must yield exactly three parts, and a third part of "<" is refused
                    // here; exceptions thrown with an empty message, like this one, end up as the
                    // generic error below.
                    if (str1 == null || str1.length != 3 || str1[2].equals("<"))
                        throw new ArithmeticException("");

                    String rs = normalizeComplexArg(str1[0]);
                    if (rs.length() > 3) {
                        rs = Vinculum.extractVinculum1Arg(rs, 0, PreferencesKeeper.MAX_DECIMAL_REPETITION);
                        if (rs == null)
                            throw new ArithmeticException("");
                    }
                    // An empty real part, as in a purely imaginary input, counts as zero.
                    Apfloat r1 = rs.isEmpty() ? BigComplexMath.APFLOAT_ZERO : new Apfloat(rs, precision);

                    String is = normalizeComplexArg(str1[1]);
                    // The trailing 'i' is cut after normalizing, so "+i" is first turned into "1"
                    // by normalizeComplexArg and stays 1, while "2i" becomes "2".
                    if (!is.isEmpty() && is.charAt(is.length() - 1) == 'i')
                        is = is.substring(0, is.length() - 1);
                    // A third part of "-" negates the imaginary part by prepending the sign.
                    if (str1[2].equals("-"))
                        is = str1[2] + is;
                    // Parts of three characters or fewer skip vinculum extraction; a null result
                    // from it is treated as a parse failure.
                    if (is.length() > 3) {
                        is = Vinculum.extractVinculum1Arg(is, 0, PreferencesKeeper.MAX_DECIMAL_REPETITION);
                        if (is == null)
                            throw new ArithmeticException("");
                    }
                    Apfloat i1 = is.isEmpty() ? BigComplexMath.APFLOAT_ZERO : new Apfloat(is, precision);

                    return new BigComplex(r1, i1);
                } else {
                    //numbers
                    r = PreferencesKeeper.bigNBase.baseToDec(str, base);
                    try {
                        // The conversion error is re-thrown with a leading '*' so that the outer
                        // catch keeps its text instead of replacing it with the generic message.
                        r = PreferencesKeeper.bigNBase.Base(base).signedToNegative(r, true);
                    } catch (ArithmeticException e) {
                        throw new ArithmeticException("*" + e.getMessage());
                    }

                    Apfloat r1 = new Apfloat(r, precision);

                    return new BigComplex(r1, BigComplexMath.APFLOAT_ZERO);
                }

            } catch (Exception ex) { //Validate input string
                if (ex.getMessage() != null)
                    msg = ex.getMessage();

                // Only messages that start with '*' and are longer than one character pass through
                // unchanged, for example "*overflow"; empty or unmarked messages become "Cannot
                // parse string!".
                if (msg.length() > 1 && msg.charAt(0) == '*')
                    isAvailableMsg = true;

                throw new ArithmeticException(isAvailableMsg ? msg : "Cannot parse string!");
            }
        }
    }

    /**
     * A negative precision takes the calculator preference and zero means 200 digits; every parse
     * error, including a missing '<' that makes substring throw, becomes one fixed message.
     */
    public static Polar String2Polar(String s, int precision) {
        if (s != null)
            s = s.replace(" ","");
        if (s == null || s.isEmpty())
            return new Polar();
        else {
            if (precision < 0)
                precision = PreferencesKeeper.calculator_decimal_precision;
            else if (precision == 0)
                precision = 200;

            try {
                // The shortest accepted text is three characters, such as "1<2".
                if (s.length() < 3) //valor minimo del string
                    throw new ArithmeticException("");

                int i = s.indexOf('<');
                if (i == -1)
                    i = s.indexOf("<");
                //modulo
                String s1 = normalizeComplexArg(s.substring(0, i));
                if (s1.length() > 3) {
                    s1 = Vinculum.extractVinculum1Arg(s1, 0, PreferencesKeeper.MAX_DECIMAL_REPETITION);
                    if (s1 == null)
                        throw new ArithmeticException("");
                }
                Apfloat r = new Apfloat(s1, precision);
                //fase
                String s2 = normalizeComplexArg(s.substring(i + 1));
                if (s2.length() > 3) {
                    s2 = Vinculum.extractVinculum1Arg(s2, 0, PreferencesKeeper.MAX_DECIMAL_REPETITION);
                    if (s2 == null)
                        throw new ArithmeticException("");
                }
                Apfloat fase = new Apfloat(s2, precision);

                return new Polar(r, fase);
            } catch (Exception ex) {
                throw new ArithmeticException("cannot parse string to polar number!");
            }
        }
    }


    //prepara el argumento del string para ser procesado luego
    private static String normalizeComplexArg(String s) {
        // Null or empty input gives "", and "0" is returned untouched; a leading '+' is dropped
        // only when something follows it.
        if (s == null || s.isEmpty())
            return "";
        else if (s.equals("0"))
            return s;
        else if (s.length() > 1 && s.startsWith("+"))
            s = s.substring(1);

        StringBuilder s2 = new StringBuilder();
        char c;
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            // Both 'e' and 'E' become 'E' for exponent notation, and the two listed non-ASCII
            // characters are mapped to '-' and 'i'.
            switch (c) {
                //expresion exponencial
                case 'e':
                case 'E':
                    c = 'E';
                    break;
                //signo negativo
                case '\u00e2':
                    c = '-';
                    break;
                //imaginario
                case '\u00b7':
                    c = 'i';
                    break;
                //angulo
                case '<':
                    c = '<';
                    break;
            }

            // Spaces are dropped here as well, so callers do not have to strip them first.
            if (c != ' ')
                s2.append(c);
        }
        String rt = s2.toString();
        // A lone unit, "i" or "-i", stands for the coefficient 1 or -1 so that it can be parsed as
        // a number.
        if (rt.equals("i"))
            rt = "1";
        else if (rt.equals("-i"))
            rt = "-1";

        return rt;
    }
}
