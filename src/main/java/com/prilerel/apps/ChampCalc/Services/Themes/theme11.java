/*
 * Defines a flat, borderless dark scheme. The constructor sets IsFlatButtons, IsNoBorderColorTop
 * and Disable_Border to true, unlike the raised themes, and assigns the remaining inherited
 * ThemeData colors. ANS buttons copy the Group2 colors rather than the OFF colors, and every
 * border field ends up 0xFFFFFFFF.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.Arrays;

public final class theme11 extends ThemeData {

    public theme11() {
        BodyPatternResID = -1;
        BodyBackgroundColor = 0xFF000000;
        IsFlatButtons = true;
        IsNoBorderColorTop = true;

        AppNameBackground = 0xFF505050;
        AppNameText1 = 0xFFFFFFFF;
        AppNameText2 = 0xFF000000;

        // Shift and OFF share the background 0xFF2F2F2F in both slots and the text color
        // 0xFF000000, so they render alike.
        Button_Background_Shift = 0xFF2F2F2F;
        Button_Background2_Shift = 0xFF2F2F2F;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFF121212;
        Button_Background_Group2 = 0xFF1E1E1E;
        Button_Background_OFF = 0xFF2F2F2F;
        // ANS copies Group2 here, so it gets 0xFF1E1E1E. Group2 must be assigned before this line
        // for the copy to take its value.
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF121212;
        Button_Background2_Group2 = 0xFF1E1E1E;
        Button_Background2_OFF = 0xFF2F2F2F;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFF6C6C6C;
        Button_TextColor_Group2 = 0xFF6C6C6C;
        Button_TextColor_OFF = 0xFF000000;
        Button_TextColor_ANS = Button_TextColor_Group2;


        // Every entry in all three six-item lists is 0xFF505050.
        SecButton_TextColor_Small = Arrays.asList(
                0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050);

        Button_SelectedColor = 0xFF6C6C6C;

        Disable_Border = true;
        // These border values are assigned even though Disable_Border is true, so every border
        // field still holds a defined color.
        Button_BorderColor_Group1 = 0xFFFFFFFF;
        Button_BorderColor_Group2 = 0xFFFFFFFF;
        Button_BorderColor_Shadow1 = 0xFFFFFFFF;
        Button_BorderColor_Shadow2 = Button_BorderColor_Shadow1;
        Button_BorderColor_Top = 0xFFFFFFFF;
        Button_BorderColor_OFF = 0xFFFFFFFF;
        Button_BorderColor_Shift = 0xFFFFFFFF;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        StatusAndNavigationBarBackcolor = 0xFF373737;
        NavigationBarLineColor = 0xFF474747;
    }
}
