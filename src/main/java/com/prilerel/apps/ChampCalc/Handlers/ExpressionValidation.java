package com.prilerel.apps.ChampCalc.Handlers;

import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Models.CharData;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;

/**
 * Each validator returns -1 when the text is valid, otherwise the index to report, and writes the
 * message into error after clearing it. Only validate also returns -2, for an empty expression.
 */
public class ExpressionValidation {
    //***** Required Parentheses '(' & ')' Validation *******************************************************//
    private static int requiredParenthesesValidation(String text, StringBuffer error) {
        // Checks balance with a stack of '(' positions, and the first problem found wins. "()"
        // reports index 1, a stray ')' reports its own index, and "(1((2)" reports 2, the most
        // recently opened unmatched '('.
        int errorPos = -1;
        // Track opening parentheses positions
        ArrayList<Integer> openPos = new ArrayList<>();
        Character curr, next;
        int length = text.length();
        error.setLength(0);

        // The extra pass at pos == length sees curr 0 and changes nothing.
        for (int pos = 0; pos <= length; pos++) {
            curr = (pos < length) ? text.charAt(pos) : 0;
            next = (pos < length - 1) ? text.charAt(pos + 1) : 0;

            if (curr == '(') {
                if (next == ')') {
                    errorPos = pos + 1;
                    error.insert(0, "Empty parentheses");
                    break;
                }
                // Store opening parenthesis position
                openPos.add(pos);
            } else if (curr == ')') {
                if (openPos.isEmpty()) {
                    errorPos = pos;
                    error.insert(0, "Missing opening parenthesis");
                    break;
                }
                // Remove matching opening parenthesis
                openPos.remove(openPos.size() - 1);
            }
        }

        // Check for unclosed parentheses
        if (errorPos < 0 && !openPos.isEmpty()) {
            error.insert(0, "Missing closing parenthesis");
            errorPos = openPos.get(openPos.size() - 1);
        }

        return errorPos;
    }
    //***** Required Parentheses '(' & ')' Validation *******************************************************//

    //***** Required Decimal Repetition Brackets Validation **************************************************//
    private static int validateVinculum(String text, StringBuffer error) {
        // Only one repetition group may be open at a time. Several groups in sequence pass because
        // the flag resets at each closing marker.
        int errorPos = -1;
        boolean vinculumFound = false;
        int digitCount = 0;
        int length = text.length();
        error.setLength(0); // Clear error buffer
        int openBracketPos = -1; // Track position of the opening bracket

        // The extra pass at i == length (curr 0) is what detects a group left open. It reports the
        // opening marker's index.
        for (int i = 0; i <= length; i++) {
            char curr = (i < length) ? text.charAt(i) : 0;
            char prev = (i > 0) ? text.charAt(i - 1) : 0;
            char next = (i < length - 1) ? text.charAt(i + 1) : 0;

            if (curr == '\u0554') {
                // Check for nested opening bracket
                if (vinculumFound) {
                    errorPos = i;
                    error.insert(0, "Decimal repetition already exist");
                    return errorPos;
                }
                // Check for empty brackets
                if (next == '\u0555') {
                    errorPos = i + 1;
                    error.insert(0, "Empty decimal repetition");
                    return errorPos;
                }
                // Validate previous character: must be digit or decimal separator
                if ((prev < '0' || prev > '9') && prev != '.') {
                    errorPos = i;
                    error.insert(0, "Invalid use of decimal repetition");
                    return errorPos;
                }
                vinculumFound = true;
                openBracketPos = i;
                digitCount = 0;
            } else if (curr == '\u0555') {
                // Check for unmatched closing bracket
                if (!vinculumFound) {
                    errorPos = i;
                    error.insert(0, "Missing decimal repetition bracket '{'");
                    return errorPos;
                }
                // Check digit limit
                if (digitCount > PreferencesKeeper.MAX_DECIMAL_REPETITION) {
                    errorPos = i;
                    error.insert(0, "Decimal repetition is exceeded");
                    return errorPos;
                }
                // Validate next character: must not be digit
                if (next >= '0' && next <= '9') {
                    // The offending digit after the closing marker is reported at its own index, i
                    // + 1.
                    errorPos = i + 1;
                    error.insert(0, "Invalid use of decimal repetition");
                    return errorPos;
                }
                vinculumFound = false;
                digitCount = 0;
            } else {
                // Validate content inside decimal repetition brackets
                if (i == length) { // Check for unclosed bracket
                    if (vinculumFound) {
                        errorPos = openBracketPos >= 0 ? openBracketPos : i;
                        error.insert(0, "Unclosed decimal repetition '}'");
                        break;
                    }
                } else {
                    // Characters outside a group are counted as well. The count is only read at a
                    // closing marker, which requires an opening marker that resets it.
                    digitCount++;
                    if (vinculumFound && ((curr < '0' || curr > '9'))) {
                        errorPos = i;
                        error.insert(0, "Invalid decimal repetition character");
                        break;
                    }
                }
            }
        }
        return errorPos;
    }
    //***** Required Decimal Repetition Brackets Validation **************************************************//

    //***** Syntax Validation ********************************************************************************//
    public static int validate(String expression, StringBuffer error) {
        // Stages run in this order: number syntax, adjacent-pair syntax, parentheses, then
        // repetition groups. Each stage runs only if all earlier ones passed, so only the first
        // error is reported.
        int curPos;
        int errorPos = -1;
        boolean hasParentheses = false;
        ItemTypes type;
        boolean hasVinculum = false;
        ItemTypes prevType;
        Character prev;
        ItemTypes currType;
        Character curr;

        error.setLength(0);
        int length = expression.length();

        if (length == 0) {
            error.insert(0, "Expression is empty");
            return -2;
        }

        // Number syntax validation
        if (!DMS.containDmsChars(expression)) {
            errorPos = validateNumber(expression, error);
        }
        if (errorPos > -1) {
            return errorPos;
        }

        // Syntax validation
        curPos = 0;
        // Each pass checks the pair (prev, curr). At curPos 0, prev is '\0' with type Notset,
        // which stands for "no preceding operand". The pass at curPos == length checks the last
        // character as prev, with curr '\0' and type Notset.
        while (curPos <= length) {
            prev = '\0';
            prevType = ItemTypes.Notset;
            if (curPos > 0) {
                prev = expression.charAt(curPos - 1);
                CharData sdata = EquationHandler.getCharDataByDisplay(prev);
                if (sdata == null) {
                    errorPos = curPos - 1;
                    error.insert(0, "Syntax error");
                    break;
                }
                type = sdata.type();
                prevType = type;
            }

            curr = '\0';
            currType = ItemTypes.Notset;
            if (curPos < length) {
                curr = expression.charAt(curPos);
                CharData cdata = EquationHandler.getCharDataByDisplay(curr);
                if (cdata == null) {
                    // An unknown character is reported here at its own index. validateNumber
                    // leaves such characters to this check.
                    errorPos = curPos;
                    error.insert(0, "Syntax error");
                    break;
                }
                type = cdata.type();
                currType = type;
            }
            // Parentheses '(' & ')' flag
            if (!hasParentheses && (curr == '(' || curr == ')'))
                hasParentheses = true;

            // Decimal repetition brackets flag
            if (!hasVinculum && (curr == '\u0554' || curr == '\u0555'))
                hasVinculum = true;

            // Use Subtraction operator (in current char) after function (in previous char)
            if (prevType == ItemTypes.Functions && curr.equals('\u00e2')) {
                // Within one pass the first matching rule decides the message, so reordering these
                // checks changes which error the user sees.
                errorPos = curPos;
                error.insert(0, "Subtraction instead of negative sign");
                break;
            }

            // Incomplete expression or function
            if (curPos == length && (prevType == ItemTypes.Operators || prevType == ItemTypes.PrefixOperators || prevType == ItemTypes.Functions)) {
                // Fires only on the final pass, when the expression ends in an operator, prefix
                // operator or function. It reports the last character.
                errorPos = curPos - 1;
                error.insert(0, "Incomplete " + (prevType == ItemTypes.Functions ? "function" : "expression"));
                break;
            }

            // Incomplete function
            if (prevType == ItemTypes.Functions && (currType == ItemTypes.Operators || currType == ItemTypes.PostfixOperators || curr.equals(')'))) {
                errorPos = curPos - 1;
                error.insert(0, "Incomplete function");
                break;
            }

            // Multiple operators
            if (prevType == ItemTypes.Operators && currType == ItemTypes.Operators) {
                errorPos = curPos;
                error.insert(0, "Multiple operators");
                break;
            }

            // Use Subtraction operator (in current char) to represent negative sign
            if (prev.equals('e') && curr.equals('\u00e2')) {
                errorPos = curPos;
                error.insert(0, "Subtraction instead of negative sign");
                break;
            }

            // Ending scientific notation without exponent
            if (curr.equals('e') && curPos == expression.length() - 1) {
                errorPos = curPos;
                error.insert(0, "Invalid use of scientific notation");
                break;
            }

            // Scientific notation (in current char) isn't after a number
            if (curr.equals('e') && prevType != ItemTypes.Numbers) {
                errorPos = curPos;
                error.insert(0, "Invalid use of scientific notation");
                break;
            }

            // Starting scientific notation without number
            if (curPos == 1 && prev.equals('e')) {
                errorPos = 0;
                error.insert(0, "Invalid use of scientific notation");
                break;
            }

            // Invalid use of operation (current char) after an operator
            if ((currType == ItemTypes.Operators || currType == ItemTypes.PostfixOperators) &&
                    (prevType == ItemTypes.Operators || prevType == ItemTypes.PrefixOperators)) {

                errorPos = curPos;
                // Subtraction probably represents error of use negative sign
                if (curr.equals('\u00e2'))
                    error.insert(0, "Subtraction instead of negative sign");
                else
                    error.insert(0, "Syntax error");
                break;
            }

            // Invalid use of negative sign (in current char) after postfix or prefix operator
            if (currType == ItemTypes.PrefixOperators && (prevType == ItemTypes.PostfixOperators || prevType == ItemTypes.PrefixOperators)) {
                errorPos = curPos;
                // Negative sign gets its own message
                if (curr.equals('\u00b1'))
                    error.insert(0, "Invalid use of negative sign");
                else
                    error.insert(0, "Syntax error");
                break;
            }

            // Invalid use of function before closing bracket, operation or postfix operation
            if (prevType == ItemTypes.Functions && (currType == ItemTypes.Operators || currType == ItemTypes.PostfixOperators || curr == ')')) {
                errorPos = curPos;
                error.insert(0, "Syntax error");
                break;
            }

            // Invalid use of postfix operation (in current char) without a proceeding operand
            if (currType == ItemTypes.PostfixOperators && prevType == ItemTypes.PostfixOperators) {
                errorPos = curPos;
                error.insert(0, "Syntax error");
                break;
            }

            // Invalid use of DMS chars (in current char) after non-Number
            if (prevType != ItemTypes.Numbers && (curr == '\u00cf' || curr == '\u00d0' || curr == '\u00d1')) {
                // DMS marks must directly follow a number.
                errorPos = curPos;
                error.insert(0, "Invalid use of DMS");
                break;
            }

            // Invalid operator after opening parenthesis or without a preceding operand
            if ((currType == ItemTypes.Operators || currType == ItemTypes.PostfixOperators) && (prev.equals('(') || prevType == ItemTypes.Notset)) {
                // At curPos 0 prevType is Notset, so an expression that starts with an operator or
                // postfix operator lands here.
                errorPos = curPos;
                error.insert(0, "Invalid use of operator");
                break;
            }

            // Invalid use of closing bracket after operation
            if (curr.equals(')') && (prevType == ItemTypes.Operators || prevType == ItemTypes.PrefixOperators)) {
                errorPos = curPos;
                error.insert(0, "Syntax error");
                break;
            }

            // Invalid use of Prefix operator
            if (currType == ItemTypes.PrefixOperators &&
                    (prevType == ItemTypes.Numbers && prev.equals('e') == false || prev.equals(')') || prevType == ItemTypes.PostfixOperators || prevType == ItemTypes.Constants)) {

                // && binds tighter than ||, so the condition reads as (a number other than 'e'),
                // or ')', or postfix, or constant. A prefix sign may therefore follow 'e' as an
                // exponent sign, but not a plain number.
                errorPos = curPos;
                // Negative sign probably represents error of use Subtraction operation
                if (curr.equals('\u00b1'))
                    error.insert(0, "Invalid use of negative sign");
                else
                    error.insert(0, "Syntax error");
                break;
            }

            // Invalid use of postfix operation (in current char) at expression beginning
            if (curPos == 1 && prevType == ItemTypes.PostfixOperators) {
                errorPos = 0;
                error.insert(0, "Syntax error");
                break;
            }
            // The position advances only when no rule fired, because every failure breaks with
            // errorPos set.
            curPos++;
        }

        // Expression with parentheses '(' & ')'
        if (errorPos == -1 && hasParentheses) {
            // Runs only when no earlier error was found, and clears error itself before reporting.
            errorPos = requiredParenthesesValidation(expression, error);
        }

        // Expression with decimal repetition brackets
        if (errorPos == -1 && hasVinculum) {
            // Skipped when the parentheses check has already failed.
            errorPos = validateVinculum(expression, error);
        }
        return errorPos;
    }
    //***** Syntax Validation ********************************************************************************//

    //***** Scientific Notation Validation *******************************************************************//
    private static int validateNumber(String expression, StringBuffer error) {
        // Treats each run of Numbers-type characters as one number: at most one '.', at most one
        // 'e', and no '.' after the 'e'. The counters reset at any other character, except a sign
        // directly after the 'e'. For example,
        // "1e5.2" reports index 3.
        int errorPos = -1;
        int length = expression.length();
        error.setLength(0);

        Character curr, prev = null;
        int decimalsCount = 0, eCount = 0;

        for (int i = 0; i < length; i++) {
            curr = expression.charAt(i);
            CharData sdata;
            sdata = EquationHandler.getCharDataByDisplay(curr);
            if (sdata == null) {
                // An unknown character ends the scan with -1, leaving validate's pair loop to
                // report it as a syntax error.
                return errorPos;
            }
            ItemTypes currType = sdata.type();

            // Scientific notation mark should be used only between digits
            if (i > 0 && currType != ItemTypes.Numbers) {
                // After ending scientific notation a sign char (positive and negative) may exist
                if (prev.equals('e') && !curr.equals('\u00e2') && !curr.equals('\u00b1')) {
                    errorPos = i - 1;
                    error.insert(0, "Invalid use of scientific notation");
                    break;
                }
                // Reset counting for next number, keeping it through the exponent sign
                if (!prev.equals('e'))
                    decimalsCount = eCount = 0;
            } else {
                // Check decimal separator
                if (curr.equals('.')) {
                    decimalsCount++;
                    // Decimal separator should be used only before scientific notation mark
                    if (decimalsCount == 1 && eCount > 0) {
                        errorPos = i;
                        error.insert(0, "Decimal separator after scientific notation");
                        break;
                    }
                    // Decimal separator should be used only one time
                    if (decimalsCount > 1) {
                        errorPos = i;
                        error.insert(0, "Invalid use of decimal separator");
                        break;
                    }
                } else
                    // Check scientific notation
                    if (curr.equals('e')) {
                        eCount++;
                        // Scientific notation mark should be used only one time
                        if (eCount > 1) {
                            errorPos = i;
                            error.insert(0, "Invalid use of scientific notation");
                            break;
                        }
                    }
            }
            prev = curr;
        }

        // Expression ending with scientific notation mark
        if (errorPos == -1 && prev != null && prev.equals('e')) {
            // prev is null only for an empty string, which validate rejects before calling this.
            errorPos = length - 1;
            error.insert(0, "Invalid use of scientific notation");
        }
        return errorPos;
    }
    //***** Scientific Notation Validation *******************************************************************//
}
