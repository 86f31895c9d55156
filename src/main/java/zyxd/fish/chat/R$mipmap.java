/*
 * Declares a fixed table of public static final int constants, one per asset name, with no
 * methods, no mutable state and no required call order. Every value is a literal, so each field is
 * a compile-time constant that javac copies into any class that reads it; a class compiled against
 * an older copy of this table keeps the old numbers until it is recompiled. Across the whole table
 * the values rise strictly as the names rise in lexicographic order, so no two names share a value
 * and any value held here maps back to exactly one name. Neighbouring values are often
 * consecutive, but not always, so gaps appear between some entries.
 */
package zyxd.fish.chat;

/**
 * Only static constants live here, so every read goes through the class name as written, dollar
 * sign included. For example, R$mipmap.ydd_face_delete yields 2131625035. Because each field is a
 * constant expression, it can also appear as a case label in a switch.
 */
public final class R$mipmap {
  /**
   * This is the smallest value in the table, 2131623967. The numbered entries 01 to 03 step by 1,
   * so within this run entry k equals 2131623966 + k. The white_1 to white_3 run continues
   * directly at 2131623970, 2131623971 and 2131623972.
   */
  public static final int ydd_amin_space_voice_01 = 2131623967;

  public static final int ydd_amin_space_voice_02 = 2131623968;

  public static final int ydd_amin_space_voice_03 = 2131623969;

  public static final int ydd_amin_space_voice_white_1 = 2131623970;

  public static final int ydd_amin_space_voice_white_2 = 2131623971;

  public static final int ydd_amin_space_voice_white_3 = 2131623972;

  /**
   * ydd_anime_voice_pause (2131623973) and ydd_anser_bg (2131623974) both sit directly after the
   * white run, and their order follows the spelling of the names.
   */
  public static final int ydd_anime_voice_pause = 2131623973;

  public static final int ydd_anser_bg = 2131623974;

  /**
   * The value jumps from 2131623974 on the previous entry to 2131624010 here, a step of 36. The 35
   * numbers in between have no name in this table, so adding 1 to ydd_anser_bg gives 2131623975,
   * which matches no field here.
   */
  public static final int ydd_app_bg_activity_banner = 2131624010;

  public static final int ydd_app_bg_family_task = 2131624021;

  public static final int ydd_app_bg_like_homepage = 2131624027;

  /**
   * The two heart-direction entries are adjacent: left_to_right is 2131624183 and right_to_left is
   * 2131624184.
   */
  public static final int ydd_app_ic_anime_frame_heart_left_to_right = 2131624183;

  public static final int ydd_app_ic_anime_frame_heart_right_to_left = 2131624184;

  public static final int ydd_app_ic_box_sign_item_ui14 = 2131624219;

  public static final int ydd_app_ic_box_sign_item_ui6 = 2131624220;

  /**
   * charm_max_0 to charm_max_7 run without a gap from 2131624232 to 2131624239, so max_k =
   * 2131624232 + k; for example, max_5 = 2131624237. The min run that follows starts at
   * 2131624240, so min_k = max_k + 8 for every k from 0 to 7.
   */
  public static final int ydd_app_ic_charm_max_0 = 2131624232;

  public static final int ydd_app_ic_charm_max_1 = 2131624233;

  public static final int ydd_app_ic_charm_max_2 = 2131624234;

  public static final int ydd_app_ic_charm_max_3 = 2131624235;

  public static final int ydd_app_ic_charm_max_4 = 2131624236;

  public static final int ydd_app_ic_charm_max_5 = 2131624237;

  public static final int ydd_app_ic_charm_max_6 = 2131624238;

  public static final int ydd_app_ic_charm_max_7 = 2131624239;

  /**
   * charm_min_0 to charm_min_7 run from 2131624240 to 2131624247 in step 1, directly after
   * charm_max_7.
   */
  public static final int ydd_app_ic_charm_min_0 = 2131624240;

  public static final int ydd_app_ic_charm_min_1 = 2131624241;

  public static final int ydd_app_ic_charm_min_2 = 2131624242;

  public static final int ydd_app_ic_charm_min_3 = 2131624243;

  public static final int ydd_app_ic_charm_min_4 = 2131624244;

  public static final int ydd_app_ic_charm_min_5 = 2131624245;

  public static final int ydd_app_ic_charm_min_6 = 2131624246;

  public static final int ydd_app_ic_charm_min_7 = 2131624247;

  public static final int ydd_app_ic_cup = 2131624273;

  public static final int ydd_app_ic_daily_prestige = 2131624274;

  /**
   * The authentication logo (2131624296) and be_like (2131624298) skip 2131624297. Adding 1 to one
   * entry therefore does not always reach the next name.
   */
  public static final int ydd_app_ic_family_authentication_logo = 2131624296;

  public static final int ydd_app_ic_family_be_like = 2131624298;

  /**
   * ydd_app_ic_family_icon and icon_1 to icon_3 run from 2131624300 to 2131624303.
   * ydd_app_ic_family_logo then jumps to 2131624306, leaving 2131624304 and 2131624305 unnamed.
   */
  public static final int ydd_app_ic_family_icon = 2131624300;

  public static final int ydd_app_ic_family_icon_1 = 2131624301;

  public static final int ydd_app_ic_family_icon_2 = 2131624302;

  public static final int ydd_app_ic_family_icon_3 = 2131624303;

  public static final int ydd_app_ic_family_logo = 2131624306;

  /**
   * Names sort by spelling, so lv10 (2131624308) lies between lv1 (2131624307) and lv2
   * (2131624309). For n from 2 to 9, lv_n = 2131624307 + n; for example, lv5 = 2131624312. Level
   * 10 breaks that rule, and lv1 + 10 = 2131624317 matches no name here.
   */
  public static final int ydd_app_ic_family_lv1 = 2131624307;

  public static final int ydd_app_ic_family_lv10 = 2131624308;

  public static final int ydd_app_ic_family_lv2 = 2131624309;

  public static final int ydd_app_ic_family_lv3 = 2131624310;

  public static final int ydd_app_ic_family_lv4 = 2131624311;

  public static final int ydd_app_ic_family_lv5 = 2131624312;

  public static final int ydd_app_ic_family_lv6 = 2131624313;

  public static final int ydd_app_ic_family_lv7 = 2131624314;

  public static final int ydd_app_ic_family_lv8 = 2131624315;

  public static final int ydd_app_ic_family_lv9 = 2131624316;

  /**
   * family_task_more is 2131624319, three above lv9 (2131624316). The numbers 2131624317 and
   * 2131624318 are unnamed here.
   */
  public static final int ydd_app_ic_family_task_more = 2131624319;

  /**
   * like_coin (2131624385) and like_diamond (2131624386) are adjacent, but they follow
   * family_task_more after a jump of 66.
   */
  public static final int ydd_app_ic_like_coin = 2131624385;

  public static final int ydd_app_ic_like_diamond = 2131624386;

  public static final int ydd_app_ic_message_bottom = 2131624404;

  /**
   * more_bottom_white (2131624505) and more_lock (2131624506) are adjacent. The previous entry,
   * message_bottom, is 2131624404, 101 lower.
   */
  public static final int ydd_app_ic_more_bottom_white = 2131624505;

  public static final int ydd_app_ic_more_lock = 2131624506;

  /**
   * pay_ali is 2131624514 and pay_wchat is 2131624517. The two payment names are 3 apart, not 1.
   */
  public static final int ydd_app_ic_pay_ali = 2131624514;

  public static final int ydd_app_ic_pay_wchat = 2131624517;

  /**
   * play_voice (2131624522), play_voice_white (2131624523) and progress_point (2131624524) form
   * one unbroken run of three.
   */
  public static final int ydd_app_ic_play_voice = 2131624522;

  public static final int ydd_app_ic_play_voice_white = 2131624523;

  public static final int ydd_app_ic_progress_point = 2131624524;

  public static final int ydd_app_ic_question_mark_black = 2131624529;

  /**
   * seekbar_bg (2131624555) and select_icon_blue (2131624556) are adjacent, 26 above
   * question_mark_black (2131624529).
   */
  public static final int ydd_app_ic_seekbar_bg = 2131624555;

  public static final int ydd_app_ic_select_icon_blue = 2131624556;

  public static final int ydd_app_ic_sweet_space_guidance = 2131624594;

  /**
   * treasure_max_0 to treasure_max_7 run from 2131624611 to 2131624618, and treasure_min_0 to
   * treasure_min_7 continue from 2131624619 to 2131624626. As with the charm entries, min_k =
   * max_k + 8; for example, min_3 = 2131624614 + 8 = 2131624622.
   */
  public static final int ydd_app_ic_treasure_max_0 = 2131624611;

  public static final int ydd_app_ic_treasure_max_1 = 2131624612;

  public static final int ydd_app_ic_treasure_max_2 = 2131624613;

  public static final int ydd_app_ic_treasure_max_3 = 2131624614;

  public static final int ydd_app_ic_treasure_max_4 = 2131624615;

  public static final int ydd_app_ic_treasure_max_5 = 2131624616;

  public static final int ydd_app_ic_treasure_max_6 = 2131624617;

  public static final int ydd_app_ic_treasure_max_7 = 2131624618;

  /**
   * treasure_min_0 at 2131624619 follows treasure_max_7 (2131624618) directly.
   */
  public static final int ydd_app_ic_treasure_min_0 = 2131624619;

  public static final int ydd_app_ic_treasure_min_1 = 2131624620;

  public static final int ydd_app_ic_treasure_min_2 = 2131624621;

  public static final int ydd_app_ic_treasure_min_3 = 2131624622;

  public static final int ydd_app_ic_treasure_min_4 = 2131624623;

  public static final int ydd_app_ic_treasure_min_5 = 2131624624;

  public static final int ydd_app_ic_treasure_min_6 = 2131624625;

  public static final int ydd_app_ic_treasure_min_7 = 2131624626;

  /**
   * wish_gift, wish_num_select and wish_position run from 2131624711 to 2131624713, 85 above
   * treasure_min_7.
   */
  public static final int ydd_app_ic_wish_gift = 2131624711;

  public static final int ydd_app_ic_wish_num_select = 2131624712;

  public static final int ydd_app_ic_wish_position = 2131624713;

  /**
   * These two login entries are adjacent, 2131624734 and 2131624735. The entry with the trailing 2
   * is the base entry plus 1.
   */
  public static final int ydd_app_login_foreground_bdxy = 2131624734;

  public static final int ydd_app_login_foreground_bdxy2 = 2131624735;

  /**
   * ydd_app_voice_like_bg (2131624788) sits directly before the first ydd_base entry (2131624789),
   * so the two prefixes meet with no gap.
   */
  public static final int ydd_app_voice_like_bg = 2131624788;

  public static final int ydd_base_fate_boy_entrance_icon_ui7 = 2131624789;

  /**
   * back_golden (2131624790) and back_white (2131624791) are adjacent and sorted by colour word,
   * not by any other order.
   */
  public static final int ydd_base_ic_back_golden = 2131624790;

  public static final int ydd_base_ic_back_white = 2131624791;

  public static final int ydd_base_ic_check = 2131624792;

  public static final int ydd_base_ic_close_black = 2131624793;

  /**
   * close_gery is 2131624794, and the next entry jumps to 2131624796, leaving 2131624795 unnamed.
   */
  public static final int ydd_base_ic_close_gery = 2131624794;

  /**
   * The ui suffixes sort as text, so ui10 (2131624796) and ui12 (2131624797) come before ui7
   * (2131624798) and ui9 (2131624799). The number in the name therefore does not order the values
   * numerically: ui7 is larger than ui12.
   */
  public static final int ydd_base_ic_close_main_color_ui10 = 2131624796;

  public static final int ydd_base_ic_close_main_color_ui12 = 2131624797;

  public static final int ydd_base_ic_close_main_color_ui7 = 2131624798;

  public static final int ydd_base_ic_close_main_color_ui9 = 2131624799;

  public static final int ydd_base_ic_close_main_color_ui_bdxy = 2131624800;

  /**
   * close_min is 2131624802, two above close_main_color_ui_bdxy (2131624800), so 2131624801 is
   * unnamed.
   */
  public static final int ydd_base_ic_close_min = 2131624802;

  public static final int ydd_base_ic_close_min2 = 2131624803;

  /**
   * This name shares its tail with ydd_chat_ic_gift_num_more_down (2131624929) and
   * ydd_ic_gift_num_more_down (2131625069). They are three separate constants, and changing the
   * prefix changes the value.
   */
  public static final int ydd_base_ic_gift_num_more_down = 2131624804;

  public static final int ydd_base_ic_gift_num_more_up = 2131624805;

  /**
   * Each heart entry has its small form directly after it: liked 2131624806 with liked_small
   * 2131624807, and unlike 2131624808 with unlike_small 2131624809.
   */
  public static final int ydd_base_ic_heart_liked = 2131624806;

  public static final int ydd_base_ic_heart_liked_small = 2131624807;

  public static final int ydd_base_ic_heart_unlike = 2131624808;

  public static final int ydd_base_ic_heart_unlike_small = 2131624809;

  public static final int ydd_base_ic_stranger_msg = 2131624810;

  public static final int ydd_base_lib_ic_more_pink = 2131624811;

  public static final int ydd_base_lib_ic_more_red = 2131624812;

  /**
   * The bg_common run goes 2131624815, 2131624816, then skips 2131624817 before edit_label at
   * 2131624818. It continues without a gap to tccl2 at 2131624823.
   */
  public static final int ydd_bg_common_bdxy = 2131624815;

  public static final int ydd_bg_common_daily_reward = 2131624816;

  public static final int ydd_bg_common_edit_label = 2131624818;

  public static final int ydd_bg_common_fjcl = 2131624819;

  public static final int ydd_bg_common_fjsl = 2131624820;

  public static final int ydd_bg_common_hxl = 2131624821;

  public static final int ydd_bg_common_my = 2131624822;

  public static final int ydd_bg_common_tccl2 = 2131624823;

  /**
   * family_notice (2131624831) follows bg_common_tccl2 (2131624823) after a jump of 8.
   */
  public static final int ydd_bg_family_notice = 2131624831;

  public static final int ydd_bg_fjcl_home_top = 2131624832;

  public static final int ydd_bg_login_top_fjsl = 2131624836;

  /**
   * The home_top backgrounds sort as text by ui suffix: ui11 2131624839, the three ui12 entries
   * 2131624840 to 2131624842, then ui6 2131624843, ui7 2131624844 and ui9 2131624845.
   */
  public static final int ydd_bg_ui11_home_top = 2131624839;

  public static final int ydd_bg_ui12_dynamic_top = 2131624840;

  public static final int ydd_bg_ui12_home_top = 2131624841;

  public static final int ydd_bg_ui12_mine_top = 2131624842;

  public static final int ydd_bg_ui6_home_top = 2131624843;

  public static final int ydd_bg_ui7_home_top = 2131624844;

  public static final int ydd_bg_ui9_home_top = 2131624845;

  public static final int ydd_bg_ui_chat_top = 2131624846;

  /**
   * An unbroken run starts here at 2131624853. Every value up to 2131624985
   * (ydd_chat_intimacy_lv_9) has a name in this table, which covers 133 consecutive numbers.
   */
  public static final int ydd_call_records_missed_icon = 2131624853;

  public static final int ydd_call_records_missed_my_icon = 2131624854;

  public static final int ydd_call_records_pass_icon = 2131624855;

  /**
   * The un variants are not always beside their base. phone_un (2131624857) is phone + 1, but
   * real_un (2131624861) is real + 3, because real2 and real2_un (2131624859 and 2131624860) sort
   * between them.
   */
  public static final int ydd_card_icon_phone = 2131624856;

  public static final int ydd_card_icon_phone_un = 2131624857;

  public static final int ydd_card_icon_real = 2131624858;

  public static final int ydd_card_icon_real2 = 2131624859;

  public static final int ydd_card_icon_real2_un = 2131624860;

  public static final int ydd_card_icon_real_un = 2131624861;

  public static final int ydd_chat_anime_voice_pause_white = 2131624862;

  public static final int ydd_chat_bg_dialog_family_red_packet = 2131624863;

  /**
   * intimacy_love_im (2131624864) and intimacy_love_min (2131624865) are adjacent and sort by
   * their last word.
   */
  public static final int ydd_chat_bg_intimacy_love_im = 2131624864;

  public static final int ydd_chat_bg_intimacy_love_min = 2131624865;

  public static final int ydd_chat_bg_red_packet_bottom = 2131624866;

  public static final int ydd_chat_bg_red_packet_open = 2131624867;

  public static final int ydd_chat_bg_red_packet_top = 2131624868;

  /**
   * The sweet_space backgrounds run from 2131624869 to 2131624874. The unsuffixed name comes
   * first, and the suffixed ones follow in spelling order.
   */
  public static final int ydd_chat_bg_sweet_space = 2131624869;

  public static final int ydd_chat_bg_sweet_space_call = 2131624870;

  public static final int ydd_chat_bg_sweet_space_love = 2131624871;

  public static final int ydd_chat_bg_sweet_space_on = 2131624872;

  public static final int ydd_chat_bg_sweet_space_right = 2131624873;

  public static final int ydd_chat_bg_sweet_space_top = 2131624874;

  public static final int ydd_chat_bg_wish_dialog = 2131624875;

  /**
   * The five chat_card icons run from 2131624876 to 2131624880, sorted by their middle word.
   */
  public static final int ydd_chat_card_dynamic_video_icon = 2131624876;

  public static final int ydd_chat_card_ident_icon = 2131624877;

  public static final int ydd_chat_card_like_icon = 2131624878;

  public static final int ydd_chat_card_location_icon = 2131624879;

  public static final int ydd_chat_card_pic_icon = 2131624880;

  public static final int ydd_chat_emj_ic = 2131624881;

  /**
   * first, second and third sort in the same order as the ranks they spell, so this run reads
   * 2131624882, 2131624883, 2131624884. The contribution_first to contribution_third run at
   * 2131624890 to 2131624892 keeps the same order.
   */
  public static final int ydd_chat_family_empty_contribute_first = 2131624882;

  public static final int ydd_chat_family_empty_contribute_second = 2131624883;

  public static final int ydd_chat_family_empty_contribute_third = 2131624884;

  public static final int ydd_chat_family_online_collapse = 2131624885;

  public static final int ydd_chat_family_online_expand = 2131624886;

  /**
   * arrow_bottom (2131624887), arrow_up (2131624888) and arrow_up_gery (2131624889) are
   * consecutive. The gery form is its base plus 1.
   */
  public static final int ydd_chat_family_task_arrow_bottom = 2131624887;

  public static final int ydd_chat_family_task_arrow_up = 2131624888;

  public static final int ydd_chat_family_task_arrow_up_gery = 2131624889;

  public static final int ydd_chat_family_task_contribution_first = 2131624890;

  public static final int ydd_chat_family_task_contribution_second = 2131624891;

  public static final int ydd_chat_family_task_contribution_third = 2131624892;

  public static final int ydd_chat_family_task_light = 2131624893;

  public static final int ydd_chat_family_task_more_gery = 2131624894;

  public static final int ydd_chat_gif_ic = 2131624895;

  public static final int ydd_chat_ic_activity_close = 2131624896;

  public static final int ydd_chat_ic_close_replay = 2131624897;

  public static final int ydd_chat_ic_close_white = 2131624898;

  public static final int ydd_chat_ic_collect_tips = 2131624899;

  public static final int ydd_chat_ic_face_collect = 2131624900;

  public static final int ydd_chat_ic_face_search = 2131624901;

  public static final int ydd_chat_ic_family_base_beautiful = 2131624902;

  public static final int ydd_chat_ic_family_base_empty = 2131624903;

  public static final int ydd_chat_ic_family_base_gift_wall = 2131624904;

  public static final int ydd_chat_ic_family_challenge = 2131624905;

  public static final int ydd_chat_ic_family_contribution = 2131624906;

  /**
   * dice_1 to dice_6 run from 2131624907 to 2131624912, so dice_k = 2131624906 + k; for example,
   * dice_4 = 2131624910. The finger_guessing_1 to finger_guessing_3 run continues directly at
   * 2131624913 to 2131624915.
   */
  public static final int ydd_chat_ic_family_dice_1 = 2131624907;

  public static final int ydd_chat_ic_family_dice_2 = 2131624908;

  public static final int ydd_chat_ic_family_dice_3 = 2131624909;

  public static final int ydd_chat_ic_family_dice_4 = 2131624910;

  public static final int ydd_chat_ic_family_dice_5 = 2131624911;

  public static final int ydd_chat_ic_family_dice_6 = 2131624912;

  public static final int ydd_chat_ic_family_finger_guessing_1 = 2131624913;

  public static final int ydd_chat_ic_family_finger_guessing_2 = 2131624914;

  public static final int ydd_chat_ic_family_finger_guessing_3 = 2131624915;

  /**
   * more_icon1 to more_icon4 run from 2131624916 to 2131624919, so icon_k = 2131624915 + k.
   */
  public static final int ydd_chat_ic_family_more_icon1 = 2131624916;

  public static final int ydd_chat_ic_family_more_icon2 = 2131624917;

  public static final int ydd_chat_ic_family_more_icon3 = 2131624918;

  public static final int ydd_chat_ic_family_more_icon4 = 2131624919;

  public static final int ydd_chat_ic_family_task = 2131624920;

  public static final int ydd_chat_ic_family_task_coin = 2131624921;

  /**
   * top_icon (2131624922), top_no (2131624923) and top_yes (2131624924) are adjacent, sorted by
   * their last word.
   */
  public static final int ydd_chat_ic_family_top_icon = 2131624922;

  public static final int ydd_chat_ic_family_top_no = 2131624923;

  public static final int ydd_chat_ic_family_top_yes = 2131624924;

  public static final int ydd_chat_ic_family_user_join_bg = 2131624925;

  /**
   * gfit_wish (2131624926) and gfit_wish2 (2131624927) are adjacent, with the 2 form at base + 1.
   * They sort before gift_more (2131624928) because of their spelling as written.
   */
  public static final int ydd_chat_ic_gfit_wish = 2131624926;

  public static final int ydd_chat_ic_gfit_wish2 = 2131624927;

  public static final int ydd_chat_ic_gift_more = 2131624928;

  public static final int ydd_chat_ic_gift_num_more_down = 2131624929;

  public static final int ydd_chat_ic_gift_num_more_up = 2131624930;

  public static final int ydd_chat_ic_gift_num_more_up_black = 2131624931;

  public static final int ydd_chat_ic_gift_pay_more = 2131624932;

  public static final int ydd_chat_ic_gift_vip_tag = 2131624933;

  public static final int ydd_chat_ic_gift_wish_title = 2131624934;

  public static final int ydd_chat_ic_giftintimate = 2131624935;

  /**
   * more_menu, more_menu_single and more_menu_single_close run from 2131624936 to 2131624938. Each
   * longer name sorts after its prefix.
   */
  public static final int ydd_chat_ic_im_more_menu = 2131624936;

  public static final int ydd_chat_ic_im_more_menu_single = 2131624937;

  public static final int ydd_chat_ic_im_more_menu_single_close = 2131624938;

  public static final int ydd_chat_ic_im_red_packet = 2131624939;

  public static final int ydd_chat_ic_intimacy_avatar_bg = 2131624940;

  public static final int ydd_chat_ic_intimacy_guard = 2131624941;

  public static final int ydd_chat_ic_intimacy_ic = 2131624942;

  public static final int ydd_chat_ic_intimacy_love_big = 2131624943;

  public static final int ydd_chat_ic_memorial_wall = 2131624944;

  public static final int ydd_chat_ic_memorial_wall2 = 2131624945;

  public static final int ydd_chat_ic_more = 2131624946;

  public static final int ydd_chat_ic_no_prop_data = 2131624947;

  public static final int ydd_chat_ic_option_add_emotion = 2131624948;

  public static final int ydd_chat_ic_option_copy = 2131624949;

  public static final int ydd_chat_ic_option_down = 2131624950;

  public static final int ydd_chat_ic_option_recall = 2131624951;

  public static final int ydd_chat_ic_option_reply = 2131624952;

  public static final int ydd_chat_ic_option_report = 2131624953;

  /**
   * red_packet_icon_max (2131624954) comes before icon_min (2131624955) because of text order.
   */
  public static final int ydd_chat_ic_red_packet_icon_max = 2131624954;

  public static final int ydd_chat_ic_red_packet_icon_min = 2131624955;

  public static final int ydd_chat_ic_sweet_space = 2131624956;

  public static final int ydd_chat_ic_sweet_space_award_dot_1 = 2131624957;

  public static final int ydd_chat_ic_sweet_space_award_icon_1 = 2131624958;

  public static final int ydd_chat_ic_sweet_space_back = 2131624959;

  public static final int ydd_chat_ic_sweet_space_q = 2131624960;

  /**
   * tips_icon_1 to tips_icon_7 run from 2131624961 to 2131624967, so icon_k = 2131624960 + k.
   */
  public static final int ydd_chat_ic_tips_icon_1 = 2131624961;

  public static final int ydd_chat_ic_tips_icon_2 = 2131624962;

  public static final int ydd_chat_ic_tips_icon_3 = 2131624963;

  public static final int ydd_chat_ic_tips_icon_4 = 2131624964;

  public static final int ydd_chat_ic_tips_icon_5 = 2131624965;

  public static final int ydd_chat_ic_tips_icon_6 = 2131624966;

  public static final int ydd_chat_ic_tips_icon_7 = 2131624967;

  public static final int ydd_chat_ic_treasure_box = 2131624968;

  public static final int ydd_chat_ic_treasure_box_center = 2131624969;

  public static final int ydd_chat_ic_user_info_item = 2131624970;

  public static final int ydd_chat_ic_wish_title = 2131624971;

  public static final int ydd_chat_icon_play_voice_white = 2131624972;

  public static final int ydd_chat_icon_tip_topic = 2131624973;

  public static final int ydd_chat_intimacy_icon_black = 2131624974;

  public static final int ydd_chat_intimacy_icon_red = 2131624975;

  /**
   * This run sorts like the family levels: lv_1 is 2131624976, lv_10 is 2131624977, and lv_2 to
   * lv_9 are 2131624978 to 2131624985. For n from 2 to 9, lv_n = 2131624976 + n; level 10 does not
   * fit that formula.
   */
  public static final int ydd_chat_intimacy_lv_1 = 2131624976;

  public static final int ydd_chat_intimacy_lv_10 = 2131624977;

  public static final int ydd_chat_intimacy_lv_2 = 2131624978;

  public static final int ydd_chat_intimacy_lv_3 = 2131624979;

  public static final int ydd_chat_intimacy_lv_4 = 2131624980;

  public static final int ydd_chat_intimacy_lv_5 = 2131624981;

  public static final int ydd_chat_intimacy_lv_6 = 2131624982;

  public static final int ydd_chat_intimacy_lv_7 = 2131624983;

  public static final int ydd_chat_intimacy_lv_8 = 2131624984;

  public static final int ydd_chat_intimacy_lv_9 = 2131624985;

  /**
   * The unbroken run that began at ydd_call_records_missed_icon ends at 2131624985. This entry is
   * 2131624987, so 2131624986 is unnamed, and a second unbroken run starts here and reaches
   * 2131625032.
   */
  public static final int ydd_chat_page_black_back_icon = 2131624987;

  public static final int ydd_chat_page_bottom_icon_gift = 2131624988;

  public static final int ydd_chat_page_bottom_icon_image = 2131624989;

  public static final int ydd_chat_page_bottom_icon_video = 2131624990;

  public static final int ydd_chat_page_bottom_keyboard_icon = 2131624991;

  public static final int ydd_chat_page_bottom_smile_ic = 2131624992;

  public static final int ydd_chat_page_bottom_smile_icon = 2131624993;

  public static final int ydd_chat_page_bottom_voice_icon = 2131624994;

  public static final int ydd_chat_page_gift_bg = 2131624995;

  public static final int ydd_chat_page_gift_bg_left = 2131624996;

  public static final int ydd_chat_page_gift_bg_right = 2131624997;

  public static final int ydd_chat_page_gift_intimacy_icon = 2131624998;

  public static final int ydd_chat_page_guard_gold_icon = 2131624999;

  /**
   * Levels are spelled as words, so they sort by spelling: eight 2131625000, five 2131625001, four
   * 2131625002, nine 2131625004, one 2131625005, seven 2131625006, six 2131625007, three
   * 2131625008, two 2131625009. The non-level guard_lv_icon sits inside the run at 2131625003. A
   * level therefore cannot be reached by adding an offset; for example, level one is larger than
   * level eight.
   */
  public static final int ydd_chat_page_guard_lv_eight = 2131625000;

  public static final int ydd_chat_page_guard_lv_five = 2131625001;

  public static final int ydd_chat_page_guard_lv_four = 2131625002;

  public static final int ydd_chat_page_guard_lv_icon = 2131625003;

  public static final int ydd_chat_page_guard_lv_nine = 2131625004;

  public static final int ydd_chat_page_guard_lv_one = 2131625005;

  public static final int ydd_chat_page_guard_lv_seven = 2131625006;

  public static final int ydd_chat_page_guard_lv_six = 2131625007;

  public static final int ydd_chat_page_guard_lv_three = 2131625008;

  public static final int ydd_chat_page_guard_lv_two = 2131625009;

  public static final int ydd_chat_page_icon_family_task = 2131625010;

  public static final int ydd_chat_page_intimacy_2_bg = 2131625011;

  public static final int ydd_chat_page_intimacy_2_current = 2131625012;

  public static final int ydd_chat_page_intimacy_2_love = 2131625013;

  public static final int ydd_chat_page_intimacy_2_open_lock = 2131625014;

  public static final int ydd_chat_page_intimacy_2_open_un_lock = 2131625015;

  public static final int ydd_chat_page_msg_send_fail_icon = 2131625016;

  public static final int ydd_chat_page_next_icon = 2131625017;

  /**
   * Left and right forms interleave: n_left = 2131625016 + 2n and n_right = n_left + 1. For
   * example, 2_left = 2131625020 and 2_right = 2131625021.
   */
  public static final int ydd_chat_page_voice_play_1_left = 2131625018;

  public static final int ydd_chat_page_voice_play_1_right = 2131625019;

  public static final int ydd_chat_page_voice_play_2_left = 2131625020;

  public static final int ydd_chat_page_voice_play_2_right = 2131625021;

  public static final int ydd_chat_page_voice_play_3_left = 2131625022;

  public static final int ydd_chat_page_voice_play_3_right = 2131625023;

  public static final int ydd_chat_page_white_back_icon = 2131625024;

  /**
   * Each of the truth, video and voice icons has its left form and right form adjacent, with right
   * = left + 1. The values run from 2131625025 to 2131625032, with the user_info boy and girl
   * entries between them.
   */
  public static final int ydd_chat_truth_icon_left = 2131625025;

  public static final int ydd_chat_truth_icon_right = 2131625026;

  public static final int ydd_chat_user_info_icon_boy = 2131625027;

  public static final int ydd_chat_user_info_icon_girl = 2131625028;

  public static final int ydd_chat_video_icon_left = 2131625029;

  public static final int ydd_chat_video_icon_right = 2131625030;

  public static final int ydd_chat_voice_icon_left = 2131625031;

  public static final int ydd_chat_voice_icon_right = 2131625032;

  /**
   * face_delete is 2131625035, so 2131625033 and 2131625034 are unnamed after the chat run that
   * ends at 2131625032.
   */
  public static final int ydd_face_delete = 2131625035;

  /**
   * gift_chat_icon, gift_gift_icon and gift_new run from 2131625051 to 2131625053, 16 above
   * face_delete.
   */
  public static final int ydd_gift_chat_icon = 2131625051;

  public static final int ydd_gift_gift_icon = 2131625052;

  public static final int ydd_gift_new = 2131625053;

  public static final int ydd_ic_excellent_icon_ui8 = 2131625068;

  public static final int ydd_ic_gift_num_more_down = 2131625069;

  public static final int ydd_ic_gift_num_more_up = 2131625070;

  /**
   * volume_1 to volume_8 run from 2131625080 to 2131625087, so volume_k = 2131625079 + k.
   * volume_dialog_cancel follows at 2131625088 and icon_bag at 2131625089.
   */
  public static final int ydd_ic_volume_1 = 2131625080;

  public static final int ydd_ic_volume_2 = 2131625081;

  public static final int ydd_ic_volume_3 = 2131625082;

  public static final int ydd_ic_volume_4 = 2131625083;

  public static final int ydd_ic_volume_5 = 2131625084;

  public static final int ydd_ic_volume_6 = 2131625085;

  public static final int ydd_ic_volume_7 = 2131625086;

  public static final int ydd_ic_volume_8 = 2131625087;

  public static final int ydd_ic_volume_dialog_cancel = 2131625088;

  public static final int ydd_icon_bag = 2131625089;

  /**
   * icon_question is 2131625111, 22 above icon_bag (2131625089). The run that starts here
   * continues to 2131625122.
   */
  public static final int ydd_icon_question = 2131625111;

  /**
   * Each red entry has its white form directly after it, with white = red + 1. For example,
   * honour_red is 2131625114 and honour_white is 2131625115. The five pairs span 2131625112 to
   * 2131625121.
   */
  public static final int ydd_intimacy_dialog_icon_gift_red = 2131625112;

  public static final int ydd_intimacy_dialog_icon_gift_white = 2131625113;

  public static final int ydd_intimacy_dialog_icon_honour_red = 2131625114;

  public static final int ydd_intimacy_dialog_icon_honour_white = 2131625115;

  public static final int ydd_intimacy_dialog_icon_image_red = 2131625116;

  public static final int ydd_intimacy_dialog_icon_image_white = 2131625117;

  public static final int ydd_intimacy_dialog_icon_msg_red = 2131625118;

  public static final int ydd_intimacy_dialog_icon_msg_white = 2131625119;

  public static final int ydd_intimacy_dialog_icon_phone_red = 2131625120;

  public static final int ydd_intimacy_dialog_icon_phone_white = 2131625121;

  public static final int ydd_intimacy_raise_level_tips_icon = 2131625122;

  /**
   * The lib entries begin at 2131625125, leaving 2131625123 and 2131625124 unnamed after
   * intimacy_raise_level_tips_icon.
   */
  public static final int ydd_lib_accost_video_icon = 2131625125;

  public static final int ydd_lib_anchor_sex_man = 2131625126;

  public static final int ydd_lib_anchor_sex_woman = 2131625127;

  public static final int ydd_lib_back_icon_right_white = 2131625128;

  public static final int ydd_lib_bag_bg = 2131625129;

  public static final int ydd_lib_bag_gold_icon = 2131625130;

  /**
   * beauty_cz is 2131625131. Each beauty icon then has its 2 form at base + 1, in twelve pairs
   * from ic_dy (2131625132) to ic_zx2 (2131625155).
   */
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

  public static final int ydd_lib_bg_hello_chat_dialog = 2131625156;

  public static final int ydd_lib_bg_person_bottom = 2131625157;

  /**
   * Four sign entries run from 2131625158 to 2131625161. The sign_top_fjcl entry at 2131625161 is
   * not next to the plain ui entries, which start at 2131625170.
   */
  public static final int ydd_lib_bg_sign = 2131625158;

  public static final int ydd_lib_bg_sign_confirm = 2131625159;

  public static final int ydd_lib_bg_sign_confirm1 = 2131625160;

  public static final int ydd_lib_bg_sign_top_fjcl = 2131625161;

  /**
   * The svip run (2131625162 to 2131625169), the plain ui run (2131625170 to 2131625176) and the
   * vip run (2131625177 to 2131625184) list the ui suffixes in the same text order: ui10, ui11,
   * ui12, ui14, ui6, ui7, ui9. This gives vip_uiN = svip_uiN + 15; for example, ui12 is 2131625165
   * + 15 = 2131625180.
   */
  public static final int ydd_lib_bg_sign_top_svip_fjcl = 2131625162;

  public static final int ydd_lib_bg_sign_top_svip_ui10 = 2131625163;

  public static final int ydd_lib_bg_sign_top_svip_ui11 = 2131625164;

  public static final int ydd_lib_bg_sign_top_svip_ui12 = 2131625165;

  public static final int ydd_lib_bg_sign_top_svip_ui14 = 2131625166;

  public static final int ydd_lib_bg_sign_top_svip_ui6 = 2131625167;

  public static final int ydd_lib_bg_sign_top_svip_ui7 = 2131625168;

  public static final int ydd_lib_bg_sign_top_svip_ui9 = 2131625169;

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

  /**
   * today_fate and its three top variants run from 2131625185 to 2131625188. The plain top entry
   * comes before the ui-suffixed ones.
   */
  public static final int ydd_lib_bg_today_fate = 2131625185;

  public static final int ydd_lib_bg_today_fate_top = 2131625186;

  public static final int ydd_lib_bg_today_fate_top_ui11 = 2131625187;

  public static final int ydd_lib_bg_today_fate_top_ui12 = 2131625188;

  public static final int ydd_lib_black_white_icon = 2131625189;

  /**
   * The boy entries (2131625190 to 2131625193) and the girl entries (2131625257 to 2131625260) use
   * the same four suffixes in the same order. This gives girl_x = boy_x + 67; for example,
   * uncheck_photo is 2131625193 + 67 = 2131625260.
   */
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

  /**
   * The icon numbers sort as text, so icon12 (2131625222) lies between icon1 (2131625221) and
   * icon2 (2131625223). The colour runs hold icon1 to icon4 in step 1: blue_k = 2131625216 + k,
   * red_k = 2131625229 + k and yellow_k = 2131625233 + k.
   */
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

  /**
   * The six message_bg suffixes (default, guard, vip_1, vip_2, vip_s_1, vip_s_2) run from
   * 2131625239 to 2131625244. The matching cover entries further down run from vip_1 at 2131625286
   * to vip_s_2 at 2131625289.
   */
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

  /**
   * The excellent icons run from 2131625249 to 2131625252. The unsuffixed form with 2 comes first,
   * then fjcl, ui11 and ui12 in text order.
   */
  public static final int ydd_lib_excellent_icon2 = 2131625249;

  public static final int ydd_lib_excellent_icon_fjcl = 2131625250;

  public static final int ydd_lib_excellent_icon_ui11 = 2131625251;

  public static final int ydd_lib_excellent_icon_ui12 = 2131625252;

  public static final int ydd_lib_fate_boy_entrance_icon = 2131625253;

  public static final int ydd_lib_fate_item_chose_icon = 2131625254;

  public static final int ydd_lib_fate_item_chose_normal_icon = 2131625255;

  public static final int ydd_lib_fate_item_location_icon = 2131625256;

  /**
   * The four girl entries repeat the boy order (check, check_photo, uncheck, uncheck_photo) at
   * 2131625257 to 2131625260.
   */
  public static final int ydd_lib_girl_check_icon = 2131625257;

  public static final int ydd_lib_girl_check_photo_icon = 2131625258;

  public static final int ydd_lib_girl_uncheck_icon = 2131625259;

  public static final int ydd_lib_girl_uncheck_photo_icon = 2131625260;

  /**
   * The guard group runs from 2131625261 to 2131625271 with no gap. woman_icon (2131625267) and
   * woman_icon1 (2131625268) are adjacent.
   */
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

  /**
   * guard_boy (2131625284) and guard_girl (2131625285) come before the four vip covers. This makes
   * cover vip_1 (2131625286) equal to message_bg vip_1 (2131625241) plus 45, and the same offset
   * holds for vip_2, vip_s_1 and vip_s_2.
   */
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

  /**
   * hello_play is 2131625301, hello_stop is 2131625303 and hello_unchose is 2131625305. The
   * numbers 2131625302 and 2131625304 are unnamed, so stepping by 1 from play reaches no field
   * here.
   */
  public static final int ydd_lib_icon_hello_play = 2131625301;

  public static final int ydd_lib_icon_hello_stop = 2131625303;

  public static final int ydd_lib_icon_hello_unchose = 2131625305;

  public static final int ydd_lib_icon_hello_voice = 2131625306;

  public static final int ydd_lib_icon_hello_voice_gif = 2131625307;

  public static final int ydd_lib_icon_hello_voice_normal = 2131625308;

  public static final int ydd_lib_icon_hello_voice_play = 2131625309;

  public static final int ydd_lib_icon_hello_voice_play_icon_ui12 = 2131625310;

  /**
   * The icon_null entries run without a gap from 2131625311 to 2131625325.
   */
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

  /**
   * stranger_msg_ui1 is 2131625335 and topic_details is 2131625337, so 2131625336 is unnamed.
   */
  public static final int ydd_lib_icon_stranger_msg_ui1 = 2131625335;

  public static final int ydd_lib_icon_topic_details = 2131625337;

  public static final int ydd_lib_icon_topic_right = 2131625338;

  public static final int ydd_lib_icon_topic_right2 = 2131625339;

  public static final int ydd_lib_icon_topic_square = 2131625340;

  public static final int ydd_lib_icon_topic_square_white = 2131625341;

  public static final int ydd_lib_icon_video_show_head = 2131625342;

  public static final int ydd_lib_icon_yuanfen_right_check = 2131625343;

  public static final int ydd_lib_icon_yuanfen_right_uncheck = 2131625344;

  /**
   * The intimacy icons guard, level_6_7, level_8 and level_9 run from 2131625345 to 2131625348.
   * Levels 6 and 7 share the single entry level_6_7.
   */
  public static final int ydd_lib_intimacy_icon_guard = 2131625345;

  public static final int ydd_lib_intimacy_icon_level_6_7 = 2131625346;

  public static final int ydd_lib_intimacy_icon_level_8 = 2131625347;

  public static final int ydd_lib_intimacy_icon_level_9 = 2131625348;

  /**
   * The circle entries (boy 2131625349, default 2131625350, girl 2131625351) and the rect entries
   * (2131625354 to 2131625356) keep the same order. This gives rect_x = circle_x + 5.
   */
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
   * like_dynamic_icon_new is 2131625360, so 2131625359 after iv_bg_tv_gift_default is unnamed.
   */
  public static final int ydd_lib_like_dynamic_icon_new = 2131625360;

  public static final int ydd_lib_live_icon_close = 2131625361;

  public static final int ydd_lib_login_bg = 2131625362;

  public static final int ydd_lib_login_bg_ui14 = 2131625363;

  /**
   * The login icons sort by text. phone, phone_ui10 and phone_ui11 come first (2131625364 to
   * 2131625366), then the four wx entries (2131625367 to 2131625370).
   */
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

  /**
   * scan and scan_big (2131625378, 2131625379) and server and server_big (2131625380, 2131625381)
   * form pairs in which big = base + 1.
   */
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

  /**
   * The three personal buttons (like, message, video) run from 2131625405 to 2131625407.
   */
  public static final int ydd_lib_personal_button_like = 2131625405;

  public static final int ydd_lib_personal_button_message = 2131625406;

  public static final int ydd_lib_personal_button_video = 2131625407;

  public static final int ydd_lib_personal_icon_copy = 2131625408;

  public static final int ydd_lib_personal_icon_copy2 = 2131625409;

  public static final int ydd_lib_personal_icon_pai = 2131625410;

  public static final int ydd_lib_personal_official_tip_icon = 2131625411;

  /**
   * Each personal entry has its normal form directly after it, with normal = base + 1. For
   * example, real_man is 2131625414 and real_man_normal is 2131625415.
   */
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

  /**
   * sign_sure_coin is 2131625439. The small icon pairs then follow: svip_small (2131625440) with
   * svip_small_normal (2131625441), and later vip_small (2131625467) with vip_small_normal
   * (2131625468), each with normal = base + 1.
   */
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
   * verify_icon_over is 2131625460, six above unlike_dynamic_icon (2131625454), so 2131625455 to
   * 2131625459 are unnamed.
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

  /**
   * The unsuffixed young_dialog_top (2131625471) comes before ui10, ui11, ui12 and ui14
   * (2131625472 to 2131625475).
   */
  public static final int ydd_lib_young_dialog_top = 2131625471;

  public static final int ydd_lib_young_dialog_top_ui10 = 2131625472;

  public static final int ydd_lib_young_dialog_top_ui11 = 2131625473;

  public static final int ydd_lib_young_dialog_top_ui12 = 2131625474;

  public static final int ydd_lib_young_dialog_top_ui14 = 2131625475;

  /**
   * The two like_dynamic entries (2131625476, 2131625477) close a run. The next value,
   * mes_icon_truth, is 2131625492, a jump of 15.
   */
  public static final int ydd_like_dynamic_icon = 2131625476;

  public static final int ydd_like_dynamic_icon_ui7 = 2131625477;

  public static final int ydd_mes_icon_truth = 2131625492;

  public static final int ydd_message_icon_diamond_hui = 2131625493;

  public static final int ydd_message_notice_icon = 2131625494;

  /**
   * my_icon_true_ui11 is 2131625564, 70 above message_notice_icon (2131625494).
   */
  public static final int ydd_my_icon_true_ui11 = 2131625564;

  public static final int ydd_ps_ic_normal = 2131625582;

  public static final int ydd_ps_ic_selected = 2131625583;

  /**
   * The question icons (left 2131625584, right 2131625585) and the qipao entries (left 2131625586,
   * right 2131625587) each place right at left + 1.
   */
  public static final int ydd_question_icon_left = 2131625584;

  public static final int ydd_question_icon_right = 2131625585;

  public static final int ydd_question_qipao_left = 2131625586;

  public static final int ydd_question_qipao_right = 2131625587;

  public static final int ydd_slik_bag_icon = 2131625588;

  public static final int ydd_tccl_chat_icon_tip_topic = 2131625591;

  /**
   * This tccl entry and ydd_chat_page_bottom_icon_image (2131624989) share a tail but differ by
   * 603. The tccl smile_ic and smile_icon entries (2131625594, 2131625595) likewise differ from
   * their chat namesakes (2131624992, 2131624993) by 602.
   */
  public static final int ydd_tccl_chat_page_bottom_icon_image = 2131625592;

  public static final int ydd_tccl_chat_page_bottom_icon_video = 2131625593;

  public static final int ydd_tccl_chat_page_bottom_smile_ic = 2131625594;

  public static final int ydd_tccl_chat_page_bottom_smile_icon = 2131625595;

  /**
   * This is the largest value in the table, 2131625596. Together with the smallest, 2131623967,
   * the 697 fields spread over 1630 possible values, so most numbers in that range have no name
   * here. The largest value is 15858051 below Integer.MAX_VALUE, so adding more than that to it
   * wraps to a negative int.
   */
  public static final int ydd_tccl_lib_icon_null_home = 2131625596;
}
