package com.prilerel.apps.ChampCalc.Math.Helpers;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;

import org.apfloat.Apfloat;

/**
 * Angle sizes of full, half, quarter and three-quarter turns in each angle unit.
 */
public final class TrigHelper {

    /** devuelve el las unidades de angulo correspondiente a una normal vuelta completal al circulo 2*Pi
     * @param unit: unidad de angulos usadas
     */
    public static Apfloat getFullRotation(AngleUnit unit) {
        // Degree and grad values are built with 200-digit precision, and radian values come from
        // CONST_PI. An unhandled unit returns null, which callers must check.
        switch (unit) {
            case DEG:
                return new Apfloat("360", 200L);

            case RAD:
                // 2π, about 6.2832.
                return BigComplexMath.CONST_PI.multiply(new Apfloat("2", 200L));

            case GRAD:
                return new Apfloat("400", 200L);

            default:
                return null;
        }
    }

    /** devuelve el las unidades de angulo correspondiente a la mitad de una vuelta completa al circulo Pi (media vuelta)
     * @param unit: unidad de angulos usadas
     */
    public static Apfloat getHalfRotation(AngleUnit unit) {
        switch (unit) {
            case DEG:
                return new Apfloat("180", 200L);

            case RAD:
                // Half a turn in radians is π, about 3.1416.
                return BigComplexMath.CONST_PI;

            case GRAD:
                return new Apfloat("200", 200L);

            default:
                return null;
        }
    }

    /** devuelve el las unidades de angulo correspondiente a un cuarto de vuelta completa al circulo Pi/2
     * @param unit: unidad de angulos usadas
     */
    public static Apfloat getQuarterRotation(AngleUnit unit) {
        switch (unit) {
            case DEG:
                return new Apfloat("90", 200L);

            case RAD:
                // A quarter turn in radians is π/2, about 1.5708.
                return BigComplexMath.CONST_PI_DIV_2;

            case GRAD:
                return new Apfloat("100", 200L);

            default:
                return null;
        }
    }

    /** devuelve el las unidades de angulo correspondiente a tres cuartos de vuelta completa al circulo 3*Pi/2
     * @param unit: unidad de angulos usadas
     */
    public static Apfloat getThreeQuartersRotation(AngleUnit unit) {
        switch (unit) {
            case DEG:
                return new Apfloat("270", 200L);

            case RAD:
                // 3π/2 computed as π + π/2, about 4.7124.
                return BigComplexMath.CONST_PI.add(BigComplexMath.CONST_PI_DIV_2);

            case GRAD:
                return new Apfloat("300", 200L);

            default:
                return null;
        }
    }
}
