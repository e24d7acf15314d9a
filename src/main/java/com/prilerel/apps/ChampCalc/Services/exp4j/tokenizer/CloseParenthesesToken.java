package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

public final class CloseParenthesesToken extends Token {

    CloseParenthesesToken() {
        super(TOKEN_PARENTHESES_CLOSE);
    }
}
