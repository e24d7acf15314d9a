/*
 * Defines a pattern-backed scheme with raised buttons over the body_background__14 drawable, and
 * the constructor assigns the inherited ThemeData fields. ANS copies Group2 and its border copies
 * Shadow1. Shift and OFF repeat the same background, second background, text and border literals,
 * so changing one of them needs both edits.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import com.prilerel.apps.ChampCalc.R;

import java.util.Arrays;

public final class theme14 extends ThemeData{

    public theme14() {
        BodyPatternResID= R.drawable.body_background__14;
        IsFlatButtons=false;

        // These app-name values are identical to theme13's.
        AppNameBackground=0x906B797C;
        AppNameText1=0xFFAAC5CB;
        AppNameText2=0xA0303030;

        Button_Background_Shift = 0xFF325E89;
        Button_Background2_Shift = 0xFF003462;
        Button_TextColor_Shift = 0xFFE4EDFA;

        // The Group1 backgrounds 0xFFE8E8F0 and 0xFF9D9DA3 are the same pair that theme07 uses.
        Button_Background_Group1 = 0xFFE8E8F0;
        Button_Background_Group2 = 0xFF7094AA;
        Button_Background_OFF = 0xFF325E89;
        Button_Background_ANS = Button_Background_Group2;

        Button_Background2_Group1 = 0xFF9D9DA3;
        Button_Background2_Group2 = 0xFF3A617A;
        Button_Background2_OFF = 0xFF003462;
        Button_Background2_ANS = Button_Background2_Group2;

        Button_TextColor_Group1 = 0xFF393939;
        Button_TextColor_Group2 = 0xFFFEFEFE;
        Button_TextColor_OFF = 0xFFE4EDFA;
        Button_TextColor_ANS = Button_TextColor_Group2;

        // The last three entries match in all three lists and also match theme13's. Group1_Big and
        // Group2_Big each repeat one color in the first three slots.
        SecButton_TextColor_Small = Arrays.asList(
                0xFF1C292B, 0xFF002B51, 0xFF002B51, 0xF04B5557, 0xF04B5557, 0xFFD0E5EB);

        SecButton_TextColor_Group1_Big = Arrays.asList(
                0xFF003462, 0xFF003462, 0xFF003462, 0xF04B5557, 0xF04B5557, 0xFFD0E5EB);

        SecButton_TextColor_Group2_Big = Arrays.asList(
                0xFF001D37, 0xFF001D37, 0xFF001D37, 0xF04B5557, 0xF04B5557, 0xFFD0E5EB);

        Button_SelectedColor = 0xFF6689FF;

        // The two group borders differ here, unlike in theme13.
        Button_BorderColor_Group1  = 0xFF525252;
        Button_BorderColor_Group2  = 0xFF223A49;
        Button_BorderColor_Shadow1 = 0xFF7095AA;
        Button_BorderColor_Shadow2 = 0xFFFFFFFF;
        Button_BorderColor_Top = 0xFF1E2223;
        Button_BorderColor_OFF = 0xFFA2B9D1;
        Button_BorderColor_Shift = 0xFFA2B9D1;
        Button_BorderColor_ANS = Button_BorderColor_Shadow1;

        GroupButtonInfo_TextColor = 0x60000000;

        Display_FrameColor1 = 0xFF859CA1;
        Display_FrameColor2 = 0xFFD2E4E8;

        StatusAndNavigationBarBackcolor = 0xFF889CA3;
        NavigationBarLineColor = 0xFFADC6CD;

    }
}
