/*
 * Sets this theme's colours, flags and body drawable on the inherited ThemeData fields, all inside
 * the constructor, for a non-flat button look. Some fields copy fields assigned earlier, so the
 * order of assignments matters.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme16 extends ThemeData {
    public theme16() {
        // The body gets a drawable pattern, while BodyBackgroundColor and IsNoBorderColorTop are
        // not set here and keep whatever ThemeData gives them.
        BodyPatternResID = R.drawable.body_background__16;
        IsFlatButtons = false;
        AppNameBackground = 0xFF7F7974;
        AppNameText1 = 0xFF342D29;
        AppNameText2 = 0xA0F0F0F0;

        Button_Background_Shift = 0xFFF1C54E;
        Button_Background2_Shift = 0xFFF3B714;

        Button_TextColor_Shift = 0xFF303030;
        Button_Background_Group1 = 0xFF6B635E;
        Button_Background_Group2 = 0xFF454445;
        Button_Background_OFF = 0xFFC06D7E;
        // This line must stay after the Group2 line, or ANS would copy the inherited Group2 value
        // instead of this theme's.
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF463A38;
        Button_Background2_Group2 = 0xFF292829;
        Button_Background2_OFF = 0xFFAB3D54;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFFFFFFFF;
        Button_TextColor_Group2 = 0xFFE1D5CB;
        Button_TextColor_OFF = 0xFFFFEBEE;
        Button_TextColor_ANS = Button_TextColor_Group2;
        // Each list holds six colours in matching slots. Small and Group2_Big are identical, and
        // Group1_Big differs only in slot three.
        SecButton_TextColor_Small = Arrays.asList(0xF0FEBE10, 0xF0D8B29F, 0xF0F37C93, 0x80E1D5CB,
                0x80E1D5CB, 0xF0FEBE10); //Small Buttons
        SecButton_TextColor_Group1_Big = Arrays.asList(0xF0FEBE10, 0xF0D8B29F, 0xF0F0F0F0,
                0x80E1D5CB, 0x80E1D5CB, 0xF0FEBE10); //Big Buttons
        SecButton_TextColor_Group2_Big = Arrays.asList(0xF0FEBE10, 0xF0D8B29F, 0xF0F37C93,
                0x80E1D5CB, 0x80E1D5CB, 0xF0FEBE10); //Big Buttons
        Button_SelectedColor = 0xFF527ABF;
        Button_BorderColor_Group1 = 0xC0101010;
        Button_BorderColor_Group2 = 0xFF101010;   //Button-Umrandungsfarbe
        Button_BorderColor_Shadow1 = 0xFF7B746F;
        // Shadow2 and the ANS border both follow Shadow1, so editing Shadow1 changes all three.
        Button_BorderColor_Shadow2 = Button_BorderColor_Shadow1;
        Button_BorderColor_Top = 0xFF101010;
        Button_BorderColor_OFF = 0xFFE7A3B1;
        Button_BorderColor_Shift = 0xFFFBE199;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;
        GroupButtonInfo_TextColor = 0x60FFFFFF;
        Display_FrameColor1 = 0xFF2A2420;
        Display_FrameColor2 = 0xFFB7A18B;
        StatusAndNavigationBarBackcolor = 0xFF494039;
        NavigationBarLineColor = 0xFF5D5147;
    }
}
