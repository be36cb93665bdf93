package com.dorviria.www;

public final class R {
	public static final class string {
		public static final int sdk_87x_871403=0x7f0600eb;

		public static final int sdk_87x_871404=0x7f0600ec;

		public static final int sdk_http_898005=0x7f0600de;

		public static final int sdk_http_898006=0x7f0600df;

		public static final int sdk_http_898008=0x7f0600e0;

		public static final int sdk_http_898009=0x7f0600e1;

		public static final int sdk_http_898010=0x7f0600e2;

		public static final int sdk_http_898030=0x7f0600e3;

		public static final int sdk_http_899001=0x7f0600dc;

		public static final int sdk_http_899006=0x7f0600dd;

		public static final int search=0x7f0601ee;

		public static final int search_friend_hit=0x7f06001f;

		public static final int search_friend_title_bar=0x7f060026;

		public static final int send_request=0x7f060029;

		public static final int take_monent=0x7f060020;

		public static final int take_new_photo=0x7f060013;

		public static final int send=0x7f06003e;

		public static final int send_message=0x7f06003f;

		public static final int send_voice_hint=0x7f060031;

		public static final int sending_hint=0x7f060040;

		public static final int searching_user=0x7f0600aa;

		public static final int second=0x7f060065;

		public static final int setting=0x7f060075;

		public static final int setting_location_big_hit=0x7f06007e;

		public static final int setting_location_hit=0x7f06007b;

		public static final int setting_signature_hit=0x7f06007f;

		public static final int setting_username_big_hit=0x7f060079;

		public static final int setting_username_hit=0x7f060078;

		public static final int sex=0x7f06006f;

		public static final int sign=0x7f060071;

		public static final int sunday=0x7f060061;

		public static final int send_gift=0x7f060113;

		public static final int server_broken=0x7f060107;

		public static final int server_800002=0x7f0600c3;

		public static final int server_800003=0x7f0600c4;

		public static final int server_800004=0x7f0600c5;

		public static final int server_800005=0x7f0600c6;

		public static final int server_800006=0x7f0600c7;

		public static final int server_800012=0x7f0600c8;

		public static final int server_800013=0x7f0600c9;

		public static final int server_801003=0x7f0600ca;

		public static final int server_801004=0x7f0600cc;

		public static final int server_802001=0x7f0600cb;

		public static final int server_803001=0x7f0600cd;

		public static final int server_803002=0x7f0600ce;

		public static final int server_803003=0x7f0600cf;

		public static final int server_803004=0x7f0600d0;

		public static final int server_803005=0x7f0600d1;

		public static final int server_808003=0x7f0600d2;

		public static final int server_808004=0x7f0600d3;

		public static final int server_810003=0x7f0600d4;

		public static final int server_810005=0x7f0600d5;

		public static final int server_810007=0x7f0600d6;

		public static final int server_810008=0x7f0600d7;

		public static final int server_810009=0x7f0600d8;

		public static final int server_811003=0x7f0600d9;

		public static final int server_811006=0x7f0600da;

		public static final int server_812002=0x7f0600db;

		public static final int server_abnormal_toast=0x7f0600bd;

		public static final int user_activity=0x7f060244;

		public static final int timer_default=0x7f060125;

		public static final int server_return_error_toast=0x7f0600bf;

		public static final int voice=0x7f060053;

		public static final int system_error_toast=0x7f0600c1;

		public static final int tuesday=0x7f06005c;

		public static final int thursday=0x7f06005e;

		public static final int three_prompt=0x7f0601f7;

		public static final int xlistview_footer_hint_normal=0x7f060158;

		public static final int two_prompt=0x7f0601f6;

		public static final int year=0x7f060062;

		public static final int yesterday=0x7f060056;

		public static final int unknown_error_toast=0x7f0600c0;

		public static final int updating_avatar_hint=0x7f060016;

		public static final int unsupport_desc=0x7f060133;

		public static final int unknown=0x7f060085;

		public static final int username_hit=0x7f060001;

		public static final int user_add_self_toast=0x7f06000b;

		public static final int unknow_size=0x7f060100;

		public static final int user_already_exist_toast=0x7f06000a;

		public static final int voice_fetch_failed_toast=0x7f060051;

		public static final int voice_length=0x7f06004d;

		public static final int unsupport_title=0x7f060132;

		public static final int username_not_null_toast=0x7f06000d;

		public static final int user_not_exist_toast=0x7f060009;

		public static final int woman=0x7f060084;

		public static final int wednesday=0x7f06005d;

		public static final int time_too_short_toast=0x7f06004e;

		public static final int upload_avatar_title=0x7f060074;

		public static final int v_actor_sex_5=0x7f0601fd;

		public static final int v_actor_sex_6=0x7f0601fe;

		public static final int v_actor_sex_3=0x7f0601fb;

		public static final int v_actor_sex_4=0x7f0601fc;

		public static final int v_actor_sex_1=0x7f0601f9;

		public static final int v_actor_sex_2=0x7f0601fa;

		public static final int v_actor_introduce=0x7f0601f8;

		public static final int v_actor_apply_2=0x7f060200;

		public static final int v_actor_apply_3=0x7f060201;

		public static final int v_actor_apply_1=0x7f0601ff;

		public static final int user_user_center=0x7f06023a;

		public static final int user_email=0x7f060233;

		public static final int user_email_error=0x7f060234;

		public static final int user_code_send=0x7f060237;

		public static final int user_code_resend=0x7f060238;

		public static final int user_code=0x7f060232;

		public static final int user_logout=0x7f06023b;

		public static final int user_login_now=0x7f060224;

		public static final int user_modify_success=0x7f06023e;

		public static final int user_code_disable=0x7f060239;

		public static final int user_no_login_yet=0x7f060223;

		public static final int user_forget_password=0x7f06023d;

		public static final int user_login_=0x7f060222;

		public static final int user_mobile=0x7f060230;

		public static final int user_code_empty=0x7f060236;

		public static final int user_code_hint=0x7f060235;

		public static final int user_mobile_error=0x7f060231;

		public static final int user_paypassword_hint_rule=0x7f06022b;

		public static final int user_paypassword_hint=0x7f06022a;

		public static final int user_password_empty=0x7f060227;

		public static final int user_password_=0x7f06022e;

		public static final int user_password_hint_rule=0x7f060229;

		public static final int user_password_cofirm=0x7f060240;

		public static final int user_password_hint=0x7f060228;

		public static final int user_password_cofirm_empty=0x7f060241;

		public static final int user_password_new=0x7f06023f;

		public static final int user_password_cofirm_notsame=0x7f060242;

		public static final int user_regist=0x7f06023c;

		public static final int user_regist_protocol=0x7f060243;

		public static final int user_your_user_name=0x7f06022d;

		public static final int user_user_name=0x7f06022c;

		public static final int user_your_password=0x7f06022f;

		public static final int user_user_hint=0x7f060226;

		public static final int user_user_empty=0x7f060225;

		public static final int xlistview_footer_hint_ready=0x7f060159;

		public static final int xlistview_header_hint_loading=0x7f060156;

		public static final int xlistview_header_hint_normal=0x7f060154;

		public static final int xlistview_header_hint_ready=0x7f060155;

		public static final int xlistview_header_last_time=0x7f060157;

		public static final int umeng_example_home_btn_plus=0x7f06027f;

		public static final int umeng_socialize_ucenter_login_title_platform=0x7f06025c;

		public static final int umeng_socialize_text_renren_key=0x7f06027a;

		public static final int umeng_socialize_text_friend_list=0x7f060266;

		public static final int umeng_socialize_ucenter_login_title_guide=0x7f06025b;

		public static final int umeng_socialize_text_waitting_qq=0x7f060271;

		public static final int umeng_socialize_text_waitting_yixin=0x7f06026f;

		public static final int umeng_socialize_tip_blacklist=0x7f060256;

		public static final int umeng_socialize_text_waitting_qzone=0x7f060272;

		public static final int umeng_socialize_text_visitor=0x7f060267;

		public static final int umeng_socialize_text_waitting_share=0x7f060280;

		public static final int umeng_socialize_share=0x7f060285;

		public static final int umeng_socialize_text_waitting_message=0x7f060274;

		public static final int umeng_socialize_text_login_fail=0x7f060264;

		public static final int umeng_socialize_text_weixin_key=0x7f06027c;

		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f060270;

		public static final int umeng_socialize_text_qq_zone_key=0x7f060279;

		public static final int umeng_socialize_text_qq_key=0x7f060278;

		public static final int umeng_socialize_tip_loginfailed=0x7f060257;

		public static final int umeng_socialize_text_waitting_weixin=0x7f06026d;

		public static final int umeng_socialize_content_hint=0x7f060281;

		public static final int umeng_socialize_cancel_btn_str=0x7f060282;

		public static final int umeng_socialize_text_add_custom_platform=0x7f06027e;

		public static final int umeng_socialize_text_choose_account=0x7f060260;

		public static final int umeng_socialize_text_authorize=0x7f060261;

		public static final int umeng_socialize_text_unauthorize=0x7f060262;

		public static final int umeng_socialize_text_ucenter=0x7f060263;

		public static final int umeng_socialize_text_comment_hint=0x7f060265;

		public static final int umeng_socialize_text_weixin_circle_key=0x7f06027d;

		public static final int umeng_socialize_text_tencent_key=0x7f060276;

		public static final int umeng_socialize_text_waitting_redirect=0x7f060273;

		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f06026e;

		public static final int umeng_socialize_img_des=0x7f060284;

		public static final int umeng_socialize_send=0x7f060255;

		public static final int umeng_socialize_text_tencent_no_connection=0x7f060268;

		public static final int umeng_socialize_text_tencent_no_install=0x7f06026b;

		public static final int umeng_socialize_text_tencent_version_no_match=0x7f06026a;

		public static final int umeng_socialize_text_waitting=0x7f06026c;

		public static final int umeng_socialize_send_btn_str=0x7f060283;

		public static final int umeng_socialize_text_sina_key=0x7f060277;

		public static final int umeng_socialize_text_loading_message=0x7f060275;

		public static final int umeng_socialize_text_douban_key=0x7f06027b;

		public static final int umeng_socialize_msg_sec=0x7f060258;

		public static final int umeng_socialize_msg_hor=0x7f06025a;

		public static final int umeng_socialize_msg_min=0x7f060259;

		public static final int umeng_socialize_login=0x7f06025f;

		public static final int umeng_socialize_login_qq=0x7f06025e;

		public static final int umeng_socialize_comment_detail=0x7f060251;

		public static final int umeng_socialize_back=0x7f060252;

		public static final int umeng_socialize_near_At=0x7f060253;

		public static final int umeng_socialize_comment=0x7f060250;

		public static final int umeng_socialize_network_break_alert=0x7f06024f;

		public static final int umeng_socialize_share_content=0x7f06025d;

		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f060269;

		public static final int umeng_socialize_friends=0x7f060254;
	}

	public static final class style {
		public static final int Theme_PageIndicatorDefaults=0x7f07001e;

		public static final int Widget=0x7f07001f;

		public static final int Widget_TabPageIndicator=0x7f070020;

		public static final int Widget_IconPageIndicator=0x7f070022;

		public static final int TextAppearance_TabPageIndicator=0x7f070021;

		public static final int Theme_UMDefault=0x7f070099;

		public static final int Theme_UMDialog=0x7f070098;

		public static final int umeng_socialize_dialog_animations=0x7f070095;

		public static final int umeng_socialize_popup_dialog=0x7f070094;

		public static final int base_text_content_black_light=0x7f070067;

		public static final int detail_title_big_text=0x7f070087;

		public static final int base_gridview_style=0x7f070070;

		public static final int base_btn_icon=0x7f070057;

		public static final int base_item_nopadding_style=0x7f070079;

		public static final int base_item_nopadding_style_noselect=0x7f07007a;

		public static final int base_layout_w_m=0x7f070053;

		public static final int base_layout_w_m_h=0x7f070054;

		public static final int base_layout_w_m_v=0x7f070055;

		public static final int base_icon_small=0x7f070068;

		public static final int base_title_text=0x7f070058;

		public static final int base_text_myjob=0x7f07005d;

		public static final int base_text_content_gsmall=0x7f07005c;

		public static final int base_text_content=0x7f07005b;

		public static final int base_text_content_white=0x7f070062;

		public static final int base_listview_refresh_style=0x7f070071;

		public static final int base_scroll_style=0x7f070072;

		public static final int base_listview_style=0x7f07006f;

		public static final int base_icon_wrap=0x7f07006b;

		public static final int base_tab_item=0x7f07006c;

		public static final int base_edit=0x7f070075;

		public static final int base_text_content_large=0x7f070063;

		public static final int umeng_socialize_list_item=0x7f07009b;

		public static final int base_btn_match=0x7f070074;

		public static final int base_layout_m_w_v=0x7f070052;

		public static final int base_layout_w_w=0x7f07004d;

		public static final int AppThemeJMessage=0x7f070048;

		public static final int base_text_content_match=0x7f070066;

		public static final int chat_content_style=0x7f070013;

		public static final int base_item_description_text_style_small=0x7f07007e;

		public static final int base_layout_m_w_h=0x7f070051;

		public static final int base_tab_item_icon=0x7f07006d;

		public static final int base_tab_item_text=0x7f07006e;

		public static final int filter_item_img_tag=0x7f070041;

		public static final int default_input_style=0x7f07001d;

		public static final int umeng_socialize_divider=0x7f07009a;

		public static final int dialog_edit_style=0x7f070082;

		public static final int base_layout_m_m=0x7f07004a;

		public static final int base_text_content_small_blue=0x7f070060;

		public static final int CircularProgressBar=0x7f070003;

		public static final int base_layout_w_w_v=0x7f07004f;

		public static final int base_layout_m_m_h=0x7f07004b;

		public static final int ActionBarItem=0x7f070004;

		public static final int home_mode_item=0x7f070039;

		public static final int home_mode_text=0x7f07003a;

		public static final int ptr_header=0x7f070024;

		public static final int ptr_headerContainer=0x7f070023;

		public static final int ptr_spinner=0x7f070026;

		public static final int ptr_textwrapper=0x7f070027;

		public static final int ptr_text=0x7f070028;

		public static final int ptr_last_updated=0x7f070029;

		public static final int filter_item_text=0x7f070040;

		public static final int MediaController_Text=0x7f070030;

		public static final int base_item_style=0x7f070076;

		public static final int SettingItemSubTitle=0x7f07000d;

		public static final int base_item_description_text_style_small_blue=0x7f07007f;

		public static final int base_btn_normal=0x7f070056;

		public static final int regist_btn_msgcode=0x7f070037;

		public static final int chat_content_date_style=0x7f070019;

		public static final int DialogWhite2=0x7f070033;

		public static final int DividerHorizontal=0x7f070034;

		public static final int DividerVertical=0x7f070035;

		public static final int SettingItemStyle=0x7f070006;

		public static final int MyDialogStyleBottom=0x7f070089;

		public static final int base_btn_wrap=0x7f070073;

		public static final int base_icon_large=0x7f07006a;

		public static final int base_layout_m_m_v=0x7f07004c;

		public static final int LoadingDialog=0x7f07000c;

		public static final int CustomDialogText_Title=0x7f07008c;

		public static final int default_check_box_style=0x7f07001c;

		public static final int round_check_box_style=0x7f07001b;

		public static final int MeItemStyle=0x7f070005;

		public static final int MediaController_SeekBar=0x7f070031;

		public static final int CustomDialog=0x7f07008a;

		public static final int CustomDialog_btn=0x7f07008d;

		public static final int base_text_content_mid_ex=0x7f070064;

		public static final int AnimationActivity=0x7f07008f;

		public static final int filter_item_style=0x7f07003f;

		public static final int SexSettingDialog=0x7f07000b;

		public static final int AppTheme=0x7f070049;

		public static final int base_item_edit_style=0x7f07007b;

		public static final int home_divider_hor_1=0x7f07003e;

		public static final int base_text_content_small=0x7f07005e;

		public static final int DialogWhite=0x7f070032;

		public static final int job_detail_item_style=0x7f070043;

		public static final int ChatDetailArrow=0x7f07000a;

		public static final int regist_logo=0x7f070038;

		public static final int base_layout_m_w=0x7f070050;

		public static final int divider_hor_style=0x7f070083;

		public static final int base_item_style_noselect=0x7f070078;

		public static final int CustomDialogText=0x7f07008b;

		public static final int divider_hor_style_maginleft=0x7f070084;

		public static final int divider_hor_style_maginleftright=0x7f070085;

		public static final int base_item_description_text_style=0x7f07007c;

		public static final int base_item_img_tag2=0x7f070081;

		public static final int base_title_right_text=0x7f07005a;

		public static final int job_detail_btn=0x7f070047;

		public static final int umeng_socialize_popup_dialog_anim=0x7f070093;

		public static final int base_item_img_tag=0x7f070080;

		public static final int ChatDetailItem=0x7f070009;

		public static final int base_text_content_grey=0x7f07005f;

		public static final int ChatDetailItemContent=0x7f070008;

		public static final int job_detail_text_title=0x7f070044;

		public static final int dialog_message_text_style=0x7f07002b;

		public static final int dialog_title_text_style=0x7f07002a;

		public static final int base_item_description_text_style_blue=0x7f07007d;

		public static final int ptr_arrow=0x7f070025;

		public static final int notitle=0x7f070000;

		public static final int base_text_content_small_grey=0x7f070061;

		public static final int home_divider_vertical_1=0x7f07003c;

		public static final int base_item_style_white=0x7f070077;

		public static final int ChatDetailItemHit=0x7f070007;

		public static final int base_icon_mid=0x7f070069;

		public static final int base_layout_w_w_h=0x7f07004e;

		public static final int ChatItemOptionItem=0x7f070011;

		public static final int job_detail_text_content=0x7f070045;

		public static final int SettingItemHit=0x7f07000f;

		public static final int SettingItemSwitch=0x7f070010;

		public static final int base_text_content_small_match=0x7f070065;

		public static final int AnimBottom=0x7f070088;

		public static final int home_divider_vertical_2=0x7f07003d;

		public static final int HorizontalSlide=0x7f070001;

		public static final int regist_edit=0x7f070036;

		public static final int AnimFade=0x7f070002;

		public static final int job_detail_text_myjob=0x7f070046;

		public static final int chat_text_date_style=0x7f070012;

		public static final int msg_text_style=0x7f070014;

		public static final int JMessageDialogTheme=0x7f070042;

		public static final int horizontal_light_thin_divider=0x7f07002f;

		public static final int list_view=0x7f07002e;

		public static final int chat_text_name_style=0x7f070015;

		public static final int login_edit=0x7f070086;

		public static final int SettingItem=0x7f07000e;

		public static final int umeng_socialize_edit_padding=0x7f07009c;

		public static final int home_mode_img=0x7f07003b;

		public static final int dialog_default_style=0x7f07002c;

		public static final int login_dialog_style=0x7f07001a;

		public static final int dialog_button_text_style=0x7f07002d;

		public static final int umeng_socialize_shareboard_animation=0x7f070097;

		public static final int base_title_style=0x7f070059;

		public static final int group_setting_dialog=0x7f070016;

		public static final int myDialog=0x7f070017;

		public static final int record_voice_dialog=0x7f070018;

		public static final int umeng_socialize_action_bar_item_im=0x7f070091;

		public static final int umeng_socialize_dialog_anim_fade=0x7f070096;

		public static final int umeng_socialize_action_bar_itemlayout=0x7f070090;

		public static final int dialogLoading=0x7f07008e;

		public static final int umeng_socialize_action_bar_item_tv=0x7f070092;
	}
}
