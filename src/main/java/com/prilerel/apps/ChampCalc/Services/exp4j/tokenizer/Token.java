package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

/**
 * One item of an expression: a number, a variable, an operator, a function or a parenthesis.
 */
public abstract class Token {
    public static final short TOKEN_NUMBER = 1;
    public static final short TOKEN_OPERATOR = 2;
    public static final short TOKEN_FUNCTION = 3;
    public static final short TOKEN_PARENTHESES_OPEN = 4;
    public static final short TOKEN_PARENTHESES_CLOSE = 5;
    public static final short TOKEN_VARIABLE = 6;

    private final int type;

    Token(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
