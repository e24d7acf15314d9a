package com.prilerel.apps.ChampCalc.Services.GraphLib;

/**
 * A real function y = f(x) that GraphView samples once per screen column.
 */
interface Function {
    /**
     * Returns NaN or an infinity where f has no finite value; GraphView leaves a gap there.
     */
    double apply(double x);
}
