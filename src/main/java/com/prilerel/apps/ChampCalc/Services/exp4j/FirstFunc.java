/*
 * Stores a function name with two complex operands and answers questions about that call: whether
 * it is a root form, a sin/cos/tan, or a 0xE1 call whose second operand's magnitude exceeds the
 * first's.
 */
package com.prilerel.apps.ChampCalc.Services.exp4j;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class FirstFunc {

    private String FuncName = "";
    private BigComplex Value = BigComplex.BIG_COMPLEX_ZERO;
    private BigComplex Value2 = BigComplex.BIG_COMPLEX_ZERO;

    FirstFunc(String pFuncName, BigComplex pValue, BigComplex pValue2) {
        FuncName = pFuncName;
        Value = pValue;
        Value2 = pValue2;
        // Value2 is forced to 2 for sqrt and 3 for rt3, whatever pValue2 was. pFuncName must not
        // be null, because equals is called on it.
        if (pFuncName.equals("sqrt")) {
            Value2 = new BigComplex(new Apfloat(2));
        }
        if (pFuncName.equals("rt3")) {
            Value2 = new BigComplex(new Apfloat(3));
        }
    } // End FirstFunc



    public String getFuncName() { return FuncName; }

    public BigComplex getValue() { return Value; }

    public BigComplex getValue2() { return Value2; }

    public boolean isAllRoots() {
        boolean res = false;
        try {
            // This is true only for a real Value2 with |re| in 2..30 inclusive and one of three
            // names. A sqrt instance passes through its forced 2. Any exception leaves the result
            // false.
            if (Value2 != null  &&  !Value2.isComplex()  &&
                    ApfloatMath.abs(Value2.re()).compareTo(new Apfloat(30)) <= 0  && ApfloatMath.abs(Value2.re()).compareTo(new Apfloat(2)) >= 0   &&
                    (   (FuncName.equals(Character.toString((char) 0xE4))) ||
                            (FuncName.equals("sqrt")) ||
                            (FuncName.equals("rt3"))                         )
                    )
                res = true;

        } catch (Exception e) {
        }
        return res;
    }



    public boolean isCircleUnit() {
        return (FuncName.equals("sin")) || (FuncName.equals("cos")) || (FuncName.equals("tan"));
    }

    public boolean isDivide() {
        // Both operands must be real, and |Value2| − |Value| must be positive. For example, Value
        // 3 and Value2 7 give 4, so true, while equal magnitudes give signum 0, so false.
        if (FuncName.equals(String.valueOf((char) 0xE1)) &&
                (Value != null)  &&  (Value2 != null)  &&  Value.isReal() && Value2.isReal()  &&
                ApfloatMath.abs(Value2.re()).subtract(ApfloatMath.abs(Value.re())).signum() == 1)
            return true;
        else
            return false;
    } // End isDivide

} // End FirstFunc
