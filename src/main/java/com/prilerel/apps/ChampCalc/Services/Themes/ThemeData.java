/*
 * Holds one theme's appearance as public fields, mostly ARGB color ints plus flags, a drawable id
 * and three color lists. Subclasses fill the fields in their constructors, and getTheme turns a
 * Themes constant into a new subclass instance. Because every call returns a fresh object, a
 * caller that changes fields does not affect other callers. The fields are volatile, so a written
 * value or list reference is visible to other threads, though the contents of the lists are not
 * covered by this.
 */
package com.prilerel.apps.ChampCalc.Services.Themes;

import java.util.List;

public class ThemeData
{
    /**
     * Kept by subclasses that do not assign them; theme02 through theme06 never set
     * BodyBackgroundColor, so they keep 0xFF373737.
     */
    public volatile int BodyPatternResID = -1, BodyBackgroundColor = 0xFF373737;
    /**
     * Of the subclasses shown, only theme01 sets IsNoBorderColorTop, and it sets it to its default
     * false.
     */
    public volatile boolean IsFlatButtons, IsNoBorderColorTop = false;
    //        Apps Title
    public volatile int AppNameBackground, AppNameText1, AppNameText2;
    /**
     * Most groups come in pairs, Background and Background2; theme01 through theme06 never set
     * Button_SelectedColor2, so it stays 0 for them.
     */
    public volatile int Button_Background_Shift, Button_Background2_Shift, Button_TextColor_Shift,
    Button_Background_Group1, Button_Background_Group2, Button_Background_OFF, Button_Background_ANS,
    Button_Background2_Group1, Button_Background2_Group2, Button_Background2_OFF, Button_Background2_ANS,
    Button_TextColor_Group1, Button_TextColor_Group2, Button_TextColor_OFF, Button_TextColor_ANS,
    Button_SelectedColor, Button_SelectedColor2,
    Button_BorderColor_Group1, Button_BorderColor_Group2, Button_BorderColor_Shadow1, Button_BorderColor_Shadow2,
            Button_BorderColor_Top,
            Button_BorderColor_OFF, Button_BorderColor_Shift, Button_BorderColor_ANS,
    GroupButtonInfo_TextColor,
    Display_FrameColor1, Display_FrameColor2;

    /**
     * Each shown theme fills these with six colors from Arrays.asList, so the lists are fixed-size
     * and add or remove throws UnsupportedOperationException.
     */
    public volatile List<Integer> SecButton_TextColor_Group1_Big;
    public volatile List<Integer> SecButton_TextColor_Group2_Big;
    public volatile List<Integer> SecButton_TextColor_Small;

    /**
     * Not assigned by theme01 through theme06, so for them it stays false.
     */
    public volatile boolean Disable_Border = false;

    /**
     * Each shown theme assigns both bar colors again, theme01 with these same values.
     */
    public volatile int StatusAndNavigationBarBackcolor = 0xFF565656;
    public volatile int NavigationBarLineColor = 0xFF303030;

    public static ThemeData getTheme(Themes Theme)
    {
        // A null argument throws NullPointerException here; since Themes.fromValue returns null
        // for unknown ints, its result has to be checked before it is passed in.
        switch (Theme)
        {
            case Professional:
                return new theme01();
            case Professional_Black:
                return new theme02();
            case Professional_Flat:
                return new theme03();
            case Classic:
                return new theme04();
            case Classic_2:
                return new theme05();
            case Classic_Flat:
                return new theme06();
            case High_Contrast:
                return new theme07();
            case Lunar_Eclipse:
                return new theme08();
            case Dark_Eclipse:
                return new theme09();
            case Emerald_Eclipse:
                return new theme10();
            case Energy_Saving:
                return new theme11();
            case Golden_Brown:
                return new theme12();
            case Metallic_Blue:
                return new theme13();
            case Metallic_Blue_Light:
                return new theme14();
            case Wood:
                return new theme15();
            case Leather:
                return new theme16();
            case Inspire_Flat:
                return new theme17();
            case Inspire_2_Flat:
                return new theme18();
        }

        // javac requires a return after a switch statement over an enum; with all 18 constants
        // handled, this runs only for a constant that has no case.
        return new theme01();
    }
}
