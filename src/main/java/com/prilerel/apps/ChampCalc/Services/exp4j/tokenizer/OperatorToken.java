package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

import com.prilerel.apps.ChampCalc.Services.exp4j.operator.Operator;

public final class OperatorToken extends Token {
    private final Operator operator;

    OperatorToken(Operator op) {
        super(TOKEN_OPERATOR);
        if (op == null)
            throw new IllegalArgumentException("Operator is unknown for token.");
        this.operator = op;
    }

    public Operator getOperator() {
        return operator;
    }
}
