package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

/**
 * A number literal, already parsed in the base that was current when the expression was built.
 */
public final class NumberToken extends Token {
    private final BigComplex value;

    NumberToken(BigComplex value) {
        super(TOKEN_NUMBER);
        this.value = value;
    }

    public BigComplex getValue() {
        return value;
    }
}
