/*
 * Sets the colors for the Classic_Flat theme, marking it as flat. Unlike theme01 to theme05, its
 * ANS background, text and border copy the OFF values instead of Group2 or Shadow1.
 * BodyBackgroundColor and IsNoBorderColorTop stay at their base values.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme06 extends ThemeData
{
    public theme06()
    {
        BodyPatternResID = R.drawable.body_background__06;

        // Flat, like theme03.
        IsFlatButtons = true;

        AppNameBackground = 0xFF898D8F;
        AppNameText1 = 0xFF404040;
        AppNameText2 = 0xFFC4C4C4;

        Button_Background_Shift = 0xFFEBC127;
        Button_Background2_Shift = 0xFFC7A424;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFFE8E8F0;
        Button_Background_Group2 = 0xFF8B8F94;
        Button_Background_OFF = 0xFFD84315;
        // ANS takes the OFF background, so both kinds of button share one color.
        Button_Background_ANS = Button_Background_OFF;

        Button_Background2_Group1 = 0xFF9D9DA3;
        Button_Background2_Group2 = 0xFF6A7174;
        Button_Background2_OFF = 0xFF913316;
        // The second ANS background also follows OFF.
        Button_Background2_ANS = Button_Background2_OFF;

        Button_TextColor_Group1 = 0xFF3D3D3D;
        Button_TextColor_Group2 = 0xFF373737;
        Button_TextColor_OFF = 0xFFFDCABA;
        // ANS text matches OFF text, which is set on the line before.
        Button_TextColor_ANS = Button_TextColor_OFF;
        SecButton_TextColor_Small = Arrays.asList(0xFFC7AD4C, 0xFFD6947F, 0xFFD6947F, 0x80202020, 0xE0505050, 0xFFC7AD4C);
        // Group1_Big and Group2_Big differ only in their first entry.
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFF514835, 0xFFB12601, 0xFFB12601, 0x80202020, 0xE0505050, 0xFFFFD500);
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFFFFD500, 0xFFB12601, 0xFFB12601, 0x80202020, 0xE0505050, 0xFFFFD500);
        Button_SelectedColor = 0xFF527ABF;

        Button_BorderColor_Group1 = 0xFF101010;
        // Group2 border copies Group1's.
        Button_BorderColor_Group2 = Button_BorderColor_Group1;
        Button_BorderColor_Shadow1 = 0xFFA8A9AC;
        Button_BorderColor_Shadow2 = 0xFFE0E0E0;
        Button_BorderColor_Top = 0xFF101010;
        Button_BorderColor_OFF = 0xFFFF693A;
        Button_BorderColor_Shift = 0xFFFFF367;
        // The ANS border follows OFF here as well, which keeps all three ANS settings tied to OFF.
        Button_BorderColor_ANS = Button_BorderColor_OFF;

        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        // Replaces the base bar colors.
        StatusAndNavigationBarBackcolor = 0xFF606364;
        NavigationBarLineColor = 0xFF808587;
    }
}
