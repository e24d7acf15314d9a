/*
 * Sets a pattern-backed scheme with raised buttons over the body_background__15 drawable, through
 * inherited ThemeData fields assigned in the constructor. ANS copies Group2's background, second
 * background and text. Both the ANS and Shift borders copy Shadow1, so Shadow1 must be set before
 * them.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme15 extends ThemeData{


    public theme15() {
        BodyPatternResID = R.drawable.body_background__15;
        IsFlatButtons = false;

        AppNameBackground=0x80ECBF96;
        AppNameText1=0xFFF7AD65;
        AppNameText2=0xFF7C4F31;

        Button_Background_Shift = 0xFFC9946C;
        Button_Background2_Shift = 0xFFA46C41;
        Button_TextColor_Shift = 0xFF3D220E;

        // The Group1 and OFF backgrounds repeat theme07's values. Shift differs from OFF here,
        // unlike in theme12 to theme14.
        Button_Background_Group1 = 0xFFE8E8F0;
        Button_Background_Group2 = 0xFF9B6B49;
        Button_Background_OFF = 0xFFCD5C5C;
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF9D9DA3;
        Button_Background2_Group2 = 0xFF604532;
        Button_Background2_OFF = 0xFF974141;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFF000000;
        Button_TextColor_Group2 = 0xFFFFF9F4;
        Button_TextColor_OFF = 0xFFF7DADA;
        Button_TextColor_ANS = Button_TextColor_Group2;

        // Entries 3 and 4 use alpha 0x90, lower than the 0xF0 used in theme12 to theme14, so they
        // are more transparent.
        SecButton_TextColor_Small = Arrays.asList(
                0xFF251704, 0xFF531A1A, 0xFF531A1A, 0x903F2919, 0x903F2919, 0xFFFFD9A7);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF531A1A, 0xFF531A1A, 0xFF531A1A, 0x903F2919, 0x903F2919, 0xFFFFD9A7);

        // Group2_Big uses 0xFFFFD9A7 in every slot except 3 and 4.
        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFFFFD9A7, 0xFFFFD9A7, 0xFFFFD9A7, 0x903F2919, 0x903F2919, 0xFFFFD9A7);

        Button_SelectedColor = 0xFFA7ED8B;

        Button_BorderColor_Group1  = 0xFF000000;
        Button_BorderColor_Group2  = 0xFF000000;
        Button_BorderColor_Shadow1 = 0xFFEBC5A3;
        Button_BorderColor_Shadow2 = 0xFFFFFFFF;
        Button_BorderColor_Top = 0xFF4E3227;
        Button_BorderColor_OFF = 0xFFE05353;
        Button_BorderColor_Shift = Button_BorderColor_Shadow1;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF95613C;
        Display_FrameColor2 = 0xFFECBF96;

        StatusAndNavigationBarBackcolor = 0xFFB27A4B;
        NavigationBarLineColor = 0xFFCA9158;

    }
}
