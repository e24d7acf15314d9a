package com.prilerel.apps.ChampCalc.Services.GraphLib;

/**
 * A position in view pixels: column x, row y.
 */
class ScreenPoint {
    private final int x;
    private final int y;

    ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }
}
