/*
 * Configures a flat theme on the inherited ThemeData fields, all inside the constructor. It gives
 * no body drawable and sets BodyBackgroundColor instead. Several fields copy values set a few
 * lines earlier, so moving an assignment above its source makes it pick up the inherited value
 * instead.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.Arrays;

public final class theme17 extends ThemeData {

    public theme17() {
        // -1 is set here instead of a drawable id, unlike theme16, and a body colour is supplied
        // on the next line.
        BodyPatternResID = -1;
        BodyBackgroundColor = 0xFF2D3250;

        IsFlatButtons = true;
        IsNoBorderColorTop = true;

        AppNameBackground = 0xFF424769;
        AppNameText1 = 0xFF5C66A3;
        AppNameText2 = 0xFF2D3250;



        Button_Background_Shift = 0xFFF6B17A; //Shift
        Button_Background2_Shift = 0xFFAB6E3E;

        Button_TextColor_Shift = 0xFF492F1B;
        Button_Background_Group1 = 0xFF424769;
        Button_Background_Group2 = 0xFF7077A1;
        Button_Background_OFF = 0xFFF6B17A;
        Button_Background_ANS = Button_Background_Group2;

        // For both groups the second background equals the first, so only Shift and OFF get
        // distinct pairs.
        Button_Background2_Group1 = 0xFF424769;
        Button_Background2_Group2 = 0xFF7077A1;
        Button_Background2_OFF = 0xFFAB6E3E;
        Button_Background2_ANS = Button_Background2_Group2;


        Button_TextColor_Group1 = 0xFFABB1D0;
        Button_TextColor_Group2 = 0xFF1B1D2B;
        Button_TextColor_OFF = 0xFF492F1B;
        Button_TextColor_ANS = Button_TextColor_Group2;

        // The last three slots are the same in all three lists, and only the first three vary
        // between Small, Group1_Big and Group2_Big.
        SecButton_TextColor_Small = Arrays.asList(0xFF7077A1, 0xFFF6B17A, 0xFFF6B17A, 0x80202020,
                0xE0505050, 0xFFF6B17A); //Small Buttons
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFF8489A1, 0xFFEF9200, 0xFFFF7376,
                0x80202020, 0xE0505050, 0xFFF6B17A); //Big Buttons
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFF383D5A, 0xFFF6B17A, 0xFFF6B17A,
                0x80202020, 0xE0505050, 0xFFF6B17A); //Big Buttons

        Button_SelectedColor = 0xFFF6C39A;
        Button_BorderColor_Group1 = 0xFF7077A1;
        Button_BorderColor_Group2 = 0xFF424769;   //Button-Umrandungsfarbe
        // Shadow1 and the top border are both zero. Shadow2 and the ANS border copy Shadow1, so
        // all of them share that value.
        Button_BorderColor_Shadow1 = 0x00000000;
        Button_BorderColor_Shadow2 = Button_BorderColor_Shadow1;
        Button_BorderColor_Top = 0x00000000;
        Button_BorderColor_OFF = 0xFFFFB94A;
        Button_BorderColor_Shift = 0xFFFFB94A;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;
        GroupButtonInfo_TextColor = 0x60FFFFFF;
        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;
        StatusAndNavigationBarBackcolor = 0xFF373737;
        NavigationBarLineColor = 0xFF474747;
    }
}
