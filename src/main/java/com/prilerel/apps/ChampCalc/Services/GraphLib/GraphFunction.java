package com.prilerel.apps.ChampCalc.Services.GraphLib;

/**
 * A function curve and the color it is drawn in.
 */
class GraphFunction {
    private final Function function;
    private final int color;

    GraphFunction(Function function, int color) {
        this.function = function;
        this.color = color;
    }

    Function getFunction() {
        return function;
    }

    int getColor() {
        return color;
    }
}
