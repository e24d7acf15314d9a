/*
 * Sets the colors for the Professional theme, the one getTheme builds for Professional and also
 * falls back to. The constructor writes each inherited field once, and some fields copy a value
 * set a few lines earlier. It is the only theme shown that gives its own body background color.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme01 extends ThemeData
{
    public theme01()
    {
        BodyPatternResID = R.drawable.body_background__01;

        // Replaces the base default 0xFF373737, which the other shown themes keep.
        BodyBackgroundColor = 0xFF585858;

        IsFlatButtons = false;
        // Writes the same false the field already held.
        IsNoBorderColorTop = false;

        AppNameBackground = 0xFF8B8B8B;
        AppNameText1 = 0xFF101010;
        AppNameText2 = 0xA0E0E0E0;

        Button_Background_Shift = 0xFFEBC127;
        Button_Background2_Shift = 0xFFC7A424;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFFE8E8F0;
        Button_Background_Group2 = 0xFF504D4A;
        Button_Background_OFF = 0xFFCD5C5C;
        // Copies Group2's int value as it is at this point, so changing Group2 later in the
        // constructor would not update ANS.
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF9D9DA3;
        Button_Background2_Group2 = 0xFF373432;
        Button_Background2_OFF = 0xFF974141;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFF000000;
        Button_TextColor_Group2 = 0xFFeaeaea;
        Button_TextColor_OFF = 0xFFeaeaea;
        Button_TextColor_ANS = 0xFFFFFFFF;
        // Six entries per list, as in every shown theme; Small and Group2_Big share their first
        // three entries.
        SecButton_TextColor_Small = Arrays.asList(0xFFEBC128, 0xFFFF7377, 0xFFFF7377, 0xFFB31B3C, 0xFFFF5579, 0xFFFFD33C);
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFF6F4C00, 0xFF790016, 0xFF790016, 0xFFFF5579, 0xFFFF5579, 0xFFFFD33C);
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFFEBC128, 0xFFFF7377, 0xFFFF7377, 0xFFFF5579, 0xFFFF5579, 0xFFFFD33C);
        Button_SelectedColor = 0xFF527ABF;

        Button_BorderColor_Group1 = 0xFF333333;
        Button_BorderColor_Group2 = 0xFF2E2E2E;
        Button_BorderColor_Shadow1 = 0xFF808080;
        Button_BorderColor_Shadow2 = 0xFFFFFFFF;
        Button_BorderColor_Top = 0xFF8C8C8C;
        Button_BorderColor_OFF = 0xFFE05353;
        Button_BorderColor_Shift = 0xFFFFF367;
        // The ANS border takes the first shadow color instead of a color of its own.
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF333333;
        Display_FrameColor2 = 0xFF7A7A7A;

        // Both values equal the base-class defaults.
        StatusAndNavigationBarBackcolor = 0xFF565656;
        NavigationBarLineColor = 0xFF303030;
    }
}
