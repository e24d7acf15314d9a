package com.prilerel.apps.ChampCalc.Services.exp4j.tokenizer;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.exp4j.function.Function;
import com.prilerel.apps.ChampCalc.Services.exp4j.function.Functions;
import com.prilerel.apps.ChampCalc.Services.exp4j.operator.Operator;
import com.prilerel.apps.ChampCalc.Services.exp4j.operator.Operators;

import java.util.Set;

/**
 * Splits an equation string, as EquationHandler.getEquationString writes it, into tokens:
 * <ul>
 * <li>numbers in the radix of PreferencesKeeper.baseType: digits, in HEX also 'a'-'f'; in DEC
 * also '.', the repeating-decimal braces '{' '}', the DMS marks 'Ï' 'Ð' 'Ñ' and an exponent
 * "E", "E-" or "E+". Examples: "2.5", "0.{3}", "1Ï30Ð", "1.5E-3", "ff";</li>
 * <li>variables: '_' followed by letters and digits ("_a", "_pi", "_ANS", "_c01"), only names that
 * were declared; the longest declared name wins, so "_a2" is read as _a times 2 unless "_a2" is
 * declared too;</li>
 * <li>functions: lower-case names from Functions ("sin", "rt3") or one of 'À'-'Å';</li>
 * <li>operators: any character Operators.getBuiltinOperator knows. A subtraction 'â' where an
 * operand is expected is read as the unary minus '±';</li>
 * <li>parentheses.</li>
 * </ul>
 * A multiplication is inserted between an operand (number, variable, ')' or a postfix operator)
 * and a following number, variable, function or '(', e.g. "2_pi", "(1)(2)" or "3sin(30)".
 */
public class Tokenizer {

    private static final char PARENTHESES_LEFT = '(';
    private static final char PARENTHESES_RIGHT = ')';
    private static final char VARIABLE_PREFIX = '_';
    private static final char DECIMAL_POINT = '.';
    private static final char EXPONENT = 'E';
    private static final char VINCULUM_OPEN = '{';
    private static final char VINCULUM_CLOSE = '}';
    private static final char DMS_DEGREES = '\u00cf';   // 'Ï'
    private static final char DMS_MINUTES = '\u00d0';   // 'Ð'
    private static final char DMS_SECONDS = '\u00d1';   // 'Ñ'
    private static final char OPER_MULTIPLICATION = '*';
    private static final char OPER_SUBTRACTION = '\u00e2';   // 'â'
    private static final char OPER_UNARY_MINUS = '\u00b1';   // '±'
    private static final char FIRST_CHAR_FUNCTION = '\u00c0';   // 'À'
    private static final char LAST_CHAR_FUNCTION = '\u00c5';    // 'Å'

    private final char[] expression;
    private final int expressionLength;
    private final Set<String> variableNames;
    private final boolean implicitMultiplication;
    /**
     * The base is read once, so every literal of one expression is parsed in the same radix.
     */
    private final BaseTypes baseType;
    private int pos = 0;
    private Token lastToken = null;

    public Tokenizer(String expression, Set<String> variableNames, boolean implicitMultiplication) {
        this.expression = expression.trim().toCharArray();
        this.expressionLength = this.expression.length;
        this.variableNames = variableNames;
        this.implicitMultiplication = implicitMultiplication;
        this.baseType = PreferencesKeeper.baseType;
    }

    public boolean hasNext() {
        while (pos < expressionLength && Character.isWhitespace(expression[pos]))
            pos++;
        return pos < expressionLength;
    }

    /**
     * Literals are parsed here, so a malformed number or one that overflows the word size throws
     * the parser's ArithmeticException (a message starting with '*' is meant for the user).
     * Anything else that cannot be read throws IllegalArgumentException.
     */
    public Token nextToken() {
        if (!hasNext())
            throw new IllegalArgumentException("No more tokens in expression '" + new String(expression) + "'");

        char ch = expression[pos];
        if (isNumberStart(pos)) {
            if (needsImplicitMultiplication())
                return lastToken = new OperatorToken(Operators.getBuiltinOperator(OPER_MULTIPLICATION, 2));
            return lastToken = parseNumberToken();
        } else if (ch == PARENTHESES_LEFT) {
            if (needsImplicitMultiplication())
                return lastToken = new OperatorToken(Operators.getBuiltinOperator(OPER_MULTIPLICATION, 2));
            pos++;
            return lastToken = new OpenParenthesesToken();
        } else if (ch == PARENTHESES_RIGHT) {
            pos++;
            return lastToken = new CloseParenthesesToken();
        } else if (Operators.getBuiltinOperator(ch, 2) != null) {
            pos++;
            return lastToken = parseOperatorToken(ch);
        } else if (isNameStart(ch)) {
            if (needsImplicitMultiplication())
                return lastToken = new OperatorToken(Operators.getBuiltinOperator(OPER_MULTIPLICATION, 2));
            return lastToken = parseFunctionOrVariable();
        }
        throw new IllegalArgumentException("Unable to parse char '" + ch + "' (Code:" + (int) ch + ") at [" + pos + "]");
    }

    private boolean isOperandExpected() {
        if (lastToken == null)
            return true;
        switch (lastToken.getType()) {
            case Token.TOKEN_PARENTHESES_OPEN:
            case Token.TOKEN_FUNCTION:
                return true;
            case Token.TOKEN_OPERATOR:
                return !((OperatorToken) lastToken).getOperator().isPostfix();
            default:
                return false;
        }
    }

    private boolean needsImplicitMultiplication() {
        if (!implicitMultiplication || lastToken == null)
            return false;
        switch (lastToken.getType()) {
            case Token.TOKEN_NUMBER:
            case Token.TOKEN_VARIABLE:
            case Token.TOKEN_PARENTHESES_CLOSE:
                return true;
            case Token.TOKEN_OPERATOR:
                return ((OperatorToken) lastToken).getOperator().isPostfix();
            default:
                return false;
        }
    }

    private Token parseOperatorToken(char ch) {
        Operator op = Operators.getBuiltinOperator(ch, 2);
        // A binary operator where an operand is expected stays binary, and validation reports the
        // missing operand; only the subtraction has a unary form.
        if (ch == OPER_SUBTRACTION && isOperandExpected())
            op = Operators.getBuiltinOperator(OPER_UNARY_MINUS, 1);
        return new OperatorToken(op);
    }

    private Token parseNumberToken() {
        final int offset = pos;
        boolean exponent = false;
        pos++;
        while (pos < expressionLength) {
            char c = expression[pos];
            if (isNumberPart(pos)) {
                pos++;
            } else if (baseType == BaseTypes.DEC && c == EXPONENT && !exponent) {
                exponent = true;
                pos++;
                // "E±" is written "E-" by EquationHandler
                if (pos < expressionLength && (expression[pos] == '-' || expression[pos] == '+'))
                    pos++;
            } else {
                break;
            }
        }
        String literal = new String(expression, offset, pos - offset);
        // The project's parser reads DMS marks, repeating decimals, exponents and the other bases
        // (including the signed reading of a set top bit).
        return new NumberToken(new BigComplex(literal, baseType));
    }

    private Token parseFunctionOrVariable() {
        final int offset = pos;
        char ch = expression[pos];

        if (ch == VARIABLE_PREFIX) {
            int end = pos + 1;
            while (end < expressionLength && isVariableNameChar(expression[end]))
                end++;
            // the longest declared name wins
            for (int len = end - offset; len > 1; len--) {
                String name = new String(expression, offset, len);
                if (variableNames.contains(name)) {
                    pos += len;
                    return new VariableToken(name);
                }
            }
            throw new IllegalArgumentException("Unknown function or variable '" + new String(expression, offset, end - offset)
                    + "' at pos " + offset + " in expression '" + new String(expression) + "'");
        }

        if (ch >= FIRST_CHAR_FUNCTION && ch <= LAST_CHAR_FUNCTION) {
            pos++;
            return new FunctionToken(Functions.getBuiltinFunction(String.valueOf(ch)));
        }

        int len = functionNameLengthAt(offset);
        if (len == 0) {
            int end = pos + 1;
            while (end < expressionLength && isFunctionNameChar(expression[end]))
                end++;
            throw new IllegalArgumentException("Unknown function or variable '" + new String(expression, offset, end - offset)
                    + "' at pos " + offset + " in expression '" + new String(expression) + "'");
        }
        Function f = Functions.getBuiltinFunction(new String(expression, offset, len));
        pos += len;
        return new FunctionToken(f);
    }

    /**
     * Length of the longest built-in function name that starts at position, 0 if none does.
     */
    private int functionNameLengthAt(int position) {
        int end = position;
        while (end < expressionLength && isFunctionNameChar(expression[end]))
            end++;
        for (int len = end - position; len > 0; len--) {
            if (Functions.getBuiltinFunction(new String(expression, position, len)) != null)
                return len;
        }
        return 0;
    }

    private boolean isNumberStart(int position) {
        char c = expression[position];
        if (c >= '0' && c <= '9')
            return true;
        if (baseType == BaseTypes.DEC)
            return c == DECIMAL_POINT;
        return isHexLetterDigit(position);
    }

    private boolean isNumberPart(int position) {
        char c = expression[position];
        if (c >= '0' && c <= '9')
            return true;
        if (baseType == BaseTypes.DEC)
            return c == DECIMAL_POINT || c == VINCULUM_OPEN || c == VINCULUM_CLOSE ||
                    c == DMS_DEGREES || c == DMS_MINUTES || c == DMS_SECONDS;
        return isHexLetterDigit(position);
    }

    /**
     * In HEX the letters a-f are digits, unless a function name starts there: "ceil(" and the
     * "c" of "fceil(" belong to the function.
     */
    private boolean isHexLetterDigit(int position) {
        if (baseType != BaseTypes.HEX)
            return false;
        char c = expression[position];
        if (c >= 'A' && c <= 'F')
            return true;
        return c >= 'a' && c <= 'f' && functionNameLengthAt(position) == 0;
    }

    private static boolean isNameStart(char c) {
        return c == VARIABLE_PREFIX || (c >= 'a' && c <= 'z') ||
                (c >= FIRST_CHAR_FUNCTION && c <= LAST_CHAR_FUNCTION);
    }

    private static boolean isFunctionNameChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
    }

    private static boolean isVariableNameChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

} // End Tokenizer
