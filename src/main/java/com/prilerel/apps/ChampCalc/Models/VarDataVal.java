/*
 * Pairs a VarData description with its BigComplex value, converts that pair to and from a
 * six-field semicolon-separated string, and builds the fixed list of twenty parameter slots.
 * createBlankParameters and getStoredDataArray4Vars share createParametersSortMap, so a symbol's
 * position in the twenty-symbol array decides its slot in the list. Parsing returns null, or skips
 * the entry, on any malformed input instead of throwing. set fills in the value from the VarData
 * text when no value is given, and falls back to zero on failure.
 */
package com.prilerel.apps.ChampCalc.Models;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

//VarDataValue class, single entity - variable with complex value, helper functions...
public class VarDataVal
{
    private static final Logger logger = Logger.getLogger(VarDataVal.class.getName());

    private VarData mVarData = null;
    /**
     * Filled in by set, which the constructor calls; any failure inside set leaves it at zero.
     */
    private BigComplex mValue = null;

    /** create with params */
    public VarDataVal(VarData itemVar, BigComplex itemVal)
    {
        // A null itemVal makes set parse itemVar's text into the value.
        this.set(itemVar, itemVal);
    }


    /** create list of all parameters, each with zero value */
    public static ArrayList<VarDataVal> createBlankParameters()
    {
        ArrayList<VarDataVal> varDataValList = new ArrayList<>();

        Map<Character, Integer> parametersSortMap = createParametersSortMap();

        //proceed everything - count = parametersSortMap.size()
        for (int i = 0; i < parametersSortMap.size(); i++)
        {
            // Indices run from 0 to 19 with no gaps, so every slot is filled, in the order of the
            // symbols array.
            if (parametersSortMap.containsValue(i))
            {
                Character paramSymbol = getParameterSymbolByIndex(parametersSortMap, i);

                // The value is passed in as zero, so set takes it directly and doesn't parse the
                // "0" text.
                VarData varData = new VarData(paramSymbol, "0", ResultFormatType.DECIMAL);
                if (paramSymbol != null)
                    varDataValList.add(new VarDataVal(varData, BigComplex.BIG_COMPLEX_ZERO));
            }
        }

        return varDataValList;
    }


    //TreeMap<Key, Value>  Key=symbol, Value=index in list
    private static Map<Character, Integer> createParametersSortMap()
    {
        //all possible parameters
        Character[] symbols = new Character[]{'\u0530', '\u0520',
                '\u0531', '\u0521',
                '\u0532', '\u0522',
                '\u0527', '\u052a',
                '\u0529', '\u052c',
                '\u0533', '\u0523',
                '\u0528', '\u052b',
                '\u0534', '\u0524',
                '\u0535', '\u0525',
                '\u0536', '\u0526'};

        //treemap sort mini data structure - Key=symbol, Value=index in list
        Map<Character, Integer> parametersSortMap = new TreeMap<>();
        int index = 0;
        for (Character symbol : symbols)
            parametersSortMap.put(symbol, index++);

        return parametersSortMap;
    }



    //get symbol (Key) by value (index)
    private static Character getParameterSymbolByIndex(Map<Character, Integer> map, int index)
    {
        // Linear search by value; returns null when no symbol has that index.
        for (Map.Entry<Character, Integer> entry : map.entrySet())
        {
            if (entry.getValue().intValue() == index)
                return entry.getKey();
        }

        return null;
    }

    /** get varDataVal from stored string */
    public static VarDataVal getStoredData(String storedDataString)
    {
        if (storedDataString == null || storedDataString.isEmpty())
            return null;

        try
        {
            //expected:   symbol;value;formatType;angleUnit;base;valueNativeStr
            String[] itemArray = storedDataString.split(Pattern.quote(";"));
            // split drops trailing empty strings, so a record whose last fields are empty has
            // fewer than six parts and is rejected.
            if (itemArray.length != 6) return null;

            // A non-numeric id or an unknown angle-unit name throws, and the catch turns that into
            // null.
            BaseTypes itemBase = BaseTypes.fromId(Integer.parseInt(itemArray[4]));
            AngleUnit itemAngleUnit = AngleUnit.valueOf(itemArray[3]);

            ResultFormatType itemType;
            String _itemValue = itemArray[2];
            if (_itemValue == null) return null;
            itemType = ResultFormatType.fromValue(Integer.parseInt(_itemValue));

            if (itemType == null) return null;
            // A non-decimal base is accepted only together with the DECIMAL format.
            if (itemBase != BaseTypes.DEC && itemType != ResultFormatType.DECIMAL) return null;

            // The symbol is the first character of field 0; an empty field throws, which leads to
            // null.
            VarData varData = new VarData(itemArray[0].charAt(0), itemArray[1], itemType, itemAngleUnit, itemBase);
            // The numeric value comes from the native string in field 5, not from the display text
            // in field 1.
            BigComplex value = BigComplex.valueOf(itemArray[5], BaseTypes.DEC);
            if (value == null)
                return null;

            return new VarDataVal(varData, value);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** get ArrayList of VarDataVal from ArrayList of stored strings */
    public static ArrayList<VarDataVal> getStoredDataArray(ArrayList<String> arrayStored)
    {
        ArrayList<VarDataVal> varDataValArray = new ArrayList<>();

        if (arrayStored != null)
        {
            try
            {
                VarDataVal temp;
                for (String storedItem : arrayStored)
                {
                    // Unparseable entries are skipped, so the result can be shorter than the
                    // input.
                    temp = getStoredData(storedItem);
                    if (temp != null)
                        varDataValArray.add(temp);
                }
            }
            catch (Exception e) { return new ArrayList<>(); }
        }

        return varDataValArray;
    }

    /** get ArrayList of VarDataVal from ArrayList of stored strings */
    public static ArrayList<VarDataVal> getStoredDataArray4Vars(ArrayList<String> arrayStored)
    {
        Integer index = 0;
        // Starting from the blank list means all twenty slots are present even when nothing is
        // stored.
        final ArrayList<VarDataVal> varDataValArray = createBlankParameters();

        if (arrayStored != null && !arrayStored.isEmpty())
        {
            try
            {
                //create treeMap <key=symbol (20 x char), value=(20 x index)
                final Map<Character, Integer> parametersSortMap = createParametersSortMap();

                VarDataVal temp;
                for (String storedItem : arrayStored)
                {
                    // If the same symbol appears more than once, the later entry overwrites the
                    // earlier one in its slot.
                    temp = getStoredData(storedItem);

                    //is VarDataVal valid and is symbol present in parametersSortMap ?
                    if (temp != null && parametersSortMap.containsKey(temp.getVarData().symbol))
                    {
                        //get current index
                        index = parametersSortMap.get(temp.getVarData().symbol);
                        if (index != null)
                        {
                            //now replace the blank parameter
                            varDataValArray.set(index, temp);
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                //error
                logger.log(Level.SEVERE, "message", ex);
            }
        }

        return varDataValArray;
    }

    /** get Stored Data string from VarDataVal */
    public static String storeData(VarDataVal itemData)
    {
        try
        {
            // A null symbol becomes the text "null" through String.valueOf(Object).
            String symbol = String.valueOf(itemData.getVarData().symbol);
            return storeData(symbol, itemData);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** get Stored Data string from VarDataVal */
    public static String storeData(String symbol, VarDataVal itemData)
    {
        try
        {
            VarData varData = itemData.getVarData();
            // The field order must match the indices that getStoredData reads: symbol 0, text 1,
            // format id 2, angle unit 3, base id 4, native value 5. A null item or field throws
            // and yields null.
            return symbol + ";" +
                varData.value + ";" +
                varData.resultFormatType.getValue() + ";" +
                varData.angleUnit + ";" +
                varData.baseType.getValue() + ";" +
                itemData.mValue.toNativeString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**get Stored data by arrayList of VarDataVal*/
    public static ArrayList<String> storeDataArray(ArrayList<VarDataVal> data)
    {
        ArrayList<String> arrayStrings = new ArrayList<>();

        if (data != null)
        {
            try
            {
                String temp;
                for (VarDataVal varDataVal : data)
                {
                    // Items that fail to serialize are dropped, so positions in the output may not
                    // match the input.
                    temp = storeData(varDataVal);
                    if (temp != null)
                        arrayStrings.add(temp);
                }
            }
            catch (Exception e) { return new ArrayList<>(); }
        }

        return arrayStrings;
    }


    /** from array VarDataVal, return array VarData */
    public static ArrayList<VarData> toVarDataArray(ArrayList<VarDataVal> data)
    {
        // Null input returns null; a null element throws from getVarData.
        if (data == null) return null;

        ArrayList<VarData> resultArray = new ArrayList<>();

        for (int i = 0; i < data.size(); i++)
            resultArray.add(data.get(i).getVarData());

        return resultArray;
    }


    /** get value of Var */
    public BigComplex getValue()
    {
        return mValue;
    }

    /** get varData of Var */
    public VarData getVarData()
    {
        return mVarData;
    }

    /** set or change value of Var */
    public void set(VarData varData, BigComplex value)
    {
        try
        {
            mVarData = varData;
            // This read happens before the branch, so a null varData throws here and the catch
            // leaves mVarData null and mValue zero.
            String varDataValue = varData.value;

            //if value is present, use it
            if (value != null)
            {
                mValue = value;
            }
            else //or, use varData value and convert it to mValue
            {
                if (varData.resultFormatType == ResultFormatType.POLAR)
                {
                    // The text is read as polar form and converted using the variable's own angle
                    // unit.
                    mValue = Polar.fromPolar(new Polar(varDataValue, 200), varData.angleUnit);
                }
                else if (varData.resultFormatType == ResultFormatType.DMS)
                {
                    // The flag selects degrees-minutes-seconds here; the DM branch below passes
                    // false for degrees-minutes.
                    mValue = DMS.fromDMS(new DMS(varDataValue, true));
                }
                else if (varData.resultFormatType == ResultFormatType.DM)
                {
                    mValue = DMS.fromDMS(new DMS(varDataValue, false));
                }
                else
                {
                    mValue = BigComplex.valueOf(varDataValue, BaseTypes.DEC);
                    // valueOf signals unparseable text with null; throwing routes it to the zero
                    // fallback.
                    if (mValue == null)
                        throw new Exception("invalid value!");
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure yields zero instead of propagating, so callers can't tell invalid text
            // from a real zero.
            mValue = BigComplex.BIG_COMPLEX_ZERO;
        }
    }
}
