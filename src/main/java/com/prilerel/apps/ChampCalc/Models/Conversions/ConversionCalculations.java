/*
 * Converts a BigDecimal between two ConvData units of the same group and returns an Apfloat. The
 * public convert method picks the calculation from the group id. Group 6 goes to a table of fixed
 * factors, and group 10 goes to per-pair linear formulas; both use the ratio field of ConvData as
 * an integer selector code. Any other group scales by the quotient of the two ratio fields. Both
 * helper methods share the 260-digit MathContext. convert then rounds the result to a digit count
 * taken from the group and the two precision fields.
 */
package com.prilerel.apps.ChampCalc.Models.Conversions;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

/**
 * Stateless utility: every member is static, so calls never share anything but the constant
 * MathContext.
 */
public class ConversionCalculations {

	/**
	 * 260 significant digits with banker's rounding. This is twice the 130 digits convert keeps,
	 * so the rounding in chained helper steps stays far below the digits that are finally
	 * returned.
	 */
	private static final MathContext mc = new MathContext(260,
			RoundingMode.HALF_EVEN);
	/**
	 * Looks up a factor for the (from, to) code pair and decides whether to multiply or divide.
	 * Codes 1 and 2 form one kind and codes 3 to 8 the other. Within a kind the result is val
	 * times ratio, for example from 1 to 2 with val 10 gives 16.09344. Across kinds the result is
	 * ratio divided by val, for example from 1 to 3 with val 5 gives 100 / 5 = 20.
	 */
	private static BigDecimal calcFuelConsumption(BigDecimal val, ConvData from,
			ConvData to) {
		// true when the target unit is the reciprocal kind (result = ratio / val)
		boolean divide = true;
		BigDecimal ratio = BigDecimal.ONE;
		// The ratio fields act as selector codes here; intValue drops any fraction, so 3.9 is read
		// as code 3.
		int from_ratio = from.ratio.intValue();
		int to_ratio = to.ratio.intValue();
		// A zero input is returned unchanged before any lookup, so the reciprocal branch below can
		// never divide by zero.
		if (val.signum() == 0)
			return val;
		switch (from_ratio) {
		// For source codes 1 and 2, divide keeps its initial true. Only targets 1 and 2 clear it,
		// so every target from 3 to 8 takes the reciprocal path.
		case 1:
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal("1", mc);
				divide = false;
				break;
			case (2):
				ratio = new BigDecimal("1.609344", mc);
				divide = false;
				break;
			case (3):
				ratio = new BigDecimal("100", mc);
				break;
			case (4):
				ratio = new BigDecimal(
						"62.137119223733396961743418436331822158593812137119223733396961743418436331822158593812137119223733396961743418436331822158593812",
						mc);
				break;
			case (5):
				ratio = new BigDecimal(
						"282.4809363318221585938121371192237333969617434184363318221585938121371192237333969617434184363318221585938121371192237333969617434184",
						mc);
				break;
			case (6):
				ratio = new BigDecimal(
						"235.2145833333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333",
						mc);
				break;
			case (7):
				ratio = new BigDecimal("378.5411784", mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"53.99568034557235421166306695464362850971922246220302375809935205183585313174946004319654427645788337",
						mc);
				break;
			// An unknown target leaves ratio at one and divide false, so the input comes back
			// unchanged.
			default:
				divide = false;
			}
			break;
		case 2:
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal(
						"0.6213711922373339696174341843633182215859381213711922373339696174341843633182215859381213711922373339696174341843633182215859381",
						mc);
				divide = false;
				break;
			case (2):
				ratio = new BigDecimal("1", mc);
				divide = false;
				break;
			case (3):
				ratio = new BigDecimal("160.9344", mc);
				break;
			case (4):
				ratio = new BigDecimal("100", mc);
				break;
			case (5):
				ratio = new BigDecimal("454.609", mc);
				break;
			case (6):
				ratio = new BigDecimal("378.5411784", mc);
				break;
			case (7):
				ratio = new BigDecimal("609.2029742109696", mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"86.89762419006479481641468682505399568034557235421166306695464362850971922246220302375809935205183585",
						mc);
				break;
			default:
				divide = false;
			}
			break;
		case 3:
			// For source codes 3 to 8, the default is reset to multiply. Only targets 1 and 2
			// switch back to the reciprocal path.
			divide = false;
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal("100", mc);
				divide = true;
				break;
			case (2):
				ratio = new BigDecimal("160.9344", mc);
				divide = true;
				break;
			case (3):
				ratio = new BigDecimal("1", mc);
				break;
			case (4):
				ratio = new BigDecimal(
						"0.6213711922373339696174341843633182215859381213711922373339696174341843633182215859381213711922373339696174341843633182215859381",
						mc);
				break;
			case (5):
				ratio = new BigDecimal(
						"2.824809363318221585938121371192237333969617434184363318221585938121371192237333969617434184363318221585938121371192237333969617434184",
						mc);
				break;
			case (6):
				ratio = new BigDecimal(
						"2.3521458333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333",
						mc);
				break;
			case (7):
				ratio = new BigDecimal("3.785411784", mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"0.539956803455723542116630669546436285097192224622030237580993520518358531317494600431965442764578834",
						mc);
				break;
			default:
				divide = false;
			}
			break;
		case 4:
			divide = false;
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal(
						"62.137119223733396961743418436331822158593812137119223733396961743418436331822158593812137119223733396961743418436331822158593812",
						mc);
				divide = true;
				break;
			case (2):
				ratio = new BigDecimal("100", mc);
				divide = true;
				break;
			case (3):
				ratio = new BigDecimal("1.609344", mc);
				break;
			case (4):
				ratio = new BigDecimal("1", mc);
				break;
			case (5):
				ratio = new BigDecimal("4.54609", mc);
				break;
			case (6):
				ratio = new BigDecimal("3.785411784", mc);
				break;
			case (7):
				ratio = new BigDecimal("6.092029742109696", mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"0.868976241900647948164146868250539956803455723542116630669546436285097192224622030237580993520518359",
						mc);
				break;
			default:
				divide = false;
			}
			break;
		case 5:
			divide = false;
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal(
						"282.4809363318221585938121371192237333969617434184363318221585938121371192237333969617434184363318221585938121371192237333969617434184",
						mc);
				divide = true;
				break;
			case (2):
				ratio = new BigDecimal("454.609", mc);
				divide = true;
				break;
			case (3):
				ratio = new BigDecimal(
						"0.354006189934647136330341018325638075797003578899669826158303069230921517171899368468288133318962009",
						mc);
				break;
			case (4):
				ratio = new BigDecimal(
						"0.2199692482990877875273036829451242716268265696455635502156798479572555756705212611276943483301034515374750609864740909220890919",
						mc);
				break;
			case (5):
				ratio = new BigDecimal("1", mc);
				break;
			case (6):
				ratio = new BigDecimal(
						"0.832674184628988867356343583167073243160606147260612966307310238028723584442894883295315314918974327",
						mc);
				break;
			case (7):
				ratio = new BigDecimal(
						"1.34005920298755545974672740750843032144106253945698391364887188771009812828166622306201593017296182",
						mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"0.191148050720651801474266208599156628400109923811916752785260836517776197177051494853287329005919011",
						mc);
				break;
			default:
				divide = false;
			}
			break;
		case 6:
			divide = false;
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal(
						"235.214583333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333",
						mc);
				divide = true;
				break;
			case (2):
				ratio = new BigDecimal("378.5411784", mc);
				divide = true;
				break;
			case (3):
				ratio = new BigDecimal(
						"0.425143707430272003401149659442176027209197275537408217673578204299265741388625634394125931109005075",
						mc);
				break;
			case (4):
				ratio = new BigDecimal(
						"0.264172052358148415379899921609162507959266182703889421822542728154618118555526745303754779033572111",
						mc);
				break;
			case (5):
				ratio = new BigDecimal(
						"1.200949925504854929674409234628197585808540400528324661653243271036427882584094581557946563416731837",
						mc);
				break;
			case (6):
				ratio = new BigDecimal("1", mc);
				break;
			case (7):
				ratio = new BigDecimal("1.609344", mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"0.22955923727336501263560996730139094341749312933985324928378952715943074589018662764261659347138503",
						mc);
				break;
			default:
				divide = false;
			}
			break;
		case 7:
			divide = false;
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal("378.5411784", mc);
				divide = true;
				break;
			case (2):
				ratio = new BigDecimal("609.2029742109696", mc);
				divide = true;
				break;
			case (3):
				ratio = new BigDecimal(
						"0.264172052358148415379899921609162507959266182703889421822542728154618118555526745303754779033572111",
						mc);
				break;
			case (4):
				ratio = new BigDecimal(
						"0.164148903129566093625663575723501319767101491479689501947714552112300489240042368383487171812597003",
						mc);
				break;
			case (5):
				ratio = new BigDecimal(
						"0.746235687028289122570692924960852114780022419400901647909485648212208131129264210484487196905529108",
						mc);
				break;
			case (6):
				ratio = new BigDecimal(
						"0.6213711922373339696174341843633182215859381213711922373339696174341843633182215859381213711922373339696174341843633182215859381",
						mc);
				break;
			case (7):
				ratio = new BigDecimal("1", mc);
				break;
			case (8):
				ratio = new BigDecimal(
						"0.142641496953643852796922203892636343390532496060415454547809248463616694684409689688852472480330513",
						mc);
				break;
			default:
				divide = false;
			}
			break;
		case 8:
			divide = false;
			switch (to_ratio) {
			case (1):
				ratio = new BigDecimal(
						"53.99568034557235421166306695464362850971922246220302375809935205183585313174946004319654427645788337",
						mc);
				divide = true;
				break;
			case (2):
				ratio = new BigDecimal(
						"86.89762419006479481641468682505399568034557235421166306695464362850971922246220302375809935205183585",
						mc);
				divide = true;
				break;
			case (3):
				ratio = new BigDecimal("1.852", mc);
				break;
			case (4):
				ratio = new BigDecimal(
						"1.15077944802354251173148810944086534637715740077944802354251173148810944086534637715740077944802354251173148810944086534637715740",
						mc);
				break;
			case (5):
				ratio = new BigDecimal(
						"5.2315469408653463771574007794480235425117314881094408653463771574007794480235425117314881094408653463771574007794480235425117314881094",
						mc);
				break;
			case (6):
				ratio = new BigDecimal(
						"4.3561740833333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333",
						mc);
				break;
			case (7):
				ratio = new BigDecimal("7.010582623968", mc);
				break;
			case (8):
				ratio = new BigDecimal("1", mc);
				break;
			default:
				divide = false;
			}
			break;
		// An unknown source code also falls through with ratio one, so the value passes through
		// unchanged.
		default:
			divide = false;
		}
		// Multiplies for same-kind pairs and divides the factor by val for cross-kind pairs, both
		// at 260 digits.
		if (!divide || val.signum() == 0)
			return val.multiply(ratio, mc);
		else
			return ratio.divide(val, mc);
	}
	/**
	 * Applies a linear formula (scale and offset) chosen by the (from, to) code pair. Unknown
	 * codes, or equal codes, return val unchanged. For example, from 1 to 3 with val 100 gives 100
	 * × 1.8 + 32 = 212.
	 */
	private static BigDecimal calcTemperature(BigDecimal val, ConvData from, ConvData to) {
		BigDecimal result = val;
		int from_ratio = from.ratio.intValue();
		int to_ratio = to.ratio.intValue();
		// These constants are rebuilt on every call. Names give the value, with '_' as the decimal
		// point and 'T' as a fraction, so X5T9 is 5 divided by 9.
		final BigDecimal X32 = new BigDecimal("32", mc);
		final BigDecimal X7_5 = new BigDecimal("7.5", mc);
		final BigDecimal X60 = new BigDecimal("60", mc);
		final BigDecimal X80 = new BigDecimal("80", mc);
		final BigDecimal X33 = new BigDecimal("33", mc);
		final BigDecimal X100 = new BigDecimal("100", mc);
		final BigDecimal X212 = new BigDecimal("212", mc);
		final BigDecimal X491_67 = new BigDecimal("491.67", mc);
		final BigDecimal X459_67 = new BigDecimal("459.67", mc);
		final BigDecimal X373_15 = new BigDecimal("373.15", mc);
		final BigDecimal X671_67 = new BigDecimal("671.67", mc);
		final BigDecimal X1_8 = new BigDecimal("1.8", mc);
		// Fractions such as 5/9 are rounded to 260 digits. So from 3 to 1 with val 212 yields 180
		// × 0.555…5, which is slightly below 100; the final rounding in convert brings it back to
		// 100.
		final BigDecimal X5T9 = new BigDecimal("5", mc).divide(new BigDecimal(
				"9", mc), mc);
		final BigDecimal X273_15 = new BigDecimal("273.15", mc);
		final BigDecimal X1_5 = new BigDecimal("1.5", mc);
		final BigDecimal X2T3 = new BigDecimal("2", mc).divide(new BigDecimal(
				"3", mc), mc);
		final BigDecimal X1_25 = new BigDecimal("1.25", mc);
		final BigDecimal X0_8 = new BigDecimal("0.8", mc);
		final BigDecimal X33T100 = new BigDecimal("33", mc)
				.divide(new BigDecimal("100", mc), mc);
		final BigDecimal X100T33 = new BigDecimal("100", mc)
				.divide(new BigDecimal("33", mc), mc);
		final BigDecimal X21T40 = new BigDecimal("21", mc)
				.divide(new BigDecimal("40", mc), mc);
		final BigDecimal X40T21 = new BigDecimal("40", mc)
				.divide(new BigDecimal("21", mc), mc);
		final BigDecimal X11T60 = new BigDecimal("11", mc)
				.divide(new BigDecimal("60", mc), mc);
		final BigDecimal X60T11 = new BigDecimal("60", mc)
				.divide(new BigDecimal("11", mc), mc);
		final BigDecimal X4T9 = new BigDecimal("4", mc).divide(new BigDecimal(
				"9", mc), mc);
		final BigDecimal X2_25 = new BigDecimal("2.25", mc);
		final BigDecimal X7T24 = new BigDecimal("7", mc).divide(new BigDecimal(
				"24", mc), mc);
		final BigDecimal X24T7 = new BigDecimal("24", mc).divide(new BigDecimal(
				"7", mc), mc);
		final BigDecimal X1_2 = new BigDecimal("1.2", mc);
		final BigDecimal X5T6 = new BigDecimal("5", mc).divide(new BigDecimal(
				"6", mc), mc);
		final BigDecimal X80T33 = new BigDecimal("80", mc)
				.divide(new BigDecimal("33", mc), mc);
		final BigDecimal X33T80 = new BigDecimal("33", mc)
				.divide(new BigDecimal("80", mc), mc);
		final BigDecimal X35T22 = new BigDecimal("35", mc)
				.divide(new BigDecimal("22", mc), mc);
		final BigDecimal X22T35 = new BigDecimal("22", mc)
				.divide(new BigDecimal("35", mc), mc);
		final BigDecimal X50T11 = new BigDecimal("50", mc)
				.divide(new BigDecimal("11", mc), mc);
		final BigDecimal X11T50 = new BigDecimal("11", mc)
				.divide(new BigDecimal("50", mc), mc);
		final BigDecimal X21T32 = new BigDecimal("21", mc)
				.divide(new BigDecimal("32", mc), mc);
		final BigDecimal X32T21 = new BigDecimal("32", mc)
				.divide(new BigDecimal("21", mc), mc);
		final BigDecimal X15T8 = new BigDecimal("15", mc)
				.divide(new BigDecimal("8", mc), mc);
		final BigDecimal X8T15 = new BigDecimal("8", mc)
				.divide(new BigDecimal("15", mc), mc);
		final BigDecimal X20T7 = new BigDecimal("20", mc)
				.divide(new BigDecimal("7", mc), mc);
		final BigDecimal X7T20 = new BigDecimal("7", mc)
				.divide(new BigDecimal("20", mc), mc);

		// The if-chain picks the source code, and the inner switch picks the target. A code
		// without a branch leaves result as val.
		if (from_ratio == 1) {
			switch (to_ratio) {
			case (1):
				break;
			case (2):
				result = val.add(X273_15, mc);
				break;
			case (3):
				result = (val.multiply(X1_8, mc)).add(X32, mc);
				break;
			case (4):
				result = (val.add(X273_15, mc)).multiply(X1_8, mc);
				break;
			case (5):
				result = val.multiply(X33T100, mc);
				break;
			case (6):
				result = val.multiply(X0_8, mc);
				break;
			case (7):
				result = (val.multiply(X21T40, mc)).add(X7_5, mc);
				break;
			case (8):
				// Target 8 runs in the opposite direction to the others: the input is subtracted
				// from an offset. For example, val 100 gives (100 − 100) × 1.5 = 0.
				result = (X100.subtract(val, mc)).multiply(X1_5, mc);
				break;
			}
		} else if (from_ratio == 2) {
			switch (to_ratio) {
			case (1):
				result = val.subtract(X273_15, mc);
				break;
			case (2):
				break;
			case (3):
				result = ((val.subtract(X273_15, mc)).multiply(X1_8, mc))
						.add(X32, mc);
				break;
			case (4):
				result = val.multiply(X1_8, mc);
				break;
			case (5):
				result = val.subtract(X273_15, mc).multiply(X33T100, mc);
				break;
			case (6):
				result = val.subtract(X273_15, mc).multiply(X0_8, mc);
				break;
			case (7):
				result = ((val.subtract(X273_15, mc)).multiply(X21T40, mc))
						.add(X7_5, mc);
				break;
			case (8):
				result = (X373_15.subtract(val, mc)).multiply(X1_5, mc);
				break;
			}
		} else if (from_ratio == 3) {
			switch (to_ratio) {
			case (1):
				result = ((val.subtract(X32, mc)).multiply(X5T9, mc));
				break;
			case (2):
				result = (((val.subtract(X32, mc)).multiply(X5T9, mc))
						.add(X273_15, mc));
				break;
			case (3):
				break;
			case (4):
				result = val.add(X459_67, mc);
				break;
			case (5):
				result = val.subtract(X32, mc).multiply(X11T60, mc);
				break;
			case (6):
				result = val.subtract(X32, mc).multiply(X4T9, mc);
				break;
			case (7):
				result = ((val.subtract(X32, mc)).multiply(X7T24, mc))
						.add(X7_5, mc);
				break;
			case (8):
				result = ((X212.subtract(val, mc)).multiply(X5T6, mc));
				break;
			}
		} else if (from_ratio == 4) {
			switch (to_ratio) {
			case (1):
				result = (val.subtract(X491_67, mc)).multiply(X5T9, mc);
				break;
			case (2):
				result = val.multiply(X5T9, mc);
				break;
			case (3):
				result = val.subtract(X459_67, mc);
				break;
			case (4):
				break;
			case (5):
				result = (val.subtract(X491_67, mc)).multiply(X11T60, mc);
				break;
			case (6):
				result = (val.subtract(X491_67, mc)).multiply(X4T9, mc);
				break;
			case (7):
				result = ((val.subtract(X491_67, mc)).multiply(X7T24, mc))
						.add(X7_5, mc);
				break;
			case (8):
				result = (X671_67.subtract(val, mc)).multiply(X5T6, mc);
				break;
			}

		} else if (from_ratio == 5) {
			switch (to_ratio) {
			case (1):
				result = val.multiply(X100T33, mc);
				break;
			case (2):
				result = (val.multiply(X100T33, mc)).add(X273_15, mc);
				break;
			case (3):
				result = val.multiply(X60T11, mc).add(X32, mc);
				break;
			case (4):
				result = (val.multiply(X60T11, mc)).add(X491_67, mc);
				break;
			case (5):
				break;
			case (6):
				result = val.multiply(X80T33, mc);
				break;
			case (7):
				result = (val.multiply(X35T22, mc)).add(X7_5, mc);
				break;
			case (8):
				result = (X33.subtract(val, mc)).multiply(X50T11, mc);
				break;
			}
		} else if (from_ratio == 6) {
			switch (to_ratio) {
			case (1):
				result = val.multiply(X1_25, mc);
				break;
			case (2):
				result = (val.multiply(X1_25, mc)).add(X273_15, mc);
				break;
			case (3):
				result = (val.multiply(X2_25, mc)).add(X32, mc);
				break;
			case (4):
				result = (val.multiply(X2_25, mc)).add(X491_67, mc);
				break;
			case (5):
				result = val.multiply(X33T80, mc);
				break;
			case (6):
				break;
			case (7):
				result = (val.multiply(X21T32, mc)).add(X7_5, mc);
				break;
			case (8):
				result = (X80.subtract(val, mc)).multiply(X15T8, mc);
				break;
			}
		} else if (from_ratio == 7) {
			switch (to_ratio) {
			case (1):
				result = (val.subtract(X7_5, mc)).multiply(X40T21, mc);
				break;
			case (2):
				result = ((val.subtract(X7_5, mc)).multiply(X40T21, mc))
						.add(X273_15, mc);
				break;
			case (3):
				result = ((val.subtract(X7_5, mc)).multiply(X24T7, mc))
						.add(X32, mc);
				break;
			case (4):
				result = ((val.subtract(X7_5, mc)).multiply(X24T7, mc))
						.add(X491_67, mc);
				break;
			case (5):
				result = val.subtract(X7_5, mc).multiply(X22T35, mc);
				break;
			case (6):
				result = (val.subtract(X7_5, mc)).multiply(X32T21, mc);
				break;
			case (7):
				break;
			case (8):
				result = (X60.subtract(val, mc)).multiply(X20T7, mc);
				break;
			}
		} else if (from_ratio == 8) {
			switch (to_ratio) {
			case (1):
				// Source 8 inverts that mapping: scale first, then subtract from the offset. For
				// example, val 150 gives 100 − 150 × 2/3 = 0.
				result = (X100.subtract(val.multiply(X2T3, mc), mc));
				break;
			case (2):
				result = (X373_15.subtract(val.multiply(X2T3, mc), mc));
				break;
			case (3):
				result = X212.subtract(val.multiply(X1_2, mc), mc);
				break;
			case (4):
				result = (X671_67.subtract(val.multiply(X1_2, mc), mc));
				break;
			case (5):
				result = (X33.subtract(val.multiply(X11T50, mc), mc));
				break;
			case (6):
				result = (X80.subtract(val.multiply(X8T15, mc), mc));
				break;
			case (7):
				result = (X60.subtract(val.multiply(X7T20, mc), mc));
				break;
			case (8):
				break;
			}
		}
		// The result keeps the 260-digit context; convert trims it later.
		return result;
	}

	/**
	 * Returns null when either unit is null, when the groups differ, or when any step throws.
	 * Otherwise it returns the converted number rounded to at most 107 significant digits.
	 */
	public static Apfloat convert(BigDecimal num, ConvData from, ConvData to) {

		// Units from different groups are never converted into each other; that case gets null,
		// not an exception.
		if (from != null && to != null && from.group_id == to.group_id) {
			try {
				// Strips the plus sign from a positive exponent in the string form, such as "1E+5"
				// to "1E5", before parsing it again. A null num throws here and ends up as null
				// through the catch below.
				String num_s = num.toString().replace("E+", "E");

				// Parsing with mc rounds the input to 260 significant digits before any
				// arithmetic.
				BigDecimal num_bd = new BigDecimal(num_s, mc);
				BigDecimal bdresult = null;
				// The group id alone selects the method; the helpers trust that both codes belong
				// to that group.
				if (from.group_id == 6) {
					bdresult = calcFuelConsumption(num_bd, from, to);
				} else if (from.group_id == 10) {
					bdresult = calcTemperature(num_bd, from, to);
				} else {
					// Linear groups compute num × to.ratio / from.ratio in two divisions, each
					// fixed to 130 decimal places. For example, from.ratio 1, to.ratio 1000 and
					// num 5 gives ratio 0.001, and the result is 5000. A zero to.ratio, or a
					// quotient that rounds to zero, makes a divide throw, and the catch then
					// returns null.
					BigDecimal ratio = (from.ratio).divide(to.ratio, 130,
							RoundingMode.HALF_EVEN);
					bdresult = num_bd.divide(ratio, 130, RoundingMode.HALF_EVEN);
				}

				// Wraps the result as an Apfloat carrying 130 digits of precision.
				Apfloat result = new Apfloat(bdresult, 130);

				// Default digit count, used when neither unit sets a precision (-1 marks an unset
				// one).
				int precision = 130;
				if (from.group_id == 2) {
					precision = 40;
				} else if (from.precision == -1 && to.precision != -1) {
					precision = to.precision;
				} else if (from.precision != -1 && to.precision == -1) {
					precision = from.precision;
				} else if (from.precision == -1 && to.precision == -1) {
					// keep the default precision
				} else {
					precision = Math.min(to.precision, from.precision);
				}
				// The cap means the default 130 becomes 108.
				if (precision > 108)// limit output
					precision = 108;
				// One digit less than the chosen count is kept, so the cap yields 107 digits and
				// group 2 yields 39.
				precision--;
				result = ApfloatMath.roundToPrecision(result, precision,
						RoundingMode.HALF_EVEN);
				return result;
			} catch (Exception e) {
				return null;
			}
		} else
			return null;
	}
}
