/*
 * Sets a pattern-backed scheme with raised buttons, using the body_background__12 drawable, and
 * the constructor fills the inherited ThemeData color fields. The ANS button copies the Group2
 * background, second background and text, and its border copies Shadow1. The assignments being
 * copied therefore have to come before the copies.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme12 extends ThemeData{


    public theme12() {
        BodyPatternResID = R.drawable.body_background__12;
        IsFlatButtons = false;

        // The alpha byte is 0x80 (128 of 255), so this color is drawn about half transparent.
        AppNameBackground=0x8072674C;
        AppNameText1=0xFF3C3521;
        AppNameText2=0xFFD8CDB2;

        Button_Background_Shift = 0xFF7A683E;
        Button_Background2_Shift = 0xFF4B4026;
        Button_TextColor_Shift = 0xFFFFF4E0;

        Button_Background_Group1 = 0xFFE0DFDC;
        Button_Background_Group2 = 0xFFC0AB76;
        // OFF and Shift share the same background, second background and text values.
        Button_Background_OFF = 0xFF7A683E;
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF8F8E8B;
        Button_Background2_Group2 = 0xFF746847;
        Button_Background2_OFF = 0xFF4B4026;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFF3B321E;
        Button_TextColor_Group2 = 0xFF3B321E;
        Button_TextColor_OFF = 0xFFFFF4E0;
        Button_TextColor_ANS = Button_TextColor_Group2;

        // All three lists hold the same six colors, and entries 3 and 4 carry alpha 0xF0.
        SecButton_TextColor_Small = Arrays.asList(
                0xFF482D08, 0xFF5E4823, 0xFF5E4823, 0xF04C4123, 0xF04C4123, 0xFFDCCEA9);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF482D08, 0xFF5E4823, 0xFF5E4823, 0xF04C4123, 0xF04C4123, 0xFFDCCEA9);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFF482D08, 0xFF5E4823, 0xFF5E4823, 0xF04C4123, 0xF04C4123, 0xFFDCCEA9);

        Button_SelectedColor = 0xFFFFD738;

        Button_BorderColor_Group1  = 0xFF3F3827;
        Button_BorderColor_Group2  = 0xFF3F3827;
        Button_BorderColor_Shadow1 = 0xFFD7CCAF;
        Button_BorderColor_Shadow2 = 0xFFF0F0F0;
        Button_BorderColor_Top = 0xFF38311F;
        Button_BorderColor_OFF = 0xFFB8AF99;
        Button_BorderColor_Shift = 0xFFB8AF99;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        // Uses black at alpha 0x60 here, whereas theme07 to theme11 use white at the same alpha.
        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF8F7D51;
        Display_FrameColor2 = 0xFFCFC193;

        StatusAndNavigationBarBackcolor = 0xFF9C8758;
        NavigationBarLineColor = 0xFFD6BD7A;

    }
}
