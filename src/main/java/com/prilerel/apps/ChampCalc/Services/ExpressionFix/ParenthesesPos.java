package com.prilerel.apps.ChampCalc.Services.ExpressionFix;

/**
 * Where EquationFix inserts one pair of parentheses: '(' at start and ')' at stop, both indexes
 * into the text before either is inserted. -1 means not found yet.
 */
class ParenthesesPos {
    int start;
    int stop;

    ParenthesesPos(int start, int stop) {
        this.start = start;
        this.stop = stop;
    }
}
