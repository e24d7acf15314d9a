/*
 * Evaluates expressions straight from display text, without an activity. build runs the same
 * rewriting steps the calculator uses and then builds an Expression over the declared variable
 * names, and eval validates before it evaluates. The evaluator reads settings from static fields
 * of PreferencesKeeper, so saveSettings stores them and fixes DEC and DEG before each test, and
 * restoreSettings puts them back afterwards. This keeps a base or angle unit chosen in one test
 * out of the next. Results are compared as Apfloat numbers within a tolerance of 10^-digits rather
 * than as strings.
 */
package com.prilerel.apps.ChampCalc.Services.exp4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilerel.apps.ChampCalc.AsyncTask.AsyncResultTask;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseSetting;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesNumberRepresentation;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BigNBase;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ExpressionFix.EquationFix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The evaluator rules from display text, through
 * the same steps as MainActivity.Apply_Result: EquationHandler.ReplaceCharsForExpression,
 * EquationFix.replaceSubtractToUnaryMinus, EquationHandler.getEquationString, then
 * ExpressionBuilder, validate and evaluate. Display glyphs: '²' +, 'â' −, '*' ×, 'á' ÷, '±' sign,
 * 'o' sin, '·' i, 'R' π, '¶' !, '¹' %, 'Ա' variable a, 'Ɩ' AND, 'ƞ' SHLn, 'Ɯ' SHL.
 */
public class ExpressionTest {

    private BaseTypes savedBase;
    private AngleUnit savedAngleUnit;
    private BigNBase savedBigNBase;
    private BasesNumberRepresentation savedRepresentation;

    @Before
    public void saveSettings() {
        savedBase = PreferencesKeeper.baseType;
        savedAngleUnit = PreferencesKeeper.angleUnit;
        savedBigNBase = PreferencesKeeper.bigNBase;
        savedRepresentation = PreferencesKeeper.bases_number_representation;
        // Fixed to DEC and DEG, so literals are read as decimal and sin takes degrees unless a
        // test changes this.
        PreferencesKeeper.baseType = BaseTypes.DEC;
        PreferencesKeeper.angleUnit = AngleUnit.DEG;
    }

    @After
    public void restoreSettings() {
        PreferencesKeeper.baseType = savedBase;
        PreferencesKeeper.angleUnit = savedAngleUnit;
        PreferencesKeeper.bigNBase = savedBigNBase;
        PreferencesKeeper.bases_number_representation = savedRepresentation;
    }

    private static Expression build(String display, Map<String, BigComplex> vars) {
        String equation = EquationHandler.ReplaceCharsForExpression(display);
        equation = EquationFix.replaceSubtractToUnaryMinus(equation);
        String equationSign = EquationHandler.getEquationString(equation, true);
        // Every variable name the text uses must be declared before build, or the builder rejects
        // the text (see undeclaredVariableIsASyntaxError); setVariables then supplies the values.
        return new ExpressionBuilder(equationSign).variables(vars.keySet()).build().setVariables(vars);
    }

    private static BigComplex eval(String display, Map<String, BigComplex> vars) {
        Expression expression = build(display, vars);
        // The display text is used as the failure message, so a rejected expression is named in
        // the report.
        assertTrue(display, expression.validate(false).isValid());
        // A null task means no cancellation can stop the evaluation.
        return expression.evaluate(null);
    }

    private static BigComplex eval(String display) {
        return eval(display, new HashMap<String, BigComplex>());
    }

    private static void assertValue(String re, String im, BigComplex actual, int digits) {
        assertNotNull(actual);
        // eps = 10^-digits at 200-digit precision; with digits = 40, both parts must lie within
        // 10^-40 of the expected strings.
        Apfloat eps = ApfloatMath.pow(new Apfloat(10, 200), -digits);
        assertTrue("re " + actual.re() + " != " + re,
                ApfloatMath.abs(actual.re().subtract(new Apfloat(re, 200))).compareTo(eps) < 0);
        assertTrue("im " + actual.im() + " != " + im,
                ApfloatMath.abs(actual.im().subtract(new Apfloat(im, 200))).compareTo(eps) < 0);
    }

    private static void assertReal(String expected, BigComplex actual) {
        // A real result also needs its imaginary part within 10^-40 of zero.
        assertValue(expected, "0", actual, 40);
    }

    /**
     * Word size without the resources BaseSetting.ApplySettings reads.
     */
    private static void useBase(BaseTypes base, int bits) throws Exception {
        // A fresh BigNBase replaces the shared one, and restoreSettings puts the saved one back
        // after the test.
        PreferencesKeeper.bigNBase = new BigNBase();
        PreferencesKeeper.bases_number_representation = BasesNumberRepresentation.signed;
        BaseSetting setting = PreferencesKeeper.bigNBase.Base(base);
        // bitSizeX and setBitMask are private, so reflection writes the word size and then
        // rebuilds the mask, keeping the mask in step with the new width.
        Field bitSizeX = BaseSetting.class.getDeclaredField("bitSizeX");
        bitSizeX.setAccessible(true);
        bitSizeX.setInt(setting, bits);
        Method setBitMask = BaseSetting.class.getDeclaredMethod("setBitMask");
        setBitMask.setAccessible(true);
        setBitMask.invoke(setting);
        // The base is switched last, once its setting holds the chosen word size.
        PreferencesKeeper.baseType = base;
    }

    // ---- precedence and associativity ----

    @Test
    public void multiplicationBindsTighterThanAddition() {
        // 2 + 3×4 = 14, while the parentheses give (2 + 3)×4 = 20.
        assertReal("14", eval("2\u00b23*4"));
        assertReal("20", eval("(2\u00b23)*4"));
    }

    @Test
    public void unaryMinusBindsLooserThanPower() {
        // The sign applies after the power, so −2^2 = −(2²) = −4; −5 + 2 = −3 shows the sign binds
        // to 5 alone.
        assertReal("-4", eval("\u00b12^2"));
        assertReal("-3", eval("\u00b15\u00b22"));
    }

    @Test
    public void equalPrecedenceIsLeftAssociative() {
        // (8 − 3) − 2 = 3 rather than 8 − (3 − 2) = 7, and (8 ÷ 4) ÷ 2 = 1 rather than 8 ÷ (4 ÷ 2)
        // = 4.
        assertReal("3", eval("8\u00e23\u00e22"));
        assertReal("1", eval("8\u00e14\u00e12"));
    }

    @Test
    public void percentAfterAdditionIsAPartOfTheLeftOperand() {
        // 200 + 5% takes the percent of the left operand: 200 + 10 = 210; after a product it is a
        // plain factor: 200 × 0.05 = 10.
        assertReal("210", eval("200\u00b25\u00b9"));
        assertReal("10", eval("200*5\u00b9"));
    }

    // ---- number literals ----

    @Test
    public void literalsAcceptExponentRepeatingDecimalsAndDms() {
        // 1e−3 is 0.001; the repeating-decimal literal times 3 must give 1 to 100 digits; the DMS
        // literal gives 1 + 30/60 = 1.5.
        assertReal("0.001", eval("1e\u00e23"));
        assertValue("1", "0", eval("0.\u05543\u0555*3"), 100);
        assertReal("1.5", eval("1\u00cf30\u00d0"));
    }

    // ---- angle unit ----

    @Test
    public void sineReadsDegreesInDeg() {
        assertValue("0.5", "0", eval("o30"), 100);
    }

    @Test
    public void sineReadsRadiansInRad() {
        PreferencesKeeper.angleUnit = AngleUnit.RAD;
        // In RAD, 90 is taken as radians, so sin 90 ≈ 0.893 999 7, checked to 19 digits.
        assertValue("0.89399666360055789051", "0", eval("o90"), 19);
    }

    // ---- complex numbers ----

    @Test
    public void complexProduct() {
        Map<String, BigComplex> vars = new HashMap<>();
        // The imaginary unit is supplied as variable _i, so (2 + 3i)(1 − i) = 2 − 2i + 3i + 3 = 5
        // + i.
        vars.put("_i", BigComplexMath.BIG_COMPLEX_IMAG_ONE);
        assertValue("5", "1", eval("(2\u00b23\u00b7)(1\u00e2\u00b7)", vars), 100);
    }

    // ---- factorial ----

    @Test
    public void factorialOfANonIntegerUsesGamma() {
        assertReal("120", eval("5\u00b6"));
        Apfloat halfSqrtPi = ApfloatMath.sqrt(ApfloatMath.pi(200)).divide(new Apfloat(2, 200));
        assertValue(halfSqrtPi.toString(), "0", eval("0.5\u00b6"), 100);   // 0.5! = Γ(1.5) = √π/2
    }

    // ---- other bases ----

    @Test
    public void hexLiteralsAndAddition() throws Exception {
        useBase(BaseTypes.HEX, 16);
        // FF + 1 = 255 + 1 = 256, and the result is checked as a plain number.
        assertReal("256", eval("FF\u00b21"));
    }

    @Test
    public void binaryAnd() throws Exception {
        useBase(BaseTypes.BIN, 16);
        // 101 AND 110 is 100 in binary, which is 4.
        assertReal("4", eval("101\u0196110"));
    }

    @Test
    public void binaryShifts() throws Exception {
        useBase(BaseTypes.BIN, 16);
        assertReal("16", eval("1\u019e100"));   // 1 SHLn 100 = 10000
        assertReal("10", eval("\u019c101"));    // SHL(101) = 1010
    }

    // ---- errors ----

    @Test
    public void divisionByZeroIsReportedByTheMath() {
        try {
            eval("5\u00e10");
            fail("no error");
        } catch (ArithmeticException e) {
            // The message, asterisk included, is the one raised during evaluation; validation
            // passed before it.
            assertEquals("Division by zero*", e.getMessage());
        }
    }

    @Test
    public void functionWithoutArgumentIsInvalid() {
        // Validation reports the missing argument of sin without evaluating, and the first error
        // names the function.
        ValidationResult result = build("o", new HashMap<String, BigComplex>()).validate(false);
        assertFalse(result.isValid());
        assertEquals("Incomplete function 'sin'", result.getErrors().get(0));
    }

    // ---- variables ----

    @Test
    public void variablesTakeTheirValueAtEvaluation() {
        Map<String, BigComplex> vars = new HashMap<>();
        vars.put("_a", new BigComplex(new Apfloat(21)));
        assertReal("42", eval("2*\u0530", vars));
        assertReal("42", eval("\u05302", vars));   // "_a2" is read as _a times 2
    }

    @Test(expected = IllegalArgumentException.class)
    public void undeclaredVariableIsASyntaxError() {
        // Only build is called: with _a undeclared, the builder throws before validate or evaluate
        // is reached.
        build("2*\u0530", new HashMap<String, BigComplex>());
    }

    // ---- first function and cancellation ----

    @Test
    public void firstFuncIsTheOperationThatGivesTheResult() {
        Map<String, BigComplex> vars = new HashMap<>();
        vars.put("_pi", BigComplexMath.COMPLEX_CONST_PI);
        PreferencesKeeper.angleUnit = AngleUnit.RAD;
        // In RAD, sin(π/6) = 0.5, and firstFunc records sin as the operation that gives the
        // result.
        Expression expression = build("o(R\u00e16)", vars);   // sin(pi/6)
        assertValue("0.5", "0", expression.evaluate(null), 100);
        assertEquals("sin", expression.firstFunc.getFuncName());
        assertTrue(expression.firstFunc.isCircleUnit());

        // Adding 1 makes + the operation that gives the result, so isCircleUnit is false.
        expression = build("o30\u00b21", vars);   // sin(30)+1 is no unit circle
        expression.evaluate(null);
        assertFalse(expression.firstFunc.isCircleUnit());

        expression = build("7\u00e12", vars);
        expression.evaluate(null);
        assertTrue(expression.firstFunc.isDivide());   // 7 = 3 × 2 + 1

        // 3 x√y 8 = 2; firstFunc keeps the radicand 8 as getValue and the index 3 as getValue2.
        expression = build("3\u00e48", vars);
        assertReal("2", expression.evaluate(null));
        assertTrue(expression.firstFunc.isAllRoots());
        assertReal("8", expression.firstFunc.getValue());
        assertReal("3", expression.firstFunc.getValue2());
    }

    @Test
    public void cancelledTaskStopsTheEvaluation() {
        Expression expression = build("2\u00b23", new HashMap<String, BigComplex>());
        // The same Expression is evaluated twice: with a live task it gives 5, and after cancel it
        // gives null instead of a value.
        AsyncResultTask task = new AsyncResultTask(1L, null, null);
        assertReal("5", expression.evaluate(task));
        task.cancel();
        assertNull(expression.evaluate(task));
    }
}
