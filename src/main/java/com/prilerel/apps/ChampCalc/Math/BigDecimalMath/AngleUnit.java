package com.prilerel.apps.ChampCalc.Math.BigDecimalMath;

/**
 * The angle unit of trigonometric input and output. The constant names are stored as they are in
 * the preferences and read back with valueOf, so they must not change.
 */
public enum AngleUnit {
    DEG,
    RAD,
    GRAD
}
