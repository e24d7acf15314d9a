package com.prilerel.apps.ChampCalc;

public final class R {
    private R() {}

    public static final class anim {
        public static final int enter=2130771996;
        public static final int exit=2130771997;
        public static final int left_to_right=2130771999;
        public static final int left_to_right2=2130772000;
        public static final int right_to_left=2130772016;
        public static final int right_to_left2=2130772017;

        private anim() {
        }
    }

    public static final class array {
        public static final int BaseBinaryGrouping = 2130903040;
        public static final int BaseBinarySize = 2130903041;
        public static final int BaseHexGrouping = 2130903042;
        public static final int BaseHexSize = 2130903043;
        public static final int BaseOctalGrouping = 2130903044;
        public static final int BaseOctalSize = 2130903045;
        public static final int CursorTypes = 2130903046;
        public static final int CursorTypesValue = 2130903047;
        public static final int DecimalPrecision = 2130903048;
        public static final int DecimalPrecisionValues = 2130903049;
        public static final int DisplayBackgroundColors = 2130903050;
        public static final int DisplayBackgroundColorsValue = 2130903051;
        public static final int DivisionSign = 2130903052;
        public static final int DivisionSignValue = 2130903053;
        public static final int EquationHistorySize = 2130903054;
        public static final int EquationHistorySizeValues = 2130903055;
        public static final int ExponentialNotationMethod = 2130903056;
        public static final int ExponentialNotationMethodValues = 2130903057;
        public static final int ExponentialNotationTerms = 2130903058;
        public static final int ExponentialNotationTermsValues = 2130903059;
        public static final int FavoritesListSize = 2130903060;
        public static final int FavoritesListSizeValues = 2130903061;
        public static final int FormulaColorsTheme = 2130903062;
        public static final int FormulaColorsThemeValue = 2130903063;
        public static final int HelpTopics = 2130903064;
        public static final int InteractionFeedback = 2130903065;
        public static final int InteractionFeedbackValue = 2130903066;
        public static final int LongPressTime = 2130903067;
        public static final int LongPressTimeValues = 2130903068;
        public static final int OrientationMode = 2130903069;
        public static final int OrientationModeValue = 2130903070;
        public static final int ResultsHistorySize = 2130903071;
        public static final int ResultsHistorySizeValues = 2130903072;
        public static final int SoundEffects = 2130903073;
        public static final int SoundEffectsValues = 2130903074;

        private array() {
        }
    }

    public static final class attr {
        public static final int autoFont = 2130968647;
        public static final int autoHeight = 2130968648;
        public static final int defaultVal = 2130968990;
        public static final int defaultValueStr = 2130968992;
        public static final int entryList = 2130969064;
        public static final int expression = 2130969100;
        public static final int fontSize = 2130969175;
        public static final int imag_denominator = 2130969227;
        public static final int imag_integer = 2130969228;
        public static final int imag_numerator = 2130969229;
        public static final int imag_oper = 2130969230;
        public static final int label = 2130969293;
        public static final int max = 2130969464;
        public static final int min = 2130969481;
        public static final int multiLine = 2130969546;
        public static final int real_denominator = 2130969642;
        public static final int real_integer = 2130969643;
        public static final int real_numerator = 2130969644;
        public static final int real_oper = 2130969645;
        public static final int scrollIndicatorsBackground = 2130969662;
        public static final int scrollIndicatorsColor = 2130969663;
        public static final int showScroll = 2130969712;
        public static final int step = 2130969769;
        public static final int summary = 2130969790;
        public static final int textColor = 2130969893;
        public static final int unit = 2130970009;
        public static final int unitText = 2130970010;
        public static final int valueList = 2130970017;
        public static final int wrapSelectorWheel = 2130970052;

        private attr() {
        }
    }

    public static final class color {
        public static final int action_bar_color=2131099675;
        public static final int button_1_backcolor=2131099688;
        public static final int button_1_selection=2131099689;
        public static final int button_1_textcolor=2131099690;
        public static final int button_2_backcolor=2131099691;
        public static final int button_2_selection=2131099692;
        public static final int button_backcolor_disable=2131099693;
        public static final int button_textcolor=2131099696;
        public static final int button_textcolor_disable=2131099697;
        public static final int button_textcolor_trans=2131099698;
        public static final int card_backcolor=2131099701;
        public static final int card_backcolor_2=2131099702;
        public static final int card_margins_backcolor=2131099703;
        public static final int card_margins_textcolor=2131099704;
        public static final int colorBodyBackground=2131099709;
        public static final int color_highlight_3=2131099710;
        public static final int dialog_background=2131099749;
        public static final int dialog_toolbar_backcolor=2131099750;
        public static final int dialog_window_frame_color=2131099751;
        public static final int displayColor1=2131099756;
        public static final int displayColor2=2131099757;
        public static final int displayTextColor=2131099758;
        public static final int displayTextColor_Constants=2131099759;
        public static final int displayTextColor_Functions=2131099760;
        public static final int displayTextColor_Numbers=2131099761;
        public static final int displayTextColor_Operators=2131099762;
        public static final int displayTextColor_Parentheses=2131099763;
        public static final int displayTextColor_PostfixOperators=2131099764;
        public static final int displayTextColor_PrefixOperators=2131099765;
        public static final int displayTextColor_Variables=2131099766;
        public static final int header_backcolor=2131099771;
        public static final int header_textcolor=2131099772;
        public static final int help_titlebar_backcolor_1=2131099773;
        public static final int help_titlebar_backcolor_2=2131099774;
        public static final int keypad_button_1_backcolor_1=2131099777;
        public static final int keypad_button_1_backcolor_2=2131099778;
        public static final int keypad_button_2_backcolor_1=2131099779;
        public static final int keypad_button_2_backcolor_2=2131099780;
        public static final int keypad_button_disable=2131099781;
        public static final int keypad_surface_background=2131099782;
        public static final int keypad_textcolor=2131099783;
        public static final int keypad_textcolor_disable=2131099784;
        public static final int listview_textcolor=2131099785;
        public static final int more_info_grid_color=2131100556;
        public static final int more_info_header_textcolor=2131100557;
        public static final int numeric_keyboard_textcolor=2131100615;
        public static final int numeric_keyboard_textcolor2=2131100616;
        public static final int parameter_disable_1=2131100617;
        public static final int parameter_disable_2=2131100618;
        public static final int parameter_enable_1=2131100619;
        public static final int parameter_enable_2=2131100620;
        public static final int preference_backcolor_selector=2131100621;
        public static final int prefernce_custom_colors_backcolor=2131100623;
        public static final int prefernce_icon_color=2131100624;
        public static final int search_backcolor=2131100635;
        public static final int selection_color=2131100640;
        public static final int selection_color_trans=2131100641;
        public static final int selection_color_trans2=2131100642;
        public static final int selection_color_window_titlebar_buttons=2131100643;
        public static final int selection_textcolor=2131100644;
        public static final int textcolor_0=2131100651;
        public static final int textcolor_1=2131100652;
        public static final int textcolor_2=2131100653;
        public static final int textcolor_3=2131100654;
        public static final int textcolor_disable=2131100655;
        public static final int textcolor_hightlight=2131100656;
        public static final int textcolor_notation=2131100657;
        public static final int titlebar_backcolor_1=2131100658;
        public static final int titlebar_backcolor_2=2131100659;
        public static final int titlebar_button_bordercolor=2131100660;
        public static final int titlebar_button_textcolor=2131100661;
        public static final int titlebar_button_textcolor2=2131100662;
        public static final int titlebar_textcolor=2131100663;

        private color() {
        }
    }

    public static final class dimen {
        public static final int PreferenceLayoutPadding=2131165184;
        public static final int actionbar_height=2131165266;
        public static final int calcButtonRadiusCorners=2131165268;
        public static final int cardViewMargin=2131165269;
        public static final int dialogButtonHeight=2131165332;
        public static final int dialogButtonWidth=2131165333;
        public static final int dialogButtonWidthBig=2131165334;
        public static final int dialogButtonsIconLeftOffset=2131165335;
        public static final int dialogHeaderMargin=2131165336;
        public static final int dialogTitlebarButton_size=2131165337;
        public static final int dialogToolbarButton_height=2131165338;
        public static final int dialogToolbarButton_horzMargin=2131165339;
        public static final int dialogToolbarButton_vertPadding=2131165340;
        public static final int dialogToolbarButton_width=2131165341;
        public static final int dialogToolbarButton_width_small=2131165342;
        public static final int dialog_control_padding=2131165343;
        public static final int dialog_control_padding_2=2131165344;
        public static final int displayEditTextHorizontalMargin=2131165347;
        public static final int fraction_view_height=2131165351;
        public static final int graphView_height=2131165352;
        public static final int listPreference_horizontal_margin=2131165363;
        public static final int listPreference_vertical_margin=2131165364;
        public static final int listview_constants_rect_width=2131165365;
        public static final int listview_conversions_rect_width=2131165366;
        public static final int listview_row_numerator_rect_width=2131165367;
        public static final int numeric_keyboard_textSize=2131166232;
        public static final int numeric_keyboard_width=2131166233;
        public static final int padding_checkbox=2131166234;
        public static final int resultHorizontalMargin=2131166242;
        public static final int switchPreferenceRadios=2131166243;
        public static final int textSize_buttonsBig=2131166244;
        public static final int textSize_buttonsExtraBig=2131166245;
        public static final int textSize_buttonsSmall=2131166246;
        public static final int textSize_dialogTitleBar=2131166247;
        public static final int textSize_dialogToolbarButton=2131166248;
        public static final int textSize_dialogValues=2131166249;
        public static final int textSize_dialogValuesBig=2131166250;
        public static final int textSize_dialogValuesExtraBig=2131166251;
        public static final int textSize_dialogValuesMedium=2131166252;
        public static final int textSize_dialogValuesMedium2=2131166253;
        public static final int textSize_dialogValuesSmall=2131166254;
        public static final int var_value_row_hight=2131166263;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int body_background__01=2131230841;
        public static final int body_background__02=2131230842;
        public static final int body_background__03=2131230843;
        public static final int body_background__04=2131230844;
        public static final int body_background__05=2131230845;
        public static final int body_background__06=2131230846;
        public static final int body_background__07=2131230847;
        public static final int body_background__09=2131230848;
        public static final int body_background__10=2131230849;
        public static final int body_background__12=2131230850;
        public static final int body_background__13=2131230851;
        public static final int body_background__14=2131230852;
        public static final int body_background__15=2131230853;
        public static final int body_background__16=2131230854;
        public static final int body_pattern__01=2131230855;
        public static final int body_pattern__02=2131230856;
        public static final int body_pattern__03=2131230857;
        public static final int body_pattern__04=2131230858;
        public static final int body_pattern__05=2131230859;
        public static final int body_pattern__06=2131230860;
        public static final int body_pattern__07=2131230861;
        public static final int body_pattern__09=2131230862;
        public static final int body_pattern__10=2131230863;
        public static final int body_pattern__12=2131230864;
        public static final int body_pattern__13=2131230865;
        public static final int body_pattern__14=2131230866;
        public static final int body_pattern__15=2131230867;
        public static final int body_pattern__16=2131230868;
        public static final int button_recyclebin_selector_image=2131230877;
        public static final int button_sort_selector_image=2131230878;
        public static final int card_left_rect=2131230879;
        public static final int cards_background=2131230880;
        public static final int checkbox_selector_1=2131230881;
        public static final int checkbox_selector_2=2131230882;
        public static final int cursor_type_0=2131230883;
        public static final int cursor_type_1=2131230884;
        public static final int cursor_type_10=2131230885;
        public static final int cursor_type_11=2131230886;
        public static final int cursor_type_12=2131230887;
        public static final int cursor_type_13=2131230888;
        public static final int cursor_type_14=2131230889;
        public static final int cursor_type_15=2131230890;
        public static final int cursor_type_16=2131230891;
        public static final int cursor_type_2=2131230892;
        public static final int cursor_type_3=2131230893;
        public static final int cursor_type_4=2131230894;
        public static final int cursor_type_5=2131230895;
        public static final int cursor_type_6=2131230896;
        public static final int cursor_type_7=2131230897;
        public static final int cursor_type_8=2131230898;
        public static final int cursor_type_9=2131230899;
        public static final int display_area=2131230905;
        public static final int edittext_selection_empty=2131230906;
        public static final int empty=2131230907;
        public static final int expression_selected_group=2131230908;
        public static final int grid_pattern=2131230909;
        public static final int grid_pattern_repeat=2131230910;
        public static final int group_indicator=2131230911;
        public static final int help_titlebar=2131230912;
        public static final int ic_about=2131230913;
        public static final int ic_actionbar_arrow=2131230914;
        public static final int ic_add=2131230915;
        public static final int ic_add_small=2131230916;
        public static final int ic_agreement=2131230917;
        public static final int ic_arrow_next=2131230920;
        public static final int ic_button_back=2131230921;
        public static final int ic_button_edit=2131230922;
        public static final int ic_button_random=2131230923;
        public static final int ic_button_random2=2131230924;
        public static final int ic_checked_preference_disabled=2131230931;
        public static final int ic_checked_preference_off=2131230932;
        public static final int ic_checked_preference_on=2131230933;
        public static final int ic_checked_preference_on3=2131230934;
        public static final int ic_close_dialog=2131230937;
        public static final int ic_const_adopted=2131230938;
        public static final int ic_const_atomic=2131230939;
        public static final int ic_const_earth=2131230940;
        public static final int ic_const_electromagnetic=2131230941;
        public static final int ic_const_math=2131230942;
        public static final int ic_const_not_si=2131230943;
        public static final int ic_const_physics=2131230944;
        public static final int ic_const_universal=2131230945;
        public static final int ic_const_xray=2131230946;
        public static final int ic_conv_acceleration=2131230947;
        public static final int ic_conv_angle=2131230948;
        public static final int ic_conv_area=2131230949;
        public static final int ic_conv_datasize=2131230950;
        public static final int ic_conv_density=2131230951;
        public static final int ic_conv_energy=2131230952;
        public static final int ic_conv_favorites=2131230953;
        public static final int ic_conv_force=2131230954;
        public static final int ic_conv_frequency=2131230955;
        public static final int ic_conv_fuel=2131230956;
        public static final int ic_conv_length=2131230957;
        public static final int ic_conv_mass=2131230958;
        public static final int ic_conv_power=2131230959;
        public static final int ic_conv_pressure=2131230960;
        public static final int ic_conv_speed=2131230961;
        public static final int ic_conv_temperature=2131230962;
        public static final int ic_conv_time=2131230963;
        public static final int ic_conv_volume=2131230964;
        public static final int ic_copy=2131230965;
        public static final int ic_cursor=2131230966;
        public static final int ic_delete_small=2131230967;
        public static final int ic_expand_down=2131230968;
        public static final int ic_expand_up=2131230971;
        public static final int ic_fav_conv_arrow=2131230972;
        public static final int ic_favorite=2131230973;
        public static final int ic_help2=2131230974;
        public static final int ic_help_3=2131230975;
        public static final int ic_help_expand=2131230976;
        public static final int ic_mail=2131230981;
        public static final int ic_memory=2131230982;
        public static final int ic_orientation=2131230988;
        public static final int ic_parameter=2131230989;
        public static final int ic_popup_menu2=2131230990;
        public static final int ic_pref_section_aboat=2131230991;
        public static final int ic_pref_section_appearance=2131230992;
        public static final int ic_pref_section_color_scheme=2131230993;
        public static final int ic_pref_section_display=2131230994;
        public static final int ic_pref_section_display_backcolor=2131230995;
        public static final int ic_pref_section_keyboard=2131230996;
        public static final int ic_pref_section_nbase=2131230997;
        public static final int ic_pref_section_numberformat=2131230998;
        public static final int ic_pref_section_other=2131230999;
        public static final int ic_pref_section_precision=2131231000;
        public static final int ic_pref_section_reset_calc=2131231001;
        public static final int ic_pref_section_themes=2131231002;
        public static final int ic_recyclebin=2131231003;
        public static final int ic_recyclebin_disable=2131231004;
        public static final int ic_reorder_disable=2131231005;
        public static final int ic_reorder_off=2131231006;
        public static final int ic_reorder_on=2131231007;
        public static final int ic_replace=2131231008;
        public static final int ic_resize_dialog=2131231009;
        public static final int ic_resize_dialog_srink=2131231010;
        public static final int ic_select=2131231012;
        public static final int ic_share2=2131231013;
        public static final int ic_share_clipboard=2131231014;
        public static final int ic_share_result_dialog=2131231015;
        public static final int ic_share_share=2131231016;
        public static final int ic_sort=2131231017;
        public static final int ic_sort_disable=2131231018;
        public static final int ic_unlock=2131231019;
        public static final int listview_divider=2131231020;
        public static final int listview_selector=2131231021;
        public static final int listview_selector2=2131231022;
        public static final int listview_selector_nomargin=2131231023;
        public static final int logo_welcome=2131231024;
        public static final int more_info_divider=2131231047;
        public static final int numeric_keyboard_button_bg=2131231099;
        public static final int numeric_keyboard_button_bg2=2131231100;
        public static final int numeric_keyboard_divider=2131231101;
        public static final int page_indicator_selected=2131231102;
        public static final int page_indicator_unselected=2131231103;
        public static final int parameters_divider=2131231104;
        public static final int popup_button=2131231105;
        public static final int popup_button_2=2131231106;
        public static final int popup_button_arrow_next=2131231107;
        public static final int popup_button_close=2131231108;
        public static final int popup_button_highlight=2131231109;
        public static final int popup_button_more_info_more_digits=2131231110;
        public static final int popup_button_noborder=2131231111;
        public static final int popup_button_popupmenu2=2131231112;
        public static final int popup_button_resize=2131231113;
        public static final int popup_button_trans=2131231114;
        public static final int popup_menu_background=2131231115;
        public static final int popup_title=2131231116;
        public static final int popup_window_background=2131231117;
        public static final int popup_window_background_2=2131231118;
        public static final int preference_summary_text_selector=2131231120;
        public static final int preference_title_text_selector=2131231121;
        public static final int pro_locker=2131231122;
        public static final int progressbar_calculation=2131231123;
        public static final int progressbar_more_info=2131231124;
        public static final int progressbar_statistic_calc=2131231125;
        public static final int reorder_selector_image=2131231126;
        public static final int scroll_arrow_left=2131231127;
        public static final int scroll_arrow_right=2131231128;
        public static final int scrollbar_vertical_thumb=2131231129;
        public static final int scrollbar_vertical_track=2131231130;
        public static final int search_layout_background=2131231131;
        public static final int selected_theme=2131231132;
        public static final int statistic_tab=2131231133;
        public static final int statistics_dialog_icon=2131231134;
        public static final int switch_checked=2131231135;
        public static final int themes_display=2131231137;
        public static final int trans_pattern=2131231140;
        public static final int transparent_patern=2131231141;
        public static final int unselected_theme=2131231142;
        public static final int vars_background=2131231143;
        public static final int vars_background_disable=2131231144;

        private drawable() {
        }
    }

    public static final class id {
        public static final int CustomListView=2131296260;
        public static final int CustomListView2=2131296261;
        public static final int DisplayPanel=2131296262;
        public static final int Divider_GraphView=2131296263;
        public static final int GraphViewHeader=2131296265;
        public static final int LinearGroup2=2131296266;
        public static final int LinearGroup3=2131296267;
        public static final int LinearGroup4=2131296268;
        public static final int actionbar_back=2131296332;
        public static final int actionbar_layout=2131296333;
        public static final int actionbar_title=2131296334;
        public static final int androidx_appcompat_widget_AppCompatTextView8=2131296344;
        public static final int bodyLayout=2131296366;
        public static final int bodySurfaceView=2131296367;
        public static final int btnAddFormulaMemory=2131296373;
        public static final int btnAddResultToStack=2131296374;
        public static final int btnApply=2131296375;
        public static final int btnApplyTheme=2131296376;
        public static final int btnCancel=2131296377;
        public static final int btnCancelTheme=2131296378;
        public static final int btnClose=2131296379;
        public static final int btnConst_adopted=2131296380;
        public static final int btnConst_atomic=2131296381;
        public static final int btnConst_earth=2131296382;
        public static final int btnConst_electromagnetic=2131296383;
        public static final int btnConst_math=2131296384;
        public static final int btnConst_not_si=2131296385;
        public static final int btnConst_physics=2131296386;
        public static final int btnConst_universal=2131296387;
        public static final int btnConst_xray=2131296388;
        public static final int btnConv_acceleration=2131296389;
        public static final int btnConv_angle=2131296390;
        public static final int btnConv_area=2131296391;
        public static final int btnConv_datasize=2131296392;
        public static final int btnConv_density=2131296393;
        public static final int btnConv_energy=2131296394;
        public static final int btnConv_favorites=2131296395;
        public static final int btnConv_force=2131296396;
        public static final int btnConv_frequency=2131296397;
        public static final int btnConv_fuel=2131296398;
        public static final int btnConv_length=2131296399;
        public static final int btnConv_mass=2131296400;
        public static final int btnConv_power=2131296401;
        public static final int btnConv_pressure=2131296402;
        public static final int btnConv_speed=2131296403;
        public static final int btnConv_temperature=2131296404;
        public static final int btnConv_time=2131296405;
        public static final int btnConv_volume=2131296406;
        public static final int btnCopy=2131296407;
        public static final int btnCopyExpressionue=2131296408;
        public static final int btnCopyValue=2131296409;
        public static final int btnDelFMem=2131296410;
        public static final int btnEdit=2131296411;
        public static final int btnEditVar=2131296412;
        public static final int btnHelp=2131296413;
        public static final int btnLocalENG=2131296414;
        public static final int btnLocalEUR=2131296415;
        public static final int btnLocalIND=2131296416;
        public static final int btnMC=2131296417;
        public static final int btnMS=2131296418;
        public static final int btnM_Minus=2131296419;
        public static final int btnM_setVar=2131296420;
        public static final int btnMemoryClearHistory=2131296421;
        public static final int btnMoreDigits_DMS=2131296422;
        public static final int btnMoreDigits_DecimalTitle=2131296423;
        public static final int btnMoreDigits_DecimalValue=2131296424;
        public static final int btnMoreDigits_DecimalValueEngineeringNotation=2131296425;
        public static final int btnMoreDigits_DecimalValueScientificNotation=2131296426;
        public static final int btnMoreDigits_ImagPart=2131296427;
        public static final int btnMoreDigits_PolarAngle=2131296428;
        public static final int btnMoreDigits_PolarAngle2=2131296429;
        public static final int btnMoreDigits_PolarAngle3=2131296430;
        public static final int btnMoreDigits_PolarFullValue=2131296431;
        public static final int btnMoreDigits_PolarRadius=2131296432;
        public static final int btnMoreDigits_RealPart=2131296433;
        public static final int btnMoreDigits_Roots=2131296434;
        public static final int btnMoreResults=2131296435;
        public static final int btnMore_PolarRadius=2131296436;
        public static final int btnNewMem=2131296437;
        public static final int btnNumericDialogCancel=2131296438;
        public static final int btnNumericDialogOK=2131296439;
        public static final int btnOk=2131296440;
        public static final int btnPasteClipboardData=2131296441;
        public static final int btnPopupMenu_DMSValue=2131296442;
        public static final int btnPopupMenu_DMValue=2131296443;
        public static final int btnPopupMenu_DecimalValue=2131296444;
        public static final int btnPopupMenu_DecimalValueEngineeringNotation=2131296445;
        public static final int btnPopupMenu_DecimalValueScientificNotation=2131296446;
        public static final int btnPopupMenu_Expression=2131296447;
        public static final int btnPopupMenu_Fraction=2131296448;
        public static final int btnPopupMenu_FractionMixed=2131296449;
        public static final int btnPopupMenu_Graph=2131296450;
        public static final int btnPopupMenu_ImagPart=2131296451;
        public static final int btnPopupMenu_PolarAngle=2131296452;
        public static final int btnPopupMenu_PolarAngle2=2131296453;
        public static final int btnPopupMenu_PolarAngle3=2131296454;
        public static final int btnPopupMenu_PolarFullValue=2131296455;
        public static final int btnPopupMenu_PolarRadius=2131296456;
        public static final int btnPopupMenu_PrimeFactors=2131296457;
        public static final int btnPopupMenu_RealPart=2131296458;
        public static final int btnPopupMenu_RomanValue=2131296459;
        public static final int btnPopupMenu_Root=2131296460;
        public static final int btnPopupMenu_division_remainder=2131296461;
        public static final int btnRandomAll=2131296462;
        public static final int btnRemoveItem=2131296463;
        public static final int btnReorder=2131296464;
        public static final int btnReplace=2131296465;
        public static final int btnResize=2131296466;
        public static final int btnRootNext=2131296467;
        public static final int btnRootPrev=2131296468;
        public static final int btnSelect=2131296469;
        public static final int btnSort=2131296470;
        public static final int btnUndo=2131296471;
        public static final int btnVar=2131296472;
        public static final int btnVarClear=2131296473;
        public static final int btnVarRand=2131296474;
        public static final int btnVarSet=2131296475;
        public static final int btn_copy=2131296476;
        public static final int btn_ms=2131296477;
        public static final int btn_result_dialog=2131296478;
        public static final int button=2131296479;
        public static final int button2=2131296480;
        public static final int button_nbase_conversions=2131296482;
        public static final int calculator_trailing_zeros=2131296484;
        public static final int card_view=2131296486;
        public static final int checkbox_bases_display_leading_zeros=2131296496;
        public static final int closeButton=2131296504;
        public static final int colorPicker_colorWheel=2131296507;
        public static final int colorPicker_seekbar=2131296508;
        public static final int colorPicker_selectedcolor=2131296509;
        public static final int colorPicker_valueSliderBorder=2131296510;
        public static final int constantsExpandableList=2131296513;
        public static final int container=2131296515;
        public static final int containerDecimalValueScientificNotation=2131296516;
        public static final int containerPolarRadius=2131296517;
        public static final int conversionsExpandableList=2131296522;
        public static final int editText=2131296565;
        public static final int format_decimal=2131296593;
        public static final int format_decimal_example=2131296594;
        public static final int format_decimal_select=2131296595;
        public static final int format_dm=2131296596;
        public static final int format_dm_example=2131296597;
        public static final int format_dm_select=2131296598;
        public static final int format_dms=2131296599;
        public static final int format_dms_example=2131296600;
        public static final int format_dms_select=2131296601;
        public static final int format_polar=2131296602;
        public static final int format_polar_example=2131296603;
        public static final int format_polar_select=2131296604;
        public static final int fragment_container_view=2131296605;
        public static final int graph_view=2131296613;
        public static final int imageStat=2131296633;
        public static final int imageView=2131296634;
        public static final int imageView2=2131296635;
        public static final int img=2131296636;
        public static final int imgProLocker=2131296637;
        public static final int include=2131296639;
        public static final int include2=2131296640;
        public static final int indian_grouping_style=2131296643;
        public static final int inset_applied=2131296645;
        public static final int keyboard=2131296653;
        public static final int keyboard_hex_line1=2131296654;
        public static final int keyboard_hex_line2=2131296655;
        public static final int keyboard_zero_line=2131296656;
        public static final int layoutAllRoots=2131296659;
        public static final int layoutComplex=2131296660;
        public static final int layoutDMS=2131296661;
        public static final int layoutDisplay=2131296662;
        public static final int layoutDivisionRemainder=2131296663;
        public static final int layoutExpression=2131296664;
        public static final int layoutFraction=2131296665;
        public static final int layoutFraction2=2131296666;
        public static final int layoutGraphView=2131296667;
        public static final int layoutGroup=2131296668;
        public static final int layoutPrimeFactors=2131296669;
        public static final int layoutRoman=2131296670;
        public static final int lblConstListItem_Symbol=2131296671;
        public static final int lblConstListItem_Title=2131296672;
        public static final int lblConvListItem_Symbol=2131296673;
        public static final int lblConvListItem_Title=2131296674;
        public static final int lblListHeader=2131296675;
        public static final int lblPasteClipboardData=2131296676;
        public static final int linearLayout1=2131296683;
        public static final int linearLayout2=2131296684;
        public static final int linearLayout21=2131296685;
        public static final int linearLayout3=2131296686;
        public static final int linearLayout4=2131296687;
        public static final int linearLayoutFormula=2131296688;
        public static final int linearLayout_binary=2131296689;
        public static final int linearLayout_convert_to=2131296690;
        public static final int linearLayout_hex=2131296691;
        public static final int linearLayout_octal=2131296692;
        public static final int linearLayout_search=2131296693;
        public static final int linearlayout_nbase_conversions=2131296694;
        public static final int listview=2131296697;
        public static final int mainLayout=2131296701;
        public static final int main_dialog_layout=2131296702;
        public static final int number_picker=2131296782;
        public static final int numericView=2131296783;
        public static final int numericViewFraction=2131296784;
        public static final int numericViewFraction2=2131296785;
        public static final int pager=2131296809;
        public static final int pager_dots=2131296810;
        public static final int picture=2131296821;
        public static final int popup_menu=2131296824;
        public static final int popup_menu_bin=2131296825;
        public static final int popup_menu_clipboard=2131296826;
        public static final int popup_menu_dec=2131296827;
        public static final int popup_menu_favorite=2131296828;
        public static final int popup_menu_hex=2131296829;
        public static final int popup_menu_memory=2131296830;
        public static final int popup_menu_oct=2131296831;
        public static final int popup_menu_parameter=2131296832;
        public static final int popup_menu_remove=2131296833;
        public static final int popup_menu_select=2131296834;
        public static final int popup_menu_share_as_image=2131296835;
        public static final int progressBar=2131296842;
        public static final int radioLayout=2131296846;
        public static final int radiobutton_decimal_comma=2131296847;
        public static final int radiobutton_decimal_point=2131296848;
        public static final int radiobutton_format_engineering=2131296849;
        public static final int radiobutton_format_normal=2131296850;
        public static final int radiobutton_format_scientific=2131296851;
        public static final int radiobutton_thousand_apostrophe=2131296852;
        public static final int radiobutton_thousand_none=2131296853;
        public static final int radiobutton_thousand_point_comma=2131296854;
        public static final int radiobutton_thousand_space=2131296855;
        public static final int radiobutton_thousandth_apostrophe=2131296856;
        public static final int radiobutton_thousandth_none=2131296857;
        public static final int radiobutton_thousandth_point_comma=2131296858;
        public static final int radiobutton_thousandth_space=2131296859;
        public static final int relativeLayout=2131296863;
        public static final int rgroup_decimal_format=2131296867;
        public static final int rgroup_decimal_separator=2131296868;
        public static final int rgroup_thousand_separator=2131296869;
        public static final int rgroup_thousandth_separator=2131296870;
        public static final int rootView=2131296875;
        public static final int scrollConstListItem_Value=2131296885;
        public static final int scrollConvListItem_Valueq=2131296886;
        public static final int scrollILeftIndicator=2131296887;
        public static final int scrollIRightIndicator=2131296888;
        public static final int scrollView=2131296891;
        public static final int scrollView1=2131296892;
        public static final int scroll_convert_from=2131296893;
        public static final int searchView=2131296895;
        public static final int seekBar=2131296906;
        public static final int separator_example=2131296912;
        public static final int space1=2131296928;
        public static final int spinner_bases_binary_grouping=2131296932;
        public static final int spinner_bases_binary_size=2131296933;
        public static final int spinner_bases_hex_grouping=2131296934;
        public static final int spinner_bases_hex_size=2131296935;
        public static final int spinner_bases_number_representation=2131296936;
        public static final int spinner_bases_octal_grouping=2131296937;
        public static final int spinner_bases_octal_size=2131296938;
        public static final int statistic_calc_dialog=2131296956;
        public static final int statistic_stack_dialog=2131296957;
        public static final int switchBigButton=2131296963;
        public static final int t9_key_0=2131296965;
        public static final int t9_key_1=2131296966;
        public static final int t9_key_2=2131296967;
        public static final int t9_key_3=2131296968;
        public static final int t9_key_4=2131296969;
        public static final int t9_key_5=2131296970;
        public static final int t9_key_6=2131296971;
        public static final int t9_key_7=2131296972;
        public static final int t9_key_8=2131296973;
        public static final int t9_key_9=2131296974;
        public static final int t9_key_A=2131296975;
        public static final int t9_key_B=2131296976;
        public static final int t9_key_C=2131296977;
        public static final int t9_key_D=2131296978;
        public static final int t9_key_E=2131296979;
        public static final int t9_key_EXP=2131296980;
        public static final int t9_key_F=2131296981;
        public static final int t9_key_backspace=2131296982;
        public static final int t9_key_clear=2131296983;
        public static final int t9_key_dot=2131296984;
        public static final int t9_key_minus=2131296985;
        public static final int tab_layout=2131296987;
        public static final int text=2131297001;
        public static final int textDMSValue=2131297003;
        public static final int textDMValue=2131297004;
        public static final int textDecimalValue=2131297005;
        public static final int textDecimalValueEngineeringNotation=2131297006;
        public static final int textDecimalValueScientificNotation=2131297007;
        public static final int textDivisionRemainderExpression=2131297008;
        public static final int textExpression=2131297010;
        public static final int textFrom=2131297011;
        public static final int textGraphAdjacent=2131297012;
        public static final int textGraphNote=2131297013;
        public static final int textGraphOpposite=2131297014;
        public static final int textGroupName=2131297015;
        public static final int textImagPart=2131297016;
        public static final int textLabel=2131297017;
        public static final int textPolarAngle=2131297018;
        public static final int textPolarAngle2=2131297019;
        public static final int textPolarAngle3=2131297020;
        public static final int textPolarAngleTitle=2131297021;
        public static final int textPolarAngleTitle2=2131297022;
        public static final int textPolarAngleTitle3=2131297023;
        public static final int textPolarFullValue=2131297024;
        public static final int textPolarRadius=2131297025;
        public static final int textPrimeFactors=2131297026;
        public static final int textRealPart=2131297027;
        public static final int textRomanValue=2131297028;
        public static final int textRoot=2131297029;
        public static final int textSizeTextView=2131297030;
        public static final int textTitle=2131297034;
        public static final int textTo=2131297035;
        public static final int textValue=2131297037;
        public static final int textView=2131297038;
        public static final int textView1=2131297039;
        public static final int textView2=2131297040;
        public static final int textView3=2131297041;
        public static final int textView4=2131297042;
        public static final int textView5=2131297043;
        public static final int textView6=2131297044;
        public static final int textView_convert_title=2131297045;
        public static final int text_binary=2131297046;
        public static final int text_decimal=2131297047;
        public static final int text_hexadecimal=2131297048;
        public static final int text_nbase_conversions=2131297052;
        public static final int text_octal=2131297053;
        public static final int text_pages_number=2131297054;
        public static final int textview_binary_title=2131297061;
        public static final int textview_hex_title=2131297062;
        public static final int textview_octal_title=2131297063;
        public static final int theme_grid_view=2131297064;
        public static final int titleBar=2131297067;
        public static final int titleMoreDigits_PolarFullValue=2131297069;
        public static final int title_binary=2131297070;
        public static final int title_hexadecimal=2131297071;
        public static final int title_octal=2131297072;
        public static final int txt=2131297090;
        public static final int txtBase=2131297091;
        public static final int txtCalResult=2131297092;
        public static final int txtConvDEG=2131297093;
        public static final int txtConvDEG2GRAD=2131297094;
        public static final int txtConvDEG2RAD=2131297095;
        public static final int txtConvGRAD=2131297096;
        public static final int txtConvGRAD2DEG=2131297097;
        public static final int txtConvGRAD2RAD=2131297098;
        public static final int txtConvRAD=2131297099;
        public static final int txtConvRAD2DEG=2131297100;
        public static final int txtConvRAD2GRAD=2131297101;
        public static final int txtCurrRootNumber=2131297102;
        public static final int txtDialogCaption=2131297103;
        public static final int txtFormulaMem=2131297104;
        public static final int txtFormulaMemory=2131297105;
        public static final int txtNumericDialog=2131297106;
        public static final int txtNumrator=2131297107;
        public static final int txtReorder=2131297108;
        public static final int txtResultRe=2131297109;
        public static final int txtScrollableCopyExpression=2131297110;
        public static final int txtScrollableCopyValue=2131297111;
        public static final int txtScrollablePasteClipboardData=2131297112;
        public static final int txtScrollableView=2131297113;
        public static final int txtStatName=2131297114;
        public static final int txtStatSign=2131297115;
        public static final int txtValue=2131297116;
        public static final int txtVarValue=2131297117;
        public static final int txtViewTip=2131297118;
        public static final int unit_text=2131297121;
        public static final int view1=2131297126;
        public static final int viewFlipper_Help=2131297127;
        public static final int welcome_layout=2131297136;
        public static final int widget=2131297138;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main=2131492892;
        public static final int clipboard_dialog=2131492893;
        public static final int constant_favorite_listview_row=2131492894;
        public static final int constant_favorites_dialog=2131492895;
        public static final int constants_dialog=2131492896;
        public static final int constants_list_group=2131492897;
        public static final int constants_list_item=2131492898;
        public static final int conversion_favorite_listview_row=2131492899;
        public static final int conversion_favorites_dialog=2131492900;
        public static final int conversions_dialog=2131492901;
        public static final int conversions_list_group=2131492902;
        public static final int conversions_list_item=2131492903;
        public static final int conversions_to_listview_row=2131492904;
        public static final int custom_preference_dialog=2131492906;
        public static final int custom_preference_dialog_landscape=2131492907;
        public static final int dialog_title_template=2131492923;
        public static final int drg_list_dialog2=2131492924;
        public static final int expression_dialog=2131492926;
        public static final int expression_listview_row=2131492927;
        public static final int help_dialog=2131492928;
        public static final int help_listview_item=2131492929;
        public static final int memory_dialog=2131492954;
        public static final int memory_listview_row=2131492955;
        public static final int multiple_results_dialog=2131492988;
        public static final int multiple_results_listview_row=2131492989;
        public static final int nbases_dialog=2131492990;
        public static final int numeric_keypad_dialog=2131492997;
        public static final int pref_separators_dialog=2131492998;
        public static final int preference_buy_pro_item=2131493000;
        public static final int preference_custom_action=2131493003;
        public static final int preference_custom_colors=2131493004;
        public static final int preference_custom_colors_header=2131493005;
        public static final int preference_dialog_number_picker=2131493007;
        public static final int preference_display_text_size_example=2131493008;
        public static final int preference_item=2131493013;
        public static final int preference_item_blank_divider=2131493014;
        public static final int preference_item_checkbox=2131493015;
        public static final int preference_item_divider=2131493016;
        public static final int preference_item_divider2=2131493017;
        public static final int preference_item_divider_highlight=2131493018;
        public static final int preference_item_divider_with_text=2131493019;
        public static final int result_dialog=2131493028;
        public static final int result_format_dialog=2131493029;
        public static final int result_layout_bases=2131493030;
        public static final int seekbar=2131493031;
        public static final int set_in_var_dialog=2131493035;
        public static final int set_in_var_listview_row=2131493036;
        public static final int share_dialog_row=2131493037;
        public static final int share_list_dialog=2131493038;
        public static final int statistic_listview_row=2131493039;
        public static final int statistic_listview_row_calc=2131493040;
        public static final int statistics_dialog_calc=2131493041;
        public static final int statistics_dialog_stack=2131493042;
        public static final int statistics_titlebar=2131493043;
        public static final int theme_item=2131493045;
        public static final int themes_collection=2131493046;
        public static final int themes_dialog=2131493047;
        public static final int themes_grid_layout=2131493048;
        public static final int themes_gridview_item=2131493049;
        public static final int vars_dialog=2131493050;
        public static final int vars_listview_row=2131493051;
        public static final int welcome_activity=2131493052;
        public static final int window_with_actionbar_layout=2131493053;

        private layout() {
        }
    }

    public static final class menu {
        public static final int listview_popup_menu=2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher=2131689472;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int classic_click=2131820544;
        public static final int classic_click_2=2131820545;
        public static final int interface_click=2131820546;
        public static final int modern_click=2131820547;
        public static final int modern_click_2=2131820548;
        public static final int mouse_clicking=2131820549;
        public static final int slide_click=2131820550;
        public static final int typewriter_typing=2131820551;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name=2131886108;
        public static final int company_email_address=2131886126;
        public static final int constant_favorites_dialog_tip=2131886127;
        public static final int conversion_favorites_dialog_tip=2131886128;
        public static final int error_adapter_no_position=2131886131;
        public static final int eula_last_update=2131886133;
        public static final int font_symbols_name=2131886138;
        public static final int font_text_name=2131886139;
        public static final int memory_dialog_tip=2131886182;
        public static final int pro_only_caption=2131886258;
        public static final int pro_only_feature_notification=2131886259;
        public static final int statistic_dialog_tip=2131886266;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogStyle=2131951618;
        public static final int HelpDialogTheme=2131951911;
        public static final int MyAppTheme=2131951938;
        public static final int MyTheme_ActionBar_TitleTextStyle=2131951939;
        public static final int NumberPickerText=2131951940;
        public static final int PopupMenu=2131951955;
        public static final int PopupMenuListView=2131951956;
        public static final int PopupMenuStyle=2131951957;
        public static final int Theme_Transparent=2131952352;
        public static final int YesNoDialog=2131952886;
        public static final int YesNoDialog_title=2131952887;
        public static final int helpListStyle=2131952888;
        public static final int keyboard_button=2131952889;
        public static final int keyboard_number_button=2131952890;
        public static final int keyboard_row=2131952891;
        public static final int preferenceStyle=2131952892;

        private style() {
        }
    }

    public static final class styleable {
        public static final int NumericView_autoFont=0x00000000;
        public static final int NumericView_autoHeight=0x00000001;
        public static final int NumericView_expression=0x00000002;
        public static final int NumericView_fontSize=0x00000003;
        public static final int NumericView_imag_denominator=0x00000004;
        public static final int NumericView_imag_integer=0x00000005;
        public static final int NumericView_imag_numerator=0x00000006;
        public static final int NumericView_imag_oper=0x00000007;
        public static final int NumericView_multiLine=0x00000008;
        public static final int NumericView_real_denominator=0x00000009;
        public static final int NumericView_real_integer=0x0000000a;
        public static final int NumericView_real_numerator=0x0000000b;
        public static final int NumericView_real_oper=0x0000000c;
        public static final int NumericView_scrollIndicatorsBackground=0x0000000d;
        public static final int NumericView_scrollIndicatorsColor=0x0000000e;
        public static final int NumericView_showScroll=0x0000000f;
        public static final int NumericView_textColor=0x00000010;
        public static final int PickerListPreference_defaultVal=0x00000000;
        public static final int PickerListPreference_defaultValueStr=0x00000001;
        public static final int PickerListPreference_entryList=0x00000002;
        public static final int PickerListPreference_summary=0x00000003;
        public static final int PickerListPreference_unitText=0x00000004;
        public static final int PickerListPreference_valueList=0x00000005;
        public static final int PickerListPreference_wrapSelectorWheel=0x00000006;
        public static final int SeekBarPreference_adjustable=0x00000002;
        public static final int SeekBarPreference_android_layout=0x00000000;
        public static final int SeekBarPreference_android_max=0x00000001;
        public static final int SeekBarPreference_defaultVal=0x00000003;
        public static final int SeekBarPreference_label=0x00000004;
        public static final int SeekBarPreference_max=0x00000005;
        public static final int SeekBarPreference_min=0x00000006;
        public static final int SeekBarPreference_seekBarIncrement=0x00000007;
        public static final int SeekBarPreference_showSeekBarValue=0x00000008;
        public static final int SeekBarPreference_step=0x00000009;
        public static final int SeekBarPreference_unit=0x0000000a;
        public static final int SeekBarPreference_updatesContinuously=0x0000000b;

        public static final int[] NumericView={
                2130968647, 2130968648, 2130969100, 2130969175,
                2130969227, 2130969228, 2130969229, 2130969230,
                2130969546, 2130969642, 2130969643, 2130969644,
                2130969645, 2130969662, 2130969663, 2130969712,
                2130969893
        };
        public static final int[] PickerListPreference={
                2130968990, 2130968992, 2130969064, 2130969790,
                2130970010, 2130970017, 2130970052
        };
        public static final int[] SeekBarPreference={
                16842994, 16843062, 2130968620, 2130968990,
                2130969293, 2130969464, 2130969481, 2130969671,
                2130969713, 2130969769, 2130970009, 2130970012
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int preferences_menu=2132082692;
        public static final int preferences_menu_about=2132082693;
        public static final int preferences_menu_appearance=2132082694;
        public static final int preferences_menu_calculation=2132082695;
        public static final int preferences_menu_display=2132082696;
        public static final int preferences_menu_keyboard=2132082697;
        public static final int preferences_menu_other=2132082698;
        public static final int preferences_menu_precision=2132082699;
        public static final int provider_paths=2132082700;

        private xml() {
        }
    }
}
