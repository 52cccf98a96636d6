/*
 * Holds a fixed table of int constants, one per drawable name, that other code reads by field name
 * to get an identifier to pass on. Each field is a public static final int set to a literal, so
 * the compiler treats it as a constant and copies the number straight into any class that reads
 * it. There is no state, no method to call and no required call order. Declaration order carries
 * no meaning, since values are matched by number and not by position, and no two fields here share
 * a value.
 */
package com.fenrovio.android.multi.sdk.tradplus;

/**
 * Final with a private constructor, so the class can be neither subclassed nor instantiated; it
 * exists only as a namespace for the constants below.
 */
public final class R$drawable {
    /**
     * From here through abc_vector_test the values form one unbroken run rising by one per line:
     * 2131230959 here up to 2131231037 at the end is 79 values for the 79 fields, so inserting a
     * field inside this run would collide with a neighbour unless the rest were renumbered.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230959;
    public static final int abc_action_bar_item_background_material = 2131230960;
    public static final int abc_btn_borderless_material = 2131230961;
    public static final int abc_btn_check_material = 2131230962;
    public static final int abc_btn_check_material_anim = 2131230963;
    /**
     * These two names differ only in their numeric suffix and hold adjacent values, 2131230964 and
     * 2131230965; each is a separate identifier and neither is derived from the other at run time.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230964;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230965;
    public static final int abc_btn_colored_material = 2131230966;
    public static final int abc_btn_default_mtrl_shape = 2131230967;
    public static final int abc_btn_radio_material = 2131230968;
    public static final int abc_btn_radio_material_anim = 2131230969;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230970;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230971;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230972;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230973;
    public static final int abc_cab_background_internal_bg = 2131230974;
    public static final int abc_cab_background_top_material = 2131230975;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230976;
    public static final int abc_control_background_material = 2131230977;
    public static final int abc_dialog_material_background = 2131230978;
    public static final int abc_edit_text_material = 2131230979;
    public static final int abc_ic_ab_back_material = 2131230980;
    /**
     * Any reader compiled against this field has 2131230981 written into its own bytecode, so
     * changing the number here does not reach that reader until it is rebuilt too.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230981;
    public static final int abc_ic_clear_material = 2131230982;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230983;
    public static final int abc_ic_go_search_api_material = 2131230984;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230985;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230986;
    public static final int abc_ic_menu_overflow_material = 2131230987;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230988;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230989;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230990;
    public static final int abc_ic_search_api_material = 2131230991;
    public static final int abc_ic_voice_search_api_material = 2131230992;
    public static final int abc_item_background_holo_dark = 2131230993;
    public static final int abc_item_background_holo_light = 2131230994;
    public static final int abc_list_divider_material = 2131230995;
    public static final int abc_list_divider_mtrl_alpha = 2131230996;
    public static final int abc_list_focused_holo = 2131230997;
    public static final int abc_list_longpressed_holo = 2131230998;
    public static final int abc_list_pressed_holo_dark = 2131230999;
    public static final int abc_list_pressed_holo_light = 2131231000;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231001;
    public static final int abc_list_selector_background_transition_holo_light = 2131231002;
    public static final int abc_list_selector_disabled_holo_dark = 2131231003;
    public static final int abc_list_selector_disabled_holo_light = 2131231004;
    public static final int abc_list_selector_holo_dark = 2131231005;
    public static final int abc_list_selector_holo_light = 2131231006;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231007;
    public static final int abc_popup_background_mtrl_mult = 2131231008;
    public static final int abc_ratingbar_indicator_material = 2131231009;
    public static final int abc_ratingbar_material = 2131231010;
    public static final int abc_ratingbar_small_material = 2131231011;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231012;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231013;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231014;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231015;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231016;
    public static final int abc_seekbar_thumb_material = 2131231017;
    public static final int abc_seekbar_tick_mark_material = 2131231018;
    public static final int abc_seekbar_track_material = 2131231019;
    public static final int abc_spinner_mtrl_am_alpha = 2131231020;
    public static final int abc_spinner_textfield_background_material = 2131231021;
    public static final int abc_star_black_48dp = 2131231022;
    public static final int abc_star_half_black_48dp = 2131231023;
    public static final int abc_switch_thumb_material = 2131231024;
    public static final int abc_switch_track_mtrl_alpha = 2131231025;
    public static final int abc_tab_indicator_material = 2131231026;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231027;
    public static final int abc_text_cursor_material = 2131231028;
    public static final int abc_text_select_handle_left_mtrl = 2131231029;
    public static final int abc_text_select_handle_middle_mtrl = 2131231030;
    public static final int abc_text_select_handle_right_mtrl = 2131231031;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231032;
    public static final int abc_textfield_default_mtrl_alpha = 2131231033;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231034;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231035;
    public static final int abc_textfield_search_material = 2131231036;
    /**
     * Last field of the consecutive run; the next field jumps to 2131231193, so values after this
     * point do not follow on from this one.
     */
    public static final int abc_vector_test = 2131231037;
    /**
     * From here on the fields are no longer in ascending value order, so the only way to find a
     * free value is to check every field, not the last one.
     */
    public static final int bg_c3_r6 = 2131231193;
    public static final int bg_da_bar_shade = 2131231221;
    /**
     * Out of numeric order: 2131231647 sits between 2131231221 above and 2131231412 below, which
     * shows that placement in the class does not track the number.
     */
    public static final int ic_ad_closed = 2131231647;
    public static final int btn_checkbox_checked_mtrl = 2131231412;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231413;
    public static final int btn_checkbox_unchecked_mtrl = 2131231414;
    /**
     * Skips from 2131231414 on the previous line to 2131231416, so a value one higher than an
     * existing field is not guaranteed to belong to the next name listed.
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231416;
    public static final int btn_radio_off_mtrl = 2131231432;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231433;
    public static final int btn_radio_on_mtrl = 2131231434;
    /**
     * Same pattern as the checkbox group: 2131231434 is followed by 2131231436, with 2131231435
     * not used by any field in this class.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231436;
    public static final int close_bg = 2131231448;
    /**
     * The two core fields are listed in reverse numeric order, 2131231471 then 2131231470, which
     * is harmless because readers use the name, not the position.
     */
    public static final int core_loading = 2131231471;
    public static final int core_icon_close = 2131231470;
    /**
     * Its value 2131232276 lies far above its neighbours, between muted at 2131232131 and
     * tooltip_frame_dark at 2131232415, so it is grouped here by listing only.
     */
    public static final int speak = 2131232276;
    /**
     * This field and the eighteen sign-in fields after it cover the consecutive values 2131231451
     * through 2131231469 with no gaps.
     */
    public static final int common_full_open_on_phone = 2131231451;
    public static final int common_google_signin_btn_icon_dark = 2131231452;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231453;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231454;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231455;
    public static final int common_google_signin_btn_icon_disabled = 2131231456;
    public static final int common_google_signin_btn_icon_light = 2131231457;
    public static final int common_google_signin_btn_icon_light_focused = 2131231458;
    public static final int common_google_signin_btn_icon_light_normal = 2131231459;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231460;
    public static final int common_google_signin_btn_text_dark = 2131231461;
    public static final int common_google_signin_btn_text_dark_focused = 2131231462;
    public static final int common_google_signin_btn_text_dark_normal = 2131231463;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231464;
    public static final int common_google_signin_btn_text_disabled = 2131231465;
    public static final int common_google_signin_btn_text_light = 2131231466;
    public static final int common_google_signin_btn_text_light_focused = 2131231467;
    public static final int common_google_signin_btn_text_light_normal = 2131231468;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231469;
    public static final int countdown = 2131231472;
    /**
     * The three gnt fields and the two googleg fields after them run consecutively from 2131231601
     * to 2131231605.
     */
    public static final int gnt_bg_native_blue_r6 = 2131231601;
    public static final int gnt_bg_native_da_bar_shade = 2131231602;
    public static final int gnt_rounded_corners_shape = 2131231603;
    public static final int googleg_disabled_color_18 = 2131231604;
    public static final int googleg_standard_color_18 = 2131231605;
    public static final int ic_closed = 2131231719;
    public static final int muted = 2131232131;
    /**
     * The notification fields run consecutively from 2131232135 to 2131232146, twelve values for
     * twelve names.
     */
    public static final int notification_action_background = 2131232135;
    public static final int notification_bg = 2131232136;
    public static final int notification_bg_low = 2131232137;
    public static final int notification_bg_low_normal = 2131232138;
    public static final int notification_bg_low_pressed = 2131232139;
    public static final int notification_bg_normal = 2131232140;
    public static final int notification_bg_normal_pressed = 2131232141;
    public static final int notification_icon_background = 2131232142;
    public static final int notification_template_icon_bg = 2131232143;
    public static final int notification_template_icon_low_bg = 2131232144;
    public static final int notification_tile_bg = 2131232145;
    public static final int notify_panel_notification_icon_bg = 2131232146;
    public static final int tooltip_frame_dark = 2131232415;
    public static final int tooltip_frame_light = 2131232416;
    /**
     * The tp fields continue straight on from the tooltip pair, so tooltip_frame_dark 2131232415
     * through tp_inner_video_no_mute 2131232427 is one run of thirteen values.
     */
    public static final int tp_adx_close_bg = 2131232417;
    public static final int tp_adx_close_n = 2131232418;
    public static final int tp_adx_close_p = 2131232419;
    public static final int tp_bg_bottom_clickbtn = 2131232420;
    public static final int tp_bg_countdown = 2131232421;
    public static final int tp_inner_ad_privacy = 2131232422;
    public static final int tp_inner_btn_bg_pressed = 2131232423;
    public static final int tp_inner_btn_close_pressed = 2131232424;
    public static final int tp_inner_btn_skip_pressed = 2131232425;
    public static final int tp_inner_video_mute = 2131232426;
    public static final int tp_inner_video_no_mute = 2131232427;
    /**
     * Highest value in the class at 2131232601; a new field given a larger number still has to be
     * checked against every existing value, since order here does not guarantee uniqueness.
     */
    public static final int view_top_icon = 2131232601;

    /**
     * Private so no instance is ever created; all access goes through the static fields.
     */
    private R$drawable() {
    }
}
