/*
 * Sets a dark solid-background scheme with raised buttons through inherited ThemeData fields, all
 * assigned in the constructor. Each Background and Background2 pair holds the same value for every
 * group. The Shift, OFF and ANS buttons share one background, text and border color, because ANS
 * copies OFF and Shift repeats OFF's literals.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.Arrays;

public final class theme10 extends ThemeData {

    public theme10() {
        BodyPatternResID = -1;
        BodyBackgroundColor = 0xFF1E2020;
        IsFlatButtons = false;
        IsNoBorderColorTop = false;

        AppNameBackground = 0xFF515660;
        AppNameText1 = 0xFFFFFFFF;
        AppNameText2 = 0xFF000000;

        Button_Background_Shift = 0xFF0ABF96;
        Button_Background2_Shift = 0xFF0ABF96;
        Button_TextColor_Shift = 0xFF3F3F40;

        Button_Background_Group1 = 0xFF42464E;
        Button_Background_Group2 = 0xFF292A2E;
        Button_Background_OFF = 0xFF0ABF96;
        Button_Background_ANS = Button_Background_OFF;

        Button_Background2_Group1 = 0xFF42464E;
        Button_Background2_Group2 = 0xFF292A2E;
        Button_Background2_OFF = 0xFF0ABF96;
        Button_Background2_ANS = Button_Background2_OFF;

        Button_TextColor_Group1 = 0xFFC0C0C4;
        Button_TextColor_Group2 = 0xFFC0C0C4;
        Button_TextColor_OFF = 0xFF3F3F40;
        Button_TextColor_ANS = Button_TextColor_OFF;


        // All three lists are identical: five equal entries, then a different last entry,
        // 0xFFB0B0B0. Each Arrays.asList call builds its own list, so the three fields do not
        // share one object.
        SecButton_TextColor_Small = Arrays.asList(
                0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFB0B0B0);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFB0B0B0);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFB0B0B0);

        Button_SelectedColor = 0xFF64DEC3;

        Disable_Border = false;
        Button_BorderColor_Group1 = 0xFF000000;
        Button_BorderColor_Group2 = 0xFF000000;
        Button_BorderColor_Shadow1 = 0xFF808080;
        // Shadow2 copies Shadow1, so both shadows hold 0xFF808080, the same value as the top
        // border color.
        Button_BorderColor_Shadow2 = Button_BorderColor_Shadow1;
        Button_BorderColor_Top = 0xFF808080;
        Button_BorderColor_OFF = 0xFF82BFB1;
        Button_BorderColor_Shift = 0xFF82BFB1;
        Button_BorderColor_ANS = Button_BorderColor_OFF;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        StatusAndNavigationBarBackcolor = 0xFF373737;
        NavigationBarLineColor = 0xFF474747;
    }
}
