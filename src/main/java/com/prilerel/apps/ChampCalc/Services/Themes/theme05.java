/*
 * Sets the colors for the Classic_2 theme. It shares many values with theme04, such as the Group1
 * backgrounds and the shadow and top borders, and BodyBackgroundColor and IsNoBorderColorTop stay
 * at their base values. ANS fields copy Group2 or Shadow1 values set earlier in the constructor.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme05 extends ThemeData {
    public theme05() {
        BodyPatternResID = R.drawable.body_background__05;

        IsFlatButtons = false;

        AppNameBackground = 0xFF8D949C;
        AppNameText1 = 0xFF404040;
        AppNameText2 = 0xFFC5CDD5;

        Button_Background_Shift = 0xFFEBC127;
        Button_Background2_Shift = 0xFFC7A424;
        Button_TextColor_Shift = 0xFF000000;

        Button_Background_Group1 = 0xFF5D636E;
        Button_Background_Group2 = 0xFFB8B8C0;
        Button_Background_OFF = 0xFFD9552B;
        // Copies Group2's background value.
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF42464E;
        Button_Background2_Group2 = 0xFF7A7A7E;
        Button_Background2_OFF = 0xFFC1370D;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFFffffff;
        Button_TextColor_Group2 = 0xFF000000;
        Button_TextColor_OFF = 0xFFFFEBEE;
        Button_TextColor_ANS = Button_TextColor_Group2;
        SecButton_TextColor_Small = Arrays.asList(0xFFB0B0B0, 0xFFEBC127, 0xFFEBC127, 0xE0707070, 0xE0505050, 0xFFEBC127);
        // Only this list uses two different colors for its second and third entries; the other
        // lists repeat one value there.
        SecButton_TextColor_Group1_Big = Arrays.asList(0xFFB0B0B0, 0xFFFF5E2D, 0xFFFFAC53, 0xE0707070, 0xE0505050, 0xFFF0F0F0);
        SecButton_TextColor_Group2_Big = Arrays.asList(0xFF2F2F2F, 0xFFC1370D, 0xFFC1370D, 0xE0707070, 0xE0505050, 0xFFF0F0F0);
        // A selection color not used by any other shown theme.
        Button_SelectedColor = 0xFF69D3C3;

        Button_BorderColor_Group1 = 0xFF2E2E2E;
        // Set to its own literal instead of copying Group1, so the two groups draw different
        // borders.
        Button_BorderColor_Group2 = 0xFF101010;
        Button_BorderColor_Shadow1 = 0xFFcccccc;
        Button_BorderColor_Shadow2 = 0xFF98B1BC;
        Button_BorderColor_Top = 0xFF171E26;
        Button_BorderColor_OFF = 0xFFE05353;
        Button_BorderColor_Shift = 0xFFFFF367;
        // The ANS border copies Shadow1's value from above.
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF85858E;
        Display_FrameColor2 = 0xFFE6E6EC;

        // Replaces the base bar colors.
        StatusAndNavigationBarBackcolor = 0xFF57585A;
        NavigationBarLineColor = 0xFF6C6D70;
    }
}
