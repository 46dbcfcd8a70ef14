package com.welberix.shop365;

/**
 * Layout resource IDs, one per layout file, in the form 0xPPTTEEEE: package byte 0x7f, type byte
 * 0x0c shared by every layout here, then a 16-bit entry index. Each value has to match the ID the
 * packaged resource table gives that name. Otherwise inflating or looking up the ID fails or
 * reaches a different layout.
 */
@SuppressWarnings("all")
public final class R$layout {
  /**
   * Entries are numbered from zero in ASCII order of name. '_' (0x5F) sorts before every lowercase
   * letter, so the names with a leading underscore take the first indices, 0x0000 to 0x0010.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * These are compile-time constants, so javac copies each value into the classes that read it. A
   * changed value only reaches those classes when they are recompiled. Being constants also lets
   * them serve as switch case labels.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * The first name without a leading underscore gets entry 0x11 = 17, right after the 17
   * underscore entries at indices 0 to 16.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * Here 0x2d = 45, which is the count of names sorted before this one: 17 starting with '_' plus
   * 28 starting with "abc_".
   */
  public static final int activity_about = 0x7f0c002d;

  public static final int activity_account_charge = 0x7f0c002e;

  public static final int activity_account_recharge = 0x7f0c002f;

  public static final int activity_address_edit = 0x7f0c0030;

  public static final int activity_address_list = 0x7f0c0031;

  public static final int activity_bind_select = 0x7f0c0032;

  public static final int activity_bind_tel = 0x7f0c0033;

  public static final int activity_business = 0x7f0c0034;

  public static final int activity_business_detail = 0x7f0c0035;

  public static final int activity_business_edit = 0x7f0c0036;

  public static final int activity_business_qualifications = 0x7f0c0037;

  public static final int activity_card = 0x7f0c0038;

  public static final int activity_card_edit = 0x7f0c0039;

  public static final int activity_change_pass = 0x7f0c003a;

  public static final int activity_collect = 0x7f0c003b;

  public static final int activity_community_edit = 0x7f0c003c;

  public static final int activity_contract = 0x7f0c003d;

  public static final int activity_deposit = 0x7f0c003e;

  public static final int activity_endisable_service = 0x7f0c003f;

  public static final int activity_forget = 0x7f0c0040;

  public static final int activity_game_main = 0x7f0c0041;

  public static final int activity_game_other = 0x7f0c0042;

  public static final int activity_goods_bag_list = 0x7f0c0043;

  public static final int activity_goods_detail = 0x7f0c0044;

  public static final int activity_guardian = 0x7f0c0045;

  public static final int activity_home_recommend_detail = 0x7f0c0046;

  public static final int activity_interest = 0x7f0c0047;

  public static final int activity_life = 0x7f0c0048;

  public static final int activity_life_bind = 0x7f0c0049;

  public static final int activity_life_list = 0x7f0c004a;

  public static final int activity_life_pay = 0x7f0c004b;

  public static final int activity_life_pay_tel = 0x7f0c004c;

  public static final int activity_life_pay_wy = 0x7f0c004d;

  public static final int activity_login = 0x7f0c004e;

  public static final int activity_main = 0x7f0c004f;

  public static final int activity_member_card = 0x7f0c0050;

  public static final int activity_news_list = 0x7f0c0051;

  public static final int activity_one_wool = 0x7f0c0052;

  public static final int activity_one_wool_detail = 0x7f0c0053;

  public static final int activity_one_wool_exchange = 0x7f0c0054;

  public static final int activity_order_commit = 0x7f0c0055;

  public static final int activity_order_detail = 0x7f0c0056;

  public static final int activity_pay_pass = 0x7f0c0057;

  public static final int activity_pay_result = 0x7f0c0058;

  public static final int activity_property = 0x7f0c0059;

  public static final int activity_quarter = 0x7f0c005a;

  public static final int activity_register = 0x7f0c005b;

  public static final int activity_search = 0x7f0c005c;

  public static final int activity_search_result = 0x7f0c005d;

  public static final int activity_setting = 0x7f0c005e;

  public static final int activity_shop_apply = 0x7f0c005f;

  public static final int activity_shop_introduce = 0x7f0c0060;

  public static final int activity_shop_setting = 0x7f0c0061;

  /**
   * A name sorts before any longer name it is a prefix of, so activity_sign (0x62) comes just
   * ahead of activity_sign_in (0x63).
   */
  public static final int activity_sign = 0x7f0c0062;

  public static final int activity_sign_in = 0x7f0c0063;

  public static final int activity_splash = 0x7f0c0064;

  public static final int activity_storage_card_list = 0x7f0c0065;

  public static final int activity_transfer = 0x7f0c0066;

  public static final int activity_web = 0x7f0c0067;

  public static final int activity_web_image = 0x7f0c0068;

  public static final int activity_withdraw = 0x7f0c0069;

  public static final int activity_withdraw_list = 0x7f0c006a;

  public static final int agentweb_error_page = 0x7f0c006b;

  /**
   * Indices run with no gaps in name order. A new name slotted between two existing ones therefore
   * has no free index unless every later entry is renumbered.
   */
  public static final int brvah_quick_view_load_more = 0x7f0c006c;

  public static final int custom_dialog = 0x7f0c006d;

  public static final int default_none = 0x7f0c006e;

  public static final int default_recycle = 0x7f0c006f;

  public static final int default_recycle_with_head = 0x7f0c0070;

  public static final int default_refresh = 0x7f0c0071;

  public static final int default_refresh_with_head = 0x7f0c0072;

  public static final int default_viewpager = 0x7f0c0073;

  public static final int design_bottom_navigation_item = 0x7f0c0074;

  public static final int design_bottom_sheet_dialog = 0x7f0c0075;

  public static final int design_layout_snackbar = 0x7f0c0076;

  public static final int design_layout_snackbar_include = 0x7f0c0077;

  public static final int design_layout_tab_icon = 0x7f0c0078;

  public static final int design_layout_tab_text = 0x7f0c0079;

  public static final int design_menu_item_action_area = 0x7f0c007a;

  public static final int design_navigation_item = 0x7f0c007b;

  public static final int design_navigation_item_header = 0x7f0c007c;

  public static final int design_navigation_item_separator = 0x7f0c007d;

  public static final int design_navigation_item_subheader = 0x7f0c007e;

  public static final int design_navigation_menu = 0x7f0c007f;

  public static final int design_navigation_menu_item = 0x7f0c0080;

  public static final int design_text_input_end_icon = 0x7f0c0081;

  public static final int design_text_input_start_icon = 0x7f0c0082;

  public static final int dialog_kelin_apk_updater_def_update = 0x7f0c0083;

  public static final int fragment_cart = 0x7f0c0084;

  public static final int fragment_category = 0x7f0c0085;

  public static final int fragment_home = 0x7f0c0086;

  public static final int fragment_life_serve = 0x7f0c0087;

  public static final int fragment_mine = 0x7f0c0088;

  public static final int fragment_property_list = 0x7f0c0089;

  public static final int fragment_super_market = 0x7f0c008a;

  public static final int hms_download_progress = 0x7f0c008b;

  public static final int include_pickerview_topbar = 0x7f0c008c;

  public static final int item_address = 0x7f0c008d;

  public static final int item_bind_select = 0x7f0c008e;

  public static final int item_business = 0x7f0c008f;

  public static final int item_business_goods = 0x7f0c0090;

  public static final int item_business_image = 0x7f0c0091;

  public static final int item_category_left = 0x7f0c0092;

  public static final int item_category_right_content = 0x7f0c0093;

  public static final int item_category_right_title = 0x7f0c0094;

  public static final int item_dialog_item = 0x7f0c0095;

  public static final int item_flow = 0x7f0c0096;

  public static final int item_friend = 0x7f0c0097;

  /**
   * The prefix rule again: item_goods_bag takes 0x98 and the longer name that starts with it takes
   * 0x99.
   */
  public static final int item_goods_bag = 0x7f0c0098;

  public static final int item_goods_bag_iamge = 0x7f0c0099;

  public static final int item_goods_detail_banner = 0x7f0c009a;

  public static final int item_goods_iamge = 0x7f0c009b;

  public static final int item_home_hot = 0x7f0c009c;

  public static final int item_home_prepare = 0x7f0c009d;

  public static final int item_home_recommend = 0x7f0c009e;

  public static final int item_interest = 0x7f0c009f;

  public static final int item_life = 0x7f0c00a0;

  public static final int item_life_company = 0x7f0c00a1;

  public static final int item_life_list = 0x7f0c00a2;

  public static final int item_life_record = 0x7f0c00a3;

  public static final int item_life_serve = 0x7f0c00a4;

  public static final int item_life_tel = 0x7f0c00a5;

  public static final int item_menu_right_product = 0x7f0c00a6;

  public static final int item_menu_right_title = 0x7f0c00a7;

  public static final int item_news = 0x7f0c00a8;

  public static final int item_notice = 0x7f0c00a9;

  public static final int item_one_wool = 0x7f0c00aa;

  public static final int item_one_wool_exchange = 0x7f0c00ab;

  public static final int item_order = 0x7f0c00ac;

  public static final int item_order_goods = 0x7f0c00ad;

  public static final int item_property = 0x7f0c00ae;

  public static final int item_quarter = 0x7f0c00af;

  public static final int item_reward = 0x7f0c00b0;

  public static final int item_rules = 0x7f0c00b1;

  public static final int item_shoper_select = 0x7f0c00b2;

  public static final int item_shopping_cart = 0x7f0c00b3;

  public static final int item_shopping_cart_menu = 0x7f0c00b4;

  public static final int item_signin = 0x7f0c00b5;

  public static final int item_storage_card = 0x7f0c00b6;

  public static final int item_withdraw = 0x7f0c00b7;

  public static final int jpush_inapp_banner = 0x7f0c00b8;

  public static final int jpush_popwin_layout = 0x7f0c00b9;

  public static final int jpush_webview_layout = 0x7f0c00ba;

  public static final int layout_basepickerview = 0x7f0c00bb;

  public static final int material_chip_input_combo = 0x7f0c00bc;

  public static final int material_clock_display = 0x7f0c00bd;

  public static final int material_clock_display_divider = 0x7f0c00be;

  public static final int material_clock_period_toggle = 0x7f0c00bf;

  public static final int material_clock_period_toggle_land = 0x7f0c00c0;

  public static final int material_clockface_textview = 0x7f0c00c1;

  public static final int material_clockface_view = 0x7f0c00c2;

  public static final int material_radial_view_group = 0x7f0c00c3;

  public static final int material_textinput_timepicker = 0x7f0c00c4;

  public static final int material_time_chip = 0x7f0c00c5;

  public static final int material_time_input = 0x7f0c00c6;

  public static final int material_timepicker = 0x7f0c00c7;

  public static final int material_timepicker_dialog = 0x7f0c00c8;

  public static final int material_timepicker_textinput_display = 0x7f0c00c9;

  public static final int mob_authorize_dialog = 0x7f0c00ca;

  public static final int mtrl_alert_dialog = 0x7f0c00cb;

  public static final int mtrl_alert_dialog_actions = 0x7f0c00cc;

  public static final int mtrl_alert_dialog_title = 0x7f0c00cd;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c00ce;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00cf;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00d0;

  public static final int mtrl_calendar_day = 0x7f0c00d1;

  public static final int mtrl_calendar_day_of_week = 0x7f0c00d2;

  public static final int mtrl_calendar_days_of_week = 0x7f0c00d3;

  public static final int mtrl_calendar_horizontal = 0x7f0c00d4;

  public static final int mtrl_calendar_month = 0x7f0c00d5;

  public static final int mtrl_calendar_month_labeled = 0x7f0c00d6;

  public static final int mtrl_calendar_month_navigation = 0x7f0c00d7;

  public static final int mtrl_calendar_months = 0x7f0c00d8;

  public static final int mtrl_calendar_vertical = 0x7f0c00d9;

  public static final int mtrl_calendar_year = 0x7f0c00da;

  public static final int mtrl_layout_snackbar = 0x7f0c00db;

  public static final int mtrl_layout_snackbar_include = 0x7f0c00dc;

  public static final int mtrl_picker_actions = 0x7f0c00dd;

  public static final int mtrl_picker_dialog = 0x7f0c00de;

  public static final int mtrl_picker_fullscreen = 0x7f0c00df;

  public static final int mtrl_picker_header_dialog = 0x7f0c00e0;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c00e1;

  public static final int mtrl_picker_header_selection_text = 0x7f0c00e2;

  public static final int mtrl_picker_header_title_text = 0x7f0c00e3;

  public static final int mtrl_picker_header_toggle = 0x7f0c00e4;

  public static final int mtrl_picker_text_input_date = 0x7f0c00e5;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c00e6;

  public static final int notification_action = 0x7f0c00e7;

  public static final int notification_action_tombstone = 0x7f0c00e8;

  public static final int notification_media_action = 0x7f0c00e9;

  public static final int notification_media_cancel_action = 0x7f0c00ea;

  public static final int notification_template_big_media = 0x7f0c00eb;

  public static final int notification_template_big_media_custom = 0x7f0c00ec;

  public static final int notification_template_big_media_narrow = 0x7f0c00ed;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c00ee;

  public static final int notification_template_custom_big = 0x7f0c00ef;

  public static final int notification_template_icon_group = 0x7f0c00f0;

  public static final int notification_template_lines_media = 0x7f0c00f1;

  public static final int notification_template_media = 0x7f0c00f2;

  public static final int notification_template_media_custom = 0x7f0c00f3;

  public static final int notification_template_part_chronometer = 0x7f0c00f4;

  public static final int notification_template_part_time = 0x7f0c00f5;

  public static final int od_activity_reward_video = 0x7f0c00f6;

  public static final int od_activity_webview = 0x7f0c00f7;

  public static final int od_view_banner = 0x7f0c00f8;

  public static final int od_view_information_five = 0x7f0c00f9;

  public static final int od_view_information_four = 0x7f0c00fa;

  public static final int od_view_information_one = 0x7f0c00fb;

  public static final int od_view_information_three = 0x7f0c00fc;

  public static final int od_view_information_two = 0x7f0c00fd;

  public static final int od_view_insert = 0x7f0c00fe;

  /**
   * 0x00ff = 255 is the largest index that fits in one byte. The next entry, 0x0100 = 256, carries
   * into the upper byte of the 16-bit entry field, not the type byte, so the type stays 0x0c.
   */
  public static final int od_view_welcome = 0x7f0c00ff;

  /**
   * Entry indices can reach 0xffff = 65535 before a layout ID would run into the type byte.
   */
  public static final int oset_activity_constellatory = 0x7f0c0100;

  public static final int oset_activity_constellatory_details = 0x7f0c0101;

  public static final int oset_activity_dial = 0x7f0c0102;

  public static final int oset_activity_ifly_video = 0x7f0c0103;

  public static final int oset_activity_integralwall = 0x7f0c0104;

  public static final int oset_activity_integralwall_webview = 0x7f0c0105;

  public static final int oset_activity_js_game = 0x7f0c0106;

  public static final int oset_activity_lucky = 0x7f0c0107;

  public static final int oset_activity_news = 0x7f0c0108;

  public static final int oset_activity_news_webview = 0x7f0c0109;

  public static final int oset_activity_search_city = 0x7f0c010a;

  public static final int oset_activity_test_emptycontainer = 0x7f0c010b;

  public static final int oset_activity_weather = 0x7f0c010c;

  public static final int oset_activity_weather_details = 0x7f0c010d;

  public static final int oset_activity_webview = 0x7f0c010e;

  public static final int oset_dialog_dial = 0x7f0c010f;

  public static final int oset_dialog_down = 0x7f0c0110;

  public static final int oset_dialog_ks = 0x7f0c0111;

  public static final int oset_dialog_loading = 0x7f0c0112;

  public static final int oset_dialog_lucky = 0x7f0c0113;

  public static final int oset_dialog_rule = 0x7f0c0114;

  public static final int oset_fragment_item_information_type = 0x7f0c0115;

  public static final int oset_fragment_shortvideo = 0x7f0c0116;

  public static final int oset_gdt_item_draw = 0x7f0c0117;

  public static final int oset_imageview = 0x7f0c0118;

  public static final int oset_item_city = 0x7f0c0119;

  public static final int oset_item_constellatory = 0x7f0c011a;

  public static final int oset_item_information = 0x7f0c011b;

  public static final int oset_item_information_type = 0x7f0c011c;

  public static final int oset_item_shortvideo = 0x7f0c011d;

  public static final int oset_item_weather = 0x7f0c011e;

  public static final int oset_item_yd_ad_big_down = 0x7f0c011f;

  public static final int oset_item_yd_ad_big_show = 0x7f0c0120;

  public static final int oset_item_yd_ad_more_down = 0x7f0c0121;

  public static final int oset_item_yd_ad_more_show = 0x7f0c0122;

  public static final int oset_item_yd_ad_small_down = 0x7f0c0123;

  public static final int oset_item_yd_ad_small_show = 0x7f0c0124;

  public static final int oset_item_yd_news_big = 0x7f0c0125;

  public static final int oset_item_yd_news_more = 0x7f0c0126;

  public static final int oset_item_yd_news_small = 0x7f0c0127;

  public static final int oset_item_yd_noiv = 0x7f0c0128;

  public static final int oset_item_yd_video = 0x7f0c0129;

  public static final int oset_test_content_floating_layout = 0x7f0c012a;

  public static final int oset_view_information = 0x7f0c012b;

  public static final int oset_view_information_video = 0x7f0c012c;

  public static final int oset_view_splash = 0x7f0c012d;

  public static final int oset_view_splash_empty = 0x7f0c012e;

  public static final int pickerview_options = 0x7f0c012f;

  public static final int pickerview_time = 0x7f0c0130;

  public static final int picture_activity_external_preview = 0x7f0c0131;

  public static final int picture_activity_video_play = 0x7f0c0132;

  public static final int picture_album_folder_item = 0x7f0c0133;

  public static final int picture_alert_dialog = 0x7f0c0134;

  public static final int picture_audio_dialog = 0x7f0c0135;

  public static final int picture_bottom_bar = 0x7f0c0136;

  public static final int picture_camera_view = 0x7f0c0137;

  public static final int picture_dialog_camera_selected = 0x7f0c0138;

  public static final int picture_empty = 0x7f0c0139;

  public static final int picture_image_grid_item = 0x7f0c013a;

  public static final int picture_image_preview = 0x7f0c013b;

  public static final int picture_item_camera = 0x7f0c013c;

  public static final int picture_new_bottom_bar = 0x7f0c013d;

  public static final int picture_new_title_bar = 0x7f0c013e;

  public static final int picture_play_audio = 0x7f0c013f;

  public static final int picture_preview = 0x7f0c0140;

  public static final int picture_prompt_dialog = 0x7f0c0141;

  public static final int picture_selector = 0x7f0c0142;

  public static final int picture_title_bar = 0x7f0c0143;

  public static final int picture_wechat_preview_gallery = 0x7f0c0144;

  public static final int picture_wechat_style_preview = 0x7f0c0145;

  public static final int picture_wechat_style_selector = 0x7f0c0146;

  public static final int picture_wind_base_dialog = 0x7f0c0147;

  public static final int picture_window_folder = 0x7f0c0148;

  public static final int push_expandable_big_image_notification = 0x7f0c0149;

  public static final int push_expandable_big_text_notification = 0x7f0c014a;

  public static final int push_notification = 0x7f0c014b;

  public static final int push_notification_large = 0x7f0c014c;

  public static final int push_notification_middle = 0x7f0c014d;

  public static final int push_pure_pic_notification = 0x7f0c014e;

  public static final int push_pure_pic_notification_f6 = 0x7f0c014f;

  public static final int push_pure_pic_notification_f7 = 0x7f0c0150;

  public static final int push_pure_pic_notification_f8 = 0x7f0c0151;

  public static final int push_pure_pic_notification_f9 = 0x7f0c0152;

  /**
   * push_pure_pic_notification_f9 (0x152) precedes push_pure_pic_notification_f9_275 (0x153)
   * because it is a prefix of it.
   */
  public static final int push_pure_pic_notification_f9_275 = 0x7f0c0153;

  public static final int select_dialog_item_material = 0x7f0c0154;

  public static final int select_dialog_multichoice_material = 0x7f0c0155;

  public static final int select_dialog_singlechoice_material = 0x7f0c0156;

  public static final int sharesdk_agreement_dialog = 0x7f0c0157;

  public static final int srl_classics_footer = 0x7f0c0158;

  public static final int srl_classics_header = 0x7f0c0159;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c015a;

  public static final int test_action_chip = 0x7f0c015b;

  public static final int test_chip_zero_corner_radius = 0x7f0c015c;

  public static final int test_design_checkbox = 0x7f0c015d;

  public static final int test_design_radiobutton = 0x7f0c015e;

  public static final int test_reflow_chipgroup = 0x7f0c015f;

  public static final int test_toolbar = 0x7f0c0160;

  public static final int test_toolbar_custom_background = 0x7f0c0161;

  public static final int test_toolbar_elevation = 0x7f0c0162;

  public static final int test_toolbar_surface = 0x7f0c0163;

  /**
   * The "text_view_with_" names come before text_view_without_line_height because '_' (0x5F) sorts
   * before 'o' (0x6F).
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0164;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0165;

  public static final int text_view_with_line_height_from_style = 0x7f0c0166;

  public static final int text_view_with_theme_line_height = 0x7f0c0167;

  public static final int text_view_without_line_height = 0x7f0c0168;

  public static final int ucrop_activity_photobox = 0x7f0c0169;

  public static final int ucrop_aspect_ratio = 0x7f0c016a;

  public static final int ucrop_controls = 0x7f0c016b;

  public static final int ucrop_layout_rotate_wheel = 0x7f0c016c;

  public static final int ucrop_layout_scale_wheel = 0x7f0c016d;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c016e;

  public static final int ucrop_view = 0x7f0c016f;

  public static final int upsdk_app_dl_progress_dialog = 0x7f0c0170;

  public static final int upsdk_ota_update_view = 0x7f0c0171;

  public static final int utils_toast_view = 0x7f0c0172;

  public static final int view_dialog_buy_card = 0x7f0c0173;

  public static final int view_dialog_cart = 0x7f0c0174;

  public static final int view_dialog_filter = 0x7f0c0175;

  public static final int view_dialog_game_friend = 0x7f0c0176;

  public static final int view_dialog_goods_pick = 0x7f0c0177;

  public static final int view_dialog_hint = 0x7f0c0178;

  public static final int view_dialog_image = 0x7f0c0179;

  public static final int view_dialog_living = 0x7f0c017a;

  public static final int view_dialog_loading = 0x7f0c017b;

  public static final int view_dialog_margin = 0x7f0c017c;

  public static final int view_dialog_pass = 0x7f0c017d;

  public static final int view_dialog_post_rules = 0x7f0c017e;

  public static final int view_dialog_qr = 0x7f0c017f;

  public static final int view_dialog_rules = 0x7f0c0180;

  public static final int view_dialog_select_photo = 0x7f0c0181;

  public static final int view_dialog_shoper_select = 0x7f0c0182;

  public static final int view_dialog_signin = 0x7f0c0183;

  public static final int view_dialog_tip = 0x7f0c0184;

  public static final int view_game_land = 0x7f0c0185;

  public static final int view_head = 0x7f0c0186;

  public static final int view_radio_home = 0x7f0c0187;

  public static final int view_radio_quarter = 0x7f0c0188;

  public static final int view_rules_sign_in = 0x7f0c0189;

  /**
   * This is the last layout. Its entry 0x018a = 394 means 395 layouts occupy indices 0 through
   * 394.
   */
  public static final int view_status = 0x7f0c018a;

  /**
   * The class only holds constants. The private constructor blocks instantiation, and final blocks
   * subclassing.
   */
  private R$layout() {}
}
