/*
 * Supplies the positive and negative exponent thresholds at which a number switches to exponential
 * notation. They come from fixed constructor values or, while use_settings is on, are read from
 * PreferencesKeeper on every call.
 */
package com.prilerel.apps.ChampCalc.Math.Helpers;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

public class ExponentialNotationTrigger {

    /**
     * Not final, so UseSettings can switch the source after construction.
     */
    private boolean _use_settings;
    private final int _negative_exponential_start_from;
    private final int _positive_exponential_start_from;


    //exponent sizes from which exponential format starts, used unless settings are used
    public ExponentialNotationTrigger(boolean use_settings, int positiveExponentialStartFrom, int negativeExponentialStartFrom) {
        this._use_settings = use_settings;
        this._positive_exponential_start_from = positiveExponentialStartFrom;
        this._negative_exponential_start_from = negativeExponentialStartFrom;
    }

    /**
     * Fixed thresholds of 130 in both directions, with settings ignored.
     */
    public static ExponentialNotationTrigger getMaxExponentialNotationTrigger() {
        return new ExponentialNotationTrigger(false, 130, 130);
    }

    public void UseSettings(boolean use_settings) {
        this._use_settings = use_settings;
    }

    public int negative_exponential_start_from() {
        return _use_settings ? PreferencesKeeper.calculator_exponential_notation_negative : _negative_exponential_start_from;
    }

    public int positive_exponential_start_from() {
        return _use_settings ? PreferencesKeeper.calculator_exponential_notation_positive : _positive_exponential_start_from;
    }


}
