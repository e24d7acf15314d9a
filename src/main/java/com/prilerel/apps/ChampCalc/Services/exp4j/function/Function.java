package com.prilerel.apps.ChampCalc.Services.exp4j.function;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

/**
 * A named function of the evaluator. Its arguments follow the name in parentheses, e.g.
 * "sin(30)". The name is either lower-case letters and digits ("rt3") or one character ('À').
 */
public abstract class Function {

    private final String name;
    private final int numArguments;

    public Function(String name, int numArguments) {
        if (name == null || name.isEmpty())
            throw new IllegalArgumentException("A function needs a name");
        if (numArguments < 0)
            throw new IllegalArgumentException("The number of function arguments can not be less than 0 for '" + name + "'");
        this.name = name;
        this.numArguments = numArguments;
    }

    public Function(String name) {
        this(name, 1);
    }

    public abstract BigComplex apply(BigComplex... args);

    public String getName() {
        return name;
    }

    public int getNumArguments() {
        return numArguments;
    }

} // End Function
