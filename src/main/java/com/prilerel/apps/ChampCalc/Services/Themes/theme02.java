/*
 * Sets the colors for the Professional_Black theme by overwriting the inherited fields in its
 * constructor. BodyBackgroundColor and IsNoBorderColorTop are left at the base values 0xFF373737
 * and false. Several fields copy another field that was set just before.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme02 extends ThemeData {
    public theme02() {
        BodyPatternResID = R.drawable.body_background__02;

        // Written explicitly, though false is already the field's default.
        IsFlatButtons = false;

        AppNameBackground = 0x80D4D4D4;
        AppNameText1 = 0xFF101010;
        AppNameText2 = 0xFFB4B8B9;

        Button_Background_Shift = 0xFFFDCF52;
        Button_Background2_Shift = 0xFFFEBE10;
        Button_TextColor_Shift = 0xFF4A2400;

        Button_Background_Group1 = 0xFF384850;
        // Group1 and Group2 share this background value; they differ only in their Background2
        // colors below.
        Button_Background_Group2 = 0xFF384850;
        Button_Background_OFF = 0xFFD9552B;
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF3B4C54;
        Button_Background2_Group2 = 0xFF263238;
        Button_Background2_OFF = 0xFFC1370D;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFFD4D4D4;
        Button_TextColor_Group2 = 0xFFDEDEDE;
        Button_TextColor_OFF = 0xFFFDCABA;
        // ANS text copies Group2's value, which is already set at this point.
        Button_TextColor_ANS = Button_TextColor_Group2;
        // All three lists hold the same six values but are separate objects, so changing an entry
        // in one does not change the others.
        SecButton_TextColor_Small = Arrays.asList(0xFFFEBE10, 0xFFFF8868, 0xFFFF8868, 0xB0A0A0A0, 0xA0909090, 0xFFFEBE10);
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFFFEBE10, 0xFFFF8868, 0xFFFF8868, 0xB0A0A0A0, 0xA0909090, 0xFFFEBE10);
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFFFEBE10, 0xFFFF8868, 0xFFFF8868, 0xB0A0A0A0, 0xA0909090, 0xFFFEBE10);
        Button_SelectedColor = 0xFF527ABF;

        Button_BorderColor_Group1 = 0xFF101010;
        // Group2's border copies Group1's value, so both groups draw the same border.
        Button_BorderColor_Group2 = Button_BorderColor_Group1;
        Button_BorderColor_Shadow1 = 0xFF758E9A;
        Button_BorderColor_Shadow2 = 0xFF758E9A;
        Button_BorderColor_Top = 0xFFFF0000;
        Button_BorderColor_OFF = 0xFFFF693A;
        Button_BorderColor_Shift = 0xFFFFF367;
        // Takes Shadow1's value, which is set two lines earlier.
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60FFFFFF;

        Display_FrameColor1 = 0xFF6A6A6A;
        Display_FrameColor2 = 0xFFCDCBCB;

        // Replaces the base bar colors with its own pair.
        StatusAndNavigationBarBackcolor = 0xFF3F484D;
        NavigationBarLineColor = 0xFF4E585D;
    }
}
