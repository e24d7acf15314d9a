/*
 * Builds a dark solid-background scheme by setting inherited ThemeData fields in the constructor,
 * with raised buttons and borders left enabled. The ANS colors are copies of the OFF colors. Shift
 * and OFF share their background, second background, text and border values, so those buttons look
 * alike.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.Arrays;

public final class theme09 extends ThemeData {

    public theme09() {
        BodyPatternResID = -1;
        BodyBackgroundColor = 0xFF22232C;
        IsFlatButtons = false;
        IsNoBorderColorTop = false;

        AppNameBackground = 0xFF4C4A50;
        AppNameText1 = 0xFFFFFFFF;
        AppNameText2 = 0xFF000000;

        Button_Background_Shift = 0xFFED9F6C;
        Button_Background2_Shift = 0xFFE78E50;
        Button_TextColor_Shift = 0xFF3F3F40;

        Button_Background_Group1 = 0xFF59575E;
        Button_Background_Group2 = 0xFF32343F;
        Button_Background_OFF = 0xFFED9F6C;
        Button_Background_ANS = Button_Background_OFF;

        // The second backgrounds differ from the first backgrounds for both groups, whereas
        // theme10 repeats the same value in each pair.
        Button_Background2_Group1 = 0xFF4C4A50;
        Button_Background2_Group2 = 0xFF25262F;
        Button_Background2_OFF = 0xFFE78E50;
        Button_Background2_ANS = Button_Background2_OFF;

        Button_TextColor_Group1 = 0xFFC0C0C4;
        Button_TextColor_Group2 = 0xFFC0C0C4;
        Button_TextColor_OFF = 0xFF3F3F40;
        Button_TextColor_ANS = Button_TextColor_OFF;


        // The three lists differ only at index 1, where Group1_Big uses 0xFFA76374 instead of
        // 0xFF984D60. Indexes 0 and 5 share one color, and indexes 2 to 4 share another.
        SecButton_TextColor_Small = Arrays.asList(
                0xFFA49159, 0xFF984D60, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFA49159);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFFA49159, 0xFFA76374, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFA49159);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFFA49159, 0xFF984D60, 0xFF818083, 0xFF818083, 0xFF818083, 0xFFA49159);

        Button_SelectedColor = 0xFFFFA262;

        Disable_Border = false;
        Button_BorderColor_Group1 = 0xFF000000;
        Button_BorderColor_Group2 = 0xFF000000;
        // The two shadow borders get separate values here, instead of Shadow2 copying Shadow1 as
        // in theme08 and theme10.
        Button_BorderColor_Shadow1 = 0xFF515257;
        Button_BorderColor_Shadow2 = 0xFF67666C;
        Button_BorderColor_Top = 0xFF515257;
        Button_BorderColor_OFF = 0xFFFFB17D;
        Button_BorderColor_Shift = 0xFFFFB17D;
        Button_BorderColor_ANS = Button_BorderColor_OFF;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        StatusAndNavigationBarBackcolor = 0xFF373737;
        NavigationBarLineColor = 0xFF474747;
    }
}
