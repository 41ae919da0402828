package com.tencent.android.sdk;

public final class R {

	public static final class anim {
		public static final int activity_close_enter = 0x7f040000;
		public static final int activity_close_exit = 0x7f040001;
		public static final int activity_open_enter = 0x7f040002;
		public static final int activity_open_exit = 0x7f040003;
		public static final int animation1_forhitegg = 0x7f040004;
		/**
		 * dialog动画
		 * 
		 */
		public static final int dialog_enter = 0x7f040005;
		public static final int dialog_exit = 0x7f040006;
		/**
		 * 渐变效果
		 */
		public static final int fade = 0x7f040007;
		public static final int fade_in_out = 0x7f040008;
		/**
		 * 禁止输入动画
		 */
		public static final int inputnull = 0x7f040009;
		/**
		 * 渐变
		 */
		public static final int jianbian = 0x7f04000a;
		public static final int layout_grid_fade = 0x7f04000b;
		public static final int layout_random_fade = 0x7f04000c;
		public static final int mn_fade_in = 0x7f04000d;
		public static final int mn_fade_in_and_out = 0x7f04000e;
		public static final int mn_fade_out = 0x7f04000f;
		public static final int mn_fade_out_quickly = 0x7f040010;
		public static final int mn_notif_bar_appear = 0x7f040011;
		public static final int mn_notif_bar_disappear = 0x7f040012;
		public static final int mn_notif_bar_popupin = 0x7f040013;
		public static final int mn_notif_bar_popupout = 0x7f040014;
		public static final int popupwindow_open = 0x7f040015;
		public static final int rengyumi_anim = 0x7f040016;
		public static final int round_loading = 0x7f040017;
		public static final int sango_grid_fade = 0x7f040018;
		public static final int sango_grid_random = 0x7f040019;
		/**
		 * 选择动画
		 */
		public static final int select_animation = 0x7f04001a;
		/**
		 * 抖动动画set
		 */
		public static final int shake_cycles = 0x7f04001b;
		public static final int slide_left_in = 0x7f04001c;
		public static final int slide_left_out = 0x7f04001d;
		public static final int slip_bottom_down = 0x7f04001e;
		public static final int slip_bottom_up = 0x7f04001f;
		public static final int slip_right_in = 0x7f040020;
		public static final int slip_right_out = 0x7f040021;
		public static final int star_animation = 0x7f040022;
		public static final int translate_top = 0x7f040023;
	}

	public static final class array {
		public static final int decorateImageName = 0x7f0d0003;
		public static final int functionImageName = 0x7f0d0001;
		public static final int namesA = 0x7f0d000a;
		public static final int namesB = 0x7f0d000b;
		public static final int namesC = 0x7f0d000c;
		public static final int namesD = 0x7f0d000d;
		public static final int namesE = 0x7f0d000e;
		public static final int namesF = 0x7f0d000f;
		public static final int successImageName = 0x7f0d0002;
		public static final int surNamesA = 0x7f0d0004;
		public static final int surNamesB = 0x7f0d0005;
		public static final int surNamesC = 0x7f0d0006;
		public static final int surNamesD = 0x7f0d0007;
		public static final int surNamesE = 0x7f0d0008;
		public static final int surNamesF = 0x7f0d0009;
		public static final int war_tactics = 0x7f0d0000;
	}

	public static final class attr {
		/** drawer是否允许点击单击操作,如果为true,则用户只要点击一下就能或将其拉开 */
		public static final int allowSingleTap = 0x7f010005;
		public static final int animateOnClick = 0x7f010006;
		public static final int bottomOffset = 0x7f010003;
		public static final int content = 0x7f010002;
		public static final int direction = 0x7f010000;
		public static final int handle = 0x7f010001;
		public static final int topOffset = 0x7f010004;
	}

	public static final class color {
		public static final int appchina_pay_transparent = 0x7f070010;
		public static final int background = 0x7f07001a;
		public static final int bg = 0x7f07000f;
		public static final int black = 0x7f07000e;
		public static final int blackground = 0x7f070026;
		public static final int blue = 0x7f07000d;
		public static final int cornsilk = 0x7f07001c;
		public static final int cyan = 0x7f070024;
		public static final int dkgray = 0x7f070022;
		public static final int edit_hint_text_color = 0x7f070006;
		public static final int edit_hint_text_color2 = 0x7f070007;
		public static final int edit_text_color = 0x7f070003;
		public static final int edit_text_color2 = 0x7f070005;
		public static final int forestgreen = 0x7f07001e;
		public static final int go_register_color = 0x7f070004;
		public static final int gohelp_button_color = 0x7f070008;
		public static final int gray = 0x7f07000c;
		public static final int green = 0x7f07000b;
		public static final int grey = 0x7f070021;
		public static final int incall_textConnected = 0x7f070018;
		public static final int incall_textEnded = 0x7f070019;
		public static final int label_text_color = 0x7f070002;
		public static final int lightgoldenrodyellow = 0x7f070011;
		public static final int lightskyblue = 0x7f07001b;
		public static final int lite_blue = 0x7f070027;
		public static final int ltgray = 0x7f070023;
		public static final int magenta = 0x7f070025;
		public static final int myBlack = 0x7f07001f;
		public static final int myRed = 0x7f070020;
		public static final int orange = 0x7f070014;
		public static final int pink = 0x7f070013;
		/** qihoo_pay_style */
		public static final int qihoo_pay_pay_amount = 0x7f07002b;
		public static final int qihoo_pay_pay_tip_text = 0x7f07002a;
		public static final int qihoo_pay_pay_tip_text_title = 0x7f070029;
		public static final int qihoo_pay_transparent_background = 0x7f070028;
		public static final int red = 0x7f070017;
		/** sample_style */
		public static final int sample_buttonshape = 0x7f07002c;
		/** sample_style */
		public static final int sample_list_item = 0x7f07002d;
		/** sample_style */
		public static final int sample_titleshape = 0x7f07002e;
		public static final int simiple_button_color = 0x7f070000;
		public static final int slight_gray = 0x7f070016;
		public static final int text_color = 0x7f070001;
		public static final int transparent = 0x7f070009;
		public static final int transparent_background = 0x7f070012;
		public static final int violet_blue = 0x7f070015;
		public static final int white = 0x7f07000a;
		public static final int yellow = 0x7f07001d;
	}

	public static final class dimen {
		public static final int appchina_pay_homepage_exitbtn_height = 0x7f0b0001;
		public static final int appchina_pay_homepage_exitbtn_width = 0x7f0b0000;
		public static final int appchina_pay_list_item_padding = 0x7f0b0008;
		public static final int appchina_pay_list_margintop = 0x7f0b0006;
		public static final int appchina_pay_list_marginwidth = 0x7f0b0007;
		public static final int appchina_pay_pay_dlg_height = 0x7f0b0009;
		/** 支付界面的高度 */
		public static final int appchina_pay_pay_dlg_scroll_height = 0x7f0b000a;
		public static final int appchina_pay_scrollview_height = 0x7f0b0002;
		public static final int appchina_pay_title_back_text_marginleft = 0x7f0b0003;
		public static final int appchina_pay_title_back_text_marginright = 0x7f0b0004;
		public static final int appchina_pay_titlebar_margintop = 0x7f0b0005;
	}

	public static final class drawable {
		/** 11,15今 进度范围 */
		public static final int a1115ji = 0x7f020000;
		/** 16,20今 进度范围 */
		public static final int a1620ji = 0x7f020001;
		/** 1，6今 进度范围 */
		public static final int a21ji = 0x7f020002;
		/** 34，35填色 */
		public static final int a3435 = 0x7f020003;
		/** 6，10今 进度范围 */
		public static final int a610ji = 0x7f020004;
		public static final int act_entry_bg = 0x7f020005;
		/** 动态 */
		public static final int activityfeeds = 0x7f020006;
		public static final int addfriendimageview = 0x7f020007;
		public static final int addhaoyoubutton = 0x7f020008;
		public static final int addhaoyoubutton2 = 0x7f020009;
		/** 按键说明 */
		public static final int anjianshuoming = 0x7f02000a;
		/** 安全密码 */
		public static final int anquanmima = 0x7f02000b;
		public static final int anquanmima1 = 0x7f02000c;
		public static final int anquanmimashezhi = 0x7f02000d;
		public static final int appchina_charge_bg = 0x7f02000e;
		public static final int appchina_icon = 0x7f02000f;
		public static final int appchina_pay_activity_dialog = 0x7f020010;
		public static final int appchina_pay_arrow_down = 0x7f020011;
		public static final int appchina_pay_arrow_up = 0x7f020012;
		public static final int appchina_pay_box_shape = 0x7f020013;
		public static final int appchina_pay_btn_ly_item = 0x7f020014;
		public static final int appchina_pay_btn_no_img_ly_item = 0x7f020015;
		public static final int appchina_pay_button_main_normal = 0x7f020016;
		public static final int appchina_pay_button_main_selected = 0x7f020017;
		public static final int appchina_pay_by_button = 0x7f020018;
		public static final int appchina_pay_by_button_on = 0x7f020019;
		public static final int appchina_pay_by_button_selector = 0x7f02001a;
		public static final int appchina_pay_charge_alipay = 0x7f02001b;
		public static final int appchina_pay_charge_cmcc = 0x7f02001c;
		public static final int appchina_pay_charge_gamecard = 0x7f02001d;
		public static final int appchina_pay_charge_select = 0x7f02001e;
		public static final int appchina_pay_charge_szf = 0x7f02001f;
		public static final int appchina_pay_checkbox_btn = 0x7f020020;
		public static final int appchina_pay_checkbox_checked = 0x7f020021;
		public static final int appchina_pay_checkbox_unchecked = 0x7f020022;
		public static final int appchina_pay_consume_list_item_shape = 0x7f020023;
		public static final int appchina_pay_consume_list_item_shape_on = 0x7f020024;
		public static final int appchina_pay_cp_info = 0x7f020025;
		public static final int appchina_pay_dianka_chargerinput = 0x7f020026;
		public static final int appchina_pay_dianka_confirm = 0x7f020027;
		public static final int appchina_pay_dropdown_button = 0x7f020028;
		public static final int appchina_pay_edittext = 0x7f020029;
		public static final int appchina_pay_edittext_off = 0x7f02002a;
		public static final int appchina_pay_edittext_on = 0x7f02002b;
		public static final int appchina_pay_grid_item = 0x7f02002c;
		public static final int appchina_pay_grid_item_selector = 0x7f02002d;
		public static final int appchina_pay_helpinfo = 0x7f02002e;
		public static final int appchina_pay_icon = 0x7f02002f;
		public static final int appchina_pay_item_edittext = 0x7f020030;
		public static final int appchina_pay_item_spinner = 0x7f020031;
		public static final int appchina_pay_liandong_tip = 0x7f020032;
		public static final int appchina_pay_liandong_tip2 = 0x7f020033;
		public static final int appchina_pay_link_text_on = 0x7f020787;
		public static final int appchina_pay_link_text_selector = 0x7f020034;
		public static final int appchina_pay_list_frame_shape = 0x7f020035;
		public static final int appchina_pay_list_item_selector = 0x7f020036;
		public static final int appchina_pay_list_line = 0x7f020037;
		public static final int appchina_pay_list_line_selector = 0x7f020038;
		public static final int appchina_pay_listview_activity_item = 0x7f020039;
		public static final int appchina_pay_listview_consume_item = 0x7f02003a;
		public static final int appchina_pay_main = 0x7f02003b;
		public static final int appchina_pay_main_dropdown = 0x7f02003c;
		public static final int appchina_pay_main_dropdown_on = 0x7f02003d;
		public static final int appchina_pay_main_dropdown_selector = 0x7f02003e;
		public static final int appchina_pay_main_shape = 0x7f02003f;
		public static final int appchina_pay_menu1 = 0x7f020040;
		public static final int appchina_pay_menu1_on = 0x7f020041;
		public static final int appchina_pay_menu1_selector = 0x7f020042;
		public static final int appchina_pay_menu2 = 0x7f020043;
		public static final int appchina_pay_menu2_on = 0x7f020044;
		public static final int appchina_pay_menu2_selector = 0x7f020045;
		public static final int appchina_pay_menu3 = 0x7f020046;
		public static final int appchina_pay_menu3_on = 0x7f020047;
		public static final int appchina_pay_menu3_selector = 0x7f020048;
		public static final int appchina_pay_menu4 = 0x7f020049;
		public static final int appchina_pay_menu44 = 0x7f02004a;
		public static final int appchina_pay_menu44_on = 0x7f02004b;
		public static final int appchina_pay_menu44_selector = 0x7f02004c;
		public static final int appchina_pay_menu4_on = 0x7f02004d;
		public static final int appchina_pay_menu4_selector = 0x7f02004e;
		public static final int appchina_pay_menu5 = 0x7f02004f;
		public static final int appchina_pay_menu5_on = 0x7f020050;
		public static final int appchina_pay_menu5_selector = 0x7f020051;
		public static final int appchina_pay_menu_bg = 0x7f020052;
		public static final int appchina_pay_menu_text_selector = 0x7f020053;
		public static final int appchina_pay_no_pay = 0x7f020054;
		public static final int appchina_pay_off_user = 0x7f020055;
		public static final int appchina_pay_off_user11 = 0x7f020056;
		public static final int appchina_pay_pay_button = 0x7f020057;
		public static final int appchina_pay_pay_button_on = 0x7f020058;
		public static final int appchina_pay_pay_button_selector = 0x7f020059;
		public static final int appchina_pay_pay_spinner_selected_view = 0x7f02005a;
		public static final int appchina_pay_progressbar = 0x7f02005b;
		public static final int appchina_pay_query_list = 0x7f02005c;
		public static final int appchina_pay_spinner_black_48 = 0x7f02005d;
		public static final int appchina_pay_spinner_item_view = 0x7f02005e;
		public static final int appchina_pay_spinner_selected_view = 0x7f02005f;
		public static final int appchina_pay_szf_chargerinput = 0x7f020060;
		public static final int appchina_pay_title = 0x7f020061;
		public static final int appchina_pay_title_bg = 0x7f020062;
		public static final int appchina_pay_title_icon = 0x7f020063;
		public static final int appchina_pay_transparent = 0x7f020064;
		public static final int appchina_pay_type_1 = 0x7f020065;
		public static final int appchina_pay_type_10 = 0x7f020066;
		public static final int appchina_pay_type_13 = 0x7f020067;
		public static final int appchina_pay_type_14 = 0x7f020068;
		public static final int appchina_pay_type_15 = 0x7f020069;
		public static final int appchina_pay_type_2 = 0x7f02006a;
		public static final int appchina_pay_type_3 = 0x7f02006b;
		public static final int appchina_pay_type_4 = 0x7f02006c;
		public static final int appchina_pay_type_5 = 0x7f02006d;
		public static final int appchina_pay_type_6 = 0x7f02006e;
		public static final int appchina_pay_type_7 = 0x7f02006f;
		public static final int appchina_pay_type_8 = 0x7f020070;
		public static final int appchina_pay_type_9 = 0x7f020071;
		public static final int appchina_pay_user = 0x7f020072;
		public static final int appchina_pay_user_active2 = 0x7f020073;
		public static final int appchina_pay_warn_sharp = 0x7f020074;
		public static final int appchina_pay_yingyongdou_btn_ly_item = 0x7f020075;
		public static final int appchina_pay_yingyongdou_dlg = 0x7f020076;
		/** 应用数据 */
		public static final int appdata = 0x7f020077;
		public static final int approval_button = 0x7f020078;
		public static final int arenaentrance = 0x7f020079;
		/** 竞技场 */
		public static final int arenatitle = 0x7f02007a;
		public static final int arrows_right = 0x7f02007b;
		public static final int assignment_union = 0x7f02007c;
		public static final int authorizetoken = 0x7f02007d;
		public static final int avatarimage = 0x7f02007e;
		public static final int babaojinhe = 0x7f02007f;
		/** 八宝石 */
		public static final int babaoshi = 0x7f020080;
		public static final int back_button = 0x7f020081;
		/** 宝物 按钮 */
		public static final int bag_baowu_button = 0x7f020082;
		public static final int bag_baowu_button2 = 0x7f020083;
		public static final int bag_baoxiang_button = 0x7f020084;
		public static final int bag_baoxiang_button2 = 0x7f020085;
		public static final int bag_jineng_button = 0x7f020086;
		public static final int bag_jineng_button2 = 0x7f020087;
		public static final int bag_qita_button = 0x7f020088;
		public static final int bag_qita_button2 = 0x7f020089;
		public static final int bag_quanbu_button = 0x7f02008a;
		public static final int bag_quanbu_button2 = 0x7f02008b;
		public static final int bag_zhuangbei_button = 0x7f02008c;
		public static final int bag_zhuangbei_button2 = 0x7f02008d;
		public static final int bai0 = 0x7f02008e;
		public static final int bai1 = 0x7f02008f;
		public static final int bai2 = 0x7f020090;
		public static final int bai3 = 0x7f020091;
		public static final int bai4 = 0x7f020092;
		public static final int bai5 = 0x7f020093;
		public static final int bai6 = 0x7f020094;
		public static final int bai7 = 0x7f020095;
		public static final int bai8 = 0x7f020096;
		public static final int bai9 = 0x7f020097;
		/** 储蓄 */
		public static final int bankdebit = 0x7f020098;
		/** 库 */
		public static final int bankinventory = 0x7f020099;
		public static final int banzhuanjianchangchengbutton = 0x7f02009a;
		public static final int banzhuanjianchangchengbutton2 = 0x7f02009b;
		public static final int banzhuanjianchangchengmianban = 0x7f02009c;
		public static final int bao0 = 0x7f02009d;
		public static final int bao1 = 0x7f02009e;
		public static final int bao2 = 0x7f02009f;
		public static final int bao3 = 0x7f0200a0;
		public static final int bao4 = 0x7f0200a1;
		public static final int bao5 = 0x7f0200a2;
		public static final int bao6 = 0x7f0200a3;
		public static final int bao7 = 0x7f0200a4;
		public static final int bao8 = 0x7f0200a5;
		public static final int bao9 = 0x7f0200a6;
		public static final int baoguobaisebeijingdiban = 0x7f0200a7;
		/** 宝石拆卸 */
		public static final int baoshichaixie = 0x7f0200a8;
		public static final int baoshichaixie_1 = 0x7f0200a9;
		public static final int baoshikuang = 0x7f0200aa;
		/** 宝石镶嵌 */
		public static final int baoshixiangqiandiban = 0x7f0200ab;
		public static final int baowu_gongxun = 0x7f0200ac;
		public static final int baowubutton = 0x7f0200ad;
		public static final int baowubutton2 = 0x7f0200ae;
		public static final int baowubutton3 = 0x7f0200af;
		public static final int baoxiangjianglimianban = 0x7f0200b0;
		public static final int baoxiangjianglitupian = 0x7f0200b1;
		public static final int baozangge = 0x7f0200b2;
		public static final int baozangge_btn_collect = 0x7f0200b3;
		public static final int baozangge_btn_zhanshi = 0x7f0200b4;
		public static final int baozangge_collect = 0x7f0200b5;
		public static final int baozangge_collect_touched = 0x7f0200b6;
		public static final int baozangshuaxinbutton = 0x7f0200b7;
		public static final int baoznagdikuang = 0x7f0200b8;
		/** 宝藏刷新 */
		public static final int baoznagshuaxinbutton2 = 0x7f0200b9;
		public static final int bar_btn_back = 0x7f0200ba;
		public static final int bar_btn_bg = 0x7f0200bb;
		public static final int bar_btn_icon = 0x7f0200bc;
		public static final int barcolor = 0x7f0200bd;
		public static final int battlefield = 0x7f0200be;
		public static final int bbjh_diban = 0x7f0200bf;
		public static final int bbjh_genghuanbutton = 0x7f0200c0;
		public static final int bbjh_genghuanjiangpinbutton = 0x7f0200c1;
		public static final int bbjh_genghuanjiangpinbutton2 = 0x7f0200c2;
		public static final int bbjh_genghuanjiangpinbutton3 = 0x7f0200c3;
		public static final int bbjh_jixubutton = 0x7f0200c4;
		/** 百宝金盒 */
		public static final int bbjh_jixuchoujiangbutton = 0x7f0200c5;
		public static final int bbjh_jixuchoujiangbutton2 = 0x7f0200c6;
		public static final int bbjh_kaishibutton = 0x7f0200c7;
		/** 百宝金盒 */
		public static final int bbjh_kaishichoujiangbutton = 0x7f0200c8;
		public static final int bbjh_kaishichoujiangbutton2 = 0x7f0200c9;
		public static final int beijing = 0x7f0200ca;
		public static final int beijingtu = 0x7f0200cb;
		public static final int beizhanbutton = 0x7f0200cc;
		/** 备战 */
		public static final int beizhanbutton2 = 0x7f0200cd;
		public static final int bianpao = 0x7f0200ce;
		public static final int bianpaohui = 0x7f0200cf;
		public static final int biantou = 0x7f0200d0;
		public static final int biantou2 = 0x7f0200d1;
		public static final int biantouzi = 0x7f0200d2;
		public static final int biaoti = 0x7f0200d3;
		public static final int biaozhi1 = 0x7f0200d4;
		public static final int biaozhi2 = 0x7f0200d5;
		public static final int biaozhi3 = 0x7f0200d6;
		public static final int biaozhi4 = 0x7f0200d7;
		public static final int binfenlibao = 0x7f0200d8;
		/** 缤纷礼包 */
		public static final int binfenlibao_1 = 0x7f0200d9;
		public static final int binfenlibaodafangsongmianban = 0x7f0200da;
		public static final int bingyingbubingxinxi = 0x7f0200db;
		public static final int bingyinggongjianbingxinxi = 0x7f0200dc;
		public static final int bingyinghubenyongxinxi = 0x7f0200dd;
		public static final int bingyingmuban = 0x7f0200de;
		public static final int bingyingqibingxinxi = 0x7f0200df;
		public static final int bingyingqinzhouqixinxi = 0x7f0200e0;
		public static final int bingyingxiangkexinxi = 0x7f0200e1;
		public static final int bingyingyulinweixinxi = 0x7f0200e2;
		/** 弼武招亲 */
		public static final int biwuzhaoqin = 0x7f0200e3;
		public static final int biwuzhaoqin_1 = 0x7f0200e4;
		public static final int biwuzhaoqindi = 0x7f0200e5;
		public static final int blacklist = 0x7f0200e6;
		/** 蓝色数字0-9 */
		public static final int bluenum = 0x7f0200e7;
		public static final int bluenum0 = 0x7f0200e8;
		public static final int bluenum1 = 0x7f0200e9;
		public static final int bluenum2 = 0x7f0200ea;
		public static final int bluenum3 = 0x7f0200eb;
		public static final int bluenum4 = 0x7f0200ec;
		public static final int bluenum5 = 0x7f0200ed;
		public static final int bluenum6 = 0x7f0200ee;
		public static final int bluenum7 = 0x7f0200ef;
		public static final int bluenum8 = 0x7f0200f0;
		public static final int bluenum9 = 0x7f0200f1;
		public static final int boostincome = 0x7f0200f2;
		public static final int btn_anquanmima = 0x7f0200f3;
		/** 宝石拆卸 */
		public static final int btn_baoshichaixie = 0x7f0200f4;
		public static final int btn_baozhangshuaxin = 0x7f0200f5;
		/** 按钮 背景 */
		public static final int btn_bg = 0x7f0200f6;
		public static final int btn_binfenlibao = 0x7f0200f7;
		/** 弼武招亲 */
		public static final int btn_biwuzhaoqin = 0x7f0200f8;
		public static final int btn_building_greatwall = 0x7f0200f9;
		public static final int btn_chongzhijilu = 0x7f0200fa;
		public static final int btn_chongzhisongjingxi = 0x7f0200fb;
		public static final int btn_dailybuying = 0x7f0200fc;
		public static final int btn_dengchuyouxi = 0x7f0200fd;
		public static final int btn_duihuan = 0x7f0200fe;
		public static final int btn_duihuanzhuangbei = 0x7f0200ff;
		public static final int btn_fanhui = 0x7f020100;
		public static final int btn_fenxiangsonghaoli = 0x7f020101;
		public static final int btn_food = 0x7f020102;
		public static final int btn_generalselectpanel_queding = 0x7f020103;
		public static final int btn_genxin = 0x7f020104;
		public static final int btn_guoguanzhanjiang = 0x7f020105;
		public static final int btn_hidden_dungeon_city = 0x7f020106;
		public static final int btn_huicheng = 0x7f020107;
		public static final int btn_jiaruhongfang = 0x7f020108;
		public static final int btn_jiarulanfang = 0x7f020109;
		public static final int btn_jimou = 0x7f02010a;
		public static final int btn_kezhanange = 0x7f02010b;
		public static final int btn_kezhandating = 0x7f02010c;
		public static final int btn_kunnan = 0x7f02010d;
		public static final int btn_libaodafangsong = 0x7f02010e;
		/** 领取 */
		public static final int btn_lingqu = 0x7f02010f;
		public static final int btn_lingquhongbao = 0x7f020110;
		public static final int btn_lingqujiangli = 0x7f020111;
		public static final int btn_lingqurenwu = 0x7f020112;
		public static final int btn_moulve = 0x7f020113;
		public static final int btn_nationalget = 0x7f020114;
		public static final int btn_newyear = 0x7f020115;
		/** 按钮 */
		public static final int btn_normal3 = 0x7f020116;
		public static final int btn_paihang = 0x7f020117;
		public static final int btn_pressed3 = 0x7f020118;
		public static final int btn_putong = 0x7f020119;
		public static final int btn_qiandao = 0x7f02011a;
		public static final int btn_qianggou = 0x7f02011b;
		public static final int btn_qingrenjie = 0x7f02011c;
		public static final int btn_qunxiongzengba = 0x7f02011d;
		public static final int btn_qutiaozhan = 0x7f02011e;
		public static final int btn_quxiaozengsong = 0x7f02011f;
		public static final int btn_qzone_act = 0x7f020120;
		public static final int btn_receiver = 0x7f020121;
		public static final int btn_rongyuzhizhan = 0x7f020122;
		public static final int btn_shenbingtianjiang = 0x7f020123;
		public static final int btn_shengdanlaoren = 0x7f020124;
		public static final int btn_shezhiyemian = 0x7f020125;
		public static final int btn_shuangdan = 0x7f020126;
	}

}
