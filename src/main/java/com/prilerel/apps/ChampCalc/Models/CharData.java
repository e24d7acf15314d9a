/*
 * Immutable description of one entry that can go into an expression. It holds the text the entry
 * contributes, the character shown for it and its ItemTypes kind. It also records which number
 * bases accept it and whether, and with what text, it may be copied to the clipboard.
 */
package com.prilerel.apps.ChampCalc.Models;

import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;

public class CharData {

    private final String expressionString;
    private final Character displayChar;
    private final ItemTypes type;
    private final boolean allowClipboard;
    private final String clipboardCommand;
    private final SupportedBase supportedBase;

    /**
     * Entries built this way cannot be copied, and their clipboard command equals the expression
     * string.
     */
    public CharData(String expressionString, Character displayChar, ItemTypes type, SupportedBase supportedBase) {
        this(expressionString, displayChar, type, supportedBase, false, null);
    }

    public CharData(String expressionString, Character displayChar, ItemTypes type, SupportedBase supportedBase, boolean allowClipboard, String clipboardCommand) {
        this.expressionString = expressionString;
        this.displayChar = displayChar;
        this.type = type;
        this.allowClipboard = allowClipboard;
        // A null command falls back to the expression string, so clipboardCommand() is non-null
        // whenever expressionString is.
        this.clipboardCommand = clipboardCommand != null ? clipboardCommand : expressionString;

        this.supportedBase = supportedBase;
    }

    public boolean allowClipboard() {
        return allowClipboard;
    }

    public String clipboardCommand() {
        return clipboardCommand;
    }

    public Character displayChar() {
        return displayChar;
    }

    public String expressionString() {
        return expressionString;
    }

    /**
     * Each SupportedBase value matches its own bases: all accepts any base, decimal only DEC,
     * not_decimal every other base, and hexadecimal only HEX; a decimal entry is therefore refused
     * under HEX.
     */
    public boolean isSupportedByBase(BaseTypes base) {
        if (supportedBase == SupportedBase.all)
            return true;

        if (supportedBase == SupportedBase.decimal && base == BaseTypes.DEC)
            return true;

        if (supportedBase == SupportedBase.not_decimal && base != BaseTypes.DEC)
            return true;

        return supportedBase == SupportedBase.hexadecimal && base == BaseTypes.HEX;
    }

    public ItemTypes type() {
        return  type;
    }

    public enum SupportedBase {all, decimal, not_decimal, hexadecimal}
}
