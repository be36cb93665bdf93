package com.dorviria.www;

public final class R {
    public static final class color {
        public static final int actionbar_sel_color=2131099659;
        public static final int actionbar_pres_color=2131099660;
        public static final int actionbar_def_color=2131099661;
        public static final int action_bar_tittle_color_555555=2131099737;
        public static final int titlebar_bg_color=2131099648;
        public static final int colorPrimary=2131099712;
        public static final int colorPrimaryDark=2131099713;
        public static final int colorAccent=2131099714;
        public static final int navigationBarColor=2131099715;

        /* color for base theme */
        public static final int base_bg_yellow =2131099759;
        public static final int base_bg_grey = 2131099762;
        public static final int base_text_grey=2131099761;
        public static final int base_text_green=2131099760;
        public static final int base_text_black=2131099763;
        public static final int base_text_black_light=2131099764;
        public static final int base_bg_back=2131099770;
        public static final int base_bg_white=2131099765;
        public static final int base_bg_cwhite=2131099766;
        public static final int base_bg_white_grey=2131099767;
        public static final int base_text_hint=2131099769;
        public static final int base_text_red=2131099768;
        public static final int base_blue=2131099771;
        public static final int base_text_light_blue=2131099772;
        public static final int base_text_blue=2131099773;
        public static final int base_text_gray_black=2131099774;

        public static final int color_blue_74b9ff = 2131099710;
        public static final int color_green_C2FF9A = 2131099704;
        public static final int color_gray_dfe2e6 = 2131099711;
        public static final int color_blue_1081ea=2131099716;
        public static final int color_activity_blue_bg = 2131099717;
        public static final int color_white_alpha = 2131099719;
        public static final int transparent=2131099718;
        public static final int color_white_66ffffff=2131099720;
        public static final int color_black_ff666666=2131099721;
        public static final int color_blue_0888ff=2131099722;
        public static final int color_gray_d9d9d9 = 2131099723;
        public static final int color_b3b3b3 = 2131099724;
        public static final int color_black_333333=2131099726;
        public static final int color_black_b3000000=2131099725;
        public static final int color_black_999999=2131099728;
        public static final int color_black_ff999999=2131099727;
        public static final int color_grey_eaeaea=2131099729;
        public static final int color_grey_555555=2131099730;
        public static final int color_red_ccfa3c55=2131099731;
        public static final int color_split_line_d9d9d9=2131099732;
        public static final int color_white=2131099752;

        public static final int color_C8C8C8=2131099750;
        public static final int color_969696=2131099749;
        public static final int color_646464=2131099748;
        public static final int color_323232=2131099747;
        public static final int brown=2131099746;
        public static final int color_gray_666666=2131099736;
        public static final int color_background=2131099739;
        public static final int black_transparent=2131099741;
        public static final int color_blue_238efa=2131099738;
        public static final int color_gray_bfc2c5=2131099740;
        public static final int lightskyblue=2131099742;
        public static final int skyblue=2131099743;
        public static final int red=2131099744;
        public static final int darkgrey=2131099745;
        public static final int color_9C4633=2131099755;
        public static final int color_E41D24=2131099751;
        public static final int color_E1E2E4=2131099753;
        public static final int color_FFBC06=2131099754;
        public static final int color_5B7EFF=2131099756;
        public static final int color_6BB324=2131099757;
        public static final int color_7f7050=2131099784;
        public static final int color_57a936=2131099785;
        public static final int login_text=2131099758;
        public static final int login_split_line_color=2131099649;
        public static final int login_btn_def_color=2131099650;
        public static final int re_login_btn_def_color=2131099651;
        public static final int login_btn_sel_color=2131099652;
        public static final int relogin_txt_color=2131099653;
        public static final int swich_user_sel_color=2131099654;
        public static final int circular_progressbar_color=2131099655;
        public static final int circular_progressbar_bg_color=2131099656;
        public static final int regist_photo_focus_color=2131099657;
        public static final int regist_photo_def_color=2131099658;
        public static final int contacts_pinner_bg=2131099664;
        public static final int contacts_pinner_txt=2131099665;
        public static final int contacts_txt_color=2131099666;
        public static final int jpush_blue=2131099662;
        public static final int main_view_split_line_color=2131099663;
        public static final int msg_list_item_sel_color=2131099668;
        public static final int friend_request_acept=2131099669;
        public static final int me_split_line_color=2131099667;
        public static final int gift_background_color=2131099707;
        public static final int chat_detail_hit_color=2131099670;
        public static final int chat_detail_item_hit_color=2131099671;
        public static final int chat_detail_item_content_color=2131099672;
        public static final int chat_detail_split_line_color=2131099673;
        public static final int dialog_select_color=2131099674;
        public static final int finish_btn_unclickable_color=2131099675;
        public static final int finish_btn_clickable_color=2131099676;
        public static final int black=2131099677;
        public static final int gray=2131099678;
        public static final int grey=2131099679;
        public static final int green=2131099680;
        public static final int darkgreen=2131099681;
        public static final int blue=2131099682;
        public static final int light_blue=2131099684;
        public static final int white=2131099683;
        public static final int dialog_black = 2131099685;
        public static final int dialog_click_color = 2131099686;

        ///////////////////////////////////////////////////////////////////////////
        //vpi custom color
        ///////////////////////////////////////////////////////////////////////////
        public static final int vpi__background_holo_dark =2131099687;
        public static final int vpi__background_holo_light=2131099688;
        public static final int vpi__bright_foreground_holo_dark=2131099689;
        public static final int vpi__bright_foreground_holo_light=2131099690;
        public static final int vpi__bright_foreground_inverse_holo_dark=2131099693;
        public static final int vpi__bright_foreground_inverse_holo_light=2131099694;
        public static final int vpi__bright_foreground_disabled_holo_light=2131099692;
        public static final int vpi__bright_foreground_disabled_holo_dark=2131099691;
        public static final int vpi__dark_theme=2131099805;
        public static final int vpi__light_theme=2131099806;

        public static final int default_circle_indicator_fill_color=2131099695;
        public static final int default_circle_indicator_page_color=2131099696;
        public static final int default_circle_indicator_stroke_color=2131099697;
        public static final int default_line_indicator_selected_color=2131099698;
        public static final int default_line_indicator_unselected_color=2131099699;
        public static final int default_title_indicator_footer_color=2131099700;
        public static final int default_title_indicator_selected_color=2131099701;
        public static final int default_title_indicator_text_color=2131099702;
        public static final int default_underline_indicator_selected_color=2131099703;

        public static final int input_panel_text_color_757572=2131099735;
        public static final int split_line_grey_color_d9d9d9=2131099734;
        public static final int grey_white_has_alpha=2131099733;

        public static final int list_divider=2131099708;
        public static final int list_select=2131099709;

        public static final int contact_letter_idx_bg=2131099706;

        public static final int color_yellow_FAEC55=2131099705;

        /**
         * UmengColor
         */
        public static final int umeng_socialize_color_group=2131099793;
        public static final int umeng_socialize_comments_bg=2131099792;
        public static final int umeng_socialize_list_item_textcolor=2131099794;
        public static final int umeng_socialize_list_item_bgcolor=2131099795;
        public static final int umeng_socialize_divider=2131099796;
        public static final int umeng_socialize_text_time=2131099797;
        public static final int umeng_socialize_text_title=2131099798;
        public static final int umeng_socialize_text_friends_list=2131099799;
        public static final int umeng_socialize_text_share_content=2131099800;
        public static final int umeng_socialize_ucenter_bg=2131099801;
        public static final int umeng_socialize_text_ucenter=2131099802;
        public static final int umeng_socialize_edit_bg=2131099803;
        public static final int umeng_socialize_grid_divider_line=2131099804;


        public static final int find_tab_divider_v=2131099787;
        public static final int find_tab_selected_bg=2131099788;

        public static final int message_bg = 2131099786;

        public static final int order_text = 2131099790;
        public static final int pink = 2131099791;
        public static final int home_bg = 2131099775;
        public static final int home_model = 2131099776;
        public static final int home_singer = 2131099777;
        public static final int home_host = 2131099778;
        public static final int home_painter = 2131099779;
        public static final int home_photo = 2131099780;
        public static final int home_dancer = 2131099781;
        public static final int home_music = 2131099782;
        public static final int home_actor = 2131099783;
        public static final int home_divider=2131099789;

    }

    public static final class dimen {
        public static final int title_bar_txt_size=2131165184;
        public static final int default_btn_radius=2131165185;
        public static final int view_left_right_padding=2131165186;
        public static final int title_bar_height=2131165187;
        public static final int login_email_txt_size=2131165188;
        public static final int login_regist_head_icon_size=2131165189;
        public static final int add_friend_txt_size=2131165190;
        public static final int msg_del_offset=2131165191;
        public static final int text_minimum_size=2131165192;
        public static final int text_small_size=2131165194;
        public static final int text_default_size=2131165193;
        public static final int text_medium_size=2131165195;
        public static final int text_large_size=2131165196;
        public static final int default_padding_top=2131165197;
        public static final int default_padding_bottom=2131165198;
        public static final int default_padding_right=2131165199;
        public static final int default_padding_left=2131165200;
        public static final int item_head_icon_size=2131165202;
        public static final int chat_head_icon_size=2131165203;
        public static final int contact_item_padding_left=2131165201;
        public static final int save_btn_height=2131165204;
        public static final int text_size_9 = 2131165236;
        public static final int text_size_10 = 2131165237;
        public static final int text_size_11 = 2131165238;
        public static final int text_size_12 = 2131165239;
        public static final int text_size_13 = 2131165240;
        public static final int text_size_14 = 2131165241;
        public static final int text_size_15 = 2131165242;
        public static final int text_size_16 = 2131165243;
        public static final int text_size_17 = 2131165244;
        public static final int text_size_18 = 2131165245;
        public static final int text_size_19 = 2131165246;
        public static final int text_size_20 = 2131165247;
        public static final int text_size_21 = 2131165248;
        public static final int text_size_24 = 2131165249;
        public static final int text_size_25 = 2131165250;
        public static final int text_size_30 = 2131165251;
        public static final int text_size_32 = 2131165252;
        public static final int text_size_35 = 2131165253;
        public static final int text_size_37 = 2131165254;
        public static final int text_size_40 = 2131165255;
        public static final int text_size_45 = 2131165256;
        public static final int text_size_46 = 2131165257;
        public static final int text_size_55 = 2131165258;
        public static final int activity_horizontal_margin = 2131165205;
        public static final int activity_vertical_margin = 2131165206;
        public static final int fab_margin = 2131165235;
        public static final int base_margin_xsmall = 2131165312;
        public static final int base_margin_small = 2131165313;
        public static final int base_margin_mid = 2131165314;
        public static final int base_margin_large = 2131165315;
        public static final int base_margin_xlarge = 2131165316;
        public static final int base_margin_xxlarge = 2131165317;
        public static final int base_textsize_xsmall = 2131165318;
        public static final int base_textsize_small = 2131165319;
        public static final int base_textsize_mid = 2131165320;
        public static final int base_textsize_mid_ex = 2131165321;
        public static final int base_textsize_large = 2131165322;
        public static final int base_textsize_xlarge = 2131165323;
        public static final int base_padding_small=2131165325;
        public static final int base_padding_xsmall = 2131165324;
        public static final int base_padding_xlarge = 2131165328;
        public static final int base_padding_mid=2131165326;
        public static final int base_padding_large=2131165327;
        public static final int base_tab_icon_height=2131165311;
        public static final int base_tab_icon_width=2131165310;
        public static final int base_bar_btn_width=2131165308;
        public static final int base_bar_btn_height=2131165309;
        public static final int base_bar_height_mid=2131165306;

        public static final int base_bar_height=2131165305;
        public static final int base_title_logo_height=2131165307;

        public static final int base_identity_tesize=2131165329;
        public static final int beauty_business_text=2131165330;
        public static final int alphabet_size=2131165331;

        public static final int avatar_size_default = 2131165264;
        public static final int avatar_size_in_session = 2131165265;
        public static final int avatar_size_in_contact = 2131165266;
        public static final int avatar_size_in_profile = 2131165267;
        public static final int avatar_max_size = 2131165263;

        public static final int message_thumb_size = 2131165268;
        public static final int message_music_size = 2131165269;

        public static final int mask_bubble_width = 2131165270;
        public static final int mask_bubble_music_width = 2131165271;
        public static final int mask_sticker_bubble_width = 2131165295;

        // message bubble
        public static final int bubble_head_margin_horizontal = 2131165289;
        public static final int max_bubble_width = 2131165272;
        public static final int min_bubble_width = 2131165273;
        public static final int max_text_bubble_width = 2131165274;
        public static final int min_bubble_height = 2131165277;

        public static final int message_bubble_basic_margin = 2131165276;

        public static final int bubble_padding_top = 2131165290;
        public static final int bubble_padding_bottom = 2131165291;
        public static final int bubble_padding_left = 2131165292;
        public static final int bubble_padding_right = 2131165293;

        public static final int bubble_margin_top = 2131165294;

        public static final int bubble_layout_margin_side = 2131165288;
        public static final int bubble_name_layout_margin_bottom = 2131165287;
        public static final int bubble_time_layout_margin_top = 2131165283;
        public static final int bubble_time_layout_margin_bottom = 2131165284;
        public static final int bubble_layout_margin_vertical = 2131165282;
        public static final int bubble_unread_tip_layout_margin_top = 2131165285;
        public static final int bubble_unread_tip_layout_margin_bottom = 2131165286;
        public static final int first_load_button_bottom = 2131165279;
        public static final int bottom_component_margin_vertical = 2131165281;
        public static final int bottom_component_margin_horizontal = 2131165280;

        public static final int resend_button_margin_bottom = 2131165278;

        public static final int head_image_margin_top = 2131165275;

        public static final int home_mode_icon_width=2131165297;
        public static final int home_mode_icon_height=2131165299;
        public static final int regist_logo_height=2131165296;
        public static final int me_member_icon_width=2131165298;
        public static final int pop_wheelview_height=2131165300;
        public static final int live_master_photo_height=2131165303;
        public static final int live_master_photo_width=2131165304;
        public static final int user_photo_height=2131165301;
        public static final int user_photo_width=2131165302;

        public static final int pager_sliding_tab_strip_height=2131165259;
        public static final int message_bottom_function_viewpager_height=2131165260;
        public static final int input_panel_image_margin_bottom=2131165261;
        public static final int input_panel_image_margin_top=2131165262;

        public static final int dark_line_size=2131165233;
        public static final int thick_line_size=2131165229;
        public static final int light_line_size=2131165228;
        public static final int normal_text_size=2131165226;
        public static final int big_text_size=2131165227;
        public static final int very_samll_text_size=2131165225;
        public static final int dialog_padding_vertical=2131165231;
        public static final int split_one_pixels=2131165234;
        public static final int custom_dialog_padding_vertical=2131165232;
        public static final int dialog_text_margin_horizontal=2131165230;

        ///////////////////////////////////////////////////////////////////////////
        // view pager indicator
        ///////////////////////////////////////////////////////////////////////////
        public static final int default_circle_indicator_radius=2131165207;
        public static final int default_circle_indicator_stroke_width=2131165208;
        public static final int default_line_indicator_gap_width=2131165210;
        public static final int default_line_indicator_line_width=2131165209;
        public static final int default_line_indicator_stroke_width=2131165211;

        public static final int default_title_indicator_clip_padding=2131165212;

        public static final int default_title_indicator_footer_indicator_height=2131165214;
        public static final int default_title_indicator_footer_line_height=2131165213;
        public static final int default_title_indicator_footer_indicator_underline_padding=2131165215;
        public static final int default_title_indicator_footer_padding=2131165216;

        public static final int default_title_indicator_text_size=2131165217;
        public static final int default_title_indicator_title_padding=2131165218;
        public static final int default_title_indicator_top_padding=2131165219;

        public static final int indicator_right_padding=2131165220;

        public static final int indicator_corner_radius=2131165221;
        public static final int indicator_internal_padding=2131165222;
        public static final int header_footer_left_right_padding=2131165223;
        public static final int header_footer_top_bottom_padding=2131165224;

        ///////////////////////////////////////////////////////////////////////////
        // umeng socialize size
        ///////////////////////////////////////////////////////////////////////////
        public static final int umeng_socialize_pad_window_height=2131165332;
        public static final int umeng_socialize_pad_window_width=2131165333;

    }
    public static final class drawable {
        public static final int a_z_click = 2130837505;
        public static final int a_z = 2130837504;
        public static final int about_image= 2130837506;
        public static final int accept_btn_bg = 2130837507;
        public static final int actionbar_contact_drawable_bg = 2130837509;
        public static final int actionbar_me_drawable_bg = 2130837513;
        public static final int actionbar_msg_drawable_bg = 2130837516;
        public static final int actionbar_contact = 2130837508;
        public static final int actionbar_me = 2130837512;
        public static final int actionbar_msg = 2130837515;
        public static final int actionbar_contact_sel = 2130837510;
        public static final int actionbar_me_sel = 2130837514;
        public static final int actionbar_msg_sel = 2130837517;
        public static final int actionbar_item_bg = 2130837511;
        public static final int activity_template_instant = 2130837518;
        public static final int activity_template_sign = 2130837519;
        public static final int activity_template_vote = 2130837520;
        public static final int add = 2130837534;
        public static final int add_attention = 2130837535;
        public static final int add_friend = 2130837537;
        public static final int add_pre = 2130837538;
        public static final int add_btn_bg = 2130837536;
        public static final int agreement_bg = 2130837539;
        public static final int albums_bg = 2130837540;
        public static final int apply_v_actor_btn = 2130837542;
        public static final int apply_v_actor_btn1 = 2130837543;
        public static final int apply_v_actor_btn2 = 2130837544;
        public static final int apply_v_actor_btn3 = 2130837545;
        public static final int approve_bg_photo = 2130837547;
        public static final int apply_v_actor_img = 2130837546;
        public static final int alpha_gray_background = 2130837541;
        public static final int area = 2130837548;
        public static final int arrow=2130837549;
        public static final int back_btn_bg = 2130837552;
        public static final int back_btn = 2130837551;
        public static final int back_btn_pre = 2130837553;
        public static final int background_tab = 2130837554;
        public static final int attention = 2130837550;
        public static final int banner_web_data_bg = 2130837556;
        public static final int banner_web_data_break = 2130837557;
        public static final int banner_web_data_edit_bg = 2130837558;
        public static final int banner_model_title_right=2130837555;
        public static final int base_icon_back_fro_jm = 2130837559;
        public static final int base_title_bg_white_width_underline = 2130837560;

        public static final int bg_toppic_background = 2130837597;

        public static final int actor_v_label=2130837533;
        public static final int actor_tab_score_normal=2130837531;
        public static final int actor_tab_score_selected=2130837532;
        public static final int actor_tab_details_selected=2130837526;
        public static final int actor_tab_details_normal=2130837525;
        public static final int actor_tab_dynamic_normal=2130837527;
        public static final int actor_tab_dynamic_selected=2130837528;
        public static final int actor_tab_photo_normal=2130837529;
        public static final int actor_tab_photo_selected=2130837530;
        public static final int actor_icon_details_call_me=2130837521;
        public static final int actor_icon_details_order=2130837523;
        public static final int actor_icon_details_revise=2130837524;
        public static final int actor_icon_details_del=2130837522;
        public static final int bg_artist_comment=2130837564;

        public static final int bg_comment=2130837566;
        public static final int bg_image_loading=2130837581;
        public static final int bg_dlg=2130837567;
        public static final int bg_edit_content_white_round=2130837568;
        public static final int bg_geshou=2130837573;
        public static final int bg_wallet_tab_index=2130837598;
        public static final int bg_share=2130837595;
        public static final int bg_loading=2130837583;
        public static final int bg_invite=2130837582;
        public static final int bg_first_loading=2130837572;
        public static final int bg_find_tab_right_selected=2130837571;

        public static final int bg_notice_comm = 2130837588;
        public static final int bg_notice_apply_chat = 2130837585;
        public static final int bg_notice_apply_yuyue = 2130837586;
        public static final int bg_notice_apply_yuyue_selected = 2130837587;
        public static final int bg_reward_top_round = 2130837594;
        public static final int bg_find_tab_left_selected=2130837570;

        public static final int bg_actor_work_greed=2130837561;
        public static final int bg_actor_work_red=2130837562;
        public static final int bg_actor_work_yellow=2130837563;
        public static final int bg_badge=2130837565;
        public static final int bg_find_tab=2130837569;
        public static final int bg_grey=2130837574;
        public static final int bg_grey_round_btn=2130837575;
        public static final int bg_grey_round_trans=2130837576;
        public static final int bg_home=2130837577;
        public static final int bg_home_black=2130837578;
        public static final int bg_home_item_name=2130837579;
        public static final int bg_huazhuangshi=2130837580;
        public static final int bg_mote=2130837584;
        public static final int bg_photo_reward_input=2130837589;
        public static final int bg_photo_reward_white_round=2130837590;
        public static final int bg_reward_thanks_btn=2130837591;
        public static final int bg_reward_top=2130837592;
        public static final int bg_reward_top_money=2130837593;
        public static final int bg_sheyingshi=2130837596;
        public static final int bg_white=2130837599;
        public static final int bg_white_divider_bottom=2130837600;
        public static final int bg_white_round_btn=2130837601;
        public static final int bg_white_round_frame=2130837602;
        public static final int bg_wudao=2130837603;
        public static final int bg_yanyuan=2130837604;
        public static final int bg_yinyueren=2130837605;
    }
}
