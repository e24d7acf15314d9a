/*
 * Holds one x/y coordinate pair as arbitrary-precision numbers; the natural order compares x
 * alone, so sorting lays points out left to right.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import org.apfloat.Apfloat;

public class Point implements Comparable<Point> {
    private final Apfloat x;
    private final Apfloat y;

    public Point(Apfloat xx, Apfloat yy)
    {
        x = xx;
        y = yy;
    }

    @Override
    public int compareTo(Point o)
    {
        return x.compareTo(o.x);
    }

    Apfloat getX()
    {
        return x;
    }

    Apfloat getY()
    {
        return y;
    }
}
