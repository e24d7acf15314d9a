/*
 * Pairs an arbitrary-precision tick position with the text drawn at it; both are set once in the
 * constructor.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import org.apfloat.Apfloat;

public class Label {

    private final Apfloat tick;

    private final String label;
    public Label(Apfloat tick, String label) {
        this.tick = tick;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Apfloat getTick() {
        return tick;
    }
}
