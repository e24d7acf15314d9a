/*
 * Configures a flat theme whose body, AppName, group background, group text, group border, display
 * and bar colours equal theme17's. Only the Shift, OFF, selected, OFF and Shift border, and
 * secondary-text colours differ. Everything is assigned in the constructor, and fields that copy
 * others rely on their source being set first.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.Arrays;

public final class theme18 extends ThemeData {

    public theme18() {
        BodyPatternResID = -1;
        BodyBackgroundColor = 0xFF2D3250;

        IsFlatButtons = true;
        IsNoBorderColorTop = true;

        AppNameBackground = 0xFF424769;
        AppNameText1 = 0xFF5C66A3;
        AppNameText2 = 0xFF2D3250;



        Button_Background_Shift = 0xFFD0BFFF;
        Button_Background2_Shift = 0xFFBEADFA;

        Button_TextColor_Shift = 0xFF240F5E;
        Button_Background_Group1 = 0xFF424769;
        Button_Background_Group2 = 0xFF7077A1;
        Button_Background_OFF = 0xFFD0BFFF;
        // This line must follow Button_Background_Group2 so that it copies this theme's value
        // rather than the inherited one.
        Button_Background_ANS = Button_Background_Group2;

        // Both groups repeat their first background here, so only Shift and OFF are two-tone.
        Button_Background2_Group1 = 0xFF424769;
        Button_Background2_Group2 = 0xFF7077A1;
        Button_Background2_OFF = 0xFFBEADFA;
        Button_Background2_ANS = Button_Background2_Group2;


        Button_TextColor_Group1 = 0xFFABB1D0;
        Button_TextColor_Group2 = 0xFF1B1D2B;
        Button_TextColor_OFF = 0xFF240F5E;
        Button_TextColor_ANS = Button_TextColor_Group2;

        SecButton_TextColor_Small = Arrays.asList(0xFF7077A1, 0xFFD0BFFF, 0xFFD0BFFF, 0x80202020,
                0xE0505050, 0xFFD0BFFF); //Small Buttons
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFF8489A1, 0xFFBEADFA, 0xFFFF7376,
                0x80202020, 0xE0505050, 0xFFD0BFFF); //Big Buttons
        // Slots two and three of Group2_Big differ from Small here, while in theme17 they match.
        // The last three slots stay shared across all three lists.
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFF383D5A, 0xFF4D3E74, 0xFF4D3E74,
                0x80202020, 0xE0505050, 0xFFD0BFFF); //Big Buttons

        Button_SelectedColor = 0xFFA889FF;
        Button_BorderColor_Group1 = 0xFF7077A1;
        Button_BorderColor_Group2 = 0xFF424769;   //Button-Umrandungsfarbe
        Button_BorderColor_Shadow1 = 0x00000000;
        // Shadow2 and the ANS border reuse the zero Shadow1, so changing Shadow1 alone changes all
        // three.
        Button_BorderColor_Shadow2 = Button_BorderColor_Shadow1;
        Button_BorderColor_Top = 0x00000000;
        Button_BorderColor_OFF = 0xFFBEADFA;
        Button_BorderColor_Shift = 0xFFBEADFA;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;
        GroupButtonInfo_TextColor = 0x60FFFFFF;
        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;
        StatusAndNavigationBarBackcolor = 0xFF373737;
        NavigationBarLineColor = 0xFF474747;
    }
}
