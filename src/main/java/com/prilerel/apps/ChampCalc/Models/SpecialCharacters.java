/*
 * Defines the character codes that stand for the calculator's tokens, operators, functions,
 * constants, variables and on-screen commands; the class is abstract and holds only static fields,
 * so it serves purely as a namespace. Plain ASCII letters and symbols sit beside private codes
 * grouped roughly by purpose: operators and functions mostly below 0x100, physical constants from
 * 0x100, number-base operators at 0x196–0x1A8, screen and dialog commands from 0x219, variables
 * from 0x520 and vinculum glyphs from 0x547. VarData matches some of these values literally, such
 * as 0xB7 and '<', when deciding whether a stored value is complex.
 */
package com.prilerel.apps.ChampCalc.Models;

@SuppressWarnings( "WeakerAccess" )
public abstract class SpecialCharacters
{

	public static final char DECIMAL_SEPARATOR_POINT = '.';
	public static final char DECIMAL_SEPARATOR_COMMA = ',';
	/**
	 * The degree, minute and second markers are consecutive codes 0xCF, 0xD0 and 0xD1, so
	 * POSTFIX_DMS_D + 1 and + 2 give the other two.
	 */
	public static final char POSTFIX_DMS_D = 0xCF;
	public static final char POSTFIX_DMS_M = 0xD0;
	public static final char POSTFIX_DMS_S = 0xD1;
	/**
	 * The angle-unit postfixes reuse the plain capitals 'J', 'K' and 'L', which do not clash with
	 * the hex digits 'A'–'F' defined under BASES_NUMBER_*.
	 */
	public static final char POSTFIX_DEG = 'J';
	public static final char POSTFIX_GRAD = 'L';
	public static final char POSTFIX_RAD = 'K';
	public static final char POSTFIX_FACTORIAL = 0xB6;
	public static final char POSTFIX_PERCENT = 0xB9;
	public static final char POSTFIX_SMALL_2 = 0xB5;
	public static final char POSTFIX_SMALL_3 = 'O';
	public static final char POSTFIX_SMALL_MINUS1 = 0x191;
	/**
	 * Many one-argument functions are keyed by ordinary lowercase letters ('k' and most of 'o' to
	 * 'x'), so a lowercase letter in a token stream is not necessarily literal text.
	 */
	public static final char FUNC_ABS = 't';
	public static final char FUNC_ACOS = 'w';
	public static final char FUNC_ASIN = 'v';
	public static final char FUNC_ATAN = 'x';
	public static final char FUNC_COS = 'p';
	public static final char FUNC_LN = 's';
	public static final char FUNC_LOG = 'r';
	public static final char FUNC_RND = 'Y';
	public static final char FUNC_SIGN = 0x190;
	public static final char FUNC_SIN = 'o';
	public static final char FUNC_TAN = 'q';
	public static final char FUNC_SQUARE_ROOT = 'k';
	public static final char FUNC_SQUARE_ROOT3 = 0x192;
	/**
	 * These _DIS codes are separate from FUNC_SQUARE_ROOT and FUNC_SQUARE_ROOT3; the same split
	 * between a FUNC_ or OPER_ code and a _DIS code recurs for ceil, floor, nCr, nPr, polar and
	 * several powers, and each pair must stay distinct when entries are added.
	 */
	public static final char SQUARE_ROOT_DIS = 0x224;
	public static final char SQUARE_ROOT3_DIS = 0x234;
	public static final char FUNC_COSH = 0xA3;
	public static final char FUNC_SINH = 0xA2;
	public static final char FUNC_TANH = 0xA4;
	public static final char FUNC_ACOSH = 'H';
	public static final char FUNC_ASINH = 'G';
	public static final char FUNC_ATANH = 'I';
	public static final char FUNC_RE = 'T';
	public static final char FUNC_IM = 'U';
	public static final char FUNC_ARG = 'S';
	public static final char FUNC_CONJ = 'X';
	/**
	 * The six angle conversions occupy 0xC0–0xC5 but are declared out of numeric order (DEG2RAD
	 * 0xC0, DEG2GRAD 0xC1, RAD2DEG 0xC2), so a code cannot be inferred from its position in this
	 * list.
	 */
	public static final char FUNC_DEG2RAD = 0xC0;
	public static final char FUNC_RAD2DEG = 0xC2;
	public static final char FUNC_DEG2GRAD = 0xC1;
	public static final char FUNC_RAD2GRAD = 0xC3;
	public static final char FUNC_GRAD2DEG = 0xC4;
	public static final char FUNC_GRAD2RAD = 0xC5;
	public static final char FUNC_CEIL = 0x238;
	public static final char FUNC_FLOOR = 0x239;
	public static final char FUNC_CEIL_DIS = 'M';
	public static final char FUNC_FLOOR_DIS = 'N';
	public static final char CONST_PI = 'R';
	public static final char CONST_E = 0xB8;
	public static final char POWER_XY = '^';
	/**
	 * Binary minus (0xE2) and unary minus (0xB1) are different codes, as are OPER_DIV (0xE1) and
	 * the ':' alternative, so each spelling has to be handled separately.
	 */
	public static final char OPER_PLUS = 0xB2;
	public static final char UNARY_MINUS = 0xb1;
	public static final char OPER_MINUS = 0xE2;
	public static final char OPER_MULT = '*';
	public static final char OPER_DIV = 0xE1;
	public static final char OPER_DIV_SLASH = 0x3A; // :
	public static final char OPER_MODULO = 0xE3;
	/**
	 * VarData.isComplex searches values for this same '<' character to recognise a polar value.
	 */
	public static final char OPER_POLAR = '<';
	public static final char OPER_NCR = 'Q';
	public static final char OPER_NPR = 'P';
	public static final char MAIN_OPTIONS = 0x230;
	public static final char SIGN_E = 101;
	public static final char E_POWER_X = 0x236;
	public static final char TEN_POWER_X = 0x235;
	public static final char MAIN_CONV_DRG = 0x237;
	public static final char PARENTHESES_LEFT = '(';
	public static final char PARENTHESES_RIGHT = ')';
	public static final char MAIN_VARS = 0x23d;
	public static final char MAIN_CONSTANT_DIALOG = 0x240;
	public static final char POWER_MINUS1_DIS = 0x233;
	public static final char MAIN_FMEM = 0x243;
	/**
	 * 0xB7 is matched literally in VarData.isComplex, so changing this value means changing that
	 * check too.
	 */
	public static final char SIGN_IMAGINARY = 0xB7;
	/**
	 * Each variable letter has a plain code and a …2 code, but the offset between them varies: A2
	 * 0x520 to A 0x530 is 0x10, while K2 0x52a to K 0x527 is -3, so pair them by name, not by
	 * arithmetic.
	 */
	public static final char VAR_X2 = 0x524;
	public static final char VAR_Y2 = 0x525;
	public static final char VAR_Z2 = 0x526;
	public static final char VAR_K2 = 0x52a;
	public static final char VAR_R2 = 0x52b;
	public static final char VAR_M2 = 0x52c;
	public static final char VAR_A2 = 0x520;
	public static final char VAR_B2 = 0x521;
	public static final char VAR_C2 = 0x522;
	public static final char VAR_N2 = 0x523;
	public static final char VAR_X = 0x534;
	public static final char VAR_Y = 0x535;
	public static final char VAR_Z = 0x536;
	public static final char VAR_K = 0x527;
	public static final char VAR_R = 0x528;
	public static final char VAR_M = 0x529;
	public static final char VAR_A = 0x530;
	public static final char VAR_B = 0x531;
	public static final char VAR_C = 0x532;
	public static final char VAR_N = 0x533;
	public static final char ANS = 0xB3;
	public static final char OPER_X_ROOT_Y = 0xE4;
	public static final char ABS_DIS = 0x223;
	public static final char EXP_DIS = 0x228;
	public static final char MAIN_RIGHT = 0x21C;
	public static final char MAIN_LEFT = 0x21D;
	public static final char MAIN_TOP = 0x21E;
	public static final char MAIN_BOTTOM = 0x21F;
	public static final char X_ROOT_Y_DIS = 0x226;
	public static final char FACTORIAL_DIS = 0x222;
	public static final char PLUS_MINUS = 0x220;
	public static final char BACKSPACE = 0x221;
	public static final char MAIN_RESULT_MORE = 0x245;
	public static final char MAIN_VINCULUM_DISPLAY = 0x219;
	public static final char Z_PARAMETER_DIS = 0x23F;
	public static final char POLAR_RHO = 0x241;
	public static final char POLAR_THETA = 0x242;
	public static final char CLIPBOARD_DIALOG = 0x21A;
	public static final char X_POWER_2_DIS = 0x227;
	public static final char X_POWER_Y_DIS = 0x225;
	public static final char OPER_NCR_DIS = 0x23c;
	public static final char OPER_NPR_DIS = 0x23b;
	public static final char X_POWER_3_DIS = 0x23a;
	public static final char OPER_POLAR_DIS = 0x23e;
	public static final char MAIN_CONVERSIONS_DIALOG = 0x244;

	/**
	 * Physical constants fall into blocks starting at 0x100, 0x120, 0x140 and 0x170, and within
	 * each block they are declared out of numeric order.
	 */
	public static final char CONST_BOHR_MAGNETON = 0x141;
	public static final char CONST_BOHR_RADIUS = 0x140;
	public static final char CONST_ELECTRON_RADIUS = 0x142;
	public static char CONST_GRAVITY_ACCELERATION = 0x179;
	public static final char CONST_GRAVITATION = 0x100;
	public static final char CONST_SPEED_OF_LIGHT = 0x101;
	public static final char CONST_PLANK = 0x102;
	public static final char CONST_ANGULAR_PLANK = 0x103;
	public static final char CONST_CONDUCTANCE_QUANTUM = 0x120;
	public static final char CONST_ELECTRIC_CONSTANT = 0x121;
	public static final char CONST_ELEMENTARY_CHARGE = 0x122;
	public static final char CONST_ELECTROSTATIC = 0x123;
	public static final char CONST_IMPEDANCE_VACUUM = 0x124;
	public static final char CONST_MAGNETIC = 0x125;
	public static final char CONST_MAGNETIC_QUANTUM = 0x126;
	public static final char CONST_JOSEPHSON = 0x127;
	public static final char CONST_VON_KLITZING = 0x128;
	public static final char CONST_DEUTERON_MASS = 0x144;
	public static final char CONST_MUON_MASS = 0x143;
	public static final char CONST_FINE_STRUCTURE = 0x146;
	public static final char CONST_NUCLEAR_MAGNETON = 0x145;
	public static final char CONST_HARTREE_ENERGY = 0x147;
	public static final char CONST_PROTON_MASS = 0x148;
	public static final char CONST_RYDBERG = 0x149;
	public static final char CONST_THOMSON = 0x14a;
	public static final char CONST_TRITON_MASS = 0x14b;
	public static final char CONST_ATOMIC_MASS = 0x170;
	public static final char CONST_BOLTZMANN = 0x171;
	public static final char CONST_FRADAY = 0x172;
	public static final char CONST_FIRST_RADIATION = 0x173;
	public static final char CONST_SEC_RADIATION = 0x174;
	public static final char CONST_MOLAR_GASS = 0x175;
	public static final char CONST_STEFAN_BOLTZMANN = 0x177;
	public static final char CONST_WIEN_WAVELENGTH = 0x178;


	public static final char CONST_PLANK_LENGTH = 0x104;
	public static final char CONST_PLANK_MASS = 0x105;
	public static final char CONST_PLANK_TIME = 0x106;
	public static final char CONST_PLANK_TEMP = 0x107;


	/**
	 * The hex digits are the capitals 'A'–'F' themselves, so inside a number in a non-decimal base
	 * these letters are digits rather than tokens.
	 */
	public static final char BASES_NUMBER_A = 'A';
	public static final char BASES_NUMBER_B = 'B';
	public static final char BASES_NUMBER_C = 'C';
	public static final char BASES_NUMBER_D = 'D';
	public static final char BASES_NUMBER_E = 'E';
	public static final char BASES_NUMBER_F = 'F';
	/**
	 * The number-base operators, functions, prefix and constants together fill every code from
	 * 0x196 to 0x1A8, though they are not declared in numeric order.
	 */
	public static final char BASES_FUNC_USHR = 0x1A1;
	public static final char BASES_CONST_MAX = 0x1A2;
	public static final char BASES_FUNC_ROL = 0x1A3;
	public static final char BASES_FUNC_ROR = 0x1A4;
	public static final char BASES_CONST_BITS = 0x1A8;
	public static final char BASES_OPER_AND = 0x196;
	public static final char BASES_OPER_OR = 0x197;
	public static final char BASES_OPER_XOR = 0x198;
	public static final char BASES_OPER_ROLN = 0x1A5;
	public static final char BASES_OPER_RORN = 0x1A6;
	public static final char BASES_OPER_SHLN = 0x19e;
	public static final char BASES_OPER_SHRN = 0x19f;
	public static final char BASES_OPER_USHRN = 0x1a0;
	public static final char BASES_OPER_NAND = 0x19a;
	public static final char BASES_OPER_NOR = 0x19b;
	public static final char BASES_OPER_XNOR = 0x1a7;
	public static final char BASES_PREFIX_NOT = 0x199;
	public static final char BASES_FUNC_SHL = 0x19c;
	public static final char BASES_FUNC_SHR = 0x19d;
	/**
	 * The screen, menu and engine commands cover every code from 0x537 to 0x546, continuing
	 * directly after the variable codes that end at 0x536.
	 */
	public static final char MAIN_BASES_CONFIGURATION = 0x541;
	public static final char MAIN_MEMORY_MENU = 0x232;
	public static final char MAIN_BUTTONS_SHRINK = 0x21b;
	public static final char MAIN_HELP = 0x538;
	public static final char MAIN_BUTTONS_RESIZE = 0x539;
	public static final char MAIN_SHARE_DIALOG = 0x537;
	public static final char MAIN_STATISTIC_DIALOG = 0x53c;
	public static final char MAIN_ENGINE_FAST = 0x53d;
	public static final char MAIN_ENGINE_PRECISE = 0x53e;
	public static final char MAIN_DMS_DIS = 0x53f;
	public static final char MAIN_CONJ_DIS = 0x540;
	public static final char MAIN_OFF_DIS = 0x53b;
	public static final char MAIN_OPT_DIS = 0x53a;
	public static final char MAIN_OFF = 0x231;
	public static final char MAIN_APP_NAME = 0x542;
	public static final char MAIN_RIGHT_MOST = 0x543;
	public static final char MAIN_LEFT_MOST = 0x544;
	public static final char MAIN_ANSWER_DIS = 0x229;
	public static final char MAIN_ANSER_UP = 0x545;
	public static final char BUTTON_REORDER = 0x546;

	/**
	 * The vinculum digits are consecutive, so digit d maps to VINCULUM_NUMBER_0 + d; for example,
	 * 0x547 + 7 = 0x54e, which is VINCULUM_NUMBER_7.
	 */
	public static final char VINCULUM_NUMBER_0 = 0x547;
	public static final char VINCULUM_NUMBER_1 = 0x548;
	public static final char VINCULUM_NUMBER_2 = 0x549;
	public static final char VINCULUM_NUMBER_3 = 0x54a;
	public static final char VINCULUM_NUMBER_4 = 0x54b;
	public static final char VINCULUM_NUMBER_5 = 0x54c;
	public static final char VINCULUM_NUMBER_6 = 0x54d;
	public static final char VINCULUM_NUMBER_7 = 0x54e;
	public static final char VINCULUM_NUMBER_8 = 0x54f;
	public static final char VINCULUM_NUMBER_9 = 0x550;
	/**
	 * The bracket codes 0x554 and 0x555 come after the three separators 0x551–0x553 in numeric
	 * order, even though they are declared first.
	 */
	public static final char VINCULUM_BRACKET_LEFT = 0x554;
	public static final char VINCULUM_BRACKET_RIGHT = 0x555;
	public static final char VINCULUM_SEP_SPACE = 0x551;
	public static final char VINCULUM_SEP_COMMA = 0x552;
	public static final char VINCULUM_SEP_APOS = 0x553;
}
