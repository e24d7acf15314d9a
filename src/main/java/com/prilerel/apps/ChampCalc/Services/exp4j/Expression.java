package com.prilerel.apps.ChampCalc.Services.exp4j;

import com.prilerel.apps.ChampCalc.AsyncTask.AsyncResultTask;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Services.exp4j.function.Function;
import com.prilerel.apps.ChampCalc.Services.exp4j.function.Functions;
import com.prilerel.apps.ChampCalc.Services.exp4j.operator.Operator;
import com.prilerel.apps.ChampCalc.Services.exp4j.operator.Operators;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.FunctionToken;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.NumberToken;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.OperatorToken;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.Token;
import com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer.VariableToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An expression in reverse Polish notation, made by ExpressionBuilder. Operators and functions
 * compute in the base and angle unit current at evaluation time (PreferencesKeeper).
 */
public class Expression {

    private final Token[] tokens;
    private final Map<String, BigComplex> variables = new HashMap<>(4);

    /**
     * The function or operator that gave the result of the last evaluate, with its arguments: the
     * first one met when reading the expression from the outside, which is the last one applied.
     * For "sin(_pi/6)" it is sin, for "sin(30)²1" the addition. It is null when the expression is
     * a single value. MoreInformationActivity pairs it with the result (unit circle for sin, cos
     * and tan; all roots for sqrt, rt3 and 'ä'; division with remainder for 'á').
     * A function gets (name, argument, 0). A binary operator gets (symbol, right operand, left
     * operand): for "7á2" Value is the divisor 2 and Value2 the dividend 7, and for "3ä8" Value is
     * the radicand 8 and Value2 the degree 3. A unary operator gets (symbol, operand, 0).
     */
    public FirstFunc firstFunc = null;

    Expression(final Token[] tokens) {
        this.tokens = tokens;
    }

    /**
     * The values are copied into the expression, so the caller may clear its map afterwards.
     */
    public Expression setVariables(Map<String, BigComplex> variables) {
        for (Map.Entry<String, BigComplex> v : variables.entrySet()) {
            if (Functions.getBuiltinFunction(v.getKey()) != null)
                throw new IllegalArgumentException("The variable name '" + v.getKey() + "' is invalid. Since there exists a function with the same name");
            this.variables.put(v.getKey(), v.getValue());
        }
        return this;
    }

    /**
     * Counts operands through the RPN: every function and operator must find its arguments, and
     * exactly one value must be left. With checkVariablesSet, every variable also needs a value.
     */
    public ValidationResult validate(boolean checkVariablesSet) {
        final List<String> errors = new ArrayList<>(0);
        if (checkVariablesSet) {
            for (final Token t : this.tokens) {
                if (t.getType() == Token.TOKEN_VARIABLE) {
                    final String var = ((VariableToken) t).getName();
                    if (!variables.containsKey(var) || variables.get(var) == null)
                        errors.add("The variable '" + var + "' has not been set");
                }
            }
        }

        int count = 0;
        for (Token tok : this.tokens) {
            switch (tok.getType()) {
                case Token.TOKEN_NUMBER:
                case Token.TOKEN_VARIABLE:
                    count++;
                    break;
                case Token.TOKEN_FUNCTION:
                    final Function func = ((FunctionToken) tok).getFunction();
                    final int argsNum = func.getNumArguments();
                    if (argsNum > count) {
                        errors.add("Incomplete function '" + func.getName() + "'");
                        count = argsNum;
                    }
                    // the arguments are replaced by one result
                    count += 1 - argsNum;
                    break;
                case Token.TOKEN_OPERATOR:
                    final Operator op = ((OperatorToken) tok).getOperator();
                    if (op.getNumOperands() > count) {
                        errors.add("Missing operand for the operator '" + op.getSymbol() + "'");
                        count = op.getNumOperands();
                    }
                    count += 1 - op.getNumOperands();
                    break;
            }
        }
        if (count > 1)
            errors.add("Too many operands");
        else if (count < 1 && errors.isEmpty())
            errors.add("Empty expression");

        return errors.isEmpty() ? ValidationResult.SUCCESS : new ValidationResult(errors);
    }

    /**
     * Runs the RPN on a stack. Returns null when task (which may be null) has been cancelled,
     * checked before every token, or when a function or operator gives no value. Math errors come
     * from the operators and functions as ArithmeticException (a message starting with '*' is
     * meant for the user, e.g. "*Parameter out of range*"); a missing value or operand throws
     * IllegalArgumentException.
     */
    public BigComplex evaluate(AsyncResultTask task) {
        firstFunc = null;
        final ArrayStack output = new ArrayStack();
        for (int i = 0; i < tokens.length; i++) {
            if (task != null && task.isCancelled())
                return null;

            final Token t = tokens[i];
            BigComplex result;
            switch (t.getType()) {
                case Token.TOKEN_NUMBER:
                    output.push(((NumberToken) t).getValue());
                    continue;
                case Token.TOKEN_VARIABLE:
                    final String name = ((VariableToken) t).getName();
                    final BigComplex value = variables.get(name);
                    if (value == null)
                        throw new IllegalArgumentException("No value has been set for the variable '" + name + "'.");
                    // a copy, as some operators retag their operand's angle unit
                    output.push(new BigComplex(value));
                    continue;
                case Token.TOKEN_OPERATOR:
                    final Operator op = ((OperatorToken) t).getOperator();
                    if (output.size() < op.getNumOperands())
                        throw new IllegalArgumentException("Invalid number of operands available for '" + op.getSymbol() + "' operator");
                    if (op.getNumOperands() == 2) {
                        final BigComplex rightArg = output.pop();
                        final BigComplex leftArg = output.pop();
                        if (i == tokens.length - 1)
                            firstFunc = newFirstFunc(op.getSymbol(), rightArg, leftArg);
                        result = op.apply(leftArg, rightArg);
                    } else {
                        final BigComplex arg = output.pop();
                        BigComplex leftOfAddition = null;
                        // "a ² b¹" is b percent of a: an addition or subtraction that takes this
                        // postfix result next has its left operand on top of the stack.
                        if (op.isPostfix() && !output.isEmpty() && isAdditionOrSubtraction(i + 1))
                            leftOfAddition = output.peek();
                        if (i == tokens.length - 1)
                            firstFunc = newFirstFunc(op.getSymbol(), arg, null);
                        result = op.apply(arg, leftOfAddition);
                    }
                    break;
                case Token.TOKEN_FUNCTION:
                    final Function func = ((FunctionToken) t).getFunction();
                    final int numArguments = func.getNumArguments();
                    if (output.size() < numArguments)
                        throw new IllegalArgumentException("Invalid number of arguments available for '" + func.getName() + "' function");
                    final BigComplex[] args = new BigComplex[numArguments];
                    for (int j = numArguments - 1; j >= 0; j--)
                        args[j] = output.pop();
                    if (i == tokens.length - 1)
                        firstFunc = newFirstFunc(func.getName(), numArguments > 0 ? args[0] : null, null);
                    result = func.apply(args);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
            }
            if (result == null)
                return null;
            output.push(result);
        }
        if (output.size() != 1)
            throw new IllegalArgumentException("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.");
        return output.pop();
    }

    private boolean isAdditionOrSubtraction(int index) {
        if (index >= tokens.length || tokens[index].getType() != Token.TOKEN_OPERATOR)
            return false;
        final Operator op = ((OperatorToken) tokens[index]).getOperator();
        return op == Operators.getBuiltinOperator('\u00b2', 2) || op == Operators.getBuiltinOperator('\u00e2', 2);
    }

    private static FirstFunc newFirstFunc(String name, BigComplex value, BigComplex value2) {
        return new FirstFunc(name,
                value != null ? value : BigComplex.BIG_COMPLEX_ZERO,
                value2 != null ? value2 : BigComplex.BIG_COMPLEX_ZERO);
    }

} // End Expression
