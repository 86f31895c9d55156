/*
 * Holds the Android resource IDs for this library's mipmap images. Each one is a public static
 * final int, so code here can hand a plain int to any platform call that takes a resource ID
 * instead of naming a file. Every value shares the high half 0x7f0e, and only the low 16 bits tell
 * the entries apart. The class keeps no state and runs nothing at call time. Each field is a
 * compile-time constant, so javac copies the number into every class that reads it, and callers
 * keep an old number until they are recompiled alongside this class.
 */
package com.jaltavel.baselibrary;

/**
 * The class is final and declares no constructor, so it cannot be extended, and an instance from
 * the implicit public constructor carries nothing. The fields are meant to be read statically as
 * R$mipmap.name. The $ is an ordinary identifier character here, so this is a top-level class of
 * the package rather than a nested one, and imports and references must spell it exactly as
 * written.
 */
public final class R$mipmap {
    /**
     * Android packs a resource ID as 0xPPTTEEEE: 0x7f is the package byte the platform gives an
     * app's own resources, 0x0e is the type byte shared by every field here, and the last four hex
     * digits are the entry index. Worked through: 0x7f0e0000 is 2131623936, and adding 0x1f (31)
     * gives 2131623967, the decimal form a debugger or log shows for this field.
     */
    public static final int ydd_amin_space_voice_01=0x7f0e001f;
    /**
     * The three numbered siblings sit on consecutive entries (0x1f, 0x20, 0x21). Animation code
     * should still list each frame by field name rather than add an offset to the first ID,
     * because other runs in this class skip entries. The next field already jumps from 0x21 to
     * 0x25.
     */
    public static final int ydd_amin_space_voice_02=0x7f0e0020;
    public static final int ydd_amin_space_voice_03=0x7f0e0021;
    /**
     * The (int) cast does not change the value. 0x7f0e0025 already fits in a signed 32-bit int
     * because its top byte 0x7f is below 0x80, so the number stays positive (2131623973). The same
     * holds for every cast field in this class. Entries 0x22 to 0x24 have no field here, which
     * shows the list is not dense.
     */
    public static final int ydd_anime_voice_pause=(int) 0x7f0e0025;
    public static final int ydd_app_bg_like_homepage=0x7f0e005b;
    public static final int ydd_app_ic_box_sign_item_ui14=0x7f0e011b;
    public static final int ydd_app_ic_box_sign_item_ui6=0x7f0e011c;
    /**
     * Each field is a constant expression, so it can serve as a case label in a switch over a
     * resource ID. Two fields with the same value would clash as duplicate labels at compile time.
     * In this listing the values strictly increase from top to bottom, so no two are equal.
     */
    public static final int ydd_app_ic_cup=0x7f0e0151;
    public static final int ydd_app_ic_family_icon=0x7f0e016c;
    public static final int ydd_app_ic_like_coin=0x7f0e01c1;
    public static final int ydd_app_ic_like_diamond=0x7f0e01c2;
    public static final int ydd_app_ic_message_bottom=0x7f0e01d4;
    public static final int ydd_app_ic_more_bottom_white=0x7f0e0239;
    public static final int ydd_app_ic_pay_ali=0x7f0e0242;
    public static final int ydd_app_ic_pay_wchat=0x7f0e0245;
    public static final int ydd_app_ic_play_voice=(int) 0x7f0e024a;
    public static final int ydd_app_ic_play_voice_white=0x7f0e024b;
    public static final int ydd_app_ic_question_mark_black=0x7f0e0251;
    public static final int ydd_app_ic_seekbar_bg=(int) 0x7f0e026b;
    public static final int ydd_app_ic_select_icon_blue=0x7f0e026c;
    public static final int ydd_app_login_foreground_bdxy=0x7f0e031e;
    public static final int ydd_app_login_foreground_bdxy2=0x7f0e031f;
    public static final int ydd_app_voice_like_bg=0x7f0e0354;
    public static final int ydd_base_fate_boy_entrance_icon_ui7=0x7f0e0355;
    public static final int ydd_base_ic_back_golden=0x7f0e0356;
    public static final int ydd_base_ic_back_white=0x7f0e0357;
    public static final int ydd_base_ic_check=0x7f0e0358;
    public static final int ydd_base_ic_close_black=0x7f0e0359;
    public static final int ydd_base_ic_close_gery=0x7f0e035a;
    /**
     * The ui-suffixed variants sort as text, not as numbers, so ui10 and ui12 come before ui7 and
     * ui9, and their IDs (0x035c, 0x035d, 0x035e, 0x035f) follow that text order. Picking a
     * variant by a numeric UI level therefore needs an explicit map from each number to its field.
     * Entry 0x035b, between 0x035a and 0x035c, has no field.
     */
    public static final int ydd_base_ic_close_main_color_ui10=0x7f0e035c;
    public static final int ydd_base_ic_close_main_color_ui12=0x7f0e035d;
    public static final int ydd_base_ic_close_main_color_ui7=0x7f0e035e;
    public static final int ydd_base_ic_close_main_color_ui9=0x7f0e035f;
    public static final int ydd_base_ic_close_main_color_ui_bdxy=0x7f0e0360;
    public static final int ydd_base_ic_close_min=0x7f0e0362;
    public static final int ydd_base_ic_close_min2=0x7f0e0363;
    public static final int ydd_base_ic_gift_num_more_down=0x7f0e0364;
    public static final int ydd_base_ic_gift_num_more_up=0x7f0e0365;
    /**
     * The liked and unlike states each have a _small twin, giving four separate IDs from 0x0366 to
     * 0x0369. Code that toggles the state at a given size has to choose between two named fields,
     * because the liked and unlike IDs of the same size are two entries apart, not adjacent.
     */
    public static final int ydd_base_ic_heart_liked=0x7f0e0366;
    public static final int ydd_base_ic_heart_liked_small=0x7f0e0367;
    public static final int ydd_base_ic_heart_unlike=0x7f0e0368;
    public static final int ydd_base_ic_heart_unlike_small=0x7f0e0369;
    public static final int ydd_base_ic_stranger_msg=0x7f0e036a;
    public static final int ydd_base_lib_ic_more_pink=0x7f0e036b;
    public static final int ydd_base_lib_ic_more_red=0x7f0e036c;
    public static final int ydd_bg_common_bdxy=0x7f0e036f;
    public static final int ydd_bg_common_daily_reward=0x7f0e0370;
    public static final int ydd_bg_common_edit_label=0x7f0e0372;
    public static final int ydd_bg_common_fjcl=0x7f0e0373;
    public static final int ydd_bg_common_fjsl=0x7f0e0374;
    public static final int ydd_bg_common_hxl=0x7f0e0375;
    public static final int ydd_bg_common_my=0x7f0e0376;
    public static final int ydd_bg_common_tccl2=0x7f0e0377;
    public static final int ydd_bg_fjcl_home_top=0x7f0e0380;
    public static final int ydd_bg_login_top_fjsl=0x7f0e0384;
    /**
     * Home-top backgrounds exist here only for ui6, ui7, ui9, ui11 and ui12 (plus the fjcl form at
     * 0x0380). There is no ui10 or ui14 field, so a lookup keyed by UI suffix must return a
     * fallback when the suffix is absent rather than expect a match.
     */
    public static final int ydd_bg_ui11_home_top=0x7f0e0387;
    public static final int ydd_bg_ui12_dynamic_top=0x7f0e0388;
    public static final int ydd_bg_ui12_home_top=0x7f0e0389;
    public static final int ydd_bg_ui12_mine_top=0x7f0e038a;
    public static final int ydd_bg_ui6_home_top=0x7f0e038b;
    public static final int ydd_bg_ui7_home_top=0x7f0e038c;
    public static final int ydd_bg_ui9_home_top=0x7f0e038d;
    public static final int ydd_bg_ui_chat_top=0x7f0e038e;
    public static final int ydd_call_records_missed_icon=0x7f0e0395;
    public static final int ydd_call_records_missed_my_icon=0x7f0e0396;
    public static final int ydd_call_records_pass_icon=0x7f0e0397;
    public static final int ydd_chat_ic_option_down=0x7f0e03f6;
    /**
     * The voice-play frames come in three steps, each with a left and a right form, and the two
     * sides alternate. Left frames are 0x043a, 0x043c and 0x043e; right frames are 0x043b, 0x043d
     * and 0x043f. A frame list for one side therefore takes every second ID, never a consecutive
     * run.
     */
    public static final int ydd_chat_page_voice_play_1_left=0x7f0e043a;
    public static final int ydd_chat_page_voice_play_1_right=0x7f0e043b;
    public static final int ydd_chat_page_voice_play_2_left=0x7f0e043c;
    public static final int ydd_chat_page_voice_play_2_right=0x7f0e043d;
    public static final int ydd_chat_page_voice_play_3_left=(int) 0x7f0e043e;
    public static final int ydd_chat_page_voice_play_3_right=(int) 0x7f0e043f;
    public static final int ydd_ic_excellent_icon_ui8=0x7f0e046c;
    public static final int ydd_ic_gift_num_more_down=0x7f0e046d;
    public static final int ydd_ic_gift_num_more_up=0x7f0e046e;
    public static final int ydd_lib_accost_video_icon=0x7f0e04a5;
    public static final int ydd_lib_anchor_sex_man=0x7f0e04a6;
    public static final int ydd_lib_anchor_sex_woman=0x7f0e04a7;
    public static final int ydd_lib_back_icon_right_white=0x7f0e04a8;
    public static final int ydd_lib_bag_bg=0x7f0e04a9;
    public static final int ydd_lib_bag_gold_icon=0x7f0e04aa;
    public static final int ydd_lib_beauty_cz=0x7f0e04ab;
    /**
     * From here the beauty icons form twelve pairs: dy, et, mb, mp, sb, seg, sl, sxeg, xb, xl, zl
     * and zx. Each code has its plain form at an even entry and its 2-suffixed form at the next
     * odd entry, from 0x04ac/0x04ad up to 0x04c2/0x04c3. The cz field at 0x04ab just above has no
     * 2-suffixed partner.
     */
    public static final int ydd_lib_beauty_ic_dy=0x7f0e04ac;
    public static final int ydd_lib_beauty_ic_dy2=0x7f0e04ad;
    public static final int ydd_lib_beauty_ic_et=0x7f0e04ae;
    public static final int ydd_lib_beauty_ic_et2=0x7f0e04af;
    public static final int ydd_lib_beauty_ic_mb=0x7f0e04b0;
    public static final int ydd_lib_beauty_ic_mb2=0x7f0e04b1;
    public static final int ydd_lib_beauty_ic_mp=0x7f0e04b2;
    public static final int ydd_lib_beauty_ic_mp2=0x7f0e04b3;
    public static final int ydd_lib_beauty_ic_sb=0x7f0e04b4;
    public static final int ydd_lib_beauty_ic_sb2=0x7f0e04b5;
    public static final int ydd_lib_beauty_ic_seg=0x7f0e04b6;
    public static final int ydd_lib_beauty_ic_seg2=0x7f0e04b7;
    public static final int ydd_lib_beauty_ic_sl=0x7f0e04b8;
    public static final int ydd_lib_beauty_ic_sl2=0x7f0e04b9;
    public static final int ydd_lib_beauty_ic_sxeg=0x7f0e04ba;
    public static final int ydd_lib_beauty_ic_sxeg2=0x7f0e04bb;
    public static final int ydd_lib_beauty_ic_xb=0x7f0e04bc;
    public static final int ydd_lib_beauty_ic_xb2=0x7f0e04bd;
    public static final int ydd_lib_beauty_ic_xl=0x7f0e04be;
    public static final int ydd_lib_beauty_ic_xl2=0x7f0e04bf;
    public static final int ydd_lib_beauty_ic_zl=0x7f0e04c0;
    public static final int ydd_lib_beauty_ic_zl2=0x7f0e04c1;
    public static final int ydd_lib_beauty_ic_zx=0x7f0e04c2;
    public static final int ydd_lib_beauty_ic_zx2=0x7f0e04c3;
    public static final int ydd_lib_bg_hello_chat_dialog=0x7f0e04c4;
    public static final int ydd_lib_bg_person_bottom=0x7f0e04c5;
    public static final int ydd_lib_bg_sign=0x7f0e04c6;
    public static final int ydd_lib_bg_sign_confirm=0x7f0e04c7;
    public static final int ydd_lib_bg_sign_confirm1=0x7f0e04c8;
    /**
     * The sign-top backgrounds form a full grid of three tiers (plain, svip, vip) by eight
     * suffixes (fjcl, ui6, ui7, ui9, ui10, ui11, ui12, ui14): 24 IDs spanning 0x04c9 to 0x04e0.
     * Text sorting interleaves the tiers, so the plain run is split. Plain fjcl at 0x04c9 is
     * followed by the whole svip run before plain ui10 appears at 0x04d2.
     */
    public static final int ydd_lib_bg_sign_top_fjcl=0x7f0e04c9;
    public static final int ydd_lib_bg_sign_top_svip_fjcl=0x7f0e04ca;
    public static final int ydd_lib_bg_sign_top_svip_ui10=0x7f0e04cb;
    public static final int ydd_lib_bg_sign_top_svip_ui11=0x7f0e04cc;
    public static final int ydd_lib_bg_sign_top_svip_ui12=0x7f0e04cd;
    public static final int ydd_lib_bg_sign_top_svip_ui14=0x7f0e04ce;
    public static final int ydd_lib_bg_sign_top_svip_ui6=0x7f0e04cf;
    public static final int ydd_lib_bg_sign_top_svip_ui7=0x7f0e04d0;
    public static final int ydd_lib_bg_sign_top_svip_ui9=0x7f0e04d1;
    public static final int ydd_lib_bg_sign_top_ui10=0x7f0e04d2;
    public static final int ydd_lib_bg_sign_top_ui11=0x7f0e04d3;
    public static final int ydd_lib_bg_sign_top_ui12=0x7f0e04d4;
    public static final int ydd_lib_bg_sign_top_ui14=0x7f0e04d5;
    public static final int ydd_lib_bg_sign_top_ui6=0x7f0e04d6;
    public static final int ydd_lib_bg_sign_top_ui7=0x7f0e04d7;
    public static final int ydd_lib_bg_sign_top_ui9=0x7f0e04d8;
    public static final int ydd_lib_bg_sign_top_vip_fjcl=0x7f0e04d9;
    public static final int ydd_lib_bg_sign_top_vip_ui10=0x7f0e04da;
    public static final int ydd_lib_bg_sign_top_vip_ui11=0x7f0e04db;
    public static final int ydd_lib_bg_sign_top_vip_ui12=0x7f0e04dc;
    public static final int ydd_lib_bg_sign_top_vip_ui14=0x7f0e04dd;
    public static final int ydd_lib_bg_sign_top_vip_ui6=0x7f0e04de;
    public static final int ydd_lib_bg_sign_top_vip_ui7=0x7f0e04df;
    public static final int ydd_lib_bg_sign_top_vip_ui9=0x7f0e04e0;
    public static final int ydd_lib_bg_today_fate=0x7f0e04e1;
    public static final int ydd_lib_bg_today_fate_top=0x7f0e04e2;
    public static final int ydd_lib_bg_today_fate_top_ui11=0x7f0e04e3;
    public static final int ydd_lib_bg_today_fate_top_ui12=0x7f0e04e4;
    public static final int ydd_lib_black_white_icon=0x7f0e04e5;
    /**
     * Boy and girl each have four selection images (check, check_photo, uncheck, uncheck_photo),
     * at 0x04e6–0x04e9 and 0x052a–0x052c with 0x0529. The man and women pairs further down
     * (0x059d/0x059e and 0x05fd/0x05fe) have no photo form. Code that chooses by gender and state
     * needs a fallback whenever the photo case has no field.
     */
    public static final int ydd_lib_boy_check_icon=0x7f0e04e6;
    public static final int ydd_lib_boy_check_photo_icon=0x7f0e04e7;
    public static final int ydd_lib_boy_uncheck_icon=0x7f0e04e8;
    public static final int ydd_lib_boy_uncheck_photo_icon=0x7f0e04e9;
    public static final int ydd_lib_camera_icon_share_love=0x7f0e04ea;
    public static final int ydd_lib_card_example=0x7f0e04eb;
    public static final int ydd_lib_card_national_emblem=0x7f0e04ec;
    public static final int ydd_lib_card_person=0x7f0e04ed;
    public static final int ydd_lib_carton_icon=0x7f0e04ee;
    public static final int ydd_lib_charge_first_bag1_bg=0x7f0e04ef;
    public static final int ydd_lib_charge_first_bag2_bg=0x7f0e04f0;
    public static final int ydd_lib_charge_first_top_bg=0x7f0e04f1;
    public static final int ydd_lib_charge_more_icon=0x7f0e04f2;
    public static final int ydd_lib_charge_top_bg=0x7f0e04f3;
    public static final int ydd_lib_chat_icon_video=0x7f0e04f4;
    public static final int ydd_lib_chat_online_icon_ui1=0x7f0e04f5;
    public static final int ydd_lib_chat_page_black_back_icon3=0x7f0e04f6;
    public static final int ydd_lib_chat_page_more_icon3=0x7f0e04f7;
    public static final int ydd_lib_chat_up_close=0x7f0e04f8;
    public static final int ydd_lib_chat_up_close2=0x7f0e04f9;
    public static final int ydd_lib_comment_dynamic_icon=0x7f0e04fa;
    public static final int ydd_lib_common_dialog_bg=0x7f0e04fb;
    public static final int ydd_lib_common_dialog_bg2=0x7f0e04fc;
    public static final int ydd_lib_default_error=0x7f0e04fd;
    public static final int ydd_lib_default_girl_icon=0x7f0e04fe;
    public static final int ydd_lib_default_girl_icon2=0x7f0e04ff;
    public static final int ydd_lib_dialog_gift_icon_right=0x7f0e0500;
    /**
     * The blue, red and yellow verify sets each stop at step 4, while the plain set further down
     * has steps 1 through 5 plus a 12. A table indexed by color and step therefore cannot assume
     * that every step exists in every color, and a missing combination has to be handled
     * explicitly.
     */
    public static final int ydd_lib_dialog_three_verify_blue_icon1=(int) 0x7f0e0501;
    public static final int ydd_lib_dialog_three_verify_blue_icon2=(int) 0x7f0e0502;
    public static final int ydd_lib_dialog_three_verify_blue_icon3=(int) 0x7f0e0503;
    public static final int ydd_lib_dialog_three_verify_blue_icon4=(int) 0x7f0e0504;
    public static final int ydd_lib_dialog_three_verify_icon1=0x7f0e0505;
    /**
     * In text order icon12 comes between icon1 and icon2, so its ID 0x0506 sits between 0x0505 and
     * 0x0507. Deriving a step's ID from its number would return icon12 for step 2.
     */
    public static final int ydd_lib_dialog_three_verify_icon12=(int) 0x7f0e0506;
    public static final int ydd_lib_dialog_three_verify_icon2=0x7f0e0507;
    public static final int ydd_lib_dialog_three_verify_icon3=0x7f0e0508;
    public static final int ydd_lib_dialog_three_verify_icon4=0x7f0e0509;
    public static final int ydd_lib_dialog_three_verify_icon5=(int) 0x7f0e050a;
    public static final int ydd_lib_dialog_three_verify_man=0x7f0e050b;
    public static final int ydd_lib_dialog_three_verify_name=0x7f0e050c;
    public static final int ydd_lib_dialog_three_verify_phone=0x7f0e050d;
    public static final int ydd_lib_dialog_three_verify_red_icon1=(int) 0x7f0e050e;
    public static final int ydd_lib_dialog_three_verify_red_icon2=(int) 0x7f0e050f;
    public static final int ydd_lib_dialog_three_verify_red_icon3=(int) 0x7f0e0510;
    public static final int ydd_lib_dialog_three_verify_red_icon4=(int) 0x7f0e0511;
    public static final int ydd_lib_dialog_three_verify_yellow_icon1=(int) 0x7f0e0512;
    public static final int ydd_lib_dialog_three_verify_yellow_icon2=(int) 0x7f0e0513;
    public static final int ydd_lib_dialog_three_verify_yellow_icon3=(int) 0x7f0e0514;
    public static final int ydd_lib_dialog_three_verify_yellow_icon4=(int) 0x7f0e0515;
    public static final int ydd_lib_diamond_icon_small=0x7f0e0516;
    /**
     * The message backgrounds have default, guard, vip_1, vip_2, vip_s_1 and vip_s_2. The cover
     * icons at 0x0544–0x0549 share the four vip keys but split guard into boy and girl and have no
     * default. Code that maps one membership state to both sets needs separate branches for the
     * guard and default cases.
     */
    public static final int ydd_lib_dress_show_message_bg_icon_default=0x7f0e0517;
    public static final int ydd_lib_dress_show_message_bg_icon_guard=0x7f0e0518;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_1=0x7f0e0519;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_2=0x7f0e051a;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_s_1=0x7f0e051b;
    public static final int ydd_lib_dress_show_message_bg_icon_vip_s_2=0x7f0e051c;
    public static final int ydd_lib_dynamic_delete_icon=0x7f0e051d;
    public static final int ydd_lib_dynamic_publish_bt=0x7f0e051e;
    public static final int ydd_lib_edit_info_tip_corner=0x7f0e051f;
    public static final int ydd_lib_empty_round_corner_bg=0x7f0e0520;
    public static final int ydd_lib_excellent_icon2=0x7f0e0521;
    public static final int ydd_lib_excellent_icon_fjcl=0x7f0e0522;
    public static final int ydd_lib_excellent_icon_ui11=0x7f0e0523;
    public static final int ydd_lib_excellent_icon_ui12=0x7f0e0524;
    public static final int ydd_lib_fate_boy_entrance_icon=0x7f0e0525;
    public static final int ydd_lib_fate_item_chose_icon=0x7f0e0526;
    public static final int ydd_lib_fate_item_chose_normal_icon=0x7f0e0527;
    public static final int ydd_lib_fate_item_location_icon=0x7f0e0528;
    public static final int ydd_lib_girl_check_icon=0x7f0e0529;
    public static final int ydd_lib_girl_check_photo_icon=0x7f0e052a;
    public static final int ydd_lib_girl_uncheck_icon=0x7f0e052b;
    public static final int ydd_lib_girl_uncheck_photo_icon=0x7f0e052c;
    public static final int ydd_lib_guard_avatar_bg=0x7f0e052d;
    public static final int ydd_lib_guard_chat_extend_icon=0x7f0e052e;
    public static final int ydd_lib_guard_chat_icon=0x7f0e052f;
    public static final int ydd_lib_guard_chat_refuse_btn=0x7f0e0530;
    public static final int ydd_lib_guard_chat_sure_btn=0x7f0e0531;
    public static final int ydd_lib_guard_chat_tip_bg=0x7f0e0532;
    public static final int ydd_lib_guard_chat_woman_icon=0x7f0e0533;
    public static final int ydd_lib_guard_chat_woman_icon1=0x7f0e0534;
    public static final int ydd_lib_guard_gold_big_icon=0x7f0e0535;
    public static final int ydd_lib_guard_info_icon=0x7f0e0536;
    public static final int ydd_lib_guard_null_icon=0x7f0e0537;
    public static final int ydd_lib_head_upload_camera_icon=0x7f0e0538;
    public static final int ydd_lib_hello_icon_right=0x7f0e0539;
    public static final int ydd_lib_home_new_daily_icon=0x7f0e053a;
    public static final int ydd_lib_home_stay_dialog_bg=0x7f0e053b;
    public static final int ydd_lib_ic_daily_sign_bg_ui12=0x7f0e053c;
    public static final int ydd_lib_icon_approve_fail=0x7f0e053d;
    public static final int ydd_lib_icon_approve_success=0x7f0e053e;
    public static final int ydd_lib_icon_approving=0x7f0e053f;
    public static final int ydd_lib_icon_close=0x7f0e0540;
    public static final int ydd_lib_icon_close_recharge=0x7f0e0541;
    /**
     * The coins2 name sorts before coins_ because the character '2' (0x32) comes before '_'
     * (0x5f). That is why 0x0542 belongs to coins2 and 0x0543 to coins. The same rule places
     * excellent_icon2 (0x0521) before excellent_icon_fjcl (0x0522).
     */
    public static final int ydd_lib_icon_coins2_sign_item=0x7f0e0542;
    public static final int ydd_lib_icon_coins_sign_item=0x7f0e0543;
    public static final int ydd_lib_icon_cover_guard_boy=(int) 0x7f0e0544;
    public static final int ydd_lib_icon_cover_guard_girl=(int) 0x7f0e0545;
    public static final int ydd_lib_icon_cover_vip_1=(int) 0x7f0e0546;
    public static final int ydd_lib_icon_cover_vip_2=(int) 0x7f0e0547;
    public static final int ydd_lib_icon_cover_vip_s_1=(int) 0x7f0e0548;
    public static final int ydd_lib_icon_cover_vip_s_2=(int) 0x7f0e0549;
    public static final int ydd_lib_icon_customer_service_online=0x7f0e054a;
    public static final int ydd_lib_icon_gold=0x7f0e054b;
    public static final int ydd_lib_icon_gold2=0x7f0e054c;
    public static final int ydd_lib_icon_gold_pay=0x7f0e054d;
    public static final int ydd_lib_icon_hello_chose=0x7f0e054e;
    public static final int ydd_lib_icon_hello_delete=0x7f0e054f;
    public static final int ydd_lib_icon_hello_hand=0x7f0e0550;
    public static final int ydd_lib_icon_hello_hi=0x7f0e0551;
    public static final int ydd_lib_icon_hello_photo=0x7f0e0552;
    public static final int ydd_lib_icon_hello_photo1_null=0x7f0e0553;
    public static final int ydd_lib_icon_hello_photo2_null=0x7f0e0554;
    public static final int ydd_lib_icon_hello_play=0x7f0e0555;
    /**
     * The hello play and stop icons are not adjacent. Entry 0x0556 between play (0x0555) and stop
     * (0x0557) has no field, and 0x0558 before unchose (0x0559) is also unused here. Playback
     * toggles must name both fields rather than step from one ID to the other.
     */
    public static final int ydd_lib_icon_hello_stop=0x7f0e0557;
    public static final int ydd_lib_icon_hello_unchose=0x7f0e0559;
    public static final int ydd_lib_icon_hello_voice=0x7f0e055a;
    public static final int ydd_lib_icon_hello_voice_gif=0x7f0e055b;
    public static final int ydd_lib_icon_hello_voice_normal=0x7f0e055c;
    public static final int ydd_lib_icon_hello_voice_play=0x7f0e055d;
    public static final int ydd_lib_icon_hello_voice_play_icon_ui12=0x7f0e055e;
    public static final int ydd_lib_icon_null_call_records=0x7f0e055f;
    public static final int ydd_lib_icon_null_chat_call=0x7f0e0560;
    public static final int ydd_lib_icon_null_chat_close=0x7f0e0561;
    public static final int ydd_lib_icon_null_chat_friend=0x7f0e0562;
    public static final int ydd_lib_icon_null_chat_love=0x7f0e0563;
    public static final int ydd_lib_icon_null_chat_love_me=0x7f0e0564;
    public static final int ydd_lib_icon_null_common=0x7f0e0565;
    public static final int ydd_lib_icon_null_common_bdxy_photo=0x7f0e0566;
    public static final int ydd_lib_icon_null_common_bdxy_txt=0x7f0e0567;
    public static final int ydd_lib_icon_null_common_bdxy_voice=0x7f0e0568;
    public static final int ydd_lib_icon_null_common_ui12=0x7f0e0569;
    public static final int ydd_lib_icon_null_hello_hi=0x7f0e056a;
    public static final int ydd_lib_icon_null_hello_voice=0x7f0e056b;
    public static final int ydd_lib_icon_null_home_empty=0x7f0e056c;
    public static final int ydd_lib_icon_null_home_location=0x7f0e056d;
    public static final int ydd_lib_icon_person_next=0x7f0e056e;
    public static final int ydd_lib_icon_person_up=0x7f0e056f;
    public static final int ydd_lib_icon_person_voice=0x7f0e0570;
    public static final int ydd_lib_icon_send_dynamic_null1=0x7f0e0571;
    public static final int ydd_lib_icon_send_remind_intimacy=0x7f0e0572;
    public static final int ydd_lib_icon_send_remind_normal=0x7f0e0573;
    public static final int ydd_lib_icon_send_remind_select=0x7f0e0574;
    public static final int ydd_lib_icon_sign_confirm1=0x7f0e0575;
    public static final int ydd_lib_icon_sign_confirm2=0x7f0e0576;
    public static final int ydd_lib_icon_stranger_msg_ui1=0x7f0e0577;
    /**
     * Entry 0x0578, between stranger_msg_ui1 (0x0577) and this field (0x0579), has no field in
     * this class. It is one more reason why no ID here should be computed from a neighbour's.
     */
    public static final int ydd_lib_icon_topic_details=0x7f0e0579;
    public static final int ydd_lib_icon_topic_right=0x7f0e057a;
    public static final int ydd_lib_icon_topic_right2=0x7f0e057b;
    public static final int ydd_lib_icon_topic_square=0x7f0e057c;
    public static final int ydd_lib_icon_topic_square_white=0x7f0e057d;
    public static final int ydd_lib_icon_video_show_head=0x7f0e057e;
    public static final int ydd_lib_icon_yuanfen_right_check=0x7f0e057f;
    public static final int ydd_lib_icon_yuanfen_right_uncheck=0x7f0e0580;
    public static final int ydd_lib_intimacy_icon_guard=0x7f0e0581;
    /**
     * Levels 6 and 7 share one field, while 8 and 9 each have their own, and no field name here
     * mentions a level below 6. A level-to-icon lookup needs explicit range branches, with a
     * defined result for levels that match none of them, such as the guard icon just above or no
     * icon at all.
     */
    public static final int ydd_lib_intimacy_icon_level_6_7=0x7f0e0582;
    public static final int ydd_lib_intimacy_icon_level_8=0x7f0e0583;
    public static final int ydd_lib_intimacy_icon_level_9=0x7f0e0584;
    /**
     * The circle and rect placeholders each come in boy, default and girl forms (0x0585–0x0587 and
     * 0x058a–0x058c). The round placeholder at 0x058d exists only as default, so a round request
     * for a gendered form has to fall back to it.
     */
    public static final int ydd_lib_iv_bg_circle_boy=(int) 0x7f0e0585;
    public static final int ydd_lib_iv_bg_circle_default=(int) 0x7f0e0586;
    public static final int ydd_lib_iv_bg_circle_girl=(int) 0x7f0e0587;
    public static final int ydd_lib_iv_bg_gift=0x7f0e0588;
    public static final int ydd_lib_iv_bg_loading_avatar=0x7f0e0589;
    public static final int ydd_lib_iv_bg_rect_boy=(int) 0x7f0e058a;
    public static final int ydd_lib_iv_bg_rect_default=(int) 0x7f0e058b;
    public static final int ydd_lib_iv_bg_rect_girl=(int) 0x7f0e058c;
    public static final int ydd_lib_iv_bg_round_default=(int) 0x7f0e058d;
    public static final int ydd_lib_iv_bg_tv_gift_default=0x7f0e058e;
    public static final int ydd_lib_like_dynamic_icon_new=0x7f0e0590;
    public static final int ydd_lib_live_icon_close=0x7f0e0591;
    public static final int ydd_lib_login_bg=0x7f0e0592;
    public static final int ydd_lib_login_bg_ui14=0x7f0e0593;
    /**
     * The suffix spellings differ between groups: the close icon above uses _ui_bdxy (0x0360),
     * while the login icons here use _uibdxy (0x0599) and _uitccl (0x059a). Code that builds a
     * resource name as a string and resolves it at runtime must match each spelling exactly, or
     * the lookup finds nothing.
     */
    public static final int ydd_lib_login_icon_phone=0x7f0e0594;
    public static final int ydd_lib_login_icon_phone_ui10=0x7f0e0595;
    public static final int ydd_lib_login_icon_phone_ui11=0x7f0e0596;
    public static final int ydd_lib_login_icon_wx=0x7f0e0597;
    public static final int ydd_lib_login_icon_wx_ui10=0x7f0e0598;
    public static final int ydd_lib_login_icon_wx_uibdxy=0x7f0e0599;
    public static final int ydd_lib_login_icon_wx_uitccl=0x7f0e059a;
    public static final int ydd_lib_login_quick_button_tag_ui5_bg=0x7f0e059b;
    public static final int ydd_lib_love_story_enter_icon=0x7f0e059c;
    public static final int ydd_lib_man_check_icon=0x7f0e059d;
    public static final int ydd_lib_man_uncheck_icon=0x7f0e059e;
    public static final int ydd_lib_message_icon_hello=0x7f0e059f;
    public static final int ydd_lib_message_icon_hide=0x7f0e05a0;
    public static final int ydd_lib_message_icon_open_hide=0x7f0e05a1;
    public static final int ydd_lib_message_icon_scan=0x7f0e05a2;
    public static final int ydd_lib_message_icon_scan_big=0x7f0e05a3;
    public static final int ydd_lib_message_icon_server=0x7f0e05a4;
    public static final int ydd_lib_message_icon_server_big=0x7f0e05a5;
    public static final int ydd_lib_my_bg_daily=0x7f0e05a6;
    public static final int ydd_lib_my_bg_gold=0x7f0e05a7;
    public static final int ydd_lib_my_bg_invite=0x7f0e05a8;
    public static final int ydd_lib_my_bg_pay=0x7f0e05a9;
    public static final int ydd_lib_my_bg_pay_man=0x7f0e05aa;
    public static final int ydd_lib_my_bg_top_view=0x7f0e05ab;
    public static final int ydd_lib_my_bg_vip=0x7f0e05ac;
    public static final int ydd_lib_my_icon_copy=0x7f0e05ad;
    public static final int ydd_lib_my_icon_goddess_tag_ui1=0x7f0e05ae;
    public static final int ydd_lib_my_icon_right=0x7f0e05af;
    public static final int ydd_lib_my_icon_vip_tag_ui1=0x7f0e05b0;
    public static final int ydd_lib_new_gift_pack_gold=0x7f0e05b1;
    public static final int ydd_lib_other_icon=0x7f0e05b2;
    public static final int ydd_lib_person_antifraud_icon=0x7f0e05b3;
    public static final int ydd_lib_person_antifraud_icon_normal=0x7f0e05b4;
    public static final int ydd_lib_person_bag_tip=0x7f0e05b5;
    public static final int ydd_lib_person_home_edit=0x7f0e05b6;
    public static final int ydd_lib_person_home_edit_black=0x7f0e05b7;
    public static final int ydd_lib_person_icon_right=0x7f0e05b8;
    public static final int ydd_lib_persona_home_back=0x7f0e05b9;
    public static final int ydd_lib_persona_home_back_black=0x7f0e05ba;
    public static final int ydd_lib_persona_home_more=0x7f0e05bb;
    public static final int ydd_lib_persona_home_more_black=0x7f0e05bc;
    public static final int ydd_lib_personal_button_like=0x7f0e05bd;
    public static final int ydd_lib_personal_button_message=0x7f0e05be;
    public static final int ydd_lib_personal_button_video=0x7f0e05bf;
    public static final int ydd_lib_personal_icon_copy=0x7f0e05c0;
    public static final int ydd_lib_personal_icon_copy2=0x7f0e05c1;
    public static final int ydd_lib_personal_icon_pai=0x7f0e05c2;
    public static final int ydd_lib_personal_official_tip_icon=0x7f0e05c3;
    /**
     * Each profile badge pairs with a _normal form one entry higher: phone 0x05c4/0x05c5, real_man
     * 0x05c6/0x05c7 and real_name 0x05c8/0x05c9, matching antifraud at 0x05b3/0x05b4. Switching a
     * badge's state means choosing between two named fields, not adding one to an ID.
     */
    public static final int ydd_lib_personal_phone=0x7f0e05c4;
    public static final int ydd_lib_personal_phone_normal=0x7f0e05c5;
    public static final int ydd_lib_personal_real_man=0x7f0e05c6;
    public static final int ydd_lib_personal_real_man_normal=0x7f0e05c7;
    public static final int ydd_lib_personal_real_name=0x7f0e05c8;
    public static final int ydd_lib_personal_real_name_normal=0x7f0e05c9;
    public static final int ydd_lib_push_inner_app_bg=0x7f0e05ca;
    public static final int ydd_lib_real_person_icon=0x7f0e05cb;
    public static final int ydd_lib_recharge_first_tag_icon=0x7f0e05cc;
    public static final int ydd_lib_recharge_last_tag_icon=0x7f0e05cd;
    public static final int ydd_lib_recharge_question_bg=0x7f0e05ce;
    public static final int ydd_lib_recharge_top_bg=0x7f0e05cf;
    public static final int ydd_lib_red_pkg_icon=0x7f0e05d0;
    public static final int ydd_lib_register_stay_dialog_icon1=0x7f0e05d1;
    public static final int ydd_lib_register_stay_dialog_icon2=0x7f0e05d2;
    public static final int ydd_lib_reward_bag_bg=0x7f0e05d3;
    public static final int ydd_lib_reward_bag_bg2=0x7f0e05d4;
    public static final int ydd_lib_reward_bag_close=0x7f0e05d5;
    public static final int ydd_lib_reward_bag_kai=0x7f0e05d6;
    public static final int ydd_lib_serch_no_user_icon=0x7f0e05d7;
    public static final int ydd_lib_share_love_button=0x7f0e05d8;
    public static final int ydd_lib_share_love_button_2=0x7f0e05d9;
    public static final int ydd_lib_share_love_camera=0x7f0e05da;
    public static final int ydd_lib_share_love_close=0x7f0e05db;
    public static final int ydd_lib_share_love_marry_icon=0x7f0e05dc;
    public static final int ydd_lib_share_love_success_icon=0x7f0e05dd;
    public static final int ydd_lib_share_story_love_icon=0x7f0e05de;
    public static final int ydd_lib_sign_sure_coin=0x7f0e05df;
    /**
     * The svip and vip small icons each have a _normal partner one entry higher (0x05e0/0x05e1 and
     * 0x05fb/0x05fc). The svip pair sits far above the vip pair, so the two tiers' IDs are not
     * next to each other.
     */
    public static final int ydd_lib_svip_small_icon=0x7f0e05e0;
    public static final int ydd_lib_svip_small_normal_icon=0x7f0e05e1;
    public static final int ydd_lib_talk_icon_add_white=0x7f0e05e2;
    public static final int ydd_lib_talk_icon_unlock_video=0x7f0e05e3;
    public static final int ydd_lib_talk_intimate_bg=0x7f0e05e4;
    public static final int ydd_lib_today_fate_but_icon=0x7f0e05e5;
    public static final int ydd_lib_topic_btn=0x7f0e05e6;
    public static final int ydd_lib_topic_chaeck_select=0x7f0e05e7;
    public static final int ydd_lib_topic_check_normal=0x7f0e05e8;
    public static final int ydd_lib_ui3_report_dealing=0x7f0e05e9;
    public static final int ydd_lib_ui3_report_detail=0x7f0e05ea;
    public static final int ydd_lib_ui3_report_detail_old=0x7f0e05eb;
    public static final int ydd_lib_ui3_report_finish=0x7f0e05ec;
    public static final int ydd_lib_ui_four_top_back_icon_left=0x7f0e05ed;
    public static final int ydd_lib_unlike_dynamic_icon=0x7f0e05ee;
    /**
     * The IDs jump from 0x05ee on the line above to 0x05f4 here, so entries 0x05ef to 0x05f3 have
     * no field in this class. The gap does not affect lookups, because every caller reads the
     * named constant.
     */
    public static final int ydd_lib_verify_icon_over=0x7f0e05f4;
    public static final int ydd_lib_verify_icon_right=0x7f0e05f5;
    public static final int ydd_lib_verify_icon_right_2=0x7f0e05f6;
    public static final int ydd_lib_verify_icon_tips=0x7f0e05f7;
    public static final int ydd_lib_video_icon_love2=0x7f0e05f8;
    public static final int ydd_lib_video_icon_share_love=0x7f0e05f9;
    public static final int ydd_lib_vip_member_tab_hide=0x7f0e05fa;
    public static final int ydd_lib_vip_small_icon=0x7f0e05fb;
    public static final int ydd_lib_vip_small_normal_icon=0x7f0e05fc;
    public static final int ydd_lib_women_check_icon=0x7f0e05fd;
    public static final int ydd_lib_women_uncheck_icon=0x7f0e05fe;
    /**
     * The young-dialog top image has a plain form and ui10, ui11, ui12 and ui14 variants only. A
     * suffix lookup for ui6, ui7 or ui9 must fall back to the plain field at 0x05ff.
     */
    public static final int ydd_lib_young_dialog_top=0x7f0e05ff;
    public static final int ydd_lib_young_dialog_top_ui10=0x7f0e0600;
    public static final int ydd_lib_young_dialog_top_ui11=0x7f0e0601;
    public static final int ydd_lib_young_dialog_top_ui12=0x7f0e0602;
    public static final int ydd_lib_young_dialog_top_ui14=0x7f0e0603;
    /**
     * This field (0x0604) and ydd_lib_like_dynamic_icon_new (0x0590) are separate entries with
     * different IDs. Switching from one to the other changes which image loads, even though the
     * names look alike.
     */
    public static final int ydd_like_dynamic_icon=0x7f0e0604;
    public static final int ydd_like_dynamic_icon_ui7=0x7f0e0605;
    /**
     * From 0x0605 on the line above to 0x065c here, 86 entries (0x0606 to 0x065b) have no field in
     * this class, the widest gap in the list.
     */
    public static final int ydd_my_icon_true_ui11=0x7f0e065c;
    public static final int ydd_ps_ic_normal=0x7f0e066e;
    public static final int ydd_ps_ic_selected=0x7f0e066f;
    /**
     * This is the highest value in the class: entry 0x067c, which is 1660, so the ID is 2131623936
     * + 1660 = 2131625596. The 424 fields here therefore use entry indices between 31 and 1660,
     * leaving most slots in that range without a field.
     */
    public static final int ydd_tccl_lib_icon_null_home=0x7f0e067c;
}
