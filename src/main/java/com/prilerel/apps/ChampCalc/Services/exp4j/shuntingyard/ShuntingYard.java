package com.prilerel.apps.ChampCalc.Services.exp4j.shuntingyard;

import com.prilerel.apps.ChampCalc.Services.exp4j.operator.Operator;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.OperatorToken;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.Token;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.Tokenizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Shunting-yard algorithm: turns the infix tokens into reverse Polish notation (RPN).
 */
public class ShuntingYard {

    /**
     * Precedence decides between operators; at equal precedence a left-associative operator goes
     * first. A unary operator never pushes a binary one out, so it applies to the operand next to
     * it: "±2^2" is -(2^2), "2^±3" is 2^(-3) and "2^(3)¶" is 2^(3!).
     */
    public static Token[] convertToRPN(final String expression, final Set<String> variableNames,
                                       final boolean implicitMultiplication) {
        final Stack<Token> stack = new Stack<>();
        final List<Token> output = new ArrayList<>();

        final Tokenizer tokenizer = new Tokenizer(expression, variableNames, implicitMultiplication);
        while (tokenizer.hasNext()) {
            Token token = tokenizer.nextToken();
            switch (token.getType()) {
                case Token.TOKEN_NUMBER:
                case Token.TOKEN_VARIABLE:
                    output.add(token);
                    break;
                case Token.TOKEN_FUNCTION:
                case Token.TOKEN_PARENTHESES_OPEN:
                    stack.add(token);
                    break;
                case Token.TOKEN_OPERATOR:
                    while (!stack.empty() && stack.peek().getType() == Token.TOKEN_OPERATOR) {
                        Operator o1 = ((OperatorToken) token).getOperator();
                        Operator o2 = ((OperatorToken) stack.peek()).getOperator();
                        if (o1.getNumOperands() == 1 && o2.getNumOperands() == 2) {
                            break;
                        } else if ((o1.isLeftAssociative() && o1.getPrecedence() <= o2.getPrecedence())
                                || (o1.getPrecedence() < o2.getPrecedence())) {
                            output.add(stack.pop());
                        } else {
                            break;
                        }
                    }
                    stack.push(token);
                    break;
                case Token.TOKEN_PARENTHESES_CLOSE:
                    while (!stack.empty() && stack.peek().getType() != Token.TOKEN_PARENTHESES_OPEN) {
                        output.add(stack.pop());
                    }
                    if (stack.empty())
                        throw new IllegalArgumentException("Mismatched parentheses detected. Please check the expression");
                    stack.pop();
                    // the parentheses held a function's argument
                    if (!stack.isEmpty() && stack.peek().getType() == Token.TOKEN_FUNCTION) {
                        output.add(stack.pop());
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
            }
        }
        while (!stack.empty()) {
            Token t = stack.pop();
            if (t.getType() == Token.TOKEN_PARENTHESES_CLOSE || t.getType() == Token.TOKEN_PARENTHESES_OPEN) {
                throw new IllegalArgumentException("Mismatched parentheses detected. Please check the expression");
            } else {
                output.add(t);
            }
        }
        return output.toArray(new Token[0]);
    }

} // End ShuntingYard
