/*
 * Holds integer identifiers for Android resources, one public static final int per name, so
 * callers can refer to each resource by a checked field name instead of a raw number. Every value
 * has the form 0x7f0eNNNN. In the Android resource-id layout the top byte (0x7f) is the package,
 * the next byte (0x0e) is the resource type, and the low 16 bits are the entry. Here the entries
 * climb by one per declaration, from 0x0000 to 0x06d7, while the names follow character-code
 * order. Nothing runs at run time: there is no method, no mutable state and no call order to
 * respect.
 */
package zyxd.ycm.live;

/**
 * The class is final and holds only static constants, so it cannot be subclassed, and an instance
 * made through the implicit public constructor carries no data; callers read the fields through
 * the class name. Each field is a static final int set from a literal, which Java treats as a
 * compile-time constant. Code that reads a field gets the number copied in when it is compiled, so
 * changing a value here leaves callers compiled earlier holding the old number until they are
 * recompiled. Any field can also serve as a case label in a switch over resource ids.
 */
public final class R$mipmap {
  /**
   * This is the first entry, with low 16 bits 0x0000, so its index is 0. Every later constant
   * equals this base plus its position in the list. For example, splash_bg is the thirtieth
   * constant, so its value is 0x7f0e0000 + 29 = 0x7f0e001d. In decimal the base is 2,131,623,936,
   * well below the int maximum of 2,147,483,647. No id here is zero or negative, so a stored 0 can
   * never be mistaken for one of these resources.
   */
  public static final int app_icon = 0x7f0e0000;

  /**
   * This name extends app_icon with an underscore suffix, so it sorts directly after app_icon and
   * takes index 1; app_icon_tv_wall takes index 2. The +1 and +2 offsets from app_icon follow only
   * from this exact run of names. Code that finds a variant by adding an offset to app_icon,
   * instead of naming the field, depends on no other name falling between them.
   */
  public static final int app_icon_box_sign_item_ui10 = 0x7f0e0001;

  public static final int app_icon_tv_wall = 0x7f0e0002;

  /**
   * "finish" sorts before "icon" because 'f' (0x66) is below 'i' (0x69), so the longer name
   * comm_stage_finish_icon gets 0x0003 and the plain comm_stage_icon gets 0x0004. Order is decided
   * character by character, never by length or by which name reads as the base form.
   */
  public static final int comm_stage_finish_icon = 0x7f0e0003;

  public static final int comm_stage_icon = 0x7f0e0004;

  /**
   * The dtf_ names run from this entry at index 5 (0x0005) to dtf_wish_circle_done at index 27
   * (0x001b): 23 consecutive constants. dtf_audio_off (5) and dtf_audio_on (6) are adjacent only
   * because 'f' sorts before 'n' after the shared "o". Nothing in the class declares them a pair,
   * so a toggle should name both fields rather than add or subtract 1.
   */
  public static final int dtf_audio_off = 0x7f0e0005;

  public static final int dtf_audio_on = 0x7f0e0006;

  public static final int dtf_back_arrow = 0x7f0e0007;

  public static final int dtf_comm_backward_icon = 0x7f0e0008;

  public static final int dtf_comm_ocr_close = 0x7f0e0009;

  public static final int dtf_comm_ocr_loading = 0x7f0e000a;

  public static final int dtf_comm_stage_gray_icon = 0x7f0e000b;

  /**
   * dtf_face_black_close (0x000c) and dtf_face_nothing (0x000d) sit between the comm_stage_gray
   * entry and the ocr entries. They are placed purely by name: "face" sorts after "comm" ('f' >
   * 'c') and before "ocr" ('f' < 'o').
   */
  public static final int dtf_face_black_close = 0x7f0e000c;

  public static final int dtf_face_nothing = 0x7f0e000d;

  public static final int dtf_ocr_black_close = 0x7f0e000e;

  public static final int dtf_ocr_close_shark = 0x7f0e000f;

  public static final int dtf_ocr_do_take_picture = 0x7f0e0010;

  public static final int dtf_ocr_guide_face = 0x7f0e0011;

  /**
   * This name is spelled "idcad", and the front image two entries on is spelled "idcard".
   * "idcad_back" sorts before "idcard_front" because, after the shared "idca", 'd' (0x64) is below
   * 'r' (0x72). A reference written as idcard_back names no field here and would not compile, so
   * the spelling must be used exactly as declared.
   */
  public static final int dtf_ocr_idcad_back_default = 0x7f0e0012;

  public static final int dtf_ocr_idcard_front_default = 0x7f0e0013;

  /**
   * dtf_ocr_open_shark (0x0014) and dtf_ocr_close_shark (0x000f) are five entries apart, not
   * neighbours, because "close" and "open" sort far apart. Between them come do_take_picture,
   * guide_face and the two idcard defaults. Any open/close switch must therefore name each
   * constant directly.
   */
  public static final int dtf_ocr_open_shark = 0x7f0e0014;

  public static final int dtf_ocr_photo_close = 0x7f0e0015;

  public static final int dtf_ocr_photo_rect = 0x7f0e0016;

  /**
   * The take_photo_icon, _require and _retry entries hold 0x0017, 0x0018 and 0x0019, in the order
   * 'i' < 'r' and "req" < "ret". They sit inside the dtf_ range 0x0005–0x001b. The similarly named
   * ocr_take_photo_confirm, which has no dtf_ prefix, lies outside that range at 0x001c.
   */
  public static final int dtf_ocr_take_photo_icon = 0x7f0e0017;

  public static final int dtf_ocr_take_photo_require = 0x7f0e0018;

  public static final int dtf_ocr_take_photo_retry = 0x7f0e0019;

  public static final int dtf_toyger_title_bar_cancel = 0x7f0e001a;

  public static final int dtf_wish_circle_done = 0x7f0e001b;

  /**
   * Index 28 (0x001c) places this constant after the whole dtf_ run, because 'o' sorts after 'd'.
   * Code that scans the dtf_ values as the numeric range 0x0005..0x001b would not reach it, even
   * though its name resembles the dtf_ocr_take_photo_* entries.
   */
  public static final int ocr_take_photo_confirm = 0x7f0e001c;

  /**
   * Index 29 (0x001d) is the last constant before the ydd_ prefix begins. "splash" sorts after
   * "ocr" ('s' > 'o') and before "ydd" ('s' < 'y'), which fixes its position between them.
   */
  public static final int splash_bg = 0x7f0e001d;

  /**
   * From this entry to the end of the class every name starts with ydd_. They cover indices 30
   * (0x001e) through 1751 (0x06d7), which is 1,722 of the class's 1,752 constants. Only the first
   * 30 entries, indices 0–29, use the app_, comm_, dtf_, ocr_ and splash_ prefixes.
   */
  public static final int ydd_add_wechat_giude_icon = 0x7f0e001e;

  /**
   * The three amin_space_voice_0N entries use two-digit suffixes and take indices 31–33, so
   * voice_0N = 0x001e + N; for example, voice_02 = 0x0020. The _white_1 to _white_3 entries that
   * follow use one-digit suffixes and take 0x0022–0x0024, so white_N = 0x0021 + N. Both formulas
   * hold only for N from 1 to 3, as declared.
   */
  public static final int ydd_amin_space_voice_01 = 0x7f0e001f;

  public static final int ydd_amin_space_voice_02 = 0x7f0e0020;

  public static final int ydd_amin_space_voice_03 = 0x7f0e0021;

  public static final int ydd_amin_space_voice_white_1 = 0x7f0e0022;

  public static final int ydd_amin_space_voice_white_2 = 0x7f0e0023;

  public static final int ydd_amin_space_voice_white_3 = 0x7f0e0024;

  public static final int ydd_anime_voice_pause = 0x7f0e0025;

  public static final int ydd_anser_bg = 0x7f0e0026;

  /**
   * This entry shows that suffixes sort as characters, not numbers. The plain name takes 0x0027,
   * _ui10 takes 0x0028 and _ui9 takes 0x0029, because after "ui" the character '1' (0x31) is below
   * '9' (0x39). The same rule explains every later run where _ui10, _ui11, _ui12 or _ui14 come
   * before _ui6 through _ui9.
   */
  public static final int ydd_app_age_filter_icon = 0x7f0e0027;

  public static final int ydd_app_age_filter_icon_ui10 = 0x7f0e0028;

  public static final int ydd_app_age_filter_icon_ui9 = 0x7f0e0029;

  /**
   * The agree_login_check entries hold 0x002a–0x0035, twelve constants: the plain name plus _bdxy,
   * _fjcl, _tccl, _ui10, _ui12, _ui2, _ui3, _ui4, _ui5, _ui6 and _ui7. The uncheck run that
   * follows has only seven. The checked _bdxy, _fjcl, _ui12, _ui2 and _ui7 forms have no matching
   * uncheck field, so swapping "check" for "uncheck" in those names finds nothing to compile
   * against.
   */
  public static final int ydd_app_agree_login_check = 0x7f0e002a;

  public static final int ydd_app_agree_login_check_bdxy = 0x7f0e002b;

  public static final int ydd_app_agree_login_check_fjcl = 0x7f0e002c;

  public static final int ydd_app_agree_login_check_tccl = 0x7f0e002d;

  public static final int ydd_app_agree_login_check_ui10 = 0x7f0e002e;

  /**
   * _ui12 takes 0x002f ahead of _ui2 at 0x0030. After the shared "ui", the comparison reaches '1'
   * against '2', and '1' wins, so the two-digit suffix lands first even though 12 is larger than
   * 2.
   */
  public static final int ydd_app_agree_login_check_ui12 = 0x7f0e002f;

  public static final int ydd_app_agree_login_check_ui2 = 0x7f0e0030;

  public static final int ydd_app_agree_login_check_ui3 = 0x7f0e0031;

  public static final int ydd_app_agree_login_check_ui4 = 0x7f0e0032;

  public static final int ydd_app_agree_login_check_ui5 = 0x7f0e0033;

  public static final int ydd_app_agree_login_check_ui6 = 0x7f0e0034;

  public static final int ydd_app_agree_login_check_ui7 = 0x7f0e0035;

  /**
   * The agree_login_uncheck entries run from 0x0036 to 0x003c: the plain name, _tccl, _ui10, _ui3,
   * _ui4, _ui5 and _ui6. For a suffix present in both runs, the unchecked id is not a fixed
   * distance from the checked id. For example, plain check 0x002a to uncheck 0x0036 is 12 apart,
   * while _ui6 check 0x0034 to uncheck 0x003c is 8 apart.
   */
  public static final int ydd_app_agree_login_uncheck = 0x7f0e0036;

  public static final int ydd_app_agree_login_uncheck_tccl = 0x7f0e0037;

  public static final int ydd_app_agree_login_uncheck_ui10 = 0x7f0e0038;

  public static final int ydd_app_agree_login_uncheck_ui3 = 0x7f0e0039;

  public static final int ydd_app_agree_login_uncheck_ui4 = 0x7f0e003a;

  public static final int ydd_app_agree_login_uncheck_ui5 = 0x7f0e003b;

  public static final int ydd_app_agree_login_uncheck_ui6 = 0x7f0e003c;

  /**
   * ali_check_bg (0x003d) sorts just ahead of ali_uncheck_bg (0x003e) because 'c' is below 'u' and
   * no other name falls between them. The unchecked id is therefore one higher here. The later
   * wx_check/wx_uncheck pair (0x008a/0x008b) has the same shape, but the chat check/uncheck icons
   * are ten apart, so the +1 pattern is not general.
   */
  public static final int ydd_app_ali_check_bg = 0x7f0e003d;

  public static final int ydd_app_ali_uncheck_bg = 0x7f0e003e;

  public static final int ydd_app_alipay_icon = 0x7f0e003f;

  public static final int ydd_app_app_gift_icon_piont_normal = 0x7f0e0040;

  /**
   * The back entries take 0x0041–0x0046. _right_one2 follows _right_one because a name that
   * extends another sorts after it, and both precede _right_two because 'o' < 't'. gery_right and
   * white_right follow in letter order. Three black-right forms therefore exist side by side, each
   * with its own id.
   */
  public static final int ydd_app_back = 0x7f0e0041;

  public static final int ydd_app_back_black_right_one = 0x7f0e0042;

  public static final int ydd_app_back_black_right_one2 = 0x7f0e0043;

  public static final int ydd_app_back_black_right_two = 0x7f0e0044;

  public static final int ydd_app_back_gery_right = 0x7f0e0045;

  public static final int ydd_app_back_white_right = 0x7f0e0046;

  public static final int ydd_app_banner_normal = 0x7f0e0047;

  public static final int ydd_app_banner_selected = 0x7f0e0048;

  public static final int ydd_app_bdxy_close_white = 0x7f0e0049;

  /**
   * The names starting ydd_app_bg_ span 0x004a (activity_banner) to 0x008b (wx_uncheck): 66
   * constants. They are grouped only because they share that prefix. Any ydd_app_ name whose next
   * segment sorts after "bg" but before "black", such as those here, would fall inside the run.
   */
  public static final int ydd_app_bg_activity_banner = 0x7f0e004a;

  public static final int ydd_app_bg_alarm = 0x7f0e004b;

  public static final int ydd_app_bg_call_invite = 0x7f0e004c;

  public static final int ydd_app_bg_character_test_finish = 0x7f0e004d;

  public static final int ydd_app_bg_character_test_todo = 0x7f0e004e;

  public static final int ydd_app_bg_conversation_filtrate = 0x7f0e004f;

  public static final int ydd_app_bg_cryptolalia = 0x7f0e0050;

  public static final int ydd_app_bg_cryptolalia_tag_des = 0x7f0e0051;

  public static final int ydd_app_bg_cryptolalia_tag_des_send = 0x7f0e0052;

  public static final int ydd_app_bg_dating = 0x7f0e0053;

  public static final int ydd_app_bg_dynamic_story = 0x7f0e0054;

  public static final int ydd_app_bg_family_task = 0x7f0e0055;

  public static final int ydd_app_bg_goto_tv = 0x7f0e0056;

  /**
   * The home_top_menu_1_ui7 and _2_ui7 entries take 0x0057 and 0x0058. The digit comes before the
   * _ui7 suffix, so the numeric part decides the order. Menu n maps to 0x0056 + n for n = 1 or 2.
   */
  public static final int ydd_app_bg_home_top_menu_1_ui7 = 0x7f0e0057;

  public static final int ydd_app_bg_home_top_menu_2_ui7 = 0x7f0e0058;

  public static final int ydd_app_bg_level_up_charm = 0x7f0e0059;

  public static final int ydd_app_bg_level_up_treasure = 0x7f0e005a;

  public static final int ydd_app_bg_like_homepage = 0x7f0e005b;

  public static final int ydd_app_bg_medal_details_top = 0x7f0e005c;

  public static final int ydd_app_bg_medal_dialog_top = 0x7f0e005d;

  public static final int ydd_app_bg_medal_icon = 0x7f0e005e;

  public static final int ydd_app_bg_medal_top = 0x7f0e005f;

  public static final int ydd_app_bg_memorial_wall = 0x7f0e0060;

  public static final int ydd_app_bg_memorial_wall_we = 0x7f0e0061;

  public static final int ydd_app_bg_message_filtrate = 0x7f0e0062;

  public static final int ydd_app_bg_my_dress_top = 0x7f0e0063;

  public static final int ydd_app_bg_remind_tv = 0x7f0e0064;

  public static final int ydd_app_bg_screen_action = 0x7f0e0065;

  public static final int ydd_app_bg_screen_gift = 0x7f0e0066;

  public static final int ydd_app_bg_svip_top = 0x7f0e0067;

  public static final int ydd_app_bg_tag_hometown = 0x7f0e0068;

  /**
   * The order here shows '2' (0x32) sorting below '_' (0x5f). ui7_home_top takes 0x006a,
   * ui7_home_top2 takes 0x006b, and only then does ui7_home_top_chat take 0x006c.
   * ui7_home_page_top_dynamic comes first at 0x0069, because "page" sorts before "top".
   */
  public static final int ydd_app_bg_ui7_home_page_top_dynamic = 0x7f0e0069;

  public static final int ydd_app_bg_ui7_home_top = 0x7f0e006a;

  public static final int ydd_app_bg_ui7_home_top2 = 0x7f0e006b;

  public static final int ydd_app_bg_ui7_home_top_chat = 0x7f0e006c;

  public static final int ydd_app_bg_user_info_shadow = 0x7f0e006d;

  public static final int ydd_app_bg_video_close = 0x7f0e006e;

  public static final int ydd_app_bg_video_player = 0x7f0e006f;

  public static final int ydd_app_bg_vip_member_tab_chat = 0x7f0e0070;

  public static final int ydd_app_bg_vip_member_tab_chat_normal = 0x7f0e0071;

  public static final int ydd_app_bg_vip_top = 0x7f0e0072;

  /**
   * The seven voice_card_N entries occupy 0x0073–0x0079, so card N = 0x0072 + N; for example, card
   * 4 = 0x0076. With single-digit suffixes, character order matches numeric order, so the formula
   * is exact for N = 1 through 7, the only cards declared.
   */
  public static final int ydd_app_bg_voice_card_1 = 0x7f0e0073;

  public static final int ydd_app_bg_voice_card_2 = 0x7f0e0074;

  public static final int ydd_app_bg_voice_card_3 = 0x7f0e0075;

  public static final int ydd_app_bg_voice_card_4 = 0x7f0e0076;

  public static final int ydd_app_bg_voice_card_5 = 0x7f0e0077;

  public static final int ydd_app_bg_voice_card_6 = 0x7f0e0078;

  public static final int ydd_app_bg_voice_card_7 = 0x7f0e0079;

  /**
   * The voice_dating block takes 0x007a–0x0085, twelve constants. The accost/accost_no,
   * like/like_no and sign/sign_no pairs each sit side by side with the _no form one higher, since
   * a name extended by "_no" sorts right after its base. pause (0x0082) and play (0x0083) are
   * adjacent because "pau" < "pla".
   */
  public static final int ydd_app_bg_voice_dating = 0x7f0e007a;

  public static final int ydd_app_bg_voice_dating_sound_player = 0x7f0e007b;

  public static final int ydd_app_bg_voice_dating_sound_player2 = 0x7f0e007c;

  public static final int ydd_app_bg_voice_dating_sound_player_accost = 0x7f0e007d;

  public static final int ydd_app_bg_voice_dating_sound_player_accost_no = 0x7f0e007e;

  public static final int ydd_app_bg_voice_dating_sound_player_chat = 0x7f0e007f;

  public static final int ydd_app_bg_voice_dating_sound_player_like = 0x7f0e0080;

  public static final int ydd_app_bg_voice_dating_sound_player_like_no = 0x7f0e0081;

  public static final int ydd_app_bg_voice_dating_sound_player_pause = 0x7f0e0082;

  public static final int ydd_app_bg_voice_dating_sound_player_play = 0x7f0e0083;

  public static final int ydd_app_bg_voice_dating_sound_player_sign = 0x7f0e0084;

  public static final int ydd_app_bg_voice_dating_sound_player_sign_no = 0x7f0e0085;

  /**
   * voice_home (0x0086), voice_remind_text (0x0087), voice_sign (0x0088) and voice_sign_play
   * (0x0089) follow the voice_dating block. "voice_d…" sorts before "voice_h…", which sorts before
   * "voice_r…" and "voice_s…", so these four end the ydd_app_bg_voice_ names.
   */
  public static final int ydd_app_bg_voice_home = 0x7f0e0086;

  public static final int ydd_app_bg_voice_remind_text = 0x7f0e0087;

  public static final int ydd_app_bg_voice_sign = 0x7f0e0088;

  public static final int ydd_app_bg_voice_sign_play = 0x7f0e0089;

  public static final int ydd_app_bg_wx_check = 0x7f0e008a;

  public static final int ydd_app_bg_wx_uncheck = 0x7f0e008b;

  public static final int ydd_app_black_back_icon = 0x7f0e008c;

  /**
   * The call_ entries run from 0x008d (call_ickc) to 0x0095 (call_records_video_icon). call_mach_*
   * (0x008e–0x0090) sort before call_match_bg (0x0091) because after "call_ma" the character 'c'
   * (0x63) is below 't' (0x74). The two spellings are separate fields with separate ids.
   */
  public static final int ydd_app_call_ickc = 0x7f0e008d;

  public static final int ydd_app_call_mach_bg = 0x7f0e008e;

  public static final int ydd_app_call_mach_jj_ic = 0x7f0e008f;

  public static final int ydd_app_call_mach_jt_ic = 0x7f0e0090;

  public static final int ydd_app_call_match_bg = 0x7f0e0091;

  public static final int ydd_app_call_pay_icon = 0x7f0e0092;

  public static final int ydd_app_call_records_missed_icon = 0x7f0e0093;

  public static final int ydd_app_call_records_missed_my_icon = 0x7f0e0094;

  public static final int ydd_app_call_records_video_icon = 0x7f0e0095;

  /**
   * The ydd_app_chat_ entries span 0x0096–0x00a4, fifteen constants. chat_check_icon (0x0097) and
   * chat_uncheck_icon (0x00a1) are 10 apart because nine names, gf_ic through tsic2, sort between
   * "check" and "uncheck". Here the selected and unselected forms cannot be reached from each
   * other by adding 1.
   */
  public static final int ydd_app_chat_call_records_icon = 0x7f0e0096;

  public static final int ydd_app_chat_check_icon = 0x7f0e0097;

  public static final int ydd_app_chat_gf_ic = 0x7f0e0098;

  public static final int ydd_app_chat_ikonw = 0x7f0e0099;

  public static final int ydd_app_chat_intimacy_ic = 0x7f0e009a;

  public static final int ydd_app_chat_list_textbg = 0x7f0e009b;

  public static final int ydd_app_chat_noreply_ic = 0x7f0e009c;

  public static final int ydd_app_chat_online_icon = 0x7f0e009d;

  public static final int ydd_app_chat_topbg = 0x7f0e009e;

  public static final int ydd_app_chat_tsic = 0x7f0e009f;

  public static final int ydd_app_chat_tsic2 = 0x7f0e00a0;

  public static final int ydd_app_chat_uncheck_icon = 0x7f0e00a1;

  public static final int ydd_app_chat_up_close = 0x7f0e00a2;

  public static final int ydd_app_chat_up_ic = 0x7f0e00a3;

  public static final int ydd_app_chat_video_ic = 0x7f0e00a4;

  public static final int ydd_app_check_in_sign_icon = 0x7f0e00a5;

  public static final int ydd_app_click_refresh_icon = 0x7f0e00a6;

  /**
   * The close_ entries take 0x00a7–0x00af in letter order: black, gery, gold, one, remind_tips,
   * video_bg_self, video_ic1, video_ic2 and white. close_white_bt_bg lands last because 'w' sorts
   * after 'v'. The four *_bt_bg colour variants are therefore not contiguous.
   */
  public static final int ydd_app_close_black_bt_bg = 0x7f0e00a7;

  public static final int ydd_app_close_gery_bt_bg = 0x7f0e00a8;

  public static final int ydd_app_close_gold_bt_bg = 0x7f0e00a9;

  public static final int ydd_app_close_one = 0x7f0e00aa;

  public static final int ydd_app_close_remind_tips_bg = 0x7f0e00ab;

  public static final int ydd_app_close_video_bg_self = 0x7f0e00ac;

  public static final int ydd_app_close_video_ic1 = 0x7f0e00ad;

  public static final int ydd_app_close_video_ic2 = 0x7f0e00ae;

  public static final int ydd_app_close_white_bt_bg = 0x7f0e00af;

  /**
   * Three conversation_manager entries take 0x00b0, 0x00b1 and 0x00b2: the plain icon, _check and
   * _un_check. The plain name sorts first because it is a prefix of the other two, and "check"
   * sorts before "un_check" because 'c' < 'u'.
   */
  public static final int ydd_app_conversation_manager_icon = 0x7f0e00b0;

  public static final int ydd_app_conversation_manager_icon_check = 0x7f0e00b1;

  public static final int ydd_app_conversation_manager_icon_un_check = 0x7f0e00b2;

  public static final int ydd_app_cover_addbg = 0x7f0e00b3;

  public static final int ydd_app_default_head = 0x7f0e00b4;

  public static final int ydd_app_delete_icon = 0x7f0e00b5;

  /**
   * dialog_comment_img1 and img2 take 0x00b6 and 0x00b7, followed by dialog_comment_select_ui12 at
   * 0x00b8. "img" sorts before "select" ('i' < 's'), so the selection image follows both numbered
   * images.
   */
  public static final int ydd_app_dialog_comment_img1 = 0x7f0e00b6;

  public static final int ydd_app_dialog_comment_img2 = 0x7f0e00b7;

  public static final int ydd_app_dialog_comment_select_ui12 = 0x7f0e00b8;

  public static final int ydd_app_dialog_gift_icon_bottom = 0x7f0e00b9;

  public static final int ydd_app_dropdown = 0x7f0e00ba;

  public static final int ydd_app_edit_icon_bg = 0x7f0e00bb;

  public static final int ydd_app_edtt_sign_clear_icon = 0x7f0e00bc;

  public static final int ydd_app_find_hello_bg = 0x7f0e00bd;

  public static final int ydd_app_find_hello_info = 0x7f0e00be;

  public static final int ydd_app_find_new_version_bg = 0x7f0e00bf;

  public static final int ydd_app_fine_girl_icon = 0x7f0e00c0;

  public static final int ydd_app_fjcl_close_white = 0x7f0e00c1;

  public static final int ydd_app_friend_remind_msg_bg = 0x7f0e00c2;

  public static final int ydd_app_friend_remind_msg_icon = 0x7f0e00c3;

  public static final int ydd_app_friend_remind_online_bg = 0x7f0e00c4;

  /**
   * The game_ entries are call (0x00c5), close (0x00c6), cut (0x00c7) and hand (0x00c8). "call",
   * "close" and "cut" share 'c' and are ordered by their second letters 'a' < 'l' < 'u'.
   */
  public static final int ydd_app_game_call_icon = 0x7f0e00c5;

  public static final int ydd_app_game_close_icon = 0x7f0e00c6;

  public static final int ydd_app_game_cut_icon = 0x7f0e00c7;

  public static final int ydd_app_game_hand_icon = 0x7f0e00c8;

  public static final int ydd_app_gift_icon_piont = 0x7f0e00c9;

  public static final int ydd_app_gift_new = 0x7f0e00ca;

  public static final int ydd_app_guard_avatar_dialog = 0x7f0e00cb;

  /**
   * The ydd_app_hello_ entries take 0x00cc–0x00d1: add_sound, add_text, bianjiic, dialog_close,
   * sound_delete and sound_nextbg. They are separate from ydd_app_home_helloic (0x00e6) and
   * ydd_app_ic_hello_* (0x0187–0x0188), which sort under other prefixes.
   */
  public static final int ydd_app_hello_add_sound = 0x7f0e00cc;

  public static final int ydd_app_hello_add_text = 0x7f0e00cd;

  public static final int ydd_app_hello_bianjiic = 0x7f0e00ce;

  public static final int ydd_app_hello_dialog_close = 0x7f0e00cf;

  public static final int ydd_app_hello_sound_delete = 0x7f0e00d0;

  public static final int ydd_app_hello_sound_nextbg = 0x7f0e00d1;

  /**
   * The ydd_app_home_ block spans 0x00d2 (call_matchbg) to 0x00f5 (unchek_icon): 36 constants.
   * home_check_icon (0x00d3) and the differently spelled home_unchek_icon (0x00f5) are 34 apart.
   * The unchecked field must be referenced with its spelling exactly as declared.
   */
  public static final int ydd_app_home_call_matchbg = 0x7f0e00d2;

  public static final int ydd_app_home_check_icon = 0x7f0e00d3;

  public static final int ydd_app_home_dashan_icon = 0x7f0e00d4;

  public static final int ydd_app_home_dynamic_dashan = 0x7f0e00d5;

  public static final int ydd_app_home_dynamic_dianzan = 0x7f0e00d6;

  public static final int ydd_app_home_dynamic_dianzan2 = 0x7f0e00d7;

  public static final int ydd_app_home_dynamic_hdtz = 0x7f0e00d8;

  public static final int ydd_app_home_dynamic_ic_2 = 0x7f0e00d9;

  public static final int ydd_app_home_dynamic_msg = 0x7f0e00da;

  public static final int ydd_app_home_dynamic_paipai = 0x7f0e00db;

  /**
   * The location icons take 0x00dc (plain), 0x00dd (_2), 0x00de (_3) and 0x00df (_ui12). "_2" and
   * "_3" sort before "_ui12" because digits fall below lowercase letters, so the numbered forms
   * precede the suffixed one.
   */
  public static final int ydd_app_home_fra_location_icon = 0x7f0e00dc;

  public static final int ydd_app_home_fra_location_icon_2 = 0x7f0e00dd;

  public static final int ydd_app_home_fra_location_icon_3 = 0x7f0e00de;

  public static final int ydd_app_home_fra_location_icon_ui12 = 0x7f0e00df;

  public static final int ydd_app_home_fra_user_tv_wall_icon_2 = 0x7f0e00e0;

  public static final int ydd_app_home_fra_voice_icon = 0x7f0e00e1;

  public static final int ydd_app_home_gold_backbg = 0x7f0e00e2;

  public static final int ydd_app_home_gold_close = 0x7f0e00e3;

  public static final int ydd_app_home_gold_ic = 0x7f0e00e4;

  public static final int ydd_app_home_gold_nextic = 0x7f0e00e5;

  public static final int ydd_app_home_helloic = 0x7f0e00e6;

  public static final int ydd_app_home_icon_location = 0x7f0e00e7;

  public static final int ydd_app_home_message_icon = 0x7f0e00e8;

  public static final int ydd_app_home_online_notification = 0x7f0e00e9;

  public static final int ydd_app_home_page_bg_top_chat = 0x7f0e00ea;

  public static final int ydd_app_home_page_bg_top_dynamic = 0x7f0e00eb;

  /**
   * The home_page_bg_top_* entries take 0x00ea–0x00ee. The following home_page_bt_* entries
   * (0x00ef–0x00f2) exist only in _uncheck form under this ydd_app_home_page_ prefix. Checked
   * counterparts appear under other prefixes, such as ydd_ui7_home_page_bt_chat_check.
   */
  public static final int ydd_app_home_page_bg_top_found_boy = 0x7f0e00ec;

  public static final int ydd_app_home_page_bg_top_newcommer_girl = 0x7f0e00ed;

  public static final int ydd_app_home_page_bg_top_recommend = 0x7f0e00ee;

  public static final int ydd_app_home_page_bt_chat_uncheck = 0x7f0e00ef;

  public static final int ydd_app_home_page_bt_dynamic_uncheck = 0x7f0e00f0;

  public static final int ydd_app_home_page_bt_home_uncheck = 0x7f0e00f1;

  public static final int ydd_app_home_page_bt_mine_uncheck = 0x7f0e00f2;

  public static final int ydd_app_home_page_un_read_small_bg = 0x7f0e00f3;

  public static final int ydd_app_home_senddynamic_ic2 = 0x7f0e00f4;

  public static final int ydd_app_home_unchek_icon = 0x7f0e00f5;

  /**
   * Names starting ydd_app_ic_ run from this entry at 0x00f6 to ydd_app_ic_yes_accept_video2 at
   * 0x030b. That is 534 constants, the largest single prefix block in the class.
   */
  public static final int ydd_app_ic_address_list = 0x7f0e00f6;

  public static final int ydd_app_ic_anime_frame_heart_left_to_right = 0x7f0e00f7;

  public static final int ydd_app_ic_anime_frame_heart_right_to_left = 0x7f0e00f8;

  public static final int ydd_app_ic_arrow_bottom = 0x7f0e00f9;

  public static final int ydd_app_ic_bag_hui = 0x7f0e00fa;

  public static final int ydd_app_ic_beauty_no = 0x7f0e00fb;

  /**
   * The seventeen beauty_type_1_N entries take 0x00fc–0x010c in character order: 1, 10, 11 … 17,
   * then 2 … 9. So _1_1 is 0x00fc, _1_N for N from 10 to 17 is 0x00fc + (N − 9), and _1_N for N
   * from 2 to 9 is 0x0103 + N. For example, _1_2 = 0x0105, not 0x00fd. The run cannot be indexed
   * by adding N to a base.
   */
  public static final int ydd_app_ic_beauty_type_1_1 = 0x7f0e00fc;

  public static final int ydd_app_ic_beauty_type_1_10 = 0x7f0e00fd;

  public static final int ydd_app_ic_beauty_type_1_11 = 0x7f0e00fe;

  public static final int ydd_app_ic_beauty_type_1_12 = 0x7f0e00ff;

  public static final int ydd_app_ic_beauty_type_1_13 = 0x7f0e0100;

  public static final int ydd_app_ic_beauty_type_1_14 = 0x7f0e0101;

  public static final int ydd_app_ic_beauty_type_1_15 = 0x7f0e0102;

  public static final int ydd_app_ic_beauty_type_1_16 = 0x7f0e0103;

  public static final int ydd_app_ic_beauty_type_1_17 = 0x7f0e0104;

  public static final int ydd_app_ic_beauty_type_1_2 = 0x7f0e0105;

  public static final int ydd_app_ic_beauty_type_1_3 = 0x7f0e0106;

  public static final int ydd_app_ic_beauty_type_1_4 = 0x7f0e0107;

  public static final int ydd_app_ic_beauty_type_1_5 = 0x7f0e0108;

  public static final int ydd_app_ic_beauty_type_1_6 = 0x7f0e0109;

  public static final int ydd_app_ic_beauty_type_1_7 = 0x7f0e010a;

  public static final int ydd_app_ic_beauty_type_1_8 = 0x7f0e010b;

  public static final int ydd_app_ic_beauty_type_1_9 = 0x7f0e010c;

  /**
   * beauty_type_2_1 is the only type-2 entry, at 0x010d. The eleven type-3 entries that follow
   * occupy 0x010e–0x0118 in the order 1, 10, 11, 2 … 9. So _3_N for N from 2 to 9 is 0x010f + N;
   * for example, _3_9 = 0x0118.
   */
  public static final int ydd_app_ic_beauty_type_2_1 = 0x7f0e010d;

  public static final int ydd_app_ic_beauty_type_3_1 = 0x7f0e010e;

  public static final int ydd_app_ic_beauty_type_3_10 = 0x7f0e010f;

  public static final int ydd_app_ic_beauty_type_3_11 = 0x7f0e0110;

  public static final int ydd_app_ic_beauty_type_3_2 = 0x7f0e0111;

  public static final int ydd_app_ic_beauty_type_3_3 = 0x7f0e0112;

  public static final int ydd_app_ic_beauty_type_3_4 = 0x7f0e0113;

  public static final int ydd_app_ic_beauty_type_3_5 = 0x7f0e0114;

  public static final int ydd_app_ic_beauty_type_3_6 = 0x7f0e0115;

  public static final int ydd_app_ic_beauty_type_3_7 = 0x7f0e0116;

  public static final int ydd_app_ic_beauty_type_3_8 = 0x7f0e0117;

  public static final int ydd_app_ic_beauty_type_3_9 = 0x7f0e0118;

  /**
   * The box_sign_item variants take 0x0119–0x011e: _fjcl, _ui12, _ui14, _ui6, _ui7 and _ui9. The
   * two-digit _ui12 and _ui14 sort ahead of _ui6 because '1' < '6'. There is no _ui10 or _ui8 form
   * here. A _ui10 variant exists only as app_icon_box_sign_item_ui10 (0x0001), under a different
   * prefix.
   */
  public static final int ydd_app_ic_box_sign_item_fjcl = 0x7f0e0119;

  public static final int ydd_app_ic_box_sign_item_ui12 = 0x7f0e011a;

  public static final int ydd_app_ic_box_sign_item_ui14 = 0x7f0e011b;

  public static final int ydd_app_ic_box_sign_item_ui6 = 0x7f0e011c;

  public static final int ydd_app_ic_box_sign_item_ui7 = 0x7f0e011d;

  public static final int ydd_app_ic_box_sign_item_ui9 = 0x7f0e011e;

  public static final int ydd_app_ic_boy_upload_avatar = 0x7f0e011f;

  public static final int ydd_app_ic_bubble_blue = 0x7f0e0120;

  public static final int ydd_app_ic_bubble_red = 0x7f0e0121;

  public static final int ydd_app_ic_call_invite_icon = 0x7f0e0122;

  public static final int ydd_app_ic_call_list_icon = 0x7f0e0123;

  public static final int ydd_app_ic_call_video = 0x7f0e0124;

  public static final int ydd_app_ic_change_camera = 0x7f0e0125;

  public static final int ydd_app_ic_character_label = 0x7f0e0126;

  public static final int ydd_app_ic_character_test = 0x7f0e0127;

  /**
   * The charm_max_N entries hold 0x0128–0x012f, so max_N = 0x0128 + N for N = 0–7, and charm_min_N
   * = 0x0130 + N. For any level, the min id is the max id plus 8; for example, max_5 = 0x012d and
   * min_5 = 0x0135. Both formulas hold because the suffixes are single digits 0 to 7.
   */
  public static final int ydd_app_ic_charm_max_0 = 0x7f0e0128;

  public static final int ydd_app_ic_charm_max_1 = 0x7f0e0129;

  public static final int ydd_app_ic_charm_max_2 = 0x7f0e012a;

  public static final int ydd_app_ic_charm_max_3 = 0x7f0e012b;

  public static final int ydd_app_ic_charm_max_4 = 0x7f0e012c;

  public static final int ydd_app_ic_charm_max_5 = 0x7f0e012d;

  public static final int ydd_app_ic_charm_max_6 = 0x7f0e012e;

  public static final int ydd_app_ic_charm_max_7 = 0x7f0e012f;

  public static final int ydd_app_ic_charm_min_0 = 0x7f0e0130;

  public static final int ydd_app_ic_charm_min_1 = 0x7f0e0131;

  public static final int ydd_app_ic_charm_min_2 = 0x7f0e0132;

  public static final int ydd_app_ic_charm_min_3 = 0x7f0e0133;

  public static final int ydd_app_ic_charm_min_4 = 0x7f0e0134;

  public static final int ydd_app_ic_charm_min_5 = 0x7f0e0135;

  public static final int ydd_app_ic_charm_min_6 = 0x7f0e0136;

  public static final int ydd_app_ic_charm_min_7 = 0x7f0e0137;

  /**
   * The three charm_privilege entries take 0x0138 (_bdxy), 0x0139 (_fjcl) and 0x013a (_more), in
   * plain letter order. They follow all sixteen charm_max/min entries because "privilege" sorts
   * after both "max" and "min".
   */
  public static final int ydd_app_ic_charm_privilege_bdxy = 0x7f0e0138;

  public static final int ydd_app_ic_charm_privilege_fjcl = 0x7f0e0139;

  public static final int ydd_app_ic_charm_privilege_more = 0x7f0e013a;

  public static final int ydd_app_ic_chat_people = 0x7f0e013b;

  public static final int ydd_app_ic_chat_people_white = 0x7f0e013c;

  public static final int ydd_app_ic_clear_search = 0x7f0e013d;

  public static final int ydd_app_ic_clear_search2 = 0x7f0e013e;

  public static final int ydd_app_ic_conversation_more_bottom = 0x7f0e013f;

  public static final int ydd_app_ic_conversation_more_right = 0x7f0e0140;

  /**
   * The cryptolalia group spans 0x0141–0x0150. tag_delete (0x0147) sits just before tag_i1 because
   * 'd' < 'i'. Then tag_iN = 0x0147 + N for N = 1–8; for example, tag_i3 = 0x014a. star, star2 and
   * star_max take 0x0144–0x0146, ordered by '2' < '_'.
   */
  public static final int ydd_app_ic_cryptolalia_award = 0x7f0e0141;

  public static final int ydd_app_ic_cryptolalia_msg = 0x7f0e0142;

  public static final int ydd_app_ic_cryptolalia_right = 0x7f0e0143;

  public static final int ydd_app_ic_cryptolalia_star = 0x7f0e0144;

  public static final int ydd_app_ic_cryptolalia_star2 = 0x7f0e0145;

  public static final int ydd_app_ic_cryptolalia_star_max = 0x7f0e0146;

  public static final int ydd_app_ic_cryptolalia_tag_delete = 0x7f0e0147;

  public static final int ydd_app_ic_cryptolalia_tag_i1 = 0x7f0e0148;

  public static final int ydd_app_ic_cryptolalia_tag_i2 = 0x7f0e0149;

  public static final int ydd_app_ic_cryptolalia_tag_i3 = 0x7f0e014a;

  public static final int ydd_app_ic_cryptolalia_tag_i4 = 0x7f0e014b;

  public static final int ydd_app_ic_cryptolalia_tag_i5 = 0x7f0e014c;

  public static final int ydd_app_ic_cryptolalia_tag_i6 = 0x7f0e014d;

  public static final int ydd_app_ic_cryptolalia_tag_i7 = 0x7f0e014e;

  public static final int ydd_app_ic_cryptolalia_tag_i8 = 0x7f0e014f;

  public static final int ydd_app_ic_cryptolalia_title = 0x7f0e0150;

  public static final int ydd_app_ic_cup = 0x7f0e0151;

  public static final int ydd_app_ic_daily_prestige = 0x7f0e0152;

  /**
   * The dating entries run 0x0153–0x015b: bg_1, bg_2, icon_1 to icon_3, ing, music, music_close
   * and txt. icon_N maps to 0x0154 + N for N = 1 to 3. music_close follows music because it
   * extends that name.
   */
  public static final int ydd_app_ic_dating_bg_1 = 0x7f0e0153;

  public static final int ydd_app_ic_dating_bg_2 = 0x7f0e0154;

  public static final int ydd_app_ic_dating_icon_1 = 0x7f0e0155;

  public static final int ydd_app_ic_dating_icon_2 = 0x7f0e0156;

  public static final int ydd_app_ic_dating_icon_3 = 0x7f0e0157;

  public static final int ydd_app_ic_dating_ing = 0x7f0e0158;

  public static final int ydd_app_ic_dating_music = 0x7f0e0159;

  public static final int ydd_app_ic_dating_music_close = 0x7f0e015a;

  public static final int ydd_app_ic_dating_txt = 0x7f0e015b;

  /**
   * The dynamic entries take 0x015c–0x0163. dynamic_like (0x015f) and dynamic_liked (0x0160) are
   * adjacent because the second name extends the first by one letter. comment (0x015c) and
   * comment_more (0x015d) sit together for the same reason.
   */
  public static final int ydd_app_ic_dynamic_comment = 0x7f0e015c;

  public static final int ydd_app_ic_dynamic_comment_more = 0x7f0e015d;

  public static final int ydd_app_ic_dynamic_gift = 0x7f0e015e;

  public static final int ydd_app_ic_dynamic_like = 0x7f0e015f;

  public static final int ydd_app_ic_dynamic_liked = 0x7f0e0160;

  public static final int ydd_app_ic_dynamic_msg = 0x7f0e0161;

  public static final int ydd_app_ic_dynamic_send = 0x7f0e0162;

  public static final int ydd_app_ic_dynamic_topic_more = 0x7f0e0163;

  public static final int ydd_app_ic_edit_info_camera = 0x7f0e0164;

  public static final int ydd_app_ic_face = 0x7f0e0165;

  /**
   * The ydd_app_ic_family_ block covers 0x0166–0x017f. Its levels sort as lv1 (0x0173), lv10
   * (0x0174), then lv2 to lv9 at 0x0175–0x017c. So lvN = 0x0173 + N for N from 2 to 9; for
   * example, lv2 = 0x0175, not 0x0174, which belongs to lv10.
   */
  public static final int ydd_app_ic_family_add = 0x7f0e0166;

  public static final int ydd_app_ic_family_at_all = 0x7f0e0167;

  public static final int ydd_app_ic_family_authentication_logo = 0x7f0e0168;

  public static final int ydd_app_ic_family_back_top = 0x7f0e0169;

  public static final int ydd_app_ic_family_be_like = 0x7f0e016a;

  public static final int ydd_app_ic_family_create = 0x7f0e016b;

  /**
   * family_icon (0x016c) is followed by family_icon_1 to _3 (0x016d–0x016f), so icon_N = 0x016c +
   * N. The unnumbered base sorts first because it is a prefix of the numbered names.
   */
  public static final int ydd_app_ic_family_icon = 0x7f0e016c;

  public static final int ydd_app_ic_family_icon_1 = 0x7f0e016d;

  public static final int ydd_app_ic_family_icon_2 = 0x7f0e016e;

  public static final int ydd_app_ic_family_icon_3 = 0x7f0e016f;

  public static final int ydd_app_ic_family_invite = 0x7f0e0170;

  public static final int ydd_app_ic_family_join_rem_icon = 0x7f0e0171;

  public static final int ydd_app_ic_family_logo = 0x7f0e0172;

  public static final int ydd_app_ic_family_lv1 = 0x7f0e0173;

  public static final int ydd_app_ic_family_lv10 = 0x7f0e0174;

  public static final int ydd_app_ic_family_lv2 = 0x7f0e0175;

  public static final int ydd_app_ic_family_lv3 = 0x7f0e0176;

  public static final int ydd_app_ic_family_lv4 = 0x7f0e0177;

  public static final int ydd_app_ic_family_lv5 = 0x7f0e0178;

  public static final int ydd_app_ic_family_lv6 = 0x7f0e0179;

  public static final int ydd_app_ic_family_lv7 = 0x7f0e017a;

  public static final int ydd_app_ic_family_lv8 = 0x7f0e017b;

  public static final int ydd_app_ic_family_lv9 = 0x7f0e017c;

  public static final int ydd_app_ic_family_share_dynamic = 0x7f0e017d;

  public static final int ydd_app_ic_family_sign = 0x7f0e017e;

  public static final int ydd_app_ic_family_task_more = 0x7f0e017f;

  /**
   * The female entries take 0x0180–0x0184 with the suffixes (none), _min, _new, _ui14 and
   * _uncheck. The male entries later use the same five suffixes at 0x01c5–0x01c9. Each male id is
   * therefore its female counterpart plus 0x45 (69); for example, female_uncheck 0x0184 pairs with
   * male_uncheck 0x01c9. That offset holds only because both runs have identical suffix sets.
   */
  public static final int ydd_app_ic_female = 0x7f0e0180;

  public static final int ydd_app_ic_female_min = 0x7f0e0181;

  public static final int ydd_app_ic_female_new = 0x7f0e0182;

  public static final int ydd_app_ic_female_ui14 = 0x7f0e0183;

  public static final int ydd_app_ic_female_uncheck = 0x7f0e0184;

  public static final int ydd_app_ic_heart_chat = 0x7f0e0185;

  public static final int ydd_app_ic_heart_like = 0x7f0e0186;

  public static final int ydd_app_ic_hello_cancel = 0x7f0e0187;

  public static final int ydd_app_ic_hello_save = 0x7f0e0188;

  public static final int ydd_app_ic_hobby_label = 0x7f0e0189;

  /**
   * The home_menu_1 to _4 entries take 0x018a–0x018d, so menu N = 0x0189 + N. The filter_no forms
   * (plain, _fjcl, _ui11, _ui12) take 0x018e–0x0191, and the filter_yes forms take the same four
   * suffixes at 0x0192–0x0195. Each yes id is its no id plus 4.
   */
  public static final int ydd_app_ic_home_menu_1 = 0x7f0e018a;

  public static final int ydd_app_ic_home_menu_2 = 0x7f0e018b;

  public static final int ydd_app_ic_home_menu_3 = 0x7f0e018c;

  public static final int ydd_app_ic_home_menu_4 = 0x7f0e018d;

  public static final int ydd_app_ic_home_menu_filter_no = 0x7f0e018e;

  public static final int ydd_app_ic_home_menu_filter_no_fjcl = 0x7f0e018f;

  public static final int ydd_app_ic_home_menu_filter_no_ui11 = 0x7f0e0190;

  public static final int ydd_app_ic_home_menu_filter_no_ui12 = 0x7f0e0191;

  public static final int ydd_app_ic_home_menu_filter_yes = 0x7f0e0192;

  public static final int ydd_app_ic_home_menu_filter_yes_fjcl = 0x7f0e0193;

  public static final int ydd_app_ic_home_menu_filter_yes_ui11 = 0x7f0e0194;

  public static final int ydd_app_ic_home_menu_filter_yes_ui12 = 0x7f0e0195;

  public static final int ydd_app_ic_home_menu_fjcl_1 = 0x7f0e0196;

  public static final int ydd_app_ic_home_menu_fjcl_2 = 0x7f0e0197;

  public static final int ydd_app_ic_home_menu_fjcl_3 = 0x7f0e0198;

  public static final int ydd_app_ic_home_menu_fjcl_4 = 0x7f0e0199;

  public static final int ydd_app_ic_home_menu_icon1 = 0x7f0e019a;

  public static final int ydd_app_ic_home_menu_icon2 = 0x7f0e019b;

  public static final int ydd_app_ic_home_menu_icon3 = 0x7f0e019c;

  public static final int ydd_app_ic_home_menu_icon4 = 0x7f0e019d;

  public static final int ydd_app_ic_home_menu_icon5 = 0x7f0e019e;

  public static final int ydd_app_ic_home_menu_icon6 = 0x7f0e019f;

  public static final int ydd_app_ic_home_menu_icon_cryptolalia = 0x7f0e01a0;

  public static final int ydd_app_ic_home_menu_icon_love = 0x7f0e01a1;

  public static final int ydd_app_ic_home_menu_icon_sound = 0x7f0e01a2;

  /**
   * The home_menu_icon_ui12_1 to _4 entries take 0x01a3–0x01a6, and ui7_1 to _6 take
   * 0x01a7–0x01ac. The ui9 run has suffixes 0, 1, 2, 3, 4, 6 and 8 only, at 0x01ad–0x01b3. Because
   * 5 and 7 are absent, ui9_6 is 0x01b2 and ui9_8 is 0x01b3: the formula 0x01ad + N holds only for
   * N up to 4.
   */
  public static final int ydd_app_ic_home_menu_icon_ui12_1 = 0x7f0e01a3;

  public static final int ydd_app_ic_home_menu_icon_ui12_2 = 0x7f0e01a4;

  public static final int ydd_app_ic_home_menu_icon_ui12_3 = 0x7f0e01a5;

  public static final int ydd_app_ic_home_menu_icon_ui12_4 = 0x7f0e01a6;

  public static final int ydd_app_ic_home_menu_icon_ui7_1 = 0x7f0e01a7;

  public static final int ydd_app_ic_home_menu_icon_ui7_2 = 0x7f0e01a8;

  public static final int ydd_app_ic_home_menu_icon_ui7_3 = 0x7f0e01a9;

  public static final int ydd_app_ic_home_menu_icon_ui7_4 = 0x7f0e01aa;

  public static final int ydd_app_ic_home_menu_icon_ui7_5 = 0x7f0e01ab;

  public static final int ydd_app_ic_home_menu_icon_ui7_6 = 0x7f0e01ac;

  public static final int ydd_app_ic_home_menu_icon_ui9_0 = 0x7f0e01ad;

  public static final int ydd_app_ic_home_menu_icon_ui9_1 = 0x7f0e01ae;

  public static final int ydd_app_ic_home_menu_icon_ui9_2 = 0x7f0e01af;

  public static final int ydd_app_ic_home_menu_icon_ui9_3 = 0x7f0e01b0;

  public static final int ydd_app_ic_home_menu_icon_ui9_4 = 0x7f0e01b1;

  public static final int ydd_app_ic_home_menu_icon_ui9_6 = 0x7f0e01b2;

  public static final int ydd_app_ic_home_menu_icon_ui9_8 = 0x7f0e01b3;

  /**
   * The two icon_ui_bdxy entries (0x01b4, 0x01b5) come after the ui9 run because '_' sorts above
   * '9'. The three home_menu_ui_bdxy_iconN entries (0x01b6–0x01b8, with N = 1, 4, 5) come after
   * them because "icon_…" sorts before "ui_…".
   */
  public static final int ydd_app_ic_home_menu_icon_ui_bdxy_1 = 0x7f0e01b4;

  public static final int ydd_app_ic_home_menu_icon_ui_bdxy_2 = 0x7f0e01b5;

  public static final int ydd_app_ic_home_menu_ui_bdxy_icon1 = 0x7f0e01b6;

  public static final int ydd_app_ic_home_menu_ui_bdxy_icon4 = 0x7f0e01b7;

  public static final int ydd_app_ic_home_menu_ui_bdxy_icon5 = 0x7f0e01b8;

  public static final int ydd_app_ic_hometown = 0x7f0e01b9;

  public static final int ydd_app_ic_ic_play_voice = 0x7f0e01ba;

  public static final int ydd_app_ic_intimacy_up = 0x7f0e01bb;

  public static final int ydd_app_ic_intimacy_up_hint = 0x7f0e01bc;

  public static final int ydd_app_ic_introduce_example = 0x7f0e01bd;

  /**
   * level_up_bg_1 and _2 take 0x01be and 0x01bf. The like, like_coin and like_diamond entries
   * follow at 0x01c0–0x01c2, each extended name sorting after the bare "like". The login_bg_fjcl
   * and _ui12 entries come next at 0x01c3–0x01c4.
   */
  public static final int ydd_app_ic_level_up_bg_1 = 0x7f0e01be;

  public static final int ydd_app_ic_level_up_bg_2 = 0x7f0e01bf;

  public static final int ydd_app_ic_like = 0x7f0e01c0;

  public static final int ydd_app_ic_like_coin = 0x7f0e01c1;

  public static final int ydd_app_ic_like_diamond = 0x7f0e01c2;

  public static final int ydd_app_ic_login_bg_fjcl = 0x7f0e01c3;

  public static final int ydd_app_ic_login_bg_ui12 = 0x7f0e01c4;

  public static final int ydd_app_ic_male = 0x7f0e01c5;

  public static final int ydd_app_ic_male_min = 0x7f0e01c6;

  public static final int ydd_app_ic_male_new = 0x7f0e01c7;

  public static final int ydd_app_ic_male_ui14 = 0x7f0e01c8;

  public static final int ydd_app_ic_male_uncheck = 0x7f0e01c9;

  /**
   * The medal entries take 0x01ca–0x01d0: def_icon, left_line, left_line_yellow, right_line,
   * right_line_yellow, select and select2. Each _yellow line is exactly one above its plain line
   * because the extended name sorts immediately after its base.
   */
  public static final int ydd_app_ic_medal_def_icon = 0x7f0e01ca;

  public static final int ydd_app_ic_medal_left_line = 0x7f0e01cb;

  public static final int ydd_app_ic_medal_left_line_yellow = 0x7f0e01cc;

  public static final int ydd_app_ic_medal_right_line = 0x7f0e01cd;

  public static final int ydd_app_ic_medal_right_line_yellow = 0x7f0e01ce;

  public static final int ydd_app_ic_medal_select = 0x7f0e01cf;

  public static final int ydd_app_ic_medal_select2 = 0x7f0e01d0;

  public static final int ydd_app_ic_memorial_head_avatar_icon = 0x7f0e01d1;

  public static final int ydd_app_ic_memorial_wall_diary_icon_1 = 0x7f0e01d2;

  public static final int ydd_app_ic_memorial_wall_diary_icon_2 = 0x7f0e01d3;

  public static final int ydd_app_ic_message_bottom = 0x7f0e01d4;

  public static final int ydd_app_ic_message_call_list = 0x7f0e01d5;

  /**
   * The five numbered message_filtrate pairs occupy 0x01d6–0x01df with no before yes. So N_no =
   * 0x01d4 + 2N and N_yes = 0x01d5 + 2N for N = 1–5; for example, 3_no = 0x01da and 3_yes =
   * 0x01db.
   */
  public static final int ydd_app_ic_message_filtrate_1_no = 0x7f0e01d6;

  public static final int ydd_app_ic_message_filtrate_1_yes = 0x7f0e01d7;

  public static final int ydd_app_ic_message_filtrate_2_no = 0x7f0e01d8;

  public static final int ydd_app_ic_message_filtrate_2_yes = 0x7f0e01d9;

  public static final int ydd_app_ic_message_filtrate_3_no = 0x7f0e01da;

  public static final int ydd_app_ic_message_filtrate_3_yes = 0x7f0e01db;

  public static final int ydd_app_ic_message_filtrate_4_no = 0x7f0e01dc;

  public static final int ydd_app_ic_message_filtrate_4_yes = 0x7f0e01dd;

  public static final int ydd_app_ic_message_filtrate_5_no = 0x7f0e01de;

  public static final int ydd_app_ic_message_filtrate_5_yes = 0x7f0e01df;

  /**
   * The plain message_filtrate_no entries exist in plain, _ui11, _ui12, _ui7 and _ui9 forms
   * (0x01e0–0x01e4). The _yes entries exist in plain, _ui10, _ui11, _ui12, _ui6, _ui7, _ui8 and
   * _ui9 forms (0x01e5–0x01ec). _ui10, _ui6 and _ui8 therefore have a yes image but no no image,
   * and a name built by swapping yes for no has no field for those three.
   */
  public static final int ydd_app_ic_message_filtrate_no = 0x7f0e01e0;

  public static final int ydd_app_ic_message_filtrate_no_ui11 = 0x7f0e01e1;

  public static final int ydd_app_ic_message_filtrate_no_ui12 = 0x7f0e01e2;

  public static final int ydd_app_ic_message_filtrate_no_ui7 = 0x7f0e01e3;

  public static final int ydd_app_ic_message_filtrate_no_ui9 = 0x7f0e01e4;

  public static final int ydd_app_ic_message_filtrate_yes = 0x7f0e01e5;

  public static final int ydd_app_ic_message_filtrate_yes_ui10 = 0x7f0e01e6;

  public static final int ydd_app_ic_message_filtrate_yes_ui11 = 0x7f0e01e7;

  public static final int ydd_app_ic_message_filtrate_yes_ui12 = 0x7f0e01e8;

  public static final int ydd_app_ic_message_filtrate_yes_ui6 = 0x7f0e01e9;

  public static final int ydd_app_ic_message_filtrate_yes_ui7 = 0x7f0e01ea;

  public static final int ydd_app_ic_message_filtrate_yes_ui8 = 0x7f0e01eb;

  public static final int ydd_app_ic_message_filtrate_yes_ui9 = 0x7f0e01ec;

  public static final int ydd_app_ic_message_more = 0x7f0e01ed;

  /**
   * The min_menu entries span 0x01ee–0x0221: 52 constants. Within each topic the suffixes follow
   * character order, for example authentication _ui10, _ui11, _ui12, _ui9, _ui_bdxy at
   * 0x01ee–0x01f2. The set of suffixes differs from topic to topic.
   */
  public static final int ydd_app_ic_min_menu_authentication_ui10 = 0x7f0e01ee;

  public static final int ydd_app_ic_min_menu_authentication_ui11 = 0x7f0e01ef;

  public static final int ydd_app_ic_min_menu_authentication_ui12 = 0x7f0e01f0;

  public static final int ydd_app_ic_min_menu_authentication_ui9 = 0x7f0e01f1;

  public static final int ydd_app_ic_min_menu_authentication_ui_bdxy = 0x7f0e01f2;

  public static final int ydd_app_ic_min_menu_code_ui10 = 0x7f0e01f3;

  public static final int ydd_app_ic_min_menu_code_ui11 = 0x7f0e01f4;

  public static final int ydd_app_ic_min_menu_code_ui12 = 0x7f0e01f5;

  public static final int ydd_app_ic_min_menu_code_ui9 = 0x7f0e01f6;

  public static final int ydd_app_ic_min_menu_code_ui_bdxy = 0x7f0e01f7;

  public static final int ydd_app_ic_min_menu_code_ui_fjcl = 0x7f0e01f8;

  public static final int ydd_app_ic_min_menu_dress_ui10 = 0x7f0e01f9;

  public static final int ydd_app_ic_min_menu_dress_ui11 = 0x7f0e01fa;

  public static final int ydd_app_ic_min_menu_dress_ui12 = 0x7f0e01fb;

  public static final int ydd_app_ic_min_menu_dress_ui9 = 0x7f0e01fc;

  public static final int ydd_app_ic_min_menu_dress_ui_bdxy = 0x7f0e01fd;

  public static final int ydd_app_ic_min_menu_dress_ui_fjcl = 0x7f0e01fe;

  public static final int ydd_app_ic_min_menu_dynamic_ui9 = 0x7f0e01ff;

  public static final int ydd_app_ic_min_menu_feedback_ui6 = 0x7f0e0200;

  public static final int ydd_app_ic_min_menu_feedback_ui9 = 0x7f0e0201;

  public static final int ydd_app_ic_min_menu_goddess_ui10 = 0x7f0e0202;

  public static final int ydd_app_ic_min_menu_goddess_ui11 = 0x7f0e0203;

  public static final int ydd_app_ic_min_menu_goddess_ui9 = 0x7f0e0204;

  public static final int ydd_app_ic_min_menu_hi_ui10 = 0x7f0e0205;

  public static final int ydd_app_ic_min_menu_hi_ui11 = 0x7f0e0206;

  public static final int ydd_app_ic_min_menu_hi_ui6 = 0x7f0e0207;

  public static final int ydd_app_ic_min_menu_hi_ui9 = 0x7f0e0208;

  public static final int ydd_app_ic_min_menu_invite_ui10 = 0x7f0e0209;

  public static final int ydd_app_ic_min_menu_invite_ui11 = 0x7f0e020a;

  public static final int ydd_app_ic_min_menu_invite_ui12 = 0x7f0e020b;

  public static final int ydd_app_ic_min_menu_invite_ui6 = 0x7f0e020c;

  public static final int ydd_app_ic_min_menu_invite_ui9 = 0x7f0e020d;

  public static final int ydd_app_ic_min_menu_invite_ui_bdxy = 0x7f0e020e;

  public static final int ydd_app_ic_min_menu_invite_ui_fjcl = 0x7f0e020f;

  public static final int ydd_app_ic_min_menu_my_award_ui10 = 0x7f0e0210;

  public static final int ydd_app_ic_min_menu_prop_ui10 = 0x7f0e0211;

  public static final int ydd_app_ic_min_menu_prop_ui11 = 0x7f0e0212;

  public static final int ydd_app_ic_min_menu_prop_ui12 = 0x7f0e0213;

  public static final int ydd_app_ic_min_menu_prop_ui9 = 0x7f0e0214;

  public static final int ydd_app_ic_min_menu_prop_ui_bdxy = 0x7f0e0215;

  public static final int ydd_app_ic_min_menu_prop_ui_fjcl = 0x7f0e0216;

  public static final int ydd_app_ic_min_menu_report_ui6 = 0x7f0e0217;

  public static final int ydd_app_ic_min_menu_report_ui9 = 0x7f0e0218;

  public static final int ydd_app_ic_min_menu_service_ui6 = 0x7f0e0219;

  public static final int ydd_app_ic_min_menu_service_ui9 = 0x7f0e021a;

  /**
   * Both video_cover_u6 (0x021b) and video_cover_ui6 (0x021e) are declared, as separate fields
   * with separate ids. "u6" sorts before "ui10" because '6' (0x36) is below 'i' (0x69), so _u6
   * heads the run and _ui6 comes after _ui10 and _ui11.
   */
  public static final int ydd_app_ic_min_menu_video_cover_u6 = 0x7f0e021b;

  public static final int ydd_app_ic_min_menu_video_cover_ui10 = 0x7f0e021c;

  public static final int ydd_app_ic_min_menu_video_cover_ui11 = 0x7f0e021d;

  public static final int ydd_app_ic_min_menu_video_cover_ui6 = 0x7f0e021e;

  public static final int ydd_app_ic_min_menu_video_cover_ui9 = 0x7f0e021f;

  public static final int ydd_app_ic_min_menu_vip_ui10 = 0x7f0e0220;

  public static final int ydd_app_ic_min_menu_welfare_ui9 = 0x7f0e0221;

  /**
   * The mine entries take 0x0222–0x0238. The award variants (plain, _ui10, _ui12) take
   * 0x0222–0x0224, and the pay variants (same three suffixes) take 0x0232–0x0234. Both triples are
   * contiguous because each extended name follows its base directly.
   */
  public static final int ydd_app_ic_mine_award = 0x7f0e0222;

  public static final int ydd_app_ic_mine_award_ui10 = 0x7f0e0223;

  public static final int ydd_app_ic_mine_award_ui12 = 0x7f0e0224;

  public static final int ydd_app_ic_mine_copy = 0x7f0e0225;

  public static final int ydd_app_ic_mine_edit = 0x7f0e0226;

  public static final int ydd_app_ic_mine_feedback_ui7 = 0x7f0e0227;

  public static final int ydd_app_ic_mine_id = 0x7f0e0228;

  public static final int ydd_app_ic_mine_info_edit_more = 0x7f0e0229;

  /**
   * The mine_menu_iN entries hold 0x022a–0x022e, so iN = 0x0229 + N for N = 1–5; for example, i4 =
   * 0x022d. They sit between info_edit_more and mine_more because "menu" sorts after "info" and
   * before "more".
   */
  public static final int ydd_app_ic_mine_menu_i1 = 0x7f0e022a;

  public static final int ydd_app_ic_mine_menu_i2 = 0x7f0e022b;

  public static final int ydd_app_ic_mine_menu_i3 = 0x7f0e022c;

  public static final int ydd_app_ic_mine_menu_i4 = 0x7f0e022d;

  public static final int ydd_app_ic_mine_menu_i5 = 0x7f0e022e;

  public static final int ydd_app_ic_mine_more = 0x7f0e022f;

  public static final int ydd_app_ic_mine_my_verify = 0x7f0e0230;

  public static final int ydd_app_ic_mine_my_verify_more = 0x7f0e0231;

  public static final int ydd_app_ic_mine_pay = 0x7f0e0232;

  public static final int ydd_app_ic_mine_pay_ui10 = 0x7f0e0233;

  public static final int ydd_app_ic_mine_pay_ui12 = 0x7f0e0234;

  /**
   * person_pic_add (0x0235) and person_pic_add_max (0x0236) are adjacent because the second name
   * extends the first. Either can be chosen without any arithmetic between them.
   */
  public static final int ydd_app_ic_mine_person_pic_add = 0x7f0e0235;

  public static final int ydd_app_ic_mine_person_pic_add_max = 0x7f0e0236;

  public static final int ydd_app_ic_mine_set = 0x7f0e0237;

  public static final int ydd_app_ic_mine_vip = 0x7f0e0238;

  public static final int ydd_app_ic_more_bottom_white = 0x7f0e0239;

  public static final int ydd_app_ic_more_lock = 0x7f0e023a;

  public static final int ydd_app_ic_music = 0x7f0e023b;

  public static final int ydd_app_ic_music_off = 0x7f0e023c;

  public static final int ydd_app_ic_mydress_placeholder = 0x7f0e023d;

  public static final int ydd_app_ic_name = 0x7f0e023e;

  public static final int ydd_app_ic_no_disturbing = 0x7f0e023f;

  public static final int ydd_app_ic_null_empty = 0x7f0e0240;

  public static final int ydd_app_ic_open_not_disturb_normal = 0x7f0e0241;

  /**
   * The pay entries take 0x0242–0x0245: _ali, _select_icon, _select_svip_icon and _wchat.
   * "select_icon" sorts before "select_svip_icon" because 'i' < 's'.
   */
  public static final int ydd_app_ic_pay_ali = 0x7f0e0242;

  public static final int ydd_app_ic_pay_select_icon = 0x7f0e0243;

  public static final int ydd_app_ic_pay_select_svip_icon = 0x7f0e0244;

  public static final int ydd_app_ic_pay_wchat = 0x7f0e0245;

  public static final int ydd_app_ic_phone_login = 0x7f0e0246;

  public static final int ydd_app_ic_photo = 0x7f0e0247;

  public static final int ydd_app_ic_placeholder_avatar = 0x7f0e0248;

  public static final int ydd_app_ic_play_video_bg = 0x7f0e0249;

  public static final int ydd_app_ic_play_voice = 0x7f0e024a;

  public static final int ydd_app_ic_play_voice_white = 0x7f0e024b;

  public static final int ydd_app_ic_progress_point = 0x7f0e024c;

  public static final int ydd_app_ic_prop_empty = 0x7f0e024d;

  public static final int ydd_app_ic_push_back = 0x7f0e024e;

  public static final int ydd_app_ic_push_close = 0x7f0e024f;

  public static final int ydd_app_ic_question = 0x7f0e0250;

  public static final int ydd_app_ic_question_mark_black = 0x7f0e0251;

  public static final int ydd_app_ic_random = 0x7f0e0252;

  public static final int ydd_app_ic_read_pack_bg = 0x7f0e0253;

  public static final int ydd_app_ic_real_name = 0x7f0e0254;

  public static final int ydd_app_ic_real_person_verify_warn = 0x7f0e0255;

  public static final int ydd_app_ic_real_verify = 0x7f0e0256;

  /**
   * recharge (0x0257), recharge_discount (0x0258), recharge_discount2 (0x0259) and recharge_more
   * (0x025a) form one contiguous run. Each extension sorts after its stem, and "discount" sorts
   * before "more".
   */
  public static final int ydd_app_ic_recharge = 0x7f0e0257;

  public static final int ydd_app_ic_recharge_discount = 0x7f0e0258;

  public static final int ydd_app_ic_recharge_discount2 = 0x7f0e0259;

  public static final int ydd_app_ic_recharge_more = 0x7f0e025a;

  public static final int ydd_app_ic_red_packet_complete_info = 0x7f0e025b;

  public static final int ydd_app_ic_red_packet_complete_info_more = 0x7f0e025c;

  /**
   * The three refresh colours take 0x025d (blue), 0x025e (gray) and 0x025f (yellow), in letter
   * order. Code that cycles through them by value could add 1 per step within these three ids
   * only.
   */
  public static final int ydd_app_ic_refresh_blue = 0x7f0e025d;

  public static final int ydd_app_ic_refresh_gray = 0x7f0e025e;

  public static final int ydd_app_ic_refresh_yellow = 0x7f0e025f;

  public static final int ydd_app_ic_register_random = 0x7f0e0260;

  public static final int ydd_app_ic_register_random_black = 0x7f0e0261;

  public static final int ydd_app_ic_register_random_white = 0x7f0e0262;

  public static final int ydd_app_ic_register_upload_avatar_hint = 0x7f0e0263;

  public static final int ydd_app_ic_register_upload_avatar_hint2 = 0x7f0e0264;

  public static final int ydd_app_ic_relation = 0x7f0e0265;

  public static final int ydd_app_ic_remark_close = 0x7f0e0266;

  public static final int ydd_app_ic_remove_black_list = 0x7f0e0267;

  public static final int ydd_app_ic_say_hello_auto = 0x7f0e0268;

  public static final int ydd_app_ic_search = 0x7f0e0269;

  public static final int ydd_app_ic_secretary = 0x7f0e026a;

  public static final int ydd_app_ic_seekbar_bg = 0x7f0e026b;

  public static final int ydd_app_ic_select_icon_blue = 0x7f0e026c;

  /**
   * The send_imgN entries take 0x026d–0x0271, so imgN = 0x026c + N for N = 1–5. _add, _ic, _red4
   * and _red_ui7 follow at 0x0272–0x0275, because each digit sorts before the letters that begin
   * the other suffixes. send_imgx_ic comes after them at 0x0276 because 'x' is above '_'.
   */
  public static final int ydd_app_ic_send_img1 = 0x7f0e026d;

  public static final int ydd_app_ic_send_img2 = 0x7f0e026e;

  public static final int ydd_app_ic_send_img3 = 0x7f0e026f;

  public static final int ydd_app_ic_send_img4 = 0x7f0e0270;

  public static final int ydd_app_ic_send_img5 = 0x7f0e0271;

  public static final int ydd_app_ic_send_img_add = 0x7f0e0272;

  public static final int ydd_app_ic_send_img_ic = 0x7f0e0273;

  public static final int ydd_app_ic_send_img_red4 = 0x7f0e0274;

  public static final int ydd_app_ic_send_img_red_ui7 = 0x7f0e0275;

  public static final int ydd_app_ic_send_imgx_ic = 0x7f0e0276;

  public static final int ydd_app_ic_send_load_bg = 0x7f0e0277;

  public static final int ydd_app_ic_send_load_gif = 0x7f0e0278;

  public static final int ydd_app_ic_setting_close = 0x7f0e0279;

  public static final int ydd_app_ic_setting_open = 0x7f0e027a;

  /**
   * sex_icon_0 is 0x027b and sex_icon_1 is 0x027c, so the id for a 0-or-1 value N is 0x027b + N.
   * Any other N yields an id outside this pair and does not name a declared sex_icon field.
   */
  public static final int ydd_app_ic_sex_icon_0 = 0x7f0e027b;

  public static final int ydd_app_ic_sex_icon_1 = 0x7f0e027c;

  public static final int ydd_app_ic_show = 0x7f0e027d;

  public static final int ydd_app_ic_signed = 0x7f0e027e;

  /**
   * The sound entries run 0x027f–0x028a. sound_hf and sound_hf2 are adjacent at 0x0281/0x0282.
   * sound_play_bg through sound_play_save take 0x0284–0x0288, and sound_playic and sound_stopic
   * follow at 0x0289 and 0x028a because '_' sorts below 'i' after "play".
   */
  public static final int ydd_app_ic_sound_hello_gif = 0x7f0e027f;

  public static final int ydd_app_ic_sound_hello_img = 0x7f0e0280;

  public static final int ydd_app_ic_sound_hf = 0x7f0e0281;

  public static final int ydd_app_ic_sound_hf2 = 0x7f0e0282;

  public static final int ydd_app_ic_sound_huangup_ic = 0x7f0e0283;

  public static final int ydd_app_ic_sound_play_bg = 0x7f0e0284;

  public static final int ydd_app_ic_sound_play_cancel = 0x7f0e0285;

  public static final int ydd_app_ic_sound_play_gif = 0x7f0e0286;

  public static final int ydd_app_ic_sound_play_ic = 0x7f0e0287;

  public static final int ydd_app_ic_sound_play_save = 0x7f0e0288;

  public static final int ydd_app_ic_sound_playic = 0x7f0e0289;

  public static final int ydd_app_ic_sound_stopic = 0x7f0e028a;

  public static final int ydd_app_ic_stop_call = 0x7f0e028b;

  public static final int ydd_app_ic_story_bg = 0x7f0e028c;

  public static final int ydd_app_ic_story_txt = 0x7f0e028d;

  public static final int ydd_app_ic_stranger_msg = 0x7f0e028e;

  public static final int ydd_app_ic_svip_banner = 0x7f0e028f;

  public static final int ydd_app_ic_svip_head = 0x7f0e0290;

  public static final int ydd_app_ic_svip_pay_success = 0x7f0e0291;

  public static final int ydd_app_ic_sweet_space_guidance = 0x7f0e0292;

  /**
   * The system_info_daily entries exist as plain, _1, _2 and _6, at 0x0293–0x0296. With _3 to _5
   * absent, _6 directly follows _2, so daily_N is not 0x0293 + N once N passes 2.
   */
  public static final int ydd_app_ic_system_info_daily = 0x7f0e0293;

  public static final int ydd_app_ic_system_info_daily_1 = 0x7f0e0294;

  public static final int ydd_app_ic_system_info_daily_2 = 0x7f0e0295;

  public static final int ydd_app_ic_system_info_daily_6 = 0x7f0e0296;

  public static final int ydd_app_ic_system_info_up_q = 0x7f0e0297;

  public static final int ydd_app_ic_take = 0x7f0e0298;

  public static final int ydd_app_ic_to_video = 0x7f0e0299;

  public static final int ydd_app_ic_today_lot_girl = 0x7f0e029a;

  /**
   * The topic entries span 0x029b–0x02a2: icon_more, max, more, title, title_min, title_new, white
   * and write. "white" comes before "write" because 'h' < 'r'.
   */
  public static final int ydd_app_ic_topic_icon_more = 0x7f0e029b;

  public static final int ydd_app_ic_topic_max = 0x7f0e029c;

  public static final int ydd_app_ic_topic_more = 0x7f0e029d;

  public static final int ydd_app_ic_topic_title = 0x7f0e029e;

  public static final int ydd_app_ic_topic_title_min = 0x7f0e029f;

  public static final int ydd_app_ic_topic_title_new = 0x7f0e02a0;

  public static final int ydd_app_ic_topic_white = 0x7f0e02a1;

  public static final int ydd_app_ic_topic_write = 0x7f0e02a2;

  /**
   * The treasure_max_N entries are 0x02a3 + N and treasure_min_N are 0x02ab + N, for N = 0–7. This
   * has the same shape as the charm_max/min runs, shifted by 0x017b (379). For example,
   * charm_max_3 is 0x012b and treasure_max_3 is 0x02a6, which is 0x012b + 379.
   */
  public static final int ydd_app_ic_treasure_max_0 = 0x7f0e02a3;

  public static final int ydd_app_ic_treasure_max_1 = 0x7f0e02a4;

  public static final int ydd_app_ic_treasure_max_2 = 0x7f0e02a5;

  public static final int ydd_app_ic_treasure_max_3 = 0x7f0e02a6;

  public static final int ydd_app_ic_treasure_max_4 = 0x7f0e02a7;

  public static final int ydd_app_ic_treasure_max_5 = 0x7f0e02a8;

  public static final int ydd_app_ic_treasure_max_6 = 0x7f0e02a9;

  public static final int ydd_app_ic_treasure_max_7 = 0x7f0e02aa;

  public static final int ydd_app_ic_treasure_min_0 = 0x7f0e02ab;

  public static final int ydd_app_ic_treasure_min_1 = 0x7f0e02ac;

  public static final int ydd_app_ic_treasure_min_2 = 0x7f0e02ad;

  public static final int ydd_app_ic_treasure_min_3 = 0x7f0e02ae;

  public static final int ydd_app_ic_treasure_min_4 = 0x7f0e02af;

  public static final int ydd_app_ic_treasure_min_5 = 0x7f0e02b0;

  public static final int ydd_app_ic_treasure_min_6 = 0x7f0e02b1;

  public static final int ydd_app_ic_treasure_min_7 = 0x7f0e02b2;

  public static final int ydd_app_ic_trophy = 0x7f0e02b3;

  public static final int ydd_app_ic_tv_wall_go_on_tv_bg_2 = 0x7f0e02b4;

  public static final int ydd_app_ic_two_bar_codes_bg = 0x7f0e02b5;

  public static final int ydd_app_ic_ui_4_home_dynamic_msg = 0x7f0e02b6;

  public static final int ydd_app_ic_uihxl_home_fra_hello_boy = 0x7f0e02b7;

  public static final int ydd_app_ic_uihxl_home_fra_hello_girl = 0x7f0e02b8;

  public static final int ydd_app_ic_uihxl_home_fra_message = 0x7f0e02b9;

  /**
   * The upload entries run 0x02ba–0x02bf: add, err, fail_close, ic, success and success_ic.
   * upload_success (0x02be) and upload_success_ic (0x02bf) are adjacent because the second extends
   * the first.
   */
  public static final int ydd_app_ic_upload_add = 0x7f0e02ba;

  public static final int ydd_app_ic_upload_err = 0x7f0e02bb;

  public static final int ydd_app_ic_upload_fail_close = 0x7f0e02bc;

  public static final int ydd_app_ic_upload_ic = 0x7f0e02bd;

  public static final int ydd_app_ic_upload_success = 0x7f0e02be;

  public static final int ydd_app_ic_upload_success_ic = 0x7f0e02bf;

  public static final int ydd_app_ic_user_info_love_txt = 0x7f0e02c0;

  public static final int ydd_app_ic_user_state2 = 0x7f0e02c1;

  /**
   * verify_bgN takes 0x02c1 + N and verify_gesture_imgN takes 0x02c4 + N, each for N = 1–3.
   * verify_name, _person, _phone and _video follow at 0x02c8–0x02cb in letter order.
   */
  public static final int ydd_app_ic_verify_bg1 = 0x7f0e02c2;

  public static final int ydd_app_ic_verify_bg2 = 0x7f0e02c3;

  public static final int ydd_app_ic_verify_bg3 = 0x7f0e02c4;

  public static final int ydd_app_ic_verify_gesture_img1 = 0x7f0e02c5;

  public static final int ydd_app_ic_verify_gesture_img2 = 0x7f0e02c6;

  public static final int ydd_app_ic_verify_gesture_img3 = 0x7f0e02c7;

  public static final int ydd_app_ic_verify_name = 0x7f0e02c8;

  public static final int ydd_app_ic_verify_person = 0x7f0e02c9;

  public static final int ydd_app_ic_verify_phone = 0x7f0e02ca;

  public static final int ydd_app_ic_verify_video = 0x7f0e02cb;

  /**
   * The video entries span 0x02cc–0x02e4. video_like (0x02d6) and video_liked (0x02d7) sit
   * together, and video_set1/2 are at 0x02d9/0x02da. The video_show entries (0x02db–0x02e1) keep
   * their play/play2 and preview_icon1/2 neighbours in pairs.
   */
  public static final int ydd_app_ic_video_back = 0x7f0e02cc;

  public static final int ydd_app_ic_video_chat = 0x7f0e02cd;

  public static final int ydd_app_ic_video_close_ic = 0x7f0e02ce;

  public static final int ydd_app_ic_video_dating_home_bg = 0x7f0e02cf;

  public static final int ydd_app_ic_video_dating_home_txt = 0x7f0e02d0;

  public static final int ydd_app_ic_video_del = 0x7f0e02d1;

  public static final int ydd_app_ic_video_fh_img = 0x7f0e02d2;

  public static final int ydd_app_ic_video_fmtop = 0x7f0e02d3;

  public static final int ydd_app_ic_video_free = 0x7f0e02d4;

  public static final int ydd_app_ic_video_hf = 0x7f0e02d5;

  public static final int ydd_app_ic_video_like = 0x7f0e02d6;

  public static final int ydd_app_ic_video_liked = 0x7f0e02d7;

  public static final int ydd_app_ic_video_pause = 0x7f0e02d8;

  public static final int ydd_app_ic_video_set1 = 0x7f0e02d9;

  public static final int ydd_app_ic_video_set2 = 0x7f0e02da;

  public static final int ydd_app_ic_video_show_add_icon = 0x7f0e02db;

  public static final int ydd_app_ic_video_show_delete = 0x7f0e02dc;

  public static final int ydd_app_ic_video_show_hint = 0x7f0e02dd;

  public static final int ydd_app_ic_video_show_play = 0x7f0e02de;

  public static final int ydd_app_ic_video_show_play2 = 0x7f0e02df;

  public static final int ydd_app_ic_video_show_preview_icon1 = 0x7f0e02e0;

  public static final int ydd_app_ic_video_show_preview_icon2 = 0x7f0e02e1;

  public static final int ydd_app_ic_video_verify = 0x7f0e02e2;

  public static final int ydd_app_ic_video_xfk_ic = 0x7f0e02e3;

  public static final int ydd_app_ic_videoplay_ic = 0x7f0e02e4;

  public static final int ydd_app_ic_vip_banner = 0x7f0e02e5;

  public static final int ydd_app_ic_vip_head_icons = 0x7f0e02e6;

  public static final int ydd_app_ic_vip_member_head_bg = 0x7f0e02e7;

  public static final int ydd_app_ic_vip_member_open_price_sub = 0x7f0e02e8;

  public static final int ydd_app_ic_vip_member_open_success_bg = 0x7f0e02e9;

  /**
   * Each vip_member_tab entry that has a _normal form sorts directly before it: change at 0x02ea
   * with change_normal at 0x02eb, disturb at 0x02ee and 0x02ef, video at 0x02f4 and 0x02f5. So the
   * _normal id is one above its partner in each of these three pairs.
   */
  public static final int ydd_app_ic_vip_member_tab_change = 0x7f0e02ea;

  public static final int ydd_app_ic_vip_member_tab_change_normal = 0x7f0e02eb;

  public static final int ydd_app_ic_vip_member_tab_chat = 0x7f0e02ec;

  public static final int ydd_app_ic_vip_member_tab_crown = 0x7f0e02ed;

  public static final int ydd_app_ic_vip_member_tab_disturb = 0x7f0e02ee;

  public static final int ydd_app_ic_vip_member_tab_disturb_normal = 0x7f0e02ef;

  public static final int ydd_app_ic_vip_member_tab_gold = 0x7f0e02f0;

  public static final int ydd_app_ic_vip_member_tab_head = 0x7f0e02f1;

  public static final int ydd_app_ic_vip_member_tab_nickname = 0x7f0e02f2;

  public static final int ydd_app_ic_vip_member_tab_sign = 0x7f0e02f3;

  public static final int ydd_app_ic_vip_member_tab_video = 0x7f0e02f4;

  public static final int ydd_app_ic_vip_member_tab_video_normal = 0x7f0e02f5;

  public static final int ydd_app_ic_vip_member_tab_wechat = 0x7f0e02f6;

  public static final int ydd_app_ic_vip_pay_success = 0x7f0e02f7;

  public static final int ydd_app_ic_voice_dating_check_no = 0x7f0e02f8;

  public static final int ydd_app_ic_voice_dating_check_yes = 0x7f0e02f9;

  public static final int ydd_app_ic_voice_dating_ranking = 0x7f0e02fa;

  public static final int ydd_app_ic_voice_dating_send = 0x7f0e02fb;

  /**
   * The voice_play_N entries take 0x02fc–0x0300 for N = 1–5, so N maps to 0x02fb + N. The step
   * from play_4 (0x02ff) to play_5 (0x0300) rolls the low byte over from 0xff to 0x00 and carries
   * into the next digit. The value still rises by exactly one.
   */
  public static final int ydd_app_ic_voice_play_1 = 0x7f0e02fc;

  public static final int ydd_app_ic_voice_play_2 = 0x7f0e02fd;

  public static final int ydd_app_ic_voice_play_3 = 0x7f0e02fe;

  public static final int ydd_app_ic_voice_play_4 = 0x7f0e02ff;

  public static final int ydd_app_ic_voice_play_5 = 0x7f0e0300;

  public static final int ydd_app_ic_voice_release = 0x7f0e0301;

  public static final int ydd_app_ic_voice_remind_mine = 0x7f0e0302;

  /**
   * we_chat_login (0x0303) and wechat (0x0305) are different fields. "we_" sorts before "wec"
   * because '_' (0x5f) is below 'c' (0x63), and we_medal_line (0x0304) falls between them.
   */
  public static final int ydd_app_ic_we_chat_login = 0x7f0e0303;

  public static final int ydd_app_ic_we_medal_line = 0x7f0e0304;

  public static final int ydd_app_ic_wechat = 0x7f0e0305;

  public static final int ydd_app_ic_white_pointer = 0x7f0e0306;

  public static final int ydd_app_ic_wish_gift = 0x7f0e0307;

  public static final int ydd_app_ic_wish_num_select = 0x7f0e0308;

  public static final int ydd_app_ic_wish_position = 0x7f0e0309;

  public static final int ydd_app_ic_yes_accept_video = 0x7f0e030a;

  public static final int ydd_app_ic_yes_accept_video2 = 0x7f0e030b;

  /**
   * The info entries take 0x030c–0x0313: basic_data, galley, introduce, more, my_label, real_love,
   * voice_hint and voice_sign. These names are used exactly as spelled, since any other spelling
   * refers to no declared field.
   */
  public static final int ydd_app_info_basic_data = 0x7f0e030c;

  public static final int ydd_app_info_galley = 0x7f0e030d;

  public static final int ydd_app_info_introduce = 0x7f0e030e;

  public static final int ydd_app_info_more = 0x7f0e030f;

  public static final int ydd_app_info_my_label = 0x7f0e0310;

  public static final int ydd_app_info_real_love = 0x7f0e0311;

  public static final int ydd_app_info_voice_hint = 0x7f0e0312;

  public static final int ydd_app_info_voice_sign = 0x7f0e0313;

  public static final int ydd_app_large_gift_bg = 0x7f0e0314;

  public static final int ydd_app_layer_anchor_icon_no_follow = 0x7f0e0315;

  public static final int ydd_app_layer_icon_gift = 0x7f0e0316;

  public static final int ydd_app_live_changkong = 0x7f0e0317;

  public static final int ydd_app_live_chat_ic = 0x7f0e0318;

  public static final int ydd_app_live_numbg = 0x7f0e0319;

  public static final int ydd_app_live_userdinwei = 0x7f0e031a;

  /**
   * The login entries run 0x031b–0x0321. login_foreground_bdxy and _bdxy2 are adjacent at
   * 0x031e/0x031f, while check_icon (0x031c) and uncheck_icon (0x0320) are four apart because
   * close and the two foreground names sort between them.
   */
  public static final int ydd_app_login_btn_ic = 0x7f0e031b;

  public static final int ydd_app_login_check_icon = 0x7f0e031c;

  public static final int ydd_app_login_close = 0x7f0e031d;

  public static final int ydd_app_login_foreground_bdxy = 0x7f0e031e;

  public static final int ydd_app_login_foreground_bdxy2 = 0x7f0e031f;

  public static final int ydd_app_login_uncheck_icon = 0x7f0e0320;

  public static final int ydd_app_login_upbg = 0x7f0e0321;

  /**
   * ydd_app_lv_0, at 0x0322, is the only name with the ydd_app_lv_ prefix. Level images for other
   * values use other prefixes, such as ydd_app_ic_family_lvN or ydd_chat_intimacy_lv_N.
   */
  public static final int ydd_app_lv_0 = 0x7f0e0322;

  public static final int ydd_app_messages_online_notice = 0x7f0e0323;

  /**
   * The mine entries take 0x0324–0x032e. chek_icon (0x0324) and uncheck_icon (0x032c) are spelled
   * differently and sit eight apart. Each must be referenced by its exact name, with no arithmetic
   * between them.
   */
  public static final int ydd_app_mine_chek_icon = 0x7f0e0324;

  public static final int ydd_app_mine_dress_show_icon = 0x7f0e0325;

  public static final int ydd_app_mine_guard_icon = 0x7f0e0326;

  public static final int ydd_app_mine_head_under_review = 0x7f0e0327;

  public static final int ydd_app_mine_help_icon = 0x7f0e0328;

  public static final int ydd_app_mine_invite_icon = 0x7f0e0329;

  public static final int ydd_app_mine_rewards_icon = 0x7f0e032a;

  public static final int ydd_app_mine_setting_icon = 0x7f0e032b;

  public static final int ydd_app_mine_uncheck_icon = 0x7f0e032c;

  public static final int ydd_app_mine_video_page = 0x7f0e032d;

  public static final int ydd_app_mine_vip_page = 0x7f0e032e;

  public static final int ydd_app_my_add_invite_code = 0x7f0e032f;

  /**
   * The my_bg_*_ui7 entries take 0x0330–0x0337: daily, gold_girl, gold, invite_girl, invite,
   * pay_man, pay and vip. gold_girl_ui7 precedes gold_ui7 because after "gold_" the character 'g'
   * (0x67) is below 'u' (0x75); the same holds for invite_girl and pay_man.
   */
  public static final int ydd_app_my_bg_daily_ui7 = 0x7f0e0330;

  public static final int ydd_app_my_bg_gold_girl_ui7 = 0x7f0e0331;

  public static final int ydd_app_my_bg_gold_ui7 = 0x7f0e0332;

  public static final int ydd_app_my_bg_invite_girl_ui7 = 0x7f0e0333;

  public static final int ydd_app_my_bg_invite_ui7 = 0x7f0e0334;

  public static final int ydd_app_my_bg_pay_man_ui7 = 0x7f0e0335;

  public static final int ydd_app_my_bg_pay_ui7 = 0x7f0e0336;

  public static final int ydd_app_my_bg_vip_ui7 = 0x7f0e0337;

  public static final int ydd_app_my_close_white = 0x7f0e0338;

  /**
   * The ydd_app_my_icon_ entries span 0x0339–0x0345, thirteen topics in letter order from dress to
   * vip. The same topics appear again under ydd_my_icon_ with _uiN suffixes; those are separate
   * fields with their own ids.
   */
  public static final int ydd_app_my_icon_dress = 0x7f0e0339;

  public static final int ydd_app_my_icon_dynamic = 0x7f0e033a;

  public static final int ydd_app_my_icon_goddess = 0x7f0e033b;

  public static final int ydd_app_my_icon_gold = 0x7f0e033c;

  public static final int ydd_app_my_icon_help = 0x7f0e033d;

  public static final int ydd_app_my_icon_hi = 0x7f0e033e;

  public static final int ydd_app_my_icon_love = 0x7f0e033f;

  public static final int ydd_app_my_icon_prop = 0x7f0e0340;

  public static final int ydd_app_my_icon_report = 0x7f0e0341;

  public static final int ydd_app_my_icon_rich = 0x7f0e0342;

  public static final int ydd_app_my_icon_setting = 0x7f0e0343;

  public static final int ydd_app_my_icon_video_cover = 0x7f0e0344;

  public static final int ydd_app_my_icon_vip = 0x7f0e0345;

  public static final int ydd_app_my_setting_tips = 0x7f0e0346;

  public static final int ydd_app_new_gift_pack_sure = 0x7f0e0347;

  public static final int ydd_app_new_gift_pack_view_bg = 0x7f0e0348;

  public static final int ydd_app_new_person_icon = 0x7f0e0349;

  public static final int ydd_app_no_logger_pop_chose = 0x7f0e034a;

  public static final int ydd_app_page_icon_video = 0x7f0e034b;

  public static final int ydd_app_sign_success_title = 0x7f0e034c;

  public static final int ydd_app_sign_success_top = 0x7f0e034d;

  /**
   * The ttcl entries take 0x034e–0x0353. video_like (0x0352) and video_liked (0x0353) are
   * adjacent, as in the non-ttcl video run. "ttcl" sorts after "sign" and before "voice", which
   * places this group there.
   */
  public static final int ydd_app_ttcl_black_back_icon = 0x7f0e034e;

  public static final int ydd_app_ttcl_home_gold_close = 0x7f0e034f;

  public static final int ydd_app_ttcl_ic_dynamic_comment = 0x7f0e0350;

  public static final int ydd_app_ttcl_ic_video_chat = 0x7f0e0351;

  public static final int ydd_app_ttcl_ic_video_like = 0x7f0e0352;

  public static final int ydd_app_ttcl_ic_video_liked = 0x7f0e0353;

  public static final int ydd_app_voice_like_bg = 0x7f0e0354;

  /**
   * The ydd_base_ names run from 0x0355 to ydd_base_lib_ic_more_red at 0x036c: 24 constants. The
   * ydd_app_ names stop just before, at 0x0354; they start at age_filter_icon (0x0027), giving 814
   * constants for that prefix.
   */
  public static final int ydd_base_fate_boy_entrance_icon_ui7 = 0x7f0e0355;

  public static final int ydd_base_ic_back_golden = 0x7f0e0356;

  public static final int ydd_base_ic_back_white = 0x7f0e0357;

  public static final int ydd_base_ic_check = 0x7f0e0358;

  public static final int ydd_base_ic_close_black = 0x7f0e0359;

  public static final int ydd_base_ic_close_gery = 0x7f0e035a;

  /**
   * The close_main_color variants take 0x035b–0x0361: plain, _ui10, _ui12, _ui7, _ui9, _ui_bdxy
   * and _ui_fjcl. The _ui_ forms follow every numeric form because '_' (0x5f) is above all digits.
   */
  public static final int ydd_base_ic_close_main_color = 0x7f0e035b;

  public static final int ydd_base_ic_close_main_color_ui10 = 0x7f0e035c;

  public static final int ydd_base_ic_close_main_color_ui12 = 0x7f0e035d;

  public static final int ydd_base_ic_close_main_color_ui7 = 0x7f0e035e;

  public static final int ydd_base_ic_close_main_color_ui9 = 0x7f0e035f;

  public static final int ydd_base_ic_close_main_color_ui_bdxy = 0x7f0e0360;

  public static final int ydd_base_ic_close_main_color_ui_fjcl = 0x7f0e0361;

  public static final int ydd_base_ic_close_min = 0x7f0e0362;

  public static final int ydd_base_ic_close_min2 = 0x7f0e0363;

  public static final int ydd_base_ic_gift_num_more_down = 0x7f0e0364;

  public static final int ydd_base_ic_gift_num_more_up = 0x7f0e0365;

  /**
   * The heart entries come in four ids: liked (0x0366), liked_small (0x0367), unlike (0x0368) and
   * unlike_small (0x0369). The _small form of each sits one above its full-size form, and
   * liked/unlike are two apart.
   */
  public static final int ydd_base_ic_heart_liked = 0x7f0e0366;

  public static final int ydd_base_ic_heart_liked_small = 0x7f0e0367;

  public static final int ydd_base_ic_heart_unlike = 0x7f0e0368;

  public static final int ydd_base_ic_heart_unlike_small = 0x7f0e0369;

  public static final int ydd_base_ic_stranger_msg = 0x7f0e036a;

  public static final int ydd_base_lib_ic_more_pink = 0x7f0e036b;

  public static final int ydd_base_lib_ic_more_red = 0x7f0e036c;

  public static final int ydd_beauty_icon_buffing = 0x7f0e036d;

  public static final int ydd_beauty_soft = 0x7f0e036e;

  /**
   * The ydd_bg_common_ entries take 0x036f–0x0377: bdxy, daily_reward, daily_reward_title,
   * edit_label, fjcl, fjsl, hxl, my and tccl2. fjcl and fjsl are neighbours because 'c' < 's' is
   * the first difference.
   */
  public static final int ydd_bg_common_bdxy = 0x7f0e036f;

  public static final int ydd_bg_common_daily_reward = 0x7f0e0370;

  public static final int ydd_bg_common_daily_reward_title = 0x7f0e0371;

  public static final int ydd_bg_common_edit_label = 0x7f0e0372;

  public static final int ydd_bg_common_fjcl = 0x7f0e0373;

  public static final int ydd_bg_common_fjsl = 0x7f0e0374;

  public static final int ydd_bg_common_hxl = 0x7f0e0375;

  public static final int ydd_bg_common_my = 0x7f0e0376;

  public static final int ydd_bg_common_tccl2 = 0x7f0e0377;

  public static final int ydd_bg_conversation_user_info = 0x7f0e0378;

  public static final int ydd_bg_dynamic_tv_wall = 0x7f0e0379;

  public static final int ydd_bg_family_gift_wall = 0x7f0e037a;

  public static final int ydd_bg_family_gift_wall2 = 0x7f0e037b;

  public static final int ydd_bg_family_gift_wall_item_c1 = 0x7f0e037c;

  public static final int ydd_bg_family_gift_wall_item_c2 = 0x7f0e037d;

  public static final int ydd_bg_family_gift_wall_top = 0x7f0e037e;

  public static final int ydd_bg_family_notice = 0x7f0e037f;

  public static final int ydd_bg_fjcl_home_top = 0x7f0e0380;

  public static final int ydd_bg_full_screen_window = 0x7f0e0381;

  public static final int ydd_bg_full_screen_window2 = 0x7f0e0382;

  public static final int ydd_bg_ic_charm_privilege_bdxy = 0x7f0e0383;

  public static final int ydd_bg_login_top_fjsl = 0x7f0e0384;

  public static final int ydd_bg_mine_boy = 0x7f0e0385;

  public static final int ydd_bg_mine_girl = 0x7f0e0386;

  public static final int ydd_bg_ui11_home_top = 0x7f0e0387;

  public static final int ydd_bg_ui12_dynamic_top = 0x7f0e0388;

  public static final int ydd_bg_ui12_home_top = 0x7f0e0389;

  public static final int ydd_bg_ui12_mine_top = 0x7f0e038a;

  public static final int ydd_bg_ui6_home_top = 0x7f0e038b;

  public static final int ydd_bg_ui7_home_top = 0x7f0e038c;

  public static final int ydd_bg_ui9_home_top = 0x7f0e038d;

  public static final int ydd_bg_ui_chat_top = 0x7f0e038e;

  /**
   * The four video_popularity_N entries take 0x038f–0x0392, so N maps to 0x038e + N. The formula
   * applies to N = 1 to 4, the only values declared.
   */
  public static final int ydd_bg_video_popularity_1 = 0x7f0e038f;

  public static final int ydd_bg_video_popularity_2 = 0x7f0e0390;

  public static final int ydd_bg_video_popularity_3 = 0x7f0e0391;

  public static final int ydd_bg_video_popularity_4 = 0x7f0e0392;

  public static final int ydd_box_check_1 = 0x7f0e0393;

  public static final int ydd_box_uncheck_1 = 0x7f0e0394;

  /**
   * ydd_call_records_missed_icon (0x0395) and ydd_app_call_records_missed_icon (0x0093) are
   * distinct constants whose names differ only by the app_ segment. The same is true of the
   * _my_icon forms at 0x0396 and 0x0094, so the prefix decides which image id a caller gets.
   */
  public static final int ydd_call_records_missed_icon = 0x7f0e0395;

  public static final int ydd_call_records_missed_my_icon = 0x7f0e0396;

  public static final int ydd_call_records_pass_icon = 0x7f0e0397;

  /**
   * The card_icon entries take 0x0398–0x039d. real2 (0x039b) and real2_un (0x039c) sort ahead of
   * real_un (0x039d) because '2' (0x32) is below '_' (0x5f). So real_un is not simply real + 1.
   */
  public static final int ydd_card_icon_phone = 0x7f0e0398;

  public static final int ydd_card_icon_phone_un = 0x7f0e0399;

  public static final int ydd_card_icon_real = 0x7f0e039a;

  public static final int ydd_card_icon_real2 = 0x7f0e039b;

  public static final int ydd_card_icon_real2_un = 0x7f0e039c;

  public static final int ydd_card_icon_real_un = 0x7f0e039d;

  /**
   * The ydd_chat_ names run from this entry at 0x039e to chat_voice_icon_right at 0x0448: 171
   * constants. They are separate from the ydd_app_chat_ entries at 0x0096–0x00a4 despite the
   * overlapping words.
   */
  public static final int ydd_chat_anime_voice_pause_white = 0x7f0e039e;

  public static final int ydd_chat_bg_dialog_family_red_packet = 0x7f0e039f;

  public static final int ydd_chat_bg_intimacy_love_im = 0x7f0e03a0;

  public static final int ydd_chat_bg_intimacy_love_min = 0x7f0e03a1;

  public static final int ydd_chat_bg_red_packet_bottom = 0x7f0e03a2;

  public static final int ydd_chat_bg_red_packet_open = 0x7f0e03a3;

  public static final int ydd_chat_bg_red_packet_top = 0x7f0e03a4;

  public static final int ydd_chat_bg_sweet_space = 0x7f0e03a5;

  public static final int ydd_chat_bg_sweet_space_call = 0x7f0e03a6;

  public static final int ydd_chat_bg_sweet_space_love = 0x7f0e03a7;

  public static final int ydd_chat_bg_sweet_space_on = 0x7f0e03a8;

  public static final int ydd_chat_bg_sweet_space_right = 0x7f0e03a9;

  public static final int ydd_chat_bg_sweet_space_top = 0x7f0e03aa;

  public static final int ydd_chat_bg_wish_dialog = 0x7f0e03ab;

  public static final int ydd_chat_card_dynamic_video_icon = 0x7f0e03ac;

  public static final int ydd_chat_card_ident_icon = 0x7f0e03ad;

  public static final int ydd_chat_card_like_icon = 0x7f0e03ae;

  public static final int ydd_chat_card_location_icon = 0x7f0e03af;

  public static final int ydd_chat_card_pic_icon = 0x7f0e03b0;

  public static final int ydd_chat_emj_ic = 0x7f0e03b1;

  /**
   * The family_empty_contribute entries are ordered first, second, third at 0x03b2–0x03b4 because
   * 'f' < 's' < 't'. The family_task_contribution entries at 0x03ba–0x03bc keep the same order.
   * Here word order happens to match rank order.
   */
  public static final int ydd_chat_family_empty_contribute_first = 0x7f0e03b2;

  public static final int ydd_chat_family_empty_contribute_second = 0x7f0e03b3;

  public static final int ydd_chat_family_empty_contribute_third = 0x7f0e03b4;

  public static final int ydd_chat_family_online_collapse = 0x7f0e03b5;

  public static final int ydd_chat_family_online_expand = 0x7f0e03b6;

  public static final int ydd_chat_family_task_arrow_bottom = 0x7f0e03b7;

  public static final int ydd_chat_family_task_arrow_up = 0x7f0e03b8;

  public static final int ydd_chat_family_task_arrow_up_gery = 0x7f0e03b9;

  public static final int ydd_chat_family_task_contribution_first = 0x7f0e03ba;

  public static final int ydd_chat_family_task_contribution_second = 0x7f0e03bb;

  public static final int ydd_chat_family_task_contribution_third = 0x7f0e03bc;

  public static final int ydd_chat_family_task_light = 0x7f0e03bd;

  public static final int ydd_chat_family_task_more_gery = 0x7f0e03be;

  public static final int ydd_chat_gif_ic = 0x7f0e03bf;

  public static final int ydd_chat_ic_activity_close = 0x7f0e03c0;

  public static final int ydd_chat_ic_close_replay = 0x7f0e03c1;

  public static final int ydd_chat_ic_close_white = 0x7f0e03c2;

  public static final int ydd_chat_ic_collect_tips = 0x7f0e03c3;

  public static final int ydd_chat_ic_face_collect = 0x7f0e03c4;

  public static final int ydd_chat_ic_face_search = 0x7f0e03c5;

  public static final int ydd_chat_ic_family_base_beautiful = 0x7f0e03c6;

  public static final int ydd_chat_ic_family_base_empty = 0x7f0e03c7;

  public static final int ydd_chat_ic_family_base_gift_wall = 0x7f0e03c8;

  public static final int ydd_chat_ic_family_challenge = 0x7f0e03c9;

  public static final int ydd_chat_ic_family_contribution = 0x7f0e03ca;

  /**
   * The six family_dice_N entries hold 0x03cb–0x03d0, so dice N = 0x03ca + N; for example, dice_6
   * = 0x03d0. finger_guessing_N follows at 0x03d0 + N for N = 1–3, starting right after the last
   * die.
   */
  public static final int ydd_chat_ic_family_dice_1 = 0x7f0e03cb;

  public static final int ydd_chat_ic_family_dice_2 = 0x7f0e03cc;

  public static final int ydd_chat_ic_family_dice_3 = 0x7f0e03cd;

  public static final int ydd_chat_ic_family_dice_4 = 0x7f0e03ce;

  public static final int ydd_chat_ic_family_dice_5 = 0x7f0e03cf;

  public static final int ydd_chat_ic_family_dice_6 = 0x7f0e03d0;

  public static final int ydd_chat_ic_family_finger_guessing_1 = 0x7f0e03d1;

  public static final int ydd_chat_ic_family_finger_guessing_2 = 0x7f0e03d2;

  public static final int ydd_chat_ic_family_finger_guessing_3 = 0x7f0e03d3;

  /**
   * family_more_icon1 to icon4 take 0x03d4–0x03d7, so iconN = 0x03d3 + N. family_top_no (0x03db)
   * and family_top_yes (0x03dc) are adjacent, with no sorting before yes.
   */
  public static final int ydd_chat_ic_family_more_icon1 = 0x7f0e03d4;

  public static final int ydd_chat_ic_family_more_icon2 = 0x7f0e03d5;

  public static final int ydd_chat_ic_family_more_icon3 = 0x7f0e03d6;

  public static final int ydd_chat_ic_family_more_icon4 = 0x7f0e03d7;

  public static final int ydd_chat_ic_family_task = 0x7f0e03d8;

  public static final int ydd_chat_ic_family_task_coin = 0x7f0e03d9;

  public static final int ydd_chat_ic_family_top_icon = 0x7f0e03da;

  public static final int ydd_chat_ic_family_top_no = 0x7f0e03db;

  public static final int ydd_chat_ic_family_top_yes = 0x7f0e03dc;

  public static final int ydd_chat_ic_family_user_join_bg = 0x7f0e03dd;

  public static final int ydd_chat_ic_gfit_wish = 0x7f0e03de;

  public static final int ydd_chat_ic_gfit_wish2 = 0x7f0e03df;

  public static final int ydd_chat_ic_gift_more = 0x7f0e03e0;

  public static final int ydd_chat_ic_gift_num_more_down = 0x7f0e03e1;

  public static final int ydd_chat_ic_gift_num_more_up = 0x7f0e03e2;

  public static final int ydd_chat_ic_gift_num_more_up_black = 0x7f0e03e3;

  public static final int ydd_chat_ic_gift_pay_more = 0x7f0e03e4;

  public static final int ydd_chat_ic_gift_vip_tag = 0x7f0e03e5;

  public static final int ydd_chat_ic_gift_wish_title = 0x7f0e03e6;

  public static final int ydd_chat_ic_giftintimate = 0x7f0e03e7;

  public static final int ydd_chat_ic_im_more_menu = 0x7f0e03e8;

  public static final int ydd_chat_ic_im_more_menu_single = 0x7f0e03e9;

  public static final int ydd_chat_ic_im_more_menu_single_close = 0x7f0e03ea;

  public static final int ydd_chat_ic_im_red_packet = 0x7f0e03eb;

  public static final int ydd_chat_ic_intimacy_avatar_bg = 0x7f0e03ec;

  public static final int ydd_chat_ic_intimacy_guard = 0x7f0e03ed;

  public static final int ydd_chat_ic_intimacy_ic = 0x7f0e03ee;

  public static final int ydd_chat_ic_intimacy_love_big = 0x7f0e03ef;

  public static final int ydd_chat_ic_memorial_wall = 0x7f0e03f0;

  public static final int ydd_chat_ic_memorial_wall2 = 0x7f0e03f1;

  public static final int ydd_chat_ic_more = 0x7f0e03f2;

  public static final int ydd_chat_ic_no_prop_data = 0x7f0e03f3;

  /**
   * The option entries take 0x03f4–0x03f9 in letter order: add_emotion, copy, down, recall, reply
   * and report. recall precedes reply because after "re" the character 'c' is below 'p'.
   */
  public static final int ydd_chat_ic_option_add_emotion = 0x7f0e03f4;

  public static final int ydd_chat_ic_option_copy = 0x7f0e03f5;

  public static final int ydd_chat_ic_option_down = 0x7f0e03f6;

  public static final int ydd_chat_ic_option_recall = 0x7f0e03f7;

  public static final int ydd_chat_ic_option_reply = 0x7f0e03f8;

  public static final int ydd_chat_ic_option_report = 0x7f0e03f9;

  public static final int ydd_chat_ic_red_packet_icon_max = 0x7f0e03fa;

  public static final int ydd_chat_ic_red_packet_icon_min = 0x7f0e03fb;

  public static final int ydd_chat_ic_sweet_space = 0x7f0e03fc;

  public static final int ydd_chat_ic_sweet_space_award_dot_1 = 0x7f0e03fd;

  public static final int ydd_chat_ic_sweet_space_award_icon_1 = 0x7f0e03fe;

  public static final int ydd_chat_ic_sweet_space_back = 0x7f0e03ff;

  public static final int ydd_chat_ic_sweet_space_q = 0x7f0e0400;

  /**
   * The seven tips_icon_N entries take 0x0401–0x0407, so N maps to 0x0400 + N; for example,
   * tips_icon_5 = 0x0405.
   */
  public static final int ydd_chat_ic_tips_icon_1 = 0x7f0e0401;

  public static final int ydd_chat_ic_tips_icon_2 = 0x7f0e0402;

  public static final int ydd_chat_ic_tips_icon_3 = 0x7f0e0403;

  public static final int ydd_chat_ic_tips_icon_4 = 0x7f0e0404;

  public static final int ydd_chat_ic_tips_icon_5 = 0x7f0e0405;

  public static final int ydd_chat_ic_tips_icon_6 = 0x7f0e0406;

  public static final int ydd_chat_ic_tips_icon_7 = 0x7f0e0407;

  public static final int ydd_chat_ic_treasure_box = 0x7f0e0408;

  public static final int ydd_chat_ic_treasure_box_center = 0x7f0e0409;

  public static final int ydd_chat_ic_user_info_item = 0x7f0e040a;

  public static final int ydd_chat_ic_wish_title = 0x7f0e040b;

  public static final int ydd_chat_icon_play_voice_white = 0x7f0e040c;

  public static final int ydd_chat_icon_tip_topic = 0x7f0e040d;

  public static final int ydd_chat_intimacy_icon_black = 0x7f0e040e;

  public static final int ydd_chat_intimacy_icon_red = 0x7f0e040f;

  /**
   * The intimacy_lv entries sort as lv_1 (0x0410), lv_10 (0x0411), then lv_2 to lv_9
   * (0x0412–0x0419). So lv_N = 0x0410 + N for N from 2 to 9, and lv_10 sits between lv_1 and lv_2.
   */
  public static final int ydd_chat_intimacy_lv_1 = 0x7f0e0410;

  public static final int ydd_chat_intimacy_lv_10 = 0x7f0e0411;

  public static final int ydd_chat_intimacy_lv_2 = 0x7f0e0412;

  public static final int ydd_chat_intimacy_lv_3 = 0x7f0e0413;

  public static final int ydd_chat_intimacy_lv_4 = 0x7f0e0414;

  public static final int ydd_chat_intimacy_lv_5 = 0x7f0e0415;

  public static final int ydd_chat_intimacy_lv_6 = 0x7f0e0416;

  public static final int ydd_chat_intimacy_lv_7 = 0x7f0e0417;

  public static final int ydd_chat_intimacy_lv_8 = 0x7f0e0418;

  public static final int ydd_chat_intimacy_lv_9 = 0x7f0e0419;

  public static final int ydd_chat_list_same_city_tip = 0x7f0e041a;

  public static final int ydd_chat_page_black_back_icon = 0x7f0e041b;

  public static final int ydd_chat_page_bottom_icon_gift = 0x7f0e041c;

  public static final int ydd_chat_page_bottom_icon_image = 0x7f0e041d;

  public static final int ydd_chat_page_bottom_icon_video = 0x7f0e041e;

  public static final int ydd_chat_page_bottom_keyboard_icon = 0x7f0e041f;

  public static final int ydd_chat_page_bottom_smile_ic = 0x7f0e0420;

  public static final int ydd_chat_page_bottom_smile_icon = 0x7f0e0421;

  public static final int ydd_chat_page_bottom_voice_icon = 0x7f0e0422;

  public static final int ydd_chat_page_gift_bg = 0x7f0e0423;

  public static final int ydd_chat_page_gift_bg_left = 0x7f0e0424;

  public static final int ydd_chat_page_gift_bg_right = 0x7f0e0425;

  public static final int ydd_chat_page_gift_intimacy_icon = 0x7f0e0426;

  public static final int ydd_chat_page_guard_gold_icon = 0x7f0e0427;

  /**
   * The guard_lv entries spell their numbers as words, so they sort alphabetically: eight 0x0428,
   * five 0x0429, four 0x042a, icon 0x042b, nine 0x042c, one 0x042d, seven 0x042e, six 0x042f,
   * three 0x0430, two 0x0431. The ids carry no numeric order, and mapping a level to an id needs
   * an explicit choice of field.
   */
  public static final int ydd_chat_page_guard_lv_eight = 0x7f0e0428;

  public static final int ydd_chat_page_guard_lv_five = 0x7f0e0429;

  public static final int ydd_chat_page_guard_lv_four = 0x7f0e042a;

  public static final int ydd_chat_page_guard_lv_icon = 0x7f0e042b;

  public static final int ydd_chat_page_guard_lv_nine = 0x7f0e042c;

  public static final int ydd_chat_page_guard_lv_one = 0x7f0e042d;

  public static final int ydd_chat_page_guard_lv_seven = 0x7f0e042e;

  public static final int ydd_chat_page_guard_lv_six = 0x7f0e042f;

  public static final int ydd_chat_page_guard_lv_three = 0x7f0e0430;

  public static final int ydd_chat_page_guard_lv_two = 0x7f0e0431;

  public static final int ydd_chat_page_icon_family_task = 0x7f0e0432;

  public static final int ydd_chat_page_intimacy_2_bg = 0x7f0e0433;

  public static final int ydd_chat_page_intimacy_2_current = 0x7f0e0434;

  public static final int ydd_chat_page_intimacy_2_love = 0x7f0e0435;

  public static final int ydd_chat_page_intimacy_2_open_lock = 0x7f0e0436;

  public static final int ydd_chat_page_intimacy_2_open_un_lock = 0x7f0e0437;

  public static final int ydd_chat_page_msg_send_fail_icon = 0x7f0e0438;

  public static final int ydd_chat_page_next_icon = 0x7f0e0439;

  /**
   * The voice_play_N_left/right pairs take 0x043a–0x043f. left = 0x0438 + 2N and right = 0x0439 +
   * 2N for N = 1–3; for example, N = 2 gives 0x043c and 0x043d.
   */
  public static final int ydd_chat_page_voice_play_1_left = 0x7f0e043a;

  public static final int ydd_chat_page_voice_play_1_right = 0x7f0e043b;

  public static final int ydd_chat_page_voice_play_2_left = 0x7f0e043c;

  public static final int ydd_chat_page_voice_play_2_right = 0x7f0e043d;

  public static final int ydd_chat_page_voice_play_3_left = 0x7f0e043e;

  public static final int ydd_chat_page_voice_play_3_right = 0x7f0e043f;

  public static final int ydd_chat_page_white_back_icon = 0x7f0e0440;

  public static final int ydd_chat_truth_icon_left = 0x7f0e0441;

  public static final int ydd_chat_truth_icon_right = 0x7f0e0442;

  public static final int ydd_chat_user_info_icon_boy = 0x7f0e0443;

  public static final int ydd_chat_user_info_icon_girl = 0x7f0e0444;

  public static final int ydd_chat_video_icon_left = 0x7f0e0445;

  public static final int ydd_chat_video_icon_right = 0x7f0e0446;

  public static final int ydd_chat_voice_icon_left = 0x7f0e0447;

  public static final int ydd_chat_voice_icon_right = 0x7f0e0448;

  public static final int ydd_dialog_comment_select = 0x7f0e0449;

  public static final int ydd_excellent_icon = 0x7f0e044a;

  public static final int ydd_face_delete = 0x7f0e044b;

  /**
   * The ydd_fjcl_ entries span 0x044c–0x045a. Each home_page_bt pair has the checked form first
   * and the unchecked one next. For home the unchecked form is spelled _un_check (0x0455), while
   * chat, dynamic, mine and video use _uncheck, so the names must be matched exactly.
   */
  public static final int ydd_fjcl_home_fra_hello_boy = 0x7f0e044c;

  public static final int ydd_fjcl_home_fra_hello_girl = 0x7f0e044d;

  public static final int ydd_fjcl_home_fra_message_boy = 0x7f0e044e;

  public static final int ydd_fjcl_home_fra_message_girl = 0x7f0e044f;

  public static final int ydd_fjcl_home_page_bt_chat_check = 0x7f0e0450;

  public static final int ydd_fjcl_home_page_bt_chat_uncheck = 0x7f0e0451;

  public static final int ydd_fjcl_home_page_bt_dynamic_check = 0x7f0e0452;

  public static final int ydd_fjcl_home_page_bt_dynamic_uncheck = 0x7f0e0453;

  public static final int ydd_fjcl_home_page_bt_home_check = 0x7f0e0454;

  public static final int ydd_fjcl_home_page_bt_home_un_check = 0x7f0e0455;

  public static final int ydd_fjcl_home_page_bt_mine_check = 0x7f0e0456;

  public static final int ydd_fjcl_home_page_bt_mine_uncheck = 0x7f0e0457;

  public static final int ydd_fjcl_home_page_bt_video_check = 0x7f0e0458;

  public static final int ydd_fjcl_home_page_bt_video_uncheck = 0x7f0e0459;

  public static final int ydd_fjcl_x_tab_indicator = 0x7f0e045a;

  public static final int ydd_gift_chat_icon = 0x7f0e045b;

  public static final int ydd_gift_gift_icon = 0x7f0e045c;

  public static final int ydd_gift_new = 0x7f0e045d;

  /**
   * The tv_wall_icon variants take 0x045e (plain), 0x045f (_ui7), 0x0460 (_ui9), 0x0461 (_ui_bdxy)
   * and 0x0462 (_ui_fjcl). The _ui_ forms come last because '_' sorts above '7' and '9'.
   */
  public static final int ydd_home_fra_user_tv_wall_icon = 0x7f0e045e;

  public static final int ydd_home_fra_user_tv_wall_icon_ui7 = 0x7f0e045f;

  public static final int ydd_home_fra_user_tv_wall_icon_ui9 = 0x7f0e0460;

  public static final int ydd_home_fra_user_tv_wall_icon_ui_bdxy = 0x7f0e0461;

  public static final int ydd_home_fra_user_tv_wall_icon_ui_fjcl = 0x7f0e0462;

  public static final int ydd_home_page_un_read_more_bg = 0x7f0e0463;

  /**
   * The ydd_ic_ names span 0x0464–0x0480: 29 constants. The bg_sign_top variants here carry _ui8
   * suffixes (0x0465–0x0467), a suffix that the ydd_lib_bg_sign_top_* runs further on do not use.
   */
  public static final int ydd_ic_bg_sign_confirm = 0x7f0e0464;

  public static final int ydd_ic_bg_sign_top_svip_ui8 = 0x7f0e0465;

  public static final int ydd_ic_bg_sign_top_ui8 = 0x7f0e0466;

  public static final int ydd_ic_bg_sign_top_vip_ui8 = 0x7f0e0467;

  public static final int ydd_ic_bg_today_fate_top = 0x7f0e0468;

  public static final int ydd_ic_chat_up_close = 0x7f0e0469;

  public static final int ydd_ic_comment_dynamic_icon_ui12 = 0x7f0e046a;

  public static final int ydd_ic_dynamic_topic_hot = 0x7f0e046b;

  public static final int ydd_ic_excellent_icon_ui8 = 0x7f0e046c;

  public static final int ydd_ic_gift_num_more_down = 0x7f0e046d;

  public static final int ydd_ic_gift_num_more_up = 0x7f0e046e;

  public static final int ydd_ic_home_young_open_more = 0x7f0e046f;

  public static final int ydd_ic_icon_boy = 0x7f0e0470;

  public static final int ydd_ic_icon_close_recharge = 0x7f0e0471;

  public static final int ydd_ic_icon_coins_sign_item = 0x7f0e0472;

  public static final int ydd_ic_icon_girl = 0x7f0e0473;

  public static final int ydd_ic_icon_person_photo = 0x7f0e0474;

  public static final int ydd_ic_icon_sign_confirm = 0x7f0e0475;

  public static final int ydd_ic_today_fate_but_icon = 0x7f0e0476;

  public static final int ydd_ic_unlike_dynamic_icon_ui12 = 0x7f0e0477;

  /**
   * The eight volume_N entries take 0x0478–0x047f, so N maps to 0x0477 + N; for example, volume_8
   * = 0x047f. volume_dialog_cancel follows at 0x0480 because '_' sorts above every digit.
   */
  public static final int ydd_ic_volume_1 = 0x7f0e0478;

  public static final int ydd_ic_volume_2 = 0x7f0e0479;

  public static final int ydd_ic_volume_3 = 0x7f0e047a;

  public static final int ydd_ic_volume_4 = 0x7f0e047b;

  public static final int ydd_ic_volume_5 = 0x7f0e047c;

  public static final int ydd_ic_volume_6 = 0x7f0e047d;

  public static final int ydd_ic_volume_7 = 0x7f0e047e;

  public static final int ydd_ic_volume_8 = 0x7f0e047f;

  public static final int ydd_ic_volume_dialog_cancel = 0x7f0e0480;

  public static final int ydd_icon_bag = 0x7f0e0481;

  public static final int ydd_icon_dynamic_other_chat = 0x7f0e0482;

  public static final int ydd_icon_female = 0x7f0e0483;

  /**
   * The hello_image, hello_text and hello_voice entries each come as 1, 2, 3 and 3_ui12. The _ui12
   * form sits directly after _3 in each run because it extends that name: 0x0487, 0x0490 and
   * 0x0495.
   */
  public static final int ydd_icon_hello_image_1 = 0x7f0e0484;

  public static final int ydd_icon_hello_image_2 = 0x7f0e0485;

  public static final int ydd_icon_hello_image_3 = 0x7f0e0486;

  public static final int ydd_icon_hello_image_3_ui12 = 0x7f0e0487;

  public static final int ydd_icon_hello_next = 0x7f0e0488;

  public static final int ydd_icon_hello_photo_delete = 0x7f0e0489;

  public static final int ydd_icon_hello_right = 0x7f0e048a;

  public static final int ydd_icon_hello_right_ui12 = 0x7f0e048b;

  public static final int ydd_icon_hello_right_ui9 = 0x7f0e048c;

  public static final int ydd_icon_hello_text_1 = 0x7f0e048d;

  public static final int ydd_icon_hello_text_2 = 0x7f0e048e;

  public static final int ydd_icon_hello_text_3 = 0x7f0e048f;

  public static final int ydd_icon_hello_text_3_ui12 = 0x7f0e0490;

  public static final int ydd_icon_hello_up = 0x7f0e0491;

  public static final int ydd_icon_hello_voice_1 = 0x7f0e0492;

  public static final int ydd_icon_hello_voice_2 = 0x7f0e0493;

  public static final int ydd_icon_hello_voice_3 = 0x7f0e0494;

  public static final int ydd_icon_hello_voice_3_ui12 = 0x7f0e0495;

  public static final int ydd_icon_prop_used = 0x7f0e0496;

  public static final int ydd_icon_question = 0x7f0e0497;

  /**
   * The intimacy_dialog entries form five red/white pairs at 0x0498–0x04a1, with red before white
   * because 'r' < 'w'. For each topic (gift, honour, image, msg, phone) the white id is the red id
   * plus 1.
   */
  public static final int ydd_intimacy_dialog_icon_gift_red = 0x7f0e0498;

  public static final int ydd_intimacy_dialog_icon_gift_white = 0x7f0e0499;

  public static final int ydd_intimacy_dialog_icon_honour_red = 0x7f0e049a;

  public static final int ydd_intimacy_dialog_icon_honour_white = 0x7f0e049b;

  public static final int ydd_intimacy_dialog_icon_image_red = 0x7f0e049c;

  public static final int ydd_intimacy_dialog_icon_image_white = 0x7f0e049d;

  public static final int ydd_intimacy_dialog_icon_msg_red = 0x7f0e049e;

  public static final int ydd_intimacy_dialog_icon_msg_white = 0x7f0e049f;

  public static final int ydd_intimacy_dialog_icon_phone_red = 0x7f0e04a0;

  public static final int ydd_intimacy_dialog_icon_phone_white = 0x7f0e04a1;

  public static final int ydd_intimacy_raise_level_tips_icon = 0x7f0e04a2;

  public static final int ydd_layer_splash_bdxy_splash_text = 0x7f0e04a3;

  public static final int ydd_layer_splash_my_splash_text = 0x7f0e04a4;

  /**
   * The ydd_lib_ names run from this entry at 0x04a5 to young_dialog_top_ui14 at 0x0603: 351
   * constants.
   */
  public static final int ydd_lib_accost_video_icon = 0x7f0e04a5;

  public static final int ydd_lib_anchor_sex_man = 0x7f0e04a6;

  public static final int ydd_lib_anchor_sex_woman = 0x7f0e04a7;

  public static final int ydd_lib_back_icon_right_white = 0x7f0e04a8;

  public static final int ydd_lib_bag_bg = 0x7f0e04a9;

  public static final int ydd_lib_bag_gold_icon = 0x7f0e04aa;

  public static final int ydd_lib_beauty_cz = 0x7f0e04ab;

  /**
   * The beauty_ic entries form twelve pairs, from dy/dy2 to zx/zx2, at 0x04ac–0x04c3. In each pair
   * the 2-suffixed id is one above its partner. beauty_cz (0x04ab) stands alone with no second
   * form.
   */
  public static final int ydd_lib_beauty_ic_dy = 0x7f0e04ac;

  public static final int ydd_lib_beauty_ic_dy2 = 0x7f0e04ad;

  public static final int ydd_lib_beauty_ic_et = 0x7f0e04ae;

  public static final int ydd_lib_beauty_ic_et2 = 0x7f0e04af;

  public static final int ydd_lib_beauty_ic_mb = 0x7f0e04b0;

  public static final int ydd_lib_beauty_ic_mb2 = 0x7f0e04b1;

  public static final int ydd_lib_beauty_ic_mp = 0x7f0e04b2;

  public static final int ydd_lib_beauty_ic_mp2 = 0x7f0e04b3;

  public static final int ydd_lib_beauty_ic_sb = 0x7f0e04b4;

  public static final int ydd_lib_beauty_ic_sb2 = 0x7f0e04b5;

  public static final int ydd_lib_beauty_ic_seg = 0x7f0e04b6;

  public static final int ydd_lib_beauty_ic_seg2 = 0x7f0e04b7;

  public static final int ydd_lib_beauty_ic_sl = 0x7f0e04b8;

  public static final int ydd_lib_beauty_ic_sl2 = 0x7f0e04b9;

  public static final int ydd_lib_beauty_ic_sxeg = 0x7f0e04ba;

  public static final int ydd_lib_beauty_ic_sxeg2 = 0x7f0e04bb;

  public static final int ydd_lib_beauty_ic_xb = 0x7f0e04bc;

  public static final int ydd_lib_beauty_ic_xb2 = 0x7f0e04bd;

  public static final int ydd_lib_beauty_ic_xl = 0x7f0e04be;

  public static final int ydd_lib_beauty_ic_xl2 = 0x7f0e04bf;

  public static final int ydd_lib_beauty_ic_zl = 0x7f0e04c0;

  public static final int ydd_lib_beauty_ic_zl2 = 0x7f0e04c1;

  public static final int ydd_lib_beauty_ic_zx = 0x7f0e04c2;

  public static final int ydd_lib_beauty_ic_zx2 = 0x7f0e04c3;

  public static final int ydd_lib_bg_hello_chat_dialog = 0x7f0e04c4;

  public static final int ydd_lib_bg_person_bottom = 0x7f0e04c5;

  public static final int ydd_lib_bg_sign = 0x7f0e04c6;

  public static final int ydd_lib_bg_sign_confirm = 0x7f0e04c7;

  public static final int ydd_lib_bg_sign_confirm1 = 0x7f0e04c8;

  /**
   * The bg_sign_top runs differ in suffix sets. The plain run has _fjcl, _ui10, _ui11, _ui12,
   * _ui14, _ui6, _ui7 and _ui9, and the svip and vip runs each have those same eight. None of the
   * three has a _ui8 form under this prefix.
   */
  public static final int ydd_lib_bg_sign_top_fjcl = 0x7f0e04c9;

  public static final int ydd_lib_bg_sign_top_svip_fjcl = 0x7f0e04ca;

  public static final int ydd_lib_bg_sign_top_svip_ui10 = 0x7f0e04cb;

  public static final int ydd_lib_bg_sign_top_svip_ui11 = 0x7f0e04cc;

  public static final int ydd_lib_bg_sign_top_svip_ui12 = 0x7f0e04cd;

  public static final int ydd_lib_bg_sign_top_svip_ui14 = 0x7f0e04ce;

  public static final int ydd_lib_bg_sign_top_svip_ui6 = 0x7f0e04cf;

  public static final int ydd_lib_bg_sign_top_svip_ui7 = 0x7f0e04d0;

  public static final int ydd_lib_bg_sign_top_svip_ui9 = 0x7f0e04d1;

  public static final int ydd_lib_bg_sign_top_ui10 = 0x7f0e04d2;

  public static final int ydd_lib_bg_sign_top_ui11 = 0x7f0e04d3;

  public static final int ydd_lib_bg_sign_top_ui12 = 0x7f0e04d4;

  public static final int ydd_lib_bg_sign_top_ui14 = 0x7f0e04d5;

  public static final int ydd_lib_bg_sign_top_ui6 = 0x7f0e04d6;

  public static final int ydd_lib_bg_sign_top_ui7 = 0x7f0e04d7;

  public static final int ydd_lib_bg_sign_top_ui9 = 0x7f0e04d8;

  public static final int ydd_lib_bg_sign_top_vip_fjcl = 0x7f0e04d9;

  public static final int ydd_lib_bg_sign_top_vip_ui10 = 0x7f0e04da;

  public static final int ydd_lib_bg_sign_top_vip_ui11 = 0x7f0e04db;

  public static final int ydd_lib_bg_sign_top_vip_ui12 = 0x7f0e04dc;

  public static final int ydd_lib_bg_sign_top_vip_ui14 = 0x7f0e04dd;

  public static final int ydd_lib_bg_sign_top_vip_ui6 = 0x7f0e04de;

  public static final int ydd_lib_bg_sign_top_vip_ui7 = 0x7f0e04df;

  public static final int ydd_lib_bg_sign_top_vip_ui9 = 0x7f0e04e0;

  public static final int ydd_lib_bg_today_fate = 0x7f0e04e1;

  public static final int ydd_lib_bg_today_fate_top = 0x7f0e04e2;

  public static final int ydd_lib_bg_today_fate_top_ui11 = 0x7f0e04e3;

  public static final int ydd_lib_bg_today_fate_top_ui12 = 0x7f0e04e4;

  public static final int ydd_lib_black_white_icon = 0x7f0e04e5;

  public static final int ydd_lib_boy_check_icon = 0x7f0e04e6;

  public static final int ydd_lib_boy_check_photo_icon = 0x7f0e04e7;

  public static final int ydd_lib_boy_uncheck_icon = 0x7f0e04e8;

  public static final int ydd_lib_boy_uncheck_photo_icon = 0x7f0e04e9;

  public static final int ydd_lib_camera_icon_share_love = 0x7f0e04ea;

  public static final int ydd_lib_card_example = 0x7f0e04eb;

  public static final int ydd_lib_card_national_emblem = 0x7f0e04ec;

  public static final int ydd_lib_card_person = 0x7f0e04ed;

  public static final int ydd_lib_carton_icon = 0x7f0e04ee;

  public static final int ydd_lib_charge_first_bag1_bg = 0x7f0e04ef;

  public static final int ydd_lib_charge_first_bag2_bg = 0x7f0e04f0;

  public static final int ydd_lib_charge_first_top_bg = 0x7f0e04f1;

  public static final int ydd_lib_charge_more_icon = 0x7f0e04f2;

  public static final int ydd_lib_charge_top_bg = 0x7f0e04f3;

  public static final int ydd_lib_chat_icon_video = 0x7f0e04f4;

  public static final int ydd_lib_chat_online_icon_ui1 = 0x7f0e04f5;

  public static final int ydd_lib_chat_page_black_back_icon3 = 0x7f0e04f6;

  public static final int ydd_lib_chat_page_more_icon3 = 0x7f0e04f7;

  public static final int ydd_lib_chat_up_close = 0x7f0e04f8;

  public static final int ydd_lib_chat_up_close2 = 0x7f0e04f9;

  public static final int ydd_lib_comment_dynamic_icon = 0x7f0e04fa;

  public static final int ydd_lib_common_dialog_bg = 0x7f0e04fb;

  public static final int ydd_lib_common_dialog_bg2 = 0x7f0e04fc;

  public static final int ydd_lib_default_error = 0x7f0e04fd;

  public static final int ydd_lib_default_girl_icon = 0x7f0e04fe;

  public static final int ydd_lib_default_girl_icon2 = 0x7f0e04ff;

  public static final int ydd_lib_dialog_gift_icon_right = 0x7f0e0500;

  /**
   * The three_verify icons come in blue 1–4 (0x0501–0x0504), plain 1, 12, 2, 3, 4, 5
   * (0x0505–0x050a), red 1–4 (0x050e–0x0511) and yellow 1–4 (0x0512–0x0515). In the plain run
   * icon12 sits between icon1 and icon2 because of character order.
   */
  public static final int ydd_lib_dialog_three_verify_blue_icon1 = 0x7f0e0501;

  public static final int ydd_lib_dialog_three_verify_blue_icon2 = 0x7f0e0502;

  public static final int ydd_lib_dialog_three_verify_blue_icon3 = 0x7f0e0503;

  public static final int ydd_lib_dialog_three_verify_blue_icon4 = 0x7f0e0504;

  public static final int ydd_lib_dialog_three_verify_icon1 = 0x7f0e0505;

  public static final int ydd_lib_dialog_three_verify_icon12 = 0x7f0e0506;

  public static final int ydd_lib_dialog_three_verify_icon2 = 0x7f0e0507;

  public static final int ydd_lib_dialog_three_verify_icon3 = 0x7f0e0508;

  public static final int ydd_lib_dialog_three_verify_icon4 = 0x7f0e0509;

  public static final int ydd_lib_dialog_three_verify_icon5 = 0x7f0e050a;

  public static final int ydd_lib_dialog_three_verify_man = 0x7f0e050b;

  public static final int ydd_lib_dialog_three_verify_name = 0x7f0e050c;

  public static final int ydd_lib_dialog_three_verify_phone = 0x7f0e050d;

  public static final int ydd_lib_dialog_three_verify_red_icon1 = 0x7f0e050e;

  public static final int ydd_lib_dialog_three_verify_red_icon2 = 0x7f0e050f;

  public static final int ydd_lib_dialog_three_verify_red_icon3 = 0x7f0e0510;

  public static final int ydd_lib_dialog_three_verify_red_icon4 = 0x7f0e0511;

  public static final int ydd_lib_dialog_three_verify_yellow_icon1 = 0x7f0e0512;

  public static final int ydd_lib_dialog_three_verify_yellow_icon2 = 0x7f0e0513;

  public static final int ydd_lib_dialog_three_verify_yellow_icon3 = 0x7f0e0514;

  public static final int ydd_lib_dialog_three_verify_yellow_icon4 = 0x7f0e0515;

  public static final int ydd_lib_diamond_icon_small = 0x7f0e0516;

  /**
   * The dress_show_message_bg entries take 0x0517–0x051c: default, guard, vip_1, vip_2, vip_s_1
   * and vip_s_2. vip_1 and vip_2 sort before vip_s_ because digits are below 's'.
   */
  public static final int ydd_lib_dress_show_message_bg_icon_default = 0x7f0e0517;

  public static final int ydd_lib_dress_show_message_bg_icon_guard = 0x7f0e0518;

  public static final int ydd_lib_dress_show_message_bg_icon_vip_1 = 0x7f0e0519;

  public static final int ydd_lib_dress_show_message_bg_icon_vip_2 = 0x7f0e051a;

  public static final int ydd_lib_dress_show_message_bg_icon_vip_s_1 = 0x7f0e051b;

  public static final int ydd_lib_dress_show_message_bg_icon_vip_s_2 = 0x7f0e051c;

  public static final int ydd_lib_dynamic_delete_icon = 0x7f0e051d;

  public static final int ydd_lib_dynamic_publish_bt = 0x7f0e051e;

  public static final int ydd_lib_edit_info_tip_corner = 0x7f0e051f;

  public static final int ydd_lib_empty_round_corner_bg = 0x7f0e0520;

  public static final int ydd_lib_excellent_icon2 = 0x7f0e0521;

  public static final int ydd_lib_excellent_icon_fjcl = 0x7f0e0522;

  public static final int ydd_lib_excellent_icon_ui11 = 0x7f0e0523;

  public static final int ydd_lib_excellent_icon_ui12 = 0x7f0e0524;

  public static final int ydd_lib_fate_boy_entrance_icon = 0x7f0e0525;

  public static final int ydd_lib_fate_item_chose_icon = 0x7f0e0526;

  public static final int ydd_lib_fate_item_chose_normal_icon = 0x7f0e0527;

  public static final int ydd_lib_fate_item_location_icon = 0x7f0e0528;

  public static final int ydd_lib_girl_check_icon = 0x7f0e0529;

  public static final int ydd_lib_girl_check_photo_icon = 0x7f0e052a;

  public static final int ydd_lib_girl_uncheck_icon = 0x7f0e052b;

  public static final int ydd_lib_girl_uncheck_photo_icon = 0x7f0e052c;

  public static final int ydd_lib_guard_avatar_bg = 0x7f0e052d;

  public static final int ydd_lib_guard_chat_extend_icon = 0x7f0e052e;

  public static final int ydd_lib_guard_chat_icon = 0x7f0e052f;

  public static final int ydd_lib_guard_chat_refuse_btn = 0x7f0e0530;

  public static final int ydd_lib_guard_chat_sure_btn = 0x7f0e0531;

  public static final int ydd_lib_guard_chat_tip_bg = 0x7f0e0532;

  public static final int ydd_lib_guard_chat_woman_icon = 0x7f0e0533;

  public static final int ydd_lib_guard_chat_woman_icon1 = 0x7f0e0534;

  public static final int ydd_lib_guard_gold_big_icon = 0x7f0e0535;

  public static final int ydd_lib_guard_info_icon = 0x7f0e0536;

  public static final int ydd_lib_guard_null_icon = 0x7f0e0537;

  public static final int ydd_lib_head_upload_camera_icon = 0x7f0e0538;

  public static final int ydd_lib_hello_icon_right = 0x7f0e0539;

  public static final int ydd_lib_home_new_daily_icon = 0x7f0e053a;

  public static final int ydd_lib_home_stay_dialog_bg = 0x7f0e053b;

  public static final int ydd_lib_ic_daily_sign_bg_ui12 = 0x7f0e053c;

  public static final int ydd_lib_icon_approve_fail = 0x7f0e053d;

  public static final int ydd_lib_icon_approve_success = 0x7f0e053e;

  public static final int ydd_lib_icon_approving = 0x7f0e053f;

  public static final int ydd_lib_icon_close = 0x7f0e0540;

  public static final int ydd_lib_icon_close_recharge = 0x7f0e0541;

  public static final int ydd_lib_icon_coins2_sign_item = 0x7f0e0542;

  public static final int ydd_lib_icon_coins_sign_item = 0x7f0e0543;

  /**
   * The icon_cover entries take 0x0544–0x0549: guard_boy, guard_girl, vip_1, vip_2, vip_s_1 and
   * vip_s_2. They have the same vip/vip_s layout as the dress_show run, shifted by 0x002d (45);
   * for example, vip_1 is 0x0519 there and 0x0546 here.
   */
  public static final int ydd_lib_icon_cover_guard_boy = 0x7f0e0544;

  public static final int ydd_lib_icon_cover_guard_girl = 0x7f0e0545;

  public static final int ydd_lib_icon_cover_vip_1 = 0x7f0e0546;

  public static final int ydd_lib_icon_cover_vip_2 = 0x7f0e0547;

  public static final int ydd_lib_icon_cover_vip_s_1 = 0x7f0e0548;

  public static final int ydd_lib_icon_cover_vip_s_2 = 0x7f0e0549;

  public static final int ydd_lib_icon_customer_service_online = 0x7f0e054a;

  public static final int ydd_lib_icon_gold = 0x7f0e054b;

  public static final int ydd_lib_icon_gold2 = 0x7f0e054c;

  public static final int ydd_lib_icon_gold_pay = 0x7f0e054d;

  public static final int ydd_lib_icon_hello_chose = 0x7f0e054e;

  public static final int ydd_lib_icon_hello_delete = 0x7f0e054f;

  public static final int ydd_lib_icon_hello_hand = 0x7f0e0550;

  public static final int ydd_lib_icon_hello_hi = 0x7f0e0551;

  public static final int ydd_lib_icon_hello_photo = 0x7f0e0552;

  public static final int ydd_lib_icon_hello_photo1_null = 0x7f0e0553;

  public static final int ydd_lib_icon_hello_photo2_null = 0x7f0e0554;

  public static final int ydd_lib_icon_hello_play = 0x7f0e0555;

  public static final int ydd_lib_icon_hello_recode = 0x7f0e0556;

  public static final int ydd_lib_icon_hello_stop = 0x7f0e0557;

  public static final int ydd_lib_icon_hello_tovoice = 0x7f0e0558;

  public static final int ydd_lib_icon_hello_unchose = 0x7f0e0559;

  public static final int ydd_lib_icon_hello_voice = 0x7f0e055a;

  public static final int ydd_lib_icon_hello_voice_gif = 0x7f0e055b;

  public static final int ydd_lib_icon_hello_voice_normal = 0x7f0e055c;

  public static final int ydd_lib_icon_hello_voice_play = 0x7f0e055d;

  public static final int ydd_lib_icon_hello_voice_play_icon_ui12 = 0x7f0e055e;

  /**
   * The icon_null entries run 0x055f–0x056d. The common forms are plain (0x0565), _bdxy_photo,
   * _bdxy_txt, _bdxy_voice and _ui12 (0x0569). All four extended names follow the plain one, and
   * "bdxy" sorts before "ui12".
   */
  public static final int ydd_lib_icon_null_call_records = 0x7f0e055f;

  public static final int ydd_lib_icon_null_chat_call = 0x7f0e0560;

  public static final int ydd_lib_icon_null_chat_close = 0x7f0e0561;

  public static final int ydd_lib_icon_null_chat_friend = 0x7f0e0562;

  public static final int ydd_lib_icon_null_chat_love = 0x7f0e0563;

  public static final int ydd_lib_icon_null_chat_love_me = 0x7f0e0564;

  public static final int ydd_lib_icon_null_common = 0x7f0e0565;

  public static final int ydd_lib_icon_null_common_bdxy_photo = 0x7f0e0566;

  public static final int ydd_lib_icon_null_common_bdxy_txt = 0x7f0e0567;

  public static final int ydd_lib_icon_null_common_bdxy_voice = 0x7f0e0568;

  public static final int ydd_lib_icon_null_common_ui12 = 0x7f0e0569;

  public static final int ydd_lib_icon_null_hello_hi = 0x7f0e056a;

  public static final int ydd_lib_icon_null_hello_voice = 0x7f0e056b;

  public static final int ydd_lib_icon_null_home_empty = 0x7f0e056c;

  public static final int ydd_lib_icon_null_home_location = 0x7f0e056d;

  public static final int ydd_lib_icon_person_next = 0x7f0e056e;

  public static final int ydd_lib_icon_person_up = 0x7f0e056f;

  public static final int ydd_lib_icon_person_voice = 0x7f0e0570;

  public static final int ydd_lib_icon_send_dynamic_null1 = 0x7f0e0571;

  public static final int ydd_lib_icon_send_remind_intimacy = 0x7f0e0572;

  public static final int ydd_lib_icon_send_remind_normal = 0x7f0e0573;

  public static final int ydd_lib_icon_send_remind_select = 0x7f0e0574;

  public static final int ydd_lib_icon_sign_confirm1 = 0x7f0e0575;

  public static final int ydd_lib_icon_sign_confirm2 = 0x7f0e0576;

  public static final int ydd_lib_icon_stranger_msg_ui1 = 0x7f0e0577;

  public static final int ydd_lib_icon_time = 0x7f0e0578;

  public static final int ydd_lib_icon_topic_details = 0x7f0e0579;

  public static final int ydd_lib_icon_topic_right = 0x7f0e057a;

  public static final int ydd_lib_icon_topic_right2 = 0x7f0e057b;

  public static final int ydd_lib_icon_topic_square = 0x7f0e057c;

  public static final int ydd_lib_icon_topic_square_white = 0x7f0e057d;

  public static final int ydd_lib_icon_video_show_head = 0x7f0e057e;

  public static final int ydd_lib_icon_yuanfen_right_check = 0x7f0e057f;

  public static final int ydd_lib_icon_yuanfen_right_uncheck = 0x7f0e0580;

  public static final int ydd_lib_intimacy_icon_guard = 0x7f0e0581;

  /**
   * The intimacy_icon_level entries are _6_7 (0x0582), _8 (0x0583) and _9 (0x0584). A single image
   * covers the combined 6_7 suffix, and no separate _6 or _7 field exists.
   */
  public static final int ydd_lib_intimacy_icon_level_6_7 = 0x7f0e0582;

  public static final int ydd_lib_intimacy_icon_level_8 = 0x7f0e0583;

  public static final int ydd_lib_intimacy_icon_level_9 = 0x7f0e0584;

  /**
   * The iv_bg entries take 0x0585–0x058e: circle boy/default/girl, gift, loading_avatar, rect
   * boy/default/girl, round_default and tv_gift_default. The circle and rect triples have the same
   * three suffixes, so each rect id is its circle id plus 5.
   */
  public static final int ydd_lib_iv_bg_circle_boy = 0x7f0e0585;

  public static final int ydd_lib_iv_bg_circle_default = 0x7f0e0586;

  public static final int ydd_lib_iv_bg_circle_girl = 0x7f0e0587;

  public static final int ydd_lib_iv_bg_gift = 0x7f0e0588;

  public static final int ydd_lib_iv_bg_loading_avatar = 0x7f0e0589;

  public static final int ydd_lib_iv_bg_rect_boy = 0x7f0e058a;

  public static final int ydd_lib_iv_bg_rect_default = 0x7f0e058b;

  public static final int ydd_lib_iv_bg_rect_girl = 0x7f0e058c;

  public static final int ydd_lib_iv_bg_round_default = 0x7f0e058d;

  public static final int ydd_lib_iv_bg_tv_gift_default = 0x7f0e058e;

  public static final int ydd_lib_like_dynamic_icon = 0x7f0e058f;

  public static final int ydd_lib_like_dynamic_icon_new = 0x7f0e0590;

  public static final int ydd_lib_live_icon_close = 0x7f0e0591;

  public static final int ydd_lib_login_bg = 0x7f0e0592;

  public static final int ydd_lib_login_bg_ui14 = 0x7f0e0593;

  /**
   * The login_icon entries take 0x0594–0x059a: phone (plain, _ui10, _ui11) and wx (plain, _ui10,
   * _uibdxy, _uitccl). The wx forms _uibdxy and _uitccl have no underscore after "ui" and sort
   * after _ui10 because letters are above digits.
   */
  public static final int ydd_lib_login_icon_phone = 0x7f0e0594;

  public static final int ydd_lib_login_icon_phone_ui10 = 0x7f0e0595;

  public static final int ydd_lib_login_icon_phone_ui11 = 0x7f0e0596;

  public static final int ydd_lib_login_icon_wx = 0x7f0e0597;

  public static final int ydd_lib_login_icon_wx_ui10 = 0x7f0e0598;

  public static final int ydd_lib_login_icon_wx_uibdxy = 0x7f0e0599;

  public static final int ydd_lib_login_icon_wx_uitccl = 0x7f0e059a;

  public static final int ydd_lib_login_quick_button_tag_ui5_bg = 0x7f0e059b;

  public static final int ydd_lib_love_story_enter_icon = 0x7f0e059c;

  public static final int ydd_lib_man_check_icon = 0x7f0e059d;

  public static final int ydd_lib_man_uncheck_icon = 0x7f0e059e;

  public static final int ydd_lib_message_icon_hello = 0x7f0e059f;

  public static final int ydd_lib_message_icon_hide = 0x7f0e05a0;

  public static final int ydd_lib_message_icon_open_hide = 0x7f0e05a1;

  public static final int ydd_lib_message_icon_scan = 0x7f0e05a2;

  public static final int ydd_lib_message_icon_scan_big = 0x7f0e05a3;

  public static final int ydd_lib_message_icon_server = 0x7f0e05a4;

  public static final int ydd_lib_message_icon_server_big = 0x7f0e05a5;

  public static final int ydd_lib_my_bg_daily = 0x7f0e05a6;

  public static final int ydd_lib_my_bg_gold = 0x7f0e05a7;

  public static final int ydd_lib_my_bg_invite = 0x7f0e05a8;

  public static final int ydd_lib_my_bg_pay = 0x7f0e05a9;

  public static final int ydd_lib_my_bg_pay_man = 0x7f0e05aa;

  public static final int ydd_lib_my_bg_top_view = 0x7f0e05ab;

  public static final int ydd_lib_my_bg_vip = 0x7f0e05ac;

  public static final int ydd_lib_my_icon_copy = 0x7f0e05ad;

  public static final int ydd_lib_my_icon_goddess_tag_ui1 = 0x7f0e05ae;

  public static final int ydd_lib_my_icon_right = 0x7f0e05af;

  public static final int ydd_lib_my_icon_vip_tag_ui1 = 0x7f0e05b0;

  public static final int ydd_lib_new_gift_pack_gold = 0x7f0e05b1;

  public static final int ydd_lib_other_icon = 0x7f0e05b2;

  public static final int ydd_lib_person_antifraud_icon = 0x7f0e05b3;

  public static final int ydd_lib_person_antifraud_icon_normal = 0x7f0e05b4;

  public static final int ydd_lib_person_bag_tip = 0x7f0e05b5;

  public static final int ydd_lib_person_home_edit = 0x7f0e05b6;

  public static final int ydd_lib_person_home_edit_black = 0x7f0e05b7;

  public static final int ydd_lib_person_icon_right = 0x7f0e05b8;

  public static final int ydd_lib_persona_home_back = 0x7f0e05b9;

  public static final int ydd_lib_persona_home_back_black = 0x7f0e05ba;

  public static final int ydd_lib_persona_home_more = 0x7f0e05bb;

  public static final int ydd_lib_persona_home_more_black = 0x7f0e05bc;

  /**
   * The personal entries span 0x05bd–0x05c9. Each of phone, real_man and real_name has a _normal
   * partner directly above it: 0x05c4/0x05c5, 0x05c6/0x05c7 and 0x05c8/0x05c9.
   */
  public static final int ydd_lib_personal_button_like = 0x7f0e05bd;

  public static final int ydd_lib_personal_button_message = 0x7f0e05be;

  public static final int ydd_lib_personal_button_video = 0x7f0e05bf;

  public static final int ydd_lib_personal_icon_copy = 0x7f0e05c0;

  public static final int ydd_lib_personal_icon_copy2 = 0x7f0e05c1;

  public static final int ydd_lib_personal_icon_pai = 0x7f0e05c2;

  public static final int ydd_lib_personal_official_tip_icon = 0x7f0e05c3;

  public static final int ydd_lib_personal_phone = 0x7f0e05c4;

  public static final int ydd_lib_personal_phone_normal = 0x7f0e05c5;

  public static final int ydd_lib_personal_real_man = 0x7f0e05c6;

  public static final int ydd_lib_personal_real_man_normal = 0x7f0e05c7;

  public static final int ydd_lib_personal_real_name = 0x7f0e05c8;

  public static final int ydd_lib_personal_real_name_normal = 0x7f0e05c9;

  public static final int ydd_lib_push_inner_app_bg = 0x7f0e05ca;

  public static final int ydd_lib_real_person_icon = 0x7f0e05cb;

  public static final int ydd_lib_recharge_first_tag_icon = 0x7f0e05cc;

  public static final int ydd_lib_recharge_last_tag_icon = 0x7f0e05cd;

  public static final int ydd_lib_recharge_question_bg = 0x7f0e05ce;

  public static final int ydd_lib_recharge_top_bg = 0x7f0e05cf;

  public static final int ydd_lib_red_pkg_icon = 0x7f0e05d0;

  public static final int ydd_lib_register_stay_dialog_icon1 = 0x7f0e05d1;

  public static final int ydd_lib_register_stay_dialog_icon2 = 0x7f0e05d2;

  public static final int ydd_lib_reward_bag_bg = 0x7f0e05d3;

  public static final int ydd_lib_reward_bag_bg2 = 0x7f0e05d4;

  public static final int ydd_lib_reward_bag_close = 0x7f0e05d5;

  public static final int ydd_lib_reward_bag_kai = 0x7f0e05d6;

  public static final int ydd_lib_serch_no_user_icon = 0x7f0e05d7;

  public static final int ydd_lib_share_love_button = 0x7f0e05d8;

  public static final int ydd_lib_share_love_button_2 = 0x7f0e05d9;

  public static final int ydd_lib_share_love_camera = 0x7f0e05da;

  public static final int ydd_lib_share_love_close = 0x7f0e05db;

  public static final int ydd_lib_share_love_marry_icon = 0x7f0e05dc;

  public static final int ydd_lib_share_love_success_icon = 0x7f0e05dd;

  public static final int ydd_lib_share_story_love_icon = 0x7f0e05de;

  public static final int ydd_lib_sign_sure_coin = 0x7f0e05df;

  public static final int ydd_lib_svip_small_icon = 0x7f0e05e0;

  public static final int ydd_lib_svip_small_normal_icon = 0x7f0e05e1;

  public static final int ydd_lib_talk_icon_add_white = 0x7f0e05e2;

  public static final int ydd_lib_talk_icon_unlock_video = 0x7f0e05e3;

  public static final int ydd_lib_talk_intimate_bg = 0x7f0e05e4;

  public static final int ydd_lib_today_fate_but_icon = 0x7f0e05e5;

  public static final int ydd_lib_topic_btn = 0x7f0e05e6;

  public static final int ydd_lib_topic_chaeck_select = 0x7f0e05e7;

  public static final int ydd_lib_topic_check_normal = 0x7f0e05e8;

  public static final int ydd_lib_ui3_report_dealing = 0x7f0e05e9;

  public static final int ydd_lib_ui3_report_detail = 0x7f0e05ea;

  public static final int ydd_lib_ui3_report_detail_old = 0x7f0e05eb;

  public static final int ydd_lib_ui3_report_finish = 0x7f0e05ec;

  public static final int ydd_lib_ui_four_top_back_icon_left = 0x7f0e05ed;

  public static final int ydd_lib_unlike_dynamic_icon = 0x7f0e05ee;

  /**
   * The update_version_bg entries take 0x05ef (_fjcl), then _ui10, _ui11, _ui12 and _ui14
   * (0x05f0–0x05f3). No _ui6 through _ui9 forms exist under this prefix.
   */
  public static final int ydd_lib_update_version_bg_fjcl = 0x7f0e05ef;

  public static final int ydd_lib_update_version_bg_ui10 = 0x7f0e05f0;

  public static final int ydd_lib_update_version_bg_ui11 = 0x7f0e05f1;

  public static final int ydd_lib_update_version_bg_ui12 = 0x7f0e05f2;

  public static final int ydd_lib_update_version_bg_ui14 = 0x7f0e05f3;

  public static final int ydd_lib_verify_icon_over = 0x7f0e05f4;

  public static final int ydd_lib_verify_icon_right = 0x7f0e05f5;

  public static final int ydd_lib_verify_icon_right_2 = 0x7f0e05f6;

  public static final int ydd_lib_verify_icon_tips = 0x7f0e05f7;

  public static final int ydd_lib_video_icon_love2 = 0x7f0e05f8;

  public static final int ydd_lib_video_icon_share_love = 0x7f0e05f9;

  public static final int ydd_lib_vip_member_tab_hide = 0x7f0e05fa;

  public static final int ydd_lib_vip_small_icon = 0x7f0e05fb;

  public static final int ydd_lib_vip_small_normal_icon = 0x7f0e05fc;

  public static final int ydd_lib_women_check_icon = 0x7f0e05fd;

  public static final int ydd_lib_women_uncheck_icon = 0x7f0e05fe;

  /**
   * The young_dialog_top entries take 0x05ff (plain) and 0x0600–0x0603 (_ui10, _ui11, _ui12,
   * _ui14). The last of them, _ui14 at 0x0603, ends the ydd_lib_ block.
   */
  public static final int ydd_lib_young_dialog_top = 0x7f0e05ff;

  public static final int ydd_lib_young_dialog_top_ui10 = 0x7f0e0600;

  public static final int ydd_lib_young_dialog_top_ui11 = 0x7f0e0601;

  public static final int ydd_lib_young_dialog_top_ui12 = 0x7f0e0602;

  public static final int ydd_lib_young_dialog_top_ui14 = 0x7f0e0603;

  public static final int ydd_like_dynamic_icon = 0x7f0e0604;

  public static final int ydd_like_dynamic_icon_ui7 = 0x7f0e0605;

  /**
   * The ydd_ll_ names span 0x0606–0x0612. ui7_home_page_bt has five check/uncheck pairs (chat,
   * dynamic, home, mine, video), each with check first and uncheck one above it.
   */
  public static final int ydd_ll_ic_mine_middle_ic1 = 0x7f0e0606;

  public static final int ydd_ll_ic_mine_middle_ic2 = 0x7f0e0607;

  public static final int ydd_ll_ic_mine_middle_ic3 = 0x7f0e0608;

  public static final int ydd_ll_ui7_home_page_bt_chat_check = 0x7f0e0609;

  public static final int ydd_ll_ui7_home_page_bt_chat_uncheck = 0x7f0e060a;

  public static final int ydd_ll_ui7_home_page_bt_dynamic_check = 0x7f0e060b;

  public static final int ydd_ll_ui7_home_page_bt_dynamic_uncheck = 0x7f0e060c;

  public static final int ydd_ll_ui7_home_page_bt_home_check = 0x7f0e060d;

  public static final int ydd_ll_ui7_home_page_bt_home_uncheck = 0x7f0e060e;

  public static final int ydd_ll_ui7_home_page_bt_mine_check = 0x7f0e060f;

  public static final int ydd_ll_ui7_home_page_bt_mine_uncheck = 0x7f0e0610;

  public static final int ydd_ll_ui7_home_page_bt_video_check = 0x7f0e0611;

  public static final int ydd_ll_ui7_home_page_bt_video_uncheck = 0x7f0e0612;

  public static final int ydd_login_by_phone_tip_bdxy = 0x7f0e0613;

  public static final int ydd_mes_icon_truth = 0x7f0e0614;

  public static final int ydd_message_icon_diamond_hui = 0x7f0e0615;

  public static final int ydd_message_notice_icon = 0x7f0e0616;

  public static final int ydd_my_add_invite_code_ui6 = 0x7f0e0617;

  public static final int ydd_my_add_invite_code_ui7 = 0x7f0e0618;

  public static final int ydd_my_bg_protect_ui7 = 0x7f0e0619;

  public static final int ydd_my_ic_award = 0x7f0e061a;

  public static final int ydd_my_ic_award_my = 0x7f0e061b;

  public static final int ydd_my_ic_gold = 0x7f0e061c;

  public static final int ydd_my_ic_invite = 0x7f0e061d;

  public static final int ydd_my_ic_privilege = 0x7f0e061e;

  /**
   * The ydd_my_icon_ entries run 0x061f–0x0666, each topic listing its own set of suffixes. For
   * example, setting has _ui10, _ui11, _ui12, _ui6, _ui7, _ui_bdxy and _ui_fjcl (0x0650–0x0656),
   * while vip has only _ui12 and _ui7.
   */
  public static final int ydd_my_icon_authentication = 0x7f0e061f;

  public static final int ydd_my_icon_authentication_ui6 = 0x7f0e0620;

  public static final int ydd_my_icon_bag_ui11 = 0x7f0e0621;

  public static final int ydd_my_icon_bag_ui7 = 0x7f0e0622;

  public static final int ydd_my_icon_bag_ui8 = 0x7f0e0623;

  public static final int ydd_my_icon_bag_ui9 = 0x7f0e0624;

  public static final int ydd_my_icon_bag_ui_bdxy = 0x7f0e0625;

  public static final int ydd_my_icon_bag_ui_fjcl = 0x7f0e0626;

  public static final int ydd_my_icon_dress_ui6 = 0x7f0e0627;

  public static final int ydd_my_icon_dress_ui7 = 0x7f0e0628;

  public static final int ydd_my_icon_dynamic_ui6 = 0x7f0e0629;

  public static final int ydd_my_icon_dynamic_ui7 = 0x7f0e062a;

  public static final int ydd_my_icon_feedback_ui10 = 0x7f0e062b;

  public static final int ydd_my_icon_feedback_ui11 = 0x7f0e062c;

  public static final int ydd_my_icon_feedback_ui12 = 0x7f0e062d;

  public static final int ydd_my_icon_feedback_ui7 = 0x7f0e062e;

  public static final int ydd_my_icon_feedback_ui_bdxy = 0x7f0e062f;

  public static final int ydd_my_icon_feedback_ui_fjcl = 0x7f0e0630;

  public static final int ydd_my_icon_goddess_ui12 = 0x7f0e0631;

  public static final int ydd_my_icon_goddess_ui6 = 0x7f0e0632;

  public static final int ydd_my_icon_goddess_ui7 = 0x7f0e0633;

  public static final int ydd_my_icon_goddess_ui_bdxy = 0x7f0e0634;

  public static final int ydd_my_icon_goddess_ui_fjcl = 0x7f0e0635;

  public static final int ydd_my_icon_gold_ui11 = 0x7f0e0636;

  public static final int ydd_my_icon_gold_ui12 = 0x7f0e0637;

  public static final int ydd_my_icon_gold_ui7 = 0x7f0e0638;

  public static final int ydd_my_icon_guard_ui11 = 0x7f0e0639;

  public static final int ydd_my_icon_guard_ui12 = 0x7f0e063a;

  public static final int ydd_my_icon_guard_ui7 = 0x7f0e063b;

  public static final int ydd_my_icon_guard_ui_bdxy = 0x7f0e063c;

  public static final int ydd_my_icon_guard_ui_fjcl = 0x7f0e063d;

  public static final int ydd_my_icon_help_ui10 = 0x7f0e063e;

  public static final int ydd_my_icon_help_ui11 = 0x7f0e063f;

  public static final int ydd_my_icon_help_ui12 = 0x7f0e0640;

  public static final int ydd_my_icon_help_ui7 = 0x7f0e0641;

  public static final int ydd_my_icon_help_ui_bdxy = 0x7f0e0642;

  public static final int ydd_my_icon_help_ui_fjcl = 0x7f0e0643;

  public static final int ydd_my_icon_hi_ui12 = 0x7f0e0644;

  public static final int ydd_my_icon_hi_ui7 = 0x7f0e0645;

  public static final int ydd_my_icon_hi_ui_bdxy = 0x7f0e0646;

  public static final int ydd_my_icon_hi_ui_fjcl = 0x7f0e0647;

  public static final int ydd_my_icon_prop_ui6 = 0x7f0e0648;

  public static final int ydd_my_icon_prop_ui7 = 0x7f0e0649;

  public static final int ydd_my_icon_report_ui10 = 0x7f0e064a;

  public static final int ydd_my_icon_report_ui11 = 0x7f0e064b;

  public static final int ydd_my_icon_report_ui12 = 0x7f0e064c;

  public static final int ydd_my_icon_report_ui7 = 0x7f0e064d;

  public static final int ydd_my_icon_report_ui_bdxy = 0x7f0e064e;

  public static final int ydd_my_icon_report_ui_fjcl = 0x7f0e064f;

  public static final int ydd_my_icon_setting_ui10 = 0x7f0e0650;

  public static final int ydd_my_icon_setting_ui11 = 0x7f0e0651;

  public static final int ydd_my_icon_setting_ui12 = 0x7f0e0652;

  public static final int ydd_my_icon_setting_ui6 = 0x7f0e0653;

  public static final int ydd_my_icon_setting_ui7 = 0x7f0e0654;

  public static final int ydd_my_icon_setting_ui_bdxy = 0x7f0e0655;

  public static final int ydd_my_icon_setting_ui_fjcl = 0x7f0e0656;

  /**
   * The ydd_my_icon_true entries take 0x0657–0x0660 as plain, 2, _bdxy, _fjcl, _fjcl2, _ui11,
   * _ui12, _ui14, _ui7 and _ui9. true2 sorts right after plain because '2' is below '_'.
   */
  public static final int ydd_my_icon_true = 0x7f0e0657;

  public static final int ydd_my_icon_true2 = 0x7f0e0658;

  public static final int ydd_my_icon_true_bdxy = 0x7f0e0659;

  public static final int ydd_my_icon_true_fjcl = 0x7f0e065a;

  public static final int ydd_my_icon_true_fjcl2 = 0x7f0e065b;

  public static final int ydd_my_icon_true_ui11 = 0x7f0e065c;

  public static final int ydd_my_icon_true_ui12 = 0x7f0e065d;

  public static final int ydd_my_icon_true_ui14 = 0x7f0e065e;

  public static final int ydd_my_icon_true_ui7 = 0x7f0e065f;

  public static final int ydd_my_icon_true_ui9 = 0x7f0e0660;

  public static final int ydd_my_icon_video_cover_ui12 = 0x7f0e0661;

  public static final int ydd_my_icon_video_cover_ui7 = 0x7f0e0662;

  public static final int ydd_my_icon_video_cover_ui_bdxy = 0x7f0e0663;

  public static final int ydd_my_icon_video_cover_ui_fjcl = 0x7f0e0664;

  public static final int ydd_my_icon_vip_ui12 = 0x7f0e0665;

  public static final int ydd_my_icon_vip_ui7 = 0x7f0e0666;

  public static final int ydd_no_logger_pop_chose_normal = 0x7f0e0667;

  public static final int ydd_nv_accost_tip = 0x7f0e0668;

  public static final int ydd_online_bg = 0x7f0e0669;

  public static final int ydd_open_not_disturb_icon = 0x7f0e066a;

  public static final int ydd_open_not_disturb_tip = 0x7f0e066b;

  public static final int ydd_person_icon_add = 0x7f0e066c;

  public static final int ydd_personal_button_liked = 0x7f0e066d;

  public static final int ydd_ps_ic_normal = 0x7f0e066e;

  public static final int ydd_ps_ic_selected = 0x7f0e066f;

  public static final int ydd_question_icon_left = 0x7f0e0670;

  public static final int ydd_question_icon_right = 0x7f0e0671;

  public static final int ydd_question_qipao_left = 0x7f0e0672;

  public static final int ydd_question_qipao_right = 0x7f0e0673;

  public static final int ydd_slik_bag_icon = 0x7f0e0674;

  public static final int ydd_system_icon = 0x7f0e0675;

  public static final int ydd_t_update_version_bg = 0x7f0e0676;

  public static final int ydd_tccl_chat_icon_tip_topic = 0x7f0e0677;

  public static final int ydd_tccl_chat_page_bottom_icon_image = 0x7f0e0678;

  public static final int ydd_tccl_chat_page_bottom_icon_video = 0x7f0e0679;

  public static final int ydd_tccl_chat_page_bottom_smile_ic = 0x7f0e067a;

  public static final int ydd_tccl_chat_page_bottom_smile_icon = 0x7f0e067b;

  public static final int ydd_tccl_lib_icon_null_home = 0x7f0e067c;

  /**
   * The ydd_uiN_ prefixes sort as ui10, ui11, ui12, ui14, ui6, ui7, ui8, ui9, from 0x067d to
   * 0x06d5. Each uiN home_page_bt run pairs check and uncheck for its tabs. ui11 and ui14 add find
   * forms, and ui7, ui8 and ui9 add video.
   */
  public static final int ydd_ui10_app_ic_home_menu_bg_1 = 0x7f0e067d;

  public static final int ydd_ui10_app_ic_home_menu_bg_2 = 0x7f0e067e;

  public static final int ydd_ui10_app_ic_home_menu_bg_3 = 0x7f0e067f;

  public static final int ydd_ui10_app_ic_home_menu_bg_4 = 0x7f0e0680;

  public static final int ydd_ui10_home_page_bt_chat_check = 0x7f0e0681;

  public static final int ydd_ui10_home_page_bt_chat_uncheck = 0x7f0e0682;

  public static final int ydd_ui10_home_page_bt_dynamic_check = 0x7f0e0683;

  public static final int ydd_ui10_home_page_bt_dynamic_uncheck = 0x7f0e0684;

  public static final int ydd_ui10_home_page_bt_home_check = 0x7f0e0685;

  public static final int ydd_ui10_home_page_bt_home_uncheck = 0x7f0e0686;

  public static final int ydd_ui10_home_page_bt_mine_check = 0x7f0e0687;

  public static final int ydd_ui10_home_page_bt_mine_uncheck = 0x7f0e0688;

  public static final int ydd_ui11_home_page_bt_chat_check = 0x7f0e0689;

  public static final int ydd_ui11_home_page_bt_chat_uncheck = 0x7f0e068a;

  public static final int ydd_ui11_home_page_bt_dynamic_check = 0x7f0e068b;

  public static final int ydd_ui11_home_page_bt_dynamic_uncheck = 0x7f0e068c;

  public static final int ydd_ui11_home_page_bt_find_check = 0x7f0e068d;

  public static final int ydd_ui11_home_page_bt_find_uncheck = 0x7f0e068e;

  public static final int ydd_ui11_home_page_bt_home_check = 0x7f0e068f;

  public static final int ydd_ui11_home_page_bt_home_uncheck = 0x7f0e0690;

  public static final int ydd_ui11_home_page_bt_mine_check = 0x7f0e0691;

  public static final int ydd_ui11_home_page_bt_mine_uncheck = 0x7f0e0692;

  public static final int ydd_ui12_home_page_bt_chat_check = 0x7f0e0693;

  public static final int ydd_ui12_home_page_bt_chat_uncheck = 0x7f0e0694;

  public static final int ydd_ui12_home_page_bt_dynamic_check = 0x7f0e0695;

  public static final int ydd_ui12_home_page_bt_dynamic_uncheck = 0x7f0e0696;

  public static final int ydd_ui12_home_page_bt_home_check = 0x7f0e0697;

  public static final int ydd_ui12_home_page_bt_home_un_check = 0x7f0e0698;

  public static final int ydd_ui12_home_page_bt_mine_check = 0x7f0e0699;

  public static final int ydd_ui12_home_page_bt_mine_uncheck = 0x7f0e069a;

  public static final int ydd_ui12_home_right_badge = 0x7f0e069b;

  public static final int ydd_ui12_x_tab_indicator = 0x7f0e069c;

  /**
   * ui14 declares chat, dynamic, home and mine in three states: _check, _uncheck or _un_check, and
   * _inverted (0x069d–0x06ab). It also declares find_check, find_check2 and find_uncheck. Within
   * each tab the inverted form sorts last, so it sits directly after that tab's unchecked form.
   */
  public static final int ydd_ui14_home_page_bt_chat_check = 0x7f0e069d;

  public static final int ydd_ui14_home_page_bt_chat_uncheck = 0x7f0e069e;

  public static final int ydd_ui14_home_page_bt_chat_uncheck_inverted = 0x7f0e069f;

  public static final int ydd_ui14_home_page_bt_dynamic_check = 0x7f0e06a0;

  public static final int ydd_ui14_home_page_bt_dynamic_uncheck = 0x7f0e06a1;

  public static final int ydd_ui14_home_page_bt_dynamic_uncheck_inverted = 0x7f0e06a2;

  public static final int ydd_ui14_home_page_bt_find_check = 0x7f0e06a3;

  public static final int ydd_ui14_home_page_bt_find_check2 = 0x7f0e06a4;

  public static final int ydd_ui14_home_page_bt_find_uncheck = 0x7f0e06a5;

  public static final int ydd_ui14_home_page_bt_home_check = 0x7f0e06a6;

  public static final int ydd_ui14_home_page_bt_home_un_check = 0x7f0e06a7;

  public static final int ydd_ui14_home_page_bt_home_uncheck_inverted = 0x7f0e06a8;

  public static final int ydd_ui14_home_page_bt_mine_check = 0x7f0e06a9;

  public static final int ydd_ui14_home_page_bt_mine_uncheck = 0x7f0e06aa;

  public static final int ydd_ui14_home_page_bt_mine_uncheck_inverted = 0x7f0e06ab;

  /**
   * x_tab_indicator exists as ydd_fjcl_ (0x045a), ydd_ui12_ (0x069c), ydd_ui6_ (0x06ac), ydd_ui7_
   * (0x06bb), ydd_ui8_ (0x06ca) and ydd_ui9_ (0x06d5). Each is a separate field found through its
   * own prefix.
   */
  public static final int ydd_ui6_x_tab_indicator = 0x7f0e06ac;

  public static final int ydd_ui7_home_fra_hello_boy = 0x7f0e06ad;

  public static final int ydd_ui7_home_fra_hello_girl = 0x7f0e06ae;

  public static final int ydd_ui7_home_fra_message_boy = 0x7f0e06af;

  public static final int ydd_ui7_home_fra_message_girl = 0x7f0e06b0;

  public static final int ydd_ui7_home_page_bt_chat_check = 0x7f0e06b1;

  public static final int ydd_ui7_home_page_bt_chat_uncheck = 0x7f0e06b2;

  public static final int ydd_ui7_home_page_bt_dynamic_check = 0x7f0e06b3;

  public static final int ydd_ui7_home_page_bt_dynamic_uncheck = 0x7f0e06b4;

  public static final int ydd_ui7_home_page_bt_home_check = 0x7f0e06b5;

  public static final int ydd_ui7_home_page_bt_home_uncheck = 0x7f0e06b6;

  public static final int ydd_ui7_home_page_bt_mine_check = 0x7f0e06b7;

  public static final int ydd_ui7_home_page_bt_mine_uncheck = 0x7f0e06b8;

  public static final int ydd_ui7_home_page_bt_video_check = 0x7f0e06b9;

  public static final int ydd_ui7_home_page_bt_video_uncheck = 0x7f0e06ba;

  public static final int ydd_ui7_x_tab_indicator = 0x7f0e06bb;

  public static final int ydd_ui8_home_helloic = 0x7f0e06bc;

  public static final int ydd_ui8_home_page_bt_chat_check = 0x7f0e06bd;

  public static final int ydd_ui8_home_page_bt_chat_uncheck = 0x7f0e06be;

  public static final int ydd_ui8_home_page_bt_dynamic_check = 0x7f0e06bf;

  public static final int ydd_ui8_home_page_bt_dynamic_uncheck = 0x7f0e06c0;

  public static final int ydd_ui8_home_page_bt_home_check = 0x7f0e06c1;

  public static final int ydd_ui8_home_page_bt_home_uncheck = 0x7f0e06c2;

  public static final int ydd_ui8_home_page_bt_mine_check = 0x7f0e06c3;

  public static final int ydd_ui8_home_page_bt_mine_uncheck = 0x7f0e06c4;

  public static final int ydd_ui8_home_page_bt_video_check = 0x7f0e06c5;

  public static final int ydd_ui8_home_page_bt_video_uncheck = 0x7f0e06c6;

  public static final int ydd_ui8_home_top_bg_mine = 0x7f0e06c7;

  public static final int ydd_ui8_ic_today_lot_girl = 0x7f0e06c8;

  public static final int ydd_ui8_icon_box_sign_item = 0x7f0e06c9;

  public static final int ydd_ui8_x_tab_indicator = 0x7f0e06ca;

  public static final int ydd_ui9_home_page_bt_chat_check = 0x7f0e06cb;

  public static final int ydd_ui9_home_page_bt_chat_uncheck = 0x7f0e06cc;

  public static final int ydd_ui9_home_page_bt_dynamic_check = 0x7f0e06cd;

  public static final int ydd_ui9_home_page_bt_dynamic_uncheck = 0x7f0e06ce;

  public static final int ydd_ui9_home_page_bt_home_check = 0x7f0e06cf;

  public static final int ydd_ui9_home_page_bt_home_un_check = 0x7f0e06d0;

  public static final int ydd_ui9_home_page_bt_mine_check = 0x7f0e06d1;

  public static final int ydd_ui9_home_page_bt_mine_uncheck = 0x7f0e06d2;

  public static final int ydd_ui9_home_page_bt_video_check = 0x7f0e06d3;

  public static final int ydd_ui9_home_page_bt_video_uncheck = 0x7f0e06d4;

  public static final int ydd_ui9_x_tab_indicator = 0x7f0e06d5;

  /**
   * video_abnormal (0x06d6) and video_show (0x06d7) close the class. "ydd_video" sorts after every
   * "ydd_ui…" name because 'v' is above 'u'.
   */
  public static final int ydd_video_abnormal = 0x7f0e06d6;

  /**
   * This is the highest value in the class: index 0x06d7 (1,751), giving 1,752 constants in all.
   * In decimal it is 2,131,623,936 + 1,751 = 2,131,625,687, still below the int maximum. The
   * 16-bit entry field could hold indices up to 0xffff (65,535).
   */
  public static final int ydd_video_show = 0x7f0e06d7;
}
