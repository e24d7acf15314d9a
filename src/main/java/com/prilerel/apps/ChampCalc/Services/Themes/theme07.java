/*
 * Supplies one fixed color scheme by having the constructor assign fields it inherits from
 * ThemeData: a drawable resource for the body pattern, raised (non-flat) buttons, and background,
 * second background, text and border colors for each button group. Colors are packed Android ARGB
 * ints, 0xAARRGGBB, so a high byte below FF makes a color partly transparent.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme07 extends ThemeData{


    /**
     * BodyBackgroundColor, IsNoBorderColorTop and Disable_Border are not assigned here, so they
     * keep whatever value ThemeData gives them, while the solid-background themes set them
     * explicitly.
     */
    public theme07(){
        BodyPatternResID=R.drawable.body_background__07;
        IsFlatButtons=false;

        AppNameBackground=0xFF384850;
        AppNameText1=0xFF505050;
        AppNameText2=0xFF101010;

        Button_Background_Shift = 0xFFEBC127;
        Button_Background2_Shift = 0xFFC7A424;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFFE8E8F0;
        Button_Background_Group2 = 0xFF384850;
        Button_Background_OFF = 0xFFCD5C5C;
        Button_Background_ANS = 0xFFD84315;

        Button_Background2_Group1 = 0xFF9D9DA3;
        Button_Background2_Group2 = 0xFF263238;
        Button_Background2_OFF = 0xFF974141;
        Button_Background2_ANS = 0xFFC1370D;

        Button_TextColor_Group1 = 0xFF000000;
        Button_TextColor_Group2 = 0xFFFFFFFF;
        Button_TextColor_OFF = 0xFFFFEBEE;
        Button_TextColor_ANS = 0xFFFDCABA;

        // Each secondary text color list holds six entries, the same count as in the other themes.
        // Arrays.asList returns a fixed-size list, so calling add or remove on it throws.
        SecButton_TextColor_Small = Arrays.asList(
                0xF0F1CC00, 0xFFFF7377, 0xF0FD7979, 0xA0909090, 0xA0909090, 0xFFF1CC00);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF7D6A01, 0xFF703232, 0xF0FD7979, 0xA0909090, 0xA0909090, 0xFFF1CC00);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xF0F1CC00, 0xFFFF7377, 0xF0FD7979, 0xA0909090, 0xA0909090, 0xFFF1CC00);

        Button_SelectedColor = 0xFF527ABF;

        Button_BorderColor_Group1  = 0xFF000000;
        Button_BorderColor_Group2  = 0xFF000000;
        Button_BorderColor_Shadow1 = 0xFF494B4B;
        Button_BorderColor_Shadow2 = 0xFFFFFFFF;
        Button_BorderColor_Top = 0xB0313131;
        Button_BorderColor_OFF = 0xFFE05353;
        Button_BorderColor_Shift = 0xFFFFF367;
        Button_BorderColor_ANS = 0xFFFF693A;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        StatusAndNavigationBarBackcolor = 0xFF131315;
        NavigationBarLineColor = 0xFF292B2F;

    }
}
