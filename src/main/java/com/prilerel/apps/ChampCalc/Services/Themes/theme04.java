/*
 * Sets the colors for the Classic theme in one constructor pass over the inherited fields.
 * BodyBackgroundColor and IsNoBorderColorTop stay at their base values. ANS fields and the Group2
 * border copy values that were assigned earlier.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme04 extends ThemeData {
    public theme04() {
        BodyPatternResID = R.drawable.body_background__04;

        IsFlatButtons = false;

        AppNameBackground = 0xFF8D949C;
        AppNameText1 = 0xFFC0C0C0;
        AppNameText2 = 0xFF000000;

        Button_Background_Shift = 0xFFEBC127;
        Button_Background2_Shift = 0xFFC7A424;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFF5D636E;
        Button_Background_Group2 = 0xFF8B8F94;
        Button_Background_OFF = 0xFFCD5C5C;
        // Copies Group2's background value from the line before.
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF42464E;
        Button_Background2_Group2 = 0xFF6A7174;
        Button_Background2_OFF = 0xFF974141;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFFCED2D6;
        Button_TextColor_Group2 = 0xFF1E1E1E;
        Button_TextColor_OFF = 0xFFFFEBEE;
        Button_TextColor_ANS = Button_TextColor_Group2;
        // In all three lists, entries four and five are the same two colors, each with alpha 0xE0.
        SecButton_TextColor_Small = Arrays.asList(0xFFFEBE10, 0xFFED7474, 0xFFED7474, 0xE0707070, 0xE0505050, 0xFFFEBE10);
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFFFEBE10, 0xFFED7474, 0xFFED7474, 0xE0707070, 0xE0505050, 0xFFFFE18F);
        // This list's first entry matches the last entry of the Group1_Big list.
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFFFFE18F, 0xFFA44049, 0xFFA44049, 0xE0707070, 0xE0505050, 0xFFFFE18F);
        // A selection color different from the 0xFF527ABF used by theme01 to theme03.
        Button_SelectedColor = 0xFFC0C0C0;

        Button_BorderColor_Group1 = 0xFF101010;
        // Group2 border copies Group1's.
        Button_BorderColor_Group2 = Button_BorderColor_Group1;
        Button_BorderColor_Shadow1 = 0xFFcccccc;
        Button_BorderColor_Shadow2 = 0xFF98B1BC;
        Button_BorderColor_Top = 0xFF171E26;
        Button_BorderColor_OFF = 0xFFE05353;
        Button_BorderColor_Shift = 0xFFFFF367;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        // Uses black with alpha 0x60, where theme01 to theme03 use white with the same alpha.
        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF85858E;
        Display_FrameColor2 = 0xFFE6E6EC;

        // Replaces the base bar colors.
        StatusAndNavigationBarBackcolor = 0xFF4A4F55;
        NavigationBarLineColor = 0xFF5F656D;
    }
}
