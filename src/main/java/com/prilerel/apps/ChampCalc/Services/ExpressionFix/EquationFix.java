/*
 * Rewrites a displayed expression by inserting parentheses around the argument after each function
 * character and around each listed postfix marker together with its operand. fixIt copies the
 * stored text into a StringBuilder. It runs fixByFunctions and then fixByPostfix on that same
 * builder, each editing it in place, and returns the result. fixByFunctions uses
 * getFunctionStopPos, which uses getCloseParentheses, to find where an argument ends. Character
 * kinds come from EquationHandler.getCharDataByDisplay. The static replaceSubtractToUnaryMinus
 * stands apart and is not called by fixIt.
 */
package com.prilerel.apps.ChampCalc.Services.ExpressionFix;

import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Models.CharData;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;

import java.util.Arrays;
import java.util.List;

public class EquationFix {
    private static final Character PARENTHESES_LEFT = '(';
    private static final Character PARENTHESES_RIGHT = ')';
    private final String expressionDisplay;

    public EquationFix(String expressionDisplay) {
        this.expressionDisplay = expressionDisplay;
    }

    /**
     * Wraps the argument after each Functions character. The loop bound is re-read each pass
     * because insertions lengthen the builder, and the last character is skipped since a function
     * there has no argument. Example, if '2' is a Numbers and 'x' a Variables character: for a
     * function character f, "f2x" stops at the index of 'x', giving "f(2)x".
     */
    private void fixByFunctions(final StringBuilder strb) {

        ParenthesesPos parenthesesPos = new ParenthesesPos(-1, -1);
        for (int index = 0; index < strb.length() - 1; index++) {

            // character parsing
            CharData chData = EquationHandler.getCharDataByDisplay(strb.charAt(index));
            ItemTypes curr_type = chData == null ? ItemTypes.Notset : chData.type();

            if (curr_type == ItemTypes.Functions) {

                parenthesesPos.start = index + 1;
                parenthesesPos.stop = getFunctionStopPos(strb, parenthesesPos.start);

                if (parenthesesPos.stop != -1) {
                    // The ')' goes in first, at the higher index, so start is not shifted; a stop
                    // of -1 leaves the text as it is.
                    strb.insert(parenthesesPos.stop, PARENTHESES_RIGHT);
                    strb.insert(parenthesesPos.start, PARENTHESES_LEFT);
                    // Index lands on the inserted '(' and the loop step moves past it, so function
                    // characters nested in the argument are still visited.
                    index = parenthesesPos.start;
                }
            }
        }
    }

    /**
     * Scanning from the end, wraps each marker in valids together with the run of Numbers,
     * Variables, Constants and '±' characters to its left. Example, with digits as Numbers and '+'
     * as Operators: "1+23¶" becomes "1+(23¶)". A marker at index 0, or one whose left neighbour is
     * a parenthesis, gets no parentheses.
     */
    private void fixByPostfix(final StringBuilder strb, final List<Character> valids) {

        int pos = strb.length() - 1;
        String expr = strb.toString();

        if (strb.length() > 1) {
            // walk from right to left, wrapping the operand of every postfix operator
            while (true) {
                boolean cont = true;
                while (pos > 0 && cont) {

                    boolean isValid = false;
                    for (int digpos = 0; digpos < valids.size(); digpos++) {
                        if (expr.charAt(pos) == valids.get(digpos)) {
                            isValid = true;
                            break;
                        }
                    }

                    if (!isValid) {
                        pos--;
                    } else {
                        cont = false;
                    }
                }

                // No marker remains at index 1 or above; this is the only way out of the outer
                // loop.
                if (pos < 1) {
                    return;
                }

                // pos2 is just after the marker, where ')' goes, so the marker ends up inside the
                // group.
                int pos2 = pos + 1;
                pos--;
                if (expr.charAt(pos) != PARENTHESES_LEFT &&
                        expr.charAt(pos) != PARENTHESES_RIGHT) {
                    for (; pos >= 0; pos--) {

                        // character parsing
                        Character prev_ch = expr.charAt(pos);
                        CharData chData = EquationHandler.getCharDataByDisplay(prev_ch);
                        ItemTypes prev_type = chData == null ? ItemTypes.Notset : chData.type();
                        // The walk stops at index 0 or at the first character outside the operand.
                        // At index 0 the '(' goes before that character, otherwise just after it,
                        // so "23¶" gives "(23¶)".
                        if (pos == 0 ||
                                (!(prev_type == ItemTypes.Numbers ||
                                        prev_type == ItemTypes.Variables ||
                                        prev_type == ItemTypes.Constants) &&
                                !prev_ch.equals('±'))) {

                            int parentPos = pos > 0 ? pos + 1 : pos;
                            strb.insert(pos2, PARENTHESES_RIGHT);
                            strb.insert(parentPos, PARENTHESES_LEFT);
                            // pos stays at the stopping character, so the next marker search
                            // continues left of this operand.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts nesting depth from openpos and returns the index where it drops to zero, or -1 if
     * openpos holds no '(' or the group never closes. Example "(a(b))" from 0: depth is 2 at index
     * 2, 1 at index 4 and 0 at index 5, so 5 is returned.
     */
    private int getCloseParentheses(final StringBuilder strb, final int openpos) {

        if (strb.charAt(openpos) != PARENTHESES_LEFT) {
            return -1;
        }

        int open = 1;
        int close = 0;
        for (int position = openpos + 1; position < strb.length(); position++) {
            char ch = strb.charAt(position);
            if (ch == PARENTHESES_LEFT) {
                open++;
            } else if (ch == PARENTHESES_RIGHT) {
                close++;
            }

            if ((open - close) == 0) { // closed parentheses
                return position;
            }
        }

        return -1;
    }

    /**
     * Returns the exclusive end of the argument starting at startPos, where ')' should be
     * inserted. It returns -1 for no argument, an argument already opening with '(', an unknown or
     * Notset character, or an unmatched '('. The end is the first Operators character or ')', one
     * past the first PostfixOperators character, or where two different kinds among Numbers,
     * Variables and Constants meet. Reaching the end returns the starting length.
     */
    private int getFunctionStopPos(final StringBuilder strb, int startPos) {

        int functionStopPos = strb.length();

        ItemTypes curr_type;
        ItemTypes prev_type = ItemTypes.Notset;

        boolean findArguments = true;
        boolean advd = false;

        if (startPos > strb.length() - 1) return -1;

        for (int position = startPos; position < functionStopPos; ++position) {
            char currCh = strb.charAt(position);

            CharData chData = EquationHandler.getCharDataByDisplay(currCh);
            if (chData == null) {
                return -1;
            } else {
                curr_type = chData.type();
            }

            if (curr_type == ItemTypes.Notset) {
                return -1;
            }

            // Leading PrefixOperators and Functions characters belong to the argument; this phase
            // ends at the first other character.
            if (findArguments) {
                if (position == startPos) {
                    if (currCh == PARENTHESES_LEFT) {
                        return -1;
                    }
                }

                if (curr_type == ItemTypes.PrefixOperators ||
                        curr_type == ItemTypes.Functions) {
                    if (startPos >= strb.length() - 1) return -1;
                    advd = true;
                    // the argument starts at the next character
                    prev_type = curr_type;
                    continue;
                } else {
                    findArguments = false;
                }
            }

            // After a prefix run, a '(' brings its whole group into the argument, so the end is
            // just past the matching ')'.
            if (advd) {
                if (currCh == PARENTHESES_LEFT) {
                    int closeparentheses = getCloseParentheses(strb, position);
                    if (closeparentheses == -1) return -1;
                    else {
                        if (closeparentheses > strb.length() - 1) return -1;
                        else {
                            return closeparentheses + 1;
                        }
                    }
                } else {
                    advd = false;
                }
            }

            if (curr_type == ItemTypes.Operators ||
                    currCh == PARENTHESES_RIGHT) // structure closed
                return position;

            if (curr_type == ItemTypes.PostfixOperators) {
                return position + 1;
            }

            if ((curr_type == ItemTypes.Constants && prev_type == ItemTypes.Numbers) ||
                    (curr_type == ItemTypes.Numbers && prev_type == ItemTypes.Constants)
                    ||
                    (curr_type == ItemTypes.Numbers && prev_type == ItemTypes.Variables) ||
                    (curr_type == ItemTypes.Variables && prev_type == ItemTypes.Numbers)
                    ||
                    (curr_type == ItemTypes.Constants && prev_type == ItemTypes.Variables) ||
                    (curr_type == ItemTypes.Variables && prev_type == ItemTypes.Constants)) {
                return position;
            }

            prev_type = curr_type;
        }
        return functionStopPos;
    }

    /**
     * Replaces each occurrence of the matched character with '±' when it is first or follows 'e',
     * '(' or an Operators character. Null and one-character input is returned unchanged, as is the
     * input if the scan throws.
     */
    public static String replaceSubtractToUnaryMinus(final String expression) {

        if (expression != null) {
            if (expression.length() > 1) {
                try {
                    StringBuilder exprb = new StringBuilder(expression);
                    int lim = exprb.length();
                    Character currChar;
                    CharData chData = null;


                    for (int i = 0; i <= lim - 1; i++) {
                        currChar = Character.valueOf(exprb.charAt(i));
                        if (currChar.equals('â')) {
                            if (i == 0) {
                                currChar = null;
                            } else {
                                currChar = exprb.charAt(i - 1);
                                chData = EquationHandler.getCharDataByDisplay(currChar);
                            }

                            // i == 0 is tested first, so a null currChar is never unboxed for the
                            // 'e' comparison. The previous character is read from exprb and so
                            // already reflects earlier replacements.
                            if (i == 0 || currChar == 'e' ||
                                    (chData != null && chData.type() == ItemTypes.Operators) ||
                                    currChar == '(') {
                                exprb.setCharAt(i, '±');
                            }
                        }
                    }
                    return exprb.toString();
                } catch (Exception e) {
                    return expression;
                }
            }
        }

        return expression;
    }

    /**
     * Function wrapping runs first, so the postfix pass sees the added parentheses and skips a
     * marker directly after such a ')'.
     */
    public String fixIt() { // input: raw expression
        List<Character> valids = Arrays.asList('¶', '¹');
        StringBuilder strb = new StringBuilder(expressionDisplay); // raw to builder

        fixByFunctions(strb); // fix expression by functions
        fixByPostfix(strb, valids); // fix expression by postfix operators

        return strb.toString(); // builder to raw: fixed
    }

}
