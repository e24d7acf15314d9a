/*
 * Names the four states a button can have: normal, pressed, checked and disabled.
 */
package com.prilerel.apps.ChampCalc.Services.Buttons;

public enum ButtonStatus
{
    normal,
    pressed,
    checked,
    disabled
}
