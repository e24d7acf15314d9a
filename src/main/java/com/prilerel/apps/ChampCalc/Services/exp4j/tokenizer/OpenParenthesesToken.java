package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

public final class OpenParenthesesToken extends Token {

    OpenParenthesesToken() {
        super(TOKEN_PARENTHESES_OPEN);
    }
}
