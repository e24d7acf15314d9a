package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

/**
 * A variable or constant name such as "_a", "_pi" or "_ANS"; its value is looked up when the
 * expression is evaluated.
 */
public final class VariableToken extends Token {
    private final String name;

    VariableToken(String name) {
        super(TOKEN_VARIABLE);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
