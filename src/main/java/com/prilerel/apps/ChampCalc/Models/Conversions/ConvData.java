package com.prilerel.apps.ChampCalc.Models.Conversions;

import java.math.BigDecimal;

import org.apfloat.Apfloat;

//ConvData class, single conversion unit
public class ConvData
{
    public int group_id;
    private int item_id;

    public String title;           //60 Sec
    public String symbolText;      //min
    public BigDecimal ratio;       //60
    public Apfloat convertedValue; //null
    public int precision;          //-1 = default

    /**
     * constructor
     * @param group_id  id of group
     * @param item_id   id of item
     * @param title_descr name of unit - '60 Second'
     * @param symbol_text symbol as text
     * @param conv_ratio conversion ratio
     */
    public ConvData(int group_id, int item_id, String title_descr, String symbol_text, BigDecimal conv_ratio)
    {
        // Delegates with precision -1, meaning the default precision.
        this(group_id, item_id, title_descr, symbol_text, conv_ratio, -1);
    }

    /**
     * constructor, precision
     * @param group_id  id of group
     * @param item_id   id of item
     * @param title_descr name of unit - '60 Second'
     * @param symbol_text symbol as text
     * @param conv_ratio conversion ratio
     * @param prec_str precision, -1 = default
     */
    public ConvData(int group_id, int item_id, String title_descr, String symbol_text, BigDecimal conv_ratio, int prec_str)
    {
        this.group_id = group_id;
        this.item_id = item_id;
        this.title = title_descr;
        this.symbolText = symbol_text;
        this.ratio = conv_ratio;
        // No converted value exists until a conversion stores one.
        this.convertedValue = null;
        this.precision = prec_str;
    }

    public int getItemID()
    {
        return item_id;
    }
}
