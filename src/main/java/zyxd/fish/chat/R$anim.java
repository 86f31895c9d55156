/*
 * Holds integer identifiers for the chat module's Android animation and interpolator resources,
 * with one public static final int per resource name and no methods or mutable state. Other code
 * passes these values to Android resource APIs in place of the resource names, so each field
 * serves only as a key.
 */
package zyxd.fish.chat;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it
 * when that class is compiled; editing a number here does not change callers that are already
 * compiled.
 */
public final class R$anim {
	/**
	 * 进入
	 */
	public static final int abc_fade_in = 2130771968;
	/**
	 * 离开
	 */
	public static final int abc_fade_out = 2130771969;
	/**
	 * Values rise in declaration order, mostly by one: abc_fade_in is 2130771968 and
	 * abc_grow_fade_in_from_bottom, two fields later, is 2130771970.
	 */
	public static final int abc_grow_fade_in_from_bottom = 2130771970;
	/**
	 * 进入
	 */
	public static final int abc_popup_enter = 2130771971;
	/**
	 * 离开
	 */
	public static final int abc_popup_exit = 2130771972;
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	public static final int abc_slide_in_bottom = 2130771974;
	public static final int abc_slide_in_top = 2130771975;
	public static final int abc_slide_out_bottom = 2130771976;
	public static final int abc_slide_out_top = 2130771977;
	public static final int abc_tooltip_enter = 2130771978;
	public static final int abc_tooltip_exit = 2130771979;
	/**
	 * The in and out fields form an enter and exit pair, and are usually applied together to the
	 * same view or window.
	 */
	public static final int base_pop_in = 2130771980;
	public static final int base_pop_out = 2130771981;
	/**
	 * Each checkbox field names one animated part of a state change. The to_checked set lists
	 * box_inner, box_outer and icon, while the to_unchecked set lists box_inner, check_path and
	 * icon, so the two sets do not mirror each other the way the radio fields below do.
	 */
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771982;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771983;
	public static final int btn_checkbox_to_checked_icon_null_animation = 2130771984;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771985;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771986;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771987;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771988;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771989;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771990;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771991;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771992;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771993;
	/**
	 * The chat_ fields are the module's own page and pop menu transitions, while the abc_, design_
	 * and mtrl_ fields sit beside them in the same class.
	 */
	public static final int chat_page_next_in = 2130771994;
	public static final int chat_page_next_out = 2130771995;
	public static final int chat_page_right_scal = 2130771996;
	public static final int chat_pop_menu_alpha_in_anim = 2130771997;
	public static final int chat_pop_menu_alpha_out_anim = 2130771998;
	public static final int chat_pop_menu_in_anim = 2130771999;
	public static final int chat_pop_menu_out_anim = 2130772000;
	public static final int design_bottom_sheet_slide_in = 2130772001;
	public static final int design_bottom_sheet_slide_out = 2130772002;
	public static final int design_snackbar_in = 2130772003;
	public static final int design_snackbar_out = 2130772004;
	public static final int dialog_from_bottom_in = 2130772005;
	public static final int dialog_from_bottom_out = 2130772006;
	public static final int dialog_scale_anim_in = 2130772007;
	public static final int dialog_scale_anim_out = 2130772008;
	public static final int fragment_fast_out_extra_slow_in = 2130772009;
	/**
	 * Values do not step by one everywhere: gift_in is 2130772011, two above
	 * fragment_fast_out_extra_slow_in at 2130772009, so a value cannot be worked out by counting
	 * fields.
	 */
	public static final int gift_in = 2130772011;
	public static final int gift_out = 2130772012;
	public static final int mtrl_bottom_sheet_slide_in = 2130772013;
	public static final int mtrl_bottom_sheet_slide_out = 2130772014;
	/**
	 * Some fields here name interpolators rather than animations, yet they share this class and
	 * its range of values.
	 */
	public static final int mtrl_card_lowers_interpolator = 2130772015;
	public static final int ps_anim_album_dismiss = 2130772016;
	public static final int ps_anim_album_show = 2130772017;
	public static final int ps_anim_alpha_enter = 2130772018;
	public static final int ps_anim_alpha_exit = 2130772019;
	public static final int ps_anim_anticipate_interpolator = 2130772020;
	public static final int ps_anim_down_out = 2130772021;
	public static final int ps_anim_enter = 2130772022;
	public static final int ps_anim_exit = 2130772023;
	public static final int ps_anim_fade_in = 2130772024;
	public static final int ps_anim_fade_out = 2130772025;
	public static final int ps_anim_fall_enter = 2130772026;
	public static final int ps_anim_layout_fall_enter = 2130772027;
	public static final int ps_anim_modal_in = 2130772028;
	public static final int ps_anim_modal_out = 2130772029;
	public static final int ps_anim_overshoot_interpolator = 2130772030;
	public static final int ps_anim_up_in = 2130772031;
	/**
	 * push_up_out is 2130772034, two above push_up_in, which is another place where the step is
	 * not one.
	 */
	public static final int push_up_in = 2130772032;
	public static final int push_up_out = 2130772034;
	public static final int shake_anim = 2130772036;
	public static final int shake_cycle = 2130772037;
	public static final int slide_in_from_left = 2130772038;
	public static final int slide_in_from_right = 2130772039;
	/**
	 * Values increase strictly from top to bottom, so no two fields share an identifier and each
	 * value leads back to exactly one name in this class.
	 */
	public static final int ucrop_item_animation_fall_down = 2130772041;
	public static final int ucrop_layout_animation_fall_down = 2130772042;
	public static final int ucrop_loader_circle_path = 2130772043;
	public static final int ucrop_loader_circle_scale = 2130772044;
}
