package com.prilerel.apps.ChampCalc.Handlers;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Fragments.FontColorSpan;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.Vinculum;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.CharData;
import com.prilerel.apps.ChampCalc.Models.ItemTypes;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.SpecialCharacters;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.ExpressionFix.EquationFix;

import java.math.BigInteger;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EquationHandler {

    private static final Logger logger =
            Logger.getLogger(EquationHandler.class.getName());

    private static Map<Integer, CharData> charDataMap = null;

    private static Map<Character, Integer> mapDisplayedChar2ButtonID = null;

    static {
        CreateCharDataMap();
    }

    private static void CreateCharDataMap() {
        charDataMap = new HashMap<>();

        //region Numbers

        charDataMap.put(1000, new CharData
                ("0", '0', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1001, new CharData
                ("1", '1', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1002, new CharData
                ("2", '2', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1003, new CharData
                ("3", '3', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1004, new CharData
                ("4", '4', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1005, new CharData
                ("5", '5', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1006, new CharData
                ("6", '6', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1007, new CharData
                ("7", '7', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1008, new CharData
                ("8", '8', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(1009, new CharData
                ("9", '9', ItemTypes.Numbers,
                        CharData.SupportedBase.all, true, null));

        charDataMap.put(1020, new CharData
                ("a", 'A', ItemTypes.Numbers,
                        CharData.SupportedBase.hexadecimal, true, null));
        charDataMap.put(1021, new CharData
                ("b", 'B', ItemTypes.Numbers,
                        CharData.SupportedBase.hexadecimal, true, null));
        charDataMap.put(1022, new CharData
                ("c", 'C', ItemTypes.Numbers,
                        CharData.SupportedBase.hexadecimal, true, null));
        charDataMap.put(1023, new CharData
                ("d", 'D', ItemTypes.Numbers,
                        CharData.SupportedBase.hexadecimal, true, null));
        charDataMap.put(1024, new CharData
                ("e", 'E', ItemTypes.Numbers,
                        CharData.SupportedBase.hexadecimal, true, null));
        charDataMap.put(1025, new CharData
                ("f", 'F', ItemTypes.Numbers,
                        CharData.SupportedBase.hexadecimal, true, null));

        charDataMap.put(1027, new CharData
                ("{", '\u0554', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true, "{"));
        charDataMap.put(1028, new CharData
                ("}", '\u0555', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true, "}"));


        charDataMap.put(9005, new CharData
                (".", '.', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true, null));


        charDataMap.put(9004, new CharData
                ("E", 'e', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true, null));


        charDataMap.put(10020, new CharData
                (String.valueOf('\u00CF'), '\u00CF', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true, "°"));

        charDataMap.put(10021, new CharData
                (String.valueOf('\u00D0'), '\u00D0', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true, "'"));

        charDataMap.put(10022, new CharData
                (String.valueOf('\u00D1'), '\u00D1', ItemTypes.Numbers,
                        CharData.SupportedBase.decimal, true,"\""));


        //endregion Numbers

        //region Parentheses
        charDataMap.put(9001, new CharData
                ("(", '(', ItemTypes.Parentheses,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(9002, new CharData
                (")", ')', ItemTypes.Parentheses,
                        CharData.SupportedBase.all, true, null));


        //endregion Parentheses

        //region Operators

        charDataMap.put(3001, new CharData
                (String.valueOf('\u00b2'), '\u00b2', ItemTypes.Operators,
                        CharData.SupportedBase.all, true, "+"));
        charDataMap.put(3002, new CharData
                (String.valueOf('\u00e2'), '\u00e2', ItemTypes.Operators,
                        CharData.SupportedBase.all, true, "-"));
        charDataMap.put(3003, new CharData
                (String.valueOf('*'), '*', ItemTypes.Operators,
                        CharData.SupportedBase.all, true, "*"));
        charDataMap.put(3004, new CharData
                (String.valueOf('\u00E1'), '\u00E1', ItemTypes.Operators,   //(÷)
                        CharData.SupportedBase.all, true, "/"));
        charDataMap.put(3005, new CharData
                (String.valueOf('^'), '^', ItemTypes.Operators,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(3007, new CharData
                (String.valueOf('\u00e3'), '\u00e3', ItemTypes.Operators,
                        CharData.SupportedBase.all, true,"mod"));
        charDataMap.put(3008, new CharData
                (String.valueOf('\u00e4'), '\u00e4', ItemTypes.Operators,
                        CharData.SupportedBase.all, true,"root"));
        charDataMap.put(3009, new CharData
                (String.valueOf('P'), 'P', ItemTypes.Operators,
                        CharData.SupportedBase.all, true, "npr"));
        charDataMap.put(3010, new CharData
                (String.valueOf('Q'), 'Q', ItemTypes.Operators,
                        CharData.SupportedBase.all, true, "ncr"));
        charDataMap.put(3011, new CharData
                (String.valueOf('<'), '<', ItemTypes.Operators,
                        CharData.SupportedBase.decimal, true, "<"));

        charDataMap.put(3012, new CharData
                (String.valueOf('\u0196'), '\u0196', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "and"));
        charDataMap.put(3013, new CharData
                (String.valueOf('\u0197'), '\u0197', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "or"));
        charDataMap.put(3014, new CharData
                (String.valueOf('\u0198'), '\u0198', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "xor"));
        charDataMap.put(3015, new CharData
                (String.valueOf('\u019a'), '\u019a', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "nand"));
        charDataMap.put(3016, new CharData
                (String.valueOf('\u019b'), '\u019b', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "nor"));
        charDataMap.put(3017, new CharData
                (String.valueOf('\u019e'), '\u019e', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "shln"));
        charDataMap.put(3019, new CharData
                (String.valueOf('\u01a0'), '\u01a0', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "ushrn"));
        charDataMap.put(3018, new CharData
                (String.valueOf('\u019f'), '\u019f', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "shrn"));
        charDataMap.put(3020, new CharData
                (String.valueOf('\u01a5'), '\u01a5', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "roln"));
        charDataMap.put(3021, new CharData
                (String.valueOf('\u01a6'), '\u01a6', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "rorn"));
        charDataMap.put(3022, new CharData
                (String.valueOf('\u01a7'), '\u01a7', ItemTypes.Operators,
                        CharData.SupportedBase.not_decimal, true, "xnor"));

        charDataMap.put(3100, new CharData
                ("^(2)", '\u00b5', ItemTypes.PostfixOperators,
                        CharData.SupportedBase.all, true, "^2"));

        charDataMap.put(3201, new CharData
                ("^(±1)", '\u0191', ItemTypes.PostfixOperators,
                        CharData.SupportedBase.decimal, true, "^-1"));

        charDataMap.put(3102, new CharData
                (String.valueOf('¹'), '¹', ItemTypes.PostfixOperators,      // % percent
                        CharData.SupportedBase.decimal, true, "%"));
        charDataMap.put(3101, new CharData
                (String.valueOf('¶'), '¶', ItemTypes.PostfixOperators,        // !
                        CharData.SupportedBase.all, true, "!"));
        charDataMap.put(10008, new CharData
                (String.valueOf('J'), 'J', ItemTypes.PostfixOperators,
                        CharData.SupportedBase.decimal, true, "deg"));
        charDataMap.put(10009, new CharData
                (String.valueOf('K'), 'K', ItemTypes.PostfixOperators,
                        CharData.SupportedBase.decimal, true, "rad"));
        charDataMap.put(10010, new CharData
                (String.valueOf('L'), 'L', ItemTypes.PostfixOperators,
                        CharData.SupportedBase.decimal, true, "grad"));
        charDataMap.put(3103, new CharData
                ("^(3)", 'O', ItemTypes.PostfixOperators,
                        CharData.SupportedBase.all, true, "^3"));

        charDataMap.put(3200, new CharData
                (String.valueOf('±'), '±', ItemTypes.PrefixOperators,
                        CharData.SupportedBase.all, true, null));
        //endregion Operators

        //region Functions

        charDataMap.put(3006, new CharData
                ("sqrt", 'k', ItemTypes.Functions,
                        CharData.SupportedBase.all, true, "sqr"));

        charDataMap.put(4000, new CharData
                ("sin", 'o', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4001, new CharData
                ("cos", 'p', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4002, new CharData
                ("tan", 'q', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4003, new CharData
                ("log", 'r', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4004, new CharData
                ("ln", 's', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4005, new CharData
                ("slt", 't', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));

        charDataMap.put(4006, new CharData
                ("asin", 'v', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4007, new CharData
                ("acos", 'w', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4008, new CharData
                ("atan", 'x', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));

        charDataMap.put(4011, new CharData
                ("sinh", '¢', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4012, new CharData
                ("cosh", '£', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4013, new CharData
                ("tanh", '¤', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));

        charDataMap.put(4014, new CharData
                ("asinh", 'G', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4015, new CharData
                ("acosh", 'H', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4016, new CharData
                ("atanh", 'I', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));


        charDataMap.put(4009, new CharData
                ("sign", '\u0190', ItemTypes.Functions,
                        CharData.SupportedBase.all, true,"sgn"));
        charDataMap.put(4010, new CharData
                ("rt3", '\u0192', ItemTypes.Functions,
                        CharData.SupportedBase.all, true,"cbrt"));

        charDataMap.put(4017, new CharData
                ("ceil", 'M', ItemTypes.Functions,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(4018, new CharData
                ("floor", 'N', ItemTypes.Functions,
                        CharData.SupportedBase.all, true, null));
        charDataMap.put(4019, new CharData
                ("arg", 'S', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4020, new CharData
                ("re", 'T', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4021, new CharData
                ("zim", 'U', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true,"im"));
        charDataMap.put(4022, new CharData
                ("conj", 'X', ItemTypes.Functions,
                        CharData.SupportedBase.decimal, true, null));
        charDataMap.put(4023, new CharData
                ("rnd", 'Y', ItemTypes.Functions,
                        CharData.SupportedBase.all, true, null));

        charDataMap.put(4040, new CharData
                (String.valueOf('À'), 'À', ItemTypes.Functions,
                        CharData.SupportedBase.decimal));
        charDataMap.put(4041, new CharData
                (String.valueOf('Á'), 'Á', ItemTypes.Functions,
                        CharData.SupportedBase.decimal));
        charDataMap.put(4042, new CharData
                (String.valueOf('Â'), 'Â', ItemTypes.Functions,
                        CharData.SupportedBase.decimal));
        charDataMap.put(4043, new CharData
                (String.valueOf('Ã'), 'Ã', ItemTypes.Functions,
                        CharData.SupportedBase.decimal));
        charDataMap.put(4044, new CharData
                (String.valueOf('Ä'), 'Ä', ItemTypes.Functions,
                        CharData.SupportedBase.decimal));
        charDataMap.put(4045, new CharData
                (String.valueOf('Å'), 'Å', ItemTypes.Functions,
                        CharData.SupportedBase.decimal));



        charDataMap.put(4024, new CharData
                ("shl", '\u019c', ItemTypes.Functions,
                        CharData.SupportedBase.not_decimal, true, null));
        charDataMap.put(4026, new CharData
                ("ushr", '\u01a1', ItemTypes.Functions,
                        CharData.SupportedBase.not_decimal, true, null));
        charDataMap.put(4025, new CharData
                ("shr", '\u019d', ItemTypes.Functions,
                        CharData.SupportedBase.not_decimal, true, null));
        charDataMap.put(4027, new CharData
                ("rol", '\u01a3', ItemTypes.Functions,
                        CharData.SupportedBase.not_decimal, true, null));
        charDataMap.put(4028, new CharData
                ("ror", '\u01a4', ItemTypes.Functions,
                        CharData.SupportedBase.not_decimal, true, null));

        charDataMap.put(3202, new CharData
                ("not", '\u0199', ItemTypes.Functions,
                        CharData.SupportedBase.not_decimal, true,"not"));


        //endregion Functions

        //region Constants
        charDataMap.put(6002, new CharData                              // i
                ("_i", '·', ItemTypes.Constants,
                        CharData.SupportedBase.decimal, true,"i"));

        charDataMap.put(5000, new CharData                              // pi
                ("_pi", 'R', ItemTypes.Constants,
                        CharData.SupportedBase.decimal, true,"pi"));

        charDataMap.put(5001, new CharData                              // e
                ("_e", '¸', ItemTypes.Constants,
                        CharData.SupportedBase.decimal, true,"e"));

        charDataMap.put(10001, new CharData
                ("_ANS", '³', ItemTypes.Constants,
                        CharData.SupportedBase.all, true,"ans"));

        charDataMap.put(5010, new CharData
                ("_MAX", '\u01a2', ItemTypes.Constants,
                        CharData.SupportedBase.not_decimal));

        charDataMap.put(5011, new CharData
                ("_BIT", '\u01a8', ItemTypes.Constants,
                        CharData.SupportedBase.not_decimal));
        //endregion Constants

        //region Variables
        charDataMap.put(5100, new CharData
                ("_a", '\u0530', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@a"));
        charDataMap.put(5101, new CharData
                ("_b", '\u0531', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@b"));
        charDataMap.put(5102, new CharData
                ("_c", '\u0532', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@c"));
        charDataMap.put(5103, new CharData
                ("_n", '\u0533', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@n"));
        charDataMap.put(5104, new CharData
                ("_x", '\u0534', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@x"));
        charDataMap.put(5105, new CharData
                ("_y", '\u0535', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@y"));
        charDataMap.put(5106, new CharData
                ("_z", '\u0536', ItemTypes.Variables,
                        CharData.SupportedBase.all, true,"@z"));

        charDataMap.put(5114, new CharData
                ("_k1", '\u0527',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@k1"));
        charDataMap.put(5115, new CharData
                ("_r1", '\u0528',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@r1"));
        charDataMap.put(5116, new CharData
                ("_m1", '\u0529',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@m1"));


        charDataMap.put(5107, new CharData
                ("_a2", '\u0520',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@a2"));
        charDataMap.put(5108, new CharData
                ("_b2", '\u0521',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@b2"));
        charDataMap.put(5109, new CharData
                ("_c2", '\u0522',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@c2"));
        charDataMap.put(5110, new CharData
                ("_n2", '\u0523',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@n2"));
        charDataMap.put(5111, new CharData
                ("_x2", '\u0524',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@x2"));
        charDataMap.put(5112, new CharData
                ("_y2", '\u0525',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@y2"));
        charDataMap.put(5113, new CharData
                ("_z2", '\u0526',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@z2"));

        charDataMap.put(5117, new CharData
                ("_k2", '\u052a',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@k2"));
        charDataMap.put(5118, new CharData
                ("_r2", '\u052b',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@r2"));
        charDataMap.put(5119, new CharData
                ("_m2", '\u052c',
                        ItemTypes.Variables, CharData.SupportedBase.all, true,"@m2"));

        //endregion Variables


        //region Constant groups

        charDataMap.put(20000, new CharData
                ("_a01", '\u0100', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20001,new CharData
                ("_a02", '\u0101', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20002,new CharData
                ("_a03", '\u0102', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20003,new CharData
                ("_a04", '\u0103', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20004,new CharData
                ("_a05", '\u0104', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20005,new CharData
                ("_a06", '\u0105', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20006,new CharData
                ("_a07", '\u0106', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20007,new CharData
                ("_a08", '\u0107', ItemTypes.Constants, CharData.SupportedBase.decimal));

        charDataMap.put(20050,new CharData
                ("_b01", '\u0120', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20051,new CharData
                ("_b02", '\u0121', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20052,new CharData
                ("_b03", '\u0122', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20053,new CharData
                ("_b04", '\u0123', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20054,new CharData
                ("_b05", '\u0124', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20055,new CharData
                ("_b06", '\u0125', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20056,new CharData
                ("_b07", '\u0126', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20057,new CharData
                ("_b08", '\u0127', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20058,new CharData
                ("_b09", '\u0128', ItemTypes.Constants, CharData.SupportedBase.decimal));

        charDataMap.put(20100,new CharData
                ("_c01", '\u0140', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20101,new CharData
                ("_c02", '\u0141', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20102,new CharData
                ("_c03", '\u0142', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20103,new CharData
                ("_c04", '\u0143', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20104,new CharData
                ("_c05", '\u0144', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20105,new CharData
                ("_c06", '\u0145', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20106,new CharData
                ("_c07", '\u0146', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20107,new CharData
                ("_c08", '\u0147', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20108,new CharData
                ("_c09", '\u0148', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20109,new CharData
                ("_c10", '\u0149', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20110,new CharData
                ("_c11", '\u014a', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20111,new CharData
                ("_c12", '\u014b', ItemTypes.Constants, CharData.SupportedBase.decimal));

        charDataMap.put(20150,new CharData
                ("_d01", '\u0170', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20151,new CharData
                ("_d02", '\u0171', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20152,new CharData
                ("_d03", '\u0172', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20153,new CharData
                ("_d04", '\u0173', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20154,new CharData
                ("_d05", '\u0174', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20155,new CharData
                ("_d06", '\u0175', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20156,new CharData
                ("_d07", '\u0177', ItemTypes.Constants, CharData.SupportedBase.decimal));
        charDataMap.put(20157,new CharData
                ("_d08", '\u0178', ItemTypes.Constants, CharData.SupportedBase.decimal));


        charDataMap.put(20170,new CharData
                ("_e01", SpecialCharacters.CONST_GRAVITY_ACCELERATION, ItemTypes.Constants, CharData.SupportedBase.decimal));


        //endregion Constant groups


        // reverse lookup; every display character must be unique
        mapDisplayedChar2ButtonID = new HashMap<>();
        for (Map.Entry<Integer, CharData> item : charDataMap.entrySet()) {
            mapDisplayedChar2ButtonID.put(item.getValue().displayChar(), item.getKey());
            for (Map.Entry<Integer, CharData> item2 : charDataMap.entrySet()) {
                if (item != item2 && item.getValue().displayChar() ==
                        item2.getValue().displayChar()) {
                    throw new RuntimeException("cannot initialize character map. found duplicate value '"
                            + item.getValue().displayChar() + "'");
                }
            }
        }
    }

    public static String ReplaceCharsForExpression(String expression) {
        if (expression == null) {
            return null;
        }
        int len = expression.length();
        if (len == 0) {
            return expression;
        }
        int i;
        StringBuilder sb = new StringBuilder();
        for (i = 0; i < len; i++) {
            char c = expression.charAt(i);
            if (c == '=' || c == ' ') {
                c = '\0';
            }
            if (c == ':') {
                c = '\u00E1';
            }
            if (c == ',') {
                c = '.';
            }
            if (c != '\0') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String VarData2Display(final Activity activity, VarData varData,
                                         String last_display) {

        if (last_display != null) return last_display;

        if (PreferencesKeeper.baseType == BaseTypes.DEC) {
            String str = varData.value;
            if (varData.baseType != BaseTypes.DEC) {
                try {
                    BigInteger bi = varData.toBigComplex(BaseTypes.DEC,
                            varData.resultFormatType, varData.angleUnit).re()
                            .truncate().toBigInteger();
                    str = PreferencesKeeper.bigNBase.Base(varData.baseType).
                            signedToNegative(bi, true).toString();
                } catch (Exception ignored) {
                    AppHandler.notifyMessage(activity,"Conversion error");
                    return null;
                }
            }

            str = EquationHandler.toCalculatorDisplayString(str,
                    false,true, varData.baseType);


            if (str.isEmpty()) {
                return null;
            }

            if (varData.resultFormatType == ResultFormatType.POLAR &&
                    varData.baseType != BaseTypes.DEC) {
                varData.resultFormatType = ResultFormatType.DECIMAL;
            }
            return str + (varData.resultFormatType == ResultFormatType.POLAR
                    ? Formatting.getAngleUnitSuffix(varData.angleUnit) : "");

        } else {
            if (varData.isComplex()) {
                AppHandler.notifyMessage(activity,
                        "Complex numbers cannot be used in non-decimal bases");
                return null;
            }
            BigInteger bi = varData.toBigComplex().re().truncate().toBigInteger();
            String str;
            try {
                str =  PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).
                        toNBaseString(bi, PreferencesKeeper.baseType);
            } catch (Exception ignored) {
                String err = BasesHandler.getOVERFLOW_EXCEPTION(PreferencesKeeper.baseType);
                AppHandler.notifyMessage(activity,(err.charAt(err.length()-1)=='*') ?
                        err.substring(0,err.length()-1) : err);
                return null;
            }
            return str;
        }
    }

    public static String addVinculumBracketsToNumberInsideExpression
            (String expression,char decimal_separator, int[] error_offset) {
        try {
            int[] indices = new int[]{0,0};
            boolean got_number = EquationHandler.getNumberAtPos(
                    expression,decimal_separator,error_offset[0],indices);
            StringBuilder number =
                    new StringBuilder(expression.substring(indices[0],indices[1]));

            char dde = (!PreferencesKeeper.calculator_decimal_separator.isEmpty()) ?
                    PreferencesKeeper.calculator_decimal_separator.charAt(0) : '\0';
            int idx_dec = number.indexOf(String.valueOf(dde));
            int idx_e = number.indexOf(String.valueOf('e'));

            int dec_sep_pos = -1;
            if (got_number) dec_sep_pos = error_offset[0] - indices[0];

            if (idx_dec >= 0 && dec_sep_pos > idx_dec &&
                    (idx_e == -1 || dec_sep_pos < idx_e)) {
                boolean got_non_number = false;
                for(int i = dec_sep_pos + 1; i < number.length(); i++) {
                    char ch = number.charAt(i);
                    if (ch == '\u0554' || ch == '\u0555'
                                || (ch >= '0' && ch <= '9')) continue;
                    number.insert(i,'\u0002');
                    got_non_number = true;
                    break;
                }
                if (!got_non_number) number.append('\u0002');
                number.insert(dec_sep_pos,'\u0001');

            } else {
                //integer
                int pos = idx_e;
                if (pos == -1) pos = number.length();
                if (pos < 0) pos = 0;
                if (pos > number.length()) pos = number.length();
                if (pos > 0 && ((number.charAt(pos-1) < '0') ||
                                (number.charAt(pos-1) > '9'))) pos = 0;

                if (pos == 0) {
                    number.insert(pos, '0');
                    pos++;
                }
                if (idx_dec == -1) {
                    number.insert(pos, dde);
                    pos++;
                }
                number.insert(pos, '\u0002');
                number.insert(pos, '\u0001');
            }

            // clear existing vinculum marks
            for(int i = number.length()-1; i >= 0 ; i--) {
                char ch = number.charAt(i);
                if (ch == '\u0554' || ch == '\u0555') {
                    number.deleteCharAt(i);
                }
            }

            // turn placeholders into vinculum marks, and update offset
            for(int i = 0;i < number.length(); i++) {
                char ch = number.charAt(i);
                if (ch == '\u0001') {
                    number.setCharAt(i, '\u0554');
                } else if (ch == '\u0002') {
                    error_offset[0] = indices[0] + i;
                    number.setCharAt(i, '\u0555');
                }
            }

            StringBuilder new_expression = new StringBuilder();
            if (indices[0] > 0) new_expression.append(expression,0,indices[0]);
            if (number.length() > 0) new_expression.append(number);
            if (indices[1] < expression.length())
                new_expression.append(expression,indices[1],expression.length());

            if (error_offset[0] > new_expression.length())
                error_offset[0] = new_expression.length();

            return new_expression.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String clipboardToDisplayExpression(String clipboardExpression) {
        if(clipboardExpression == null ||
                clipboardExpression.isEmpty()) return null;

        char dde = (!PreferencesKeeper.calculator_decimal_separator.isEmpty()) ?
                PreferencesKeeper.calculator_decimal_separator.charAt(0) : '\0';


        StringBuilder sb = new StringBuilder();
        char lastc = '\0', c = '\0', nextc = '\0';
        for (int i = 0; i < clipboardExpression.length(); i++) {
            if (c != '\0') lastc = c;
            c = clipboardExpression.charAt(i);
            if (i < clipboardExpression.length()-1)
                nextc = clipboardExpression.charAt(i+1);

            if (c == ' ' || c == '=') continue;

            if (c == ':' || c == '\\') {
                c = '/';
            } else if (c == '\u00D7' || c == '*') {
                c = '*';
            } else if ((c=='E' || c=='e') && ((lastc >= '0' && lastc <= '9') ||
                    lastc == '}' || lastc == dde) && ((nextc >= '0' && nextc <= '9')||
                    (nextc=='-'))) {
                c = (PreferencesKeeper.baseType == BaseTypes.DEC) ? 'E' : 'e';
            } else if (c >= 'A' && c <= 'Z') {
                c ^= (c ^ Character.toLowerCase(c)) & ' ';

            } else if (dde != '.' && c == dde) {
                c = '.';
            }

            sb.append(c);
        }
        String expression = sb.toString();

        try {
            List<AbstractMap.SimpleEntry<String, String>> listEnumRetainer = new LinkedList<>();
            boolean isInvalidChar;

            for (Map.Entry<Integer, CharData> item : charDataMap.entrySet()) {

                if (!item.getValue().allowClipboard()) continue;
                String io = item.getValue().clipboardCommand();
                String ic = String.valueOf(item.getValue().displayChar());

                if(item.getValue().isSupportedByBase(PreferencesKeeper.baseType)) {
                    listEnumRetainer.add(new AbstractMap.SimpleEntry<>(io, ic));
                }
            }

            Collections.sort(listEnumRetainer, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return Integer.compare(o2.getKey().length(), o1.getKey().length()); // longest commands first
                }
            });

            StringBuilder output = new StringBuilder();
            String tc;
            int i;
            int len = expression.length();

            for (i = 0; i < len;) {
                isInvalidChar = true;
                for (Map.Entry<String, String> item : listEnumRetainer) {
                    String io = item.getKey();
                    String ic = item.getValue();

                    if (i + io.length() <= len) {
                        tc = expression.substring(i, i + io.length());
                    } else {
                        tc = null;
                    }

                    if (tc != null && tc.equals(io)) {
                        isInvalidChar = false;
                        output.append(ic);
                        i += io.length();
                        break;
                    }
                }

                if (isInvalidChar) return null;
            }

            if (output.length() > 1 && output.charAt(0) == '\u00e2') {
                output.setCharAt(0,'±');
            }

            return output.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String displayExpressionToClipboard(String calculatorExpression) {
        return displayExpressionToClipboard(calculatorExpression,false);
    }

    public static String displayExpressionToClipboard(String calculatorExpression,
                                                      boolean space_ops_funcs){
        try {
            if(calculatorExpression == null ||
                    calculatorExpression.isEmpty()) return "";

            StringBuilder sb = new StringBuilder();
            // set when the previous item was followed by a space
            boolean spaced_after = false;
            for (int i = 0; i < calculatorExpression.length(); i++) {

                char c = calculatorExpression.charAt(i);
                if (c == ' ' || c == '=') continue;

                CharData cd = getCharDataByDisplay(c);
                if (cd == null) return "";

                if (c == '±') {
                    sb.append('-');
                } else {

                    if (space_ops_funcs && (i > 0) && !spaced_after &&
                            (cd.type() == ItemTypes.Functions ||
                                    cd.type() == ItemTypes.Operators ||
                                    cd.type() == ItemTypes.Constants))
                        sb.append(' ');
                    else
                        spaced_after = false;

                    String tc = cd.clipboardCommand();

                    if (i > 0 && tc.equals("(") && sb.charAt(sb.length()-1) == ' ') {
                        sb.delete(sb.length() - 1, sb.length());
                    }


                    sb.append(tc);

                    if (space_ops_funcs && (cd.type() == ItemTypes.Operators ||
                            cd.type() == ItemTypes.Functions)) {
                        sb.append(' ');
                        spaced_after = true;
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String displayResultToClipboard(String displayResult,
                                                        boolean exponent_as_e) {
        if(displayResult == null) return null;
        int len = displayResult.length();
        if(len == 0)return displayResult;

        char tsd = (!PreferencesKeeper.calculator_thousand_separator.isEmpty()) ?
                PreferencesKeeper.calculator_thousand_separator.charAt(0) : '\0';
        char ttsd = (!PreferencesKeeper.calculator_thousandth_separator.isEmpty()) ?
                PreferencesKeeper.calculator_thousandth_separator.charAt(0) : '\0';
        char dde = (!PreferencesKeeper.calculator_decimal_separator.isEmpty()) ?
                PreferencesKeeper.calculator_decimal_separator.charAt(0) : '\0';

        StringBuilder sb = new StringBuilder();

        char c;
        boolean in_vinculum = false;
        for(int i = 0;i < len;i ++) {
            c = displayResult.charAt(i);

            boolean is_vinculum_digit = isVinculumDigit(c);

            if (!in_vinculum && is_vinculum_digit) {
                sb.append('{');
                in_vinculum = true;
            }


            if ((c == '=') || (c == ' ') || (c == tsd) ||
                    (c == ttsd) || (c == '\u0551') ||
                    (c == '\u0552') ||
                    (c == '\u0553')) {
                c = '\0';
            } else if (c == dde) {
                c = '.';
            } else if (c == '\u00e2' || c == '±') {
                c = '-';
            } else if (c == '\u00b2') {
                c = '+';
            } else if (c == '\u00b7') {
                c = 'i';
            } else if (c == '<') {
                c = '<';
            } else if (c == 'e') {
                c = 'E';
            } else if (c == '\u00e1') {
                c = '/';
            } else if (c == '*' || c == '\u00d7') {
                c = '*';
            } else if (c == '\u00CF') {
                c = '°';
            } else if (c == '\u00D0') {
                c = '\'';
            } else if (c == '\u00D1') {
                c = '"';
            } else {
                switch (c) {
                    case '\u0547':
                        c = '0';
                        break;
                    case '\u0548':
                        c = '1';
                        break;
                    case '\u0549':
                        c = '2';
                        break;
                    case '\u054a':
                        c = '3';
                        break;
                    case '\u054b':
                        c = '4';
                        break;
                    case '\u054c':
                        c = '5';
                        break;
                    case '\u054d':
                        c = '6';
                        break;
                    case '\u054e':
                        c = '7';
                        break;
                    case '\u054f':
                        c = '8';
                        break;
                    case '\u0550':
                        c = '9';
                        break;
                    case '\u0554':
                        c = '{';
                        break;
                    case '\u0555':
                        c = '}';
                        break;
                }
            }

            if (in_vinculum && !is_vinculum_digit) {
                sb.append('}');
                in_vinculum = false;
            }
            if (c != '\0') {
                sb.append(c);
            }
        }
        if (in_vinculum) sb.append('}');

        if (exponent_as_e) {
            int idx = sb.indexOf("*10");
            if (idx != -1) sb.replace(idx,idx+3,"E");
            idx = sb.indexOf("*10");
            if (idx != -1) sb.replace(idx,idx+3,"E");
        }
        return sb.toString();
    }

    public static CharData getCharData(int id) {
        if (!charDataMap.containsKey(id)) return null;
        return charDataMap.get(id);
    }

    public static CharData getCharDataByClipboardCommand(String clipboardCommand) {
        for (Map.Entry<Integer, CharData> item : charDataMap.entrySet()) {
            if (item.getValue().clipboardCommand().equals(clipboardCommand))
                return item.getValue();
        }
        return null;
    }

    public static CharData getCharDataByDisplay(Character displayChar) {
        if (displayChar == ':') {
            displayChar = '\u00E1';
        } else if (displayChar == ',') {
            displayChar = '.';
        }

        if (!mapDisplayedChar2ButtonID.containsKey(displayChar)) return null;

        Integer id = mapDisplayedChar2ButtonID.get(displayChar);
        if (!charDataMap.containsKey(id)) return null;
        return charDataMap.get(id);
    }

    public static String getEquationString(String displayExpression, boolean fix_it) {
        EquationFix equationFix = null;

        if (fix_it) equationFix = new EquationFix(displayExpression);

        String input = (equationFix != null) ?
                equationFix.fixIt() : displayExpression;

        StringBuilder stringBuilder = new StringBuilder();

        for (char c : input.toCharArray()) {
            CharData cd = getCharDataByDisplay(c);
            if (cd == null)
                throw new RuntimeException("Invalid display character was found");

            String str = cd.expressionString();

            if (PreferencesKeeper.baseType == BaseTypes.BIN) {
                if (str.equals("^(2)")) {
                    str = "^(10)";
                } else if (str.equals("^(3)")) {
                    str = "^(11)";
                }
            }

            stringBuilder.append(str);
        }

        return stringBuilder.toString().replace("E±","E-");
    }

    public static boolean getNumberAtPos(String displayEquation, char dec_point, int pos,
                                         int[] result) {
        if (displayEquation == null) return false;
        if (pos > displayEquation.length()) pos = displayEquation.length();

        if (displayEquation.isEmpty()) return false;

        Character character = '@', other = '@';
        if (pos > 0) {
            character = displayEquation.charAt(pos - 1);
        }

        if (pos < displayEquation.length()) {
            other = displayEquation.charAt(pos);
        }

        boolean character_is_number = (!character.equals('@'))&&
                (isPartOfNumber(character,dec_point) ||
                        character.equals('e') || character.equals('±'));
        boolean other_is_number = (!other.equals('@'))&&
                (isPartOfNumber(other,dec_point) ||
                        other.equals('e') || other.equals('±'));

        if ((!character_is_number)&&(!other_is_number)) {
            result[0] = pos;
            result[1] = pos;
            return true;
        }

        // scan backwards for the start of the number
        int start = ((pos > displayEquation.length() - 1) ?
                (displayEquation.length() - 1) : pos);
        if (pos > displayEquation.length() - 1) pos = displayEquation.length() - 1;
        boolean found_number = false;
        for (int i = start; start >= 0 && i >= 0; i--) {
            character = displayEquation.charAt(i);
            if (character.equals('\u00e2') && i > 0 &&
                    displayEquation.charAt(i-1) == 'e') character = '±';
            boolean number_char = isPartOfNumber(character,dec_point) ||
                    character.equals('e') || character.equals('±');
            if (!found_number && !number_char) {
                start--;
                pos--;
            } else {
                if (!number_char) {
                    start++;
                    break;
                }
                start--;
                found_number = true;
            }
        }

        // scan forwards for the end of the number
        int end = pos;
        for (; pos < displayEquation.length(); pos++) {
            character = displayEquation.charAt(pos);
            if (character.equals('\u00e2') && pos > 0 &&
                    displayEquation.charAt(pos-1) == 'e') character = '±';
            boolean number_char = isPartOfNumber(character,dec_point) ||
                    character.equals('e') || character.equals('±');
            if (!number_char) break;

            if (end < displayEquation.length()) end++;
        }

        if (start < 0) start = 0;
        if (end < 0) end = 0;
        if (start < displayEquation.length() && (end == start+1) &&
                ((displayEquation.charAt(start) == '±')||
                 (displayEquation.charAt(start) == '\u00e2'))) start++;
        result[0] = start;
        result[1] = end;
        return true;
    }

    public static Spannable getSpannableForDisplay(Context context, String displayEquation) {
        char dde = (!PreferencesKeeper.calculator_decimal_separator.isEmpty()) ?
                PreferencesKeeper.calculator_decimal_separator.charAt(0) : '\0';

        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < displayEquation.length(); i++) {
            c = displayEquation.charAt(i);

            if (c == ' ') c = '\0';
            else if (PreferencesKeeper.keyboard_division_sign == 0 && c == ':')
                c = '\u00e1';
            else if (PreferencesKeeper.keyboard_division_sign == 1 && c == '\u00e1')
                c = ':';
            else if (dde == '.' && c ==',') c = '.';
            else if (dde == ',' && c =='.') c = ',';
            else if (c == '/') c = '\u00e1';


            if (c != '\0') {
                sb.append(c);
            }
        }

        displayEquation = sb.toString();

        Spannable s = Spannable.Factory.getInstance().newSpannable
                (displayEquation);

        ItemTypes lastType = ItemTypes.Notset;
        CharData charData;
        int start = 0,color;
        for (int i = 0; i < displayEquation.length(); i++) {
            charData = getCharDataByDisplay(displayEquation.charAt(i));
            if (charData == null) continue;
            ItemTypes currentType = charData.type();
            color = GraphicsHandler.GetOperandColor(
                    context,PreferencesKeeper.appearance_display_colors,
                    currentType);

            // consecutive number characters share one span
            if (!(currentType == ItemTypes.Numbers && lastType == ItemTypes.Numbers)) {
                start = i;
            }

            try {
                s.setSpan(new ForegroundColorSpan(color), start, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                EquationHandler.logger.log(Level.SEVERE, "message", e);
            }
            lastType = currentType;
        }
        return s;
    }

    public static boolean isCalculatorValidDisplayString(String str) {
        try {
            CharData cd;
            for(int i = 0;i < str.length();i++) {
                cd = EquationHandler.getCharDataByDisplay(str.charAt(i));
                if (cd == null) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPartOfNumber(Character ch, char dec_point) {
        return ((ch >= '0') && (ch <= '9')) || ch == dec_point ||
                ch == '{' || ch == '}' ||
                ch == '\u0554' || ch == '\u0555';
    }

    public static boolean isVinculumDigit(Character digit) {
        return (digit.equals('\u0547') || // 0
                digit.equals('\u0548') || // 1
                digit.equals('\u0549') || // 2
                digit.equals('\u054a') || // 3
                digit.equals('\u054b') || // 4
                digit.equals('\u054c') || // 5
                digit.equals('\u054d') || // 6
                digit.equals('\u054e') || // 7
                digit.equals('\u054f') || // 8
                digit.equals('\u0550') || // 9
                digit.equals('\u0551') ||
                digit.equals('\u0552') ||
                digit.equals('\u0553'));
    }

    public static String normalizeFinalDisplayString(String displayString) {
        if(displayString == null || displayString.isEmpty()) return displayString;

        StringBuilder stringBuilder = new StringBuilder();

        char tsd = (!PreferencesKeeper.calculator_thousand_separator.isEmpty()) ?
                PreferencesKeeper.calculator_thousand_separator.charAt(0) : '\0';
        char ttsd = (!PreferencesKeeper.calculator_thousandth_separator.isEmpty()) ?
                PreferencesKeeper.calculator_thousandth_separator.charAt(0) : '\0';

        char c;
        // b: current char is a vinculum digit, vs: previous char was
        boolean b, vs = false;
        boolean got_star = false;
        for(int i = 0;i < displayString.length();i++) {
            c = displayString.charAt(i);
            if (c == tsd || c == ttsd) c = '\0';
            b = true;
            if (c == '*') {
                b = false;
                got_star = true;
            }
            else {
                switch(c) {
                    case '\u0547':
                        c = '0';
                        break;
                    case '\u0548':
                        c = '1';
                        break;
                    case '\u0549':
                        c = '2';
                        break;
                    case '\u054a':
                        c = '3';
                        break;
                    case '\u054b':
                        c = '4';
                        break;
                    case '\u054c':
                        c = '5';
                        break;
                    case '\u054d':
                        c = '6';
                        break;
                    case '\u054e':
                        c = '7';
                        break;
                    case '\u054f':
                        c = '8';
                        break;
                    case '\u0550':
                        c = '9';
                        break;

                    case '\u0551':
                    case '\u0552':
                    case '\u0553':
                        c = '\0';
                        break;
                    default:
                        b = false;
                        break;

                }
            }
            if (!vs && b) {
                stringBuilder.append('\u0554');
            } else if (vs && !b) {
                stringBuilder.append('\u0555');
            }
            if (c != '\0') stringBuilder.append(c);
            vs = b;
        }
        if (vs) stringBuilder.append('\u0555');
        return ((got_star) ? stringBuilder.toString().replace("*10", String.valueOf('e')) : stringBuilder.toString());
    }

    public static void selectError(EditText editText, int errorIndex) {
        selectError(editText, errorIndex, 0);
    }

    public static void selectError(EditText editText, int errorIndex, int errorLength) {
        try {
            if (editText == null || errorIndex == -1 || errorLength < 0 ||
                    (editText).getText().toString().length() == 0) return;
            Editable editable = (editText).getText();
            Object[] spans = editable.getSpans(0, (editText).getText().length(), FontColorSpan.class);
            for (Object o : spans) {
                (editText).getText().removeSpan(o);
            }
            (editText).getText().setSpan(new FontColorSpan(0xFFB71C1C, 0x2DB71C1C),
                    errorIndex, ((errorLength == 0) ? errorIndex + 1 : errorIndex + errorLength),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            EquationHandler.logger.log(Level.SEVERE, "message", e);
        }
    }

    public static void selectParenthesesByCursor(CustomEditText editText, int cursor, int error_pos,
                                    boolean debug_mode) {
        if ((!PreferencesKeeper.calculator_parentheses_highlight_mode) &&
                error_pos < 0 && cursor != -99) return;

        if (editText == null || (editText).getText() == null ||
                (editText).length() == 0) return;

        try {
            Object[] spans = editText.getText().getSpans
                    (0, (editText).getText().length(), FontColorSpan.class);
            for (Object o : spans) {
                editText.getText().removeSpan(o);
            }

            if (cursor < 0) return;
        } catch (Exception e) {
            EquationHandler.logger.log(Level.SEVERE, "message", e);
        }

        try {
            if (debug_mode && (editText).length() > error_pos && error_pos >= 0) {
                selectError(editText, error_pos);
            }

            String input = (editText).getText().toString();
            int len = input.length();
            if (len == 0) return;

            int color,color2;
            color = GraphicsHandler.GetOperandColor(editText.getContext(),
                    PreferencesKeeper.appearance_display_colors,ItemTypes.Parentheses);
            color2 = 0x30000000 | (0x00FFFFFF & color);

            if (cursor >= len || input.charAt(cursor) != '(') {
                if (cursor <= 0) return;
                if (input.charAt(cursor-1) != ')') return;}


            // closing parenthesis before the cursor: find its opening one
            if (cursor > 0) {
                try {
                    if (input.charAt(cursor - 1) == ')') {
                        int open = 0;
                        for (int i = cursor - 2; i >= 0; i--) {
                            Character ch = input.charAt(i);
                            if (ch.equals(')')) open++;
                            if (ch.equals('(')) {
                                if (open <= 0) {
                                    (editText).getText().setSpan(new FontColorSpan(color, color2),
                                            cursor - 1, cursor,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    (editText).getText().setSpan(new FontColorSpan(color, color2),
                                            i, i + 1,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    break;
                                } else {
                                    open--;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    EquationHandler.logger.log(Level.SEVERE, "message", e);
                }
            }

            // opening parenthesis at the cursor: find its closing one
            try {
                if (cursor < len &&
                        input.charAt(cursor) == '(') {
                    int close = 0;
                    for (int i = cursor; i < len; i++) {
                        Character ch = input.charAt(i);
                        if (ch.equals('(')) close++;
                        if (ch.equals(')')) {
                            if (close <= 1) {
                                ((editText)).getText().setSpan(new FontColorSpan(color, color2),
                                        cursor, cursor + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((editText)).getText().setSpan(new FontColorSpan(color, color2),
                                        i, i + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            } else {
                                close--;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                EquationHandler.logger.log(Level.SEVERE, "message", e);
            }
        } catch (Exception ignored) {

        }
    }

    public static String toCalculatorDisplayString(String inputStr, boolean extract_vinculum_filter,
                                                   boolean do_not_make_display, BaseTypes baseType) {
        String calculatorDisplayString = EquationHandler.toDisplayString
                (inputStr, extract_vinculum_filter, do_not_make_display, baseType);
        if (calculatorDisplayString == null || calculatorDisplayString.isEmpty() ||
                !EquationHandler.isCalculatorValidDisplayString(calculatorDisplayString)) {
            calculatorDisplayString = "";
        }
        return calculatorDisplayString;
    }

    public static String toDisplayString(String inputStr, boolean extract_vinculum_filter,
                                         boolean do_not_make_display, BaseTypes baseType) {
        if(inputStr == null) return null;

        int len = inputStr.length();

        if(len == 0)return inputStr;

        if (extract_vinculum_filter) {
            do_not_make_display = true;
        }

        StringBuilder stringBuilder = new StringBuilder();

        char c = '\0', c2;
        // 0: no vinculum, 1: vinculum opened, 2: vinculum closed
        int vinculum_state = 0;
        for(int i = 0;i < len;i ++) {
            c2 = c;
            c = inputStr.charAt(i);

            if(baseType == BaseTypes.DEC) {
                if(c == '=') {
                    c = '\0';
                } else if(c == '+') {
                    c = '\u00b2';
                } else if(c == 'i') {
                    c = '\u00b7';
                } else if(c == '-') {
                    if(c2 != 'e' && i != 0) {
                        c = '\u00e2';
                    } else {
                        c = '±';
                    }
                } else if(c == 'E' || c == 'e') {
                    c = 'e';
                } else if(c == '{') {
                    vinculum_state = 1;
                    c = '\u0554';
                } else if(c == '}' && vinculum_state == 1) {
                    vinculum_state = 2;
                    c = '\u0555';
                } else if(c == '°') {
                    c = '\u00CF';
                } else if(c == '\'') {
                    c = '\u00D0';
                } else if(c == '"') {
                    c = '\u00D1';
                }
            } else {// NOT DECIMAL
                if(c == '-') {
                    c = '±';
                }
            }

            if (c != '\0') {
                stringBuilder.append(c);
            }
        }

        if (vinculum_state == 2) {
            String s = Vinculum.extractVinculum(stringBuilder.toString(), -1);

            if (s != null) {
                if (extract_vinculum_filter) stringBuilder = new StringBuilder(s);
                if(!do_not_make_display) {
                    stringBuilder = new StringBuilder(Vinculum.vinculum2Display(stringBuilder));
                }
            }
        }

        return stringBuilder.toString();
    }
}
