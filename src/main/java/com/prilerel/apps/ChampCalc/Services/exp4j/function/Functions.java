/*
 * Holds the built-in single-argument functions and finds them by name, for the shunting-yard
 * parser and for ExpressionBuilder.build, which rejects variables that share a function's name. A
 * static block fills the builtinFunctions array once, when the class loads, and getBuiltinFunction
 * maps each name to its slot with a switch. At every call, each apply reads
 * PreferencesKeeper.baseType. In DEC it works on the complex value through BigComplexMath; in any
 * other base it truncates the real part to a BigInteger, computes through BasesHandler or the
 * current base setting, and wraps the integer back into a BigComplex. Functions tied to one mode
 * throw ArithmeticException in the other.
 */
package com.prilerel.apps.ChampCalc.Services.exp4j.function;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.AngleConvert;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigInteger;

import org.apfloat.Apfloat;

/**
 * The built-in functions. Their names are the expression strings of the function keys in
 * EquationHandler's character map, and every one takes a single argument.
 */
public class Functions {

    /**
     * Each INDEX_ constant is the slot of one function in builtinFunctions. The order carries no
     * meaning beyond slot position.
     */
    private static final int INDEX_SQRT = 0;
    private static final int INDEX_SIN = 1;
    private static final int INDEX_COS = 2;
    private static final int INDEX_TAN = 3;
    private static final int INDEX_LOG = 4;
    private static final int INDEX_LN = 5;
    private static final int INDEX_ABS = 6;
    private static final int INDEX_ASIN = 7;
    private static final int INDEX_ACOS = 8;
    private static final int INDEX_ATAN = 9;
    private static final int INDEX_SINH = 10;
    private static final int INDEX_COSH = 11;
    private static final int INDEX_TANH = 12;
    private static final int INDEX_ASINH = 13;
    private static final int INDEX_ACOSH = 14;
    private static final int INDEX_ATANH = 15;
    private static final int INDEX_SIGN = 16;
    private static final int INDEX_CBRT = 17;
    private static final int INDEX_CEIL = 18;
    private static final int INDEX_FLOOR = 19;
    private static final int INDEX_ARG = 20;
    private static final int INDEX_RE = 21;
    private static final int INDEX_IM = 22;
    private static final int INDEX_CONJ = 23;
    private static final int INDEX_RND = 24;
    private static final int INDEX_BASES_SHL = 25;
    private static final int INDEX_BASES_USHR = 26;
    private static final int INDEX_BASES_SHR = 27;
    private static final int INDEX_BASES_ROL = 28;
    private static final int INDEX_BASES_ROR = 29;
    private static final int INDEX_BASES_NOT = 30;
    private static final int INDEX_DEG_TO_RAD = 31;
    private static final int INDEX_DEG_TO_GRAD = 32;
    private static final int INDEX_RAD_TO_DEG = 33;
    private static final int INDEX_RAD_TO_GRAD = 34;
    private static final int INDEX_GRAD_TO_DEG = 35;
    /**
     * INDEX_GRAD_TO_RAD is the highest slot, 36, so BUILTIN_ARRAY_SIZE is 37. A new function needs
     * a new slot here, a larger size, an assignment in the static block and a case in
     * getBuiltinFunction.
     */
    private static final int INDEX_GRAD_TO_RAD = 36;

    /**
     * This must equal the highest INDEX_ value plus one.
     */
    private static final int BUILTIN_ARRAY_SIZE = 37;

    /**
     * Entries are shared by every expression, so apply depends only on its argument and on
     * PreferencesKeeper (base and angle unit), read at call time.
     */
    private static final Function[] builtinFunctions = new Function[BUILTIN_ARRAY_SIZE];
    /**
     * The message requireDecimalBase and requireNonDecimalBase throw when a function is used in
     * the wrong base mode.
     */
    private static final String UNSUPPORTED_FUNCTION_EXCEPTION = "unsupported function";
    /**
     * The message toBaseInteger throws when an integer base receives a value with an imaginary
     * part.
     */
    private static final String COMPLEX_EXCEPTION = "complex number argument";

    static {
        // The square root is the only entry with a result in both modes: a complex root in DEC and
        // an integer root in the other bases.
        builtinFunctions[INDEX_SQRT] = new Function("sqrt") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // The branch is chosen on every call, so an Expression built once gives different
                // results if the base changes between evaluations.
                if (isDecimalBase())
                    return BigComplexMath.sqrt(args[0]);
                // The fraction is dropped before the root is taken: 17.9 becomes 17, and
                // BasesHandler.sqrt receives 17.
                return fromBaseInteger(BasesHandler.sqrt(toBaseInteger(args[0])));
            }
        };

        // The trigonometric functions read their argument in the current angle unit.
        builtinFunctions[INDEX_SIN] = new Function("sin") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // The check comes before any computation, so in a non-decimal base sin fails with
                // "unsupported function" and BigComplexMath is never reached.
                requireDecimalBase();
                // The angle unit reaches BigComplexMath only through the tag on the copy, so
                // sin(30) depends on PreferencesKeeper.angleUnit at the moment of evaluation.
                return BigComplexMath.sin(inCurrentAngleUnit(args[0]));
            }
        };

        builtinFunctions[INDEX_COS] = new Function("cos") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // Same path as sin: a decimal-only check, then a tagged copy of the argument.
                return BigComplexMath.cos(inCurrentAngleUnit(args[0]));
            }
        };

        builtinFunctions[INDEX_TAN] = new Function("tan") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // Same path as sin; the angle unit is read at call time, not when the expression
                // is built.
                return BigComplexMath.tan(inCurrentAngleUnit(args[0]));
            }
        };

        builtinFunctions[INDEX_LOG] = new Function("log") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // The logarithm to base 10 of the complex argument; ln below uses the natural base
                // instead.
                return BigComplexMath.log10(args[0]);
            }
        };

        builtinFunctions[INDEX_LN] = new Function("ln") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // The natural logarithm, computed with complex arithmetic, so a result need not be
                // real.
                return BigComplexMath.ln(args[0]);
            }
        };

        // the absolute value ("slt" is the name the abs key writes)
        builtinFunctions[INDEX_ABS] = new Function("slt") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // In DEC the result is the modulus of the complex value, e.g. 3+4i gives 5.
                if (isDecimalBase())
                    return args[0].abs_complex();
                // In other bases the base setting for the current baseType decides the integer
                // absolute value, after the argument is truncated.
                return fromBaseInteger(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                        .abs(toBaseInteger(args[0])));
            }
        };

        // The inverse trigonometric functions give a real result in the current angle unit.
        builtinFunctions[INDEX_ASIN] = new Function("asin") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // The argument is a plain ratio, yet it is still tagged, because BigComplexMath
                // uses the tag to express the result angle in the current unit.
                return BigComplexMath.asin(inCurrentAngleUnit(args[0]));
            }
        };

        builtinFunctions[INDEX_ACOS] = new Function("acos") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // Like asin: the tag decides only the unit of the returned angle.
                return BigComplexMath.acos(inCurrentAngleUnit(args[0]));
            }
        };

        builtinFunctions[INDEX_ATAN] = new Function("atan") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // Like asin and acos: the result angle follows the current unit.
                return BigComplexMath.atan(inCurrentAngleUnit(args[0]));
            }
        };

        // The hyperbolic functions take no angle, so, unlike sin, their argument goes to
        // BigComplexMath untagged.
        builtinFunctions[INDEX_SINH] = new Function("sinh") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // The hyperbolic functions exist only in DEC; in other bases they throw before
                // computing.
                requireDecimalBase();
                return BigComplexMath.sinh(args[0]);
            }
        };

        builtinFunctions[INDEX_COSH] = new Function("cosh") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                return BigComplexMath.cosh(args[0]);
            }
        };

        builtinFunctions[INDEX_TANH] = new Function("tanh") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                return BigComplexMath.tanh(args[0]);
            }
        };

        builtinFunctions[INDEX_ASINH] = new Function("asinh") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                return BigComplexMath.asinh(args[0]);
            }
        };

        builtinFunctions[INDEX_ACOSH] = new Function("acosh") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                return BigComplexMath.acosh(args[0]);
            }
        };

        builtinFunctions[INDEX_ATANH] = new Function("atanh") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                return BigComplexMath.atanh(args[0]);
            }
        };

        // -1, 0 or 1 for a real value, z/|z| for a complex one
        builtinFunctions[INDEX_SIGN] = new Function("sign") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // signum runs on the BigComplex itself, so complex values keep the z/|z| form
                // noted above.
                if (isDecimalBase())
                    return args[0].signum();
                // In integer bases the base setting computes the sign of the truncated value.
                return fromBaseInteger(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                        .sign(toBaseInteger(args[0])));
            }
        };

        // the cube root; a negative real gives the real root, e.g. rt3(-8) = -2
        builtinFunctions[INDEX_CBRT] = new Function("rt3") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // BigComplexMath.cbrt is the path that returns the real root for a negative real.
                if (isDecimalBase())
                    return BigComplexMath.cbrt(args[0]);
                // In integer bases the root is taken of the truncated value: -8.9 becomes -8
                // before BasesHandler.cbrt.
                return fromBaseInteger(BasesHandler.cbrt(toBaseInteger(args[0])));
            }
        };

        // In the other bases every value is already an integer, so ceil and floor only truncate.
        builtinFunctions[INDEX_CEIL] = new Function("ceil") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // Only DEC rounds up; a real 2.1 gives 3 here.
                if (isDecimalBase())
                    return BigComplexMath.ceil(args[0]);
                // Truncation toward zero: 2.7 gives 2 and -2.7 gives -2, the same as floor in this
                // mode.
                return fromBaseInteger(toBaseInteger(args[0]));
            }
        };

        builtinFunctions[INDEX_FLOOR] = new Function("floor") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // Only DEC rounds down; a real -2.1 gives -3 here.
                if (isDecimalBase())
                    return BigComplexMath.floor(args[0]);
                return fromBaseInteger(toBaseInteger(args[0]));
            }
        };

        // the argument (phase) of a complex number, in the current angle unit: arg(i) = 90 in DEG
        builtinFunctions[INDEX_ARG] = new Function("arg") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // arg_complex reads the tag on the copy, so the same complex value gives its phase
                // in DEG, RAD or GRAD according to the preference.
                return BigComplexMath.arg_complex(inCurrentAngleUnit(args[0]));
            }
        };

        builtinFunctions[INDEX_RE] = new Function("re") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // The imaginary part is dropped and the real part is returned as a real number:
                // re(3+4i) = 3.
                return new BigComplex(args[0].re(), BigComplexMath.APFLOAT_ZERO);
            }
        };

        // the imaginary part ("zim" is the name the im key writes)
        builtinFunctions[INDEX_IM] = new Function("zim") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // The imaginary part is returned as a real number: zim(3+4i) = 4, not 4i.
                return new BigComplex(args[0].im(), BigComplexMath.APFLOAT_ZERO);
            }
        };

        builtinFunctions[INDEX_CONJ] = new Function("conj") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireDecimalBase();
                // Only the sign of the imaginary part changes: 3+4i gives 3-4i.
                return args[0].conjugate();
            }
        };

        // a random value between 0 (included) and the argument (excluded), e.g. rnd(1) is in [0,1);
        // in the other bases an integer, as BaseSetting.rnd gives it
        builtinFunctions[INDEX_RND] = new Function("rnd") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // A double from Math.random, in [0,1), becomes an Apfloat of precision 130 and
                // scales the whole argument, so rnd(2+2i) lies on the segment from 0 toward 2+2i.
                if (isDecimalBase())
                    return args[0].multiply(new Apfloat(Math.random(), 130L));
                // The representation preference and the truncated bound both go to the base
                // setting, which produces the integer.
                return fromBaseInteger(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType)
                        .rnd(PreferencesKeeper.bases_number_representation, toBaseInteger(args[0])));
            }
        };

        // The shift, rotate and not functions work on one bit and exist only in the other bases.
        builtinFunctions[INDEX_BASES_SHL] = new Function("shl") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                // The base check comes first, so in DEC shl fails before its argument is
                // converted.
                requireNonDecimalBase();
                // BasesHandler shifts the truncated integer; this function only unwraps and
                // rewraps the value.
                return fromBaseInteger(BasesHandler.func_shl(toBaseInteger(args[0])));
            }
        };

        builtinFunctions[INDEX_BASES_USHR] = new Function("ushr") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireNonDecimalBase();
                // The unsigned right shift follows the same pattern: non-decimal check, truncate,
                // BasesHandler, rewrap.
                return fromBaseInteger(BasesHandler.func_ushr(toBaseInteger(args[0])));
            }
        };

        builtinFunctions[INDEX_BASES_SHR] = new Function("shr") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireNonDecimalBase();
                // The signed right shift follows the same pattern as ushr, through
                // BasesHandler.func_shr.
                return fromBaseInteger(BasesHandler.func_shr(toBaseInteger(args[0])));
            }
        };

        builtinFunctions[INDEX_BASES_ROL] = new Function("rol") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireNonDecimalBase();
                // The rotate left goes through BasesHandler.func_rl on the truncated value.
                return fromBaseInteger(BasesHandler.func_rl(toBaseInteger(args[0])));
            }
        };

        builtinFunctions[INDEX_BASES_ROR] = new Function("ror") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireNonDecimalBase();
                // The rotate right goes through BasesHandler.func_rr on the truncated value.
                return fromBaseInteger(BasesHandler.func_rr(toBaseInteger(args[0])));
            }
        };

        builtinFunctions[INDEX_BASES_NOT] = new Function("not") {
            @Override
            public BigComplex apply(final BigComplex... args) {
                requireNonDecimalBase();
                // The bitwise complement is left to BasesHandler.not on the truncated integer.
                return fromBaseInteger(BasesHandler.not(toBaseInteger(args[0])));
            }
        };

        // The angle conversions 'À'…'Å' (keys 4040-4045) do not depend on the current angle unit.
        builtinFunctions[INDEX_DEG_TO_RAD] = new AngleConversion('\u00c0', AngleUnit.DEG, AngleUnit.RAD);
        // Each conversion is named by one character; the matching case in getBuiltinFunction must
        // use the same character, or the lookup returns null.
        builtinFunctions[INDEX_DEG_TO_GRAD] = new AngleConversion('\u00c1', AngleUnit.DEG, AngleUnit.GRAD);
        builtinFunctions[INDEX_RAD_TO_DEG] = new AngleConversion('\u00c2', AngleUnit.RAD, AngleUnit.DEG);
        builtinFunctions[INDEX_RAD_TO_GRAD] = new AngleConversion('\u00c3', AngleUnit.RAD, AngleUnit.GRAD);
        builtinFunctions[INDEX_GRAD_TO_DEG] = new AngleConversion('\u00c4', AngleUnit.GRAD, AngleUnit.DEG);
        builtinFunctions[INDEX_GRAD_TO_RAD] = new AngleConversion('\u00c5', AngleUnit.GRAD, AngleUnit.RAD);
    }

    /**
     * Converts a real angle from one unit to another; a complex argument is out of range.
     */
    private static final class AngleConversion extends Function {
        private final AngleUnit from;
        private final AngleUnit to;

        /**
         * The char becomes a one-character name, and the one-argument Function constructor fixes
         * the argument count at 1.
         */
        AngleConversion(char name, AngleUnit from, AngleUnit to) {
            super(String.valueOf(name));
            this.from = from;
            this.to = to;
        }

        @Override
        public BigComplex apply(final BigComplex... args) {
            // A conversion works only in DEC, like the trigonometric functions it is used with.
            requireDecimalBase();
            // The units come from the fields set at construction, so PreferencesKeeper.angleUnit
            // plays no part in the conversion.
            return AngleConvert.angleConvert(args[0], from, to, true);
        }
    }

    /**
     * Returns null for a name without a built-in function. Names are case-sensitive.
     */
    public static Function getBuiltinFunction(final String name) {
        // Without this check a switch on a null String would throw NullPointerException; a null
        // name gets null instead.
        if (name == null)
            return null;
        // Each case must name the same function as the name given to the Function in its slot, or
        // a lookup would return an entry whose getName differs from the searched name.
        switch (name) {
            case "sqrt":
                return builtinFunctions[INDEX_SQRT];
            case "sin":
                return builtinFunctions[INDEX_SIN];
            case "cos":
                return builtinFunctions[INDEX_COS];
            case "tan":
                return builtinFunctions[INDEX_TAN];
            case "log":
                return builtinFunctions[INDEX_LOG];
            case "ln":
                return builtinFunctions[INDEX_LN];
            case "slt":
                return builtinFunctions[INDEX_ABS];
            case "asin":
                return builtinFunctions[INDEX_ASIN];
            case "acos":
                return builtinFunctions[INDEX_ACOS];
            case "atan":
                return builtinFunctions[INDEX_ATAN];
            case "sinh":
                return builtinFunctions[INDEX_SINH];
            case "cosh":
                return builtinFunctions[INDEX_COSH];
            case "tanh":
                return builtinFunctions[INDEX_TANH];
            case "asinh":
                return builtinFunctions[INDEX_ASINH];
            case "acosh":
                return builtinFunctions[INDEX_ACOSH];
            case "atanh":
                return builtinFunctions[INDEX_ATANH];
            case "sign":
                return builtinFunctions[INDEX_SIGN];
            case "rt3":
                return builtinFunctions[INDEX_CBRT];
            case "ceil":
                return builtinFunctions[INDEX_CEIL];
            case "floor":
                return builtinFunctions[INDEX_FLOOR];
            case "arg":
                return builtinFunctions[INDEX_ARG];
            case "re":
                return builtinFunctions[INDEX_RE];
            case "zim":
                return builtinFunctions[INDEX_IM];
            case "conj":
                return builtinFunctions[INDEX_CONJ];
            case "rnd":
                return builtinFunctions[INDEX_RND];
            case "shl":
                return builtinFunctions[INDEX_BASES_SHL];
            case "ushr":
                return builtinFunctions[INDEX_BASES_USHR];
            case "shr":
                return builtinFunctions[INDEX_BASES_SHR];
            case "rol":
                return builtinFunctions[INDEX_BASES_ROL];
            case "ror":
                return builtinFunctions[INDEX_BASES_ROR];
            case "not":
                return builtinFunctions[INDEX_BASES_NOT];
            case "\u00c0":  // 'À' DEG → RAD
                return builtinFunctions[INDEX_DEG_TO_RAD];
            case "\u00c1":  // 'Á' DEG → GRAD
                return builtinFunctions[INDEX_DEG_TO_GRAD];
            case "\u00c2":  // 'Â' RAD → DEG
                return builtinFunctions[INDEX_RAD_TO_DEG];
            case "\u00c3":  // 'Ã' RAD → GRAD
                return builtinFunctions[INDEX_RAD_TO_GRAD];
            case "\u00c4":  // 'Ä' GRAD → DEG
                return builtinFunctions[INDEX_GRAD_TO_DEG];
            case "\u00c5":  // 'Å' GRAD → RAD
                return builtinFunctions[INDEX_GRAD_TO_RAD];
            // Any other name, including a differently cased one such as "Sin", has no built-in
            // function.
            default:
                // A null result means "not a function"; ExpressionBuilder.build relies on it to
                // accept a variable name.
                return null;
        }
    }

    private static boolean isDecimalBase() {
        // The static preference is read on every call and never cached, so a base change takes
        // effect at the next function call.
        return PreferencesKeeper.baseType == BaseTypes.DEC;
    }

    private static void requireDecimalBase() {
        // Used by functions defined only for real or complex decimal values.
        if (!isDecimalBase())
            throw new ArithmeticException(UNSUPPORTED_FUNCTION_EXCEPTION);
    }

    private static void requireNonDecimalBase() {
        // Used by the bit-level functions, which have no meaning in DEC.
        if (isDecimalBase())
            throw new ArithmeticException(UNSUPPORTED_FUNCTION_EXCEPTION);
    }

    /**
     * A copy of x tagged with the current angle unit, which the trigonometric code of
     * BigComplexMath reads. The caller's value is left untouched.
     */
    private static BigComplex inCurrentAngleUnit(BigComplex x) {
        // The copy is needed because setting angleUnit on args[0] itself would change a value the
        // caller may still hold.
        BigComplex bc = new BigComplex(x.re(), x.im());
        bc.angleUnit = PreferencesKeeper.angleUnit;
        return bc;
    }

    /**
     * The other bases handle only real integers: an imaginary part is rejected and the real part
     * is truncated toward zero, as the operators do.
     */
    private static BigInteger toBaseInteger(BigComplex x) {
        // Any non-zero imaginary part is rejected rather than silently discarded.
        if (x.isComplex())
            throw new ArithmeticException(COMPLEX_EXCEPTION);
        // Truncation goes toward zero: 3.7 gives 3 and -3.7 gives -3.
        return x.re().truncate().toBigInteger();
    }

    private static BigComplex fromBaseInteger(BigInteger bi) {
        // The integer becomes an Apfloat of precision 200 with a zero imaginary part, so the
        // result has the same shape as a decimal real.
        return new BigComplex(new Apfloat(bi, 200L), BigComplexMath.APFLOAT_ZERO);
    }

} // End Functions
