/*
 * Gives each named image an int identifier as a public static final field of one final class, so
 * other code can refer to an image by field name instead of by raw number. Most fields get their
 * value right where they are declared. The thirty ydd_app_ic_beauty fields are declared blank and
 * set in the static block at the end, which changes how other classes see their values. Fields run
 * in alphabetical order of name, their values rise down the list with gaps between some
 * neighbours, and none can change once the class has been initialized.
 */
package com.talvevio.beauty;

/**
 * Declared final and holding only static members, so there is nothing to subclass and an instance
 * carries no state. Every value here is an int and is meaningful only as a key to look up;
 * arithmetic on these values has no meaning, even where neighbours differ by one.
 */
public final class R$mipmap {
    /**
     * Fields written with a literal initializer are compile-time constants. The Java compiler
     * copies their values into every class that reads them, so those readers do not load this
     * class to get the value. If a value here is changed, each reading class must be recompiled,
     * or it keeps the old number.
     */
    public static final int ydd_amin_space_voice_01 = 2131623967;
    public static final int ydd_amin_space_voice_02 = 2131623968;
    public static final int ydd_amin_space_voice_03 = 2131623969;
    /**
     * Neighbours need not be consecutive. ydd_amin_space_voice_03 is 2131623969 while this field
     * is 2131623973, four higher, so code must not step from one ID to the next by adding 1.
     */
    public static final int ydd_anime_voice_pause = 2131623973;
    /**
     * The next field in alphabetical order, ydd_app_ic_beauty_no, is 2131624187, which is 160
     * above this value. The blank fields below still sit between this field and
     * ydd_app_ic_box_sign_item_ui14 both in name order and in value.
     */
    public static final int ydd_app_bg_like_homepage = 2131624027;
    /**
     * From here through ydd_app_ic_beauty_type_3_9 the fields are blank finals. Java requires each
     * one to be assigned exactly once in the static block, and none of them is a constant
     * expression. So they cannot serve as switch case labels or annotation values. Reading any of
     * them from another class loads and initializes this class first, and then returns the value
     * set there.
     */
    public static final int ydd_app_ic_beauty_no;
    /**
     * The type_1 series has seventeen members, 1_1 through 1_17. They are declared in string
     * order, not numeric order, so 1_10 through 1_17 come before 1_2.
     */
    public static final int ydd_app_ic_beauty_type_1_1;
    /**
     * Because "1_10" sorts before "1_2" as text, this field gets 2131624189, one above 1_1's
     * 2131624188. Code that builds an index from the suffix number cannot assume the values follow
     * numeric order.
     */
    public static final int ydd_app_ic_beauty_type_1_10;
    public static final int ydd_app_ic_beauty_type_1_11;
    public static final int ydd_app_ic_beauty_type_1_12;
    public static final int ydd_app_ic_beauty_type_1_13;
    public static final int ydd_app_ic_beauty_type_1_14;
    public static final int ydd_app_ic_beauty_type_1_15;
    public static final int ydd_app_ic_beauty_type_1_16;
    public static final int ydd_app_ic_beauty_type_1_17;
    /**
     * 1_2 comes after 1_17, so its value 2131624197 is nine above 1_1's 2131624188 rather than one
     * above it. The mapping from suffix to value has to be read from the static block, not
     * computed.
     */
    public static final int ydd_app_ic_beauty_type_1_2;
    public static final int ydd_app_ic_beauty_type_1_3;
    public static final int ydd_app_ic_beauty_type_1_4;
    public static final int ydd_app_ic_beauty_type_1_5;
    public static final int ydd_app_ic_beauty_type_1_6;
    public static final int ydd_app_ic_beauty_type_1_7;
    public static final int ydd_app_ic_beauty_type_1_8;
    public static final int ydd_app_ic_beauty_type_1_9;
    /**
     * The type_2 series has this single member. Its value 2131624205 follows directly on 1_9's
     * 2131624204.
     */
    public static final int ydd_app_ic_beauty_type_2_1;
    /**
     * The type_3 series runs 3_1 through 3_11 in the same text order. So 3_10 and 3_11 sit between
     * 3_1 and 3_2, as in the type_1 series.
     */
    public static final int ydd_app_ic_beauty_type_3_1;
    public static final int ydd_app_ic_beauty_type_3_10;
    public static final int ydd_app_ic_beauty_type_3_11;
    public static final int ydd_app_ic_beauty_type_3_2;
    public static final int ydd_app_ic_beauty_type_3_3;
    public static final int ydd_app_ic_beauty_type_3_4;
    public static final int ydd_app_ic_beauty_type_3_5;
    public static final int ydd_app_ic_beauty_type_3_6;
    public static final int ydd_app_ic_beauty_type_3_7;
    public static final int ydd_app_ic_beauty_type_3_8;
    public static final int ydd_app_ic_beauty_type_3_9;
    /**
     * From this point on, fields again take constant initializers. This one, 2131624219, is three
     * above type_3_9's 2131624216, the last value set in the static block. That keeps the whole
     * list in rising order of value.
     */
    public static final int ydd_app_ic_box_sign_item_ui14 = 2131624219;
    public static final int ydd_app_ic_box_sign_item_ui6 = 2131624220;
    public static final int ydd_app_ic_cup = 2131624273;
    public static final int ydd_app_ic_family_icon = 2131624300;
    public static final int ydd_app_ic_like_coin = 2131624385;
    public static final int ydd_app_ic_like_diamond = 2131624386;
    public static final int ydd_app_ic_message_bottom = 2131624404;
    public static final int ydd_app_ic_more_bottom_white = 2131624505;
    public static final int ydd_app_ic_pay_ali = 2131624514;
    public static final int ydd_app_ic_pay_wchat = 2131624517;
    public static final int ydd_app_ic_play_voice = 2131624522;
    public static final int ydd_app_ic_play_voice_white = 2131624523;
    public static final int ydd_app_ic_question_mark_black = 2131624529;
    public static final int ydd_app_ic_seekbar_bg = 2131624555;
    public static final int ydd_app_ic_select_icon_blue = 2131624556;
    /**
     * The step from ydd_app_ic_select_icon_blue at 2131624556 to this field at 2131624734 is 178.
     * Gaps of any size can occur between names that are adjacent here.
     */
    public static final int ydd_app_login_foreground_bdxy = 2131624734;
    public static final int ydd_app_login_foreground_bdxy2 = 2131624735;
    public static final int ydd_app_voice_like_bg = 2131624788;
    public static final int ydd_base_fate_boy_entrance_icon_ui7 = 2131624789;
    public static final int ydd_base_ic_back_golden = 2131624790;
    public static final int ydd_base_ic_back_white = 2131624791;
    public static final int ydd_base_ic_check = 2131624792;
    public static final int ydd_base_ic_close_black = 2131624793;
    public static final int ydd_base_ic_close_gery = 2131624794;
    /**
     * The suffixes sort as text. ui10 (2131624796) and ui12 (2131624797) come before ui7
     * (2131624798) and ui9 (2131624799), and ui_bdxy (2131624800) comes last, because '_' sorts
     * after every digit.
     */
    public static final int ydd_base_ic_close_main_color_ui10 = 2131624796;
    public static final int ydd_base_ic_close_main_color_ui12 = 2131624797;
    public static final int ydd_base_ic_close_main_color_ui7 = 2131624798;
    public static final int ydd_base_ic_close_main_color_ui9 = 2131624799;
    public static final int ydd_base_ic_close_main_color_ui_bdxy = 2131624800;
    public static final int ydd_base_ic_close_min = 2131624802;
    public static final int ydd_base_ic_close_min2 = 2131624803;
    public static final int ydd_base_ic_gift_num_more_down = 2131624804;
    public static final int ydd_base_ic_gift_num_more_up = 2131624805;
    public static final int ydd_base_ic_heart_liked = 2131624806;
    public static final int ydd_base_ic_heart_liked_small = 2131624807;
    public static final int ydd_base_ic_heart_unlike = 2131624808;
    public static final int ydd_base_ic_heart_unlike_small = 2131624809;
    public static final int ydd_base_ic_stranger_msg = 2131624810;
    public static final int ydd_base_lib_ic_more_pink = 2131624811;
    public static final int ydd_base_lib_ic_more_red = 2131624812;
    /**
     * Where values increase by one from line to line, as from ydd_bg_common_bdxy 2131624815 to
     * ydd_bg_common_daily_reward 2131624816, that pattern is local and is broken right after,
     * where ydd_bg_common_edit_label is 2131624818.
     */
    public static final int ydd_bg_common_bdxy = 2131624815;
    public static final int ydd_bg_common_daily_reward = 2131624816;
    public static final int ydd_bg_common_edit_label = 2131624818;
    public static final int ydd_bg_common_fjcl = 2131624819;
    public static final int ydd_bg_common_fjsl = 2131624820;
    public static final int ydd_bg_common_hxl = 2131624821;
    public static final int ydd_bg_common_my = 2131624822;
    public static final int ydd_bg_common_tccl2 = 2131624823;
    public static final int ydd_bg_fjcl_home_top = 2131624832;
    public static final int ydd_bg_login_top_fjsl = 2131624836;
    public static final int ydd_bg_ui11_home_top = 2131624839;
    public static final int ydd_bg_ui12_dynamic_top = 2131624840;
    public static final int ydd_bg_ui12_home_top = 2131624841;
    public static final int ydd_bg_ui12_mine_top = 2131624842;
    public static final int ydd_bg_ui6_home_top = 2131624843;
    public static final int ydd_bg_ui7_home_top = 2131624844;
    public static final int ydd_bg_ui9_home_top = 2131624845;
    public static final int ydd_bg_ui_chat_top = 2131624846;
    public static final int ydd_call_records_missed_icon = 2131624853;
    public static final int ydd_call_records_missed_my_icon = 2131624854;
    public static final int ydd_call_records_pass_icon = 2131624855;
    /**
     * The jump from ydd_call_records_pass_icon at 2131624855 to this field at 2131624950 is 95,
     * and the next field is another 68 higher.
     */
    public static final int ydd_chat_ic_option_down = 2131624950;
    /**
     * These six fields pair a number with left and right. Their values run 2131625018 to
     * 2131625023 in the order 1_left, 1_right, 2_left and so on, so each pair is adjacent, but
     * only because of name order.
     */
    public static final int ydd_chat_page_voice_play_1_left = 2131625018;
    public static final int ydd_chat_page_voice_play_1_right = 2131625019;
    public static final int ydd_chat_page_voice_play_2_left = 2131625020;
    public static final int ydd_chat_page_voice_play_2_right = 2131625021;
    public static final int ydd_chat_page_voice_play_3_left = 2131625022;
    public static final int ydd_chat_page_voice_play_3_right = 2131625023;
    public static final int ydd_ic_excellent_icon_ui8 = 2131625068;
    public static final int ydd_ic_gift_num_more_down = 2131625069;
    public static final int ydd_ic_gift_num_more_up = 2131625070;
    /**
     * The ydd_lib fields fill most of the class, from 2131625125 here to 2131625475 at
     * ydd_lib_young_dialog_top_ui14. Most steps between lines are exactly one.
     */
    public static final int ydd_lib_accost_video_icon = 2131625125;
    public static final int ydd_lib_anchor_sex_man = 2131625126;
    public static final int ydd_lib_anchor_sex_woman = 2131625127;
    public static final int ydd_lib_back_icon_right_white = 2131625128;
    public static final int ydd_lib_bag_bg = 2131625129;
    public static final int ydd_lib_bag_gold_icon = 2131625130;
    public static final int ydd_lib_beauty_cz = 2131625131;
    public static final int ydd_lib_beauty_ic_dy = 2131625132;
    public static final int ydd_lib_beauty_ic_dy2 = 2131625133;
    public static final int ydd_lib_beauty_ic_et = 2131625134;
    public static final int ydd_lib_beauty_ic_et2 = 2131625135;
    public static final int ydd_lib_beauty_ic_mb = 2131625136;
    public static final int ydd_lib_beauty_ic_mb2 = 2131625137;
    public static final int ydd_lib_beauty_ic_mp = 2131625138;
    public static final int ydd_lib_beauty_ic_mp2 = 2131625139;
    public static final int ydd_lib_beauty_ic_sb = 2131625140;
    public static final int ydd_lib_beauty_ic_sb2 = 2131625141;
    public static final int ydd_lib_beauty_ic_seg = 2131625142;
    public static final int ydd_lib_beauty_ic_seg2 = 2131625143;
    public static final int ydd_lib_beauty_ic_sl = 2131625144;
    public static final int ydd_lib_beauty_ic_sl2 = 2131625145;
    public static final int ydd_lib_beauty_ic_sxeg = 2131625146;
    public static final int ydd_lib_beauty_ic_sxeg2 = 2131625147;
    public static final int ydd_lib_beauty_ic_xb = 2131625148;
    public static final int ydd_lib_beauty_ic_xb2 = 2131625149;
    public static final int ydd_lib_beauty_ic_xl = 2131625150;
    public static final int ydd_lib_beauty_ic_xl2 = 2131625151;
    public static final int ydd_lib_beauty_ic_zl = 2131625152;
    public static final int ydd_lib_beauty_ic_zl2 = 2131625153;
    public static final int ydd_lib_beauty_ic_zx = 2131625154;
    public static final int ydd_lib_beauty_ic_zx2 = 2131625155;
    /**
     * Within ydd_lib the order follows the next word after the prefix, so ydd_lib_bg entries
     * follow every ydd_lib_beauty entry even though each group is large.
     */
    public static final int ydd_lib_bg_hello_chat_dialog = 2131625156;
    public static final int ydd_lib_bg_person_bottom = 2131625157;
    public static final int ydd_lib_bg_sign = 2131625158;
    public static final int ydd_lib_bg_sign_confirm = 2131625159;
    public static final int ydd_lib_bg_sign_confirm1 = 2131625160;
    public static final int ydd_lib_bg_sign_top_fjcl = 2131625161;
    public static final int ydd_lib_bg_sign_top_svip_fjcl = 2131625162;
    public static final int ydd_lib_bg_sign_top_svip_ui10 = 2131625163;
    public static final int ydd_lib_bg_sign_top_svip_ui11 = 2131625164;
    public static final int ydd_lib_bg_sign_top_svip_ui12 = 2131625165;
    public static final int ydd_lib_bg_sign_top_svip_ui14 = 2131625166;
    public static final int ydd_lib_bg_sign_top_svip_ui6 = 2131625167;
    public static final int ydd_lib_bg_sign_top_svip_ui7 = 2131625168;
    public static final int ydd_lib_bg_sign_top_svip_ui9 = 2131625169;
    /**
     * The ydd_lib_bg_sign_top fields come in three runs: ui-only names here, then svip and vip
     * names. Because "svip" sorts before "ui" and "vip" after it, the svip run sits above this one
     * in the file and the vip run below.
     */
    public static final int ydd_lib_bg_sign_top_ui10 = 2131625170;
    public static final int ydd_lib_bg_sign_top_ui11 = 2131625171;
    public static final int ydd_lib_bg_sign_top_ui12 = 2131625172;
    public static final int ydd_lib_bg_sign_top_ui14 = 2131625173;
    public static final int ydd_lib_bg_sign_top_ui6 = 2131625174;
    public static final int ydd_lib_bg_sign_top_ui7 = 2131625175;
    public static final int ydd_lib_bg_sign_top_ui9 = 2131625176;
    public static final int ydd_lib_bg_sign_top_vip_fjcl = 2131625177;
    public static final int ydd_lib_bg_sign_top_vip_ui10 = 2131625178;
    public static final int ydd_lib_bg_sign_top_vip_ui11 = 2131625179;
    public static final int ydd_lib_bg_sign_top_vip_ui12 = 2131625180;
    public static final int ydd_lib_bg_sign_top_vip_ui14 = 2131625181;
    public static final int ydd_lib_bg_sign_top_vip_ui6 = 2131625182;
    public static final int ydd_lib_bg_sign_top_vip_ui7 = 2131625183;
    public static final int ydd_lib_bg_sign_top_vip_ui9 = 2131625184;
    public static final int ydd_lib_bg_today_fate = 2131625185;
    public static final int ydd_lib_bg_today_fate_top = 2131625186;
    public static final int ydd_lib_bg_today_fate_top_ui11 = 2131625187;
    public static final int ydd_lib_bg_today_fate_top_ui12 = 2131625188;
    public static final int ydd_lib_black_white_icon = 2131625189;
    public static final int ydd_lib_boy_check_icon = 2131625190;
    public static final int ydd_lib_boy_check_photo_icon = 2131625191;
    public static final int ydd_lib_boy_uncheck_icon = 2131625192;
    public static final int ydd_lib_boy_uncheck_photo_icon = 2131625193;
    public static final int ydd_lib_camera_icon_share_love = 2131625194;
    public static final int ydd_lib_card_example = 2131625195;
    public static final int ydd_lib_card_national_emblem = 2131625196;
    public static final int ydd_lib_card_person = 2131625197;
    public static final int ydd_lib_carton_icon = 2131625198;
    public static final int ydd_lib_charge_first_bag1_bg = 2131625199;
    public static final int ydd_lib_charge_first_bag2_bg = 2131625200;
    public static final int ydd_lib_charge_first_top_bg = 2131625201;
    public static final int ydd_lib_charge_more_icon = 2131625202;
    public static final int ydd_lib_charge_top_bg = 2131625203;
    public static final int ydd_lib_chat_icon_video = 2131625204;
    public static final int ydd_lib_chat_online_icon_ui1 = 2131625205;
    public static final int ydd_lib_chat_page_black_back_icon3 = 2131625206;
    public static final int ydd_lib_chat_page_more_icon3 = 2131625207;
    public static final int ydd_lib_chat_up_close = 2131625208;
    public static final int ydd_lib_chat_up_close2 = 2131625209;
    public static final int ydd_lib_comment_dynamic_icon = 2131625210;
    public static final int ydd_lib_common_dialog_bg = 2131625211;
    public static final int ydd_lib_common_dialog_bg2 = 2131625212;
    public static final int ydd_lib_default_error = 2131625213;
    public static final int ydd_lib_default_girl_icon = 2131625214;
    public static final int ydd_lib_default_girl_icon2 = 2131625215;
    public static final int ydd_lib_dialog_gift_icon_right = 2131625216;
    public static final int ydd_lib_dialog_three_verify_blue_icon1 = 2131625217;
    public static final int ydd_lib_dialog_three_verify_blue_icon2 = 2131625218;
    public static final int ydd_lib_dialog_three_verify_blue_icon3 = 2131625219;
    public static final int ydd_lib_dialog_three_verify_blue_icon4 = 2131625220;
    public static final int ydd_lib_dialog_three_verify_icon1 = 2131625221;
    public static final int ydd_lib_dialog_three_verify_icon12 = 2131625222;
    public static final int ydd_lib_dialog_three_verify_icon2 = 2131625223;
    public static final int ydd_lib_dialog_three_verify_icon3 = 2131625224;
    public static final int ydd_lib_dialog_three_verify_icon4 = 2131625225;
    public static final int ydd_lib_dialog_three_verify_icon5 = 2131625226;
    public static final int ydd_lib_dialog_three_verify_man = 2131625227;
    public static final int ydd_lib_dialog_three_verify_name = 2131625228;
    public static final int ydd_lib_dialog_three_verify_phone = 2131625229;
    public static final int ydd_lib_dialog_three_verify_red_icon1 = 2131625230;
    public static final int ydd_lib_dialog_three_verify_red_icon2 = 2131625231;
    public static final int ydd_lib_dialog_three_verify_red_icon3 = 2131625232;
    public static final int ydd_lib_dialog_three_verify_red_icon4 = 2131625233;
    public static final int ydd_lib_dialog_three_verify_yellow_icon1 = 2131625234;
    public static final int ydd_lib_dialog_three_verify_yellow_icon2 = 2131625235;
    public static final int ydd_lib_dialog_three_verify_yellow_icon3 = 2131625236;
    public static final int ydd_lib_dialog_three_verify_yellow_icon4 = 2131625237;
    public static final int ydd_lib_diamond_icon_small = 2131625238;
    public static final int ydd_lib_dress_show_message_bg_icon_default = 2131625239;
    public static final int ydd_lib_dress_show_message_bg_icon_guard = 2131625240;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_1 = 2131625241;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_2 = 2131625242;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_s_1 = 2131625243;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_s_2 = 2131625244;
    public static final int ydd_lib_dynamic_delete_icon = 2131625245;
    public static final int ydd_lib_dynamic_publish_bt = 2131625246;
    public static final int ydd_lib_edit_info_tip_corner = 2131625247;
    public static final int ydd_lib_empty_round_corner_bg = 2131625248;
    public static final int ydd_lib_excellent_icon2 = 2131625249;
    public static final int ydd_lib_excellent_icon_fjcl = 2131625250;
    public static final int ydd_lib_excellent_icon_ui11 = 2131625251;
    public static final int ydd_lib_excellent_icon_ui12 = 2131625252;
    public static final int ydd_lib_fate_boy_entrance_icon = 2131625253;
    public static final int ydd_lib_fate_item_chose_icon = 2131625254;
    public static final int ydd_lib_fate_item_chose_normal_icon = 2131625255;
    public static final int ydd_lib_fate_item_location_icon = 2131625256;
    public static final int ydd_lib_girl_check_icon = 2131625257;
    public static final int ydd_lib_girl_check_photo_icon = 2131625258;
    public static final int ydd_lib_girl_uncheck_icon = 2131625259;
    public static final int ydd_lib_girl_uncheck_photo_icon = 2131625260;
    public static final int ydd_lib_guard_avatar_bg = 2131625261;
    public static final int ydd_lib_guard_chat_extend_icon = 2131625262;
    public static final int ydd_lib_guard_chat_icon = 2131625263;
    public static final int ydd_lib_guard_chat_refuse_btn = 2131625264;
    public static final int ydd_lib_guard_chat_sure_btn = 2131625265;
    public static final int ydd_lib_guard_chat_tip_bg = 2131625266;
    public static final int ydd_lib_guard_chat_woman_icon = 2131625267;
    public static final int ydd_lib_guard_chat_woman_icon1 = 2131625268;
    public static final int ydd_lib_guard_gold_big_icon = 2131625269;
    public static final int ydd_lib_guard_info_icon = 2131625270;
    public static final int ydd_lib_guard_null_icon = 2131625271;
    public static final int ydd_lib_head_upload_camera_icon = 2131625272;
    public static final int ydd_lib_hello_icon_right = 2131625273;
    public static final int ydd_lib_home_new_daily_icon = 2131625274;
    public static final int ydd_lib_home_stay_dialog_bg = 2131625275;
    public static final int ydd_lib_ic_daily_sign_bg_ui12 = 2131625276;
    public static final int ydd_lib_icon_approve_fail = 2131625277;
    public static final int ydd_lib_icon_approve_success = 2131625278;
    public static final int ydd_lib_icon_approving = 2131625279;
    public static final int ydd_lib_icon_close = 2131625280;
    public static final int ydd_lib_icon_close_recharge = 2131625281;
    public static final int ydd_lib_icon_coins2_sign_item = 2131625282;
    public static final int ydd_lib_icon_coins_sign_item = 2131625283;
    public static final int ydd_lib_icon_cover_guard_boy = 2131625284;
    public static final int ydd_lib_icon_cover_guard_girl = 2131625285;
    public static final int ydd_lib_icon_cover_vip_1 = 2131625286;
    public static final int ydd_lib_icon_cover_vip_2 = 2131625287;
    public static final int ydd_lib_icon_cover_vip_s_1 = 2131625288;
    public static final int ydd_lib_icon_cover_vip_s_2 = 2131625289;
    public static final int ydd_lib_icon_customer_service_online = 2131625290;
    public static final int ydd_lib_icon_gold = 2131625291;
    public static final int ydd_lib_icon_gold2 = 2131625292;
    public static final int ydd_lib_icon_gold_pay = 2131625293;
    public static final int ydd_lib_icon_hello_chose = 2131625294;
    public static final int ydd_lib_icon_hello_delete = 2131625295;
    public static final int ydd_lib_icon_hello_hand = 2131625296;
    public static final int ydd_lib_icon_hello_hi = 2131625297;
    public static final int ydd_lib_icon_hello_photo = 2131625298;
    public static final int ydd_lib_icon_hello_photo1_null = 2131625299;
    public static final int ydd_lib_icon_hello_photo2_null = 2131625300;
    public static final int ydd_lib_icon_hello_play = 2131625301;
    /**
     * One of the gaps inside the ydd_lib run. ydd_lib_icon_hello_play is 2131625301 and this field
     * is 2131625303, and ydd_lib_icon_hello_unchose then skips 2131625304.
     */
    public static final int ydd_lib_icon_hello_stop = 2131625303;
    public static final int ydd_lib_icon_hello_unchose = 2131625305;
    public static final int ydd_lib_icon_hello_voice = 2131625306;
    public static final int ydd_lib_icon_hello_voice_gif = 2131625307;
    public static final int ydd_lib_icon_hello_voice_normal = 2131625308;
    public static final int ydd_lib_icon_hello_voice_play = 2131625309;
    public static final int ydd_lib_icon_hello_voice_play_icon_ui12 = 2131625310;
    public static final int ydd_lib_icon_null_call_records = 2131625311;
    public static final int ydd_lib_icon_null_chat_call = 2131625312;
    public static final int ydd_lib_icon_null_chat_close = 2131625313;
    public static final int ydd_lib_icon_null_chat_friend = 2131625314;
    public static final int ydd_lib_icon_null_chat_love = 2131625315;
    public static final int ydd_lib_icon_null_chat_love_me = 2131625316;
    public static final int ydd_lib_icon_null_common = 2131625317;
    public static final int ydd_lib_icon_null_common_bdxy_photo = 2131625318;
    public static final int ydd_lib_icon_null_common_bdxy_txt = 2131625319;
    public static final int ydd_lib_icon_null_common_bdxy_voice = 2131625320;
    public static final int ydd_lib_icon_null_common_ui12 = 2131625321;
    public static final int ydd_lib_icon_null_hello_hi = 2131625322;
    public static final int ydd_lib_icon_null_hello_voice = 2131625323;
    public static final int ydd_lib_icon_null_home_empty = 2131625324;
    public static final int ydd_lib_icon_null_home_location = 2131625325;
    public static final int ydd_lib_icon_person_next = 2131625326;
    public static final int ydd_lib_icon_person_up = 2131625327;
    public static final int ydd_lib_icon_person_voice = 2131625328;
    public static final int ydd_lib_icon_send_dynamic_null1 = 2131625329;
    public static final int ydd_lib_icon_send_remind_intimacy = 2131625330;
    public static final int ydd_lib_icon_send_remind_normal = 2131625331;
    public static final int ydd_lib_icon_send_remind_select = 2131625332;
    public static final int ydd_lib_icon_sign_confirm1 = 2131625333;
    public static final int ydd_lib_icon_sign_confirm2 = 2131625334;
    public static final int ydd_lib_icon_stranger_msg_ui1 = 2131625335;
    /**
     * Another single-step gap. ydd_lib_icon_stranger_msg_ui1 is 2131625335 and this field is
     * 2131625337.
     */
    public static final int ydd_lib_icon_topic_details = 2131625337;
    public static final int ydd_lib_icon_topic_right = 2131625338;
    public static final int ydd_lib_icon_topic_right2 = 2131625339;
    public static final int ydd_lib_icon_topic_square = 2131625340;
    public static final int ydd_lib_icon_topic_square_white = 2131625341;
    public static final int ydd_lib_icon_video_show_head = 2131625342;
    public static final int ydd_lib_icon_yuanfen_right_check = 2131625343;
    public static final int ydd_lib_icon_yuanfen_right_uncheck = 2131625344;
    public static final int ydd_lib_intimacy_icon_guard = 2131625345;
    public static final int ydd_lib_intimacy_icon_level_6_7 = 2131625346;
    public static final int ydd_lib_intimacy_icon_level_8 = 2131625347;
    public static final int ydd_lib_intimacy_icon_level_9 = 2131625348;
    public static final int ydd_lib_iv_bg_circle_boy = 2131625349;
    public static final int ydd_lib_iv_bg_circle_default = 2131625350;
    public static final int ydd_lib_iv_bg_circle_girl = 2131625351;
    public static final int ydd_lib_iv_bg_gift = 2131625352;
    public static final int ydd_lib_iv_bg_loading_avatar = 2131625353;
    public static final int ydd_lib_iv_bg_rect_boy = 2131625354;
    public static final int ydd_lib_iv_bg_rect_default = 2131625355;
    public static final int ydd_lib_iv_bg_rect_girl = 2131625356;
    public static final int ydd_lib_iv_bg_round_default = 2131625357;
    public static final int ydd_lib_iv_bg_tv_gift_default = 2131625358;
    /**
     * Gap of two: ydd_lib_iv_bg_tv_gift_default is 2131625358 and this field is 2131625360.
     */
    public static final int ydd_lib_like_dynamic_icon_new = 2131625360;
    public static final int ydd_lib_live_icon_close = 2131625361;
    public static final int ydd_lib_login_bg = 2131625362;
    public static final int ydd_lib_login_bg_ui14 = 2131625363;
    public static final int ydd_lib_login_icon_phone = 2131625364;
    public static final int ydd_lib_login_icon_phone_ui10 = 2131625365;
    public static final int ydd_lib_login_icon_phone_ui11 = 2131625366;
    public static final int ydd_lib_login_icon_wx = 2131625367;
    public static final int ydd_lib_login_icon_wx_ui10 = 2131625368;
    public static final int ydd_lib_login_icon_wx_uibdxy = 2131625369;
    public static final int ydd_lib_login_icon_wx_uitccl = 2131625370;
    public static final int ydd_lib_login_quick_button_tag_ui5_bg = 2131625371;
    public static final int ydd_lib_love_story_enter_icon = 2131625372;
    public static final int ydd_lib_man_check_icon = 2131625373;
    public static final int ydd_lib_man_uncheck_icon = 2131625374;
    public static final int ydd_lib_message_icon_hello = 2131625375;
    public static final int ydd_lib_message_icon_hide = 2131625376;
    public static final int ydd_lib_message_icon_open_hide = 2131625377;
    public static final int ydd_lib_message_icon_scan = 2131625378;
    public static final int ydd_lib_message_icon_scan_big = 2131625379;
    public static final int ydd_lib_message_icon_server = 2131625380;
    public static final int ydd_lib_message_icon_server_big = 2131625381;
    public static final int ydd_lib_my_bg_daily = 2131625382;
    public static final int ydd_lib_my_bg_gold = 2131625383;
    public static final int ydd_lib_my_bg_invite = 2131625384;
    public static final int ydd_lib_my_bg_pay = 2131625385;
    public static final int ydd_lib_my_bg_pay_man = 2131625386;
    public static final int ydd_lib_my_bg_top_view = 2131625387;
    public static final int ydd_lib_my_bg_vip = 2131625388;
    public static final int ydd_lib_my_icon_copy = 2131625389;
    public static final int ydd_lib_my_icon_goddess_tag_ui1 = 2131625390;
    public static final int ydd_lib_my_icon_right = 2131625391;
    public static final int ydd_lib_my_icon_vip_tag_ui1 = 2131625392;
    public static final int ydd_lib_new_gift_pack_gold = 2131625393;
    public static final int ydd_lib_other_icon = 2131625394;
    public static final int ydd_lib_person_antifraud_icon = 2131625395;
    public static final int ydd_lib_person_antifraud_icon_normal = 2131625396;
    public static final int ydd_lib_person_bag_tip = 2131625397;
    public static final int ydd_lib_person_home_edit = 2131625398;
    public static final int ydd_lib_person_home_edit_black = 2131625399;
    public static final int ydd_lib_person_icon_right = 2131625400;
    public static final int ydd_lib_persona_home_back = 2131625401;
    public static final int ydd_lib_persona_home_back_black = 2131625402;
    public static final int ydd_lib_persona_home_more = 2131625403;
    public static final int ydd_lib_persona_home_more_black = 2131625404;
    public static final int ydd_lib_personal_button_like = 2131625405;
    public static final int ydd_lib_personal_button_message = 2131625406;
    public static final int ydd_lib_personal_button_video = 2131625407;
    public static final int ydd_lib_personal_icon_copy = 2131625408;
    public static final int ydd_lib_personal_icon_copy2 = 2131625409;
    public static final int ydd_lib_personal_icon_pai = 2131625410;
    public static final int ydd_lib_personal_official_tip_icon = 2131625411;
    public static final int ydd_lib_personal_phone = 2131625412;
    public static final int ydd_lib_personal_phone_normal = 2131625413;
    public static final int ydd_lib_personal_real_man = 2131625414;
    public static final int ydd_lib_personal_real_man_normal = 2131625415;
    public static final int ydd_lib_personal_real_name = 2131625416;
    public static final int ydd_lib_personal_real_name_normal = 2131625417;
    public static final int ydd_lib_push_inner_app_bg = 2131625418;
    public static final int ydd_lib_real_person_icon = 2131625419;
    public static final int ydd_lib_recharge_first_tag_icon = 2131625420;
    public static final int ydd_lib_recharge_last_tag_icon = 2131625421;
    public static final int ydd_lib_recharge_question_bg = 2131625422;
    public static final int ydd_lib_recharge_top_bg = 2131625423;
    public static final int ydd_lib_red_pkg_icon = 2131625424;
    public static final int ydd_lib_register_stay_dialog_icon1 = 2131625425;
    public static final int ydd_lib_register_stay_dialog_icon2 = 2131625426;
    public static final int ydd_lib_reward_bag_bg = 2131625427;
    public static final int ydd_lib_reward_bag_bg2 = 2131625428;
    public static final int ydd_lib_reward_bag_close = 2131625429;
    public static final int ydd_lib_reward_bag_kai = 2131625430;
    public static final int ydd_lib_serch_no_user_icon = 2131625431;
    public static final int ydd_lib_share_love_button = 2131625432;
    public static final int ydd_lib_share_love_button_2 = 2131625433;
    public static final int ydd_lib_share_love_camera = 2131625434;
    public static final int ydd_lib_share_love_close = 2131625435;
    public static final int ydd_lib_share_love_marry_icon = 2131625436;
    public static final int ydd_lib_share_love_success_icon = 2131625437;
    public static final int ydd_lib_share_story_love_icon = 2131625438;
    public static final int ydd_lib_sign_sure_coin = 2131625439;
    public static final int ydd_lib_svip_small_icon = 2131625440;
    public static final int ydd_lib_svip_small_normal_icon = 2131625441;
    public static final int ydd_lib_talk_icon_add_white = 2131625442;
    public static final int ydd_lib_talk_icon_unlock_video = 2131625443;
    public static final int ydd_lib_talk_intimate_bg = 2131625444;
    public static final int ydd_lib_today_fate_but_icon = 2131625445;
    public static final int ydd_lib_topic_btn = 2131625446;
    public static final int ydd_lib_topic_chaeck_select = 2131625447;
    public static final int ydd_lib_topic_check_normal = 2131625448;
    public static final int ydd_lib_ui3_report_dealing = 2131625449;
    public static final int ydd_lib_ui3_report_detail = 2131625450;
    public static final int ydd_lib_ui3_report_detail_old = 2131625451;
    public static final int ydd_lib_ui3_report_finish = 2131625452;
    public static final int ydd_lib_ui_four_top_back_icon_left = 2131625453;
    public static final int ydd_lib_unlike_dynamic_icon = 2131625454;
    /**
     * The widest gap in the ydd_lib run. ydd_lib_unlike_dynamic_icon is 2131625454 and this field
     * is 2131625460, a step of six.
     */
    public static final int ydd_lib_verify_icon_over = 2131625460;
    public static final int ydd_lib_verify_icon_right = 2131625461;
    public static final int ydd_lib_verify_icon_right_2 = 2131625462;
    public static final int ydd_lib_verify_icon_tips = 2131625463;
    public static final int ydd_lib_video_icon_love2 = 2131625464;
    public static final int ydd_lib_video_icon_share_love = 2131625465;
    public static final int ydd_lib_vip_member_tab_hide = 2131625466;
    public static final int ydd_lib_vip_small_icon = 2131625467;
    public static final int ydd_lib_vip_small_normal_icon = 2131625468;
    public static final int ydd_lib_women_check_icon = 2131625469;
    public static final int ydd_lib_women_uncheck_icon = 2131625470;
    public static final int ydd_lib_young_dialog_top = 2131625471;
    public static final int ydd_lib_young_dialog_top_ui10 = 2131625472;
    public static final int ydd_lib_young_dialog_top_ui11 = 2131625473;
    public static final int ydd_lib_young_dialog_top_ui12 = 2131625474;
    public static final int ydd_lib_young_dialog_top_ui14 = 2131625475;
    /**
     * ydd_like comes after ydd_lib because 'k' follows 'b' in the fourth letter. Its value
     * 2131625476 continues directly from ydd_lib_young_dialog_top_ui14's 2131625475.
     */
    public static final int ydd_like_dynamic_icon = 2131625476;
    public static final int ydd_like_dynamic_icon_ui7 = 2131625477;
    /**
     * The last four fields are spread out: 2131625564, 2131625582, 2131625583 and 2131625596. The
     * largest ID in the class belongs to the name that sorts last.
     */
    public static final int ydd_my_icon_true_ui11 = 2131625564;
    public static final int ydd_ps_ic_normal = 2131625582;
    public static final int ydd_ps_ic_selected = 2131625583;
    public static final int ydd_tccl_lib_icon_null_home = 2131625596;

    /**
     * Public and empty. Because every field is static, creating an instance is allowed but gives
     * nothing that the class name alone does not already give.
     */
    public R$mipmap() {
    }

    static {
        // Runs once, when the class is first initialized. Because the compiler copies the
        // initialized fields into readers, reading any of them from another class does not trigger
        // this block. Reading one of the blank fields set here does. Each blank final must be
        // assigned exactly once, and the compiler rejects removing or repeating an assignment.
        ydd_app_ic_beauty_no = 2131624187;
        // The values here go up by one in the order the fields were declared, from 2131624187 for
        // beauty_no to 2131624216 for type_3_9. That is thirty values for thirty fields, with no
        // gaps.
        ydd_app_ic_beauty_type_1_1 = 2131624188;
        // Second of the text-ordered type_1 run. "1_10" sorts right after "1_1", so it takes
        // 2131624189.
        ydd_app_ic_beauty_type_1_10 = 2131624189;
        ydd_app_ic_beauty_type_1_11 = 2131624190;
        ydd_app_ic_beauty_type_1_12 = 2131624191;
        ydd_app_ic_beauty_type_1_13 = 2131624192;
        ydd_app_ic_beauty_type_1_14 = 2131624193;
        ydd_app_ic_beauty_type_1_15 = 2131624194;
        ydd_app_ic_beauty_type_1_16 = 2131624195;
        ydd_app_ic_beauty_type_1_17 = 2131624196;
        // First of the single-digit type_1 suffixes after 1_17. Its value 2131624197 is nine above
        // 1_1's 2131624188 because eight two-digit suffixes come between them.
        ydd_app_ic_beauty_type_1_2 = 2131624197;
        ydd_app_ic_beauty_type_1_3 = 2131624198;
        ydd_app_ic_beauty_type_1_4 = 2131624199;
        ydd_app_ic_beauty_type_1_5 = 2131624200;
        ydd_app_ic_beauty_type_1_6 = 2131624201;
        ydd_app_ic_beauty_type_1_7 = 2131624202;
        ydd_app_ic_beauty_type_1_8 = 2131624203;
        ydd_app_ic_beauty_type_1_9 = 2131624204;
        // The only type_2 field. Its value 2131624205 is both one above 1_9's 2131624204 and one
        // below 3_1's 2131624206.
        ydd_app_ic_beauty_type_2_1 = 2131624205;
        ydd_app_ic_beauty_type_3_1 = 2131624206;
        // As in the type_1 run, 3_10 and 3_11 get 2131624207 and 2131624208, before 3_2's
        // 2131624209.
        ydd_app_ic_beauty_type_3_10 = 2131624207;
        ydd_app_ic_beauty_type_3_11 = 2131624208;
        ydd_app_ic_beauty_type_3_2 = 2131624209;
        ydd_app_ic_beauty_type_3_3 = 2131624210;
        ydd_app_ic_beauty_type_3_4 = 2131624211;
        ydd_app_ic_beauty_type_3_5 = 2131624212;
        ydd_app_ic_beauty_type_3_6 = 2131624213;
        ydd_app_ic_beauty_type_3_7 = 2131624214;
        ydd_app_ic_beauty_type_3_8 = 2131624215;
        // Last assignment and the highest value set in this block. The next field in name order,
        // ydd_app_ic_box_sign_item_ui14, is 2131624219, so a change here that goes above that
        // value would break the rising order of the list.
        ydd_app_ic_beauty_type_3_9 = 2131624216;
    }
}
