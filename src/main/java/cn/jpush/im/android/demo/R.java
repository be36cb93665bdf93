package cn.jpush.im.android.demo;

public final class R {
    public static final class anim {
        public static final int rotate=0x7f04001f;
        public static final int slide_in_from_left=0x7f040024;
        public static final int slide_in_from_right=0x7f040025;
        public static final int slide_out_to_left=0x7f040028;
        public static final int slide_out_to_right=0x7f040029;
        public static final int voice_receive=0x7f040034;
        public static final int voice_send=0x7f040035;
    }
    public static final class attr {
        public static final int header=0x7f010000;
        public static final int headerHeight=0x7f010001;
        public static final int headerVisibleHeight=0x7f010002;
        public static final int border_thickness=0x7f010003;
        public static final int border_inside_thickness=0x7f010004;
        public static final int border_outside_thickness=0x7f010005;
        public static final int border_color=0x7f010006;
        public static final int border_inside_color=0x7f010007;
        public static final int border_outside_color=0x7f010008;
        public static final int stroke_width=0x7f010009;
        public static final int progress=0x7f01000a;
        public static final int marker_progress=0x7f01000b;
        public static final int progress_color=0x7f01000c;
        public static final int progress_background_color=0x7f01000d;
        public static final int thumb_visible=0x7f01000e;
        public static final int marker_visible=0x7f01000f;
        public static final int swipeOpenOnLongPress=0x7f010010;
        public static final int swipeAnimationTime=0x7f010011;
        public static final int swipeOffsetLeft=0x7f010012;
        public static final int swipeOffsetRight=0x7f010013;
        public static final int swipeOffset=0x7f010014;
        public static final int swipeCloseAllItemsWhenMoveList=0x7f010015;
        public static final int swipeFrontView=0x7f010016;
        public static final int swipeBackView=0x7f010017;
        public static final int swipeMode=0x7f010018;
        public static final int swipeActionLeft=0x7f010019;
        public static final int swipeActionRight=0x7f01001a;
        public static final int swipeActionOpenOne=0x7f01001b;
        public static final int swipeDrawableChecked=0x7f01001c;
        public static final int swipeDrawableUnchecked=0x7f01001d;
        public static final int circularProgressBarStyle=0x7f01001e;
    }
    public static final class color {
        public static final int titlebar_bg_color=0x7f060000;
        public static final int login_split_line_color=0x7f060001;
        public static final int login_btn_def_color=0x7f060002;
        public static final int re_login_btn_def_color=0x7f060003;
        public static final int login_btn_sel_color=0x7f060004;
        public static final int relogin_txt_color=0x7f060005;
        public static final int swich_user_sel_color=0x7f060006;
        public static final int circular_progressbar_color=0x7f060007;
        public static final int circular_progressbar_bg_color=0x7f060008;
        public static final int regist_photo_focus_color=0x7f060009;
        public static final int regist_photo_def_color=0x7f06000a;
        public static final int actionbar_sel_color=0x7f06000b;
        public static final int actionbar_pres_color=0x7f06000c;
        public static final int actionbar_def_color=0x7f06000d;
        public static final int jpush_blue=0x7f06000e;
        public static final int main_view_split_line_color=0x7f06000f;
        public static final int contacts_pinner_bg=0x7f060010;
        public static final int contacts_pinner_txt=0x7f060011;
        public static final int contacts_txt_color=0x7f060012;
        public static final int me_split_line_color=0x7f060013;
        public static final int msg_list_item_sel_color=0x7f060014;
        public static final int friend_request_acept=0x7f060015;
        public static final int chat_detail_hit_color=0x7f060016;
        public static final int chat_detail_item_hit_color=0x7f060017;
        public static final int chat_detail_item_content_color=0x7f060018;
        public static final int chat_detail_split_line_color=0x7f060019;
        public static final int dialog_select_color=0x7f06001a;
        public static final int finish_btn_unclickable_color=0x7f06001b;
        public static final int finish_btn_clickable_color=0x7f06001c;
        public static final int black=0x7f06001d;
        public static final int gray=0x7f06001e;
        public static final int grey=0x7f06001f;
        public static final int green=0x7f060020;
        public static final int darkgreen=0x7f060021;
        public static final int blue=0x7f060022;
        public static final int white=0x7f060023;
        public static final int light_blue=0x7f060024;
        public static final int dialog_black=0x7f060025;
        public static final int dialog_click_color=0x7f060026;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070015;
        public static final int activity_vertical_margin=0x7f070016;
        public static final int default_btn_radius=0x7f070001;
        public static final int view_left_right_padding=0x7f070002;
        public static final int title_bar_height=0x7f070003;
        public static final int login_email_txt_size=0x7f070004;
        public static final int login_regist_head_icon_size=0x7f070005;
        public static final int add_friend_txt_size=0x7f070006;
        public static final int msg_del_offset=0x7f070007;
        public static final int text_minimum_size=0x7f070008;
        public static final int text_default_size=0x7f070009;
        public static final int text_small_size=0x7f07000a;
        public static final int text_medium_size=0x7f07000b;
        public static final int text_large_size=0x7f07000c;
        public static final int default_padding_top=0x7f07000d;
        public static final int default_padding_bottom=0x7f07000e;
        public static final int default_padding_right=0x7f07000f;
        public static final int default_padding_left=0x7f070010;
        public static final int contact_item_padding_left=0x7f070011;
        public static final int item_head_icon_size=0x7f070012;
        public static final int chat_head_icon_size=0x7f070013;
        public static final int save_btn_height=0x7f070014;
        public static final int title_bar_txt_size=0x7f070000;
    }
    public static final class drawable {
        public static final int chat_detail=0x7f02008d;
        public static final int exit=0x7f02013a;
        public static final int arrow=0x7f02002d;
        public static final int a_z=0x7f020000;
        public static final int a_z_click=0x7f020001;
        public static final int accept_btn_bg=0x7f020003;
        public static final int actionbar_contact=0x7f020004;
        public static final int actionbar_contact_drawable_bg=0x7f020005;
        public static final int actionbar_contact_sel=0x7f020006;
        public static final int actionbar_item_bg=0x7f020007;
        public static final int actionbar_me=0x7f020008;
        public static final int actionbar_me_drawable_bg=0x7f020009;
        public static final int actionbar_me_sel=0x7f02000a;
        public static final int actionbar_msg=0x7f02000b;
        public static final int actionbar_msg_drawable_bg=0x7f02000c;
        public static final int actionbar_msg_sel=0x7f02000d;
        public static final int add=0x7f02001e;
        public static final int add_btn_bg=0x7f020020;
        public static final int add_friend=0x7f020021;
        public static final int add_pre=0x7f020022;
        public static final int albums_bg=0x7f020024;
        public static final int area=0x7f02002c;
        public static final int back_btn=0x7f02002f;
        public static final int back_btn_bg=0x7f020030;
        public static final int back_btn_pre=0x7f020031;
        public static final int base_icon_back_fro_jm=0x7f020037;
        public static final int bg_edit_content_white_round=0x7f020040;
        public static final int bg_notice_apply_yuyue=0x7f020052;
        public static final int birthday=0x7f020069;
        public static final int btn_round_yellow_normal=0x7f020076;
        public static final int btn_yellow_pressed=0x7f020087;
        public static final int business_card=0x7f020089;
        public static final int cancel_record=0x7f02008a;
        public static final int canceling_record=0x7f02008b;
        public static final int change_password=0x7f02008c;
        public static final int chat_detail_add=0x7f02008e;
        public static final int chat_detail_bg=0x7f02008f;
        public static final int chat_detail_btn_bg=0x7f020090;
        public static final int chat_detail_del=0x7f020091;
        public static final int chat_detail_item_bg=0x7f020092;
        public static final int chat_detail_pre=0x7f020093;
        public static final int chat_input_bg=0x7f020096;
        public static final int chat_voice_normal=0x7f020097;
        public static final int circle=0x7f020099;
        public static final int clear_btn=0x7f02009d;
        public static final int clock=0x7f0200a0;
        public static final int close_btn=0x7f0200a1;
        public static final int commit_time_btn_bg=0x7f0200a2;
        public static final int contacts_item_bg=0x7f0200a4;
        public static final int default_check_box_checked=0x7f0200a9;
        public static final int default_check_box_style=0x7f0200aa;
        public static final int default_input_bg=0x7f0200ab;
        public static final int default_linear_layout_bg=0x7f0200ac;
        public static final int delete=0x7f0200af;
        public static final int delete_member=0x7f0200b0;
        public static final int delete_member_pre=0x7f0200b1;
        public static final int dialog_bottom_left_btn=0x7f0200b3;
        public static final int dialog_bottom_right_btn=0x7f0200b4;
        public static final int dialog_btn_style=0x7f0200b5;
        public static final int dialog_default_style=0x7f0200b6;
        public static final int dialog_delete_conv_bg=0x7f0200b7;
        public static final int dic_background=0x7f0200b8;
        public static final int divider_hor_jmessage=0x7f0200bb;
        public static final int download_image_btn_bg=0x7f0200be;
        public static final int drop_down_menu_bg=0x7f0200bf;
        public static final int edittext1=0x7f0200c0;
        public static final int email=0x7f0200c2;
        public static final int expression1=0x7f02013b;
        public static final int fetch_failed=0x7f02013f;
        public static final int fix_profile_btn_bg=0x7f020195;
        public static final int friend_sel=0x7f020196;
        public static final int friend_unsel=0x7f020197;
        public static final int friends_sends_pictures_no=0x7f020198;
        public static final int group=0x7f0201b5;
        public static final int group_small=0x7f0201b6;
        public static final int head_icon=0x7f0201b8;
        public static final int head_icon_boby=0x7f0201b9;
        public static final int head_icon_girl=0x7f0201ba;
        public static final int ic_back_white=0x7f0201f9;
        public static final int ic_message_group=0x7f02020b;
        public static final int icon=0x7f02023f;
        public static final int icon_account=0x7f020240;
        public static final int item_shadow_selector_=0x7f020258;
        public static final int keyboard=0x7f02025d;
        public static final int later=0x7f020266;
        public static final int later_focus=0x7f020267;
        public static final int later_setting_drawable_bg=0x7f020268;
        public static final int layout_bg1=0x7f02026a;
        public static final int loading=0x7f0202b0;
        public static final int loading_1=0x7f0202b1;
        public static final int loading_10=0x7f0202b2;
        public static final int loading_11=0x7f0202b3;
        public static final int loading_12=0x7f0202b4;
        public static final int loading_13=0x7f0202b5;
        public static final int loading_14=0x7f0202b6;
        public static final int loading_15=0x7f0202b7;
        public static final int loading_16=0x7f0202b8;
        public static final int loading_17=0x7f0202b9;
        public static final int loading_18=0x7f0202ba;
        public static final int loading_19=0x7f0202bb;
        public static final int loading_2=0x7f0202bc;
        public static final int loading_20=0x7f0202bd;
        public static final int loading_3=0x7f0202be;
        public static final int loading_4=0x7f0202bf;
        public static final int loading_5=0x7f0202c0;
        public static final int loading_6=0x7f0202c1;
        public static final int loading_7=0x7f0202c2;
        public static final int loading_8=0x7f0202c3;
        public static final int loading_9=0x7f0202c4;
        public static final int location=0x7f0202d3;
        public static final int location_default=0x7f0202d4;
        public static final int login_btn_bg=0x7f0202d6;
        public static final int login_regist=0x7f0202e2;
        public static final int me_btn_off=0x7f02030b;
        public static final int me_btn_on=0x7f02030c;
        public static final int me_item_bg=0x7f020313;
        public static final int me_man=0x7f02031f;
        public static final int message_icon_user=0x7f02038d;
        public static final int mic_1=0x7f020391;
        public static final int mic_2=0x7f020392;
        public static final int mic_3=0x7f020393;
        public static final int mic_4=0x7f020394;
        public static final int mic_5=0x7f020395;
        public static final int mm_title_back_focused=0x7f020396;
        public static final int mm_title_back_normal=0x7f020397;
        public static final int mm_title_back_pressed=0x7f020398;
        public static final int mmtitle_bg=0x7f020399;
        public static final int more_menu=0x7f0203a4;
        public static final int msg_item_bg=0x7f0203a5;
        public static final int msg_item_bg_top=0x7f0203a6;
        public static final int msg_item_del_bg=0x7f0203a7;
        public static final int msg_receive_bg=0x7f0203a8;
        public static final int msg_send_bg=0x7f0203a9;
        public static final int msg_title_bar_right_btn_bg=0x7f0203aa;
        public static final int msg_titlebar_right_btn=0x7f0203ab;
        public static final int msg_titlebar_right_btn_pre=0x7f0203ac;
        public static final int nickname=0x7f0203c8;
        public static final int note_info=0x7f0203fa;
        public static final int password=0x7f020401;
        public static final int photo=0x7f020404;
        public static final int photo_focus=0x7f020405;
        public static final int pick_picture=0x7f020406;
        public static final int pictures_select_icon=0x7f020407;
        public static final int receive_1=0x7f02041e;
        public static final int receive_2=0x7f02041f;
        public static final int receive_3=0x7f020420;
        public static final int receive_4=0x7f020421;
        public static final int receive_msg=0x7f020422;
        public static final int recommend=0x7f020423;
        public static final int red_circle=0x7f020424;
        public static final int refresh_arrow=0x7f020426;
        public static final int regist_photo_txt_color=0x7f020431;
        public static final int register_btn_bg=0x7f020433;
        public static final int round_background=0x7f02043d;
        public static final int round_check_box_bg=0x7f02043e;
        public static final int round_check_box_checked=0x7f02043f;
        public static final int round_check_box_normal=0x7f020440;
        public static final int save_btn_bg=0x7f020441;
        public static final int search=0x7f020443;
        public static final int search_btn_bg=0x7f020444;
        public static final int search_friend_input_bg=0x7f020445;
        public static final int selected=0x7f020447;
        public static final int selector_btn_back=0x7f02044d;
        public static final int selector_on_off_iv=0x7f02045b;
        public static final int send_1=0x7f02046f;
        public static final int send_2=0x7f020470;
        public static final int send_3=0x7f020471;
        public static final int send_4=0x7f020472;
        public static final int send_error=0x7f020473;
        public static final int send_msg=0x7f020474;
        public static final int send_msg_btn=0x7f020475;
        public static final int sending_img=0x7f020476;
        public static final int setting=0x7f020477;
        public static final int sex_man=0x7f020478;
        public static final int sex_woman=0x7f020479;
        public static final int sidebar_background=0x7f020480;
        public static final int sign=0x7f020481;
        public static final int slip=0x7f020482;
        public static final int slip_off=0x7f020483;
        public static final int slip_on=0x7f020484;
        public static final int slipping=0x7f020485;
        public static final int sort_icon_bg_click=0x7f020487;
        public static final int start_chat_arrow=0x7f020488;
        public static final int swiplist_choice_selected=0x7f020489;
        public static final int swiplist_choice_unselected=0x7f02048a;
        public static final int switch_user_bg=0x7f02048e;
        public static final int take_photo=0x7f02048f;
        public static final int take_photo_drawable_bg=0x7f020490;
        public static final int take_photo_fix_profile=0x7f020491;
        public static final int take_photo_fix_profile_pre=0x7f020492;
        public static final int take_photo_focus=0x7f020493;
        public static final int take_photo_icon=0x7f020494;
        public static final int take_photo_me=0x7f020495;
        public static final int text_cursor_bg=0x7f02049f;
        public static final int title_bar_back=0x7f0204aa;
        public static final int unselected=0x7f0204fd;
        public static final int use_photo_drawable_bg=0x7f0204fe;
        public static final int username=0x7f020501;
        public static final int video=0x7f020502;
        public static final int voice=0x7f020504;
        public static final int voice_1=0x7f020505;
        public static final int voice_bg=0x7f020506;
        public static final int voice_select=0x7f020507;
        public static final int voice_send2=0x7f020508;
        public static final int voice_unread=0x7f020509;
        public static final int voice_unselect=0x7f02050a;
    }
    public static final class id {
        public static final int action_settings=0x7f05084e;
        public static final int wrap_content=0x7f050000;
        public static final int none=0x7f050001;
        public static final int both=0x7f050002;
        public static final int right=0x7f050003;
        public static final int left=0x7f050004;
        public static final int choice=0x7f050007;
        public static final int reveal=0x7f050005;
        public static final int dismiss=0x7f050006;
        public static final int alpha=0x7f050415;
        public static final int main_view=0x7f05001b;
        public static final int more_menu_tl=0x7f050081;
        public static final int send_voice_btn=0x7f050082;
        public static final int business_card_btn=0x7f050083;
        public static final int send_location_btn=0x7f050086;
        public static final int send_msg_layout=0x7f050087;
        public static final int send_msg_zone=0x7f050088;
        public static final int switch_voice_ib=0x7f050089;
        public static final int chat_input_et=0x7f05008a;
        public static final int voice_btn=0x7f05008c;
        public static final int expression_btn=0x7f05008b;
        public static final int send_msg_btn=0x7f05008d;
        public static final int vp_contains=0x7f050090;
        public static final int ll_facechoose=0x7f05008f;
        public static final int add_file_btn=0x7f05008e;
        public static final int chat_list=0x7f050080;
        public static final int chat_view=0x7f05007e;
        public static final int chat_background=0x7f05007f;
        public static final int chat_detail_view=0x7f050092;
        public static final int chat_detail_group_gv=0x7f050093;
        public static final int chat_detail_del_group=0x7f0500a0;
        public static final int chat_detail_group_name=0x7f050098;
        public static final int group_name_rl=0x7f050097;
        public static final int group_num_rl=0x7f05009a;
        public static final int group_chat_del_rl=0x7f05009f;
        public static final int group_my_name_ll=0x7f05009c;
        public static final int chat_detail_my_name=0x7f05009d;
        public static final int group_chat_record_ll=0x7f05009e;
        public static final int iv_chat_top=0x7f050095;
        public static final int ll_char_top=0x7f050094;
        public static final int ll_chat_detail_report=0x7f050096;
        public static final int iv_image=0x7f050091;
        public static final int chat_detail_group_num=0x7f05009b;
        public static final int creat_group_return_btn=0x7f0500a2;
        public static final int create_group_view=0x7f0500a1;
        public static final int commit_btn=0x7f0500a3;
        public static final int target_txt=0x7f0500a4;
        public static final int input_group_id=0x7f0500a5;
        public static final int section_show=0x7f0500a6;
        public static final int contact_avatar=0x7f0500a7;
        public static final int contact_username=0x7f0500a8;
        public static final int check_friend=0x7f0500a9;
        public static final int check_box_rl=0x7f0500ea;
        public static final int add_friend_ll=0x7f0502b2;
        public static final int pick_from_local_ll=0x7f050084;
        public static final int pick_from_camera_ll=0x7f050085;
        public static final int menu_title_bar=0x7f0500c1;
        public static final int title_tv=0x7f0500c3;
        public static final int return_btn=0x7f0500c2;
        public static final int avatar_iv=0x7f0500c7;
        public static final int finish_btn=0x7f0500c8;
        public static final int nick_name_et=0x7f0500c6;
        public static final int text_count_tv=0x7f0500c5;
        public static final int signature_et=0x7f0500c4;
        public static final int friend_info_view=0x7f0500ca;
        public static final int friend_info_return_btn=0x7f0500cb;
        public static final int friend_more_btn=0x7f0500cc;
        public static final int friend_avatar_bg=0x7f0500cd;
        public static final int friend_detail_avatar=0x7f0500ce;
        public static final int birthday=0x7f0500d2;
        public static final int sex=0x7f0500d4;
        public static final int location=0x7f0500d7;
        public static final int region_tv=0x7f0500d8;
        public static final int sign=0x7f0500d9;
        public static final int signature_tv=0x7f0500da;
        public static final int nick_name_tv=0x7f0500cf;
        public static final int name=0x7f0500d0;
        public static final int note_name_tv=0x7f0500d1;
        public static final int birthday_show=0x7f0500d3;
        public static final int gender_iv=0x7f0500d5;
        public static final int gender_tv=0x7f0500d6;
        public static final int friend_send_msg_btn=0x7f0500db;
        public static final int image_browser_view=0x7f0500e6;
        public static final int title_bar_rl=0x7f0500e7;
        public static final int number_tv=0x7f0500e8;
        public static final int pick_picture_send_btn=0x7f0500e9;
        public static final int viewpager=0x7f0500e1;
        public static final int total_size_tv=0x7f0500ee;
        public static final int img_browser_viewpager=0x7f0500eb;
        public static final int origin_picture_cb=0x7f0500ed;
        public static final int load_image=0x7f0500ec;
        public static final int pick_picture_detail_return_btn=0x7f05071a;
        public static final int picture_selected_cb=0x7f0500f0;
        public static final int choose_tv=0x7f0500ef;
        public static final int recommend_rl=0x7f05033e;
        public static final int fast_scroller=0x7f05033c;
        public static final int fast_position=0x7f05033d;
        public static final int group_chat_rl=0x7f050340;
        public static final int group_icon=0x7f050341;
        public static final int recommend_icon=0x7f05033f;
        public static final int create_group_btn=0x7f050346;
        public static final int main_title_bar_title=0x7f050345;
        public static final int conv_fragment_view=0x7f050344;
        public static final int conv_list_view=0x7f050347;
        public static final int exit_iv=0x7f050356;
        public static final int logout_tv=0x7f050357;
        public static final int contacts_view=0x7f05033a;
        public static final int search_btn=0x7f05033b;
        public static final int contact_list_view=0x7f050342;
        public static final int me_view=0x7f05034c;
        public static final int my_avatar_iv=0x7f05034d;
        public static final int take_photo_iv=0x7f05034e;
        public static final int scroll_view=0x7f05034f;
        public static final int user_info_rl=0x7f050351;
        public static final int user_name_tv=0x7f050352;
        public static final int setting_rl=0x7f050353;
        public static final int setting_iv=0x7f050354;
        public static final int logout_rl=0x7f050355;
        public static final int dialog_title=0x7f05028d;
        public static final int login_iv=0x7f050292;
        public static final int login_wait_tv=0x7f050293;
        public static final int loading_img=0x7f0500e4;
        public static final int progress_tv=0x7f05026e;
        public static final int resend_btn=0x7f050296;
        public static final int cancel_btn=0x7f05028c;
        public static final int divide_view=0x7f050289;
        public static final int nick_name_hint=0x7f05028b;
        public static final int user_name_et=0x7f05028a;
        public static final int password_et=0x7f050297;
        public static final int login_btn=0x7f050109;
        public static final int record_voice_tv=0x7f050295;
        public static final int volume_hint_iv=0x7f050294;
        public static final int del_chat_ll=0x7f05028e;
        public static final int delete=0x7f050280;
        public static final int msg_item_ll=0x7f050282;
        public static final int conv_item_group_name=0x7f050285;
        public static final int new_msg_number=0x7f050284;
        public static final int msg_item_content=0x7f050286;
        public static final int msg_item_date=0x7f050287;
        public static final int loading_animation=0x7f05084d;
        public static final int right_btn=0x7f050665;
        public static final int progressbar=0x7f050427;
        public static final int loading_txt=0x7f050429;
        public static final int dialog_view=0x7f050428;
        public static final int msg_fl=0x7f05026d;
        public static final int msg_content=0x7f050266;
        public static final int read_status_iv=0x7f05026c;
        public static final int voice_iv=0x7f05026a;
        public static final int voice_length_tv=0x7f05026b;
        public static final int voice_fl=0x7f050269;
        public static final int layout_location=0x7f050268;
        public static final int display_name_tv=0x7f050265;
        public static final int send_time_txt=0x7f050263;
        public static final int picture_iv=0x7f050267;
        public static final int send_status_tv=0x7f050271;
        public static final int group_content=0x7f050264;
        public static final int fail_resend_ib=0x7f050270;
        public static final int sending_iv=0x7f05026f;
        public static final int ll_swipe_menu=0x7f05027f;
        public static final int rl_conv_item_bg=0x7f050281;
        public static final int swipe_conversation=0x7f05027e;
        public static final int group_setting_view=0x7f05028f;
        public static final int set_group=0x7f050290;
        public static final int dialog_login_view=0x7f050291;
        public static final int regist_view=0x7f05016a;
        public static final int signature_icon_iv=0x7f05011a;
        public static final int nick_name_rl=0x7f050112;
        public static final int avatar_icon_iv=0x7f050113;
        public static final int sex_rl=0x7f050114;
        public static final int sex_icon=0x7f050115;
        public static final int location_rl=0x7f050116;
        public static final int area_icon_iv=0x7f050117;
        public static final int area_tv=0x7f050118;
        public static final int sign_rl=0x7f050119;
        public static final int pick_picture_ll=0x7f05029c;
        public static final int take_photo_ll=0x7f05029d;
        public static final int man_selected_iv=0x7f05029f;
        public static final int woman_selected_iv=0x7f0502a1;
        public static final int register_btn=0x7f05010a;
        public static final int username=0x7f050106;
        public static final int password=0x7f050108;
        public static final int iv_username=0x7f050105;
        public static final int iv_password=0x7f050107;
        public static final int confirm_password_et=0x7f050178;
        public static final int new_password_et=0x7f050177;
        public static final int regist_btn=0x7f05016b;
        public static final int relogin_view=0x7f050164;
        public static final int relogin_switch_user_btn=0x7f050165;
        public static final int relogin_head_icon=0x7f050166;
        public static final int username_tv=0x7f050167;
        public static final int relogin_password=0x7f050168;
        public static final int relogin_btn=0x7f050169;
        public static final int me_info_view=0x7f050111;
        public static final int notification_switch_ll=0x7f050148;
        public static final int notification_switch=0x7f050149;
        public static final int switch_sound_ll=0x7f05014a;
        public static final int sound_switch=0x7f05014b;
        public static final int switch_vibrate_ll=0x7f05014c;
        public static final int vibrate_switch=0x7f05014d;
        public static final int notification_rl=0x7f050193;
        public static final int edit_area_et=0x7f050192;
        public static final int change_password_rl=0x7f050194;
        public static final int disturb_mode_rl=0x7f050196;
        public static final int disturb_mode_tv=0x7f0500aa;
        public static final int disturb_mode_switch=0x7f0500ab;
        public static final int change_password_tv=0x7f050195;
        public static final int head_arrowImageView=0x7f050370;
        public static final int time_setting_ll=0x7f0500ac;
        public static final int time_picker=0x7f0502a2;
        public static final int begin_time_ll=0x7f0500ad;
        public static final int begin_time=0x7f0500ae;
        public static final int end_time_ll=0x7f0500af;
        public static final int end_time=0x7f0500b0;
        public static final int group_count=0x7f050722;
        public static final int pick_picture_total_list_view=0x7f05071f;
        public static final int group_title=0x7f050721;
        public static final int group_image=0x7f050720;
        public static final int frame_layout=0x7f05071c;
        public static final int child_checkbox=0x7f05071e;
        public static final int child_image=0x7f05071d;
        public static final int child_grid=0x7f05071b;
        public static final int grid_avatar=0x7f05036c;
        public static final int grid_delete_icon=0x7f05036d;
        public static final int grid_name=0x7f05036e;
        public static final int actionbar_contact_btn=0x7f05010f;
        public static final int actionbar_layout_tmp=0x7f05010d;
        public static final int actionbar_me_btn=0x7f050110;
        public static final int actionbar_msg_btn=0x7f05010e;
        public static final int arrow_iv=0x7f050099;
        public static final int content_list_ll=0x7f050350;
        public static final int copy_msg_ll=0x7f05068b;
        public static final int copy_msg_tv=0x7f05068c;
        public static final int create_group_ll=0x7f0502b1;
        public static final int delete_msg_ll=0x7f05068f;
        public static final int delete_msg_tv=0x7f050690;
        public static final int dialog_name=0x7f050288;
        public static final int forward_msg_ll=0x7f05068d;
        public static final int forward_msg_tv=0x7f05068e;
        public static final int head_contentLayout=0x7f05036f;
        public static final int head_progressBar=0x7f050371;
        public static final int imageView=0x7f050416;
        public static final int login_view=0x7f050104;
        public static final int man_rl=0x7f05029e;
        public static final int msg_item_head_icon=0x7f050283;
        public static final int title=0x7f050231;
        public static final int title_bar_container=0x7f050254;
        public static final int title_bar_left_layout=0x7f050255;
        public static final int title_bar_right_layout=0x7f050258;
        public static final int title_bar_subtitle=0x7f050257;
        public static final int title_bar_title=0x7f050256;
        public static final int woman_rl=0x7f0502a0;
    }
    public static final class integer {
        public static final int loading_frame_interval=0x7f080000;
    }
    public static final class layout {
        public static final int activity_chat=0x7f030006;
        public static final int activity_chat_detail=0x7f030007;
        public static final int activity_create_group=0x7f030008;
        public static final int activity_disturb_setting=0x7f030009;
        public static final int activity_edit_signature=0x7f03000c;
        public static final int activity_fix_profile=0x7f03000d;
        public static final int activity_friend_info=0x7f03000f;
        public static final int activity_image_browser=0x7f030014;
        public static final int activity_login=0x7f03001a;
        public static final int activity_main=0x7f03001c;
        public static final int activity_me_info=0x7f03001d;
        public static final int activity_notification_setting=0x7f030022;
        public static final int activity_re_login=0x7f030026;
        public static final int activity_regist=0x7f030027;
        public static final int activity_reset_nick_name=0x7f03002a;
        public static final int activity_reset_password=0x7f03002b;
        public static final int activity_select_area=0x7f030030;
        public static final int activity_setting=0x7f030031;
        public static final int base_title_bar=0x7f03004a;
        public static final int chat_item_group_change=0x7f03004d;
        public static final int chat_item_receive_image=0x7f03004e;
        public static final int chat_item_receive_location=0x7f03004f;
        public static final int chat_item_receive_text=0x7f030050;
        public static final int chat_item_receive_voice=0x7f030051;
        public static final int chat_item_send_image=0x7f030052;
        public static final int chat_item_send_location=0x7f030053;
        public static final int chat_item_send_text=0x7f030054;
        public static final int chat_item_send_voice=0x7f030055;
        public static final int conv_item_row=0x7f03005b;
        public static final int dialog_add_friend_to_conv_list=0x7f03005d;
        public static final int dialog_delete_conv=0x7f03005e;
        public static final int dialog_group_setting=0x7f03005f;
        public static final int dialog_login=0x7f030060;
        public static final int dialog_record_voice=0x7f030061;
        public static final int dialog_resend_msg=0x7f030062;
        public static final int dialog_reset_password=0x7f030063;
        public static final int dialog_set_avatar=0x7f030065;
        public static final int dialog_set_sex=0x7f030066;
        public static final int dialog_time_picker=0x7f030067;
        public static final int drop_down_menu=0x7f03006c;
        public static final int fragment_contacts=0x7f030087;
        public static final int fragment_conv_list=0x7f030089;
        public static final int fragment_me=0x7f030090;
        public static final int group_grid_view_item=0x7f030097;
        public static final int head=0x7f030098;
        public static final int list_view_contact_item=0x7f0300d3;
        public static final int loading_message_view=0x7f0300d6;
        public static final int loading_view=0x7f0300d7;
        public static final int menu_title_bar=0x7f030128;
        public static final int msg_alert_dialog=0x7f030133;
        public static final int pick_picture_detail=0x7f03014e;
        public static final int pick_picture_detail_grid_item=0x7f03014f;
        public static final int pick_picture_total=0x7f030150;
        public static final int pick_picture_total_grid_item=0x7f030151;
        public static final int pick_picture_total_list_item=0x7f030152;
    }
    public static final class menu {
        public static final int menu_reset_password=0x7f0c0000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int username_hit=0x7f090001;
        public static final int password_hit=0x7f090002;
        public static final int change_user_btn=0x7f090003;
        public static final int register=0x7f090004;
        public static final int registering_hint=0x7f090005;
        public static final int register_failed_toast=0x7f090006;
        public static final int login=0x7f090007;
        public static final int login_hint=0x7f090008;
        public static final int user_not_exist_toast=0x7f090009;
        public static final int user_already_exist_toast=0x7f09000a;
        public static final int user_add_self_toast=0x7f09000b;
        public static final int register_username_hit=0x7f09000c;
        public static final int username_not_null_toast=0x7f09000d;
        public static final int nickname_not_null_toast=0x7f09000e;
        public static final int password_not_null_toast=0x7f09000f;
        public static final int password_length_illegal=0x7f090010;
        public static final int password_same_to_previous=0x7f090011;
        public static final int nickname_hit=0x7f090012;
        public static final int take_new_photo=0x7f090013;
        public static final int pick_picture_from_local=0x7f090014;
        public static final int get_photo=0x7f090015;
        public static final int updating_avatar_hint=0x7f090016;
        public static final int avatar_modify_succeed_toast=0x7f090017;
        public static final int later_setting=0x7f090018;
        public static final int saving_hint=0x7f090019;
        public static final int nickname_save_failed=0x7f09001a;
        public static final int actionbar_msg=0x7f09001b;
        public static final int actionbar_conversation=0x7f09001c;
        public static final int actionbar_contact=0x7f09001d;
        public static final int actionbar_me=0x7f09001e;
        public static final int search_friend_hit=0x7f09001f;
        public static final int take_monent=0x7f090020;
        public static final int add_friend=0x7f090021;
        public static final int fetch_user_info_failed=0x7f090022;
        public static final int create_group=0x7f090023;
        public static final int creating_hint=0x7f090024;
        public static final int create_user=0x7f090025;
        public static final int search_friend_title_bar=0x7f090026;
        public static final int friend_request_hit=0x7f090027;
        public static final int friend_request_input_hit=0x7f090028;
        public static final int send_request=0x7f090029;
        public static final int copy=0x7f09002a;
        public static final int forward_msg=0x7f09002b;
        public static final int copy_toast=0x7f09002c;
        public static final int delete=0x7f09002d;
        public static final int create_file_failed=0x7f09002e;
        public static final int record_voice_hint=0x7f09002f;
        public static final int cancel_record_voice_hint=0x7f090030;
        public static final int send_voice_hint=0x7f090031;
        public static final int move_to_cancel_hint=0x7f090032;
        public static final int rest_record_time_hint=0x7f090033;
        public static final int file_not_found_toast=0x7f090034;
        public static final int not_select_photo=0x7f090035;
        public static final int picture_not_found=0x7f090036;
        public static final int loading=0x7f090037;
        public static final int load_failed_toast=0x7f090038;
        public static final int info_null=0x7f090039;
        public static final int change_avatar=0x7f09003a;
        public static final int operation=0x7f09003b;
        public static final int origin_picture=0x7f09003c;
        public static final int choose=0x7f09003d;
        public static final int send=0x7f09003e;
        public static final int send_message=0x7f09003f;
        public static final int sending_hint=0x7f090040;
        public static final int resend_message_hint=0x7f090041;
        public static final int resend_commit=0x7f090042;
        public static final int cancel=0x7f090043;
        public static final int picture_num_limit_toast=0x7f090044;
        public static final int load_origin_image=0x7f090045;
        public static final int downloading_hint=0x7f090046;
        public static final int download_completed_toast=0x7f090047;
        public static final int choose_album_title=0x7f090048;
        public static final int friend_opt_change_name=0x7f090049;
        public static final int friend_opt_delete=0x7f09004a;
        public static final int friend_opt_detail=0x7f09004b;
        public static final int detail_info=0x7f09004c;
        public static final int voice_length=0x7f09004d;
        public static final int time_too_short_toast=0x7f09004e;
        public static final int file_fetch_failed=0x7f09004f;
        public static final int record_voice_permission_toast=0x7f090050;
        public static final int voice_fetch_failed_toast=0x7f090051;
        public static final int picture=0x7f090052;
        public static final int voice=0x7f090053;
        public static final int location=0x7f090054;
        public static final int group_notification=0x7f090055;
        public static final int yesterday=0x7f090056;
        public static final int before_dawn=0x7f090057;
        public static final int morning=0x7f090058;
        public static final int afternoon=0x7f090059;
        public static final int night=0x7f09005a;
        public static final int monday=0x7f09005b;
        public static final int tuesday=0x7f09005c;
        public static final int wednesday=0x7f09005d;
        public static final int thursday=0x7f09005e;
        public static final int friday=0x7f09005f;
        public static final int saturday=0x7f090060;
        public static final int sunday=0x7f090061;
        public static final int year=0x7f090062;
        public static final int month=0x7f090063;
        public static final int day=0x7f090064;
        public static final int second=0x7f090065;
        public static final int local_picture_not_found_toast=0x7f090066;
        public static final int sdcard_not_exist_toast=0x7f090067;
        public static final int camera_not_prepared=0x7f090068;
        public static final int sdcard_not_prepare_toast=0x7f090069;
        public static final int noti_new_message_receive=0x7f09006a;
        public static final int noti_content_type_img=0x7f09006b;
        public static final int noti_content_type_voice=0x7f09006c;
        public static final int noti_content_type_location=0x7f09006d;
        public static final int birthday=0x7f09006e;
        public static final int sex=0x7f09006f;
        public static final int area=0x7f090070;
        public static final int sign=0x7f090071;
        public static final int commit=0x7f090072;
        public static final int finish=0x7f090073;
        public static final int upload_avatar_title=0x7f090074;
        public static final int setting=0x7f090075;
        public static final int login_out=0x7f090076;
        public static final int add_to_friend=0x7f090077;
        public static final int setting_username_hit=0x7f090078;
        public static final int setting_username_big_hit=0x7f090079;
        public static final int note_name=0x7f09007a;
        public static final int setting_location_hit=0x7f09007b;
        public static final int input_location_title=0x7f09007c;
        public static final int input_area_error=0x7f09007d;
        public static final int setting_location_big_hit=0x7f09007e;
        public static final int setting_signature_hit=0x7f09007f;
        public static final int input_signature_toast=0x7f090080;
        public static final int edit_signature_title=0x7f090081;
        public static final int save=0x7f090082;
        public static final int man=0x7f090083;
        public static final int woman=0x7f090084;
        public static final int unknown=0x7f090085;
        public static final int change_password=0x7f090086;
        public static final int change_pwd_tip=0x7f090087;
        public static final int input_password_error_toast=0x7f090088;
        public static final int change_password_title=0x7f090089;
        public static final int change_old_password_hit=0x7f09008a;
        public static final int new_password=0x7f09008b;
        public static final int hint_reset_password=0x7f09008c;
        public static final int hint_confirm_password=0x7f09008d;
        public static final int confirm_password=0x7f09008e;
        public static final int change_password_hit=0x7f09008f;
        public static final int change_password_re_hit=0x7f090090;
        public static final int password_not_match_toast=0x7f090091;
        public static final int password_change_success_toast=0x7f090092;
        public static final int new_msg_remind_hit=0x7f090093;
        public static final int receive_new_msg_notification_hit=0x7f090094;
        public static final int receive_new_msg_vibration_hit=0x7f090095;
        public static final int receive_new_msg_voice_hit=0x7f090096;
        public static final int background_msg_remind_time=0x7f090097;
        public static final int dnd_sub_hit=0x7f090098;
        public static final int all_day_remind_hit=0x7f090099;
        public static final int close_all_day_remind=0x7f09009a;
        public static final int disturb_description=0x7f09009b;
        public static final int begin_time=0x7f09009c;
        public static final int end_time=0x7f09009d;
        public static final int friend_request_title=0x7f09009e;
        public static final int friend_info=0x7f09009f;
        public static final int group=0x7f0900a0;
        public static final int added=0x7f0900a1;
        public static final int chat_peoples_num=0x7f0900a2;
        public static final int chat_detail_del=0x7f0900a3;
        public static final int chat_detail_add=0x7f0900a4;
        public static final int chat_detail_title=0x7f0900a5;
        public static final int group_name_hit=0x7f0900a6;
        public static final int group_name_not_null_toast=0x7f0900a7;
        public static final int modify_success_toast=0x7f0900a8;
        public static final int add_friend_to_group_title=0x7f0900a9;
        public static final int searching_user=0x7f0900aa;
        public static final int adding_hint=0x7f0900ab;
        public static final int modifying_hint=0x7f0900ac;
        public static final int adding_group_member_hint=0x7f0900ad;
        public static final int deleting_group_member_hint=0x7f0900ae;
        public static final int join_group_toast=0x7f0900af;
        public static final int exiting_group_toast=0x7f0900b0;
        public static final int deleted_by_creator=0x7f0900b1;
        public static final int delete_group_by_creator=0x7f0900b2;
        public static final int exit_group_by_creator=0x7f0900b3;
        public static final int exit_group_event=0x7f0900b4;
        public static final int group_people_num_hit=0x7f0900b5;
        public static final int group_my_name_hit=0x7f0900b6;
        public static final int change_nickname_hint=0x7f0900b7;
        public static final int group_chat_history_hit=0x7f0900b8;
        public static final int group_clear_history_hit=0x7f0900b9;
        public static final int clear_history_confirm_title=0x7f0900ba;
        public static final int deleting_hint=0x7f0900bb;
        public static final int group_exit_btn=0x7f0900bc;
        public static final int server_abnormal_toast=0x7f0900bd;
        public static final int connect_failed_toast=0x7f0900be;
        public static final int server_return_error_toast=0x7f0900bf;
        public static final int unknown_error_toast=0x7f0900c0;
        public static final int system_error_toast=0x7f0900c1;
        public static final int parameter_illegal=0x7f0900c2;
        public static final int server_800002=0x7f0900c3;
        public static final int server_800003=0x7f0900c4;
        public static final int server_800004=0x7f0900c5;
        public static final int server_800005=0x7f0900c6;
        public static final int server_800006=0x7f0900c7;
        public static final int server_800012=0x7f0900c8;
        public static final int server_800013=0x7f0900c9;
        public static final int server_801003=0x7f0900ca;
        public static final int server_802001=0x7f0900cb;
        public static final int server_801004=0x7f0900cc;
        public static final int server_803001=0x7f0900cd;
        public static final int server_803002=0x7f0900ce;
        public static final int server_803003=0x7f0900cf;
        public static final int server_803004=0x7f0900d0;
        public static final int server_803005=0x7f0900d1;
        public static final int server_808003=0x7f0900d2;
        public static final int server_808004=0x7f0900d3;
        public static final int server_810003=0x7f0900d4;
        public static final int server_810005=0x7f0900d5;
        public static final int server_810007=0x7f0900d6;
        public static final int server_810008=0x7f0900d7;
        public static final int server_810009=0x7f0900d8;
        public static final int server_811003=0x7f0900d9;
        public static final int server_811006=0x7f0900da;
        public static final int server_812002=0x7f0900db;
        public static final int sdk_http_899001=0x7f0900dc;
        public static final int sdk_http_899006=0x7f0900dd;
        public static final int sdk_http_898005=0x7f0900de;
        public static final int sdk_http_898006=0x7f0900df;
        public static final int sdk_http_898008=0x7f0900e0;
        public static final int sdk_http_898009=0x7f0900e1;
        public static final int sdk_http_898010=0x7f0900e2;
        public static final int sdk_http_898030=0x7f0900e3;
        public static final int sdk_87x_871104=0x7f0900e4;
        public static final int sdk_87x_871303=0x7f0900e5;
        public static final int sdk_87x_871304=0x7f0900e6;
        public static final int sdk_87x_871305=0x7f0900e7;
        public static final int sdk_87x_871309=0x7f0900e8;
        public static final int sdk_87x_871310=0x7f0900e9;
        public static final int sdk_87x_871311=0x7f0900ea;
        public static final int sdk_87x_871403=0x7f0900eb;
        public static final int sdk_87x_871404=0x7f0900ec;
        public static final int sdk_87x_871201=0x7f0900ed;
    }
    public static final class style {
        public static final int notitle=0x7f0a0000;
        public static final int HorizontalSlide=0x7f0a0001;
        public static final int AnimFade=0x7f0a0002;
        public static final int CircularProgressBar=0x7f0a0003;
        public static final int ActionBarItem=0x7f0a0004;
        public static final int MeItemStyle=0x7f0a0005;
        public static final int SettingItemStyle=0x7f0a0006;
        public static final int ChatDetailItem=0x7f0a0009;
        public static final int ChatDetailItemHit=0x7f0a0007;
        public static final int ChatDetailItemContent=0x7f0a0008;
        public static final int ChatDetailArrow=0x7f0a000a;
        public static final int LoadingDialog=0x7f0a000c;
        public static final int SexSettingDialog=0x7f0a000b;
        public static final int SettingItemSubTitle=0x7f0a000d;
        public static final int SettingItem=0x7f0a000e;
        public static final int SettingItemHit=0x7f0a000f;
        public static final int SettingItemSwitch=0x7f0a0010;
        public static final int ChatItemOptionItem=0x7f0a0011;
        public static final int chat_text_date_style=0x7f0a0012;
        public static final int chat_content_style=0x7f0a0013;
        public static final int msg_text_style=0x7f0a0014;
        public static final int chat_text_name_style=0x7f0a0015;
        public static final int group_setting_dialog=0x7f0a0016;
        public static final int myDialog=0x7f0a0017;
        public static final int record_voice_dialog=0x7f0a0018;
        public static final int login_dialog_style=0x7f0a001a;
        public static final int round_check_box_style=0x7f0a001b;
        public static final int default_check_box_style=0x7f0a001c;
        public static final int default_input_style=0x7f0a001d;
        public static final int chat_content_date_style=0x7f0a0019;
    }
    public static final class styleable {
        /** Attributes that can be used with a HoloCircularProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_android_gravity cn.jpush.im.android.demo:android_gravity}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_marker_progress cn.jpush.im.android.demo:marker_progress}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_progress cn.jpush.im.android.demo:progress}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_progress_background_color cn.jpush.im.android.demo:progress_background_color}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_progress_color cn.jpush.im.android.demo:progress_color}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_stroke_width cn.jpush.im.android.demo:stroke_width}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_marker_visible cn.jpush.im.android.demo:marker_visible}</code></td><td></td></tr>
           <tr><td><code>{@link #HoloCircularProgressBar_thumb_visible cn.jpush.im.android.demo:thumb_visible}</code></td><td></td></tr>
           </table>
           @see #HoloCircularProgressBar_android_gravity
           @see #HoloCircularProgressBar_marker_progress
           @see #HoloCircularProgressBar_progress
           @see #HoloCircularProgressBar_progress_background_color
           @see #HoloCircularProgressBar_progress_color
           @see #HoloCircularProgressBar_stroke_width
           @see #HoloCircularProgressBar_marker_visible
           @see #HoloCircularProgressBar_thumb_visible
         */
        public static final int[] HoloCircularProgressBar = {
            0x010100af, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#gravity}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name android:gravity
        */
        public static final int HoloCircularProgressBar_android_gravity = 0;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#marker_progress}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:marker_progress
        */
        public static final int HoloCircularProgressBar_marker_progress = 3;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#progress}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:progress
        */
        public static final int HoloCircularProgressBar_progress = 2;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#progress_background_color}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:progress_background_color
        */
        public static final int HoloCircularProgressBar_progress_background_color = 5;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#progress_color}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:progress_color
        */
        public static final int HoloCircularProgressBar_progress_color = 4;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#stroke_width}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:stroke_width
        */
        public static final int HoloCircularProgressBar_stroke_width = 1;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#thumb_visible}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:thumb_visible
        */
        public static final int HoloCircularProgressBar_thumb_visible = 6;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#marker_visible}
          attribute's value can be found in the {@link #HoloCircularProgressBar} array.
          @attr name cn.jpush.im.android.demo:marker_visible
        */
        public static final int HoloCircularProgressBar_marker_visible = 7;
        /** Attributes that can be used with a PullScrollView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullScrollView_header cn.jpush.im.android.demo:header}</code></td><td></td></tr>
           <tr><td><code>{@link #PullScrollView_headerHeight cn.jpush.im.android.demo:headerHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #PullScrollView_headerVisibleHeight cn.jpush.im.android.demo:headerVisibleHeight}</code></td><td></td></tr>
           </table>
           @see #PullScrollView_header
           @see #PullScrollView_headerHeight
           @see #PullScrollView_headerVisibleHeight
         */
        public static final int[] PullScrollView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#header}
          attribute's value can be found in the {@link #PullScrollView} array.
          @attr name cn.jpush.im.android.demo:header
        */
        public static final int PullScrollView_header = 0;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#headerHeight}
          attribute's value can be found in the {@link #PullScrollView} array.
          @attr name cn.jpush.im.android.demo:headerHeight
        */
        public static final int PullScrollView_headerHeight = 1;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#headerVisibleHeight}
          attribute's value can be found in the {@link #PullScrollView} array.
          @attr name cn.jpush.im.android.demo:headerVisibleHeight
        */
        public static final int PullScrollView_headerVisibleHeight = 2;
        /** Attributes that can be used with a SwipeListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SwipeListView_swipeOpenOnLongPress cn.jpush.im.android.demo:swipeOpenOnLongPress}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeAnimationTime cn.jpush.im.android.demo:swipeAnimationTime}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeOffsetLeft cn.jpush.im.android.demo:swipeOffsetLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeOffsetRight cn.jpush.im.android.demo:swipeOffsetRight}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeOffset cn.jpush.im.android.demo:swipeOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeCloseAllItemsWhenMoveList cn.jpush.im.android.demo:swipeCloseAllItemsWhenMoveList}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeFrontView cn.jpush.im.android.demo:swipeFrontView}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeBackView cn.jpush.im.android.demo:swipeBackView}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeMode cn.jpush.im.android.demo:swipeMode}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeActionLeft cn.jpush.im.android.demo:swipeActionLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeActionRight cn.jpush.im.android.demo:swipeActionRight}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeActionOpenOne cn.jpush.im.android.demo:swipeActionOpenOne}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeDrawableChecked cn.jpush.im.android.demo:swipeDrawableChecked}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeListView_swipeDrawableUnchecked cn.jpush.im.android.demo:swipeDrawableUnchecked}</code></td><td></td></tr>
           </table>
           @see #SwipeListView_swipeOpenOnLongPress
           @see #SwipeListView_swipeAnimationTime
           @see #SwipeListView_swipeOffsetLeft
           @see #SwipeListView_swipeOffsetRight
           @see #SwipeListView_swipeOffset
           @see #SwipeListView_swipeCloseAllItemsWhenMoveList
           @see #SwipeListView_swipeFrontView
           @see #SwipeListView_swipeBackView
           @see #SwipeListView_swipeMode
           @see #SwipeListView_swipeActionLeft
           @see #SwipeListView_swipeActionRight
           @see #SwipeListView_swipeActionOpenOne
           @see #SwipeListView_swipeDrawableChecked
           @see #SwipeListView_swipeDrawableUnchecked
         */
        public static final int[] SwipeListView = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d
        };
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeOpenOnLongPress}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeOpenOnLongPress
        */
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeAnimationTime}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeAnimationTime
        */
        public static final int SwipeListView_swipeAnimationTime = 1;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeOffsetLeft}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeOffsetLeft
        */
        public static final int SwipeListView_swipeOffsetLeft = 2;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeOffsetRight}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeOffsetRight
        */
        public static final int SwipeListView_swipeOffsetRight = 3;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeOffset}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeOffset
        */
        public static final int SwipeListView_swipeOffset = 4;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeCloseAllItemsWhenMoveList}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeCloseAllItemsWhenMoveList
        */
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 5;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeFrontView}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeFrontView
        */
        public static final int SwipeListView_swipeFrontView = 6;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeBackView}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeBackView
        */
        public static final int SwipeListView_swipeBackView = 7;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeMode}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeMode
        */
        public static final int SwipeListView_swipeMode = 8;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeActionLeft}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeActionLeft
        */
        public static final int SwipeListView_swipeActionLeft = 9;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeActionRight}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeActionRight
        */
        public static final int SwipeListView_swipeActionRight = 10;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeActionOpenOne}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeActionOpenOne
        */
        public static final int SwipeListView_swipeActionOpenOne = 11;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeDrawableChecked}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeDrawableChecked
        */
        public static final int SwipeListView_swipeDrawableChecked = 12;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#swipeDrawableUnchecked}
          attribute's value can be found in the {@link #SwipeListView} array.
          @attr name cn.jpush.im.android.demo:swipeDrawableUnchecked
        */
        public static final int SwipeListView_swipeDrawableUnchecked = 13;
        /** Attributes that can be used with a roundedimageview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #roundedimageview_border_thickness cn.jpush.im.android.demo:border_thickness}</code></td><td></td></tr>
           <tr><td><code>{@link #roundedimageview_border_inside_thickness cn.jpush.im.android.demo:border_inside_thickness}</code></td><td></td></tr>
           <tr><td><code>{@link #roundedimageview_border_outside_thickness cn.jpush.im.android.demo:border_outside_thickness}</code></td><td></td></tr>
           <tr><td><code>{@link #roundedimageview_border_color cn.jpush.im.android.demo:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #roundedimageview_border_inside_color cn.jpush.im.android.demo:border_inside_color}</code></td><td></td></tr>
           <tr><td><code>{@link #roundedimageview_border_outside_color cn.jpush.im.android.demo:border_outside_color}</code></td><td></td></tr>
           </table>
           @see #roundedimageview_border_thickness
           @see #roundedimageview_border_inside_thickness
           @see #roundedimageview_border_outside_thickness
           @see #roundedimageview_border_color
           @see #roundedimageview_border_inside_color
           @see #roundedimageview_border_outside_color
         */
        public static final int[] roundedimageview = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#border_thickness}
          attribute's value can be found in the {@link #roundedimageview} array.
          @attr name cn.jpush.im.android.demo:border_thickness
        */
        public static final int roundedimageview_border_thickness = 0;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#border_inside_thickness}
          attribute's value can be found in the {@link #roundedimageview} array.
          @attr name cn.jpush.im.android.demo:border_inside_thickness
        */
        public static final int roundedimageview_border_inside_thickness = 1;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#border_outside_thickness}
          attribute's value can be found in the {@link #roundedimageview} array.
          @attr name cn.jpush.im.android.demo:border_outside_thickness
        */
        public static final int roundedimageview_border_outside_thickness = 2;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#border_color}
          attribute's value can be found in the {@link #roundedimageview} array.
          @attr name cn.jpush.im.android.demo:border_color
        */
        public static final int roundedimageview_border_color = 3;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#border_inside_color}
          attribute's value can be found in the {@link #roundedimageview} array.
          @attr name cn.jpush.im.android.demo:border_inside_color
        */
        public static final int roundedimageview_border_inside_color = 4;
        /**
          <p>This symbol is the offset where the {@link cn.jpush.im.android.demo.R.attr#border_outside_color}
          attribute's value can be found in the {@link #roundedimageview} array.
          @attr name cn.jpush.im.android.demo:border_outside_color
        */
        public static final int roundedimageview_border_outside_color = 5;
    }
}
