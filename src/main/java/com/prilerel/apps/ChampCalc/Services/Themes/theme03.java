/*
 * Sets the colors for the Professional_Flat theme, marking it as flat and giving its buttons their
 * colors. BodyBackgroundColor is not set, so the inherited 0xFF373737 stays. ANS fields copy the
 * Group2 or Shadow1 values that were set before them.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme03 extends ThemeData
{
    public theme03()
    {
        BodyPatternResID = R.drawable.body_background__03;

        // Flat, like theme06; the other shown themes set false.
        IsFlatButtons = true;

        AppNameBackground = 0xFF7F8081;
        AppNameText1 = 0xFF303030;
        AppNameText2 = 0xFFC0C0C0;

        Button_Background_Shift = 0xFFF5C950;
        Button_Background2_Shift = 0xFFF3B714;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFF5B656E;
        Button_Background_Group2 = 0xFF595A5C;
        Button_Background_OFF = 0xFFCD5C5C;
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF444B52;
        Button_Background2_Group2 = 0xFF414243;
        Button_Background2_OFF = 0xFF703232;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFFE2E5E9;
        // Both groups use the same text color, written as two separate literals.
        Button_TextColor_Group2 = 0xFFE2E5E9;
        Button_TextColor_OFF = 0xFFFFEBEE;
        Button_TextColor_ANS = Button_TextColor_Group2;

        // The three lists differ only in their first three entries; the last three are the same in
        // all of them.
        SecButton_TextColor_Small = Arrays.asList(0xFFFEBE10, 0xFFFF7377, 0xFFFF7377, 0x48FFFFFF, 0x48FFFFFF, 0xFFF2B614);
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFFFFDC16, 0xFFFF9DA7, 0xFFFF9DA7, 0x48FFFFFF, 0x48FFFFFF, 0xFFF2B614);
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFFFFDC16, 0xFFFF7377, 0xFFFF7377, 0x48FFFFFF, 0x48FFFFFF, 0xFFF2B614);
        // The same selection color as theme01 and theme02.
        Button_SelectedColor = 0xFF527ABF;

        Button_BorderColor_Group1 = 0xFF101010;
        // Copies Group1's border value set on the line before.
        Button_BorderColor_Group2 = Button_BorderColor_Group1;
        Button_BorderColor_Shadow1 = 0xFF6A6B6F;
        Button_BorderColor_Shadow2 = 0xFF99A4AE;

        // Equal to the Group1 border color, but written as a literal, so the two can be changed
        // separately.
        Button_BorderColor_Top = 0xFF101010;
        Button_BorderColor_OFF = 0xFFE05353;
        Button_BorderColor_Shift = 0xFFFFF367;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        // Replaces the base bar colors with this theme's pair.
        StatusAndNavigationBarBackcolor = 0xFF5A5B5D;
        NavigationBarLineColor = 0xFF78797C;
    }
}
