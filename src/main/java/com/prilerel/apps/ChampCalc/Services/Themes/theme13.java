/*
 * Sets a pattern-backed scheme with raised buttons, using the body_background__13 drawable and
 * filling inherited ThemeData fields in the constructor. ANS copies the Group2 colors, and its
 * border copies Shadow1. Shift and OFF share their background, second background, text and border
 * values.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme13 extends ThemeData{

    public theme13(){
        BodyPatternResID= R.drawable.body_background__13;
        IsFlatButtons=false;

        // These three app-name values are the same ones theme14 uses. AppNameBackground (alpha
        // 0x90) and AppNameText2 (alpha 0xA0) are both partly transparent.
        AppNameBackground=0x906B797C;
        AppNameText1=0xFFAAC5CB;
        AppNameText2=0xA0303030;

        Button_Background_Shift = 0xFF3A56B4;
        Button_Background2_Shift = 0xFF1E2D5E;
        Button_TextColor_Shift = 0xFFB9C0D6;

        Button_Background_Group1 = 0xFF4A5760;
        Button_Background_Group2 = 0xFF8298A7;
        Button_Background_OFF = 0xFF3A56B4;
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF344E60;
        Button_Background2_Group2 = 0xFF3A4B58;
        Button_Background2_OFF = 0xFF1E2D5E;
        Button_Background2_ANS = Button_Background2_Group2;

        // Group1 and Group2 text colors differ here, and ANS takes Group2's 0xFF1A2125.
        Button_TextColor_Group1 = 0xFFCEDFEB;
        Button_TextColor_Group2 = 0xFF1A2125;
        Button_TextColor_OFF = 0xFFB9C0D6;
        Button_TextColor_ANS = Button_TextColor_Group2;

        // Entries 3 to 5 match across the three lists, and only the first three vary. Group1_Big
        // and Group2_Big each repeat a single color in those first three slots.
        SecButton_TextColor_Small = Arrays.asList(
                0xFF233A4A, 0xFF2848B4, 0xFF2848B4, 0xF04B5557, 0xF04B5557, 0xFFD0E5EB);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF89CCFF, 0xFF89CCFF, 0xFF89CCFF, 0xF04B5557, 0xF04B5557, 0xFFD0E5EB);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFF2F3C43, 0xFF2F3C43, 0xFF2F3C43, 0xF04B5557, 0xF04B5557, 0xFFD0E5EB);

        Button_SelectedColor = 0xFF6689FF;

        Button_BorderColor_Group1  = 0xFF1A2C37;
        Button_BorderColor_Group2  = 0xFF1A2C37;
        Button_BorderColor_Shadow1 = 0xFF7095AA;
        Button_BorderColor_Shadow2 = 0xFF778D9B;
        Button_BorderColor_Top = 0xFF1E2223;
        Button_BorderColor_OFF = 0xFF5775D6;
        Button_BorderColor_Shift = 0xFF5775D6;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF859CA1;
        Display_FrameColor2 = 0xFFD2E4E8;

        StatusAndNavigationBarBackcolor = 0xFF7E9398;
        NavigationBarLineColor = 0xFFADC7CE;

    }
}
