package com.prilerel.apps.ChampCalc.Models.Constants;

public class ConstData
{
    public int group_id;
    private int item_id;

    public String title;           //name of constant
    public String symbolText;      //symbol as text
    public String titleValue;      //299,792,458
    public String value;           //299792458  (cleared)
    public String uncertaintyDigits;    //digits found in brackets
    public Character symbol;       //real symbol in par
    public Character displayChar = null; //override symbol for screen display

    /**
     * constructor - no symbolchar
     * @param group_id  id of group
     * @param item_id   id of item
     * @param title_descr   name of constant - 'Gravity of Earth'
     * @param symbol_text symbol as text
     * @param title_value  formatted value
     * @param value  real value of constant
     * @param symbol_char  symbol of constant -> into Optional Var param
     */
    public ConstData(int group_id, int item_id, String title_descr, String symbol_text, String title_value, String value, Character symbol_char)
    {
        this.group_id = group_id;
        this.item_id = item_id;
        // Every '*' in the displayed value is replaced. A null title_value throws here.
        title_value = title_value.replace("*", InitializeConstants.ss("."));

        this.symbol = symbol_char;
        this.title = title_descr;
        this.symbolText = symbol_text;
        this.titleValue = title_value;
        displayChar = null;

        String[] result = removeUncertaintyDigits(value);
        this.value = result[0];
        this.uncertaintyDigits = result[1];
    }

    /**
     * constructor - with unique displayChar
     * @param group_id  id of group
     * @param item_id   id of item
     * @param title_descr   name of constant - 'Gravity of Earth'
     * @param symbol_text symbol as text
     * @param title_value  formatted value
     * @param value  real value of constant
     * @param symbol_char  symbol of constant -> into Optional Var param
     * @param display_char  symbol of constant to display
     */
    public ConstData(int group_id, int item_id, String title_descr, String symbol_text, String title_value, String value, Character symbol_char, Character display_char)
    {
        // The base constructor sets displayChar to null, so it is overwritten afterwards.
        this(group_id, item_id, title_descr, symbol_text, title_value, value, symbol_char);
        displayChar = display_char;
    }


     //get value without uncertaintyDigits from "6.02214075(3100) x 10^23"
     public static String[] removeUncertaintyDigits(String Value)
     {
         //value - 6.02214075(3100) x 10^23

        String[] result = new String[]{Value,""};

        // Null or 5-character-or-shorter values are returned as they are.
        if (Value == null || Value.length() <= 5)
            return result;

        try
        {
            int posOpeningBracket = Value.indexOf('(');
            if (posOpeningBracket == -1) return result;

            int posClosingBracket = Value.indexOf(')');
            if (posClosingBracket == -1) return result;

            int len = Value.length();
            // Unchanged if the text starts with '(', if ')' comes directly after '(' or before it,
            // or if the brackets are empty. Only the first bracket pair is looked at.
            if (posOpeningBracket < 1 || posClosingBracket <= (posOpeningBracket + 1)) return result;

            String temp0 = Value.substring(0, posOpeningBracket);
            String temp1 = Value.substring(posOpeningBracket + 1, posClosingBracket);
            // When ')' is the last character, nothing follows the bracket.
            String temp2 = (posClosingBracket < len - 1 ? Value.substring(posClosingBracket + 1) : "");

            result[0] = temp0 + temp2;
            result[1] = temp1;
        }
        catch (Exception e)
        {
            return result;
        }

        return result;
    }

    public int getGroupID()
    {
        return group_id;
    }

    public int getItemID()
    {
        return item_id;
    }
}
