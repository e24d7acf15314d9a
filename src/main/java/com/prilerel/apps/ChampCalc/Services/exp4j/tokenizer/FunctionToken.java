package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

import com.prilerel.apps.ChampCalc.Services.exp4j.function.Function;

public final class FunctionToken extends Token {
    private final Function function;

    FunctionToken(Function function) {
        super(TOKEN_FUNCTION);
        this.function = function;
    }

    public Function getFunction() {
        return function;
    }
}
