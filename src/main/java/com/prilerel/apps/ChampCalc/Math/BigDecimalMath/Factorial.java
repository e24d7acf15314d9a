/*
 * Keeps factorials in one static list shared by all instances and extends it on demand, so that
 * index k holds the entry at k-1 multiplied by new Ifactor(k).
 */
package com.prilerel.apps.ChampCalc.Math.BigDecimalMath;

import java.math.BigInteger;
import java.util.Vector;

public class Factorial {
    static Vector<Ifactor> factorials = new Vector<Ifactor>();
    public Factorial() {
        if (factorials.size()==0) {
            factorials.add(Ifactor.ONE);
            factorials.add(Ifactor.ONE);
        }
    }

    private void growto(int n) {
        // A negative n adds nothing, and elementAt then throws.
        while ( factorials.size()<=n) {
            int k = factorials.size();
            Ifactor it = new Ifactor(k);
            factorials.add(factorials.elementAt(k-1).multiply(it));
        }
    }

    public BigInteger at(int n) {
        growto(n);
        return factorials.elementAt(n).n;
    }

    public Ifactor toIfactor(int n) {
        growto(n);
        return factorials.elementAt(n);
    }



}
