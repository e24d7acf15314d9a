/*
 * Builds a fixed table of calculator operators over BigComplex values in a static initializer and
 * hands them out by one-character symbol through getBuiltinOperator. Each entry is an anonymous
 * Operator whose apply method reads PreferencesKeeper.baseType at call time. In DEC mode it works
 * on full complex values through BigComplexMath, AngleConvert or Polar. In other bases it rejects
 * complex arguments, truncates real parts toward zero to BigInteger, delegates to BasesHandler and
 * wraps the integer result back as a real BigComplex. Each slot holds one shared instance, so its
 * behaviour follows whatever base and angle unit are current when apply runs.
 */
package com.prilerel.apps.ChampCalc.Services.exp4j.operator;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.AngleConvert;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigInteger;

import org.apfloat.Apfloat;

/**
 * Simple operators
 */
public abstract class Operators {

    /**
     * Slot numbers into builtinOperators. Each constant names one array cell that is filled once
     * in the static block and read back by the switch in getBuiltinOperator. A new operator
     * therefore needs a fresh index, a larger BUILTIN_ARRAY_SIZE, an assignment in the static
     * block and a matching case in the switch.
     */
    private static final int INDEX_ADDITION = 0;
    private static final int INDEX_SUBTRACTION = 1;
    private static final int INDEX_MUTLIPLICATION = 2;
    private static final int INDEX_DIVISION = 3;

    /**
     * Indices 4 to 16 are the scientific and conversion operators; several of them ignore the base
     * mode entirely.
     */
    private static final int INDEX_POWER = 4;
    private static final int INDEX_MODULO = 5;
    private static final int INDEX_UNARYMINUS = 6;
    private static final int INDEX_UNARYPLUS = 7;
    private static final int INDEX_X_ROOT_Y = 8;
    private static final int INDEX_PERCENTAGE = 9;
    private static final int INDEX_FACTORIAL = 10;
    private static final int INDEX_TO_DEGREES = 11;
    private static final int INDEX_TO_RADIANS = 12;
    private static final int INDEX_TO_GRADIANS = 13;
    private static final int INDEX_NPR = 14;
    private static final int INDEX_NCR = 15;
    private static final int INDEX_POLAR = 16;
    /**
     * Indices 17 to 27 are the integer-only operators, and every one of them throws
     * UNSUPPORTED_OPERATOR_EXCEPTION when the calculator is in DEC mode.
     */
    private static final int INDEX_BASES_AND = 17;
    private static final int INDEX_BASES_OR = 18;
    private static final int INDEX_BASES_XOR = 19;
    private static final int INDEX_BASES_NAND = 20;
    private static final int INDEX_BASES_NOR = 21;
    private static final int INDEX_BASES_SHLN = 22;
    private static final int INDEX_BASES_USHRN = 23;
    private static final int INDEX_BASES_SHRN = 24;
    private static final int INDEX_BASES_ROLN = 25;
    private static final int INDEX_BASES_RORN = 26;
    private static final int INDEX_BASES_XNOR = 27;


    /**
     * Must stay exactly one more than the highest index, which is 27. A smaller value would make
     * the static initializer throw ArrayIndexOutOfBoundsException while the class loads.
     */
    private static final int BUILTIN_ARRAY_SIZE = 28;

    /**
     * Shared by every caller. It is filled once during class initialization and never reassigned,
     * so repeated lookups of one symbol always return the same Operator object.
     */
    private static final Operator[] builtinOperators = new Operator[BUILTIN_ARRAY_SIZE];
    /**
     * Messages for the ArithmeticExceptions thrown below: a bitwise operator used in DEC mode, a
     * failed range check, and a complex argument given in a non-decimal base.
     */
    private static final String UNSUPPORTED_OPERATOR_EXCEPTION = "unsupported operator";
    private static final String PARAMETER_OUT_OF_RANGE_EXCEPTION = "parameter out of range";
    private static final String COMPLEX_EXCEPTION = "complex number argument";


    static {
        // the addition operator ( "²" == "\u00b2" )
        builtinOperators[INDEX_ADDITION] = new Operator(String.valueOf('\u00b2'), 2, true, 500) {

            // Addition. In DEC mode it is a plain complex sum. In other bases both real parts are
            // truncated toward zero before BasesHandler.add, so 2.7 and 3.9 reach it as 2 and 3.
            // The integer result is rebuilt as an Apfloat with 200 digits of precision and a zero
            // imaginary part, the same wrapping used by every non-decimal branch.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return args[0].add(args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger bi = BasesHandler.add(args[0].re().truncate().toBigInteger(),
                            args[1].re().truncate().toBigInteger());
                    return new BigComplex(new Apfloat(bi, 200L), BigComplexMath.APFLOAT_ZERO);
                }
            }
        };


        // the subtraction operator ( "â" == "\u00e2" )
        builtinOperators[INDEX_SUBTRACTION] = new Operator(String.valueOf('\u00e2'), 2, true, 500) {
            // Subtraction computes args[0] minus args[1], with the same complex check, truncation
            // and rewrapping as addition. Its precedence of 500 matches addition, so the two group
            // left to right at one level.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return args[0].subtract(args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger bi = BasesHandler.subtract(args[0].re().truncate().toBigInteger(),
                            args[1].re().truncate().toBigInteger());
                    return new BigComplex(new Apfloat(bi, 200L), BigComplexMath.APFLOAT_ZERO);
                }
            }
        };


        // the unary minus operator ( "±" == "\u00b1" )
        builtinOperators[INDEX_UNARYMINUS] = new Operator(String.valueOf('\u00b1'), 1, false, 2500) {
            // Unary minus takes one operand and is not left-associative. Its precedence of 2500
            // binds tighter than multiplication and division (1000) but looser than power and root
            // (10000). Outside DEC mode it negates the truncated integer with BigInteger itself
            // instead of going through BasesHandler. A zero operand skips the negation and comes
            // back as zero.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return args[0].negate();
                } else {
                    if (args[0].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num = args[0].re().truncate().toBigInteger();
                    if (num.signum() != 0)
                        num = num.negate();
                    return new BigComplex(new Apfloat(num, 200L), BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the unary plus operator ( "+" )
        builtinOperators[INDEX_UNARYPLUS] = new Operator("+", 1, false, 2500) {
            // Returns the very argument object, not a new BigComplex, so the caller receives the
            // same instance it passed in.
            @Override
            public BigComplex apply(final BigComplex... args) {
                return args[0];
            }
        };

        // the multiplication operator ( "*" )
        builtinOperators[INDEX_MUTLIPLICATION] = new Operator(String.valueOf('*'), 2, true, 1000) {
            // Multiplication shares precedence 1000 with division, modulo, nPr and nCr, so those
            // group left to right among themselves. Non-decimal products come from
            // BasesHandler.mult on the truncated operands.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return args[0].multiply(args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    num1 = BasesHandler.mult(num1, num2);
                    return new BigComplex(new Apfloat(num1, 200L), BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the division operator ( "\u00e1" )
        builtinOperators[INDEX_DIVISION] = new Operator(String.valueOf('\u00e1'), 2, true, 1000) {
            // Division checks for a zero divisor first in every mode, so 5 ÷ 0 throws before any
            // base-specific code runs. A zero dividend then returns the shared BIG_COMPLEX_ZERO
            // constant at once, so 0 ÷ 5 skips both the complex division and the complex-argument
            // check. Non-decimal quotients come from BasesHandler.div on truncated operands; for
            // example, 7.9 ÷ 2.2 reaches it as 7 and 2.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (args[1].isZero())
                        throw new ArithmeticException("Division by zero*");
                if (args[0].isZero())
                    if (!args[1].isZero())
                        return BigComplexMath.BIG_COMPLEX_ZERO;
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return args[0].divide(args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    num1 = BasesHandler.div(num1, num2);
                    return new BigComplex(new Apfloat(num1, 200L), BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the power operator ( "^" )
        builtinOperators[INDEX_POWER] = new Operator("^", 2, true, 10000) {
            // Power uses BigComplexMath.pow in DEC mode. In other bases it validates the exponent
            // size and then calls BasesHandler.pow on truncated integers.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return BigComplexMath.pow(args[0], args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    // The sign test asks the current base's isNegative rather than
                    // BigInteger.signum. Only exponents that base does not count as negative are
                    // capped: 2^999 proceeds, while 2^1000 throws the BasesHandler overflow
                    // message before BasesHandler.pow is called.
                    if (!PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(num2))
                        if (num2.compareTo(new BigInteger("999")) > 0)
                            throw new ArithmeticException(BasesHandler.getOVERFLOW_EXCEPTION());
                    Apfloat newVal = new Apfloat(BasesHandler.pow(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the mod operator ( "\u00e3" )
        builtinOperators[INDEX_MODULO] = new Operator(String.valueOf('\u00e3'), 2, true, 1000) {
            // Modulo rejects a null or zero divisor first. It then rejects, in every base, a
            // dividend whose real part has an Apfloat scale above 130, that is, more than about
            // 130 digits before the point. Only after both checks does it branch on the base mode.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (args[1] == null || args[1].isZero())
                    throw new ArithmeticException("Modulus of zero is undefined*");
                if (args[0].re().scale() > 130)
                    throw new ArithmeticException(PARAMETER_OUT_OF_RANGE_EXCEPTION);
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return BigComplexMath.modulus(args[0], args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    // abs() keeps the modulus positive, as BigInteger.mod requires, and mod
                    // returns a value in [0, |num2|). So -7 mod 3 and -7 mod -3 both give 2, and 7
                    // mod -3 gives 1.
                    Apfloat newVal = new Apfloat(num1.mod(num2.abs()), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the xrooty operator ( "\u00e4" )
        builtinOperators[INDEX_X_ROOT_Y] = new Operator(String.valueOf('\u00e4'), 2, true, 10000) {
            // A zero first operand is rejected in every mode. The non-decimal branch passes the
            // truncated operands to BasesHandler.root in written order. The DEC branch passes them
            // to BigComplexMath.root in swapped order, with args[1] first, so each callee receives
            // its own parameter order.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (args[0].isZero())
                    throw new ArithmeticException("*Parameter out of range*");
                if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.root(num1, num2), 200L);
                    BigComplex bc = new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                    if (bc.isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    return bc;
                } else {
                    return BigComplexMath.root(args[1], args[0]);
                }
            }
        };

        // the percentage operator ( "\u00b9" )
        builtinOperators[INDEX_PERCENTAGE] = new Operator(String.valueOf('\u00b9'), 1, true, 5000) {
            // Percentage reads an optional second slot. When args[1] is null it returns args[0] /
            // 100, so 25 gives 0.25. Otherwise it returns args[1] / 100 × args[0]: args[0] = 50
            // and args[1] = 200 give 100, and a zero args[1] returns the zero constant directly.
            // It never consults the base mode.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (args[1] == null) {
                    BigComplex hecto = new BigComplex(new Apfloat("100.0", 200L), BigComplexMath.APFLOAT_ZERO);
                    return args[0].divide(hecto);
                }
                if (args[1].isZero())
                    return BigComplexMath.BIG_COMPLEX_ZERO;
                return args[1].divide(new Apfloat("100.0", 200L)).multiply(args[0]);
            }
        };

        // the factorial aka 'gamma' operator ( "\u00b6" )
        builtinOperators[INDEX_FACTORIAL] = new Operator(String.valueOf('\u00b6'), 1, true, 5000) {
            // Factorial only validates in non-decimal bases: it rejects complex values and values
            // the current base reports as negative. The computation itself always goes to
            // BigComplexMath.factorial on the untruncated args[0], whatever the mode.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                    if (args[0].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(num1))
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                }
                return BigComplexMath.factorial(args[0]);
            }
        };

        // the degrees operator ( "J" )
        builtinOperators[INDEX_TO_DEGREES] = new Operator(String.valueOf('J'), 1, true, 10000) {
            // Tags args[0] with the current angle unit, which changes the caller's object in
            // place. It then has AngleConvert convert between DEG and the current unit, passing
            // through the trailing true flag. Unlike the arithmetic operators, it ignores the base
            // mode.
            @Override
            public BigComplex apply(final BigComplex... args) {
                BigComplex bc = args[0];
                bc.angleUnit = PreferencesKeeper.angleUnit;
                return AngleConvert.angleConvert(bc, AngleUnit.DEG, PreferencesKeeper.angleUnit, true);
            }
        };

        // the radians operator ( "K" )
        builtinOperators[INDEX_TO_RADIANS] = new Operator(String.valueOf('K'), 1, true, 10000) {
            // Same steps as the degrees operator, with RAD as the fixed unit handed to
            // AngleConvert. The input object is again retagged in place before conversion.
            @Override
            public BigComplex apply(final BigComplex... args) {
                BigComplex bc = args[0];
                bc.angleUnit = PreferencesKeeper.angleUnit;
                return AngleConvert.angleConvert(bc, AngleUnit.RAD, PreferencesKeeper.angleUnit, true);
            }
        };

        // the gradians operator ( "L" )
        builtinOperators[INDEX_TO_GRADIANS] = new Operator(String.valueOf('L'), 1, true, 10000) {
            // Same steps as the degrees operator, with GRAD as the fixed unit. Precedence 10000
            // for all three conversions matches power, so they bind tighter than every arithmetic
            // operator.
            @Override
            public BigComplex apply(final BigComplex... args) {
                BigComplex bc = args[0];
                bc.angleUnit = PreferencesKeeper.angleUnit;
                return AngleConvert.angleConvert(bc, AngleUnit.GRAD, PreferencesKeeper.angleUnit, true);
            }
        };

        // the NPR operator ( "P" )
        builtinOperators[INDEX_NPR] = new Operator(String.valueOf('P'), 2, true, 1000) {
            // nPr uses BigComplexMath.nPr on full values in DEC mode. Other bases pass the
            // truncated integers to BasesHandler.nPr after the complex check.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return BigComplexMath.nPr(args[0], args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.nPr(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the NCR operator ( "Q" )
        builtinOperators[INDEX_NCR] = new Operator(String.valueOf('Q'), 2, true, 1000) {
            // nCr follows the same split as nPr, with BigComplexMath.nCr in DEC mode and
            // BasesHandler.nCr on truncated integers elsewhere.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                    return BigComplexMath.nCr(args[0], args[1]);
                } else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.nCr(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the polar operator ( "<" )
        builtinOperators[INDEX_POLAR] = new Operator(String.valueOf('<'), 2, true, 10000) {
            // Turns a pair of operands into a value using the current angle unit, without
            // consulting the base mode. If either operand has an imaginary part, both full values
            // go to Polar.fromPolar_Complex. Otherwise only their real parts build a Polar for
            // Polar.fromPolar. The result is tagged with the current angle unit before it is
            // returned.
            @Override
            public BigComplex apply(final BigComplex... args) {
                BigComplex bc;
                if (args[0].isComplex() || args[1].isComplex()) {
                    bc = Polar.fromPolar_Complex(args[0], args[1], PreferencesKeeper.angleUnit);
                } else {
                    Polar polar = new Polar(args[0].re(), args[1].re());
                    bc = Polar.fromPolar(polar, PreferencesKeeper.angleUnit);
                }
                bc.angleUnit = PreferencesKeeper.angleUnit;
                return bc;
            }
        };

        // the bitwise AND operator
        builtinOperators[INDEX_BASES_AND] = new Operator(String.valueOf('\u0196'), 2, true, 440) {
            // Bitwise operators form their own precedence ladder below addition (500): shifts and
            // rotates 450, AND and NAND 440, XOR and XNOR 430, OR and NOR 420. So a+b AND c OR d
            // groups as ((a+b) AND c) OR d. AND itself delegates to BasesHandler.oper_and on
            // truncated operands.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_and(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise OR operator
        builtinOperators[INDEX_BASES_OR] = new Operator(String.valueOf('\u0197'), 2, true, 420) {
            // OR sits at the lowest precedence, 420, together with NOR, so it groups last among
            // all operators in this table.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_or(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise XOR operator
        builtinOperators[INDEX_BASES_XOR] = new Operator(String.valueOf('\u0198'), 2, true, 430) {
            // XOR at 430 binds tighter than OR and NOR but looser than AND and NAND.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_xor(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise NAND operator
        builtinOperators[INDEX_BASES_NAND] = new Operator(String.valueOf('\u019a'), 2, true, 440) {
            // NAND shares precedence 440 with AND and delegates to BasesHandler.oper_nand on the
            // truncated pair.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_nand(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise NOR operator
        builtinOperators[INDEX_BASES_NOR] = new Operator(String.valueOf('\u019b'), 2, true, 420) {
            // NOR shares the lowest precedence, 420, with OR and delegates to
            // BasesHandler.oper_nor.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_nor(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise SHLN operator
        builtinOperators[INDEX_BASES_SHLN] = new Operator(String.valueOf('\u019e'), 2, true, 450) {
            // Shift left takes the value as args[0] and the shift count as args[1], both
            // truncated. At precedence 450 it binds tighter than every other bitwise operator but
            // looser than addition.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_shln(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise USHRN operator
        builtinOperators[INDEX_BASES_USHRN] = new Operator(String.valueOf('\u01a0'), 2, true, 450) {
            // The unsigned right shift delegates to BasesHandler.oper_ushrn, with the same operand
            // order and precedence as shift left.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_ushrn(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise SHRN operator
        builtinOperators[INDEX_BASES_SHRN] = new Operator(String.valueOf('\u019f'), 2, true, 450) {
            // The signed right shift delegates to BasesHandler.oper_shrn, with the same operand
            // order and precedence as shift left.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_shrn(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise ROLN operator
        builtinOperators[INDEX_BASES_ROLN] = new Operator(String.valueOf('\u01a5'), 2, true, 450) {
            // The rotate-left entry calls BasesHandler.oper_rln, with args[0] as the value and
            // args[1] as the count.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_rln(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

        // the bitwise RORN operator
        builtinOperators[INDEX_BASES_RORN] = new Operator(String.valueOf('\u01a6'), 2, true, 450) {
            // The rotate-right entry calls BasesHandler.oper_rrn, with the same operand order as
            // rotate-left.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    Apfloat newVal = new Apfloat(BasesHandler.oper_rrn(num1, num2), 200L);
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        }; // the bitwise XNOR operator
        builtinOperators[INDEX_BASES_XNOR] = new Operator(String.valueOf('\u01a7'), 2, true, 430) {
            // XNOR is built in two steps, BasesHandler.oper_xor followed by BasesHandler.not,
            // instead of a single BasesHandler call. Its result is wrapped with the one-argument
            // Apfloat constructor rather than the 200-digit precision used by the other entries.
            @Override
            public BigComplex apply(final BigComplex... args) {
                if (PreferencesKeeper.baseType == BaseTypes.DEC)
                    throw new ArithmeticException(UNSUPPORTED_OPERATOR_EXCEPTION);
                else {
                    if (args[0].isComplex() || args[1].isComplex())
                        throw new ArithmeticException(COMPLEX_EXCEPTION);
                    BigInteger num1 = args[0].re().truncate().toBigInteger();
                    BigInteger num2 = args[1].re().truncate().toBigInteger();
                    BigInteger bi = BasesHandler.oper_xor(num1, num2);
                    bi = BasesHandler.not(bi);
                    Apfloat newVal = new Apfloat(bi);
                    if (PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).isNegative(bi))
                        PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(bi).negate();
                    return new BigComplex(newVal, BigComplexMath.APFLOAT_ZERO);
                }
            }
        };

    }

    /**
     * Maps a symbol character to its shared Operator instance. numArguments is never read, so each
     * symbol resolves to exactly one entry whatever arity the caller asks for.
     */
    public static Operator getBuiltinOperator(final char ch, final int numArguments) {
        switch (ch) {
            case '\u00b6':  // '¶'
                return builtinOperators[INDEX_FACTORIAL];
            case '\u00b1':  //'±':
                return builtinOperators[INDEX_UNARYMINUS];
            case '\u00b2':   //'²':
                return builtinOperators[INDEX_ADDITION];
            case '\u00e2':   //'â':
                return builtinOperators[INDEX_SUBTRACTION];
            case '*':
                return builtinOperators[INDEX_MUTLIPLICATION];
            case '\u00e1':   //'á':
                return builtinOperators[INDEX_DIVISION];
            case '^':
                return builtinOperators[INDEX_POWER];
            case '\u00e3':   // 'ã':
                return builtinOperators[INDEX_MODULO];
            case '\u00e4':   // 'ä':
                return builtinOperators[INDEX_X_ROOT_Y];
            case '\u00b9':   // '¹'
                return builtinOperators[INDEX_PERCENTAGE];
            case 'J':
                return builtinOperators[INDEX_TO_DEGREES];
            case 'K':
                return builtinOperators[INDEX_TO_RADIANS];
            case 'L':
                return builtinOperators[INDEX_TO_GRADIANS];
            case 'P':
                return builtinOperators[INDEX_NPR];
            case 'Q':
                return builtinOperators[INDEX_NCR];
            case '<':
                return builtinOperators[INDEX_POLAR];
            case '\u0196':  //Ɩ
                return builtinOperators[INDEX_BASES_AND];
            case '\u0197':  //Ɨ
                return builtinOperators[INDEX_BASES_OR];
            case '\u0198':  //Ƙ
                return builtinOperators[INDEX_BASES_XOR];
            case '\u019a':  //ƚ
                return builtinOperators[INDEX_BASES_NAND];
            case '\u019b':  //ƛ
                return builtinOperators[INDEX_BASES_NOR];
            case '\u019e':  //ƞ
                return builtinOperators[INDEX_BASES_SHLN];
            case '\u01a0':  //Ơ
                return builtinOperators[INDEX_BASES_USHRN];
            case '\u019f':  //Ɵ
                return builtinOperators[INDEX_BASES_SHRN];
            case '\u01a5':  //ƥ
                return builtinOperators[INDEX_BASES_ROLN];
            case '\u01a6':  //Ʀ
                return builtinOperators[INDEX_BASES_RORN];
            case '\u01a7':  //Ƨ
                return builtinOperators[INDEX_BASES_XNOR];

            // Null tells the caller that ch is not one of this table's symbols.
            default:
                return null;
        }
    }

}
