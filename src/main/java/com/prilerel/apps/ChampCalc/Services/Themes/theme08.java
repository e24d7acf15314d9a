/*
 * Defines a solid-background scheme with raised buttons by setting inherited ThemeData fields in
 * the constructor. The body pattern is left at -1 and BodyBackgroundColor is given instead.
 * Several fields copy values set just above them, so the ANS button matches the OFF button in
 * background, second background, text and border.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.Arrays;

public final class theme08 extends ThemeData {

    public theme08() {
        // -1 is assigned here instead of an R.drawable resource. The themes that use a pattern
        // assign a drawable and skip BodyBackgroundColor.
        BodyPatternResID = -1;
        BodyBackgroundColor = 0xFF1E1E1E;
        IsFlatButtons = false;
        IsNoBorderColorTop = false;

        AppNameBackground = 0xFFC0BEC1;
        AppNameText1 = 0xFFFFFFFF;
        AppNameText2 = 0xFF383838;

        Button_Background_Shift = 0xFFFF8522;
        Button_Background2_Shift = 0xFFFF8522;
        Button_TextColor_Shift = 0xFF3F3F40;

        Button_Background_Group1 = 0xFFC0BEC1;
        Button_Background_Group2 = 0xFFCFCDD0;
        Button_Background_OFF = 0xFFFF8522;
        // Copies the int already stored in Button_Background_OFF, so OFF must be assigned first.
        // Reassigning OFF later would not change ANS.
        Button_Background_ANS = Button_Background_OFF;

        Button_Background2_Group1 = 0xFFC0BEC1;
        Button_Background2_Group2 = 0xFFCFCDD0;
        Button_Background2_OFF = 0xFFFF8522;
        Button_Background2_ANS = Button_Background2_OFF;

        Button_TextColor_Group1 = 0xFF3F3F40;
        Button_TextColor_Group2 = 0xFF3F3F40;
        Button_TextColor_OFF = 0xFF3F3F40;
        Button_TextColor_ANS = Button_TextColor_OFF;


        SecButton_TextColor_Small = Arrays.asList(
                0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFB0B0B0);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF5E5D5F, 0xFF5E5D5F, 0xFF5E5D5F, 0xFF5E5D5F, 0xFF5E5D5F, 0xFFB0B0B0);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFF5E5D5F, 0xFF5E5D5F, 0xFF5E5D5F, 0xFF5E5D5F, 0xFF5E5D5F, 0xFFB0B0B0);

        Button_SelectedColor = 0xFFFFB578;

        Disable_Border = false;
        Button_BorderColor_Group1 = 0xFF000000;
        Button_BorderColor_Group2 = 0xFF000000;
        Button_BorderColor_Shadow1 = 0xFFFEFEFE;
        // Shadow2 copies Shadow1's value at this point, so both shadow borders get 0xFFFEFEFE.
        Button_BorderColor_Shadow2 = Button_BorderColor_Shadow1;
        Button_BorderColor_Top = 0xFFFEFEFE;
        Button_BorderColor_OFF = 0xFFFFBD87;
        Button_BorderColor_Shift = 0xFFFFBD87;
        Button_BorderColor_ANS = Button_BorderColor_OFF;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        StatusAndNavigationBarBackcolor = 0xFF373737;
        NavigationBarLineColor = 0xFF474747;
    }
}
