package com.prilerel.apps.ChampCalc.Services.exp4j.operator;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

/**
 * An operator of the evaluator, either binary (two operands) or unary (one operand). A unary
 * operator that is left-associative is written after its operand (postfix: '¶', '¹', 'J', 'K',
 * 'L'); one that is not is written before it (prefix: '±'). The symbol is a single character and,
 * unlike the original exp4j, any character is allowed, including letters such as 'P' or 'Q'.
 */
public abstract class Operator {

    private final String symbol;
    private final int numOperands;
    private final boolean leftAssociative;
    private final int precedence;

    /**
     * A higher precedence binds tighter: power is 10000, multiplication 1000, addition 500 and
     * the bitwise operators 420 to 450 (see Operators).
     */
    public Operator(String symbol, int numberOfOperands, boolean leftAssociative, int precedence) {
        if (symbol == null || symbol.length() != 1)
            throw new IllegalArgumentException("An operator symbol must be a single character");
        if (numberOfOperands != 1 && numberOfOperands != 2)
            throw new IllegalArgumentException("An operator takes one or two operands");
        this.symbol = symbol;
        this.numOperands = numberOfOperands;
        this.leftAssociative = leftAssociative;
        this.precedence = precedence;
    }

    /**
     * Binary operators receive the left operand in args[0] and the right one in args[1]. Unary
     * operators receive their operand in args[0]. A postfix operator also gets args[1]: the left
     * operand of an addition or subtraction that directly takes its result, else null (the
     * percentage operator uses it for "a + b%").
     */
    public abstract BigComplex apply(BigComplex... args);

    public int getNumOperands() {
        return numOperands;
    }

    public int getPrecedence() {
        return precedence;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isLeftAssociative() {
        return leftAssociative;
    }

    /**
     * True for a unary operator written after its operand.
     */
    public boolean isPostfix() {
        return numOperands == 1 && leftAssociative;
    }

} // End Operator
