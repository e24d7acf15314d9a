package com.prilerel.apps.ChampCalc.Services.exp4j;

import com.prilerel.apps.ChampCalc.Services.exp4j.function.Functions;
import com.prilerel.apps.ChampCalc.Services.exp4j.shuntingyard.ShuntingYard;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds an Expression from an equation string (EquationHandler.getEquationString). Example:
 * <pre>
 * Expression e = new ExpressionBuilder("2\u00b2_a").variables(names).build().setVariables(values);
 * if (e.validate(false).isValid()) result = e.evaluate(task);
 * </pre>
 */
public class ExpressionBuilder {

    private final String expression;
    private final Set<String> variableNames = new HashSet<>(4);

    public ExpressionBuilder(String expression) {
        if (expression == null || expression.trim().isEmpty())
            throw new IllegalArgumentException("Expression can not be empty");
        this.expression = expression;
    }

    /**
     * Declares the variable names the expression may use, e.g. "_a", "_pi" or "_ANS". The names
     * are copied, so the caller may reuse its set.
     */
    public ExpressionBuilder variables(Set<String> variableNames) {
        if (variableNames != null)
            this.variableNames.addAll(variableNames);
        return this;
    }

    /**
     * Tokenizes and orders the expression. Number literals are parsed here, in the base that is
     * current now. Throws IllegalArgumentException for text that cannot be read (an unknown
     * name or character, mismatched parentheses) and the parser's ArithmeticException for a bad
     * literal.
     */
    public Expression build() {
        for (String name : variableNames) {
            if (Functions.getBuiltinFunction(name) != null)
                throw new IllegalArgumentException("A variable can not have the same name as a function [" + name + "]");
        }
        return new Expression(ShuntingYard.convertToRPN(expression, variableNames, true));
    }

} // End ExpressionBuilder
