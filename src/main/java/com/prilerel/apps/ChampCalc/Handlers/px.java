/*
 * Shared, mutable pixel counts for a fixed set of sizes. The fields are not final and hold 0 until
 * assigned, so anything read before setup gets zero. ShareHandler reads SIZE_10 as the padding
 * around shared images.
 */
package com.prilerel.apps.ChampCalc.Handlers;

// Pixel sizes for common dp values, assigned elsewhere at runtime
public final class px {
    public static int SIZE_01;
    public static int SIZE_02;
    public static int SIZE_03;
    public static int SIZE_04;
    public static int SIZE_05;
    public static int SIZE_06;
    public static int SIZE_07;
    public static int SIZE_08;
    public static int SIZE_09;
    public static int SIZE_10;
    public static int SIZE_11;
    public static int SIZE_12;
    public static int SIZE_13;
    public static int SIZE_14;
    public static int SIZE_15;
    public static int SIZE_16;
    public static int SIZE_17;
    public static int SIZE_18;
    public static int SIZE_19;
    public static int SIZE_20;
    public static int SIZE_25;
    public static int SIZE_27;
    public static int SIZE_30;
    public static int SIZE_35;
    public static int SIZE_40;
    public static int SIZE_50;
    public static int SIZE_60;
    public static int SIZE_65;
    public static int SIZE_70;
    public static int SIZE_80;
    public static int SIZE_100;
}
